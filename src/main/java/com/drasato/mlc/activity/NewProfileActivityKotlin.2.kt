package com.drasato.mlc.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.d0
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.drasato.mlc.R
import com.drasato.mlc.ShimmerLoader.ShimmerFrameLayout
import com.drasato.mlc.ViewIds
import com.drasato.mlc.adapters.FeedAdapter
import com.drasato.mlc.adapters.FriendsAdapter
import com.drasato.mlc.feed3.FeedResponse
import com.drasato.mlc.model.requests.FriendsResponse
import com.drasato.mlc.api.playerdetail.PlayerDetailResponse
import com.drasato.mlc.match2.MatchPromo
import com.drasato.mlc.user2.UserResponse
import com.drasato.mlc.prefs.UserSession
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.UrlResponse
import com.drasato.mlc.utils.AppUtils
import de.hdodenhof.circleimageview.CircleImageView

/**
 * This is the profile screen. It receives every API result through onSuccess and routes it by
 * request tag to the matching view updates.
 */
class NewProfileActivityKotlin : BaseActivity(), AppBarLayout.d_2, ApiCallback,
    FeedAdapter.RetryListener, SwipeRefreshLayout.j_2, View.OnClickListener {
    private var profileAvatar: String? = null
    private var mData: FeedResponse? = null
    private var feedItemAdapternew: FeedAdapter? = null
    /**
     * refresh must be assigned before a feed response arrives, because the feed handler reads it
     * with !!.
     */
    private var refresh: Boolean? = null
    private var shouldLoadNextPage: Boolean? = null
    private var momentImage: List<String>? = null

    /**
     * This is the id of the profile being viewed. It is compared with the signed-in user's id to
     * choose between own-profile and other-profile behaviour.
     */
    private var userId: Int? = null


    /**
     * Local totals, seeded from the feed response and adjusted by the fan and accept-request
     * results.
     */
    private var globalfancount: Int = 0
    private var globalfriendcount: Int = 0
    private var adapter: FriendsAdapter? = null
    private var bitmap: Bitmap? = null
    private var bitmapVideo: Bitmap? = null
    private var coverImage: String? = null

    /**
     * While this is false, the basic info and sport info sections stay hidden even after their
     * data arrives.
     */
    private var apihit: Boolean = false
    private var isLoading: Boolean? = null

    /**
     * This listener opens the profile editor for the editProfile item. It returns false for every
     * item, so the click is never reported as consumed.
     */
    inner class EditProfileMenuListener() : d0.d_2 {
        override fun onMenuItemClick(menuItem: MenuItem): kotlin.Boolean {
            when (menuItem.itemId) {
                R.id.editProfile -> {
                    startActivity(Intent(this@NewProfileActivityKotlin, NewEditProfileAcivity::class.java))
                }
            }
            return false
        }
    }

    // Receives server responses and updates the profile, friends, fan, sport and photo views.
    @SuppressLint("SetTextI18n")
    public override fun onSuccess(requestTag: String?, response: Any?) {
        // The response type is chosen by request tag and checked with as?. A payload of an
        // unexpected type skips its branch silently, and an unknown tag does nothing.
        when (requestTag) {
            "BASIC_INFO" -> {
                val infoResponse = response as? UserResponse
                if (infoResponse != null) {
                    // Only a status of exactly 1 fills the profile. A null or other status hides
                    // the section and shows the server message.
                    if (infoResponse.status != null && infoResponse.status == 1) {
                        if (infoResponse.data != null) {
                            if (infoResponse.data.friendCount != null) {
                                (findCachedViewById(ViewIds.total_friends_count) as TextView).text =
                                    "Friends  • ${AppUtils.formatCount(infoResponse.data.friendCount.toLong())}"
                            }
                        }
                        val userInfo = infoResponse.data.userInfo

                        // The section is hidden only when all six userInfo fields are empty. Phone
                        // and email are not part of this check, so a profile with only a phone or
                        // email keeps the whole section hidden.
                        when {
                            userInfo.profession.isNullOrEmpty() &&
                                    userInfo.dateOfBirth.isNullOrEmpty() &&
                                    userInfo.height.isNullOrEmpty() &&
                                    userInfo.weight.isNullOrEmpty() &&
                                    userInfo.gender.isNullOrEmpty() &&
                                    userInfo.favouriteSportPersonality.isNullOrEmpty() -> {
                                findCachedViewById(ViewIds.fragmentLayout)?.visibility = View.GONE
                            }

                            else -> {
                                findCachedViewById(ViewIds.fragmentLayout)?.visibility = View.VISIBLE

                                // Profession
                                if (!userInfo.profession.isNullOrEmpty()) {
                                    findCachedViewById(ViewIds.professionLabel)?.visibility = View.VISIBLE
                                    (findCachedViewById(ViewIds.profession) as AppCompatTextView).text =
                                        userInfo.profession
                                } else {
                                    findCachedViewById(ViewIds.professionLabel)?.visibility = View.GONE
                                }

                                // Date of Birth
                                if (!userInfo.dateOfBirth.isNullOrEmpty()) {
                                    findCachedViewById(ViewIds.dobLabel)?.visibility = View.VISIBLE
                                    (findCachedViewById(ViewIds.dob) as AppCompatTextView).text =
                                        AppUtils.formatIsoDate(userInfo.dateOfBirth)
                                } else {
                                    findCachedViewById(ViewIds.dobLabel)?.visibility = View.GONE
                                }

                                // Height
                                if (!userInfo.height.isNullOrEmpty()) {
                                    findCachedViewById(ViewIds.heightLabel)?.visibility = View.VISIBLE
                                    (findCachedViewById(ViewIds.height) as AppCompatTextView).text =
                                        "${userInfo.height} cm"
                                } else {
                                    findCachedViewById(ViewIds.heightLabel)?.visibility = View.GONE
                                }

                                // Weight
                                if (!userInfo.weight.isNullOrEmpty()) {
                                    findCachedViewById(ViewIds.weightlabel)!!.visibility = View.VISIBLE
                                    (findCachedViewById(ViewIds.weight) as AppCompatTextView).text =
                                        "${userInfo.weight} kg"
                                } else {
                                    findCachedViewById(ViewIds.weightlabel)!!.visibility = View.GONE
                                }

                                // Phone
                                if (!infoResponse.data.phone.isNullOrEmpty()) {
                                    findCachedViewById(ViewIds.phoneLabel)?.visibility = View.VISIBLE
                                    (findCachedViewById(ViewIds.phonenumber) as AppCompatTextView).text =
                                        "+${infoResponse.data.countryCode.toInt()} ${infoResponse.data.phone}"
                                } else {
                                    findCachedViewById(ViewIds.phoneLabel)?.visibility = View.GONE
                                }

                                // Email
                                if (!infoResponse.data.email.isNullOrEmpty()) {
                                    findCachedViewById(ViewIds.emailLabel)?.visibility = View.VISIBLE
                                    (findCachedViewById(ViewIds.emailId) as AppCompatTextView).text =
                                        infoResponse.data.email
                                } else {
                                    findCachedViewById(ViewIds.emailLabel)?.visibility = View.GONE
                                }

                                // Gender
                                if (!userInfo.gender.isNullOrEmpty()) {
                                    findCachedViewById(ViewIds.genderLabel)?.visibility = View.VISIBLE
                                    (findCachedViewById(ViewIds.gender) as AppCompatTextView).text =
                                        userInfo.gender.capitalize()
                                } else {
                                    findCachedViewById(ViewIds.genderLabel)?.visibility = View.GONE
                                }

                                // Favourite Sport Personality
                                if (!userInfo.favouriteSportPersonality.isNullOrEmpty()) {
                                    findCachedViewById(ViewIds.favSportLabel)?.visibility = View.VISIBLE
                                    (findCachedViewById(ViewIds.fav_sport_person) as AppCompatTextView).text =
                                        userInfo.favouriteSportPersonality
                                } else {
                                    findCachedViewById(ViewIds.favSportLabel)?.visibility = View.GONE
                                }
                            }
                        }

                        // While apihit is false, the section is hidden after its fields are
                        // filled. This overrides the VISIBLE set above, so the text is ready but
                        // not shown until apihit becomes true.
                        if (!apihit) {
                            findCachedViewById(ViewIds.fragmentLayout)!!.visibility = View.GONE
                        }
                    } else {
                        findCachedViewById(ViewIds.fragmentLayout)!!.visibility = View.GONE
                        // The same message is shown twice, once through each toast helper. This
                        // branch also runs when status is null.
                        showNormalToast(infoResponse.message)
                        showShortToast(infoResponse.message)
                    }
                }
            }

            "SPORT_INFO" -> {
                val response = response as? PlayerDetailResponse
                if (response != null) {
                    if (response.status != null && response.status == 1) {
                        val sportInfo = response.data.playerInfo

                        // Check if all fields are null or empty
                        val allFieldsEmpty = sportInfo.role.isNullOrEmpty() &&
                                sportInfo.battingStyle.isNullOrEmpty() &&
                                sportInfo.bowlingArm.isNullOrEmpty() &&
                                sportInfo.playingLevel.isNullOrEmpty() &&
                                sportInfo.battingOrder.isNullOrEmpty() &&
                                sportInfo.bowlingStyle.isNullOrEmpty()

                        // Each sport row is shown or hidden together with its divider, so a
                        // missing field leaves no stray separator.
                        if (allFieldsEmpty) {
                            findCachedViewById(ViewIds.sportInfoLayout)?.visibility = View.GONE
                        } else {
                            findCachedViewById(ViewIds.sportInfoLayout)?.visibility = View.VISIBLE

                            // Role
                            if (!sportInfo.role.isNullOrEmpty()) {
                                findCachedViewById(ViewIds.roleLayout)?.visibility = View.VISIBLE
                                findCachedViewById(ViewIds.roleDivider)?.visibility = View.VISIBLE
                                (findCachedViewById(ViewIds.roleText) as TextView).text = sportInfo.role
                            } else {
                                findCachedViewById(ViewIds.roleLayout)?.visibility = View.GONE
                                findCachedViewById(ViewIds.roleDivider)?.visibility = View.GONE
                            }

                            // Batting Style
                            if (!sportInfo.battingStyle.isNullOrEmpty()) {
                                findCachedViewById(ViewIds.battingStyleLayout)?.visibility = View.VISIBLE
                                findCachedViewById(ViewIds.battingStyleDivider)?.visibility = View.VISIBLE
                                (findCachedViewById(ViewIds.battingstyle) as TextView).text = sportInfo.battingStyle
                            } else {
                                findCachedViewById(ViewIds.battingStyleLayout)?.visibility = View.GONE
                                findCachedViewById(ViewIds.battingStyleDivider)?.visibility = View.GONE
                            }

                            // Bowling Arm
                            if (!sportInfo.bowlingArm.isNullOrEmpty()) {
                                findCachedViewById(ViewIds.bowlingArmLayout)?.visibility = View.VISIBLE
                                findCachedViewById(ViewIds.bowlingArmDivider)?.visibility = View.VISIBLE
                                (findCachedViewById(ViewIds.bowlingArm) as TextView).text = sportInfo.bowlingArm
                            } else {
                                findCachedViewById(ViewIds.bowlingArmLayout)?.visibility = View.GONE
                                findCachedViewById(ViewIds.bowlingArmDivider)?.visibility = View.GONE
                            }

                            // Playing Level
                            if (!sportInfo.playingLevel.isNullOrEmpty()) {
                                findCachedViewById(ViewIds.playingLevelLayout)?.visibility = View.VISIBLE
                                findCachedViewById(ViewIds.playingLevelDivider)?.visibility = View.VISIBLE
                                (findCachedViewById(ViewIds.playingLevel) as TextView).text = sportInfo.playingLevel
                            } else {
                                findCachedViewById(ViewIds.playingLevelLayout)?.visibility = View.GONE
                                findCachedViewById(ViewIds.playingLevelDivider)?.visibility = View.GONE
                            }

                            // Batting Order
                            if (!sportInfo.battingOrder.isNullOrEmpty()) {
                                findCachedViewById(ViewIds.battingOrderLayout)?.visibility = View.VISIBLE
                                findCachedViewById(ViewIds.battingOrderDivider)?.visibility = View.VISIBLE
                                (findCachedViewById(ViewIds.battingOrder) as TextView).text = sportInfo.battingOrder
                            } else {
                                findCachedViewById(ViewIds.battingOrderLayout)?.visibility = View.GONE
                                findCachedViewById(ViewIds.battingOrderDivider)?.visibility = View.GONE
                            }

                            // Bowling Style
                            if (!sportInfo.bowlingStyle.isNullOrEmpty()) {
                                findCachedViewById(ViewIds.bowlingStyleLayout)?.visibility = View.VISIBLE
                                findCachedViewById(ViewIds.bowlingStyleDivider)?.visibility = View.VISIBLE
                                (findCachedViewById(ViewIds.bowlingStyle) as TextView).text = sportInfo.bowlingStyle
                            } else {
                                findCachedViewById(ViewIds.bowlingStyleLayout)?.visibility = View.GONE
                                findCachedViewById(ViewIds.bowlingStyleDivider)?.visibility = View.GONE
                            }
                        }

                        // This applies the same apihit gate as the basic info section. The rows
                        // are filled, but the whole sport block stays hidden while apihit is
                        // false.
                        if (!apihit) {
                            findCachedViewById(ViewIds.sportInfoLayout)?.visibility = View.GONE
                        }
                    } else {
                        findCachedViewById(ViewIds.sportInfoLayout)?.visibility = View.GONE
                    }
                }
            }

            "pitstop_request_tag" -> {
                // The parsed feed is kept in mData so the fan handler can later check that a user
                // was loaded before changing the count.
                mData = response as? FeedResponse
                if (mData != null) {
                    if (mData!!.status != null) {
                        if (mData!!.status == 1) {
                            (findCachedViewById(ViewIds.shimmer_view_container) as ShimmerFrameLayout?)?.stopShimmerAnimation()
                            findCachedViewById(ViewIds.shimmer_view_container)?.visibility = View.GONE
                            findCachedViewById(ViewIds.swipeRefreshLayout)?.visibility = View.VISIBLE
                            findCachedViewById(ViewIds.fanLayout)?.visibility = View.VISIBLE

                            // The avatar and title are written only when the profile belongs to a
                            // different user than the signed-in one. For the signed-in user's own
                            // profile, these views are not touched here.
                            if (UserSession.getUserId(this) != userId) {
                                requestImage2(
                                    findCachedViewById(ViewIds.profilePhoto) as CircleImageView?,
                                    mData?.user?.avatarMedium!!
                                )
                                (findCachedViewById(ViewIds.userNameTitle) as TextView).text = mData?.user?.name
                                findCachedViewById(ViewIds.profilePhotoLoader)!!.visibility = View.GONE
                            }

                            // The cover URL must be non-null even when it is empty, because !!
                            // throws on null. Visibility of the cover view is decided further down
                            // from whether the URL is empty.
                            requestImage2(
                                findCachedViewById(ViewIds.coverPhoto) as AppCompatImageView?,
                                mData?.user?.coverImage!!
                            )

                            findCachedViewById(ViewIds.shimmer_view_container1)!!.visibility = View.GONE
                            findCachedViewById(ViewIds.shimmer_view_container2)!!.visibility = View.GONE
                            findCachedViewById(ViewIds.shimmer_view_container3)!!.visibility = View.GONE
                            findCachedViewById(ViewIds.fanCount)!!.visibility = View.VISIBLE
                            findCachedViewById(ViewIds.friendCount)!!.visibility = View.VISIBLE
                            findCachedViewById(ViewIds.momentsCount)!!.visibility = View.VISIBLE
                            findCachedViewById(ViewIds.profilePhoto)!!.visibility = View.VISIBLE

                            (findCachedViewById(ViewIds.userName) as TextView).text = mData?.user?.name

                            (findCachedViewById(ViewIds.fanCount) as TextView?)?.text =
                                AppUtils.formatCount(mData?.user?.fanCount?.toLong()!!)
                            // These counters seed the local totals that the fan and friend-request
                            // handlers later adjust without another request.
                            globalfancount = mData?.user?.fanCount!!.toInt()
                            (findCachedViewById(ViewIds.friendCount) as TextView?)?.text =
                                AppUtils.formatCount(mData?.user?.friendCount?.toLong()!!)
                            globalfriendcount = mData?.user?.friendCount!!.toInt()
                            (findCachedViewById(ViewIds.momentsCount) as TextView?)?.text =
                                AppUtils.formatCount(mData?.user?.momentsCount?.toLong()!!)
                            profileAvatar = mData?.user?.avatarMedium

                            // A non-empty cover URL is remembered in coverImage and shown.
                            // Otherwise the add-cover placeholder appears, and for another user's
                            // profile its text and hint are hidden so only the empty area shows.
                            if (!mData?.user?.coverImage.isNullOrEmpty()) {
                                coverImage = mData?.user?.coverImage
                                findCachedViewById(ViewIds.addCoverLayout)?.visibility = View.GONE
                                findCachedViewById(ViewIds.coverPhoto)?.visibility = View.VISIBLE
                            } else {
                                findCachedViewById(ViewIds.addCoverLayout)?.visibility = View.VISIBLE
                                findCachedViewById(ViewIds.coverPhoto)?.visibility = View.GONE
                                if (UserSession.getUserId(this) != userId) {
                                    findCachedViewById(ViewIds.addCoverText)?.visibility = View.GONE
                                    findCachedViewById(ViewIds.addCoverHint)?.visibility = View.GONE
                                }
                            }

                            // The list of moment images is kept only when present, so a missing
                            // list leaves the previous value in momentImage.
                            if (mData?.user?.momentsImages != null) {
                                momentImage = mData?.user?.momentsImages!!
                            }

                            // friendStatus is matched exactly and case-sensitively. null gives ADD
                            // FRIEND, "FriendRequest" gives RESPOND and shows the request layout,
                            // "Friend" gives FRIENDS, and "myRequest" gives REQUESTED. Any other
                            // value leaves the label and icon unchanged.
                            if (mData?.user?.friendStatus == null) {
                                (findCachedViewById(ViewIds.friendText) as TextView?)?.text = "ADD FRIEND"
                                findCachedViewById(ViewIds.friendIcon)?.setBackgroundResource(
                                    R.drawable.friends
                                )
                            }

                            if (mData?.user?.friendStatus != null) {
                                if (mData?.user?.friendStatus == "FriendRequest") {
                                    findCachedViewById(ViewIds.friendRequestLayout)?.visibility = View.VISIBLE
                                    (findCachedViewById(ViewIds.friendText) as TextView?)?.text = "RESPOND"
                                    findCachedViewById(ViewIds.friendIcon)?.setBackgroundResource(
                                        R.drawable.friends
                                    )
                                }
                            }

                            if (mData?.user?.friendStatus != null) {
                                if (mData?.user?.friendStatus == "Friend") {
                                    (findCachedViewById(ViewIds.friendText) as TextView?)?.text = "FRIENDS"
                                    findCachedViewById(ViewIds.friendIcon)?.setBackgroundResource(
                                        R.drawable.add_friend_selected
                                    )
                                }
                            }

                            if (mData?.user?.friendStatus != null) {
                                if (mData?.user?.friendStatus == "myRequest") {
                                    (findCachedViewById(ViewIds.friendText) as TextView?)?.text = "REQUESTED"
                                    findCachedViewById(ViewIds.friendIcon)?.setBackgroundResource(
                                        R.drawable.friends
                                    )
                                }
                            }

                            // isFan arrives as a string and is compared ignoring case. The label
                            // reads FAN in both states and only the icon changes. A value other
                            // than true or false leaves the icon as it was.
                            if (mData?.user?.isFan != null) {
                                if (mData?.user?.isFan.equals("true", ignoreCase = true)) {
                                    (findCachedViewById(ViewIds.fanText) as TextView?)?.text = "FAN"
                                    findCachedViewById(ViewIds.fanIcon)?.setBackgroundResource(
                                        R.drawable.fan_icon_selected
                                    )
                                }
                                if (mData?.user?.isFan.equals("false", ignoreCase = true)) {
                                    (findCachedViewById(ViewIds.fanText) as TextView?)?.text = "FAN"
                                    findCachedViewById(ViewIds.fanIcon)?.setBackgroundResource(
                                        R.drawable.fan_icon_pages
                                    )
                                }
                            }

                            when {
                                // The image list must be non-null here. Sizes 1 to 5 each show
                                // their matching grid and hide the others. A list longer than 5
                                // matches no branch, so the grid visibility is left as it was.
                                mData?.user?.momentsImages!!.size != 0 -> {
                                    when (mData?.user?.momentsImages!!.size) {
                                        5 -> {
                                            findCachedViewById(ViewIds.momentImagesLayout)!!.visibility = View.VISIBLE
                                            findCachedViewById(ViewIds.fiveImageLayout)!!.visibility = View.VISIBLE
                                            findCachedViewById(ViewIds.fourImageLayout)!!.visibility = View.GONE
                                            findCachedViewById(ViewIds.threeImageLayout)!!.visibility = View.GONE
                                            findCachedViewById(ViewIds.oneImageLayout)!!.visibility = View.GONE
                                            findCachedViewById(ViewIds.twoImageLayout)!!.visibility = View.GONE

                                            // The number of views in each grid equals the list
                                            // size that selected it, so getOrNull(index) always
                                            // finds a URL here. The lazy list is handed to every
                                            // thumbnail's listener so the viewer can reach all
                                            // sibling views.
                                            val imageViews = lazy {
                                                listOf(
                                                    findCachedViewById(ViewIds.fiveImage1) as AppCompatImageView,
                                                    findCachedViewById(ViewIds.fiveImage2) as AppCompatImageView,
                                                    findCachedViewById(ViewIds.fiveImage3) as AppCompatImageView,
                                                    findCachedViewById(ViewIds.fiveImage4) as AppCompatImageView,
                                                    findCachedViewById(ViewIds.fiveImage5) as AppCompatImageView
                                                )
                                            }

                                            // Each thumbnail gets its own index and the shared
                                            // view list, so a tap opens the viewer at that image.
                                            imageViews.value.forEachIndexed { index, imageView ->
                                                requestImage2(
                                                    imageView,
                                                    mData?.user?.momentsImages!!.getOrNull(index)!!
                                                )
                                                imageView.setOnClickListener(
                                                    ProfileThumbClickListener(
                                                        index,
                                                        imageView,
                                                        this@NewProfileActivityKotlin,
                                                        imageViews,
                                                        null
                                                    )
                                                )
                                            }
                                        }

                                        4 -> {
                                            findCachedViewById(ViewIds.momentImagesLayout)!!.visibility = View.VISIBLE
                                            findCachedViewById(ViewIds.fourImageLayout)!!.visibility = View.VISIBLE
                                            findCachedViewById(ViewIds.threeImageLayout)!!.visibility = View.GONE
                                            findCachedViewById(ViewIds.oneImageLayout)!!.visibility = View.GONE
                                            findCachedViewById(ViewIds.twoImageLayout)!!.visibility = View.GONE
                                            findCachedViewById(ViewIds.fiveImageLayout)!!.visibility = View.GONE

                                            val imageViews = lazy {
                                                listOf(
                                                    findCachedViewById(ViewIds.fourImage1) as AppCompatImageView,
                                                    findCachedViewById(ViewIds.fourImage2) as AppCompatImageView,
                                                    findCachedViewById(ViewIds.fourImage3) as AppCompatImageView,
                                                    findCachedViewById(ViewIds.fourImage4) as AppCompatImageView
                                                )
                                            }

                                            imageViews.value.forEachIndexed { index, imageView ->
                                                requestImage2(
                                                    imageView,
                                                    mData?.user?.momentsImages!!.getOrNull(index)!!
                                                )
                                                imageView.setOnClickListener(
                                                    PhotoGridClickListener(
                                                        index,
                                                        imageView,
                                                        this@NewProfileActivityKotlin,
                                                        imageViews,
                                                        null
                                                    )
                                                )
                                            }
                                        }

                                        3 -> {
                                            findCachedViewById(ViewIds.momentImagesLayout)!!.visibility = View.VISIBLE
                                            findCachedViewById(ViewIds.threeImageLayout)!!.visibility = View.VISIBLE
                                            findCachedViewById(ViewIds.oneImageLayout)!!.visibility = View.GONE
                                            findCachedViewById(ViewIds.twoImageLayout)!!.visibility = View.GONE
                                            findCachedViewById(ViewIds.fourImageLayout)!!.visibility = View.GONE
                                            findCachedViewById(ViewIds.fiveImageLayout)!!.visibility = View.GONE

                                            val imageViews = lazy {
                                                listOf(
                                                    findCachedViewById(ViewIds.threeImage1) as AppCompatImageView,
                                                    findCachedViewById(ViewIds.threeImage2) as AppCompatImageView,
                                                    findCachedViewById(ViewIds.threeImage3) as AppCompatImageView
                                                )
                                            }

                                            imageViews.value.forEachIndexed { index, imageView ->
                                                requestImage2(
                                                    imageView,
                                                    mData?.user?.momentsImages!!.getOrNull(index)!!
                                                )
                                                imageView.setOnClickListener(
                                                    PhotoListClickListener(
                                                        index,
                                                        imageView,
                                                        this@NewProfileActivityKotlin,
                                                        imageViews,
                                                        null
                                                    )
                                                )
                                            }
                                        }

                                        2 -> {
                                            findCachedViewById(ViewIds.momentImagesLayout)!!.visibility = View.VISIBLE
                                            findCachedViewById(ViewIds.twoImageLayout)!!.visibility = View.VISIBLE
                                            findCachedViewById(ViewIds.oneImageLayout)!!.visibility = View.GONE
                                            findCachedViewById(ViewIds.threeImageLayout)!!.visibility = View.GONE
                                            findCachedViewById(ViewIds.fourImageLayout)!!.visibility = View.GONE
                                            findCachedViewById(ViewIds.fiveImageLayout)!!.visibility = View.GONE

                                            val imageViews = lazy {
                                                listOf(
                                                    findCachedViewById(ViewIds.twoImage1) as AppCompatImageView,
                                                    findCachedViewById(ViewIds.twoImage2) as AppCompatImageView
                                                )
                                            }

                                            imageViews.value.forEachIndexed { index, imageView ->
                                                requestImage2(
                                                    imageView,
                                                    mData?.user?.momentsImages!!.getOrNull(index)!!
                                                )
                                                imageView.setOnClickListener(
                                                    ImageViewClickListener(
                                                        index,
                                                        imageView,
                                                        this@NewProfileActivityKotlin,
                                                        imageViews,
                                                        null
                                                    )
                                                )
                                            }
                                        }

                                        1 -> {
                                            findCachedViewById(ViewIds.momentImagesLayout)!!.visibility = View.VISIBLE
                                            findCachedViewById(ViewIds.oneImageLayout)!!.visibility = View.VISIBLE
                                            findCachedViewById(ViewIds.twoImageLayout)!!.visibility = View.GONE
                                            findCachedViewById(ViewIds.threeImageLayout)!!.visibility = View.GONE
                                            findCachedViewById(ViewIds.fourImageLayout)!!.visibility = View.GONE
                                            findCachedViewById(ViewIds.fiveImageLayout)!!.visibility = View.GONE

                                            val imageViews = lazy {
                                                listOf(findCachedViewById(ViewIds.oneImage1) as AppCompatImageView)
                                            }

                                            imageViews.value.forEachIndexed { index, imageView ->
                                                requestImage2(
                                                    imageView,
                                                    mData?.user?.momentsImages!!.getOrNull(index)!!
                                                )
                                                imageView.setOnClickListener(
                                                    SingleMomentClickListener(
                                                        index,
                                                        imageView,
                                                        this@NewProfileActivityKotlin,
                                                        imageViews,
                                                        null
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }

                                else -> {
                                    // Hide all image containers when no images are available
                                    findCachedViewById(ViewIds.momentImagesLayout)?.visibility = View.GONE
                                    findCachedViewById(ViewIds.fiveImageLayout)!!.visibility = View.GONE
                                    findCachedViewById(ViewIds.fourImageLayout)!!.visibility = View.GONE
                                    findCachedViewById(ViewIds.threeImageLayout)!!.visibility = View.GONE
                                    findCachedViewById(ViewIds.oneImageLayout)!!.visibility = View.GONE
                                    findCachedViewById(ViewIds.twoImageLayout)!!.visibility = View.GONE
                                }
                            }

                            // isLoading must be set before any feed response arrives, because !!
                            // throws on null. When it is true, the footer from the previous page
                            // is removed before the new posts are appended.
                            if (isLoading!!) {
                                feedItemAdapternew?.removeLoadingFooter()
                            }

                            // Posts are appended to the adapter, never replaced. A later page with
                            // no posts leaves the existing list on screen, because the empty state
                            // is shown only when no page load is in progress.
                            if (mData?.posts != null && mData?.posts?.size != 0) {
                                findCachedViewById(ViewIds.postsContainer)?.visibility = View.VISIBLE
                                findCachedViewById(ViewIds.emptyPostsLayout)?.visibility = View.GONE
                                feedItemAdapternew?.addPosts(mData?.posts!!)
                            } else if (!isLoading!!) {
                                findCachedViewById(ViewIds.postsContainer)?.visibility = View.GONE
                                findCachedViewById(ViewIds.emptyPostsLayout)?.visibility = View.VISIBLE
                                // For the signed-in user's own profile, the message is a single
                                // plain line in the faded grey.
                                if (UserSession.getUserId(this) == userId) {
                                    val txt =
                                        findCachedViewById(ViewIds.emptyPostsText) as TextView?
                                    txt?.setText("You have't posted anything yet !!")
                                    txt?.setTextColor(
                                        ContextCompat.getColor(
                                            this,
                                            R.color.dark_Gray_opacity_50
                                        )
                                    )
                                } else {
                                    // For another user, the text is "No post from " in the faded
                                    // grey (span 0 to 13) followed by the user's name in dark
                                    // grey. For example, a user named Sam gives "No post from Sam"
                                    // with the last three characters darker.
                                    val spannableStringBuilder = SpannableStringBuilder()
                                    val txt = SpannableString("No post from ")
                                    txt.setSpan(
                                        ForegroundColorSpan(
                                            ContextCompat.getColor(
                                                this,
                                                R.color.dark_Gray_opacity_50
                                            )
                                        ),
                                        0,
                                        "No post from ".length,
                                        0
                                    )

                                    spannableStringBuilder.append(txt)
                                    val spannableString = SpannableString(
                                        mData?.user?.name
                                    )
                                    val foregroundColorSpan = ForegroundColorSpan(
                                        ContextCompat.getColor(
                                            this,
                                            R.color.dark_Gray
                                        )
                                    )
                                    spannableString.setSpan(
                                        foregroundColorSpan,
                                        0,
                                        mData?.user?.name!!.length,
                                        0
                                    )
                                    spannableStringBuilder.append(spannableString)
                                    (findCachedViewById(ViewIds.emptyPostsText) as TextView?)?.setText(
                                        spannableStringBuilder,
                                        TextView.BufferType.SPANNABLE
                                    )
                                }
                            }

                            // hasMore must be present, because !! throws on null. When it is true,
                            // a loading footer is added and both flags are set so the next page
                            // can be requested. Nothing here resets them when hasMore is false.
                            if (mData?.pagination?.hasMore!!) {
                                feedItemAdapternew?.addLoadingFooter()
                                isLoading = true
                                shouldLoadNextPage = true
                            }
                            // refresh must be non-null here. It is cleared after the spinner
                            // stops, so only a swipe that sets it again shows the spinner next
                            // time.
                            if (refresh!!) {
                                if (findCachedViewById(ViewIds.swipeRefreshLayout) != null) {
                                    (findCachedViewById(ViewIds.swipeRefreshLayout) as SwipeRefreshLayout).isRefreshing = false
                                }
                                refresh = false
                            }
                        }
                    }

                    // This check is separate from the status 1 block. A status 0 response still
                    // fills the header (name, counts, cover, friend and fan state) from
                    // mData.user, as well as showing the server message.
                    if (mData!!.status == 0) {
                        showNormalToast(mData?.message)
                        (findCachedViewById(ViewIds.shimmer_view_container) as ShimmerFrameLayout?)?.stopShimmerAnimation()
                        findCachedViewById(ViewIds.shimmer_view_container)?.visibility = View.GONE
                        findCachedViewById(ViewIds.swipeRefreshLayout)?.visibility = View.VISIBLE

                        findCachedViewById(ViewIds.shimmer_view_container1)!!.visibility = View.GONE
                        findCachedViewById(ViewIds.shimmer_view_container2)!!.visibility = View.GONE
                        findCachedViewById(ViewIds.shimmer_view_container3)!!.visibility = View.GONE
                        findCachedViewById(ViewIds.fanCount)!!.visibility = View.VISIBLE
                        findCachedViewById(ViewIds.friendCount)!!.visibility = View.VISIBLE
                        findCachedViewById(ViewIds.momentsCount)!!.visibility = View.VISIBLE
                        findCachedViewById(ViewIds.profilePhoto)!!.visibility = View.VISIBLE

                        if (refresh!!) {
                            if (findCachedViewById(ViewIds.swipeRefreshLayout) != null) {
                                (findCachedViewById(ViewIds.swipeRefreshLayout) as SwipeRefreshLayout).isRefreshing = false
                            }
                            refresh = false
                        }

                        if (!mData?.user?.coverImage.isNullOrEmpty()) {
                            coverImage = mData?.user?.coverImage
                            findCachedViewById(ViewIds.addCoverLayout)?.visibility = View.GONE
                            findCachedViewById(ViewIds.coverPhoto)?.visibility = View.VISIBLE
                        } else {
                            findCachedViewById(ViewIds.addCoverLayout)?.visibility = View.VISIBLE
                            findCachedViewById(ViewIds.coverPhoto)?.visibility = View.GONE
                            if (UserSession.getUserId(this) != userId) {
                                findCachedViewById(ViewIds.addCoverText)?.visibility = View.GONE
                                findCachedViewById(ViewIds.addCoverHint)?.visibility = View.GONE
                            }
                        }

                        if (mData?.user?.momentsImages != null) {
                            momentImage = mData?.user?.momentsImages!!
                        }

                        if (mData?.user?.friendStatus == null) {
                            (findCachedViewById(ViewIds.friendText) as TextView?)?.text = "ADD FRIEND"
                            findCachedViewById(ViewIds.friendIcon)?.setBackgroundResource(
                                R.drawable.friends
                            )
                        }

                        if (mData?.user?.friendStatus != null) {
                            if (mData?.user?.friendStatus == "FriendRequest") {
                                findCachedViewById(ViewIds.friendRequestLayout)?.visibility = View.VISIBLE
                                (findCachedViewById(ViewIds.friendText) as TextView?)?.text = "RESPOND"
                                findCachedViewById(ViewIds.friendIcon)?.setBackgroundResource(
                                    R.drawable.friends
                                )
                            }
                        }

                        if (mData?.user?.friendStatus != null) {
                            if (mData?.user?.friendStatus == "Friend") {
                                (findCachedViewById(ViewIds.friendText) as TextView?)?.text = "FRIENDS"
                                findCachedViewById(ViewIds.friendIcon)?.setBackgroundResource(
                                    R.drawable.add_friend_selected
                                )
                            }
                        }

                        if (mData?.user?.friendStatus != null) {
                            if (mData?.user?.friendStatus == "myRequest") {
                                (findCachedViewById(ViewIds.friendText) as TextView?)?.text = "REQUESTED"
                                findCachedViewById(ViewIds.friendIcon)?.setBackgroundResource(
                                    R.drawable.friends
                                )
                            }
                        }

                        if (mData?.user?.isFan != null) {
                            if (mData?.user?.isFan.equals("true", ignoreCase = true)) {
                                (findCachedViewById(ViewIds.fanText) as TextView?)?.text = "FAN"
                                findCachedViewById(ViewIds.fanIcon)?.setBackgroundResource(
                                    R.drawable.fan_icon_selected
                                )
                            }
                            if (mData?.user?.isFan.equals("false", ignoreCase = true)) {
                                (findCachedViewById(ViewIds.fanText) as TextView?)?.text = "FAN"
                                findCachedViewById(ViewIds.fanIcon)?.setBackgroundResource(
                                    R.drawable.fan_icon_pages
                                )
                            }
                        }

                        findCachedViewById(ViewIds.fanLayout)?.visibility = View.VISIBLE
                        findCachedViewById(ViewIds.shimmer_view_container1)!!.visibility = View.GONE
                        findCachedViewById(ViewIds.shimmer_view_container2)!!.visibility = View.GONE
                        findCachedViewById(ViewIds.shimmer_view_container3)!!.visibility = View.GONE

                        if (UserSession.getUserId(this) != userId) {
                            requestImage2(
                                findCachedViewById(ViewIds.profilePhoto) as CircleImageView?,
                                mData?.user?.avatarMedium!!
                            )
                            (findCachedViewById(ViewIds.userNameTitle) as TextView).text = mData?.user?.name
                        }

                        requestImage2(
                            findCachedViewById(ViewIds.coverPhoto) as AppCompatImageView?,
                            mData?.user?.coverImage!!
                        )

                        (findCachedViewById(ViewIds.userNameTitle) as TextView).text = mData?.user?.name

                        (findCachedViewById(ViewIds.userName) as TextView).text = mData?.user?.name

                        (findCachedViewById(ViewIds.fanCount) as TextView?)?.text =
                            AppUtils.formatCount(mData?.user?.fanCount?.toLong()!!)
                        (findCachedViewById(ViewIds.friendCount) as TextView).text =
                            AppUtils.formatCount(mData?.user?.friendCount?.toLong()!!)
                        (findCachedViewById(ViewIds.momentsCount) as TextView?)?.text =
                            AppUtils.formatCount(mData?.user?.momentsCount?.toLong()!!)
                        profileAvatar = mData?.user?.avatarMedium
                    }
                } else {
                    // A response that is not a FeedResponse only stops the refresh spinner. The
                    // shimmer placeholders and the rest of the screen are left as they were.
                    if (refresh!!) {
                        if (findCachedViewById(ViewIds.swipeRefreshLayout) != null) {
                            (findCachedViewById(ViewIds.swipeRefreshLayout) as SwipeRefreshLayout).isRefreshing = false
                        }
                        refresh = false
                    }
                }
            }

            "user_fan" -> {
                val response = response as? MatchPromo
                if (response != null) {
                    if (response.status == 1) {
                        showSuccessToast(response.message)
                        if (response.message != null) {
                            // The result of the fan toggle is told apart only by exact,
                            // case-sensitive text in the server message. If the wording differs,
                            // the toast still shows but the label, icon and count stay unchanged.
                            if (response.message.contains(
                                    "Became fan of user successfully",
                                    ignoreCase = false
                                )
                            ) {
                                (findCachedViewById(ViewIds.fanText) as TextView?)?.text = "FAN"
                                if (mData != null && mData?.user != null) {
                                    if (mData?.user?.fanCount != null) {
                                        // The count is adjusted locally instead of being fetched
                                        // again. It starts from the value seeded from the feed
                                        // response, so 41 fans becomes 42 after a successful fan.
                                        globalfancount++
                                        (findCachedViewById(ViewIds.fanCount) as TextView?)?.text =
                                            AppUtils.formatCount(
                                                globalfancount.toLong()
                                            )
                                    }
                                }
                                findCachedViewById(ViewIds.fanIcon)?.setBackgroundResource(
                                    R.drawable.fan_icon_selected
                                )
                            }
                            if (response.message.contains("Unfanned user.", ignoreCase = false)) {
                                (findCachedViewById(ViewIds.fanText) as TextView?)?.text = "FAN"
                                if (mData?.user != null) {
                                    if (mData?.user?.fanCount != null) {
                                        // This is the local mirror of the increment above: 42
                                        // becomes 41 after an unfan. Nothing here stops the count
                                        // from going below zero.
                                        globalfancount--
                                        (findCachedViewById(ViewIds.fanCount) as TextView?)?.text =
                                            AppUtils.formatCount(
                                                globalfancount.toLong()
                                            )
                                    }
                                }
                                findCachedViewById(ViewIds.fanIcon)?.setBackgroundResource(
                                    R.drawable.fan_icon_pages
                                )
                            }
                        }
                    }
                    if (response.status == 0) {
                        showNormalToast(response.message)
                    }
                }
            }

            "unfriend_tag" -> {
                val response = response as? MatchPromo
                if (response != null) {
                    if (response.status == 1) {
                        findCachedViewById(ViewIds.friendIcon)?.setBackgroundResource(
                            R.drawable.friends
                        )
                        (findCachedViewById(ViewIds.friendText) as TextView?)?.text = "ADD FRIEND"
                        showSuccessToast(response.message)
                        findCachedViewById(ViewIds.friendRequestLayout)?.visibility = View.GONE
                    }
                    if (response.status == 0) {
                        showNormalToast(response.message)
                    }
                    // The dialog is cancelled for every status, but only when the response parsed
                    // as MatchPromo.
                    cancelProgressDialog()
                }
            }

            "accept_friend_request_tag" -> {
                val response = response as? MatchPromo
                if (response != null) {
                    if (response.status != null) {
                        if (response.status == 1) {
                            showSuccessToast(response.message)
                            // The friend count grows locally from the value seeded by the feed
                            // response. For example, 12 friends becomes 13 once a request is
                            // accepted.
                            globalfriendcount++
                            (findCachedViewById(ViewIds.friendCount) as TextView).text =
                                AppUtils.formatCount(
                                    globalfriendcount.toLong()
                                )
                            (findCachedViewById(ViewIds.friendText) as TextView?)?.text = "FRIENDS"
                            findCachedViewById(ViewIds.friendIcon)?.setBackgroundResource(
                                R.drawable.add_friend_selected
                            )
                            findCachedViewById(ViewIds.friendRequestLayout)?.visibility = View.GONE
                        }
                    }
                    if (response.status != null) {
                        if (response.status == 0) {
                            showNormalToast(response.message)
                        }
                    }
                    cancelProgressDialog()
                }
            }

            "sent_friend_request" -> {
                val response = response as? MatchPromo
                if (response != null) {
                    if (response.status != null) {
                        if (response.status == 1) {
                            showSuccessToast(response.message)
                            (findCachedViewById(ViewIds.friendText) as TextView?)?.text = "REQUESTED"
                            findCachedViewById(ViewIds.friendIcon)?.setBackgroundResource(
                                R.drawable.friends
                            )
                        }
                    }
                    if (response.status != null) {
                        if (response.status == 0) {
                            showNormalToast(response.message)
                        }
                    }
                    cancelProgressDialog()
                }
            }

            "reject_friend_request_tag" -> {
                val response = response as? MatchPromo
                if (response != null) {
                    // Any status other than 1, including null, is treated as a failure and shows
                    // the server message.
                    if (response.status != null && response.status == 1) {
                        showSuccessToast(response.message)
                        findCachedViewById(ViewIds.friendIcon)?.setBackgroundResource(
                            R.drawable.friends
                        )
                        (findCachedViewById(ViewIds.friendText) as TextView?)?.text = "ADD FRIEND"
                        findCachedViewById(ViewIds.friendRequestLayout)?.visibility = View.GONE
                    } else {
                        showNormalToast(response.message)
                    }
                    cancelProgressDialog()
                }
            }

            "cover_photo_upload" -> {
                val response = response as? MatchPromo
                if (response != null) {
                    if (response.status != null) {
                        if (response.status == 1) {
                            showSuccessToast(response.message)
                            requestImage2(
                                findCachedViewById(ViewIds.coverPhoto) as AppCompatImageView?,
                                response.cover_image
                            )
                            // The one-item lists let the full-screen viewer open on index 0 with
                            // the newly uploaded cover.
                            val coverImageList = listOf(response.cover_image)
                            val list = lazy {
                                listOf(findCachedViewById(ViewIds.coverPhoto) as AppCompatImageView)
                            }
                            list.value.forEachIndexed { index, view ->
                                requestImage2(
                                    view,
                                    response.cover_image
                                )
                                view.setOnClickListener(
                                    ProfilePhotoClickListener(
                                        index,
                                        view,
                                        this@NewProfileActivityKotlin,
                                        response,
                                        coverImageList,
                                        list,
                                        null
                                    )
                                )
                            }
                        }
                    }
                    if (response.status != null) {
                        if (response.status == 0) {
                            showNormalToast(response.message)
                        }
                    }
                }
                // The progress dialog is dismissed even when the response is missing or of another
                // type, so a failed upload never leaves it showing.
                dismissProgressDialog()
            }

            "profile_photo_upload" -> {
                val response = response as? MatchPromo
                if (response != null) {
                    if (response.status != null) {
                        if (response.status == 1) {
                            if (response.image != null) {
                                // The new avatar is stored both in the field and in the session,
                                // so later reads of the session avatar return the uploaded image.
                                profileAvatar = response.image
                                requestImage2(
                                    findCachedViewById(ViewIds.profilePhoto) as CircleImageView?,
                                    response.image
                                )
                                UserSession.setProfileAvatar(this@NewProfileActivityKotlin, response.image)

                                showSuccessToast(response.message)
                                // These are single-item lists so tapping the avatar opens the
                                // viewer on the image just uploaded.
                                val imageList = listOf(
                                    response.image
                                )
                                val views = lazy {
                                    listOf(findCachedViewById(ViewIds.profilePhoto) as CircleImageView)
                                }
                                views.value.forEachIndexed { index, view ->
                                    requestImage2(
                                        view,
                                        response.image
                                    )
                                    view.setOnClickListener(
                                        CircleImageViewClickListener(
                                            index,
                                            view,
                                            this@NewProfileActivityKotlin,
                                            response,
                                            imageList,
                                            views,
                                            null
                                        )
                                    )
                                }
                            }
                        }
                    }

                    if (response.status != null) {
                        if (response.status == 0) {
                            showNormalToast(response.message)
                        }
                    }
                }
                // Dismissal here matches the cover upload and runs whatever the response was.
                dismissProgressDialog()
            }

            "all_friends_tag" -> {
                val response = response as? FriendsResponse
                if (response != null) {
                    // In this response the status is a string, so it is compared with "1" rather
                    // than the integer used by the other tags.
                    if (response.status != null && response.status.equals("1", ignoreCase = true)) {
                        findCachedViewById(ViewIds.shimmer_view_container5)!!.visibility = View.GONE
                        findCachedViewById(ViewIds.friends)!!.visibility = View.VISIBLE
                        val friendList = response.friends
                        // At most six friends are shown. More than 6 adds only the first six at
                        // 300 dp, 4 to 6 adds all at 300 dp, and 0 to 3 adds all at 150 dp. For
                        // example, 10 friends shows 6 in a 300 dp list.
                        if (friendList.size > 6) {
                            val lp = findCachedViewById(ViewIds.friends)!!.layoutParams
                            lp!!.height = dpToPixels(300f, context)
                            findCachedViewById(ViewIds.friends)!!.layoutParams = lp
                            for (i in 0..5) adapter?.addFriend(friendList[i])
                        } else if (friendList.size > 3 && friendList.size <= 6) {
                            val lp = findCachedViewById(ViewIds.friends)!!.layoutParams
                            lp!!.height = dpToPixels(300f, context)
                            findCachedViewById(ViewIds.friends)!!.layoutParams = lp
                            for (i in 0 until friendList.size) adapter?.addFriend(friendList[i])
                        } else {
                            val lp = findCachedViewById(ViewIds.friends)!!.layoutParams
                            lp!!.height = dpToPixels(150f, context)
                            findCachedViewById(ViewIds.friends)!!.layoutParams = lp
                            for (i in 0 until friendList.size) adapter?.addFriend(friendList[i])
                        }
                    }
                }
            }

            "get_branch_data" -> if (bitmap != null) {
                val urlResponse = response as? UrlResponse
                if (urlResponse != null) {
                    AppUtils.shareToWhatsApp(
                        this@NewProfileActivityKotlin,
                        AppUtils.insertBitmapIntoMediaStore(this@NewProfileActivityKotlin, bitmap!!),
                        urlResponse.url
                    )
                } else {
                    showNormalToast("Something went wrong!")
                }
            } else {
                Toast.makeText(this, "Content not found!", Toast.LENGTH_SHORT).show()
            }

            "get_branch_data_other" -> if (bitmapVideo != null) {
                val urlResponse = response as? UrlResponse
                if (urlResponse != null) {
                    shareDeepLink(
                        AppUtils.insertBitmapIntoMediaStore(this@NewProfileActivityKotlin, bitmapVideo!!),
                        urlResponse.url
                    )
                } else {
                    showNormalToast("Something went wrong!")
                }
            } else {
                Toast.makeText(this, "Content not found!", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
