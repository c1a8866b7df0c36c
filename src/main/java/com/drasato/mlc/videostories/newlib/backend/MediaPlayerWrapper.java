/*
 * Adapts Android's MediaPlayer to the BasePlayer contract. initPlayer creates the player and wires
 * six callbacks: five forward prepared, completion, info, error and size events to the listener,
 * and one records buffering progress. Most control calls pass straight through, with
 * IllegalStateException or data-source failures turned into listener.onError() instead of being
 * thrown. initPlayer must run first, since nearly every method dereferences mediaPlayer, and the
 * listener must be set before callbacks can fire.
 */
package com.drasato.mlc.videostories.newlib.backend;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.Map;

public class MediaPlayerWrapper extends BasePlayer {

    /**
     * Last percentage reported by onBufferingUpdate, 0 until the first update.
     */
    private int mBufferedPercent;
    protected Context context;
    /**
     * Remembered so reset() can reapply looping, which MediaPlayer.reset() clears.
     */
    private boolean isLooping;
    protected MediaPlayer mediaPlayer;
    private MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
        // Returning true marks the error handled, so MediaPlayer does not also call the completion
        // listener.
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            listener.onError();
            return true;
        }
    };
    private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            listener.onCompletion();
        }
    };
    private MediaPlayer.OnInfoListener onInfoListener = new MediaPlayer.OnInfoListener() {
        public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
            listener.onInfo(what, extra);
            return true;
        }
    };
    private MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
        public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
            mBufferedPercent = percent;
        }
    };
    private MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
        public void onPrepared(MediaPlayer mediaPlayer) {
            // Playback starts automatically once prepared, right after the listener is notified,
            // so callers need no separate start() after prepareAsync().
            listener.onPrepared();
            MediaPlayerWrapper.this.mediaPlayer.start();
        }
    };
    private MediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
        public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
            // Reads the size from the player rather than from the callback arguments. It skips the
            // event while either dimension is 0, which happens before the size is known.
            int videoWidth = mediaPlayer.getVideoWidth();
            int videoHeight = mediaPlayer.getVideoHeight();
            if (videoWidth != 0 && videoHeight != 0) {
                listener.onVideoSizeChanged(videoWidth, videoHeight);
            }
        }
    };

    public MediaPlayerWrapper(Context context) {
        this.context = context.getApplicationContext();
    }

    public int getBufferedPercent() {
        return mBufferedPercent;
    }

    public long getBufferedPosition() {
        return 0;
    }

    public long getCurrentPosition() {
        return (long) mediaPlayer.getCurrentPosition();
    }

    public long getDuration() {
        return (long) mediaPlayer.getDuration();
    }

    public void initPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(3);
        mediaPlayer.setOnErrorListener(onErrorListener);
        mediaPlayer.setOnCompletionListener(onCompletionListener);
        mediaPlayer.setOnInfoListener(onInfoListener);
        mediaPlayer.setOnBufferingUpdateListener(onBufferingUpdateListener);
        mediaPlayer.setOnPreparedListener(onPreparedListener);
        mediaPlayer.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    public void pause() {
        try {
            mediaPlayer.pause();
        } catch (IllegalStateException e) {
            listener.onError();
        }
    }

    public void prepareAsync() {
        try {
            mediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            listener.onError();
        }
    }

    /**
     * Release runs on a new background thread so the caller does not wait. Any exception is only
     * printed.
     */
    public void release() {
        new Thread() {
            public void run() {
                try {
                    mediaPlayer.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public void reset() {
        // Volume is restored to full before the reset, and looping is reapplied afterwards from
        // the saved flag.
        mediaPlayer.setVolume(1.0f, 1.0f);
        mediaPlayer.reset();
        mediaPlayer.setLooping(isLooping);
    }

    public void seekTo(long msec) {
        try {
            // The long is narrowed to int milliseconds to match MediaPlayer.seekTo(int).
            mediaPlayer.seekTo((int) msec);
        } catch (IllegalStateException e) {
            listener.onError();
        }
    }

    public void setDataSource(AssetFileDescriptor fd) {
        try {
            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
        } catch (Exception e) {
            listener.onError();
        }
    }

    public void setDataSource(String str, Map<String, String> headers) {
        try {
            // Parses the string as a URI and sends the given headers with the request. Any
            // failure, including IOException, goes to listener.onError().
            mediaPlayer.setDataSource(context, Uri.parse(str), headers);
        } catch (Exception e) {
            listener.onError();
        }
    }

    public void setDisplay(SurfaceHolder sh) {
        mediaPlayer.setDisplay(sh);
    }

    public void setMuted(boolean mute) {
    }

    public void setLooping(boolean isLooping) {
        // Stored as well as applied, so the setting survives reset().
        this.isLooping = isLooping;
        mediaPlayer.setLooping(isLooping);
    }

    public void setSpeed(float speed) {
    }

    public void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    public void setVolume(float left, float right) {
        mediaPlayer.setVolume(left, right);
    }

    public void start() {
        try {
            mediaPlayer.start();
        } catch (IllegalStateException e) {
            listener.onError();
        }
    }
}
