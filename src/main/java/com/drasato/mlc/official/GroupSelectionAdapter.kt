/*
 * Drives a RecyclerView whose row 0 sums up how many groups and qualifiers are chosen, and whose
 * later rows each stand for one group, lettered A, B, C and so on. Callers add entries with
 * addGroup and addQualifier. They record per-letter team counts with setTeamCount or
 * addEditedTeam, which store the counts by letter index and redraw every row. Each group row reads
 * its count, its letter and an icon taken from initArray. A tap on a group row posts the count on
 * the event bus and reports the letter and position to TeamSelectListener.
 */
package com.drasato.mlc.official

import android.content.Context
import android.content.res.TypedArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drasato.mlc.R
import com.drasato.mlc.events.EventBusHelper
import com.drasato.mlc.events.SelectedGroupCount

import kotlin.random.Random

class GroupSelectionAdapter(
    private val context: Context,
    val initArray: TypedArray,
    val listener: TeamSelectListener,
    onGroupQualifierSelected:GroupQualifierListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Only the number of entries matters for display: each one adds a group row, and the header
     * prints the count.
     */
    private val itemlist: MutableList<Int> = mutableListOf()
    /**
     * Read only for its size, which the header prints as the qualifier count.
     */
    private val itemlistQualififer: MutableList<Int> = mutableListOf()
    /**
     * Team count per letter, indexed by the letter's place in list_of_items, so index 0 is A;
     * skipped letters hold 0.
     */
    private val itemlistTeams: MutableList<Int> = mutableListOf()
    /**
     * Letter names kept at the same indices as itemlistTeams; only addEditedTeam fills it, and
     * bind reads it in edit mode.
     */
    val teamNames: MutableList<String> = mutableListOf()

    /**
     * Row p (p ≥ 1) takes the letter at index p - 1, so row 1 is Group A and row 3 is Group C.
     */
    private val list_of_items = arrayOf(
        "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
        "K", "L", "M", "N", "O", "P",
        "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"
    )
    /**
     * Maps a letter to the last positive count set for it; clearGroups empties it.
     */
    val noOfTeamsInAGroup = HashMap<String, Int>()

    interface TeamSelectListener {
        fun onTeamSelected(teamName: String, adapterPosition: Int)
    }

    /**
     * Binds each row after position 0, one per group.
     */
    inner class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val selectTeamInGroupLayout: LinearLayout = view.findViewById(R.id.selectTeamInGroupLayout)!!
        val selectTeamLayout: LinearLayout
            get() = selectTeamInGroupLayout
        private val creatednoofgroup: TextView = view.findViewById(R.id.createdNoOfGroup)!!
        private val noOfTeams: TextView = view.findViewById(R.id.noOfTeams)!!
        private val fn_group_icon: ImageView = view.findViewById(R.id.groupIcon)!!
        private val noOfTeamSelected: RelativeLayout = view.findViewById(R.id.noOfTeamSelected)!!
        /**
         * randomColor is an index into initArray, not a colour value.
         */
        fun bind(randomColor: Int) {
            creatednoofgroup.text = "Group ${listOfItems[adapterPosition - 1]}"
            // In normal mode, only the row whose letter equals the most recently set teamName gets
            // its label written. In edit mode, each row checks teamNames at its own index, so
            // every edited letter is written. Example: after setTeamCount(3, "B"), row 2 shows "3
            // teams selected".
            if (teamCounts.size > 0) {
                if (isEditGroup == false) {
                    if (teamName.equals(listOfItems[adapterPosition - 1])) {
                        noOfTeams.text = "${teamCounts[adapterPosition - 1]} teams selected"
                    }
                } else {
                    if (teamNames.getOrNull(adapterPosition - 1).equals(listOfItems[adapterPosition - 1])) {
                        noOfTeams.text = "${teamCounts[adapterPosition - 1]} teams selected"
                    }
                }
            } else {
                noOfTeams.text = "0 teams selected"
            }
            // Yields 0 when the entry at that index holds no resource id.
            val horiIamgeResorce = initArray.getResourceId(randomColor, 0)
            fn_group_icon.setImageResource(horiIamgeResorce)

            // adapterPosition is read when the tap happens, so the letter and position match the
            // row's place at that moment.
            noOfTeamSelected.setOnClickListener {
                // the count is read from the leading digits of the "N teams selected" label
                val totalNoOfTeams=teamsCountView.text.toString()
                // All leading digits are taken, so "12 teams selected" posts 12.
                val teams=totalNoOfTeams.takeWhile { it.isDigit() }.toIntOrNull() ?: 0
                EventBusHelper.post(SelectedGroupCount(teams))
                listener.onTeamSelected(
                    listOfItems[adapterPosition - 1],
                    adapterPosition,
                )
            }
        }

        val teamsCountView: TextView
            get() = noOfTeams
    }

    private val TYPE_HEADER = 0;
    private val TYPE_FOOTER = 1
    private val listeners: TeamSelectListener = listener;
    private val onItemClickListenerNoOfGroupAndQualifife =
        onGroupQualifierSelected
    private fun createGroupViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent?.context).inflate(R.layout.no_of_group, parent, false)
        val holder = FooterViewHolder(view)
        return holder
    }

    private fun createGroupQualifierViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent?.context)
                .inflate(R.layout.no_of_group_and_qualifier, parent, false)
        val holder = HeaderViewHolder(view)
        return holder
    }


    /**
     * One summary row plus one row per group: three groups give four rows.
     */
    override fun getItemCount(): Int {
        return itemlist.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return TYPE_HEADER
        }
        return TYPE_FOOTER
    }


    fun addGroup(post: Int) {
        itemlist.add(post)
        notifyDataSetChanged()
    }

    fun addQualifier(post: Int) {
        itemlistQualififer.add(post)
        notifyDataSetChanged()
    }
    var teamName:String?=null
        private set

    var isEditGroup = false
        private set

    /**
     * Replaces the count at the letter's index when one is present and inserts it otherwise.
     * Earlier letters that have no count yet are filled with 0 first. A post of zero or less, or a
     * name outside A–Z, changes no count but still records teamName and leaves edit mode.
     */
    fun setTeamCount(post: Int, teamName: String) {
        this.teamName=teamName
        isEditGroup=false
        for (count in list_of_items.indices) {
            if (teamName.equals(list_of_items[count])) {
                if (post > 0) {
                    if (itemlistTeams.size > count) {
                        itemlistTeams.removeAt(count)
                        itemlistTeams.add(count, post)
                        noOfTeamsInAGroup.put(teamName, post)
                    } else {
                        // Example: with an empty list and teamName "C" (index 2), two zeros are
                        // added and the count lands at index 2, giving [0, 0, post].
                        while (itemlistTeams.size < count) itemlistTeams.add(0)
                        itemlistTeams.add(count, post)
                        noOfTeamsInAGroup.put(teamName, post)
                    }
                    break
                }
            }
        }
        // Runs even when no count changed, so the rows see the new teamName and edit flag.
        notifyDataSetChanged()
    }

    fun getGroups(): List<Int> {
        // Returns the adapter's own list, not a copy, so later addGroup calls show through it.
        return itemlist
    }

    fun getQualifiers(): List<Int> {
        return itemlistQualififer
    }

    /**
     * Leaves qualifiers and teamNames as they are and requests no redraw; the display catches up
     * on the next call that notifies.
     */
    fun clearGroups() {
        itemlist.clear()
        itemlistTeams.clear()
        noOfTeamsInAGroup.clear()
    }

    fun clearQualifiers() {
        itemlistQualififer.clear()
    }

    val teamCounts: List<Int>
        get() = itemlistTeams

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType: Int = getItemViewType(position)
        if (viewType == TYPE_FOOTER) {
            // Only row 1 shows the team-selection layout; rows are recycled, so every other row
            // must hide it explicitly.
            if (position==1){
                (holder as FooterViewHolder).selectTeamLayout.setVisibility(View.VISIBLE)
            }else (holder as FooterViewHolder).selectTeamLayout.setVisibility(View.GONE)
            // Random.nextInt needs a positive bound, so initArray must hold at least one entry.
            // The icon is drawn from the position, so a rebind keeps it.
            var ran = Random(position).nextInt(initArray.length())

            holder.bind(ran)
        } else if (viewType == TYPE_HEADER) {
            // With no groups, the header shows the text from its layout.
            if (itemlist.size > 0) {
                (holder as HeaderViewHolder).titleView.text =
                    "${itemlist.size} Groups and ${itemlistQualififer.size} Qualifiers selected"
            } else {
                (holder as HeaderViewHolder).titleView.text = holder.defaultTitle
            }
            // The sizes are read at tap time, so the listener gets the current counts rather than
            // those from bind time.
            holder.layout.setOnClickListener {
                groupQualifierListener?.onGroupQualifierSelected(
                    itemlist.size,
                    itemlistQualififer.size
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_FOOTER) {
            createGroupViewHolder(parent)
        } else {
            createGroupQualifierViewHolder(parent)
        }

    val listOfItems: Array<String>
        get() = list_of_items

    // Provide a way to retrieve the listener from the adapter
    val groupQualifierListener: GroupQualifierListener?
        get() = onItemClickListenerNoOfGroupAndQualififer


    inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val creatednoofgroupandqualifier: TextView = view.findViewById(R.id.createdNoOfGroupAndQualifier)!!
        private val noOfGroupAndQualifierLayout: RelativeLayout = view.findViewById(R.id.noOfGroupAndQualifierLayout)!!
        /**
         * Captured from the inflated layout before any bind overwrites it, so the header can
         * return to it once the groups are cleared.
         */
        val defaultTitle: CharSequence = creatednoofgroupandqualifier.text

        val titleView: TextView
            get() = creatednoofgroupandqualifier

        val layout: RelativeLayout
            get() = noOfGroupAndQualifierLayout
    }

    /**
     * Assigned by the init block below during construction, so it is set before any click reads it
     * through groupQualifierListener.
     */
    private lateinit var onItemClickListenerNoOfGroupAndQualififer: GroupQualifierListener

    init {
        onItemClickListenerNoOfGroupAndQualififer=onGroupQualifierSelected
    }


    interface GroupQualifierListener {
        fun onGroupQualifierSelected(groups: Int, qualifiers: Int)
    }

    /**
     * Replaces the count and name at the letter's index when present and inserts them otherwise.
     * Earlier letters that have no count or name yet are filled with 0 and "" first.
     */
    fun addEditedTeam(post: Int, teamName: String) {
        this.teamName=teamName
        // Set even when post is zero or less or the name is not a letter, so bind then compares
        // against teamNames.
        isEditGroup=true
        for (count in list_of_items.indices) {
            if (teamName.equals(list_of_items[count])) {
                if (post > 0) {
                    if (itemlistTeams.size > count) {
                        itemlistTeams[count] = post
                    } else {
                        while (itemlistTeams.size < count) itemlistTeams.add(0)
                        itemlistTeams.add(count, post)
                    }
                    // teamNames is padded on its own, so a letter gets its name slot even when its
                    // count slot already existed; editing "B" first gives teamNames ["", "B"].
                    if (teamNames.size > count) {
                        teamNames[count] = teamName
                    } else {
                        while (teamNames.size < count) teamNames.add("")
                        teamNames.add(count,teamName)
                    }
                    noOfTeamsInAGroup.put(teamName, post)
                    break
                }
            }
        }
        notifyDataSetChanged()
    }

}
