package com.drasato.mlc.activity

import androidx.appcompat.widget.AppCompatImageView

/**
 * Opens the host activity's image viewer at a fixed position when this image is clicked, passing
 * the image list given at construction.
 */
class ImageClickListener(private val position: Int, private val imageView: AppCompatImageView, private val host: NewProfileActivityKotlin, private val images: List<String>?, private val imagesLazy: kotlin.Lazy<List<android.widget.ImageView>>, private val property: kotlin.reflect.KProperty<*>? = null): android.view.View.OnClickListener {
    override fun onClick(view: android.view.View) {
        // The view list is built on the first click and then reused; images must be non-null here
        // or the cast throws.
        host.openImageViewer(position, imageView, images as List<String>, imagesLazy.value)

    }
}
