/*
 * Shows, in a full-screen bottom sheet, the paged list of users who liked a comment reply, and
 * lets the user drag the sheet away. onActivityCreated reads the comment id, wires the
 * RecyclerView to the shared items list and requests page 1, and a scroll listener requests later
 * pages while hasNextPage is true. Responses come back through the ApiCallback methods under the
 * tag "reply_comment_like_count": onMessage shows the shimmer on first load, onSuccess hides it,
 * moves the loading-footer row behind the new users and updates the count, and onError shows a
 * toast. onTouch moves and resizes base_popup_layout, and slideOutUp or slideOutDown animate it
 * off screen and then dismiss.
 */
package com.drasato.mlc.DialogActivity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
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
import com.drasato.mlc.api.friends.FriendsResponse;
import com.drasato.mlc.api2.LikeUsersUrls;
import com.drasato.mlc.fragment.EndlessScrollListener;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.helper.ThemedBottomSheetFragment;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;

import java.util.ArrayList;

public class CommentReplyLikedialogFullscreen extends ThemedBottomSheetFragment implements ApiCallback, View.OnTouchListener {
    @BindView(R.id.base_popup_layout)
    RelativeLayout base_popup_layout;
    View rootView;
    @BindView(R.id.likeRecycle)
    RecyclerView likeRecycle;
    @BindView(R.id.fanText)
    TextView fanText;
    /**
     * Backing list shared with FriendRequestAdapter: user rows plus a footer row marked with view
     * 1, appended by addLoadingFooter; each change is followed by notifyDataSetChanged.
     */
    ArrayList<FriendsResponse.FriendTree> items = new ArrayList<>();
    /**
     * Set from whether the last response had a next-page URL; onLoadMore fetches only while it is
     * true.
     */
    boolean hasNextPage = true;
    /**
     * Last page requested: page 1 comes from onActivityCreated, and onLoadMore increments this
     * before each fetch, so its first call asks for page 2.
     */
    int pageNumber = 1;
    /**
     * Stays true until the first successful response, and limits the shimmer placeholder to the
     * first load.
     */
    boolean isFirstLoad = true;
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout shimmer_view_container;
    String commentId;

    /**
     * Raw screen Y of the finger at the previous touch event; each move is measured as a delta
     * from it.
     */
    private int previousFingerPosition = 0;
    /**
     * Y of the sheet at ACTION_DOWN; how far the sheet has moved from it decides whether a drag
     * dismisses.
     */
    private int baseLayoutPosition = 0;
    /**
     * Sheet height at ACTION_DOWN, used for both dismiss thresholds and restored on ACTION_UP
     * after a downward drag.
     */
    private int defaultViewHeight;
    /**
     * Set once a slide-out starts, so later ACTION_MOVE events stop moving the sheet while it
     * animates away.
     */
    private boolean isClosing = false;
    /**
     * Set when the gesture moves up, so ACTION_UP knows to snap the sheet back.
     */
    private boolean isScrollingUp = false;
    /**
     * Set when the gesture moves down, so ACTION_UP also restores the height.
     */
    private boolean isScrollingDown = false;
    private int currentPage = 1;
    private int TOTAL_PAGES = 1;
    private boolean isLoading = false;
    private boolean isLastPage;

    private boolean shouldLoadNextPage;


    /**
     * Stores the comment id under "id" in the fragment arguments, where onActivityCreated reads it
     * back before the first fetch.
     */
    public static CommentReplyLikedialogFullscreen newInstance(String commentId) {
        CommentReplyLikedialogFullscreen cFragment = new CommentReplyLikedialogFullscreen();
        Bundle bundle = new Bundle();
        bundle.putString("id", commentId);
        cFragment.setArguments(bundle);
        return cFragment;
    }

    private LinearLayoutManager linearLayoutManager;
    FriendRequestAdapter adapter;


    /**
     * The result is cast before the tag is checked. The count label reads, for example, "12 Likes"
     * when the total is 12, and plain "Likes" when the total is null or 0.
     */
    @Override
    public void onSuccess(String tag, Object result) {
        FriendsResponse friendsResponse = (FriendsResponse) result;
        switch (tag) {
            case "reply_comment_like_count":
                // Skips all UI work when the response arrives after the fragment has lost its
                // activity or context.
                if (getActivity() != null && getContext() != null) {
                    shimmer_view_container.setVisibility(View.GONE);
                    if (isFirstLoad) {
                        shimmer_view_container.setVisibility(View.GONE);
                        isFirstLoad = false;
                    }
                    // The old footer is taken out before new rows are appended, so the footer
                    // re-added below stays the last row.
                    removeLoadingFooter();
                    if (friendsResponse != null) {
                        if (friendsResponse.getTotal() != null && friendsResponse.getTotal() > 0) {
                            fanText.setText(friendsResponse.getTotal() + " Likes");
                        } else {
                            fanText.setText("Likes");
                        }
                        if (friendsResponse.getData() != null) {
                            // A non-null next-page URL is the only sign that more pages exist; a
                            // null one makes onLoadMore stop fetching.
                            if (friendsResponse.getNextPageUrl() != null) {
                                hasNextPage = true;

                            } else {
                                hasNextPage = false;
                            }
                            // An empty page leaves the rows unchanged, but the footer is still
                            // re-added if a next page is reported.
                            if (friendsResponse.getData() != null && friendsResponse.getData().getData() != null && friendsResponse.getData().getData().size() > 0) {
                                items.addAll(friendsResponse.getData().getData());
                                adapter.notifyDataSetChanged();
                            }
                            if (hasNextPage) {
                                addLoadingFooter();
                            }
                        }
                    } else {
                        Toast.makeText(getContext(), "Something Went Wrong...!", Toast.LENGTH_SHORT).show();

                    }
                }
                break;

        }

    }

    /**
     * Maps the Volley error class to a toast. NoConnectionError is a subclass of NetworkError in
     * Volley, so testing it first makes it show "Timeout Error", not "Network Error"; error types
     * not listed show no toast.
     */
    @Override
    public void onError(String tag, VolleyError volleyError, boolean networkError) {
        switch (tag) {
            case "reply_comment_like_count":
                if (getActivity() != null && getContext() != null) {
                    if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
                        Toast.makeText(getContext(), "Timeout Error", Toast.LENGTH_SHORT).show();
                    } else if (volleyError instanceof AuthFailureError) {
                        Toast.makeText(getContext(), "Authentication Error", Toast.LENGTH_SHORT).show();
                    } else if (volleyError instanceof ServerError) {
                        Toast.makeText(getContext(), "Server Error", Toast.LENGTH_SHORT).show();
                    } else if (volleyError instanceof NetworkError) {
                        Toast.makeText(getContext(), "Network Error", Toast.LENGTH_SHORT).show();
                    } else if (volleyError instanceof ParseError) {
                        Toast.makeText(getContext(), "Parser Error", Toast.LENGTH_SHORT).show();
                    }
                    // Hides the shimmer after a failed first load; isFirstLoad stays true, so a
                    // later first success still counts as the first load.
                    if (isFirstLoad) {
                        shimmer_view_container.setVisibility(View.GONE);
                    }
                }
                break;
        }

    }

    public void addLoadingFooter() {
        // view type 1 marks the loading footer row
        FriendsResponse.FriendTree postArray = new FriendsResponse.FriendTree();
        postArray.setView(1);
        items.add(postArray);
        adapter.notifyDataSetChanged();

    }

    /**
     * Animates the sheet's y over 300 ms from requestStartY to the screen height plus the sheet
     * height, then dismisses; for a 1920 px screen and a 1500 px sheet the target is 3420.
     */
    public void slideOutDown(final int requestStartY) {
        isClosing = true;
        Point point = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(point);
        int deviceHeight = point.y;

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(base_popup_layout, "y", requestStartY, deviceHeight + base_popup_layout.getHeight());
        animator1.setDuration(300);
        animator1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Dismissal happens only when the animation ends; a cancelled animation leaves the
                // dialog open.
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator1.start();
    }

    /**
     * Animates the sheet's y to minus its own height, so its bottom edge ends at the top of the
     * screen (for example -1500 for a 1500 px sheet), then dismisses.
     */
    public void slideOutUp(final int requestStartY) {
        isClosing = true;
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(base_popup_layout, "y", requestStartY, -base_popup_layout.getHeight());
        animator1.setDuration(300);
        animator1.addListener(new Animator.AnimatorListener() {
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
        animator1.start();
    }

    @SuppressLint("NewApi")
    void fetchLikes(int pageNo) {
        try {
            String url = LikeUsersUrls.commentLikeUsers(pageNo, commentId);
            new ServerRequest(getContext(), Request.Method.GET, url, "reply_comment_like_count", this, HttpHeaders.getAuthorizedHeaders(), null);

        } catch (Exception data) {

        }
    }

    /**
     * Scans from the start and removes only the first row marked with view 1; the adapter is
     * notified only if such a row was found.
     */
    public void removeLoadingFooter() {
        for (int i = 0; i < items.size(); i++) {
            FriendsResponse.FriendTree catList = items.get(i);
            if (catList.getView() == 1) {
                items.remove(i);
                adapter.notifyDataSetChanged();

                break;
            }

        }
    }

    @Override
    public void onMessage(String tag) {

        switch (tag) {
            case "reply_comment_like_count":
                if (isFirstLoad) {
                    shimmer_view_container.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @OnClick(R.id.fancross)
    public void fancross() {
        dismiss();
    }

    @Override
    @SuppressLint("NewApi")
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        if (getArguments() != null) {
            commentId = getArguments().getString("id");
        }
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        likeRecycle.setLayoutManager(linearLayoutManager);
        adapter = new FriendRequestAdapter(getContext(), items, new CommentReplyLikeDialogListener(this));
        likeRecycle.setAdapter(adapter);
        fetchLikes(1);

        likeRecycle.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (hasNextPage) {
                    pageNumber = pageNumber + 1;
                    fetchLikes(pageNumber);

                }


            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL, combined with the FullScreenDialogStyle theme.
        setStyle(0, R.style.FullScreenDialogStyle);

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = getActivity().getLayoutInflater().inflate(R.layout.like_dialog_for_comment, container, false);
        // Binding has to come before the touch listener is set, because base_popup_layout is null
        // until ButterKnife fills it.
        ButterKnife.bind(this, rootView);
        base_popup_layout.setOnTouchListener(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        linearLayoutManager = null;
        adapter = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;

    }

    @Override
    public void onStart() {
        super.onStart();

    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {

        int currentYPosition = (int) event.getRawY();

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Snapshot of height, finger Y and sheet Y at the start of the gesture; the moves
                // that follow are measured against them.
                defaultViewHeight = base_popup_layout.getHeight();
                previousFingerPosition = currentYPosition;
                baseLayoutPosition = (int) base_popup_layout.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                if (!isClosing) {
                    int currentDownPosition = (int) base_popup_layout.getY();

                    // Scrolling up
                    if (previousFingerPosition > currentYPosition) {
                        if (!isScrollingUp) {
                            isScrollingUp = true;
                        }

                        // If the view is shorter than its initial height
                        if (base_popup_layout.getHeight() < defaultViewHeight) {
                            base_popup_layout.getLayoutParams().height = base_popup_layout.getHeight() - (currentYPosition - previousFingerPosition);
                            base_popup_layout.requestLayout();
                        } else {
                            // Dismisses upward once the sheet is more than a quarter of its height
                            // above its start: with a height of 1600 and a start of 0, reaching y
                            // -410 gives 410 > 400 and calls slideOutUp(-410).
                            if ((baseLayoutPosition - currentDownPosition) > (defaultViewHeight / 4)) {
                                slideOutUp(currentDownPosition);
                                return true;
                            }
                        }

                        // The delta is negative when the finger moves up, so the sheet follows the
                        // finger.
                        base_popup_layout.setY(base_popup_layout.getY() + (currentYPosition - previousFingerPosition));
                        previousFingerPosition = currentYPosition;
                    }

                    //scrolling down
                    else {
                        if (!isScrollingDown) isScrollingDown = true;

                        // Dismisses downward once the sheet is more than half its height from its
                        // start: with a height of 1600, reaching y 801 calls slideOutDown(801).
                        if (Math.abs(baseLayoutPosition - currentDownPosition) > (defaultViewHeight / 2)) {
                            slideOutDown(currentDownPosition);
                            return true;
                        } else {
                            // Moves the sheet down and shrinks its height by the same delta, so
                            // the bottom edge stays put: a 20 px drag adds 20 to y and takes 20
                            // from the height.
                            base_popup_layout.setY(base_popup_layout.getY() + (currentYPosition - previousFingerPosition));
                            base_popup_layout.getLayoutParams().height = base_popup_layout.getHeight() - (currentYPosition - previousFingerPosition);
                            base_popup_layout.requestLayout();
                            previousFingerPosition = currentYPosition;
                        }
                    }
                    previousFingerPosition = currentYPosition;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isScrollingUp) {
                    // Snaps back to y 0, not to baseLayoutPosition; the height is restored only if
                    // the gesture moved down.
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
        return true;
    }
}
