package com.drasato.mlc.activity

import android.view.View
import android.widget.ImageView
import com.drasato.mlc.R
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Click listener for match profile photo.
 */
internal class MatchProfileClickListener(
    private val position: Int,
    private val imageView: ImageView,
    private val activity: CreateMatchActivityNew
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Needs a loaded tournament with a non-null image; otherwise the click is ignored
        // and the viewer never opens.
        val image = activity.tournament?.image ?: return
        val list = activity.buildImageList(image)
        activity.openImageViewer(
            position,
            imageView,
            list,
            activity.getImageViews(activity.findViewById<CircleImageView>(R.id.match_profile)!!)
        )
    }
}
