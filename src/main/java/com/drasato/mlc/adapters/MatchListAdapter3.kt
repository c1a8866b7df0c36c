/*
 * Shows a RecyclerView of cricket match cards, with an optional spinner row at the end for paging.
 * addLoadingFooter appends an empty Match and sets a flag, so the last position is treated as the
 * loading type until removeLoadingFooter drops that last item. MatchViewHolder fills one card from
 * a Match: logos or initials, scores, match kind, names, venue, time and status. Tapping the card
 * either shows a toast or calls openScoreboard, which logs an analytics event and then starts the
 * scoreboard activity with the match ids as extras.
 */
package com.drasato.mlc.adapters

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.analytics.FirebaseAnalytics
import com.drasato.mlc.R
import com.drasato.mlc.activity.CricketMatchScoreboardActivity
import com.drasato.mlc.application.AppApplication
import com.drasato.mlc.match.model.MatchesResponse
import com.drasato.mlc.serverApi.ImageLoaderUtils

import de.hdodenhof.circleimageview.CircleImageView

/**
 * datumList is the caller's own list, changed in place by addMatch and the footer methods, so the
 * caller sees the placeholder too.
 */
open class MatchListAdapter3(private var mContext : Context,
                        private val datumList: MutableList<MatchesResponse.Match>
):RecyclerView.Adapter<RecyclerView.ViewHolder>()
 {

     /**
      * Created once from the constructor context and used only for match cards; the loading row
      * inflates from the parent's context instead.
      */
     private var layoutInflater: LayoutInflater = LayoutInflater.from(mContext)

    companion object {
        private const val TYPE_RESULT = 1
          private const val TYPE_LOADING = -1
    }

    /**
     * Set by addLoadingFooter and cleared by removeLoadingFooter; getItemViewType reads it to
     * decide whether the last row is the spinner.
     */
    private var isLoadingAdded : Boolean = false

    override fun getItemCount(): Int {
        return datumList.size
    }

    override fun getItemViewType(position: Int): Int {
        // With 5 items and the flag set, position 4 is TYPE_LOADING and positions 0 to 3 are
        // TYPE_RESULT; with the flag clear, all five are results.
        return if(position == datumList.size - 1 && isLoadingAdded) {
            TYPE_LOADING
        }else TYPE_RESULT

    }

  fun addMatch(post: MatchesResponse.Match) {
      datumList.add(post)
      notifyItemInserted(datumList.size-1)
  }

  fun addLoadingFooter() {
      isLoadingAdded = true
      // The empty Match is only a placeholder, and it is not bound as a card while the flag marks
      // it as the loading row.
      addMatch(MatchesResponse.Match())
  }

    fun getContext(): Context {
        return mContext
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if(viewType==TYPE_RESULT) (holder as MatchViewHolder).bind(datumList[position])
        else if(viewType==TYPE_LOADING)(holder as LoadingViewHolder).showLoading()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than TYPE_LOADING gets a match card.
        return if(viewType==TYPE_LOADING) createLoadingViewHolder(parent)
        else createMatchViewHolder(parent)
    }

    private fun createMatchViewHolder(parent: ViewGroup):RecyclerView.ViewHolder {
       return MatchViewHolder(layoutInflater.inflate(R.layout.match_view_card,parent,false))
    }

    private fun createLoadingViewHolder(parent: ViewGroup):RecyclerView.ViewHolder {
        val  view =LayoutInflater.from(parent.context).inflate(R.layout.tv_list_footer,parent,false)
      return  LoadingViewHolder(view)
    }

     inner  class MatchViewHolder (itemView: View ) :
         RecyclerView.ViewHolder(itemView) {
         /**
          * The !! makes holder construction fail at once if the inflated layout lacks any of these
          * views.
          */
         private val teamA_Name = itemView.findViewById<AppCompatTextView>(R.id.teamA_name)!!
         private val teamB_Name = itemView.findViewById<AppCompatTextView>(R.id.teamB_name)!!
         private val venue = itemView.findViewById<AppCompatTextView>(R.id.venue)!!
         private val dateAndTime = itemView.findViewById<AppCompatTextView>(R.id.time)!!
         private val teamOne_image = itemView.findViewById<CircleImageView>(R.id.teamOne_image)!!
         private val teamTwo_image = itemView.findViewById<CircleImageView>(R.id.teamTwo_image)!!
         private val match_name = itemView.findViewById<AppCompatTextView>(R.id.match_name)!!
         private val all_matches = itemView.findViewById<CardView>(R.id.all_matches)!!
         private val onGoing_or_yet_to_start = itemView.findViewById<AppCompatTextView>(R.id.onGoing_or_yet_to_start)!!
         private val short_name = itemView.findViewById<AppCompatTextView>(R.id.short_name_one)!!
         private val short_name2 = itemView.findViewById<AppCompatTextView>(R.id.short_name_two)!!
         private val match_type = itemView.findViewById<AppCompatTextView>(R.id.match_type)!!
         private val scoreA1 = itemView.findViewById<AppCompatTextView>(R.id.runsA1)!!
         private val scoreA2 = itemView.findViewById<AppCompatTextView>(R.id.runsA2)!!
         private val scoreB1 = itemView.findViewById<AppCompatTextView>(R.id.runsB1)!!
         private val scoreB2 = itemView.findViewById<AppCompatTextView>(R.id.runsB2)!!
         /**
          * Holds the match from the latest bind, because the click handler reads this field rather
          * than a captured argument and holders are recycled.
          */
         private var data : MatchesResponse.Match? = null
         private var callingFromSummaryFragment :Boolean = false

         fun bind(data: MatchesResponse.Match) {
             val position = adapterPosition
             this.data = data
             // Category 1 - loading team logo
             val teamALogo = data.teamALogo
             // A logo URL containing no-image-2 counts as no real logo: the image is hidden and
             // the first character of the team name is shown instead. A null logo takes the else
             // branch and is passed to the loader as it is.
             if(teamALogo != null && teamALogo.contains("no-image-2")) {
                 short_name.visibility = View.VISIBLE
                 teamOne_image.visibility = View.GONE
                 data?.teamAName?.get(0)?.let {
                     short_name.text = it.toString()
                 }
             }else {
                 short_name.visibility = View.GONE
                 teamOne_image.visibility = View.VISIBLE
                 ImageLoaderUtils.loadCircleImageView(getContext(),teamOne_image, data?.teamALogo)
             }

             // Team B follows the same rule as team A.
             val teamBLogo = data.teamBLogo
             if(teamBLogo != null && teamBLogo.contains("no-image-2")) {
                 short_name2.visibility = View.VISIBLE
                 teamTwo_image.visibility = View.GONE
                 data?.teamBName?.get(0)?.let {
                     short_name2.text = it.toString()
                 }
             }else {
                 short_name2.visibility = View.GONE
                 teamTwo_image.visibility = View.VISIBLE
                 ImageLoaderUtils.loadCircleImageView(getContext(),teamTwo_image, data?.teamBLogo)
             }

             // Cleared first so that a recycled holder does not keep the previous match's scores
             // when the new match lacks them.
             scoreA1.text = ""
             scoreA2.text = ""
             scoreB1.text = ""
             scoreB2.text = ""
             data.scores?.let {
                 // Runs and wickets show only when both are present, so runs 145 and wickets 6
                 // give 145/6. Overs such as 19.4 appear as ( 19.4 ) in a separate view.
                 if(!it?.teamARuns.isNullOrEmpty() && !it?.teamAWickets.isNullOrEmpty()) scoreA1.text = it?.teamARuns+"/"+it?.teamAWickets
                 if(!it?.teamAOvers.isNullOrEmpty()) scoreA2.text = " ( "+it?.teamAOvers+" )"
                 if(!it?.teamBRuns.isNullOrEmpty() && !it?.teamBWickets.isNullOrEmpty()) scoreB1.text = it?.teamBRuns+"/"+it?.teamBWickets
                 if(!it?.teamBOvers.isNullOrEmpty()) scoreB2.text = " ( "+it?.teamBOvers+" )"
             }

             // Only isMatch equal to 1 is labelled an individual match; every other value shows
             // Tournament.
             if(data.isMatch==1) {
                 match_type.visibility = View.VISIBLE
                 match_type.text = "Individual match"
             }else {
                 match_type.visibility = View.VISIBLE
                 match_type.text = "Tournament"
             }
             // Category 2 - loading team names

             var teamname =  data?.teamAName
             // One variable is reused in turn for team A name, venue, team B name and tournament
             // name.
             teamname?.let {
                 teamA_Name.text = it

             }
             teamname=data?.venue
             // The venue row is hidden when the venue is null or empty.
             if(teamname != null && teamname.isNotEmpty()) {
                 venue.text = teamname
                 venue.visibility = View.VISIBLE
             }
             else venue.visibility = View.GONE

             teamname=data?.teamBName
             teamname?.let {
                 teamB_Name.text = it

             }
             // Category - loading date and time
             data?.time?.let {
                 try {
                     // The first 13 characters are shown as the date part and the rest in bold
                     // after "at". A string shorter than 13 throws, and the catch leaves the
                     // view's earlier text unchanged.
                     val time1 = it.substring(0, 13)
                     val time2 = it.substring(13, it.length)
                     dateAndTime.text = Html.fromHtml(time1+" at "+"<b>"+time2+"</b> ")
                 }catch (
                     ex : Exception
                 ) {
                     ex.stackTrace
                 }
             }
             teamname=data.tournamentName
             teamname?.let {
                 match_name.text=it

             }

             // Every card is labelled either Abandoned or Completed.
             if(data.isMatchAbandoned) {
                 onGoing_or_yet_to_start.text = "Abandoned"
             }else {
                 onGoing_or_yet_to_start.text = "Completed"
             }

             // A new listener is set on each bind and goes through onAllMatchesClick.
             all_matches.setOnClickListener {

                 onAllMatchesClick()

             }

         }

         fun onAllMatchesClick() {
             // Status 7 only shows a toast. Any other status opens the scoreboard with tournament
             // id 0, scorer off, completed on and test match off. matchId and currentInning must
             // be non-null here, or the !! throws.
             if(data?.status==7) {
                 Toast.makeText(getContext(),"Match Abandoned. No Ball Played", Toast.LENGTH_SHORT).show()
             }else {
                 openScoreboard(data?.matchId!!, 0, data?.currentInning!!,false,true,false)
             }
         }
    }

    fun openScoreboard(
        matchId: Int, tournamentId: Int,
        currentInningId: Int, isScorer: Boolean, isMatchCompleted: Boolean ,isTestMatch : Boolean
    ) {
        // The analytics event is logged before the activity starts, with the match id as a string.
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, matchId.toString())
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "CricketMatchActivity")
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "match")
        AppApplication.getFirebaseAnalytics().logEvent("SCOREBOARD_OPENED", bundle)
        val intent = Intent(mContext, CricketMatchScoreboardActivity::class.java)
        // Each argument is sent as its own extra under a fixed key, and isMatchCompleted goes
        // under matchCompleted.
        intent.putExtra("matchId", matchId)
        intent.putExtra("tournamentId", tournamentId)
        intent.putExtra("currentInningId",currentInningId)
        intent.putExtra("isScorer", isScorer)
        intent.putExtra("matchCompleted", isMatchCompleted)
        intent.putExtra("isTestMatch", isTestMatch)
        mContext.startActivity(intent)
    }

    fun removeLoadingFooter() {
        isLoadingAdded = false
        // Call this only after addLoadingFooter, because it removes the last item whatever it is.
        // On an empty list only the flag is cleared.
        val position = datumList.size - 1
        if (itemCount > 0) {
            datumList.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position,itemCount)
        }
    }

    /**
     * Spinner row: showLoading only makes the loading layout visible and never hides it again.
     */
    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val loading = itemView.findViewById<LinearLayout>(R.id.loading)!!
        fun showLoading() {
            loading.visibility=View.VISIBLE
        }
    }
}
