/*
 * Builds the menu screen shown inside BottomNavigationActivity. It shows the stored profile
 * picture and name, the app version and a greeting that depends on the hour, and it sends a tap on
 * each menu row to an activity, a web page, a store listing, a share sheet or a fragment swap. One
 * shared click listener passes every row to onClick, which chooses the action by view id. The
 * fragment is also the ApiCallback for its own server requests: a friend-request count loaded on
 * every resume and a logout POST, whose replies reach onSuccess and onError by tag, with a
 * progress dialog created in onMessage. A successful logout clears sign-in state, preferences and
 * database caches before opening the login screen.
 */
package com.drasato.mlc.fragment

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.OnCompleteListener
import com.onesignal.OneSignal
import com.drasato.mlc.CreateTeamActivityKotlin
import com.drasato.mlc.R
import com.drasato.mlc.DialogActivity.FollowUsBottomSheetDialog
import com.drasato.mlc.activity.BottomNavigationActivity
import com.drasato.mlc.activity.CreateTournamentActivityNewDetail
import com.drasato.mlc.activity.FunnScorActivity
import com.drasato.mlc.activity.LoginActivityKotlin
import com.drasato.mlc.activity.MomentActivityKotlin
import com.drasato.mlc.activity.NewFriendsActivityKotlin
import com.drasato.mlc.activity.NewProfileActivityKotlin
import com.drasato.mlc.activity.OpenWebViewActivity
import com.drasato.mlc.activity.PowerPlayQuiz
import com.drasato.mlc.activity.ProScoreActivityKotlin
import com.drasato.mlc.activity.ReferAndEarnActivity
import com.drasato.mlc.activity.SettingsActivity
import com.drasato.mlc.api2.AccountUrls
import com.drasato.mlc.apiresult.ApiResponse
import com.drasato.mlc.application.AppApplication
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.helper.RoundedOutlineProvider
import com.drasato.mlc.prefs.ZPreferences
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.AppHelper
import com.drasato.mlc.utils.AppUtils

import de.hdodenhof.circleimageview.CircleImageView

import java.util.Calendar

import org.json.JSONException
import org.json.JSONObject

/**
 * ServerRequest replies come back through the ApiCallback methods and are told apart only by their
 * string tags: "logout_user", "FRIEND_COUNT" and "share_and_earn". Each tag is compared ignoring
 * case.
 */
class MenuFragment2 : BaseFragment(), ApiCallback {


    /**
     * Created in onCreateView with the email scope and used only by signOutGoogle during logout,
     * so it exists before any logout can run.
     */
    private var mGoogleSignInClient: GoogleSignInClient? = null
    private var outlineProvider: RoundedOutlineProvider? = null
    /**
     * Holds whichever progress dialog onMessage created last; onSuccess and onError dismiss it
     * through this reference, so a newer dialog replaces the older one here.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Assigned in onCreateView by casting the host activity; that cast throws if the host is some
     * other activity type. Calls made through it with ?. are skipped while it is null.
     */
    var bottomNavigationActivity: BottomNavigationActivity? = null
    /**
     * Starts true, so the first onResume detaches and reattaches the fragment once. The friends
     * row and setAllowRefresh set it again to ask for one more refresh on the next resume.
     */
    private var allowRefresh: Boolean = true
    /**
     * Created on the first follow-us tap and reused afterwards, so isAdded can stop a second copy
     * from being shown.
     */
    private var followUsBottomSheetDialog: FollowUsBottomSheetDialog? = null

    @SuppressLint("SetTextI18n")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if(ZPreferences.getProfileImageUrl(context!!) != null) {
            ImageLoaderUtils.loadProfileImage(context,view!!.findViewById<CircleImageView>(R.id.profile_image),ZPreferences.getProfileImageUrl(context!!))
        }
        if(ZPreferences.getUserName(context!!) != null){
            var textView = view!!.findViewById<AppCompatTextView>(R.id.profile_name)
            textView!!.text = ZPreferences.getUserName(context).toString()
        }
        val text = view!!.findViewById<TextView>(R.id.versionNumber)
        // The stored version name gets a "v" prefix: a version name of 1.2.3 is shown as v1.2.3.
        text!!.text = "v" + AppHelper.getVersionName(activity!!)!!
        // The toolbar is shown here, but onResume runs after this callback and hides it again.
        bottomNavigationActivity?.setToolbarHidden(false)
        setGreetingText()

        // All rows share one listener; onClick tells them apart by id, so a row added to the
        // layout also needs a branch there.
        view!!.findViewById<LinearLayout>(R.id.fun_score)!!.setOnClickListener(clicklistner)
        view!!.findViewById<LinearLayout>(R.id.pro_score)!!.setOnClickListener(clicklistner)
        view!!.findViewById<LinearLayout>(R.id.my_sports)!!.setOnClickListener(clicklistner)
        view!!.findViewById<AppCompatTextView>(R.id.profile_name)!!.setOnClickListener(clicklistner)
        view!!.findViewById<RelativeLayout>(R.id.friends_layout)!!.setOnClickListener(clicklistner)
        view!!.findViewById<LinearLayout>(R.id.moments_layout)!!.setOnClickListener(clicklistner)
        view!!.findViewById<LinearLayout>(R.id.tournament_layout)!!.setOnClickListener(clicklistner)
        view!!.findViewById<LinearLayout>(R.id.matches_layout)!!.setOnClickListener(clicklistner)
        view!!.findViewById<LinearLayout>(R.id.settings_layout)!!.setOnClickListener(clicklistner)
        view!!.findViewById<LinearLayout>(R.id.logout_layout)!!.setOnClickListener(clicklistner)
        view!!.findViewById<LinearLayout>(R.id.contact_us_layout)!!.setOnClickListener(clicklistner)
        view!!.findViewById<LinearLayout>(R.id.timeline_layout)!!.setOnClickListener(clicklistner)
        view!!.findViewById<LinearLayout>(R.id.team_layout)!!.setOnClickListener(clicklistner)
        view!!.findViewById<AppCompatTextView>(R.id.view_edit)!!.setOnClickListener(clicklistner)
        view!!.findViewById<RelativeLayout>(R.id.profileimagelayout)!!.setOnClickListener(clicklistner)
        view!!.findViewById<LinearLayout>(R.id.fap_layout)!!.setOnClickListener(clicklistner)
        view!!.findViewById<LinearLayout>(R.id.about_layout)!!.setOnClickListener(clicklistner)
        view!!.findViewById<LinearLayout>(R.id.privacy_policy_layout)!!.setOnClickListener(clicklistner)
        view!!.findViewById<LinearLayout>(R.id.share_earn_layout)!!.setOnClickListener(clicklistner)
        view!!.findViewById<LinearLayout>(R.id.share_layout)!!.setOnClickListener(clicklistner)
        view!!.findViewById<LinearLayout>(R.id.rate_us_layout)!!.setOnClickListener(clicklistner)
        view!!.findViewById<LinearLayout>(R.id.follow_us_layout)!!.setOnClickListener(clicklistner)
        view!!.findViewById<LinearLayout>(R.id.feedback_layout)!!.setOnClickListener(clicklistner)
        view!!.findViewById<LinearLayout>(R.id.powerquizze)!!.setOnClickListener(clicklistner)

    }

    /**
     * Property initializers run when the fragment is constructed, even though this one appears
     * after onActivityCreated, so the listener is already set when the rows are wired.
     */
    private val clicklistner = View.OnClickListener { v -> onClick(v) }

    private fun onClick(v: View) {
        // Ids without a branch do nothing. The timeline, view_edit and profile image rows all call
        // openUserProfile, and profile_name calls profilePressed, which opens the same profile
        // screen.
        when (v.id) {

            R.id.rate_us_layout -> rateUsPressed()
            R.id.feedback_layout -> sendFeedbackEmail()
            R.id.share_layout -> sharePressed()
            R.id.moments_layout -> momentsPressed()
            R.id.matches_layout -> matchesPressed()
            R.id.timeline_layout -> openUserProfile()
            R.id.contact_us_layout -> contactUs()
            R.id.view_edit -> openUserProfile()
            R.id.follow_us_layout -> showFollowUsDialog()


            R.id.logout_layout -> logoutUser()
            R.id.settings_layout -> settingsPressed()
            R.id.friends_layout -> {
                // Set before leaving so that returning from the friends screen runs the
                // detach/attach refresh in onResume again.
                allowRefresh = true
                friendsPressed()
            }
            R.id.team_layout -> createTeamPressed()

            // OpenWebViewActivity reads the page address from the "common_url" extra and its title
            // from the "toolbar_title" extra; the privacy and FAP rows use the same two keys.
            R.id.about_layout -> startActivity(
                Intent(context, OpenWebViewActivity::class.java)
                    .putExtra("common_url", "https://www.sportsapp.example/about-us?mob=1")
                    .putExtra("toolbar_title", "About Us")
            )

            R.id.tournament_layout -> tournamentPressed()
            R.id.privacy_policy_layout -> startActivity(
                Intent(context, OpenWebViewActivity::class.java)
                    .putExtra("common_url", "https://www.sportsapp.example/privacy-policy?mob=1")
                    .putExtra("toolbar_title", "Privacy Policy")
            )

            R.id.share_earn_layout -> startActivity(Intent(context, ReferAndEarnActivity::class.java))
            R.id.profile_name -> profilePressed()
            R.id.profileimagelayout -> openUserProfile()
            R.id.fap_layout -> {
                // The user id is joined into the query string: an id of 42 gives aflId=42&mob=1
                // after the path.
                var fapUrl = "https://www.sportsapp.example/fap?aflId=" + ZPreferences.getuserId(context).toString() + "&mob=1"
                startActivity(
                    Intent(context, OpenWebViewActivity::class.java)
                        .putExtra("common_url", fapUrl)
                        .putExtra("toolbar_title", "FAP Wallet")
                )
            }
            R.id.pro_score -> {
                // Started through the host activity, so the tap does nothing while
                // bottomNavigationActivity is null; the fun_score branch works the same way.
                this.bottomNavigationActivity?.startActivity(Intent(bottomNavigationActivity?.context,
                        ProScoreActivityKotlin::class.java))
            }

            R.id.fun_score -> {
                this.bottomNavigationActivity?.startActivity(Intent(bottomNavigationActivity?.context,
                        FunnScorActivity::class.java))
            }
            R.id.powerquizze -> {
                // The quiz receives its mode as "powerquiz" under the "quiz" key and the stored
                // token under the "data" key.
                val quizmode = Bundle()
                quizmode.putString("quiz", "powerquiz")
                quizmode.putString("data", ZPreferences.getToken(activity).toString())
                // When AppHelper reports a debug environment, AppHelper.enforceSecurity is called
                // and the quiz screen is not opened.
                if (AppHelper.isDebugEnvironment(activity)) {
                    AppHelper.enforceSecurity(activity, activity)
                } else {
                    this.bottomNavigationActivity?.startActivity(Intent(bottomNavigationActivity?.context, PowerPlayQuiz::class.java)
                            .putExtras(quizmode))
                }

            }

            R.id.my_sports->{
                val mySportFragment = MySportFragment()
                if (bottomNavigationActivity != null) {
                    bottomNavigationActivity!!.setActionBarTitle("MySport")
                }
                // Replaces the host's bottom-navigation container with a new MySportFragment and
                // adds the change to the back stack, so Back returns to this menu. The title is
                // set before the swap.
                val fragmentTransaction = fragmentManager!!.beginTransaction()
                fragmentTransaction.replace(R.id.fragment_container_bottom_view_navigation,mySportFragment)
                fragmentTransaction.addToBackStack(null)

                fragmentTransaction.commit()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    /**
     * Hides the camera and notification actions while this screen is shown. findItem with ?.
     * allows a menu that lacks either item. This callback only runs because onCreateView calls
     * setHasOptionsMenu(true).
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.findItem(R.id.action_camera)?.isVisible = false
        menu.findItem(R.id.action_notification)?.isVisible = false
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(true)
        val mView = inflater.inflate(R.layout.fragment_menu_fragment_new, container, false)
        bottomNavigationActivity = activity as BottomNavigationActivity?
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()
        mGoogleSignInClient = GoogleSignIn.getClient(activity!!, gso)
        return mView
    }

    fun contactUs() {
        val intent = Intent(context, CreateTournamentActivityNewDetail::class.java)
        startActivity(intent)
    }

    /**
     * Passes "create_team" as both the extra key and its value. Any exception thrown while
     * building or starting the intent is caught, and the tap then has no effect.
     */
    fun createTeamPressed() {
        try {
            val intent = Intent(context!!, CreateTeamActivityKotlin::class.java)

            intent.putExtra("create_team", "create_team")
            startActivity(intent)
        } catch (e: Exception) {

        }

    }

    /**
     * Passes the name currently shown in profile_name, which onActivityCreated and onResume fill
     * from preferences, under the "name" extra.
     */
    fun friendsPressed() {
        val intent = Intent(context, NewFriendsActivityKotlin::class.java)
        var name: AppCompatTextView? = view!!.findViewById(R.id.profile_name)
        intent.putExtra("name", name!!.text)
        startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The toolbar is shown again whenever the fragment or its view is destroyed. Only these
        // callbacks and onActivityCreated show it; onPause and onResume hide it.
        bottomNavigationActivity?.setToolbarHidden(false)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        bottomNavigationActivity?.setToolbarHidden(false)
    }

    override fun onPause() {
        super.onPause()
        bottomNavigationActivity?.setToolbarHidden(true)
    }

    override fun onResume() {
        super.onResume()
        bottomNavigationActivity?.setToolbarHidden(true)
        // One-time refresh of this fragment through a fragment transaction
        if (allowRefresh) {
            // Cleared before committing, because the reattach brings the fragment back through
            // onResume; if the flag stayed set, every resume would detach the fragment again in a
            // loop.
            allowRefresh = false
            val fragmentManager = fragmentManager
            if (fragmentManager != null) {
                val fragmentTransaction = fragmentManager.beginTransaction()
                if (fragmentTransaction != null) {
                    // Detaching and then attaching in one transaction tears down and rebuilds the
                    // view, so onCreateView and onActivityCreated run again and reload the header,
                    // version and greeting.
                    val transaction = fragmentTransaction.detach(this)
                    if (transaction != null) {
                        transaction.attach(this)
                        transaction.commit()
                    }

                }
            }
        }
        // The friend count is requested on every resume; the result arrives in onSuccess under the
        // "FRIEND_COUNT" tag.
        loadFriendCount()
        // The name is reread from preferences on every resume, so a name saved while another
        // screen was open appears here.
        if(ZPreferences.getUserName(context!!) != null){
            var textView = view!!.findViewById<AppCompatTextView>(R.id.profile_name)
            textView!!.text = ZPreferences.getUserName(context).toString()
        }

        // The is check comes before the cast, so showHomeIcon only runs when the host is a
        // BottomNavigationActivity.
        if (activity is BottomNavigationActivity) {
            val mBottomNavActivity = activity as BottomNavigationActivity?
            mBottomNavActivity?.showHomeIcon()
        }
    }

    public override fun onStart() {
        super.onStart()
    }


    fun logoutUser() {
        // Without an activity or a network connection, logout does nothing and shows no message.
        if (activity != null && isNetworkAvailable(activity)) {
            val url = AccountUrls.logout()
            val jsonBody = JSONObject()
            try {
                // Request body: the stored token plus "device":"android". A JSONException is only
                // printed, and the request is still sent with whatever fields were added.
                jsonBody.put("token", ZPreferences.getToken(context!!))
                jsonBody.put("device", "android")

            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // Building the ServerRequest is the only step; no reference is kept. The result comes
            // back to this fragment's onSuccess or onError with the tag "logout_user".
            ServerRequest(
                    context, Request.Method.POST, url,
                    "logout_user", this, HttpHeaders.getAuthorizedHeaders(), jsonBody.toString()
            )
        }
    }

    override fun onSuccess(tag: String?, response: Any?) {

        // Replies can arrive after the fragment has been detached; context is null then, and the
        // reply is ignored.
        if (context == null) {
            return
        }
        if (tag.equals("logout_user", true)) {
            val responses = response as? ApiResponse
            progressDialog?.dismiss()
            // Logout counts as successful only when the reply is an ApiResponse whose response
            // field is null. The steps then run in order: push subscription off, Google sign-out,
            // Facebook token cleared, preferences and caches cleared, host finished, login opened.
            if (responses != null && responses.response == null) {
                OneSignal.setSubscription(false)
                signOutGoogle()
                if (com.facebook.AccessToken.getCurrentAccessToken() != null) {
                    com.facebook.AccessToken.setCurrentAccessToken(null)
                    com.facebook.login.LoginManager.getInstance().logOut()

                }
                // context is checked again right before the preference wipe, because
                // clearUserPrefs and clearPreferences need a non-null context.
                if (context == null) {
                    return
                }
                ZPreferences.clearUserPrefs(context!!)
                ZPreferences.clearPreferences(context!!)
                clearAppCaches()


                if(activity != null)
                    activity!!.finish()
                startActivity(Intent(context, LoginActivityKotlin::class.java))
            }

        }
        if (tag.equals("FRIEND_COUNT", true)){
            val responses = response as? ApiResponse
            if (responses != null) {
                if (context == null) {
                    return
                }
                // A non-zero count shows the badge with that number in the semibold typeface (data
                // 3 shows "3"); a count of 0 hides the badge. Every lookup uses view?., so a
                // destroyed view skips the update.
                if(responses.data != 0){
                    val textView = view?.findViewById<AppCompatTextView>(R.id.friend_count)
                    if (textView != null) {
                        textView.visibility = View.VISIBLE
                    }
                    view?.findViewById<AppCompatTextView>(R.id.friend_count)
                            ?.text = responses.data.toString()
                    view?.findViewById<AppCompatTextView>(R.id.friend_count)
                            ?.typeface = AppUtils.getSemiBoldTypeface(context)
                }
                else{
                    val textView = view?.findViewById<AppCompatTextView>(R.id.friend_count)
                    if (textView != null) {
                        textView.visibility = View.GONE
                    }
                }

            }




        }

    }


    /**
     * Only the logout and share_and_earn tags react to errors, by dismissing the dialog and
     * showing the error's message, which may be null. FRIEND_COUNT errors leave the badge as it
     * was.
     */
    override fun onError(tag: String?, error: VolleyError?, networkError: Boolean) {

        if (context == null) {
            return
        }
        if (tag.equals("logout_user", true)) {
            if (progressDialog != null)
                progressDialog!!.dismiss()
            showErrorMessage(error?.message)
        }
        if (tag.equals("share_and_earn", true)) {
            if (progressDialog != null)
                progressDialog!!.dismiss()
            showErrorMessage(error?.message)
        }

    }

    /**
     * Each matching tag creates a fresh spinner dialog that a touch outside cannot dismiss; it is
     * dismissed from onSuccess or onError.
     */
    override fun onMessage(tag: String?) {
        if (tag.equals("logout_user", true)) {
            progressDialog = ProgressDialog(activity)
            progressDialog?.setTitle("Please wait")
            progressDialog?.setMessage("Logging Out")
            progressDialog?.setCanceledOnTouchOutside(false)
            progressDialog?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            progressDialog?.show()
        }
        if (tag.equals("share_and_earn", true)) {
            progressDialog = ProgressDialog(activity)
            progressDialog?.setTitle("Please wait")
            progressDialog?.setMessage("Generating referral code")
            progressDialog?.setCanceledOnTouchOutside(false)
            progressDialog?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            progressDialog?.show()
        }

    }

    fun momentsPressed() {
        startActivity(Intent(context, MomentActivityKotlin::class.java))

    }

    /**
     * Hands control to the host activity; nothing happens if there is no host reference.
     */
    fun matchesPressed() {
        bottomNavigationActivity?.showMySports()
    }

    fun openUserProfile() {
        val intent = Intent(context, NewProfileActivityKotlin::class.java)
        // The stored user id is converted with toInt() and passed to the profile screen under the
        // "USERID" extra.
        startActivity(intent.putExtra("USERID", ZPreferences.getuserId(activity!!).toInt()))
    }

    fun profilePressed() {
        val intent = Intent(context, NewProfileActivityKotlin::class.java)

        startActivity(intent.putExtra("USERID", ZPreferences.getuserId(activity!!).toInt()))
    }

    fun rateUsPressed() {
        try {
            context?.startActivity(
                    Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + "com.example.sportsapp")))
        } catch (e: ActivityNotFoundException) {
            context?.startActivity(
                    Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=". plus("com.example.sportsapp"))))
        }
    }

    fun sendFeedbackEmail() {
        try {
            // setPackage limits ACTION_SEND to a single mail app package. If that app is missing,
            // ActivityNotFoundException is caught and a warning toast is shown instead.
            val intent = Intent(Intent.ACTION_SEND)
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@sportsapp.example"))
            intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback")
            intent.putExtra(Intent.EXTRA_TEXT, "")
            intent.type = "text/html"
            intent.setPackage("com.google.android.gm")
            startActivity(intent)
        } catch (ex: android.content.ActivityNotFoundException) {
            showWarningToast("Mail account not configured in your device.")
        }
    }

    /**
     * Empties both Room DAOs used by the app. Logout calls this after the preferences are cleared
     * and before the host activity finishes.
     */
    private fun clearAppCaches() {
        AppApplication.getAppDatabase().cacheDao().clearAll()
        AppApplication.getAppDatabase().dataDao().clearAll()
    }

    fun settingsPressed() {
        startActivity(Intent(context, SettingsActivity::class.java))
    }

    fun sharePressed() {
        // The stored referral code is placed inside the share text. The chooser is started through
        // context?., so a detached fragment shares nothing.
        val referralCode  = ZPreferences.getReferralCode(context)
        try{
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
            shareIntent.putExtra(Intent.EXTRA_TEXT,"Create Tournament and score matches LIVE ,track performance stats real time ,store video and records forever,play fun quizzes and earn Amazon Gift vouchers and many more. Use my referral code ${referralCode} to sign up. :- https://get.sportsapp.example/azcDuNKzX1")
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context?.startActivity(Intent.createChooser(shareIntent, "Share via"))
        }catch (x:Exception)
        {
            x.stackTrace

        }


}

    fun tournamentPressed()
    {
            // Asks the host to show its sports view with the flag set to true; what the flag
            // selects is decided by the host activity.
            bottomNavigationActivity?.showMySportsFromState(true)
    }


    // Greeting text and image depend on the current hour of the day
    private fun setGreetingText() {
        // Hour of day from 0 to 23 in the device's time zone. Hours 0–3 reach the else branch
        // (Good Night), 4–11 show morning, 12–15 afternoon, 16–22 evening and 23 night. For
        // example, 14 gives Good Afternoon.
        val curTime = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        if (curTime < 0 || 3 < curTime) {
            if (4 <= curTime && 11 >= curTime) {
                val textView = view!!.findViewById<AppCompatTextView>(R.id.day_duration_text)
                textView!!.text = "Good Morning"
                view!!.findViewById<AppCompatImageView>(R.id.day_duration_image)!!
                    .setImageResource(R.drawable.good_morning)
            } else if (12 <= curTime && 15 >= curTime) {
                val textView = view!!.findViewById<AppCompatTextView>(R.id.day_duration_text)
                textView!!.text = "Good Afternoon"
                view!!.findViewById<AppCompatImageView>(R.id.day_duration_image)!!
                    .setImageResource(R.drawable.good_afternoon)
            } else if (16 <= curTime && 22 >= curTime) {
                val textView = view!!.findViewById<AppCompatTextView>(R.id.day_duration_text)
                textView!!.text = "Good Evening"
                view!!.findViewById<AppCompatImageView>(R.id.day_duration_image)!!
                    .setImageResource(R.drawable.good_evening)
            } else if (23 <= curTime && 24 >= curTime) {
                val textView = view!!.findViewById<AppCompatTextView>(R.id.day_duration_text)
                textView!!.text = "Good Night"
                // Only the night branches set the text colour (to white), so all other hours keep
                // the colour set in the layout.
                textView!!.setTextColor(ContextCompat.getColor(context!!, R.color.mdtp_white))
                view!!.findViewById<AppCompatImageView>(R.id.day_duration_image)!!
                    .setImageResource(R.drawable.good_night)
            }
        }
        else{
            val textView = view!!.findViewById<AppCompatTextView>(R.id.day_duration_text)
            textView!!.text = "Good Night"
            textView!!.setTextColor(ContextCompat.getColor(context!!, R.color.mdtp_white))
            view!!.findViewById<AppCompatImageView>(R.id.day_duration_image)!!
                .setImageResource(R.drawable.good_night)
        }

    }

    /**
     * Sign-out is started asynchronously, and the logout flow continues without waiting for it.
     * onGoogleAccountChanged(null) is called right away and again when the sign-out task
     * completes.
     */
    private fun signOutGoogle() {
        if (activity == null) {
            return
        } else {
            if (mGoogleSignInClient != null){
                val gg = mGoogleSignInClient!!.signOut()
                if(gg!= null ) {
                    gg.addOnCompleteListener(activity!!, OnCompleteListener<Void> { onGoogleAccountChanged(null) })
                }
            }
            onGoogleAccountChanged(null)
        }
    }

    private fun onGoogleAccountChanged(account: GoogleSignInAccount?) {

    }
    private fun loadFriendCount() {
        val url = AccountUrls.friendRequestCount()
        // An authorized GET; its reply is handled in onSuccess under the "FRIEND_COUNT" tag.
        ServerRequest(context, Request.Method.GET, url, "FRIEND_COUNT", this, HttpHeaders.getAuthorizedHeaders())
    }
    /**
     * Lets other code request one more detach/attach refresh on the next onResume.
     */
    fun setAllowRefresh(refresh: Boolean) {
        allowRefresh = refresh
    }
    fun showFollowUsDialog() {
        // A null fragment manager leaves ft null, and then the dialog is not shown.
        val ft = if (fragmentManager != null) fragmentManager!!.beginTransaction() else null
        if (followUsBottomSheetDialog == null) {
            followUsBottomSheetDialog = FollowUsBottomSheetDialog()
        }
        try {
            // isAdded stops a second tap from showing the same sheet again while it is already
            // open; exceptions from show are caught.
            if (ft != null && !followUsBottomSheetDialog!!.isAdded) {
                followUsBottomSheetDialog!!.show(
                        ft,
                        FollowUsBottomSheetDialog.getTag()
                )
            }
        } catch (e: java.lang.Exception) {
            e.stackTrace
        }
    }
}
