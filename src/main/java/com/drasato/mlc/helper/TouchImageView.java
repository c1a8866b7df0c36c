/*
 * Keeps its own Matrix and a scale value that starts at 1. Pinch events go to a
 * ScaleGestureDetector, which clamps the scale and scales about the focus point. Double taps go
 * through a GestureDetector to reset. One-finger moves pan the image only while it is zoomed. The
 * first zoom fits the matrix and then switches the scale type to MATRIX, so later changes build on
 * the fitted image.
 */
package com.drasato.mlc.helper;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that can be pinch-zoomed (1x to 4x) and dragged while zoomed; a double tap resets
 * it. The fitted image is centred as with FIT_CENTER.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    /**
     * The last touch position, from which drag deltas are measured.
     */
    private final PointF last = new PointF();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * Total zoom relative to the fitted image, kept between 1 and MAX_SCALE.
     */
    private float scale = 1f;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // After clamping, the factor is worked out again so the matrix gets only the
                // allowed change. For example, scale 3.5 with factor 1.5 gives 5.25, which is
                // clamped to 4, so the factor applied is 4/3.5 ≈ 1.14.
                float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                factor = newScale / scale;
                scale = newScale;
                // This runs before postScale, so the first zoom starts from the fitted matrix.
                ensureMatrix();
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                // Back at 1x, refitting removes the offset left by scaling about the focus point
                // and by panning.
                if (scale == 1f) {
                    fit();
                }
                setImageMatrix(matrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                reset();
                return true;
            }
        });
    }

    private void ensureMatrix() {
        // The fit is done only once, because after the switch to MATRIX later zooms and pans are
        // kept.
        if (getScaleType() != ScaleType.MATRIX) {
            fit();
            setScaleType(ScaleType.MATRIX);
        }
    }

    private void fit() {
        matrix.reset();
        // Without a drawable, or before layout, the matrix stays as the identity.
        if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float dw = getDrawable().getIntrinsicWidth();
        float dh = getDrawable().getIntrinsicHeight();
        if (dw <= 0 || dh <= 0) {
            return;
        }
        // The smaller ratio fits the whole image. For example, a 1000x500 view with a 2000x500
        // image gives s = min(0.5, 1) = 0.5, so the image is 1000x250 and is moved down by 125.
        float s = Math.min(getWidth() / dw, getHeight() / dh);
        matrix.postScale(s, s);
        matrix.postTranslate((getWidth() - dw * s) / 2f, (getHeight() - dh * s) / 2f);
    }

    /** Back to the unzoomed, centred image. */
    public void reset() {
        scale = 1f;
        fit();
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event before the panning logic runs.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // The isInProgress check stops a pinch from also panning the image.
                if (scale > 1f && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                    setImageMatrix(matrix);
                }
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, tracking goes on from the other pointer so the next move
                // does not jump. For example, if pointer 0 lifts, pointer 1 is used.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                last.set(event.getX(remaining), event.getY(remaining));
                break;
            default:
                break;
        }
        // While zoomed, the parent may not intercept touches, so drags pan the image instead of
        // scrolling the parent.
        if (scale > 1f && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        super.onTouchEvent(event);
        // Always returns true, so this view keeps getting the rest of the gesture.
        return true;
    }
}
