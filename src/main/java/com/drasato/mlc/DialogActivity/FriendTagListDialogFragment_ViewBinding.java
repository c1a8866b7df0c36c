/*
 * Connects FriendTagListDialogFragment to its layout. The constructor finds base_popup_layout,
 * taguserlistRecycle and progress_bar in the source view and stores them in the target's fields,
 * and it makes clicks on fancross call target.fancross() through a debouncing listener. unbind
 * clears those fields and the click listener, and a second call throws.
 */
package com.drasato.mlc.DialogActivity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class FriendTagListDialogFragment_ViewBinding implements Unbinder {
    private FriendTagListDialogFragment target;

    private View fancrossView;

    public FriendTagListDialogFragment_ViewBinding(FriendTagListDialogFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, naming the field
        // in the message.
        target.baseLayout = Utils.findRequiredViewAsType(source, R.id.base_popup_layout, "field 'baseLayout'", LinearLayout.class);
        target.taguserlistRecycle = Utils.findRequiredViewAsType(source, R.id.taguserlistRecycle, "field 'taguserlistRecycle'", RecyclerView.class);
        target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
        View view;
        fancrossView = Utils.findRequiredView(source, R.id.fancross, "method 'fancross'");
        view = fancrossView;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.fancross();
            }
        });
    }

    @Override
    public void unbind() {
        FriendTagListDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.baseLayout = null;
        target.taguserlistRecycle = null;
        target.progress_bar = null;
        // Removing the listener drops the listener's hold on the target.
        fancrossView.setOnClickListener(null);
        fancrossView = null;
    }
}
