package com.drasato.mlc.videostories.newlib.backend;

/**
 * Positions are keyed by a video signature string that the caller chooses.
 */
public abstract class PositionStore {

    /**
     * Get video position by video signature
     */
    public abstract long getPosition(String videoSignature);


    /**
     * Save position of the video with this signature
     */
    public abstract void savePosition(String videoSignature, long position);
}
