// Stand-in for im.ene.toro.helper.ToroPlayerHelper (Toro 3, not served by any registry): base of the
// player helpers; keeps the ToroPlayer's event and error listeners and tells them what happens.
package im.ene.toro.helper;

import im.ene.toro.ToroPlayer;
import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.media.VolumeInfo;
import im.ene.toro.widget.Container;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class ToroPlayerHelper {
    protected final ToroPlayer player;
    protected Container container;
    private final Set<ToroPlayer.EventListener> eventListeners = new CopyOnWriteArraySet<>();
    private final ToroPlayer.ErrorListeners errorListeners = new ToroPlayer.ErrorListeners();

    public ToroPlayerHelper(ToroPlayer player) {
        this.player = player;
    }

    public final void initialize(Container container, PlaybackInfo playbackInfo) {
        this.container = container;
        initialize(playbackInfo);
    }

    protected abstract void initialize(PlaybackInfo playbackInfo);

    public abstract void play();

    public abstract void pause();

    public abstract boolean isPlaying();

    public abstract void setVolumeInfo(VolumeInfo volumeInfo);

    public abstract VolumeInfo getVolumeInfo();

    public abstract PlaybackInfo getLatestPlaybackInfo();

    public void release() {
        container = null;
    }

    public void addEventListener(ToroPlayer.EventListener listener) {
        if (listener != null) eventListeners.add(listener);
    }

    public void removeEventListener(ToroPlayer.EventListener listener) {
        eventListeners.remove(listener);
    }

    public void addOnErrorListener(ToroPlayer.OnErrorListener listener) {
        if (listener != null) errorListeners.add(listener);
    }

    public void removeOnErrorListener(ToroPlayer.OnErrorListener listener) {
        errorListeners.remove(listener);
    }

    protected void onFirstFrameRendered() {
        for (ToroPlayer.EventListener listener : eventListeners) listener.onFirstFrameRendered();
    }

    protected void onBuffering() {
        for (ToroPlayer.EventListener listener : eventListeners) listener.onBuffering();
    }

    protected void onPlaying() {
        for (ToroPlayer.EventListener listener : eventListeners) listener.onPlaying();
    }

    protected void onPaused() {
        for (ToroPlayer.EventListener listener : eventListeners) listener.onPaused();
    }

    protected void onCompleted() {
        for (ToroPlayer.EventListener listener : eventListeners) listener.onCompleted();
    }

    protected void onError(Exception error) {
        errorListeners.onError(error);
    }
}
