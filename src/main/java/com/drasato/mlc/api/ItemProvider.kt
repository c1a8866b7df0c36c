/*
 * Declares one method that takes a position and returns Unit, not a value.
 */
package com.drasato.mlc.api

interface ItemProvider {
    fun getItem(position: Int)
}
