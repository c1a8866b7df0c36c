/*
 * Shows a loading spinner, a play/pause indicator and a progress bar over a feed video, and
 * toggles them as the player state changes. On completion it scrolls the shared RecyclerView one
 * item past the activity's last played position so the next video plays. A polling Runnable turns
 * the player position into a 0–100 progress value.
 */
package com.drasato.mlc.videostories.newlib;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.drasato.mlc.R;
import com.drasato.mlc.videostories.newlib.player.BaseVideoController;
import com.drasato.mlc.videostories.newlib.player.OnVideoEventListener;

import java.util.concurrent.atomic.AtomicBoolean;

public class TikTokControllerView  extends BaseVideoController implements OnVideoEventListener {

    private ProgressBar progressbar;
    private RelativeLayout playpause;

    private ContentLoadingProgressBar seekbar;
    private ProgressUpdater observer = null;

    private RecyclerView recyclerView;
    private TikTokActivity classctx;

    public TikTokControllerView(Context context, RecyclerView recyclerView, TikTokActivity classctx) {
        super(context);
        this.recyclerView = recyclerView;
        this.classctx= classctx;
    }

    @Override
    protected void bindViews() {
        // Runs before the lookups below, which read from controllerView.
        super.bindViews();
        setSeekbarlistnew(this);
        progressbar = (ProgressBar)controllerView.findViewById(R.id.progressbar);
        playpause = controllerView.findViewById(R.id.playpause);
        seekbar = (ContentLoadingProgressBar) controllerView.findViewById(R.id.seekbar);
    }

    @Override
    public void setPlayState(int playState) {
        // Base state handling runs first. The switch only adjusts visibility, and states not
        // listed leave both views as they were.
        super.setPlayState(playState);
        switch (playState) {
            case STATE_IDLE:
                progressbar.setVisibility(View.VISIBLE);
                playpause.setVisibility(View.GONE);
                break;
            case STATE_PREPARING:
                progressbar.setVisibility(View.VISIBLE);
                playpause.setVisibility(View.GONE);
                break;
            case STATE_PREPARED:
                progressbar.setVisibility(View.GONE);
                playpause.setVisibility(View.GONE);
                break;
            case STATE_PLAYING:
                progressbar.setVisibility(View.GONE);
                playpause.setVisibility(View.GONE);
                break;
            case STATE_PAUSED:
                // Only the play/pause indicator changes here, so the spinner keeps whatever
                // visibility it had.
                playpause.setVisibility(View.VISIBLE);
                break;
            case STATE_PLAYBACK_COMPLETED:
                // Shows the indicator, then scrolls to lastPlayedPosition + 1. With 3 last played,
                // the list smooth-scrolls to item 4.
                playpause.setVisibility(View.VISIBLE);
                //move to the next item for autoplay
                recyclerView.smoothScrollToPosition(classctx.lastPlayedPosition+1);
                break;
            case STATE_BUFFERING:
                progressbar.setVisibility(View.VISIBLE);
                playpause.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_tiktok_controller;
    }

    @Override
    public void onVideoEvent() {
        Log.e("videopl","--"+currentState);
    }


    /**
     * Polls the player every 100 ms until stop is set and writes position / duration * 100 to the
     * progress bar. For example, 4500 ms into a 9000 ms clip gives 0.5 * 100 = 50.
     */
    private class ProgressUpdater implements Runnable {
        TikTokControllerView controller;
        private AtomicBoolean stop;

        @Override
        public void run() {
            while (!stop.get()) {
                // API 24 and later use the animated setProgress overload. The double cast keeps
                // the division from truncating to 0.
                if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.N)
                    controller.seekbar.setProgress((int) ((controller.mediaPlayer.getCurrentPosition()/(double)controller.mediaPlayer.getDuration())*100),true);
                else
                    controller.seekbar.setProgress((int) ((controller.mediaPlayer.getCurrentPosition()/(double)controller.mediaPlayer.getDuration())*100));

                try {
                    // Interrupts are swallowed, so only the stop flag ends the loop.
                    Thread.sleep(100);
                } catch (Exception e) {
                    // ignore
                }
            }

        }

    }
}
