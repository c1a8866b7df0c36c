/*
 * Connects the eight TextView fields of InformationFragment to the views in its inflated layout,
 * and later releases them. The constructor looks up each view by id and writes it straight into
 * the fragment's package-visible field. unbind clears those fields so the fragment no longer holds
 * the view tree.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class InformationFragment_ViewBinding implements Unbinder {

    /**
     * The fragment being bound; it becomes null after unbind, which makes any further unbind call
     * return at once.
     */
    private InformationFragment target;

    public InformationFragment_ViewBinding(InformationFragment target, View view) {
        this.target = target;
        // Each lookup is required: it throws if the id is missing from the view tree or the view
        // is not a TextView, and the quoted field name appears in the message.
        target.playText = Utils.findRequiredViewAsType(view, R.id.playText, "field 'playText'", TextView.class);
        target.playTextInfo = Utils.findRequiredViewAsType(view, R.id.playTextInfo, "field 'playTextInfo'", TextView.class);
        target.winText = Utils.findRequiredViewAsType(view, R.id.winText, "field 'winText'", TextView.class);
        target.winTextInfo = Utils.findRequiredViewAsType(view, R.id.winTextInfo, "field 'winTextInfo'", TextView.class);
        target.challengeText = Utils.findRequiredViewAsType(view, R.id.challengeText, "field 'challengeText'", TextView.class);
        target.challengeTextInfo = Utils.findRequiredViewAsType(view, R.id.challengeTextInfo, "field 'challengeTextInfo'", TextView.class);
        target.redeemText = Utils.findRequiredViewAsType(view, R.id.redeemText, "field 'redeemText'", TextView.class);
        target.redeemTextInfo = Utils.findRequiredViewAsType(view, R.id.redeemTextInfo, "field 'redeemTextInfo'", TextView.class);
    }

    @Override
    public void unbind() {
        InformationFragment target = this.target;
        if (target == null) {
            return;
        }
        // Clearing target before the fields means a repeated call stops at the null check above
        // instead of clearing again.
        this.target = null;

        target.playText = null;
        target.playTextInfo = null;
        target.winText = null;
        target.winTextInfo = null;
        target.challengeText = null;
        target.challengeTextInfo = null;
        target.redeemText = null;
        target.redeemTextInfo = null;
    }
}
