package com.drasato.mlc.utils;

import android.content.res.Resources;

public class DensityUtil {

    /**
     * Scales the passed int value according to the device's density
     * @param inputValue int Input value to be scaled
     * @return The passed int value influenced by the device's density
     */
    public static int scaleByDensity(int inputValue) {
        // The density ratio is relative to 160 dpi and the result is truncated toward zero.
        // Example: 10 at 480 dpi gives 30; 3 at 240 dpi gives 4, from 4.5.
        return (int) (inputValue * (Resources.getSystem().getDisplayMetrics().densityDpi / 160f));
    }
}
