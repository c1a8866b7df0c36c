/*
 * Returns the color int for a resource id, through Context.getColor on API 23 and later and
 * ContextCompat.getColor below that.
 */
package com.drasato.mlc.compat

import android.content.Context
import android.os.Build
import androidx.core.content.ContextCompat

class ColorCompat {

    companion object {

        fun resolveColor(context: Context, resId: Int): Int {
            return if (Build.VERSION.SDK_INT >= 23) context.getColor(resId)
            else ContextCompat.getColor(context, resId)
        }
    }
}
