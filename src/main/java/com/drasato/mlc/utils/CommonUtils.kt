package com.drasato.mlc.utils

import android.util.Base64

object CommonUtils {
    /**
     * True when text is non-empty, is not plain digits, and decodes as Base64 (the form ids take in
     * notification links).
     */
    @JvmStatic
    fun isBase64Encoded(text: String?): Boolean {
        if (text.isNullOrEmpty() || text.all { it.isDigit() }) return false
        return try {
            Base64.decode(text, Base64.DEFAULT)
            true
        } catch (e: IllegalArgumentException) {
            false
        }
    }
}
