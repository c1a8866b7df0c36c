/*
 * Wraps one media backend in a FrameLayout. start creates a BasePlayer from DefaultPlayerFactory
 * on first use, gives it the url (or its cache-proxy form) and prepares it asynchronously. The
 * TextureView callbacks hand that player a Surface whenever one exists, whichever of the two comes
 * first. The backend reports back through PlayerEventListener, and each callback maps to a state
 * code that setState stores and forwards to the attached controller, so the controller's view
 * follows `state`. release drops the player and returns to idle, after which start builds a fresh
 * player, and onMeasure fits the texture to the reported video size.
 */
package com.drasato.mlc.videostories.newlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.drasato.mlc.videostories.newlib.backend.BasePlayer;
import com.drasato.mlc.videostories.newlib.backend.DefaultPlayerFactory;
import com.drasato.mlc.videostories.newlib.listener.PlayerEventListener;
import com.drasato.mlc.videostories.newlib.player.BaseVideoController;
import com.drasato.mlc.videostories.newlib.player.VideoPlayer;

/**
 * Plays one video url into a TextureView (through a BasePlayer backend), with a
 * BaseVideoController drawn on top that is told every state change. With caching on, the url is
 * played through the shared cache proxy.
 */
public class VideoPlayerView extends FrameLayout implements VideoPlayer, PlayerEventListener, TextureView.SurfaceTextureListener {

    private final TextureView textureView;
    private BasePlayer player;
    private BaseVideoController controller;
    private Surface surface;
    private String url;
    /**
     * One of BaseVideoController's STATE_ codes; start, pause and isPlaying read it together with
     * the player's own isPlaying.
     */
    private int state = BaseVideoController.STATE_IDLE;
    private boolean looping;
    private boolean cacheEnabled;
    private boolean enableAudioFocus = true;
    private boolean usingSurfaceView;
    private boolean autoRotate;
    private boolean enableMediaCodec;
    private boolean locked;
    /**
     * Set when pause arrives during preparation, so onPrepared leaves the player prepared instead
     * of starting it.
     */
    private boolean pausedWhilePreparing;
    private int screenScale;
    private int mCurrentOrientation;
    private int videoWidth;
    private int videoHeight;

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        // Added as the first child, so a controller added later by setVideoController draws above
        // the video.
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setVideoController(BaseVideoController controller) {
        // Only one controller is kept: the old one leaves the view tree before the new one is
        // attached and given this view as its VideoPlayer.
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setScreenScale(int screenScale) {
        this.screenScale = screenScale;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public void setUsingSurfaceView(boolean usingSurfaceView) {
        this.usingSurfaceView = usingSurfaceView;
    }

    public void setEnableAudioFocus(boolean enableAudioFocus) {
        this.enableAudioFocus = enableAudioFocus;
    }

    public void setAutoRotate(boolean autoRotate) {
        this.autoRotate = autoRotate;
    }

    public void setEnableMediaCodec(boolean enableMediaCodec) {
        this.enableMediaCodec = enableMediaCodec;
    }

    public void setLock(boolean locked) {
        this.locked = locked;
    }

    @Override
    public void setLooping(boolean looping) {
        // Stored so a player created later by start gets it too; an existing player is updated at
        // once.
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    public void setmCurrentOrientation(int orientation) {
        this.mCurrentOrientation = orientation;
    }

    public int getmCurrentOrientation() {
        return mCurrentOrientation;
    }

    private void setState(int newState) {
        // Every state change goes through here, so the controller's currentState matches this
        // view's state.
        state = newState;
        if (controller != null) {
            controller.setPlayState(newState);
        }
    }

    /** Starts the url from the beginning, or resumes after pause. */
    @Override
    public void start() {
        // Cleared first, so an explicit start cancels a pause requested while preparing;
        // onPrepared will then start playback.
        pausedWhilePreparing = false;
        // Resume path: a player in one of these three states only needs player.start, with no new
        // data source.
        if (player != null && (state == BaseVideoController.STATE_PAUSED || state == BaseVideoController.STATE_PREPARED
                || state == BaseVideoController.STATE_PLAYBACK_COMPLETED)) {
            player.start();
            setState(BaseVideoController.STATE_PLAYING);
            return;
        }
        // A player in any other state (preparing, playing, buffering, error) is left as it is, and
        // with no url there is nothing to play.
        if (player != null || url == null) {
            return;
        }
        if (enableAudioFocus) {
            AudioManager audioManager = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                // Focus is requested with a null listener, so this view is not told when focus is
                // lost.
                audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
        }
        player = DefaultPlayerFactory.create(getContext()).createPlayer();
        player.initPlayer();
        // Listener and looping are set before prepareAsync, so the prepared callback reaches this
        // view and the loop flag applies from the first play.
        player.setListener(this);
        player.setLooping(looping);
        // The proxy comes from SharedProxyHolder's shared instance, fetched again on each new
        // player.
        String source = cacheEnabled ? SharedProxyHolder.getProxy(getContext()).getProxyUrl(url) : url;
        player.setDataSource(source, null);
        // If the TextureView has no SurfaceTexture yet, onSurfaceTextureAvailable attaches the
        // surface later.
        if (surface != null) {
            player.setSurface(surface);
        }
        player.prepareAsync();
        setState(BaseVideoController.STATE_PREPARING);
    }

    @Override
    public void pause() {
        // While preparing, the backend is not playing, so the pause is only remembered for
        // onPrepared to honour.
        if (player != null && state == BaseVideoController.STATE_PREPARING) {
            pausedWhilePreparing = true;
        }
        // Only a playing backend is paused; in any other case state is left unchanged.
        if (player != null && player.isPlaying()) {
            player.pause();
            setState(BaseVideoController.STATE_PAUSED);
        }
    }

    /** Stops playback and frees the player; start plays the url again from the beginning. */
    public void stop() {
        release();
    }

    public void release() {
        // With no player this still abandons focus (if enabled) and reports idle to the
        // controller.
        if (player != null) {
            player.release();
            player = null;
        }
        if (enableAudioFocus) {
            AudioManager audioManager = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                audioManager.abandonAudioFocus(null);
            }
        }
        setState(BaseVideoController.STATE_IDLE);
    }

    @Override
    public boolean isPlaying() {
        // All three must hold, so a buffering or paused state reads false even if the backend says
        // it is playing.
        return player != null && state == BaseVideoController.STATE_PLAYING && player.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        // 0 when there is no player, as before the first start or after release.
        return player == null ? 0 : player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    /** The frame on screen, or null before the first frame. */
    public Bitmap captureFrame() {
        // getBitmap returns a bitmap at the TextureView's current size, which onMeasure may have
        // shrunk to the video's aspect ratio.
        return textureView.isAvailable() ? textureView.getBitmap() : null;
    }

    @Override
    public void onPrepared() {
        // PREPARED is reported in both branches; a player paused while preparing stays there, and
        // a later start resumes it through the prepared branch.
        setState(BaseVideoController.STATE_PREPARED);
        // Read and cleared before deciding, so the flag affects only this one preparation.
        boolean paused = pausedWhilePreparing;
        pausedWhilePreparing = false;
        if (player != null && !paused) {
            player.start();
            setState(BaseVideoController.STATE_PLAYING);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        // Stored for onMeasure; requestLayout makes it run again with the new size.
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    @Override
    public void onCompletion() {
        // From here start replays through player.start rather than building a new player.
        setState(BaseVideoController.STATE_PLAYBACK_COMPLETED);
    }

    @Override
    public void onInfo(int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            setState(BaseVideoController.STATE_BUFFERING);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            // The controller sees BUFFERED and then at once the real play state; a backend not
            // playing at buffering end reads as PAUSED.
            setState(BaseVideoController.STATE_BUFFERED);
            setState(player != null && player.isPlaying() ? BaseVideoController.STATE_PLAYING : BaseVideoController.STATE_PAUSED);
        } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            setState(BaseVideoController.STATE_PLAYING);
        }
    }

    @Override
    public void onError() {
        // The player is kept; only release or stop clears it, after which start builds a new one.
        setState(BaseVideoController.STATE_ERROR);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Each new SurfaceTexture gets a new Surface, and an existing player is switched to it at
        // once.
        surface = new Surface(surfaceTexture);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself once this callback
        // ends.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures every child at full size first; the texture is measured again below when
        // a video size is known.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Screen scale 0 (default): the video fits inside the view, keeping its aspect ratio.
        if (videoWidth > 0 && videoHeight > 0 && screenScale == 0) {
            int w = getMeasuredWidth();
            int h = getMeasuredHeight();
            if (w > 0 && h > 0) {
                // Fit scale: for a 1080x1920 view and a 1920x1080 video, min(0.5625, 1.78) =
                // 0.5625, so the texture becomes 1080x608 (607.5 rounded), centred by the
                // Gravity.CENTER it was added with.
                float scale = Math.min((float) w / videoWidth, (float) h / videoHeight);
                // The LayoutParams are changed in place so the layout pass that follows keeps this
                // fitted size.
                LayoutParams lp = (LayoutParams) textureView.getLayoutParams();
                lp.width = Math.round(videoWidth * scale);
                lp.height = Math.round(videoHeight * scale);
                textureView.measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
            }
        }
    }
}
