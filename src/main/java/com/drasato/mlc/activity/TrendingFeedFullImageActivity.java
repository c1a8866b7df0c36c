/*
 * Full-screen pager over a post's media, with like and comment counts and a like button. onCreate
 * binds views, registers with EventBus, and attaches the page listener and the circle indicator to
 * the pager. Selecting a page refreshes the counts and records currentPosition. likeIconPressed
 * reads that index to pick the media item id it POSTs under "like_for_moments". onSuccess then
 * recolours the like icon and writes the returned count both to the label and back into that same
 * item. The feed field is read by each of these steps.
 */
package com.drasato.mlc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.adapters.FullScreenImageAdapter;
import com.drasato.mlc.post.Post;
import com.drasato.mlc.likes.CountLikesResponse;
import com.drasato.mlc.api2.MomentUrls;
import com.drasato.mlc.events.DataProvider;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;

import java.util.Locale;

import me.relex.circleindicator.CircleIndicator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class TrendingFeedFullImageActivity extends BaseActivity implements FullScreenImageAdapter.PageListener, ApiCallback {
    @BindView(R.id.full_screen_image_pager)
    ViewPager feedImageViewPager;
    @BindView(R.id.full_screen_image_indicator)
    CircleIndicator circleIndicator;
    @BindView(R.id.full_screen_video_player_vv)
    VideoView vidPlayer;

    @BindView(R.id.full_screen_like_iv)
    ImageView likeImage;
    @BindView(R.id.full_screen_feed_item_comment_iv)
    ImageView commentImage;
    @BindView(R.id.full_screen_count_fans_tv)
    TextView fansCount;
    @BindView(R.id.full_screen_count_like_tv)
    TextView likeCount;
    @BindView(R.id.full_screen_feed_item_count_comment_tv)
    TextView commentCount;

    private MediaController mediaControls;

    /**
     * The post whose media is paged; the page listener, like request and like response all read
     * it.
     */
    Post feed;

    /**
     * Index of the last selected page, 0 until the first selection; the like request and its
     * response both use it.
     */
    int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trending_feed_full_image);
        ButterKnife.bind(this);
        // Registration lets EventBus deliver DataProvider events to onMessageEvent, including a
        // sticky one posted before this activity started.
        EventBusHelper.registerActivity(this);
        feedImageViewPager.addOnPageChangeListener(pageChangeListener);
        // The indicator follows the pager's pages.
        circleIndicator.setViewPager(feedImageViewPager);
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Only image posts update the counts. If the first media item has a URL, the label
            // shows the selected item's own like count, so selecting page 2 shows item 2's likes.
            // Otherwise a post with a body shows the post-level like count.
            if (feed != null && feed.getType().equals("image")) {
                if (feed.getMedia() != null && feed.getMedia().getItems().get(0) != null
                        && feed.getMedia().getItems().get(0).getUrl() != null) {
                    likeCount.setText(String.format(Locale.US, "%d", feed.getMedia().getItems().get(position).getLikeCount()));
                    commentCount.setText(String.format(Locale.US, "%d", feed.getCommentCount()));
                    currentPosition = position;
                } else if (feed.getBody() != null) {
                    likeCount.setText(String.format(Locale.US, "%d", feed.getLikeCount()));
                    commentCount.setText(String.format(Locale.US, "%d", feed.getCommentCount()));
                    currentPosition = position;
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @OnClick(R.id.full_screen_like_iv)
    public void likeIconPressed() {
        // The request is a POST tagged "like_for_moments"; its answer comes back through
        // onSuccess.
        String URL = MomentUrls.likeMoments();

        JSONObject jsonBody = new JSONObject();
        try {
            // The like request sends the id of the item on the page currently showing.
            jsonBody.put("id", feed.getMedia().getItems().get(currentPosition).getId());
        } catch (JSONException e) {
            // A JSONException is only printed, and the request is still sent.
            e.printStackTrace();
        }

        ServerRequest serverRequest = new ServerRequest(this, Request.Method.POST, URL,
                "like_for_moments", this, HttpHeaders.getAuthorizedHeaders(),
                jsonBody.toString());

    }

    /**
     * Failures of the like request are silently ignored.
     */
    @Override
    public void onError(String TAG, VolleyError error, boolean networkError) {

    }

    /**
     * No progress dialog is shown while the like request runs.
     */
    @Override
    public void onMessage(String tag) {

    }

    @Override
    public void onSuccess(String tag, Object response) {
        if (tag.equalsIgnoreCase("like_for_moments")) {
            CountLikesResponse likesResponse = (CountLikesResponse) response;
            if (likesResponse != null) {
                String status = likesResponse.getStatus();
                String msg = likesResponse.getMessage();
                // Only status "1" counts as success. Any other status shows the server's message
                // and changes nothing.
                if (status.equals("1")) {
                    String likedAction = likesResponse.getAction();
                    // Only "liked" and "unliked" change the icon tint; any other action keeps the
                    // current colour.
                    if (likedAction.equals("liked")) {
                        likeImage.setColorFilter(getResources().getColor(R.color.red_color_primary));
                    } else if (likedAction.equals("unliked")) {
                        likeImage.setColorFilter(getResources().getColor(R.color.toolbar_color));
                    }
                    likeCount.setText(String.format(Locale.ENGLISH, "%d", likesResponse.getLikeCount()));
                    // The new count is also stored in the item, so returning to this page through
                    // onPageSelected shows it.
                    feed.getMedia().getItems().get(currentPosition).setLikeCount(likesResponse.getLikeCount());
                } else {
                    showShortToast(msg);
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(DataProvider dataProvider) {
        // The video player is hidden as soon as an event arrives.
        vidPlayer.setVisibility(View.GONE);
        dataProvider.getSource();
        // The event is not handled further; this always ends in a NullPointerException.
        throw null;
    }

    @Override
    protected void onDestroy() {
        // Hands this activity to EventBusHelper as a sticky post before the superclass teardown
        // runs.
        EventBusHelper.postStickyActivity(TrendingFeedFullImageActivity.this);
        super.onDestroy();
    }

    @Override
    public void onPageChanged(int position) {
    }

}
