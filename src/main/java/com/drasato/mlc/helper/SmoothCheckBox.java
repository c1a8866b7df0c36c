/*
 * Draws its whole state from one progress value between 0 and 1. At 0 only the outline ring is
 * drawn; at 1 a filled circle and an opaque tick are drawn. setChecked updates checked at once,
 * then either sets progress straight to its target or animates it there over 250 ms, redrawing on
 * each frame. A click calls toggle, which animates, and the listener hears each real change in the
 * same call.
 */
package com.drasato.mlc.helper;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * A round check box: an outlined circle that fills and shows a tick when checked. Tapping toggles
 * it (with an animation); the OnCheckedChangeListener hears every change.
 */
public class SmoothCheckBox extends View implements Checkable {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();
    private boolean checked;
    /**
     * A fraction from 0 to 1; the radius of the fill and the opacity of the tick scale with it.
     */
    private float progress;
    /**
     * Kept so that a running animation can be cancelled when the state is set again.
     */
    private ValueAnimator animator;
    private OnCheckedChangeListener listener;
    /**
     * ARGB colours; only checkedColor has a setter.
     */
    private int checkedColor = 0xFF4CAF50;
    private int uncheckedColor = 0xFFDFDFDF;

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This click listener is set in the constructor, so a later setOnClickListener call
        // replaces it and tapping stops toggling.
        setOnClickListener(v -> toggle());
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public void setCheckedColor(int color) {
        checkedColor = color;
        invalidate();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    /** Sets the state, animating the change when animate is true. */
    public void setChecked(boolean checked, boolean animate) {
        // Worked out before the assignment, so setting the same state again starts no animation
        // and does not call the listener.
        boolean changed = this.checked != checked;
        this.checked = checked;
        if (animator != null) {
            // Cancelling first stops an older animator's updates from overwriting progress. If the
            // state is unchanged, progress simply jumps to its target.
            animator.cancel();
        }
        float target = checked ? 1f : 0f;
        if (animate && changed) {
            // Starting from the current progress makes a reversal continue smoothly; for example,
            // unchecking at 0.6 animates from 0.6 down to 0.
            animator = ValueAnimator.ofFloat(progress, target);
            animator.setDuration(250);
            animator.addUpdateListener(a -> {
                progress = (Float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            progress = target;
            invalidate();
        }
        // The listener is called at once, before any animation has finished.
        if (changed && listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked, true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 25 dp, for example 50 px at density 2. resolveSize still respects exact or
        // at-most specs from the parent.
        int size = (int) (25 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Leaves a 2 px inset. The stroke is at least 2 px or an eighth of the radius; for
        // example, a 50 px view gives cx 25, radius 23 and stroke 2.875.
        float radius = Math.min(cx, cy) - 2;
        float stroke = Math.max(2f, radius / 8f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(isEnabled() ? uncheckedColor : 0xFFBDBDBD);
        // Subtracting half the stroke keeps the ring's outer edge within the radius.
        canvas.drawCircle(cx, cy, radius - stroke / 2, paint);
        if (progress > 0f) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(checkedColor);
            // The fill grows from the centre as progress rises.
            canvas.drawCircle(cx, cy, radius * progress, paint);
            tick.reset();
            // The tick's points are fractions of the radius, so the tick scales with the view.
            tick.moveTo(cx - radius * 0.45f, cy);
            tick.lineTo(cx - radius * 0.1f, cy + radius * 0.35f);
            tick.lineTo(cx + radius * 0.5f, cy - radius * 0.3f);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke * 1.2f);
            paint.setColor(0xFFFFFFFF);
            // Alpha is set after setColor because setColor also replaces the alpha; this way the
            // tick fades in with progress.
            paint.setAlpha((int) (255 * progress));
            canvas.drawPath(tick, paint);
            paint.setAlpha(255);
        }
    }
}
