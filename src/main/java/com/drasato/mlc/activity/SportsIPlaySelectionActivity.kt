/*
 * Shows a three-column grid of sports loaded from the server and lets the user toggle each one on
 * or off, with sports passed in through the "sportIPlay" intent extra starting out selected.
 * onCreate reads that extra, attaches a SportsIPlayAdapter, gives it the chosen list and then
 * starts the request. The request tagged "sport_list" reports back through onMessage, onSuccess
 * and onError, which show or dismiss the progress dialog, fill the grid or show a toast. The
 * adapter's setSportsIplays must run before setSportdata so that chosen sports can be pre-marked.
 * Each tap flips an item's state and, when a chosen list was given, posts an add or remove
 * SportSelectionEvent.
 */
package com.drasato.mlc.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.AuthFailureError
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.drasato.mlc.R
import com.drasato.mlc.api2.SportsUrls
import com.drasato.mlc.events.EventBusHelper
import com.drasato.mlc.events.SportSelectionEvent
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.helper.SpacingItemDecoration
import com.drasato.mlc.objects.autoComplete.EditProfiles.EditProfileObject
import com.drasato.mlc.model.choices.ChoiceListResponse
import com.drasato.mlc.model.choices.ChoiceListResponse.Choice
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.serverApi.ServerRequest

/**
 * Acts as its own ApiCallback, so every response and error for the sport list request arrives in
 * the methods below.
 */
class SportsIPlaySelectionActivity : BaseActivity(), ApiCallback {
    //toolbar for top of the page
    private var toolbar_sportiplay: Toolbar? = null

    //recyclerView for grid layout
    private var sportIplaySelectionProcess: RecyclerView? = null

    //adapter for recyclerview
    private var imageAdapterGridView: SportsIPlayAdapter? = null

    //sports the user plays list
    private var sportIPlay: MutableList<EditProfileObject.Profile.sportIPlay>? = ArrayList()

    //data for recyclerview
    private var data: MutableList<Choice> = ArrayList()

    //http command for getting the list of sports from API
    private fun fetchSportList() {

            val url = SportsUrls.sportsListUrl()
            hideKeyboard()
            // The "sport_list" tag must match the branches in onSuccess, onError and onMessage, or
            // the response is silently ignored.
            ServerRequest(this@SportsIPlaySelectionActivity, Request.Method.GET,
                    url, "sport_list", this@SportsIPlaySelectionActivity, HttpHeaders.getAuthorizedHeaders())

    }

    //on success from the response sent from the API when the list of sports is received
    override fun onSuccess(requestTag: String?, response: Any?) {

            // Only the "sport_list" tag is handled; any other tag does nothing.
            when (requestTag) {
                "sport_list" -> {
                    // A response that is not a ChoiceListResponse casts to null and is dropped
                    // without a toast.
                    val sportsListObject: ChoiceListResponse? = response as? ChoiceListResponse
                    if (sportsListObject != null) {
                        // Status 1 is the only success path; any other status shows the generic
                        // toast instead.
                        if (sportsListObject.status == 1) {
                            if (sportsListObject.data != null) {
                                // Clearing before addAll replaces the list, so a repeated fetch
                                // does not duplicate entries.
                                if (data.size != 0) {
                                    data.clear()
                                }
                                data.addAll(sportsListObject.data!!)
                                dismissProgressDialog()
                                if(sportIPlay!=null) {
                                        // The adapter keeps this same MutableList instance rather
                                        // than a copy made here, so it sees later changes to data
                                        // once it is notified.
                                        imageAdapterGridView?.setSportdata(data)
                                }else{
                                    imageAdapterGridView?.setSportdata(data)
                                }
                            } else {
                                dismissProgressDialog()
                            }
                            if (sportsListObject.status==0) {
                                showNormalToast(sportsListObject.message.toString())
                                dismissProgressDialog()
                            }
                        } else {
                            showNormalToast("Something Went Wrong")
                            dismissProgressDialog()
                        }
                    }
                }
            }


    }

    //function executing based on error sent from the API
    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {

            when (requestTag) {
                "sport_list" -> {
                    // NoConnectionError is a subclass of Volley's NetworkError, so testing it
                    // first makes a missing connection show "Timeout Error" rather than "Network
                    // Error".
                    if (error is TimeoutError || error is NoConnectionError) {
                        showShortToast("Timeout Error")
                    } else if (error is AuthFailureError) {
                        showShortToast("Authentication Error")
                    } else if (error is ServerError) {
                        showShortToast("Server Error")
                    } else if (error is NetworkError) {
                        showShortToast("Network Error")
                    } else if (error is ParseError) {
                        showShortToast("Parser Error")
                    }
                    // Runs for every error on this tag, including a null error or a type matched
                    // above by no branch, where no toast is shown.
                    dismissProgressDialog()
                }
            }


    }

    //function to show progress dialog when fetching list of sports
    override fun onMessage(requestTag: String?) {

            // Called before the request runs; the dialog shown here is dismissed in onSuccess or
            // onError.
            when (requestTag) {
                "sport_list" -> showProgressDialog()
            }


    }

    @SuppressLint("ResourceType")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sports_iplay_selection)
        // The safe casts give null if a view is missing or of another type, but the !! calls below
        // would then throw.
        toolbar_sportiplay = findViewById<View>(R.id.toolbar_sportiplay) as? Toolbar
        sportIplaySelectionProcess = findViewById<View>(R.id.sportIplaySelectionProcess) as? RecyclerView
        setSupportActionBar(toolbar_sportiplay)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        toolbar_sportiplay?.title = "Sport I Play"
        toolbar_sportiplay?.setTitleTextColor(ContextCompat.getColor(this@SportsIPlaySelectionActivity, android.R.color.black))
        toolbar_sportiplay!!.setTitleTextAppearance(this, R.string.toolbartitlesize)
        toolbar_sportiplay!!.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        toolbar_sportiplay!!.setNavigationOnClickListener { onBackPressed() }
        val intent = intent
        // The extra is null when the screen opens without a chosen list, and the adapter then
        // posts no selection events.
        sportIPlay = if (intent != null) {
            intent.extras?.getSerializable("sportIPlay") as ArrayList<EditProfileObject.Profile.sportIPlay>?
        } else {
            null
        }
        // Both branches set up the same grid; they differ only in whether the chosen list is
        // handed to the adapter.
        if (sportIPlay != null) {
            sportIplaySelectionProcess?.layoutManager = GridLayoutManager(this@SportsIPlaySelectionActivity, 3)
            sportIplaySelectionProcess?.addItemDecoration(SpacingItemDecoration(10, 3))
            if (imageAdapterGridView == null) {
                imageAdapterGridView = SportsIPlayAdapter()
            }
            sportIplaySelectionProcess?.adapter = imageAdapterGridView
            // Set before fetchSportList so that setSportdata, called later from onSuccess, can
            // mark these sports as selected.
            imageAdapterGridView?.setSportsIplays(sportIPlay!!)
        } else {
            sportIplaySelectionProcess?.layoutManager = GridLayoutManager(this@SportsIPlaySelectionActivity, 3)
            sportIplaySelectionProcess?.addItemDecoration(SpacingItemDecoration(10, 3))
            if (imageAdapterGridView == null) {
                imageAdapterGridView = SportsIPlayAdapter()
            }
            sportIplaySelectionProcess?.adapter = imageAdapterGridView
        }
        // Runs last, after the adapter is attached, so onSuccess always has an adapter to fill.
        fetchSportList()
    }

    //adapter for recyclerview
    class SportsIPlayAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * An inner class, so it reads the adapter's sportdata and getSportsIplays directly.
         */
        inner class SportViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
            private var sportGrid: RelativeLayout? = null
            private var innersportGrid: RelativeLayout? = null

            override fun onClick(v: View) {
                // Any selectedValue other than "false" (case ignored), including null, takes the
                // deselect branch.
                if (sportdata[adapterPosition].selectedValue.equals("false", ignoreCase = true)) {
                    itemView.findViewById<RelativeLayout>(R.id.sportGrid)?.setBackgroundResource(R.drawable.sport_selected)
                    // Both isSelected and selectedValue are updated, because onBindViewHolder
                    // draws from isSelected and keeps selectedValue in step with it.
                    sportdata[adapterPosition].isSelected = true
                    itemView.findViewById<RelativeLayout>(R.id.innersportGrid)!!.setBackgroundResource(R.drawable.sport_selected_light_color)
                    sportdata[adapterPosition].selectedValue = "true"
                    // Events are posted only when a chosen list was supplied to the adapter.
                    if (getSportsIplays() != null) {
                        EventBusHelper.post(SportSelectionEvent(sportdata[adapterPosition], "add"))
                    }
                } else {
                    sportdata[adapterPosition].selectedValue = "false"
                    sportdata[adapterPosition].isSelected = false
                    if (getSportsIplays() != null) {
                        EventBusHelper.post(SportSelectionEvent(sportdata[adapterPosition], "remove"))
                    }
                    itemView.findViewById<RelativeLayout>(R.id.sportGrid)!!.setBackgroundResource(R.drawable.sport_grid)
                    itemView.findViewById<RelativeLayout>(R.id.innersportGrid)!!.setBackgroundResource(R.drawable.sport_inner_grid)
                }
            }

            fun bindSport(sportModel: Choice) {
                itemView.findViewById<TextView>(R.id.grid_text)!!.text = sportModel.name
                // The !! throws if a sport has no icon.
                ImageLoaderUtils.loadImageWithPlaceholder(itemView.context, itemView.findViewById<ImageView>(R.id.grid_image), sportModel.icon!!)
            }

            fun getInnersportGrid(): RelativeLayout? {
                return innersportGrid
            }

            fun getSportGrid(): RelativeLayout? {
                return sportGrid
            }

            /**
             * Views are looked up once per holder; the click listener is attached to the sportGrid
             * layout only, not to the whole item.
             */
            init {
                sportGrid = itemView.findViewById(R.id.sportGrid)
                innersportGrid = itemView.findViewById(R.id.innersportGrid)
                itemView.findViewById<RelativeLayout>(R.id.sportGrid)!!.setOnClickListener(this)
            }
        }

        private var sportsIplays: List<EditProfileObject.Profile.sportIPlay>? = null

        //data for recyclerview
        private var sportdata: List<Choice> = emptyList()

        //onCreateViewHolder called for recylerview has items
        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
            val view: View = LayoutInflater.from(viewGroup.context).inflate(R.layout.grid_single, viewGroup, false)
            return SportViewHolder(view)
        }

        //function to get item count of recyclerview
        override fun getItemCount(): Int {
            return sportdata.size
        }

        //function executing on binding view holders in the recycler view
        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
            // Backgrounds are set from isSelected on every bind, so a recycled holder always shows
            // the state of its new item.
            val sportViewHolder = viewHolder as? SportViewHolder
            sportViewHolder?.bindSport(sportdata[i])
            sportViewHolder?.getSportGrid()?.setBackgroundResource(if (sportdata[i].isSelected) R.drawable.sport_selected else R.drawable.sport_grid)
            sportViewHolder?.getInnersportGrid()?.setBackgroundResource(if (sportdata[i].isSelected) R.drawable.sport_selected_light_color else R.drawable.sport_inner_grid)
            // For sports in the chosen list, selectedValue is synced from isSelected. Example:
            // chosen id "5" is marked selected by setSportdata; the user taps it off, setting
            // isSelected false; scrolling back rebinds it as unselected and sets selectedValue to
            // "false". Sports outside the chosen list keep their selectedValue unchanged here.
            if (sportsIplays != null) {
                // Matching compares ids with case ignored.
                for (j in 0 until sportsIplays!!.size) {
                    if (sportdata[i].id.equals(sportsIplays!![j].id, ignoreCase = true)) {

                        if (sportdata[i].isSelected) {
                            sportViewHolder?.getSportGrid()!!.setBackgroundResource(R.drawable.sport_selected)
                            sportViewHolder!!.getInnersportGrid()!!.setBackgroundResource(R.drawable.sport_selected_light_color)
                            sportdata[i].selectedValue = "true"
                                                    } else {
                            sportdata[i].selectedValue = "false"
                            sportViewHolder?.getSportGrid()!!.setBackgroundResource(R.drawable.sport_grid)
                            sportViewHolder!!.getInnersportGrid()!!.setBackgroundResource(R.drawable.sport_inner_grid)
                        }
                    }
                }
            }


        }

        fun getSportsIplays(): List<EditProfileObject.Profile.sportIPlay>? {
            return sportsIplays
        }

        //setting sports i play object
        fun setSportsIplays(listofSelectionSports: List<EditProfileObject.Profile.sportIPlay>) {
            sportsIplays = listofSelectionSports
        }

        //setting sports data with sports list retrieved from API when page is called
        fun setSportdata(listSports: List<Choice>) {
            // Stores the given list itself; the activity passes its own data list here.
            sportdata = listSports
            // Already chosen sports are marked once here, so later taps are kept on rebind.
            sportsIplays?.let { chosen ->
                listSports.forEach { sport ->
                    if (chosen.any { sport.id.equals(it.id, ignoreCase = true) }) {
                        // Only ever sets true and never clears a flag, so taps made later are not
                        // overwritten by this pre-marking.
                        sport.isSelected = true
                    }
                }
            }
            // Redraws every item, since the whole list may have changed.
            notifyDataSetChanged()
        }

    }




}
