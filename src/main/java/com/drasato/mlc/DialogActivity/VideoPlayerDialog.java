/*
 * Shows a full-screen dialog that plays a video from the "video_url" argument with no playback
 * controls. After the views are bound, onActivityCreated starts playback and then attaches the
 * prepared and completion listeners. The progress bar shows until the first video-size change, and
 * the dialog closes when playback ends or skip is tapped.
 */
package com.drasato.mlc.DialogActivity;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.mlc.R;

public class VideoPlayerDialog extends DialogFragment {

    private Uri mUri;
    String videoUrl;
    @BindView(R.id.video_view)
    VideoView video_view;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.skip_video)
    AppCompatTextView skip_video;

    /**
     * Closes the dialog when playback reaches its end.
     */
    private void setupCompletionListener() {
        video_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                dismiss();
            }
        });
    }

    /**
     * Shows the progress bar until the first size-change callback. On prepare it starts playback,
     * and it starts again on each size change.
     */
    private void setupPreparedListener(){
        progress_bar.setVisibility(View.VISIBLE);
        video_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        progress_bar.setVisibility(View.GONE);
                        mp.start();
                    }
                });
            }
        });
    }


    /**
     * A null URL from missing arguments reaches Uri.parse unchanged.
     */
    void playVideo(String videoUrl) {
        mUri = Uri.parse(videoUrl);
        // Null removes any playback controls, so skip_video is the only way to close the dialog
        // before the end.
        video_view.setMediaController(null);
        video_view.setVideoURI(mUri);
        video_view.setZOrderOnTop(true);
        video_view.start();
    }

    @OnClick(R.id.skip_video)
    public void closedialog (){
        dismiss();
    }

    /**
     * Reads the URL, starts playback, then attaches the listeners; all of it needs the views bound
     * in onCreateView.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            videoUrl = getArguments().getString("video_url");
        }

        playVideo(videoUrl);
        setupPreparedListener();
        setupCompletionListener();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL,R.style.FullScreenDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = getActivity().getLayoutInflater().inflate(R.layout.video_play_dialog, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroy() {
       super.onDestroy();
    }

    /**
     * Stretches the dialog window to fill the screen once the dialog exists.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null){
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    }
