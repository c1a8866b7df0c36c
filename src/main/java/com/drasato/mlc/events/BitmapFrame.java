/*
 * Event pairing a Bitmap with an int position; getBitmap and getBtm both return the same stored
 * reference.
 */
package com.drasato.mlc.events;

import android.graphics.Bitmap;

@SuppressWarnings("unused")
public class BitmapFrame {
    Bitmap bitmap;
    int position;

    /**
     * Keeps the caller's Bitmap reference itself rather than a copy.
     */
    public BitmapFrame(Bitmap bitmap, int position) {
        this.bitmap = bitmap;
        this.position = position;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The bitmap, as the share handlers read it (event.btm). */
    public Bitmap getBtm() {
        return bitmap;
    }

    public int getPosition() {
        return position;
    }
}
