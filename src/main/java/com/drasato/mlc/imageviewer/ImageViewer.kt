/*
 * Builds a full-screen dialog with a ViewPager over the builder's images and a page counter, all
 * in the init block, so the builder's options must be set before build(). The pager adapter
 * creates one image view per page on demand and hands it to the loader. Page changes refresh the
 * counter and reach the optional listener. A single target reference links the viewer to the
 * screen behind it: show hides it, setSelectedItem swaps it, and dismissing the dialog reveals
 * whichever view it holds at that moment.
 */
package com.drasato.mlc.imageviewer

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.drasato.mlc.image.loader.ImageLoader
import com.drasato.mlc.imageviewer.listener.OnImageViewerPageListener
import com.github.chrisbanes.photoview.PhotoView

/**
 * A full-screen viewer that pages through images, each loaded into its page by the given loader.
 * Built (and shown) by ImageViewerBuilder.build(). The target view is the on-screen image the
 * viewer was opened from; it is hidden while the viewer shows its image and shown again on close.
 */
class ImageViewer<T> private constructor(private val builder: ImageViewerBuilder<T>) {

    private val dialog: Dialog = Dialog(builder.context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    private val pager: ViewPager = ViewPager(builder.context)
    private val counter: TextView = TextView(builder.context)
    private var target: ImageView? = builder.targetView

    init {
        // The adapter reads builder.images, builder.zoom and builder.listener each time it is
        // called, not once at construction.
        pager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = builder.images.size

            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough here.
            override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // PhotoView adds pinch zoom; with zoom off, a plain ImageView is used.
                val imageView: ImageView = if (builder.zoom) PhotoView(container.context) else ImageView(container.context)
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                builder.imageLoader(imageView, builder.images[position])
                return imageView
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                // The view must be removed here; otherwise pages scrolled away would stay attached
                // to the pager.
                container.removeView(obj as View)
            }
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                updateCounter(position)
                builder.listener?.onPageSelected(position)
            }
        })
        val root = FrameLayout(builder.context)
        root.setBackgroundColor(Color.BLACK)
        root.addView(pager, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        counter.setTextColor(Color.WHITE)
        counter.visibility = if (builder.showCounter) View.VISIBLE else View.GONE
        // Converts 16 dp to pixels, e.g. 32 px at density 2.0; toInt drops any fraction.
        val padding = (16 * builder.context.resources.displayMetrics.density).toInt()
        counter.setPadding(padding, padding, padding, padding)
        root.addView(counter, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.CENTER_HORIZONTAL))
        dialog.setContentView(root)
        // Runs on every dismissal, whether through dismiss() or the back key, so the target view
        // is shown again.
        dialog.setOnDismissListener { target?.visibility = View.VISIBLE }
        // Clamps the start page into range: with 5 images, a start of 7 becomes 4 and -2 becomes
        // 0. The max with 0 keeps the range valid for an empty list.
        val start = builder.startIndex.coerceIn(0, maxOf(builder.images.size - 1, 0))
        pager.currentItem = start
        updateCounter(start)
    }

    private fun updateCounter(position: Int) {
        // Shows the page number counting from 1, e.g. index 0 of 3 images reads 1 / 3.
        counter.text = "${position + 1} / ${builder.images.size}"
    }

    fun show() {
        target?.visibility = View.INVISIBLE
        dialog.show()
    }

    fun dismiss() {
        dialog.dismiss()
    }

    /** Makes imageView the on-screen view of the current page (the old one is shown again). */
    fun setSelectedItem(imageView: ImageView?) {
        // Restores the old target before switching, so at most one view behind the viewer is
        // hidden.
        target?.visibility = View.VISIBLE
        target = imageView
        // Before show(), the new target stays visible; show() hides it later.
        if (dialog.isShowing) {
            target?.visibility = View.INVISIBLE
        }
    }

    /** Same as setSelectedItem. */
    fun openAt(imageView: ImageView?) = setSelectedItem(imageView)

    class ImageViewerBuilder<T>(
        val context: Context,
        val images: List<T>,
        val imageLoader: (ImageView, T) -> Unit
    ) {
        // Adapts an ImageLoader to the function form by passing each image on to bindImage.
        constructor(context: Context, images: List<T>, imageLoader: ImageLoader) :
                this(context, images, { imageView: ImageView, image: T -> imageLoader.bindImage(imageView, image) })

        internal var startIndex = 0
        internal var targetView: ImageView? = null
        internal var listener: OnImageViewerPageListener? = null
        internal var zoom = true
        internal var showCounter = false

        // Out-of-range positions are accepted here and clamped when the viewer is built.
        fun setStartPosition(position: Int) = apply { startIndex = position }

        fun setTarget(imageView: ImageView?) = apply { targetView = imageView }

        fun setTargetView(imageView: ImageView?) = setTarget(imageView)

        fun setPageListener(listener: OnImageViewerPageListener?) = apply { this.listener = listener }

        fun setZoomEnabled(enabled: Boolean) = apply { zoom = enabled }

        fun setCounterVisible(visible: Boolean) = apply { showCounter = visible }

        fun setShowIndicator(visible: Boolean) = setCounterVisible(visible)

        /** Creates the viewer and shows it. */
        fun build(): ImageViewer<T> = ImageViewer(this).also { it.show() }
    }
}
