package com.drasato.mlc.activity

import im.ene.toro.PlayerDispatcher
import im.ene.toro.ToroPlayer

/**
 * Every player gets the same delay, whatever the target, even null.
 */
object StatusCodeProvider : PlayerDispatcher {
    override fun getDelayToPlay(target: ToroPlayer?): Int {
        // Always 200 ms.
        return 200
    }
}
