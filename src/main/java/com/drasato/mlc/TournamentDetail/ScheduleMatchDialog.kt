/*
 * Full-screen dialog that lists the groups of one tournament stage and lets the user set how many
 * groups and qualifiers the stage has. When the activity is created, it reads the stage id from
 * its arguments, builds the list and sends a group-detail GET request. The ApiCallback methods
 * onMessage, onSuccess and onError tell that request apart from the save POST by its request tag,
 * and they toggle loaders and fill or clear the list. A GroupQualifierEvent triggers the save, and
 * a successful save clears the list and reloads it. A GroupRefreshEvent with refresh set also
 * reloads it. Tapping a group or the count row opens another dialog built from the last loaded
 * GroupsResponse.
 */
package com.drasato.mlc.TournamentDetail

import android.content.res.TypedArray
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.VolleyError
import com.drasato.mlc.R
import com.drasato.mlc.TournamentDetail.GroupBottomSheetFragment as ShowAddGroupDialogFragment
import com.drasato.mlc.TournamentDetail.TeamInGroupFragment as GroupDetailDialogFragment
import com.drasato.mlc.api2.TournamentUrls
import com.drasato.mlc.model2.TournamentResponse
import com.drasato.mlc.events.EventBusHelper
import com.drasato.mlc.events.GroupQualifierEvent
import com.drasato.mlc.events.GroupRefreshEvent
import com.drasato.mlc.events.NewStageEvent
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.match2.MatchPromo
import com.drasato.mlc.model2.Group
import com.drasato.mlc.model2.GroupsResponse
import com.drasato.mlc.official.GroupListAdapter
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.AppUtils
import es.dmoral.toasty.Toasty
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class ScheduleMatchDialog : DialogFragment(), ApiCallback {
    private var noOfGroupAdapter: GroupListAdapter? = null
    /**
     * Holds the last group-detail response. It stays null until a load succeeds, and both dialog
     * openers unwrap it with !!, so they need a completed load.
     */
    private var torunamentGroupDetail: GroupsResponse? = null
    /**
     * Set from the arguments in onActivityCreated. Both URL builders unwrap it, so the fragment
     * must be created through newInstance.
     */
    private var stageId: Int? = null

    private fun showAddGroupDialog() {
        val dialog = ShowAddGroupDialogFragment.newInstance(torunamentGroupDetail!!)
        val transaction = fragmentManager!!.beginTransaction()
        dialog.show(transaction, ShowAddGroupDialogFragment.tagName)
    }

    private fun showGroupDetailDialog(groupName: String) {
        // The tournament is read back from the arguments that newInstance stored. The non-null
        // cast requires that entry to be present.
        val dialog = GroupDetailDialogFragment.newInstance(torunamentGroupDetail!!, groupName, stageId!!,
            arguments?.getSerializable(ARG_TOURNAMENT) as TournamentResponse)
        val transaction = fragmentManager!!.beginTransaction()
        dialog.show(transaction, GroupDetailDialogFragment.fragmentTag)
    }

    private fun loadGroupDetail() {
        val url = TournamentUrls.groupsDetail(stageId!!)
        // The tag passed here is the key that onMessage, onSuccess and onError switch on. Renaming
        // it means changing all three when branches.
        ServerRequest(context, Request.Method.GET, url, "TOURNAMANET_GROUP_DETAIL", this, HttpHeaders.getAuthorizedHeaders(), null)
    }

    private fun saveGroupDetail(noOfGroup: Int, noOfQualififer: Int) {
        val url = TournamentUrls.saveGroupCount(stageId!!)
        val requestBody = JSONObject()
        // For example, counts 4 and 2 produce the body {"no_of_groups":4,"no_of_qualifier":2}.
        try {
            requestBody.put("no_of_groups", noOfGroup)
            requestBody.put("no_of_qualifier", noOfQualififer)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The save tag sends the reply to the save branches, which show a progress dialog in
        // onMessage and dismiss it on success or error.
        ServerRequest(context, Request.Method.POST, url, "TOURNAMANET_SAVE_GROUP_DETAIL", this, HttpHeaders.getAuthorizedHeaders(), requestBody.toString())
    }

    private fun setupRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.noOfGroupAndQualifier)!!.layoutManager = LinearLayoutManager(context)
        // From here on, context refers to this non-null local instead of the fragment property
        // used on the line above.
        val context = this.context!!
        val colors: TypedArray = resources.obtainTypedArray(R.array.androidcolors)
        noOfGroupAdapter = GroupListAdapter(context, colors, object : GroupListAdapter.OnGroupClickListener {
            override fun onGroupClick(item: Group, position: Int) {
                showGroupDetailDialog(item.groupName!!)
            }
        }, object : GroupListAdapter.OnNoOfGroupSelectedListener {
            override fun onNoOfGroupSelected(count: Int) {
                showAddGroupDialog()
            }
        })
        requireView().findViewById<RecyclerView>(R.id.noOfGroupAndQualifier)!!.adapter = noOfGroupAdapter
    }

    override fun onSuccess(requestTag: String?, response: Any?) {
        when (requestTag) {
            "TOURNAMANET_GROUP_DETAIL" -> {
                // A safe cast. A response of any other type leaves the field null, so nothing
                // below runs and the loader stays visible.
                torunamentGroupDetail = response as? GroupsResponse

                if (torunamentGroupDetail != null) {
                    view?.findViewById<View>(R.id.client_screen)?.visibility= View.GONE

                    // Only a status of 1 shows the list. Any other status, including null, shows
                    // the no-data text and hides the list.
                    if(torunamentGroupDetail?.status != null &&
                            torunamentGroupDetail?.status != null && torunamentGroupDetail?.status == 1){

                        // Existing rows are cleared before rows are added again, so a reload does
                        // not duplicate groups.
                        if(noOfGroupAdapter?.itemCount!! >0){
                            noOfGroupAdapter?.clearGroups()
                        }

                        // adding groups stays enabled only for admins who can update
                        if(torunamentGroupDetail?.isAdmin!! && !torunamentGroupDetail?.canUpdate!!) {
                            view?.findViewById<AppCompatButton>(R.id.btAdd)?.setBackgroundResource(R.drawable.round_button_venue_disable)
                            view?.findViewById<AppCompatButton>(R.id.btAdd)?.isEnabled = false
                        }else if (!torunamentGroupDetail?.isAdmin!!){
                            view?.findViewById<AppCompatButton>(R.id.btAdd)?.setBackgroundResource(R.drawable.round_button_venue_disable)
                            view?.findViewById<AppCompatButton>(R.id.btAdd)?.isEnabled = false
                        }
                        view?.findViewById<View>(R.id.tv_nodata)?.visibility =View.GONE
                        view?.findViewById<RecyclerView>(R.id.noOfGroupAndQualifier)?.visibility= View.VISIBLE

                        if (torunamentGroupDetail?.data?.size!! > 0) {

                            // Adds each group in order. For example, three groups in data lead to
                            // addGroup calls for indices 0, 1 and 2.
                            for(x in 0 until torunamentGroupDetail?.data?.size!!){
                                if (noOfGroupAdapter != null) noOfGroupAdapter?.addGroup(torunamentGroupDetail?.data!![x])
                            }
                        }

                    }else{
                        view?.findViewById<View>(R.id.tv_nodata)?.visibility =View.VISIBLE
                        view?.findViewById<RecyclerView>(R.id.noOfGroupAndQualifier)?.visibility= View.GONE
                    }
                }

            }
            "TOURNAMANET_SAVE_GROUP_DETAIL" -> {
                val result = response as? MatchPromo
                if (result != null) {
                    // A status of 1 means the new counts were stored, so the list is cleared and
                    // fetched again. Any other status shows the server message as an error toast.
                    if (result.status != null && result.status == 1) {
                        noOfGroupAdapter?.clearGroups()
                        loadGroupDetail()
                    } else {
                        showMessage(result.message)
                    }
                }
                // Runs whatever the result, even when the cast fails, so the progress dialog
                // opened in onMessage always closes on a reply.
                AppUtils.dismissProgressDialog(context)
            }
        }
    }

    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        when (requestTag) {
            "TOURNAMANET_GROUP_DETAIL" -> {
                // On failure, the loader and the no-data text are both hidden and any existing
                // rows are left unchanged.
                view?.findViewById<View>(R.id.client_screen)?.visibility= View.GONE
                view?.findViewById<View>(R.id.tv_nodata)?.visibility =View.GONE
            }
            "TOURNAMANET_SAVE_GROUP_DETAIL" -> AppUtils.dismissProgressDialog(context)
        }
    }

    /**
     * Delivered on the main thread. After the save starts, the sticky copy is removed so the next
     * registration in onStart does not deliver it again and repeat the save.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnMessageEvent(obj: GroupQualifierEvent) {
        saveGroupDetail(obj.noOfGroup, obj.noOfQualifier)
        val stickyEvent = EventBus.getDefault().getStickyEvent(GroupQualifierEvent::class.java)
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent)
        }
    }

    fun showMessage(message: String?) {
        // A toast is shown only while an activity is attached and not finishing, and only for a
        // non-empty message. Otherwise the message is dropped.
        if ((activity != null) && (!activity!!.isFinishing) && (message != null) && (message.isNotEmpty())) {
            Toasty.error(activity!!, message, Toast.LENGTH_SHORT, true).show()
        }
    }

    /**
     * Called before a request runs. The load shows the client_screen loader and the save shows a
     * blocking progress dialog.
     */
    override fun onMessage(requestTag: String?) {
        when (requestTag) {
            "TOURNAMANET_GROUP_DETAIL" -> view?.findViewById<View>(R.id.client_screen)?.visibility= View.VISIBLE
            "TOURNAMANET_SAVE_GROUP_DETAIL" -> AppUtils.showProgressDialog(context, "loading")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (arguments != null) {
            // stageId must be set before loadGroupDetail below, and the adapter must exist before
            // the response arrives, hence this order.
            stageId = arguments?.getInt(ARG_CAUGHT)
        }

        setupRecyclerView()
        loadGroupDetail()

        view?.findViewById<ImageButton>(R.id.btClose)?.setOnClickListener {
            dismiss()
        }

        view?.findViewById<TextView>(R.id.tv_add_new_stage)?.setOnClickListener {
            // The dialog closes first, then NewStageEvent is posted for other listeners.
            dismiss()
            EventBusHelper.post(NewStageEvent(true, "A"))
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The style must be set in onCreate, before the dialog is created, for it to take effect.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogVenue)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_sub_group_teams_tournament, container, false)
    } //end of onCreateView

    override fun onStart() {
        super.onStart()
        // Registered in onStart and unregistered in onStop, so events arrive only while the dialog
        // is started. Sticky events posted in between are delivered on the next registration.
        EventBusHelper.register(this)
    }

    override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Hands this fragment to EventBusHelper.postSticky after unregistering. onDestroyView
        // removes it from the EventBus sticky events again.
        EventBusHelper.postSticky(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnMessageEvent(obj: GroupRefreshEvent) {
        // When refresh is false, the handler only clears the sticky copy and leaves the list as it
        // is.
        if (obj.refresh) {
            noOfGroupAdapter?.clearGroups()
            loadGroupDetail()
        }
        val stickyEvent = EventBus.getDefault().getStickyEvent(GroupRefreshEvent::class.java)
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Mirrors the postSticky in onStop, so no sticky reference to this fragment is left once
        // its view is gone.
        EventBus.getDefault().removeStickyEvent(this)
    }

    companion object {
        /**
         * Readable from outside but assignable only inside this class.
         */
        var TAG = "ScheduleMatchDialog"
            private set
        private const val ARG_CAUGHT = "STAGEID"
        private const val ARG_TOURNAMENT = "tournament"

        /**
         * The stage id and the tournament travel in the arguments Bundle so they survive fragment
         * recreation.
         */
        fun newInstance(stageId: Int, tournament: TournamentResponse): ScheduleMatchDialog {

            val args = Bundle()
            args.putInt(ARG_CAUGHT, stageId)
            args.putSerializable(ARG_TOURNAMENT, tournament)
            val fragment = ScheduleMatchDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
