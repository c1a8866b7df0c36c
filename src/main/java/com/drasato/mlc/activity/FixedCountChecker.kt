/*
 * Toro player dispatcher that returns the same fixed delay of 200 for every player item.
 */
package com.drasato.mlc.activity

import im.ene.toro.PlayerDispatcher
import im.ene.toro.ToroPlayer

internal object FixedCountChecker : PlayerDispatcher {
  override fun getDelayToPlay(item: ToroPlayer): Int {
    return 200
  }
}
