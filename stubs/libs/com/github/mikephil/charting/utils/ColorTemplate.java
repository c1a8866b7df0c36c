// Stand-in for com.github.mikephil.charting.utils.ColorTemplate (MPAndroidChart 3.0.x, not served by any registry): named colour
// palettes for chart slices. The colour values here are this stand-in's own choice.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    public static final int[] LIBERTY_COLORS = {
            Color.rgb(200, 230, 235), Color.rgb(150, 205, 215), Color.rgb(110, 175, 190),
            Color.rgb(70, 140, 160), Color.rgb(40, 100, 120)
    };
    public static final int[] JOYFUL_COLORS = {
            Color.rgb(230, 80, 130), Color.rgb(250, 150, 60), Color.rgb(250, 220, 90),
            Color.rgb(110, 200, 120), Color.rgb(60, 170, 220)
    };
    public static final int[] PASTEL_COLORS = {
            Color.rgb(100, 80, 150), Color.rgb(180, 90, 140), Color.rgb(220, 150, 110),
            Color.rgb(130, 180, 140), Color.rgb(120, 150, 200)
    };
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(190, 40, 60), Color.rgb(245, 130, 20), Color.rgb(245, 200, 10),
            Color.rgb(80, 160, 60), Color.rgb(30, 100, 180)
    };
    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(190, 240, 150), Color.rgb(250, 250, 160), Color.rgb(250, 215, 150),
            Color.rgb(150, 225, 250), Color.rgb(250, 160, 170)
    };

    /** A light blue. */
    public static int getHoloBlue() {
        return Color.rgb(50, 180, 230);
    }
}
