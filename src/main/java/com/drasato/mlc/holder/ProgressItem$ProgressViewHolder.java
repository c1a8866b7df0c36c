package com.drasato.mlc.holder;

import android.animation.Animator;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.drasato.mlc.R;

import java.util.List;

/**
 * Holds the progress bar and message views that are filled in by its view binding class.
 */
class ProgressItem$ProgressViewHolder extends h.a.c.b_2 {
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.progress_message)
    TextView progressMessage;

    @Override
    public void z(List<Animator> pAnimators, int parentWidth, boolean pReverse) {
        h.a.b.f.a.b(pAnimators, this.itemView, 0.0F);
    }
}
