package com.yalantis.ucrop.k;

import android.graphics.RectF;

public class d_2 {

    private RectF mCropRect, mCurrentImageRect;
    private float mCurrentScale, mCurrentAngle;

    /**
     * Main constructor
     *
     * @param imageRect    current image rect points
     * @param cropRect     crop rect (selected)
     * @param currentScale current image scale
     * @param currentAngle current image rotation
     */
    public d_2(RectF cropRect, RectF imageRect, float currentScale, float currentAngle) {
        // The rects are stored by reference, so later changes to the caller's RectF objects show
        // through a() and c().
        mCropRect = cropRect;
        mCurrentImageRect = imageRect;
        mCurrentScale = currentScale;
        mCurrentAngle = currentAngle;
    }

    public RectF a() {
        return mCropRect;
    }

    public float b() {
        return mCurrentAngle;
    }

    public RectF c() {
        return mCurrentImageRect;
    }

    public float d() {
        return mCurrentScale;
    }

}
