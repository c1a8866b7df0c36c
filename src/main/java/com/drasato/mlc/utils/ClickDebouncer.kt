package com.drasato.mlc.utils

import android.view.View

// Lets a single click through, then blocks further clicks until the view's next message loop pass.
object ClickDebouncer {
    /**
     * One flag serves every view, so a click on any view blocks clicks on all views until
     * re-enabled.
     */
    @Volatile
    private var enabled = true

    private val enableAgain = object : Runnable {
        override fun run() {
            enabled = true
        }
    }

    fun tryClick(view: View): Boolean {
        if (enabled) {
            enabled = false
            view.post(enableAgain)
            return true
        }
        return false
    }

}
