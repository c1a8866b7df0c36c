// Stand-in for com.github.mikephil.charting.components.Description (MPAndroidChart 3.0.x, not served by
// any registry): the chart's description label; this stand-in has no text to draw.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
