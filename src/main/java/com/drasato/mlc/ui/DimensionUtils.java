package com.drasato.mlc.ui;

import android.content.res.Resources;

/** Dimension conversions with the device's display metrics. */
public class DimensionUtils {

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
