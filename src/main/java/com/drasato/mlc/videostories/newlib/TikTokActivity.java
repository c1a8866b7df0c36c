/*
 * Plays a vertically paged feed of video posts, moving one shared VideoPlayerView into whichever
 * page is selected. The list starts from a post passed in the intent, from a post fetched by id,
 * or empty. Pages of popular videos are then appended as EndlessScrollListener asks for more.
 * Server responses come back through onSuccess and are told apart by request tag. Across
 * recreation, position, page number, page id and orientation go into the Bundle, while the post
 * list is written to default SharedPreferences through TikTokListStore and read back in onCreate.
 */
package com.drasato.mlc.videostories.newlib;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.BaseActivity;
import com.drasato.mlc.api.model.pages.FeedPost;
import com.drasato.mlc.api.model.pages.FeedPostPage;
import com.drasato.mlc.api2.CommentUrls;
import com.drasato.mlc.api2.SearchUrls;
import com.drasato.mlc.fragment.EndlessScrollListener;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;

import java.util.ArrayList;
import java.util.List;

public class TikTokActivity extends BaseActivity implements ApiCallback {
    /**
     * Single player instance, also handed to the adapter; playVideoAt detaches it from the
     * previous page and attaches it to the selected one.
     */
    private VideoPlayerView mVideoView;

    public RecyclerView recyclerView;

    public VideoPagerAdapter adapter;
    public TikTokControllerView videoController;

    /**
     * Page that last started playback from onPageSelected. It defaults to 0, so onPageSelected(0)
     * returns early and onInitComplete starts the first video instead.
     */
    private int mCurrentPosition;

    /**
     * Post passed in the intent; explore results with the same post id are dropped so it is not
     * shown twice.
     */
    public FeedPost initialVideo ;
    /**
     * Post fetched by loadPostById; it is filtered out of explore results the same way.
     */
    public FeedPost singleItem ;

    public ImageView backButton;
    public FrameLayout videoContainer;
    /**
     * Last explore page requested; onLoadMore increments it before each request, and it is saved
     * and restored with the Bundle.
     */
    public int pageNo = 1;
    /**
     * Cleared once a response carries no next page URL, which stops further load-more requests.
     */
    public boolean hasMore = true;
    /**
     * Keys shared by the intent extras and the saved-state Bundle.
     */
    public String positionKey = "positiondata";
    public String pageNoKey = "pageno";
    public String pageIdKey = "pageid";
    public String orientationKey = "orientation";
    public String postDataKey = "postdata";
    public String redirectKey = "commonredirect";
    /**
     * List size before the latest append, used as the start index for notifyItemRangeInserted.
     */
    int previousSize = -1;
    /**
     * Written by playVideoAt and saved in onSaveInstanceState as the position to resume at.
     */
    public int lastPlayedPosition = 0;

   
    /**
     * "0" means there is no redirect post; any other value is fetched with loadPostById before the
     * explore feed.
     */
    private String pageid = "0";

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.videostories);

        int savedPosition = 0;
        Intent i = getIntent();
        // The postdata extra is checked first, so redirectKey is read only when no post was passed
        // in.
        if (i != null && i.hasExtra(postDataKey)) {
            initialVideo = (FeedPost) getIntent().getSerializableExtra(postDataKey);
            mVideoList.clear();
            mVideoList.add(initialVideo);

        } else if (i != null && i.hasExtra(redirectKey)) {

            pageid = i.getStringExtra(redirectKey);

        }
        backButton = findViewById(R.id.backbtn);
        mVideoView = new VideoPlayerView(this);
        recyclerView = findViewById(R.id.rv);
        videoController = new TikTokControllerView(this, recyclerView, TikTokActivity.this);

        // The adapter gets mVideoList, and every later change to that list is followed by a notify
        // call.
        adapter = new VideoPagerAdapter(mVideoList, mVideoView, this, this);
        ViewPagerLayoutManager layoutManager = new ViewPagerLayoutManager(this, RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        mVideoView.setVideoController(videoController);
        // Restoring after recreation: the list comes from preferences rather than the Bundle, and
        // the saved position is replayed in onInitComplete.
        if (savedInstanceState != null) {
            savedPosition = savedInstanceState.getInt(positionKey);
            int page = savedInstanceState.getInt(pageNoKey);
            pageid = savedInstanceState.getString(pageIdKey);
            pageNo = page;
            mVideoList.clear();
            try {
                // If nothing was stored, loadList yields null and addAll throws; the empty catch
                // then leaves the list empty.
                mVideoList.addAll(TikTokListStore.loadList(TikTokListStore.listPrefKey, this));
            } catch (Exception ex) {

            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();

            }
            recyclerView.scrollToPosition(savedPosition);
            mVideoView.setmCurrentOrientation(
                    savedInstanceState.getInt(orientationKey));
        }
        backButton
                .startAnimation(android.view.animation.AnimationUtils.loadAnimation(getApplicationContext(), R.anim.newslide_in_leftnew));
      
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });
        // Each trigger while hasMore holds requests the next page; for example, the first trigger
        // moves pageNo from 1 to 2.
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

                if (hasMore) {
                    pageNo = pageNo + 1;
                    loadExplorePage(pageNo);

                }

            }
        });
        // On a fresh start, stale stored data is wiped. This clears every default preference, not
        // only the list.
        if (savedInstanceState == null) {
            TikTokListStore.clearPrefs(this);
            if (pageid.equalsIgnoreCase("0")) {
                loadExplorePage(pageNo);
            } else {

              // Its success handler replaces the list with that post and then loads explore page
              // 1.
              loadPostById(pageid);

            }

        }

        // Copied to a final local so the anonymous listener can read it.
        final int finalSavedPosition = savedPosition;
        layoutManager.setPagerListener(new PagerListener() {
            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Skips re-selection of the page already playing, so the video is not restarted.
                if (mCurrentPosition == position) {
                    return;
                }
                playVideoAt(position);
                mCurrentPosition = position;
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Releases only when the page leaving the screen is the one currently playing.
                if (mCurrentPosition == position
                        && mVideoView != null) {
                    mVideoView.release();
                }
            }

            @Override
            public void onInitComplete() {
                // Sets mCurrentPosition on restore so the next onPageSelected for the same page
                // returns early instead of restarting playback.
                if (savedInstanceState == null) {
                    playVideoAt(0);
                } else {
                    mCurrentPosition = finalSavedPosition;
                    playVideoAt(finalSavedPosition);
                }
            }
        });
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onSuccess(String requestTag, Object object) {

        // The tags match those passed to ServerRequest in loadPostById and loadExplorePage.
        if ((requestTag.equals("get_any_post"))
                && object != null) {
            singleItem = (FeedPost) object;
            if (singleItem != null) {
                if (mVideoList != null) {
                    // The fetched post replaces the whole list and becomes item 0; explore results
                    // are appended after it.
                    mVideoList.clear();
                    mVideoList.add(singleItem);
                }

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                loadExplorePage(1);
            }

        }
        if ((requestTag.equals("explore_serach")) && object != null) {

            FeedPostPage feedPostPage = (FeedPostPage) object;
            // Only responses with status 1 are used; any other status leaves the list and hasMore
            // unchanged.
            if (feedPostPage != null && feedPostPage.getStatus() == 1) {

                if (feedPostPage.getData() != null && !feedPostPage.getData().isEmpty()
                        && feedPostPage.getData().size() > 0) {

                    // drop posts already shown and give empty captions a default tag
                    for (int i = 0; i < feedPostPage.getData().size(); i++) {
                        // remove(i--) steps back so that, after the loop's i++, the element
                        // shifted into slot i is checked too. For example, removing at i=2 sets i
                        // to 1, the loop moves it back to 2, and the former index-3 item is tested
                        // next.
                        if (initialVideo != null && feedPostPage.getData() != null && feedPostPage.getData().get(i).getPostId() != null
                                && feedPostPage.getData().get(i).getPostId().equals(initialVideo.getPostId())) {
                            feedPostPage.getData().remove(i--);
                            continue;
                        }
                        if (singleItem != null && feedPostPage.getData() != null && feedPostPage.getData().get(i).getPostId() != null
                                && feedPostPage.getData().get(i).getPostId().equals(singleItem.getPostId())) {
                            feedPostPage.getData().remove(i--);
                            continue;
                        }
                        // Posts with empty text get the fixed tag text before being shown.
                        if (feedPostPage.getData() != null && (feedPostPage.getData().get(i).getText().isEmpty() || feedPostPage.getData().get(i).getText().length() == 0)) {
                            feedPostPage.getData().get(i).setText("#upca");
                        }
                    }
                    if (mVideoList != null) {
                        // Example: a list of 10 plus 8 new posts gives notifyItemRangeInserted(10,
                        // 8), so existing pages are not rebound.
                        previousSize = mVideoList.size();
                    }

                    mVideoList.addAll(feedPostPage.getData());
                    if (adapter != null) {
                        adapter.notifyItemRangeInserted(previousSize, mVideoList.size() - previousSize);
                    }

                }
                // Checked even when the page had no data, so an empty last page still stops
                // paging.
                if (feedPostPage != null
                        && feedPostPage.getNextPageUrl() == null) {
                    this.hasMore = false;
                }

            }

        }

    }

    @Override
    public void onError(String requestTag, VolleyError error, boolean networkError) {

    }

    private void playVideoAt(int position) {
        // The first attached child view is taken as the target page; position only picks which
        // post's URL to play.
        View itemView = recyclerView.getChildAt(0);
        if (itemView == null) {

            return;
        }
        List<FeedPost> videoList = mVideoList;
        // Returns early before layout or before any data, so nothing is attached or started.
        if (videoList == null || videoList.size() <= 0) {

            return;
        }

        videoContainer = itemView.findViewById(R.id.container);

        videoContainer.setBackgroundResource(android.R.color.black);
        videoContainer.setBackgroundColor(getResources().getColor(android.R.color.black));

        // A View can have only one parent, so it is detached from the previous page's FrameLayout
        // before addView; otherwise addView throws IllegalStateException.
        ViewParent viewParent = mVideoView.getParent();
        if (viewParent instanceof FrameLayout) {

            ((FrameLayout) viewParent).removeView(mVideoView);
        }
        videoContainer.addView(mVideoView);
        // The URL comes from the post at position in mVideoList, read through its media and video
        // objects.
        mVideoView.setUrl(videoList.get(position).getMedia().getVideo().getUrl());
        mVideoView.setScreenScale(0);
        mVideoView.setCacheEnabled(true);
        mVideoView.setUsingSurfaceView(false);
        mVideoView.setEnableAudioFocus(true);
        mVideoView.setBackgroundResource(android.R.color.transparent);
        mVideoView.setAutoRotate(true);
        mVideoView.setEnableMediaCodec(true);
        mVideoView.setLock(false);
        mVideoView.setLooping(false);

        mVideoView.setHapticFeedbackEnabled(true);
        mVideoView.setHasTransientState(true);

        mVideoView.start();
        // Recorded only once playback has actually started, so a skipped call does not change the
        // saved position.
        lastPlayedPosition = position;

    }

    public void stopPlayback() {
        if (mVideoView != null) {
            mVideoView.stop();
        }
    }

    /**
     * Returns null when there is no player.
     */
    public Bitmap getCurrentFrame() {
        if (mVideoView != null) {
            return mVideoView.captureFrame();
        }
        return null;
    }

    public void loadPostById(String postId) {
        // The response arrives in onSuccess under the get_any_post tag and is cast to a FeedPost.
        String url = CommentUrls.getCommentRepliesUrl(postId);
        new ServerRequest(TikTokActivity.this,
                Request.Method.GET, url, "get_any_post",
                this, HttpHeaders.getAuthorizedHeaders());

    }

    public void togglePlayback() {
        if (mVideoView != null) {
            // Toggles based on the player's current state, so repeated calls alternate between
            // pause and start.
            if (mVideoView.isPlaying()) {
                mVideoView.pause();
            } else {
                mVideoView.start();
            }
        }
    }

    private void loadExplorePage(int pNo) {

        // The response arrives in onSuccess under the explore_serach tag and is cast to a
        // FeedPostPage.
        String url = SearchUrls.getPopularVideoPostsUrl(pNo);
        new ServerRequest(TikTokActivity.this,
                Request.Method.GET, url, "explore_serach",
                this, HttpHeaders.getAuthorizedHeaders());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.start();
        }
    }

    /**
     * Although declared after the methods, this initializer runs at construction, so the list is
     * non-null by the time onCreate runs.
     */
    private List<FeedPost> mVideoList = new ArrayList<>();

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves lastPlayedPosition, the page actually started, rather than mCurrentPosition.
        outState.putInt(positionKey, lastPlayedPosition);
        outState.putString(pageIdKey, pageid);
        outState.putInt(pageNoKey, pageNo);
        outState.putInt(orientationKey,
                mVideoView.getmCurrentOrientation());
        // The post list goes to preferences as JSON instead of the Bundle; onCreate reads it back
        // under the same key.
        TikTokListStore.saveList(mVideoList, TikTokListStore.listPrefKey, this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        final int FLAG_HIDE_NAVIGATION = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        if (hasFocus) {
            // Reapplied each time the window regains focus, hiding the status and navigation bars
            // in sticky immersive mode with a stable fullscreen layout.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | FLAG_HIDE_NAVIGATION);
        }
    }
}
