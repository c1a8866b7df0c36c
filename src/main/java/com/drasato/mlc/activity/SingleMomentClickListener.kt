package com.drasato.mlc.activity

import android.view.View
import androidx.appcompat.widget.AppCompatImageView

/**
 * Opens the image viewer on the profile's moment images at position. With no images given, the
 * moment images of the loaded profile are shown; they are read at click time.
 */
class SingleMomentClickListener(
    private val position: Int,
    private val imageView: AppCompatImageView,
    private val host: NewProfileActivityKotlin,
    private val imageViews: Lazy<List<AppCompatImageView>>,
    private val images: List<String>?
) : View.OnClickListener {
    override fun onClick(view: View) {
        val shown = images ?: host.data?.user?.momentsImages ?: return
        host.openAppCompatImageViewer(position, imageView, shown, imageViews.value)
    }
}
