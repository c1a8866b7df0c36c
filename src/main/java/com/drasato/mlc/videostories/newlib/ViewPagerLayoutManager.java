/*
 * Makes a LinearLayoutManager page one item at a time: a PagerSnapHelper attached with the
 * RecyclerView snaps each fling to a page, and a child-attach listener registered at the same time
 * reports the first child and each page that leaves. The last scroll delta on either axis is kept
 * in drift so a departing page can be told which way the list moved. When scrolling settles, the
 * snapped view's adapter position is reported with a flag for the last item.
 */
package com.drasato.mlc.videostories.newlib;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that pages one item at a time (like a ViewPager). The PagerListener hears
 * when the first layout is done, which page comes to rest, and which page leaves the screen.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private PagerListener pagerListener;
    /**
     * Latest scroll delta; zero or positive is reported to onPageRelease as true.
     */
    private int drift;
    /**
     * Never reset, so onInitComplete fires at most once for this layout manager.
     */
    private boolean initNotified;

    private final RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(@NonNull View view) {
            // A child count of 1 means this is the first child attached.
            if (pagerListener != null && !initNotified && getChildCount() == 1) {
                initNotified = true;
                pagerListener.onInitComplete();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(@NonNull View view) {
            if (pagerListener != null) {
                // The detached view's adapter position and the sign of the last scroll step go to
                // the listener.
                pagerListener.onPageRelease(drift >= 0, getPosition(view));
            }
        }
    };

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setPagerListener(PagerListener pagerListener) {
        this.pagerListener = pagerListener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        // Registered here because the RecyclerView is only known once attached;
        // onDetachedFromWindow removes it.
        view.addOnChildAttachStateChangeListener(attachListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(attachListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE && pagerListener != null) {
            // The snap helper picks the child nearest the snap point; with no children it returns
            // null and nothing is reported.
            View snapView = snapHelper.findSnapView(this);
            if (snapView != null) {
                int position = getPosition(snapView);
                // With 5 items, coming to rest on position 4 reports the last-page flag as true.
                pagerListener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // super does the scrolling; the requested delta is stored even when less than that is
        // consumed.
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
