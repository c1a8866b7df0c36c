/*
 * Gives every container position the same initial playback state: no window index, no start time,
 * and unmuted sound at 0.75 volume.
 */
package com.drasato.mlc.activity

import com.google.android.exoplayer2.C
import im.ene.toro.widget.Container
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.media.VolumeInfo

object ToroPlaybackFactory : Container.Initializer {
    override fun initPlaybackInfo(position: Int): PlaybackInfo {
        val index = C.INDEX_UNSET
        val time = C.TIME_UNSET
        val volumeInfo = VolumeInfo(false, .75f)
        return PlaybackInfo(index, time, volumeInfo)
    }
}
