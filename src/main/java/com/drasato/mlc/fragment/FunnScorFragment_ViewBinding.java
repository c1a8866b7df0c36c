package com.drasato.mlc.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.drasato.mlc.R;

public class FunnScorFragment_ViewBinding implements Unbinder {
    private FunnScorFragment target;

    public FunnScorFragment_ViewBinding(FunnScorFragment target, View source) {
        this.target = target;

        target.funScoreWebView = b_2.c(source, R.id.funnscorWebView, "field 'funScoreWebView'", WebView.class);
        target.progress_bar = b_2.c(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
        target.loader = b_2.c(source, R.id.loader, "field 'loader'", ImageView.class);
        target.gifloaderlayout = b_2.c(source, R.id.gifloaderlayout, "field 'gifloaderlayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        FunnScorFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.funScoreWebView = null;
        target.progress_bar = null;
        target.loader = null;
        target.gifloaderlayout = null;
    }
}
