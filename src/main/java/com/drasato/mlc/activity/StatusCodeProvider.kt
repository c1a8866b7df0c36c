package com.drasato.mlc.activity

import im.ene.toro.PlayerDispatcher
import im.ene.toro.ToroPlayer
import java.net.HttpURLConnection

/**
 * Every request gets the same status, whatever the target, even null.
 */
object StatusCodeProvider : PlayerDispatcher {
    override fun getDelayToPlay(target: ToroPlayer?): Int {
        // Always 200 (HTTP_OK).
        return HttpURLConnection.HTTP_OK
    }
}
