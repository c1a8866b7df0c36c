/*
 * Shows a tournament's match schedule, filtered by a stage spinner and, for stages that have
 * groups, a group spinner, and loads further pages as the list is scrolled. onActivityCreated
 * reads the tournament from the arguments, builds the list and requests the stages. The stages
 * response fills the stage spinner and installs a selection listener. That listener sets stage_id,
 * group_name and pageno and requests page 1 of the matching matches, which onSuccess appends to
 * MatchListAdapter. Every request reports back to this fragment's ApiCallback methods, routed by a
 * tag string, and pageno, shouldLoadNextPage and isLoading tie the scroll listener to those
 * responses. EventBus events received between onStart and onStop trigger reloads.
 */
package com.drasato.mlc.TournamentDetail

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.VolleyError
import com.drasato.mlc.R
import com.drasato.mlc.api2.TournamentUrls
import com.drasato.mlc.events.EventBusHelper
import com.drasato.mlc.events.GroupsRefreshEvent
import com.drasato.mlc.events.MatchUpdateEvent
import com.drasato.mlc.events.NewStageEvent
import com.drasato.mlc.events.StageAddedEvent
import com.drasato.mlc.fragment.BaseFragment
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.match2.MatchPromo
import com.drasato.mlc.model2.DataResponse
import com.drasato.mlc.model2.Match
import com.drasato.mlc.model2.StageResponse
import com.drasato.mlc.model2.TournamentResponse
import com.drasato.mlc.official.MatchListAdapter
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.AppUtils
import es.dmoral.toasty.Toasty
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ScheduleTournamentFragment : BaseFragment(), ApiCallback {
    /**
     * Set only from the fragment arguments in onActivityCreated; every loader dereferences it with
     * !!, so none may run before that.
     */
    private var tournament: TournamentResponse? = null
    /**
     * Id of the stage picked in the stage spinner, or 0 for "All Stages". deleteStage sends
     * nothing while it is 0. It is compared with the tournament id to choose the confirm message
     * and to hide the delete control.
     */
    var stage_id = 0
    /**
     * Created in setupRecyclerView; until then every scheduleMatchAdapter?. call in the response
     * and event handlers does nothing.
     */
    var scheduleMatchAdapter: MatchListAdapter? = null
        private set
    /**
     * Set by StageAddedEvent and NewStageEvent. It makes the next non-empty stages response
     * restore a chosen label instead of selecting the server's current stage. That branch clears
     * it.
     */
    private var newStageAdded = false
    /**
     * Label to select after the next stages reload. It is built with the same " Stage" suffix as
     * the spinner labels, so equality with a spinner item can succeed.
     */
    private var newStageName: String? = null
    /**
     * Stage spinner labels: index 0 is always "All Stages" and stage n of the response sits at n +
     * 1. This is why the listeners read stages[position - 1].
     */
    private val list_of_items = ArrayList<String>()
    /**
     * Selected group, or null when the whole stage or all matches are shown; the scroll listener
     * and MatchUpdateEvent use null to pick the stage loader over the group loader.
     */
    var group_name: String? = null
    /**
     * Label of the selected stage spinner entry; the value "All Stages" routes paging and
     * refreshes to loadAllMatches.
     */
    var inStageDetail: String? = null
    /**
     * Labels backing the group spinner, rebuilt from the selected stage's newGroupNamesAndroid on
     * each stage selection.
     */
    val list_of_group_name = ArrayList<String>()

    /**
     * 1-based page of the current filter. It is reset to 1 on every filter change and raised by
     * one for each scroll-triggered request. onError lowers it again when a later page fails. At
     * page 1, onSuccess replaces the list instead of appending.
     */
    var pageno = 1
    /**
     * Both refreshed from the layout manager on every scroll event and used only in the threshold
     * test.
     */
    var totalItemCount = 0
    var lastVisibleItem = 0
    /**
     * Number of rows before the end at which the next page is requested.
     */
    val visibleThreshold = 5
    /**
     * Gate for scroll-triggered loading; set only by a response with hasMore or by a failed
     * request past page 1.
     */
    var shouldLoadNextPage = false
    /**
     * True while a next page is expected. In that state a response first removes the loading
     * footer, and onMessage keeps the full-screen loader hidden.
     */
    var isLoading = false

    /**
     * Stage spinner position saved by the stage listener, so the group listener can index stages
     * as parentPostion - 1.
     */
    var parentPostion: Int? = null

    /**
     * showGroupTeamButton of the selected stage. While true, groupTeamLayout replaces the match
     * list, and match responses do not bring the list back.
     */
    var isGroup = false

    /**
     * Requests one page of every match in the tournament. All three match loaders use the same
     * tag, so onSuccess treats their responses alike. requireContext() throws if the fragment is
     * detached.
     */
    private fun loadAllMatches(pageno: Int) {
        val url =
            TournamentUrls.tournamentMatches(tournament!!.tournamentId!!, pageno)
        ServerRequest(
            requireContext(),
            Request.Method.GET,
            url,
            "TOURNAMANET_ALLMATCHES",
            this,
            HttpHeaders.getAuthorizedHeaders()
        )
    }

    /**
     * Requests the tournament's stages; when the fragment has no context the request is silently
     * skipped.
     */
    private fun loadAllStages() {
        val url =
            TournamentUrls.stages(tournament!!.tournamentId!!)
        context?.let {
            ServerRequest(
                it,
                Request.Method.GET,
                url,
                "TOURNAMANET_ALLSTAGES",
                this,
                HttpHeaders.getAuthorizedHeaders()
            )
        }
    }


    /**
     * Requests one page of the matches of a single group within a stage; group_name goes into the
     * URL as given.
     */
    private fun loadGroupMatches(stage_id: Int, group_name: String, pageno: Int) {
        val url =
            TournamentUrls.tournamentMatchesByGroup(tournament!!.tournamentId!!, stage_id, group_name, pageno)
        ServerRequest(
            requireContext(),
            Request.Method.GET,
            url,
            "TOURNAMANET_ALLMATCHES",
            this,
            HttpHeaders.getAuthorizedHeaders()
        )
    }

    /**
     * Requests one page of a stage's matches; skipped without a context, unlike loadGroupMatches,
     * which would throw.
     */
    private fun loadStageMatches(stage_id: Int, pageno: Int) {
        val url =
            TournamentUrls.tournamentMatchesByStage(tournament!!.tournamentId!!, stage_id, pageno)
        context?.let {
            ServerRequest(
                it,
                Request.Method.GET,
                url,
                "TOURNAMANET_ALLMATCHES",
                this,
                HttpHeaders.getAuthorizedHeaders()
            )
        }
    }

    /**
     * Runs from the dialog's show listener because getButton only returns the buttons once the
     * dialog is shown. Both buttons were built with null listeners, so these handlers define what
     * each button does.
     */
    private fun setupDialogButtons(dialog: AlertDialog) {
        val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        val negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)

        negativeButton.setOnClickListener { dismissDialog(dialog) }

        // The positive button dismisses and then sends the delete request for the current
        // stage_id.
        positiveButton.setOnClickListener { deleteStage(dialog) }
    }

    /**
     * Opens the edit dialog for a single match on the activity's fragment manager.
     */
    private fun openMatchDetail(match: Match) {
        val dialog = TournamentScheduleMatchDialog.newInstance(match)
        dialog.show(
            requireFragmentManager().beginTransaction(),
            TournamentScheduleMatchDialog.getLogTag()
        )

    }

    /**
     * Needs the fragment's view, so it must run after onCreateView; onActivityCreated calls it
     * before the first stages request.
     */
    private fun setupRecyclerView() {
        // Initialize the RecyclerView
        requireView().findViewById<RecyclerView>(R.id.allmatchrecycleview)!!.layoutManager =
            LinearLayoutManager(context)

        // Only matches whose isAdmin is true open the editor; a null isAdmin throws on !!.
        val listener = object : MatchListAdapter.OnMatchClickListener {
            override fun onEditClick(item: Match, position: Int) {
                if (item.isAdmin!!) {
                    openMatchDetail(item)
                }
            }
        }

        // Adapter shared by the list, the response handlers and the event handlers; it is created
        // once per view.
        scheduleMatchAdapter = MatchListAdapter(requireContext(), listener)
        // Set the adapter to the RecyclerView
        requireView().findViewById<RecyclerView>(R.id.allmatchrecycleview)!!.adapter = scheduleMatchAdapter

        // Pagination based on RecyclerView scroll
        val linearLayoutManager =
            requireView().findViewById<RecyclerView>(R.id.allmatchrecycleview)?.layoutManager as LinearLayoutManager
        // The layout manager is captured once above, so the listener reads counts from the same
        // instance it was bound to.
        requireView().findViewById<RecyclerView>(R.id.allmatchrecycleview)!!
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // With a footer present, itemCount counts it too. For example, 10 matches plus
                    // the footer give 11, so the next load starts once row 6 is the last visible
                    // row (11 <= 6 + 5).
                    totalItemCount = linearLayoutManager.itemCount
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()

                    // Loads the next page once the last visible row is within visibleThreshold
                    // rows of the end. For example, with 20 items and row 15 visible, 20 <= 15 + 5
                    // triggers a load. shouldLoadNextPage is cleared right after each request so
                    // further scroll events do not repeat it before the response arrives. A
                    // response with hasMore, or a failed request, sets it again.
                    if (totalItemCount <= (lastVisibleItem + visibleThreshold) && shouldLoadNextPage) {
                        // Load the next page of data when the user scrolls to the end of the list
                        if (inStageDetail == "All Stages") {
                            // Branch order matches the MatchUpdateEvent handler: "All Stages"
                            // first, then a selected group, then the whole stage.
                            pageno = pageno + 1
                            loadAllMatches(pageno)
                            shouldLoadNextPage = false
                            isLoading = true
                        } else if (group_name != null) {
                            // Loads the next page of the group held in group_name.
                            pageno = pageno + 1
                            loadGroupMatches(
                                stage_id,
                                this@ScheduleTournamentFragment.group_name!!,
                                pageno
                            )
                            shouldLoadNextPage = false
                            isLoading = true
                        } else {

                            // Loads the next page of the stage held in stage_id.
                            pageno = pageno + 1
                            loadStageMatches(stage_id, pageno)
                            shouldLoadNextPage = false
                            isLoading = true
                        }
                    }
                }
            })
    }

    /**
     * Opens AddGroupDialogFragment for this tournament; it is bound to nextStageButton, which is
     * shown only when the stages response allows a next stage.
     */
    private fun openTournamentDetail() {
        val dialog = AddGroupDialogFragment.newInstance(tournament!!)
        dialog.show(
            requireFragmentManager().beginTransaction(),
            AddGroupDialogFragment.tag
        )
    }

    /**
     * Opens ScheduleMatchDialog for the stage currently held in stage_id; bound to
     * stageDetailButton.
     */
    private fun showStageDetail() {
        val dialog = ScheduleMatchDialog.newInstance(stage_id, tournament!!)
        dialog.show(
            requireFragmentManager().beginTransaction(),
            ScheduleMatchDialog.TAG
        )
    }

    /**
     * Both branches build the same non-cancellable confirm dialog and differ only in the message:
     * message_dialog_1 when stage_id differs from the tournament id, message_dialog when they
     * match.
     */
    private fun showStageConfirmDialog() {

        if (stage_id != tournament?.tournamentId) {
            val builder = AlertDialog.Builder(requireContext())
            builder.setMessage(R.string.message_dialog_1)
            // Cancelling is disabled on the builder, on the dialog, and for outside touches, so
            // only the two buttons close it.
            builder.setCancelable(false)
                .setPositiveButton(R.string.done, null)
                .setNegativeButton(R.string.dialog_cancel, null)
            val alertDialog = builder.create()
            alertDialog.setCanceledOnTouchOutside(false)
            alertDialog.setCancelable(false)

            // Button handlers are attached here because the buttons do not exist until the dialog
            // is shown.
            alertDialog.setOnShowListener { setupDialogButtons(alertDialog) }
            alertDialog.show()
        } else {
            val builder = AlertDialog.Builder(requireContext())
            builder.setMessage(R.string.message_dialog)
            builder.setCancelable(false)
                .setPositiveButton(R.string.done, null)
                .setNegativeButton(R.string.dialog_cancel, null)
            val alertDialog = builder.create()
            alertDialog.setCanceledOnTouchOutside(false)
            alertDialog.setCancelable(false)

            alertDialog.setOnShowListener { setupDialogButtons(alertDialog) }
            alertDialog.show()
        }
    }

    /**
     * Dismisses the confirm dialog before anything else. With stage_id 0 ("All Stages") no request
     * is sent and nothing further happens. Otherwise the stage id is posted to the delete URL, and
     * the result comes back under the delete tag.
     */
    private fun deleteStage(dialog: AlertDialog) {
        dialog.dismiss()
        if (stage_id != 0) {
            val url =
                TournamentUrls.deleteTournament(stage_id)
            ServerRequest(
                requireContext(),
                Request.Method.POST,
                url,
                "TOURNAMANET_DELETE_STAGE",
                this,
                HttpHeaders.getAuthorizedHeaders()
            )
        }
    }

    /**
     * Only closes the confirm dialog; nothing else changes.
     */
    private fun dismissDialog(dialog: AlertDialog) {
        dialog.dismiss()
    }


    /**
     * Dispatches on the request tag; a tag not listed here is ignored.
     */
    override fun onSuccess(requestTag: String?, response: Any?) {
        when (requestTag) {
            "TOURNAMANET_ALLSTAGES" -> {
                // If the response is not a StageResponse, the handler returns without changing the
                // UI.
                val dataResponse = response as? StageResponse ?: return
                // A missing status or any status other than 1 replaces the screen with the server
                // message: the list, filters and next-stage button are hidden and noDataText is
                // shown.
                if (dataResponse.status == null || dataResponse.status != 1) {
                    view?.findViewById<TextView>(R.id.noDataText)?.text =
                        dataResponse.message.toString()
                    view?.findViewById<View>(R.id.loadingView)?.visibility = View.GONE
                    view?.findViewById<RecyclerView>(R.id.allmatchrecycleview)?.visibility = View.GONE
                    view?.findViewById<AppCompatButton>(R.id.nextStageButton)?.visibility = View.GONE
                    view?.findViewById<View>(R.id.stageFilterLayout)?.visibility = View.GONE
                    view?.findViewById<TextView>(R.id.noDataText)?.visibility = View.VISIBLE
                    return
                }

                // Safely access the view and set its visibility
                view?.findViewById<RecyclerView>(R.id.allmatchrecycleview)?.apply {
                    visibility = View.VISIBLE
                }
                view?.findViewById<View>(R.id.loadingView)?.apply {
                    visibility = View.GONE
                }

                // canCreateNextStage is dereferenced with !!, so a response without it throws; its
                // value alone decides whether the next-stage button is visible.
                if (dataResponse.canCreateNextStage!!) {
                    view?.findViewById<AppCompatButton>(R.id.nextStageButton)?.apply {
                        visibility = View.VISIBLE
                    }
                } else {
                    view?.findViewById<AppCompatButton>(R.id.nextStageButton)?.apply {
                        visibility = View.GONE
                    }
                }
                // Labels are rebuilt from scratch on every stages response, so repeated reloads
                // never duplicate entries.
                list_of_items.clear()
                list_of_items.add("All Stages")


                // When the stage list is null or empty, the filter row stays as it was and no
                // spinner listener is installed by this response.
                if (dataResponse.data?.stages != null && dataResponse.data?.stages!!.size > 0) {
                    for (i in 0 until dataResponse.data?.stages!!.size) {
                        val stageData = dataResponse.data?.stages!![i]
                        if (stageData.stageName != null) {
                            // Stages without a name get no label. The listeners map spinner
                            // position p to stages[p - 1], which holds only when every stage has a
                            // name.
                            list_of_items.add(stageData.stageName + " Stage")
                        }
                    }
                    view?.findViewById<View>(R.id.stageFilterLayout)?.visibility = View.VISIBLE

                    // A new ArrayAdapter is set on the spinner each time. The listener installed
                    // below is what turns a selection into a match request.
                    context?.let {
                        val allstagesAdapter =
                            ArrayAdapter(
                                it,
                                android.R.layout.simple_spinner_item, list_of_items
                            )
                        allstagesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        view?.findViewById<Spinner>(R.id.stagefilter)?.adapter = allstagesAdapter
                    }

                    // This branch runs after a stage-added or new-stage event. It clears the flag
                    // and the shown matches, then tries to select a label by name.
                    if (newStageAdded) {
                        newStageAdded = false
                        scheduleMatchAdapter?.clearMatches()
                        if (newStageName != null) {
                            // Linear search over the spinner items; Kotlin == calls equals, so
                            // labels are compared by content. For items ["All Stages", "Group
                            // Stage", "Final Stage"] and newStageName "Final Stage", index 2 is
                            // selected. When nothing matches, the selection is left as it is.
                            var i = 0
                            val size =
                                requireView().findViewById<Spinner>(R.id.stagefilter)!!.count
                            while (i < size) {
                                if (requireView().findViewById<Spinner>(R.id.stagefilter)!!
                                        .getItemAtPosition(i) == newStageName
                                ) {
                                    requireView().findViewById<Spinner>(R.id.stagefilter)!!.setSelection(i)
                                    break
                                }
                                i++
                            }
                            // Cleared so that a later reload with newStageAdded set falls back to
                            // reselecting inStageDetail.
                            newStageName = null
                        } else if (inStageDetail != null && newStageName == null) {
                            var i = 0
                            val size =
                                requireView().findViewById<Spinner>(R.id.stagefilter)!!.count
                            while (i < size) {
                                if (requireView().findViewById<Spinner>(R.id.stagefilter)!!
                                        .getItemAtPosition(i) == inStageDetail
                                ) {
                                    requireView().findViewById<Spinner>(R.id.stagefilter)!!.setSelection(i)
                                    break
                                }
                                i++
                            }
                        }
                        // This stage listener is repeated in the branch below; a change to one
                        // usually has to be made to the other as well.
                        view?.findViewById<Spinner>(R.id.stagefilter)
                            ?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                            override fun onItemSelected(
                                parent: AdapterView<*>?,
                                selectedView: View?,
                                position: Int,
                                id: Long
                            ) {
                                // -1 is AdapterView.INVALID_POSITION, meaning nothing is selected.
                                if (position != -1) {
                                    // group_name briefly holds the stage label. The "All Stages"
                                    // branch, the no-group branch or the group listener then
                                    // replaces it.
                                    inStageDetail =
                                        parent?.getItemAtPosition(position).toString().also { group_name = it }
                                    parentPostion = position
                                    // "All Stages" hides the group filter and delete control, sets
                                    // stage_id to 0 and group_name to null, then reloads page 1 of
                                    // every match.
                                    if (inStageDetail == "All Stages") {

                                        requireView().findViewById<Spinner>(R.id.groupfilter)!!.visibility =
                                            View.GONE
                                        view?.findViewById<RelativeLayout>(R.id.deleteStageLayout)?.visibility =
                                            View.GONE

                                        group_name = null
                                        stage_id = 0
                                        scheduleMatchAdapter?.clearMatches()
                                        pageno = 1
                                        loadAllMatches(pageno)
                                    } else {
                                        // The delete control is shown only to admins, and only for
                                        // a stage whose id differs from the tournament id. For
                                        // example, spinner position 2 checks stages[1].
                                        if (dataResponse.isAdmin!!) {
                                            if (dataResponse.data!!.stages?.get(position - 1)?.stageId!! != tournament?.tournamentId
                                            ) {
                                                view?.findViewById<RelativeLayout>(R.id.deleteStageLayout)?.visibility =
                                                    View.VISIBLE
                                            } else {
                                                view?.findViewById<RelativeLayout>(R.id.deleteStageLayout)?.visibility =
                                                    View.GONE
                                            }
                                        } else {
                                            view?.findViewById<RelativeLayout>(R.id.deleteStageLayout)?.visibility =
                                                View.GONE
                                        }

                                        // The rest of the filter state comes from stages[position
                                        // - 1]; a null stageId or showGroupTeamButton throws on
                                        // !!.
                                        stage_id = dataResponse.data!!.stages?.get(position - 1)?.stageId!!

                                        isGroup =
                                            dataResponse.data!!.stages?.get(position - 1)?.showGroupTeamButton!!

                                        // A group stage shows groupTeamLayout in place of the
                                        // match list. Match responses keep it that way while
                                        // isGroup is true.
                                        if (isGroup) {
                                            view?.findViewById<View>(R.id.groupTeamLayout)?.visibility =
                                                View.VISIBLE
                                            view?.findViewById<RecyclerView>(R.id.allmatchrecycleview)?.visibility =
                                                View.GONE
                                        } else {
                                            view?.findViewById<View>(R.id.groupTeamLayout)?.visibility =
                                                View.GONE
                                            view?.findViewById<RecyclerView>(R.id.allmatchrecycleview)?.visibility =
                                                View.VISIBLE
                                        }

                                        // Show the group filter only for stages that have groups
                                        if (dataResponse.data!!.stages != null && dataResponse.data!!.stages?.get(
                                                position - 1
                                            ) != null && dataResponse.data!!.stages?.get(position - 1)?.groupNames != null && dataResponse.data!!.stages?.get(
                                                position - 1
                                            )?.groupNames?.size!! > 0
                                        ) {
                                            // Group labels come from newGroupNamesAndroid, while
                                            // the selected group is read from groupNames at the
                                            // same index. The two lists are expected to line up
                                            // entry for entry, and null labels are skipped.
                                            list_of_group_name.clear()
                                            for (i in 0 until dataResponse.data!!.stages?.get(position - 1)?.newGroupNamesAndroid!!.size) {
                                                dataResponse.data!!.stages?.get(position - 1)?.newGroupNamesAndroid!![i]?.let {
                                                    list_of_group_name.add(
                                                        it
                                                    )
                                                }
                                            }
                                            // The group spinner gets a new adapter and listener on
                                            // every stage selection, so its listener always
                                            // belongs to the stage just chosen.
                                            requireView().findViewById<Spinner>(R.id.groupfilter)!!.visibility =
                                                View.VISIBLE
                                            val teamPlayersAdapter = ArrayAdapter(
                                                requireContext(),
                                                android.R.layout.simple_spinner_item,
                                                list_of_group_name
                                            )
                                            teamPlayersAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                                            requireView().findViewById<Spinner>(R.id.groupfilter)!!.adapter =
                                                teamPlayersAdapter

                                            requireView().findViewById<Spinner>(R.id.groupfilter)!!
                                                .onItemSelectedListener =
                                                object : AdapterView.OnItemSelectedListener {
                                                    override fun onItemSelected(
                                                        groupParent: AdapterView<*>?,
                                                        groupView: View?,
                                                        groupPosition: Int,
                                                        groupId: Long
                                                    ) {
                                                        // Repeats the admin and tournament-id check for the
                                                        // delete control, using parentPostion saved by the
                                                        // stage listener.
                                                        if (groupPosition != -1) {
                                                            if (dataResponse.isAdmin!!
                                                            ) {
                                                                if (dataResponse.data!!.stages?.get(
                                                                        parentPostion!! - 1
                                                                    )?.stageId
                                                                    != tournament?.tournamentId) {
                                                                    view?.findViewById<RelativeLayout>(R.id.deleteStageLayout)?.visibility =
                                                                        View.VISIBLE
                                                                } else {
                                                                    view?.findViewById<RelativeLayout>(R.id.deleteStageLayout)?.visibility =
                                                                        View.GONE
                                                                }
                                                            } else {
                                                                view?.findViewById<RelativeLayout>(R.id.deleteStageLayout)?.visibility =
                                                                    View.GONE
                                                            }
                                                            // group_name is taken from groupNames, not from the
                                                            // label; for example, group spinner position 0 gives
                                                            // groupNames[0].
                                                            group_name =
                                                                dataResponse.data!!.stages?.get(
                                                                    parentPostion!! - 1
                                                                )?.groupNames?.get(
                                                                    groupPosition
                                                                )
                                                            // A group change clears the list and restarts paging
                                                            // at page 1 of that group.
                                                            scheduleMatchAdapter?.clearMatches()
                                                            pageno = 1
                                                            loadGroupMatches(
                                                                stage_id, group_name!!,
                                                                pageno
                                                            )
                                                        }
                                                    }

                                                    override fun onNothingSelected(groupParent: AdapterView<*>?) {
                                                    }
                                                }
                                        } else {
                                            // Stages without groups hide the group filter, drop
                                            // group_name and load page 1 of the whole stage. The
                                            // null check that follows always passes.
                                            requireView().findViewById<Spinner>(R.id.groupfilter)!!.visibility =
                                                View.GONE
                                            group_name = null
                                            if (group_name == null) {
                                                scheduleMatchAdapter?.clearMatches()
                                                pageno = 1
                                                loadStageMatches(stage_id, pageno)
                                            }

                                        }
                                    }
                                }
                            }

                            override fun onNothingSelected(parent: AdapterView<*>?) {
                            }
                        }
                    } else {
                        // This branch selects the stage whose id equals currentStageId. Stage n
                        // maps to spinner position n + 1, except that n = 0 selects position 0
                        // ("All Stages"). For example, a match at stages[2] selects position 3.
                        // With no match, the selection is left unchanged.
                        for (i in dataResponse.data?.stages!!.indices) {

                            if (dataResponse.data?.stages!![i].stageId == dataResponse.currentStageId) {
                                if (i == 0) {
                                    view?.findViewById<Spinner>(R.id.stagefilter)
                                        ?.setSelection(i)
                                } else {

                                    view?.findViewById<Spinner>(R.id.stagefilter)
                                        ?.setSelection(i + 1)
                                }
                                break
                            }
                        }

                        // Same behaviour as the listener in the newStageAdded branch: position - 1
                        // indexes stages, and "All Stages" resets to all matches.
                        view?.findViewById<Spinner>(R.id.stagefilter)
                            ?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                            override fun onItemSelected(
                                parent: AdapterView<*>?,
                                selectedView: View?,
                                position: Int,
                                id: Long
                            ) {
                                if (position != -1) {

                                    inStageDetail =
                                        parent?.getItemAtPosition(position).toString().also { group_name = it }
                                    parentPostion = position

                                    // Resets stage_id to 0 and group_name to null, so the scroll
                                    // listener and refresh events use the all-matches loader.
                                    if (inStageDetail == "All Stages") {

                                        requireView().findViewById<Spinner>(R.id.groupfilter)!!.visibility =
                                            View.GONE
                                        view?.findViewById<RelativeLayout>(R.id.deleteStageLayout)?.visibility =
                                            View.GONE

                                        group_name = null
                                        stage_id = 0
                                        scheduleMatchAdapter?.clearMatches()
                                        pageno = 1
                                        loadAllMatches(pageno)
                                    } else {
                                        // The delete control is visible only to admins and only
                                        // when the stage id is not the tournament id.
                                        if (dataResponse.isAdmin!!) {
                                            if (dataResponse.data!!.stages?.get(position - 1)?.stageId!! != tournament?.tournamentId
                                            ) {
                                                view?.findViewById<RelativeLayout>(R.id.deleteStageLayout)?.visibility =
                                                    View.VISIBLE
                                            } else {
                                                view?.findViewById<RelativeLayout>(R.id.deleteStageLayout)?.visibility =
                                                    View.GONE
                                            }
                                        } else {
                                            view?.findViewById<RelativeLayout>(R.id.deleteStageLayout)?.visibility =
                                                View.GONE
                                        }

                                        // stage_id and isGroup come from stages[position - 1], the
                                        // same mapping as in the other listener.
                                        stage_id = dataResponse.data!!.stages?.get(position - 1)?.stageId!!

                                        isGroup =
                                            dataResponse.data!!.stages?.get(position - 1)?.showGroupTeamButton!!

                                        if (isGroup) {
                                            view?.findViewById<View>(R.id.groupTeamLayout)?.visibility =
                                                View.VISIBLE
                                            view?.findViewById<RecyclerView>(R.id.allmatchrecycleview)?.visibility =
                                                View.GONE
                                        } else {
                                            view?.findViewById<View>(R.id.groupTeamLayout)?.visibility =
                                                View.GONE
                                            view?.findViewById<RecyclerView>(R.id.allmatchrecycleview)?.visibility =
                                                View.VISIBLE
                                        }

                                        // Show the group filter only for stages that have groups
                                        if (dataResponse.data!!.stages != null && dataResponse.data!!.stages?.get(
                                                position - 1
                                            ) != null && dataResponse.data!!.stages?.get(position - 1)?.groupNames != null && dataResponse.data!!.stages?.get(
                                                position - 1
                                            )?.groupNames?.size!! > 0
                                        ) {
                                            // Rebuilds the group labels for the chosen stage; null
                                            // labels are dropped.
                                            list_of_group_name.clear()
                                            for (i in 0 until dataResponse.data!!.stages?.get(position - 1)?.newGroupNamesAndroid!!.size) {
                                                dataResponse.data!!.stages!![position - 1]?.newGroupNamesAndroid!![i]?.let {
                                                    list_of_group_name.add(
                                                        it
                                                    )
                                                }
                                            }
                                            requireView().findViewById<Spinner>(R.id.groupfilter)!!.visibility =
                                                View.VISIBLE
                                            val teamPlayersAdapter = ArrayAdapter(
                                                requireContext(),
                                                android.R.layout.simple_spinner_item,
                                                list_of_group_name
                                            )
                                            teamPlayersAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                                            requireView().findViewById<Spinner>(R.id.groupfilter)!!.adapter =
                                                teamPlayersAdapter

                                            // The group listener reads groupNames[groupPosition]
                                            // from the stage at parentPostion - 1 and reloads page
                                            // 1 of that group.
                                            requireView().findViewById<Spinner>(R.id.groupfilter)!!
                                                .onItemSelectedListener =
                                                object : AdapterView.OnItemSelectedListener {
                                                    override fun onItemSelected(
                                                        groupParent: AdapterView<*>?,
                                                        groupView: View?,
                                                        groupPosition: Int,
                                                        groupId: Long
                                                    ) {
                                                        if (groupPosition != -1) {
                                                            if (dataResponse.isAdmin!!
                                                            ) {
                                                                if (dataResponse.data!!.stages?.get(
                                                                        parentPostion!! - 1
                                                                    )?.stageId
                                                                    != tournament?.tournamentId) {
                                                                    view?.findViewById<RelativeLayout>(R.id.deleteStageLayout)?.visibility =
                                                                        View.VISIBLE
                                                                } else {
                                                                    view?.findViewById<RelativeLayout>(R.id.deleteStageLayout)?.visibility =
                                                                        View.GONE
                                                                }
                                                            } else {
                                                                view?.findViewById<RelativeLayout>(R.id.deleteStageLayout)?.visibility =
                                                                    View.GONE
                                                            }

                                                            // The group name comes from groupNames, and the
                                                            // spinner shows newGroupNamesAndroid at the same
                                                            // index.
                                                            group_name =
                                                                dataResponse.data!!.stages?.get(
                                                                    parentPostion!! - 1
                                                                )?.groupNames?.get(
                                                                    groupPosition
                                                                )
                                                            scheduleMatchAdapter?.clearMatches()
                                                            pageno = 1
                                                            loadGroupMatches(
                                                                stage_id, group_name!!,
                                                                pageno
                                                            )
                                                        }
                                                    }

                                                    override fun onNothingSelected(groupParent: AdapterView<*>?) {
                                                    }
                                                }
                                        } else {
                                            // No groups means the stage loader is used, with
                                            // group_name cleared first.
                                            requireView().findViewById<Spinner>(R.id.groupfilter)!!.visibility =
                                                View.GONE
                                            group_name = null
                                            if (group_name == null) {
                                                scheduleMatchAdapter?.clearMatches()
                                                pageno = 1
                                                loadStageMatches(stage_id, pageno)
                                            }
                                        }
                                    }
                                }
                            }

                            override fun onNothingSelected(parent: AdapterView<*>?) {
                            }
                        }
                    }
                }
            }

            "TOURNAMANET_ALLMATCHES" -> {
                // The three match loaders share this branch. When the cast fails, only the loading
                // view is hidden, at the end.
                val dataResponse = response as? DataResponse
                if (dataResponse != null) {
                    if (dataResponse.status != null && dataResponse.status == 1) {
                        view?.findViewById<View>(R.id.loadingView)?.apply {
                            visibility = View.GONE
                        }
                        // While a group stage is selected, the list stays hidden behind
                        // groupTeamLayout.
                        if (!isGroup) {
                            view?.findViewById<View>(R.id.groupTeamLayout)?.visibility = View.GONE
                            view?.findViewById<RecyclerView>(R.id.allmatchrecycleview)?.visibility =
                                View.VISIBLE
                        }

                        // Removes the footer added by the previous hasMore response, before the
                        // new rows are appended below it.
                        if (isLoading) {
                            scheduleMatchAdapter?.removeLoadingFooter()
                        }
                        // Page 1 replaces whatever the list showed, so a filter change or refresh
                        // never mixes two filters; later pages append.
                        if (pageno == 1) {
                            if (scheduleMatchAdapter?.itemCount!! > 0) {
                                scheduleMatchAdapter?.clearMatches()
                            }
                        }
                        // A response without data ends paging for the current filter.
                        if (dataResponse.data != null) {
                            if (dataResponse.data?.tournamentName != null) {
                                scheduleMatchAdapter?.setTournamentName(
                                    dataResponse.data?.tournamentName!!)
                            }
                            // Null entries in matches are skipped; rows are appended in response
                            // order.
                            if (dataResponse.data?.matches != null && dataResponse.data?.matches!!.size > 0) {
                                for (i in 0 until dataResponse.data?.matches!!.size) {
                                    val matchesThisWeekData = dataResponse.data?.matches!![i]
                                    if (matchesThisWeekData != null) {
                                        scheduleMatchAdapter?.addMatch(matchesThisWeekData)
                                    }
                                }
                            }
                            // hasMore adds a footer row and re-arms the scroll listener. Setting
                            // isLoading makes the next response remove that footer first.
                            if (dataResponse.data?.hasMore != null && dataResponse.data?.hasMore!!) {
                                scheduleMatchAdapter?.addLoadingFooter()
                                shouldLoadNextPage = true
                                isLoading = true
                            } else {
                                isLoading = false
                                shouldLoadNextPage = false
                            }
                        } else {
                            isLoading = false
                            shouldLoadNextPage = false
                        }
                    } else {
                        // A status other than 1 shows the server message as an error toast; the
                        // paging flags are left as they were.
                        Toasty.error(requireContext(), dataResponse.message.toString()).show()
                    }
                }
                // Runs for every outcome of this branch, including a failed cast.
                view?.findViewById<View>(R.id.loadingView)?.apply {
                    visibility = View.GONE
                }
            }

            "TOURNAMANET_DELETE_STAGE" -> {
                // A status of 1 shows the success message and reloads the stages, which rebuilds
                // the spinner and reselects a stage. Any other status shows the server message as
                // an error toast.
                val dataResponse = response as? MatchPromo
                if (dataResponse != null) {
                    if (dataResponse.status != null && dataResponse.status == 1) {
                        showSuccessToast(dataResponse.message)
                        list_of_items.clear()
                        list_of_items.add("All Stages")


                        // groupTeamLayout is hidden until the reloaded stage selection decides
                        // again.
                        loadAllStages()
                        view?.findViewById<View>(R.id.groupTeamLayout)?.visibility = View.GONE
                    } else {
                        // Unsuccessful deletion, show the error message
                        showErrorToast(dataResponse.message)
                    }
                }
                // Closes the progress dialog opened in onMessage, whatever the result.
                AppUtils.dismissProgressDialog(context)
            }
        }
    }

    /**
     * Each failure hides the loader or progress dialog that onMessage opened for the same tag.
     */
    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        when (requestTag) {
            "TOURNAMANET_ALLSTAGES" -> {
                view?.findViewById<View>(R.id.loadingView)?.apply {
                    visibility = View.GONE
                }
            }

            "TOURNAMANET_ALLMATCHES" -> {
                view?.findViewById<View>(R.id.loadingView)?.apply {
                    visibility = View.GONE
                }
                // A failed page after the first undoes the increment and re-arms scrolling, so the
                // next scroll retries the same page. For example, a failed page 3 sets pageno to
                // 2, and the next trigger requests 3 again. A failed page 1 is not retried this
                // way.
                if (pageno > 1) {
                    pageno--
                    shouldLoadNextPage = true
                }
            }

            "TOURNAMANET_DELETE_STAGE" -> {
                // Only the progress dialog is closed; the stage list is left unchanged.
                AppUtils.dismissProgressDialog(context)
            }
        }
    }

    /**
     * Shows the progress UI for each tag; onSuccess or onError hides it again.
     */
    override fun onMessage(requestTag: String?) {
        when (requestTag) {
            "TOURNAMANET_ALLSTAGES" -> {
                view?.findViewById<View>(R.id.loadingView)?.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.noDataText)?.visibility = View.GONE
            }

            "TOURNAMANET_ALLMATCHES" -> {
                // While a next page is loading, the full-screen loader stays hidden so the rows
                // already shown remain visible.
                if (!isLoading) view?.findViewById<View>(R.id.loadingView)?.apply {
                    visibility = View.VISIBLE
                }
            }

            "TOURNAMANET_DELETE_STAGE" -> {
                // Modal progress dialog for the delete request, closed in both onSuccess and
                // onError.
                AppUtils.showProgressDialog(context, "Please wait")
            }
        }
    }


    /**
     * Order matters here: the tournament must be read before loadAllStages dereferences it, and
     * the adapter must exist before any match response arrives.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // If the arguments hold no TournamentResponse, tournament stays null and the first loader
        // throws on !!.
        arguments?.let {
            tournament = it.getSerializable(ARG_CAUGHT) as? TournamentResponse
        }
        // Initialize items for the spinner
        list_of_items.clear()
        list_of_items.add("All Stages")

        // Builds the list and scroll paging before any data is requested.
        setupRecyclerView()
        // Only the stages are requested here; matches follow once the stage spinner reports a
        // selection.
        loadAllStages()

        // The next-stage button opens AddGroupDialogFragment; its visibility is set by the stages
        // response.
        requireView().findViewById<AppCompatButton>(R.id.nextStageButton)!!.setOnClickListener {
            openTournamentDetail()
        }

        // The delete layout and its image button open the same confirm dialog.
        requireView().findViewById<RelativeLayout>(R.id.deleteStageLayout)?.setOnClickListener {
            showStageConfirmDialog()
        }

        requireView().findViewById<ImageButton>(R.id.deleteStageButton)?.setOnClickListener {
            showStageConfirmDialog()
        }

        requireView().findViewById<AppCompatButton>(R.id.stageDetailButton)?.setOnClickListener {
            showStageDetail()
        }
    }

    /**
     * newInstance is the only place shown that sets the arguments read in onActivityCreated.
     */
    companion object {
        /**
         * Bundle key under which the tournament is stored and read back.
         */
        private val ARG_CAUGHT = "tournament"

        /**
         * putSerializable requires TournamentResponse to be Serializable; the fragment reads it
         * back as a TournamentResponse when its activity is created.
         */
        fun newInstance(tournament: TournamentResponse): ScheduleTournamentFragment {
            val args = Bundle()
            args.putSerializable(ARG_CAUGHT, tournament)
            val fragment = ScheduleTournamentFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Inflates the layout without attaching it to the container; all views are then looked up by
     * id on demand.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_schedule_tournament, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A status of 1 marks a new stage and its label, resets paging, and reloads the stages after
     * 1000 ms on the main looper.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: StageAddedEvent) {
        event.response.let {
            // A null status or any status other than 1 leaves the screen as it is.
            if (it.status != null) {
                if (it.status == 1) {
                    newStageAdded = true
                    shouldLoadNextPage = false
                    // String templates turn a null subTournamentName into "null Stage". That
                    // matches no label, so the spinner keeps its position.
                    newStageName = event.response.data?.subTournamentName + " Stage"
                    list_of_items.clear()
                    list_of_items.add("All Stages")
                    pageno = 1
                    // Handler() without arguments binds to the current thread's looper, which is
                    // the main thread because this subscriber uses ThreadMode.MAIN.
                    Handler().postDelayed({
                        loadAllStages()
                    }, 1000)
                }
            }
        }
        // Removing any sticky copy stops the same StageAddedEvent from being redelivered to
        // subscribers that register later.
        val stickyEvent = EventBus.getDefault().getStickyEvent(StageAddedEvent::class.java)
        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent)
        }
    }

    /**
     * Events are handled only between onStart and onStop, so events posted while the fragment is
     * stopped reach it only if they are sticky and it subscribes to them as sticky.
     */
    override fun onStart() {
        super.onStart()
        EventBusHelper.register(this)
    }

    /**
     * Balances the registration in onStart so a stopped fragment receives no events.
     */
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * An updated match reloads page 1 of whichever filter is active, using the same branch order
     * as the scroll listener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MatchUpdateEvent) {
        if (event.isUpdated) {
            scheduleMatchAdapter?.clearMatches()
            // Cleared so that the reload response shows the match list rather than leaving
            // groupTeamLayout visible.
            isGroup = false
            pageno = 1
            // For example, with "All Stages" selected this reloads page 1 of every match; with a
            // group selected, page 1 of that group.
            if (inStageDetail == "All Stages") {
                loadAllMatches(1)
            } else {
                if (group_name != null) {
                    loadGroupMatches(stage_id, group_name!!, 1)
                } else {

                    loadStageMatches(stage_id, 1)
                }
            }
        }

        val stickyEvent = EventBus.getDefault().getStickyEvent(MatchUpdateEvent::class.java)
        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent)
        }
    }

    /**
     * Sets newStageAdded without a name, so the delayed stages reload reselects the inStageDetail
     * label. It also immediately requests page 1 of group "A" of the current stage_id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: NewStageEvent) {
        if (event.isAdded) {
            // Checked by the next non-empty stages response and cleared there.
            newStageAdded = true
            list_of_items.clear()
            list_of_items.add("All Stages")
            // The stage reload runs 1000 ms later, after the group "A" request below has already
            // been sent.
            Handler().postDelayed({
                loadAllStages()
            }, 1000)
            scheduleMatchAdapter?.clearMatches()
            isGroup = false
            pageno = 1

            // The group is passed as the fixed string "A", and group_name is not changed.
            loadGroupMatches(stage_id, "A",
                1)
        }
        // Removes any sticky NewStageEvent so it is not delivered again to subscribers that
        // register later.
        val stickyEvent = EventBus.getDefault().getStickyEvent(NewStageEvent::class.java)
        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent)
        }
    }

    /**
     * sticky = true means that on registration EventBus also delivers the last posted
     * GroupsRefreshEvent, if one exists. The handler then removes it, so each refresh is acted on
     * once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(event: GroupsRefreshEvent?) {
        // A non-null event clears the labels and reloads the stages after 1000 ms; newStageAdded
        // decides whether the previous label or the server's current stage is selected.
        if (event != null) {
            list_of_items.clear()
            list_of_items.add("All Stages")
            Handler().postDelayed({
                loadAllStages()
            }, 1000)

        }
        // Removes the sticky event so the next onStart registration does not trigger the same
        // refresh again.
        val stickyEvent = EventBus.getDefault().getStickyEvent(GroupsRefreshEvent::class.java)
        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent)
        }

    }

}
