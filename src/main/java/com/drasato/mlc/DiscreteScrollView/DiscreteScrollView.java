/*
 * Combines a LinearLayoutManager, a PagerSnapHelper and a scroll listener. The snap helper brings
 * the item nearest the centre to rest, and the listener calls applyItemTransformation on every
 * scroll step. The layout manager's custom smooth scroller sets its speed from
 * itemTransitionTimeMillis. Both the transformer positions and getCurrentItem come from
 * distanceFromCenter, measured along the current orientation. An InfiniteScrollAdapter is started
 * at its centre position so that scrolling works in both directions.
 */
package com.drasato.mlc.DiscreteScrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that always comes to rest with one item centred (it snaps like a pager). An
 * item transformer can change items by their distance from the centre, and smooth scrolls take
 * about itemTransitionTimeMillis per item.
 */
public class DiscreteScrollView extends RecyclerView {

    private final LinearLayoutManager layoutManager;
    private DiscreteScrollItemTransformer itemTransformer;
    /**
     * Milliseconds for a smooth scroll across one full length of this view along the scroll axis.
     */
    private int itemTransitionTimeMillis = 150;

    public DiscreteScrollView(@NonNull Context context) {
        this(context, null);
    }

    public DiscreteScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // The speed is in milliseconds per pixel: on a 600-pixel-wide view,
                        // 150/600 = 0.25, so a 600-pixel scroll takes about 150 ms. Before layout
                        // the size is 0 and the default speed is used.
                        int size = getOrientation() == HORIZONTAL ? getWidth() : getHeight();
                        return size > 0 ? (float) itemTransitionTimeMillis / size : super.calculateSpeedPerPixel(displayMetrics);
                    }
                };
                scroller.setTargetPosition(position);
                startSmoothScroll(scroller);
            }
        };
        setLayoutManager(layoutManager);
        // Snapping after a fling is what keeps one item centred.
        new PagerSnapHelper().attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                applyItemTransformation();
            }
        });
    }

    public void setOrientation(DSVOrientation orientation) {
        layoutManager.setOrientation(orientation == DSVOrientation.VERTICAL ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL);
    }

    public void setItemTransitionTimeMillis(int millis) {
        this.itemTransitionTimeMillis = millis;
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        this.itemTransformer = transformer;
        // Posting delays the first pass until after layout, when the children have sizes.
        post(this::applyItemTransformation);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof InfiniteScrollAdapter) {
            // Jumps without animation to the middle item that shows the wrapped adapter's first
            // item.
            scrollToPosition(((InfiniteScrollAdapter<?>) adapter).getCenterPosition());
        }
        post(this::applyItemTransformation);
    }

    /** The adapter position of the centred item. */
    public int getCurrentItem() {
        View center = findCenterChild();
        // Returns NO_POSITION when no children are attached.
        return center == null ? NO_POSITION : getChildAdapterPosition(center);
    }

    @Nullable
    private View findCenterChild() {
        View best = null;
        float bestDistance = Float.MAX_VALUE;
        // Only attached children are scanned, so the result is among the items currently laid out.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float distance = Math.abs(distanceFromCenter(child));
            if (distance < bestDistance) {
                bestDistance = distance;
                best = child;
            }
        }
        return best;
    }

    private float distanceFromCenter(View child) {
        if (layoutManager.getOrientation() == RecyclerView.HORIZONTAL) {
            // Positive means right of centre. A child with left 300 and width 200, in a 600-wide
            // view, gives 400 − 300 = 100.
            return (child.getLeft() + child.getWidth() / 2f) - getWidth() / 2f;
        }
        return (child.getTop() + child.getHeight() / 2f) - getHeight() / 2f;
    }

    private void applyItemTransformation() {
        if (itemTransformer == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float size = layoutManager.getOrientation() == RecyclerView.HORIZONTAL ? child.getWidth() : child.getHeight();
            // Distance is divided by the child's own size: 100 / 200 = 0.5. The result is clamped
            // to [-1, 1]; a zero-size child counts as centred.
            float position = size > 0 ? distanceFromCenter(child) / size : 0f;
            itemTransformer.transformItem(child, Math.max(-1f, Math.min(1f, position)));
        }
    }
}
