/*
 * Swaps the button's label for a spinning arc while a task runs. The non-null spinner field is the
 * only marker of the in-progress state. startProgress saves the text and creates a looping 0–360
 * animator; each update stores the angle in sweepStart and invalidates, and onDraw draws a
 * 270-degree arc from that angle. stopProgress cancels and drops the animator and puts the saved
 * text back. Each start/stop alias only forwards to these two methods.
 */
package com.drasato.mlc.AnimatorButton.CustomViews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button that turns into a spinning progress ring while work runs: startProgress hides the
 * label, disables the button and spins; stopProgress brings the label back. startAnimation /
 * revertAnimation / stopAnimation and startLoading / stopLoading are the same two steps.
 */
public class CircularProgressButton extends AppCompatButton {

    /**
     * Stroke paint for the ring: init sets its width, and onDraw resets its colour on every frame.
     */
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every onDraw so that drawing allocates no new rectangle.
     */
    private final RectF ringBounds = new RectF();
    private ValueAnimator spinner;
    private float sweepStart;
    /**
     * The label captured by startProgress, put back by stopProgress.
     */
    private CharSequence savedText;

    public CircularProgressButton(Context context) {
        super(context);
        init();
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircularProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        // The width follows screen density: at density 2.0 the stroke is 8 pixels.
        ringPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public boolean isInProgress() {
        return spinner != null;
    }

    public void startProgress() {
        // Without this guard, a second call would overwrite savedText with the already-emptied
        // label and start a second animator.
        if (isInProgress()) {
            return;
        }
        savedText = getText();
        setText("");
        setEnabled(false);
        // One full turn per second, linear and repeated until cancel() is called.
        spinner = ValueAnimator.ofFloat(0f, 360f);
        spinner.setDuration(1000);
        spinner.setRepeatCount(ValueAnimator.INFINITE);
        spinner.setInterpolator(new LinearInterpolator());
        spinner.addUpdateListener(animation -> {
            sweepStart = (float) animation.getAnimatedValue();
            invalidate();
        });
        spinner.start();
    }

    public void stopProgress() {
        if (!isInProgress()) {
            return;
        }
        spinner.cancel();
        // Clearing the field is what makes isInProgress false again, so onDraw stops drawing the
        // ring.
        spinner = null;
        setText(savedText);
        setEnabled(true);
        invalidate();
    }

    public void startAnimation() {
        startProgress();
    }

    public void revertAnimation() {
        stopProgress();
    }

    /** Stops the progress ring, then tells the caller, which may set the button's text. */
    public void revertAnimation(com.drasato.mlc.api.CompletionCallback onDone) {
        stopProgress();
        if (onDone != null) onDone.onComplete();
    }

    public void stopAnimation() {
        stopProgress();
    }

    public void startLoading() {
        startProgress();
    }

    public void stopLoading() {
        stopProgress();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInProgress()) {
            // The ring is 60% of the shorter side, centred: on a 200x100 button it is a 60-pixel
            // square at left 70, top 20.
            float size = Math.min(getWidth(), getHeight()) * 0.6f;
            float left = (getWidth() - size) / 2f;
            float top = (getHeight() - size) / 2f;
            ringBounds.set(left, top, left + size, top + size);
            ringPaint.setColor(getCurrentTextColor());
            canvas.drawArc(ringBounds, sweepStart, 270f, false, ringPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops the update listener from invalidating a view that is no longer
        // attached.
        if (spinner != null) {
            spinner.cancel();
        }
        super.onDetachedFromWindow();
    }
}
