/*
 * Ties DialogForWhoCaughtTheBallTest to its inflated layout. The constructor finds the list,
 * heading, close control, progress bar and OK button by id and fills the fragment's fields. unbind
 * clears those fields and detaches the OK listener. A lookup throws if its id is missing or the
 * view has another type.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class DialogForWhoCaughtTheBallTest_ViewBinding implements Unbinder {
    private DialogForWhoCaughtTheBallTest target;

    /**
     * Kept only so unbind can remove the OK listener.
     */
    private View view7f0a0312;

    public DialogForWhoCaughtTheBallTest_ViewBinding(final DialogForWhoCaughtTheBallTest fragment, View source) {
        target = fragment;

        fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_simple_list_rv, "field 'recyclerView'", RecyclerView.class);
        fragment.dialogtitle = Utils.findRequiredViewAsType(source, R.id.dialogtitle, "field 'dialogtitle'", TextView.class);
        fragment.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'",LinearLayout.class);
        fragment.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'",ProgressBar.class);
        view7f0a0312 = Utils.findRequiredView(source, R.id.dialog_ok_btn, "method 'okButtonPressed'");
        // The debouncing listener drops further clicks until the main thread runs the re-enable
        // step it posts, so a quick double tap calls okButtonPressed once.
        view7f0a0312.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.okButtonPressed();
            }
        });
    }

    @Override
    public void unbind() {
        DialogForWhoCaughtTheBallTest target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.dialogtitle = null;
        target.close = null;
        target.progress = null;

        view7f0a0312.setOnClickListener(null);
        view7f0a0312 = null;
    }

}
