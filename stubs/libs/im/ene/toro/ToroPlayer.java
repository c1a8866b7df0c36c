// Stand-in for im.ene.toro.ToroPlayer (Toro 3, not served by any registry): the contract between a
// Container and a view holder that shows a player.
package im.ene.toro;

import android.view.View;
import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.widget.Container;
import java.util.concurrent.CopyOnWriteArraySet;

public interface ToroPlayer {
    View getPlayerView();

    PlaybackInfo getCurrentPlaybackInfo();

    void initialize(Container container, PlaybackInfo playbackInfo);

    void play();

    void pause();

    boolean isPlaying();

    void release();

    boolean wantsToPlay();

    int getPlayerOrder();

    interface EventListener {
        void onFirstFrameRendered();

        void onBuffering();

        void onPlaying();

        void onPaused();

        void onCompleted();
    }

    interface OnErrorListener {
        void onError(Exception error);
    }

    /** A set of error listeners that is itself a listener: onError reaches every member. */
    class ErrorListeners extends CopyOnWriteArraySet<OnErrorListener> implements OnErrorListener {
        @Override
        public void onError(Exception error) {
            for (OnErrorListener listener : this) {
                listener.onError(error);
            }
        }
    }
}
