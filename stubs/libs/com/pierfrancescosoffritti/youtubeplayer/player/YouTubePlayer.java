// Stand-in for com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer (android-youtube-player 8.x, not served by any
// registry): the player a YouTubePlayerView hands out.
package com.pierfrancescosoffritti.youtubeplayer.player;

public interface YouTubePlayer {
    void loadVideo(String videoId, float startSeconds);

    void cueVideo(String videoId, float startSeconds);

    void play();

    void pause();

    boolean addListener(YouTubePlayerListener listener);

    boolean removeListener(YouTubePlayerListener listener);
}
