/*
 * Shows tournaments as cards with image, name, date range and optional venue, and sends a tap on a
 * card to another screen. onCreateViewHolder inflates each card, and TournamentViewHolder looks up
 * its views once and listens for clicks. onBindViewHolder fills those views from the tournament at
 * the position. On a click, the holder reads the tournament's title to pick either a fragment
 * swap, the match editor or the detail screen.
 */
package com.drasato.mlc.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.drasato.mlc.R
import com.drasato.mlc.TournamentDetail.TournamentDetailActivity
import com.drasato.mlc.activity.CreateMatchActivity
import com.drasato.mlc.model2.TournamentResponse
import com.drasato.mlc.tournament2.TournamentListResponse.Tournament
import com.drasato.mlc.fragment.MyTournamentDetailedListFragment
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.utils.AppUtils

/**
 * child is read directly at every bind and click, so changing it needs a matching notify call to
 * keep positions in step.
 */
class SeeAllTournamentAdapter2(
    var child: List<Tournament>,
    val mcontext: Context
)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>()  {

    override fun getItemCount(): Int {
        return child.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        var mcontext = mcontext
        val myViewHolder = viewHolder as TournamentViewHolder
        ImageLoaderUtils.loadImageWithPlaceholder(mcontext, myViewHolder.thumbnailOfTeam,child[position].image)

        myViewHolder.interestedTournamentName.setText(child[position].name)
        // Each date string is trimmed and cut to its first ten characters, so only the date part
        // of a timestamp reaches formatIsoDate; the two results are joined as "start to end".
        myViewHolder.startDate.setText(AppUtils.formatIsoDate(child[position].startDate!!.trim().substring(0,10))+" to "+
                AppUtils.formatIsoDate(child[position].endDate!!.trim().substring(0,10)))

        // Both branches are needed because holders are recycled: without the GONE case, a card
        // would keep the venue row of the tournament it showed before.
        if(child[position].venueName!=null && !child[position].venueName.isNullOrEmpty()){
            myViewHolder.locationLinearLayout.visibility=View.VISIBLE
            myViewHolder.location.setText(child[position].venueName)
        }else{
            myViewHolder.locationLinearLayout.visibility=View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val mTournamentView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.see_all_recyclerview_item, parent, false)

        return TournamentViewHolder(mTournamentView)
    }

    inner class TournamentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        val interestedTournamentName = itemView.findViewById<TextView>(R.id.interested_tournament_name) as TextView
        val startDate = itemView.findViewById<TextView>(R.id.start_date) as TextView
        val locationLinearLayout= itemView.findViewById<LinearLayout>(R.id.location_linear_layout) as LinearLayout
        val location = itemView.findViewById<TextView>(R.id.location) as TextView
        val thumbnailOfTeam =itemView.findViewById<ImageView>(R.id.thumbnail_of_team) as ImageView

        /**
         * Only the card gets the listener, which is why onClick checks for this id.
         */
        private val myTournamentCv = itemView.findViewById<androidx.cardview.widget.CardView>(R.id.my_tournament_cv) as androidx.cardview.widget.CardView

        init {
            myTournamentCv.setOnClickListener(this)

        }
        // The title tells which list the tournament came from and so where the click leads
        override fun onClick(v: View?) {
            // adapterPosition is NO_POSITION while the item is being removed or the data reloaded,
            // so such taps are dropped instead of indexing child with -1.
            if (v != null && adapterPosition != RecyclerView.NO_POSITION) {
                if (v.id == R.id.my_tournament_cv) {
                    // For "my_tournaments" entries, an isMatch of 1 opens CreateMatchActivity with
                    // the id under "updateMatch", and any other non-null value opens
                    // MyTournamentDetailedListFragment. The title checks are separate ifs, so a
                    // title holding several markers runs every branch it matches.
                    if (child[adapterPosition].title!!.contains("my_tournaments")&& child[adapterPosition].isMatch!=null){

                        if (child[adapterPosition].isMatch!=1){
                            val tr = MyTournamentDetailedListFragment.newInstance(child[adapterPosition].id!!)

                            // The cast requires the adapter's context to be an AppCompatActivity.
                            // Adding the swap to the back stack lets Back return to this list.
                            val manager = (mcontext as AppCompatActivity).supportFragmentManager
                            val transaction = manager.beginTransaction()
                            transaction.replace(R.id.fragment_container_bottom_view_navigation,tr)
                            transaction.addToBackStack(null)
                            transaction.commit()
                        }else{
                            mcontext.startActivity(Intent(mcontext, CreateMatchActivity::class.java).putExtra("updateMatch",child[adapterPosition].id))
                        }

                    }
                    if (child[adapterPosition].title!!.contains("interested")) {
                        myTournamentCardClicked()
                    }
                    if (child[adapterPosition].title!!.contains("going_tournaments")) {
                        myTournamentCardClicked()
                    }
                    if (child[adapterPosition].title!!.contains("promoted_tournaments")) {
                        myTournamentCardClicked()
                    }
                }
            }
        }
        /**
         * Only tournamentId is set on the TournamentResponse passed as the "tournament" extra. The
         * position check is repeated because this public method can be called from outside
         * onClick.
         */
        fun myTournamentCardClicked() {
            if (adapterPosition != RecyclerView.NO_POSITION) {
                val  tournamentResponse = TournamentResponse()
                tournamentResponse.tournamentId = child[adapterPosition].id!!

                mcontext.startActivity(
                    Intent(mcontext, TournamentDetailActivity::class.java)
                        .putExtra("tournament", tournamentResponse)
                )
            }
        }
    }
}
