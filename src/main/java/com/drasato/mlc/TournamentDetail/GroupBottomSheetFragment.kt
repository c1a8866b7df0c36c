/*
 * Bottom sheet where the user picks a group count and a qualifiers-per-group count for a
 * tournament passed in the arguments. onActivityCreated derives the selectable ranges from the
 * team count and seeds the current choices from saved values. It then fills two horizontal lists.
 * Taps on list items come back through onKeyValue, which records the choice; a new group count
 * also rebuilds the qualifier list. The confirm button checks the pair against the team count,
 * dismisses the sheet and posts a GroupQualifierEvent.
 */
package com.drasato.mlc.TournamentDetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drasato.mlc.R
import com.drasato.mlc.api.KeyValueListener
import com.drasato.mlc.events.EventBusHelper
import com.drasato.mlc.events.GroupQualifierEvent
import com.drasato.mlc.helper.ThemedBottomSheetFragment
import com.drasato.mlc.model2.GroupsResponse
import com.drasato.mlc.official.GroupCountAdapter
import com.drasato.mlc.official.QualifierAdapter
import es.dmoral.toasty.Toasty
import kotlin.math.floor
import kotlin.math.roundToInt

class GroupBottomSheetFragment : ThemedBottomSheetFragment(), View.OnClickListener,
    KeyValueListener {

    /**
     * Set from the arguments in onActivityCreated, which requires it and its team count to be
     * non-null.
     */
    private var torunamentGroupDetail:GroupsResponse? = null
    /**
     * Chosen qualifiers per group; 0 means nothing chosen, and confirming is then refused.
     */
    private var noOfQualififer = 0
    /**
     * Chosen group count; 0 means nothing chosen.
     */
    private var noOfGroups = 0
    private var noOfQualifierAdapter: QualifierAdapter? = null
    private var noOfGroupAdapter: GroupCountAdapter? = null
    /**
     * Largest group count offered: half the team count.
     */
    private var no_of_group = 0
    /**
     * Largest qualifier count offered for the current group count.
     */
    private var no_of_qualififer = 0

    private fun initAdapters() {

        requireView()!!.findViewById<RecyclerView>(R.id.noOfGroup)!!.layoutManager = LinearLayoutManager(
            context, RecyclerView.HORIZONTAL, false)

        if (torunamentGroupDetail?.data!=null && torunamentGroupDetail?.data!!.size>0){
            noOfGroupAdapter = GroupCountAdapter(context!!,torunamentGroupDetail?.data!!.size,this,torunamentGroupDetail!!)
        }else{
            noOfGroupAdapter = GroupCountAdapter(context!!,0,this,torunamentGroupDetail!!)
        }
        requireView()!!.findViewById<RecyclerView>(R.id.noOfGroup)!!.adapter = noOfGroupAdapter

        // Offers group counts from 2 up; with fewer than four teams the range is empty.
        for (i in 2..no_of_group){
            noOfGroupAdapter?.addItem(i)
        }

        requireView()!!.findViewById<RecyclerView>(R.id.noOfQualifiersInGroup)!!.layoutManager = LinearLayoutManager(
            context, RecyclerView.HORIZONTAL, false
        )

        if (torunamentGroupDetail?.noOfQualifier!=null){
            noOfQualifierAdapter = QualifierAdapter(context!!,torunamentGroupDetail?.noOfQualifier!!,this,torunamentGroupDetail)
        }else{
            noOfQualifierAdapter = QualifierAdapter(context!!,0,this,torunamentGroupDetail)
        }
        requireView()!!.findViewById<RecyclerView>(R.id.noOfQualifiersInGroup)!!.adapter = noOfQualifierAdapter


        // Offers 1 up to the current qualifier limit.
        for (i in 1..no_of_qualififer){
            noOfQualifierAdapter?.addItem(i)
        }

    }


    /**
     * Receives the value tapped in either list, and actionFor names which list it came from.
     */
    override fun onKeyValue(item: Int, actionFor: String) {
        when (actionFor) {
            "No_of_qualififer" -> {
                noOfQualififer = item
            }
            "No_of_group" -> {
                noOfGroups = item
                // Cleared because the previous choice may exceed the new limit.
                noOfQualififer = 0
                // Integer division already truncates, so e.g. 10 teams in 3 groups allows at most
                // 3 qualifiers.
                no_of_qualififer = floor((torunamentGroupDetail?.noOfTeams!! / noOfGroups).toDouble()).roundToInt()
                noOfQualifierAdapter?.clearItems()
                for (i in 1..no_of_qualififer){
                    noOfQualifierAdapter?.addItem(i)
                }

            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            torunamentGroupDetail = arguments.getSerializable(ARG_CAUGHT) as? GroupsResponse
        }

        // E.g. 10 teams gives up to 5 groups, and 10/5 then gives up to 2 qualifiers per group.
        no_of_group = floor((torunamentGroupDetail?.noOfTeams!! / 2).toDouble()).roundToInt()
        no_of_qualififer = floor((torunamentGroupDetail?.noOfTeams!! / no_of_group).toDouble()).roundToInt()

        ///      get the actual value which are saved
        if (torunamentGroupDetail?.data!=null && torunamentGroupDetail?.data!!.size>0){
            noOfGroups = torunamentGroupDetail?.data!!.size
        }

        if (torunamentGroupDetail?.noOfQualifier!=null){
            noOfQualififer = torunamentGroupDetail?.noOfQualifier!!
        }

         // button2 is the confirm action handled in onClick.
         requireView()!!.findViewById<TextView>(R.id.button2)!!.setOnClickListener(this)


        // Must run after the limits and choices above are set, since the adapters read them.
        initAdapters()
    }

    companion object {
        private val ARG_CAUGHT = "tournament"
        private var TAG = "AddGroupDialogFragment"

        val argKey: String
            get() = ARG_CAUGHT

        val tagName: String
            get() = TAG


        /**
         * Stores the tournament in the arguments Bundle, where onActivityCreated reads it back.
         */
        fun newInstance(tournament: GroupsResponse): GroupBottomSheetFragment {
            val args = Bundle()
            args.putSerializable(argKey,tournament)
            val fragment = GroupBottomSheetFragment()
            fragment.arguments = args
            return fragment
        }
    }


    override fun onClick(v: View?) {
        if (v?.id==R.id.button2){
            // Rejects more qualifying teams than exist, e.g. 3 groups × 4 qualifiers = 12 > 10
            // teams; a zero in either choice passes here and is caught below.
            if ((noOfQualififer * noOfGroups)>torunamentGroupDetail?.noOfTeams!!){
                Toasty.warning(context!!,"").show()
                return
            }else if (noOfQualififer==0){
                Toasty.warning(context!!,"Please select number of qualifiers").show()
                return
            }else if (noOfGroups==0){
                Toasty.warning(context!!,"Please select number of group").show()
                return
            }else {
                // The chosen pair leaves this sheet only through the posted event.
                this.dismiss()
                EventBusHelper.post(GroupQualifierEvent(noOfGroups,noOfQualififer))
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.group_bottom_layout,container,false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the layout managers and drops the adapter references when the view is torn
        // down.
        requireView()!!.findViewById<RecyclerView>(R.id.noOfQualifiersInGroup)!!.layoutManager = null
        requireView()!!.findViewById<RecyclerView>(R.id.noOfGroup)!!.layoutManager = null
        noOfQualifierAdapter = null
        noOfGroupAdapter = null

    }
}
