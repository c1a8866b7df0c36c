/*
 * Event pairing a thumbnail Bitmap with an int position; getThumbnail and getBtm both return the
 * same stored reference.
 */
package com.drasato.mlc.events;

import android.graphics.Bitmap;

@SuppressWarnings("unused")
public class ThumbnailFrame {
    Bitmap thumbnail;
    int position;

    /**
     * Keeps the caller's Bitmap reference itself rather than a copy.
     */
    public ThumbnailFrame(Bitmap thumbnail, int position) {
        this.thumbnail = thumbnail;
        this.position = position;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    /** The bitmap, as the share handlers read it (event.btm). */
    public Bitmap getBtm() {
        return thumbnail;
    }

    public int getPosition() {
        return position;
    }
}
