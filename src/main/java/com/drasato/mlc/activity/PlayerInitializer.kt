/*
 * Starts every feed player with no resume window or position, unmuted at volume 0.75, whatever its
 * order.
 */
package com.drasato.mlc.activity

import com.google.android.exoplayer2.C
import im.ene.toro.widget.Container
import im.ene.toro.media.VolumeInfo

object PlayerInitializer : Container.Initializer {
    override fun initPlaybackInfo(order: Int): im.ene.toro.media.PlaybackInfo {
        return im.ene.toro.media.PlaybackInfo(
            C.INDEX_UNSET,
            C.TIME_UNSET,
            VolumeInfo(false, 0.75f)
        )
    }
}
