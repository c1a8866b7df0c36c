/*
 * Receives MediaPlayerWrapper's forwarded events. onError also covers exceptions thrown by its
 * control calls.
 */
package com.drasato.mlc.videostories.newlib.listener;

/**
 * listener for player events
 */
public interface PlayerEventListener {
    void onPrepared();

    void onVideoSizeChanged(int width, int height);

    void onCompletion();

    void onInfo(int what, int extra);

    void onError();
}
