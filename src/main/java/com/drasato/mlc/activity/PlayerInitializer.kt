package com.drasato.mlc.activity

import im.ene.toro.widget.Container
import j.a.a.h.b_2

object PlayerInitializer : Container.h_2 {
    /**
     * Ignores order; every call builds a new value from the same fixed arguments.
     */
    override fun a(order: Int): j.a.a.h.a {
        return j.a.a.h.a(
            -1,
            -9223372036854775807L,
            b_2(false, 0.75f)
        )
    }
}
