package com.drasato.mlc.activity

import im.ene.toro.widget.Container
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.media.VolumeInfo

object ToroPlaybackFactory : Container.Initializer {
    /**
     * Position is ignored, so every item gets identical values, with volume 0.75.
     */
    override fun initPlaybackInfo(position: Int): PlaybackInfo {
        val index = -1
        val time = -9223372036854775807L
        val volumeInfo = VolumeInfo(false, .75f)
        return PlaybackInfo(index, time, volumeInfo)
    }
}
