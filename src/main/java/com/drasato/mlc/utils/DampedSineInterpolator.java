/*
 * An animation curve that starts at 0 and swings around 1 with shrinking swings.
 */
package com.drasato.mlc.utils;

import android.view.animation.Interpolator;

public class DampedSineInterpolator implements Interpolator {

    private double mAmplitude = 1;
    private double mFrequency = 10;

    public DampedSineInterpolator(double amp, double freq) {
        mAmplitude = amp;
        mFrequency = freq;
    }

    @Override
    public float getInterpolation(float input) {

        // Computes 1 − e^(−t/amp)·cos(freq·t). With amp 1 and freq 10, an input of 1 gives about
        // 1.31, which overshoots the end value.
        return (float) (-1 * Math.pow(Math.E, -input / mAmplitude) * Math.cos(mFrequency * input) + 1);
    }
}
