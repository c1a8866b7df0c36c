package com.drasato.mlc.activity

import j.a.a.b_2
import j.a.a.d_2

object PlayerDispatcher : b_2 {
    /**
     * Returns 200 for every player, including null; the argument is never read.
     */
    override fun a(player: d_2?): Int {
        return 200
    }
}
