/*
 * Restarts the drawable it holds each time its animation ends, so the animation loops until the
 * callback is cleared. AddVenueDialogFragment registers it on the search loading line.
 */
package com.drasato.mlc.TournamentDetail

import android.graphics.drawable.Animatable2
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable

class LoopingAnimationCallback(private val vectorDrawable: AnimatedVectorDrawable) : Animatable2.AnimationCallback() {
    override fun onAnimationEnd(drawable: Drawable) {
        // Restart the animation.
        vectorDrawable.start()
    }
}
