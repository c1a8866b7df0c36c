/*
 * Restarts the stored drawable each time an animation ends, so it plays in an endless loop when
 * registered as that drawable's callback.
 */
package com.drasato.mlc.activity

import android.graphics.drawable.Animatable2
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable

/**
 * Animation loop callback.
 */
class MatchDrawableLoopCallback internal constructor(
    private val animatedDrawable: AnimatedVectorDrawable
) : Animatable2.AnimationCallback() {

    override fun onAnimationEnd(drawable: Drawable) {
        animatedDrawable.start() // Loop animation
    }
}
