/*
 * Shows a vertical list of TournamentGroup sections, each with a title and a horizontal nested
 * list backed by its own InterestedAdapter2; groups with null or empty data are hidden. The "view
 * all" tap picks a target by testing the group's title in a fixed order. A title containing
 * "my_tournaments" shows SeeAllTournamentFragment, one containing "interested" shows
 * InterestedFragment, and any other title starts SeeAllGoingTournament with the group's data. The
 * fragment branches need context to be a BaseActivity, and the animated launches need it to be an
 * Activity.
 */
package com.drasato.mlc.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drasato.mlc.R
import com.drasato.mlc.activity.BaseActivity
import com.drasato.mlc.activity.SeeAllGoingTournament
import com.drasato.mlc.tournament2.TournamentGroup
import com.drasato.mlc.fragment.InterestedFragment
import com.drasato.mlc.fragment.SeeAllTournamentFragment

/**
 * Both nullable constructor values are read without further checks in several places, so a null
 * list or context fails in getItemCount or in the tap branches that cast context.
 */
@SuppressLint("SetTextI18n")
class ParentTournamentAdapter(
    val parents: List<TournamentGroup>?,
    val context: Context?
) :
    RecyclerView.Adapter<ParentTournamentAdapter.ParentViewHolder>() {
    /**
     * Holds only the adapter made in the most recent bind. Each bound row gets a fresh
     * InterestedAdapter2, and this field is overwritten every time.
     */
    private var recyclerViewAdapter: InterestedAdapter2? = null

    inner class ParentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        /**
         * The !! makes holder creation fail if interested_tournament_new lacks any of these ids.
         */
        val textView: TextView = itemView.findViewById(R.id.interestedText)!!
        val recyclerView: RecyclerView = itemView.findViewById(R.id.rv_child)!!
        val view_all: TextView = itemView.findViewById(R.id.view_all)!!
        val interestDetail: RelativeLayout = itemView.findViewById(R.id.interestDetail)!!

        init {
            view_all.setOnClickListener(this)
        }

        /**
         * view_all is the only view registered with this listener, so only its id is handled.
         */
        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.view_all -> {

                    // The title is read at tap time through adapterPosition and must be non-null,
                    // or !! throws. Because contains is tested in this order, a title holding both
                    // "my_tournaments" and "interested" takes this first branch.
                    if (parents?.get(adapterPosition)?.title!!.contains("my_tournaments")) {

                        // The cast requires context to be a BaseActivity whose layout holds
                        // fragment_container_bottom_view_navigation.
                        val fragmentManager =
                            (context as BaseActivity).supportFragmentManager
                        val transaction = fragmentManager.beginTransaction()
                        transaction.replace(
                            R.id.fragment_container_bottom_view_navigation,
                            SeeAllTournamentFragment(),
                            "SEE_ALL_TOURNAMENT"
                        )
                        // A back-stack entry lets Back pop this replacement and restore the
                        // previous fragment.
                        transaction.addToBackStack(null)
                        // Commit the FragmentTransaction
                        transaction.commit()

                    } else {
                        // Matches any title containing "interested", such as "interested" itself.
                        if (parents!![adapterPosition].title!!.contains("interested")) {
                            val fragmentManager =
                                (context as BaseActivity).supportFragmentManager
                            val transaction = fragmentManager.beginTransaction()
                            // This replace passes no tag, unlike the "SEE_ALL_TOURNAMENT" tag used
                            // above.
                            transaction.replace(
                                R.id.fragment_container_bottom_view_navigation,
                                InterestedFragment()
                            )
                            transaction.addToBackStack(null)
                            // Commit the FragmentTransaction
                            transaction.commit()
                        } else {

                            // For "going_tournaments" titles, the second extra uses the fixed key
                            // "On_Going_Tournament" with the label "On Going Tournaments".
                            if (parents[adapterPosition].title!!.contains("going_tournaments")) {
                                val intent = Intent()
                                // On Lollipop and above, the launch carries a scene-transition
                                // Bundle from makeSceneTransitionAnimation, which needs context to
                                // be an Activity. Older versions call plain startActivity.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    // When data is null, nothing is started and the tap has no
                                    // effect.
                                    if (parents[adapterPosition].data != null) {
                                        val options = ActivityOptions.makeSceneTransitionAnimation(
                                            context as Activity
                                        ).toBundle()
                                        intent.putExtra("GOING", parents[adapterPosition].data)
                                        intent.putExtra(
                                            "On_Going_Tournament",
                                            "On Going Tournaments"
                                        )
                                        intent.setClass(
                                            context,
                                            SeeAllGoingTournament::class.java
                                        );
                                        context.startActivity(intent, options)
                                    }
                                } else {
                                    if (parents[adapterPosition].data != null) {
                                        intent.putExtra("GOING", parents[adapterPosition].data)
                                        intent.putExtra(
                                            "On_Going_Tournament",
                                            "On Going Tournaments"
                                        )
                                        if (context != null) {
                                            intent.setClass(
                                                context,
                                                SeeAllGoingTournament::class.java
                                            )
                                        }
                                        if (context != null) {
                                            context.startActivity(intent)
                                        }
                                    }
                                }
                            } else {
                                // Any other title builds the second extra's key and value from the
                                // title, with underscores turned into spaces and the first letter
                                // capitalized. For example, "upcoming_tournaments" gives key and
                                // value "Upcoming tournaments".
                                val intent = Intent()
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    if (parents[adapterPosition].data != null) {
                                        val options = ActivityOptions.makeSceneTransitionAnimation(
                                            context as Activity
                                        ).toBundle()
                                        intent.putExtra("GOING", parents[adapterPosition].data)
                                        intent.putExtra(
                                            parents[adapterPosition].title!!.replace("_", " ")
                                                .capitalize(),
                                            parents[adapterPosition].title?.replace(
                                                "_",
                                                " "
                                            )!!.capitalize()
                                        )
                                        intent.setClass(
                                            context,
                                            SeeAllGoingTournament::class.java
                                        );
                                        context.startActivity(intent, options)
                                    }
                                } else {
                                    if (parents[adapterPosition].data != null) {
                                        intent.putExtra("GOING", parents[adapterPosition].data)
                                        intent.putExtra(
                                            parents[adapterPosition].title!!.replace("_", " ")
                                                .capitalize(),
                                            parents[adapterPosition].title?.replace(
                                                "_",
                                                " "
                                            )!!.capitalize()
                                        )
                                        if (context != null) {
                                            intent.setClass(
                                                context,
                                                SeeAllGoingTournament::class.java
                                            )
                                        }
                                        if (context != null) {
                                            context.startActivity(intent)
                                        }
                                    }
                                }
                            }
                        }
                    }

                }

            }
        }
    }

    /**
     * A null parents list throws here as soon as RecyclerView asks for the count.
     */
    override fun getItemCount(): Int {
        return parents?.size!!
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ParentViewHolder, position: Int) {
        // Only groups with at least one item are bound and shown. Null or empty groups hide the
        // row's details.
        if (parents != null && parents.size > position && parents[position].data != null && parents[position].data!!.size != 0) {
            holder.interestDetail.visibility = View.VISIBLE
            // This uses exact equality, while onClick uses contains. "my_tournaments" shows "My
            // tournaments/matches", and another title such as "interested" shows "Interested".
            if (parents[position].title == "my_tournaments") {
                holder.textView.text =
                    (parents[position].title?.replace("_", " ")
                        ?.capitalize() + "/" + "matches")
            } else
                holder.textView.text =
                    parents[position].title?.replace("_", " ")!!
                        .capitalize()
            holder.view_all.text = "view all"

            // With a null context, this yields null, and the nested list is left without an
            // adapter.
            recyclerViewAdapter = context?.let {
                InterestedAdapter2(
                    parents[position].data, context

                )
            }
            holder.recyclerView.adapter = recyclerViewAdapter
            // A new horizontal, non-reversed layout manager is attached on every bind.
            holder.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        } else {
            // The holder still takes up a position in the list; only its detail block is hidden.
            holder.interestDetail.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParentViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.interested_tournament_new, parent, false)
        return ParentViewHolder(view)
    }
}
