package com.drasato.mlc.utils

import android.view.View

// Click listener that ignores repeated clicks arriving before the debouncer is re-enabled.
fun <T : View> T.onClickDebounced(click: (T) -> Unit) {
    // Passes the receiver, typed T, rather than the listener's plain View argument.
    setOnClickListener { v ->
        if (ClickDebouncer.tryClick(v)) click(this)
    }
}

// Same as onClickDebounced.
fun <T : View> T.setOnClickDebounced(click: (T) -> Unit) = onClickDebounced(click)
