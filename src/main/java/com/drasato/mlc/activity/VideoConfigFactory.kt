/*
 * Container initializer that gives every player order the same starting playback: unset window
 * index and position, not muted, at volume 0.75.
 */
package com.drasato.mlc.activity

import com.google.android.exoplayer2.C
import im.ene.toro.widget.Container
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.media.VolumeInfo

internal object VideoConfigFactory : Container.Initializer {
  override fun initPlaybackInfo(order: Int): PlaybackInfo {
    val volumeInfo = VolumeInfo(false, 0.75f)
    return PlaybackInfo(C.INDEX_UNSET, C.TIME_UNSET, volumeInfo)
  }
}
