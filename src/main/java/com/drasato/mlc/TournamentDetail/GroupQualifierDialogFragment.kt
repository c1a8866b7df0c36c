/*
 * Shows a bottom sheet where the user picks how many groups a tournament's qualifiers are split
 * into and how many qualify from each group. onActivityCreated reads the arguments packed by
 * newInstance, works out how many options each horizontal list offers from the tournament's
 * qualifier count, and fills both adapters. Taps in the adapters come back through onKeyValue,
 * which stores the pick and, for a group pick, rebuilds the qualifier options. The confirm button
 * checks both picks and posts a GroupConfigEvent only when both are set and fit the total.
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
import com.drasato.mlc.events.GroupConfigEvent
import com.drasato.mlc.helper.ThemedBottomSheetFragment
import com.drasato.mlc.model2.GroupResponse
import com.drasato.mlc.official.GroupCountAdapter
import com.drasato.mlc.official.QualifierAdapter
import es.dmoral.toasty.Toasty
import kotlin.math.floor
import kotlin.math.roundToInt

class GroupQualifierDialogFragment() : ThemedBottomSheetFragment(), View.OnClickListener, KeyValueListener {

    private var noOfGroupAdapter: GroupCountAdapter? = null
    private var noOfQualifierAdapter: QualifierAdapter? = null
    /**
     * Current picks reported by the adapters; 0 means nothing chosen, and onClick treats that as
     * missing.
     */
    private var noOfQualififer:Int=0
    private var noOfGroups:Int=0


    private var torunamentGroupDetail: GroupResponse? = null
    /**
     * These are sizes of the option lists, not picks: no_of_group bounds the group choices and
     * no_of_qualififer bounds the per-group qualifier choices.
     */
    private var no_of_qualififer=0
    private var no_of_group=0

    companion object {
        private const val ARG_CAUGHT = "tournament"
        private  var TAG = "AddGroupDialogFragment"

        fun getTournamentArgKey() = ARG_CAUGHT

        fun getTagName() = TAG
        private const val NOOFGROUP = "noOfGroup"
        fun getNoOfGroupArgKey() = NOOFGROUP

        private const val NOOFQUALIFIER = "noOfQualififer"

        fun getNoOfQualifierArgKey() = NOOFQUALIFIER

        /**
         * onActivityCreated reads the tournament and any preselected counts back from this bundle
         * with the same keys.
         */
        fun newInstance(tournament: GroupResponse,noOfGroup:Int, noOfQualififer:Int
        ): GroupQualifierDialogFragment {
            val args = Bundle()
            args.putSerializable(getTournamentArgKey(), tournament)
            args.putInt(getNoOfGroupArgKey(), noOfGroup)
            args.putInt(getNoOfQualifierArgKey(), noOfQualififer)
            val fragment = GroupQualifierDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private fun setupAdapters() {

        // Group Adapter view
        view!!.findViewById<RecyclerView>(R.id.noOfGroup)!!.layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false)
        // The adapter gets the preselected count, or 0 when none was passed, and this fragment as
        // its listener.
        noOfGroupAdapter = if (noOfGroups!=0){
             GroupCountAdapter(context!!, noOfGroups, this@GroupQualifierDialogFragment)
        }else{
            GroupCountAdapter(context!!, 0, this@GroupQualifierDialogFragment)
        }

        view!!.findViewById<RecyclerView>(R.id.noOfGroup)!!.adapter = noOfGroupAdapter
        // Group counts offered start at 2
        if (no_of_group!=0){
            repeat(no_of_group - 1) {
                noOfGroupAdapter?.addItem(it+2)
            }
        }


        // Qualifier Adapter view
        view!!.findViewById<RecyclerView>(R.id.noOfQualifiersInGroup)!!.layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false)
        noOfQualifierAdapter = if (noOfQualififer!=0){
            QualifierAdapter(context!!, noOfQualififer,this@GroupQualifierDialogFragment)
        }else{
            QualifierAdapter(context!!, 0,this@GroupQualifierDialogFragment)
        }

        view!!.findViewById<RecyclerView>(R.id.noOfQualifiersInGroup)!!.adapter = noOfQualifierAdapter
        if (no_of_qualififer!=0){
         // Offers qualifier counts 1 through no_of_qualififer, e.g. 1 and 2 when it is 2.
         repeat(no_of_qualififer){
             noOfQualifierAdapter?.addItem(it+1)
         }
        }

    }


    override fun onKeyValue(item: Int, actionFor: String) {
        when (actionFor) {
            "No_of_qualififer" -> {
                noOfQualififer=item


            }
            "No_of_group" -> {
                noOfGroups=item
                // Choosing a group count resets the qualifier pick and rebuilds the qualifier
                // options as 1 through the floor of total qualifiers divided by groups. For
                // example, 8 qualifiers and 3 groups give options 1 and 2, so the user must pick
                // again from the new range.
                noOfQualififer=0
                no_of_qualififer = floor((torunamentGroupDetail?.noOfQualifiers!! / noOfGroups).toDouble()).roundToInt()
                // Clearing first keeps the old options from staying beside the new ones.
                noOfQualifierAdapter?.clearItems()

                repeat(no_of_qualififer){
                    noOfQualifierAdapter?.addItem(it+1)
                }

            }
        }
    }

    /**
     * Runs after onCreateView, so the view exists for setupAdapters; both ranges must be worked
     * out before the adapters are filled.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (arguments != null) {
            torunamentGroupDetail= arguments?.getSerializable(ARG_CAUGHT) as? GroupResponse
            noOfGroups = arguments?.getInt(NOOFGROUP)!!
            noOfQualififer = arguments?.getInt(NOOFQUALIFIER)!!
        }
        // Group options run from 2 up to half the qualifiers, and the first qualifier range fits
        // that largest group count. For 8 qualifiers this gives groups 2, 3 and 4, and qualifiers
        // 1 and 2.
        no_of_group = floor((torunamentGroupDetail?.noOfQualifiers!! / 2).toDouble()).roundToInt()
        no_of_qualififer = floor((torunamentGroupDetail?.noOfQualifiers!! / no_of_group).toDouble()).roundToInt()
        setupAdapters()
        view!!.findViewById<TextView>(R.id.button2)!!.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.button2 -> {
                // Multiplies the selected qualifier count by the selected
                // group count. With no group chosen this is 0 and falls through to the checks
                // below.
                val total_count=(noOfQualififer*noOfGroups)
                // The checks run in this order: a product above the tournament's qualifier count
                // is rejected first (3 groups of 2 against 8 passes with 6), then each missing
                // pick gets its own warning.
                if (total_count>(torunamentGroupDetail?.noOfQualifiers)!!){
                    Toasty.warning(context!!,"").show()
                }else if(noOfQualififer == 0){
                    Toasty.warning(context!!,"Please select number of qualifiers").show()
                }else if(noOfGroups== 0){
                    Toasty.warning(context!!,"Please select number of group").show()
                }else{
                    // Dismisses first, then posts the group count and per-group qualifier count to
                    // subscribers of GroupConfigEvent.
                    dismiss()
                    EventBusHelper.post(GroupConfigEvent(noOfGroups,noOfQualififer))
                }


            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.group_bottom_layout, container, false)
        return view
    }

    /**
     * Detaches the layout managers and drops the adapter references when the view is torn down;
     * setupAdapters creates new ones if the view is built again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        view!!.findViewById<RecyclerView>(R.id.noOfQualifiersInGroup)!!.layoutManager = null
        view!!.findViewById<RecyclerView>(R.id.noOfGroup)!!.layoutManager = null
        noOfQualifierAdapter=null
        noOfGroupAdapter=null
    }

}
