/*
 * Plays one moment's video full screen with ExoPlayer. onCreate restores the play flag, window
 * index and position from saved state, or starts at window 0, position 0 and playing. It then
 * builds the data source factory and a player for the "video" extra. Release depends on the API
 * level: at SDK 23 or below it happens in onPause, above 23 in onStop, and onResume rebuilds the
 * player whenever none exists. Releasing first copies position, window and play flag into fields,
 * so a rebuilt player resumes where it stopped and onSaveInstanceState can store those values.
 */
package com.drasato.mlc.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.drasato.mlc.R;
import com.drasato.mlc.moments3.MomentsResponse;

/**
 * <h2>MovementVideoActivity</h2>
 * <P>
 *     This class is used for the full screen video.
 * </P>
 */

public class MovementVideoActivity extends AppCompatActivity {

    private BandwidthMeter bandwidthMeter;
    private DataSource.Factory mediaDataSourceFactory;
    private Timeline.Window window;
    private SimpleExoPlayer player;
    private DefaultTrackSelector trackSelector;
    /**
     * The play-when-ready value given to each new player; it comes from saved state at creation
     * and from the old player on each release.
     */
    private boolean shouldAutoPlay;
    MomentsResponse.MomentsData.Moment mediaItem;

    private PlayerView mPlayerView;

    private int currentWindow;
    private long playbackPosition;
    private boolean playWhenReady;
    private ImageView ivHideControllerButton;

    /**
     * These keys are shared by onSaveInstanceState and onCreate; changing one side alone would
     * lose the saved value.
     */
    private static final String KEY_PLAY_WHEN_READY = "play_when_ready";
    private static final String KEY_WINDOW = "window";
    private static final String KEY_POSITION = "position";

    @Override
    protected void onCreate(Bundle inState) {
        super.onCreate(inState);
        setContentView(R.layout.activity_pitstop_feed_full_image);
        ButterKnife.bind(this);

        if (inState == null) {
            playWhenReady = true;
            currentWindow = 0;
            playbackPosition = 0;
        } else {
            playWhenReady = inState.getBoolean(KEY_PLAY_WHEN_READY);
            currentWindow = inState.getInt(KEY_WINDOW);
            playbackPosition = inState.getLong(KEY_POSITION);
        }

        shouldAutoPlay = playWhenReady;
        bandwidthMeter = new DefaultBandwidthMeter();
        mediaDataSourceFactory = new DefaultDataSourceFactory(MovementVideoActivity.this,
                Util.getUserAgent(MovementVideoActivity.this, "mediaPlayerSample"), (TransferListener) bandwidthMeter);
        window = new Timeline.Window();
        // Looked up once here; initializePlayer attaches a listener to it that hides the player
        // controls on click.
        ivHideControllerButton = findViewById(R.id.exo_controller);

        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // The extra must be a serializable Moment stored under "video". Without a video
                // URL, the player is still built and bound to the view, but nothing is prepared.
                mediaItem = (MomentsResponse.MomentsData.Moment) bundle.getSerializable("video");
                if (mediaItem != null ||
                        player == null) {
                    initializePlayer();
                }
            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The live player is read first so the saved values are current; if it was already
        // released, the values copied at release are saved instead.
        updateStateFromPlayer();
        outState.putBoolean(KEY_PLAY_WHEN_READY, playWhenReady);
        outState.putInt(KEY_WINDOW, currentWindow);
        outState.putLong(KEY_POSITION, playbackPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Creation and release follow the same Util.SDK_INT bound. At 23 or below, a player is released on
        // every pause and rebuilt on the next resume. Above 23, it is released in onStop. In both
        // cases one is built only when none exists.
        if (player == null) {
            initializePlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }

    //This method use for initialize exo player
    private void initializePlayer() {
        // Each call builds a fresh track selector and player, binds the player to the view, and
        // applies shouldAutoPlay before preparing.
        mPlayerView = findViewById(R.id.player_view);
        mPlayerView.requestFocus();

        AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory();

        trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);

        // Create the player
        player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build();
        mPlayerView.setPlayer(player);
        player.setPlayWhenReady(shouldAutoPlay);
        // Prepare the player with the source.
        if (mediaItem != null && mediaItem.getVideo() != null) {
            ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(mediaDataSourceFactory)
                    .createMediaSource(Uri.parse(mediaItem.getVideo()));
            // -1 means no saved window to resume from
            boolean haveStartPosition = currentWindow != -1;
            // On a fresh start currentWindow is 0, so the player seeks to window 0 at 0 ms and
            // prepare keeps that position because resetPosition is false. After a restore of
            // window 0 at 12000 ms, playback resumes at 12 s.
            if (haveStartPosition) {
                player.seekTo(currentWindow, playbackPosition);
            }
            player.prepare(videoSource, !haveStartPosition, false);
        }

        //Hide player controls.
        ivHideControllerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPlayerView.hideController();
            }
        });

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    private void updateStateFromPlayer() {
        // Without a player, the fields keep the values from the last release or from onCreate.
        if (player == null) {
            return;
        }
        playbackPosition = player.getCurrentPosition();
        currentWindow = player.getCurrentWindowIndex();
        playWhenReady = player.getPlayWhenReady();
    }

    private void releasePlayer() {
        if (player != null) {
            updateStateFromPlayer();
            // Refreshing shouldAutoPlay here means that if the user paused, the video stays paused
            // after the release and rebuild cycle.
            shouldAutoPlay = player.getPlayWhenReady();
            player.release();
            player = null;
            trackSelector = null;
        }
    }

}
