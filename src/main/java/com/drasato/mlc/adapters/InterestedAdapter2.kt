/*
 * Shows tournament cards in a RecyclerView list and sends a tapped card to a different screen
 * depending on the entry. Binding reads each Tournament at its position to fill the image, name,
 * date range, venue, favourite icon and match-type label. The inner holder reads the same list
 * again at click time through adapterPosition. The title field drives both halves: "interested"
 * shows the favourite icon, and a title containing "my_tournaments" shows the match-type row and
 * sends taps to edit screens instead of the tournament view. The list must be non-null, since the
 * item count and binding both dereference it with !!.
 */
package com.drasato.mlc.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.drasato.mlc.R
import com.drasato.mlc.activity.CreateMatchActivityNew
import com.drasato.mlc.activity.TournamentAtrributesDetailActivity
import com.drasato.mlc.activity.TournamentViewActivity
import com.drasato.mlc.tournament2.TournamentListResponse.Tournament
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.utils.AppUtils

class InterestedAdapter2(val child: List<Tournament>?, val mcontext:Context):
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view= LayoutInflater.from(parent.context).inflate(R.layout.interested_card_layout,parent,false)
        return InterestedViewHolder(view)
    }

    override fun getItemCount(): Int {
        return  child!!.size;
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        (holder as InterestedViewHolder).apply {
            ImageLoaderUtils.loadImageWithPlaceholder(mcontext, thumbnailOfTeam, child!![position].image)
            interestedTournamentName?.text = child[position].name
            this.startDate?.let {
                // Keeps the first ten characters of each trimmed timestamp, which for an ISO value
                // is the year-month-day part, before formatting. A start or end date shorter than
                // ten characters throws, and a null one fails on !!.
                var startDate = child[position].startDate!!.trim().substring(0,10)
                var endDate = child[position].endDate!!.trim().substring(0,10)
                it.text = AppUtils.formatIsoDate(startDate) + " to "+ AppUtils.formatIsoDate(endDate)
            }



            // Only an exact "interested" title shows the icon; every other title, including null,
            // hides it.
            if (child[position].title == "interested"){
                this.favIcon?.visibility = View.VISIBLE;
            }else{
                this.favIcon.visibility = View.GONE
            }

            val venue = child[position].venueName
            if(venue?.isNotEmpty() == true) {
                locationLinearLayout?.visibility = View.VISIBLE
                location?.text = venue
            }else{
              locationLinearLayout?.visibility = View.GONE
            }

            // An isMatch of 1 labels the card an individual match; any other value, null included,
            // labels it a tournament.
            if(child[position].title!!.contains("my_tournaments")){
                matchTypeLayout?.visibility = View.VISIBLE
                if(child[position].isMatch==1){
                    matchType?.text = "INDIVIDUAL MATCH"
                } else{
                    matchType?.text = "TOURNAMENT"
                }
            }else {
                matchTypeLayout?.visibility = View.GONE

            }

        }
    }

    inner class InterestedViewHolder(itemView: View):RecyclerView.ViewHolder(itemView), View.OnClickListener{

       val interestedTournamentName = itemView.findViewById<TextView>(R.id.interested_tournament_name)!!
       val startDate = itemView.findViewById<TextView>(R.id.start_date)!!
       val locationLinearLayout: LinearLayout? = itemView.findViewById(R.id.location_linear_layout)
       val location = itemView.findViewById<TextView>(R.id.location)!!
       val thumbnailOfTeam = itemView.findViewById<ImageView>(R.id.thumbnailOfTeam)!!
       val myTournamentCv:CardView = itemView.findViewById(R.id.my_tournament_cv)!!
       val favIcon = itemView.findViewById<AppCompatImageView>(R.id.fav_icon)!!
       val matchType = itemView.findViewById<AppCompatTextView>(R.id.match_type)!!
       val matchTypeLayout = itemView.findViewById<RelativeLayout>(R.id.match_type_layout)!!


        /**
         * Only the card view listens, so taps reach onClick through myTournamentCv alone.
         */
        init {
            myTournamentCv.setOnClickListener(this)
        }

        fun myTournamentCardClicked(){
            mcontext.startActivity(Intent(mcontext,TournamentViewActivity::class.java)
                .putExtra("tournamentsId",child!![adapterPosition].id))
        }
        /**
         * adapterPosition is read at tap time, so the entry opened is the one this holder
         * currently shows.
         */
        override fun onClick(v: View?) {
           when(v?.id){
               R.id.my_tournament_cv->{
                   if(child!![adapterPosition].title!!.contains("my_tournaments")){
                       // With a null isMatch no screen opens. A value of 1 opens the match editor
                       // with the id as "updateMatch", and any other value opens the attributes
                       // detail screen with "tournament_id".
                       if(child[adapterPosition].isMatch!=null){
                           if(child[adapterPosition].isMatch==1){
                               mcontext.startActivity(Intent(mcontext,CreateMatchActivityNew::class.java).putExtra("updateMatch", child[adapterPosition].id))
                           }else{
                               mcontext.startActivity(Intent(mcontext,TournamentAtrributesDetailActivity::class.java).putExtra("tournament_id",child[adapterPosition].id!!))
                           }
                       }
                   }else{
                       myTournamentCardClicked()
                   }
               }
           }
        }
    }
}
