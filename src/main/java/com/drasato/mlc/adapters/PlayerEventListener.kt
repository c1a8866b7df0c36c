/*
 * Event listener for playables; it passes player state changes on to the default listener
 * unchanged.
 */
package com.drasato.mlc.adapters

import im.ene.toro.exoplayer.Playable

class PlayerEventListener internal constructor() : Playable.DefaultEventListener() {
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        super.onPlayerStateChanged(playWhenReady, playbackState)
    }
}
