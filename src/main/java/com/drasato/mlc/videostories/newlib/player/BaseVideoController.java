package com.drasato.mlc.videostories.newlib.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The overlay drawn over a VideoPlayerView. Subclasses give the layout (getLayoutId) and look up
 * their views in bindViews; the player reports each state change through setPlayState. States:
 * -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed, 6 buffering,
 * 7 buffered.
 */
public abstract class BaseVideoController extends FrameLayout {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;

    /** The inflated layout of getLayoutId. */
    protected View controllerView;
    /** The last state given to setPlayState. */
    protected int currentState = STATE_IDLE;
    /** The player this controller shows; set by VideoPlayerView.setVideoController. */
    protected VideoPlayer mediaPlayer;
    private OnVideoEventListener videoEventListener;

    public BaseVideoController(Context context) {
        super(context);
        controllerView = LayoutInflater.from(context).inflate(getLayoutId(), this, false);
        addView(controllerView);
        bindViews();
    }

    protected abstract int getLayoutId();

    /** Looks up the views of controllerView; called once from the constructor. */
    protected void bindViews() {
    }

    public void setMediaPlayer(VideoPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    /** The listener told about every state change. */
    public void setSeekbarlistnew(OnVideoEventListener listener) {
        this.videoEventListener = listener;
    }

    public void setPlayState(int playState) {
        currentState = playState;
        if (videoEventListener != null) {
            videoEventListener.onVideoEvent();
        }
    }
}
