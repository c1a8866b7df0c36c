/*
 * Shows a post's images as a full-screen, timed slideshow, with a header for the author, sharing
 * and mentions. Its content arrives as sticky EventBus events: ImageListEvent builds the URL list,
 * inflates the layout, replays a pending StoryPostEvent to fill the header and loads the first
 * image. StoriesProgressView drives the timing and calls back into showNextImage,
 * showPreviousImage, resumeStory and onStoriesComplete, which share counter as the index into
 * imageList. Pressing reverse or skip pauses the progress and releasing resumes it, while the
 * release time decides whether the tap also navigates. Subscribers are registered in onStart and
 * unregistered in onStop.
 */
package com.drasato.mlc.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView

import com.github.chrisbanes.photoview.PhotoView
import com.drasato.mlc.Listener.ImageLoadListener
import com.drasato.mlc.R
import com.drasato.mlc.api.CompletionListener
import com.drasato.mlc.api.ListenerTag
import com.drasato.mlc.feed3.FeedResponse
import com.drasato.mlc.events.CloseDialogEvent
import com.drasato.mlc.events.ImageListEvent
import com.drasato.mlc.events.StoryPostEvent
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.stories.StoriesProgressView
import com.drasato.mlc.utils.AppUtils

import de.hdodenhof.circleimageview.CircleImageView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the progress view's StoriesListener, the touch and click handler for the navigation
 * areas, the image loader's ImageLoadListener and a CompletionListener passed to the AppUtils link
 * helpers.
 */
class StoriesActivity : BaseActivity(), StoriesProgressView.StoriesListener, View.OnTouchListener,
    View.OnClickListener, ImageLoadListener, CompletionListener {


    /**
     * Index in imageList of the image on screen; it starts at 0, rises in showNextImage, falls in
     * showPreviousImage and is the segment that resumeStory restarts from.
     */
    private var counter = 0
    /**
     * Millisecond timestamp of the last press or completion pause, read on ACTION_UP to measure
     * how long the press lasted.
     */
    private var pressTime = 0L
    /**
     * Press length in milliseconds above which a release is treated as a hold rather than a tap.
     */
    private var limit = 500L

    /**
     * Stays null until a non-empty ImageListEvent arrives, then holds each image's largeImage URL
     * in event order.
     */
    private var imageList: MutableList<String>? = null

    private var imagelistener: ListenerTag? = null

    private var mScaleGestureDetector: ScaleGestureDetector? = null
    /**
     * Only a toast is shown; the progress view is not paused or advanced, so the timer keeps
     * running over the failed image.
     */
    override fun onImageLoadFailed() {
        showShortToast("Failed to load image")
    }

    /**
     * Called by the progress view once the last segment has run out, which closes the slideshow.
     */
    override fun onStoriesComplete() {
        finish()
    }

    /**
     * Restarts the progress animation at the current counter segment.
     */
    override fun resumeStory() {
        findViewById<StoriesProgressView>(R.id.storiesProgress).startStories(counter)
    }

    /**
     * Pauses the timer and stamps pressTime, so an ACTION_UP that follows measures the hold from
     * this moment.
     */
    override fun onCompleted() {
        pressTime = System.currentTimeMillis()
        findViewById<StoriesProgressView>(R.id.storiesProgress).pause()
    }

    /**
     * Dispatches on the clicked view's id; storyLayout is registered for clicks too but falls into
     * the empty else branch.
     */
    override fun onClick(v: View?) {
        val resourceId: Int? = v?.id
        // A null view gives a null id, which matches neither branch and does nothing.
        when (resourceId) {
            R.id.reverse -> {
                findViewById<StoriesProgressView>(R.id.storiesProgress).reverse()
                return

            }
            R.id.skip -> {
                findViewById<StoriesProgressView>(R.id.storiesProgress).skip()
                return

            }
            else -> {}
        }
    }

    /**
     * Only the fullscreen flag is set here; the content view is inflated later by the
     * ImageListEvent handler, so findViewById returns null until then.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window!!.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)


    }

    /**
     * Number of progress segments, equal to the size of the last non-empty image list received.
     */
    private var PROGRESS_COUNT = 0
    override fun onDestroy() {
        // Safe call because the layout is never inflated if no usable ImageListEvent arrived, and
        // findViewById then returns null.
        findViewById<StoriesProgressView>(R.id.storiesProgress)?.destroy()
        super.onDestroy()
    }

    /**
     * Being sticky, this runs on the main thread as soon as onStart registers, if an
     * ImageListEvent was posted before the activity started.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(obj: ImageListEvent) {
        // A null or empty list builds nothing; the method still falls through to clear the sticky
        // event.
        if (obj.images != null) {
            if (obj.images.size > 0) {
                PROGRESS_COUNT = obj.images.size
                imageList = ArrayList()

                // Each entry is cast to MediaImage, so the list is expected to contain only image
                // media; with 3 entries imageList ends up with 3 URLs at indices 0 to 2.
                for (i in 0 until obj.images.size)
                    imageList?.add((obj.images.get(i) as FeedResponse.Post.Media.MediaImage).largeImage)

                // The layout is inflated only once images are known, so every view lookup below
                // depends on this call running first.
                setContentView(R.layout.activity_stories)
                // The StoryPostEvent handler returns early while the username view is missing,
                // leaving its sticky event in place; replaying it here fills the header now that
                // the views exist.
                EventBus.getDefault().getStickyEvent(StoryPostEvent::class.java)?.let { onMessageEvent(it) }

                // One segment per image; at 3000 ms each, 4 images give a 12-second run before
                // onStoriesComplete.
                findViewById<StoriesProgressView>(R.id.storiesProgress).setStoriesCount(PROGRESS_COUNT)
                findViewById<StoriesProgressView>(R.id.storiesProgress).setStoryDuration(3000L)
                findViewById<StoriesProgressView>(R.id.storiesProgress).setStoriesListener(this)
                // reverse and skip get both a click listener to navigate and a touch listener to
                // pause and resume around the press.
                findViewById<View>(R.id.reverse).setOnClickListener(this)
                findViewById<View>(R.id.skip).setOnClickListener(this)
                findViewById<RelativeLayout>(R.id.storyLayout).setOnClickListener(this)

                findViewById<View>(R.id.reverse).setOnTouchListener(this)
                findViewById<View>(R.id.skip).setOnTouchListener(this)

                // Loads the image at counter (0 on first entry) into the PhotoView, with the
                // ProgressBar shown during loading and this activity receiving the failure
                // callback.
                ImageLoaderUtils.loadImageWithListener(
                    this,
                    findViewById<PhotoView>(R.id.storyImage),
                    imageList!!.get(counter),
                    findViewById<ProgressBar>(R.id.imageProgress),
                    this
                )

            }


        }
        // Removing the sticky event stops EventBus from delivering it again on the next onStart
        // registration, which would otherwise rebuild the layout.
        val stickyEvent: ImageListEvent? =
            EventBus.getDefault().getStickyEvent(ImageListEvent::class.java)
        if (stickyEvent != null) { // Better check that an event was actually posted before
            EventBus.getDefault().removeStickyEvent(stickyEvent)
        }
    }

    override fun onResume() {
        super.onResume()

        System.currentTimeMillis()
        // The progress view exists only after the ImageListEvent handler inflated the layout, so
        // resume is skipped before that.
        if (findViewById<StoriesProgressView>(R.id.storiesProgress) != null) {
            findViewById<StoriesProgressView>(R.id.storiesProgress).resume()

        }
    }

    override fun onStart() {
        super.onStart()
        // Registration makes EventBus deliver stored sticky events to the matching @Subscribe
        // methods at once, which is how this activity receives its content.
        EventBus.getDefault().register(context)
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the registration in onStart so no events are delivered while the activity is
        // stopped.
        EventBus.getDefault().unregister(context)
    }


    /**
     * The return value decides whether the click that follows still fires: true consumes the
     * gesture, false lets onClick run.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // mScaleGestureDetector is never assigned in this class, so this forwarding runs only if
        // it is set elsewhere.
        if (mScaleGestureDetector != null) {
            mScaleGestureDetector!!.onTouchEvent(event!!)
        }
        // Any action other than down or up, such as a move or cancel, is passed on with false.
        when (event?.action) {
            // Returning false keeps the gesture going to the view, so the matching release can
            // still produce a click.
            MotionEvent.ACTION_DOWN -> {
                pressTime = System.currentTimeMillis()
                findViewById<StoriesProgressView>(R.id.storiesProgress).pause()
                return false
            }
            // Example: press at 1000 ms and release at 1700 ms gives 700 > 500, so true is
            // returned and no skip happens; a release at 1300 ms gives 300, false is returned and
            // skip runs.
            MotionEvent.ACTION_UP -> {
                val now = System.currentTimeMillis()
                findViewById<StoriesProgressView>(R.id.storiesProgress).resume()
                // a press held longer than the limit is consumed instead of acting as a tap
                return limit < now - pressTime
            }
        }
        return false
    }

    /**
     * Called by the progress view when a segment ends or is skipped; counter is increased before
     * indexing, so from 0 it loads index 1.
     */
    override fun showNextImage() {
        ImageLoaderUtils.loadImageWithListener(
            this,
            findViewById<PhotoView>(R.id.storyImage),
            if (imageList != null) imageList?.get(++counter) else null,
            findViewById<ProgressBar>(R.id.imageProgress),
            this
        )
    }

    /**
     * At the first image counter - 1 is -1, so nothing loads and counter stays at 0.
     */
    override fun showPreviousImage() {
        if (counter - 1 < 0) return
        ImageLoaderUtils.loadImageWithListener(
            this,
            findViewById<PhotoView>(R.id.storyImage),
            if (imageList != null) imageList?.get(--counter) else null,
            findViewById<ProgressBar>(R.id.imageProgress),
            this
        )
    }

    /**
     * When isClosed is true the paused slideshow is resumed; in every case the sticky event is
     * then cleared so it is not replayed on the next registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(item: CloseDialogEvent) {
        if (item.isClosed) {
            System.currentTimeMillis()
            findViewById<StoriesProgressView>(R.id.storiesProgress)?.resume()

        }
        val stickyEvent: CloseDialogEvent? = EventBus.getDefault().getStickyEvent(CloseDialogEvent::class.java)
        if (stickyEvent != null) { // Better check that an event was actually posted before
            EventBus.getDefault().removeStickyEvent(stickyEvent)
        }

    }

    /**
     * Fills the header: avatar, name label, relative post time and the shared-post line, all
     * chosen from userDetail's isShared, isPagePost, sharedCount, sharedWith and mentions.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(item: StoryPostEvent) {
        // Returning here before the layout exists also skips the sticky removal at the end, which
        // is what lets the ImageListEvent handler replay this event later.
        if (findViewById<View>(R.id.username) == null) return
        // Without userDetail the header keeps its layout defaults, but the sticky event is still
        // cleared below.
        if (item.userDetail != null) {

            // This avatar is provisional; the isPagePost block near the end may load a different
            // one into the same view.
            ImageLoaderUtils.loadCircleImageView(
                context, findViewById<CircleImageView>(R.id.profileImage),
                item.userDetail.user.avatar
            )
            findViewById<AppCompatTextView>(R.id.username).text = item.userDetail.user.name
            // trim with it <= ' ' strips spaces and control characters from both ends of createdAt
            // before the relative time is formatted.
            AppUtils.getRelativeTimeSpanString(
                findViewById<AppCompatTextView>(R.id.postTime),
                item.userDetail.createdAt.trim { it <= ' ' }, context
            )
            // isShared is compared as the string "true", so any other value counts as not shared.
            if (item.userDetail.isShared == "true") {
                // Equal sharer and shared-user names select the wording that does not name a
                // separate original author.
                if (item.userDetail.sharedBy.name == item.userDetail.sharedUser.name
                ) {
                    findViewById<AppCompatTextView>(R.id.sharedText).visibility = View.VISIBLE

                    if (item.userDetail.sharedWith != null) {
                        // sharedCount 0 gives the plain "shared post with" line, a positive count
                        // adds "and N other"; a negative count leaves the text unchanged.
                        if (item.userDetail.sharedCount == 0) {
                            AppUtils.linkifySharedPostText(
                                findViewById<AppCompatTextView>(R.id.sharedText),
                                "shared post with " + item.userDetail.sharedWith.name, this, item.userDetail, this
                            )

                        } else if (item.userDetail.sharedCount > 0) {
                            AppUtils.linkifyAndSharedText(
                                findViewById<AppCompatTextView>(R.id.sharedText),
                                "and " + item.userDetail.sharedCount + " other shared " + item.userDetail.sharedUser.name + "'s post with " + item.userDetail.sharedWith.name,
                                this, item.userDetail, this
                            )
                        }

                    } else {
                        // Page post (isPagePost 1) with no sharedWith: the line names the page
                        // and, when set, the sharedWith target.
                        if (item.userDetail.isPagePost != null &&
                            item.userDetail.isPagePost.equals(1) && item.userDetail.isShared == "true"
                        ) {
                            if (item.userDetail.sharedBy != null) {

                                // Example: sharedCount 0 and no sharedWith gives "shared <page>'s
                                // post " with the refresh-link helper.
                                if (item.userDetail.sharedCount == 0) {
                                    if (item.userDetail.sharedWith == null) {
                                        AppUtils.linkifyTextWithRefresh(
                                            findViewById<AppCompatTextView>(R.id.sharedText),
                                            "shared " + item.userDetail.page.name + "'s post ", this,
                                            item.userDetail, this
                                        )

                                    } else {
                                        AppUtils.linkifySharedAuthors(
                                            findViewById<AppCompatTextView>(R.id.sharedText),
                                            "shared " + item.userDetail.page.name + "'s post with " + item.userDetail.sharedWith.name,
                                            this, item.userDetail, this
                                        )

                                    }
                                } else if (item.userDetail.sharedCount > 0) {
                                    // sharedWith must have a non-null name to be appended;
                                    // otherwise the line ends at "'s post".
                                    if (item.userDetail.sharedWith != null && item.userDetail.sharedWith.name != null) {
                                        AppUtils.linkifyAndSharedText(
                                            findViewById<AppCompatTextView>(R.id.sharedText),
                                            "and " + item.userDetail.sharedCount + " other shared " + item.userDetail.page.name + "'s post with " + item.userDetail.sharedWith.name,
                                            this, item.userDetail, this
                                        )

                                    } else {
                                        AppUtils.linkifyAndSharedText(
                                            findViewById<AppCompatTextView>(R.id.sharedText),
                                            "and " + item.userDetail.sharedCount + " other shared " + item.userDetail.page.name + "'s post",
                                            this, item.userDetail, this
                                        )

                                    }
                                }
                            }
                        } else {
                            // Any other unshared-with case falls back to the literal "shared post"
                            // text.
                            findViewById<AppCompatTextView>(
                                R.id.sharedText
                            ).text = "shared post"
                        }
                    }
                } else {
                    // Sharer and shared user differ: non-page posts get user-based wording here,
                    // page posts go to the else branch further down.
                    if (!(item.userDetail.isPagePost != null &&
                                item.userDetail.isPagePost.equals(1) && item.userDetail.isShared == "true")
                    ) {
                        if (item.userDetail.sharedBy.name != item.userDetail.sharedUser.name) {
                            findViewById<AppCompatTextView>(R.id.sharedText).visibility = View.VISIBLE

                            // With a sharedWith target the count picks between "shared X's post
                            // with Y" and "and N other shared X's post with Y".
                            if (item.userDetail.sharedWith != null) {
                                if (item.userDetail.sharedCount == 0) {
                                    AppUtils.linkifySharedAuthors(
                                        findViewById<AppCompatTextView>(R.id.sharedText),
                                        "shared " + item.userDetail.sharedUser.name + "'s post with " + item.userDetail.sharedWith.name,
                                        this, item.userDetail, this
                                    )

                                } else if (item.userDetail.sharedCount > 0) {
                                    AppUtils.linkifyAndSharedText(
                                        findViewById<AppCompatTextView>(R.id.sharedText),
                                        "and " + item.userDetail.sharedCount + " other shared " + item.userDetail.sharedUser.name + "'s post with " + item.userDetail.sharedWith.name,
                                        this, item.userDetail, this
                                    )
                                }
                            } else if (item.userDetail.sharedCount > 0) {
                                // No sharedWith but a positive count: "and N other shared X's
                                // post", with no "with" part.
                                AppUtils.linkifyTextWithRefresh(
                                    findViewById<AppCompatTextView>(R.id.sharedText),
                                    "and " + item.userDetail.sharedCount + " other shared " + item.userDetail.sharedUser.name + "'s post",
                                    this, item.userDetail, this
                                )
                            } else {
                                // No sharedWith and no positive count: the basic "shared X's post
                                // " line.
                                AppUtils.linkifyTextWithRefresh(
                                    findViewById<AppCompatTextView>(R.id.sharedText),
                                    "shared " + item.userDetail.sharedUser.name + "'s post ", this,
                                    item.userDetail, this
                                )
                            }
                        }
                    } else {

                        // Page posts that are shared always show the shared line, worded around
                        // the page name when sharedBy is present.
                        findViewById<AppCompatTextView>(R.id.sharedText).visibility = View.VISIBLE

                        if (item.userDetail.sharedBy != null) {

                            if (item.userDetail.sharedCount == 0) {
                                if (item.userDetail.sharedWith == null) {
                                    AppUtils.linkifyTextWithRefresh(
                                        findViewById<AppCompatTextView>(R.id.sharedText),
                                        "shared " + item.userDetail.page.name + "'s post ", this, item.userDetail, this
                                    )

                                } else {
                                    AppUtils.linkifySharedAuthors(
                                        findViewById<AppCompatTextView>(R.id.sharedText),
                                        "shared " + item.userDetail.page.name + "'s post with " + item.userDetail.sharedWith.name,
                                        this, item.userDetail, this
                                    )

                                }
                            } else if (item.userDetail.sharedCount > 0) {
                                if (item.userDetail.sharedWith != null && item.userDetail.sharedWith.name != null) {
                                    AppUtils.linkifyAndSharedText(
                                        findViewById<AppCompatTextView>(R.id.sharedText),
                                        "and " + item.userDetail.sharedCount + " other shared " + item.userDetail.page.name + "'s post with " + item.userDetail.sharedWith.name,
                                        this, item.userDetail, this
                                    )

                                } else {
                                    AppUtils.linkifyAndSharedText(
                                        findViewById<AppCompatTextView>(R.id.sharedText),
                                        "and " + item.userDetail.sharedCount + " other shared " + item.userDetail.page.name + "'s post",
                                        this, item.userDetail, this
                                    )

                                }
                            }


                        } else {
                            // Without sharedBy the wording uses sharedUser for a positive count
                            // and sharedBy's name otherwise.
                            if (item.userDetail.sharedCount > 0
                            ) {
                                AppUtils.linkifyTextWithRefresh(
                                    findViewById<AppCompatTextView>(R.id.sharedText), "and " + item.userDetail
                                        .sharedCount + " other shared " + item.userDetail.sharedUser
                                        .name + "'s post", this, item.userDetail, this
                                )


                            } else {
                                AppUtils.linkifyTextWithRefresh(
                                    findViewById<AppCompatTextView>(R.id.sharedText),
                                    "shared " + item.userDetail.sharedBy.name + "'s post ", this,
                                    item.userDetail, this
                                )
                            }

                        }
                    }
                }
            } else if (item.userDetail.isShared != "true") {
                // Hidden only for unshared posts; shared posts whose branches set no visibility
                // keep the view's layout default.
                findViewById<AppCompatTextView>(R.id.sharedText).visibility = View.GONE
            }
            // No mentions: the name label depends on isPagePost, with 0 giving the user name, 1
            // the page name (or the sharer's if shared) and 2 "user > page".
            if (item.userDetail.mentions == null || item.userDetail.mentions.size == 0) {
                if (item.userDetail.isPagePost != null && item.userDetail.isPagePost.equals(
                        0
                    )
                ) {
                    AppUtils.applyMentionLinkSpansWithCallback(
                        context,
                        findViewById<AppCompatTextView>(R.id.username),
                        item.userDetail.user.name, item.userDetail, this
                    )
                } else if (item.userDetail.isPagePost != null && item.userDetail.isPagePost.equals(1)) {
                    AppUtils.applyMentionLinkSpansWithCallback(
                        context,
                        findViewById<AppCompatTextView>(R.id.username),
                        if (item.userDetail.isShared == "true") item
                            .userDetail.sharedBy.name else item.userDetail.page.name, item.userDetail, this
                    )
                } else if (item.userDetail.isPagePost != null && item.userDetail.isPagePost.equals(2)) {

                    AppUtils.applyMentionLinkSpansWithCallback(
                        context,
                        findViewById<AppCompatTextView>(R.id.username),
                        item.userDetail.user.name +
                                " > " + item.userDetail.page.name, item.userDetail, this
                    )
                }
            } else {
                // With mentions the label is built only when the user has a name; otherwise the
                // plain name set above stays.
                if (item.userDetail.user.name != null) {
                    // A single mention appends " with <mention>" to the page, "user > page" or
                    // user name, depending on isPagePost.
                    if (item.userDetail.mentions.size == 1) {
                        if (item.userDetail.isPagePost != null &&
                            item.userDetail.isPagePost.equals(1)
                        ) {
                            // Both role branches build the same string, so the admin check does
                            // not change the label.
                            if (item.userDetail.page.role == "admin"
                            ) {
                                AppUtils.applyUserLinks(
                                    context,
                                    findViewById<AppCompatTextView>(R.id.username),
                                    item.userDetail.page.name + " with " + (item.userDetail.mentions[0] as FeedResponse.Post.Mention).name,
                                    item.userDetail, this
                                )
                            } else {
                                AppUtils.applyUserLinks(
                                    context,
                                    findViewById<AppCompatTextView>(R.id.username),
                                    item.userDetail.page.name + " with " + (item.userDetail.mentions[0] as FeedResponse.Post.Mention).name,
                                    item.userDetail, this
                                )
                            }
                        } else if (item.userDetail.isPagePost != null &&
                            item.userDetail.isPagePost.equals(2)
                        ) {
                            AppUtils.applyUserLinks(
                                context,
                                findViewById<AppCompatTextView>(R.id.username),
                                item.userDetail.user.name + " > " + item.userDetail.page.name + " with " + (item.userDetail.mentions[0] as FeedResponse.Post.Mention).name,
                                item.userDetail, this
                            )
                        } else {
                            AppUtils.applyUserLinks(
                                context,
                                findViewById<AppCompatTextView>(R.id.username),
                                item.userDetail.user.name + " with " + (item.userDetail.mentions[0] as FeedResponse.Post.Mention).name,
                                item.userDetail, this
                            )
                        }
                    } else {
                        // Two or more mentions name the first and count the rest; with 3 mentions
                        // the label ends "with <first> and 2 others".
                        if (item.userDetail.isPagePost != null &&
                            item.userDetail.isPagePost.equals(1)
                        ) {
                            if (item.userDetail.page.role == "admin"
                            ) {
                                if (item.userDetail.mentions.size == 1) {
                                    AppUtils.applyUserLinks(
                                        context,
                                        findViewById<AppCompatTextView>(R.id.username),
                                        item.userDetail.page.name + " with " + (item.userDetail.mentions[0] as FeedResponse.Post.Mention).name,
                                        item.userDetail, this
                                    )
                                } else {
                                    AppUtils.applyUserLinks(
                                        context,
                                        findViewById<AppCompatTextView>(R.id.username),
                                        item.userDetail.page.name + " with " + (item.userDetail.mentions[0] as FeedResponse.Post.Mention).name + " and " + (item.userDetail.mentions.size - 1)
                                            .toString() + " others",
                                        item.userDetail, this
                                    )
                                }

                            } else {
                                // Non-admin page posts use "user > page" instead of the page name
                                // alone.
                                if (item.userDetail.mentions.size == 1) {
                                    AppUtils.applyUserLinks(
                                        context,
                                        findViewById<AppCompatTextView>(R.id.username),
                                        item.userDetail.user.name + " > " + item.userDetail.page.name + " with " + (item.userDetail.mentions[0] as FeedResponse.Post.Mention).name,
                                        item.userDetail, this
                                    )
                                } else {
                                    AppUtils.applyUserLinks(
                                        context,
                                        findViewById<AppCompatTextView>(R.id.username),
                                        item.userDetail.user.name + " > " + item.userDetail.page.name + " with " + (item.userDetail.mentions[0] as FeedResponse.Post.Mention).name + " and " + (item.userDetail.mentions.size - 1)
                                            .toString() + " others",
                                        item.userDetail, this
                                    )
                                }

                            }
                        } else if (item.userDetail.isPagePost != null &&
                            item.userDetail.isPagePost.equals(2)
                        ) {
                            // isPagePost 2 always builds its label as "user > page".
                            if (item.userDetail.mentions.size == 1) {
                                AppUtils.applyUserLinks(
                                    context,
                                    findViewById<AppCompatTextView>(R.id.username),
                                    item.userDetail.user.name + " > " + item.userDetail.page.name + " with " + (item.userDetail.mentions[0] as FeedResponse.Post.Mention).name,
                                    item.userDetail, this
                                )
                            } else {
                                AppUtils.applyUserLinks(
                                    context,
                                    findViewById<AppCompatTextView>(R.id.username),
                                    item.userDetail.user.name + " > " + item.userDetail.page.name + " with " + (item.userDetail.mentions[0] as FeedResponse.Post.Mention).name + " and " + (item.userDetail.mentions.size - 1)
                                        .toString() + " others",
                                    item.userDetail, this
                                )
                            }
                        } else {
                            // Plain user posts: "<user> with <first> and N others".
                            AppUtils.applyUserLinks(
                                context,
                                findViewById<AppCompatTextView>(R.id.username),
                                item.userDetail.user.name + " with " + (item.userDetail.mentions[0] as FeedResponse.Post.Mention).name + " and " + (item.userDetail.mentions.size - 1)
                                    .toString() + " others",
                                item.userDetail, this
                            )
                        }
                    }
                }
            }
            // Final avatar: the user's for isPagePost 0 or 2, and for 1 the sharer's if shared,
            // else the page's; other values keep the avatar loaded at the top.
            if (item.userDetail.isPagePost != null &&
                item.userDetail.isPagePost.equals(0)
            ) {
                ImageLoaderUtils.loadCircleImageView(
                    context, findViewById<CircleImageView>(R.id.profileImage),
                    item.userDetail.user.avatar
                )
            } else if (item.userDetail.isPagePost != null &&
                item.userDetail.isPagePost.equals(1)
            ) {


                // Shared page posts show who shared them, matching the name label chosen for the
                // same case above.
                if (item.userDetail.isShared == "true") {
                    ImageLoaderUtils.loadCircleImageView(
                        context, findViewById<CircleImageView>(R.id.profileImage),
                        item.userDetail.sharedBy.avatar
                    )
                } else {
                    ImageLoaderUtils.loadCircleImageView(
                        context, findViewById<CircleImageView>(R.id.profileImage),
                        item.userDetail.page.avatar
                    )
                }
            } else if (item.userDetail.isPagePost != null &&
                item.userDetail.isPagePost.equals(2)
            ) {
                ImageLoaderUtils.loadCircleImageView(
                    context, findViewById<CircleImageView>(R.id.profileImage),
                    item.userDetail.user.avatar
                )
            }

        }
        // Clearing the sticky event keeps the next onStart registration from rebuilding the header
        // again.
        val stickyEvent: StoryPostEvent? = EventBus.getDefault().getStickyEvent(StoryPostEvent::class.java)
        if (stickyEvent != null) { // Better check that an event was actually posted before
            EventBus.getDefault().removeStickyEvent(stickyEvent)

        }
    }
}
