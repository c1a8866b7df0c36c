/*
 * Lets the user pick a country, a state and a city from three linked spinners filled from server
 * lists, moves a map to each pick by geocoding its name, and posts the chosen ids and labels as
 * JSON. fetchCountries, selectCountry and selectState each send a ServerRequest tagged with a type
 * string, and onSuccess uses that tag to fill the next spinner. That spinner's selection listener
 * then requests the level below. The countryId/stateId/cityId fields and their name fields hold
 * the current pick, and choosing a higher level resets the lower ones to -1 and null. A sticky
 * LocationData event can preselect the country, state and city, and the device's last known
 * location can centre the map.
 */
package com.drasato.mlc.activity

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.View.OnClickListener
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.android.volley.VolleyError
import com.android.volley.Request
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.tasks.OnSuccessListener
import com.drasato.mlc.R
import com.drasato.mlc.events.LocationData
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.model.venue.CitiesResponse
import com.drasato.mlc.model.venue.CountriesResponse
import com.drasato.mlc.model.venue.StatesResponse
import com.drasato.mlc.match2.MatchPromo
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.AppUtils
import com.drasato.mlc.api2.VenueUrls

import es.dmoral.toasty.Toasty

import java.io.IOException
import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * Serves as the map-ready callback, as the ApiCallback for every ServerRequest it sends, and as
 * the click listener of the submit button.
 */
class    MapActivity : FragmentActivity(), OnMapReadyCallback, ApiCallback, OnClickListener{

    /**
     * Latest "fetch_countries" result; spinner positions index its data list directly, because the
     * country adapter is built from that list in the same order.
     */
    private var mData: CountriesResponse? = null
    private var countriesAdapter: ArrayAdapter<String>? = null
    private var map: GoogleMap? = null
    private var supportMapFragment: SupportMapFragment?=null
    private var fusedLocationProviderClient: FusedLocationProviderClient? = null
    private var mlocation: Location? = null
    /**
     * Read from the launching intent's "permission" extra, not from the runtime permission state;
     * it gates the preselection of state and city from LocationData.
     */
    private var  grantedPemission : Boolean= false
    /**
     * Backing list of the city adapter; the country listener clears it down to a placeholder so
     * stale cities disappear before new states load.
     */
    private var cityList: MutableList<String>? = null
    private var cityAdapter: ArrayAdapter<String>? = null
    private var stateAdapter: ArrayAdapter<String>? = null

    private var stateName: String? = null
    /**
     * Read by the delayed runnable in showLocationByName: true pans at the current zoom, false
     * zooms to 15 for a city.
     */
    private var isState: Boolean = false
    private var stateResponse: StatesResponse? = null
    private var countryName: String? = null
    private var cityResponse: CitiesResponse? = null
    private var cityName: String? = null
    /**
     * Last sticky LocationData received; while non-null, countries, states and cities are
     * preselected by matching names instead of defaults.
     */
    private var fromlocation: LocationData?= null

    /**
     * -1 means nothing chosen at that level; onClick refuses to submit while cityId is -1.
     */
    private var countryId = -1
    private var stateId = -1
    private var cityId = -1

    /**
     * The spinner listeners are installed before fetchCountries, so the selections made in
     * onSuccess flow through them. The map fragment is looked up once here; getMapAsync is also
     * called again when the last location arrives, so onMapReady can run a second time with
     * mlocation set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map)
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
        requestLocationUpdates()
        if (intent != null && intent.extras != null)
            // Bundle.getBoolean returns false when the "permission" key is absent.
            grantedPemission =getIntent().getExtras()!!.getBoolean("permission");
        findViewById<Button>(R.id.submit)!!.setOnClickListener(this);
        setupSpinners()
        fetchCountries()
        if ( supportMapFragment==null){
            supportMapFragment = supportFragmentManager
                .findFragmentById(R.id.map) as SupportMapFragment
            supportMapFragment!!.getMapAsync(this)
        }
    }


    private fun setupSpinners() {

        findViewById<Spinner>(R.id.country_fc)!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>) {

            }
            // Resets the city spinner to a single "Select City" entry, geocodes the chosen country
            // name, then requests that country's states through selectCountry.
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                isState = true
                val city = CitiesResponse.City()
                city.name = "Select City"
                cityList?.clear()
                cityList?.add(city.name)
                cityAdapter?.notifyDataSetChanged()
                // Guards the indexed lookup; position indexes mData.data because the country
                // adapter mirrors that list.
                if(position > -1 && getCountryData() !=null && getCountryData()!!.data[position] != null &&
                    getCountryData()!!.data[position].name != null) {
                    if(isPermissionGranted() ==false){
                        showLocationByName(getCountryData()?.data!![position].name)
                    }else if (isPermissionGranted() == true) {
                        showLocationByName(getCountryData()?.data!![position].name)
                    }
                }
                selectCountry(position)
            }
        }

        findViewById<Spinner>(R.id.state_fc)!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>) {}

            // Position 0 is the "Select State" placeholder inserted in onSuccess; it is neither
            // geocoded nor used to request cities, so the city list stays as it was.
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                if (stateResponse==null || position==-1){
                    return
                }
                // stateResponse.data holds the placeholder at index 0 too, so a spinner position
                // maps straight to a data index.
                val name=  stateResponse?.data?.get(position)!!.name
                isState = true
                if(isPermissionGranted() ==false && name != null && name!="Select State"){
                    showLocationByName(name)
                }
                else if (isPermissionGranted() == true && name != null && name!="Select State"){
                    showLocationByName(name)
                }
                if(name!="Select State") {
                    selectState(position)
                }
            }
        }

        findViewById<Spinner>(R.id.city_fc)!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>) {}

            // The placeholder returns early and leaves cityId unchanged. A real city stores the id
            // and name that buildVenueJson sends, then zooms the map to it.
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                if (cityResponse==null || position==-1){
                    return
                }
                val name= cityResponse!!.data[position].name
                if(name == "Select City")
                    return

                // A city without an id throws here.
                cityId = cityResponse!!.data[position].id!!
                cityName = cityResponse!!.data[position].name

                if (isPermissionGranted() == false && cityName != null  && cityName !="Select City" ){
                    // false makes the delayed camera move zoom to level 15 instead of keeping the
                    // zoom.
                    isState =false
                    showLocationByName(cityName!!)
                }else if (isPermissionGranted() == true && cityName != null  && cityName !="Select State" ){
                    isState =false
                    showLocationByName(cityName!!)
                }


            }
        }
    }


    /**
     * Reads the fused provider's last known location once; it requests no ongoing updates. A null
     * result, meaning no location is cached, is ignored. On success the location is stored and the
     * map is requested again so onMapReady can mark it.
     */
    @SuppressLint("MissingPermission")
    private fun requestLocationUpdates() {

     val lastLocationTask =  fusedLocationProviderClient?.getLastLocation()

        lastLocationTask?.addOnSuccessListener(object : OnSuccessListener<Location?> {
            override fun onSuccess(location: Location?) {
                if (location == null){
                    return
                }
                setLocation(location!!)
                supportMapFragment?.getMapAsync(this@MapActivity)
            }
        })

    }

    /**
     * Reapplies the immersive flags each time the window regains focus, since dialogs and system
     * bar swipes can clear them.
     */
    override  fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            hideSystemUi()
        }
    }

    /**
     * Hides the status and navigation bars and lays content out behind them; IMMERSIVE keeps them
     * hidden until the user swipes from an edge.
     */
    private fun hideSystemUi() {
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE

                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION

                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

                or View.SYSTEM_UI_FLAG_FULLSCREEN

                or View.SYSTEM_UI_FLAG_IMMERSIVE)
    }



    /**
     * Geocoder.getFromLocationName blocks the calling thread, which is the main thread when called
     * from the spinner listeners. It takes the first of at most one match, clears the map, and
     * after 100 ms animates the camera and adds a marker. With no match the map stays untouched,
     * and an IOException is only logged.
     */
    fun showLocationByName(name: String) {

        val geocoder = Geocoder(this)
        try {
            val addresses = geocoder.getFromLocationName(name, 1)
            // A null address list throws here.
            if (addresses!!.isNotEmpty()) {
                val address = addresses[0]
                val latitude = address.latitude
                val longitude = address.longitude
                val latLng = LatLng(latitude, longitude)

                map?.clear()
                val markerOptions = MarkerOptions()
                markerOptions.position(latLng)
                markerOptions.title("You are here")
                var handler = Handler()
                // isState is read when the runnable runs, 100 ms later, not when it is posted, so
                // a pick made in between decides the zoom.
                handler.postDelayed({
                    if (isState) {
                        // newLatLng keeps the current zoom level, so country and state picks only
                        // pan.
                        var cameraUpdate = CameraUpdateFactory.newLatLng(latLng)
                        getMap()?.animateCamera(cameraUpdate)
                        val cameraPosition = getMap()?.getCameraPosition()
                        val i = cameraPosition?.target
                    } else {
                        getMap()?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0.toFloat()))
                    }
                     getMap()?.addMarker(markerOptions)
                }, 100)
            }
        } catch (ex: IOException) {
            ex.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Registering delivers any stored sticky LocationData at once; events are received only
     * between onStart and onStop.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }


    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Matches event.country case-insensitively against the loaded countries, selects that row and
     * requests its states. The sticky event is then removed so a later onStart does not deliver it
     * again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(event: LocationData?) {
        if(event !=null){
            fromlocation = event
            // If countries have not loaded yet, the event is only kept in fromlocation. Because
            // fromlocation is then non-null, the countries response preselects its country
            // instead of the default one.
            if(mData !=null){
                if(mData!!.data !=null && mData!!.data.size >0) {
                    val size: Int = mData!!.data.size
                    for (i in 0 until size) {
                        if (mData!!.data[i].name.equals(
                                event.country,
                                true
                            )) {
                            // setSelection also fires the country listener, which calls
                            // selectCountry, while the next line calls it directly as well.
                            findViewById<Spinner>(R.id.country_fc)!!.setSelection(i)
                            selectCountry(i)
                            break
                        }
                    }
                }
            }
        }
        // Removes whatever LocationData is stored as sticky, even when the delivered event was
        // null.
        val stickyEvent = EventBus.getDefault().getStickyEvent(LocationData::class.java)
        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent)
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()

    }

    fun getCountryData(): CountriesResponse? = mData

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Shows a progress dialog only for the "POST_VENUE" tag; the list fetches show none.
     */
    override fun onMessage(type: String?) {

        if (type == "POST_VENUE"){
            AppUtils.showProgressDialog(this, "Please wait...!")
        }
    }

    /**
     * The dialog is dismissed only for "POST_VENUE", the one tag that opened it, but every
     * failure, including list fetches, shows the toast.
     */
    override fun onError(type: String?, error: VolleyError?, networkError: Boolean) {
        if (type == "POST_VENUE") {
            AppUtils.dismissProgressDialog(this)
        }
        Toasty.error(this@MapActivity, "Something went wrong").show()
    }


    /**
     * Dispatches on the request tag; the blocks are independent ifs, and each casts content to the
     * type expected for its tag.
     */
    override fun onSuccess(type: String?, content: Any?) {

        if(type == "POST_VENUE"){
            // as? yields null for any other type, which falls through to the generic error toast.
            val promo: MatchPromo? = content as? MatchPromo
            if(promo !=null){
                if(promo.status !=null){
                    // Only status 1 counts as success and closes the activity; any other or
                    // missing status shows the server's message and stays.
                    if(promo.status ==1){
                        Toasty.success(this@MapActivity, promo.message).show()
                        AppUtils.dismissProgressDialog(this)
                        finish()
                    }else {
                        AppUtils.dismissProgressDialog(this)
                        Toasty.error(this@MapActivity, promo.message).show()
                    }
                }else{
                    AppUtils.dismissProgressDialog(this)
                    Toasty.error(this@MapActivity, promo.message).show()
                }
            }else{
                AppUtils.dismissProgressDialog(this)
                Toasty.error(this@MapActivity, "Something went wrong").show()
            }
        }

        if (type.equals("fetch_countries", ignoreCase = true)) {
            val countryNmaes = ArrayList<String>()
            // This cast throws for null content or any other type.
            mData = content as CountriesResponse
            if (mData != null) {
                val size: Int = mData!!.data.size
                for (i in 0 until size) {
                    // trim with it <= ' ' strips leading and trailing spaces and control
                    // characters.
                    countryNmaes.add(mData!!.data[i].name.trim { it <= ' ' })
                }

                countriesAdapter = ArrayAdapter(
                    this,
                    android.R.layout.simple_spinner_item,
                    countryNmaes
                )
                countriesAdapter!!.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

                findViewById<Spinner>(R.id.country_fc)!!.adapter = countriesAdapter

                // Without a location, preselect the default country
                if (mData != null && fromlocation == null) {
                    val size: Int = mData!!.data.size
                    for (i in 0 until size) {
                        if (mData!!.data[i].id != null && mData!!.data[i].id == 101) {
                            findViewById<Spinner>(R.id.country_fc)!!.setSelection(i)

                            break
                        }
                    }
                } else if (mData != null) {
                    val size: Int = mData!!.data.size
                    for (i in 0 until size) {
                        if (mData!!.data[i].name.equals(fromlocation?.country, true)) {
                            findViewById<Spinner>(R.id.country_fc)!!.setSelection(i)
                            break
                        }
                    }
                }

            }
        }

        if (type.equals("fetch_states", ignoreCase = true)) {
            val stateNames = ArrayList<String>()
            // The placeholder is inserted into the response's own list at index 0, keeping the
            // data indices aligned with the adapter rows. The chosen state and city are cleared
            // because the list was replaced.
            stateResponse = content as StatesResponse
            if (stateResponse != null) {
                val stateModel = StatesResponse.State()
                stateModel.name = "Select State"
                stateResponse!!.data.add(0, stateModel)
                val size: Int = stateResponse!!.data.size
                for (i in 0 until size) {
                    stateNames.add(stateResponse!!.data[i].name.trim { it <= ' ' })
                }

                stateAdapter = ArrayAdapter(
                    this,
                    android.R.layout.simple_spinner_item,
                    stateNames
                )
                stateAdapter!!.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

                findViewById<Spinner>(R.id.state_fc)!!.adapter = stateAdapter

                stateName = null
                stateId = -1
                cityName = null
                cityId = -1

                // Based on location set default state
                if (stateResponse != null && fromlocation != null) {
                    // States are preselected only when the intent flag is set. The matching row is
                    // selected and its cities are requested right away.
                    if(grantedPemission){
                        val size: Int = stateResponse!!.data.size
                        for (i in 0 until size) {
                            if (stateResponse!!.data[i].name.equals(fromlocation?.state, true)) {
                                findViewById<Spinner>(R.id.state_fc)!!.setSelection(i)
                                selectState(i)
                                break
                            }
                        }
                    }
                }

            }
        }
        if(type.equals("fetch_cities", ignoreCase = true)){
            // A fresh list is made per response; the country listener later clears whichever list
            // the current adapter holds.
            cityList = ArrayList()

            cityResponse = content as CitiesResponse
            cityList!!.clear()

            if(cityResponse !=null){
                val city = CitiesResponse.City()
                city.name = "Select City"
                // Same index-0 placeholder as for states, so spinner positions match
                // cityResponse.data.
                cityResponse!!.data.add(0, city)

                val size =cityResponse!!.data.size

                for (i in 0 until size){
                    (cityList as ArrayList<String>?)?.add(cityResponse!!.data[i].name.trim { it <= ' ' })
                }
                cityAdapter = ArrayAdapter(
                    this,
                    android.R.layout.simple_spinner_item,
                    (cityList as ArrayList<String>?)!!
                )
                cityAdapter!!.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

                findViewById<Spinner>(R.id.city_fc)!!.adapter = cityAdapter

                cityName = null
                cityId = -1

                // Based on location set default city
                if (cityResponse != null && fromlocation != null) {
                    if(grantedPemission) {
                        val size: Int = cityResponse!!.data.size
                        for (i in 0 until size) {
                            if (cityResponse!!.data[i].name.equals(
                                    fromlocation?.city,
                                    true
                                )
                            ) {
                                cityId = cityResponse!!.data[i].id!!
                                cityName = cityResponse!!.data[i].name
                                findViewById<Spinner>(R.id.city_fc)!!.setSelection(i)
                                break
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * The search always ends by position at the latest, since that entry's id equals itself. For
     * example, picking a row with id 42 sets stateId 42, clears the city, and requests the cities
     * of 42. A null id throws at the !!.
     */
    private fun selectState(position: Int) {
        if(stateResponse !=null){
            val size: Int = stateResponse!!.data.size
            for (i in 0 until size) {
                if (stateResponse!!.data[i].id == stateResponse!!.data[position].id){
                    stateId = stateResponse!!.data[i].id!!
                    stateName = stateResponse!!.data[i].name
                    cityId = -1
                    cityName = null

                    break
                }

            }

            // The "fetch_cities" tag routes the response to the city block of onSuccess.
            val url = VenueUrls.locationsByTypeAndId("city", stateId)
            ServerRequest(
                this, Request.Method.GET, url, "fetch_cities", this,
                HttpHeaders.getAuthorizedHeaders()
            )

        }

    }

    /**
     * The "fetch_countries" response fills the country spinner and drives the default selection.
     */
    private fun fetchCountries() {
        val url = VenueUrls.locationsByType("country")
        ServerRequest(
            this, Request.Method.GET, url, "fetch_countries", this,
            HttpHeaders.getAuthorizedHeaders()
        )
    }

    /**
     * Same lookup as selectState: the chosen country's id and name are stored and the state and
     * city are reset. The states of countryId are then requested under the "fetch_states" tag.
     */
    private fun selectCountry(position: Int) {

        if(mData !=null){
            val size: Int = mData!!.data.size
            for (i in 0 until size) {
                if (mData!!.data[i].id == mData!!.data[position].id){
                    countryId = mData!!.data[i].id!!
                    countryName = mData!!.data[i].name
                    stateId = -1
                    stateName = null
                    cityId = -1
                    cityName = null

                    break
                }

            }

            val url = VenueUrls.locationsByTypeId("state", countryId)
            ServerRequest(
                this, Request.Method.GET, url, "fetch_states", this,
                    HttpHeaders.getAuthorizedHeaders()
            )

        }

    }

    /**
     * Handles request code 99. A grant re-reads the last location; a refusal refetches countries
     * when the intent flag is false.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 99) {
            // This means if the permission is granted
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestLocationUpdates()
            }
            else{
                if(grantedPemission==false)
                    fetchCountries()
            }
        }
    }

    /**
     * Reports the intent flag, not the runtime location permission.
     */
    fun isPermissionGranted(): Boolean{
        return grantedPemission
    }
    fun getMap() = map
    fun getSupportMapFragment() = supportMapFragment
    fun setLocation(location: Location){
        mlocation =location
    }

    /**
     * The map is stored first so showLocationByName can use it even when neither fine nor coarse
     * location is granted. Without either permission the method returns early; with one and a
     * cached location, it zooms to level 15 and marks the user's position.
     */
    override fun onMapReady(googleMap: GoogleMap?) {
        map = googleMap
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION ) != PackageManager.PERMISSION_GRANTED){
            return
        }
        if (mlocation!=null){
            // As soon as the maplocation in fragment is available, zoom camera to current location of USER
            val currentLocation = com.google.android.gms.maps.model.LatLng(mlocation!!.latitude, mlocation!!.longitude)
            val markerOptions = MarkerOptions()
            markerOptions.position(currentLocation)
            markerOptions.title("You are here")
            googleMap?.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    currentLocation,
                    15.0.toFloat()
                )
            )
            googleMap?.addMarker(markerOptions)
            AppUtils.waitForLocation(this)
        }
    }

    /**
     * cityId is -1 until a real city is chosen, and it returns to -1 whenever a country or state
     * pick resets it.
     */
    override fun onClick(v: View?) {
        if(v !=null && v?.id== R.id.submit){

            //validate
            if((cityName!=null && cityName == "Select City") || cityId ==-1){
                Toasty.warning(this, "Please select all fields").show()
                return
            }
            postVenue(buildVenueJson())
        }

    }

    /**
     * Sent with the "POST_VENUE" tag, so onMessage, onError and onSuccess handle the progress
     * dialog and the result.
     */
    private  fun  postVenue(body: String){
        val url = VenueUrls.updateUserLocation()
        ServerRequest(
            this, Request.Method.POST, url, "POST_VENUE", this,
            HttpHeaders.getAuthorizedHeaders(), body
        )

    }

    /**
     * org.json drops a key whose value is null, so an unset label is left out of the body. The ids
     * are sent as -1 when unset.
     */
    private fun buildVenueJson(): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("country_id", countryId)
            jsonObject.put("country_label", countryName)
            jsonObject.put("state_id", stateId)
            jsonObject.put("state_label", stateName)
            jsonObject.put("city_id", cityId)
            jsonObject.put("city_label", cityName)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObject.toString()
    }

}
