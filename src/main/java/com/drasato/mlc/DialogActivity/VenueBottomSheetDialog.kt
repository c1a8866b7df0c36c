/*
 * Shows a bottom sheet form for adding a venue. Tapping the name field opens AddPlaceActivity, and
 * the place chosen there drives a place-details request that fills the coordinates and the
 * country, state and city fields; those three fields also offer suggestion lists loaded from the
 * server. Every network call goes through ServerRequest with a string tag, and the replies come
 * back to onSuccess, onError and onMessage on this same fragment, which switch on that tag.
 * Picking a country loads its states and picking a state loads its cities, each by matching the
 * trimmed name to find an id. Submitting checks the four required fields, posts the form as JSON
 * and, on status 1, announces the venue on the event bus and closes the sheet.
 */
package com.drasato.mlc.DialogActivity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.android.volley.AuthFailureError
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Status
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.drasato.mlc.R
import com.drasato.mlc.activity.AddPlaceActivity
import com.drasato.mlc.api.CallbackTag
import com.drasato.mlc.api2.VenueUrls
import com.drasato.mlc.application.AppApplication
import com.drasato.mlc.events.EventBusHelper
import com.drasato.mlc.events.VenueAddedEvent
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.model.places.PlacePrediction as Prediction
import com.drasato.mlc.model.venue.CitiesResponse as CityResponse
import com.drasato.mlc.model.venue.CountriesResponse as FetchCountriesResponse
import com.drasato.mlc.model.venue.StatesResponse as StateResponse
import com.drasato.mlc.model.venue.VenueResponse
import com.drasato.mlc.geocode.GeocodeResponse
import com.drasato.mlc.tournament2.TournamentDetailResponse
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.ApiKeys
import com.drasato.mlc.utils.AppUtils
import es.dmoral.toasty.Toasty
import org.json.JSONException
import org.json.JSONObject

/**
 * Passes itself as the ApiCallback to every ServerRequest, so the request tags used below
 * ("fetch_countries", "fetch_states", "fetch_cities", "GOOGLE_PLACES", "add_new_venue") must match
 * the string cases in onSuccess, onError and onMessage exactly.
 */
class VenueBottomSheetDialog : BottomSheetDialogFragment(), ApiCallback,
    View.OnClickListener {

    private var location: String? = null
    /**
     * Holds the last countries reply. onCountrySelected needs it to turn a picked name into
     * countryId, so country picks do nothing until fetch_countries has succeeded.
     */
    private var mData: FetchCountriesResponse? = null
    /**
     * Readable from outside but written only by the fetch_cities reply. The city item-click
     * listener searches it to set cityId.
     */
    var cityResponse: CityResponse? = null
        private set
    /**
     * Holds the last states reply, which onStateSelected searches. Each fetch_states reply
     * replaces it, so only the most recently loaded country's states can be matched.
     */
    private var stateResponse: StateResponse? = null

    private var stateAdapter: ArrayAdapter<String>? = null
    private var cityAdapter: ArrayAdapter<String>? = null
    private var countriesAdapter: ArrayAdapter<String>? = null
    /**
     * These ids stay 0 until a picked name matches an entry in the matching reply. A later pick
     * with no match leaves the previous id in place.
     */
    private var countryId = 0
    private var stateId = 0
    private var cityId = 0

    private var placesClient: PlacesClient? = null

    /**
     * Filled from the place-details reply as the strings the geocode model returns, and sent
     * unchanged as "lat" and "lng" by buildVenueJson. They stay null if no place was picked.
     */
    private var lattitude: String? = null
    private var longitude: String? = null
    /**
     * Set when AddPlaceActivity returns a prediction. It is both the key for fetchPlaceDetails and
     * a field of the submitted venue.
     */
    private var place_id: String? = null
    private var newVenueSelection: CallbackTag? = null
    private var tournament: TournamentDetailResponse.TournamentDetail? = null


    @SuppressLint("ClickableViewAccessibility")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Once the fragment's view exists, the country list is requested first, so its adapter can
        // be attached as soon as the reply arrives. The reply handler returns early if the view
        // has gone by then.
        super.onActivityCreated(savedInstanceState)

        fetchCountries()

        // Item-click listeners are attached before any adapter exists. They read the response
        // fields only at click time, so lists that load later still resolve ids.
        setupAutoCompleteListeners()

        val etName = requireView().findViewById<AutoCompleteTextView>(R.id.new_venue_name)!!
        etName.setOnClickListener(this)

        requireView().findViewById<LinearLayout>(R.id.new_venue_layout)!!.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.add_new_location)!!.setOnClickListener(this)

        val country = requireView().findViewById<AutoCompleteTextView>(R.id.country)!!
        country.setOnClickListener(this)

        val state = requireView().findViewById<AutoCompleteTextView>(R.id.state)!!
        state.setOnClickListener(this)

        val city = requireView().findViewById<AutoCompleteTextView>(R.id.city)!!
        city.setOnClickListener(this)

        setupPlaceholder()

        // Clears all five text fields on every creation, so a reused fragment does not show values
        // from an earlier visit.
        etName.text.clear()
        requireView().findViewById<AutoCompleteTextView>(R.id.stadium_location)!!.text.clear()
        country.text.clear()
        state.text.clear()
        city.text.clear()

        // On finger lift, the name field opens AddPlaceActivity with request code 100, which
        // onActivityResult matches.
        etName.setOnTouchListener { view, event ->
            if (event?.action == MotionEvent.ACTION_UP) {

                // When location is off, returning true consumes the touch, so the field neither
                // opens the picker nor handles the event. ensureLocationEnabled has already shown
                // the settings prompt by then.
                if (!ensureLocationEnabled()) {
                    return@setOnTouchListener true
                }

                val intent = Intent(context, AddPlaceActivity::class.java)
                startActivityForResult(intent, 100)
            }
            // Hands the event on to the view's own handling so focus and the cursor still behave
            // normally. It yields true only if there is no view.
            view?.onTouchEvent(event) ?: true
        }
    }

    private fun setupPlaceholder() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request 100 with RESULT_OK carries a serialized prediction under "LOCATION_DATA". The
        // first term becomes the venue name and the second, if there is one, the location text.
        // For example, terms ["Stadium", "Town, Country"] put "Stadium" in the name and "Town,
        // Country" in the location.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            val prediction =
                data?.getSerializableExtra("LOCATION_DATA") as Prediction

            val etName = requireView().findViewById<AutoCompleteTextView>(R.id.new_venue_name)!!
            etName.setText(prediction.terms?.get(0)?.value)

            val etLocation = requireView().findViewById<AutoCompleteTextView>(R.id.stadium_location)!!
            etLocation.setText(prediction.terms?.getOrNull(1)?.value)

            // The id is kept for buildVenueJson and used right away to fetch coordinates and
            // address parts. That reply arrives in onSuccess under "GOOGLE_PLACES".
            place_id = prediction.placeId
            fetchPlaceDetails(place_id)


        } else if (resultCode == 2) {
            val status: Status = Autocomplete.getStatusFromIntent(data!!)
            Toast.makeText(context, status.getStatusMessage(), Toast.LENGTH_SHORT).show()
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onClick(v: View?) {
        val id = v?.id

        if (id == R.id.new_venue_layout) {
        } else if (id == R.id.new_venue_name) {
        } else if (id == R.id.add_new_location) {
            // Of the clickable views, only the add button triggers work here. It runs validation
            // and, if that passes, posts the venue.
            submitNewVenue()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as? BottomSheetDialog
        // The sheet view exists only after the dialog is shown, so expansion happens in the show
        // listener and not right after creation.
        dialog?.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as? BottomSheetDialog
            val bottomSheet: FrameLayout? =
                bottomSheetDialog?.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout
            // BottomSheetBehavior.from returns the behavior attached to the sheet's layout params,
            // so both calls here reach the same behavior. It is expanded, and its peek height is
            // set to the measured height of the fragment's content.
            val bottomSheetBehavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet!!)
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            val bottomSheetBehaviour: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)
            bottomSheetBehaviour.setPeekHeight(
                this@VenueBottomSheetDialog.view?.measuredHeight!!
            )
        }
        return dialog!!
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_bottom_sheet_dialog_for_venue, container,
            false
        )
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        // Clears the fields when the view still exists at detach time. When the view is already
        // gone, the safe calls make each line do nothing.
        super.onDetach()

        view?.findViewById<AutoCompleteTextView>(R.id.new_venue_name)?.setText("")
        view?.findViewById<AutoCompleteTextView>(R.id.stadium_location)?.setText("")
        view?.findViewById<AutoCompleteTextView>(R.id.country)?.setText("")
        view?.findViewById<AutoCompleteTextView>(R.id.state)?.setText("")
        view?.findViewById<AutoCompleteTextView>(R.id.city)?.setText("")
    }

    override fun onPause() {
        super.onPause()
        mGoogleApiClient?.stopAutoManage(activity!!)
        mGoogleApiClient?.disconnect()
        placesClient = null
    }

    private var mGoogleApiClient: GoogleApiClient? = null

    override fun onSuccess(requestTag: String?, volleyResponse: Any?) {
        // Dispatches on the tag given to ServerRequest. Each branch casts volleyResponse to the
        // model type expected for that request.
        when (requestTag) {
            "GOOGLE_PLACES" -> {
                val geocodeResponse = volleyResponse as? GeocodeResponse
                if (geocodeResponse != null) {
                    val status = geocodeResponse.status
                    // Only status "OK" is read for coordinates and address parts. Any other status
                    // is shown as-is in a long toast. The progress dialog is dismissed in either
                    // case.
                    if (status != null && status.equals("OK", ignoreCase = true)) {
                        val result = geocodeResponse.getResult()
                        lattitude = result.getGeometry().getLocation().getLat()
                        longitude = result.getGeometry().getLocation().getLng()
                        if (result.getAddress_components() != null) {
                            // Each address component is routed by its first type only. A first
                            // type of "locality" fills city. Otherwise "country" fills country,
                            // "administrative_area_level_1" fills state, and
                            // "administrative_area_level_2" fills city only when no component's
                            // first type is "locality".
                            for (address_component in result.getAddress_components()) {
                                if (address_component != null && address_component.getTypes() != null &&
                                    address_component.getTypes().size > 0
                                ) {
                                    if (address_component.getTypes().get(0)
                                            .equals("locality", ignoreCase = true)
                                    ) {
                                        when (address_component.getTypes().get(0)) {
                                            "locality" ->
                                                requireView().findViewById<AutoCompleteTextView>(R.id.city)!!.setText(
                                                    address_component.getLong_name().trim { it <= ' ' }
                                                )

                                            "administrative_area_level_1" ->
                                                requireView().findViewById<AutoCompleteTextView>(R.id.state)!!.setText(
                                                    address_component.getLong_name().trim { it <= ' ' }
                                                )

                                            "country" ->
                                                requireView().findViewById<AutoCompleteTextView>(R.id.country)!!.setText(
                                                    address_component.getLong_name().trim { it <= ' ' }
                                                )
                                        }
                                    } else {
                                        when (address_component.getTypes().get(0)) {
                                            "country" ->
                                                requireView().findViewById<AutoCompleteTextView>(R.id.country)!!.setText(
                                                    address_component.getLong_name().trim { it <= ' ' }
                                                )

                                            "administrative_area_level_1" ->
                                                requireView().findViewById<AutoCompleteTextView>(R.id.state)!!.setText(
                                                    address_component.getLong_name().trim { it <= ' ' }
                                                )

                                            "administrative_area_level_2" ->
                                                if (result.getAddress_components().none { it?.getTypes()?.firstOrNull() == "locality" })
                                                requireView().findViewById<AutoCompleteTextView>(R.id.city)!!.setText(
                                                    address_component.getLong_name().trim { it <= ' ' }
                                                )
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        Toast.makeText(
                            context,
                            geocodeResponse.getStatus(),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    AppUtils.dismissProgressDialog(context)
                } else {
                    Toast.makeText(
                        context,
                        "Something Went Wrong...! Please try again",
                        Toast.LENGTH_LONG
                    ).show()
                    AppUtils.dismissProgressDialog(context)
                }
            }

            "fetch_cities" -> {
                // Returns if the view was destroyed while the request was in flight, because the
                // adapter needs the city field.
                if (view == null) return
                // Names are trimmed of leading and trailing whitespace and control characters. The
                // same trim is applied when a picked name is matched back to an id, so the two
                // stay comparable.
                val cityName = arrayListOf<String>()
                cityResponse = volleyResponse as CityResponse
                if (cityResponse != null) {
                    var i = 0
                    val len: Int = cityResponse!!.getData().size
                    while (i < len) {
                        cityName.add(cityResponse!!.getData().get(i).getName().trim { it <= ' ' })
                        i++
                    }
                    cityAdapter = ArrayAdapter<String>(
                        context!!,
                        android.R.layout.select_dialog_item, cityName
                    )
                    val city =
                        requireView().findViewById<AutoCompleteTextView>(R.id.city)!!
                    // A threshold of 1 shows suggestions after a single typed character.
                    city.setThreshold(1)
                    city.setAdapter(cityAdapter)
                }
            }

            "add_new_venue" -> {
                val venueResponse = volleyResponse as? VenueResponse
                if (venueResponse != null) {
                    // Status 1 means the venue was created. The progress dialog is closed,
                    // VenueAddedEvent carries the full response to bus subscribers, a success
                    // toast shows the server message if there is one, and the sheet is dismissed.
                    if (venueResponse.getStatus() != null &&
                        venueResponse.getStatus() == 1
                    ) {
                        AppUtils.dismissProgressDialog(context)
                        EventBusHelper.post(VenueAddedEvent(venueResponse))
                        venueResponse.getMessage()?.let { msg ->
                            Toasty.success(context!!, msg).show()
                        }
                        dismiss()
                    } else if (venueResponse.getStatus() != null &&
                        venueResponse.getStatus() == 0
                    ) {
                        AppUtils.dismissProgressDialog(context)
                        venueResponse.getMessage()?.let { msg ->
                            Toasty.error(context!!, msg).show()
                        }
                    }
                }
            }

            "fetch_countries" -> {
                // Same guard and trimming as the cities branch. Here the threshold is set after
                // the adapter, which has the same effect.
                if (view == null) return
                val countryName = arrayListOf<String>()
                mData = volleyResponse as FetchCountriesResponse
                if (mData != null) {
                    var i = 0
                    while (i < mData!!.getData().size) {
                        countryName.add(mData!!.getData().get(i).getName().trim { it <= ' ' })
                        i++
                    }
                    countriesAdapter = ArrayAdapter<String>(
                        context!!,
                        android.R.layout.select_dialog_item, countryName
                    )
                    val country =
                        requireView().findViewById<AutoCompleteTextView>(R.id.country)!!
                    country.setAdapter(countriesAdapter)
                    country.setThreshold(1)
                }
            }

            "fetch_states" -> {
                // Replaces any earlier state list. Typing in the state field then suggests only
                // the states of the most recently selected country.
                if (view == null) return
                val stateName = arrayListOf<String>()
                stateResponse = volleyResponse as StateResponse
                if (stateResponse != null) {
                    var i = 0
                    val len: Int = stateResponse!!.getData().size
                    while (i < len) {
                        stateName.add(stateResponse!!.getData().get(i).getName().trim { it <= ' ' })
                        i++
                    }
                    stateAdapter = ArrayAdapter<String>(
                        context!!,
                        android.R.layout.select_dialog_item, stateName
                    )
                    val state =
                        requireView().findViewById<AutoCompleteTextView>(R.id.state)!!
                    state.setThreshold(1)
                    state.setAdapter(stateAdapter)
                }
            }
        }
    }

    override fun onError(
        requestTag: String?, error: VolleyError?,
        networkError: Boolean
    ) {
        // Only the place-details and venue-submit requests get error handling, since they are the
        // two tags that show a progress dialog in onMessage. Failures on the country, state and
        // city list requests are ignored.
        when (requestTag) {
            "GOOGLE_PLACES" -> AppUtils.dismissProgressDialog(context)

            "add_new_venue" -> {
                // In Volley, NoConnectionError is a subclass of NetworkError, so it has to be
                // tested before the NetworkError case. A missing connection is reported as
                // "Timeout Error", not "Network Error".
                when (error) {
                    is TimeoutError, is NoConnectionError -> {
                        // Uses the application context, so the toast can still be shown after the
                        // fragment has detached.
                        Toast.makeText(
                            AppApplication.getInstance().getApplicationContext(),
                            "Timeout Error",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    is AuthFailureError -> {
                        Toast.makeText(
                            AppApplication.getInstance().getApplicationContext(),
                            "Authentication Error",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    is ServerError -> {
                        Toast.makeText(
                            AppApplication.getInstance().getApplicationContext(),
                            "Server Error",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    is NetworkError -> {
                        Toast.makeText(
                            AppApplication.getInstance().getApplicationContext(),
                            "Network Error",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    is ParseError -> {
                        Toast.makeText(
                            AppApplication.getInstance().getApplicationContext(),
                            "Parser Error",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    else -> {
                        Toast.makeText(
                            AppApplication.getInstance().getApplicationContext(),
                            "Something Went Wrong!",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
                AppUtils.dismissProgressDialog(context)
            }
        }
    }

    fun submitNewVenue() {
        // Nothing is posted unless all four required fields are filled. validateInputs has already
        // shown the reason when it fails.
        if (validateInputs()) {
            postNewVenue(buildVenueJson())
        }
    }

    fun validateInputs(): Boolean {
        val etName = requireView().findViewById<AutoCompleteTextView>(R.id.new_venue_name)!!
        // Checks the fields in the order name, country, state, city. The first blank one (empty or
        // whitespace only) shows its own error and stops the check, so only one message appears
        // per attempt. The location field is not checked.
        if (etName.text.isNullOrBlank() || etName.text.isNullOrEmpty()) {
            Toasty.error(
                context!!,
                "Enter Location Name!",
                5
            ).show()
            return false
        }

        val country = requireView().findViewById<AutoCompleteTextView>(R.id.country)!!
        if (country.text.isNullOrBlank() || country.text.isNullOrEmpty()) {
            Toasty.error(
                context!!,
                "Enter Country!",
                5
            ).show()
            return false
        }

        val state = requireView().findViewById<AutoCompleteTextView>(R.id.state)!!
        if (state.text.isNullOrBlank() || state.text.isNullOrEmpty()) {
            Toasty.error(
                context!!,
                "Enter state!",
                5
            ).show()
            return false
        }

        val city = requireView().findViewById<AutoCompleteTextView>(R.id.city)!!
        if (city.text.isNullOrBlank() || city.text.isNullOrEmpty()) {
            Toasty.error(
                context!!,
                "Enter city!",
                5
            ).show()
            return false
        }

        return true
    }

    /**
     * Matching compares the trimmed name for equality, and the loop neither breaks nor stops at
     * the first hit, so the last matching entry wins. With no match, stateId
     * keeps its previous value (0 at first), and the cities request is still sent.
     */
    fun onStateSelected(stateName: String) {
        stateResponse?.let { stateResp ->
            for (i in stateResp.getData().indices) {
                if (stateResp.getData().get(i).getName().trim { it <= ' ' } == stateName) {
                    this.stateId = stateResp.getData().get(i).getId()
                }
            }
            // Whatever stateId holds at this point is sent, including 0 or an id kept from an
            // earlier pick. The reply replaces cityResponse and the city suggestions.
            val url = VenueUrls.locationsByTypeAndId("city", this.stateId)
            ServerRequest(
                context,
                Request.Method.GET,
                url,
                "fetch_cities",
                this,
                HttpHeaders.authorizedHeaders()
            )
        }
    }

    fun fetchCountries() {
        // Needs no selection first and is called once from onActivityCreated. The reply is handled
        // under "fetch_countries".
        val url = VenueUrls.locationsByType("country")
        ServerRequest(
            context,
            Request.Method.GET,
            url,
            "fetch_countries",
            this,
            HttpHeaders.authorizedHeaders()
        )
    }

    /**
     * Same matching rule as onStateSelected: the last country whose trimmed name equals the text sets
     * countryId. Nothing happens until the countries list has loaded into mData. Selecting a
     * country only loads the state list; it does not clear a state or city already typed.
     */
    fun onCountrySelected(country: String) {
        mData?.let { countries ->
            for (i in countries.getData().indices) {
                if (countries.getData().get(i).getName().trim { it <= ' ' } == country) {
                    this.countryId = countries.getData().get(i).getId()
                }
            }
            val url = VenueUrls.locationsByTypeId("state", this.countryId)
            ServerRequest(
                context,
                Request.Method.GET,
                url,
                "fetch_states",
                this,
                HttpHeaders.authorizedHeaders()
            )
        }
    }

    /**
     * Shows a progress dialog for the two requests whose onSuccess and onError branches dismiss
     * it. List fetches run without a dialog.
     */
    override fun onMessage(requestTag: String?) {
        when (requestTag) {
            "GOOGLE_PLACES" -> AppUtils.showProgressDialog(
                context,
                "Fetching Location..."
            )

            "add_new_venue" -> AppUtils.showProgressDialog(context, "Loading")
        }
    }

    fun postNewVenue(json: String) {
        // Sent with authorized headers and the JSON body from buildVenueJson. The outcome arrives
        // under "add_new_venue" in onSuccess or onError.
        val url = VenueUrls.addNewVenue()
        ServerRequest(
            context,
            Request.Method.POST,
            url,
            "add_new_venue",
            this,
            HttpHeaders.authorizedHeaders(),
            json
        )
    }

    fun buildVenueJson(): String {
        // The payload carries the typed country, state and city names, not the ids found by the
        // pickers. Text is taken as shown, untrimmed.
        val obj = JSONObject()
        try {
            obj.put("name", requireView().findViewById<AutoCompleteTextView>(R.id.new_venue_name)!!.text.toString())
            // In Android's org.json, putting a null value removes the key. So when no place was
            // picked, "place_id", "lat" and "lng" are left out instead of being sent as null.
            obj.put("place_id", place_id)
            obj.put("location", requireView().findViewById<AutoCompleteTextView>(R.id.stadium_location)!!.text.toString())
            obj.put("lat", lattitude)
            obj.put("lng", longitude)
            obj.put("country_name", requireView().findViewById<AutoCompleteTextView>(R.id.country)!!.text.toString())
            obj.put("state_name", requireView().findViewById<AutoCompleteTextView>(R.id.state)!!.text.toString())
            obj.put("city_name", requireView().findViewById<AutoCompleteTextView>(R.id.city)!!.text.toString())
        } catch (e: JSONException) {
            // A JSONException is only logged, and whatever keys were added before it are still
            // returned.
            e.printStackTrace()
        }
        return obj.toString()
    }

    fun setCityId(cityId: Int) {
        this.cityId = cityId
    }

    fun setupAutoCompleteListeners() {
        val cityTextView = requireView().findViewById<AutoCompleteTextView>(R.id.city)!!
        // Resolves cityId from the picked suggestion text. Unlike the state and country pickers,
        // it starts no further request.
        cityTextView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            val selectedItem = parent.getItemAtPosition(position) as String
            // Uses the same trimmed-name match as the state and country pickers.
            cityResponse?.let { cityResp ->
                val cityNames = arrayListOf<String>()
                for (i in cityResp.getData().indices) {
                    if (cityResp.getData().get(i).getName().trim { it <= ' ' } == selectedItem) {
                        setCityId(cityResp.getData().get(i).getId())
                    }
                }
            }
        }

        val stateTextView = requireView().findViewById<AutoCompleteTextView>(R.id.state)!!
        // The suggestion text is passed on as-is. It matches because the adapter was filled with
        // the same trimmed names that onStateSelected compares against.
        stateTextView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            val selectedItem = parent.getItemAtPosition(position) as String
            onStateSelected(selectedItem)
        }

        val countryTextView = requireView().findViewById<AutoCompleteTextView>(R.id.country)!!
        countryTextView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            val selectedItem = parent.getItemAtPosition(position) as String
            onCountrySelected(selectedItem)
        }
    }

    private fun fetchPlaceDetails(place_id: String?) {
        // Builds a Places details request for the chosen place id with English language and US
        // region bias. The reply is parsed as GeocodeResponse under "GOOGLE_PLACES".
        val url = "https://maps.googleapis.com/maps/api/place/details/json?placeid=" +
                place_id + "&key=" + ApiKeys.getApiKey() +
                "&language=en&region=US"

        // Uses the overload without a headers argument, so the app's authorized headers are not
        // added to this request.
        ServerRequest(
            context,
            Request.Method.GET,
            url,
            "GOOGLE_PLACES",
            this
        )
    }

    private fun isLocationEnabled(): Boolean {
        val locationManager =
            activity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Counts location as on when either the GPS or the network provider is enabled.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    private fun ensureLocationEnabled(): Boolean {
        // The settings dialog does not block, so the second check below reflects the state right
        // after the dialog is shown. The user has to tap the field again after enabling location.
        if (!isLocationEnabled()) {
            showLocationSettingsDialog()
        }
        return isLocationEnabled()
    }

    private fun showLocationSettingsDialog() {
        val builder = AlertDialog.Builder(context!!)
        builder.setTitle("Enable Location")
        builder.setMessage("Locations Settings is set to 'Off'.\nEnable Location to use this app")
        // Opens the system location settings screen. Whatever the user changes there is seen only
        // on the next tap of the name field.
        builder.setPositiveButton("Location Settings") { _, _ ->
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            startActivity(intent)
        }
        // The Cancel listener does nothing; the AlertDialog closes itself when either button is
        // pressed.
        builder.setNegativeButton("Cancel", CancelClickListener())
        builder.show()
    }

    private class CancelClickListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, arg1: Int) {}
    }
}
