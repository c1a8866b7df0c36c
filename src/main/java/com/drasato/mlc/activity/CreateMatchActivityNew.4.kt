package com.drasato.mlc.activity

import android.content.Intent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.drasato.mlc.R
import com.drasato.mlc.TournamentDetail.TournamentDetailActivity
import com.drasato.mlc.ViewIds
import com.drasato.mlc.adapters.OfficialAdapter2
import com.drasato.mlc.adapters.PlayerNumberAdapter
import com.drasato.mlc.api.KeyValueListener
import com.drasato.mlc.api2.MyMatchUrls
import com.drasato.mlc.api2.MyTournamentUrls
import com.drasato.mlc.api2.OfflineMatchUrls
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.s.a.official.OfficialResponse
import com.drasato.mlc.model2.TournamentResponse
import com.drasato.mlc.tournament2.TournamentDetailResponse
import com.drasato.mlc.model.venue.VenuesResponse2
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.DlsTableInitializer
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

// Screen for creating a match or updating an existing one.
class CreateMatchActivityNew : BaseActivity(), ApiCallback, KeyValueListener {

    private var tournamentplayeradapterForMatch : PlayerNumberAdapter? = null

    var chipAdapterForMatch: OfficialAdapter2? = null
    var officialItem: MutableList<OfficialResponse.OfficialPage.Official> = mutableListOf()
    var venueItem: VenuesResponse2.VenuePage.VenueItem? = null

    private fun pickImageFrompGallery(REQUEST_PICK_GALLERY_FILE:Int) {
        val intent = Intent(this@CreateMatchActivityNew, AlbumSelectActivity::class.java)
        // A limit of 1 makes the album picker return a single image.
        intent.putExtra("limit", 1)
        startActivityForResult(intent, REQUEST_PICK_GALLERY_FILE)
    }
    private fun pickCoverImageFrompGallery(REQUEST_PICK_GALLERY_FILE:Int) {
        val intent = Intent(this@CreateMatchActivityNew, AlbumSelectActivity::class.java)
        intent.putExtra("limit", 1)
        startActivityForResult(intent, REQUEST_PICK_GALLERY_FILE)
    }

    /**
     * Both current team ids go along with the slot being filled ("TeamA" or "TeamB"), so the
     * picker sees the other slot's choice.
     */
    private fun chooseTeamA() {
        val intent = Intent(this@CreateMatchActivityNew, CreateTeamForMatchActivity::class.java)
            .putExtra("MatchDetails", mTournament)
            .putExtra("TeamName","TeamA")
            .putExtra("TeamBId",teamBid)
            .putExtra("TeamAId",teamAid)
        startActivity(intent)
    }
    private fun chooseTeamB() {
        val intent = Intent(this@CreateMatchActivityNew, CreateTeamForMatchActivity::class.java)
            .putExtra("MatchDetails", mTournament)
            .putExtra("TeamName","TeamB")
            .putExtra("TeamAId",teamAid)
            .putExtra("TeamBId",teamBid)

        startActivity(intent)
    }

    var encodedCoverTeamImage: String?=null
    var encodedTeamImage: String?=null
    var mTournament: TournamentDetailResponse.TournamentDetail?= null

    private fun editTeamImagePressed() {

        // The dialog depends on whether the loaded tournament already has an image. Both dialogs
        // lead to the same request codes.
        if(mTournament!=null){
            if (mTournament?.image!=null){
                mTournament?.image?.let { showTournamentLogoDialog(it) }
            }else{
                showDefaultLogoDialog()
            }
        }else{
            showDefaultLogoDialog()
        }
    }

    private fun editTeamLogoPressed() {

        // An existing logo picks the dialog whose task labels end in " Logo". Otherwise the plain
        // labels are used.
        if(mTournament!=null){
            if (mTournament?.logo!=null){
                mTournament?.logo?.let { showTeamLogoPhotoDialog(it) }
            }else{
                showTeamPhotoDialog()
            }
        }else{
            showTeamPhotoDialog()
        }
    }
    private fun fetchMatchDetails(matchId: Int) {
        val actionName = "match_details"
        val url = OfflineMatchUrls.offlineMatchDetails(matchId)
        // The "match_details" action name routes the response in the ApiCallback handler.
        ServerRequest(this, 0, url, actionName, this, HttpHeaders.authorizedHeaders())
    }
    private fun setupOfficialChips() {
        val list: RecyclerView = findViewById(ViewIds.chipRecycleview)
        list.setLayoutManager(LinearLayoutManager(this, RecyclerView.HORIZONTAL, false))
        chipAdapterForMatch = OfficialAdapter2(
            this,
            officialItem,
            mTournament,
            object : com.drasato.mlc.adapters.OfficialAdapter2.OfficialClickListener {
                override fun onOfficialClick(item: OfficialResponse.OfficialPage.Official, position: Int) {
                    // For an existing tournament an official can be removed only when isUpdated
                    // and isOwner are both true. For a new match any chip can be removed.
                    if(mTournament!=null){
                        if(mTournament?.isUpdated!! && mTournament?.isOwner!!){
                            // The removal uses the clicked position, and notifyItemRemoved keeps
                            // the adapter's positions in step with officialItem.
                            officialItem.removeAt(position)
                            chipAdapterForMatch?.notifyItemRemoved(position)
                        }
                    }else{
                        // Remove the official from the list
                        officialItem.removeAt(position)
                        // Notify adapter so the UI updates
                        chipAdapterForMatch?.notifyItemRemoved(position)

                    }
                    // Show the official picker again once no official is left
                    if (officialItem.size == 0) {
                        val jcLayout = findViewById<LinearLayout>(ViewIds.select_officials)
                        jcLayout.visibility = View.VISIBLE
                        val text = findViewById<TextView>(ViewIds.edit_officials)
                        text.visibility = View.GONE
                    }
                }

            }
        )
        findViewById<RecyclerView>(ViewIds.chipRecycleview)?.adapter = chipAdapterForMatch
        chipAdapterForMatch?.notifyDataSetChanged()
    }

    private fun selectTestMatchType() {
        // Type 3 is the code buildMatchJson treats as a test match.
        tourneyTypeInteger = 3
        findViewById<Button>(ViewIds.test_button).setBackgroundResource(R.drawable.round_button_view_ongoing)
        findViewById<Button>(ViewIds.test_button).setTextColor(ContextCompat.getColor(this, R.color.white))
        findViewById<Button>(ViewIds.test_button).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_circle, 0, 0, 0)

        findViewById<Button>(ViewIds.odi_button).setBackgroundResource(R.drawable.round_button_view1)
        findViewById<Button>(ViewIds.odi_button)?.setTextColor(ContextCompat.getColor(this, R.color.light_gray1))
        findViewById<Button>(ViewIds.odi_button).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_uncircle, 0, 0, 0)


        findViewById<Button>(ViewIds.t20_button).setBackgroundResource(R.drawable.round_button_view1)
        findViewById<Button>(ViewIds.t20_button).setTextColor(ContextCompat.getColor(this, R.color.light_gray1))
        findViewById<Button>(ViewIds.t20_button).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_uncircle, 0, 0, 0)

        findViewById<Button>(ViewIds.custom_button).setBackgroundResource(R.drawable.round_button_view1)
        findViewById<Button>(ViewIds.custom_button)?.setTextColor(ContextCompat.getColor(this, R.color.light_gray1))
        findViewById<Button>(ViewIds.custom_button).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_uncircle, 0, 0, 0)

        // A test match hides the custom overs fields and shows the days field with a blink to draw
        // attention.
        findViewById<View>(ViewIds.select_custom_field).visibility=View.GONE
        val blinkAnim: Animation = AnimationUtils.loadAnimation(this, R.anim.blink)
        findViewById<View>(ViewIds.select_noofdays_for_test).startAnimation(blinkAnim)
        findViewById<View>(ViewIds.select_noofdays_for_test).visibility=View.VISIBLE
    }

    private fun openTournamentDetail(tournamentId: Int) {
        // Only the id is set, so TournamentDetailActivity gets a response object with every other
        // field at its default.
        val tournamentData= TournamentResponse().apply {
            this.tournamentId=tournamentId
        }
        val intent = Intent(this, TournamentDetailActivity::class.java)
        intent.putExtra("tournament", tournamentData)
        startActivity(intent)
        // finish() removes this form from the back stack, so Back does not return to it after
        // submitting.
        finish()
    }

    private fun submitMatch(tournamentJson:String){
        // Without a network nothing is sent and no message is shown here.
        if (!isNetworkAvailable(this)) return

        val actionName : String

        // A loaded tournament means editing, so the same JSON goes to the update URL, otherwise to
        // the create URL. The action name tells the callback which response it is handling.
        if(mTournament!=null){
            actionName = "update_match"
            val url = MyTournamentUrls.getUpdateMatch()
            ServerRequest(
                this,
                1,
                url,
                actionName,
                this,
                HttpHeaders.authorizedHeaders(),
                tournamentJson
            )
        }else{
            actionName = "post_create_match"
            val url = MyMatchUrls.getCreateMatch()
            ServerRequest(
                this,
                1,
                url,
                actionName,
                this,
                HttpHeaders.authorizedHeaders(),
                tournamentJson
            )
        }
    }

    var teamAid: Int?=null
    var teamBid: Int?=null
    var startDateValue: String? = null
    private fun buildMatchJson(): String {
        val matchData = JSONObject()
        try {
            if (mTournament?.id != null) {
                matchData.put("tournament_id", mTournament?.id!!)
            }
            // The match id comes from the first entry of matches, and only when that entry has an
            // id. Without it the server gets no match_id.
            if (mTournament?.matches != null && mTournament?.matches?.get(0)?.id!=null) {
                matchData.put("match_id", mTournament?.matches?.get(0)?.id!!)
            }
            // For example "Lions" and "Tigers" give "Lions vs Tigers". Blank names still give " vs
            // ".
            matchData.put("name", findViewById<AutoCompleteTextView>(ViewIds.team1_name).text.toString() + " vs " +
                    findViewById<AutoCompleteTextView>(ViewIds.team2_name).text.toString())
            matchData.put("players_count", numOfPlayer)
            matchData.put("official_num", officialItem.size)
            matchData.put("type",tourneyTypeInteger)
            // Only type 3 is sent as "online"; every other type, including 0 when nothing was
            // picked, is sent as "offline".
            if(tourneyTypeInteger!=3)matchData.put("mode","offline") else matchData.put("mode","online")
            // Overs and per-bowler limit by type: 1 sends 20 and 4, 2 sends 50 and 10, 4 sends the
            // typed text as strings, 3 sends "250" for both. Any other type sends neither key.
            if(tourneyTypeInteger==1){
                matchData.put("overs",20)
                matchData.put("over_limit",4)
            }
            else if(tourneyTypeInteger==2){
                matchData.put("overs",50)
                matchData.put("over_limit",10)
            }
            else if(tourneyTypeInteger==4){
                matchData.put("overs",findViewById<TextInputEditText>(ViewIds.number_of_over).text.toString())
                matchData.put("over_limit",findViewById<TextInputEditText>(ViewIds.over_limit).text.toString())
            }
            else if (tourneyTypeInteger==3){
                matchData.put("test_match_days",findViewById<TextInputEditText>(ViewIds.number_of_days).text)
                matchData.put("overs","250")
                matchData.put("over_limit","250")
            }
            // This runs for every type, so days_per_match is sent whenever the days field has
            // non-blank text, even after switching away from a test match.
            if (findViewById<TextInputEditText>(ViewIds.number_of_days).text.isNullOrBlank()){
            }else{
                if(findViewById<TextInputEditText>(ViewIds.number_of_days).text!!.isNotEmpty()) {
                    matchData.put(
                        "days_per_match",
                        findViewById<TextInputEditText>(ViewIds.number_of_days).text
                    )
                }
            }
            // org.json drops a key when put with null, so venue, date_from, team1 and team2 are
            // absent rather than null until they are chosen.
            matchData.put("venue",venueItem?.id)
            matchData.put("date_from",startDateValue)
            matchData.put("team1",teamAid)
            matchData.put("team2",teamBid)
            // Each official is sent as {id, role}. The array is left out when empty, and
            // official_num always equals its length.
            if(officialItem.size!=0){
                val list = JSONArray()
                for(index in officialItem.indices){
                    val jString = JSONObject()
                    jString.put("id",officialItem[index].id)
                    jString.put("role",officialItem[index].role)
                    list.put(jString)
                }
                matchData.put("officials",list)
            }
            // Images are sent only after one was picked and encoded, so an update without a new
            // pick leaves these keys out.
            if(encodedCoverTeamImage!=null){
                matchData.put("tournamentlogo",encodedCoverTeamImage)
            }
            if(encodedTeamImage!=null){
                matchData.put("tournamentimage",encodedTeamImage)
            }
        }catch (e: JSONException) {
            e.printStackTrace()
        }
        return matchData.toString()

    }

    private fun onNextClick() {
        if (validateMatchDetails()){
            // The DLS table is filled only after validation passes and before the request, so a
            // rejected form never triggers it.
            DlsTableInitializer.populateDlsTableIfEmpty()


            val matchData = buildMatchJson()
            submitMatch(matchData)
        }
    }

    private fun setupPlayerRecycler() {
        findViewById<RecyclerView>(ViewIds.recyclerview_player).layoutManager = LinearLayoutManager(this)
        // Player count options run from 3 to 15 inclusive, 13 entries.
        for (count in 3..15){
            player_number.add(count)
        }
        tournamentplayeradapterForMatch = PlayerNumberAdapter(this, player_number, this, 0,mTournament)
        // This horizontal manager replaces the vertical one set above, so the list scrolls
        // sideways.
        findViewById<RecyclerView>(ViewIds.recyclerview_player).layoutManager = LinearLayoutManager(
            this,
            RecyclerView.HORIZONTAL, false
        )
        findViewById<RecyclerView>(ViewIds.recyclerview_player).adapter = tournamentplayeradapterForMatch
        tournamentplayeradapterForMatch?.notifyDataSetChanged()
    }

    private fun showTeamPhotoDialog(){
        val items = arrayOf<CharSequence>("Take Photo", "Choose Photo From Library", "Cancel")
        hideKeyboard()
        val builder = AlertDialog.Builder(this)
        // The task label is set before the permission check, so the result handler knows which
        // image the capture or pick belongs to. Request codes 158 and 157 mark the cover image.
        builder.setItems(items) { dialog, item ->
            if (items[item] == "Take Photo") {
                setUserChoosenTask("Take Photo")
                if (checkCameraPermission(this@CreateMatchActivityNew)) {
                    captureCoverImage(158)
                }
            } else if (items[item] == "Choose Photo From Library") {
                setUserChoosenTask("Choose Photo From Library")
                if (checkStoragePermission(this@CreateMatchActivityNew)) {
                    pickCoverImageFrompGallery(157)
                }
            } else if (items[item]=="Cancel") {
                dialog.dismiss()
            }
        }
        builder.show()
    }

    private fun showTeamLogoPhotoDialog(Image:String){
        val items = arrayOf<CharSequence>("Take Photo", "Choose Photo From Library", "Cancel")
        hideKeyboard()
        val builder = AlertDialog.Builder(this)
        builder.setItems(items) { dialog, item ->
            if (items[item] == "Take Photo") {
                // The label gains a " Logo" suffix, but the request codes stay 158 and 157, the
                // same as showTeamPhotoDialog.
                setUserChoosenTask("Take Photo Logo")
                if (checkCameraPermission(this@CreateMatchActivityNew)) {
                    captureCoverImage(158)
                }
            } else if (items[item] == "Choose Photo From Library") {
                setUserChoosenTask("Choose Photo From Library Logo")
                if (checkStoragePermission(this@CreateMatchActivityNew)) {
                    pickCoverImageFrompGallery(157)
                }
            } else if (items[item]=="Cancel") {
                dialog.dismiss()
            }
        }
        builder.show()
    }
    private fun showTournamentLogoDialog(Image:String){
        val items = arrayOf<CharSequence>("Take Photo", "Choose Photo From Library", "Cancel")
        hideKeyboard()
        val builder = AlertDialog.Builder(this)
        // Request codes 159 and 156 mark the team image. showDefaultLogoDialog uses the same
        // labels and codes.
        builder.setItems(items) { dialog, item ->
            if (items[item] == "Take Photo") {
                setUserChoosenTask("Take Photo Logo")
                if (checkCameraPermission(this@CreateMatchActivityNew)) {
                    captureTeamImage(159)
                }
            } else if (items[item] == "Choose Photo From Library") {
                setUserChoosenTask("Choose Photo From Library Logo")
                if (checkStoragePermission(this@CreateMatchActivityNew)) {
                    pickImageFrompGallery(156)
                }
            } else if (items[item]=="Cancel") {
                dialog.dismiss()
            }
        }
        builder.show()
    }
    private fun showDefaultLogoDialog(){
        val items = arrayOf<CharSequence>("Take Photo", "Choose Photo From Library", "Cancel")
        hideKeyboard()
        val builder = AlertDialog.Builder(this)
        builder.setItems(items) { dialog, item ->
            if (items[item] == "Take Photo") {
                setUserChoosenTask("Take Photo Logo")
                if (checkCameraPermission(this@CreateMatchActivityNew)) {
                    captureTeamImage(159)
                }
            } else if (items[item] == "Choose Photo From Library") {
                setUserChoosenTask("Choose Photo From Library Logo")
                if (checkStoragePermission(this@CreateMatchActivityNew)) {
                    pickImageFrompGallery(156)
                }
            } else if (items[item]=="Cancel") {
                dialog.dismiss()
            }
        }
        builder.show()
    }

    private var tourneyTypeInteger: Int=0
    private var numOfPlayer: Int = 0
    private val player_number = ArrayList<Int>()

    companion object {
        var activeInstance: CreateMatchActivityNew? = null
    }
}
