package com.drasato.mlc.adapters

import j.a.a.f.j_2

class PlayerEventListener internal constructor() : j_2.a() {
    /**
     * Only forwards to super, so behaviour is the base class's.
     */
    override fun O(playWhenReady: Boolean, playbackState: Int) {
        super.O(playWhenReady, playbackState)
    }
}
