/*
 * Looks up the WebView, progress bar, loader image and loader layout by id and assigns them to
 * FunnScorFragment's fields, failing with a message naming the field if a view is missing or of
 * another type. unbind nulls those fields and throws if called a second time.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class FunnScorFragment_ViewBinding implements Unbinder {
    private FunnScorFragment target;

    public FunnScorFragment_ViewBinding(FunnScorFragment target, View source) {
        this.target = target;

        target.funScoreWebView = Utils.findRequiredViewAsType(source, R.id.funnscorWebView, "field 'funScoreWebView'", WebView.class);
        target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
        target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ImageView.class);
        target.gifloaderlayout = Utils.findRequiredViewAsType(source, R.id.gifloaderlayout, "field 'gifloaderlayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        FunnScorFragment target = this.target;
        // target is cleared on the first call, so a repeated call is detected here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.funScoreWebView = null;
        target.progress_bar = null;
        target.loader = null;
        target.gifloaderlayout = null;
    }
}
