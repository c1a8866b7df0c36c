// Stand-in for com.github.mikephil.charting.data.Entry (MPAndroidChart 3.0.x, not served by any registry): one value of a data set.
package com.github.mikephil.charting.data;

public class Entry {
    private float x;
    private float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
