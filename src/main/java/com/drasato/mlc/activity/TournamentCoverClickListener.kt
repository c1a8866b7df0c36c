/*
 * On click, opens the image viewer with a list built from the tournament's image, starting from
 * imageView at the given position.
 */
package com.drasato.mlc.activity

import android.view.View
import android.widget.ImageView
import com.drasato.mlc.R

/**
 * Click listener for tournament cover photo.
 */
internal class TournamentCoverClickListener(
    private val position: Int,
    private val imageView: ImageView,
    private val activity: CreateTournamentActivityNew
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Needs a loaded tournament with a non-null image, otherwise the !! throws.
        val list = activity.buildImageList(activity.tournament?.image!!)
        activity.openImageViewer(
            position,
            imageView,
            list,
            activity.getImageViews(activity.findViewById<ImageView>(R.id.tourn_cover)!!)
        )
    }
}
