/*
 * Extends AppCompatDialogFragment without changing its behaviour; the onCreate and
 * onActivityCreated overrides only call through to the superclass, so subclasses get the stock
 * dialog-fragment lifecycle.
 */
package com.drasato.mlc.fragment;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialogFragment;

public class AppBaseFragment extends AppCompatDialogFragment {
    private static final boolean DEBUG = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
