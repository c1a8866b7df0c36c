/*
 * Runs a popup that lists FriendPage users returned for the "like_count_friend_list" request and
 * that can be dragged up or down with a finger. As an ApiCallback it shows the progress bar on
 * onMessage, fills the RecyclerView on onSuccess and toasts an error kind on onError, acting only
 * on that request type. onTouch tracks the drag on base_popup_layout, moving and resizing it, and
 * once the drag passes a threshold it calls slideOutUp or slideOutDown, which animate the layout
 * off screen and finish the activity. The isClosing flag set by those two methods stops further
 * drag handling while the exit animation runs.
 */
package com.drasato.mlc.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.adapters.FriendRequestAdapter4;
import com.drasato.mlc.api.friends.FriendPage;
import com.drasato.mlc.serverApi.ApiCallback;

import java.util.ArrayList;
import java.util.List;

public class LikeDialogActivity extends AppCompatActivity implements View.OnTouchListener, ApiCallback {

    List<FriendPage.FriendUser> likeItems = new ArrayList<>();
    FriendRequestAdapter4 likeAdapter;

    @BindView(R.id.likeRecycle)
    RecyclerView likeRecycle;
    @BindView(R.id.base_popup_layout)
    LinearLayout base_popup_layout;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    /**
     * Drag state filled on ACTION_DOWN: the layout's height and y position at the start of the
     * gesture and the last raw finger y, all in pixels; the drag thresholds are measured against
     * these.
     */
    private int defaultViewHeight;
    private int previousFingerPosition = 0;
    private int baseLayoutPosition = 0;
    /**
     * isClosing stays true once an exit animation starts; the two scrolling flags record which
     * direction a drag went, so ACTION_UP knows what to reset.
     */
    private boolean isClosing = false;
    private boolean isScrollingUp = false;
    private boolean isScrollingDown = false;

    @Override
    public void onSuccess(String requestType, Object responseObject) {
        // Replaces the list with the response data and installs a new vertical layout manager and
        // adapter on each success. A null page or null data leaves the list untouched, and an
        // empty data list also leaves likeItems as it was because the copy runs inside the loop;
        // the progress bar is hidden in every case.
        if (requestType.equalsIgnoreCase("like_count_friend_list")) {
            FriendPage friendPage = (FriendPage) responseObject;
            if (friendPage != null && friendPage.getData() != null) {
                for (int i = 0; i < friendPage.getData().size(); i++) {
                    likeItems.clear();
                    likeItems.addAll(friendPage.getData());
                }
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                likeRecycle.setLayoutManager(linearLayoutManager);
                likeAdapter = new FriendRequestAdapter4(this, likeItems, null);
                likeRecycle.setAdapter(likeAdapter);
                likeAdapter.notifyDataSetChanged();
            }
            progress_bar.setVisibility(View.GONE);
        }
    }


    @Override
    public void onError(String requestType, VolleyError error, boolean networkError) {
        if (requestType.equalsIgnoreCase("like_count_friend_list")) {
            progress_bar.setVisibility(View.GONE);
            // NoConnectionError is a subclass of Volley's NetworkError, so it must be tested
            // before the NetworkError branch to get the timeout message; error types matched by no
            // branch show no toast.
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                Toast.makeText(this, "Timeout Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof AuthFailureError) {
                Toast.makeText(this, "Authentication Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof ServerError) {
                Toast.makeText(this, "Server Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof NetworkError) {
                Toast.makeText(this, "Network Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof ParseError) {
                Toast.makeText(this, "Parser Error", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void onMessage(String requestType) {
        if (requestType.equalsIgnoreCase("like_count_friend_list")) {
            progress_bar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Animates the layout's y from where the drag left it to the display height plus the layout
     * height, fully below the screen, over 300 ms, then finishes. Example: on a 1920 px tall
     * display with an 800 px layout the end y is 2720.
     */
    public void slideOutDown(int layoutDismissY) {
        isClosing = true;
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int deviceHeight = size.y;
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(base_popup_layout, "y", layoutDismissY, deviceHeight + base_popup_layout.getHeight());
        objectAnimator.setDuration(300L);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                finish();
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
     * Same exit upward: y goes to minus the layout height, just above the top edge, before finish
     * runs.
     */
    public void slideOutUp(int layoutDismissY) {
        isClosing = true;
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(base_popup_layout, "y", layoutDismissY, -base_popup_layout.getHeight());
        objectAnimator.setDuration(300L);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                finish();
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
    @OnClick
    public void fancross(){
        finish();
    }
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like_dialog);
        ButterKnife.bind(this);
        // The popup layout receives its own touch events so onTouch can drag it.
        base_popup_layout.setOnTouchListener(this);

        if (getIntent() != null) {
            final Bundle extras = getIntent().getExtras();
            final int postId = extras.getInt("postId");
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Raw y is in screen coordinates, so it does not shift as the layout it is measured on
        // moves.
        int curY = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                defaultViewHeight = base_popup_layout.getHeight();
                previousFingerPosition = curY;
                baseLayoutPosition = (int) base_popup_layout.getY();
                break;
            case MotionEvent.ACTION_UP:
                // On release without a dismissal the layout snaps back to y 0, and after a
                // downward drag its height is also restored to the value recorded on ACTION_DOWN.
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
            case MotionEvent.ACTION_MOVE:
                if (!isClosing) {
                    int currentYPosition = (int) base_popup_layout.getY();
                    // A smaller raw y than before means the finger moved up; equal values take the
                    // downward branch with a zero step.
                    if (previousFingerPosition > curY) {
                        if (!isScrollingUp) {
                            isScrollingUp = true;
                        }
                        // A layout shrunk by an earlier downward drag first grows back: curY -
                        // previousFingerPosition is negative, so subtracting it adds the distance
                        // moved. At full height, a rise of more than a quarter of the starting
                        // height from the start position dismisses upward; with an 800 px layout
                        // that is more than 200 px.
                        if (base_popup_layout.getHeight() < defaultViewHeight) {
                            base_popup_layout.getLayoutParams().height = base_popup_layout.getHeight() - (curY - previousFingerPosition);
                            base_popup_layout.requestLayout();
                        } else {
                            if ((baseLayoutPosition - currentYPosition) > defaultViewHeight / 4) {
                                slideOutUp(currentYPosition);
                                // This break leaves the switch without updating
                                // previousFingerPosition; isClosing then blocks later moves.
                                break;
                            }
                        }
                        base_popup_layout.setY(base_popup_layout.getY() + (curY - previousFingerPosition));
                    } else {
                        if (!isScrollingDown) {
                            isScrollingDown = true;
                        }
                        // Moving down by more than half the starting height, 400 px for an 800 px
                        // layout, dismisses downward; otherwise the layout moves down by the step
                        // and loses the same amount of height, so its bottom edge stays where it
                        // was.
                        if (Math.abs(baseLayoutPosition - currentYPosition) > defaultViewHeight / 2) {
                            slideOutDown(currentYPosition);
                            break;
                        }
                        base_popup_layout.setY(base_popup_layout.getY() + (curY - previousFingerPosition));
                        base_popup_layout.getLayoutParams().height = base_popup_layout.getHeight() - (curY - previousFingerPosition);
                        base_popup_layout.requestLayout();
                    }
                    previousFingerPosition = curY;
                    break;
                }
        }
        // Every event is consumed, so the layout keeps receiving the whole gesture.
        return true;
    }
}
