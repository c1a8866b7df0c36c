/*
 * Opens the host's image viewer at a fixed position, taking the moments images from the host's
 * current user data when clicked.
 */
package com.drasato.mlc.activity

import androidx.appcompat.widget.AppCompatImageView

class ProfileAvatarClickListener(private val position: Int, private val imageView: AppCompatImageView, private val host: NewProfileActivityKotlin, private val imagesLazy: kotlin.Lazy<List<android.widget.ImageView>>, private val property: kotlin.reflect.KProperty<*>? = null): android.view.View.OnClickListener {
    override fun onClick(view: android.view.View) {
        // Throws if data, user or momentsImages is null at click time; the view list is built on
        // first access.
        host.openImageViewer(position, imageView, host.data?.user?.momentsImages!!, imagesLazy.value)

    }
}
