/*
 * Opens the image viewer on a click, building its list from the tournament's logo and starting at
 * the given position from imageView.
 */
package com.drasato.mlc.activity

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.drasato.mlc.R

/**
 * Click listener for match cover photo.
 */
internal class MatchCoverClickListener(
    private val position: Int,
    private val imageView: ImageView,
    private val activity: CreateMatchActivityNew
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Throws if the activity has no tournament or its logo is null.
        val list = activity.buildImageList(activity.tournament?.logo!!)
        activity.openImageViewer(
            position,
            imageView,
            list,
            activity.getImageViews(activity.findViewById<AppCompatImageView>(R.id.match_cover)!!)
        )
    }
}
