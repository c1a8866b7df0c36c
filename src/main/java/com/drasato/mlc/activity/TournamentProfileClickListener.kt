/*
 * Handles a click on the tournament profile photo by opening the image viewer over a list built
 * from the tournament's logo.
 */
package com.drasato.mlc.activity

import android.view.View
import android.widget.ImageView
import com.drasato.mlc.R
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Click listener for tournament profile photo.
 */
internal class TournamentProfileClickListener(
    private val position: Int,
    private val imageView: ImageView,
    private val activity: CreateTournamentActivityNew
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The tournament and its logo must be non-null, or the !! throws before the viewer opens.
        val list = activity.buildImageList(activity.tournament?.logo!!)
        activity.openImageViewer(
            position,
            imageView,
            list,
            activity.getImageViews(activity.findViewById<CircleImageView>(R.id.tourn_profile)!!)
        )
    }
}
