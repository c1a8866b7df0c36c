/*
 * Adapts a plain two-argument function into an ImageLoader by forwarding every bindImage call to
 * it unchanged.
 */
package com.drasato.mlc.activity

import android.widget.ImageView
import com.drasato.mlc.image.loader.ImageLoader

internal class ImageFunctionBinder(private val function: (ImageView?, Any?) -> Unit) : ImageLoader {

    override fun bindImage(imageView: ImageView?, image: Any?) {
        function(imageView, image)
    }
}
