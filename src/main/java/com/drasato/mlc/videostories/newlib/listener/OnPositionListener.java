/*
 * Callback pair for playback progress and buffered progress, each given as an int.
 */
package com.drasato.mlc.videostories.newlib.listener;

/**
 * Listener on position change
 */
public interface OnPositionListener {
    public void onProgressChanged(int position);
    public void onBufferChanged(int position);
}
