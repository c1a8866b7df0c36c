/*
 * Scales a Rect in place about its centre, with separate horizontal and vertical factors.
 */
package com.drasato.mlc.helper

import android.graphics.Rect

fun scaleRect(rect: Rect, scaleX: Float, scaleY: Float) {
    insetRectCentered(rect, scaleX, scaleY)
}

private fun insetRectCentered(rect: Rect, scaleX: Float, scaleY: Float) {
    val scaledWidth = rect.width() * scaleX
    val scaledHeight = rect.height() * scaleY
    // Each side moves by half the change: width 100 at scaleX 0.8 gives an inset of 10, so left 0
    // and right 100 become 10 and 90.
    val insetX = (rect.width() - scaledWidth) / 2
    val insetY = (rect.height() - scaledHeight) / 2
    rect.set(
        (rect.left + insetX).toInt(),
        (rect.top + insetY).toInt(),
        (rect.right - insetX).toInt(),
        (rect.bottom - insetY).toInt()
    )
}
