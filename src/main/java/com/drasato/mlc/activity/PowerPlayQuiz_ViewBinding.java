/*
 * Finds the web view, loader image and overlay of PowerPlayQuiz by id and assigns them, failing
 * with a message naming the field if a view is missing or the wrong type; unbind clears them.
 */
package com.drasato.mlc.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class PowerPlayQuiz_ViewBinding implements Unbinder {
    private PowerPlayQuiz target;

    @UiThread
    public PowerPlayQuiz_ViewBinding(PowerPlayQuiz target, View source) {
        this.target = target;

        target.funScoreWebView = Utils.findRequiredViewAsType(source, R.id.funnscorWebView, "field 'funScoreWebView'", WebView.class);
        target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ImageView.class);
        target.gifloaderlayout = Utils.findRequiredViewAsType(source, R.id.gifloaderlayout, "field 'gifloaderlayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PowerPlayQuiz target = this.target;
        // A second unbind throws, since target is cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.funScoreWebView = null;
        target.loader = null;
        target.gifloaderlayout = null;
    }
}
