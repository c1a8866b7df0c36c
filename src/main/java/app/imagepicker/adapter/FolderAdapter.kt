/*
 * Shows image folders in a RecyclerView, each row with the folder's first image as its cover, its
 * name and its image count. setFolders replaces the held list and redraws every row. Binding reads
 * that list by position and passes row clicks to the optional listener.
 */
package app.imagepicker.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.imagepicker.R
import app.imagepicker.listener.FolderClickListener
import app.imagepicker.model.Folder

import com.esafirm.imagepicker.features.imageloader.ImageLoader
import com.esafirm.imagepicker.features.imageloader.ImageType

class FolderAdapter(
    context: Context,
    imageLoader: ImageLoader,
    private val folderClickListener: FolderClickListener?
) : BaseImagePickerAdapter<FolderAdapter.FolderViewHolder>(context, imageLoader) {

    private val folders = mutableListOf<Folder>()

    override fun getItemCount(): Int = folders.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder {
        val view = inflater.inflate(R.layout.item_folder, parent, false)
        return FolderViewHolder(view)
    }

    /**
     * A null list keeps the current folders but still triggers a full redraw.
     */
    fun setFolders(folders: List<Folder>?) {
        if (folders != null) {
            this.folders.clear()
            this.folders.addAll(folders)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
        // getOrNull skips binding for a position past the end of the list. Each folder must hold
        // at least one image, since first() takes the cover.
        folders.getOrNull(position)?.let { folder ->
            imageLoader.loadImage(folder.images.first(), holder.image, ImageType.FOLDER)
            holder.name.text = folder.name
            holder.number.text = folder.images.size.toString()
            // The listener captures the folder bound now, so a recycled row reports its latest
            // folder; with no listener, clicks do nothing.
            holder.itemView.setOnClickListener { folderClickListener?.onFolderClick(folder) }
        }
    }


    class FolderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The item_folder layout must contain these three ids, or creating the holder throws.
         */
        val image: ImageView = itemView.findViewById<ImageView>(R.id.image)!!
        val name: TextView = itemView.findViewById<TextView>(R.id.tv_name)!!
        val number: TextView = itemView.findViewById<TextView>(R.id.tv_number)!!
    }
}
