package com.drasato.mlc.util;

public class DimenUtil {
    /**
     * Converts dp to whole pixels with the system density, rounded to nearest (see DensityUtil).
     */
    public static int dpToPx(int dp) {
        return DensityUtil.dpToPx(dp);
    }
}
