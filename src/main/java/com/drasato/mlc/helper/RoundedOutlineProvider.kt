/*
 * Supplies a view outline shaped as a rounded rectangle: the background's bounds are scaled about
 * their centre, shifted vertically, then rounded by cornerRadius.
 */
package com.drasato.mlc.helper

import android.annotation.SuppressLint
import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider

@SuppressLint("NewApi")
class RoundedOutlineProvider(
    private val cornerRadius: Float = 0f,
    private var scaleX: Float = 1f,
    private var scaleY: Float = 1f,
    private var yShift: Int = 0
) : ViewOutlineProvider() {

    private val rect = Rect()

    override fun getOutline(view: View?, outline: Outline?) {
        view?.background?.copyBounds(rect)
        // Scaling happens before the offset, so yShift is applied unscaled.
        scaleRect(rect, scaleX, scaleY)
        rect.offset(0, yShift) // <- offset the outline
        outline?.setRoundRect(rect, cornerRadius)
    }
}
