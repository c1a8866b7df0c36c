package com.drasato.mlc.views;

import android.content.Context;
import android.util.AttributeSet;

/** The fan-type picker view; see ui.ApiResponseHandler (its PopupItemListener is inherited). */
public class ApiResponseHandler extends com.drasato.mlc.ui.ApiResponseHandler {

    public ApiResponseHandler(Context context, PopupItemListener listener) {
        super(context, listener);
    }

    public ApiResponseHandler(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
