/*
 * Looks up SplashActivity's splash_image and loadmore_progress in source and assigns them to its
 * fields, failing at once if either is missing or of the wrong view type. unbind clears both
 * fields and the stored target.
 */
package com.drasato.mlc.activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;
        target.splashImage = Utils.findRequiredViewAsType(source, R.id.splash_image, "field 'splashImage'", AppCompatImageView.class);
        target.loadmore_progress = Utils.findRequiredViewAsType(source, R.id.loadmore_progress, "field 'loadmore_progress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.splashImage = null;
        target.loadmore_progress = null;
    }
}
