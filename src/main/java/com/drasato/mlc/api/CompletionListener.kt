/*
 * Declares a single callback that takes no arguments and returns nothing.
 */
package com.drasato.mlc.api

interface CompletionListener {
    fun onCompleted()
}
