/*
 * Shows the users tagged in one post as a paged list inside a full-screen dialog, and closes
 * either from a button or when the panel is dragged far enough. onCreateView binds the views and
 * builds the adapter, then onActivityCreated reads the post id and requests page one. Each GET
 * reports back through onMessage, onSuccess or onError, matched by its tag. onSuccess appends
 * rows, manages the loading footer and arms shouldLoadNextPage, and the scroll listener uses that
 * flag to fetch the next page when the last row shows. onTouch moves and resizes baseLayout during
 * a drag and starts a dismiss animation past a threshold.
 */
package com.drasato.mlc.DialogActivity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.drasato.mlc.R;
import com.drasato.mlc.adapters.TaggedUserFriendTagAdapter;
import com.drasato.mlc.api.ContextListener;
import com.drasato.mlc.api2.TaggedUsersUrls;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.events.CloseDialogEvent;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.extras.SpacingItemDecoration;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.api.followers.FollowersResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeoutException;

/**
 * Implements ApiCallback for request results, OnTouchListener for the drag on baseLayout, the
 * adapter's RetryCallback, and ContextListener for onAttach2.
 */
public class FriendTagListDialogFragment extends DialogFragment implements ApiCallback, View.OnTouchListener, TaggedUserFriendTagAdapter.RetryCallback, ContextListener {


    /**
     * Panel that the drag gesture moves, resizes and finally animates off screen.
     */
    @BindView(R.id.base_popup_layout)
    LinearLayout baseLayout;


    @BindView(R.id.taguserlistRecycle)
    RecyclerView taguserlistRecycle;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;

    /**
     * Created in setupRecyclerView and nulled in onDestroy; onSuccess returns early on a null
     * adapter, so a late response does not touch a torn-down list.
     */
    TaggedUserFriendTagAdapter adapter;
    LinearLayoutManager layoutManager;

    /**
     * Each scrolling flag is set by the first ACTION_MOVE in its direction and cleared on
     * ACTION_UP, which then resets the panel.
     */
    private boolean isScrollingUp;
    private boolean isScrollingDown;
    /**
     * Once a dismiss animation starts, ACTION_MOVE events are ignored, so the drag cannot fight
     * the animator.
     */
    private boolean isClosing;
    /**
     * Panel height captured on ACTION_DOWN; the dismiss thresholds are fractions of it, and
     * ACTION_UP restores it.
     */
    private int defaultViewHeight;
    /**
     * Raw screen Y of the last handled event, so each move applies only the change since the
     * previous one.
     */
    private int previousFingerPosition = 0;
    /**
     * Panel Y at touch down, the origin for measuring how far the panel has been dragged.
     */
    private int baseLayoutPosition = 0;
    private String postId;
    //PAGINATION
    private Integer currentPage = 1;
    /**
     * Raised together with currentPage each time a page reports more results; for example, both
     * start at 1 and both become 2 after a first page that has more.
     */
    private Integer TOTAL_PAGES = 1;
    /**
     * Set once a second page has been armed; from then on each success removes the footer, and
     * onMessage and onError leave the spinner alone.
     */
    private boolean isLoading;
    private boolean isLastPage;
    /**
     * Armed by onSuccess when more results exist and cleared by the scroll listener as it
     * requests, so reaching the bottom sends one request per page.
     */
    private boolean shouldLoadNextPage;
    List<FollowersResponse.Follower> friendTags = new ArrayList<>();
    View rootView;
    private boolean isRetryShow;


    /**
     * Stores the post id in the arguments bundle under "postId" so it is kept across re-creation
     * and read back in onActivityCreated.
     */
    public static FriendTagListDialogFragment newInstance(String postId) {
        FriendTagListDialogFragment fragment = new FriendTagListDialogFragment();
        Bundle args = new Bundle();
        args.putString("postId", postId);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Returns null when the fragment is not attached. The no-internet text wins whenever no
     * network is active, even for a timeout; a Volley TimeoutError otherwise gives the timeout
     * text, and anything else gives the unknown-error text.
     */
    private String getErrorMessage(Throwable e) {
        if (getActivity() == null || !isAdded()) {
            return null;
        }
        String message = getResources().getString(R.string.error_msg_unknown);
        if (!isNetworkAvailable()) {
            message = getResources().getString(R.string.error_msg_no_internet);
        } else if (e instanceof TimeoutError) {
            message = getResources().getString(R.string.error_msg_timeout);
        }
        return message;
    }

    /**
     * Same choice as getErrorMessage without the timeout case; a null context or a detached
     * fragment gives null.
     */
    private String getContextErrorMessage(Context context) {
        if (context == null || !isAdded()) {
            return null;
        }
        String message = getResources().getString(R.string.error_msg_unknown);
        if (!isNetworkAvailable()) {
            message = getResources().getString(R.string.error_msg_no_internet);
        }
        return message;
    }

    /**
     * Posts CloseDialogEvent before dismissing, so listeners on the event bus learn that the
     * dialog is closing.
     */
    @OnClick(R.id.fancross)
    public void fancross() {
        EventBusHelper.post(new CloseDialogEvent(true));
        dismiss();
    }


    /**
     * Runs after onCreateView, so the adapter exists before the first page is requested; without
     * arguments nothing is loaded and the list stays empty.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            postId = getArguments().getString("postId");
            loadFriendTags();

        }
    }

    /**
     * Needs the bound taguserlistRecycle, so it must run after ButterKnife.bind. The adapter gets
     * dismissWithContext to close the dialog and this as its retry callback.
     */
    private void setupRecyclerView() {
        adapter = new TaggedUserFriendTagAdapter(getContext(), friendTags, this::dismissWithContext);
        layoutManager = new LinearLayoutManager(getContext());
        taguserlistRecycle.setLayoutManager(layoutManager);
        taguserlistRecycle.setItemAnimator(new DefaultItemAnimator());
        taguserlistRecycle.addItemDecoration(new SpacingItemDecoration(Objects.requireNonNull(getContext()), 1, 16));
        taguserlistRecycle.setAdapter(adapter);
        adapter.setCallback(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the full-screen theme; setStyle must run before the dialog is created, which is
        // why it is called here.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Uses the activity's inflater rather than the one passed in; requireNonNull throws if no
        // activity is attached.
        rootView = Objects.requireNonNull(getActivity()).getLayoutInflater().inflate(R.layout.activity_friend_tag_list_popup, container, false);
        ButterKnife.bind(this, rootView);
        setupRecyclerView();

        taguserlistRecycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // check if we reached bottom most and fetch the feeds
                if (layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1 && shouldLoadNextPage) {
                    // we reached the last item in the current page, fetch next page
                    loadFriendTags();
                    // Cleared right after the request so further scroll-state changes at the
                    // bottom do not send duplicate requests; onSuccess re-arms it.
                    shouldLoadNextPage = false;
                }

            }
        });

        baseLayout.setOnTouchListener(this);
        return rootView;
    }


    /**
     * Checks only that an active network exists, going through the application context so the
     * check works while the fragment is detached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) AppApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null;
    }

    /**
     * Responses that arrive after this point stop at the null check in onSuccess.
     */
    @Override
    public void onDestroy() {
        layoutManager = null;
        adapter = null;
        super.onDestroy();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Posted on every detach, however the dialog was closed.
        EventBusHelper.post(new CloseDialogEvent(true));

    }

    /**
     * Sizes the window only after super.onStart has shown the dialog, stretching it to fill the
     * screen in both directions.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    /**
     * Dragging up lifts the panel, first regrowing it if a downward drag shrank it, and dismisses
     * upward past a quarter of its height. Dragging down lowers and shrinks it, and dismisses
     * downward past half its height. Every event is consumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int currentYPosition = (int) event.getRawY();
        // Masks off the pointer-index bits, the same as MotionEvent.ACTION_MASK, so multi-touch
        // codes compare equal to the plain actions.
        switch (event.getAction() & 0x000000ff) {
            // touch down: remember the starting height and positions
            case MotionEvent.ACTION_DOWN:
                defaultViewHeight = baseLayout.getHeight();
                previousFingerPosition = currentYPosition;
                baseLayoutPosition = (int) baseLayout.getY();
                break;
            case MotionEvent.ACTION_UP:
                // finger is no more on the screen, reset conditions
                if (isScrollingUp) {
                    // Snaps the panel back to Y 0, not to baseLayoutPosition.
                    baseLayout.setY(0);
                    isScrollingUp = false;
                }
                if (isScrollingDown) {
                    baseLayout.setY(0);
                    // Undoes the shrinking done while dragging down.
                    baseLayout.getLayoutParams().height = defaultViewHeight;
                    baseLayout.requestLayout();
                    isScrollingDown = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isClosing) {
                    int currentYPositon = (int) baseLayout.getY();

                    // finger moving up
                    if (previousFingerPosition > currentYPosition) {
                        if (!isScrollingUp) {
                            isScrollingUp = true;
                        }


                        // while the view is shorter than its initial height, grow it back
                        if (baseLayout.getHeight() < defaultViewHeight) {
                            // Subtracting a negative delta grows the panel: a 20 px rise turns a
                            // 700 px panel into 720 px, until it reaches defaultViewHeight again.
                            baseLayout.getLayoutParams().height = baseLayout.getHeight()
                                    - (currentYPosition - previousFingerPosition);
                            baseLayout.requestLayout();
                        }
                        // dismiss once dragged up by more than a quarter of the view height
                        else if ((baseLayoutPosition - currentYPositon) > defaultViewHeight / 4 ) {
                            // With defaultViewHeight 800, the panel must sit more than 200 px
                            // above its starting Y; returning here skips the position update.
                            animateDismissUp(currentYPositon);
                            return true;
                        }

                        baseLayout.setY(baseLayout.getY()
                                + (currentYPosition - previousFingerPosition)
                        );

                    }
                    // finger moving down
                    else {

                        if (!isScrollingDown) {
                            isScrollingDown = true;
                        }

                        // dismiss once dragged by more than half of the view height
                        if (Math.abs(baseLayoutPosition - currentYPositon) > defaultViewHeight/ 2 ) {
                            animateDismissDown(currentYPositon);
                            return true;
                        }

                        // A 20 px move down sets Y 20 px lower, and the code below makes the
                        // height 20 px shorter.
                        baseLayout.setY(baseLayout.getY()
                                + (currentYPosition - previousFingerPosition)
                        );

                        // shrink the height so the bottom edge stays in place
                        baseLayout.getLayoutParams().height = baseLayout.getHeight()
                                - (currentYPosition - previousFingerPosition);
                        baseLayout.requestLayout();

                    }

                    // Updated only after the layout changes, so the next move applies just its own
                    // increment.
                    previousFingerPosition = currentYPosition;
                }

                break;
            default:
                // Other actions are consumed without changing any state.
                return true;
        }


        return true;
    }

    /**
     * The end Y is the display height plus the panel height, so the panel lands fully below the
     * screen: a 1920 px screen and a 1200 px panel end at Y 3120. Dismissal runs from
     * onAnimationEnd, which the animator also calls after a cancel.
     */
    public void animateDismissDown(int CurrentPostion) {
        isClosing = true;
        int screenHeight;
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenHeight = size.y;

        // slide the layout below the bottom of the screen in 300 milliseconds
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(baseLayout, "y", CurrentPostion, screenHeight + baseLayout.getHeight());
        objectAnimator.setDuration(300);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        objectAnimator.start();
    }

    /**
     * Ends at minus the panel height, for example -1200 for a 1200 px panel, which places its
     * bottom edge at the top of the screen.
     */
    public void animateDismissUp(int CurrentPostion) {
        isClosing = true;

        // slide the layout above the top of the screen in 300 milliseconds
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(baseLayout, "y", CurrentPostion, 0 - baseLayout.getHeight());
        objectAnimator.setDuration(300);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        objectAnimator.start();
    }

    public void loadFriendTags() {
        // Requests the page held in currentPage for postId; the tag below must match the case
        // labels in onMessage, onError and onSuccess for the results to be handled.
        String url = TaggedUsersUrls.getTaggedUsersUrl(currentPage, postId);
        new ServerRequest(getContext(), Request.Method.GET, url, "TAG_USER_FRIEND_LIST", this, HttpHeaders.getAuthorizedHeaders());
    }

    @Override
    public void onRetry() {
        // Hides the retry row, then requests the same page again; currentPage only advances after
        // a successful page.
        adapter.showRetry(false, "");
        loadFriendTags();
    }

    @Override
    public void onMessage(String tag) {
        switch (tag) {
            case "TAG_USER_FRIEND_LIST":
                // The spinner shows only while no later page is pending; later pages rely on the
                // adapter's loading footer instead.
                if (!isLoading) {
                    progress_bar.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {
        switch (tag) {
            case "TAG_USER_FRIEND_LIST":
                if(getActivity() == null || getContext() == null) return;
                // NoConnectionError is a subclass of Volley's NetworkError, so it has to be tested
                // first to get the timeout toast. Other error types show no toast but still show
                // the retry row.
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

                isRetryShow = true;
                // The message is null when the fragment is detached.
                adapter.showRetry(isRetryShow, getErrorMessage(error));
                if (!isLoading) {
                    progress_bar.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onSuccess(String tag, Object object) {
        switch (tag) {
            case "TAG_USER_FRIEND_LIST":
                // Drops the response once onDestroy has nulled the adapter or the fragment has
                // lost its context.
                if (adapter == null || getContext() == null) return;
                FollowersResponse response = (FollowersResponse) object;
                if (response != null) {
                    // Only status "1" counts; other statuses or null data add nothing, though the
                    // spinner is still hidden below.
                    if (response.getStatus().equalsIgnoreCase("1")) {
                        if (response.getData() != null) {
                            // From the second page on, removes the footer added for this page
                            // before appending its rows.
                            if (isLoading) {
                                adapter.removeLoadingFooter();
                            }
                            if (response.getData() != null) {
                                adapter.addAll(response.getData());
                            }

                            if (response.isHasMore()) {
                                if (currentPage <= TOTAL_PAGES) {
                                    // Arms the next page: the footer row appears, currentPage
                                    // moves forward, and the scroll listener fetches once that row
                                    // is visible.
                                    adapter.addLoadingFooter();
                                    TOTAL_PAGES++;
                                    currentPage++;
                                    isLoading = true;
                                    shouldLoadNextPage = true;

                                } else {
                                    isLastPage = true;
                                }
                            } else {
                                shouldLoadNextPage = false;
                            }



                        }
                    }
                } else {
                    Toast.makeText(getContext(), "Something went wrong...! please try again", Toast.LENGTH_SHORT).show();
                }
                // Hidden for every tagged response that gets past the first check, whether or not
                // rows were added.
                progress_bar.setVisibility(View.GONE);


        }
    }

    @Override
    public void onAttach2(Context context) {
        // Shows the retry row with the network-based message whenever a ContextListener source
        // reports here.
        adapter.showRetry(true, getContextErrorMessage(context));
    }

    /**
     * Adapter callback passed in setupRecyclerView; dismisses only when a non-null context is
     * supplied.
     */
    private void dismissWithContext(Context context) {
        if(friendTags != null && context != null) {
            dismiss();
        }
    }

}
