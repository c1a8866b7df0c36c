package com.drasato.mlc.adapters

import android.util.SparseBooleanArray

/**
 * A team list's selection, keyed by row position, after the row at [position] is removed: that
 * row's flag goes and the flags of the rows below it move up one place, as the rows do.
 */
internal fun SparseBooleanArray.shiftAfterRemoval(position: Int) {
    val shifted = SparseBooleanArray()
    for (k in 0 until size()) {
        val key = keyAt(k)
        if (key < position) shifted.put(key, valueAt(k))
        else if (key > position) shifted.put(key - 1, valueAt(k))
    }
    clear()
    for (k in 0 until shifted.size()) put(shifted.keyAt(k), shifted.valueAt(k))
}
