package app.ui.padding

import android.view.View

/**
 * Applies the same padding, in pixels, to all four sides.
 */
fun setPadding(view: View, padding: Int) {
    view.setPadding(padding, padding, padding, padding)
}
