package com.drasato.mlc.activity

import androidx.appcompat.widget.AppCompatImageView
import com.drasato.mlc.match2.MatchPromo

/**
 * Opens the host activity's image viewer at a fixed position when this image is clicked, passing
 * the image list supplied when this listener was created.
 */
class ImageViewClickListener(private val position: Int, private val imageView: AppCompatImageView, private val host: NewProfileActivityKotlin, match: MatchPromo, private val images: List<String>?, private val imagesLazy: kotlin.Lazy<List<android.widget.ImageView>>, private val property: kotlin.reflect.KProperty<*>? = null): android.view.View.OnClickListener {
    override fun onClick(view: android.view.View) {
        // Reading imagesLazy.value builds the view list on the first click and reuses it
        // afterwards; a null images makes the cast throw at that point.
        host.openImageViewer(position, imageView, images as List<String>, imagesLazy.value)

    }
}
