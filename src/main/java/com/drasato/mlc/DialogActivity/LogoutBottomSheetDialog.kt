/*
 * Bottom sheet that shows the signed-in user's picture and name and offers close, open-profile and
 * logout actions. Logout posts the session token to the logout endpoint, with this fragment as the
 * ApiCallback. For the "logout_user" tag, onMessage shows a progress dialog while the request
 * runs, and onSuccess or onError hides it. A reply whose response field is null clears push
 * subscription, Facebook login, session data and local tables, finishes the host and opens the
 * login screen. Every callback returns early once the fragment has no context.
 */
package com.drasato.mlc.DialogActivity

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.android.volley.Request
import com.android.volley.VolleyError
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.onesignal.OneSignal
import com.drasato.mlc.R
import com.drasato.mlc.activity.LoginActivityKotlin
import com.drasato.mlc.activity.NewEditProfileAcivity
import com.drasato.mlc.api2.AccountUrls
import com.drasato.mlc.apiresult.ApiResponse
import com.drasato.mlc.application.AppApplication
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.helper.ThemedBottomSheetFragment
import com.drasato.mlc.prefs.UserSession
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.NetworkUtil
import de.hdodenhof.circleimageview.CircleImageView
import es.dmoral.toasty.Toasty
import org.json.JSONException
import org.json.JSONObject

class LogoutBottomSheetDialog : ThemedBottomSheetFragment() , ApiCallback, View.OnClickListener {

    /**
     * Set in onActivityCreated and used in onStart, which runs after it.
     */
    private lateinit var mBehavior: BottomSheetBehavior<View>
    /**
     * Created only in onMessage, so the ?. calls skip dismissing when no progress was ever
     * signaled.
     */
    private var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.bottom_sheet_logout_dialog, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The layout's parent is the sheet container; the !! throws if the view has not been
        // placed in it yet.
        mBehavior =
            BottomSheetBehavior.from((view?.parent as? View)!!)
        // With no stored image, an empty string is passed to the loader instead of null.
        if (UserSession.getProfileImage(context) != null) {
            ImageLoaderUtils.loadProfileImage(
                context,
                requireView().findViewById<CircleImageView>(R.id.profile_image)!!,
                UserSession.getProfileImage(context)
            )
        } else ImageLoaderUtils.loadProfileImage(
            context,
            requireView().findViewById<CircleImageView>(R.id.profile_image)!!,
            ""
        )

        // With no stored name, the text keeps whatever the layout defines.
        if (UserSession.getUserName(context) != null) {
            val userNameTextView: AppCompatTextView =
                requireView().findViewById(R.id.go_to_profile)!!
            userNameTextView.text = UserSession.getUserName(context)
        }

        // All five views share onClick, which dispatches on the view id.
        requireView().findViewById<ImageView>(R.id.close_dailog)!!.setOnClickListener(this)
        requireView().findViewById<CircleImageView>(R.id.profile_image)!!.setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.go_to_profile)!!.setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.logout_image)!!.setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.logout_text)!!.setOnClickListener(this)
    }

    override fun onStart() {
        super.onStart()
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Empties both DAO tables so cached and local data from this account are not kept after
     * sign-out.
     */
    private fun clearAppCaches() {
        AppApplication.getDatabase().cacheDao().clearAll()
        AppApplication.getDatabase().localDataDao().clearAll()
    }

    /**
     * Late replies are dropped once the fragment is detached, because the session and cache calls
     * need a context. Sign-out runs only when the reply is an ApiResponse whose response field is
     * null. Any other reply leaves the user logged in; the progress dialog is hidden either way.
     */
    override fun onSuccess(requestTag: String?, response: Any?) {
        if (this.context == null) {
            return
        }

        // A null requestTag compares unequal here, so untagged replies are ignored.
        if (requestTag.equals("logout_user", ignoreCase = true)) {
            val apiResponse = response as? ApiResponse
            progressDialog?.dismiss()
            if (apiResponse != null && apiResponse.response == null) {
                dismiss()
                OneSignal.setSubscription(false)
                // The Facebook token is cleared and LoginManager logged out only when a Facebook
                // session exists.
                if (AccessToken.getCurrentAccessToken() != null) {
                    AccessToken.setCurrentAccessToken(null)
                    LoginManager.getInstance().logOut()    }
                UserSession.clearLoginData(context)
                UserSession.clearUserData(context)
                clearAppCaches()
                // The host activity is finished before the login screen starts, so the user cannot
                // go back into the signed-in screens.
                activity?.finish()
                startActivity(Intent(context, LoginActivityKotlin::class.java))
            }
        }
    }


    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        if (this.context == null) {
            return
        }
        if (requestTag.equals("logout_user", ignoreCase = true)) {
            progressDialog?.dismiss()

            // If error or its message is null, toString yields the text "null", and that is what
            // the toast shows.
            Toasty.error(
                context!!,
                error?.message.toString(),
                5
            ).show()
        }
    }

    /**
     * Returns without any feedback when detached or offline; the progress dialog appears only if
     * the request layer calls onMessage.
     */
    fun requestLogout() {
        val activity = activity
        if (activity == null || context == null) return

        if (!NetworkUtil.checkInternetConnection(activity)) {
            return
        }

        val url = AccountUrls.logout()

        val postData = JSONObject()
        try {
            // The stored session token and a fixed device name form the JSON body.
            postData.put("token", UserSession.getToken(context))
            postData.put("device", "android")

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The "logout_user" tag given here is the one onMessage, onSuccess and onError match on.
        ServerRequest(
            context,
            Request.Method.POST,
            url,
            "logout_user",
            this,
            HttpHeaders.getAuthorizedHeaders(),
            postData.toString()
        )
    }

    override fun onMessage(requestTag: String?) {
        if (this.context == null) {
            return
        }
        if (requestTag.equals("logout_user", ignoreCase = true)) {
            // A new dialog is built on each call; touches outside it do not cancel it.
            progressDialog = ProgressDialog(context)
            progressDialog!!.setTitle("Please wait")
            progressDialog!!.setMessage("Logging Out")
            progressDialog!!.setCanceledOnTouchOutside(false)
            progressDialog!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            progressDialog!!.show()
        }
    }

    companion object {
        private const val TAG = "BottomSheetLogoutDialog"

        fun newInstance() = LogoutBottomSheetDialog()

        fun getTag() = LogoutBottomSheetDialog.TAG
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.logout_image, R.id.logout_text -> {
                requestLogout()
            }

            R.id.close_dailog -> {
                dismiss()
            }
            R.id.profile_image ->
            {
                // Opens the profile editor only when a user id is stored; without a context the
                // let yields null and the click does nothing.
                if (context?.let { UserSession.getUserId(it) } != null){
                    context?.startActivity(Intent(context, NewEditProfileAcivity::class.java))
                    dismiss()
                }
            }
        }
    }
}
