/*
 * Holds the footer row of a paged list, which shows or hides a progress bar. create inflates
 * item_list_footer without attaching it, and setLoading toggles the bar.
 */
package com.drasato.mlc.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.recyclerview.widget.RecyclerView

import com.drasato.mlc.R

/**item_list_footer.xml*/
class ProgressFooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object Factory {

        fun create(parent: ViewGroup): ProgressFooterViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_list_footer, parent, false)

            return ProgressFooterViewHolder(view)
        }
    }

    fun setLoading(status: Boolean?) {
        // INVISIBLE keeps the bar's space, so the footer height stays the same while hidden; a
        // null status throws.
        itemView.findViewById<ProgressBar>(R.id.progress_bar)!!.visibility =
            if (status!!) View.VISIBLE else View.INVISIBLE
    }

}
