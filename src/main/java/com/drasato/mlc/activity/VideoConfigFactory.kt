package com.drasato.mlc.activity

import im.ene.toro.widget.Container
import j.a.a.h.a
import j.a.a.h.b_2

internal object VideoConfigFactory : Container.h_2 {
  /**
   * Every order gets the same config; the order argument is not used.
   */
  override fun a(order: Int): a {
    val playerConfig = b_2(false, 0.75f)
    return a(-1, -9223372036854775807L, playerConfig)
  }
}
