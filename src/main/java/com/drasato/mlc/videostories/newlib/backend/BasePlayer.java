/*
 * Defines the backend contract that the player layer drives. Data source, surface and playback
 * controls go in, and asynchronous events come back through the single PlayerEventListener stored
 * here. Implementations call that listener from their callbacks, so setListener has to be called
 * before a source is prepared.
 */
package com.drasato.mlc.videostories.newlib.backend;

import android.content.res.AssetFileDescriptor;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.drasato.mlc.videostories.newlib.listener.PlayerEventListener;

import java.util.Map;

public abstract class BasePlayer {
    /**
     * Shared by subclasses and left null until setListener is called.
     */
    protected PlayerEventListener listener;

    public void setListener(PlayerEventListener listener) {
        this.listener = listener;
    }

    public abstract int getBufferedPercent();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract long getBufferedPosition();

    public abstract void initPlayer();

    public abstract boolean isPlaying();

    public abstract void pause();

    /**
     * Preparation finishes asynchronously. In MediaPlayerWrapper the result arrives through
     * listener.onPrepared or onError.
     */
    public abstract void prepareAsync();

    public abstract void release();

    public abstract void reset();

    public abstract void seekTo(long l);

    public abstract void setDataSource(AssetFileDescriptor assetFileDescriptor);

    public abstract void setDataSource(String str, Map<String, String> headers);

    public abstract void setDisplay(SurfaceHolder surfaceHolder);

    public abstract void setMuted(boolean mute);

    public abstract void setLooping(boolean z);

    public abstract void setSpeed(float speed);

    public abstract void setSurface(Surface surface);

    public abstract void setVolume(float left, float right);

    public abstract void start();
}
