/*
 * Lets a user request a password reset by phone number or by email, sending one POST to
 * LoginUrls.forgetPassword() and reacting to the server's reply. Two layouts act as a mode switch,
 * and the visible one decides which field is sent and which button shows progress. The activity is
 * its own ApiCallback: onMessage starts the progress spinner, and onSuccess or onError stop it. A
 * "phone" reply stores the user id and opens OtpVerificationActivity; an "email" reply shows a
 * dialog. The dial code shown in spinner1 comes first from the SIM country, then from the country
 * dialog or a sticky TextValue event.
 */
package com.drasato.mlc.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.android.gms.auth.api.credentials.Credential
import com.drasato.mlc.AnimatorButton.CustomViews.CircularProgressButton
import com.drasato.mlc.R
import com.drasato.mlc.adapters.CountryCodeAdapter
import com.drasato.mlc.api.model.password.PasswordResetResponse
import com.drasato.mlc.api2.LoginUrls
import com.drasato.mlc.application.AppApplication
import com.drasato.mlc.api.ContextAware
import com.drasato.mlc.events.EventBusHelper
import com.drasato.mlc.events.TextValue
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.prefs.UserSession
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import java.util.Locale

/**
 * Handles the request callbacks itself, so every reply tagged "forgot_password_tag" comes back
 * into onSuccess or onError here.
 */
class ForgotPasswordActivityKotlin : BaseActivity(), ApiCallback {

    private var sendForgot: CircularProgressButton? = null
    private var phone_num: EditText? = null
    private var backpress_icon: ImageView? = null
    /**
     * Starts true and is set to false once the SIM dial code has been written into spinner1.
     */
    private var check: Boolean? = true
    /**
     * Request code that onActivityResult matches before it reads a Credential from the result.
     */
    private val RC_HINT = 2
    private var emailPattern = ("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+")
    /**
     * Set to true whenever onActivityResult receives anything other than a successful RC_HINT
     * result.
     */
    private var isNonofAbove = false
    /**
     * Request code for the READ_PHONE_STATE prompt, checked again in onRequestPermissionsResult.
     */
    private val RECORD_REQUEST_CODE = 101
    /**
     * Shows the dial code with a leading "+". onSuccess relies on that prefix when it strips the
     * first character.
     */
    private var spinner1: TextView? = null
    private var email_layout: LinearLayout? = null
    private var mobile_layout: LinearLayout? = null
    private var sendForgot_email: CircularProgressButton? = null
    private var reset_with_email: TextView? = null
    private var reset_with_mobile: TextView? = null
    private var email_id: EditText? = null

    fun setEmailEnter(emailEnter: Boolean) {
        isEmailEnter = emailEnter
    }

    /**
     * The email watcher sets this to true only when a space was typed, and back to false when the
     * field becomes empty.
     */
    private var isEmailEnter = false
    private var searchCountry: EditText? = null
    var dialog: Dialog? = null
    /**
     * Full country list, reloaded from R.array.country_code each time the dialog opens.
     * filterCountries searches it, and an empty search restores it.
     */
    var countryCode: List<String>? = null
    private var countryCodeAdapter: CountryCodeAdapter? = null
    private var countryRecycle: RecyclerView? = null

    /** Getter **/
    var result: String? = null
    fun getEmailId(): EditText? {
        return email_id
    }

    fun getEmailLayout(): LinearLayout? {
        return email_layout
    }

    fun getMobileLayout(): LinearLayout? {
        return mobile_layout
    }

    fun getPhoneNum(): EditText? {
        return phone_num
    }

    /**
     * Read from the launch intent and passed on unchanged to OtpVerificationActivity.
     */
    private var resetPassword = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_forgot_password_kotlin)

        phone_num = findViewById(R.id.phone_num)
        sendForgot = findViewById(R.id.sendForgot)
        backpress_icon = findViewById(R.id.backpress_icon)
        spinner1 = findViewById(R.id.spinner1)
        email_layout = findViewById(R.id.email_layout)
        mobile_layout = findViewById(R.id.mobile_layout)
        sendForgot_email = findViewById(R.id.sendForgot_email)
        reset_with_email = findViewById(R.id.reset_with_email)
        reset_with_mobile = findViewById(R.id.reset_with_mobile)
        email_id = findViewById(R.id.email_id)

        // Must run after spinner1 is bound, because it may write the dial code into it at once.
        loadSimCountryCode()
        // When the number contains a space, shows an error. It strips spaces only when the text
        // ends with one, so "98765 " becomes "98765", while "987 65" stays flagged. The setText
        // call fires this watcher again, but the stripped text has no space, so it stops there.
        phone_num?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (getPhoneNum()!!.length() >= 1) {
                    if (getPhoneNum()?.text.toString().contains(" ")) {
                        getPhoneNum()?.error = "Space is not allowed"
                        if (getPhoneNum()?.text!!.endsWith(" ")) {
                            result = getPhoneNum()!!.getText().toString().replace(" ", "")
                            getPhoneNum()!!.setText(result)
                        }
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        email_id?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (email_id!!.length() >= 1) {
                    if (email_id?.text.toString().contains(" ")) {
                        email_id?.error = "Space is not allowed"
                        if (email_id?.text!!.endsWith(" ")) {
                            result = email_id?.getText().toString().replace(" ", "")
                            email_id?.setText(result)
                        }
                        isEmailEnter = true
                    }
                }
                if (email_id?.text!!.startsWith(" ")) {
                    email_id?.error = "Space is not allowed"
                    result = email_id?.getText().toString().replace(" ", "")
                    email_id?.setText(result)
                }
                if (email_id?.text!!.length == 0) {
                    isEmailEnter = false
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // getExtras() is forced non-null, so the launching intent must carry an extras bundle. A
        // missing "resetPassword" key reads as false.
        if (getIntent() != null) {
            resetPassword = getIntent().getExtras()!!.getBoolean("resetPassword")
        }


        // One listener serves all six views and dispatches on view id.
        backpress_icon?.setOnClickListener(clickListener)
        sendForgot?.setOnClickListener(clickListener)
        spinner1?.setOnClickListener(clickListener)
        reset_with_email?.setOnClickListener(clickListener)
        reset_with_mobile?.setOnClickListener(clickListener)
        sendForgot_email?.setOnClickListener(clickListener)

    }

    @SuppressLint("LongLogTag")
    private val clickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            when (view.id) {
                R.id.backpress_icon -> {
                    finish()
                }
                // The phone and email buttons both call the same request.
                // sendForgotPasswordRequest reads the layout visibility to choose the field.
                R.id.sendForgot -> {
                    if (validatePhoneInput()) {
                        sendForgotPasswordRequest()
                    }
                }
                R.id.spinner1 -> {
                    showCountryDialog()
                }
                // Switching visibility is the only mode state. Building the request and stopping
                // progress both depend on which layout is VISIBLE.
                R.id.reset_with_email -> {
                    getMobileLayout()?.visibility = View.GONE
                    getEmailLayout()?.visibility = View.VISIBLE
                }
                R.id.reset_with_mobile -> {
                    getMobileLayout()?.visibility = View.VISIBLE
                    getEmailLayout()?.visibility = View.GONE
                }
                R.id.sendForgot_email -> {
                    if (validateEmailInput()) {
                        sendForgotPasswordRequest()
                    }
                }
            }
        }
    }

    /**
     * Both modes send their input under the "email" key. If neither layout is visible, that key is
     * left out and only "type" and "page_id" are sent.
     */
    private fun sendForgotPasswordRequest() {
        val url = LoginUrls.forgetPassword()
        val jsonObject = JSONObject()
        try {
            if (mobile_layout!!.visibility == View.VISIBLE) {
                jsonObject.put("email", phone_num?.text.toString())
            } else if (email_layout!!.visibility == View.VISIBLE) {
                jsonObject.put("email", email_id?.text.toString())
            }
            jsonObject.put("type", "reset")
            jsonObject.put("page_id", 1545)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The request object is not kept. Its reply is routed back through this activity's
        // ApiCallback methods and matched on the tag. Headers are null when getContext() returns
        // null.
        ServerRequest(
            this,
            Request.Method.POST,
            url,
            "forgot_password_tag",
            this,
            getContext()?.let { HttpHeaders.getJsonHeaders() },
            jsonObject.toString()
        )

    }

    private fun requestPhoneStatePermission() {
        ActivityCompat.requestPermissions(
            this, arrayOf(Manifest.permission.READ_PHONE_STATE), RECORD_REQUEST_CODE
        )
    }

    /**
     * Without permission, it only asks for it, and onRequestPermissionsResult fills spinner1
     * later. With permission already granted, it fills spinner1 now.
     */
    private fun loadSimCountryCode() {
        getContext()?.let {
            if (ContextCompat.checkSelfPermission(
                    this@ForgotPasswordActivityKotlin,
                    Manifest.permission.READ_PHONE_STATE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPhoneStatePermission()
            } else {
                check = false
                spinner1?.text = "+" + getDialCode()
            }
        }
    }

    /**
     * Rejects an empty field, then any text shorter than 9 characters. A length of 9 or more
     * passes.
     */
    private fun validatePhoneInput(): Boolean {
        if (phone_num?.text.toString().length == 0) {
            showShortToast("Field can't be empty!")
            return false
        } else if (phone_num!!.length() < 9) {
            showShortToast("Phone number must be 10 digits")
            return false
        }
        return true
    }

    /**
     * Empty text fails. Text containing "@" passes with no further check. Text without "@" passes
     * only if it contains all of ".com", ".co", ".in" and "co.in", so "user.example.com" is
     * rejected with a toast.
     */
    private fun validateEmailInput(): Boolean {
        if (email_id?.text.toString().length == 0) {
            showShortToast("Field can't be empty!")
            return false
        } else if (email_id?.text.toString().length == 0) {

        } else if (!email_id?.text.toString().contains("@")) {
            if (email_id?.text.toString().contains(".com")
                && email_id?.text.toString().contains(".co")
                && email_id?.text.toString().contains(".in")
                && email_id?.text.toString().contains("co.in")
            ) {
                return true
            } else {
                showShortToast("Please enter valid email address!")
                return false
            }
        }
        return true
    }


    /**
     * Only replies tagged "forgot_password_tag" are handled. Progress is stopped on every path
     * that has a message, and also when the reply is not a PasswordResetResponse.
     */
    override fun onSuccess(requestTag: String?, obj: Any?) {
        getContext()?.let {
            if (requestTag == "forgot_password_tag") {
                // A safe cast, so an object of another type is handled like null and falls into
                // the run block below.
                val response = obj as? PasswordResetResponse
                response?.let { resetResponse -> // Using let to work with non-null response
                    val msgStr =
                        resetResponse.message // Extract message from response object

                    // Status 1 means the reset was accepted. The reply's type then picks the next
                    // step, and a null message skips everything, including stopping progress.
                    if (resetResponse.status == 1) {
                        if (msgStr != null) {
                            if (sendForgot?.visibility == View.VISIBLE) {
                                sendForgot?.stopProgress()
                            }
                            if (sendForgot_email?.visibility == View.VISIBLE) {
                                sendForgot_email?.stopProgress()
                            }
                            // For a phone reset, getUser() is parsed with toInt() and stored as
                            // the session user id. A non-numeric value throws
                            // NumberFormatException.
                            if (resetResponse.type.equals("phone", ignoreCase = true)) {
                                AppApplication.getInstance().applicationContext
                                    .let { it1 ->
                                        UserSession.setUserId(
                                            it1,
                                            resetResponse.getUser().toInt()
                                        )
                                    }
                                prepareNavigation()
                                val intent = Intent(this, OtpVerificationActivity::class.java)
                                    .putExtra("phone", phone_num?.text.toString())
                                    .putExtra("countryCode", spinner1?.text.toString().substring(1).trim())
                                    .putExtra("resetPassword", resetPassword)
                                startActivity(intent)
                                showShortToast(msgStr)
                            } else if (resetResponse.type.equals("email", ignoreCase = true)) {
                                // For an email reset, the dialog's OK button closes this screen.
                                showMessageDialog(msgStr)
                            }
                        }
                    } else {
                        // Any status other than 1 shows the server message in the same dialog, so
                        // its "not registered with us" rule applies here too.
                        if (msgStr != null) {
                            showMessageDialog(msgStr)
                            if (sendForgot?.visibility == View.VISIBLE) {
                                sendForgot?.stopProgress()
                            }
                            if (sendForgot_email?.visibility == View.VISIBLE) {
                                sendForgot_email?.stopProgress()
                            }
                        }
                    }
                } ?: run {
                    // Handle the case when `response` is null
                    if (sendForgot?.visibility == View.VISIBLE) {
                        sendForgot?.stopProgress()
                    }
                    if (sendForgot_email?.visibility == View.VISIBLE) {
                        sendForgot_email?.stopProgress()
                    }
                }
            }
        }
    }

    /**
     * Uppercases the SIM country ISO and scans R.array.CountryCodes, whose entries are split on a
     * comma into dial code and ISO. For an entry "44,GB" and a SIM ISO of "gb", it returns "44".
     */
    fun getDialCode(): String {
        val manager = getContext()?.let { getSystemService(TELEPHONY_SERVICE) } as TelephonyManager
        val countryCode = manager.simCountryIso
        val code = countryCode.uppercase(Locale.getDefault())
        val rl = getContext()?.let { resources }
        val countryCodeEntries = rl?.getStringArray(R.array.CountryCodes)!!
        for (i in countryCodeEntries.indices) {
            val pair = countryCodeEntries[i].split(",")
            if (pair[1].trim() == code.trim()) {
                val matchedDialCode = pair[0]
                return matchedDialCode
            }
        }
        // Without a match, "1" is returned
        return "1"
    }

    /**
     * Stops the progress on whichever button is visible, then shows the error's message, which may
     * be null.
     */
    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        getContext()?.let {
            if (sendForgot?.visibility == View.VISIBLE) {
                sendForgot?.stopProgress()
            }
            if (sendForgot_email?.visibility == View.VISIBLE) {
                sendForgot_email?.stopProgress()
            }
            showShortToast(error?.message)
        }
    }

    // Leaving for the OTP screen: close the soft keyboard first.
    private fun prepareNavigation() = hideKeyboard()

    /**
     * Any exception from show() is caught and ignored, so a dialog that cannot be shown does not
     * crash the screen.
     */
    fun showMessageDialog(msg: String) {
        val dialog: AlertDialog.Builder = AlertDialog.Builder(this)
        dialog.setTitle("Brightplay")
        dialog.setMessage(msg)
        dialog.setPositiveButton(
            "Ok",
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog1: DialogInterface, id: Int) {
                    dialog1.dismiss()
                    // A message with this phrase keeps the user here to correct the input. Any
                    // other message closes the activity after OK.
                    if (!msg.contains("not registered with us")) {
                        getContext()?.let {
                            finish()
                        }
                    }
                }
            })
        val alertDialog = dialog.create()
        try {
            alertDialog.show()
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * A case-insensitive substring match on each trimmed entry. Typing "IN" becomes "in" and keeps
     * every entry whose lowercased text contains "in". Each call builds a new adapter.
     */
    fun filterCountries(searchText: String) {
        var placeNew: MutableList<String> = ArrayList()
        for (i in 0 until countryCode!!.size) {
            if (countryCode!![i].lowercase(Locale.getDefault()).trim { it <= ' ' }
                    .contains(searchText.lowercase(Locale.getDefault()))) {
                placeNew.add(countryCode!![i])
            }
        }
        updateCountryAdapter(placeNew)
    }

    /**
     * Must be called each time the dialog opens, because searchCountry is a new view from a new
     * dialog.
     */
    fun setupSearchListener() {
        searchCountry?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                filterCountries(s.toString())

                // An empty search already matches every entry in filterCountries. The list is then
                // built once more from the full countryCode.
                if (TextUtils.isEmpty(s)) {
                    updateCountryAdapter(countryCode)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Builds a new Dialog on every call and replaces dialog, searchCountry and countryRecycle. The
     * adapter's ContextAware callback dismisses the dialog when it receives a non-null context.
     * spinner1 is not changed here.
     */
    fun showCountryDialog() {
        dialog = Dialog(this)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setCancelable(true)
        dialog!!.setContentView(R.layout.country_code)
        val lp = dialog!!.window
        lp!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val country = resources.getStringArray(R.array.country_code)
        countryCode = listOf(*country)

        searchCountry = dialog!!.findViewById<EditText>(R.id.searchCountry)
        countryRecycle = dialog!!.findViewById<RecyclerView>(R.id.countryRecycle)

        // Setup RecyclerView and Adapter
        countryRecycle!!.layoutManager = LinearLayoutManager(this)
        countryCodeAdapter = CountryCodeAdapter(
            this,
            countryCode!!,
            "signup",
            object : ContextAware {
                override fun attach(context: Context?) {
                    if (dialog != null && context != null) {
                        dialog!!.dismiss()
                    }
                }
            })
        countryRecycle!!.itemAnimator = DefaultItemAnimator()
        countryRecycle!!.adapter = countryCodeAdapter

        // Setup the search listener
        setupSearchListener()

        val countryCross = dialog!!.findViewById<ImageView>(R.id.countryCross)!!
        countryCross.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog!!.dismiss()
            }
        })
        val countryText = dialog!!.findViewById<TextView>(R.id.countryText)

        dialog!!.show()
    }

    /**
     * A null list is ignored. Otherwise the adapter is replaced rather than updated, with the same
     * dismiss callback as in showCountryDialog.
     */
    fun updateCountryAdapter(updatedCountryList: List<String>?) {
        updatedCountryList?.let {
            countryCodeAdapter = CountryCodeAdapter(
                this,
                it,
                "signup",
                object : ContextAware {
                    override fun attach(context: Context?) {
                        if (dialog != null && context != null) {
                            dialog!!.dismiss()
                        }
                    }
                })
            countryRecycle?.itemAnimator = DefaultItemAnimator()
            countryRecycle?.adapter = countryCodeAdapter
        }
    }

    /**
     * Uses the same visibility test as the stop calls, so the progress shows on the button of the
     * current mode.
     */
    override fun onMessage(requestTag: String?) {
        if (sendForgot?.visibility == View.VISIBLE) {
            sendForgot?.startProgress()
        }
        if (sendForgot_email?.visibility == View.VISIBLE) {
            sendForgot_email?.startProgress()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
        // Takes the credential id from the result and drops its first three characters, so an id
        // of "+12345" becomes "45". Any other result only sets isNonofAbove.
        if (requestCode == RC_HINT && resultCode == RESULT_OK) {
            val credential =
                data!!.getParcelableExtra<Credential>(Credential.EXTRA_KEY)
            phone_num!!.setText(credential!!.id.substring(3))
        } else isNonofAbove = true
    }

    /**
     * Calls finish() after the default back handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The dial code is filled only when the first result is a grant. A denial leaves spinner1
        // with its layout text.
        if (requestCode == RECORD_REQUEST_CODE && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            check = false
            spinner1?.text = "+" + getDialCode()
        }
    }

    /**
     * A sticky subscriber, so it also receives the last posted TextValue on registration. It
     * applies that text to spinner1, then removes the sticky event so it is not delivered again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(value: TextValue?) {
        if (value != null) {
            spinner1?.text = value.getText().toString()
        }
        val stickyEvent =
            EventBus.getDefault().getStickyEvent(TextValue::class.java)
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent)
        }

    }
    override fun onStart() {
        super.onStart()
        EventBusHelper.registerActivity(this)
    }

    override fun onStop() {
        super.onStop()
        EventBusHelper.postStickyActivity(this)
    }


}
