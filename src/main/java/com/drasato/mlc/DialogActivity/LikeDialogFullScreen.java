/*
 * Shows a bottom sheet listing the users who liked a post or a moment, fetched page by page and
 * displayed through FriendRequestAdapter4. A factory stores either a post id or a moment file id
 * in the arguments. onActivityCreated reads the id, sends the first request and sets up the list,
 * and onSuccess, onError and onMessage switch on the target strings "like_count_friend_list" and
 * "LIKE_NEXT_COUNT_FRIEND_LIST". Reaching the last row, or tapping retry in the adapter, requests
 * the page held in currentPage, and shouldLoadNextPage gates these scroll-driven requests. The
 * popup can also be dragged up or down, which either dismisses it with a slide animation or snaps
 * it back.
 */
package com.drasato.mlc.DialogActivity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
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
import com.drasato.mlc.adapters.FriendRequestAdapter4;
import com.drasato.mlc.api.friends.FriendPage;
import com.drasato.mlc.api2.LikeUsersUrls;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.helper.ThemedBottomSheetFragment;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;

import java.util.ArrayList;
import java.util.List;

public class LikeDialogFullScreen extends ThemedBottomSheetFragment implements ApiCallback, View.OnTouchListener, FriendRequestAdapter4.LoadMoreCallback {
  @BindView(R.id.likeRecycle)
  RecyclerView likeRecycle;
  @BindView(R.id.fanText)
  TextView fanText;
  @BindView(R.id.shimmer_view_container)
  ShimmerFrameLayout shimmer_view_container;

  @BindView(R.id.base_popup_layout)
  RelativeLayout base_popup_layout;

  View rootView;
  /**
   * Popup height captured at ACTION_DOWN; the drag thresholds and the height restored on release
   * are based on it.
   */
  private int defaultViewHeight;

  /**
   * Raw screen Y of the last applied touch; each move shifts the popup by the difference from it.
   */
  private int previousFingerPosition = 0;
  /**
   * Popup Y at ACTION_DOWN, the reference for how far a drag has moved.
   */
  private int baseLayoutPosition = 0;
  /**
   * Set when a dismiss animation starts, so later moves no longer move the view.
   */
  private boolean isClosing = false;
  private boolean isScrollingUp = false;
  private boolean isScrollingDown = false;
  /**
   * Set true by a response that reports a next page and false when the scroll listener requests
   * it, so scrolling to the bottom sends one request per response.
   */
  private boolean shouldLoadNextPage;

  /**
   * Starts at 1 and is incremented together with TOTAL_PAGES each time a response reports a next
   * page.
   */
  private int currentPage = 1;
  private int TOTAL_PAGES = 1;
  private boolean isLoading = false;
  private boolean isLastPage;

  FriendRequestAdapter4 adapter;

  private LinearLayoutManager linearLayoutManager;

  /**
   * Backing list handed to the adapter in onActivityCreated.
   */
  List<FriendPage.FriendUser> items = new ArrayList<>();
  int postId;
  String momentFileId;


  /**
   * While attached, ignores its argument and returns the unknown-error string, or the no-internet
   * string when there is no active network; when detached it returns the argument unchanged.
   */
  private String getErrorMessage(String targetMothod) {
    if (getActivity() != null && isAdded()) {
      targetMothod = getResources().getString(R.string.error_msg_unknown);
      if (!isNetworkAvailable()) {
        targetMothod = getResources().getString(R.string.error_msg_no_internet);
      }

    }
    return targetMothod;
  }


  private boolean isNetworkAvailable() {
    // Any non-null active network entry counts as available.
    final ConnectivityManager connectivityManager = ((ConnectivityManager) AppApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE));
    return connectivityManager.getActiveNetworkInfo() != null;
  }

  /**
   * Consumes every back-key event so the default handling never runs, and dismisses on the
   * non-down event (the release) when cancelable; other keys return false.
   */
  private boolean handleBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (event.getAction() != KeyEvent.ACTION_DOWN) {
        if (isCancelable()) {
          dismiss();
        }
      }
      return true;
    } else {
      return false;
    }
  }

  /**
   * Only post_id is set, so momentFileId reads null and the post URL is used.
   */
  public static LikeDialogFullScreen newInstanceByPostId(int id) {
    LikeDialogFullScreen likeDialogFullScreen = new LikeDialogFullScreen();
    Bundle args = new Bundle();
    args.putInt("post_id", id);
    likeDialogFullScreen.setArguments(args);
    return likeDialogFullScreen;
  }

  /**
   * momentFileId takes precedence in both fetch methods; postId reads 0 from the missing key.
   */
  public static LikeDialogFullScreen newInstanceByMomentId(String momentId) {
    LikeDialogFullScreen likeDialogFullScreen = new LikeDialogFullScreen();
    Bundle args = new Bundle();
    args.putString("moment_file_id", momentId);
    likeDialogFullScreen.setArguments(args);
    return likeDialogFullScreen;
  }

  @Override
  public void onSuccess(String targetMothod, Object response) {
    // Cast before the switch, so any response delivered here must be a FriendPage or null.
    FriendPage apiResponse = (FriendPage) response;

    switch (targetMothod) {
      // First page: replaces the adapter contents, sets the like count, then swaps the shimmer for
      // the list.
      case "like_count_friend_list": {

        // Handle API response
        if (getActivity() == null || getContext() == null) {
          return;
        }


        if (apiResponse != null) {
          // Shows e.g. "12 Likes" for a positive count and plain "Likes" for zero or a null count.
          if (apiResponse.getLikeCount() != null && apiResponse.getLikeCount() > 0) {
            fanText.setText(apiResponse.getLikeCount() + " Likes");
          } else {
            fanText.setText("Likes");
          }
          if (apiResponse.getUsers() != null) {
            if (adapter != null) {
              // Cleared so a repeated first-page response does not append duplicates.
              adapter.clear();
            }

            if (apiResponse.getUsers() != null) {
              adapter.addAll(apiResponse.getUsers());
            }
            // With currentPage 1 and TOTAL_PAGES 1 a footer is added; if hasNextPage is true both
            // counters become 2 and the next bottom scroll loads page 2, otherwise the footer is
            // removed again.
            if (currentPage <= TOTAL_PAGES) {
              adapter.addLoadingFooter();
            } else {
              isLastPage = true;
            }
            if (apiResponse.hasNextPage()) {
              shouldLoadNextPage = true;
              TOTAL_PAGES++;
              currentPage++;
            } else {
              shouldLoadNextPage = false;
              adapter.removeLoadingFooter();
            }

            shimmer_view_container.setVisibility(View.GONE);
            likeRecycle.setVisibility(View.VISIBLE);
          } else {
            // A null user list hides the shimmer but leaves the list hidden.
            shimmer_view_container.setVisibility(View.GONE);
          }
        } else {
          shimmer_view_container.setVisibility(View.GONE);
          Toast.makeText(getContext(), "Something Went Wrong...!", Toast.LENGTH_SHORT).show();

        }
        break;
      }
      // Later pages: removes the old footer, appends users, then repeats the first page's footer
      // and counter steps.
      case "LIKE_NEXT_COUNT_FRIEND_LIST": {

        // Handle API response
        if (getActivity() == null || getContext() == null) {
          return;
        }


        if (apiResponse != null) {
          if (apiResponse.getUsers() != null) {
            adapter.removeLoadingFooter();


            if (apiResponse.getUsers() != null) {
              adapter.addAll(apiResponse.getUsers());
            }

            if (currentPage <= TOTAL_PAGES) {
              adapter.addLoadingFooter();
            } else {
              isLastPage = true;
            }
            if (apiResponse.hasNextPage()) {
              shouldLoadNextPage = true;
              TOTAL_PAGES++;
              currentPage++;
            } else {
              shouldLoadNextPage = false;
              adapter.removeLoadingFooter();
            }

          }
        } else {

          // A null response only toasts; the footer and shouldLoadNextPage keep their current
          // values.
          Toast.makeText(getContext(), "Something Went Wrong...!", Toast.LENGTH_SHORT).show();

        }

        break;
      }
    }

  }

  @Override
  public void onError(String targetMothod, VolleyError error,boolean networkError) {
    switch (targetMothod) {
      case "like_count_friend_list": {
        if (getActivity() == null  || getContext() == null) {
          return;
        }
        // NoConnectionError extends Volley's NetworkError, so it must be tested first to be
        // reported as a timeout rather than a network error.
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

        // A first-page failure only hides the shimmer; no retry row is offered.
        shimmer_view_container.setVisibility(View.GONE);

        break;
      }
      case "LIKE_NEXT_COUNT_FRIEND_LIST": {
        if (getActivity() == null  || getContext() == null) {
          return;
        }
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

        // A next-page failure turns the adapter footer into a retry row with the message from
        // getErrorMessage; its retry calls onRetry.
        adapter.showRetry(true, getErrorMessage(error.toString()));

        break;
      }
    }
  }

  // Slides the popup off the bottom of the screen, then dismisses the dialog.
  public void dismissToBottom(int baseLayoutPosition) {
    isClosing = true;
    Display display = getActivity().getWindowManager().getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);

    int screenHeight = size.y;
    // Ends at screen height plus popup height, so the popup is fully out of view when dismiss runs
    // after 300 ms.
    ObjectAnimator animation = ObjectAnimator.ofFloat(base_popup_layout, "y", baseLayoutPosition, screenHeight + base_popup_layout.getHeight());
    animation.setDuration(300);
    animation.addListener(new Animator.AnimatorListener() {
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
    animation.start();
  }

  // Slides the popup off the top of the screen, then dismisses the dialog.
  public void dismissToTop(int baseLayoutPosition) {
    isClosing = true;
    // Ends at minus the popup height, just fully above the top edge, before dismiss runs.
    ObjectAnimator animation = ObjectAnimator.ofFloat(base_popup_layout, "y", baseLayoutPosition, -base_popup_layout.getHeight());
    animation.setDuration(300);
    animation.addListener(new Animator.AnimatorListener() {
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
    animation.start();
  }

  @OnClick
  public void fancross() {
    dismiss();
  }

  @SuppressLint("NewApi")
  void fetchLikeCount(int page, int postId) {
    String url;
    // A moment file id, when present, selects the moment URL; postId is used otherwise.
    if (momentFileId != null) {
      url = LikeUsersUrls.momentLikeUsers(page, momentFileId);
    } else {
      url = LikeUsersUrls.likeUsers(page, postId);
    }

    // The target string passed here is the one onSuccess, onError and onMessage switch on for the
    // first page.
    new ServerRequest(getContext(), Request.Method.GET, url,
        "like_count_friend_list", LikeDialogFullScreen.this, HttpHeaders.getAuthorizedHeaders());

  }

  @SuppressLint("NewApi")
  void fetchNextLikePage(int page, int postId) {
    String url;
    if (momentFileId != null) {
      url = LikeUsersUrls.momentLikeUsers(page, momentFileId);
    } else {
      url = LikeUsersUrls.likeUsers(page, postId);
    }
    // Uses the next-page target, so the response appends rather than replaces.
    new ServerRequest(getContext(), Request.Method.GET, url,
        "LIKE_NEXT_COUNT_FRIEND_LIST", LikeDialogFullScreen.this, HttpHeaders.getAuthorizedHeaders());
  }

  @Override
  @SuppressLint("NewApi")
  public void onActivityCreated(Bundle savedInstanceState) {

    super.onActivityCreated(savedInstanceState);
    // Without arguments no request is sent, though the empty list is still set up below.
    if (getArguments() != null) {
      postId = getArguments().getInt("post_id");
      momentFileId = getArguments().getString("moment_file_id");
      fetchLikeCount(currentPage, postId);
    }


    linearLayoutManager = new LinearLayoutManager(getContext());
    linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
    likeRecycle.setLayoutManager(linearLayoutManager);
    adapter = new FriendRequestAdapter4(getContext(), items, new Listener(LikeDialogFullScreen.this));
    adapter.setCallback((FriendRequestAdapter4.LoadMoreCallback) LikeDialogFullScreen.this);
    likeRecycle.setAdapter(adapter);
    // Checked on scroll-state changes rather than per pixel: when the last adapter row is visible
    // and shouldLoadNextPage is true, it requests currentPage and clears the flag.
    likeRecycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        final int bottom = linearLayoutManager.findLastVisibleItemPosition();
        final int itemCount = adapter.getItemCount();
        if ((bottom == itemCount - 1)) {
          if (shouldLoadNextPage) {

            fetchNextLikePage(currentPage, postId);
            shouldLoadNextPage = false;
          }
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

    rootView = getActivity().getLayoutInflater().inflate(R.layout.likecountdialog, container, false);
    ButterKnife.bind(this, rootView);
    // The popup's touches all go to onTouch for the drag-to-dismiss gesture.
    base_popup_layout.setOnTouchListener(this);


    return rootView;
  }

  @Override
  public int getTheme() {
    return R.style.AppBottomSheetDialogTheme;
  }

  @Override
  public void onDestroy() {

    // onDestroyView only drops rootView; the adapter and layout manager are dropped here.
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
  public void onResume() {
    super.onResume();
    // Set in onResume, once getDialog() returns the dialog, so back presses reach handleBackKey.
    getDialog().setOnKeyListener((dialog, keyCode, event) -> handleBackKey(dialog, keyCode, event));
  }

  @Override
  public void onStart() {
    super.onStart();


  }

  // Drag the popup up or down; past a threshold it is dismissed, otherwise it snaps back on release.
  @Override
  public boolean onTouch(View view, MotionEvent event) {
    // Raw Y is in screen coordinates, so moving the popup does not shift the reference for the
    // finger.
    int currentFingerPosition = (int) event.getRawY();
    switch (event.getAction() & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_DOWN: {

        defaultViewHeight = base_popup_layout.getHeight();
        previousFingerPosition = currentFingerPosition;
        baseLayoutPosition = (int) base_popup_layout.getY();
        break;
      }
      case MotionEvent.ACTION_MOVE: {
        if (!isClosing) {
          int currentYPosition = (int) base_popup_layout.getY();
          if (previousFingerPosition > currentFingerPosition) {
            if (!isScrollingUp) {
              isScrollingUp = true;
            }
            // Upward drag while shrunk: the delta is negative, so the height grows back toward
            // defaultViewHeight.
            if (base_popup_layout.getHeight() < defaultViewHeight) {
              base_popup_layout.getLayoutParams().height = base_popup_layout.getHeight() - (currentFingerPosition - previousFingerPosition);
              base_popup_layout.requestLayout();

            } else {
              // At full height, moving more than a quarter of its height above the start dismisses
              // upward; e.g. height 800 needs over 200 px.
              if (baseLayoutPosition - currentYPosition > defaultViewHeight / 4) {
                dismissToTop(currentYPosition);
                break;
              }
            }
            base_popup_layout.setY(base_popup_layout.getY() + (currentFingerPosition - previousFingerPosition));

          } else {
            if (!isScrollingDown) {
              isScrollingDown = true;
            }
            // Moving more than half the height from the start dismisses downward; e.g. height 800
            // needs over 400 px.
            if (Math.abs(baseLayoutPosition - currentYPosition) > defaultViewHeight / 2) {
              dismissToBottom(currentYPosition);
              break;
            }
            // Moves down and shrinks by the same delta, so y plus height, the bottom edge, stays
            // fixed.
            base_popup_layout.setY(base_popup_layout.getY() + (currentFingerPosition - previousFingerPosition));
            base_popup_layout.getLayoutParams().height = base_popup_layout.getHeight() - (currentFingerPosition - previousFingerPosition);
            base_popup_layout.requestLayout();
          }

          // Skipped for moves that began a dismiss, since those break out first.
          previousFingerPosition = currentFingerPosition;
        }
        break;

      }
      // On release the popup snaps back to y 0, and after a downward drag its height is restored
      // to defaultViewHeight.
      case MotionEvent.ACTION_UP: {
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
    }
    // Returning true keeps the whole gesture on this listener.
    return true;
  }

  @Override
  public void onRetry() {

    // Requests currentPage again; counters advance only on success, so this is the page that
    // failed.
    fetchNextLikePage(currentPage, postId);
  }

  @Override
  public void onMessage(String message) {
    switch (message) {
      // For the first-page target, shows the shimmer and hides the list; onSuccess reverses this.
      case "like_count_friend_list": {
        shimmer_view_container.setVisibility(View.VISIBLE);
        likeRecycle.setVisibility(View.GONE);

        break;
      }
    }

  }
}
