/*
 * Declares one callback that receives an integer key paired with a string value.
 */
package com.drasato.mlc.api

interface KeyValueListener {
    fun onKeyValue(key: Int, value: String)
}
