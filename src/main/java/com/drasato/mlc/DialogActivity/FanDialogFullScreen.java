/*
 * Shows a bottom-sheet list of a post's fans, fetched one page at a time by GET requests whose
 * results come back through onMessage, onSuccess and onError, matched by the tag
 * "fan_count_friend_list". onActivityCreated reads post_id, asks for page 1 and sets up the
 * adapter and a scroll listener. The listener and onSuccess share the paging flags: the listener
 * sends the next request only while shouldLoadNextPage is set, and a successful response with more
 * data sets it again. Separately, onTouch lets the user drag the popup, and once it passes a
 * distance threshold, dismissUp or dismissDown animates it off screen and closes the dialog.
 */
package com.drasato.mlc.DialogActivity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.drasato.mlc.ShimmerLoader.ShimmerFrameLayout;
import com.drasato.mlc.adapters.FriendRequestAdapter5;
import com.drasato.mlc.api.friends.FriendPage;
import com.drasato.mlc.api2.FanUsersUrls;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.helper.ThemedBottomSheetFragment;
import com.drasato.mlc.api.ContextListener;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class FanDialogFullScreen extends ThemedBottomSheetFragment implements ApiCallback, View.OnTouchListener, ContextListener, FriendRequestAdapter5.RetryCallback {
    /**
     * Raw screen Y of the finger at the last handled event; each move uses the difference from it
     * as its delta.
     */
    private int previousFingerPosition = 0;
    /**
     * Y of the popup at ACTION_DOWN; the dismiss thresholds are measured from this position.
     */
    private int baseLayoutPosition = 0;
    /**
     * Popup height at ACTION_DOWN, used for thresholds and restored on release after a downward
     * drag.
     */
    private int defaultViewHeight;

    /**
     * Set when a dismiss animation starts, so later ACTION_MOVE events are ignored.
     */
    private boolean isClosing = false;
    private boolean isScrollingUp = false;
    private boolean isScrollingDown = false;
    /**
     * True only after a response reports more data; the scroll listener clears it when it fires,
     * so each page is requested at most once per response.
     */
    private boolean shouldLoadNextPage;
    private boolean isLastPage;
    private int currentPage = 1;
    /**
     * Raised together with currentPage on every response that has more data, so both start at 1,
     * become 2 after the first such page, and so on.
     */
    private int TOTAL_PAGES = 1;
    /**
     * Set only by the scroll listener; from then on onSuccess removes the loading footer before
     * adding rows and onMessage stops swapping in the shimmer.
     */
    private boolean isLoading = false;
    private int post_id;
    private List<FriendPage.FriendUser> fanCountData = new ArrayList<>();
    private NetworkUtil internetUtils = new NetworkUtil();

    @BindView(R.id.base_popup_layout)
    RelativeLayout base_popup_layout;
    @BindView(R.id.fanRecycle)
    RecyclerView fanRecycle;
    @BindView(R.id.fanText)
    TextView fanText;
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout shimmer_view_container;

    FriendRequestAdapter5 fanAdapter;
    private LinearLayoutManager linearLayoutManager;

    public FanDialogFullScreen() {
    }

    /**
     * post_id travels in the arguments bundle, which the fragment keeps when it is recreated, and
     * is read back in onActivityCreated.
     */
    public static FanDialogFullScreen newInstance(int post_id) {
        FanDialogFullScreen fd = new FanDialogFullScreen();
        Bundle bundle = new Bundle();
        bundle.putInt("post_id", post_id);
        fd.setArguments(bundle);
        return fd;
    }

    @Override
    public int getTheme() {
        return R.style.AppBottomSheetDialogTheme;
    }

    /**
     * The tag passed here is what onMessage, onSuccess and onError switch on, and this fragment is
     * the callback that receives the result.
     */
    private void loadFanCount(int pageIndex, int post_id) {
        String url = FanUsersUrls.getFanUsersUrl(pageIndex, post_id);
        new ServerRequest(getContext(), Request.Method.GET, url, "fan_count_friend_list", this, HttpHeaders.getAuthorizedHeaders());
    }

    /**
     * For "120 total" the header reads "120 Fans"; a null or zero total gives plain "Fans". Rows
     * are appended to the adapter; the loading footer is re-added and stays only if hasMore is
     * true.
     */
    @Override
    public void onSuccess(String requestMethod, Object apiResponse) {
        switch (requestMethod) {
            case "fan_count_friend_list":
                // The response can arrive after the dialog is detached, so the views are touched
                // only while it is attached.
                if (!(getActivity() == null || getContext() == null)) {
                    FriendPage friendPage = (FriendPage) apiResponse;
                    if (friendPage != null) {
                        if (friendPage.getTotal() != null && friendPage.getTotal() > 0) {
                            fanText.setText(friendPage.getTotal() + " Fans");
                        } else {
                            fanText.setText("Fans");
                        }
                        if (friendPage.getData() != null) {
                            if (isLoading) {
                                fanAdapter.removeLoadingFooter();
                            }

                            if (friendPage.getData() != null) {
                                fanAdapter.addItems(friendPage.getData());
                            }

                            // Because currentPage and TOTAL_PAGES rise together this holds on
                            // every response, so the footer is always added here and removed below
                            // when there is no more data.
                            if (currentPage <= TOTAL_PAGES)
                                fanAdapter.addLoadingFooter();

                            if (friendPage.isHasMore()) {
                                shouldLoadNextPage = true;
                                TOTAL_PAGES++;
                                currentPage++;
                            } else {
                                shouldLoadNextPage = false;
                                fanAdapter.removeLoadingFooter();
                            }

                            shimmer_view_container.setVisibility(View.GONE);
                            fanRecycle.setVisibility(View.VISIBLE);
                        } else {
                            // A page without a data list only hides the shimmer; the list keeps
                            // whatever it already shows.
                            shimmer_view_container.setVisibility(View.GONE);
                        }
                    } else {
                        shimmer_view_container.setVisibility(View.GONE);
                        Toast.makeText(getContext(), "Something Went Wrong...!", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
        }
    }

    /**
     * Returns null when the context is null or the fragment is not added; otherwise the generic
     * error text, swapped for the no-internet text when no active network is found.
     */
    private String getErrorMessage(Context context) {
        String message = null;
        if (context != null && isAdded()) {
            message = getResources().getString(R.string.error_msg_unknown);
            if (!isNetworkAvailable()) {
                message = getResources().getString(R.string.error_msg_no_internet);
            }
        }
        return message;
    }

    /**
     * Uses the application context, so it works even when the fragment is detached; any active
     * network counts, whether or not it is connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) AppApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * In Volley, NoConnectionError is a subclass of NetworkError, so it must be tested before
     * NetworkError to show "Timeout Error". Any other VolleyError shows no toast, but the shimmer
     * is hidden in every case.
     */
    @Override
    public void onError(String requestMethod, VolleyError error, boolean networkError) {
        switch (requestMethod) {
            case "fan_count_friend_list":
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    if (getContext() != null)
                        Toast.makeText(getContext(), "Timeout Error", Toast.LENGTH_SHORT).show();
                } else if (error instanceof AuthFailureError) {
                    if (getContext() != null)
                        Toast.makeText(getContext(), "Authentication Error", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    if (getContext() != null)
                        Toast.makeText(getContext(), "Server Error", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NetworkError) {
                    if (getContext() != null)
                        Toast.makeText(getContext(), "Network Error", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ParseError) {
                    if (getContext() != null)
                        Toast.makeText(getContext(), "Parser Error", Toast.LENGTH_SHORT).show();
                }
                shimmer_view_container.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Slides the popup from its current Y to just below the screen bottom over 300 ms, then
     * dismisses. With a 1920 px screen and a 1200 px popup, the target Y is 3120.
     */
    public void dismissDown(int layoutPosition) {
        isClosing = true;

        // Needs the dialog to be attached to an activity for the screen height.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenHeight = size.y;

        ObjectAnimator anim = ObjectAnimator.ofFloat(base_popup_layout, "y", layoutPosition, screenHeight + base_popup_layout.getHeight());
        anim.setDuration(300);
        anim.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                dismiss();

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        anim.start();
    }

    public void dismissUp(int layoutPosition) {
        isClosing = true;
        // The end Y of minus the height puts the popup's bottom edge at the top of the screen.
        ObjectAnimator anim = ObjectAnimator.ofFloat(base_popup_layout, "y", layoutPosition, -base_popup_layout.getHeight());
        anim.setDuration(300);
        anim.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        anim.start();
    }

    /**
     * currentPage only advances on success, so a retry asks for the same page that failed.
     */
    @Override
    public void onRetry() {
        loadFanCount(currentPage, post_id);
    }

    @Override
    public void onMessage(String requestMethod) {
        switch (requestMethod) {
            case "fan_count_friend_list":
                // The shimmer replaces the list only for requests sent before any scroll-triggered
                // load.
                if (!isLoading) {
                    shimmer_view_container.setVisibility(View.VISIBLE);
                    fanRecycle.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Wired by the generated view binding; closes the dialog without the slide animation.
     */
    @OnClick(R.id.fancross)
    public void fancross() {
        dismiss();
    }

    @Override
    @SuppressLint("NewApi")
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The first page is requested only when arguments exist; without them post_id stays 0 and
        // nothing loads.
        if (getArguments() != null) {
            post_id = getArguments().getInt("post_id");
            loadFanCount(currentPage, post_id);
        }

        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        fanRecycle.setLayoutManager(linearLayoutManager);
        fanAdapter = new FriendRequestAdapter5(getContext(), fanCountData, new FanDialogListener(this));
        fanRecycle.setAdapter(fanAdapter);
        fanAdapter.setCallback(this);

        // Registers this fragment for the connection callback handled in onAttach2.
        internetUtils.setConnectionListener(this);

        // Load the next page once the last item is visible
        fanRecycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The last adapter position may be the loading footer row; shouldLoadNextPage is
                // cleared at once so repeated scroll-state changes do not send the same request
                // again.
                if (linearLayoutManager.findLastVisibleItemPosition() == fanAdapter.getItemCount() - 1 && shouldLoadNextPage) {
                    loadFanCount(currentPage, post_id);
                    shouldLoadNextPage = false;
                    isLoading = true;
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife must bind before the touch listener is set, because base_popup_layout is
        // null until then.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fan_count_dialog, container, false);

        ButterKnife.bind(this, view);

        base_popup_layout.setOnTouchListener(this);
        return view;
    }

    @Override
    public void onDestroy() {
        // Drops the adapter and layout manager so they are not kept after the fragment is
        // destroyed.
        linearLayoutManager = null;
        fanAdapter = null;
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    // Drags the popup vertically and dismisses it once it is dragged far enough
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Raw coordinates are screen-based, so moving the popup itself does not change the finger
        // reference.
        int y = (int) event.getRawY();

        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                defaultViewHeight = base_popup_layout.getHeight();
                previousFingerPosition = y;
                baseLayoutPosition = (int) base_popup_layout.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                if (!isClosing) {
                    int currentYPosition = (int) base_popup_layout.getY();

                    // Finger moving up. If an earlier downward drag shrank the popup, the negative
                    // delta grows it back; otherwise, once it rises more than a quarter of its
                    // height above its start, it is dismissed upward. For a height of 1200 and a
                    // start of 0, a Y of -301 triggers it.
                    if (previousFingerPosition > y) {
                        if (!isScrollingUp) {
                            isScrollingUp = true;
                        }

                        if (base_popup_layout.getHeight() < defaultViewHeight) {
                            ViewGroup.LayoutParams layoutParams = base_popup_layout.getLayoutParams();
                            layoutParams.height = base_popup_layout.getHeight() - (y - previousFingerPosition);

                            base_popup_layout.requestLayout();
                        } else if (baseLayoutPosition - currentYPosition > defaultViewHeight / 4) {
                            dismissUp(currentYPosition);
                            break;
                        }
                        base_popup_layout.setY(base_popup_layout.getY() + (y - previousFingerPosition));

                    } else {
                        if (!isScrollingDown) {
                            isScrollingDown = true;
                        }

                        // Finger moving down. A move of more than half the height from the start
                        // dismisses it; with a height of 1200, that is 601 px.
                        if (Math.abs(baseLayoutPosition - currentYPosition) > defaultViewHeight / 2) {
                            dismissDown(currentYPosition);
                            break;
                        }
                        // Shifting Y down and shrinking the height by the same delta keeps the
                        // bottom edge in place while the top follows the finger.
                        base_popup_layout.setY(base_popup_layout.getY() + (y - previousFingerPosition));

                        ViewGroup.LayoutParams layoutParams = base_popup_layout.getLayoutParams();
                        layoutParams.height = base_popup_layout.getHeight() - (y - previousFingerPosition);

                        base_popup_layout.requestLayout();

                    }

                    // Skipped when a dismiss fires, because of the break above.
                    previousFingerPosition = y;
                }
                break;

            // On release, the popup snaps back to the top, and its height is restored if a
            // downward drag shrank it.
            case MotionEvent.ACTION_UP:
                if (isScrollingUp) {
                    base_popup_layout.setY(0);
                    isScrollingUp = false;
                }
                if (isScrollingDown) {
                    base_popup_layout.setY(0);
                    base_popup_layout.getLayoutParams().height = defaultViewHeight;
                    base_popup_layout.requestLayout();
                    isScrollingDown = false;
                }
                break;

        }
        // Returning true for ACTION_DOWN keeps the MOVE and UP events of the gesture coming to
        // this listener.
        return true;
    }

    /**
     * Shows the adapter's retry row with the message from getErrorMessage, which may be null if
     * the fragment is not added.
     */
    @Override
    public void onAttach2(Context context) {
        if (context == null) {
            return;
        }
        fanAdapter.showRetry(true, getErrorMessage(context));
    }
}
