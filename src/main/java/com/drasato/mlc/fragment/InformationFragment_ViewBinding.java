package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.drasato.mlc.R;

public class InformationFragment_ViewBinding implements Unbinder {

    private InformationFragment target;

    public InformationFragment_ViewBinding(InformationFragment target, View view) {
        this.target = target;
        target.playText = b_2.c(view, R.id.playText, "field 'playText'", TextView.class);
        target.playTextInfo = b_2.c(view, R.id.playTextInfo, "field 'playTextInfo'", TextView.class);
        target.winText = b_2.c(view, R.id.winText, "field 'winText'", TextView.class);
        target.winTextInfo = b_2.c(view, R.id.winTextInfo, "field 'winTextInfo'", TextView.class);
        target.challengeText = b_2.c(view, R.id.challengeText, "field 'challengeText'", TextView.class);
        target.challengeTextInfo = b_2.c(view, R.id.challengeTextInfo, "field 'challengeTextInfo'", TextView.class);
        target.redeemText = b_2.c(view, R.id.redeemText, "field 'redeemText'", TextView.class);
        target.redeemTextInfo = b_2.c(view, R.id.redeemTextInfo, "field 'redeemTextInfo'", TextView.class);
    }

    @Override
    public void unbind() {
        InformationFragment target = this.target;
        // A second unbind call returns here, so calling it twice does nothing more.
        if (target == null) {
            return;
        }
        // The reference is dropped before the fields are cleared, so any later unbind exits early.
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
