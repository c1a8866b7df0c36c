package com.drasato.mlc.imageviewer.listener

/** Told which page the image viewer shows after a swipe. */
interface OnImageViewerPageListener {
    fun onPageSelected(position: Int)
}
