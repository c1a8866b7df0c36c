/*
 * Lets a user enter and confirm a new password, switch each field between masked and plain text,
 * and post the password to the server as JSON. onCreate binds the views and listeners. A submit
 * tap runs validateInput and then sendPasswordUpdate, which passes the body to ServerRequest under
 * the tag "update_password", with this activity as the callback. onMessage, onSuccess and onError
 * act only on that tag: they start or revert the button animation and show toasts. A status of 1
 * closes this screen and opens the login screen.
 */
package com.drasato.mlc.activity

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
import com.android.volley.AuthFailureError
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.drasato.mlc.AnimatorButton.CustomViews.CircularProgressButton
import com.drasato.mlc.R
import com.drasato.mlc.api2.PasswordUrls
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.prefs.UserSession
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.match2.MatchPromo
import org.json.JSONException
import org.json.JSONObject

class SetNewPassword : BaseActivity(), ApiCallback {
    private var new_password: EditText? = null
    private var confirm_password: EditText? = null
    private var visibilityOff_new: ImageView? = null
    private var visibilityOn_new: ImageView? = null
    private var visibilityOff_confirm: ImageView? = null
    private var visibilityOn_confirm: ImageView? = null
    private var backpress_icon: ImageView? = null
    private var submit: CircularProgressButton? = null

    /**
     * Scratch holder for the space-stripped text, written by setResult and read back by getResult
     * inside the new-password watcher.
     */
    private var result: String? = null
    private var user_id: String? = null


    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature must run before setContentView, or Android throws, so this order is
        // required.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_set_new_password)
        // init variablers
        new_password = findViewById<View>(R.id.new_password) as EditText
        confirm_password = findViewById<View>(R.id.confirm_password) as EditText
        visibilityOff_new = findViewById<View>(R.id.visibilityOff_new) as ImageView
        visibilityOn_new = findViewById<View>(R.id.visibilityOn_new) as ImageView
        visibilityOff_confirm = findViewById<View>(R.id.visibilityOff_confirm) as ImageView
        visibilityOn_confirm = findViewById<View>(R.id.visibilityOn_confirm) as ImageView
        submit = findViewById<View>(R.id.submitresetpassword) as CircularProgressButton
        backpress_icon = findViewById<View>(R.id.backpress_icon) as ImageView
        // Only the new-password field is watched, so spaces in the confirm field are never flagged
        // or removed.
        new_password?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // EditText.length() is the current text length, so an empty field skips the space
                // checks.
                if (getNewPassword()!!.length() >= 1) {
                    // Trimming first means a space only at the start or end raises no error; only
                    // a space between other characters does.
                    if (getNewPassword()?.getText()
                            .toString()
                            .trim()
                            .contains(" "))
                    {
                        getNewPassword()?.setError("Space is not allowed")
                        // For example, typing "ab c " ends with a space, so every space is removed
                        // and the field becomes "abc". That setText fires onTextChanged again, but
                        // "abc" has no space, so the chain stops there.
                        if (getNewPassword()?.getText()!!.endsWith(" "))
                        {
                            setResult(getNewPassword()!!.text.toString()
                                .replace(" ", ""))
                            getNewPassword()!!.setText(getResult())
                        }
                    }
                }
            }
            override fun afterTextChanged(s: Editable) {}
        })
        // All four eye icons and the back icon share clickListener, which picks an action by view
        // id.
        visibilityOff_new?.setOnClickListener(clickListener)
        visibilityOn_new?.setOnClickListener(clickListener)
        visibilityOff_confirm = findViewById<View>(R.id.visibilityOff_confirm) as ImageView
        visibilityOn_confirm = findViewById<View>(R.id.visibilityOn_confirm) as ImageView
        visibilityOff_confirm?.setOnClickListener(clickListener)
        visibilityOn_confirm?.setOnClickListener(clickListener)
        // listener reset button
        backpress_icon?.setOnClickListener(clickListener)
        submit?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The request is sent only when both fields are non-empty and identical.
                if (validateInput()) {
                    sendPasswordUpdate()
                }
            }
        })
    }

    private fun navigateToLogin() {
        val i = Intent(this, LoginActivityKotlin::class.java)
        // FLAG_ACTIVITY_CLEAR_TOP makes an existing login activity in the task come forward, with
        // the activities above it removed, instead of stacking a new copy.
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(i)
    }

    private fun sendPasswordUpdate() {
        val url = PasswordUrls.resetPassword()
        val jsonObject = JSONObject()
        try {
            // The server receives both fields exactly as typed, including any leading or trailing
            // spaces.
            jsonObject.put("newpwd", new_password?.getText().toString())
            jsonObject.put("confirmpwd", confirm_password?.getText().toString())
            // The user id is read from UserSession with the context, not from a field of this
            // activity.
            jsonObject.put("user_id", UserSession.getUserId(context))
            jsonObject.put("type", "reset")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val context = context
        val headers: HashMap<String, String> = HttpHeaders.getJsonHeaders()
        val body = jsonObject.toString()
        // This activity is passed as the ApiCallback, so the reply arrives in onMessage, onSuccess
        // or onError under the tag "update_password". The ServerRequest object is not kept.
        ServerRequest(
            this, Request.Method.POST, url, "update_password", this,
            headers, body)
    }

    private fun validateInput(): Boolean {
        // Lengths are taken before any trim, so a password made only of spaces passes this check.
        val passwordLength = new_password?.getText().toString().length
        val confirmpasswordLength = confirm_password?.getText().toString().length
        if (passwordLength == 0 || confirmpasswordLength == 0) {
            showShortToast("Password can't be empty")
            return false
        }
        val password = new_password?.getText().toString()
        val confirmPassword = confirm_password?.getText().toString()
        // The comparison is exact: "abc" and "abc " differ, so the error is set on the confirm
        // field and nothing is sent.
        if (password != confirmPassword) {
            confirm_password?.setError("Both password must be same!")
            return false
        }
        return true
    }

    override fun onSuccess(tag: String?, response: Any?) {
        val context = context
        if (tag.equals("update_password", ignoreCase = true)) {
            // A null response, or one that is not a MatchPromo, only calls revertAnimation(), with
            // no message.
            val obj = response as? MatchPromo
            if (obj!=null)
            {
                // Status 1 means success. Status 0 shows the server's message and re-enables the
                // button. Any other status shows nothing and does not call revertAnimation().
                if (obj.status == 1) {
                    showShortToast(obj.message)
                    submit?.revertAnimation()
                    // finish() only marks this activity to close, so the following startActivity
                    // still runs and opens the login screen.
                    finish()
                    navigateToLogin()
                }
                if (obj.status== 0) {
                    showShortToast(obj.message)
                    submit?.revertAnimation()
                }
            } else {
                submit?.revertAnimation()
            }
        }
    }

    override fun onError(tag: String?, error: VolleyError?, networkError: Boolean) {
       val context = context
        if (tag.equals("update_password", ignoreCase = true)) {
            // NoConnectionError is a subclass of Volley's NetworkError, so it must be checked
            // first to report "Timeout Error". Any VolleyError not matched below shows no toast
            // and does not call revertAnimation().
            if (error is TimeoutError || error is NoConnectionError) {
                showShortToast("Timeout Error")
                submit?.revertAnimation()
            } else if (error is AuthFailureError) {
                showShortToast("Authentication Error")
                submit?.revertAnimation()
            } else if (error is ServerError) {
                showShortToast("Server Error")
                submit?.revertAnimation()
            } else if (error is NetworkError) {
                showShortToast("Network Error")
                submit?.revertAnimation()
            } else if (error is ParseError) {
                showShortToast("Parser Error")
                submit?.revertAnimation()
            }
        }
    }

    // logic for visiblity of password
    private val clickListener: View.OnClickListener = View.OnClickListener { v ->
        when (v.id) {
            // The off icon is shown while a field is masked, so tapping it reveals the text; the
            // on icon hides it again. The back icon just finishes.
            R.id.visibilityOff_new -> showNewPassword()
            R.id.visibilityOn_new -> hideNewPassword()
            R.id.visibilityOff_confirm -> showConfirmPassword()
            R.id.visibilityOn_confirm -> hideConfirmPassword()
            R.id.backpress_icon -> finish()
        }
    }

    /**
     * Used by the text watcher to reach the new-password field.
     */
    fun getNewPassword(): EditText? {
        return new_password
    }

    fun getResult(): String? {
        return result
    }

    fun setResult(result: String?) {
        this.result = result
    }

    /**
     * A null transformation method shows the text in plain form. The two icons swap so only one of
     * each pair is visible.
     */
    fun showConfirmPassword() {
        confirm_password?.setTransformationMethod(null)
        visibilityOn_confirm?.setVisibility(View.VISIBLE)
        visibilityOff_confirm?.setVisibility(View.GONE)
    }

    fun showNewPassword() {
        new_password?.setTransformationMethod(null)
        visibilityOn_new?.setVisibility(View.VISIBLE)
        visibilityOff_new?.setVisibility(View.GONE)
    }

    /**
     * Restoring PasswordTransformationMethod masks the text again and brings the off icon back.
     */
    fun hideConfirmPassword() {
        confirm_password?.setTransformationMethod(PasswordTransformationMethod())
        visibilityOn_confirm?.setVisibility(View.GONE)
        visibilityOff_confirm?.setVisibility(View.VISIBLE)
    }

    fun hideNewPassword() {
        new_password?.setTransformationMethod(PasswordTransformationMethod())
        visibilityOn_new?.setVisibility(View.GONE)
        visibilityOff_new?.setVisibility(View.VISIBLE)
    }

    override fun onMessage(tag: String?) {
        if (tag.equals("update_password", ignoreCase = true)) {
            // onMessage calls startAnimation() on the button, but only for this request's tag.
            submit?.startAnimation()
        }
    }
}
