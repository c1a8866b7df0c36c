// Stand-in for com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerInitListener (android-youtube-player 8.x, not
// served by any registry): told when the view's player exists.
package com.pierfrancescosoffritti.youtubeplayer.player;

public interface YouTubePlayerInitListener {
    void onInitSuccess(YouTubePlayer youTubePlayer);
}
