package com.drasato.mlc.activity

import j.a.a.b_2
import j.a.a.d_2
import java.net.HttpURLConnection

/**
 * Every request gets the same status, whatever the target, even null.
 */
object StatusCodeProvider : b_2 {
    override fun a(target: d_2?): Int {
        // Always 200 (HTTP_OK).
        return HttpURLConnection.HTTP_OK
    }
}
