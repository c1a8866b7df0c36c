// Stand-in for com.pierfrancescosoffritti.youtubeplayer.player.AbstractYouTubePlayerListener (android-youtube-player 8.x,
// not served by any registry): a YouTubePlayerListener that ignores every event.
package com.pierfrancescosoffritti.youtubeplayer.player;

public abstract class AbstractYouTubePlayerListener implements YouTubePlayerListener {
    @Override
    public void onReady() {
    }

    @Override
    public void onStateChange(int state) {
    }

    @Override
    public void onError(int error) {
    }
}
