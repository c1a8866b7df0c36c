/*
 * Connects OptionsDialogFragment to its layout. The list, the close row and the title text are
 * stored in fragment fields. The OK button has no fragment field; it gets a debouncing listener
 * that calls okButtonPressed. Its view is kept here only so that unbind can remove that listener.
 * unbind runs once and throws on a second call.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class OptionsDialogFragment_ViewBinding implements Unbinder {
    private OptionsDialogFragment target;
    private View okBtnView;

    public OptionsDialogFragment_ViewBinding(final OptionsDialogFragment target, View view) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.dialog_simple_list_rv, "field 'recyclerView'", RecyclerView.class);
        target.close = Utils.findRequiredViewAsType(view, R.id.close, "field 'close'", LinearLayout.class);
        target.dialogtitle = Utils.findRequiredViewAsType(view, R.id.dialogtitle, "field 'dialogtitle'", TextView.class);
        // The description names only the method, because no fragment field receives this view.
        View dialog_ok_btn = Utils.findRequiredView(view, R.id.dialog_ok_btn, "method 'okButtonPressed'");
        this.okBtnView = dialog_ok_btn;
        dialog_ok_btn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.okButtonPressed();
            }
        });
    }

    public void unbind() {
        OptionsDialogFragment target = this.target;
        // A null target means unbind already ran, so a repeated call throws instead of touching
        // views that were already released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.recyclerView = null;
            target.close = null;
            target.dialogtitle = null;
            this.okBtnView.setOnClickListener(null);
            this.okBtnView = null;
        }
    }
}
