/*
 * Declares one callback that receives a selected position as an Int.
 */
package com.drasato.mlc.api

interface PositionListener {
    fun onPositionSelected(position: Int)
}
