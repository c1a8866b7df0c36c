package com.drasato.mlc.display;

import android.content.res.Resources;

/** Screen unit conversions with the device's display metrics. */
public class ScreenUtils {

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
