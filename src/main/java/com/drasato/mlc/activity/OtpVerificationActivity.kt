/*
 * Lets the user enter a one-time code, checks it with the server, and on success stores the
 * returned user details. It then opens either the new-password screen or the main pages screen.
 * onCreate reads the phone, email, country code and resetPassword flag from the launching intent,
 * starts the SMS Retriever, and registers the SMS receiver on the application context. It also
 * starts a 60-second countdown that keeps the resend link hidden. Completing the pin calls
 * validateOtp and tapping resend calls resendOtp; both build a ServerRequest with this activity as
 * callback. onMessage, onSuccess and onError tell the two calls apart only by their tag strings,
 * and a successful resend restarts the countdown.
 */
package com.drasato.mlc.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.android.volley.AuthFailureError
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.drasato.mlc.PinView.Pinview
import com.drasato.mlc.R
import com.drasato.mlc.api2.PasswordUrls
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.model.login.LoginResponse
import com.drasato.mlc.prefs.UserSession
import com.drasato.mlc.receiver.MySMSBroadcastReceiver
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.AppUtils
import com.onesignal.OneSignal

import org.json.JSONException
import org.json.JSONObject

class OtpVerificationActivity : BaseActivity(), ApiCallback, Pinview.PinViewEventListener,
    View.OnClickListener, MySMSBroadcastReceiver.SmsListener, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener {

    /**
     * Filled from the launching intent's extras in onCreate and sent as they are in the resend
     * request body; each stays null if its extra is missing.
     */
    private var countryCode: String? = null
    private var mobile: String? = null
    private var email: String? = null

    // Resend
    private var resendOTPdisable: TextView? = null
    /**
     * While the countdown runs, timerText and resendOTPdisable are visible and resendOTP is gone;
     * the timer's onFinish swaps them so that only the tappable resendOTP shows.
     */
    private var timerText: TextView? = null
    private var resendOTP: TextView? = null
    private var phone_num: TextView? = null

    private var fgotp: Pinview? = null
    private var backpress_icon: ImageView? = null

    /**
     * When true, a verified code leads to SetNewPassword and the session is not marked as logged
     * in; when false, the user is logged in and sent to the pages screen.
     */
    private var resetPassword = false

    private var mIsResolving = false

    /**
     * Kept so a running countdown can be cancelled before a new one starts and when the activity
     * is destroyed.
     */
    private var resendTimer: CountDownTimer? = null

    // SMS
    private val smsBroadcast = MySMSBroadcastReceiver()

    private val KEY_IS_RESOLVING = "is_resolving"

    // ------------------------------------------------------------
    // Activity lifecycle
    // ------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title feature must be requested before setContentView below, because Android rejects
        // window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        setContentView(R.layout.activity_otp_verification)

        resendOTPdisable = findViewById<View>(R.id.resendOTPdisable) as TextView
        timerText = findViewById<View>(R.id.timerText) as TextView
        fgotp = findViewById<View>(R.id.fgotp) as Pinview
        resendOTP = findViewById<View>(R.id.resendOTP) as TextView
        backpress_icon = findViewById<View>(R.id.backpress_icon) as ImageView
        phone_num = findViewById<View>(R.id.phone_num) as TextView

        // This activity is the only click and pin listener; onClick tells the two views apart by
        // id.
        resendOTP?.setOnClickListener(this)
        fgotp?.setPinViewEventListener(this)
        backpress_icon?.setOnClickListener(this)

        // SMS Retriever
        startSmsRetriever()
        smsBroadcast.setListener(this)

        val intentFilter = IntentFilter()
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION)
        // Registered on the application context rather than the activity, so onDestroy must
        // unregister it on that same context.
        applicationContext.registerReceiver(smsBroadcast, intentFilter)

        intent?.let {
            // The launching intent must carry extras, because !! throws otherwise; getBoolean
            // yields false when resetPassword is absent.
            mobile = it.extras!!.getString("phone")
            email = it.extras!!.getString("email")
            countryCode = it.extras!!.getString("countryCode")
            resetPassword = it.extras!!.getBoolean("resetPassword")

            mobile?.let { num ->
                phone_num?.text = num
            }
        }

        // Resend logic
        timerText?.visibility = View.VISIBLE
        // Initial waiting state, the same one a successful resend restores before restarting the
        // timer.
        resendOTPdisable?.visibility = View.VISIBLE
        resendOTP?.visibility = View.GONE

        startResendTimer()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so its callbacks do not update views of a destroyed activity.
        resendTimer?.cancel()
        if (smsBroadcast != null) {
            // The receiver was registered on the application context, so it is removed there
            applicationContext.unregisterReceiver(smsBroadcast)
        }
    }

    override fun onConnected(bundle: Bundle?) {}
    override fun onConnectionSuspended(i: Int) {}
    override fun onConnectionFailed(connectionResult: ConnectionResult) {}

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    // ------------------------------------------------------------
    // OTP logic
    // ------------------------------------------------------------

    private fun validateOtp() {
        // The pin is appended as a query parameter; for example, a pin of 123456 makes the URL end
        // with ?one_time_pwd=123456.
        val url =
            PasswordUrls.otpUrl + UserSession.getBaseUrl(context) + "?one_time_pwd=${fgotp?.value}"
        // The tag string must match exactly in onSuccess, where it is compared with ==, and
        // case-insensitively in onMessage and onError.
        ServerRequest(
            this,
            Request.Method.GET,
            url,
            "USER_VALEDATE_OTP_TAG",
            this,
            HttpHeaders.jsonHeaders
        )
    }

    // As on the login screen after a successful login: tag the push subscription with this user.
    private fun onLoginSuccess() {
        // Reads the user id from the session, so it runs only after onSuccess has stored the new
        // login data.
        OneSignal.sendTag("user_id", UserSession.getUserId(this).toString())
    }

    private fun openSetNewPassword() {
        val intent = Intent(this, SetNewPassword::class.java)
        startActivity(intent)
    }

    private fun resendOtp() {
        // Uses the same address as validateOtp but without the query, sending the contact details
        // as a JSON POST body.
        val url = PasswordUrls.otpUrl + UserSession.getBaseUrl(context)
        val requestBody = JSONObject()

        // A null field is left out of the body, because JSONObject.put with a null value removes
        // the key.
        try {
            requestBody.put("country_code", countryCode)
            requestBody.put("phone", mobile)
            requestBody.put("email", email)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        ServerRequest(
            this,
            Request.Method.POST,
            url,
            "USER_RESEND_OTP_TAG",
            this,
            HttpHeaders.jsonHeaders,
            requestBody.toString()
        )
    }

    // ------------------------------------------------------------
    // SMS Retriever
    // ------------------------------------------------------------

    private fun startSmsRetriever() {
        // Each toast only reports whether starting the retriever worked; the retrieved SMS itself
        // arrives through the receiver registered in onCreate.
        val client = SmsRetriever.getClient(this)
        val task = client.startSmsRetriever()

        task.addOnSuccessListener(object : OnSuccessListener<Void> {
            override fun onSuccess(aVoid: Void?) {
                Toast.makeText(
                    this@OtpVerificationActivity,
                    "SMS Retriever starts",
                    Toast.LENGTH_LONG
                ).show()
            }
        })

        task.addOnFailureListener(object : OnFailureListener {
            override fun onFailure(e: Exception) {
                Toast.makeText(
                    this@OtpVerificationActivity,
                    "Error",
                    Toast.LENGTH_LONG
                ).show()
            }
        })
    }

    // ------------------------------------------------------------
    // API Callbacks
    // ------------------------------------------------------------

    override fun onSuccess(requestTag: String?, objectResponse: Any?) {

        // OTP Verify
        if (requestTag == "USER_VALEDATE_OTP_TAG") {
            // A response of any other type casts to null and takes the generic error branch below.
            val loginResponse = objectResponse as? LoginResponse

            if (loginResponse != null) {
                // Status "1" means the code was accepted and "0" means it was rejected with a
                // server message; any other status, or null, matches neither branch and nothing
                // more is done.
                if (loginResponse.status != null &&
                    loginResponse.status == "1"
                ) {
                    loginResponse.token
                    showShortToast(loginResponse.message)

                    // An accepted response must include a user object, because !! throws if it is
                    // missing.
                    val user = loginResponse.user!!

                    // Each value is saved only when present, so a field missing from the response
                    // leaves any earlier stored value in place.
                    user.username?.let { UserSession.saveUsername(context, it) }
                    loginResponse.token?.let { UserSession.saveToken(context, it) }
                    user.name?.let { UserSession.saveName(context, it) }
                    user.avatar?.let { UserSession.saveAvatar(context, it) }
                    user.referralId?.let { UserSession.saveReferralId(context, it) }
                    user.gender?.let { UserSession.saveGender(context, it) }
                    user.locationState?.let { UserSession.saveLocationState(context, it) }
                    user.age?.let { UserSession.saveAge(context, it) }

                    cancelProgressDialog()

                    // In reset mode the token and profile are still saved above, but the logged-in
                    // flag is left unchanged.
                    if (!resetPassword) {
                        UserSession.setLoggedIn(context, true)
                    }

                    onLoginSuccess()

                    AppUtils.hideKeyboard(this)

                    if (resetPassword) {
                        openSetNewPassword()
                    } else {
                        openPagesPitstop()
                    }

                } else if (loginResponse.status != null &&
                    loginResponse.status == "0"
                ) {
                    showShortToast(loginResponse.message)
                    cancelProgressDialog()
                }
            } else {
                showShortToast("Something Went Wrong...!")
                cancelProgressDialog()
            }
        }

        // Resend OTP
        if (requestTag == "USER_RESEND_OTP_TAG") {
            val loginResponse = objectResponse as? LoginResponse

            if (loginResponse != null) {
                if (loginResponse.status != null &&
                    loginResponse.status == "1"
                ) {
                    showShortToast(loginResponse.message)
                    cancelProgressDialog()

                    // Puts the screen back into the waiting state set in onCreate and restarts the
                    // full 60-second countdown.
                    timerText?.visibility = View.VISIBLE
                    resendOTPdisable?.visibility = View.VISIBLE
                    resendOTP?.visibility = View.GONE

                    startResendTimer()

                } else if (loginResponse.status != null &&
                    loginResponse.status == "0"
                ) {
                    showShortToast(loginResponse.message)
                    cancelProgressDialog()
                }
            } else {
                showShortToast("Something Went Wrong...!")
                cancelProgressDialog()
            }
        }
    }

    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        // The String? equals extension returns false for a null tag, so an untagged error matches
        // neither block.
        if (requestTag.equals("USER_VALEDATE_OTP_TAG", ignoreCase = true)) {
            // Volley's NoConnectionError is a subclass of NetworkError, so it must be tested
            // before NetworkError to get the timeout message.
            if (error is TimeoutError || error is NoConnectionError) {
                showShortToast("Timeout Error")
                cancelProgressDialog()
            } else if (error is AuthFailureError) {
                showShortToast("Authentication Error")
                cancelProgressDialog()
            } else if (error is ServerError) {
                showShortToast("Server Error")
                cancelProgressDialog()
            } else if (error is NetworkError) {
                showShortToast("Network Error")
                cancelProgressDialog()
            } else if (error is ParseError) {
                showShortToast("Parser Error")
                cancelProgressDialog()
            } else {
                showShortToast("Something Went Wrong...!")
                cancelProgressDialog()
            }
        }

        // Unlike the validation block, this chain has no final else, so an error of any other type
        // shows no toast here.
        if (requestTag.equals("USER_RESEND_OTP_TAG", ignoreCase = true)) {
            if (error is TimeoutError || error is NoConnectionError) {
                showShortToast("Timeout Error")
                cancelProgressDialog()
            } else if (error is AuthFailureError) {
                showShortToast("Authentication Error")
                cancelProgressDialog()
            } else if (error is ServerError) {
                showShortToast("Server Error")
                cancelProgressDialog()
            } else if (error is NetworkError) {
                showShortToast("Network Error")
                cancelProgressDialog()
            } else if (error is ParseError) {
                showShortToast("Parser Error")
                cancelProgressDialog()
            }
        }
    }

    fun startResendTimer() {
        // Cancelling first ensures that only one countdown updates the views after repeated
        // resends.
        resendTimer?.cancel()
        // Runs for 60 000 ms with a tick every 1000 ms; integer division truncates, so a tick at
        // 59 870 ms shows 59.
        resendTimer = object : CountDownTimer(60000, 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(l: Long) {
                timerText?.text = "seconds remaining: ${l / 1000}"
            }

            override fun onFinish() {
                timerText?.visibility = View.GONE
                resendOTPdisable?.visibility = View.GONE
                resendOTP?.visibility = View.VISIBLE
            }
        }.start()
    }

    fun openPagesPitstop() {
        // CLEAR_TASK together with NEW_TASK empties the current task, so pressing back from the
        // pages screen cannot return to this code screen.
        val intent = Intent(this, PagesPitstopActivity::class.java).setFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TASK or
                    Intent.FLAG_ACTIVITY_NEW_TASK
        )
        intent.putExtra("pageId", 1545)
        startActivity(intent)
    }

    /**
     * Shows a progress dialog for each tagged request; every branch of onSuccess and onError that
     * handles the tag is what closes it.
     */
    override fun onMessage(requestTag: String?) {
        if (requestTag.equals("USER_VALEDATE_OTP_TAG", ignoreCase = true)) {
            showProgressDialogWithMessage("Validating...!")
        }
        if (requestTag.equals("USER_RESEND_OTP_TAG", ignoreCase = true)) {
            showProgressDialogWithMessage("Resending Otp...!")
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.resendOTP -> resendOtp()
            R.id.backpress_icon -> finish()
        }
    }

    /**
     * fromUser is not checked, so validation runs however the pin was completed.
     */
    override fun onPinEntered(pinview: Pinview?, fromUser: Boolean) {
        validateOtp()
    }
}
