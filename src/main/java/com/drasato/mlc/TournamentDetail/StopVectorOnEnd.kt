/*
 * Stops the held animated vector drawable once an animation ends, ignoring the drawable passed to
 * the callback.
 */
package com.drasato.mlc.TournamentDetail

import android.annotation.SuppressLint
import android.graphics.drawable.Animatable2
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable

/**
 * Silences lint's minimum API check for Animatable2.
 */
@SuppressLint("NewApi")
class StopVectorOnEnd(private val mAnimatedDrawable: AnimatedVectorDrawable) : Animatable2.AnimationCallback() {

    override fun onAnimationEnd(drawable: Drawable) {
        mAnimatedDrawable.stop()
    }
}
