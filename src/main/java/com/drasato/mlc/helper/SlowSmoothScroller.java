package com.drasato.mlc.helper;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Smooth scroller whose timing and snap preference are overridden below.
 */
public class SlowSmoothScroller extends LinearSmoothScroller {


    public SlowSmoothScroller(Context context) {
        super(context);
    }

    /*
    Takes five times the default time per pixel, so the scroll runs slower
     */
    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return super.calculateSpeedPerPixel(displayMetrics)*5f;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return -1;// snap the target view to the start
    }
}
