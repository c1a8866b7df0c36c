package com.drasato.mlc.image.loader

import android.widget.ImageView

/** Loads an image (a URL, a path, ...) into an ImageView. */
interface ImageLoader {
    fun bindImage(imageView: ImageView?, image: Any?)
}
