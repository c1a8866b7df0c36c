package com.drasato.mlc.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.android.exoplayer2.g0;
import com.google.android.exoplayer2.h0;
import com.google.android.exoplayer2.k_2;
import com.google.android.exoplayer2.n0.c_2;
import com.google.android.exoplayer2.source.v;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.a0;
import com.google.android.exoplayer2.upstream.e_2;
import com.google.android.exoplayer2.upstream.j_2;
import com.google.android.exoplayer2.upstream.n_2;
import com.google.android.exoplayer2.upstream.p_2;
import com.google.android.exoplayer2.util.i0;
import com.drasato.mlc.R;
import com.drasato.mlc.data.model.media.MomentsResponse;

/**
 * <h2>MovementVideoActivity</h2>
 * <P>
 *     This class is used for the full screen video.
 * </P>
 */

public class MovementVideoActivity extends AppCompatActivity {

    private e_2 bandwidthMeter;
    private j_2.a mediaDataSourceFactory;
    private h0.c_2 window;
    private g0 player;
    private c_2 trackSelector;
    private boolean shouldAutoPlay;
    MomentsResponse.MomentsData.Moment mediaItem;

    private PlayerView mPlayerView;

    private int currentWindow;
    private long playbackPosition;
    private boolean playWhenReady;
    private ImageView ivHideControllerButton;

    private static final String KEY_PLAY_WHEN_READY = "play_when_ready";
    private static final String KEY_WINDOW = "window";
    private static final String KEY_POSITION = "position";

    @Override
    protected void onCreate(Bundle inState) {
        super.onCreate(inState);
        setContentView(R.layout.activity_pitstop_feed_full_image);
        ButterKnife.a(this);

        // A fresh start plays from window 0, position 0. After recreation the values written in
        // onSaveInstanceState are used.
        if (inState == null) {
            playWhenReady = true;
            currentWindow = 0;
            playbackPosition = 0;
        } else {
            playWhenReady = inState.getBoolean(KEY_PLAY_WHEN_READY);
            currentWindow = inState.getInt(KEY_WINDOW);
            playbackPosition = inState.getLong(KEY_POSITION);
        }

        shouldAutoPlay = true;
        bandwidthMeter = new n_2();
        mediaDataSourceFactory = new p_2(MovementVideoActivity.this,
                i0.L(MovementVideoActivity.this, "mediaPlayerSample"), (a0) bandwidthMeter);
        window = new h0.c_2();
        ivHideControllerButton = findViewById(R.id.exo_controller);

        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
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
        // Read from the player first, so the saved values reflect current playback rather than the
        // last release.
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
        // Creation and release follow the same i0.a bound. At 23 or below, a player is built on
        // every resume and released on every pause. Above 23, one is built only when none exists
        // and released in onStop.
        if (i0.a <= 23 || player == null) {
            initializePlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (i0.a <= 23) {
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (i0.a > 23) {
            releasePlayer();
        }
    }

    //This method use for initialize exo player
    private void initializePlayer() {
        mPlayerView = findViewById(R.id.player_view);
        mPlayerView.requestFocus();

        com.google.android.exoplayer2.n0.a.a_2 videoTrackSelectionFactory =
                new com.google.android.exoplayer2.n0.a.a_2(bandwidthMeter);

        trackSelector =
                new c_2(videoTrackSelectionFactory);

        // Create the player
        player = k_2.g(this, trackSelector);
        mPlayerView.setPlayer(player);
        player.c0(shouldAutoPlay);
        // Prepare the player with the source.
        if (mediaItem != null && mediaItem.getVideo() != null) {
            v videoSource = new v.b_2(mediaDataSourceFactory)
                    .b(Uri.parse(mediaItem.getVideo()));
            // -1 means no saved window to resume from
            boolean haveStartPosition = currentWindow != -1;
            if (haveStartPosition) {
                player.S(currentWindow, playbackPosition);
            }
            player.M(videoSource, !haveStartPosition, false);
        }

        //Hide player controls.
        ivHideControllerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPlayerView.v();
            }
        });

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    private void updateStateFromPlayer() {
        if (player == null) {
            return;
        }
        playbackPosition = player.getCurrentPosition();
        currentWindow = player.a0();
        playWhenReady = player.T();
    }

    /**
     * shouldAutoPlay takes the same value stored as playWhenReady, and initializePlayer passes it
     * to the next player, so that player starts in the state this one was left in.
     */
    private void releasePlayer() {
        if (player != null) {
            updateStateFromPlayer();
            shouldAutoPlay = player.T();
            player.N();
            // Nulling player lets the next onResume build a fresh one.
            player = null;
            trackSelector = null;
        }
    }

}
