/*
 * Restarts the held animated vector drawable whenever an animation ends, so it loops while this
 * callback stays registered.
 */
package com.drasato.mlc.TournamentDetail

import android.graphics.drawable.Animatable2
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable

class RestartVectorOnEnd(private val mAnimatedDrawable: AnimatedVectorDrawable) :
    Animatable2.AnimationCallback() {

    override fun onAnimationEnd(drawable: Drawable) {
        mAnimatedDrawable.start()
    }
}
