/*
 * Shows the posts for one hashtag as a paged, scrolling feed that can play video, and lets the
 * user act on a post through a context menu. onCreate reads the hashtag from the arguments,
 * onCreateView binds the views, and onActivityCreated builds the list and requests page 1. Each
 * network call is a ServerRequest that reports back through onSuccess, onError or onMessage with a
 * string tag, and those methods route each reply by that tag. Paging state is shared by these
 * methods: loadNextPage, onRefresh and onRetry change it, and the two feed branches of onSuccess
 * update it. The views must be bound before any reply arrives, because the handlers touch the
 * progress bar and the refresh layout directly.
 */
package com.drasato.mlc.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.android.exoplayer2.C;
import com.facebook.FacebookSdk;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.HashTagSportActvityKotlin;
import com.drasato.mlc.activity.PitstopPostActivity;
import com.drasato.mlc.adapters.TaggedUserFriendTagAdapter;
import com.drasato.mlc.adapters.FeedAdapter;
import com.drasato.mlc.api.model.fan.FanResponse;
import com.drasato.mlc.feed3.FeedResponse;
import com.drasato.mlc.api.followers.FollowersResponse;
import com.drasato.mlc.match2.MatchPromo;
import com.drasato.mlc.sports.status.ActionStatus;
import com.drasato.mlc.sports.status.ResultStatus;
import com.drasato.mlc.sports.status.SimpleStatus;
import com.drasato.mlc.api2.HashtagUrls;
import com.drasato.mlc.api2.PostUrls2;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.NetworkUtil;

import im.ene.toro.widget.Container;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Gets server replies through ApiCallback, swipe-to-refresh through OnRefreshListener, and taps on
 * the feed's retry footer through RetryListener. All of them feed into the same paging fields.
 */
public class HashTagSportFragment extends BaseFragment implements ApiCallback, SwipeRefreshLayout.OnRefreshListener, FeedAdapter.RetryListener {


    /**
     * Set in onCreate by casting the host activity, so the fragment must run inside that activity
     * type or the cast throws ClassCastException. onStart uses it to set the toolbar title.
     */
    HashTagSportActvityKotlin activity;


    /**
     * Bundle key under which newInstance stores the hashtag and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    LinearLayoutManager layoutManager;


    /**
     * Set by onRefresh. When set, the first-page reply handler clears the adapter and resets
     * TOTAL_PAGES before adding the new posts.
     */
    private boolean refresh;

    private boolean loading = true;

    private String readMore;
    private String readLess;


    private String strDateAndTimeCreatedAt;
    private String profile;
    private ArrayList<int[]> spans;


    View rootView2;

    @BindView(R.id.nodata_foundtext)
    TextView nodata_foundtext;


    @BindView(R.id.activity_main_swipe_refresh_layout)
    SwipeRefreshLayout activitymainswiperefreshlayout;

    @BindView(R.id.recycler_view)
    Container recyclerViewPitstop;

    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;


    private FeedAdapter feedItemAdapter;
    private NetworkUtil internetUtils;


    /**
     * Gate for loadNextPage. It is cleared as soon as a next-page request goes out, and it is set
     * again only when a reply reports another page. This keeps repeated bottom-reached events from
     * sending duplicate requests.
     */
    private Boolean shouldLoadNextPage = true;
    private int previousTotal = 0;

    private int visibleThreshold = 2;

    private int scrollDy = 0;

    /**
     * Starts at 1, goes up by one each time a reply reports a next page, and goes back to 1 on
     * refresh. The reply handlers compare it with currentPage to decide whether to add the loading
     * footer.
     */
    private int TOTAL_PAGES = 1;
    private boolean isLastPage = false;

    private boolean isLoading = true;
    /**
     * Number of the last page requested. loadNextPage pre-increments it, and onRetry requests it
     * again unchanged.
     */
    int currentPage = 1;
    private boolean stopVideo;
    private YouTubePlayer youTubePlayer;
    private Date date;
    String hashTag;
    private String jsonResponse;
    private List<FanResponse> fanList = new ArrayList<>();
    private List<FeedResponse.Page> page = new ArrayList<>();


    TaggedUserFriendTagAdapter taggedUserAdapter;
    List<FollowersResponse.Follower> taggedUsers;
    /**
     * The post that the context menu and every post action work on. Each action reads its id, user
     * or media from here.
     */
    FeedResponse.Post selectedPost;
    /**
     * Handed to FeedAdapter by reference in onActivityCreated, so removals made here must be
     * followed by adapter notifications to keep the list on screen in step.
     */
    List<FeedResponse.Post> posts;

    private String userOrPageEventAction;
    private String userOrPageActivityAction;

    private String total_per_page;

    /**
     * The framework recreates fragments through this no-argument constructor. The default hashtag
     * is "Football", which onCreate replaces when arguments are present, and the lists exist
     * before the adapter is built.
     */
    public HashTagSportFragment() {
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        hashTag = "Football";
        taggedUsers = new ArrayList<>();
        posts = new ArrayList<>();
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment HashTagSportFragment.
     */
    public static HashTagSportFragment newInstance(String param1) {
        HashTagSportFragment fragment = new HashTagSportFragment();
        Bundle args = new Bundle();
        // Keeping the hashtag in the arguments Bundle lets it survive the framework recreating the
        // fragment, because the arguments are restored onto the new instance.
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends the body {"post_id": id} by POST with authorised headers, and the reply comes back
     * under the tag "ignore_post". If building the body throws, the stack trace is printed and the
     * request still goes out with whatever the object holds, which may be {}.
     */
    private void ignorePost() {
        String url = PostUrls2.ignoreUrl();
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("post_id", selectedPost.getPostId());
        } catch (Exception ce) {
            ce.printStackTrace();
        }
        new ServerRequest(getContext(), Request.Method.POST, url, "ignore_post", this, HttpHeaders.getAuthorizedHeaders(), jsonParam.toString());
    }

    /**
     * Reached from the "Report this Post" menu item. It posts the selected post's id to the spam
     * endpoint, and the reply comes back under the tag "repost_post".
     */
    private void repostPost() {
        String url = PostUrls2.spamUrl();
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("post_id", selectedPost.getPostId());
        } catch (Exception ce) {
            ce.printStackTrace();
        }
        new ServerRequest(getContext(), Request.Method.POST, url, "repost_post", this, HttpHeaders.getAuthorizedHeaders(), jsonParam.toString());
    }

    /**
     * The reply comes back under the tag "delete_post". On status "1", onSuccess removes
     * selectedPost from the shared list.
     */
    private void deletePost() {
        String url = PostUrls2.deletePostUrl();
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("post_id", selectedPost.getPostId());
        } catch (Exception ce) {
            ce.printStackTrace();
        }
        new ServerRequest(getContext(), Request.Method.POST, url, "delete_post", this, HttpHeaders.getAuthorizedHeaders(), jsonParam.toString());
    }

    /**
     * When the fragment is attached, errMsg is ignored and a resource string is returned instead:
     * the unknown-error text if any network is active, otherwise the no-internet text. When
     * detached, resources cannot be read, so errMsg is returned as it is. The result feeds the
     * retry footer.
     */
    private String getErrorMessage(String errMsg) {
        if (getActivity() != null && isAdded()) {
            return isNetworkAvailable() ?
                    getResources().getString(R.string.error_msg_unknown) :
                    getResources().getString(R.string.error_msg_no_internet);
        } else {
            return errMsg;
        }
    }


    /**
     * onContextItemSelected matches items back by their title, ignoring case, so these titles must
     * stay in step with the strings there. Only image and video posts get "Move To Portfolio". Any
     * post type not listed adds no items.
     */
    private void populateOtherUserMenu(ContextMenu menu, View v, FeedResponse.Post post) {
        if (post == null || post.getPostType() == null) return;

        if (post.getPostType().equalsIgnoreCase("image") || post.getPostType().equalsIgnoreCase("video")) {
            menu.add(Menu.NONE, v.getId(), 0, "Move To Portfolio");
            menu.add(Menu.NONE, v.getId(), 0, "Report this Post");
            menu.add(Menu.NONE, v.getId(), 0, "Ignore this Post");
            menu.add(Menu.NONE, v.getId(), 0, "Cancel");
        } else if (post.getPostType().equalsIgnoreCase("text")) {
            menu.add(Menu.NONE, v.getId(), 0, "Report this Post");
            menu.add(Menu.NONE, v.getId(), 0, "Ignore this Post");
            menu.add(Menu.NONE, v.getId(), 0, "Cancel");
        } else if (post.getPostType().equalsIgnoreCase("link")) {
            menu.add(Menu.NONE, v.getId(), 0, "Report this Post");
            menu.add(Menu.NONE, v.getId(), 0, "Ignore this Post");
            menu.add(Menu.NONE, v.getId(), 0, "Cancel");
        } else if (post.getPostType().equalsIgnoreCase("video-link")) {
            menu.add(Menu.NONE, v.getId(), 0, "Report this Post");
            menu.add(Menu.NONE, v.getId(), 0, "Ignore this Post");
            menu.add(Menu.NONE, v.getId(), 0, "Cancel");
        }

    }


    /**
     * Returns true whenever an active network exists, without checking whether it can reach the
     * server. getActiveNetworkInfo returns null when there is no active network.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) AppApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null;
    }


    /**
     * Called through the adapter's removal callback. A position of -1 means no position and is
     * ignored. The range-change call rebinds the rows after the removed one so their positions
     * refresh. Example: removing position 3 from 10 items notifies removal at 3, then a change
     * from 3 over the new count of 9.
     */
    private void removeItemAt(int position) {
        if (position == -1) return;

        posts.remove(position);
        if (feedItemAdapter != null) {
            feedItemAdapter.notifyItemRemoved(position);
            feedItemAdapter.notifyItemRangeChanged(position, feedItemAdapter.getItemCount());
        }
    }

    /**
     * Pre-increments currentPage, so after page 1 it requests page 2. The gate is cleared straight
     * after the request, so further bottom-reached events do nothing until a reply with a next
     * page sets it again.
     */
    private void loadNextPage(int scrollDy) {
        if (shouldLoadNextPage) {
            requestNextTagPage(++currentPage);
            shouldLoadNextPage = false;
            isLoading = true;
        }
    }


    /**
     * Same URL as requestNextTagPage but a different tag. onSuccess uses the tag to decide whether
     * the reply replaces the feed or is appended to it.
     */
    private void requestTagPage(int pageNumber) {
        String url = HashtagUrls.hashtagPosts(pageNumber, hashTag);
        new ServerRequest(getActivity(),
                Request.Method.GET, url, "pitstop_request_tag", this, HttpHeaders.getAuthorizedHeaders());
    }


    /**
     * The reply to this request is appended to the feed, and a failure puts the adapter's footer
     * into retry mode.
     */
    private void requestNextTagPage(int pageNumber) {
        String url = HashtagUrls.hashtagPosts(pageNumber, hashTag);
        new ServerRequest(getActivity(),
                Request.Method.GET, url, "NEXT_PITSTOP_REQUEST_TAG", this, HttpHeaders.getAuthorizedHeaders());
    }


    /**
     * Own posts send both the post id and the first media file's id. A shared image sends only the
     * file id, a shared video sends only the shared post id, and other shared types send {}. If
     * the post has no files, get(0) throws and is caught, so an own post then goes out with only
     * post_id.
     */
    private void postToPortfolio() {
        String url = PostUrls2.portfolioUrl();
        JSONObject jsonParam = new JSONObject();
        try {
            // Shared posts point at the original post, own posts send their own id and first file
            if (selectedPost.getIsShared().equalsIgnoreCase("true") && selectedPost.getSharedPostId() != null) {
                if (selectedPost.getPostType().equalsIgnoreCase("image")) {
                    jsonParam.put("moments_file_id", selectedPost.getMedia().getFiles().get(0).getMomentsFileId());
                }
                if (selectedPost.getPostType().equalsIgnoreCase("video")) {
                    jsonParam.put("post_id", selectedPost.getSharedPostId());
                }
            } else {
                jsonParam.put("post_id", selectedPost.getPostId());
                jsonParam.put("moments_file_id", selectedPost.getMedia().getFiles().get(0).getMomentsFileId());
            }
        } catch (Exception ce) {
            ce.printStackTrace();
        }
        new ServerRequest(getContext(), Request.Method.POST, url, "post_portfolio", this, HttpHeaders.getAuthorizedHeaders(), jsonParam.toString());
    }


    /**
     * Routes each reply by tag and casts it to the type that tag's request produces.
     * "TAG_USER_FRIEND_LIST" and "post_portfolio" are compared ignoring case, and the other tags
     * exactly. A null reply is skipped by every branch except the friend list, which shows a
     * toast.
     */
    @Override
    public void onSuccess(String tag, Object response) {
        if (tag.equalsIgnoreCase("TAG_USER_FRIEND_LIST")) {

            FollowersResponse followersResponse = (FollowersResponse) response;

            if (followersResponse != null) {
                if (followersResponse.getStatus().equalsIgnoreCase("1")) {
                    List<FollowersResponse.Follower> list = followersResponse.getData();
                    if (list == null) return;
                    // Clearing and refilling in place keeps the adapter bound to the same list
                    // object.
                    if (taggedUsers.size() != 0) {
                        taggedUsers.clear();
                    }
                    taggedUsers.addAll(list);
                    taggedUserAdapter.notifyDataSetChanged();
                }

            } else {
                Toast.makeText(getContext(), "Something went wrong...! please try again", Toast.LENGTH_SHORT).show();
            }

        }

        if (tag.equals("NEXT_PITSTOP_REQUEST_TAG")) {
            FeedResponse postResponse = (FeedResponse) response;
            // The adapter is nulled in onDestroy, so a reply that arrives after that is dropped
            // here.
            if (feedItemAdapter == null) return;
            if (postResponse != null) {

                if (postResponse.getPagination() != null && postResponse.getPagination().getTotalPerPage() != null) {
                    total_per_page = postResponse.getPagination().getTotalPerPage();
                }


                // The footer is taken off before the new posts are appended, so they go above the
                // spinner rather than below it. The check below may add it back.
                feedItemAdapter.removeLoadingFooter();

                isLoading = false;
                feedItemAdapter.addItems(postResponse.getPosts());

                // Example: page 1 sets TOTAL_PAGES to 2 when it has a next page. The page 2 reply
                // then finds 2 <= 2 and adds the footer. If that reply has no next page, the else
                // branch below removes the footer again and closes the gate.
                if (currentPage <= TOTAL_PAGES) {
                    feedItemAdapter.addLoadingFooter();
                } else {
                    isLastPage = true;
                }
                // next page
                if (postResponse.getPagination() != null && postResponse.getPagination().hasNextPage()) {
                    // A next page re-arms loadNextPage and raises TOTAL_PAGES so the next reply
                    // passes the footer check. Without one, the footer just added is removed and
                    // scrolling no longer requests pages.
                    shouldLoadNextPage = true;
                    TOTAL_PAGES++;

                } else {
                    shouldLoadNextPage = false;
                    feedItemAdapter.removeLoadingFooter();
                }
                hideProgress();
                if (activitymainswiperefreshlayout != null) {
                    activitymainswiperefreshlayout.setRefreshing(false);
                }

            }

        }

        if (tag.equals("pitstop_request_tag")) {
            FeedResponse postResponse = (FeedResponse) response;
            if (feedItemAdapter == null) return;
            if (postResponse != null) {

                if (postResponse.getPagination() != null && postResponse.getPagination().getTotalPerPage() != null) {
                    total_per_page = postResponse.getPagination().getTotalPerPage();
                }

                // On a refresh, the old posts are cleared and the page count restarts, so page 1
                // replaces the feed instead of being appended to it.
                if (refresh) {
                    TOTAL_PAGES = 1;
                    feedItemAdapter.clearItemsOnUiThread();
                }

                if (postResponse.getPosts() != null && postResponse.getPosts().size() != 0) {
                    feedItemAdapter.addItems(postResponse.getPosts());
                } else {
                    // An empty page 1 hides the whole list and shows the no-data text instead.
                    activitymainswiperefreshlayout.setVisibility(View.GONE);
                    nodata_foundtext.setVisibility(View.VISIBLE);

                }

                if (currentPage <= TOTAL_PAGES) {
                    feedItemAdapter.addLoadingFooter();
                } else {
                    isLastPage = true;
                }

                // next page
                if (postResponse.getPagination() != null && postResponse.getPagination().hasNextPage()) {
                    shouldLoadNextPage = true;
                    TOTAL_PAGES++;

                } else {
                    shouldLoadNextPage = false;
                    feedItemAdapter.removeLoadingFooter();
                }
                hideProgress();
                if (activitymainswiperefreshlayout != null) {
                    activitymainswiperefreshlayout.setRefreshing(false);
                }

            }

        }

        // Statuses 1 and 0 both show the server's message, and any other status shows nothing.
        if (tag.equalsIgnoreCase("post_portfolio")) {
            hideProgressDialog();
            MatchPromo resultStatus = (MatchPromo) response;
            if (resultStatus != null) {

                if (resultStatus.getStatus() == 1) {
                    String message = resultStatus.getMessage();
                    showMessage(message);

                }
                if (resultStatus.getStatus() == 0) {
                    String message = resultStatus.getMessage();
                    showMessage(message);

                }


            }

        }

        if (tag.equals("repost_post")) {
            hideProgressDialog();
            SimpleStatus simpleStatus = (SimpleStatus) response;

            // A null status, or any status other than "1" or "0", shows no message.
            if (simpleStatus != null) {
                String statusCode = simpleStatus.getStatus();
                if (statusCode != null && statusCode.equals("1")) {
                    String message = simpleStatus.getMessage();
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();


                } else if (statusCode != null && statusCode.equals("0")) {
                    String message = simpleStatus.getMessage();
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();


                }
            }

        }

        if (tag.equals("ignore_post")) {
            hideProgressDialog();
            ActionStatus actionStatus = (ActionStatus) response;

            if (actionStatus != null) {
                String statusCode = actionStatus.getStatus();

                // Both "1" and "0" show the server's message, and nothing is removed from the feed
                // for an ignore.
                if (statusCode.equals("1")) {
                    String messgae = actionStatus.getMessage();
                    Toast.makeText(getContext(), messgae, Toast.LENGTH_SHORT).show();


                } else if (statusCode.equals("0")) {
                    String messgae = actionStatus.getMessage();
                    Toast.makeText(getContext(), messgae, Toast.LENGTH_SHORT).show();

                }
            }

        }

        if (tag.equals("delete_post")) {
            if (feedItemAdapter == null) {
                return;
            }
            ResultStatus resultStatus = (ResultStatus) response;
            hideProgressDialog();
            if (resultStatus != null) {
                String status = resultStatus.getStatus();

                // The adapter does not report a position here, so the post is removed by object
                // equality and the whole list is redrawn.
                if (status.equals("1")) {
                    String errorMessage = resultStatus.getMessage();
                    posts.remove(selectedPost);
                    feedItemAdapter.notifyDataSetChanged();
                    Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();


                } else if (status.equals("0")) {
                    String errorMessage = resultStatus.getMessage();
                    Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();


                }

            }
        }

    }


    /**
     * Maps Volley error classes to short messages for each tag. TimeoutError and NoConnectionError
     * are tested before NetworkError because NoConnectionError is a subclass of NetworkError, and
     * the network test would otherwise catch it first. The action tags have no final else, so
     * other error classes show nothing for them, while the two feed tags have a fallback message.
     */
    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {
        if (tag.equals("delete_post")) {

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

        if (tag.equals("repost_post")) {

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

        if (tag.equals("ignore_post")) {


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


        // Besides the message, the footer switches to a retry state. currentPage was already
        // incremented, so a retry asks for the same failed page instead of skipping it.
        // shouldLoadNextPage stays false, so scrolling sends nothing until a retry succeeds.
        if (tag.equals("NEXT_PITSTOP_REQUEST_TAG")) {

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

            } else {

                showMessage("Something Went Wrong..!");
                activitymainswiperefreshlayout.setRefreshing(false);
            }

            if (feedItemAdapter != null) {
                feedItemAdapter.setRetryState(true,
                        getErrorMessage(error.toString()));
            }
        }
        // These toasts use the application context and a long duration, and every case hides the
        // progress bar shown by onMessage. No retry footer is set for page 1, so the user reloads
        // it by swiping.
        if (tag.equals("pitstop_request_tag")) {

            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Timeout Error", Toast.LENGTH_LONG).show();
                hideProgress();
                activitymainswiperefreshlayout.setRefreshing(false);

            } else if (error instanceof AuthFailureError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Authentication Error", Toast.LENGTH_LONG).show();
                hideProgress();
                activitymainswiperefreshlayout.setRefreshing(false);

            } else if (error instanceof ServerError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
                hideProgress();
                activitymainswiperefreshlayout.setRefreshing(false);

            } else if (error instanceof NetworkError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                hideProgress();
                activitymainswiperefreshlayout.setRefreshing(false);

            } else if (error instanceof ParseError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Parser Error", Toast.LENGTH_LONG).show();
                hideProgress();
                activitymainswiperefreshlayout.setRefreshing(false);

            } else {

                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Something Went Wrong!", Toast.LENGTH_LONG).show();
                hideProgress();
                activitymainswiperefreshlayout.setRefreshing(false);
            }


        }

        // Same mapping as the action tags, with no fallback for other error classes.
        if (tag.equalsIgnoreCase("TAG_USER_FRIEND_LIST")) {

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
     * Resets paging to page 1 and marks the next first-page reply as a refresh. shouldLoadNextPage
     * is left alone, because that reply sets it.
     */
    @Override
    public void onRefresh() {
        refresh = true;
        currentPage = 1;
        requestTagPage(1);
    }

    /**
     * currentPage still holds the page that failed, because loadNextPage incremented it before the
     * request.
     */
    @Override
    public void onRetry() {
        requestNextTagPage(currentPage);
    }

    /**
     * Shows a short notice for each action tag. For the first-page tag it shows the progress bar,
     * which both first-page handlers hide again. Next-page requests have no case here and show no
     * progress bar.
     */
    @Override
    public void onMessage(String tag) {
        if (tag.equals("delete_post")) {

            Toast.makeText(getContext(), "Deleting Post", Toast.LENGTH_SHORT).show();

        }

        if (tag.equals("repost_post")) {

            Toast.makeText(getContext(), "Reporting...", Toast.LENGTH_SHORT).show();

        }
        if (tag.equals("ignore_post")) {

            Toast.makeText(getContext(), "Ignoring Post", Toast.LENGTH_SHORT).show();

        }

        if (tag.equals("pitstop_request_tag")) {

            showProgress();

        }
    }

    /**
     * Opens the post editor with the post in the "postData" extra. requireNonNull throws if the
     * fragment is detached.
     */
    void openEditPost(FeedResponse.Post post) {
        Objects.requireNonNull(getContext()).startActivity(new Intent(getContext(), PitstopPostActivity.class)
                .putExtra("postData", post));
    }

    /**
     * The scoreboard subtype is checked first and limits the menu to Delete and Cancel whatever
     * the post type. Text posts offer Edit only when their shared flag is "false". Unknown types
     * add nothing.
     */
    public void populateOwnPostMenu(ContextMenu menu, View v, FeedResponse.Post post) {
        if (post == null || post.getPostType() == null) return;
        if (post.getSubType() != null && post.getSubType().equalsIgnoreCase("scoreboard")) {
            menu.add(Menu.NONE, v.getId(), 0, "Delete this post");
            menu.add(Menu.NONE, v.getId(), 0, "Cancel");
        } else if (post.getPostType().equalsIgnoreCase("image") || post.getPostType().equalsIgnoreCase("video")) {
            menu.add(Menu.NONE, v.getId(), 0, "Move To Portfolio");
            menu.add(Menu.NONE, v.getId(), 0, "Delete this post");
            menu.add(Menu.NONE, v.getId(), 0, "Edit Post");
            menu.add(Menu.NONE, v.getId(), 0, "Cancel");
        } else if (post.getPostType().equalsIgnoreCase("text")) {
            menu.add(Menu.NONE, v.getId(), 0, "Delete this post");
            if (post.getIsShared().equalsIgnoreCase("false")) {
                menu.add(Menu.NONE, v.getId(), 0, "Edit Post");
            }
            menu.add(Menu.NONE, v.getId(), 0, "Cancel");
        } else if (post.getPostType().equalsIgnoreCase("link")) {
            menu.add(Menu.NONE, v.getId(), 0, "Delete this post");
            menu.add(Menu.NONE, v.getId(), 0, "Cancel");
        } else if (post.getPostType().equalsIgnoreCase("video-link")) {
            menu.add(Menu.NONE, v.getId(), 0, "Delete this post");
            menu.add(Menu.NONE, v.getId(), 0, "Cancel");
        }

    }


    /**
     * Needs the bound progress bar, so it only works between onCreateView and onDestroyView.
     */
    public void hideProgress() {
        progress_bar.setVisibility(View.GONE);
    }


    /**
     * The list is built and page 1 is requested only on a fresh start, not when restoring saved
     * state. The adapter is created before the request so the reply finds it non-null. The
     * bottom-reached listener is attached whenever an adapter exists.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState == null) {
            //Container setup
            layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

            recyclerViewPitstop.setNestedScrollingEnabled(false);
            recyclerViewPitstop.setItemAnimator(new DefaultItemAnimator());
            recyclerViewPitstop.setLayoutManager(layoutManager);

            // The dispatcher returns the delay in milliseconds before a player starts, here 200
            // for every player.
            recyclerViewPitstop.setPlayerDispatcher(it -> 200);

            // Setup player initializer.
            recyclerViewPitstop.setPlayerInitializer(it -> {
                // Each player starts muted at volume 0.75. The unset index and time give no saved
                // position, so playback starts from the default.
                im.ene.toro.media.VolumeInfo playerOptions = new im.ene.toro.media.VolumeInfo(true, 0.75f);
                return new im.ene.toro.media.PlaybackInfo(C.INDEX_UNSET, C.TIME_UNSET, playerOptions);
            });
            internetUtils = new NetworkUtil();
            // The adapter shares the posts list and reports removals back through removeItemAt.
            feedItemAdapter = new FeedAdapter(getContext(), posts, pos -> {
                removeItemAt(pos);
            });
            recyclerViewPitstop.setAdapter(feedItemAdapter);

            requestTagPage(currentPage);


        }

        if (feedItemAdapter != null) {
            feedItemAdapter.setOnBottomReachedListener(position -> {
                //Load next page
                loadNextPage(position);
            });
        }

    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }


    /**
     * Matches the chosen item's text against the titles added by the populate methods. It returns
     * true whenever a selected post with a user exists, including for "Cancel", which consumes the
     * event. Otherwise it returns false so other handlers can run.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        if (selectedPost != null && selectedPost.getUser() != null) {

            // The post counts as the user's own when the session user id equals the post's user
            // id. Delete and Edit act only on the user's own post; the other titles act on any post.
            boolean ownPost = selectedPost.getUser() != null && UserSession.getUserId(FacebookSdk.getApplicationContext()).equals(selectedPost.getUser().getUserId());
            if (item.toString().equalsIgnoreCase("Move To Portfolio")) {
                postToPortfolio();
            } else if (ownPost && item.toString().equalsIgnoreCase("Delete this post")) {
                deletePost();
            } else if (ownPost && item.toString().equalsIgnoreCase("Edit Post")) {
                openEditPost(selectedPost);
            } else if (item.toString().equalsIgnoreCase("Report this Post")) {
                repostPost();
            } else if (item.toString().equalsIgnoreCase("Ignore this Post")) {
                ignorePost();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Read here so that onStart can set the title once the views exist.
        activity = (HashTagSportActvityKotlin) getActivity();

        // With no arguments, the constructor's default hashtag stays. If the key is missing from
        // the arguments, getString returns null.
        if (getArguments() != null) {
            hashTag = getArguments().getString(ARG_PARAM1);
        }
    }

    /**
     * Chooses between three menus. An own post shared from a different author gets the repost
     * menu. Any other own post with an id gets the own-post menu. Posts by others, or with no
     * user, get the other-user menu. Example: sharer "12" with author "40" gives the repost menu,
     * while sharer "12" with author "12" falls through to the own-post menu.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        if (selectedPost != null && selectedPost.getUser() != null && UserSession.getUserId(FacebookSdk.getApplicationContext()).equals(selectedPost.getUser().getUserId())) {
            if (selectedPost != null && selectedPost.getIsShared() != null
                    && selectedPost.getIsShared().equalsIgnoreCase("true") && selectedPost.getSharer() != null && selectedPost.getSharer().getSharerId() != null
                    && selectedPost.getOriginalAuthor() != null && selectedPost.getOriginalAuthor().getAuthorId() != null
                    && !selectedPost.getSharer().getSharerId().equalsIgnoreCase(selectedPost.getOriginalAuthor().getAuthorId())) {
                populateRepostMenu(menu, v, selectedPost);
            } else if (selectedPost != null && selectedPost.getPostId() != null) {
                populateOwnPostMenu(menu, v, selectedPost);
            }
        } else {
            populateOtherUserMenu(menu, v, selectedPost);
        }
    }

    /**
     * Removes every item already in the options menu, so no options items show while this fragment
     * is visible.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView2 = inflater.inflate(R.layout.fragment_action_trending, container, false);
        // Binding must come before the listener is set, because the refresh layout field is null
        // until bound. All four colours are the same, so the spinner stays one colour.
        ButterKnife.bind(this, rootView2);
        activitymainswiperefreshlayout.setOnRefreshListener(this);
        activitymainswiperefreshlayout.setColorSchemeResources(android.R.color.holo_red_light,
                android.R.color.holo_red_light,
                android.R.color.holo_red_light,
                android.R.color.holo_red_light);

        return rootView2;
    }


    /**
     * The reply handlers check the adapter for null, so clearing it here makes any late reply a
     * no-op.
     */
    @Override
    public void onDestroy() {
        feedItemAdapter = null;
        layoutManager = null;
        super.onDestroy();
    }


    /**
     * The refresh layout is emptied after the view is destroyed, which removes the list it holds.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView2 = null;
        activitymainswiperefreshlayout.removeAllViewsInLayout();
        activitymainswiperefreshlayout.removeAllViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getView() == null || getContext() == null) {

            return;
        }

        // The view must be focusable and focused to receive key events through the listener set
        // below.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of Back pops the fragment back stack and consumes the key. The
                // press, and every other key, returns false and passes through.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {


                    getFragmentManager().popBackStack();
                    return true;
                } else {
                    return false;
                }
            }
        });

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (activity != null) {
            // Example: the hashtag "Football" gives the title "#Football".
            activity.setToolbarTitle("#" + hashTag);
        }
    }


    /**
     * Used for own posts shared from another author. Image and video posts offer portfolio and
     * delete, and text offers delete. Link and video-link posts offer report and ignore instead of
     * delete. The scoreboard subtype is checked first, as in the own-post menu.
     */
    public void populateRepostMenu(ContextMenu menu, View v, FeedResponse.Post post) {
        if (post == null || post.getPostType() == null) return;
        if (post.getSubType() != null && post.getSubType().equalsIgnoreCase("scoreboard")) {
            menu.add(Menu.NONE, v.getId(), 0, "Delete this post");
            menu.add(Menu.NONE, v.getId(), 0, "Cancel");
        } else if (post.getPostType() != null && post.getPostType().equalsIgnoreCase("image") || post.getPostType().equalsIgnoreCase("video")) {
            menu.add(Menu.NONE, v.getId(), 0, "Move To Portfolio");
            menu.add(Menu.NONE, v.getId(), 0, "Delete this post");
            menu.add(Menu.NONE, v.getId(), 0, "Cancel");

        } else if (post.getPostType() != null && post.getPostType().equalsIgnoreCase("text")) {
            menu.add(Menu.NONE, v.getId(), 0, "Delete this post");
            menu.add(Menu.NONE, v.getId(), 0, "Cancel");
        } else if (post.getPostType().equalsIgnoreCase("link")) {
            menu.add(Menu.NONE, v.getId(), 0, "Report this Post");
            menu.add(Menu.NONE, v.getId(), 0, "Ignore this Post");
            menu.add(Menu.NONE, v.getId(), 0, "Cancel");
        } else if (post.getPostType().equalsIgnoreCase("video-link")) {
            menu.add(Menu.NONE, v.getId(), 0, "Report this Post");
            menu.add(Menu.NONE, v.getId(), 0, "Ignore this Post");
            menu.add(Menu.NONE, v.getId(), 0, "Cancel");
        }

    }

    /**
     * Called from onMessage for the first-page tag, and needs the bound view.
     */
    public void showProgress() {
        progress_bar.setVisibility(View.VISIBLE);

    }

}
