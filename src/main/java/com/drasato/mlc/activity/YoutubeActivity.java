/*
 * Plays a single YouTube video full screen through the YouTube Android Player API. onCreate reads
 * the videoKey extra and initializes the player view with the app's key. On success the video is
 * cued; on failure the user gets the library's recovery dialog or a toast, and returning from that
 * dialog retries initialization.
 */
package com.drasato.mlc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.drasato.mlc.R;
import com.drasato.mlc.utils.ApiKeys;

public class YoutubeActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    /**
     * Request code that ties the recovery dialog's result back to onActivityResult.
     */
    private static final int RECOVERY_REQUEST = 1;

    String videoKey;

    @BindView(R.id.youtube_view)
    YouTubePlayerView youtube_view;

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // A restored player keeps its own video, so cueing happens only on a first start, and
        // cueVideo prepares the video without starting playback.
        if (!wasRestored) {
            player.cueVideo(videoKey);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        if (errorReason.isUserRecoverableError()) {
            // Offer the user a dialog to recover from the error.
            errorReason.getErrorDialog(this, RECOVERY_REQUEST).show();
        } else {
            // error_player is a format string that takes the failure reason as its argument.
            String error = String.format(getString(R.string.error_player), errorReason.toString());
            Toast.makeText(this, error, Toast.LENGTH_LONG).show();
        }
    }

    protected YouTubePlayer.Provider getPlayerView() {
        return this.youtube_view;
    }

    public void initPlayer() {

        youtube_view.initialize(ApiKeys.getYoutubeApiKey(), this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Initialization is retried after the recovery dialog whatever the resultCode says.
        if (requestCode == RECOVERY_REQUEST)
            getPlayerView().initialize(ApiKeys.getYoutubeApiKey(), this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, which is why that call
        // follows.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_youtube);
        ButterKnife.bind(this);

        // A missing extra leaves videoKey null.
        if (getIntent() != null)
            videoKey = getIntent().getStringExtra("videoKey");

        initPlayer();
    }
}
