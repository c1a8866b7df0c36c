package com.drasato.mlc.videostories.newlib.player;

/**
 * Interface for listening to video events
 */
public interface OnVideoEventListener {
    /**
     * Takes no arguments, so implementers read state from their own fields.
     */
    public void onVideoEvent();
}
