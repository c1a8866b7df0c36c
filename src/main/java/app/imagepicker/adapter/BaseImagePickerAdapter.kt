/*
 * Base for the image picker's RecyclerView adapters: keeps the given context and ImageLoader, and
 * builds one LayoutInflater from that context for subclasses.
 */
package app.imagepicker.adapter

import android.content.Context
import android.view.LayoutInflater

import androidx.recyclerview.widget.RecyclerView

import com.esafirm.imagepicker.features.imageloader.ImageLoader

abstract class BaseImagePickerAdapter<T : RecyclerView.ViewHolder>(
    val context: Context,
    val imageLoader: ImageLoader
) : RecyclerView.Adapter<T>() {

    val inflater: LayoutInflater = LayoutInflater.from(context)
}
