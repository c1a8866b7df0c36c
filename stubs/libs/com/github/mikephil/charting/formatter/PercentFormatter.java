// Stand-in for com.github.mikephil.charting.formatter.PercentFormatter (MPAndroidChart 3.0.x, not served by any registry): writes a
// value as a percentage with one decimal, e.g. "42.5 %".
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import java.text.DecimalFormat;

public class PercentFormatter implements IValueFormatter {
    private final DecimalFormat format = new DecimalFormat("#,##0.0");

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex) {
        return format.format(value) + " %";
    }
}
