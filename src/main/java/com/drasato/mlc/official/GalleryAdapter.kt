/*
 * Feeds a RecyclerView with Moment entries, each shown as one image, and can render the last row
 * as a loading footer. Tapping an image builds an ImageViewer over that item's large image, with
 * requestImage loading the pages. The built viewer is kept in a field so the page listener can
 * reach it.
 */
package com.drasato.mlc.official

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.drasato.mlc.R
import com.drasato.mlc.imageviewer.ImageViewer
import com.drasato.mlc.imageviewer.listener.OnImageViewerPageListener
import com.drasato.mlc.model2.Moment
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.utils.AppUtils
import com.drasato.mlc.utils.UiUtils

class GalleryAdapter(val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val TYPE_LOADING = -1
    private val TYPE_RESULT = 1
    private var itemlist: MutableList<Moment> = ArrayList()
    /**
     * When true, the last entry of itemlist is drawn as the loading footer instead of its Moment.
     */
    private var isLoadingAdded = false

    private var imageLoader: ((imageView: ImageView, image: String) -> Unit)? = null


    private var onPosterClick: ((Int, ImageView) -> Unit)? = null


    /**
     * Most recently built viewer; the page listener reads this field when a page changes, not when
     * the listener was created.
     */
    private var viewer: ImageViewer<String>? = null

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_LOADING -> createLoadingViewHolder(viewGroup)
            else -> createItemViewHolder(viewGroup)
        }
    }

    /**
     * Создаем view holder для отоборажения результата
     *
     * @param   parent родительская группа вью
     * @return  ItemViewHolder
     */
    private fun createItemViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {

        val view = LayoutInflater.from(parent?.context).inflate(R.layout.highlight_layout, parent, false)
        return ItemViewHolder(view)
    }

    /**
     * Создаем view holder для отображения ProgressBar в момент подгрузки данных с сервера
     *
     * @param parent родительская группа вью
     * @return LoadingViewHolder
     */
    private fun createLoadingViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.tv_list_footer, parent, false)
        return LoadingViewHolder(view)
    }

    override fun getItemCount(): Int {
        return itemlist.size
    }

    override fun getItemViewType(position: Int): Int {
        // With five items and isLoadingAdded set, position 4 returns TYPE_LOADING and positions 0
        // to 3 return TYPE_RESULT; an empty list produces no footer.
        return if (position == itemlist.size - 1 && isLoadingAdded) TYPE_LOADING else TYPE_RESULT
    }

    fun addItem(post: Moment) {
        itemlist.add(post)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is recomputed here, so it must match the holder created for this position or
        // the cast below fails.
        when (getItemViewType(position)) {
            TYPE_RESULT -> {
                val itemViewHolder = holder as ItemViewHolder
                itemViewHolder.bind(itemlist[position])
            }
            TYPE_LOADING -> {
                val loadingViewHolder = holder as LoadingViewHolder
                loadingViewHolder.showLoading()
            }
        }
    }

    /**
     * ViewHolder для отображения изображения
     *
     * @param view View
     */
    internal inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * The layout must contain official_image; otherwise the non-null assertion throws while
         * the holder is created.
         */
        private var official_image = view.findViewById<ImageView>(R.id.official_image)!!

        val imageView: ImageView get() = official_image

        fun bind(galleryDatum: Moment) {
            // A single-entry map, so the loop runs once with position 0 and the viewer always
            // starts on the only image.
            val imagesMap: Map<Int, ImageView> by lazy {
                mapOf(0 to imageView)
            }

            imagesMap.values.forEachIndexed { position, imageView ->
                ImageLoaderUtils.loadImageWithPlaceholder(
                    context,
                    imageView,
                    galleryDatum.largeImage
                )

                // Set on every bind, replacing the listener left by a previous Moment when the
                // view is recycled.
                imageView.setOnClickListener {
                    val itl = listOf(galleryDatum.largeImage) as List<String>
                    openViewer(position, imageView, itl, imagesMap)
                }
            }
        }
    }

    /**
     * ViewHolder для отображения ProgressBar в момент подгрузки данных с сервера
     */
    internal class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The footer layout must contain a view with id loading, or construction throws.
         */
        private var loading = itemView.findViewById<LinearLayout>(R.id.loading)!!

        fun showLoading() {

            loading.visibility = View.VISIBLE
        }
    }

    /**
     * Builds the viewer over images, starting at startPosition with target as its target view;
     * imageViews maps each page index to the thumbnail used when that page is selected.
     */
    fun openViewer(
        startPosition: Int,
        target: ImageView,
        images: List<String>,
        imageViews: Map<Int, ImageView>
    ) {
        val builder =
            ImageViewer.ImageViewerBuilder(
                context,
                images,
                ::requestImage
            )
        builder.also {
            it.setStartPosition(startPosition)
            it.setTargetView(target)
            it.setPageListener(object : OnImageViewerPageListener {
                override fun onPageSelected(position: Int) {
                    // A page with no entry in imageViews passes null to openAt.
                    viewer?.also { it2 -> it2.openAt(imageViews[position]) }
                }
            })
            it.setShowIndicator(true)
            it.setZoomEnabled(true)
        }
        viewer = builder.build()
    }

    /**
     * Image loader handed to the viewer; does nothing when the ImageView is null.
     */
    fun requestImage(
        imageView: ImageView?,
        imageUrl: String
    ) {

        imageView?.also {
            // An empty URL, as judged by AppUtils.isEmptyString, shows the placeholder colour
            // instead of starting a Glide request.
            if (AppUtils.isEmptyString(imageUrl)) {
                UiUtils.setImageResourceSafely(
                    it,
                    R.color.dark_Gray_opacity_10
                )
            } else {
                // Caches both original and transformed images on disk, uses the same colour for
                // the placeholder and the error, and skips Glide's transition animation.
                Glide.with(context)
                    .load(imageUrl)
                    .apply(
                        RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)
                            .placeholder(R.color.dark_Gray_opacity_10)
                            .error(R.color.dark_Gray_opacity_10)
                            .dontAnimate()
                    )
                    .into(it)
            }
        }
    }

}
