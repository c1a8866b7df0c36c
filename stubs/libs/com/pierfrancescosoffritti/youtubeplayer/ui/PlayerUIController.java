// Stand-in for com.pierfrancescosoffritti.youtubeplayer.ui.PlayerUIController (android-youtube-player 8.x, not served by any
// registry): switches for the player's controls. The stand-in view has no controls, so they only
// keep the choice.
package com.pierfrancescosoffritti.youtubeplayer.ui;

public interface PlayerUIController {
    void enableLiveVideoUI(boolean enable);

    void showUI(boolean show);

    void showVideoTitle(boolean show);

    void showYouTubeButton(boolean show);

    void showFullscreenButton(boolean show);

    void showMenuButton(boolean show);

    void showPlayPauseButton(boolean show);

    void showSeekBar(boolean show);
}
