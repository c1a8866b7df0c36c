package com.drasato.mlc.helper;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.p_2;

/**
 * Smooth scroller whose timing and snap preference are overridden below.
 */
public class SlowSmoothScroller extends p_2 {


    public SlowSmoothScroller(Context context) {
        super(context);
    }

    /*
    Takes five times the default time per pixel, so the scroll runs slower
     */
    @Override
    protected float v(DisplayMetrics displayMetrics) {
        return super.v(displayMetrics)*5f;
    }

    @Override
    protected int B() {
        return -1;// snap the target view to the start
    }
}
