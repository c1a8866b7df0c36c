/*
 * Runs the login screen. It wires the email and password fields, a password visibility toggle and
 * several navigation links, posts credentials to the login endpoint through ServerRequest, and
 * routes each reply by its request tag. Email/password login and Google sign-in both post with the
 * tag "user_login_post_tag", so onMessage, onSuccess and onError handle them the same way:
 * onMessage starts the button animation, and the success or error callback reverts it. A status-1
 * login reply goes one of three ways: profile completion for new users, the activation screen for
 * inactive accounts, or saving the user in UserSession and opening the main page. Replies tagged
 * "forgot_password_tag" are also handled in onSuccess.
 */
package com.drasato.mlc.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.android.volley.Request
import com.android.volley.VolleyError
import com.facebook.CallbackManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.onesignal.OneSignal
import com.drasato.mlc.AnimatorButton.CustomViews.CircularProgressButton
import com.drasato.mlc.BroadcastReceiver.NetworkBroadcastReceiver
import com.drasato.mlc.R
import com.drasato.mlc.model.login.LoginResponse
import com.drasato.mlc.api.model.password.PasswordResetResponse
import com.drasato.mlc.api2.LoginUrls
import com.drasato.mlc.api.CompletionCallback
import com.drasato.mlc.prefs.UserSession
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.AppUtils
import org.json.JSONObject
import java.util.Objects

/**
 * Implements ApiCallback so that ServerRequest can report progress, success and failure for each
 * tagged request back to this activity.
 */
class LoginActivityKotlin : BaseActivity(),ApiCallback {

    private var forgot_password: TextView? = null
    private var score_layout: AppCompatButton? = null
    var email: EditText? = null
    private var password: EditText? = null
    var login: CircularProgressButton? = null
    private var visibilityOn: ImageView? = null
    private var visibilityOff: ImageView? = null
    private var sign_up: AppCompatTextView? = null

    private var callbackManager: CallbackManager? = null
    private var bundle: Bundle? = null
    private var mGoogleSignInClient: GoogleSignInClient? = null
    /**
     * Holds the last space-stripped email text written by the email watcher.
     */
    var result: String? = null
    private var isEmailEnter: Boolean? = null
    /**
     * Checked only at the end of the forgot-password reply handling, where it is dismissed if it
     * is showing.
     */
    private var dialog: Dialog? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of the layout inflation below.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_login_kotlin)
        email = findViewById<View>(R.id.email) as EditText
        password = findViewById<View>(R.id.password) as EditText
        login = findViewById<View>(R.id.login) as CircularProgressButton
        sign_up = findViewById<View>(R.id.sign_up) as AppCompatTextView
        forgot_password = findViewById<View>(R.id.forgot_password) as TextView
        visibilityOff = findViewById<View>(R.id.visibilityOff) as ImageView
        visibilityOn = findViewById<View>(R.id.visibilityOn) as ImageView
        score_layout = findViewById<View>(R.id.score_layout) as AppCompatButton
        // The email scope is requested so that the account passed to loginWithGoogleAccount
        // carries an address for the social login payload.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build()

        mGoogleSignInClient = GoogleSignIn.getClient(this, gso)

        email?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
            // Removes every space, including inner ones, but only when the text starts or ends
            // with a space. For example "a b " becomes "ab". setText fires this watcher again, but
            // the new text has no edge spaces, so the second pass changes nothing.
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                if (email!!.text.endsWith(" ")) {
                    email?.error = "Space is not allowed"
                    result = email!!.text.toString().replace(" ", "")
                    email?.setText(result)
                }
                // Runs after the first check and reads the text it may already have replaced, so a
                // leading space is caught even after a trailing one was stripped.
                if (email!!.text.startsWith(" ")) {
                    email?.error = "Space is not allowed"
                    result = email!!.text.toString().replace(" ", "")
                    email?.setText(result)
                }
            }
        })

        initProgressViews()

        // All six views share one listener, which dispatches on the view id.
        login?.setOnClickListener(clickListener)
        sign_up?.setOnClickListener(clickListener)
        forgot_password?.setOnClickListener(clickListener)
        visibilityOff?.setOnClickListener(clickListener)
        visibilityOn?.setOnClickListener(clickListener)
        score_layout?.setOnClickListener(clickListener)

    }

    private val clickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(view: View?) {
            // A null view or an unknown id falls through to the empty else branch.
            when (view?.id) {
                R.id.login -> checkConnectionAndLogin()
                R.id.sign_up -> openSignUp()
                R.id.visibilityOn -> hidePassword()
                R.id.visibilityOff -> showPassword()
                R.id.forgot_password -> openForgotPassword()
                R.id.score_layout -> openExhibitionWebsite()
                else -> {
                }
            }
        }
    }

    private fun checkConnectionAndLogin() {
        // Connectivity is sampled once, at the moment of the tap, and passed on so that validation
        // can refuse to send offline.
        val connected = NetworkBroadcastReceiver.isConnected()
        validateCredentials(connected)
    }

    /**
     * Only a RESULT_OK reply for RC_SIGN_IN goes to Google handling. Every result, whatever its
     * code, is also forwarded to callbackManager when it is set.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_SIGN_IN) {
            if (resultCode == Activity.RESULT_OK) {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                handleSignInResult(task)
            }
        }
        callbackManager?.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * getResult throws ApiException when sign-in failed. The exception is swallowed, so no request
     * is sent and no message is shown.
     */
    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            val account = completedTask.getResult(ApiException::class.java)

            loginWithGoogleAccount(account)

        } catch (e: ApiException) {
            // a failed Google sign-in is ignored
        }

    }

    /**
     * Checks run in order: connectivity, then literally empty fields, then blank fields. A
     * password of three spaces passes the first check but trims to length 0, so it gets the second
     * toast.
     */
    private fun validateCredentials(isConnected: Boolean) {
        if (isConnected) {
            val mEmail = email?.text.toString()
            val mPassword = password?.text.toString()
            if (mEmail == "" || mPassword == "") {
                showShortToast("User Name or Password can't be empty.")
                return
            }
            // This trim drops spaces and every control character below them, such as tabs and
            // newlines.
            if (mEmail.trim { it <= ' ' }.length <= 0 || mPassword.trim { it <= ' ' }.length <= 0) {
                showShortToast("Please Check Username or Password Again!")
                return
            }
            postLogin()
        } else {
            showShortToast("Sorry! Not connected to internet")
        }
    }

    /**
     * A null account sends nothing. A missing photo URL becomes an empty string, because
     * postSocialLogin takes a non-null photo.
     */
    private fun loginWithGoogleAccount(acc: GoogleSignInAccount?) {

        if (acc != null) {
            val personName = acc.displayName
            val personEmail = acc.email
            val personId = acc.id
            val personPhoto = acc.photoUrl?.toString() ?: ""
            postSocialLogin(personName, personEmail, personId, personPhoto)
        }
    }

    private fun openSignUpNotActiveUser(mobile: String?, email: String?, is_activated: Boolean) {
        startActivity(
                Intent(
                        this,
                        SignUpNotActiveUser::class.java
                ).putExtra("phone", mobile).putExtra("email", email)
                        .putExtra("is_activated", is_activated)
        )
    }

    /**
     * The two tags are tested with separate ifs. equals on a null tag returns false. The as? casts
     * turn a reply of the wrong type into null, which ends in "Something went wrong".
     */
    override fun onSuccess(requestTag: String?, response: Any?) {
        if (requestTag.equals("user_login_post_tag")) {
            val loginResponse = response as? LoginResponse

            if(loginResponse ==null){
                login?.revertAnimation()
                showShortToast("Something went wrong")
                return
            }

            // The status is matched as the string "1" or "0", ignoring case. Any other value,
            // including null, ends in the final branch, which labels the button "Failed".
            if (loginResponse.status != null && loginResponse.status.equals("1", ignoreCase = true)) {

                // The label is set in the completion callback, so "Success" appears only after the
                // revert animation has finished.
                login?.revertAnimation(object : CompletionCallback {
                    override fun onComplete() {
                        login?.text = "Success"
                    }
                })

                OneSignal.setSubscription(true)

                // A new user is sent to profile completion only if the reply carries an email.
                // Otherwise this branch does nothing beyond the subscription above.
                if (loginResponse.isNewUser) {
                    if (loginResponse.email != null) {
                        openSignUpWithProfile(
                                loginResponse.firstName,
                                loginResponse.lastName,
                                loginResponse.avatar,
                                loginResponse.email,
                                loginResponse.provider,
                                loginResponse.providerId
                        )
                    }
                } else if (loginResponse.user == null && !loginResponse.isActivated!!
                ) {
                    // An account with no user object that is not activated stores its userId and
                    // tags push notifications with it, then opens the activation screen when an
                    // email is present.
                    showShortToast(loginResponse.message)
                    UserSession.setUserId(this, loginResponse.userId)

                    OneSignal.sendTag("user_id", UserSession.getUserId(this).toString())
                    if (loginResponse.email != null) {
                        openSignUpNotActiveUser(
                            loginResponse.mobile!!,
                            loginResponse.email!!,
                            loginResponse.isActivated!!
                        )
                    }
                } else if (loginResponse.user != null) {
                    // Session data is saved only for an active user. An inactive user object
                    // leaves the screen where it is.
                    val user = loginResponse.user
                    if (user?.isUserActive!!) {
                        UserSession.setUserId(this, user.id!!)
                        UserSession.setUsername(this, user.username)
                        UserSession.setToken(this, loginResponse.token)
                        UserSession.setName(this, user.name)
                        UserSession.setAvatar(this, user.avatar)
                        UserSession.setLoggedIn(this, true)
                        UserSession.setReferralId(this, user.referralId)
                        // The tag is sent after setUserId, so getUserId returns the id that was
                        // just stored.
                        OneSignal.sendTag("user_id", UserSession.getUserId(this).toString())
                        // openPagesPitstop calls finish, but finish does not return, so the
                        // profile fields below are still stored.
                        openPagesPitstop()
                    }
                }
                // Gender, location state and age are stored for any status-1 reply whose user
                // carries them, whichever branch ran above.
                if (loginResponse.user?.gender != null) {
                    UserSession.setGender(this, loginResponse.user?.gender!!)
                }

                if (loginResponse.user?.locationState != null) {
                    UserSession.setLocationState(this, loginResponse.user?.locationState!!)
                }

                if (loginResponse.user?.age != null) {
                    UserSession.setAge(this, loginResponse.user?.age!!)
                }

            } else if (loginResponse.status != null && loginResponse.status.equals("0", ignoreCase = true)) {
                // The button is reverted first for every status-0 reply, whichever message
                // follows.
                login?.revertAnimation()
                // A status-0 reply with a user and an input of "email" or "phone" is treated as an
                // unactivated account and opens the activation screen with is_activated set to
                // false.
                if (loginResponse.user != null && loginResponse.input != null &&
                                (loginResponse.input!!.equals("email", ignoreCase = true) ||
                                loginResponse.input!!.equals("phone", ignoreCase = true))
                ) {
                    showShortToast(loginResponse.message)
                    UserSession.setUserId(this, loginResponse.user?.userId!!)

                    OneSignal.sendTag("user_id", UserSession.getUserId(this).toString())
                    if (loginResponse.email != null) {
                        openSignUpNotActiveUser(
                                loginResponse.phone,
                                loginResponse.email,
                                false
                        )
                    }
                } else {
                    showShortToast(loginResponse.message)
                }
            } else {
                login?.revertAnimation(object : CompletionCallback {
                    override fun onComplete() {
                        login?.text = "Failed"
                    }
                })
            }
        }

        // Progress views are hidden only when the reply carries a message, in both status
        // branches.
        if (requestTag.equals("forgot_password_tag")) {
            val passwordResetResponse = response as? PasswordResetResponse

            if(passwordResetResponse ==null){
                hideProgressViews()
                showShortToast("Something went wrong")
                return
            }

            // Here the status is compared as the integer 1, unlike the string status of the login
            // reply.
            if(Objects.requireNonNull(passwordResetResponse).status == 1){
                if(passwordResetResponse.message != null) {
                    Toast.makeText(this, passwordResetResponse.message, Toast.LENGTH_LONG).show()
                    hideProgressViews()
                }
            }else {
                if(Objects.requireNonNull(passwordResetResponse).message != null) {
                    Toast.makeText(this, passwordResetResponse.message, Toast.LENGTH_LONG).show()
                    hideProgressViews()
                }
            }
            if (dialog != null) {
                if (dialog?.isShowing!!) {
                    dialog?.dismiss()
                }
            }
        }
    }


    /**
     * The display name is trimmed and split on single spaces. "A B" gives first name "A" and last
     * name "B". "A" gives last name "". "A B C" drops "C". A null name gives two empty strings.
     */
    fun postSocialLogin(personName: String?, personEmail: String?, personId: String?, personPhoto: String) {
        val url = LoginUrls.socialLogin()

        val jsonObject = JSONObject()
        try {
            jsonObject.put("email", personEmail)
            jsonObject.put("id", personId)

            val parts = (personName ?: "").trim { it <= ' ' }.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            jsonObject.put("first_name", parts.getOrElse(0) { "" })
            jsonObject.put("last_name", parts.getOrElse(1) { "" })
            jsonObject.put("avatar_original", personPhoto)
            jsonObject.put("provider", "google")
            jsonObject.put("platform", "android")

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Uses the same tag as password login, so the reply is parsed by the same branch of
        // onSuccess.
        ServerRequest(this@LoginActivityKotlin, Request.Method.POST, url, "user_login_post_tag", this, null, jsonObject.toString())
    }

    /**
     * Only login failures revert the button and show the wrong-credentials string. The
     * networkError flag is not consulted, and other tags, forgot password included, are ignored.
     */
    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        when (requestTag) {
            "user_login_post_tag" -> {
                login?.revertAnimation()
                showLongToast(resources.getString(R.string.user_password_wrong_string))
            }
            else -> {
            }
        }
    }

    fun openExhibitionWebsite() {
        AppUtils.openUrlInCustomTab("https://www.sports-site.example/exhibition2020", this)
    }

    /**
     * Passes the server's profile fields as intent extras, so the sign-up screen can start with
     * them.
     */
    fun openSignUpWithProfile(firstName: String?, lastName: String?, avatar: String?, email: String?, provider: String?, provider_id: String?) {
        startActivity(
                Intent(this, SignUpActivityKotlin::class.java)
                        .putExtra("firstName", firstName)
                        .putExtra("lastName", lastName)
                        .putExtra("avatar", avatar)
                        .putExtra("email", email)
                        .putExtra("provider", provider)
                        .putExtra("provider_id", provider_id)
        )
    }

    fun openForgotPassword() {
        val intent = Intent(this, ForgotPasswordActivityKotlin::class.java).putExtra("resetPassword", true)
        startActivity(intent)
    }

    /**
     * finish removes the login screen from the back stack, so pressing back from the main page
     * does not return here.
     */
    fun openPagesPitstop() {
        val intent = Intent(this, PagesPitstopActivity::class.java).putExtra("pageId", 1545)
        startActivity(intent)
        finish()
    }

    fun openSignUp() {
        startActivity(Intent(this, SignUpActivityKotlin::class.java))
    }

    companion object {
        private val REQUEST_SIGNUP = 0
        /**
         * The request code that onActivityResult matches to recognise a Google sign-in result.
         */
        private val RC_SIGN_IN = 9001
        private val TAG = "LoginActivity"
    }

    /**
     * Reads the fields again and sends them untrimmed. The trimming in validateCredentials is used
     * only for checking.
     */
    fun postLogin() {
        val url = LoginUrls.login()

        val mEmail = email?.text.toString()
        val mPassword = password?.text.toString()
        val jsonObject = JSONObject()
        try {
            jsonObject.put("email", mEmail)
            jsonObject.put("password", mPassword)
            jsonObject.put("platform", "android")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        ServerRequest(this@LoginActivityKotlin, Request.Method.POST, url, "user_login_post_tag", this, null, jsonObject.toString())
    }

    fun showPassword() {
        password?.setTransformationMethod(null)     //show the password as plain text
        visibilityOn?.setVisibility(View.VISIBLE)   //show visibilityOn Image
        visibilityOff?.setVisibility(View.GONE)     //hide visibilityOff Image
    }

    fun hidePassword() {
        password?.setTransformationMethod(PasswordTransformationMethod())
        visibilityOn?.setVisibility(View.GONE)      //hide visibilityOn Image
        visibilityOff?.setVisibility(View.VISIBLE)  //show visibilityOff Image
    }

    /**
     * Starts the button animation only for login requests. onSuccess or onError reverts it when
     * the reply arrives.
     */
    override fun onMessage(requestTag: String?) {
        if (requestTag.equals("user_login_post_tag")) {
            login?.startAnimation()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
    }
}
