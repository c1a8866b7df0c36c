/*
 * Shows a list of Player entries as rows with a name, the fvp value and a circular image, and
 * marks at most one row as selected. A tap on a row's card stores that row's position in index,
 * passes the tap to the listener and redraws every row. Each bind then shows selectedLyout only on
 * the row whose position equals index. Taps do nothing until setListener has supplied a non-null
 * listener.
 */
package com.drasato.mlc.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.drasato.mlc.R
import com.drasato.mlc.data.remote.player.Player
import com.drasato.mlc.serverApi.ImageLoaderUtils
import de.hdodenhof.circleimageview.CircleImageView

class MomAdapter(private val mMomList: List<Player>) :
    RecyclerView.Adapter<MomAdapter.MomViewHolder>() {
    /**
     * Set through setListener. While this is null, a tap on a card neither changes the selection
     * nor notifies anyone.
     */
    private var listener: OnItemClickListener? = null
    /**
     * Position of the last tapped row. It starts at -1, which matches no position, so no row is
     * marked before the first tap.
     */
    private var index:Int=-1

    override fun getItemCount(): Int {
        return mMomList.size
    }


    /**
     * Every bind sets selectedLyout's visibility explicitly, so a recycled holder never keeps the
     * highlight of the position it showed before.
     */
    override fun onBindViewHolder(viewHolder: MomViewHolder, position: Int) {
        viewHolder.nameTextView.text = mMomList[position].name
        viewHolder.pvpPoint.text = mMomList[position].fvp
        val biggerImageView = viewHolder.itemView
        ImageLoaderUtils.loadCircleImageView(biggerImageView.context,viewHolder.playerImage,mMomList[position].image)

        // For example, after a tap on row 2, index is 2: row 2 shows the overlay and all other
        // rows hide it.
        if(index==position){
            viewHolder.selectedLyout.visibility=View.VISIBLE
        }
        else{
            viewHolder.selectedLyout.visibility=View.GONE
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MomAdapter.MomViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the row view to its parent itself.
        val contactView = inflater.inflate(R.layout.mom_players, parent, false)
        return MomViewHolder(contactView)
    }

    fun setListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    /**
     * An inner class, so the tap handler can read and write the adapter's listener and index and
     * call notifyDataSetChanged.
     */
    inner class MomViewHolder(listItemView: View) : RecyclerView.ViewHolder(listItemView) {
        val nameTextView: AppCompatTextView
        val pvpPoint: AppCompatTextView
        val playerImage: CircleImageView
        private val item_card: CardView
        val selectedLyout:FrameLayout


        init {
            nameTextView = itemView.findViewById<View>(R.id.player_name) as AppCompatTextView
            pvpPoint = itemView.findViewById<View>(R.id.pvpPoint) as AppCompatTextView
            // The !! and the casts make the holder fail at creation if mom_players lacks any of
            // these ids or uses another view type.
            playerImage = itemView.findViewById(R.id.player_image)!!
            item_card = itemView.findViewById(R.id.item_card)!!
            selectedLyout=itemView.findViewById(R.id.selectedLyout)!!

            item_card.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (listener != null) {
                        // index is assigned before the NO_POSITION check, so a tap while the
                        // position is pending stores -1, which matches no row on the next bind.
                        index=adapterPosition
                        if (adapterPosition != RecyclerView.NO_POSITION) {
                            var listener: OnItemClickListener? = listener
                            listener?.onItemClick(itemView, adapterPosition)
                            // Every row is rebound rather than only the old and new ones, so the
                            // previous row loses its highlight.
                            notifyDataSetChanged()
                        }

                    }
                }

            })
        }

    }
}
