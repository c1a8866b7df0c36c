/*
 * Binds the progress holder's bar and message fields to views found by id inside the given source
 * view.
 */
package com.drasato.mlc.holder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class ProgressItem$ProgressViewHolder_ViewBinding implements Unbinder {
    private ProgressItem$ProgressViewHolder target;

    public ProgressItem$ProgressViewHolder_ViewBinding(ProgressItem$ProgressViewHolder target, View source) {
        this.target = target;

        // Throws if either view is missing or of the wrong type; the quoted text names the field
        // in that error.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.progressMessage = Utils.findRequiredViewAsType(source, R.id.progress_message, "field 'progressMessage'", TextView.class);
    }

    @Override
    public void unbind() {
        this.target = null;
    }

}
