/*
 * Collects the settings for a new tournament stage in a full-screen dialog and posts them to the
 * server. On activity creation it reads the tournament argument, attaches an empty schedule-type
 * spinner and requests stage options; the response decides which group, qualifier and spinner
 * sections appear and fills the spinner. The user's choices live in fields shared by the click
 * handlers, the spinner listener and the EventBus subscriber, which replaces the group and
 * qualifier counts when a NextLevelEvent arrives while the dialog is started. On submit,
 * validateInputs gates buildTournamentJson, whose string is POSTed; both requests report back
 * through the ApiCallback methods, which branch on the request tag.
 */
package com.drasato.mlc.TournamentDetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.android.volley.VolleyError
import com.android.volley.Request
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.drasato.mlc.R
import com.drasato.mlc.api2.TournamentUrls
import com.drasato.mlc.events.EventBusHelper
import com.drasato.mlc.events.NextLevelEvent
import com.drasato.mlc.events.StageAddedEvent
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.model2.GroupResponse
import com.drasato.mlc.model2.TournamentResponse
import com.drasato.mlc.model2.TournamentResponse2
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.AppUtils
import es.dmoral.toasty.Toasty
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject

class AddGroupDialogFragment : DialogFragment(), ApiCallback {
    /**
     * Read from the arguments in onActivityCreated; both requests force its tournamentId non-null,
     * so the dialog must be built through newInstance or given the same "tournament" argument.
     */
    private var tournament: TournamentResponse? = null
    /**
     * Holds the placeholder text "Schedule Type", one of the codes "1" to "4" set by the spinner
     * listener, or null if no item was ever selected; it is sent as schedule_type.
     */
    private var scheduleTypeData: String? = null
    /**
     * "yes", "no" or null, where null means neither qualifier button is chosen; validateInputs and
     * buildTournamentJson both branch on it.
     */
    private var qualifier: String? = null
    /**
     * Replaced by the stage-options response and handed on to the second dialog by
     * showGroupFragment.
     */
    private var torunamentAddNewStagesDetail = GroupResponse()
    /**
     * Replaced wholesale by OnMessageEvent; only its values reach the JSON, as
     * group_wise_teams_count, and the keys are ignored.
     */
    private var NoOfTeamInAGroup = HashMap<String, Int>()
    /**
     * Zero here and in noOfQualififer means "not supplied", which makes buildTournamentJson send
     * group 0 and fall back to the typed qualifier count.
     */
    private var noOfGroup = 0
    private var noOfQualififer = 0
    /**
     * The adapter and its backing list are created empty and filled only when the stage-options
     * response arrives, followed by notifyDataSetChanged.
     */
    private var arrayAdapter: ArrayAdapter<String>? = null
    private var list_of_items: MutableList<String>? = null

    /**
     * Opens the second dialog with the current tournament, stage options and counts; it needs
     * tournament and fragmentManager to be non-null.
     */
    private fun showGroupFragment() {
        val detailFragment: DialogFragment = AddGroupDialogFragment2.newInstance(tournament!!, torunamentAddNewStagesDetail, noOfGroup, noOfQualififer, NoOfTeamInAGroup)
        detailFragment.show(fragmentManager!!.beginTransaction(), AddGroupDialogFragment2.getLogTag())
    }

    /**
     * Handles the "no groups" choice: it shows the qualifier section, hides the group detail link
     * and zeroes the group counts and map, so buildTournamentJson sends group 0 until a new
     * NextLevelEvent refills them.
     */
    private fun showGroupLayout() {
        view?.findViewById<RelativeLayout>(R.id.qualifier_layout)?.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.group_detail_text)?.visibility = View.GONE
        NoOfTeamInAGroup.clear()
        noOfGroup = 0
        noOfQualififer = 0
        view?.findViewById<Button>(R.id.group_no_button)?.setBackgroundResource(R.drawable.round_button_view_ongoing)
        view?.findViewById<Button>(R.id.group_no_button)?.setTextColor(ContextCompat.getColor(context!!, R.color.white))
        view?.findViewById<Button>(R.id.group_no_button)?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_circle, 0, 0, 0)
        view?.findViewById<Button>(R.id.group_yes_button)?.setBackgroundResource(R.drawable.round_button_view1)
        view?.findViewById<Button>(R.id.group_yes_button)?.setTextColor(ContextCompat.getColor(context!!, R.color.light_gray1))
        view?.findViewById<Button>(R.id.group_yes_button)?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_uncircle, 0, 0, 0)
    }

    /**
     * Marks the "groups" choice once group data has arrived. The qualifier section is hidden and
     * the qualifier choice is reset to null, because the qualifier count now comes from the event.
     */
    private fun showPlayoffLayout() {
        view?.findViewById<RelativeLayout>(R.id.qualifier_layout)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.group_detail_text)?.visibility = View.VISIBLE
        view?.findViewById<Button>(R.id.group_yes_button)?.setBackgroundResource(R.drawable.round_button_view_ongoing)
        view?.findViewById<Button>(R.id.group_yes_button)?.setTextColor(ContextCompat.getColor(context!!, R.color.white))
        view?.findViewById<Button>(R.id.group_yes_button)?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_circle, 0, 0, 0)
        view?.findViewById<Button>(R.id.group_no_button)?.setBackgroundResource(R.drawable.round_button_view1)
        view?.findViewById<Button>(R.id.group_no_button)?.setTextColor(ContextCompat.getColor(context!!, R.color.light_gray1))
        view?.findViewById<Button>(R.id.group_no_button)?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_uncircle, 0, 0, 0)
        resetQualifierButtons()
    }

    /**
     * Must run after onCreateView and before the stage-options response, because the response adds
     * items to list_of_items and refreshes arrayAdapter.
     */
    private fun setupScheduleSpinner() {
        list_of_items = ArrayList()
        list_of_items?.clear()
        arrayAdapter = ArrayAdapter(context!!, android.R.layout.simple_spinner_item, list_of_items!!)
        arrayAdapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        // The !! throws if the fragment has no view yet.
        val spinner = view?.findViewById<Spinner>(R.id.schedule_type_spinner)!!
        spinner?.adapter = arrayAdapter

        spinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, selectedView: View?, position: Int, id: Long) {
                if (position != -1) {
                    // Branches on the displayed text, so the server's schedule-type labels must
                    // match these strings exactly; any other label changes neither
                    // scheduleTypeData nor the visible sections.
                    when (parent?.getItemAtPosition(position).toString()) {
                        "Schedule Type" -> {
                            // Stores the placeholder text itself, which validateInputs rejects
                            // while the spinner is visible.
                            scheduleTypeData = parent?.getItemAtPosition(position).toString()
                            view?.findViewById<TextInputLayout>(R.id.no_round_robin_layout)?.visibility = View.GONE
                            view?.findViewById<TextInputLayout>(R.id.no_matches_layout)?.visibility = View.GONE
                            NoOfTeamInAGroup.clear()
                            noOfGroup = 0
                            noOfQualififer = 0
                            qualifier = null
                            resetQualifierButtons()
                            clearGroupSelection()
                            view?.findViewById<TextInputLayout>(R.id.max_no_of_qualifier_layout)?.visibility = View.GONE
                            view?.findViewById<RelativeLayout>(R.id.group_layout)?.visibility = View.GONE
                            view?.findViewById<RelativeLayout>(R.id.qualifier_layout)?.visibility = View.GONE
                        }
                        "Round Robin" -> {
                            // Round Robin sends code "1" and shows the round-robin count, group
                            // and qualifier sections; earlier group and qualifier choices are
                            // kept.
                            scheduleTypeData = "1"
                            view?.findViewById<TextInputLayout>(R.id.no_round_robin_layout)?.visibility = View.VISIBLE
                            view?.findViewById<TextInputLayout>(R.id.no_matches_layout)?.visibility = View.GONE
                            view?.findViewById<RelativeLayout>(R.id.group_layout)?.visibility = View.VISIBLE
                            view?.findViewById<RelativeLayout>(R.id.qualifier_layout)?.visibility = View.VISIBLE
                        }
                        "Play Offs" -> {
                            // Play Offs and Eliminator clear every group and qualifier choice and
                            // hide those sections, so the JSON carries group 0 and is_qf 0.
                            scheduleTypeData = "3"
                            view?.findViewById<TextInputLayout>(R.id.no_round_robin_layout)?.visibility = View.GONE
                            view?.findViewById<TextInputLayout>(R.id.no_matches_layout)?.visibility = View.GONE
                            NoOfTeamInAGroup.clear()
                            noOfGroup = 0
                            noOfQualififer = 0
                            qualifier = null
                            resetQualifierButtons()
                            clearGroupSelection()
                            view?.findViewById<TextInputLayout>(R.id.max_no_of_qualifier_layout)?.visibility = View.GONE
                            view?.findViewById<RelativeLayout>(R.id.group_layout)?.visibility = View.GONE
                            view?.findViewById<RelativeLayout>(R.id.qualifier_layout)?.visibility = View.GONE
                        }
                        "Eliminator" -> {
                            scheduleTypeData = "4"
                            view?.findViewById<TextInputLayout>(R.id.no_round_robin_layout)?.visibility = View.GONE
                            view?.findViewById<TextInputLayout>(R.id.no_matches_layout)?.visibility = View.GONE
                            NoOfTeamInAGroup.clear()
                            noOfGroup = 0
                            noOfQualififer = 0
                            qualifier = null
                            resetQualifierButtons()
                            clearGroupSelection()
                            view?.findViewById<TextInputLayout>(R.id.max_no_of_qualifier_layout)?.visibility = View.GONE
                            view?.findViewById<RelativeLayout>(R.id.group_layout)?.visibility = View.GONE
                            view?.findViewById<RelativeLayout>(R.id.qualifier_layout)?.visibility = View.GONE
                        }
                        "Custom" -> {
                            // Custom sends code "2" and swaps the round-robin field for the
                            // match-count field.
                            scheduleTypeData = "2"
                            view?.findViewById<TextInputLayout>(R.id.no_round_robin_layout)?.visibility = View.GONE
                            view?.findViewById<TextInputLayout>(R.id.no_matches_layout)?.visibility = View.VISIBLE
                            view?.findViewById<RelativeLayout>(R.id.group_layout)?.visibility = View.VISIBLE
                            view?.findViewById<RelativeLayout>(R.id.qualifier_layout)?.visibility = View.VISIBLE
                        }
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * Fetches the options for the next stage; the reply reaches onSuccess or onError under the tag
     * "TOURNAMANET_STAGES_OFFICIAL".
     */
    private fun loadStagesData() {
        ServerRequest(context, Request.Method.GET, TournamentUrls.createNextStage(tournament?.tournamentId!!), "TOURNAMANET_STAGES_OFFICIAL", this, HttpHeaders.getAuthorizedHeaders(), null)
    }

    /**
     * Unselects both group buttons and zeroes the counts without changing whether group_layout
     * itself is shown.
     */
    private fun clearGroupSelection() {
        NoOfTeamInAGroup.clear()
        noOfGroup = 0
        noOfQualififer = 0
        view?.findViewById<TextView>(R.id.group_detail_text)?.visibility = View.GONE
        view?.findViewById<Button>(R.id.group_yes_button)?.setBackgroundResource(R.drawable.round_button_view1)
        view?.findViewById<Button>(R.id.group_yes_button)?.setTextColor(ContextCompat.getColor(context!!, R.color.light_gray1))
        view?.findViewById<Button>(R.id.group_yes_button)?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_uncircle, 0, 0, 0)
        view?.findViewById<Button>(R.id.group_no_button)?.setBackgroundResource(R.drawable.round_button_view1)
        view?.findViewById<Button>(R.id.group_no_button)?.setTextColor(ContextCompat.getColor(context!!, R.color.light_gray1))
        view?.findViewById<Button>(R.id.group_no_button)?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_uncircle, 0, 0, 0)
    }

    /**
     * Leaves max_no_of_qualifier_layout as it is; the callers that need it hidden hide it
     * themselves or hide the whole qualifier section.
     */
    private fun resetQualifierButtons() {
        qualifier = null
        view?.findViewById<Button>(R.id.qualifier_yes_button)?.setBackgroundResource(R.drawable.round_button_view1)
        view?.findViewById<Button>(R.id.qualifier_yes_button)?.setTextColor(ContextCompat.getColor(context!!, R.color.light_gray1))
        view?.findViewById<Button>(R.id.qualifier_yes_button)?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_uncircle, 0, 0, 0)
        view?.findViewById<Button>(R.id.qualifier_no_button)?.setBackgroundResource(R.drawable.round_button_view1)
        view?.findViewById<Button>(R.id.qualifier_no_button)?.setTextColor(ContextCompat.getColor(context!!, R.color.light_gray1))
        view?.findViewById<Button>(R.id.qualifier_no_button)?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_uncircle, 0, 0, 0)
    }

    /**
     * Builds the POST body from the fields and the visible inputs. For example, noOfGroup 2,
     * noOfQualififer 4, a map with values 3 and 3, Round Robin with "2" rounds and the stage name
     * "Stage 2" give
     * {"no_of_groups":2,"group":1,"no_of_qualifier":4,"is_qf":1,"schedule_type":"1","num_rr":"2","sub_tournament_name":"Stage
     * 2","group_wise_teams_count":[3,3]}.
     */
    private fun buildTournamentJson(): String {
        val qualifiersData = JSONObject()
        val NoOfTeamInAGroup1 = JSONArray()
        if (noOfGroup > 0) {
            qualifiersData.put("no_of_groups", noOfGroup)
            qualifiersData.put("group", 1)
        } else {
            qualifiersData.put("group", 0)
        }
        if (noOfQualififer > 0) {
            qualifiersData.put("no_of_qualifier", noOfQualififer)
            qualifiersData.put("is_qf", 1)
        } else {
            // Used only when the group dialog supplied no qualifier count. The typed text is sent
            // as a string, only while "yes" is chosen, and then with is_qf 1.
            if (qualifier == "yes" && view!!.findViewById<TextInputEditText>(R.id.max_no_of_qualifier)!!.text.toString().length > 0) {
                qualifiersData.put("no_of_qualifier", view!!.findViewById<TextInputEditText>(R.id.max_no_of_qualifier)!!.text.toString())
                qualifiersData.put("is_qf", 1)
            } else {
                qualifiersData.put("is_qf", 0)
            }
        }
        // The spinner code is a String here, while the override below puts the Int 2. If
        // scheduleTypeData is null, org.json's put removes the key instead of storing null.
        qualifiersData.put("schedule_type", scheduleTypeData)
        if (view!!.findViewById<TextInputLayout>(R.id.no_matches_layout)!!.visibility == View.VISIBLE && view!!.findViewById<TextInputEditText>(R.id.no_matches)!!.text?.isNotEmpty()!!) {
            // A count of zero skips the override, so no_of_matches is left out and schedule_type
            // keeps the spinner code. Otherwise schedule_type becomes 2, as the match count is
            // shown only for Custom or when no spinner is shown.
            if (view!!.findViewById<TextInputEditText>(R.id.no_matches)!!.text.toString().toIntOrNull() != 0) {
                // Text that is not a number, such as "abc", gives null from toIntOrNull, which is
                // not 0, so it still forces schedule_type 2 and is sent as typed.
                qualifiersData.put("schedule_type", 2)
                qualifiersData.put("no_of_matches", view!!.findViewById<TextInputEditText>(R.id.no_matches)!!.text.toString())
            }
        }
        // Unlike no_matches, this field is read without checking whether its layout is shown, so
        // text typed while Round Robin was selected is still sent.
        if (view!!.findViewById<TextInputEditText>(R.id.no_round_robin)!!.text?.isNotEmpty()!!) {
            // Same rule as no_matches: a count of zero sends no
            // num_rr.
            if (view!!.findViewById<TextInputEditText>(R.id.no_round_robin)!!.text.toString().toIntOrNull() != 0) {
                qualifiersData.put("num_rr", view!!.findViewById<TextInputEditText>(R.id.no_round_robin)!!.text.toString())
            }
        }
        // The stage name is sent even when empty; validateInputs does not check it.
        qualifiersData.put("sub_tournament_name", view!!.findViewById<TextInputEditText>(R.id.stageName)!!.text.toString())
        // The values come out in HashMap iteration order, not the order of insertion, so a map
        // with the values 4 and 3 may yield [4,3] or [3,4].
        if (NoOfTeamInAGroup.values.size > 0) {
            for (i in NoOfTeamInAGroup.values.indices) {
                NoOfTeamInAGroup1.put(NoOfTeamInAGroup.values.toIntArray()[i])
            }
            qualifiersData.put("group_wise_teams_count", NoOfTeamInAGroup1)
        }
        return qualifiersData.toString()
    }

    /**
     * Records "no", which satisfies the group check in validateInputs, and hides the max-qualifier
     * input so that check is skipped too.
     */
    private fun selectNoQualifier() {
        qualifier = "no"
        view?.findViewById<TextInputLayout>(R.id.max_no_of_qualifier_layout)?.visibility = View.GONE
        view?.findViewById<Button>(R.id.qualifier_no_button)?.setBackgroundResource(R.drawable.round_button_view_ongoing)
        view?.findViewById<Button>(R.id.qualifier_no_button)?.setTextColor(ContextCompat.getColor(context!!, R.color.white))
        view?.findViewById<Button>(R.id.qualifier_no_button)?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_circle, 0, 0, 0)
        view?.findViewById<Button>(R.id.qualifier_yes_button)?.setBackgroundResource(R.drawable.round_button_view1)
        view?.findViewById<Button>(R.id.qualifier_yes_button)?.setTextColor(ContextCompat.getColor(context!!, R.color.light_gray1))
        view?.findViewById<Button>(R.id.qualifier_yes_button)?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_uncircle, 0, 0, 0)
    }

    /**
     * Records "yes" and shows the max-qualifier input, which validateInputs then requires to be
     * non-empty.
     */
    private fun selectYesQualifier() {
        qualifier = "yes"
        view?.findViewById<TextInputLayout>(R.id.max_no_of_qualifier_layout)?.visibility = View.VISIBLE
        view?.findViewById<Button>(R.id.qualifier_yes_button)?.setBackgroundResource(R.drawable.round_button_view_ongoing)
        view?.findViewById<Button>(R.id.qualifier_yes_button)?.setTextColor(ContextCompat.getColor(context!!, R.color.white))
        view?.findViewById<Button>(R.id.qualifier_yes_button)?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_circle, 0, 0, 0)
        view?.findViewById<Button>(R.id.qualifier_no_button)?.setBackgroundResource(R.drawable.round_button_view1)
        view?.findViewById<Button>(R.id.qualifier_no_button)?.setTextColor(ContextCompat.getColor(context!!, R.color.light_gray1))
        view?.findViewById<Button>(R.id.qualifier_no_button)?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_uncircle, 0, 0, 0)
    }

    /**
     * Without a network connection it only shows a toast and sends nothing; otherwise the reply
     * returns under the tag "TOURNAMANET_SAVE_GROUP".
     */
    private fun saveGroups(jsonObject: String?) {
        if (AppUtils.isNetworkConnected(context)) {
            ServerRequest(context, Request.Method.POST, TournamentUrls.storeSubtournaments(tournament?.tournamentId!!), "TOURNAMANET_SAVE_GROUP", this, HttpHeaders.getAuthorizedHeaders(), jsonObject)
        } else {
            Toasty.error(context!!, "No internet connection").show()
        }
    }

    /**
     * Checks run in order and the first failure shows its toast and returns false. Only visible
     * inputs are checked, and only for emptiness, so "0" passes here and is later dropped by
     * buildTournamentJson.
     */
    private fun validateInputs(): Boolean {
        if (view?.findViewById<Spinner>(R.id.schedule_type_spinner)?.visibility == View.VISIBLE && scheduleTypeData == "Schedule Type") {
            Toasty.error(context!!, "Please select schedule type").show()
            return false
        }
        if (view?.findViewById<TextInputLayout>(R.id.no_round_robin_layout)?.visibility == View.VISIBLE) {
            if (view?.findViewById<TextInputEditText>(R.id.no_round_robin)?.text?.isEmpty()!!) {
                Toasty.error(context!!, "Please enter no of round robins").show()
                return false
            }
        }
        if (view?.findViewById<TextInputLayout>(R.id.no_matches_layout)?.visibility == View.VISIBLE) {
            if (view?.findViewById<TextInputEditText>(R.id.no_matches)?.text?.isEmpty()!!) {
                Toasty.error(context!!, "Please enter no of matches").show()
                return false
            }
        }
        if (view?.findViewById<RelativeLayout>(R.id.group_layout)?.visibility == View.VISIBLE) {
            // While the group section is shown, either a group count from the event or a qualifier
            // choice is required. Pressing "no groups" alone zeroes noOfGroup without setting
            // qualifier, so it still fails here.
            if (noOfGroup == 0 && qualifier == null) {
                Toasty.error(context!!, "Please select qualififers").show()
                return false
            }
        }
        if (qualifier == "yes") {
            if (view?.findViewById<TextInputLayout>(R.id.max_no_of_qualifier_layout)?.visibility == View.VISIBLE) {
                if (view?.findViewById<TextInputEditText>(R.id.max_no_of_qualifier)?.text!!.length == 0) {
                    Toasty.error(context!!, "Please enter max no of qualififers").show()
                    return false
                }
            }
        }
        return true
    }

    override fun onSuccess(tag: String?, result: Any?) {
        when (tag) {
            "TOURNAMANET_STAGES_OFFICIAL" -> {
                torunamentAddNewStagesDetail = (result as? GroupResponse)!!
                if (torunamentAddNewStagesDetail != null) {
                    // Status 1 applies the server's options to the layout; any other status hides
                    // the progress view and shows the server message.
                    if (torunamentAddNewStagesDetail.status != null && torunamentAddNewStagesDetail.status == 1) {
                        view?.findViewById<View>(R.id.progress_view)?.visibility = View.GONE
                        view?.findViewById<TextView>(R.id.no_of_qualifiers_text)?.text = "No of Qualififers : " + torunamentAddNewStagesDetail.noOfQualifiers
                        // isGroup and isQualifier are forced non-null, so the response must carry
                        // both flags.
                        if (torunamentAddNewStagesDetail.data?.isGroup!!) {
                            view?.findViewById<RelativeLayout>(R.id.group_layout)?.visibility = View.VISIBLE
                        } else {
                            view?.findViewById<RelativeLayout>(R.id.group_layout)?.visibility = View.GONE
                        }
                        if (torunamentAddNewStagesDetail.data?.isQualifier!!) {
                            view?.findViewById<RelativeLayout>(R.id.qualifier_layout)?.visibility = View.VISIBLE
                        } else {
                            view?.findViewById<RelativeLayout>(R.id.qualifier_layout)?.visibility = View.GONE
                        }
                        // With neither groups nor a qualifier, the spinner is hidden and the match
                        // count is shown, so validateInputs skips the placeholder check and a
                        // non-zero count makes buildTournamentJson send schedule_type 2.
                        if (!torunamentAddNewStagesDetail.data?.isGroup!! && !torunamentAddNewStagesDetail.data?.isQualifier!!) {
                            view?.findViewById<Spinner>(R.id.schedule_type_spinner)?.visibility = View.GONE
                            view?.findViewById<TextInputLayout>(R.id.no_matches_layout)?.visibility = View.VISIBLE
                        } else {
                            view?.findViewById<Spinner>(R.id.schedule_type_spinner)?.visibility = View.VISIBLE
                        }
                        if (torunamentAddNewStagesDetail.data?.scheduleType != null && !torunamentAddNewStagesDetail.data?.scheduleType!!.isEmpty()) {
                            // The placeholder goes in first, so the first entry, which a spinner
                            // shows by default, is the one validateInputs rejects until the user
                            // picks a real type.
                            list_of_items?.add("Schedule Type")
                            for (i in torunamentAddNewStagesDetail.data!!.scheduleType!!.indices) {
                                list_of_items?.add(torunamentAddNewStagesDetail.data!!.scheduleType?.get(i)!!)
                            }
                            arrayAdapter?.notifyDataSetChanged()
                        }
                    } else {
                        view?.findViewById<View>(R.id.progress_view)?.visibility = View.GONE
                        Toasty.error(context!!, torunamentAddNewStagesDetail.message.toString()).show()
                    }
                }
            }
            "TOURNAMANET_SAVE_GROUP" -> {
                val tournamentResponse1 = result as? TournamentResponse2
                if (tournamentResponse1 != null) {
                    // Only status 1 or 0 gives feedback; any other status, or a result that is not
                    // a TournamentResponse2, ends with just the progress dialog closed.
                    if (tournamentResponse1.status != null && tournamentResponse1.status == 1) {
                        Toasty.success(context!!, tournamentResponse1.message.toString()).show()
                        // Posted before dismiss so that subscribers learn of the saved stage as
                        // the dialog closes.
                        EventBusHelper.post(StageAddedEvent(tournamentResponse1))
                        dismiss()
                    }
                    if (tournamentResponse1.status != null && tournamentResponse1.status == 0) {
                        Toasty.error(context!!, tournamentResponse1.message.toString()).show()
                    }
                }
                AppUtils.dismissProgressDialog(context)
            }
        }
    }

    /**
     * Hides the loading indicator for the tag and shows an error message. Entered values stay, so
     * the user can submit again.
     */
    override fun onError(tag: String?, error: VolleyError?, networkError: Boolean) {
        when (tag) {
            "TOURNAMANET_STAGES_OFFICIAL" -> {
                view?.findViewById<View>(R.id.progress_view)?.visibility = View.GONE
                // Uses context?.let rather than context!!, so a reply arriving after the fragment
                // is detached shows no toast instead of throwing.
                context?.let { Toasty.error(it, "Could not load stage options").show() }
            }
            "TOURNAMANET_SAVE_GROUP" -> {
                AppUtils.dismissProgressDialog(context)
                context?.let { Toasty.error(it, "Could not save stage").show() }
            }
        }
    }

    /**
     * Runs on the main thread, so it can change views, and it receives events only between onStart
     * and onStop. For example, an event with noOfGroup 2 and a two-entry map selects "groups",
     * clears the qualifier choice and makes the JSON carry group 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnMessageEvent(nextLevelEvent: NextLevelEvent) {
        noOfGroup = nextLevelEvent.noOfGroup
        noOfQualififer = nextLevelEvent.noOfQualififer
        NoOfTeamInAGroup = nextLevelEvent.noOfTeamInAGroup
        // An empty map still replaces the counts but leaves the buttons and sections as they are.
        if (nextLevelEvent.noOfTeamInAGroup.size > 0) showPlayoffLayout()
        // Remove the consumed sticky event
        val stickyEvent = EventBus.getDefault().getStickyEvent(NextLevelEvent::class.java)
        // Clears the stored sticky copy, if one exists, so getStickyEvent no longer returns these
        // counts.
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent)
        }
    }

    /**
     * Shows the loading indicator for each tag: an inline progress view for the options request
     * and a blocking dialog for the save. onSuccess and onError hide the same indicator.
     */
    override fun onMessage(tag: String?) {
        when (tag) {
            "TOURNAMANET_STAGES_OFFICIAL" -> view?.findViewById<View>(R.id.progress_view)?.visibility = View.VISIBLE
            "TOURNAMANET_SAVE_GROUP" -> AppUtils.showProgressDialog(context, "Please wait..!")
        }
    }

    /**
     * The tournament is read first because loadStagesData uses its id, and the spinner is set up
     * before the request so that the response has a list and adapter to fill.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (arguments != null) {
            tournament = arguments?.getSerializable("tournament") as? TournamentResponse
        }

        setupScheduleSpinner()

        loadStagesData()

        view?.findViewById<Button>(R.id.qualifier_yes_button)?.setOnClickListener { selectYesQualifier() }

        view?.findViewById<Button>(R.id.qualifier_no_button)?.setOnClickListener { selectNoQualifier() }

        view?.findViewById<TextView>(R.id.submit_text)?.setOnClickListener {
            if (validateInputs()) {
                val jsonString: String = buildTournamentJson()
                saveGroups(jsonString)
            }
        }

        // The "groups" button and the group detail link both reopen the second dialog with the
        // current state.
        view?.findViewById<Button>(R.id.group_yes_button)?.setOnClickListener { showGroupFragment() }

        view?.findViewById<Button>(R.id.group_no_button)?.setOnClickListener { showGroupLayout() }

        view?.findViewById<TextView>(R.id.group_detail_text)?.setOnClickListener { showGroupFragment() }
    }

    /**
     * Applies the full-screen dialog style; this must happen in onCreate, before the dialog is
     * built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogVenue)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.stages_bottom_layout, container, false)
    }

    /**
     * Registration is tied to onStart and onStop, so events posted while the dialog is stopped do
     * not reach OnMessageEvent.
     */
    override fun onStart() {
        super.onStart()
        EventBusHelper.register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBusHelper.unregister(this)
    }

    companion object {
        private const val ARG_OFFICIAL = "ARG_OFFICIAL"
        private var TAG = "AddGroupDialogFragment"

        val tag: String
            get() = TAG

        /**
         * Stores the tournament under the "tournament" key, the same key onActivityCreated reads
         * back.
         */
        fun newInstance(tournament: TournamentResponse): AddGroupDialogFragment {
            val args = Bundle()
            args.putSerializable("tournament", tournament)
            val fragment = AddGroupDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
