// Stand-in for com.github.mikephil.charting.animation.Easing (MPAndroidChart 3.0.x, not served by any registry):
// the easing curves the chart animations use.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {
    public enum EasingOption {
        Linear,
        EaseInOutQuad
    }

    /** The interpolator of an easing option. */
    public static TimeInterpolator getEasingFunctionFromOption(EasingOption easing) {
        if (easing == EasingOption.EaseInOutQuad) {
            return input -> {
                float t = input * 2f;
                if (t < 1f) return 0.5f * t * t;
                t -= 1f;
                return -0.5f * (t * (t - 2f) - 1f);
            };
        }
        return input -> input;
    }
}
