/*
 * Connects the share dialog's fields to views in the inflated layout by resource id, and wires the
 * cancel and done buttons to dismissDialog and doneDialog. It keeps the two clicked views so
 * unbind can detach their listeners. unbind nulls every bound field and may run only once per
 * binding.
 */
package com.drasato.mlc.DialogActivity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.drasato.mlc.R;

public class SharedWithFriendDialogFragment_ViewBinding implements Unbinder {
    private SharedWithFriendDialogFragment target;

    private View view7f0a01b2;
    private View view7f0a0328;

    /**
     * Each lookup requires the view to exist with the expected type; the description string names
     * the field or method for the error raised when it is missing.
     */
    public SharedWithFriendDialogFragment_ViewBinding(final SharedWithFriendDialogFragment target, View source) {
        this.target = target;

        View view;
        target.progress_bar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
        target.searchprogress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.searchprogress, "field 'searchprogress'", ProgressBar.class);
        target.frndlistview = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.frndlistview, "field 'frndlistview'", RecyclerView.class);
        view = butterknife.internal.Utils.findRequiredView(source, R.id.cancel_button, "field 'cancel_button' and method 'dismissDialog'");
        target.cancel_button = butterknife.internal.Utils.castView(view, R.id.cancel_button, "field 'cancel_button'", Button.class);
        view7f0a01b2 = view;
        // The debouncing listener forwards a click to dismissDialog while filtering rapid repeat
        // clicks.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.dismissDialog();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.done_button, "field 'done_button' and method 'doneDialog'");
        target.done_button = butterknife.internal.Utils.castView(view, R.id.done_button, "field 'done_button'", Button.class);
        view7f0a0328 = view;
        // Same forwarding for the done button, which calls doneDialog.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doneDialog();
            }
        });
        target.search_friend = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.search_friend, "field 'search_friend'", EditText.class);
        target.searchfriendlist = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.searchfriendlist, "field 'searchfriendlist'", RecyclerView.class);
        target.no_friend_data_found = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.no_friend_data_found, "field 'no_friend_data_found'", TextView.class);
    }

    /**
     * After unbind the fragment's view fields are null, so a later callback touching them would
     * throw.
     */
    @Override
    public void unbind() {
        SharedWithFriendDialogFragment target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progress_bar = null;
        target.searchprogress = null;
        target.frndlistview = null;
        target.cancel_button = null;
        target.done_button = null;
        target.search_friend = null;
        target.searchfriendlist = null;
        target.no_friend_data_found = null;

        // Listeners are removed from the kept button views so the views no longer hold the
        // fragment.
        view7f0a01b2.setOnClickListener(null);
        view7f0a01b2 = null;
        view7f0a0328.setOnClickListener(null);
        view7f0a0328 = null;
    }
}
