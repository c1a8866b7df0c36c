package com.drasato.mlc.activity

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.drasato.mlc.R
import com.drasato.mlc.ViewIds
import com.drasato.mlc.adapters.OfficialAdapter2
import com.drasato.mlc.adapters.PlayerNumberAdapter
import com.drasato.mlc.api.KeyValueListener
import com.drasato.mlc.s.a.official.OfficialResponse
import com.drasato.mlc.tournament2.TournamentDetailResponse
import com.drasato.mlc.model.venue.VenuesResponse2
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.utils.AppUtils
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Screen that fills the match form from mTournament. The activity passes itself to
 * PlayerNumberAdapter as a KeyValueListener and receives ApiCallback results.
 */
class CreateMatchActivityNew : BaseActivity(), ApiCallback,
    KeyValueListener {
    /**
     * applyTournamentState requires this to be non-null. Its first null checks only guard some
     * blocks, and `type!!` further down throws on null.
     */
    private var mTournament: TournamentDetailResponse.TournamentDetail? = null

    private var teamAid: Int? = null
    private var teamBid: Int? = null
    /**
     * Takes mTournament.type. Case 1 selects the t20 button, 2 odi, 3 test and 4 custom. Any other
     * value leaves every type button and both option panels as they were.
     */
    private var tourneyTypeInteger: Int = 0

    /**
     * Holds the raw startDate string, before it is split for display.
     */
    private var startDateValue: String? = null

    /**
     * Ends up holding only the last entry of mTournament.venues, because each loop pass replaces
     * it.
     */
    private var venueItem: VenuesResponse2.VenuePage.VenueItem? = null

    /**
     * Rebuilt on every applyTournamentState call with the values 3 to 15 inclusive, which is 13
     * entries.
     */
    private val player_number: ArrayList<Int?> = ArrayList<Int?>()
    /**
     * Copied from mTournament.playersCount, which must be non-null.
     */
    private var numOfPlayer = 0
    private var tournamentplayeradapterForMatch: PlayerNumberAdapter? = null
    private var chipAdapterForMatch: OfficialAdapter2? = null

    /**
     * Filled in place from the first match's officials. It is cleared before each refill so
     * repeated calls do not stack duplicate chips.
     */
    private val officialItem: MutableList<OfficialResponse.OfficialPage.Official> =
        ArrayList<OfficialResponse.OfficialPage.Official>()

    /**
     * Copies mTournament into the form and sets which fields are locked. It throws if type,
     * playersCount or startDate is null, if matches is null or empty, or if a present teams list
     * has fewer than two entries.
     */
    private fun applyTournamentState() {
        if (mTournament != null) {
            // The form is locked only when both flags are set: isUpdated is false and isOwner is
            // true. Either flag being null throws here.
            if (!mTournament?.isUpdated!!) {
                if (mTournament?.isOwner!!) {
                    findCachedView(ViewIds.done).visibility = View.GONE
                    findCachedView(ViewIds.edit_cover_camera).visibility = View.GONE
                    findCachedView(ViewIds.edit_match_profile).visibility = View.GONE

                    // This reads the panel's visibility as it stands before the type switch below
                    // sets it. On a first call, the days field is disabled only if the panel is
                    // already visible.
                    if (findCachedView(ViewIds.select_noofdays_for_test).visibility == View.VISIBLE) {
                        (findCachedView(ViewIds.number_of_days) as TextInputEditText).isEnabled = false
                        (findCachedView(ViewIds.number_of_days) as TextInputEditText).setTextColor(
                            ContextCompat.getColor(
                                this, R.color.dark_Gray_opacity_20
                            )
                        )
                    }

                    // This also reads visibility before the switch below runs, so the overs and
                    // over-limit fields are disabled only if the custom panel is already showing.
                    if (findCachedView(ViewIds.select_custom_field).visibility == View.VISIBLE) {
                        (findCachedView(ViewIds.number_of_over) as TextInputEditText).isEnabled = false
                        (findCachedView(ViewIds.number_of_over) as TextInputEditText).setTextColor(
                            ContextCompat.getColor(
                                this, R.color.dark_Gray_opacity_20
                            )
                        )

                        (findCachedView(ViewIds.over_limit) as TextInputEditText).isEnabled = false
                        (findCachedView(ViewIds.over_limit) as TextInputEditText).setTextColor(
                            ContextCompat.getColor(
                                this, R.color.dark_Gray_opacity_20
                            )
                        )
                    }

                    (findCachedView(ViewIds.team1_name) as AutoCompleteTextView).isEnabled = false
                    (findCachedView(ViewIds.team1_name) as AutoCompleteTextView).setTextColor(
                        ContextCompat.getColor(
                            this, R.color.dark_Gray_opacity_20
                        )
                    )

                    (findCachedView(ViewIds.team2_name) as AutoCompleteTextView).isEnabled = false
                    (findCachedView(ViewIds.team2_name) as AutoCompleteTextView).setTextColor(
                        ContextCompat.getColor(
                            this, R.color.dark_Gray_opacity_20
                        )
                    )
                    (findCachedView(ViewIds.venue_name) as AutoCompleteTextView).isEnabled = false
                    (findCachedView(ViewIds.venue_name) as AutoCompleteTextView).setTextColor(
                        ContextCompat.getColor(
                            this, R.color.dark_Gray_opacity_20
                        )
                    )

                    (findCachedView(ViewIds.date_time) as TextView).isEnabled = false
                    (findCachedView(ViewIds.date_time) as TextView).background =
                        ContextCompat.getDrawable(this, R.drawable.rounded_button_dob_disable_click)
                    (findCachedView(ViewIds.date_time) as TextView).setTextColor(
                        ContextCompat.getColor(
                            this, R.color.dark_Gray_opacity_50
                        )
                    )


                    // The toast appears on every call that takes the locked path, not just the
                    // first.
                    showShortToast("You cannot modify this match")
                }
            }
        }


        if (mTournament != null) {
            if (mTournament!!.isOwner!!) {
                // Reads only the first match. matches must hold at least one entry, and a null
                // isMatchStarted throws. Only the exact lowercase "yes" counts as started.
                if (mTournament!!.matches!![0].isMatchStarted?.equals("yes")!!) {
                    findCachedView(ViewIds.done).visibility = View.GONE
                }
            }
        }

        // Hides done once the first match has started, whether or not the viewer owns it.
        if (mTournament != null) {
            if (mTournament!!.matches!![0].isMatchStarted?.equals("yes")!!) {
                findCachedView(ViewIds.done).visibility = View.GONE
            }
        }

        // =============== cover photo start ========================
        if (mTournament?.logo != null) {
            // The trim predicate drops leading and trailing characters up to and including the
            // space character. That covers control characters as well as spaces.
            ImageLoaderUtils.loadImageWithPlaceholder(
                this, (findCachedView(ViewIds.match_cover) as AppCompatImageView),
                mTournament?.logo?.trim { it <= ' ' }
            )
            // Every view returned for the cover gets the URL at the same index from
            // buildImageList, plus a click listener that carries that index.
            val circleImageViews: List<ImageView> = getImageViews(
                (findCachedView(ViewIds.match_cover) as AppCompatImageView)
            )
            for (i in circleImageViews.indices) {
                val imageView: ImageView = circleImageViews.get(i)
                // buildImageList must yield at least as many entries as there are image views. A
                // missing index makes getOrNull return null, and `!!` then throws.
                val imageUrl: String = buildImageList(mTournament?.logo!!).getOrNull(i)!!
                imageView.requestImage2(imageUrl)
                imageView.setOnClickListener(
                    MatchCoverClickListener(i, imageView, this)
                )
            }
        }
        // ===============  end ========================

        //==================== profile photo start ==========================
        if (mTournament?.image != null) {
            // The profile image uses the same whitespace trim as the cover, loaded into the
            // circular view.
            ImageLoaderUtils.loadCircleImageQuietly(
                this, (findCachedView(ViewIds.match_profile) as CircleImageView),
                mTournament?.image?.trim { it <= ' ' }
            )
            val circleImageViews: List<ImageView> = getImageViews(
                (findCachedView(ViewIds.match_profile) as CircleImageView)
            )
            for (i in circleImageViews.indices) {
                val imageView: ImageView = circleImageViews.get(i)
                // Same rule as the cover: the list built from image needs an entry for every index
                // in circleImageViews.
                val imageUrl: String = buildImageList(mTournament?.image!!).getOrNull(i)!!
                imageView.requestImage2(imageUrl)
                imageView.setOnClickListener(
                    MatchProfileClickListener(i, imageView, this)
                )
            }
        }
        //==================== end ==========================

        //match
        teamAid = mTournament?.teams?.get(0)?.team?.id
        // get(1) throws IndexOutOfBoundsException when teams holds fewer than two entries. The
        // safe call guards only a null list.
        teamBid = mTournament?.teams?.get(1)?.team?.id

        (findCachedView(ViewIds.team1_name) as AutoCompleteTextView).setText(mTournament?.teams?.get(0)?.team?.name)
        (findCachedView(ViewIds.team2_name) as AutoCompleteTextView).setText(mTournament?.teams?.get(1)?.team?.name)


        // A null type throws here. The rest of the method relies on mTournament being non-null
        // from this point.
        tourneyTypeInteger = mTournament?.type!!
        when (tourneyTypeInteger) {
            // Custom type fills overs and overLimit. A null value there sets null text instead of
            // throwing.
            4 -> {
                (findCachedView(ViewIds.number_of_over) as TextInputEditText).setText(
                    mTournament?.overs?.toString()
                )

                (findCachedView(ViewIds.over_limit) as TextInputEditText).setText(
                    mTournament?.overLimit?.toString()
                )

                // Both branches give white text and a filled radio. Only the background differs:
                // the non-changing drawable marks the locked owner case.
                if (mTournament != null && !mTournament!!.isUpdated!! && mTournament!!.isOwner!!) {
                    (findCachedView(ViewIds.tourney_type_custom) as Button).setBackgroundResource(R.drawable.round_button_view_ongoing_not_changing)
                    (findCachedView(ViewIds.tourney_type_custom) as Button).setTextColor(
                        ContextCompat.getColor(
                            this, R.color.white
                        )
                    )
                    (findCachedView(ViewIds.tourney_type_custom) as Button).setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.radio_circle, 0, 0, 0
                    )
                } else {
                    (findCachedView(ViewIds.tourney_type_custom) as Button).setBackgroundResource(R.drawable.round_button_view_ongoing)
                    (findCachedView(ViewIds.tourney_type_custom) as Button).setTextColor(
                        ContextCompat.getColor(
                            this, R.color.white
                        )
                    )
                    (findCachedView(ViewIds.tourney_type_custom) as Button).setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.radio_circle, 0, 0, 0
                    )
                }

                (findCachedView(ViewIds.tourney_type_odi) as Button).setBackgroundResource(R.drawable.round_button_view1)
                (findCachedView(ViewIds.tourney_type_odi) as Button?)?.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.light_gray1
                    )
                )
                (findCachedView(ViewIds.tourney_type_odi) as Button).setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.radio_uncircle, 0, 0, 0
                )

                (findCachedView(ViewIds.tourney_type_t20) as Button).setBackgroundResource(R.drawable.round_button_view1)
                (findCachedView(ViewIds.tourney_type_t20) as Button).setTextColor(
                    ContextCompat.getColor(
                        this, R.color.light_gray1
                    )
                )
                (findCachedView(ViewIds.tourney_type_t20) as Button).setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.radio_uncircle, 0, 0, 0
                )

                (findCachedView(ViewIds.tourney_type_test) as Button).setBackgroundResource(R.drawable.round_button_view1)
                (findCachedView(ViewIds.tourney_type_test) as Button?)?.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.light_gray1
                    )
                )
                (findCachedView(ViewIds.tourney_type_test) as Button).setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.radio_uncircle, 0, 0, 0
                )

                // Only one option panel is visible at a time. Here the days panel is hidden and
                // the custom panel is shown.
                findCachedView(ViewIds.select_noofdays_for_test).visibility = View.GONE
                // The blink animation starts before the panel becomes visible, so it plays as the
                // panel appears.
                findCachedView(ViewIds.select_custom_field).startAnimation(
                    AnimationUtils.loadAnimation(
                        this, R.anim.blink
                    )
                )
                findCachedView(ViewIds.select_custom_field).visibility = View.VISIBLE

            }

            // Test type fills the day count. Unlike overs in the custom case, a null daysPerMatch
            // throws.
            3 -> {
                (findCachedView(ViewIds.number_of_days) as TextInputEditText).setText(
                    mTournament?.daysPerMatch!!.toString()
                )

                // Same highlight rule as the custom case: locked style only when the viewer owns
                // an un-updated tournament.
                if (mTournament != null && !mTournament!!.isUpdated!! && mTournament!!.isOwner!!) {
                    (findCachedView(ViewIds.tourney_type_test) as Button).setBackgroundResource(R.drawable.round_button_view_ongoing_not_changing)
                    (findCachedView(ViewIds.tourney_type_test) as Button).setTextColor(
                        ContextCompat.getColor(
                            this, R.color.white
                        )
                    )
                    (findCachedView(ViewIds.tourney_type_test) as Button).setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.radio_circle, 0, 0, 0
                    )
                } else {
                    (findCachedView(ViewIds.tourney_type_test) as Button).setBackgroundResource(R.drawable.round_button_view_ongoing)
                    (findCachedView(ViewIds.tourney_type_test) as Button).setTextColor(
                        ContextCompat.getColor(
                            this, R.color.white
                        )
                    )
                    (findCachedView(ViewIds.tourney_type_test) as Button).setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.radio_circle, 0, 0, 0
                    )
                }


                (findCachedView(ViewIds.tourney_type_odi) as Button).setBackgroundResource(R.drawable.round_button_view1)
                (findCachedView(ViewIds.tourney_type_odi) as Button?)?.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.light_gray1
                    )
                )
                (findCachedView(ViewIds.tourney_type_odi) as Button).setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.radio_uncircle, 0, 0, 0
                )

                (findCachedView(ViewIds.tourney_type_t20) as Button).setBackgroundResource(R.drawable.round_button_view1)
                (findCachedView(ViewIds.tourney_type_t20) as Button).setTextColor(
                    ContextCompat.getColor(
                        this, R.color.light_gray1
                    )
                )
                (findCachedView(ViewIds.tourney_type_t20) as Button).setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.radio_uncircle, 0, 0, 0
                )

                (findCachedView(ViewIds.tourney_type_custom) as Button).setBackgroundResource(R.drawable.round_button_view1)
                (findCachedView(ViewIds.tourney_type_custom) as Button?)?.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.light_gray1
                    )
                )
                (findCachedView(ViewIds.tourney_type_custom) as Button).setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.radio_uncircle, 0, 0, 0
                )

                // Test shows only the days panel, with the same blink-then-show order as the
                // custom case.
                findCachedView(ViewIds.select_custom_field).visibility = View.GONE
                findCachedView(ViewIds.select_noofdays_for_test).startAnimation(
                    AnimationUtils.loadAnimation(
                        this, R.anim.blink
                    )
                )
                findCachedView(ViewIds.select_noofdays_for_test).visibility = View.VISIBLE
            }

            // ODI type needs no extra inputs, so both option panels are hidden below.
            2 -> {
                if (mTournament != null && !mTournament!!.isUpdated!! && mTournament!!.isOwner!!) {
                    (findCachedView(ViewIds.tourney_type_odi) as Button).setBackgroundResource(R.drawable.round_button_view_ongoing_not_changing)
                    (findCachedView(ViewIds.tourney_type_odi) as Button).setTextColor(
                        ContextCompat.getColor(
                            this, R.color.white
                        )
                    )
                    (findCachedView(ViewIds.tourney_type_odi) as Button).setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.radio_circle, 0, 0, 0
                    )
                } else {
                    (findCachedView(ViewIds.tourney_type_odi) as Button).setBackgroundResource(R.drawable.round_button_view_ongoing)
                    (findCachedView(ViewIds.tourney_type_odi) as Button).setTextColor(
                        ContextCompat.getColor(
                            this, R.color.white
                        )
                    )
                    (findCachedView(ViewIds.tourney_type_odi) as Button).setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.radio_circle, 0, 0, 0
                    )
                }

                (findCachedView(ViewIds.tourney_type_t20) as Button).setBackgroundResource(R.drawable.round_button_view1)
                (findCachedView(ViewIds.tourney_type_t20) as Button).setTextColor(
                    ContextCompat.getColor(
                        this, R.color.light_gray1
                    )
                )
                (findCachedView(ViewIds.tourney_type_t20) as Button).setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.radio_uncircle, 0, 0, 0
                )

                (findCachedView(ViewIds.tourney_type_custom) as Button).setBackgroundResource(R.drawable.round_button_view1)
                (findCachedView(ViewIds.tourney_type_custom) as Button?)?.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.light_gray1
                    )
                )
                (findCachedView(ViewIds.tourney_type_custom) as Button).setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.radio_uncircle, 0, 0, 0
                )

                (findCachedView(ViewIds.tourney_type_test) as Button).setBackgroundResource(R.drawable.round_button_view1)
                (findCachedView(ViewIds.tourney_type_test) as Button?)?.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.light_gray1
                    )
                )
                (findCachedView(ViewIds.tourney_type_test) as Button).setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.radio_uncircle, 0, 0, 0
                )

                // Both panels are hidden here because ODI carries no day or over settings on this
                // form.
                findCachedView(ViewIds.select_custom_field).visibility = View.GONE
                findCachedView(ViewIds.select_noofdays_for_test).visibility = View.GONE
            }

            // T20 type follows the same pattern as ODI: highlight its own button, grey out the
            // other three, and hide both panels.
            1 -> {


                if (mTournament != null && !mTournament!!.isUpdated!! && mTournament!!.isOwner!!) {
                    (findCachedView(ViewIds.tourney_type_t20) as Button).setBackgroundResource(R.drawable.round_button_view_ongoing_not_changing)
                    (findCachedView(ViewIds.tourney_type_t20) as Button?)?.setTextColor(
                        ContextCompat.getColor(
                            this, R.color.white
                        )
                    )
                    (findCachedView(ViewIds.tourney_type_t20) as Button).setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.radio_circle, 0, 0, 0
                    )
                } else {
                    (findCachedView(ViewIds.tourney_type_t20) as Button).setBackgroundResource(R.drawable.round_button_view_ongoing)
                    (findCachedView(ViewIds.tourney_type_t20) as Button?)?.setTextColor(
                        ContextCompat.getColor(
                            this, R.color.white
                        )
                    )
                    (findCachedView(ViewIds.tourney_type_t20) as Button).setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.radio_circle, 0, 0, 0
                    )
                }


                (findCachedView(ViewIds.tourney_type_odi) as Button).setBackgroundResource(R.drawable.round_button_view1)
                (findCachedView(ViewIds.tourney_type_odi) as Button?)?.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.light_gray1
                    )
                )
                (findCachedView(ViewIds.tourney_type_odi) as Button).setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.radio_uncircle, 0, 0, 0
                )

                (findCachedView(ViewIds.tourney_type_custom) as Button).setBackgroundResource(R.drawable.round_button_view1)
                (findCachedView(ViewIds.tourney_type_custom) as Button?)?.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.light_gray1
                    )
                )
                (findCachedView(ViewIds.tourney_type_custom) as Button).setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.radio_uncircle, 0, 0, 0
                )

                (findCachedView(ViewIds.tourney_type_test) as Button).setBackgroundResource(R.drawable.round_button_view1)
                (findCachedView(ViewIds.tourney_type_test) as Button?)?.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.light_gray1
                    )
                )
                (findCachedView(ViewIds.tourney_type_test) as Button).setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.radio_uncircle, 0, 0, 0
                )

                // Both panels are hidden for T20 as well.
                findCachedView(ViewIds.select_custom_field).visibility = View.GONE
                findCachedView(ViewIds.select_noofdays_for_test).visibility = View.GONE
            }
        }

        // ==================== officials ===========================
        if (mTournament?.matches!![0].officials?.size != 0) {
            // The visibility checks only switch views that are in the opposite state, so views
            // already in the right state are left untouched.
            if (findCachedView(ViewIds.select_officials).visibility == View.VISIBLE) {
                findCachedView(ViewIds.select_officials).visibility = View.GONE
            }
            if (findCachedView(ViewIds.edit_officials).visibility == View.GONE) {
                findCachedView(ViewIds.edit_officials).visibility = View.VISIBLE
            }
            if (findCachedView(ViewIds.chipRecycleview).visibility == View.GONE) {
                findCachedView(ViewIds.chipRecycleview).visibility = View.VISIBLE
            }
            // Clearing first keeps repeated calls from appending the same officials twice.
            if (officialItem.size > 0) {
                officialItem.clear()
            }
            // Each server official is mapped into the Official type the chip adapter uses.
            for (i in 0 until mTournament?.matches!![0].officials?.size!!) {
                val official: OfficialResponse.OfficialPage.Official =
                    OfficialResponse.OfficialPage.Official()
                // userId is converted with toInt before being stored as the chip's id.
                official.id = mTournament!!.matches!![0].officials!!.get(i).userId.toInt()
                official.name = mTournament!!.matches!![0].officials!!.get(i).name
                official.avatar = mTournament!!.matches!![0].officials!!.get(i).avatar
                official.role = mTournament!!.matches!![0].officials!!.get(i).role

                officialItem.add(official)
            }
            // The list is changed in place. The adapter is notified only if it has already been
            // created.
            chipAdapterForMatch?.notifyDataSetChanged()

        }

        // ==================== venues===========================

        if (mTournament?.venues?.size != 0) {
            // Every pass creates a fresh VenueItem. After the loop, venueItem describes only the
            // last venue in the list.
            for (i in 0 until mTournament!!.venues!!.size) {
                venueItem = VenuesResponse2.VenuePage.VenueItem()
                // The field copy order does not matter, since nothing reads venueItem until the
                // loop has finished.
                venueItem!!.id = mTournament!!.venues!!.get(i).id

                venueItem!!.name = mTournament!!.venues!!.get(i).name
                venueItem!!.location = mTournament!!.venues!!.get(i).location
                venueItem!!.city = mTournament!!.venues!!.get(i).city
                venueItem!!.country = mTournament!!.venues!!.get(i).country
                venueItem!!.state = mTournament!!.venues!!.get(i).state


            }
        }

        (findCachedView(ViewIds.venue_name) as AutoCompleteTextView).setText(mTournament?.matches?.get(0)?.venue)

        // ======================player ====================================

        numOfPlayer = (mTournament!!.playersCount)!!
        (findCachedView(ViewIds.recyclerview_player) as RecyclerView).setLayoutManager(
            LinearLayoutManager(
                this
            )
        )

        // Cleared before refilling so the 3 to 15 range is never added twice.
        player_number.clear()
        // Adds 13 choices: 3, 4 and so on up to 15.
        for (i in 3..15) {
            player_number.add(i)
        }

        // A new adapter is built on each call, with playersCount as the current selection. The
        // horizontal layout manager set below replaces the one set just above.
        tournamentplayeradapterForMatch =
            PlayerNumberAdapter(
                this, player_number, this,
                mTournament!!.playersCount!!, mTournament
            )
        (findCachedView(ViewIds.recyclerview_player) as RecyclerView).setLayoutManager(
            LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL, false
            )
        )
        (findCachedView(ViewIds.recyclerview_player) as RecyclerView).setAdapter(tournamentplayeradapterForMatch)
        // Called after setAdapter so the freshly attached adapter draws the rebuilt player_number
        // list.
        tournamentplayeradapterForMatch?.notifyDataSetChanged()


        // A null startDate throws here. The split below needs at least 10 characters, or substring
        // throws. For a 19-character value, the date part is indexes 0 to 9 and the time part is
        // indexes 10 to 18, which is 9 characters.
        startDateValue = mTournament?.startDate!!

        // start date is split into its date part (first 10 chars) and its time part
        (findCachedView(ViewIds.date_time) as TextView).text =
            "${AppUtils.formatDisplayDate(mTournament?.startDate?.substring(0, 10))} at ${
                AppUtils.formatDisplayTime(
                    mTournament?.startDate?.substring(10, mTournament?.startDate?.length!!)
                )
            }"


    }

}
