package com.drasato.mlc.view;

import android.content.Context;
import android.util.AttributeSet;

/** The fan-type picker view of a post's popup; see ui.ApiResponseHandler. */
public class PopupView extends com.drasato.mlc.ui.ApiResponseHandler {

    public PopupView(Context context, PopupItemListener listener) {
        super(context, listener);
    }

    public PopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
