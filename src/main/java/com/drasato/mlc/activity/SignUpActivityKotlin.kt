/*
 * Collects sign-up details on one screen, checks them, and posts them as JSON to the register URL.
 * When the server answers with status 1, it opens OTP verification. Every tap goes through one
 * shared listener, which toggles gender and password-visibility views, opens the date picker, the
 * country-code dialog or a web dialog, and finally runs validateInputs before signUp. The
 * country-code text in spinner1 is filled either from the SIM country once the phone-state
 * permission is held, or from a sticky TextValue event; its first character is dropped when it is
 * sent. Request progress and results come back through the ApiCallback methods onMessage,
 * onSuccess and onError, all keyed on the tag USER_SIGN_POST_TAG. Gender is kept only as which of
 * four TextViews is visible, and the birth date only as the dd-MM-yyyy text that onDateSet writes
 * and that showDatePicker and validateInputs parse back by position.
 */
package com.drasato.mlc.activity

import android.Manifest
import android.app.Dialog
import android.app.DialogFragment
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.telephony.TelephonyManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.Patterns
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.AuthFailureError
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.google.android.gms.auth.api.credentials.Credential
import com.onesignal.OneSignal
import com.drasato.mlc.AnimatorButton.CustomViews.CircularProgressButton
import com.drasato.mlc.R
import com.drasato.mlc.adapters.CountryCodeAdapter
import com.drasato.mlc.api.ContextAware
import com.drasato.mlc.api2.FriendUrls
import com.drasato.mlc.apiresult.ProfileResponse
import com.drasato.mlc.events.EventBusHelper
import com.drasato.mlc.events.PlaceEvent
import com.drasato.mlc.events.TextValue
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.prefs.UserSession
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.AppUtils
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import java.util.Calendar
import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as its own date-set listener for the picker and as the ApiCallback handed to ServerRequest,
 * so request results come back into this activity's methods.
 */
class SignUpActivityKotlin: BaseActivity(), DatePickerDialog.OnDateSetListener, ApiCallback {

    /**
     * Full list read from R.array.country_code each time the country dialog opens;
     * filterCountryCodes dereferences it with !!, so it must be loaded before any search runs.
     */
    var countryCode: List<String>? = null
    private var spinner1: TextView? = null
    private var countryRecycle: RecyclerView? = null
    private var searchCountry: EditText? = null
    var progress_bar: ProgressBar? = null
    private var privacy_policy: TextView? = null
    private var sign_up: CircularProgressButton? = null
    var email_id: EditText? = null
    var phone_num: EditText? = null
    private var refrelcode: EditText? = null
    private var firstname: EditText? = null
    private var lastname: EditText? = null
    var password: EditText? = null
    private var d_o_b: TextView? = null
    private var terms_condition: TextView? = null
    private var gender_male_unselected: TextView? = null
    private var gender_female_unselected: TextView? = null
    private var gender_male_selected: TextView? = null
    private var gender_female_selected: TextView? = null
    private var visibilityOff: ImageView? = null
    private var visibilityOn: ImageView? = null
    /**
     * Country-code dialog; the adapter callbacks and the close icon dismiss whichever dialog was
     * opened last, since each opening replaces this field.
     */
    var dialog: Dialog? = null

    var getPhone = false
    var getEmail = false

    /**
     * Set true by the email watcher while the email text contains a space, and false otherwise.
     */
    var isEmailEnter = false

    private var provider_id: String? = null
    private var provider: String? = null
    private var email: String? = null
    private var mobile: String? = null
    private var is_activated = false
    private var firstName: String? = null
    private var lastName: String? = null
    private var refrelcodetext: String? = null
    private var avatar: String? = null
    private var uuid: String? = null
     /**
      * Holds the last text produced by stripping spaces in any of the three field watchers.
      */
     var result: String? = null
    /**
     * Created on the first opening and reinitialised on later ones, so the same picker instance is
     * reused.
     */
    private var dpd: DatePickerDialog? = null

    private val clickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            // Dispatches on view id; phone_num is also registered with this listener but has no
            // branch, so its clicks do nothing here.
            when (v.id) {

                R.id.visibilityOff -> {
                    showPassword()
                }
                R.id.visibilityOn -> {
                    hidePassword()
                }
                R.id.privacy_policy -> {
                    val url = "https://www.majorleaguecricket.com/privacypolicy"
                    val title = "Privacy Policy"
                    showWebDialog(url, title)
                }
                R.id.terms_condition -> {
                    val url = "https://www.majorleaguecricket.com/termsandconditions"
                    val title = "Terms and Condition"
                    showWebDialog(url, title)
                }
                R.id.gender_female_unselected -> {
                    selectFemale()
                }
                R.id.gender_male_unselected -> {
                    selectMale()
                }
                R.id.d_o_b -> {
                    showDatePicker()
                }
                R.id.spinner1 -> {
                    showCountryCodeDialog()
                }
                R.id.sign_up -> {
                    // Nothing is sent unless every check in validateInputs passes; the first
                    // failing field stops the chain.
                    if (validateInputs()) {
                        signUp()
                    }
                }
            }
        }
    }

    /**
     * Builds the register body from the current field texts and passes it, with JSON headers, to
     * ServerRequest under the tag USER_SIGN_POST_TAG that the callbacks match on.
     */
    private fun signUp() {
        val url = FriendUrls.getRegisterUrl()
        val jsonObject = JSONObject()
        try {
            jsonObject.put("first_name", firstname?.text.toString())
            jsonObject.put("last_name", lastname?.text.toString())
            jsonObject.put("email", email_id?.text.toString().trim { it <= ' ' })
            // Drops the first character of the country text, so "+44" is sent as "44".
            val s = spinner1?.text.toString().substring(1).trim { it <= ' ' }
            jsonObject.put("country_code", s)
            jsonObject.put("phone", phone_num?.text.toString())
            // The gender key is written only when one of the selected views is visible; if the
            // user chose neither, the body has no gender entry.
            if (gender_male_selected?.visibility == View.VISIBLE) {
                jsonObject.put("gender", "male")
            }
            if (gender_female_selected?.visibility == View.VISIBLE) {
                jsonObject.put("gender", "female")
            }
            jsonObject.put("dob", d_o_b?.text.toString())
                // Both password keys take the same text, as the form has no separate confirmation
                // input.
                jsonObject.put("password", password?.text.toString())
                jsonObject.put("password_confirmation", password?.text.toString())
            jsonObject.put("provider", provider)
            jsonObject.put("provider_id", provider_id)
            jsonObject.put("source", "android")
            jsonObject.put("referral_id", refrelcode?.text.toString())
            jsonObject.put("page_id", 1545)
            // The device id is added only when one was obtained in onCreate or after the
            // permission grant.
            uuid?.let { jsonObject.put("udid", it) }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
            context
        val jsonHeaders = HttpHeaders.jsonHeaders
        ServerRequest(
            this, Request.Method.POST, url, "USER_SIGN_POST_TAG",
            this, jsonHeaders, jsonObject.toString()
        )
    }

    private var phone: String? = null
    /**
     * Request code matched in onActivityResult for the credential result.
     */
    private val RC_HINT = 2

     private var emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature must run before setContentView, which is why it comes ahead of the
        // layout inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE) //will hide the title
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_sign_up_kotlin)
       firstname = findViewById<View>(R.id.firstname) as EditText
//        on below line we are initializing
//        our text views and our edit text.
       lastname = findViewById<View>(R.id.lastname) as EditText
        email_id = findViewById<View>(R.id.email_id) as EditText
        password = findViewById<View>(R.id.password) as EditText
        refrelcode = findViewById<View>(R.id.refrelcode) as EditText
        gender_male_selected = findViewById<View>(R.id.gender_male_selected) as TextView
        gender_male_unselected = findViewById<View>(R.id.gender_male_unselected) as TextView
        gender_female_unselected = findViewById<View>(R.id.gender_female_unselected) as TextView
        gender_female_selected = findViewById<View>(R.id.gender_female_selected) as TextView
        d_o_b = findViewById<View>(R.id.d_o_b) as TextView
        terms_condition = findViewById<View>(R.id.terms_condition) as TextView
        privacy_policy = findViewById<View>(R.id.privacy_policy) as TextView
        sign_up = findViewById<View>(R.id.sign_up) as CircularProgressButton
        spinner1 = findViewById<View>(R.id.spinner1) as TextView
        visibilityOff = findViewById<View>(R.id.visibilityOff) as ImageView
        visibilityOn = findViewById<View>(R.id.visibilityOn) as ImageView

        phone_num = findViewById<View>(R.id.phone_num) as EditText
        // Runs after the views are bound, because it may write the detected code into spinner1
        // straight away.
        initCountryCode();


        if (intent != null) {
            if (intent.extras != null) {

                // Extras pre-fill the form; provider and provider_id are only stored here and
                // later sent in the sign-up body.
                firstName = intent.extras!!.getString("firstName")
                lastName = intent.extras!!.getString("lastName")
                avatar = intent.extras!!.getString("avatar")
                email = intent.extras!!.getString("email")
                provider = intent.extras!!.getString("provider")
                provider_id = intent.extras!!.getString("provider_id")
                intent.extras!!.getString("referrer")

                mobile = intent.extras!!.getString("phone")

                // is_activated is read only when a phone extra was passed.
                if (mobile != null) {
                    is_activated = intent.extras!!.getBoolean("is_activated")
                    phone_num?.setText(mobile)

                }

                if (firstName != null || lastName != null) {
                    firstname?.setText(firstName)
                    lastname?.setText(lastName)
                }

                if (email != null) {
                    email_id?.setText(email)

                    // A passed email is made non-focusable, so the field cannot be focused for
                    // editing.
                    email_id?.isFocusable = false
                }


            }
        }

        password?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

                // A space inside the text only raises an error; the text itself is changed only
                // when it starts or ends with a space.
                if (password?.length()!! >= 1) {

                    val contentEt: String = password?.text.toString()
                    if (contentEt.trim().contains(" ")) {
                        password?.error = "Space is not allowed"
                    }
                }

                // Removes every space, not just the edge one: "ab c " becomes "abc". setText fires
                // this watcher again, but the new text has no edge space, so the recursion stops
                // there.
                if (password?.text!!.endsWith(" ")) {
                    password?.error = "Space is not allowed"
                    result = password!!.text.toString().replace(" ", "")
                    password!!.setText(result)
                }
                if (password?.text!!.startsWith(" ")) {
                    password?.error = "Space is not allowed"
                    result = password!!.text.toString().replace(" ", "")
                    password!!.setText(result)
                }
            }

            override fun afterTextChanged(editable: Editable?) {

            }
        })

        phone_num?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                // Any space flags the field, but the text is rewritten only when the space is the
                // last character, and then all spaces are stripped at once.
                if (phone_num!!.length() >= 1) {
                    if (phone_num?.text.toString().contains(" ")) {
                        phone_num?.error = "Space is not allowed"
                        if (phone_num?.text!!.endsWith(" ")) {
                            result = phone_num!!.text.toString().replace(" ", "")
                            phone_num!!.setText(result)
                        }
                    }
                }
            }

            override fun afterTextChanged(editable: Editable?) {

            }
        })

        email_id?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

                // isEmailEnter follows whether the text holds a space; the text is stripped only
                // when a space is at the end here or at the start below.
                if (email_id!!.length() >= 1) {
                    if (email_id?.text.toString().contains(" ")) {
                        email_id?.error = "Space is not allowed"
                        if (email_id?.text!!.endsWith(" ")) {
                            result = email_id!!.text.toString().replace(" ", "")
                            email_id!!.setText(result)
                        }

                        isEmailEnter = true
                    } else {
                        isEmailEnter = false
                    }
                } else {
                    isEmailEnter = false
                }

                if (email_id?.text!!.startsWith(" ")) {
                    email_id?.error = "Space is not allowed"
                    result = email_id!!.text.toString().replace(" ", "")
                    email_id!!.setText(result)
                }
            }

            override fun afterTextChanged(editable: Editable?) {

            }
        })

        // Each of these views routes its taps through the one clickListener above.
        visibilityOff?.setOnClickListener(clickListener)
        visibilityOn?.setOnClickListener(clickListener)
        gender_male_unselected?.setOnClickListener(clickListener)
       gender_female_unselected?.setOnClickListener(clickListener)
        terms_condition?.setOnClickListener(clickListener)
        privacy_policy?.setOnClickListener(clickListener)
        sign_up?.setOnClickListener(clickListener)
        d_o_b?.setOnClickListener(clickListener)
        spinner1?.setOnClickListener(clickListener)
        phone_num?.setOnClickListener(clickListener)

        // uuid stays null when no device id is returned, and signUp then omits the udid key.
        if (AppUtils.getDeviceId(this) != null) {
            uuid = AppUtils.getDeviceId(this)
        }

    }

    /**
     * Sticky delivery means a TextValue posted before this activity subscribed is still applied to
     * the country text; the event is then removed, so it is not delivered again on a later
     * registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventObject: TextValue?) {
        if (eventObject != null) {
            spinner1?.text = eventObject.text.toString()
        }
        val move = EventBus.getDefault().getStickyEvent(
            TextValue::class.java)
        if (move != null) {
//Remove sticky event
            EventBus.getDefault().removeStickyEvent(move);
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only a grant for the phone-state request fills spinner1; on denial the country text
        // stays unchanged.
        if (requestCode == RECORD_REQUEST_CODE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                uuid = AppUtils.getDeviceId(this)
                check = false
                spinner1?.text = "+" + detectCountryCode()
            }
        }
    }

    private fun requestPhoneStatePermission() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.READ_PHONE_STATE), RECORD_REQUEST_CODE
        )
    }

    private val RECORD_REQUEST_CODE = 101
    /**
     * Handles the parsed register reply: a response that is not a ProfileResponse is ignored;
     * otherwise the referrer preferences are cleared first, and then status 1 or 0 decides the
     * next step.
     */
    override fun onSuccess(requestTag: String?, response: Any?) {
        if (requestTag == "USER_SIGN_POST_TAG") {
            val profileResponse = response as? ProfileResponse
                context

            if (profileResponse == null) return
            // Clearing the referrer file means onResume no longer refills the referral field from
            // it.
            val editor = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit()
            editor.clear()
            editor.apply()

            // On status 1, the user id from the reply is saved and sent as a push tag before the
            // OTP screen opens; a null status, user or user id throws here because of the !!
            // operators.
            if (profileResponse.status!! == 1) {
                val message = profileResponse.message
                OneSignal.setSubscription(true)
                showShortToast(message)
                UserSession.saveUserId(this, profileResponse.user?.userId!!)
                OneSignal.sendTag("user_id",UserSession.getUserId(this).toString()
                )
                openOtpVerification()
                sign_up?.stopLoading()
            }

            if (profileResponse.status!! == 0) {
                showShortToast(profileResponse.message)
                sign_up?.stopLoading()
            }
            sign_up?.stopLoading()
        }
    }

    /**
     * Passes the phone, the email and the country code without its first character, so
     * OtpVerificationActivity gets the same values that signUp sent.
     */
    private fun openOtpVerification() {
        val intent = Intent(this, OtpVerificationActivity::class.java)
        intent.putExtra("phone", phone_num?.text.toString())
        intent.putExtra("email", email_id?.text.toString())
        val s = spinner1?.text.toString().substring(1).trim()
        intent.putExtra("countryCode", s)
        startActivity(intent)
    }

    /**
     * Name of the preferences file read in onResume and cleared in onSuccess; the key inside it is
     * also "referrer".
     */
    var MyPREFERENCES = "referrer"
    override fun onResume() {
        super.onResume()
        val prefs = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE)
        // The field is set only when a non-empty referrer is stored, so typed text is kept
        // otherwise.
        if (prefs != null && !prefs.getString("referrer", "").isNullOrEmpty()) {
            refrelcode?.setText(prefs.getString("referrer", ""))
        }
    }

    /**
     * Maps the SIM's ISO country to a dialling code by scanning R.array.CountryCodes, where each
     * entry is split on commas into code first and ISO second; for an entry shaped like "44,GB"
     * and a SIM ISO of "gb", "44" is returned.
     */
    fun detectCountryCode(): String {
        context
        val tm =
            getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Upper-casing lines the SIM value up with the ISO column; the first matching entry wins.
        val countryCode = tm.simCountryIso.uppercase(Locale.getDefault())
        context
        val rl = resources
        val arrCountryCode = rl?.getStringArray(R.array.CountryCodes)!!
        for (code in arrCountryCode) {
            val line = code.split(",").toTypedArray()
            if (line[1].trim() == countryCode.trim()) {
                return line[0].trim()
            }
        }
        // When no entry matches the SIM's country, the dialling code falls back to 1.
        return "1"
    }

    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
            context
        // Only errors for the register request are handled; each one stops the button's loading
        // state, even when no toast matches the error type.
        if (requestTag.equals("USER_SIGN_POST_TAG", ignoreCase = true)) {
            // Volley's NoConnectionError is a subclass of NetworkError, so testing it here first
            // is what gives it the timeout message instead of the network one.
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

            sign_up?.stopLoading()
        }
    }

    /**
     * Opens the picker at today's date, or at the date already in d_o_b, parsed by the fixed
     * positions of the dd-MM-yyyy text that onDateSet writes.
     */
    fun showDatePicker() {
        val newCalendar = Calendar.getInstance()
        if (dpd == null) {
            dpd = DatePickerDialog.newInstance(
                this, newCalendar[Calendar.YEAR],
                newCalendar[Calendar.MONTH],
                newCalendar[Calendar.DAY_OF_MONTH]
            )
        } else {
            dpd?.initialize(this,newCalendar[Calendar.YEAR],
                newCalendar[Calendar.MONTH],
                newCalendar[Calendar.DAY_OF_MONTH]
            )
        }

        if (d_o_b?.text.toString().isNotEmpty()) {
            if (dpd != null) {
                val dob = d_o_b?.text.toString()
                // For "05-03-1990", year is 1990, month is 3 - 1 = 2 because the picker counts
                // months from zero, and day is 5.
                val year = dob.substring(6, dob.length).toInt()
                val month = dob.substring(3, 5).toInt() - 1
                val date = dob.substring(0, 2).toInt()
                dpd?.initialize(this,year, month, date)
            }
        }
        // Limits the selectable years to 1900 through 2010 and opens on the year list; these
        // settings are reapplied on every opening.
        dpd?.setYearRange(1900, 2010)
        dpd?.showYearPickerFirst(true)
        dpd?.setThemeDark(true)
        dpd?.setOnCancelListener(CancelLogListener())
        // Shown through the platform fragment manager; the nullable cast lets the null check guard
        // the show call.
        val vibrator = dpd as DialogFragment?
        if (vibrator != null) {
            activity
            vibrator.show(fragmentManager, "DatePickerDialog")
        }
    }

    /**
     * Opens a full-screen, non-cancelable dialog with a WebView for the given page; only a tap on
     * the cross layout closes it.
     */
    private fun showWebDialog(url: String, title: String) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.termandcondition)
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        val crosslayout = dialog.findViewById<View>(R.id.crosslayout) as LinearLayout
        crosslayout.setOnClickListener(DialogDismissListener(dialog))
        val title_text = dialog.findViewById<View>(R.id.toolbar_title) as TextView
        title_text.text = title
        // Rebinding the field points the inner WebView clients at this dialog's progress bar.
        progress_bar = dialog.findViewById<View>(R.id.progress_bar) as ProgressBar
        progress_bar?.max = 100
        val msg = dialog.findViewById<View>(R.id.termConditionWebview) as WebView
        msg.setWebViewClient(ProgressWebViewClient())
        msg.setWebChromeClient(ProgressChromeClient())
        val webSettings = msg.settings
        webSettings.javaScriptEnabled = true
        msg.loadUrl(url)
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Keeps entries whose lower-cased, trimmed text contains the lower-cased query, so "ab"
     * matches "Abc"; an empty query keeps every entry.
     */
    fun filterCountryCodes(query: String) {
        val filteredList: MutableList<String> = ArrayList<String>()
        for (country in countryCode!!) {
            if (country.lowercase(Locale.getDefault()).trim{ it <= ' ' }.contains(query.lowercase(Locale.getDefault()))) {
                filteredList.add(country)
            }
        }
        // The filtered result is shown by building a new adapter rather than updating the existing
        // one.
        updateCountryList(filteredList)
    }

    /**
     * Gender is held only as these four visibility states; signUp reads the two selected views to
     * choose the value it sends.
     */
    fun selectFemale() {
        gender_male_selected?.visibility = View.GONE
        gender_male_unselected?.visibility = View.VISIBLE
        gender_female_unselected?.visibility = View.GONE
        gender_female_selected?.visibility = View.VISIBLE
    }

    fun selectMale() {
        gender_male_selected?.visibility = View.VISIBLE
        gender_male_unselected?.visibility = View.GONE
        gender_female_unselected?.visibility = View.VISIBLE
        gender_female_selected?.visibility = View.GONE
    }

    /**
     * Zero-pads day and month so the text is always dd-MM-yyyy, which showDatePicker and
     * validateInputs slice by position; day 5, monthOfYear 2 and year 1990 give "05-03-1990".
     */
    override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val date = "$dayOfMonth-" + (monthOfYear + 1) + "-$year"
        val month = monthOfYear + 1
        if (dayOfMonth.toString().length == 1) {
            if (month.toString().length == 1) {
                d_o_b?.text = "0$dayOfMonth-0$month-$year"
            } else d_o_b?.text = "0$dayOfMonth-$month-$year"
        } else if (month.toString().length == 1) {
            d_o_b?.text = "$dayOfMonth-0$month-$year"
        } else {
            d_o_b?.text = date
        }
    }

     /**
      * Set false once a country code has been detected, either directly or after the permission
      * grant.
      */
     var check = true

    /**
     * Keeps link taps inside the same WebView by loading them itself and returning true, and shows
     * the progress bar from page start to page finish.
     */
    inner class ProgressWebViewClient() : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            view?.loadUrl(url!!)
            return true
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            progress_bar?.visibility = View.GONE
            progress_bar?.progress = 100
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            progress_bar?.visibility = View.VISIBLE
            progress_bar?.progress = 0
        }
    }

    /**
     * Forwards load progress, from 0 to 100, to the bar whose maximum was set to 100 in
     * showWebDialog.
     */
    private inner class ProgressChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            progress_bar?.progress = newProgress
        }
    }

    /**
     * Called on each dialog opening, so the watcher is attached to that dialog's fresh search
     * field.
     */
    fun setupSearchListener() {
        searchCountry?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                filterCountryCodes(s.toString())
                // filterCountryCodes already keeps every entry for an empty query; this then
                // resets to the full list loaded in showCountryCodeDialog.
                if (TextUtils.isEmpty(s)) {
                    updateCountryList(countryCode)
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    /**
     * Starts the button's loading animation for the register request; onSuccess and onError stop
     * it.
     */
    override fun onMessage(requestTag: String?) {
        if (requestTag.equals("USER_SIGN_POST_TAG", ignoreCase = true)) {
            sign_up?.startLoading()
        }
    }

    private var countryCodeAdapter: CountryCodeAdapter? = null
    /**
     * Builds a new dialog on each call, reloading the full country list and wiring a new adapter,
     * search watcher and close icon.
     */
    fun showCountryCodeDialog() {
        dialog = Dialog(this)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCancelable(true)
        dialog?.setContentView(R.layout.country_code)
        dialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val countriesArray = resources.getStringArray(R.array.country_code)
        countryCode = countriesArray.toList()

        searchCountry = dialog?.findViewById<View>(R.id.searchCountry) as EditText
        countryRecycle = dialog?.findViewById<View>(R.id.countryRecycle) as RecyclerView
        countryRecycle?.setLayoutManager(LinearLayoutManager(this))

        countryCodeAdapter =
            CountryCodeAdapter(this, countryCode, "signup", object : ContextAware {
                override fun attach(context: Context?) {
                    if (dialog!=null && context!=null){
                        dialog?.dismiss()
                    }

                }

            } )
        countryRecycle?.setItemAnimator(DefaultItemAnimator())
        countryRecycle?.setAdapter(countryCodeAdapter)

        setupSearchListener()

        val crossCode = dialog?.findViewById<View>(R.id.countryCross) as ImageView
        crossCode.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog?.dismiss()
            }

        })

        val countryText = dialog?.findViewById<View>(R.id.countryText) as TextView

        dialog?.show()
    }

    /**
     * A null list leaves the current adapter in place.
     */
    fun updateCountryList(filteredList: List<String>?) {
        if (filteredList != null) {
            countryCodeAdapter = CountryCodeAdapter(this, filteredList, "signup", object : ContextAware {
                override fun attach(context: Context?) {
                    if (dialog!=null && context!=null){
                        dialog?.dismiss()
                    }
                }

            } )
            countryRecycle?.setItemAnimator(DefaultItemAnimator())
            countryRecycle?.setAdapter(countryCodeAdapter)
        }
    }

    /**
     * A null transformation shows the password as plain text; the two eye icons swap so that only
     * the opposite action is visible.
     */
    fun showPassword() {
        password?.setTransformationMethod(null)
        visibilityOn?.setVisibility(View.VISIBLE)
        visibilityOff?.setVisibility(View.GONE)
    }

    fun hidePassword() {
        password?.setTransformationMethod(PasswordTransformationMethod())
        visibilityOn?.setVisibility(View.GONE)
        visibilityOff?.setVisibility(View.VISIBLE)
    }

    /**
     * Handles two request codes: RC_HINT fills the phone field from a picked credential, and 1111
     * posts the chosen place as a PlaceEvent; both need RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_HINT) {
            if (resultCode == RESULT_OK) {
                val credential =
                    data!!.getParcelableExtra<Parcelable>(Credential.EXTRA_KEY) as Credential

                // The first three characters of the credential id are dropped, so an id of 13
                // characters leaves 10.
                phone_num!!.setText(credential.id.substring(3))
            }
        }
        if (requestCode == 1111 && resultCode == RESULT_OK) {
            EventBusHelper.post(PlaceEvent(com.google.android.gms.location.places.ui.PlaceAutocomplete.getPlace(this, data!!)))
        }
    }

    /**
     * The activity is handed to EventBusHelper.registerActivity on start and to postStickyActivity
     * on stop.
     */
    protected override fun onStart() {
        super.onStart()
        EventBusHelper.registerActivity(this)
    }
    override fun onStop() {
        super.onStop()
        EventBusHelper.postStickyActivity(this)
    }

    /**
     * With the phone-state permission already held, the code is detected at once; otherwise the
     * permission is requested, and onRequestPermissionsResult does the same detection on a grant.
     */
    private fun initCountryCode() {
            context
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) requestPhoneStatePermission() else {
            check = false
            spinner1?.text = "+" + detectCountryCode()
        }
    }

    /**
     * Checks the fields in order and returns false at the first failure, marking the field with an
     * error or showing a toast.
     */
    private fun validateInputs(): Boolean {
        if (firstname?.text.toString().isEmpty()) {
            firstname?.error = "First name can't be empty!"
            return false
        }

        if (lastname?.text.toString().isEmpty()) {
            lastname?.error = "Last name can't be empty!"
            return false
        }

        if (phone_num?.text.toString().isEmpty()) {
            phone_num?.error = "Mobile number can't be empty!"
            return false
        }

        // Numbers starting with "123" are rejected, and the length must be from 6 to 16 characters
        // inclusive.
        if (phone_num?.text.toString().startsWith("123")) {
            phone_num?.error = "Please enter valid mobile number!"
            return false
        }

        if (phone_num?.length()!! > 16) {
            phone_num?.error = "Please enter valid mobile number!"
            return false
        }

        if (phone_num?.length()!! < 6) {
            phone_num?.error = "Please enter valid mobile number!"
            return false
        }

        // Email is optional; only non-empty text is trimmed and checked against the platform email
        // pattern.
        if (email_id?.text.toString().isNotEmpty()) {
            val email = email_id?.text.toString().trim { it <= ' ' }
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                showShortToast("Please enter valid email address!")
                return false
            }
        }

        if (d_o_b?.text.toString().isEmpty()) {
            showShortToast("Please enter valid date of birth!")
            return false
        } else if (d_o_b?.text.toString().isNotEmpty()) {
            val dob = d_o_b?.text.toString()
            // The year text after "dd-MM-" is compared as a string with the current year; for
            // four-digit years this orders like numbers, so any later year gives a positive result
            // and is rejected.
            val year = dob.substring(6, dob.length)
            val age =
                year.compareTo(Calendar.getInstance()[Calendar.YEAR].toString())
            if (age > 0) {
                showShortToast("Date of year should be less or equal to " + Calendar.getInstance()[Calendar.YEAR].toString())
                return false
            }
        }

        // Passwords shorter than 6 characters, including empty ones, are rejected, while exactly 6
        // passes.
        if (password?.text.toString().isNotEmpty()) {
            if (password?.text.toString().length < 6) {
                showShortToast("Password should be greater than 6 characters!")
                return false
            }
        } else {
            showShortToast("Password should be greater than 6 characters!")
            return false
        }
        return true
    }


}
