package app.ui.padding

import android.view.View

/**
 * Applies the same padding, in pixels, to all four sides.
 */
fun setPadding(view: View, padding: Int) {
    view.setPadding(padding, padding, padding, padding)
}

/**
 * Object form of [setPadding], for callers that write `ViewPadding.setPadding(view, padding)`.
 */
object ViewPadding {
    fun setPadding(view: View, padding: Int) = app.ui.padding.setPadding(view, padding)
}
