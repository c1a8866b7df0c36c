/*
 * Builds a three-column image grid in code, with no layout file, titled from the "FROM" extra or
 * "Images". The adapter takes its count and files from GalleryFragment.selectedPaths and reads and
 * writes GalleryFragment.selectedFlags by position. Because both lists are static, selections made
 * here change GalleryFragment's list directly.
 */
package com.drasato.mlc.activity

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.drasato.mlc.fragment.GalleryFragment
import java.io.File

/**
 * Shows the images of the album picked in GalleryFragment (its static selectedPaths) in a
 * three-column grid. Tapping an image toggles its entry in GalleryFragment.selectedFlags; a
 * selected image is drawn faded.
 */
class OpenGallery : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent?.getStringExtra("FROM") ?: "Images"
        val grid = RecyclerView(this)
        grid.layoutManager = GridLayoutManager(this, 3)
        grid.adapter = ImagesAdapter()
        setContentView(grid)
    }

    private inner class ImagesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Square cells from the parent width, for example 1080 gives 360. Before layout the
            // width is 0, so the cell wraps its content.
            val size = parent.width / 3
            val image = ImageView(parent.context)
            image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, if (size > 0) size else ViewGroup.LayoutParams.WRAP_CONTENT)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            image.adjustViewBounds = true
            return object : RecyclerView.ViewHolder(image) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val image = holder.itemView as ImageView
            Glide.with(this@OpenGallery).load(File(GalleryFragment.selectedPaths[position])).into(image)
            image.alpha = if (isSelected(position)) 0.5f else 1f
            image.setOnClickListener {
                // Uses the holder's current position, not the one it was bound with, and ignores
                // taps during removal.
                val pos = holder.adapterPosition
                if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
                val flags = GalleryFragment.selectedFlags
                // Pads with false so the index exists; a two-entry list tapped at 5 gains four
                // entries.
                while (flags.size <= pos) flags.add(false)
                flags[pos] = !flags[pos]
                // Rebinds the cell so its alpha shows the new state.
                notifyItemChanged(pos)
            }
        }

        /**
         * A position beyond the flag list counts as unselected.
         */
        private fun isSelected(position: Int): Boolean =
            position < GalleryFragment.selectedFlags.size && GalleryFragment.selectedFlags[position]

        override fun getItemCount(): Int = GalleryFragment.selectedPaths.size
    }
}
