/*
 * A single flag blocks swipe paging. While pagingEnabled is false, both touch hooks return false
 * without calling ViewPager. The pager then neither steals a drag from its children nor scrolls on
 * its own. Calls that change the page in code are not overridden.
 */
package com.drasato.mlc.CustomViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager whose swiping between pages can be turned off with setPagingEnabled(false). */
public class CustomHorizontalViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public CustomHorizontalViewPager(Context context) {
        super(context);
    }

    public CustomHorizontalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    public boolean isPagingEnabled() {
        return pagingEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The && short-circuits, so while paging is off ViewPager never sees the event and cannot
        // start a drag partway through.
        return pagingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }
}
