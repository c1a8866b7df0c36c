package com.drasato.mlc.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.drasato.mlc.R
import com.drasato.mlc.model.response.ResponseEnvelope.PageData.PageOfficial
import com.drasato.mlc.serverApi.ImageLoaderUtils

// Adapter class for RecyclerView
class OfficialPagesAdapter(
    private var context: Context?,
    private var pageOfficial: List<PageOfficial?>?
) : RecyclerView.Adapter<OfficialPagesAdapter.OfficialViewHolder?>() {

    /**
     * Holds the avatar, name and designation views of one official row.
     */
    class OfficialViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var offImage: AppCompatImageView = itemView.findViewById(R.id.off_image)!!
        var offName: AppCompatTextView = itemView.findViewById(R.id.off_name)!!
        var offTitle: AppCompatTextView = itemView.findViewById(R.id.off_title)!!
    }

    // Method is called when new ViewHolders are needed.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfficialViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.pages_about_official, parent, false)
        return OfficialViewHolder(view)
    }

    // Method is called to bind data to each item in the RecyclerView.
    override fun onBindViewHolder(myViewHolder: OfficialViewHolder, position: Int) {
        // A null entry leaves the name and title empty and passes a null avatar to the loader.
        myViewHolder.offName.text = pageOfficial?.get(position)?.name
        myViewHolder.offTitle.text = pageOfficial?.get(position)?.customDesignation
        // Load image
        ImageLoaderUtils.loadImageWithPlaceholder(
            context,
            myViewHolder.offImage,
            pageOfficial?.get(position)?.avatar
        )
    }

    // Method to get a total number of items in the data set.
    override fun getItemCount(): Int {
        // The list must be non-null before the RecyclerView counts items, because a null list
        // throws NullPointerException here.
        return pageOfficial!!.size
    }
}
