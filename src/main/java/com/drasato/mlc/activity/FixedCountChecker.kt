package com.drasato.mlc.activity

import j.a.a.b_2
import j.a.a.d_2

internal object FixedCountChecker : b_2 {
  /**
   * Returns 200 for every item, whatever it holds.
   */
  override fun a(item: d_2): Int {
    return 200
  }
}
