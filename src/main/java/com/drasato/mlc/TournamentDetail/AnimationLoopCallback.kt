/*
 * Restarts the wrapped animated vector drawable each time an animation ends, so once registered as
 * its callback it loops indefinitely.
 */
package com.drasato.mlc.TournamentDetail

import android.graphics.drawable.Animatable2
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable

class AnimationLoopCallback(private val animatedDrawable: AnimatedVectorDrawable) : Animatable2.AnimationCallback() {
    override fun onAnimationEnd(drawable: Drawable) {
        animatedDrawable.start()
    }

}
