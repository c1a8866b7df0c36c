/*
 * Shows a scrollable feed of posts for one hashtag and lets the user act on a selected post
 * through a context menu. The hashtag is Football unless the arguments give another. Page requests
 * and post actions all go through ServerRequest with this fragment as the callback. Each reply
 * comes back to onSuccess or onError carrying its request's tag string, which picks the branch
 * that handles it. The first page or a pull-to-refresh uses one tag and later pages another, so
 * one URL builder serves both while currentPage and TOTAL_PAGES are updated differently. The
 * adapter is built over feedPosts in onActivityCreated and dropped in onDestroy, and video
 * playback follows the selector that setUserVisibleHint switches.
 */
package com.drasato.mlc.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.drasato.mlc.Listener.CustomGridLayoutManager;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.PitstopPostActivity;
import com.drasato.mlc.adapters.FeedAdapter;
import com.drasato.mlc.adapters.TaggedUserFriendTagAdapter;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.api.ContextListener;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.helper.SlowSmoothScroller;
import com.drasato.mlc.api.model.fan.FanResponse;
import com.drasato.mlc.feed3.FeedResponse;
import com.drasato.mlc.api.followers.FollowersResponse;
import com.drasato.mlc.match2.MatchPromo;
import com.drasato.mlc.sports.status.ActionStatus;
import com.drasato.mlc.sports.status.ResultStatus;
import com.drasato.mlc.sports.status.SimpleStatus;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.session.UserSession;
import com.drasato.mlc.api2.HashtagUrls;
import com.drasato.mlc.api2.PostUrls2;
import com.drasato.mlc.utils.NetworkUtil;

import im.ene.toro.widget.Container;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

/**
 * The fragment passes itself in four listener roles: ApiCallback for server replies,
 * OnRefreshListener for the swipe gesture, FeedAdapter.RetryListener for the footer's retry, and
 * ContextListener for onMessage and onAttach2.
 */
public class HashTagSportFragmentFromCommentActivity extends BaseFragment implements ApiCallback, SwipeRefreshLayout.OnRefreshListener, FeedAdapter.RetryListener, ContextListener {

    /**
     * Argument key read in onCreate; when arguments exist, its value replaces the default hashtag.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    View rootView;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    FeedAdapter.FeedCallback feedCallback;
    LinearLayoutManager layoutManager;
    TaggedUserFriendTagAdapter taggedFriendAdapter;
    @BindView(R.id.recyclerViewPitstop)
    Container recyclerViewPitstop;
    @BindView(R.id.activitymainswiperefreshlayout)
    SwipeRefreshLayout activitymainswiperefreshlayout;
    /**
     * Post that the context-menu builders and the portfolio, delete, report and ignore requests
     * act on; onContextItemSelected does nothing when it is null.
     */
    FeedResponse.Post selectedPost;
    private String readMore;
    private String readLess;
    private String profile;
    private String userOrPageEventAction;
    private String userOrPageActivityAction;
    private com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer youTubePlayer;
    private NetworkUtil internetUtils;
    private boolean loading = true;
    /**
     * Becomes false once a page reply reports no next page, and true again when one does.
     */
    private Boolean shouldLoadNextPage = true;
    /**
     * Null before onActivityCreated and after onDestroy; the reply handlers, removeFeedItem and
     * onAttach2 return early or skip it then.
     */
    private FeedAdapter feedItemAdapter;
    private int previousTotal = 0;
    private int visibleThreshold = 2;
    private int scrollDy = 0;
    /**
     * Number of pages the feed expects so far: it starts at 1, grows by one each time a reply says
     * another page exists, and a refresh resets it to 1.
     */
    private int TOTAL_PAGES = 1;
    /**
     * Set only when a reply arrives while currentPage already exceeds TOTAL_PAGES.
     */
    private boolean isLastPage = false;
    private boolean isLoading = true;
    /**
     * Set by onRefresh; while true, each first-page reply resets the counters and clears the
     * adapter before adding posts.
     */
    private boolean refresh;
    private String jsonResponse;
    private boolean isVolumeMute;
    private boolean stopVideo;
    private Date date;
    private String strDateAndTimeCreatedAt;
    private String total_per_page;
    private ArrayList<int[]> spans;
    private List<FanResponse> fanList = new ArrayList<>();
    private List<FeedResponse.Page> page = new ArrayList<>();
    /**
     * Number of pages appended so far; it grows only on a successful next-page reply, so onRetry
     * after a failure asks again for the same page.
     */
    int currentPage = 1;

    /**
     * Hashtag sent with every page request, both first and next pages.
     */
    String hashtag="Football";

    /**
     * The framework re-creates fragments through this public no-argument constructor, so the
     * hashtag travels in the arguments rather than as a constructor parameter.
     */
    public HashTagSportFragmentFromCommentActivity() {
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }
    /**
     * Chooses which video in the list may play; setUserVisibleHint switches it between DEFAULT and
     * NONE, and updatePlayerSelector applies it to the container.
     */
    im.ene.toro.PlayerSelector playerSelector = im.ene.toro.PlayerSelector.DEFAULT;
    /**
     * Sends the selected post's id to the ignore URL; the reply comes back to onSuccess under
     * ignore_post as an ActionStatus. If filling the body throws, for example with no selected
     * post, the error is only logged and the request still goes out with whatever the object
     * holds.
     */
    private void ignorePost() {
        String tag_string_req = "ignore_post";
        String url = PostUrls2.ignoreUrl();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("post_id", selectedPost.getPostId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        new ServerRequest(getContext(), com.android.volley.Request.Method.POST, url, tag_string_req
                , this, HttpHeaders.getAuthorizedHeaders(),
                jsonObject.toString());
    }

    /**
     * Reached from the Report this Post item: posts the selected post's id to the spam URL, and
     * the reply is read as a SimpleStatus in the repost_post branch of onSuccess.
     */
    private void repostPost() {
        //Spam-Url
        String tag_string_req = "repost_post";
        String url = PostUrls2.spamUrl();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("post_id", selectedPost.getPostId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        new ServerRequest(getContext(), com.android.volley.Request.Method.POST, url, tag_string_req
                , this, HttpHeaders.getAuthorizedHeaders(),
                jsonObject.toString());
    }

    /**
     * Only asks the server to delete the selected post. The list changes later, when the
     * delete_post reply carries status 1, so a failed or rejected delete leaves the post shown.
     */
    private void deletePost() {

        //DeletePostUrl
        String tag_string_req = "delete_post";
        String url = PostUrls2.deletePostUrl();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("post_id", selectedPost.getPostId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        new ServerRequest(getContext(), com.android.volley.Request.Method.POST, url, tag_string_req
                , this, HttpHeaders.getAuthorizedHeaders(),
                jsonObject.toString());


    }

    /**
     * Picks the retry footer's message. It is null when the fragment is not attached; otherwise it
     * is the unknown-error text, replaced by the no-internet text when no network is active, or
     * else by the timeout text for a TimeoutError. Example: a TimeoutError while offline yields
     * the no-internet text, because connectivity is checked first.
     */
    private String errorMessageForThrowable(Throwable t) {
        String message = null;

        if (getActivity() != null && isAdded()) {
            message = getResources().getString(R.string.error_msg_unknown);
            if (!hasInternetConnection()) {
                message = getResources().getString(R.string.error_msg_no_internet);
            } else if (t instanceof TimeoutError) {
                message = getResources().getString(R.string.error_msg_timeout);
            }
        }

        return message;
    }

    /**
     * Same choice without a throwable, used by onAttach2. It is null when the context is null or
     * the fragment is detached, otherwise the no-internet or unknown-error text. The context is
     * used only for the null check; the strings come from the fragment's resources.
     */
    private String errorMessageForContext(Context context) {
        String message = null;

        if (context != null && isAdded()) {
            message = getResources().getString(R.string.error_msg_unknown);
            if (!hasInternetConnection()) {
                message = getResources().getString(R.string.error_msg_no_internet);
            }
        }

        return message;
    }

    /**
     * Menu for a post by another user: image and video posts get Move To Portfolio plus Report,
     * Ignore and Cancel, text posts get the last three, and any other or missing media type adds
     * nothing. Every item shares the view's id, so onContextItemSelected tells them apart by their
     * text, which must match these titles apart from case.
     */
    private void addOtherPostMenuItems(ContextMenu menu, View view, FeedResponse.Post feed) {
        if (feed != null && feed.getMediaType() != null) {
            if (feed.getMediaType().equalsIgnoreCase("image") || feed.getMediaType().equalsIgnoreCase("video")) {
                menu.add(Menu.NONE, view.getId(), Menu.NONE, "Move To Portfolio");
                menu.add(Menu.NONE, view.getId(), Menu.NONE, "Report this Post");
                menu.add(Menu.NONE, view.getId(), Menu.NONE, "Ignore this Post");
                menu.add(Menu.NONE, view.getId(), Menu.NONE, "Cancel");
            } else if (feed.getMediaType().equalsIgnoreCase("text")) {
                menu.add(Menu.NONE, view.getId(), Menu.NONE, "Report this Post");
                menu.add(Menu.NONE, view.getId(), Menu.NONE, "Ignore this Post");
                menu.add(Menu.NONE, view.getId(), Menu.NONE, "Cancel");
            }
        }
    }

    /**
     * This method to check internet connection
     */

    private boolean hasInternetConnection() {

        // Uses the application context, so the check works even while the fragment is detached.
        // Any non-null active network counts as a connection; its connected state is not examined.
        ConnectivityManager cm = (ConnectivityManager) AppApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        return activeNetwork != null;

    }

    /**
     * Removal callback handed to FeedAdapter; -1 stands for no position and is ignored.
     * notifyItemRangeChanged from the removed index to the end binds the rows that moved up again
     * with their new positions. Without an adapter, only the list changes.
     */
    private void removeFeedItem(int index) {

        if (index != -1) {
            feedPosts.remove(index);
            if (feedItemAdapter != null) {
                feedItemAdapter.notifyItemRemoved(index);
                feedItemAdapter.notifyItemRangeChanged(index, feedItemAdapter.getItemCount());
            }
        }

    }

    /**
     * Runs 200 ms after setUserVisibleHint; the null check covers a hint that arrives before
     * onCreateView has bound the container.
     */
    private void updatePlayerSelector() {
        if (recyclerViewPitstop != null) {
            recyclerViewPitstop.setPlayerSelector(playerSelector);
        }
    }

    /**
     * Requests a page under pitstop_request_tag, which onSuccess treats as the first page or a
     * refresh: it may clear the list, and it does not advance currentPage.
     */
    private void loadPitstopPage(int pageNum) {
        String tag_string_req = "pitstop_request_tag";
        String url = HashtagUrls.hashtagPosts(pageNum,hashtag);
        new ServerRequest(getActivity(), com.android.volley.Request.Method.GET, url, tag_string_req
                , this, HttpHeaders.getAuthorizedHeaders());
    }

    /**
     * Same URL as loadPitstopPage, but the NEXT_PITSTOP_REQUEST_TAG tag makes onSuccess append the
     * posts and advance currentPage, and makes a failure put the footer into retry state.
     */
    private void loadNextPitstopPage(int pageNum)
    {
        String tag_string_req = "NEXT_PITSTOP_REQUEST_TAG";
        String url = HashtagUrls.hashtagPosts(pageNum,hashtag);
        new ServerRequest(getActivity(), com.android.volley.Request.Method.GET, url, tag_string_req
                , this, HttpHeaders.getAuthorizedHeaders());

    }
    /**
     * Needs the views bound by onCreateView; the page reply and first-page error handlers call it
     * after each reply.
     */
    public void hideProgressBar() {
        progress_bar.setVisibility(View.GONE);
    }

    /**
     * The body depends on the post. A shared image sends only its first file id, a shared video
     * sends the shared post's id as post_id, and any other shared post sends an empty body. An
     * unshared post sends its own id plus its first file id. If a step throws, such as on a post
     * with no files, the keys put so far are sent.
     */
    private void postToPortfolio() {
        String tag_string_req = "post_portfolio";
        String url = PostUrls2.portfolioUrl();
        JSONObject jsonObject = new JSONObject();
        try {
            if (selectedPost.getIsShared().equalsIgnoreCase("true") && selectedPost.getSharedPostId() != null) {
                if (selectedPost.getMediaType().equalsIgnoreCase("image")) {
                    jsonObject.put("moments_file_id", selectedPost.getMedia().getFiles().get(0).getFileId());
                }
                if (selectedPost.getMediaType().equalsIgnoreCase("video")) {
                    jsonObject.put("post_id", selectedPost.getSharedPostId());
                }
            } else {
                jsonObject.put("post_id", selectedPost.getPostId());
                jsonObject.put("moments_file_id", selectedPost.getMedia().getFiles().get(0).getFileId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        new ServerRequest(getContext(), com.android.volley.Request.Method.POST, url, tag_string_req
                , this, HttpHeaders.getAuthorizedHeaders(),
                jsonObject.toString());
    }
    /**
     * Dispatches on the request tag, which is one of this class's request tags or
     * TAG_USER_FRIEND_LIST. The tags differ, so at most one branch runs. A return inside a branch
     * ends the whole method, which the page and delete branches do once onDestroy has cleared the
     * adapter.
     */
    @Override
    public void onSuccess(String RequestName, Object body) {
        if (RequestName.equalsIgnoreCase("TAG_USER_FRIEND_LIST")) {
            FollowersResponse followersResponse = (FollowersResponse) body;
            if (followersResponse != null) {
                // The tagged-friends list is replaced only for status 1 with data; a null body
                // shows a toast, and any other status is ignored.
                if (followersResponse.getStatus().equalsIgnoreCase("1")) {
                    if (followersResponse.getData() != null) {
                        if (tagFriends.size() != 0)
                            tagFriends.clear();

                        tagFriends.addAll(followersResponse.getData());
                        taggedFriendAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                Toast.makeText(getContext(), "Something went wrong...! please try again", Toast.LENGTH_SHORT).show();
            }
        }
        if (RequestName.equals("NEXT_PITSTOP_REQUEST_TAG")) {
            FeedResponse feedResponse = (FeedResponse) body;
            if (feedItemAdapter == null) return;

            if (feedResponse != null) {
                if (feedResponse.getPagination() != null) {
                    total_per_page = feedResponse.getPagination().getTotalPerPage();
                }

                // The footer comes off before the new posts are added so they land above it; it is
                // put back below if another page is expected.
                feedItemAdapter.removeLoadingFooter();
                isLoading = false;
                feedItemAdapter.addItems(feedResponse.getPosts());
                // Advanced only here, on success, so onRetry's currentPage + 1 keeps pointing at
                // the first page not yet loaded.
                currentPage += 1;

                // With page 2 just added, currentPage and TOTAL_PAGES are 2 and the loading footer
                // is added here. If the server then reports another page, TOTAL_PAGES becomes 3.
                // If it reports none, the branch below removes the footer again. So the footer
                // stays only while a next page exists, and the order of these two checks matters.
                if (currentPage <= TOTAL_PAGES) {
                    feedItemAdapter.addLoadingFooter();
                } else {
                    isLastPage = true;
                }
                if (feedResponse.getPagination() != null && feedResponse.getPagination().hasNextPage()) {
                    shouldLoadNextPage = true;
                    TOTAL_PAGES += 1;
                } else {
                    shouldLoadNextPage = false;
                    feedItemAdapter.removeLoadingFooter();
                }
                hideProgressBar();
                if (activitymainswiperefreshlayout != null) {
                    activitymainswiperefreshlayout.setRefreshing(false);
                }
            }
        }
        if (RequestName.equals("pitstop_request_tag")) {
            FeedResponse feedResponse = (FeedResponse) body;
            if (feedItemAdapter == null) return;

            if (feedResponse != null) {
                if (feedResponse.getPagination() != null) {
                    total_per_page = feedResponse.getPagination().getTotalPerPage();
                }
                // A refresh restarts both counters at 1 and empties the adapter before page 1 is
                // added, so the new page replaces the list instead of being appended to it.
                if (refresh) {
                    TOTAL_PAGES = 1;
                    currentPage = 1;
                    feedItemAdapter.clearItemsOnUiThread();
                }

                feedItemAdapter.addItems(feedResponse.getPosts());

                // On a first load both counters are 1, so the footer is added. It is removed again
                // below unless the server reports a next page, in which case TOTAL_PAGES becomes
                // 2.
                if (currentPage <= TOTAL_PAGES) {
                    feedItemAdapter.addLoadingFooter();
                } else {
                    isLastPage = true;
                }
                if (feedResponse.getPagination() != null && feedResponse.getPagination().hasNextPage()) {
                    shouldLoadNextPage = true;
                    TOTAL_PAGES += 1;
                } else {
                    shouldLoadNextPage = false;
                    feedItemAdapter.removeLoadingFooter();
                }
                hideProgressBar();
                if (activitymainswiperefreshlayout != null) {
                    activitymainswiperefreshlayout.setRefreshing(false);
                }
            }
        }
        // Status 1 and status 0 both show the server's message; any other status shows nothing.
        if (RequestName.equalsIgnoreCase("post_portfolio")) {
            hideProgressDialog();
            MatchPromo matchPromo = (MatchPromo) body;
            if (matchPromo != null) {
                if (matchPromo.getStatus().intValue() == 1) {
                    showMessage(matchPromo.getMessage());
                }
                if (matchPromo.getStatus().intValue() == 0) {
                    showMessage(matchPromo.getMessage());
                }

            }
        }
        // Reply to the spam request: status 1 or 0 toasts the server's message, and other values
        // show nothing.
        if (RequestName.equals("repost_post")) {
            hideProgressDialog();
            SimpleStatus spamResponse = (SimpleStatus) body;
            if (spamResponse != null) {
                String s = spamResponse.getStatus();
                if (s.equals("1")) {
                    String message = spamResponse.getMessage();
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                } else if (s.equals("0")) {
                    String message = spamResponse.getMessage();
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                }
            }

        }
        // Ignoring a post only shows the server's message; the post stays in the list.
        if (RequestName.equals("ignore_post")) {
            hideProgressDialog();

            ActionStatus ignoreResponse = (ActionStatus) body;
            if (ignoreResponse != null) {
                String s = ignoreResponse.getStatus();
                if (s.equals("1")) {
                    String message = ignoreResponse.getMessage();
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                } else if (s.equals("0")) {
                    String message = ignoreResponse.getMessage();
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                }
            }

        }
        // The adapter check comes before hideProgressDialog, so after onDestroy this branch does
        // not hide the dialog either.
        if (RequestName.equals("delete_post")) {

            ResultStatus deleteResponse = (ResultStatus) body;
            if (feedItemAdapter == null) return;
            hideProgressDialog();
            if (deleteResponse != null) {
                String s = deleteResponse.getStatus();
                if (s.equals("1")) {
                    String message = deleteResponse.getMessage();
                    // Removes the first element equal to selectedPost; notifyDataSetChanged then
                    // binds every row again, since no index is known here.
                    feedPosts.remove(selectedPost);
                    feedItemAdapter.notifyDataSetChanged();
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                } else if (s.equals("0")) {
                    String message = deleteResponse.getMessage();
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                }
            }

        }


    }

    /**
     * For the delete, report, ignore and friend-list requests, each failure type maps to a short
     * toast, and any other type shows nothing. TimeoutError and NoConnectionError are tested first
     * and share the timeout text. NoConnectionError subclasses NetworkError in Volley, so this
     * order keeps it out of the Network Error case.
     */
    @Override
    public void onError(String RequestName, VolleyError error, boolean networkError) {

        if (RequestName.equals("delete_post")) {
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
        if (RequestName.equals("repost_post")) {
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
        if (RequestName.equals("ignore_post")) {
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
        // Every failure of a next-page request puts the adapter into retry state, so the footer
        // offers a retry instead of spinning; once onDestroy has dropped the adapter it is ignored.
        // The message passed in is null when the fragment is detached.
        if (RequestName.equals("NEXT_PITSTOP_REQUEST_TAG")) {
            if (feedItemAdapter == null) return;
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                showMessage("Timeout Error");
                activitymainswiperefreshlayout.setRefreshing(false);
                feedItemAdapter.setRetryState(true, errorMessageForThrowable(error));
            } else if (error instanceof AuthFailureError) {
                showMessage("Authentication Error");
                activitymainswiperefreshlayout.setRefreshing(false);
                feedItemAdapter.setRetryState(true, errorMessageForThrowable(error));

            } else if (error instanceof ServerError) {
                showMessage("Server Error");
                activitymainswiperefreshlayout.setRefreshing(false);
                feedItemAdapter.setRetryState(true, errorMessageForThrowable(error));

            } else if (error instanceof NetworkError) {
                showMessage("Network Error");
                activitymainswiperefreshlayout.setRefreshing(false);

                feedItemAdapter.setRetryState(true, errorMessageForThrowable(error));
            } else if (error instanceof ParseError) {
                showMessage("Parser Error");
                activitymainswiperefreshlayout.setRefreshing(false);
                feedItemAdapter.setRetryState(true, errorMessageForThrowable(error));
            } else {
                showMessage("Something Went Wrong..!");
                activitymainswiperefreshlayout.setRefreshing(false);
                feedItemAdapter.setRetryState(true, errorMessageForThrowable(error));
            }
        }
        // First-page failures toast through the application context, so they show even when the
        // fragment is detached. They stop the progress bar and the refresh spinner, but unlike
        // next-page failures they do not put the footer into retry state.
        if (RequestName.equals("pitstop_request_tag"))
        {
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Timeout Error", Toast.LENGTH_LONG).show();
                hideProgressBar();
                activitymainswiperefreshlayout.setRefreshing(false);

            } else if (error instanceof AuthFailureError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Authentication Error", Toast.LENGTH_LONG).show();
                hideProgressBar();
                activitymainswiperefreshlayout.setRefreshing(false);

            } else if (error instanceof ServerError) {

                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
                hideProgressBar();
                activitymainswiperefreshlayout.setRefreshing(false);


            } else if (error instanceof NetworkError) {

                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                hideProgressBar();
                activitymainswiperefreshlayout.setRefreshing(false);

            } else if (error instanceof ParseError) {

                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Parser Error", Toast.LENGTH_LONG).show();
                hideProgressBar();
               activitymainswiperefreshlayout.setRefreshing(false);

            } else {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Something Went Wrong!", Toast.LENGTH_LONG).show();
                hideProgressBar();
                activitymainswiperefreshlayout.setRefreshing(false);

            }
        }
        // Friend-list failures only toast; tagFriends keeps its earlier entries.
        if (RequestName.equalsIgnoreCase("TAG_USER_FRIEND_LIST")) {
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
     * The refresh flag makes the first-page reply reset the counters and clear the adapter before
     * page 1 is added.
     */
    @Override
    public void onRefresh() {

        refresh = true;
        loadPitstopPage(1);
    }

    /**
     * Called from the adapter's retry footer. currentPage counts the appended pages, so this asks
     * for the first page not yet loaded. Example: after one page and a failed next-page request,
     * currentPage is still 1, and page 2 is requested again.
     */
    @Override
    public void onRetry() {
        loadNextPitstopPage(currentPage + 1);
    }

    /**
     * Shows a progress toast when the message is one of the action tags used by the post requests;
     * other messages are ignored.
     */
    @Override
    public void onMessage(String message) {
        if (message.equals("delete_post")) {
            Toast.makeText(getContext(), "Deleting Post", Toast.LENGTH_SHORT).show();
        }
        if (message.equals("repost_post")) {
            Toast.makeText(getContext(), "Reporting...", Toast.LENGTH_SHORT).show();
        }
        if (message.equals("ignore_post")) {
            Toast.makeText(getContext(), "Ignoring Post", Toast.LENGTH_SHORT).show();
        }

    }



    /**
     * Opens PitstopPostActivity with the post as the postData extra; requireNonNull throws if the
     * fragment has no context.
     */
    void openEditPost(FeedResponse.Post postData) {
        Objects.requireNonNull(getContext()).startActivity(new Intent(getContext(), PitstopPostActivity.class).putExtra("postData", postData));
    }

    /**
     * Menu for the user's own unshared post. Scoreboard posts are checked first and get only
     * Delete and Cancel, whatever their media type. Image and video posts also get Move To
     * Portfolio and Edit Post, text posts get Edit Post, and other media types add nothing.
     */
    public void addOwnPostMenuItems(ContextMenu menu, View view, FeedResponse.Post feed) {
        if (feed != null && feed.getMediaType() != null) {

            if (feed.getPostType() != null && feed.getPostType().equalsIgnoreCase("scoreboard")) {
                menu.add(Menu.NONE, view.getId(), Menu.NONE, "Delete this post");
                menu.add(Menu.NONE, view.getId(), Menu.NONE, "Cancel");
            } else if (feed.getMediaType().equalsIgnoreCase("image") || feed.getMediaType().equalsIgnoreCase("video")) {
                menu.add(Menu.NONE, view.getId(), Menu.NONE, "Move To Portfolio");
                menu.add(Menu.NONE, view.getId(), Menu.NONE, "Delete this post");
                //open activity in Edit mode
                menu.add(Menu.NONE, view.getId(), Menu.NONE, "Edit Post");
                menu.add(Menu.NONE, view.getId(), Menu.NONE, "Cancel");
            } else if (feed.getMediaType().equalsIgnoreCase("text")) {
                menu.add(Menu.NONE, view.getId(), Menu.NONE, "Delete this post");
                //open activity in Edit mode
                menu.add(Menu.NONE, view.getId(), Menu.NONE, "Edit Post");
                menu.add(Menu.NONE, view.getId(), Menu.NONE, "Cancel");
            }

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list, adapter and first page request are set up on a fresh start and whenever this
        // instance has no adapter yet, such as when state is being restored.
        if (savedInstanceState == null || feedItemAdapter == null) {

            // The anonymous layout manager sends smoothScrollToPosition through
            // SlowSmoothScroller, so scrolling to a row in code runs slower than the default.
            layoutManager = new CustomGridLayoutManager(getContext()) {
                @Override
                public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                                   int position) {
                    RecyclerView.SmoothScroller smoothScroller = new SlowSmoothScroller(recyclerView.getContext());
                    smoothScroller.setTargetPosition(position);
                    super.startSmoothScroll(smoothScroller);
                }
            };
            recyclerViewPitstop.setNestedScrollingEnabled(false);
            recyclerViewPitstop.setItemAnimator(new DefaultItemAnimator());
            recyclerViewPitstop.setLayoutManager(layoutManager);
            internetUtils = new NetworkUtil();

            // Built over feedPosts, which removeFeedItem and the delete reply later edit before
            // notifying the adapter; the lambda sends the adapter's removal requests to
            // removeFeedItem.
            feedItemAdapter = new FeedAdapter(getContext(), feedPosts
                    , position -> removeFeedItem(position));
            recyclerViewPitstop.setAdapter(feedItemAdapter);
            feedItemAdapter.setMCallback(this);

            // The adapter also serves as the container's cache manager, which the container uses
            // to keep playback state per item.
            recyclerViewPitstop.setCacheManager(feedItemAdapter);
            recyclerViewPitstop.setPlayerSelector(playerSelector);

            // Registers this fragment as the ContextListener of the NetworkUtil instance.
            internetUtils.setConnectionListener(this);
            feedCallback = new FeedAdapter.FeedCallback() {
            };
            if (feedItemAdapter != null) {
                feedItemAdapter.setCallback(feedCallback);
            }
            // currentPage is 1 on a fresh start, so this fetches the first page under the
            // first-page tag.
            loadPitstopPage(currentPage);
        }
    }

    /**
     * Handles only request code 100 with RESULT_OK and data. An order of -1, the default when the
     * extra is absent, skips the restore.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Restore the playback state returned by the player screen
        if (Activity.RESULT_OK == resultCode && requestCode == 100 && data != null) {
            final im.ene.toro.media.PlaybackInfo result = data.getParcelableExtra("toro:demo:player:result:playback");
            final int order = data.getIntExtra("toro:demo:player:result:order", -1);
            if (order >= 0 && recyclerViewPitstop != null) {
                // Player selection is switched off while the returned playback info is saved for
                // that order, and then the current selector, DEFAULT or NONE, is put back.
                recyclerViewPitstop.setPlayerSelector(im.ene.toro.PlayerSelector.NONE);
                recyclerViewPitstop.savePlaybackInfo(order, result);
                recyclerViewPitstop.setPlayerSelector(playerSelector);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);


    }

    /**
     * What an item does depends on ownership: the owner's branch handles portfolio, delete and
     * edit, and the other branch handles portfolio, report and ignore. Returns true whenever a
     * post with a user is selected, even for Cancel or a title that matches nothing, and false
     * otherwise.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        if (selectedPost != null && selectedPost.getUser() != null) {
            if (UserSession.getUserId(com.facebook.FacebookSdk.getApplicationContext()) == selectedPost.getUser().getId()) {
                if (item.toString().equalsIgnoreCase("Move To Portfolio")) {
                    postToPortfolio();
                } else if (item.toString().equalsIgnoreCase("Delete this post")) {
                    deletePost();
                } else if (item.toString().equalsIgnoreCase("Edit Post")) {
                    openEditPost(selectedPost);
                }
            } else {
                if (item.toString().equalsIgnoreCase("Move To Portfolio")) {
                    postToPortfolio();
                } else if (item.toString().equalsIgnoreCase("Report this Post")) {
                    repostPost();
                } else if (item.toString().equalsIgnoreCase("Ignore this Post")) {
                    ignorePost();
                }

            }
            return true;
        }

        return false;
    }

    /**
     * setHasOptionsMenu(true) makes the framework call onCreateOptionsMenu for this fragment. When
     * arguments exist, the hashtag comes from ARG_PARAM1 in place of the default.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        if (getArguments() != null) {
             hashtag = getArguments().getString(ARG_PARAM1);

        }
    }

    /**
     * Picks the menu by ownership. A shared post whose share owner id differs from its poster id
     * gets the shared menu, which has no Edit. The user's own post with an id gets the own-post
     * menu. Any other post, or one with no user, gets the other-user menu, which adds nothing for
     * a null post.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        if (selectedPost != null && selectedPost.getUser() != null && UserSession.getUserId(com.facebook.FacebookSdk.getApplicationContext()).equals(selectedPost.getUser().getId())) {
            if (selectedPost != null && selectedPost.getIsShared()!=null&&selectedPost.getIsShared().equalsIgnoreCase("true")&&selectedPost.getShareInfo()!=null&&selectedPost.getShareInfo().getOwnerId()!=null && selectedPost.getPostedBy() != null && selectedPost.getPostedBy().getPosterId() != null && !selectedPost.getShareInfo().getOwnerId().equalsIgnoreCase(selectedPost.getPostedBy().getPosterId() )) {
                addSharedPostMenuItems(menu, v, selectedPost);
            } else if (selectedPost != null && selectedPost.getPostId() != null) {
                addOwnPostMenuItems(menu, v, selectedPost);
            }
        } else {
            addOtherPostMenuItems(menu, v, selectedPost);
        }


    }

    /**
     * Clears the menu after the superclass call, so no items added before this callback remain
     * while the fragment takes part in the options menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
    }

    /**
     * ButterKnife must bind the views before the swipe layout is used. The four colour entries are
     * the same red, so the spinner keeps one colour.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container
            , Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_action_trending, container, false);
        ButterKnife.bind(this, rootView);
        activitymainswiperefreshlayout.setOnRefreshListener(this);
        activitymainswiperefreshlayout.setColorSchemeResources(android.R.color.holo_red_light
                , android.R.color.holo_red_light, android.R.color.holo_red_light, android.R.color.holo_red_light);

        return rootView;
    }

    @Override
    public void onDestroy() {
        // After this, onAttach2 and the page and delete handlers find no adapter and stop.
        feedItemAdapter = null;
        layoutManager = null;
        super.onDestroy();
    }

    /**
     * Once the view is torn down, the swipe layout is emptied of its child views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        activitymainswiperefreshlayout.removeAllViewsInLayout();
        activitymainswiperefreshlayout.removeAllViews();
    }

    /**
     * Marks the app as hidden in AppApplication while this fragment is paused; onResume marks it
     * visible again.
     */
    @Override
    public void onPause() {

        super.onPause();
        AppApplication.markActivityHidden();
    }

    /**
     * The root view is made focusable and given focus so that its key listener receives the Back
     * key. Only the release is acted on, so one press pops the fragment back stack once and the
     * event is consumed; every other key is passed on.
     */
    @Override
    public void onResume() {
        super.onResume();

        AppApplication.markActivityVisible();

        final View view = this.getView();
        if (view != null && getContext() != null) {
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            view.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        // handle back button
                        getFragmentManager().popBackStack();

                        return true;
                    }

                    return false;
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();


    }

    /**
     * ContextListener callback that puts the footer into retry state. Its message comes from
     * errorMessageForContext and is null when the context is missing or the fragment is detached.
     */
    @Override
    public void onAttach2(Context context) {
        if (feedItemAdapter != null) {
            feedItemAdapter.setRetryState(true, errorMessageForContext(context));
        }
    }

    /**
     * Visible pages use the DEFAULT selector and hidden ones use NONE, so only a visible feed
     * picks a video to play. The change reaches the container 200 ms later through the handler.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) playerSelector = im.ene.toro.PlayerSelector.DEFAULT;
        else
            playerSelector = im.ene.toro.PlayerSelector.NONE;
        handler.postDelayed(() -> updatePlayerSelector(), 200);

    }
    /**
     * Field initializers run before any lifecycle call, so the handler exists when
     * setUserVisibleHint first posts to it. The no-argument Handler uses the looper of the thread
     * that creates the fragment.
     */
    final Handler handler = new Handler();
    /**
     * Posts shown by the feed adapter; the delete reply and removeFeedItem remove entries from it.
     */
    List<FeedResponse.Post> feedPosts = new ArrayList<>();
    /**
     * Menu for a post shared from another owner: like the own-post menu but without Edit Post, and
     * again scoreboard posts are checked first and get only Delete and Cancel.
     */
    public  void addSharedPostMenuItems(ContextMenu menu, View view, FeedResponse.Post feed) {
        if (feed != null && feed.getMediaType() != null) {

            if (feed.getPostType() != null && feed.getPostType().equalsIgnoreCase("scoreboard")) {
                menu.add(menu.NONE, view.getId(), Menu.NONE, "Delete this post");
                menu.add(menu.NONE, view.getId(), Menu.NONE, "Cancel");
            } else if ((feed.getMediaType() != null && feed.getMediaType().equalsIgnoreCase("image")) || (feed.getMediaType().equalsIgnoreCase("video"))) {
                menu.add(menu.NONE, view.getId(), menu.NONE, "Move To Portfolio");
                menu.add(menu.NONE, view.getId(), menu.NONE, "Delete this post");
                menu.add(menu.NONE, view.getId(), menu.NONE, "Cancel");
            } else if ((feed.getMediaType() != null && feed.getMediaType().equalsIgnoreCase("text"))) {
                menu.add(menu.NONE, view.getId(), menu.NONE, "Delete this post");
                menu.add(menu.NONE, view.getId(), menu.NONE, "Cancel");
            }

        }


    }

    /**
     * Filled by a successful TAG_USER_FRIEND_LIST reply, which replaces earlier entries.
     */
    List<FollowersResponse.Follower> tagFriends = new ArrayList<>();

}
