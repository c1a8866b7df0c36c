/*
 * Converts dp to pixels, rounding: 10 dp at density 1.5 gives 15.
 */
package com.drasato.mlc.util;

import android.content.res.Resources;

public class DensityUtil {
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
