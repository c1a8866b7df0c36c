/*
 * Lists ScoreItem titles in a bottom sheet and reports taps to a listener together with that
 * sheet. An item titled exactly "More Action" acts as a header: bind centres it with no padding,
 * smaller text and a grey background, and the click handler ignores it. Every other item gets a
 * white background and forwards its title when tapped.
 */
package com.drasato.mlc.adapters

import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.padding.ViewPadding
import com.drasato.mlc.R
import com.drasato.mlc.api.model.ScoreItem
import com.drasato.mlc.fragment.MoreActionsBottomSheet

class MoreActionAdapter(
    val moreItems: List<ScoreItem>,
    val listener: MoreActionListener?,
    val moreActionBottomDialogFragment: MoreActionsBottomSheet
) : RecyclerView.Adapter<MoreActionAdapter.MoreItemViewHolder>() {

    /**
     * A fun interface, so callers can pass a lambda; the sheet is handed back so the handler can
     * act on it without keeping its own reference.
     */
    fun interface MoreActionListener {
        fun onMoreItemClick(itemTitle: String?, moreActionBottomDialogFragment: MoreActionsBottomSheet)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoreItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return MoreItemViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: MoreItemViewHolder, position: Int) {
        holder.bind(moreItems[position])
    }

    override fun getItemCount(): Int {
        return moreItems.size
    }

    inner class MoreItemViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.list_items, parent, false)) {
        /**
         * Nullable, and every use is a safe call, so a layout without this id only leaves the text
         * unset.
         */
        private val lblListItem: TextView? = itemView.findViewById(R.id.lblListItem)

        init {
            // The listener is set once per holder rather than on each bind. It reads
            // adapterPosition at tap time, so it follows the row the holder currently shows, and
            // skips NO_POSITION, which is reported while a row is being removed or is not yet laid
            // out.
            itemView.setOnClickListener { view ->
                val position = adapterPosition
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    // This string must match the one checked in bind, or a header would be
                    // clickable.
                    if (moreItems[position].title != "More Action")
                        listener.onMoreItemClick(moreItems[position].title, moreActionBottomDialogFragment)
                }
            }
        }

        /**
         * Both branches set the background because one holder may be reused for header and normal
         * rows.
         */
        fun bind(moreItem: ScoreItem) {
            if (moreItem.title == "More Action") {
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                params.gravity = Gravity.CENTER
                lblListItem?.let { ViewPadding.setPadding(it, 0) }
                // getDimension already returns pixels, so the size is applied in pixel units to
                // avoid scaling it a second time.
                lblListItem?.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    itemView.context.resources.getDimension(R.dimen.z_font_small)
                )
                itemView.setBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.dark_Gray_opacity5
                    )
                )
                lblListItem?.layoutParams = params
                lblListItem?.text = moreItem.title
            } else {
                itemView.setBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.mdtp_white
                    )
                )
                lblListItem?.text = moreItem.title
            }
        }
    }
}
