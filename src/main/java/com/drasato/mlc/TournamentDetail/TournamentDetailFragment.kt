/*
 * Shows the groups of one tournament and lets the user create groups or open a single group. The
 * tournament comes from the fragment arguments, and its id drives two server calls: a group-detail
 * fetch and a save of the group and qualifier counts. Each call carries a string tag, and
 * onMessage, onSuccess and onError switch on that tag to show progress, fill GroupListAdapter or
 * report errors. EventBus events, received between onStart and onStop, clear the list and fetch it
 * again, or trigger the save, which then reloads the list on success.
 */
package com.drasato.mlc.TournamentDetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.VolleyError
import com.drasato.mlc.R
import com.drasato.mlc.api2.TournamentUrls
import com.drasato.mlc.match2.MatchPromo
import com.drasato.mlc.model2.Group
import com.drasato.mlc.model2.GroupsResponse
import com.drasato.mlc.model2.TournamentResponse
import com.drasato.mlc.events.EventBusHelper
import com.drasato.mlc.events.GroupQualifierEvent
import com.drasato.mlc.events.GroupRefreshEvent
import com.drasato.mlc.events.GroupsRefreshEvent
import com.drasato.mlc.events.GroupsUpdatedEvent
import com.drasato.mlc.fragment.BaseFragment
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.official.GroupListAdapter
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.AppUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class TournamentDetailFragment : BaseFragment(), ApiCallback, View.OnClickListener {

    private var tournament: TournamentResponse? = null
    /**
     * Holds the last successful group-detail response. Both dialogs and the add-group click read
     * it, so the dialogs need a loaded response before they open.
     */
    private var torunamentGroupDetail: GroupsResponse? = null
    private var noOfGroupAdapter: GroupListAdapter?=null


    companion object {
        /**
         * Bundle key under which newInstance stores the tournament and onActivityCreated reads it
         * back.
         */
        private const val ARG_CAUGHT = "tournament"
        /**
         * Request tags passed to ServerRequest; the callbacks compare them to tell the group fetch
         * apart from the count save.
         */
        private const val TOURNAMANET_GROUP_DETAIL = "TOURNAMANET_GROUP_DETAIL"
        private const val TOURNAMANET_SAVE_GROUP_DETAIL = "TOURNAMANET_SAVE_GROUP_DETAIL"

        fun getArgKey(): String {
            return ARG_CAUGHT
        }


        fun newInstance(tournament: TournamentResponse): TournamentDetailFragment {
            val fragment = TournamentDetailFragment()
            val args = Bundle()
            args.putSerializable(getArgKey(), tournament)
            fragment.arguments = args
            return fragment
        }
    }

    private fun openCreateGroup() {
        // The bottom sheet receives the whole group response.
        val dialog = GroupBottomSheetFragment.newInstance(this.torunamentGroupDetail!!)
        val dialogTag = GroupBottomSheetFragment.tagName
        dialog.show(fragmentManager!!.beginTransaction(), dialogTag)

    }

    private fun openGroupDetail(groupName: String) {
        // The dialog gets the group response, the clicked group's name and the tournament, so it
        // can pick out that group itself.
        val dialog = TeamInGroupFragment.newInstanceWithTournaments(this.torunamentGroupDetail!!, groupName, this.tournament!!)
        val dialogTag = TeamInGroupFragment.fragmentTag
        dialog.show(fragmentManager!!.beginTransaction(), dialogTag)

    }

    private fun loadGroupDetail() {
        // The tournament must have been read from the arguments, or this line throws before any
        // request is built.
        val tournamentId = this.tournament?.tournamentId!!

        val url = TournamentUrls.groupsDetail(tournamentId)
        // Results come back through this fragment's ApiCallback methods, tagged so that onSuccess
        // can route them.
        ServerRequest(context, Request.Method.GET, url, TOURNAMANET_GROUP_DETAIL,
                this, HttpHeaders.getAuthorizedHeaders(), null)
    }

    private fun setupButtonListener() {
        // Needs the inflated view, which exists by onActivityCreated because onCreateView runs
        // first.
        val button = view?.findViewById<AppCompatButton>(R.id.add_group_click)!!
        button?.setOnClickListener(this)
    }

    private fun saveGroupDetail(noOfGroup:Int,qualifierCount:Int){
        val tournamentId = this.tournament?.tournamentId!!

        val url = TournamentUrls.saveGroupCount(tournamentId)

        // A JSONException is only printed, so the request is still sent with whatever fields were
        // already put.
        val body = JSONObject()
        try {
            body.put("no_of_groups" , noOfGroup)
            body.put("no_of_qualifier" ,qualifierCount)

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        ServerRequest(context, Request.Method.POST, url, TOURNAMANET_SAVE_GROUP_DETAIL,
                this, HttpHeaders.getAuthorizedHeaders(), body.toString())
    }



    private fun setupRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.noOfGroupAndQualifier)!!
                .layoutManager = LinearLayoutManager(context)
        // A group click opens that group's dialog by name. The group-count selection ignores the
        // chosen count and opens the create sheet.
        noOfGroupAdapter = GroupListAdapter(requireContext(),
                resources.obtainTypedArray(R.array.androidcolors),
                object : GroupListAdapter.OnGroupClickListener{
                    override fun onGroupClick(item: Group, position: Int) {
                      openGroupDetail(item.groupName!!)
                    }
                },
                object : GroupListAdapter.OnNoOfGroupSelectedListener{
                    override fun onNoOfGroupSelected(noOfGroup: Int) {
                        openCreateGroup()
                    }

                })


        requireView().findViewById<RecyclerView>(R.id.noOfGroupAndQualifier)!!.adapter = noOfGroupAdapter
    }



    override fun onSuccess(requestTag: String?, response: Any?) {
        when(requestTag){
            TOURNAMANET_GROUP_DETAIL->{
                // Any response that is not a GroupsResponse sets the field to null, and the let
                // block then skips every view update, so the progress indicator stays visible.
                this.torunamentGroupDetail = response as? GroupsResponse
                torunamentGroupDetail?.let {

                    view?.findViewById<View>(R.id.progress)?.visibility = View.GONE
                    if (torunamentGroupDetail?.status == 1) {
                        // Clearing first keeps a reload from appending the same groups a second
                        // time.
                        if (noOfGroupAdapter!!.itemCount > 0 ) noOfGroupAdapter?.clearGroups()
                        // the add-group button stays enabled only when both flags are set
                        if (!(torunamentGroupDetail?.isAdmin!! &&
                                torunamentGroupDetail?.canUpdate!!)) {
                            val button = view?.findViewById<AppCompatButton>(R.id.add_group_click)
                            button?.setBackgroundResource(R.drawable.round_button_venue_disable)
                            button?.isEnabled = false
                        }
                        // show the group list
                        view?.findViewById<View>(R.id.action_group)?.visibility = View.GONE
                        view?.findViewById<RecyclerView>(R.id.noOfGroupAndQualifier)?.visibility = View.VISIBLE
                        // Tells the adapter whether the server allows changes, using the same flag
                        // that gates the add-group button.
                        noOfGroupAdapter?.setCanUpdate(it.canUpdate!!)
                        val groupsList = torunamentGroupDetail!!.data
                        // With status 1, data must be non-null. For example, three groups produce
                        // three addGroup calls in server order, and an empty list leaves the
                        // cleared adapter empty.
                        if (groupsList!!.isNotEmpty()) {
                            for (i in groupsList.indices) {
                               noOfGroupAdapter?.addGroup(groupsList[i])
                            }
                        }
                    } else {
                        // show the empty state instead of the list
                        view?.findViewById<View>(R.id.action_group)?.visibility = View.VISIBLE
                        view?.findViewById<RecyclerView>(R.id.noOfGroupAndQualifier)?.visibility = View.GONE
                    }
                }
            }

           TOURNAMANET_SAVE_GROUP_DETAIL->{
               // A status of 1 clears the list and fetches it again so it shows the new counts.
               // Any other status shows the server's message in a toast.
               val responseData = response as? MatchPromo
               responseData?.let {
                   when(it.status){
                       1->{
                           noOfGroupAdapter?.clearGroups()
                           loadGroupDetail()
                       }
                       else->{
                           showErrorToast(responseData.message)
                       }

                   }
               }

               // The dialog shown by onMessage is dismissed whatever the status was.
               AppUtils.dismissProgressDialog(context)
           }

        }
    }

    /**
     * On failure the spinner is hidden and the empty-state view too, so neither the list nor the
     * prompt is updated.
     */
    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        when(requestTag){
            TOURNAMANET_GROUP_DETAIL->{
                view?.findViewById<View>(R.id.progress)?.visibility = View.GONE
                view?.findViewById<View>(R.id.action_group)?.visibility=View.GONE
            }

            TOURNAMANET_SAVE_GROUP_DETAIL->{
            AppUtils.dismissProgressDialog(context)

             }

        }

    }

    /**
     * Each tag gets its own loading cue: an inline spinner for the fetch and a blocking dialog for
     * the save. onSuccess and onError undo them.
     */
    override fun onMessage(requestTag: String?) {
        when(requestTag){
            TOURNAMANET_GROUP_DETAIL->{
                view?.findViewById<View>(R.id.progress)?.visibility = View.VISIBLE
             }

            TOURNAMANET_SAVE_GROUP_DETAIL->{
                AppUtils.showProgressDialog(context, "loading")
            }

        }
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
      super.onActivityCreated(savedInstanceState)
        if (arguments != null) {
            // The safe cast leaves tournament null if the argument is missing or of another type.
            tournament = arguments?.getSerializable(getArgKey()) as? TournamentResponse
        }

        // Setup runs before the first load so that noOfGroupAdapter exists when onSuccess uses it
        // with !!.
        setupButtonListener()
        setupRecyclerView()
        loadGroupDetail()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.add_group_click -> {
                // Users who can update open the sheet directly. Other users can open it only when
                // the last server message asks for groups to be created. A missing message does
                // not open it.
                if (torunamentGroupDetail?.canUpdate != null && torunamentGroupDetail?.canUpdate!!) {
                    openCreateGroup()
                    return
                }
                // contains is case-sensitive, so only this exact wording in the message opens the
                // sheet.
                if (torunamentGroupDetail?.message?.contains("Please create groups first") == true) {
                    openCreateGroup()
                }
            }

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
      // attachToRoot is false because the fragment manager attaches the returned view itself.
      return inflater.inflate(R.layout.fragment_group_teams_tournament, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
    /**
     * Because the subscription is sticky, a GroupsUpdatedEvent posted while the fragment was
     * stopped is delivered on the next register. Removing it afterwards keeps it from triggering
     * another reload on every later onStart.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: GroupsUpdatedEvent?) {
           event?.let {
            noOfGroupAdapter?.clearGroups()
               loadGroupDetail()

        }

        val stickyEvent = EventBus.getDefault().getStickyEvent(GroupsUpdatedEvent::class.java)
        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent)
        }

    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with the unregister in onStop. Non-sticky events posted while the
        // fragment is stopped are not received.
        EventBusHelper.register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnMessageEvent(event: GroupRefreshEvent) {
        if(event.isGroupRefresh()){
            noOfGroupAdapter?.clearGroups()
             EventBusHelper.post(GroupsRefreshEvent())
             loadGroupDetail()
        }
        val stickyEvent = EventBus.getDefault().getStickyEvent(GroupRefreshEvent::class.java)
        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent)
        }

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnMessageEvent(event: GroupQualifierEvent) {
        // The chosen counts go straight into the POST body. For example, 4 groups with 2
        // qualifiers sends no_of_groups 4 and no_of_qualifier 2.
        saveGroupDetail(event.getGroupCount(),event.getQualifierCount())
        val stickyEvent = EventBus.getDefault().getStickyEvent(GroupQualifierEvent::class.java)
        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }



}
