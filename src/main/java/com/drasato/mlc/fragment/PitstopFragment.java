/*
 * Shows the home feed of posts in a video-capable list, loading it page by page from the server
 * and keeping the first page in a local cache so it can be shown before the network answers. Every
 * server call goes through ServerRequest with a string request id, and onSuccess, onError and
 * onMessage branch on that id, so a request and its handling are tied only by that string. Right
 * after a page arrives, the next one is fetched at once while currentPage is at most 3; after that
 * a page is fetched only when the adapter reports the list bottom. The fields currentPage,
 * shouldLoadNextPage and isLoading carry the paging state between the request methods, the
 * response handlers and the adapter callbacks. Context menus, event-bus subscribers and the
 * toolbar menu act on the same feed list, and a first-page response whose status is not 1 signs
 * the user out.
 */
package com.drasato.mlc.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.android.exoplayer2.C;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.drasato.mlc.DialogActivity.LocationBottomSheetDialog;
import com.drasato.mlc.Listener.CustomGridLayoutManager;
import com.drasato.mlc.R;
import com.drasato.mlc.ShimmerLoader.ShimmerFrameLayout;
import com.drasato.mlc.activity.BottomNavigationActivity;
import com.drasato.mlc.activity.FunngageFourtyActivity;
import com.drasato.mlc.activity.LoginActivityKotlin;
import com.drasato.mlc.activity.PitstopPostActivity;
import com.drasato.mlc.adapters.FeedAdapter;
import com.drasato.mlc.api.ItemProvider;
import com.drasato.mlc.api.followers.FollowersResponse;
import com.drasato.mlc.api2.PostUrls2;
import com.drasato.mlc.api2.UserUrls;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.events.CloseFragmentEvent;
import com.drasato.mlc.events.ConnectionEvent;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.MoreVideosEvent;
import com.drasato.mlc.events.PageSelectedEvent;
import com.drasato.mlc.events.PitstopVisibleEvent;
import com.drasato.mlc.events.ResultHolder;
import com.drasato.mlc.events.TabSelectedEvent;
import com.drasato.mlc.feed3.CountResponse;
import com.drasato.mlc.feed3.FeedResponse;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.helper.SlowSmoothScroller;
import com.drasato.mlc.match2.MatchPromo;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.services.UploadMediaWorkManager;
import com.drasato.mlc.sports.status.ActionStatus;
import com.drasato.mlc.sports.status.ResultStatus;
import com.drasato.mlc.sports.status.SimpleStatus;
import com.drasato.mlc.utils.NetworkUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import im.ene.toro.PlayerSelector;
import im.ene.toro.ToroUtil;
import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.media.VolumeInfo;
import im.ene.toro.widget.Container;
import me.zhanghai.android.customtabshelper.CustomTabsHelperFragment;
import org.chromium.customtabsclient.CustomTabsActivityHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Receives server results through the ApiCallback methods, pull-to-refresh through onRefresh, and
 * the adapter footer's retry through onRetry. Every request made here passes this fragment as its
 * callback, so all responses land in the same onSuccess and onError methods and are told apart
 * only by their request id.
 */
public class PitstopFragment extends BaseFragment implements ApiCallback, SwipeRefreshLayout.OnRefreshListener, FeedAdapter.RetryListener {

    public static Integer x = 0;

    @BindView(R.id.activity_main_swipe_refresh_layout)
    SwipeRefreshLayout activitymainswiperefreshlayout;
    @BindView(R.id.recycler_view_feed)
    Container recyclerViewPitstop;
    @BindView(R.id.pendingItemsTv)
    TextView pendingItemsTv;

    @BindView(R.id.progressloader)
    ProgressBar progressloader;

    FrameLayout notificationContainer,profileContainer;
    CircleImageView profileImage;
    FrameLayout redCircleLayout;
    TextView notificationCountTv;
    private int notificationCount;

    @BindView(R.id.rootmedia)
    RelativeLayout rootmedia;
    @BindView(R.id.imageview)
    ImageView imageview;
    /**
     * Number of the last feed page asked for. It starts at 1, goes up by one before each later
     * page is requested, and is set back to 1 by the cache branch of loadFeed and by onRefresh.
     */
    int currentPage = 1;

    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    /**
     * Posts handed to the FeedAdapter at setup and edited in place by the response handlers, event
     * handlers and removeFeedItem. It is created in the constructor and set to null only in
     * onDestroy, so it outlives view re-creation.
     */
    List<FeedResponse.Post> feedItems;
    List<FollowersResponse.Follower> placeholderItems;

    @BindView(R.id.feeditem_placeholder)
    LinearLayout feeditem_placeholder;
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout mShimmerViewContainer;
    /**
     * Both flags are set together by the cache branch of loadFeed, and refresh is also set by
     * onRefresh. onMessage skips the shimmer while either is true, and refresh makes the
     * first-page handler clear the adapter before showing new posts.
     */
    private boolean refresh;
    private boolean getFromDB;
    private CustomGridLayoutManager mLayoutManager;
    private FeedAdapter feedItemAdapternew;
    private int previousTotal = 0;
    private View view;

    private String  total_per_page;
    /**
     * True from the moment loadMoreIfNeeded asks for a page until a next-page response with status
     * 1 arrives; that handler reads it to remove the footer that was shown while waiting.
     */
    private boolean isLoading = false;
    private int  TOTAL_PAGES = 1;
    private boolean isLastPage=false;

    /**
     * Gate for loading on reaching the list bottom. It is set when a response reports a next page
     * while currentPage is above 3, or by onRetry, and cleared as soon as loadMoreIfNeeded uses
     * it, so one bottom reach fetches at most one page.
     */
    private boolean shouldLoadNextPage=false;
    private int scrollDy=0;


    private NetworkUtil internetUtils;
    FeedAdapter.FeedCallback feedAdapterListener;
    /**
     * The post the context menu acts on. The menu builders, onContextItemSelected and the delete,
     * ignore, report and portfolio requests all read it, and the ignore and delete responses
     * remove it from feedItems.
     */
    FeedResponse.Post currentPost;
    /**
     * Last parsed response of either feed request; the first-page and next-page handlers each
     * overwrite it on arrival.
     */
    FeedResponse pendingResponse;
    /**
     * Location dialog, created on first use by showLoadingDialog and then reused.
     */
    private LocationBottomSheetDialog dialog;
    private boolean stopVideo;

    /**
     * Helper fragment and intent are built anew on each openCustomTab call.
     */
    private CustomTabsHelperFragment mCustomTabsHelperFragment;
    private CustomTabsIntent mCustomTabsIntent;
    /**
     * Used when a custom tab cannot be opened: it shows a toast, then tries a plain ACTION_VIEW
     * intent for the same uri, and shows a second toast if no activity can handle that.
     */
    private final CustomTabsActivityHelper.CustomTabsFallback mCustomTabsFallback = (activity, uri) -> {
        Toast.makeText(activity, "Failed to view with custom tabs", Toast.LENGTH_SHORT).show();

        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(activity, "No activity found to view this uri", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Kept from onCreateOptionsMenu so onStart can make it visible again.
     */
    MenuItem profileMenuItem;
    /**
     * Host activity, cast in onCreate; used for the title, toolbar, notification count, tab
     * selection and post data.
     */
    BottomNavigationActivity bottomNavActivity;

    /**
     * Created when the fragment is constructed, so it posts to the thread that built the fragment.
     * It carries both the delayed player-selector update and the delayed location dialog.
     */
    Handler handler = new Handler();
    boolean firstPageLoaded = true;
    /**
     * Starts as NONE so no video is picked for playback until setUserVisibleHint reports the
     * fragment visible.
     */
    PlayerSelector playerSelector = PlayerSelector.NONE;

    /**
     * The lists are created here rather than in a lifecycle callback, so they exist before any
     * callback runs and survive onDestroyView.
     */
    public PitstopFragment(){
        if(feedItems==null)
            feedItems = new ArrayList<>();
        if(placeholderItems==null)
            placeholderItems = new ArrayList<>();

    }

    /**
     * Runs from the adapter's bottom-reached callback and does nothing unless a response left
     * shouldLoadNextPage set. Otherwise it bumps currentPage, posts the request so it runs after
     * this callback returns, clears the gate and marks isLoading, so further bottom reaches do
     * nothing until the page arrives. Example: with currentPage 4 and the gate set, page 5 is
     * requested and the gate is closed.
     */
    private void loadMoreIfNeeded(int totalItemCount) {

        if (shouldLoadNextPage) {
            currentPage++;
            new Handler().post(this::requestNextPageIfAttached);
            shouldLoadNextPage=false;
            isLoading=true;

        }
    }

    /*--------------------------------------- Notification Click -----------------------------------*/
    private void onNotificationClick(View v) {
        openNotifications();
    }

    /*--------------------------------------- Profile Click ----------------------------------------*/
    private void onProfileClick(View v) {
        // A click on the toolbar profile image leads to openCreatePost.
        openCreatePost();
    }

    /*--------------------------------------- Update Notification Badge ---------------------------*/
    private void updateNotificationBadge() {
        // Only shows the badge, using the count held by the activity; hiding it for a zero count
        // happens in the check_notif_count response. notificationCountTv and redCircleLayout are
        // set in onCreateOptionsMenu, so before the menu is built this does nothing.
        if(notificationCountTv!=null&&bottomNavActivity.getNotificationCount()!=0) {
            redCircleLayout.setVisibility(View.VISIBLE);
            notificationCountTv.setText(String.valueOf(bottomNavActivity.getNotificationCount()));
        }
    }

    /**
     * Applies the playerSelector field as it is when this runs, not when it was posted, so if
     * visibility flips twice within the 200 ms delay both posted runs apply the latest value.
     */
    private void updatePlayerSelector() {
        if (recyclerViewPitstop != null) {
            recyclerViewPitstop.setPlayerSelector(playerSelector);
        }
    }

    private void loadFeed(int page) {
        updatePendingItemsBadge();
        // The direct request is made only when the saved list exists, is empty and a network is
        // available. A missing saved list, a non-empty one, or no network all take the else
        // branch. Example: a cache of 10 posts shows those 10 at once and still asks the server
        // for page 1.
        if(UserSession.getSavedList(getActivity(), "PITSTOP", "PITSTOP_DATA")!=null&&UserSession.getSavedList(getActivity(), "PITSTOP", "PITSTOP_DATA").size()==0&&isNetworkAvailable(getActivity())) {
            String feedUrl = UserUrls.usersWithTimezone(page);
            new ServerRequest(getActivity(), Request.Method.GET, feedUrl, "pitstop_request_tag", this, HttpHeaders.getAuthorizedHeaders());
        } else {
            // Show the cached posts first, then refresh them from the server
            refresh = true;
            getFromDB = true;
            // The shimmer gives way to the list at once because any cached posts are about to be
            // shown.
            mShimmerViewContainer.setVisibility(View.GONE);
            feeditem_placeholder.setVisibility(View.VISIBLE);
            mShimmerViewContainer.stopShimmerAnimation();
            if (UserSession.getSavedList(getActivity(), "PITSTOP", "PITSTOP_DATA") != null && UserSession.getSavedList(getActivity(), "PITSTOP", "PITSTOP_DATA").size() > 0) {
                // The adapter is cleared before the cached posts go into feedItems, and a loading
                // footer is added under them while fresh data is awaited. With no adapter yet, the
                // cached posts are not shown.
                ArrayList<FeedResponse.Post> posts = (ArrayList<FeedResponse.Post>) UserSession.getSavedList(getActivity(), "PITSTOP", "PITSTOP_DATA");
                if (feedItemAdapternew != null) {
                    feedItemAdapternew.clearItemsOnUiThread();
                    feedItemAdapternew.notifyDataSetChanged();
                    feedItems.addAll(posts);
                    feedItemAdapternew.notifyDataSetChanged();
                    if (feedItemAdapternew != null) {
                        feedItemAdapternew.addLoadingFooter();
                    }
                }
            }
            // Resetting to 1 makes the first-page handler's paging chain start again from page 1.
            // requestFeedPage itself does not check for a network.
            currentPage = 1;
            requestFeedPage(currentPage);
        }
    }


    /*---------- Load Feed Page ---------*/
    private void requestFeedPage(int mCurrentPage) {
        // Uses the same request id as the direct branch of loadFeed, so its response takes the
        // first-page path of onSuccess, which replaces both the list and the cache.
        String tokenUrl = UserUrls.usersWithTimezone(mCurrentPage);
        new ServerRequest(getActivity(), Request.Method.GET, tokenUrl, "pitstop_request_tag", this, HttpHeaders.getAuthorizedHeaders());
    }

    private void requestNextPage(int nextPage) {
        // Sends nothing when detached or without a network; no request exists then, so the paging
        // flags stay as they were until another request succeeds.
        if(getActivity()!=null) {
            if (isNetworkAvailable(getActivity())) {
                String url = UserUrls.usersWithTimezone(nextPage);
                Log.i("Url ", url);
                // This id routes the response to the appending path of onSuccess and to the retry
                // handling of onError.
                new ServerRequest(getActivity(), Request.Method.GET, url, "NEXT_PITSTOP_REQUEST_TAG", this, HttpHeaders.getAuthorizedHeaders());
            }
        }
    }


    /*------------------------------------------------- Open Custom Tab ----------------------------------*/
    private void openCustomTab(String appUrl) {
        if(getActivity()==null)
            return;
        // The helper fragment is attached to the activity so the connection callback below can be
        // set on it; once connected, the callback asks for the URL to be pre-loaded with
        // mayLaunchUrl.
        mCustomTabsHelperFragment = CustomTabsHelperFragment.attachTo(getActivity());
        final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        // Toolbar setup: the URL bar hides as the page scrolls, the toolbar takes the dark gray
        // color, no page title is shown, and a back-arrow bitmap serves as the close button.
        builder.enableUrlBarHiding();
        builder.setToolbarColor(ContextCompat.getColor(getActivity(), R.color.dark_Gray_opacity_50));
        builder.setShowTitle(false);
        builder.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_arrow_back_black_24dp));
        mCustomTabsIntent = builder.build();


        mCustomTabsHelperFragment.setConnectionCallback(new CustomTabsActivityHelper.ConnectionCallback() {

            @Override
            public void onCustomTabsConnected() {
                mCustomTabsHelperFragment.mayLaunchUrl(Uri.parse(appUrl),null,null);

            }
            @Override
            public void onCustomTabsDisconnected() {

                /*no-op*/
            }
        });
        // If the tab cannot be opened, mCustomTabsFallback handles the uri instead.
        CustomTabsHelperFragment.open(getActivity(), mCustomTabsIntent, Uri.parse(appUrl), mCustomTabsFallback);

    }

    /*--------------------------------------- Open Notification -----------------------------------*/
    private void openNotifications() {
        // The notifications screen replaces whatever fills the bottom-navigation container and
        // goes on the back stack, so Back returns here. commitAllowingStateLoss lets the
        // transaction run even after state is saved, at the cost of it not being restored.
        NotificationTabsFragment notificationsTabFragment  = new NotificationTabsFragment();
        if (getActivity() != null) {
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager()
                    .beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container_bottom_view_navigation, notificationsTabFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * The adapter, layout manager and container setup run whenever the container has no adapter
     * yet, which holds for every newly created view. loadFeed(1) runs every time.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (recyclerViewPitstop.getAdapter()==null) {


            // Uses the activity cast in onCreate, so the fragment must be hosted by
            // BottomNavigationActivity.
            bottomNavActivity.setActionBarTitle("Home");
            bottomNavActivity.removeAppBarElevation();
            // Removal requests from the adapter's ItemProvider go through removeFeedItem, which
            // edits feedItems and notifies the adapter.
            feedItemAdapternew = new FeedAdapter(getContext(), feedItems, new ItemProvider() {
                @Override
                public void getItem(int pos) {
                    removeFeedItem(pos);
                }
            });
            feedAdapterListener = new FeedAdapter.FeedCallback() {

            };


            // Smooth scrolls to a position are routed through SlowSmoothScroller, so programmatic
            // jumps move at its pace instead of the default scroller's.
            mLayoutManager = new CustomGridLayoutManager(getContext()) {
                @Override
                public void smoothScrollToPosition(final RecyclerView recyclerView, final RecyclerView.State state, final int position) {
                    RecyclerView.SmoothScroller smoothScroller = new SlowSmoothScroller(recyclerView.getContext());
                    smoothScroller.setTargetPosition(position);
                    super.startSmoothScroll(smoothScroller);
                }
            };


            recyclerViewPitstop.setAdapter(feedItemAdapternew);
            recyclerViewPitstop.setLayoutManager(mLayoutManager);
            // Toro container setup: the selector is the field's current value, every player gets a
            // 200 ms delay before playback, and each newly initialised player starts at an unset
            // window and position with volume 0.75, not muted.
            recyclerViewPitstop.setPlayerSelector(playerSelector);

            recyclerViewPitstop.setPlayerDispatcher(current -> 200);
            recyclerViewPitstop.setPlayerInitializer(order -> {
                VolumeInfo config = new VolumeInfo(false, 0.75f);
                return new PlaybackInfo(C.INDEX_UNSET, C.TIME_UNSET, config);
            });

            // When the container's layout behavior reports a change, scrollToTop runs and tells
            // the container its scroll state is idle.
            ToroUtil.wrapParamBehavior(recyclerViewPitstop, this::scrollToTop);
            if (feedItemAdapternew != null)
                feedItemAdapternew.setMCallback(this);
            if (feedItemAdapternew != null)
                feedItemAdapternew.setCallback(feedAdapterListener);
            if (feedItemAdapternew != null) {
                // loadMoreIfNeeded decides from shouldLoadNextPage alone, so reaching the bottom
                // while no page is due does nothing.
                feedItemAdapternew.setOnBottomReachedListener(position -> {
                    loadMoreIfNeeded(position);
                });
            }
        }

        if (getContext() != null) {

            Drawable profileDrawable2 = ContextCompat.getDrawable(getContext(), R.drawable.rounded_signup);
            Drawable circleDrawable2 = ContextCompat.getDrawable(getContext(), R.drawable.rounded_going);
            GradientDrawable circle2 = (GradientDrawable) circleDrawable2;
            GradientDrawable profileCircle2 = (GradientDrawable) profileDrawable2;

        }
        loadFeed(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 100 with RESULT_OK is handled; the extras carry the playback state for
        // the player at a given order. A missing order extra yields -1 and leaves the container
        // untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            if (intent != null) {
                final PlaybackInfo result = intent.getParcelableExtra("toro:demo:player:result:playback");
                final int order = intent.getIntExtra("toro:demo:player:result:order", -1);
                if (order >= 0 && recyclerViewPitstop != null) {
                    // The selector is switched to NONE while the playback info is written for that
                    // order, then set back to the field's value.
                    recyclerViewPitstop.setPlayerSelector(PlayerSelector.NONE);
                    recyclerViewPitstop.savePlaybackInfo(order, result);
                    // Restore PlayerSelector
                    recyclerViewPitstop.setPlayerSelector(playerSelector);
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returning false when there is no post or no owner lets normal menu handling continue;
        // every other case, including Cancel and any unmatched title, returns true.
        if(currentPost==null||currentPost.getUser()==null) return false;

        // Delete and Edit act only on the user's own post; the other items act on any post.
        boolean ownPost = UserSession.getUserId(FacebookSdk.getApplicationContext()).equals(currentPost.getUser().getUserId());
        // Items are told apart by their text, since every build*Menu method adds them with the
        // same group, id (v.getId()) and order. These strings must match the ones added there,
        // compared ignoring case.
        if (item.toString().equalsIgnoreCase("Move To Portfolio")) {
            moveToPortfolio();
        } else if (ownPost && item.toString().equalsIgnoreCase("Delete this post")) {
            deletePost();
        } else if (ownPost && item.toString().equalsIgnoreCase("Edit Post")) {
            openEditPost(currentPost);
        } else if (item.toString().equalsIgnoreCase("Report this Post")) {
            repostPost();
        } else if (item.toString().equalsIgnoreCase("Ignore this Post")) {
            ignorePost();
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // This registration pairs with the unregister in onDestroy; onStart and onStop separately
        // register and unregister with the default EventBus.
        EventBusHelper.register(this);
        bottomNavActivity = (BottomNavigationActivity) getActivity();
        // While any upload rows with status 0 exist, a one-time UploadMediaWorkManager job is
        // queued each time the fragment is created.
        if (AppApplication.getDatabase().getUploadDao().getUploadsByStatus(0).size() > 0) {
            OneTimeWorkRequest uploadWorkRequest =
                    new OneTimeWorkRequest.Builder(UploadMediaWorkManager.class)
                            .build();
            WorkManager.getInstance().enqueue(uploadWorkRequest);

        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // check if post is by current user
        if(currentPost.getUser()!=null) {
            // Ownership is decided by the session user id. An own post shared by someone whose
            // handle differs from the shared user's username gets the shared-post menu; any other
            // own post gets the own-post menu only when it has a post id, and otherwise no items
            // at all.
            Context context = getContext();
            Objects.requireNonNull(context);
            if (UserSession.getUserId(context).equals(currentPost.getUser().getUserId())) {

                if (currentPost != null && currentPost.getIsShared() != null && currentPost.getIsShared().equalsIgnoreCase("true") && currentPost.getSharedBy() != null && currentPost.getSharedBy().getHandle() != null && currentPost.getSharedUser() != null && currentPost.getSharedUser().getUsername() != null && !currentPost.getSharedBy().getHandle().equalsIgnoreCase(currentPost.getSharedUser().getUsername())) {
                    buildScoreboardPostMenu(menu, v, currentPost);
                    return;
                }

                if (currentPost != null && currentPost.getPostId() != null) {
                    buildOwnPostMenu(menu, v, currentPost);
                }
                return;
            }
        }
        // Posts without an owner, or owned by someone else, get the other-post menu.
        buildOtherPostMenu(menu,v,currentPost);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_pitstop, container, false);
        // ButterKnife fills the @BindView fields and wires @OnClick here, so those views are
        // usable only from this call until the view is destroyed.
        ButterKnife.bind(this,view);
        setHasOptionsMenu(true);
        activitymainswiperefreshlayout.setOnRefreshListener(PitstopFragment.this);

        // All four colors are the same red, so the refresh spinner keeps one color.
        activitymainswiperefreshlayout.setColorSchemeResources(android.R.color.holo_red_light,
                android.R.color.holo_red_light,
                android.R.color.holo_red_light,
                android.R.color.holo_red_light);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Either item may be absent from the menu, and then its part of the setup below is
        // skipped.
        MenuItem notificationItem = menu.findItem(R.id.action_notification);
        profileMenuItem = menu.findItem(R.id.action_profile_icon);
        if (getContext() == null || getActivity() == null) {
            return;
        }

        /*--------------------------------------- Notification Item --------------------------*/
        if (notificationItem != null) {
            notificationContainer = (FrameLayout) notificationItem.getActionView();
            notificationItem.setVisible(true);

        }

        if (profileMenuItem != null) {
            profileContainer = (FrameLayout) profileMenuItem.getActionView();
            profileMenuItem.setVisible(true);
        }

        // The badge views are looked up from the notification action view here;
        // updateNotificationBadge and the check_notif_count response depend on them and leave the
        // badge alone before this has run.
        if(notificationContainer!=null) {

            redCircleLayout = (FrameLayout) notificationContainer.findViewById(R.id.framelayout_red_circle);
            notificationCountTv = (TextView) notificationContainer.findViewById(R.id.view_alert_count_textview);
            notificationContainer.setOnClickListener(this::onNotificationClick);
        }

        if(profileContainer!=null) {
            // profileContainer is replaced by the inner frame found in the action view, so the
            // visibility and click below apply to that frame. With no saved profile image the
            // frame is hidden and gets no click listener.
            profileContainer = (FrameLayout) profileContainer.findViewById(R.id.profileImageFrameLayout);
            profileImage = profileContainer.findViewById(R.id.menu_profile_image);

            if (UserSession.getProfileImage(getActivity()) != null) {
                profileContainer.setVisibility(View.VISIBLE);
                ImageLoaderUtils.loadCircleImageQuietly(getActivity(), profileImage, UserSession.getProfileImage(getActivity()));
                profileContainer.setOnClickListener(this::onProfileClick);
            } else {
                profileContainer.setVisibility(View.GONE);
            }
        }




    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, any later use of feedItems finds null; the 100 ms runnable posted by the
        // first-page handler checks for that before adding posts.
        if (feedItems != null) {
            feedItems = null;
        }
        if (placeholderItems != null) {
            placeholderItems = null;
        }
        mLayoutManager = null;
        feedItemAdapternew = null;

        EventBusHelper.unregister(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // All child views of the swipe layout are removed when the view goes away. Nulling the
        // adapter means the next onActivityCreated finds a fresh container without adapter and
        // builds everything again, while feedItems carries over.
        activitymainswiperefreshlayout.removeAllViewsInLayout();
        activitymainswiperefreshlayout.removeAllViews();
        feedAdapterListener = null;
        feedItemAdapternew = null;
        view = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MoreVideosEvent event) {
        // Opens MoreVideosFragment as a dialog over this fragment only while the adapter exists;
        // any exception from show is swallowed.
        if (event!=null) {
            if(feedItemAdapternew!=null) {
                try {
                    MoreVideosFragment fragment = new MoreVideosFragment();
                    fragment.show(getChildFragmentManager(), MoreVideosFragment.Companion.getTag());
                } catch (Exception e) {

                }
            }
        }
        // Each sticky handler removes its sticky event after handling it, so the event is not
        // delivered again the next time onStart registers this fragment.
        MoreVideosEvent or = EventBus.getDefault().getStickyEvent(MoreVideosEvent.class);
        if (or != null) EventBus.getDefault().removeStickyEvent(or);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops the shimmer, tells the application the activity is paused, and announces
        // on the bus that the feed is no longer visible.
        mShimmerViewContainer.stopShimmerAnimation();
        AppApplication.activityPaused();
        EventBusHelper.post(new PitstopVisibleEvent(false));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume shows the toolbar again and refreshes the pending-uploads label, since
        // uploads may have changed while away.
        bottomNavActivity.setToolbarHidden(false);
        Bundle params = new Bundle();

        AppApplication.activityResumed();
        FragmentActivity activity = getActivity();
        Objects.requireNonNull(activity);
        params.putString("user_visited_pitstop", String.valueOf(UserSession.getUserId(activity)));
        updatePendingItemsBadge();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onStart() {
        super.onStart();

        // on start check if eventbus is registered
        if (!EventBus.getDefault().isRegistered(this)) { // if not registered, register it again
            EventBus.getDefault().register(this);
        }
        if (profileMenuItem != null) profileMenuItem.setVisible(true);


    }

    @Override
    public void onStop() {
        // Unregistering here means bus events reach this fragment only between onStart and onStop;
        // sticky events posted meanwhile are delivered at the next onStart.
        super.onStop();
        // check if event bus is registered
        if (EventBus.getDefault().isRegistered(this)) { // if registered, unregister it
            EventBus.getDefault().unregister(this);
        }

    }

    @OnClick(R.id.pendingItemsTv)
    public void pendingMediaUpload() {

        // Opens the pending uploads screen in the main container with a back-stack entry. Unlike
        // the other navigation methods it uses commit, which throws if called after the activity
        // has saved its state.
        PendingMediaFragment pendingMediaFragment = PendingMediaFragment.Factory.create();

        FragmentActivity activity = getActivity();
        Objects.requireNonNull(activity);
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container_bottom_view_navigation, pendingMediaFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The field changes at once, but reaches the container 200 ms later through the shared
        // handler; updatePlayerSelector skips the call while there is no container.
        if (isVisibleToUser) {
            playerSelector = PlayerSelector.DEFAULT;
        } else {
            playerSelector = PlayerSelector.NONE;
        }
        handler.postDelayed(this::updatePlayerSelector, 200);


    }

    /*---------------------------- Event Bus: On Some Tab Selected --------------------------------*/
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TabSelectedEvent event) {

        // The tab is read and nothing else is done with it; unlike the other sticky handlers, this
        // one leaves the sticky event in place.
        if (event != null) {
            event.getTab();
        }
    }

    /*---------------------------- Event Bus: On connectivity event --------------------------------*/
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConnectionEvent event) {

        if (event != null) {
            // Scrolling is turned off while disconnected and back on when connected, through the
            // custom layout manager.
            if (event.isConnected()) {
                mLayoutManager.setScrollEnabled(true);
            } else {
                mLayoutManager.setScrollEnabled(false);
            }
        }

        // Removed for the same reason as in the MoreVideosEvent handler.
        ConnectionEvent or = EventBus.getDefault().getStickyEvent(ConnectionEvent.class);
        if (or != null) EventBus.getDefault().removeStickyEvent(or);
    }

    /*---------------------------- Event Bus: Remove a post from the feed ----------------------------*/
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ResultHolder event) {

        if (event != null) {

            // The index is taken before removal so notifyItemRemoved gets the position the post
            // had; a result not in the list gives -1, removes nothing and sends no notification.
            // Matching uses the post's equals.
            int position = feedItems.indexOf(event.getResult());
            feedItems.remove(event.getResult());
            if (feedItemAdapternew != null && position != -1) feedItemAdapternew.notifyItemRemoved(position);


        }
        // Removed for the same reason as in the MoreVideosEvent handler.
        ResultHolder or = EventBus.getDefault().getStickyEvent(ResultHolder.class);
        if (or != null) EventBus.getDefault().removeStickyEvent(or);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PageSelectedEvent event) {

        if (event != null) {
            // The badge is updated 500 ms later, from the count the activity holds at that time.
            new Handler().postDelayed(this::updateNotificationBadge, 500);

        }
        // Removed for the same reason as in the MoreVideosEvent handler.
        PageSelectedEvent or = EventBus.getDefault().getStickyEvent(PageSelectedEvent.class);
        if (or != null) EventBus.getDefault().removeStickyEvent(or);
    }


    /**
     * Sends the current post to the portfolio endpoint. For a shared post with a shared post id,
     * an image sends only the first image's moments file id and a video sends only the shared post
     * id; any other post sends its own id plus the first image's moments file id. Any exception
     * while filling the body, such as from a post without images, is printed and the request still
     * goes out with the fields put so far.
     */
    private void moveToPortfolio() {

        String api = PostUrls2.portfolioUrl();
        JSONObject jsonObject = new JSONObject();
        try {
            if(currentPost.getIsShared().equalsIgnoreCase("true") && currentPost.getSharedPostId() != null)
            {
                if(currentPost.getMediaType().equalsIgnoreCase("image")) {
                    jsonObject.put("moments_file_id", currentPost.getMedia().getImages().get(0).getMomentsFileId());
                }
                if(currentPost.getMediaType().equalsIgnoreCase("video")) {
                    jsonObject.put("post_id", currentPost.getSharedPostId());
                }

            }
            else {
                jsonObject.put("post_id", currentPost.getPostId());
                jsonObject.put("moments_file_id", currentPost.getMedia().getImages().get(0).getMomentsFileId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        new ServerRequest(getContext(), Request.Method.POST, api, "post_portfolio", this, HttpHeaders.getAuthorizedHeaders(), jsonObject.toString());
    }

    @Override
    public void onSuccess(String requestId, Object clazz) {

        // The appending path for pages after the first. A null response or a detached fragment
        // returns here, which also skips the final hideProgressDialog.
        if (requestId.equalsIgnoreCase("NEXT_PITSTOP_REQUEST_TAG")) {

            pendingResponse = ((FeedResponse) clazz);

            if (pendingResponse == null || getContext() == null)
                return;

                if (pendingResponse != null) {
                    feeditem_placeholder.setVisibility(View.VISIBLE);
                    mShimmerViewContainer.setVisibility(View.GONE);
                    // Only status 1 appends; any other status removes the footer and shows a
                    // generic message, leaving isLoading and the other paging flags as they were.
                    if(pendingResponse.getStatus()!=null && pendingResponse.getStatus() == 1) {
                        // A page asked for when the list bottom was reached (isLoading) has a
                        // footer showing, though reaching the bottom cleared shouldLoadNextPage. It
                        // is removed before the new posts are appended so it does not sit between
                        // pages.
                        if(isLoading){
                            if(feedItemAdapternew !=null)
                                feedItemAdapternew.removeLoadingFooter();
                        }
                        isLoading = false;
                        total_per_page = pendingResponse.getPagination().getTotalPerPage();
                        pendingResponse.getUser().getPageNo();
                        pendingResponse.getUser().getFollowerCount();

                        if (pendingResponse.getPosts() != null) {
                            if (feedItemAdapternew != null) {

                                if(feedItemAdapternew!=null&&feedItemAdapternew.items!=null&&feedItemAdapternew.items.size()>=14)
                                {
                                    if(firstPageLoaded)
                                    {
                                        firstPageLoaded=false;

                                    }

                                }
                                // New posts are appended through the adapter after whatever is
                                // already listed.
                                feedItemAdapternew.addItems(pendingResponse.getPosts());
                            }

                        }

                        // The first pages are fetched one after another, later ones wait for the list bottom
                        if (pendingResponse.getPagination().hasNextPage()) {
                            // Worked trace from page 1: with currentPage 1, 2 and 3 the check
                            // passes and pages 2, 3 and 4 are requested in turn; when page 4
                            // arrives currentPage is 4, so a footer is added and
                            // shouldLoadNextPage waits for the list bottom. Page 5 and every later
                            // page take the else branch.
                            if (currentPage <= 3) {
                                currentPage += 1;
                                shouldLoadNextPage = false;
                                requestNextPage(currentPage);
                            } else {
                                if (feedItemAdapternew != null) {
                                    feedItemAdapternew.addLoadingFooter();

                                }
                                shouldLoadNextPage=true;
                                TOTAL_PAGES++;
                            }

                        } else {
                            shouldLoadNextPage = false;
                        }


                        // Stopping the refresh spinner and shimmer here also covers a page chain
                        // started by a refresh.
                        if(activitymainswiperefreshlayout != null){
                            if(activitymainswiperefreshlayout.isRefreshing()){
                                activitymainswiperefreshlayout.setRefreshing(false);
                            }
                        }

                        mShimmerViewContainer.stopShimmerAnimation();

                    }
                    else
                    {
                        if(feedItemAdapternew !=null)
                            feedItemAdapternew.removeLoadingFooter();
                        showMessage("Something went wrong...!!");
                        hideProgressDialog();
                    }
                }
            }

        /*--------------------------------------------------------- Feed Request call back -------------------------------------------------*/
        if (requestId.equals("pitstop_request_tag")) {

            // The first-page path: it replaces the shown list and the cache with this page,
            // restarts the paging chain, and signs the user out on any status other than 1.
            // Returning early for a null response or detachment also skips checkNotificationCount
            // and the final hideProgressDialog.
            pendingResponse = ((FeedResponse) clazz);


            if (pendingResponse == null || getContext() == null || getActivity() == null)
                return;
            if (pendingResponse != null) {
                feeditem_placeholder.setVisibility(View.VISIBLE);
                mShimmerViewContainer.setVisibility(View.GONE);

                if(pendingResponse.getStatus()!=null && pendingResponse.getStatus() == 1) {

                    // Name, image and email are saved to the session only when present, so a
                    // missing field keeps its earlier saved value.
                    if(pendingResponse.getUser().getName()!=null)
                        UserSession.saveName(getContext(),pendingResponse.getUser().getName());

                    if(pendingResponse.getUser().getImage()!=null)
                        UserSession.saveImage(getContext(),pendingResponse.getUser().getImage());

                    if(pendingResponse.getUser().getEmail()!=null)
                        UserSession.saveEmail(getContext(),pendingResponse.getUser().getEmail());


                    bottomNavActivity.setPostData(pendingResponse);

                    // With refresh set, the adapter's items are cleared first; since the cache
                    // branch of loadFeed sets refresh, cached posts shown there are cleared this
                    // way when fresh data arrives.
                    if (refresh) {
                        previousTotal = 0;
                        if (feedItemAdapternew != null && feedItemAdapternew.getItemCount() > 0) {
                            feedItemAdapternew.clearItemsOnUiThread();
                            feedItemAdapternew.notifyDataSetChanged();

                        }
                        TOTAL_PAGES = 1;
                    }
                    total_per_page = pendingResponse.getPagination().getTotalPerPage();
                    pendingResponse.getPage();
                    pendingResponse.getUser().getPageNo();
                    pendingResponse.getUser().getFollowerCount();

                    if(this.feedItemAdapternew!=null){
                        // feedItems is emptied as well, dropping any cached posts added by
                        // loadFeed, before the fresh page is put in by the delayed runnable below.
                        if(feedItems.size()>0){
                            feedItems.clear();
                            if(feedItemAdapternew!=null)
                                feedItemAdapternew.notifyDataSetChanged();
                        }
                        // The posts are added 100 ms after the clear is notified. The runnable
                        // adds the posts of this response, captured at this point, ahead of any
                        // page appended meanwhile.
                        final List<FeedResponse.Post> firstPagePosts = pendingResponse.getPosts();
                        Handler h = new Handler(Looper.getMainLooper());
                        h.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(firstPagePosts!=null && feedItems!=null)
                                    feedItems.addAll(0, firstPagePosts);
                                if(feedItemAdapternew!=null)
                                    feedItemAdapternew.notifyDataSetChanged();
                            }
                        },100);
                    }

                    // The saved list is replaced by this page alone, so the cache holds just the
                    // latest first page; next-page responses never change it.
                    if(UserSession.getSavedList(getActivity(),"PITSTOP","PITSTOP_DATA")!=null&&UserSession.getSavedList(getActivity(),"PITSTOP","PITSTOP_DATA").size()>0){
                        UserSession.clearSavedData(getContext(),"PITSTOP");
                    }
                    UserSession.saveList(getActivity(),pendingResponse.getPosts(),"PITSTOP","PITSTOP_DATA");
                    // Same paging rule as the next-page path: while currentPage is at most 3 the
                    // next page is fetched at once, otherwise a footer is shown and loading waits
                    // for the list bottom.
                    if (pendingResponse.getPagination().hasNextPage()) {

                        if (currentPage <= 3) {
                            currentPage = currentPage + 1;
                            requestNextPage(currentPage);
                        } else {
                            if (feedItemAdapternew != null)
                                feedItemAdapternew.addLoadingFooter();
                            shouldLoadNextPage = true;
                            TOTAL_PAGES++;
                        }

                    } else {
                        shouldLoadNextPage = false;
                    }


                    // Without a saved location the location dialog opens 3 seconds later on the
                    // shared handler; showLoadingDialog drops the call if the dialog is already
                    // added or no fragment manager is available.
                    if (!pendingResponse.getUser().isLocationSet()) {
                        if(handler == null){
                            handler = new Handler();
                        }
                        handler.postDelayed(() -> showLoadingDialog(), 3000);
                    }
                    if(activitymainswiperefreshlayout != null){
                        if(activitymainswiperefreshlayout.isRefreshing()){
                            activitymainswiperefreshlayout.setRefreshing(false);
                        }
                    }

                } else {
                    // Any status other than 1 ends the session: Google sign-out, Facebook logout
                    // when a token exists, local feed and upload tables cleared, session cleared,
                    // then the login screen opened and this activity finished.
                    showMessage("Please Login Again...!!");
                    signOutGoogle();
                    if(AccessToken.getCurrentAccessToken()!=null)
                        LoginManager.getInstance().logOut();

                    clearSessionCache();
                    UserSession.clearSession(getContext());

                    startActivity(new Intent(getContext(), LoginActivityKotlin.class));
                    getActivity().finish();
                }



                // This runs after the branch above, so a status 0 response first shows the login
                // message and signs out, and then also shows the server's own message.
                if(pendingResponse.getStatus()!=null &&pendingResponse.getStatus()==0){
                    showMessage(pendingResponse.getMessage());

                }

            }else{
                showMessage("Please Login Again...!!");
                signOutGoogle();
                if(AccessToken.getCurrentAccessToken()!=null)
                    LoginManager.getInstance().logOut();

                clearSessionCache();
                UserSession.clearSession(getContext());

                startActivity(new Intent(getContext(), LoginActivityKotlin.class));
                getActivity().finish();
            }

            // The unread-notification count is requested after every first-page response that got
            // this far, whatever its status.
            checkNotificationCount();

            mShimmerViewContainer.stopShimmerAnimation();

        }


        /*-------------------------------------------------------- Ignore post call back request ------------------------------------------*/
        if (requestId.equals("ignore_post")) {

            if(getContext()==null)
                return;

            hideProgressDialog();

            // Status "1" removes the current post from feedItems and redraws the whole list;
            // status "0" only shows the server's message; any other value shows nothing.
            ActionStatus resultStatus = (ActionStatus) clazz;

            if (resultStatus != null) {
                String status = resultStatus.getStatus();

                if (status.equals("1")) {
                    String message = resultStatus.getMessage();

                    if (feedItems != null) {
                        feedItems.remove(currentPost);
                    }
                    if (feedItemAdapternew != null)
                        feedItemAdapternew.notifyDataSetChanged();

                    Toast.makeText(getContext(),message,Toast.LENGTH_SHORT).show();

                } else if (status.equals("0")) {
                    String message = resultStatus.getMessage();
                    Toast.makeText(getContext(),message,Toast.LENGTH_SHORT).show();

                }
            }
        }


        /*-------------------------------------------------------- Delete post call back request ------------------------------------------*/
        if (requestId.equals("delete_post")) {

            ResultStatus resultStatus = (ResultStatus) clazz;

            hideProgressDialog();

            if (resultStatus != null) {
                String status = resultStatus.getStatus();

                if (status.equals("1")) {
                    String message = resultStatus.getMessage();

                    if (feedItems != null) {
                        feedItems.remove(currentPost);
                    }
                    // A successful delete also empties the entries of the application's feed
                    // cache, as onRefresh does.
                    AppApplication.getInstance().getFeedCache().getEntries().clear();
                    if (feedItemAdapternew != null)
                        feedItemAdapternew.notifyDataSetChanged();

                    Toast.makeText(getContext(),message,Toast.LENGTH_SHORT).show();

                } else if (status.equals("0")) {
                    String message = resultStatus.getMessage();
                    Toast.makeText(getContext(),message,Toast.LENGTH_SHORT).show();

                }
            }
        }

        // Status 1 and status 0 both show the server's message; other values show nothing.
        if (requestId.equalsIgnoreCase("post_portfolio")) {

            hideProgressDialog();
            MatchPromo basicResponse = (MatchPromo) clazz;
            if (basicResponse != null) {
                if (basicResponse.getStatus() == 1) {
                    showMessage(basicResponse.getMessage());

                }
                if (basicResponse.getStatus() == 0) {
                    showMessage(basicResponse.getMessage());

                }
            }

        }
        if (requestId.equals("repost_post")) {

            if(getContext()==null)
                return;

            hideProgressDialog();

            SimpleStatus resultStatus = (SimpleStatus) clazz;

            if (resultStatus != null) {
                String status = resultStatus.getStatus();

                if (status.equals("1")) {
                    String message = resultStatus.getMessage();

                    Toast.makeText(getContext(),message,Toast.LENGTH_SHORT).show();

                } else if (status.equals("0")) {
                    String message = resultStatus.getMessage();
                    Toast.makeText(getContext(),message,Toast.LENGTH_SHORT).show();

                }
            }
        }


        /*-------------------------------------------------------- Check notification count RESPONSE ------------------------------------------*/
        if (requestId.equalsIgnoreCase("check_notif_count")) {

            // A zero count hides the badge without changing the count held by the activity; a
            // non-zero count is stored on the activity, which updateNotificationBadge reads later.
            // Nothing happens while the badge views do not exist yet.
            CountResponse responseData = (CountResponse) clazz;

            if(responseData == null){
                return;
            }

            if(redCircleLayout!=null) {
                if (responseData.getCount() == 0) {
                    redCircleLayout.setVisibility(View.GONE);
                } else {
                    redCircleLayout.setVisibility(View.VISIBLE);
                    notificationCount = responseData.getCount();
                    bottomNavActivity.setNotificationCount(notificationCount);
                    notificationCountTv.setText(String.valueOf(notificationCount));
                }
            }
            hideProgressDialog();
        }

        if (requestId.equalsIgnoreCase("PROFILE_CHECKING_COMPLETION_ON_PITSTOP")) {
            // With status 1 and both profile flags true, the returned app URL opens in a custom
            // tab when getOpenUrl is true, otherwise PitstopPostActivity opens with powerPlay set.
            // With either flag false, FunngageFourtyActivity opens with the opt-in value and both
            // profile flags as extras. Status 0 shows the message.
            MatchPromo basicResponse = (MatchPromo) clazz;

            if(basicResponse == null || getContext() == null)
            {
                return;
            }

            if (basicResponse.getStatus() == 1) {
                cancelProgressDialog(getContext());
                if(basicResponse.getProfile() && basicResponse.getPpProfile()){
                    if(basicResponse.getOpenUrl())
                    {
                        openCustomTab(basicResponse.getAppUrl());
                    } else {
                        getContext().startActivity(new Intent(getContext(), PitstopPostActivity.class).putExtra("powerPlay", true));
                    }

                } else {
                    getContext().startActivity(new Intent(getContext(), FunngageFourtyActivity.class).putExtra("isOpt_in", basicResponse.getOptIn()).putExtra("profile", basicResponse.getProfile()).putExtra("pprofile", basicResponse.getPpProfile()));
                }

            }
            if (basicResponse.getStatus() == 0) {
                cancelProgressDialog(getContext());
                Toast.makeText(getContext(),basicResponse.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

        // Runs after whichever branch matched unless that branch returned early, so the progress
        // dialog is hidden for every request id that reaches this point.
        hideProgressDialog();


    }
    @Override
    public void onError(String requestId, VolleyError error, boolean networkError) {
        // Each branch below maps the Volley error class to a short text. NoConnectionError is
        // tested together with TimeoutError, before NetworkError, so it shows the timeout text; in
        // the branches without a final else, error kinds not listed show nothing.
        if(requestId.equals("PROFILE_CHECKING_COMPLETION_ON_PITSTOP"))
        {
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                Toast.makeText(getContext(), "Timeout Error", Toast.LENGTH_SHORT).show();
                cancelProgressDialog(getContext());
            } else if (error instanceof AuthFailureError) {
                Toast.makeText(getContext(), "Authentication Error", Toast.LENGTH_SHORT).show();
                cancelProgressDialog(getContext());
            } else if (error instanceof ServerError) {
                Toast.makeText(getContext(), "Server Error", Toast.LENGTH_SHORT).show();
                cancelProgressDialog(getContext());
            } else if (error instanceof NetworkError) {
                Toast.makeText(getContext(), "Network Error", Toast.LENGTH_SHORT).show();
                cancelProgressDialog(getContext());
            } else if (error instanceof ParseError) {
                Toast.makeText(getContext(), "Parser Error", Toast.LENGTH_SHORT).show();
                cancelProgressDialog(getContext());
            }
        }
        // A failed later page shows a message, stops the spinner and shimmer, and puts the adapter
        // footer into retry state with text from getErrorMessage, which also clears
        // shouldLoadNextPage so reaching the bottom does not refetch until onRetry.
        if (requestId.equals("NEXT_PITSTOP_REQUEST_TAG")) {
            if(getContext()==null){
                return;
            }
            Bundle params = new Bundle();
            if(getActivity()!=null)
            params.putString("req_fail_loading_pitstop", String.valueOf(UserSession.getUserId(getActivity())));

            params.putString("error", String.valueOf(error));
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                showMessage("Timeout Error");
            } else if (error instanceof AuthFailureError) {
                showMessage("Authentication Error");
            } else if (error instanceof ServerError) {
                showMessage("Server Error");
            } else if (error instanceof NetworkError) {
                showMessage("Network Error");
            } else if (error instanceof ParseError) {
                showMessage("Parser Error");
            } else{
                showMessage("Something Went Wrong..!");
            }
            activitymainswiperefreshlayout.setRefreshing(false);
            if(feedItemAdapternew!=null)
                feedItemAdapternew.setRetryState(true, getErrorMessage(error));

            mShimmerViewContainer.stopShimmerAnimation();
        }
        // A failed first page shows a message and stops the spinner in every branch but sets no
        // retry state; cached posts shown by loadFeed stay on screen.
        if (requestId.equals("pitstop_request_tag")) {

            if(getContext()==null){
                return;
            }
            Bundle params = new Bundle();
            if(getActivity()!=null)
                params.putString("req_fail_loading_pitstop", String.valueOf(UserSession.getUserId(getActivity())));
            params.putString("error", String.valueOf(error));
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                showMessage("Timeout Error");
                activitymainswiperefreshlayout.setRefreshing(false);
            } else if (error instanceof AuthFailureError) {
                showMessage("Authentication Error");
                activitymainswiperefreshlayout.setRefreshing(false);
            } else if (error instanceof ServerError) {
                showMessage("Server Error");
                activitymainswiperefreshlayout.setRefreshing(false);
            } else if (error instanceof NetworkError) {
                showMessage("Network Error");
                activitymainswiperefreshlayout.setRefreshing(false);
            } else if (error instanceof ParseError) {
                showMessage("Parser Error");
                activitymainswiperefreshlayout.setRefreshing(false);
            } else{
                showMessage("Something Went Wrong..!");
                activitymainswiperefreshlayout.setRefreshing(false);
            }
            mShimmerViewContainer.stopShimmerAnimation();
        }
        // Delete, report and ignore failures only show a toast.
        if (requestId.equals("delete_post"))
        {
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                Toast.makeText(getContext(), "Timeout Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof AuthFailureError) {
                Toast.makeText(getContext(), "Authentication Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof ServerError) {
                Toast.makeText(getContext(), "Server Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof NetworkError) {
                Toast.makeText(getContext(), "Network Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof ParseError) {
                Toast.makeText(getContext(), "Parser Error", Toast.LENGTH_SHORT).show();
            }

        }

        if (requestId.equals("repost_post"))
        {
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                Toast.makeText(getContext(), "Timeout Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof AuthFailureError) {
                Toast.makeText(getContext(), "Authentication Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof ServerError) {
                Toast.makeText(getContext(), "Server Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof NetworkError) {
                Toast.makeText(getContext(), "Network Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof ParseError) {
                Toast.makeText(getContext(), "Parser Error", Toast.LENGTH_SHORT).show();
            }

        }

        if (requestId.equals("ignore_post"))
        {
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                Toast.makeText(getContext(), "Timeout Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof AuthFailureError) {
                Toast.makeText(getContext(), "Authentication Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof ServerError) {
                Toast.makeText(getContext(), "Server Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof NetworkError) {
                Toast.makeText(getContext(), "Network Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof ParseError) {
                Toast.makeText(getContext(), "Parser Error", Toast.LENGTH_SHORT).show();
            }

        }
    }



    /**
     * Switches the bottom navigation to its more tab, then shows MenuFragment2 in the main
     * container with a back-stack entry.
     */
    public void openCreatePost() {
        bottomNavActivity.selectMoreTab();
        MenuFragment2 menuFragment = new MenuFragment2();
        if (getActivity() != null) {
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager()
                    .beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container_bottom_view_navigation, menuFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }


    /**
     * A scoreboard post type wins over the media type; image and video get portfolio, delete and
     * edit; text gets delete, plus edit only when isShared is "false"; link gets report and
     * ignore; video-link gets delete. Any other or null media type adds nothing. Every list ends
     * with Cancel, which onContextItemSelected accepts and ignores.
     */
    public void buildOwnPostMenu(ContextMenu menu, View
            v, FeedResponse.Post currentPost) {

        if (currentPost != null) {
            if (currentPost.getMediaType() != null) {
                if (currentPost.getPostType()!=null && currentPost.getPostType().equalsIgnoreCase("scoreboard")) {
                    menu.add(0, v.getId(), 0, "Delete this post");
                    menu.add(0, v.getId(), 0, "Cancel");
                }
                else if (currentPost.getMediaType().equalsIgnoreCase("image")|| currentPost.getMediaType().equalsIgnoreCase("video")) {
                    menu.add(0, v.getId(), 0, "Move To Portfolio");
                    menu.add(0, v.getId(), 0, "Delete this post");
                    menu.add(0, v.getId(), 0, "Edit Post");
                    menu.add(0, v.getId(), 0, "Cancel");

                }

                else if (currentPost.getMediaType().equalsIgnoreCase("text")) {
                    menu.add(0, v.getId(), 0, "Delete this post");
                    // isShared is compared without a null check, so a text post reaching this line
                    // must carry an isShared value.
                    if( currentPost.getIsShared().equalsIgnoreCase("false"))
                    menu.add(0, v.getId(), 0, "Edit Post");
                    menu.add(0, v.getId(), 0, "Cancel");
                }

                else if (currentPost.getMediaType().equalsIgnoreCase("link")) {
                    menu.add(0, v.getId(), 0, "Report this Post");
                    menu.add(0, v.getId(), 0, "Ignore this Post");
                    menu.add(0, v.getId(), 0, "Cancel");
                }

                else if (currentPost.getMediaType().equalsIgnoreCase("video-link")) {
                    menu.add(0, v.getId(), 0, "Delete this post");
                    menu.add(0, v.getId(), 0, "Cancel");
                }
            }
        }


    }

    /**
     * The pending-upload query can run twice here; a null or empty result hides the label and any
     * pending row shows it.
     */
    public void updatePendingItemsBadge(){
        if(AppApplication.getDatabase().getUploadDao().getPendingUploads() != null){
            if( AppApplication.getDatabase().getUploadDao().getPendingUploads().size()>0){
                pendingItemsTv.setVisibility(View.VISIBLE);
            }
            else {
                pendingItemsTv.setVisibility(View.GONE);
            }
        }
        else {
            pendingItemsTv.setVisibility(View.GONE);
        }
    }




    /**
     * Menu for the user's own post shared on by someone else: the same as buildOwnPostMenu except
     * that Edit is never offered and video-link posts get report and ignore instead of delete.
     */
    public void buildScoreboardPostMenu(ContextMenu menu, View v, FeedResponse.Post
            currentPost) {

        if (currentPost != null) {
            if (currentPost.getMediaType() != null) {
                if (currentPost.getPostType()!=null && currentPost.getPostType().equalsIgnoreCase("scoreboard")) {
                    menu.add(0, v.getId(), 0, "Delete this post");
                    menu.add(0, v.getId(), 0, "Cancel");

                } else if ((currentPost.getMediaType()!=null&&currentPost.getMediaType().equalsIgnoreCase("image")) || currentPost.getMediaType().equalsIgnoreCase("video")) {

                    menu.add(0, v.getId(), 0, "Move To Portfolio");
                    menu.add(0, v.getId(), 0, "Delete this post");
                    menu.add(0, v.getId(), 0, "Cancel");
                } else if (currentPost.getMediaType()!=null&& currentPost.getMediaType().equalsIgnoreCase("text")) {

                    menu.add(0, v.getId(), 0, "Delete this post");
                    menu.add(0, v.getId(), 0, "Cancel");
                }
                else if (currentPost.getMediaType().equalsIgnoreCase("link")) {
                    menu.add(0, v.getId(), 0, "Report this Post");
                    menu.add(0, v.getId(), 0, "Ignore this Post");
                    menu.add(0, v.getId(), 0, "Cancel");
                }
                else if (currentPost.getMediaType().equalsIgnoreCase("video-link")) {
                    menu.add(0, v.getId(), 0, "Report this Post");
                    menu.add(0, v.getId(), 0, "Ignore this Post");
                    menu.add(0, v.getId(), 0, "Cancel");
                }


            }
        }


    }


    /**
     * Image and video posts also offer Move To Portfolio; text, link and video-link posts offer
     * only report and ignore, each list ending with Cancel. Delete and Edit are never added here,
     * and onContextItemSelected refuses them for non-owners as well.
     */
    private void buildOtherPostMenu(ContextMenu menu, View
            v, FeedResponse.Post currentPost) {

        if (currentPost != null) {
            if (currentPost.getMediaType() != null) {
               if (currentPost.getMediaType().equalsIgnoreCase("image") || currentPost.getMediaType().equalsIgnoreCase("video")) {
                    menu.add(0, v.getId(), 0, "Move To Portfolio");
                    menu.add(0, v.getId(), 0, "Report this Post");
                    menu.add(0, v.getId(), 0, "Ignore this Post");
                    menu.add(0, v.getId(), 0, "Cancel");

                }

                else if (currentPost.getMediaType().equalsIgnoreCase("text")) {
                    menu.add(0, v.getId(), 0, "Report this Post");
                    menu.add(0, v.getId(), 0, "Ignore this Post");
                    menu.add(0, v.getId(), 0, "Cancel");
                }

                else if (currentPost.getMediaType().equalsIgnoreCase("link")) {
                    menu.add(0, v.getId(), 0, "Report this Post");
                    menu.add(0, v.getId(), 0, "Ignore this Post");
                    menu.add(0, v.getId(), 0, "Cancel");
                }

                else if (currentPost.getMediaType().equalsIgnoreCase("video-link")) {
                    menu.add(0, v.getId(), 0, "Report this Post");
                    menu.add(0, v.getId(), 0, "Ignore this Post");
                    menu.add(0, v.getId(), 0, "Cancel");
                }

            }
        }

    }

    /*-------------------------------------------------------- Delete post API fun ---------------------------------------------------------*/
    private void deletePost() {

        // The post id is sent under delete_post; the outcome arrives in onSuccess or onError under
        // the same id, and onMessage shows its toast for this id.
        String api = PostUrls2.deletePostUrl();
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("post_id", currentPost.getPostId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        new ServerRequest(getContext(), Request.Method.POST, api, "delete_post", this, HttpHeaders.getAuthorizedHeaders(), jsonObject.toString());
    }


    /*-------------------------------------------------------- Ignore post API fun ---------------------------------------------------------*/
    private void ignorePost() {

        // Same shape as deletePost, with the ignore endpoint and the ignore_post id.
        String api = PostUrls2.ignoreUrl();
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("post_id", currentPost.getPostId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        new ServerRequest(getContext(), Request.Method.POST, api, "ignore_post", this, HttpHeaders.getAuthorizedHeaders(), jsonObject.toString());
    }

    /*------------------------------------------------------- Report as Spam post API fun -----------------------------------------*/
    private void repostPost() {

        // Same shape again, sent to the spam endpoint under the repost_post id; its response only
        // shows a toast.
        String api = PostUrls2.spamUrl();
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("post_id", currentPost.getPostId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        new ServerRequest(getContext(), Request.Method.POST, api, "repost_post", this, HttpHeaders.getAuthorizedHeaders(), jsonObject.toString());
    }

    @Override
    public void onMessage(String requestId) {
        // The shimmer starts for a first-page request only when neither refresh nor getFromDB is
        // set, so it never covers cached posts already on screen.
        if (requestId.equals("pitstop_request_tag")) {
            if(!refresh && !getFromDB)
            mShimmerViewContainer.startShimmerAnimation();
        }

        if (requestId.equals("delete_post")) {
            Toast.makeText(getContext(), "Deleting Post", Toast.LENGTH_SHORT).show();
        }

        if (requestId.equals("repost_post")) {
            Toast.makeText(getContext(), "Reporting...", Toast.LENGTH_SHORT).show();
        }

        if (requestId.equals("ignore_post")) {
            Toast.makeText(getContext(), "Ignoring Post", Toast.LENGTH_SHORT).show();
        }

        // The progress dialog shown here is cancelled by the success and error paths for the same
        // id.
        if (requestId.equals("PROFILE_CHECKING_COMPLETION_ON_PITSTOP")) {
            showProgressDialogWithMessage(getContext(),"Loading...!");
        }
    }

    @Override
    public void onRetry() {
        // Asks again for currentPage, which already names the failed page because it was bumped
        // before that request. Setting the gate first means a bottom reach before the response can
        // still trigger the following page.
        shouldLoadNextPage = true;
        requestNextPage(currentPage);
    }

    /**
     * Attachment is checked again at run time because this runs from a posted message, after which
     * the fragment may be detached.
     */
    private void requestNextPageIfAttached() {
        if(getContext()!=null)
        requestNextPage(currentPage);
    }

    private void removeFeedItem(int position) {
        // -1 is ignored. After removing, the rest of the range is marked changed so rows below
        // rebind with their new positions.
        if(position!=-1) {
            feedItems.remove(position);
            if (feedItemAdapternew != null) {
                feedItemAdapternew.notifyItemRemoved(position);
                feedItemAdapternew.notifyItemRangeChanged(position, feedItemAdapternew.getItemCount());
            }
        }
    }

    /**
     * This has a side effect: it clears shouldLoadNextPage. It returns null when detached.
     * Otherwise the message priority is no network, then a timeout, then unknown.
     */
    private String getErrorMessage(Throwable throwable) {
        shouldLoadNextPage= false;
        if(getActivity()==null||!isAdded()){
            return null;
        }
        String message = getResources().getString(R.string.error_msg_unknown);
        // hasActiveNetwork treats any reported active network as online, so the no-internet text
        // wins only when none is reported.
        if(!hasActiveNetwork()){
            message = getResources().getString(R.string.error_msg_no_internet);
        }else if(throwable instanceof TimeoutException || throwable instanceof TimeoutError){
            message = getResources().getString(R.string.error_msg_timeout);
        }
        return message;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh resets to page 1, empties the application feed cache and the recycled
        // view pool, clears the adapter, then drops this fragment's references to the container
        // and adapter and posts CloseFragmentEvent(true). No feed request is sent here; later code
        // that checks these fields for null skips its work.
        refresh = true;
        currentPage = 1;
        AppApplication.getInstance().getFeedCache().getEntries().clear();
        recyclerViewPitstop.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        recyclerViewPitstop.getRecycledViewPool().clear();
        feedItemAdapternew.clearItemsOnUiThread();
        feedItemAdapternew.notifyDataSetChanged();
        recyclerViewPitstop = null;
        feedItemAdapternew = null;

        EventBusHelper.post(new CloseFragmentEvent(true));


    }

    private boolean hasActiveNetwork() {
        // Returns true whenever the system reports any active network, whether or not it is
        // connected.
        ConnectivityManager connectivityManager = (ConnectivityManager) AppApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    void openEditPost(FeedResponse.Post currentPost){
        // The post goes to PitstopPostActivity as the postData extra; a detached fragment makes
        // requireNonNull throw.
        Context context = getContext();
        Objects.requireNonNull(context);
        context.startActivity(new Intent(getContext(), PitstopPostActivity.class).putExtra("postData", currentPost));


    }


    /**
     * Reports scroll state 0, RecyclerView's idle state, to the container without moving the list,
     * so the container runs its idle-state handling when wrapParamBehavior calls this.
     */
    private void scrollToTop() {
        recyclerViewPitstop.onScrollStateChanged(0);
    }


    private void showLoadingDialog() {
        // The dialog is built once and reused. Showing returns early with no fragment manager or
        // when the dialog is already added, so repeated delayed calls open at most one copy; any
        // exception from show is swallowed.
        if(dialog == null){
            dialog = new LocationBottomSheetDialog();
        }
        FragmentTransaction fragmentTransaction=null;
        if(getFragmentManager()!=null)
            fragmentTransaction = getFragmentManager().beginTransaction();


        if(fragmentTransaction == null) return;
        try {
            if(dialog.isAdded()) return;
            dialog.show(fragmentTransaction, LocationBottomSheetDialog.Companion.getTag());
        } catch (Exception exception) {
            exception.getStackTrace();
        }
    }


    /*---------------------- API CALL ---------------------------*/
    private void checkNotificationCount(){
        // Asks for the unread notification count; the check_notif_count branch of onSuccess
        // updates the badge from it.
        String getCountOfUnreadNotifications = UserUrls.unreadNotifications();
        new ServerRequest(getActivity(), Request.Method.GET, getCountOfUnreadNotifications, "check_notif_count", this, HttpHeaders.getAuthorizedHeaders());
    }

    private void clearSessionCache() {
        // Empties every feed row and every upload row in the local database; both callers are the
        // sign-out paths of the first-page handler.
        AppApplication.getDatabase().getFeedDao().clearAll();
        AppApplication.getDatabase().getUploadDao().deleteAll();

    }

    private void signOutGoogle() {
        // Builds default sign-in options with email before signing out the Google client for this
        // activity; nothing happens while detached.
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        builder.requestEmail();
        GoogleSignInOptions options = builder.build();
        if (getActivity() != null) {
            FragmentActivity activity = getActivity();
            Objects.requireNonNull(activity);
            GoogleSignIn.getClient(activity, options).signOut();
        }
    }



}
