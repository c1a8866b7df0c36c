/*
 * startShimmer creates an ObjectAnimator that swings the whole layout's alpha from 1 to 0.4 and
 * back without end, and stopShimmer cancels and drops it and puts alpha back to 1. The layout
 * stops itself when it is detached from its window. startShimmerAnimation and stopShimmerAnimation
 * are other names for the same two calls.
 */
package com.drasato.mlc.ShimmerLoader;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that shows its placeholder children pulsing while content loads: the shimmer is
 * an alpha animation that runs between startShimmer and stopShimmer.
 */
public class ShimmerFrameLayout extends FrameLayout {

    /**
     * One pass from full alpha to 0.4 takes one second, so a fade out and back takes two.
     */
    private static final long DURATION_MS = 1000;

    private ObjectAnimator animator;

    public ShimmerFrameLayout(Context context) {
        super(context);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startShimmer() {
        // This guard keeps a second call from starting a second animator on top of the first.
        if (isShimmerStarted()) {
            return;
        }
        animator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.4f);
        animator.setDuration(DURATION_MS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
    }

    public void stopShimmer() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Alpha is reset even if no animator ran, so the content never stays dimmed.
        setAlpha(1f);
    }

    public boolean isShimmerStarted() {
        return animator != null && animator.isStarted();
    }

    public void startShimmerAnimation() {
        startShimmer();
    }

    public void stopShimmerAnimation() {
        stopShimmer();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here ends the endless animation once the view leaves its window.
        stopShimmer();
        super.onDetachedFromWindow();
    }
}
