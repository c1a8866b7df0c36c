package com.drasato.mlc.activity

import im.ene.toro.widget.Container
import j.a.a.h.a
import j.a.a.h.b_2

object ToroPlaybackFactory : Container.h_2 {
    /**
     * Position is ignored, so every item gets identical values, with volume 0.75.
     */
    override fun a(position: Int): a {
        val index = -1
        val time = -9223372036854775807L
        val volumeInfo = b_2(false, .75f)
        return a(index, time, volumeInfo)
    }
}
