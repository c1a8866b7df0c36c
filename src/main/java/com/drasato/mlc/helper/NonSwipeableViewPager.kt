/*
 * Blocks every swipe by never intercepting or consuming touches, so pages change only
 * programmatically.
 */
package com.drasato.mlc.helper

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NonSwipeableViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {
    /**
     * Returning false here leaves touches to the child views.
     */
    override fun onInterceptTouchEvent(arg0: MotionEvent): Boolean {
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return false
    }
}
