/*
 * Holds one list footer row inflated from item_list_footer through the Factory companion, and
 * shows or hides its progress bar.
 */
package com.drasato.mlc.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.drasato.mlc.R

class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun showProgress(status: Boolean?) {
        val progress = itemView.findViewById<ProgressBar>(R.id.progress_bar)!!
        // A null status throws. False uses INVISIBLE rather than GONE, so the footer keeps its
        // height while the bar is hidden.
        progress.visibility = if (status!!) View.VISIBLE else View.INVISIBLE
    }

    companion object Factory {

        fun create(parent: ViewGroup): FooterViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_list_footer, parent, false)
            return FooterViewHolder(view)
        }
    }

}
