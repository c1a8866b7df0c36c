/*
 * Shows one feed post full screen, either as a swipeable image pager with a dot indicator or as a
 * VideoView with playback controls. onCreate binds the views and registers the activity through
 * EventBusHelper. The sticky ResultHolder handler then receives the post, picks pager or player
 * from its media type, and removes that sticky event. The page listener keeps currentPage on the
 * image in view, and onSuccess uses that index to store a new like count on that image. onDestroy
 * passes the activity to EventBusHelper.postStickyActivity before the base teardown.
 */
package com.drasato.mlc.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.adapters.FullScreenImageAdapter;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.ResultHolder;
import com.drasato.mlc.feed3.FeedResponse;
import com.drasato.mlc.likes.CountLikesResponse;
import com.drasato.mlc.serverApi.ApiCallback;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PitstopFeedFullImageActivity extends BaseActivity implements FullScreenImageAdapter.PageListener, ApiCallback {

    @BindView(R.id.full_screen_image_pager)
    ViewPager feedImageViewPager;

    @BindView(R.id.full_screen_image_indicator)
    CircleIndicator circleIndicator;

    @BindView(R.id.full_screen_video_player_vv)
    VideoView vidPlayer;

    @BindView(R.id.full_screen_pager_plus_video_layout)
    FrameLayout frameLayout;

    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;


    /**
     * Built anew for every video post and tied to vidPlayer; it stays null while only image or
     * link posts have arrived.
     */
    private MediaController mediaControls;
    FullScreenImageAdapter imageAdapter;
    /**
     * Rebuilt for every event, so pages from an earlier post never carry over into the next
     * adapter.
     */
    List<String> imageUrls;
    /**
     * The post from the latest ResultHolder, read by both the page listener and onSuccess.
     */
    FeedResponse.Post currentFeedItem;
    /**
     * Index into the post's media images; it starts at 0 and only the page listener moves it, for
     * "image" posts.
     */
    int currentPage;

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onError(String requestType, VolleyError errorResponse, boolean networkError) {

    }

    @Override
    public void onSuccess(String requestJsonParameters, Object objectResponse) {
        // Only "like_for_moments" replies are handled; any other request type has no effect.
        if (requestJsonParameters.equals("like_for_moments")) {
            CountLikesResponse countLikesResponse = (CountLikesResponse) objectResponse;
            if (countLikesResponse != null) {
                String status = countLikesResponse.getStatus();
                String message = countLikesResponse.getMessage();

                // A status of "1" stores the returned count; any other status shows the server's
                // message as a short toast instead.
                if (status.equals("1")) {

                    String type = countLikesResponse.getType();
                    if (type.equals("liked")) {
                    } else if (type.equals("unliked")) {
                    }

                    // The count goes to the image at currentPage, so on page 2 of a three-image
                    // post it is written to images.get(2). This relies on currentFeedItem being
                    // set and on its images list reaching that index.
                    currentFeedItem.getMedia().getImages().get(currentPage).setLikes(countLikesResponse.getCounts());
                } else {
                    showShortToast(message);
                }

            }

        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the required views cannot be found.
        // Binding must also come before registration, because the sticky handler writes to
        // vidPlayer and the pager.
        setContentView(R.layout.activity_pitstop_feed_full_image);
        ButterKnife.bind(this);
        EventBusHelper.registerActivity(this);
        feedImageViewPager.addOnPageChangeListener(pageChangeListener);
        // The indicator is attached before any adapter is set; onMessageEvent sets one only for
        // "link" posts.
        circleIndicator.setViewPager(feedImageViewPager);
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.postStickyActivity(this);
        super.onDestroy();
    }

    /**
     * currentPage follows the selected page only when the media type is exactly "image" (a
     * case-sensitive check, unlike the other type checks). The post must also have either a first
     * media image with a small image or a top-level image; otherwise currentPage keeps its value.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (currentFeedItem != null && currentFeedItem.getMediaType().equals("image")) {
                if (currentFeedItem.getMedia() != null && currentFeedItem.getMedia().getImages().get(0) != null
                        && currentFeedItem.getMedia().getImages().get(0).getSmallImage() != null) {
                    currentPage = position;
                } else if (currentFeedItem.getImage() != null) {
                    currentPage = position;
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int position) {
        }
    };


    /**
     * Runs on the main thread because it changes views; sticky delivery lets a post published
     * before this activity subscribed still arrive.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ResultHolder response) {
        // Starts from the pager as the default; the two video branches swap the visibility back.
        vidPlayer.setVisibility(View.GONE);

        currentFeedItem = response.getResult();
        feedImageViewPager.setVisibility(View.VISIBLE);
        // Queued on the pager so that the listener learns the starting page once pending work on
        // the pager has run, keeping currentPage in step with getCurrentItem.
        feedImageViewPager.post(new Runnable() {
            @Override
            public void run() {
                pageChangeListener.onPageSelected(feedImageViewPager.getCurrentItem());
            }
        });
        imageUrls = new ArrayList<>();
        // The media type picks one branch: "video-link" plays getUrl, "link" shows getImage as a
        // single page, and "video" plays the media video's URL. Any other type, such as "image",
        // sets no adapter here and leaves the pager visible.
        if (response.getResult() != null && response.getResult().getMediaType().equalsIgnoreCase("video-link")) {
            if (response.getResult().getUrl() != null) {
                vidPlayer.setVisibility(View.VISIBLE);
                feedImageViewPager.setVisibility(View.GONE);
                // The controls are anchored to the player before the URI is set, and playback
                // starts right away.
                mediaControls = new MediaController(this);
                mediaControls.setAnchorView(vidPlayer);
                mediaControls.setMediaPlayer(vidPlayer);
                Uri video = Uri.parse(response.getResult().getUrl());
                vidPlayer.setMediaController(mediaControls);
                vidPlayer.setVideoURI(video);
                vidPlayer.start();
            }
        } else if (response.getResult() != null && response.getResult().getMediaType().equalsIgnoreCase("link")) {
            if (response.getResult().getImage() != null) {
                imageUrls.add(response.getResult().getImage());
                imageAdapter = new FullScreenImageAdapter(this, imageUrls);
                feedImageViewPager.setAdapter(imageAdapter);
            }
        } else if (response.getResult() != null && response.getResult().getMediaType().equals("video")) {
            if (response.getResult() != null && response.getResult().getMedia().getVideo() != null) {
                vidPlayer.setVisibility(View.VISIBLE);
                feedImageViewPager.setVisibility(View.GONE);
                mediaControls = new MediaController(this);
                mediaControls.setAnchorView(vidPlayer);
                mediaControls.setMediaPlayer(vidPlayer);
                Uri video = Uri.parse(response.getResult().getMedia().getVideo().getUrl());
                vidPlayer.setMediaController(mediaControls);
                vidPlayer.setVideoURI(video);
                vidPlayer.start();
            }
            if (response.getResult() != null) {
                response.getResult().getMedia().getVideo();
            }
            String liked = response.getResult().getIsLiked();
            if (liked.equals("1")) {

            }
        }
        // Consume the sticky event so it is not delivered again
        ResultHolder relevantEvent = EventBus.getDefault().getStickyEvent(ResultHolder.class);
        // getStickyEvent returns null once the event has been removed, in which case nothing more
        // happens.
        if (relevantEvent != null) {
            EventBus.getDefault().removeStickyEvent(relevantEvent);
        }
    }

    /**
     * Page notifications from FullScreenImageAdapter need no action here; page tracking goes
     * through pageChangeListener instead.
     */
    @Override
    public void onPageChanged(int currentPageId) {

    }
}
