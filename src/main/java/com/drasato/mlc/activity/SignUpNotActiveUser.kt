/*
 * Lets a user whose account is not yet active request a new OTP with a phone number, an optional
 * email and a country code, then moves on to OTP verification. onCreate binds the views, fills
 * phone and email from the launching intent's extras, and adds watchers that strip or reject
 * spaces. A tap on the send button runs validateInput, then resendOtp builds a JSON POST whose
 * progress and outcome come back through onMessage, onSuccess and onError, all matched on the same
 * tag. The country code shown in spinner1 is picked from a searchable dialog, or set by a sticky
 * TextValue event that is removed once applied.
 */
package com.drasato.mlc.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.android.material.textfield.TextInputLayout
import com.drasato.mlc.R
import com.drasato.mlc.AnimatorButton.CustomViews.CircularProgressButton
import com.drasato.mlc.adapters.CountryCodeAdapter
import com.drasato.mlc.api.ContextAware
import com.drasato.mlc.api2.PasswordUrls
import com.drasato.mlc.events.EventBusHelper
import com.drasato.mlc.events.TextValue
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.model.login.LoginResponse as LogInResponseObject
import com.drasato.mlc.prefs.UserSession
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

/**
 * Acts as its own click listener and as the ApiCallback for the OTP request, so all button and
 * network handling stays in this class.
 */
class SignUpNotActiveUser : BaseActivity(), ApiCallback, View.OnClickListener {
    private var backpress_icon: ImageView? = null
    private var sendOtp: CircularProgressButton? = null
    private var email_id: EditText? = null
    private var phone_num: EditText? = null
    private var dialog: Dialog? = null
    private var spinner1: TextView? = null
    private var searchCountry: EditText? = null
    /**
     * Full country list read from the string array in showCountryDialog; it stays null until that
     * dialog has been opened once, and filterCountries depends on it.
     */
    private var countryCode: List<String>? = null
    private var countryCodeAdapter: CountryCodeAdapter? = null
    private var countryRecycle: RecyclerView? = null
    private var emailTextInput: TextInputLayout? = null
    private var mobile: String? = null
    private var email: String? = null
    /**
     * Holds the last space-stripped text produced by either text watcher; the email and phone
     * watchers share it.
     */
    var result: String? = null
    private val emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+"
    private var is_activated = false
    private val isEmailEnter = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_sign_up_not_user)

        backpress_icon = findViewById<View>(R.id.backpress_icon) as ImageView
        phone_num = findViewById<View>(R.id.phone_num) as EditText
        sendOtp = findViewById<View>(R.id.sendOtp) as CircularProgressButton
        spinner1 = findViewById<View>(R.id.spinner1) as TextView
        email_id = findViewById<View>(R.id.email_id) as EditText
        sendOtp?.setOnClickListener(this)
        spinner1?.setOnClickListener(this)
        backpress_icon?.setOnClickListener(this)

        // The extras are dereferenced with !!, so the launching intent must carry a bundle even
        // when phone and email are absent.
        if (intent != null) {
            mobile = intent.extras!!.getString("phone")
            email = intent.extras!!.getString("email")
            // A non-empty email from the caller is shown but made unfocusable, so the user cannot
            // edit it.
            if (email != null && email!!.isNotEmpty()) {
                email_id?.setText(email)
                email_id?.isFocusable = false
                emailTextInput?.visibility = View.VISIBLE
            }
            // is_activated is only read when a phone extra is present; otherwise it keeps its
            // default of false.
            if (mobile != null) {
                is_activated = intent.extras!!.getBoolean("is_activated")
                phone_num?.setText(mobile)
            }
        }


        email_id?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {


                // When the text ends or starts with a space, every space is removed, including
                // inner ones, and the cleaned text is written back. Example: "ab c " becomes
                // "abc". setText calls this watcher again, and that second pass finds no edge
                // space, so it stops.
                if (getEmailId()?.text!!.endsWith(" ")) {
                    getEmailId()?.error = "Space is not allowed"
                    result = getEmailId()!!.text.toString().replace(" ", "")
                    getEmailId()!!.setText(result)
                }

                if (getEmailId()?.text!!.startsWith(" ")) {
                    getEmailId()?.error = "Space is not allowed"
                    result = getEmailId()!!.text.toString().replace(" ", "")
                    getEmailId()!!.setText(result)
                }


            }

            override fun afterTextChanged(editable: Editable?) {

            }
        })
        phone_num?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Any space anywhere clears the whole phone field instead of just removing the
                // space. The setText("") call runs this watcher again with empty text, which
                // matches no branch.
                if (getPhoneNum()!!.length() >= 1) {
                    if (getPhoneNum()?.text.toString().contains(" ")) {
                        getPhoneNum()?.error = "Space is not allowed"
                        getPhoneNum()?.setText("")
                    }
                }
                if (getPhoneNum()?.text!!.endsWith(" ")) {
                    result = getPhoneNum()!!.text.toString().replace(" ", "")
                    getPhoneNum()!!.setText(result)
                }
                if (getPhoneNum()?.text!!.startsWith(" ")) {
                    result = getPhoneNum()!!.text.toString().replace(" ", "")
                    getPhoneNum()!!.setText(result)
                }
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
    }

    /**
     * register Event Bus
     */
    override fun onStart() {
        super.onStart()
        EventBusHelper.registerActivity(this)
    }

    /**
     * observe value from observed class
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TextValue?) {
        // The event text is copied into spinner1 as it is; navigateToOtpVerification and resendOtp
        // later drop its first character.
        if (event != null) {
            spinner1?.text = event.text.toString()
        }
        // Removing the sticky TextValue after use stops EventBus from delivering the same country
        // code again when the activity registers in a later onStart.
        val stickyEvent = EventBus.getDefault().getStickyEvent(TextValue::class.java)
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent)
        }
    }

    override fun onStop() {
        super.onStop()
        EventBusHelper.postStickyActivity(this)
    }

    /**
     * progress loading
     */
    override fun onMessage(tag: String?) {
        // Starts the button's progress animation for this request; onSuccess and onError stop it.
        when (tag) {
            "USER_RESEND_OTP_TAG" -> sendOtp?.startAnimation()
        }
    }

    /**
     * ApiCallBack success
     */
    override fun onSuccess(tag: String?, result: Any?) {
        when (tag) {
            "USER_RESEND_OTP_TAG" -> {
                // The result is cast without a check, so for this tag the request must deliver a
                // LoginResponse.
                val resendOtp = result as LogInResponseObject
                val status = resendOtp.status
                sendOtp?.stopAnimation()
                // Status "1" shows the server message and opens verification. Status "0" only
                // shows the message. Any other status just stops the animation.
                if (status == "1") {
                    showShortToast(resendOtp.message)
                    navigateToOtpVerification()
                } else if (status == "0") {
                    showShortToast(resendOtp.message)
                }
            }
        }
    }

    /**
     * ApiCallBack onError
     */
    override fun onError(tag: String?, result: VolleyError?, networkError: Boolean) {
        // A failed request only stops the animation; the user gets no message.
        when (tag) {
            "USER_RESEND_OTP_TAG" -> sendOtp?.stopAnimation()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.sendOtp ->
                if (validateInput()) {
                    resendOtp()
                }
            R.id.spinner1 -> showCountryDialog()
            R.id.backpress_icon -> finish()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * navigate To OTP Verification
     */
    private fun navigateToOtpVerification() {
        // This activity is not finished, so pressing back on the verification screen returns here.
        // The country code is taken the same way as in resendOtp: the first character is dropped
        // and the rest is trimmed, so spinner1 must hold at least one character.
        startActivity(Intent(this, OtpVerificationActivity::class.java).putExtra("phone", phone_num?.text.toString()).putExtra("email", email_id?.text.toString()).putExtra("countryCode", spinner1?.text.toString().substring(1).trim()))
    }

    /**
     * Resend Otp API Call
     */
    private fun resendOtp() {
        // The access token is appended directly to the end of the OTP URL; it is not added as a
        // named query parameter.
        val url = PasswordUrls.otpUrl() + UserSession.getAccessToken(getActivity()!!)
        val jsonObject = JSONObject()
        try {
            // Dropping the first character and trimming turns a spinner text such as "+44 " into
            // "44"; empty text would make substring(1) throw.
            jsonObject.put("country_code", spinner1?.text.toString().substring(1).trim())
            jsonObject.put("phone", phone_num?.text.toString())
            // The email is sent as typed, even when it is empty and without the trim used during
            // validation.
            jsonObject.put("email", email_id?.text.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The tag given here is the one that onMessage, onSuccess and onError match on; a
        // different string would leave the animation running and the reply unhandled.
        ServerRequest(getActivity(), Request.Method.POST, url, "USER_RESEND_OTP_TAG", this@SignUpNotActiveUser, HttpHeaders.getJsonHeaders(), jsonObject.toString())
    }

    /**
     * Phone number and email validation
     */
    private fun validateInput(): Boolean {
        // A phone number needs at least six characters. There is no upper limit and no digit check
        // here.
        if (phone_num!!.length() < 6) {
            showShortToast("Please enter valid mobile number!")
            return false
        } else if (phone_num?.text.toString().isEmpty()) {
            showShortToast("Mobile number cannot be empty!")
            return false
        }
        // An empty email is accepted, so the phone number alone is enough to request an OTP.
        if (email_id?.text.toString().isEmpty()) {
            return true
        } else {
            val email: String = email_id?.text.toString().trim { it <= ' ' }
            if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                return true
            } else {
                showShortToast("Please enter valid email address!")
                return false
            }
        }
    }

    fun getCountryCodes(): List<String>? {
        return countryCode
    }

    /**
     * Returns whichever dialog showCountryDialog created last, so the adapter callbacks always
     * dismiss the current one.
     */
    fun getCountryDialog(): Dialog? {
        return dialog
    }

    fun getEmailId(): EditText? {
        return email_id
    }

    fun getPhoneNum(): EditText? {
        return phone_num
    }


    fun filterCountries(query: String) {
        val filteredList = ArrayList<String>()

        for (country in countryCode!!) {
            // Each entry is lowercased and trimmed, then searched for the lowercased query, which
            // is not trimmed. Example: entry " Abc " becomes "abc" and matches query "B", but not
            // query "b ".
            if (country.lowercase(Locale.getDefault()).trim { it <= ' ' }.contains(query.lowercase(Locale.getDefault()))) {
                filteredList.add(country)
            }
        }
        updateCountryList(filteredList)
    }

    fun setupSearchWatcher() {
        searchCountry?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                filterCountries(s.toString())
                // An empty query matches every entry in filterCountries, and then the full list is
                // loaded again here, so the adapter is rebuilt twice.
                if (TextUtils.isEmpty(s)) {
                    updateCountryList(getCountryCodes())
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })
    }

    fun showCountryDialog() {
        // Each call builds a new dialog, reloads the country array and replaces the adapter, so no
        // filter from an earlier opening carries over.
        dialog = Dialog(this@SignUpNotActiveUser)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCancelable(true)
        dialog?.setContentView(R.layout.country_code)
        dialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        countryCode = listOf(*resources.getStringArray(R.array.country_code))
        searchCountry = dialog?.findViewById<View>(R.id.searchCountry) as EditText
        countryRecycle = dialog?.findViewById<View>(R.id.countryRecycle) as RecyclerView
        countryRecycle?.layoutManager = LinearLayoutManager(this)
        // The adapter calls attach with a non-null context to close the picker; the callback
        // dismisses whichever dialog the field currently holds.
        countryCodeAdapter = CountryCodeAdapter(this, countryCode, "signup", object : ContextAware {
            override fun attach(context: Context?) {
                if (getCountryDialog() != null && context != null) {
                    getCountryDialog()?.dismiss()
                }
            }
        })
        countryRecycle?.itemAnimator = DefaultItemAnimator()
        countryRecycle?.adapter = countryCodeAdapter

        // The watcher must be added after searchCountry is assigned above, or it would attach to
        // the previous dialog's field or to nothing.
        setupSearchWatcher()
        val countryCross = dialog?.findViewById<View>(R.id.countryCross) as ImageView
        countryCross.setOnClickListener {
            getCountryDialog()?.dismiss()
        }
        val countryText = dialog?.findViewById<View>(R.id.countryText) as TextView
        dialog?.show()
    }

    fun updateCountryList(filteredList: List<String>?) {
        // A null list is ignored and the current adapter stays. Otherwise a fresh adapter with the
        // same dismiss callback replaces the old one, rather than updating the old adapter's data.
        if (filteredList != null) {
            countryCodeAdapter = CountryCodeAdapter(this, filteredList, "signup", object : ContextAware {
                override fun attach(context: Context?) {
                    if (getCountryDialog() != null && context != null) {
                        getCountryDialog()?.dismiss()
                    }
                }
            })
            countryRecycle?.itemAnimator = DefaultItemAnimator()
            countryRecycle?.adapter = countryCodeAdapter
        }
    }
}
