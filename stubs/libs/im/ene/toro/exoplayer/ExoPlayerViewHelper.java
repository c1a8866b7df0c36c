// Stand-in for im.ene.toro.exoplayer.ExoPlayerViewHelper (Toro 3 ExoPlayer extension, not served by any
// registry): plays the media Uri with the served ExoPlayer 2.14.2 (SimpleExoPlayer.Builder) in the
// ToroPlayer's PlayerView, and reports the player's states to the ToroPlayer listeners.
package im.ene.toro.exoplayer;

import android.net.Uri;
import android.view.View;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import im.ene.toro.ToroPlayer;
import im.ene.toro.helper.ToroPlayerHelper;
import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.media.VolumeInfo;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ExoPlayerViewHelper extends ToroPlayerHelper {
    private final Uri mediaUri;
    private final Set<Playable.EventListener> playerEventListeners = new CopyOnWriteArraySet<>();
    private SimpleExoPlayer exoPlayer;
    private PlaybackInfo playbackInfo = new PlaybackInfo();
    private VolumeInfo volumeInfo = new VolumeInfo(false, 1f);

    private final Player.Listener stateListener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int state) {
            dispatchState();
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            dispatchState();
        }

        @Override
        public void onRenderedFirstFrame() {
            onFirstFrameRendered();
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            onError(error);
        }
    };

    public ExoPlayerViewHelper(ToroPlayer player, Uri uri) {
        super(player);
        this.mediaUri = uri;
    }

    private void dispatchState() {
        if (exoPlayer == null) return;
        switch (exoPlayer.getPlaybackState()) {
            case Player.STATE_BUFFERING:
                onBuffering();
                break;
            case Player.STATE_READY:
                if (exoPlayer.getPlayWhenReady()) onPlaying(); else onPaused();
                break;
            case Player.STATE_ENDED:
                onCompleted();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initialize(PlaybackInfo info) {
        if (info != null) {
            playbackInfo = new PlaybackInfo(info);
            if (info.getVolumeInfo() != null) volumeInfo = new VolumeInfo(info.getVolumeInfo());
        }
        View view = player.getPlayerView();
        if (exoPlayer == null) {
            // This stub builds a new SimpleExoPlayer with ExoPlayer's default settings for each
            // helper, whereas Toro's helper gets its player through its default ExoCreator.
            exoPlayer = new SimpleExoPlayer.Builder(view.getContext()).build();
            exoPlayer.addListener(stateListener);
            for (Playable.EventListener listener : playerEventListeners) exoPlayer.addListener(listener);
            exoPlayer.setMediaItem(MediaItem.fromUri(mediaUri));
            if (view instanceof PlayerView) ((PlayerView) view).setPlayer(exoPlayer);
            exoPlayer.prepare();
        }
        if (playbackInfo.getResumeWindow() != PlaybackInfo.INDEX_UNSET) {
            exoPlayer.seekTo(playbackInfo.getResumeWindow(), playbackInfo.getResumePosition());
        }
        applyVolume();
    }

    private void applyVolume() {
        if (exoPlayer != null) exoPlayer.setVolume(volumeInfo.isMute() ? 0f : volumeInfo.getVolume());
    }

    @Override
    public void play() {
        if (exoPlayer != null) exoPlayer.setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        if (exoPlayer != null) exoPlayer.setPlayWhenReady(false);
    }

    @Override
    public boolean isPlaying() {
        return exoPlayer != null && exoPlayer.getPlayWhenReady();
    }

    @Override
    public void setVolumeInfo(VolumeInfo volumeInfo) {
        if (volumeInfo == null) return;
        this.volumeInfo = new VolumeInfo(volumeInfo);
        applyVolume();
    }

    @Override
    public VolumeInfo getVolumeInfo() {
        return new VolumeInfo(volumeInfo);
    }

    @Override
    public PlaybackInfo getLatestPlaybackInfo() {
        if (exoPlayer != null) {
            playbackInfo = new PlaybackInfo(exoPlayer.getCurrentWindowIndex(),
                    Math.max(0, exoPlayer.getCurrentPosition()), new VolumeInfo(volumeInfo));
        }
        return new PlaybackInfo(playbackInfo);
    }

    public void addPlayerEventListener(Playable.EventListener listener) {
        if (listener != null && playerEventListeners.add(listener) && exoPlayer != null) {
            exoPlayer.addListener(listener);
        }
    }

    public void removePlayerEventListener(Playable.EventListener listener) {
        if (listener != null && playerEventListeners.remove(listener) && exoPlayer != null) {
            exoPlayer.removeListener(listener);
        }
    }

    @Override
    public void release() {
        if (exoPlayer != null) {
            getLatestPlaybackInfo();
            View view = player.getPlayerView();
            if (view instanceof PlayerView && ((PlayerView) view).getPlayer() == exoPlayer) {
                ((PlayerView) view).setPlayer(null);
            }
            exoPlayer.removeListener(stateListener);
            for (Playable.EventListener listener : playerEventListeners) exoPlayer.removeListener(listener);
            // The player is freed outright here, whereas Toro's helper hands it back to the
            // ExoCreator, which keeps released players in a pool for reuse.
            exoPlayer.release();
            exoPlayer = null;
        }
        super.release();
    }
}
