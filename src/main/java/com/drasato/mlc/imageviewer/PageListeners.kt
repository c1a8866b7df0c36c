package com.drasato.mlc.imageviewer

/** Page listeners of ImageViewer. */
class PageListeners {

    /** Same as listener.OnImageViewerPageListener, with the callback named onPageChanged. */
    interface OnImageViewerPageListener : com.drasato.mlc.imageviewer.listener.OnImageViewerPageListener {
        fun onPageChanged(position: Int)

        override fun onPageSelected(position: Int) = onPageChanged(position)
    }
}
