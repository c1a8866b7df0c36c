/*
 * Declares one callback that reports a success flag and a Player that may be null.
 */
package com.drasato.mlc.api

import com.drasato.mlc.data.remote.player.Player

interface ResultCallback2 {
    fun onResult(success: Boolean, player: Player?)
}
