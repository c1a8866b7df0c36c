/*
 * Declares one callback that receives an Android Context and returns nothing.
 */
package com.drasato.mlc.api

import android.content.Context

interface ContextListener {
    fun onAttach2(context: Context)
}
