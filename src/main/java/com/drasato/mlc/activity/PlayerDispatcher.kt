/*
 * Makes the Toro container wait 200 ms before starting each player.
 */
package com.drasato.mlc.activity

import im.ene.toro.ToroPlayer

object PlayerDispatcher : im.ene.toro.PlayerDispatcher {
    override fun getDelayToPlay(player: ToroPlayer?): Int {
        return 200
    }
}
