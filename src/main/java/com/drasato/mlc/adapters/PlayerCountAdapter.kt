package com.drasato.mlc.adapters

/**
 * The player-count buttons of the tournament form are PlayerNumberAdapter's rows.
 */
typealias PlayerCountAdapter = PlayerNumberAdapter
