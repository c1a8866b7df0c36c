package com.drasato.mlc.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.drasato.mlc.R
import com.drasato.mlc.adapters.OfficialAdapter2
import com.drasato.mlc.api.KeyValueListener
import com.drasato.mlc.events.OfficialChangedEvent
import com.drasato.mlc.events.TeamSelectedEvent2
import com.drasato.mlc.events.VenueSelectedEvent
import com.drasato.mlc.extras.FileUtils
import com.drasato.mlc.fragment.DialogWithRecyclerViewFragment
import com.drasato.mlc.s.a.official.OfficialResponse
import com.drasato.mlc.tournament2.TournamentDetailResponse
import com.drasato.mlc.model.venue.VenuesResponse2
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.utils.ImageEncoder
import com.drasato.mlc.utils.ParcelableItem
import com.drasato.mlc.utils.UiUtils
import kotlinx.android.synthetic.main.activity_create_match_new.*

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Screen for creating a match, or updating one when "updateMatch" carries a non-zero id. It
 * collects both team ids, the venue, the officials and the encoded cover and logo images. Picker,
 * camera and permission results come back here through request codes.
 */
class CreateMatchActivityNew : BaseActivity(), ApiCallback, KeyValueListener {
    private var startDateValue: String? = null
    private var mHour = 0
    private var mMinute = 0
    private var tourneyTypeInteger = 0
    private var createUpdateMatchId: Int? = null
    private var venueItem: VenuesResponse2.Data.Venue? = null
    private var chipAdapterForMatch: OfficialAdapter2? = null
    private var officialItem: MutableList<OfficialResponse.Data.Official> = ArrayList()
    private var userChoosenTask: String? = null
    private var mTournament: TournamentDetailResponse.TournamentDetail? = null
    private var teamAid: Int? = null
    private var teamBid: Int? = null
    private var encodeTeamLogoImage: String? = null
    private var encodeTeamLogoImageFile: File? = null
    private var encodeTeamLogoImageFileCamera: File? = null
    private var encodedCoverTeamImage: String? = null
    private var encodedTeamImage: String? = null
    private var encodedTeamImageFile: File? = null
    private var encodedTeamImageFileCamera: File? = null
    private var fileUri: Uri? = null
    private var fileUriCoverImage: Uri? = null


    /**
     * Each request code is checked in its own block. 157 and 156 are gallery picks for the cover
     * and the logo, 158 and 159 are camera captures for the cover and the logo, and 9 closes the
     * screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 157) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    val imagePaths = data.getParcelableArrayListExtra<ParcelableItem>("images")
                    // Every pass overwrites the same fields, so when several images come back only
                    // the last one counts.
                    for (index in imagePaths.indices) {
                        encodeTeamLogoImage = imagePaths[index].detail
                        try {
                            // Clearing the camera Uri makes this gallery pick the current source
                            // for the cover.
                            fileUriCoverImage = null
                            val imageCompressor = i.a.a.a(this@CreateMatchActivityNew)
                            encodeTeamLogoImageFile =
                                imageCompressor.a(File(imagePaths[index].detail))
                            ImageLoaderUtils.loadImageWithPlaceholder(
                                this@CreateMatchActivityNew, imgMatchCover,
                                Uri.fromFile(encodeTeamLogoImageFile).toString()
                            )
                            //CoverTeam Image
                            var `in`: InputStream? = null
                            try {
                                `in` = contentResolver.openInputStream(
                                    Uri.parse(
                                        Uri.fromFile(encodeTeamLogoImageFile).toString()
                                    )
                                )
                            } catch (e: FileNotFoundException) {
                                e.printStackTrace()
                            }

                            // decodeStream returns null when the stream cannot be decoded, and
                            // that null goes straight on to encodeBitmap.
                            val bmp = BitmapFactory.decodeStream(`in`)
                            encodedCoverTeamImage = ImageEncoder.encodeBitmap(bmp)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
        if (requestCode == 156) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    val imagePaths = data.getParcelableArrayListExtra<ParcelableItem>("images")
                    if (imagePaths != null) {
                        for (index in imagePaths.indices) {
                            // This holds the raw path until the encoded bitmap replaces it below.
                            // If an IOException is thrown first, the path stays.
                            encodedTeamImage = imagePaths[index].detail
                            if (encodedTeamImage != null) {
                                try {
                                    fileUri = null
                                    val imageCompressor = i.a.a.a(this@CreateMatchActivityNew)
                                    encodedTeamImageFile =
                                        imageCompressor.a(File(imagePaths[index].detail))
                                    ImageLoaderUtils.loadCircleImageQuietly(
                                        this@CreateMatchActivityNew,
                                        TeamLogo,
                                        Uri.fromFile(encodedTeamImageFile).toString()
                                    )
                                    //LogoTeam Image
                                    var `in`: InputStream? = null
                                    try {
                                        `in` = contentResolver.openInputStream(
                                            Uri.parse(
                                                Uri.fromFile(encodedTeamImageFile).toString()
                                            )
                                        )
                                    } catch (e: FileNotFoundException) {
                                        e.printStackTrace()
                                    }

                                    val bmp = BitmapFactory.decodeStream(`in`)
                                    encodedTeamImage = ImageEncoder.encodeBitmap(bmp)
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                }
                            }

                        }
                    }
                }
            }
        }
        if (requestCode == 158) {
            if (resultCode == RESULT_OK) {
                // Both branches do the same work. The captured file is always read from
                // fileUriCoverImage, which is set before the camera starts, so it does not matter
                // whether the result carries data.
                if (data != null && data.data != null) {
                    try {
                        // Clearing the gallery file makes the camera capture the current source
                        // for the cover.
                        encodeTeamLogoImageFile = null
                        encodeTeamLogoImageFileCamera = FileUtils.fileFromUri(this@CreateMatchActivityNew, fileUriCoverImage)
                        val imageCompressor = i.a.a.a(this@CreateMatchActivityNew)
                        // Only the local file is compressed; encodeTeamLogoImageFileCamera keeps
                        // the uncompressed capture.
                        val file = imageCompressor.a(encodeTeamLogoImageFileCamera)
                        ImageLoaderUtils.loadImageWithPlaceholder(
                            this@CreateMatchActivityNew, imgMatchCover,
                            Uri.fromFile(file).toString()
                        )

                        //Cover Image
                        var `in`: InputStream? = null
                        try {
                            `in` = contentResolver.openInputStream(
                                Uri.parse(
                                    Uri.fromFile(file).toString()
                                )
                            )
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                        }

                        val bm_ = BitmapFactory.decodeStream(`in`)
                        encodedCoverTeamImage = ImageEncoder.encodeBitmap(bm_)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                } else {
                    try {
                        encodeTeamLogoImageFile = null
                        encodeTeamLogoImageFileCamera = FileUtils.fileFromUri(this@CreateMatchActivityNew, fileUriCoverImage)
                        val imageCompressor = i.a.a.a(this@CreateMatchActivityNew)
                        val file = imageCompressor.a(encodeTeamLogoImageFileCamera)
                        ImageLoaderUtils.loadImageWithPlaceholder(
                            this@CreateMatchActivityNew, imgMatchCover,
                            Uri.fromFile(file).toString()
                        )

                        //Cover Image
                        var `in`: InputStream? = null
                        try {
                            `in` = contentResolver.openInputStream(
                                Uri.parse(
                                    Uri.fromFile(file).toString()
                                )
                            )
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                        }

                        val bm_ = BitmapFactory.decodeStream(`in`)
                        encodedCoverTeamImage = ImageEncoder.encodeBitmap(bm_)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                }
            }
        }
        if (requestCode == 159) {
            if (resultCode == RESULT_OK) {
                if (data != null && data.data != null) {
                    try {
                        encodedTeamImageFile = null
                        // The logo is processed only when encodedTeamImageFileCamera is already
                        // non-null; otherwise the result is ignored.
                        if (encodedTeamImageFileCamera != null) {
                            encodedTeamImageFileCamera = FileUtils.fileFromUri(this@CreateMatchActivityNew, fileUri)
                            val imageCompressor = i.a.a.a(this@CreateMatchActivityNew)
                            val file = imageCompressor.a(encodedTeamImageFileCamera)
                            ImageLoaderUtils.loadCircleImageQuietly(
                                this@CreateMatchActivityNew, TeamLogo,
                                Uri.fromFile(file).toString()
                            )

                            //Team Image
                            var `in`: InputStream? = null
                            try {
                                `in` = contentResolver.openInputStream(
                                    Uri.parse(
                                        Uri.fromFile(file).toString()
                                    )
                                )
                            } catch (e: FileNotFoundException) {
                                e.printStackTrace()
                            }

                            val bm_ = BitmapFactory.decodeStream(`in`)
                            encodedTeamImage = ImageEncoder.encodeBitmap(bm_)
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                } else {
                    try {
                        encodedTeamImageFile = null
                        if (encodedTeamImageFileCamera != null) {
                            encodedTeamImageFileCamera = FileUtils.fileFromUri(this@CreateMatchActivityNew, fileUri)
                            val imageCompressor = i.a.a.a(this@CreateMatchActivityNew)
                            val file = imageCompressor.a(encodedTeamImageFileCamera)
                            ImageLoaderUtils.loadCircleImageQuietly(
                                this@CreateMatchActivityNew, TeamLogo,
                                Uri.fromFile(file).toString()
                            )

                            //Team Image
                            var `in`: InputStream? = null
                            try {
                                `in` = contentResolver.openInputStream(
                                    Uri.parse(
                                        Uri.fromFile(file).toString()
                                    )
                                )
                            } catch (e: FileNotFoundException) {
                                e.printStackTrace()
                            }

                            val bm_ = BitmapFactory.decodeStream(`in`)
                            encodedTeamImage = ImageEncoder.encodeBitmap(bm_)
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                }
            }
        }
        // A successful result from request 9 closes this screen too.
        if (requestCode == 9) {
            if (resultCode == RESULT_OK) {
                finish()
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_match_new)

        // Lets other code reach this screen through the companion.
        activeInstance = this

        //Back Arrow on Toolbar
        setSupportActionBar(mToolBar)
        if (supportActionBar != null) {
            supportActionBar?.s(true)

            supportActionBar?.t(true)
        }
        if (mToolBar != null) {
            mToolBar!!.setNavigationIcon(ContextCompat.f(this, R.drawable.backpress_icon))
        }
        if (mToolBar != null) {
            mToolBar!!.setNavigationOnClickListener { finish() }
        }


        // getInt returns 0 for a missing key, so createUpdateMatchId is non-null whenever extras
        // exist, and 0 means create mode.
        if (intent != null && intent.extras != null) {
            mTournament = intent.getSerializableExtra("tournamentDetails") as TournamentDetailResponse.TournamentDetail?
            val intent = intent
            val bundle = intent?.extras
            createUpdateMatchId = bundle?.getInt("updateMatch")

            if (createUpdateMatchId != null && createUpdateMatchId != 0) {
                supportActionBar?.z("Update Match")
                mytournment_score_btn.visibility = View.VISIBLE

            } else {
                supportActionBar?.z("Create Match")
                mytournment_score_btn.visibility = View.GONE
            }
        } else {
            mytournment_score_btn.visibility = View.GONE
            if (supportActionBar != null) {
                supportActionBar?.z("Create Match")
            }
        }
        setupOfficialChips()
        if (mTournament != null) {
            applyTournamentState()
        } else {
            setupPlayerRecycler()
        }

        textViewTeamAShowPlayers.setOnClickListener(clicklistner)
        mCoverImage.setOnClickListener(clicklistner)
        team1_name.setOnClickListener(clicklistner)
        team2_name.setOnClickListener(clicklistner)
        btnCreateMatch.setOnClickListener(clicklistner)
        btnCreateTeamA.setOnClickListener(clicklistner)
        btnCreateTeamB.setOnClickListener(clicklistner)
        btnAddOfficial.setOnClickListener(clicklistner)
        textViewTeamBShowPlayers.setOnClickListener(clicklistner)
        ivClear.setOnClickListener(clicklistner)
        select_officials.setOnClickListener(clicklistner)
        venue_name.setOnClickListener(clicklistner)
        edit_officials.setOnClickListener(clicklistner)
        mytournment_score_btn.setOnClickListener(clicklistner)
        // With no key listener the keyboard cannot edit these fields, but they still take clicks.
        // Their text comes only from the selection events.
        team1_name.setKeyListener(null)
        team2_name.setKeyListener(null)
        venue_name.setKeyListener(null)

        // Repeats the mode check so tournament details are loaded only for an update.
        if (createUpdateMatchId != null && createUpdateMatchId != 0) {
            supportActionBar?.z("Update Match")
            mytournment_score_btn.visibility = View.VISIBLE
            loadTournamentDetails()


        }

    }

    /**
     * Pairs with the registration in onStart. The check keeps it from unregistering when not
     * registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.c().i(this)) {
            EventBus.c().s(this)
        }
    }

    /**
     * As a sticky subscriber it also gets the last team selection posted before this screen
     * registered. Type "TeamA" fills team 1 and "TeamB" fills team 2; any other type, or null,
     * only consumes the event.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(obj: TeamSelectedEvent2?) {

        if (obj?.type == "TeamA") {
            if (team1_name != null) {
                team1_name.setText(obj.team.name)
            }
            teamAid = obj.team.id

        }
        if (obj?.type == "TeamB") {
            if (team2_name != null) {
                team2_name.setText(obj.team.name)
            }

            teamBid = obj.team.id
        }
        val stickyEvents = EventBus.c().e(
            TeamSelectedEvent2::class.java)
        // Better check that an event was actually posted before
        if (stickyEvents != null) {
            // "Consume" the sticky event
            EventBus.c().q(stickyEvents)

        }
    }
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            // This expects two results. PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so
            // the sum is 0 only when both are granted: 0+0=0, while 0+(-1)=-1.
            123 -> if (grantResults.size > 0 && grantResults[0] + grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // The label stored by setUserChoosenTask picks the action. The labels must match
                // exactly, including case ("from" against "From"); an unmatched or null label does
                // nothing.
                when (userChoosenTask) {
                    "Choose Photo from Library" -> pickCoverImageFromAlbum(156)
                    "Take Photo Logo" -> captureCoverImage(159)
                    "Choose Photo From Library Logo" -> pickImageFromAlbum(156)
                    "Take Photo" -> captureTeamImage(158)
                }
            } else {
                UiUtils.showToast("Please Provide Permissions To Store Captured Images.")
            }
            // Handled exactly like request 123.
            200 -> if (grantResults.size > 0 && grantResults[0] + grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                when (userChoosenTask) {
                    "Choose Photo from Library" -> pickCoverImageFromAlbum(156)
                    "Take Photo Logo" -> captureCoverImage(159)
                    "Choose Photo From Library Logo" -> pickImageFromAlbum(156)
                    "Take Photo" -> captureTeamImage(158)
                }
            } else {
                UiUtils.showToast("Please Provide Permissions To Store Captured Images.")
            }
        }
    }


    //Event Bus
    override fun onStart() {
        super.onStart()
        if (!EventBus.c().i(this)) {
            EventBus.c().p(this)
        }
    }

    fun setHour(mHour: Int) {
        this.mHour = mHour
    }

    fun setMinute(mMinute: Int) {
        this.mMinute = mMinute
    }

    fun setStartDateValue(startDateValue: String?) {
        this.startDateValue = startDateValue
    }

    fun setTourneyType(tourneyTypeInteger: Int) {
        this.tourneyTypeInteger = tourneyTypeInteger
    }

    fun showPlayerDialog(title: String, matchId: Int, tournamentId: Int, inningId: Int, inningNum: Int, battingTeamId: Int, bowlingTeamId: Int, isShowAll: Boolean) {
        val dialogFragment = DialogWithRecyclerViewFragment.newInstance(title, tournamentId, matchId, inningId, inningNum, battingTeamId, bowlingTeamId, false)
        dialogFragment.I(supportFragmentManager, "player") //Display dialog fragment
        dialogFragment.F(DialogFragment.STYLE_NORMAL, R.style.CustomDialog)
    }

    fun setUserChoosenTask(userChoosenTask: String?) {
        this.userChoosenTask = userChoosenTask
    }

    /**
     * Sticky, so a venue chosen before registration is still applied.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(obj: VenueSelectedEvent?) {
        if (obj != null) {
            if (obj.venue?.name != null) {
                // The field keeps its old text when the venue has no name.
                venue_name.setText(obj.venue?.name!!)
            }
            // A non-null event with a null venue throws here.
            venueItem = obj.venue!!
        }
        val stickyEvents = EventBus.c().e(
            VenueSelectedEvent::class.java)
        // Better check that an event was actually posted before
        if (stickyEvents != null) {
            // "Consume" the sticky event
            EventBus.c().q(stickyEvents)

        }
    }

    /**
     * "add" and "remove" keep officialItem and the chips in step; any other action only consumes
     * the event.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(obj: OfficialChangedEvent?) {
        if (obj != null) {
            when (obj.action) {
                "add" -> {
                    if (select_officials.visibility == View.VISIBLE) {
                        select_officials.visibility = View.GONE
                    }
                    if (edit_officials.visibility == View.GONE) {
                        edit_officials.visibility = View.VISIBLE
                    }
                    if (chipRecycleview.visibility == View.GONE) {
                        chipRecycleview.visibility = View.VISIBLE
                    }
                    // Duplicates are not checked, so the same official can be added twice.
                    officialItem.add(obj.item)
                    if (chipAdapterForMatch != null)
                        chipAdapterForMatch?.notifyDataSetChanged()
                }
                "remove" -> {
                    val size = officialItem.size
                    for (i in 0 until size) {
                        // Matches by id, and only the first match is removed.
                        if (obj.item.id == officialItem.get(i).id) {
                            officialItem.removeAt(i)
                            if (chipAdapterForMatch != null)
                                chipAdapterForMatch?.notifyDataSetChanged()
                            // Stopping after the removal is required. The loop bound was fixed
                            // before the removal, so going on would index past the shrunken list.
                            break
                        }
                    }
                    // With no officials left, the select button comes back and the edit button
                    // hides.
                    if (officialItem.size == 0) {
                        select_officials.visibility = View.VISIBLE
                        edit_officials.visibility = View.GONE
                    }
                }
            }
        }
        val stickyEvents = EventBus.c().e(
            OfficialChangedEvent::class.java)
        // Better check that an event was actually posted before
        if (stickyEvents != null) {
            // "Consume" the sticky event
            EventBus.c().q(stickyEvents)
        }
    }

    companion object {

        /**
         * Points to the most recently created instance; onCreate sets it.
         */
        var activeInstance: CreateMatchActivityNew? = null
    }

}
