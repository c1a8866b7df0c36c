// Stand-in for com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView (android-youtube-player 8.x, not served by
// any registry). The real view plays through YouTube's IFrame API in a WebView, which this build
// cannot reach: the stand-in shows a note in place of the video; initialize() hands out a player
// that keeps the requested video id, but the player never becomes ready (as the real one offline).
package com.pierfrancescosoffritti.youtubeplayer.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.pierfrancescosoffritti.youtubeplayer.ui.PlayerUIController;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class YouTubePlayerView extends FrameLayout {
    private final TextView message;
    private final Controller controller = new Controller();
    private Player player;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        message = new TextView(context);
        message.setTextColor(Color.WHITE);
        message.setGravity(Gravity.CENTER);
        message.setText("YouTube video unavailable");
        addView(message, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Creates the player and hands it to the listener. */
    public void initialize(YouTubePlayerInitListener initListener, boolean handleNetworkEvents) {
        // Hands the player to the listener at once on the calling thread and ignores
        // handleNetworkEvents, which in the library registers for network changes.
        if (player == null) player = new Player();
        if (initListener != null) initListener.onInitSuccess(player);
    }

    public PlayerUIController getPlayerUIController() {
        return controller;
    }

    public void release() {
        if (player != null) player.listeners.clear();
        player = null;
    }

    /**
     * Added listeners are kept but never called, so onReady, onStateChange and onError never fire;
     * play and pause do nothing, where the library sends them to the IFrame player.
     */
    private final class Player implements YouTubePlayer {
        final Set<YouTubePlayerListener> listeners = new CopyOnWriteArraySet<>();
        String videoId;

        @Override
        public void loadVideo(String videoId, float startSeconds) {
            this.videoId = videoId;
            message.setText("YouTube video unavailable: " + videoId);
        }

        @Override
        public void cueVideo(String videoId, float startSeconds) {
            loadVideo(videoId, startSeconds);
        }

        @Override
        public void play() {
        }

        @Override
        public void pause() {
        }

        @Override
        public boolean addListener(YouTubePlayerListener listener) {
            return listener != null && listeners.add(listener);
        }

        @Override
        public boolean removeListener(YouTubePlayerListener listener) {
            return listeners.remove(listener);
        }
    }

    /**
     * Only records each flag; no control is shown or hidden, unlike the library's controller.
     */
    private static final class Controller implements PlayerUIController {
        boolean liveUi, ui = true, title = true, youTubeButton = true, fullscreenButton = true, menuButton,
                playPauseButton = true, seekBar = true;

        @Override
        public void enableLiveVideoUI(boolean enable) {
            liveUi = enable;
        }

        @Override
        public void showUI(boolean show) {
            ui = show;
        }

        @Override
        public void showVideoTitle(boolean show) {
            title = show;
        }

        @Override
        public void showYouTubeButton(boolean show) {
            youTubeButton = show;
        }

        @Override
        public void showFullscreenButton(boolean show) {
            fullscreenButton = show;
        }

        @Override
        public void showMenuButton(boolean show) {
            menuButton = show;
        }

        @Override
        public void showPlayPauseButton(boolean show) {
            playPauseButton = show;
        }

        @Override
        public void showSeekBar(boolean show) {
            seekBar = show;
        }
    }
}
