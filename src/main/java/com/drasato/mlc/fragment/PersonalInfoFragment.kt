/*
 * Shows and edits the signed-in user's personal details: it loads the profile from the server,
 * fills the form, and drives three linked country, state and city spinners whose lists are fetched
 * one after another. Every server reply arrives in onSuccess, onError or onMessage and is routed
 * by its request tag. The profile reply stores the saved location names and ids and then requests
 * countries; choosing a country requests its states, and choosing a state requests its cities.
 * Each choice is also pushed to the host NewEditProfileAcivity through its setters. Phone
 * verification runs in two steps, a POST that asks for an OTP and a GET that checks it, and the
 * OTP and country-code dialogs share the otpDialog field.
 */
package com.drasato.mlc.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.android.volley.VolleyError
import com.rengwuxian.materialedittext.MaterialEditText
import com.drasato.mlc.R
import com.drasato.mlc.activity.NewEditProfileAcivity
import com.drasato.mlc.adapters.CountryCodeAdapter
import com.drasato.mlc.api.ContextAware
import com.drasato.mlc.api.RefreshListener
import com.drasato.mlc.api2.FriendUrls
import com.drasato.mlc.api2.UserUrls
import com.drasato.mlc.api2.VenueUrls
import com.drasato.mlc.events.EventBusHelper
import com.drasato.mlc.events.TextValue
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.match2.MatchPromo
import com.drasato.mlc.model.venue.CitiesResponse as CityResponse
import com.drasato.mlc.model.venue.CountriesResponse as FetchCountriesResponse
import com.drasato.mlc.model.venue.StatesResponse as StateResponse
import com.drasato.mlc.prefs.ZPreferences
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.sports.profile.UserProfileResponse
import com.drasato.mlc.utils.AppUtils

import fr.ganfra.materialspinner.MaterialSpinner

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements View.OnClickListener for the gender, birth date, country code, edit-phone and verify
 * views wired in onActivityCreated, and ApiCallback to receive every ServerRequest reply made
 * here.
 */
@SuppressLint("ValidFragment")
    class PersonalInfoFragment : BaseFragment(), View.OnClickListener, ApiCallback {

    /**
     * Replaced with a new adapter on each "fetch_states" reply, so it always holds the latest
     * state list.
     */
    private var stateAdapter: ArrayAdapter<String>? = null
        private var cityAdapter: ArrayAdapter<String>? = null
        /**
         * -1 means no city is chosen. The city spinner and the "fetch_cities" reply set it;
         * onStateSelected, onDestroyView and onDetach reset it to -1.
         */
        var cityId : Int = -1
        var cityName: String? = null

        /**
         * Last "fetch_cities" reply. City spinner positions are used as indices into its data,
         * which matches cityList only while every entry has a non-null name.
         */
        var cityResponse: CityResponse? = null
                private set

        /**
         * Records the city at the chosen position in cityId and cityName and forwards both to the
         * host activity. The loop looks for the first entry whose id equals the id at that
         * position. With ids [5, 7, 9] and position 2, i reaches 2 and cityId becomes 9; if two
         * entries shared an id, the earlier one would win.
         */
        private fun setupCitySpinner() {
                val citySpinner = requireView().findViewById<MaterialSpinner>(R.id.city_spn)!!
                citySpinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                                if (cityResponse != null) {
                                        // Throws when the reply held no data list.
                                        val cityresponse = cityResponse?.data!!
                                        for(i in cityresponse.indices) {
                                                if (cityresponse[i].id == cityresponse[position].id) {
                                                        // The !! throws for an entry with a null id.
                                                        cityId = cityresponse[i].id!!
                                                        cityName = cityresponse[i].name
                                                        (activity as NewEditProfileAcivity).setCityId(cityId)
                                                        (activity as NewEditProfileAcivity).setCityName(cityresponse[i].name)
                                                        break
                                                }
                                        }
                                }
                        }

                        // An empty selection keeps the previously recorded city.
                        override fun onNothingSelected(parent: AdapterView<*>) {
                        }
                })
        }

        /**
         * Last "fetch_states" reply, which onStateSelected reads by spinner position.
         */
        private var stateResponse: StateResponse? = null

        /**
         * Forwards every state selection to onStateSelected, which also decides whether to fetch
         * cities.
         */
        private fun setupStateSpinner() {
                val stateSpinner = requireView().findViewById<MaterialSpinner>(R.id.state_spn)!!
                stateSpinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                                onStateSelected(position)
                        }
                        override fun onNothingSelected(parent: AdapterView<*>) {
                        }
                })
        }

        /**
         * onRequestPermissionsResult checks this code to match the phone-state request.
         */
        private val RECORD_REQUEST_CODE = 101

        /**
         * The answer comes back to this fragment's onRequestPermissionsResult, and only there is
         * the country code label filled after a fresh grant.
         */
        private fun requestPhonePermission() {
                requestPermissions(arrayOf(Manifest.permission.READ_PHONE_STATE), RECORD_REQUEST_CODE)
        }

        /**
         * When READ_PHONE_STATE is already granted, the label is set at once; a dial code of 44
         * gives "+44". Otherwise only the permission request is made here, and the label is filled
         * later if the user grants it.
         */
        private fun showSimCountryCode() {
                if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        requestPhonePermission()
                } else {
                        val countryCodeTV = view?.findViewById<TextView>(R.id.countrycode)
                        countryCodeTV?.text = "+" + getDialCode()
                }
        }

        /**
         * Builds a GET URL with the typed OTP, the country code label text exactly as shown (with
         * its "+"), and the phone field. OTP 1234, label "+44" and phone 7000000 give
         * "...?one_time_pwd=1234&country_code=+44&phone=7000000". The !! calls throw if the OTP
         * field or either view is missing.
         */
        private fun requestOtpVerification() {
                val url = FriendUrls.getOtpUrl(ZPreferences.getuserId(requireContext())!!) + "?one_time_pwd=" +
                        otpField?.text!!.toString() + "&country_code=" + view?.findViewById<TextView>(R.id.countrycode)?.text!!.toString() + "&phone=" +
                        view?.findViewById<MaterialEditText>(R.id.mobile_number)?.text!!.toString()
                // The "VERIFY_OTP" tag selects this request's branch in onMessage, onSuccess and
                // onError.
                ServerRequest(context, Request.Method.GET, url, "VERIFY_OTP", this, HttpHeaders.getJsonHeaders())
        }

        /**
         * Answering Yes unlocks the phone field and hides the edit icon, so the text watcher can
         * again react to edits. No uses the companion's empty listener, which only closes the
         * dialog. The dialog cannot be dismissed by tapping outside it.
         */
        private fun showEditPhoneDialog() {
                val builder = AlertDialog.Builder(context)
                builder.setCancelable(false)
                builder.setMessage("Do you want to edit your mobile number")
                builder.setPositiveButton("Yes") { dialog, which ->
                        val phoneEditText = view?.findViewById<MaterialEditText>(R.id.mobile_number)
                        phoneEditText?.isEnabled = true
                        phoneEditText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))
                        val editPhoneNumber = requireView().findViewById<ImageView>(R.id.editPhonenumber)!!
                        editPhoneNumber.visibility = View.GONE
                }
                builder.setNegativeButton("No", DismissClickListener)
                builder.show()
        }

        /**
         * Builds a new OTP dialog each time and stores it in otpDialog, replacing any country-code
         * dialog held there. Because it is not cancelable, only the cancel button or a successful
         * "VERIFY_OTP" reply closes it. otpField keeps the input so requestOtpVerification can
         * read it.
         */
        private fun showOtpDialog() {
                otpDialog = Dialog(requireContext())
                otpDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                otpDialog?.setCancelable(false)
                otpDialog?.setContentView(R.layout.custom_dialogbox_otp)
                // A transparent window background lets the layout's own shape show instead of the
                // default dialog frame.
                otpDialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val confirm_text = otpDialog?.findViewById<View>(R.id.confirmationtext) as? TextView
                otpField = otpDialog?.findViewById<View>(R.id.getotp) as? EditText
                confirm_text?.setTypeface(AppUtils.getTypeface(requireContext()), Typeface.BOLD)
                otpField?.setTypeface(AppUtils.getTypeface(requireContext()))
                val cancel = otpDialog?.findViewById<View>(R.id.btn_cancel) as? Button
                cancel?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                                // Cancelling shows the verify link again, so the user can ask for
                                // a new OTP.
                                view?.findViewById<TextView>(R.id.verifyeditprofile)?.visibility = View.VISIBLE
                                otpDialog?.dismiss()
                        }

                })
                val okay = otpDialog?.findViewById<View>(R.id.btn_okay) as? Button
                okay?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(p0: View?) {
                                // An empty OTP produces a warning and sends no request; any
                                // non-empty text is sent unchecked.
                                if (otpField?.text!!.toString().isEmpty()) {
                                        showWarningToast("Please enter valid otp")
                                } else {
                                        requestOtpVerification()
                                }
                        }

                })
                otpDialog?.show()
        }

        /**
         * POSTs the country code and phone as a JSON body to the same OTP URL that
         * requestOtpVerification queries. A "VERIFY_PHONE" reply with status 1 opens the OTP
         * dialog. With the label "+44", the body carries country_code "44".
         */
        private fun verifyPhoneNumber() {
                val url = FriendUrls.getOtpUrl(ZPreferences.getuserId(requireContext())!!)
                val params = JSONObject()
                try {
                        // The first character of the label text is dropped before trimming,
                        // and an empty label throws. The OTP check sends the
                        // label text unchanged.
                        params.put("country_code", view?.findViewById<TextView>(R.id.countrycode)?.text.toString().substring(1).trim())
                        // Trimmed here, but requestOtpVerification sends the phone text untrimmed.
                        params.put("phone", view?.findViewById<MaterialEditText>(R.id.mobile_number)?.text.toString().trim())
                } catch (e: JSONException) {
                        // A JSON failure is only printed; the request is still sent with whatever
                        // fields were put before it.
                        e.printStackTrace()
                }
                ServerRequest(context, Request.Method.POST, url, "VERIFY_PHONE", this, HttpHeaders.getJsonHeaders(), params.toString())
        }

        /**
         * When the profile supplied a birth date, its raw server string is passed with the label
         * to showTextViewDatePickerAt; otherwise showTextViewDatePicker gets the label alone.
         */
        private fun showDateOfBirth() {
                dateofBirth?.let {
                        val dateofbirth = requireView().findViewById<TextView>(R.id.dateofbirtheditprofile)
                        showTextViewDatePickerAt(it, dateofbirth)
                } ?: showTextViewDatePicker(view?.findViewById<TextView>(R.id.dateofbirtheditprofile))
        }

        /**
         * Raw dateOfBirth from the profile reply; the label shows the AppUtils.formatDate form
         * instead.
         */
        private var dateofBirth: String? = null

        /**
         * Keeps isMobileVerified and the verify link in step with the phone text. Every change is
         * reported to mobileVerifyListener. Because setText in the profile reply also fires this
         * watcher, the order of steps there matters.
         */
        fun setupPhoneTextWatcher() {
                val phoneEditText = view?.findViewById<MaterialEditText>(R.id.mobile_number)
                phoneEditText?.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                        }
                        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                                // Text shorter than 6 characters, including empty text, counts as
                                // verified and hides the link, so no verification is demanded for
                                // it.
                                if (view?.findViewById<MaterialEditText>(R.id.mobile_number)?.text!!.length < 6 || view?.findViewById<MaterialEditText>(R.id.mobile_number)?.text?.toString().equals("", ignoreCase = true)) {
                                        isMobileVerified = true
                                        mobileVerifyListener?.onRefreshChanged(isMobileVerified)
                                        view?.findViewById<TextView>(R.id.verifyeditprofile)?.visibility = View.GONE
                                } else {
                                        // At 6 or more characters the number is treated as new: it
                                        // is marked unverified, the verify link appears and the
                                        // verified icon is hidden.
                                        isMobileVerified = false
                                        mobileVerifyListener?.onRefreshChanged(isMobileVerified)
                                        view?.findViewById<TextView>(R.id.verifyeditprofile)?.visibility = View.VISIBLE
                                        view?.findViewById<ImageView>(R.id.verified_icon)?.visibility = View.GONE
                                }
                        }

                        override fun afterTextChanged(p0: Editable?) {
                                // Restores the verified state when the text matches the number the
                                // server reported as verified. With verified "9876543210",
                                // deleting a digit leaves 9 characters, so it becomes unverified;
                                // typing the digit back matches again and it is verified. The
                                // comparison ignores case.
                                if (userPhoneNumber != null) {
                                        if (userPhoneNumber.equals(view?.findViewById<MaterialEditText>(R.id.mobile_number)?.text.toString(), ignoreCase = true)) {
                                                view?.findViewById<TextView>(R.id.verifyeditprofile)?.visibility = View.GONE
                                                isMobileVerified = true
                                                mobileVerifyListener?.onRefreshChanged(isMobileVerified)
                                        }

                                }
                        }

                })

        }

        /**
         * Set only from a profile whose isMobileVerify is 1; null otherwise.
         */
        var userPhoneNumber : String? = null
        private var countriesAdapter: ArrayAdapter<String>? = null

        /**
         * Forwards each country choice to onCountrySelected, which may start the states request.
         */
        fun setupCountrySpinner() {
                val countrySpinner = requireView().findViewById<MaterialSpinner>(R.id.country_spn)!!
                countrySpinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                                onCountrySelected(position)
                        }
                        override fun onNothingSelected(parent: AdapterView<*>) {}
                })
        }

        /**
         * Starts true. Each place that changes it also reports the new value through
         * mobileVerifyListener.
         */
        var isMobileVerified = true
        /**
         * Dispatches by request tag; tags with no branch are ignored.
         */
        override fun onSuccess(requestTag: String?, response: Any?) {
                when (requestTag) {
                        "edit_profile" -> {
                                // A reply of any other type skips the whole branch, including
                                // hideProgressDialog.
                                val userProfile = response as? UserProfileResponse
                                if (userProfile != null) {
                                        // Only a status equal to "1", ignoring case, fills the
                                        // form; any other status still reaches hideProgressDialog.
                                        if (userProfile.status != null && userProfile.status.equals("1", true)) {
                                                val userData = userProfile.data
                                                if (userData?.fname != null)
                                                        view?.findViewById<MaterialEditText>(R.id.first_name)?.setText(userData.fname)
                                                if (userData?.lname != null)
                                                        view?.findViewById<MaterialEditText>(R.id.last_name)?.setText(userData.lname)
                                                if (userData?.username != null)
                                                        view?.findViewById<MaterialEditText>(R.id.user_name)?.setText(userData.username)
                                                // Once the username field holds text, whether from
                                                // the server or already present, it is locked and
                                                // greyed out. The email below follows the same rule.
                                                if (!view?.findViewById<MaterialEditText>(R.id.user_name)?.text.isNullOrEmpty()) {
                                                        view?.findViewById<MaterialEditText>(R.id.user_name)?.isEnabled = false
                                                        view?.findViewById<MaterialEditText>(R.id.user_name)?.setTextColor(ContextCompat.getColor(requireContext(), R.color.z_grey_shade_4))
                                                }
                                                if (userData?.email != null)
                                                        view?.findViewById<MaterialEditText>(R.id.email)?.setText(userData.email)
                                                if (!view?.findViewById<MaterialEditText>(R.id.email)?.text.isNullOrEmpty()) {
                                                        view?.findViewById<MaterialEditText>(R.id.email)?.isEnabled = false
                                                        view?.findViewById<MaterialEditText>(R.id.email)?.setTextColor(ContextCompat.getColor(requireContext(), R.color.z_grey_shade_4))
                                                }
                                                // Each profile field is written only when present,
                                                // so missing values leave what the field already
                                                // holds.
                                                val userInfo = userProfile.profile
                                                if (userInfo != null) {
                                                        if (userInfo.profession != null)
                                                                requireView().findViewById<MaterialEditText>(R.id.profession)!!.setText(userInfo.profession)
                                                        if (userInfo.weight != null)
                                                                view?.findViewById<MaterialEditText>(R.id.weight)?.setText(userInfo.weight)
                                                        if (userInfo.profession != null)
                                                                requireView().findViewById<MaterialEditText>(R.id.profession)!!.setText(userInfo.profession)
                                                        if (userInfo.height != null)
                                                                view?.findViewById<MaterialEditText>(R.id.height)?.setText(userInfo.height)
                                                }
                                                // Only a server-verified number is remembered, so
                                                // afterTextChanged can later recognise it.
                                                if (userData?.phone != null && userData?.isMobileVerify == 1) {
                                                        userPhoneNumber = userData.phone
                                                }
                                                val phoneNumber = userData?.phone
                                                // A non-empty number fills and locks the field and
                                                // shows the edit icon. An isMobileVerify value other
                                                // than 0 or 1 leaves isMobileVerified as it was.
                                                if (phoneNumber != null && phoneNumber.isNotEmpty() && !phoneNumber.equals("", ignoreCase = true)) {
                                                        if (userData?.isMobileVerify == 0) {
                                                                isMobileVerified = false
                                                                mobileVerifyListener?.onRefreshChanged(false)
                                                        }
                                                        if (userData?.isMobileVerify == 1) {
                                                                isMobileVerified = true
                                                                mobileVerifyListener?.onRefreshChanged(true)
                                                        }
                                                        // setText fires the phone watcher. For a number of 6
                                                        // or more characters it marks the number unverified
                                                        // and shows the link, and afterTextChanged then
                                                        // restores verified only when userPhoneNumber
                                                        // matches.
                                                        view?.findViewById<MaterialEditText>(R.id.mobile_number)?.setText(userData?.phone)
                                                        view?.findViewById<ImageView>(R.id.editPhonenumber)?.visibility = View.VISIBLE
                                                        view?.findViewById<MaterialEditText>(R.id.mobile_number)?.isEnabled = false
                                                        view?.findViewById<MaterialEditText>(R.id.mobile_number)?.setTextColor(ContextCompat.getColor(requireContext(), R.color.z_grey_shade_4))
                                                        // This has to follow setText, because the watcher
                                                        // just made the link visible; the link stays hidden
                                                        // until the number is edited.
                                                        view?.findViewById<TextView>(R.id.verifyeditprofile)?.visibility = View.GONE
                                                }
                                                val profile = userProfile.profile
                                                if (profile != null) {
                                                        // Only the exact lowercase values "male" and
                                                        // "female" switch the toggles; anything else leaves
                                                        // the layout's default state.
                                                        if (profile.gender != null) {
                                                                if (profile.gender == "male") {
                                                                        view?.findViewById<TextView>(R.id.gender_male_selected)?.visibility = View.VISIBLE
                                                                        view?.findViewById<TextView>(R.id.gender_male_unselected)?.visibility = View.GONE
                                                                        view?.findViewById<TextView>(R.id.gender_female_selected)?.visibility = View.GONE
                                                                        view?.findViewById<TextView>(R.id.gender_female_unselected)?.visibility = View.VISIBLE
                                                                }
                                                                if (profile.gender == "female") {
                                                                        view?.findViewById<TextView>(R.id.gender_male_selected)?.visibility = View.GONE
                                                                        view?.findViewById<TextView>(R.id.gender_male_unselected)?.visibility = View.VISIBLE
                                                                        view?.findViewById<TextView>(R.id.gender_female_selected)?.visibility = View.VISIBLE
                                                                        view?.findViewById<TextView>(R.id.gender_female_unselected)?.visibility = View.GONE
                                                                }
                                                        }
                                                        if (profile.dateOfBirth != null) {
                                                                // The raw value is kept for the date picker, while
                                                                // the label gets the formatted form.
                                                                dateofBirth = profile.dateOfBirth!!
                                                                view?.findViewById<TextView>(R.id.dateofbirtheditprofile)?.text = AppUtils.formatDate(profile.dateOfBirth!!)
                                                        }
                                                }
                                                // A missing address or id leaves the names null
                                                // and the ids at -1.
                                                val address = userProfile.profile?.address
                                                stateName = address?.state
                                                cityName = address?.city
                                                countryName = address?.country
                                                stateId = address?.stateId ?: -1
                                                cityId = address?.cityId ?: -1
                                                countryId = address?.countryId ?: -1
                                                // When no country is given, a fixed default name and
                                                // id are used, so the countries reply has a country
                                                // to preselect. State and city stay as read.
                                                if (address?.country == null) {
                                                        countryName = "India"
                                                        countryId = 101
                                                }
                                                // Runs after the saved names are stored, so the
                                                // "fetch_countries" reply can preselect countryName
                                                // and start the chain down to cities.
                                                fetchCountries()
                                        }
                                        hideProgressDialog()
                                }
                        }

                        "VERIFY_PHONE" -> {
                                // The fragment may be detached by the time the reply arrives, so
                                // nothing is touched then.
                                if (context == null)
                                        return
                                val basicPromo = response as? MatchPromo
                                if (basicPromo != null) {
                                        // Status 1 means an OTP was sent: the inline progress is
                                        // hidden and the OTP dialog opens.
                                        if (basicPromo.status != null && basicPromo.status == 1) {
                                                view?.findViewById<ProgressBar>(R.id
                                                        .verify_progress)?.visibility = View.GONE
                                                showOtpDialog()
                                                showSuccessToast(basicPromo.message)
                                        }
                                        // Status 0 brings back the verify link so the user can try
                                        // again, and shows the server's message.
                                        if (basicPromo.status == 0) {
                                                view?.findViewById<TextView>(R.id.verifyeditprofile)?.visibility = View.VISIBLE
                                                view?.findViewById<ProgressBar>(R.id
                                                        .verify_progress)?.visibility = View.GONE
                                                showErrorToast(basicPromo.message)
                                        }
                                } else {
                                        // A reply that is not a MatchPromo is handled like a
                                        // failure: progress hidden, link shown again.
                                        view?.findViewById<ProgressBar>(R.id
                                                .verify_progress)?.visibility = View.GONE
                                        view?.findViewById<TextView>(R.id.verifyeditprofile)?.visibility = View.VISIBLE
                                        showErrorToast("Something Went Wrong")
                                }
                        }

                        "VERIFY_OTP" -> {
                                // Runs before the context check, so the progress dialog opened in
                                // onMessage is closed on every reply.
                                cancelProgressDialog(context)
                                if (context == null)
                                        return
                                val basicPromo = response as? MatchPromo
                                if (basicPromo != null) {
                                        // Status 1 closes the OTP dialog, locks the number again,
                                        // shows the edit icon and reports verified.
                                        if (basicPromo.status != null && basicPromo.status == 1) {
                                                hideProgressDialog()
                                                otpDialog?.dismiss()
                                                requireView().findViewById<MaterialEditText>(R.id.mobile_number)!!.isEnabled = false
                                                view?.findViewById<ImageView>(R.id.editPhonenumber)?.visibility = View.VISIBLE
                                                view?.findViewById<TextView>(R.id.verifyeditprofile)?.visibility = View.GONE
                                                isMobileVerified = true
                                                mobileVerifyListener?.onRefreshChanged(true)
                                                showSuccessToast(basicPromo.message)
                                        }
                                        // Status 0 leaves the OTP dialog open for another attempt
                                        // and shows the verify link behind it.
                                        if (basicPromo.status == 0) {
                                                hideProgressDialog()
                                                view?.findViewById<TextView>(R.id.verifyeditprofile)?.visibility = View.VISIBLE
                                                showErrorToast(basicPromo.message)
                                        }
                                } else {
                                        hideProgressDialog()
                                        view?.findViewById<TextView>(R.id.verifyeditprofile)?.visibility = View.VISIBLE
                                        showWarningToast("Something Went Wrong")
                                }
                        }

                        "fetch_countries" -> {
                                // Both are needed below, for requireActivity and for building the
                                // adapter.
                                if (context == null || activity == null)
                                        return
                                mData = response as FetchCountriesResponse
                                if (mData == null)
                                        return
                                // Rebuilt from scratch. Entries without a name are skipped and
                                // names are trimmed, so the preselection below looks them up by
                                // the trimmed name.
                                countryList.clear()
                                for (j in mData!!.data!!.indices) {
                                        mData!!.data!![j]?.name?.trim()?.let { countryList.add(it) }
                                }
                                countriesAdapter = ArrayAdapter(requireActivity(), android.R.layout.simple_spinner_item, countryList)
                                countriesAdapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                                requireView().findViewById<MaterialSpinner>(R.id.country_spn)!!.setAdapter(countriesAdapter)
                                // check1 limits the saved-country preselection to the first
                                // countries reply. The selection reaches the listener from
                                // setupCountrySpinner, which calls onCountrySelected and requests
                                // that country's states.
                                if (countryName != null && check1 == true) {
                                        // getPosition matches countryName against the trimmed list
                                        // entries.
                                        requireView().findViewById<MaterialSpinner>(R.id.country_spn)!!.setSelection(countriesAdapter?.getPosition(countryName)!!)
                                        check1 = false
                                }
                        }

                        "fetch_states" -> {
                                if (context == null || activity == null)
                                        return
                                stateResponse = response as StateResponse

                                if (stateResponse == null)
                                        return
                                val listdata = stateResponse!!.data
                                // Cleared and refilled in place; names are trimmed and entries
                                // without a name are skipped.
                                stateListForGivenCountry.clear()
                                listdata!!.forEach { state ->
                                        state?.name?.trim()?.let {
                                                stateListForGivenCountry.add(it)
                                        }
                                }
                                stateAdapter = ArrayAdapter(requireActivity(), android.R.layout.simple_spinner_item, stateListForGivenCountry)
                                stateAdapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                                val stateSpinner = requireView().findViewById<MaterialSpinner>(R.id.state_spn)!!
                                stateSpinner.setAdapter(stateAdapter)

                                // check2 limits this preselection and the id update to the first
                                // states reply after the profile loads; later replies only refill
                                // the list.
                                if (stateName != null && check2 == true) {
                                        stateSpinner.setSelection(stateAdapter?.getPosition(stateName)!!)
                                        if (listdata.isNotEmpty()) {
                                                val state = listdata[0]
                                                (activity as NewEditProfileAcivity).setStateId(state.id!!)
                                                (activity as NewEditProfileAcivity).setStateName(state.name!!)
                                                stateId = state.id!!
                                                stateName = state.name!!
                                        }
                                        check2 = false
                                }
                        }

                        "fetch_cities" -> {
                                if (context == null || activity == null) return

                                // Stored so the city spinner listener and the lookup below can map
                                // positions and names back to ids.
                                cityResponse = response as CityResponse
                                cityList.clear()

                                cityResponse!!.data!!.forEach { city ->
                                        city?.name?.trim()?.let { cityList.add(it) }
                                }

                                cityAdapter = ArrayAdapter(requireActivity(), android.R.layout.simple_spinner_item, cityList)
                                cityAdapter!!.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

                                requireView().findViewById<MaterialSpinner>(R.id.city_spn)!!.setAdapter(cityAdapter)

                                // When a city name is known, the spinner is set by name, and the
                                // entry whose trimmed name equals it supplies the id pushed to the
                                // host activity. If no entry matches, the city id is left
                                // unchanged.
                                if (cityName != null) {
                                        requireView().findViewById<MaterialSpinner>(R.id.city_spn)!!.setSelection(cityAdapter!!.getPosition(cityName))
                                        val data = cityResponse?.data
                                        val city = data?.firstOrNull { it.name?.trim() == cityName }
                                        if (city != null) {
                                                (activity as NewEditProfileAcivity).setCityId(city.id!!)
                                                (activity as NewEditProfileAcivity).setCityName(city.name!!)
                                                cityId = city.id!!
                                                cityName = city.name!!
                                                check3 = false
                                        }
                                }
                        }
                }
        }

        /**
         * Only the two verification requests have failure handling; failed location or profile
         * fetches leave the form as it is.
         */
        override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
                when (requestTag) {
                        "VERIFY_PHONE" -> {
                                view?.findViewById<ProgressBar>(R.id
                                        .verify_progress)?.visibility = View.GONE
                                view?.findViewById<TextView>(R.id.verifyeditprofile)?.visibility = View.VISIBLE
                                // Shows the error's message; a null error shows the text "null".
                                showErrorToast(error?.message.toString())
                        }

                        "VERIFY_OTP" -> {
                                // The OTP dialog stays open, so the user can send the code again.
                                cancelProgressDialog(context)
                        }
                }
        }

        /**
         * These views belong to the country-code dialog and are looked up again each time
         * showCountryCodeDialog runs.
         */
        private var searchCountry: EditText? = null
        private var countryCodeAdapter: CountryCodeAdapter? = null
        private var countryRecycle: RecyclerView? = null

        /**
         * The full list of country code entries, reloaded from resources on each dialog open. It
         * is empty before the first open.
         */
        var countryCodes: List<String>? = ArrayList()
                private set
        /**
         * Refilters on every keystroke. When the text becomes empty, the full list is set again
         * right after the filter, which already matched every entry.
         */
        fun setupCountrySearch() {
                searchCountry?.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {

                        }

                        override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
                                filterCountries(charSequence.toString())
                                if (TextUtils.isEmpty(charSequence)) {
                                        updateCountryCodes(countryCodes)
                                }
                        }

                        override fun afterTextChanged(editable: Editable) {}
                })
        }

        /**
         * Filled from the fragment arguments in onCreate.
         */
        var param1: String? = null
        var param2: String? = null
        /**
         * -1 means none chosen. onCountrySelected sets it, the profile reply loads it, and the
         * view and detach callbacks reset it.
         */
        private var countryId = -1
        private var stateId = -1
        private var countryName: String? = null
        private var stateName: String? = null

        /**
         * Last countries reply. onCountrySelected uses country spinner positions as indices into
         * its data.
         */
        private var mData: FetchCountriesResponse? = null
        /**
         * These hold the last country, state and city ids whose child lists were requested. They
         * start at 0, and onDestroyView resets the country and state ones to 0.
         */
        private var precountryId = 0
        private var prestateId = 0
        private var precityId = 0
        /**
         * check1 and check2 start from this true value and are set to false after the first
         * country and state preselection.
         */
        private val check: Boolean? = true
        private var check1: Boolean? = check
        private var check2: Boolean? = check
        private var check3: Boolean? = check
        /**
         * Holds either the OTP dialog or the country-code dialog, whichever opened last;
         * onDestroyView dismisses it so it does not outlive the view.
         */
        var otpDialog: Dialog? = null
                private set
        /**
         * Set in showOtpDialog and read by the okay button and requestOtpVerification.
         */
        var otpField: EditText? = null
                private set
        /**
         * Backs the city adapter and is cleared and refilled by each "fetch_cities" reply.
         */
        private var cityList: MutableList<String> = ArrayList()

        private var countryList: ArrayList<String> = ArrayList()

        private var stateListForGivenCountry: ArrayList<String> = ArrayList()

        /**
         * The host activity when it implements RefreshListener, set in onCreateView; otherwise
         * null, and verification changes are then not reported.
         */
        var mobileVerifyListener: RefreshListener? = null
                private set

        /**
         * Only the unselected gender views have listeners. A click selects that gender and shows
         * the other as unselected, so clicking the gender already selected does nothing.
         */
        override fun onClick(view: View?) {
                when (view?.id) {
                        R.id.gender_male_unselected -> {
                                this.view?.findViewById<TextView>(R.id.gender_male_selected)?.visibility = View.VISIBLE
                                this.view?.findViewById<TextView>(R.id.gender_male_unselected)?.visibility = View.GONE
                                this.view?.findViewById<TextView>(R.id.gender_female_selected)?.visibility = View.GONE
                                this.view?.findViewById<TextView>(R.id.gender_female_unselected)?.visibility = View.VISIBLE
                        }
                        R.id.gender_female_unselected -> {
                                this.view?.findViewById<TextView>(R.id.gender_female_selected)?.visibility = View.VISIBLE
                                this.view?.findViewById<TextView>(R.id.gender_female_unselected)?.visibility = View.GONE
                                this.view?.findViewById<TextView>(R.id.gender_male_selected)?.visibility = View.GONE
                                this.view?.findViewById<TextView>(R.id.gender_male_unselected)?.visibility = View.VISIBLE
                        }
                        R.id.dateofbirtheditprofile -> showDateOfBirth()
                        R.id.countrycode -> showCountryCodeDialog()
                        R.id.verifyeditprofile -> verifyPhoneNumber()
                        R.id.editPhonenumber -> showEditPhoneDialog()
                }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                // Only the two string arguments are read; a fragment created without arguments
                // leaves both null.
                if (arguments != null) {
                        param1 = arguments!!.getString(ARG_PARAM1)
                        param2 = arguments!!.getString(ARG_PARAM2)
                }
        }

        /**
         * Listeners and the phone watcher are set up before the profile is requested, so the
         * profile's setText goes through the watcher. showSimCountryCode may set the code label,
         * which verification requests later read.
         */
        override fun onActivityCreated(savedInstanceState: Bundle?) {
                super.onActivityCreated(savedInstanceState)
                view?.findViewById<TextView>(R.id.gender_male_unselected)?.setOnClickListener(this)
                view?.findViewById<TextView>(R.id.gender_female_unselected)?.setOnClickListener(this)
                view?.findViewById<TextView>(R.id.dateofbirtheditprofile)?.setOnClickListener(this)
                view?.findViewById<TextView>(R.id.countrycode)?.setOnClickListener(this)
                view?.findViewById<ImageView>(R.id.editPhonenumber)?.setOnClickListener(this)
                view?.findViewById<TextView>(R.id.verifyeditprofile)?.setOnClickListener(this)
                setupPhoneTextWatcher()
                Log.e("demoapperror", "checking log")
                fetchProfile()
                showSimCountryCode()
                setupCountrySpinner()
                setupStateSpinner()
                setupCitySpinner()
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
                // A safe cast, so a host that is not a RefreshListener simply leaves the listener
                // null.
                mobileVerifyListener = activity as? RefreshListener
                return inflater.inflate(R.layout.fragment_personal_information, container, false)
        }

        /**
         * Pairs with the EventBus registration in onAttach.
         */
        override fun onDestroy() {
                super.onDestroy()
                EventBusHelper.unregister(this)
        }

        /**
         * Resetting precountryId and prestateId to 0 makes a recreated view fetch states and
         * cities again, even for the same selection.
         */
        override fun onDestroyView() {
                super.onDestroyView()

                countryId = -1
                stateId = -1
                cityId = -1
                precountryId = 0
                prestateId = 0
                otpDialog?.dismiss()
        }

        override fun onAttach(context: Context) {
                super.onAttach(context)
                // Registering delivers a pending sticky TextValue to onMessageEvent right away.
                EventBusHelper.register(this)
        }

        /**
         * Clears the chosen ids; names and previous ids are left as they are.
         */
        override fun onDetach() {
                super.onDetach()

                countryId = -1
                stateId = -1
                cityId = -1
        }

        /**
         * Copies the event text into the country code label and then removes the sticky TextValue,
         * so the next registration does not receive it again.
         */
        @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
        fun onMessageEvent(event: TextValue?) {
                if (event != null) view?.findViewById<TextView>(R.id.countrycode)?.text = event.text.toString()
                val stickyEvent = EventBus.getDefault().getStickyEvent(TextValue::class.java)
                if (stickyEvent != null) {
                        // Better check that an event was actually posted before
                        EventBus.getDefault().removeStickyEvent(stickyEvent)
                }
        }

        /**
         * Only a grant for this fragment's phone-state request fills the label; a denial leaves
         * the label as it was.
         */
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
                // The result arrays are empty when the permission request was interrupted
                if (requestCode == RECORD_REQUEST_CODE && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        view?.findViewById<TextView>(R.id.countrycode)?.text = "+" + getDialCode()
                }
        }

        /**
         * Its "fetch_countries" reply fills the country spinner and, the first time, preselects
         * the saved country.
         */
        fun fetchCountries() {
                val url = VenueUrls.locationsByType("country")
                ServerRequest(activity, Request.Method.GET, url, "fetch_countries", this, HttpHeaders.getAuthorizedHeaders())
        }

        /**
         * Records the country at the chosen position and, in the host activity, clears state and
         * city, since they belong to the old country. States are requested only when the id
         * differs from precountryId: with precountryId 0, choosing id 5 sends a request and stores
         * 5, and choosing id 5 again sends nothing.
         */
        fun onCountrySelected(position: Int) {
                if (mData != null) {
                        if (mData!!.data != null) {
                                for (i in mData!!.data!!.indices) {
                                        // get(position) throws when the position is beyond the
                                        // data list.
                                        if (mData!!.data!![i].id == mData?.data?.get(position)?.id) {
                                                countryId = mData!!.data!![i].id!!
                                                countryName = mData!!.data!![i].name
                                                (activity as NewEditProfileAcivity).setCountryId(countryId)
                                                (activity as NewEditProfileAcivity).setCountryName(mData!!.data!![i].name)
                                                (activity as NewEditProfileAcivity).setStateId(-1)
                                                (activity as NewEditProfileAcivity).setStateName(null)
                                                (activity as NewEditProfileAcivity).setCityId(-1)
                                                (activity as NewEditProfileAcivity).setCityName(null)
                                                break
                                        }
                                }
                        }
                        if (countryId != -1 && precountryId != countryId) {
                                val url = VenueUrls.locationsByTypeId("state", countryId)
                                ServerRequest(context, Request.Method.GET, url, "fetch_states", this, HttpHeaders.getAuthorizedHeaders())
                                precountryId = countryId
                        }
                }
        }

        /**
         * Same pattern as onCountrySelected one level down: records the state, resets the city
         * locally and in the activity, and fetches cities only when the id differs from
         * prestateId.
         */
        fun onStateSelected(position: Int) {
                if (stateResponse != null) {
                        val listdata = stateResponse!!.data
                        if (listdata != null) {
                                for (i in listdata.indices) {
                                        if (listdata[i].id == stateResponse?.data?.get(position)?.id) {
                                                stateId = listdata[i].id!!
                                                stateName = listdata[i].name
                                                cityId = -1
                                                (activity as NewEditProfileAcivity).setStateId(stateId)
                                                (activity as NewEditProfileAcivity).setStateName(listdata[i].name)
                                                (activity as NewEditProfileAcivity).setCityId(-1)
                                                (activity as NewEditProfileAcivity).setCityName(null)
                                                break
                                        }
                                }
                        }
                        if (stateId != -1 && prestateId != stateId) {

                                val url = VenueUrls.locationsByTypeAndId("city", stateId)
                                ServerRequest(context, Request.Method.GET, url, "fetch_cities", this, HttpHeaders.getAuthorizedHeaders())
                                prestateId = stateId

                        }
                }
        }

                /**
                 * The reply, tagged "edit_profile", fills the form and starts the location chain.
                 */
                fun fetchProfile() {
                val url = UserUrls.profile()
                ServerRequest(activity, Request.Method.GET, url, "edit_profile", this, HttpHeaders.getAuthorizedHeaders())
        }

        /**
         * Case-insensitive substring match against each trimmed entry; the query itself is
         * lowercased but not trimmed. The query "LP" matches the entry "Alpha", while " lp" with a
         * leading space does not.
         */
        fun filterCountries(str: String) {
                val filteredlist: MutableList<String> = ArrayList()
                for (i in countryCodes!!.indices) {
                        if (countryCodes!![i].lowercase().trim().contains(str.lowercase())) {
                                filteredlist.add(countryCodes!![i])
                        }
                }
                updateCountryCodes(filteredlist)
        }

        /**
         * Builds a new adapter over the given list instead of updating the existing one; a null
         * list is ignored. The callback dismisses otpDialog whenever it is called with a non-null
         * context.
         */
        fun updateCountryCodes(countries: List<String>?) {
                if (countries != null) {
                        countryCodeAdapter = CountryCodeAdapter(context, countries, "signup", object : ContextAware {
                                override fun attach(target: Context?) {
                                        if (otpDialog != null && target != null) {
                                                otpDialog?.dismiss()
                                        }
                                }


                        })
                        countryRecycle?.itemAnimator = DefaultItemAnimator()
                        countryRecycle?.adapter = countryCodeAdapter
                }
        }

        /**
         * Unlike the OTP dialog, this one can be cancelled. It is stored in otpDialog too, so it
         * replaces any OTP dialog reference held there.
         */
        fun showCountryCodeDialog() {
                otpDialog = Dialog(requireContext())
                otpDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
                otpDialog?.setCancelable(true)
                otpDialog?.setContentView(R.layout.country_code)
                otpDialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // Reloaded on every open, so a filter from an earlier open does not carry over.
                countryCodes = resources.getStringArray(R.array.country_code).toMutableList()
                searchCountry = otpDialog?.findViewById<View>(R.id.searchCountry) as? EditText
                countryRecycle = otpDialog?.findViewById<View>(R.id.countryRecycle) as? RecyclerView
                countryRecycle?.layoutManager = LinearLayoutManager(context)
                countryCodeAdapter = CountryCodeAdapter(context, countryCodes, "signup", object : ContextAware {
                        override fun attach(target: Context?) {
                                if (otpDialog != null && target != null) {
                                        otpDialog?.dismiss()
                                }

                        }


                })
                countryRecycle?.itemAnimator = DefaultItemAnimator()
                countryRecycle?.adapter = countryCodeAdapter
                countryCodeAdapter?.notifyDataSetChanged()
                // Must run after searchCountry is found above, since the watcher is attached to
                // that field.
                setupCountrySearch()
                val close = otpDialog?.findViewById<View>(R.id.countryCross) as? ImageView
                close?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                                otpDialog?.dismiss()
                        }

                })
                otpDialog?.show()
        }

        /**
         * VERIFY_PHONE shows the inline progress bar in place of the verify link. VERIFY_OTP shows
         * a progress dialog, which cancelProgressDialog closes in onSuccess and onError.
         */
        override fun onMessage(requestTag: String?) {
                when (requestTag) {
                        "VERIFY_PHONE" -> {
                                view?.findViewById<ProgressBar>(R.id.verify_progress)?.visibility = View.VISIBLE
                                view?.findViewById<TextView>(R.id.verifyeditprofile)?.visibility = View.GONE
                        }
                        "VERIFY_OTP" -> {
                                showProgressDialogWithMessage(context, "Please wait..! Verifiying OTP")
                        }
                }
        }

        /**
         * Reads the SIM country ISO in upper case and scans the CountryCodes resource, whose
         * entries are split on commas into a dial code at index 0 and an ISO code at index 1. The
         * first match wins: an entry "44,GB" with ISO "gb" returns "44". With no match, for
         * example an empty ISO, it returns "1".
         */
        fun getDialCode(): String {
                val manager = context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                val countryIso = manager.simCountryIso.uppercase()
                val rl = context?.resources?.getStringArray(R.array.CountryCodes)!!
                for (g in rl) {
                        val c = g.split(",").toTypedArray()
                        if (c[1].trim() == countryIso.trim()) {
                                return c[0].trim()
                        }
                }
                return "1"
        }

        companion object {
    private const val ARG_PARAM1 = "param1"
                private const val ARG_PARAM2 = "param2"
                /**
                 * An empty listener; AlertDialog buttons close the dialog on their own, so No only
                 * closes it.
                 */
                private val DismissClickListener = DialogInterface.OnClickListener { dialog, which -> }
        }
}
