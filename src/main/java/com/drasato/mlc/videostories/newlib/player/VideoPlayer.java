package com.drasato.mlc.videostories.newlib.player;

/**
 * Common controls of a video player
 */
public interface VideoPlayer {
    /**
     * Positions and durations are longs, matching BasePlayer.
     */
    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();

    void pause();

    void setLooping(boolean looping);

    void start();
}
