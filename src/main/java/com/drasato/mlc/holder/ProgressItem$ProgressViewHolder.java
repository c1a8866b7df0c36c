/*
 * Flexible adapter view holder for a progress row showing a progress bar and a message text. The
 * two view fields are filled by the matching binding class, and its scroll animation grows the
 * whole row from zero scale.
 */
package com.drasato.mlc.holder;

import android.animation.Animator;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.drasato.mlc.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.helpers.AnimatorHelper;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

class ProgressItem$ProgressViewHolder extends FlexibleViewHolder {
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.progress_message)
    TextView progressMessage;

    ProgressItem$ProgressViewHolder(View view, FlexibleAdapter adapter) {
        super(view, adapter);
    }

    @Override
    public void scrollAnimators(List<Animator> pAnimators, int parentWidth, boolean pReverse) {
        // parentWidth and pReverse are ignored; every scroll uses the same scale animation.
        AnimatorHelper.scaleAnimator(pAnimators, this.itemView, 0.0F);
    }
}
