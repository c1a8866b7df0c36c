/*
 * Plays a single video full screen with ExoPlayer, pausing it when the screen stops and releasing
 * it when destroyed.
 */
package com.drasato.mlc.activity;

import android.net.Uri;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.drasato.mlc.R;

/**
 * Plays one video full screen: the intent's data URI, or its "video_url" extra.
 */
public class SinglePlayerActivity extends BaseActivity {

    PlayerView playerView;
    private SimpleExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_player);
        ButterKnife.bind(this);
        // The intent's data URI wins; the "video_url" extra is parsed only when there is no data
        // URI.
        Uri uri = getIntent().getData();
        if (uri == null && getIntent().getStringExtra("video_url") != null) {
            uri = Uri.parse(getIntent().getStringExtra("video_url"));
        }
        // The player is built and attached even with no URI, so the screen then shows an empty
        // player and the lifecycle methods still have one to pause and release.
        player = new SimpleExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        if (uri != null) {
            player.setMediaItem(MediaItem.fromUri(uri));
            player.prepare();
            player.setPlayWhenReady(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses but keeps the player and its position; onDestroy does the release.
        if (player != null) player.setPlayWhenReady(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // Releasing frees the player's resources, and nulling the field makes the null checks
            // skip it afterwards.
            player.release();
            player = null;
        }
    }
}
