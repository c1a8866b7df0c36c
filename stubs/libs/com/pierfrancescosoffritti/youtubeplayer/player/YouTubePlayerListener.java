// Stand-in for com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerListener (android-youtube-player 8.x, not
// served by any registry): the player's events.
package com.pierfrancescosoffritti.youtubeplayer.player;

public interface YouTubePlayerListener {
    void onReady();

    void onStateChange(int state);

    void onError(int error);
}
