/*
 * Shows and edits five privacy choices and the account password, using ServerRequest with this
 * activity as the ApiCallback. onCreate wires the radio groups and buttons, then a GET loads the
 * settings; on status 1 the check*Radios methods tick buttons, which fires the group listeners
 * that store capitalised values in the five setting fields and recolour the buttons. Done turns
 * those fields into JSON under "pp" and POSTs it, and the password dialog POSTs its own body. The
 * three request tag strings link each request to its branches in onMessage, onSuccess and onError,
 * so they must match exactly.
 */
package com.drasato.mlc.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.android.volley.AuthFailureError
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.drasato.mlc.R
import com.drasato.mlc.api2.PrivacyUrls
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.match2.MatchPromo
import com.drasato.mlc.settings.SettingsResponse
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest

import org.json.JSONException
import org.json.JSONObject

/**
 * Passes itself as the callback for all three requests, so onMessage, onSuccess and onError each
 * test the request tag to tell the privacy load, the privacy save and the password change apart.
 */
class SettingsActivity : BaseActivity(), ApiCallback {
    /**
     * Each of these five fields is null until its radio group's listener or the matching setter
     * writes it. The listeners only ever write "Public", "Private" or "Friends" with a capital
     * first letter, and buildPrivacyJson and hasAnySetting read the fields exactly as stored.
     */
    private var profileSetting: String? = null
    private var postSetting: String? = null
    private var momentSetting: String? = null
    /**
     * Its listener can only produce "Public" or "Friends", because that radio group has just two
     * buttons.
     */
    private var friendRequestSetting: String? = null
    private var phoneNumberSetting: String? = null

    /**
     * Replaced on every privacy-settings load. The as? cast in onSuccess leaves it null when the
     * response is not a SettingsResponse, and the check*Radios methods read it only after
     * onSuccess has stored it.
     */
    private var result: SettingsResponse? = null

    /**
     * Created on the first showChangePasswordDialog call and reused afterwards; getDialog, the
     * cross button and the update_password branch of onSuccess all reach this same instance.
     */
    private var dialog:Dialog?=null
    /**
     * Sets up the toolbar, the five radio groups and the three buttons, and only then starts the
     * settings load, so every listener is attached before a loaded value can tick a button.
     */
    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        setSupportActionBar(findViewById(R.id.toolbar))
        if (supportActionBar != null) {
            supportActionBar?.setTitle("Settings")
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
        }
       // The navigation icon is replaced with a custom drawable, and its click finishes the
       // activity, so the arrow closes this screen and returns to whatever launched it.
       val toolbar:Toolbar?= findViewById(R.id.toolbar)
        toolbar?.navigationIcon= ContextCompat.getDrawable(this,R.drawable.backpress_icon)
        toolbar?.setNavigationOnClickListener(
                View.OnClickListener {
                    finish()
                }
        )
        // The listener ignores its radioGroup and i arguments and tests each button's isChecked in
        // turn; the group keeps at most one checked, so at most one branch does work. That branch
        // stores the choice, paints the chosen button's text and circle with the highlight colour
        // and the other two with the dimmed colour. For example, ticking profile_radiobutton2 sets
        // profileSetting to "Private", highlights button 2 and dims buttons 1 and 3.
        findViewById<RadioGroup>(R.id.profile_radio_group).setOnCheckedChangeListener { radioGroup, i ->
            val version: Int = Build.VERSION.SDK_INT
            if (findViewById<AppCompatRadioButton>(R.id.profile_radiobutton1).isChecked) {
                profileSetting = "Public"
                findViewById<AppCompatRadioButton>(R.id.profile_radiobutton1).setTextColor(Color.parseColor("#29abe2"))
                if (version >= Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<AppCompatRadioButton>(R.id.profile_radiobutton1).setButtonTintList(ColorStateList.valueOf(Color.parseColor("#29abe2")))
                } else
                    (findViewById<AppCompatRadioButton>(R.id.profile_radiobutton1)).setSupportButtonTintList(ContextCompat.getColorStateList(getActivity(),R.color.logo_blue))
                        // These dimming steps still belong to the first branch; the block only
                        // closes on the brace after them, despite the deeper indentation.
                        findViewById<AppCompatRadioButton>(R.id.profile_radiobutton2).setTextColor(Color.parseColor("#8024272c"))
                        if (version >= Build.VERSION_CODES.LOLLIPOP) {
                            findViewById<AppCompatRadioButton>(R.id.profile_radiobutton2).setButtonTintList(ColorStateList.valueOf(Color.parseColor("#8024272c")))
                        } else
                            (findViewById<AppCompatRadioButton>(R.id.profile_radiobutton2)).setSupportButtonTintList(ContextCompat.getColorStateList(getActivity(),R.color.dark_Gray_opacity_50))
                                findViewById<AppCompatRadioButton>(R.id.profile_radiobutton3).setTextColor(Color.parseColor("#8024272c"))
                                if (version >= Build.VERSION_CODES.LOLLIPOP) {
                                    findViewById<AppCompatRadioButton>(R.id.profile_radiobutton3).setButtonTintList(ColorStateList.valueOf(Color.parseColor("#8024272c")))
                                } else
                                    (findViewById<AppCompatRadioButton>(R.id.profile_radiobutton3)).setSupportButtonTintList(ContextCompat.getColorStateList(getActivity(),R.color.dark_Gray_opacity_50))

                   }
            // Second button maps to "Private"; the two other buttons are dimmed in the same way as
            // in the first branch.
            if (findViewById<AppCompatRadioButton>(R.id.profile_radiobutton2).isChecked) {
                profileSetting = "Private"

                findViewById<AppCompatRadioButton>(R.id.profile_radiobutton2).setTextColor(Color.parseColor("#29abe2"))
                if (version >= Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<AppCompatRadioButton>(R.id.profile_radiobutton2).setButtonTintList(ColorStateList.valueOf(Color.parseColor("#29abe2")))
                } else
                    (findViewById<AppCompatRadioButton>(R.id.profile_radiobutton2)).setSupportButtonTintList(ContextCompat.getColorStateList(getActivity(),R.color.logo_blue))
                findViewById<AppCompatRadioButton>(R.id.profile_radiobutton1).setTextColor(Color.parseColor("#8024272c"))
                if (version >= Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<AppCompatRadioButton>(R.id.profile_radiobutton1).setButtonTintList(ColorStateList.valueOf(Color.parseColor("#8024272c")))
                } else
                    (findViewById<AppCompatRadioButton>(R.id.profile_radiobutton1)).setSupportButtonTintList(ContextCompat.getColorStateList(getActivity(),R.color.dark_Gray_opacity_50))
                findViewById<AppCompatRadioButton>(R.id.profile_radiobutton3).setTextColor(Color.parseColor("#8024272c"))
                if (version >= Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<AppCompatRadioButton>(R.id.profile_radiobutton3).setButtonTintList(ColorStateList.valueOf(Color.parseColor("#8024272c")))
                } else
                    (findViewById<AppCompatRadioButton>(R.id.profile_radiobutton3)).setSupportButtonTintList(ContextCompat.getColorStateList(getActivity(),R.color.dark_Gray_opacity_50))
                         }
            // Third button maps to "Friends".
            if (findViewById<AppCompatRadioButton>(R.id.profile_radiobutton3).isChecked) {
                profileSetting = "Friends"
                findViewById<AppCompatRadioButton>(R.id.profile_radiobutton3).setTextColor(Color.parseColor("#29abe2"))
                if (version >= Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<AppCompatRadioButton>(R.id.profile_radiobutton3).setButtonTintList(ColorStateList.valueOf(Color.parseColor("#29abe2")))
                } else
                    (findViewById<AppCompatRadioButton>(R.id.profile_radiobutton3)).setSupportButtonTintList(ContextCompat.getColorStateList(getActivity(),R.color.logo_blue))
                findViewById<AppCompatRadioButton>(R.id.profile_radiobutton2).setTextColor(Color.parseColor("#8024272c"))
                if (version >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<AppCompatRadioButton>(R.id.profile_radiobutton2).setButtonTintList(ColorStateList.valueOf(Color.parseColor("#8024272c")))
                } else
                    (findViewById<AppCompatRadioButton>(R.id.profile_radiobutton2)).setSupportButtonTintList(ContextCompat.getColorStateList(getActivity(),R.color.dark_Gray_opacity_50))
                findViewById<AppCompatRadioButton>(R.id.profile_radiobutton1).setTextColor(Color.parseColor("#8024272c"))
                if (version >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<AppCompatRadioButton>(R.id.profile_radiobutton1).setButtonTintList(ColorStateList.valueOf(Color.parseColor("#8024272c")))
                } else
                    (findViewById<AppCompatRadioButton>(R.id.profile_radiobutton1)).setSupportButtonTintList(ContextCompat.getColorStateList(getActivity(),R.color.dark_Gray_opacity_50))
                          }
        }
        // Same scheme as the profile group: button 1 gives postSetting "Public", button 2
        // "Private" and button 3 "Friends", and the chosen button is highlighted while the other
        // two are dimmed.
        findViewById<RadioGroup>(R.id.post_radio_group).setOnCheckedChangeListener { radioGroup, i ->
            val version: Int = Build.VERSION.SDK_INT
            if (findViewById<AppCompatRadioButton>(R.id.post_radiobutton1).isChecked) {
                postSetting = "Public"
                findViewById<AppCompatRadioButton>(R.id.post_radiobutton1).setTextColor(Color.parseColor("#29abe2"))
                if (version >= Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<AppCompatRadioButton>(R.id.post_radiobutton1).setButtonTintList(ColorStateList.valueOf(Color.parseColor("#29abe2")))
                } else
                    (findViewById<AppCompatRadioButton>(R.id.post_radiobutton1)).setSupportButtonTintList(ContextCompat.getColorStateList(getActivity(),R.color.logo_blue))
                findViewById<AppCompatRadioButton>(R.id.post_radiobutton2).setTextColor(Color.parseColor("#8024272c"))
                if (version >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<AppCompatRadioButton>(R.id.post_radiobutton2).setButtonTintList(ColorStateList.valueOf(Color.parseColor("#8024272c")))
                } else
                    (findViewById<AppCompatRadioButton>(R.id.post_radiobutton2)).setSupportButtonTintList(ContextCompat.getColorStateList(getActivity(),R.color.dark_Gray_opacity_50))
                findViewById<AppCompatRadioButton>(R.id.post_radiobutton3).setTextColor(Color.parseColor("#8024272c"))
                if (version >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<AppCompatRadioButton>(R.id.post_radiobutton3).setButtonTintList(ColorStateList.valueOf(Color.parseColor("#8024272c")))
                } else
                    (findViewById<AppCompatRadioButton>(R.id.post_radiobutton3)).setSupportButtonTintList(ContextCompat.getColorStateList(getActivity(),R.color.dark_Gray_opacity_50))
                        }
            if (findViewById<AppCompatRadioButton>(R.id.post_radiobutton2).isChecked) {
                postSetting = "Private"
                findViewById<AppCompatRadioButton>(R.id.post_radiobutton2).setTextColor(Color.parseColor("#29abe2"))
                if (version >= Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<AppCompatRadioButton>(R.id.post_radiobutton2).setButtonTintList(ColorStateList.valueOf(Color.parseColor("#29abe2")))
                } else
                    (findViewById<AppCompatRadioButton>(R.id.post_radiobutton2)).setSupportButtonTintList(ContextCompat.getColorStateList(getActivity(),R.color.logo_blue))
                findViewById<AppCompatRadioButton>(R.id.post_radiobutton1).setTextColor(Color.parseColor("#8024272c"))
                if (version >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<AppCompatRadioButton>(R.id.post_radiobutton1).setButtonTintList(ColorStateList.valueOf(Color.parseColor("#8024272c")))
                } else
                    (findViewById<AppCompatRadioButton>(R.id.post_radiobutton1)).setSupportButtonTintList(ContextCompat.getColorStateList(getActivity(),R.color.dark_Gray_opacity_50))
                findViewById<AppCompatRadioButton>(R.id.post_radiobutton3).setTextColor(Color.parseColor("#8024272c"))
                if (version >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<AppCompatRadioButton>(R.id.post_radiobutton3).setButtonTintList(ColorStateList.valueOf(Color.parseColor("#8024272c")))
                } else
                    (findViewById<AppCompatRadioButton>(R.id.post_radiobutton3)).setSupportButtonTintList(ContextCompat.getColorStateList(getActivity(),R.color.dark_Gray_opacity_50))
                        }
            if (findViewById<AppCompatRadioButton>(R.id.post_radiobutton3).isChecked) {
                postSetting = "Friends"
                findViewById<AppCompatRadioButton>(R.id.post_radiobutton3).setTextColor(Color.parseColor("#29abe2"))
                if (version >= Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<AppCompatRadioButton>(R.id.post_radiobutton3).setButtonTintList(ColorStateList.valueOf(Color.parseColor("#29abe2")))
                } else
                    (findViewById<AppCompatRadioButton>(R.id.post_radiobutton3)).setSupportButtonTintList(ContextCompat.getColorStateList(getActivity(),R.color.logo_blue))
                findViewById<AppCompatRadioButton>(R.id.post_radiobutton1).setTextColor(Color.parseColor("#8024272c"))
                if (version >= Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<AppCompatRadioButton>(R.id.post_radiobutton1).setButtonTintList(ColorStateList.valueOf(Color.parseColor("#8024272c")))
                } else
                    (findViewById<AppCompatRadioButton>(R.id.post_radiobutton1)).setSupportButtonTintList(ContextCompat.getColorStateList(getActivity(),R.color.dark_Gray_opacity_50))
                findViewById<AppCompatRadioButton>(R.id.post_radiobutton2).setTextColor(Color.parseColor("#8024272c"))
                if (version >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<AppCompatRadioButton>(R.id.post_radiobutton2).setButtonTintList(ColorStateList.valueOf(Color.parseColor("#8024272c")))
                } else
                    (findViewById<AppCompatRadioButton>(R.id.post_radiobutton2)).setSupportButtonTintList(ContextCompat.getColorStateList(getActivity(),R.color.dark_Gray_opacity_50))
                }
        }
        // Same three-way scheme for momentSetting. The listener also runs when checkMomentRadios
        // ticks a button, which is how a loaded value reaches momentSetting without the user
        // touching the group.
        findViewById<RadioGroup>(R.id.moment_radio_group).setOnCheckedChangeListener { radioGroup, i ->
            val version: Int = Build.VERSION.SDK_INT
            if (findViewById<AppCompatRadioButton>(R.id.moment_radiobutton1).isChecked) {
                momentSetting = "Public"
                findViewById<AppCompatRadioButton>(R.id.moment_radiobutton1).setTextColor(Color.parseColor("#29abe2"))
                if (version >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<AppCompatRadioButton>(R.id.moment_radiobutton1).setButtonTintList(ColorStateList.valueOf(Color.parseColor("#29abe2")))
                } else
                    (findViewById<AppCompatRadioButton>(R.id.moment_radiobutton1)).setSupportButtonTintList(ContextCompat.getColorStateList(getActivity(),R.color.logo_blue))
                findViewById<AppCompatRadioButton>(R.id.moment_radiobutton2).setTextColor(Color.parseColor("#8024272c"))
                if (version >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<AppCompatRadioButton>(R.id.moment_radiobutton2).setButtonTintList(ColorStateList.valueOf(Color.parseColor("#8024272c")))
                } else
                    (findViewById<AppCompatRadioButton>(R.id.moment_radiobutton2)).setSupportButtonTintList(ContextCompat.getColorStateList(getActivity(),R.color.dark_Gray_opacity_50))
                findViewById<AppCompatRadioButton>(R.id.moment_radiobutton3).setTextColor(Color.parseColor("#8024272c"))
                if (version >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<AppCompatRadioButton>(R.id.moment_radiobutton3).setButtonTintList(ColorStateList.valueOf(Color.parseColor("#8024272c")))
                } else
                    (findViewById<AppCompatRadioButton>(R.id.moment_radiobutton3)).setSupportButtonTintList(ContextCompat.getColorStateList(getActivity(),R.color.dark_Gray_opacity_50))
            }
            if (findViewById<AppCompatRadioButton>(R.id.moment_radiobutton2).isChecked) {
                momentSetting = "Private"
                findViewById<AppCompatRadioButton>(R.id.moment_radiobutton2).setTextColor(Color.parseColor("#29abe2"))
                if (version >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<AppCompatRadioButton>(R.id.moment_radiobutton2).setButtonTintList(ColorStateList.valueOf(Color.parseColor("#29abe2")))
                } else
                    (findViewById<AppCompatRadioButton>(R.id.moment_radiobutton2)).setSupportButtonTintList(ContextCompat.getColorStateList(getActivity(),R.color.logo_blue))
                findViewById<AppCompatRadioButton>(R.id.moment_radiobutton1).setTextColor(Color.parseColor("#8024272c"))
                if (version >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<AppCompatRadioButton>(R.id.moment_radiobutton1).setButtonTintList(ColorStateList.valueOf(Color.parseColor("#8024272c")))
                } else
                    (findViewById<AppCompatRadioButton>(R.id.moment_radiobutton1)).setSupportButtonTintList(ContextCompat.getColorStateList(getActivity(),R.color.dark_Gray_opacity_50))
                findViewById<AppCompatRadioButton>(R.id.moment_radiobutton3).setTextColor(Color.parseColor("#8024272c"))
                if (version >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<AppCompatRadioButton>(R.id.moment_radiobutton3).setButtonTintList(ColorStateList.valueOf(Color.parseColor("#8024272c")))
                } else
                    (findViewById<AppCompatRadioButton>(R.id.moment_radiobutton3)).setSupportButtonTintList(ContextCompat.getColorStateList(getActivity(),R.color.dark_Gray_opacity_50))
            }
            if (findViewById<AppCompatRadioButton>(R.id.moment_radiobutton3).isChecked) {
                momentSetting = "Friends"
                findViewById<AppCompatRadioButton>(R.id.moment_radiobutton3).setTextColor(Color.parseColor("#29abe2"))
                if (version >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<AppCompatRadioButton>(R.id.moment_radiobutton3).setButtonTintList(ColorStateList.valueOf(Color.parseColor("#29abe2")))
                } else
                    (findViewById<AppCompatRadioButton>(R.id.moment_radiobutton3)).setSupportButtonTintList(ContextCompat.getColorStateList(getActivity(),R.color.logo_blue))
                findViewById<AppCompatRadioButton>(R.id.moment_radiobutton1).setTextColor(Color.parseColor("#8024272c"))
                if (version >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<AppCompatRadioButton>(R.id.moment_radiobutton1).setButtonTintList(ColorStateList.valueOf(Color.parseColor("#8024272c")))
                } else
                    (findViewById<AppCompatRadioButton>(R.id.moment_radiobutton1)).setSupportButtonTintList(ContextCompat.getColorStateList(getActivity(),R.color.dark_Gray_opacity_50))
                findViewById<AppCompatRadioButton>(R.id.moment_radiobutton2).setTextColor(Color.parseColor("#8024272c"))
                if (version >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<AppCompatRadioButton>(R.id.moment_radiobutton2).setButtonTintList(ColorStateList.valueOf(Color.parseColor("#8024272c")))
                } else
                    (findViewById<AppCompatRadioButton>(R.id.moment_radiobutton2)).setSupportButtonTintList(ContextCompat.getColorStateList(getActivity(),R.color.dark_Gray_opacity_50))
            }
        }
        // This group has only two buttons, so each branch dims just the other one;
        // friend_req_radio1 gives "Public", friend_req_radio2 gives "Friends", and no button
        // yields "Private".
        findViewById<RadioGroup>(R.id.friend_req_radio_group).setOnCheckedChangeListener { radioGroup, i ->
            val version: Int = Build.VERSION.SDK_INT
            if (findViewById<AppCompatRadioButton>(R.id.friend_req_radio1).isChecked) {
                friendRequestSetting = "Public"
                findViewById<AppCompatRadioButton>(R.id.friend_req_radio1).setTextColor(Color.parseColor("#29abe2"))
                if (version >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<AppCompatRadioButton>(R.id.friend_req_radio1).setButtonTintList(ColorStateList.valueOf(Color.parseColor("#29abe2")))
                } else
                    (findViewById<AppCompatRadioButton>(R.id.friend_req_radio1)).setSupportButtonTintList(ContextCompat.getColorStateList(getActivity(),R.color.logo_blue))
                findViewById<AppCompatRadioButton>(R.id.friend_req_radio2).setTextColor(Color.parseColor("#8024272c"))
                if (version >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<AppCompatRadioButton>(R.id.friend_req_radio2).setButtonTintList(ColorStateList.valueOf(Color.parseColor("#8024272c")))
                } else
                    (findViewById<AppCompatRadioButton>(R.id.friend_req_radio2)).setSupportButtonTintList(ContextCompat.getColorStateList(getActivity(),R.color.dark_Gray_opacity_50))
            }
            if (findViewById<AppCompatRadioButton>(R.id.friend_req_radio2).isChecked) {
                friendRequestSetting = "Friends"
                findViewById<AppCompatRadioButton>(R.id.friend_req_radio2).setTextColor(Color.parseColor("#29abe2"))
                if (version >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<AppCompatRadioButton>(R.id.friend_req_radio2).setButtonTintList(ColorStateList.valueOf(Color.parseColor("#29abe2")))
                } else
                    (findViewById<AppCompatRadioButton>(R.id.friend_req_radio2)).setSupportButtonTintList(ContextCompat.getColorStateList(getActivity(),R.color.logo_blue))
                findViewById<AppCompatRadioButton>(R.id.friend_req_radio1).setTextColor(Color.parseColor("#8024272c"))
                if (version >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<AppCompatRadioButton>(R.id.friend_req_radio1).setButtonTintList(ColorStateList.valueOf(Color.parseColor("#8024272c")))
                } else
                    (findViewById<AppCompatRadioButton>(R.id.friend_req_radio1)).setSupportButtonTintList(ContextCompat.getColorStateList(getActivity(),R.color.dark_Gray_opacity_50))
            }
        }
        // Same three-way scheme for phoneNumberSetting: buttons 1, 2 and 3 give "Public",
        // "Private" and "Friends".
        findViewById<RadioGroup>(R.id.phone_radio_group).setOnCheckedChangeListener { radioGroup, i ->
            val version: Int = Build.VERSION.SDK_INT
            if (findViewById<AppCompatRadioButton>(R.id.phone_radiobutton1).isChecked) {
                phoneNumberSetting = "Public"
                findViewById<AppCompatRadioButton>(R.id.phone_radiobutton1).setTextColor(Color.parseColor("#29abe2"))
                if (version >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<AppCompatRadioButton>(R.id.phone_radiobutton1).setButtonTintList(ColorStateList.valueOf(Color.parseColor("#29abe2")))
                } else
                    (findViewById<AppCompatRadioButton>(R.id.phone_radiobutton1)).setSupportButtonTintList(ContextCompat.getColorStateList(getActivity(),R.color.logo_blue))
            // These dimming steps sit inside the first branch even though they are indented like
            // the outer statements; the branch closes on the brace after them.
            findViewById<AppCompatRadioButton>(R.id.phone_radiobutton2).setTextColor(Color.parseColor("#8024272c"))
            if (version >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                findViewById<AppCompatRadioButton>(R.id.phone_radiobutton2).setButtonTintList(ColorStateList.valueOf(Color.parseColor("#8024272c")))
            } else
                (findViewById<AppCompatRadioButton>(R.id.phone_radiobutton2)).setSupportButtonTintList(ContextCompat.getColorStateList(getActivity(),R.color.dark_Gray_opacity_50))
            findViewById<AppCompatRadioButton>(R.id.phone_radiobutton3).setTextColor(Color.parseColor("#8024272c"))
            if (version >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                findViewById<AppCompatRadioButton>(R.id.phone_radiobutton3).setButtonTintList(ColorStateList.valueOf(Color.parseColor("#8024272c")))
            } else
                (findViewById<AppCompatRadioButton>(R.id.phone_radiobutton3)).setSupportButtonTintList(ContextCompat.getColorStateList(getActivity(),R.color.dark_Gray_opacity_50))
        }
            // Still inside the listener: the second and third checks run on every callback, just
            // as in the other groups.
            if (findViewById<AppCompatRadioButton>(R.id.phone_radiobutton2).isChecked) {
                phoneNumberSetting = "Private"
                findViewById<AppCompatRadioButton>(R.id.phone_radiobutton2).setTextColor(Color.parseColor("#29abe2"))
                if (version >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<AppCompatRadioButton>(R.id.phone_radiobutton2).setButtonTintList(ColorStateList.valueOf(Color.parseColor("#29abe2")))
                } else
                    (findViewById<AppCompatRadioButton>(R.id.phone_radiobutton2)).setSupportButtonTintList(ContextCompat.getColorStateList(getActivity(),R.color.logo_blue))
                findViewById<AppCompatRadioButton>(R.id.phone_radiobutton1).setTextColor(Color.parseColor("#8024272c"))
                if (version >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<AppCompatRadioButton>(R.id.phone_radiobutton1).setButtonTintList(ColorStateList.valueOf(Color.parseColor("#8024272c")))
                } else
                    (findViewById<AppCompatRadioButton>(R.id.phone_radiobutton1)).setSupportButtonTintList(ContextCompat.getColorStateList(getActivity(),R.color.dark_Gray_opacity_50))
                findViewById<AppCompatRadioButton>(R.id.phone_radiobutton3).setTextColor(Color.parseColor("#8024272c"))
                if (version >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<AppCompatRadioButton>(R.id.phone_radiobutton3).setButtonTintList(ColorStateList.valueOf(Color.parseColor("#8024272c")))
                } else
                    (findViewById<AppCompatRadioButton>(R.id.phone_radiobutton3)).setSupportButtonTintList(ContextCompat.getColorStateList(getActivity(),R.color.dark_Gray_opacity_50))
            }
            if (findViewById<AppCompatRadioButton>(R.id.phone_radiobutton3).isChecked) {
                phoneNumberSetting = "Friends"
                findViewById<AppCompatRadioButton>(R.id.phone_radiobutton3).setTextColor(Color.parseColor("#29abe2"))
                if (version >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<AppCompatRadioButton>(R.id.phone_radiobutton3).setButtonTintList(ColorStateList.valueOf(Color.parseColor("#29abe2")))
                } else
                    (findViewById<AppCompatRadioButton>(R.id.phone_radiobutton3)).setSupportButtonTintList(ContextCompat.getColorStateList(getActivity(),R.color.logo_blue))
                findViewById<AppCompatRadioButton>(R.id.phone_radiobutton1).setTextColor(Color.parseColor("#8024272c"))
                if (version >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<AppCompatRadioButton>(R.id.phone_radiobutton1).setButtonTintList(ColorStateList.valueOf(Color.parseColor("#8024272c")))
                } else
                    (findViewById<AppCompatRadioButton>(R.id.phone_radiobutton1)).setSupportButtonTintList(ContextCompat.getColorStateList(getActivity(),R.color.dark_Gray_opacity_50))
                findViewById<AppCompatRadioButton>(R.id.phone_radiobutton2).setTextColor(Color.parseColor("#8024272c"))
                if (version >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<AppCompatRadioButton>(R.id.phone_radiobutton2).setButtonTintList(ColorStateList.valueOf(Color.parseColor("#8024272c")))
                } else
                    (findViewById<AppCompatRadioButton>(R.id.phone_radiobutton2)).setSupportButtonTintList(ContextCompat.getColorStateList(getActivity(),R.color.dark_Gray_opacity_50))
             }
        }
        // All three buttons share clicklistner, which picks the action from the clicked view's id.
        findViewById<ImageView>(R.id.blocked_user).setOnClickListener(clicklistner)
        findViewById<Button>(R.id.change_password).setOnClickListener(clicklistner)
        findViewById<Button>(R.id.done).setOnClickListener(clicklistner)

        // Called last so that the radio listeners already exist when the response ticks buttons;
        // that tick is what copies each loaded value into its setting field.
        fetchPrivacySettings()

              }
        /**
         * This property is initialised during construction, before onCreate runs, so it is already
         * non-null when onCreate binds it to the buttons.
         */
        private val clicklistner = View.OnClickListener { v -> when (v.id) {
            // Any other id falls through the when with no action.
            R.id.blocked_user -> startBlockedUserActivity()
           R.id.change_password->{
               showChangePasswordDialog()
           }

           R.id.done->{
               saveButtonPressed()
           }
         }
    }

    /**
     * Opens BlockedUserActivity on top of this one; no extras are passed and no result is awaited.
     */
    private fun startBlockedUserActivity() {
        val intent = Intent(this, BlockedUserActivity::class.java)
        startActivity(intent)
    }

    /**
     * When isNetworkAvailable is false this does nothing at all: no request, no toast and no
     * progress dialog, so the radio buttons stay as the layout left them.
     */
    private fun fetchPrivacySettings() {
        if (isNetworkAvailable(this)) {
            val url = PrivacyUrls.getPrivacySettingsUrl()
            // GET with no body. The tag "get_privacy_settings_tag" is what onMessage, onSuccess
            // and onError match to show the progress dialog, fill the radios or show an error
            // toast.
            val serverRequest = ServerRequest(this, Request.Method.GET, url, "get_privacy_settings_tag",
                    this,
            HttpHeaders.getAuthorizedHeaders()
                    )
        }
    }
    /**
     * Handler for the Done button. Without network it returns without any message. With network it
     * posts as soon as at least one of the five settings is non-empty, and shows the toast only
     * when all five are null or empty.
     */
    fun saveButtonPressed(){
        if (isNetworkAvailable(this)){
            if (hasAnySetting()){
                // Example: if only the post group is set to "Friends", the body is
                // {"pp":{"post":"Friends"}}, because org.json's put removes a key whose value is
                // null.
                postPrivacySettings(buildPrivacyJson())
            }else{
                Toast.makeText(this,"Please Select All Fields", Toast.LENGTH_SHORT).show()
            }
        }

    }
    /**
     * Ticks a friend-request button from result. The comparison is case-sensitive, so only exactly
     * "public" or "friends" selects anything; "private", another spelling or null leaves both
     * buttons unchanged. A tick fires the group listener, which stores "Public" or "Friends" in
     * friendRequestSetting.
     */
    private fun checkFriendRequestRadios() {
        if (result?.getData()?.getFriendRequest() != null) {
            if (result?.getData()?.getFriendRequest() == "public") {
                findViewById<AppCompatRadioButton>(R.id.friend_req_radio1).isChecked = true //public friend request
            }
        }
        if (result?.getData()?.getFriendRequest() != null) {
            if (result?.getData()?.getFriendRequest() == "friends") {
                findViewById<AppCompatRadioButton>(R.id.friend_req_radio2).isChecked = true //friends friend request
            }
        }
    }

    /**
     * Case-sensitive like the friend-request check: "public", "private" and "friends" tick buttons
     * 1, 2 and 3, while "Public" or any other spelling matches none of them.
     */
    private fun checkMomentRadios() {
        if (result?.getData()?.getMoment() != null) {
            if (result?.getData()?.getMoment() == "public") {
                findViewById<AppCompatRadioButton>(R.id.moment_radiobutton1).isChecked = true //public moment
            }
        }
        if (result != null) {
            if (result?.getData()?.getMoment() != null) {
                if (result?.getData()?.getMoment() == "private") {
                    findViewById<AppCompatRadioButton>(R.id.moment_radiobutton2).isChecked = true //private moment
                }
            }
        }
        if (result != null) {
            if (result?.getData()?.getMoment() != null) {
                if (result?.getData()?.getMoment() == "friends") {
                    findViewById<AppCompatRadioButton>(R.id.moment_radiobutton3).isChecked = true //friends moment
                }
            }
        }
    }

    /**
     * Same case-sensitive mapping for the phone group: "public", "private" and "friends" tick
     * buttons 1, 2 and 3; anything else ticks nothing.
     */
    private fun checkPhoneRadios() {
        if (result?.getData()?.getPhoneNumber() != null) {
            if (result?.getData()?.getPhoneNumber() == "public") {
                findViewById<AppCompatRadioButton>(R.id.phone_radiobutton1).isChecked = true //public phone
            }
        }
        if (result?.getData()?.getPhoneNumber() != null) {
            if (result?.getData()?.getPhoneNumber() == "private") {
                findViewById<AppCompatRadioButton>(R.id.phone_radiobutton2).isChecked = true //private phone
            }
        }
        if (result?.getData()?.getPhoneNumber() != null) {
            if (result?.getData()?.getPhoneNumber() == "friends") {
                findViewById<AppCompatRadioButton>(R.id.phone_radiobutton3).isChecked = true //friends phone
            }
        }
    }

    /**
     * Unlike moment, phone and friend request, the post value is lowercased before comparing, so
     * "Public", "PUBLIC" and "public" all tick post_radiobutton1.
     */
    private fun checkPostRadios() {
        if (result?.getData()?.getPost() != null) {
            if (result?.getData()?.getPost()?.lowercase() == "public") {
                findViewById<AppCompatRadioButton>(R.id.post_radiobutton1).isChecked = true //public post
            }
        }
        if (result != null) {
            if (result?.getData()?.getPost() != null) {
                if (result?.getData()?.getPost()?.lowercase() == "private") {
                    findViewById<AppCompatRadioButton>(R.id.post_radiobutton2).isChecked = true //private post
                }
            }
        }
        if (result != null) {
            if (result?.getData()?.getPost() != null) {
                if (result?.getData()?.getPost()?.lowercase() == "friends") {
                    findViewById<AppCompatRadioButton>(R.id.post_radiobutton3).isChecked = true //friends post
                }
            }
        }
    }

    /**
     * Also lowercased, so a server value of "Friends" ticks profile_radiobutton3 and fires the
     * listener that stores "Friends" in profileSetting.
     */
    private fun checkProfileRadios() {
        if (result?.getData()?.getProfile() != null) {
            if (result?.getData()?.getProfile()?.lowercase() == "public") {
                findViewById<AppCompatRadioButton>(R.id.profile_radiobutton1).isChecked = true //public profile
            }
        }
        if (result?.getData()?.getProfile() != null) {
            if (result?.getData()?.getProfile()?.lowercase() == "private") {
                findViewById<AppCompatRadioButton>(R.id.profile_radiobutton2).isChecked = true //private profile
            }
        }
        if (result?.getData()?.getProfile() != null) {
            if (result?.getData()?.getProfile()?.lowercase() == "friends") {
                findViewById<AppCompatRadioButton>(R.id.profile_radiobutton3).isChecked = true //friends profile
            }
        }
    }


    /**
     * Dispatches on the request tag; a null tag or one not listed matches no branch. Whichever
     * branch runs, the final cancelProgressDialog closes the loading dialog that onMessage opened.
     */
    override fun onSuccess(requestTag: String?, response: Any?) {
        if (requestTag.equals("get_privacy_settings_tag", ignoreCase = true)) {
            // Stored in the field so the check*Radios methods can read it; a response of another
            // type makes result null and the status checks below then do nothing.
            result = response as? SettingsResponse
            if (result?.getStatus() != null) {
                if (result?.getStatus() == 1) {
                    // Each method ticks at most one button in its group, and each tick fires that
                    // group's listener, so afterwards every group with a recognised value has its
                    // setting field filled and its colours updated.
                    checkProfileRadios()
                    checkPostRadios()
                    checkMomentRadios()
                    checkFriendRequestRadios()
                    checkPhoneRadios()
                }
                // Status 0 shows the server message; any other status changes nothing on screen.
                if (result?.getStatus() == 0) {
                    showShortToast(result?.getMessage())
                }
            }
        }
        if (requestTag.equals("post_privacy_settings_tag", ignoreCase = true)) {
            // This local result shadows the field, so a save response never replaces the loaded
            // SettingsResponse.
            val result = response as? MatchPromo
            if (result?.getStatus() != null) {
                if (result.getStatus() == 1) {
                    // On status 1 the progress dialog is closed before the toast and the activity
                    // finishes. Any other status leaves the screen open with no message, apart
                    // from the progress dialog closed at the end.
                    cancelProgressDialog()
                    Toast.makeText(this,result.getMessage(), Toast.LENGTH_LONG).show()
                    finish()
                }
            }
        }
        // On status 1 the message is shown and the password dialog closed; on status 0 the message
        // is shown but the dialog stays open with its fields filled, so the user can correct them
        // and resend.
        if (requestTag.equals("update_password", ignoreCase = true)) {
            val result = response as? MatchPromo
            if (result?.getStatus() != null) {
                if (result.getStatus() == 1) {
                    showShortToast(result.getMessage())
                    if (dialog != null) //Check if the Dialog is not null
                    {
                        if (dialog?.isShowing()!!) //check if dialog is showing.
                        {
                            dialog?.dismiss()
                        }
                    }
                }
                if (result.getStatus() == 0) {
                    showShortToast(result.getMessage())
                }
            }
        }

        // Runs for every tag, so after a successful save cancelProgressDialog is called a second
        // time, following the call in that branch.
        cancelProgressDialog()
    }
   /**
    * Reuses one Dialog, but setContentView runs on every call, so each opening inflates a fresh
    * layout with empty fields and binds new click listeners instead of keeping the earlier input.
    */
   fun showChangePasswordDialog(){
       if (dialog == null) {
           dialog = Dialog(getActivity())
       }
       // Not cancelable, so back presses and outside taps do not close it; only the cross button
       // or a status 1 update_password response dismisses it.
       dialog?.setCancelable(false)
       dialog?.setContentView(R.layout.changepassword_dialog)
       // Transparent window background, so only what the dialog layout draws itself is visible.
       if (dialog?.getWindow() != null) {
           dialog?.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
       }
       // These references point into the layout just inflated above, and their text is read only
       // when the send button is clicked.
       val old_pass=dialog?.findViewById<EditText>(R.id.old_password)

       val new_pass=dialog?.findViewById<EditText>(R.id.new_password)

       val re_enter_pass=dialog?.findViewById<EditText>(R.id.re_enter_password)

       val mFilePath=dialog?.findViewById<TextView>(R.id.txt_file_path)!=null
       // The as ImageView cast throws if the inflated layout has no view with this id. The cross
       // closes the dialog through getDialog, which returns the same shared instance.
       val cross=dialog?.findViewById<ImageView>(R.id.cross) as ImageView
     cross.setOnClickListener {
       if(getDialog()!=null){
           if (getDialog()!!.isShowing()) {
               getDialog()!!.dismiss()
           }
       }

     }
      (dialog?.findViewById<Button>(R.id.btn_send) as Button).setOnClickListener(View.OnClickListener {
          // Checks in order: empty old password, then both new fields empty, then equality.
          // Examples: old "a", new "", confirm "" gives "Please enter New Password and Confirm
          // Password"; old "a", new "b", confirm "" gives "Password did not match"; old "a", new
          // "b", confirm "b" builds the JSON and calls updatePassword. The dialog stays open until
          // the server answers with status 1.
          if (old_pass?.text.toString().length==0){
              showShortToast("Field are not empty")
          }else if (new_pass?.text.toString().length==0 && re_enter_pass?.text.toString().length==0){
              showShortToast("Please enter New Password and Confirm Password")
          }else if(new_pass?.text.toString().equals(re_enter_pass?.text.toString())){
              // The confirm value is sent too, although it has just been checked equal to the new
              // one.
              val jsonInput=buildPasswordJson(old_pass?.text.toString(),new_pass?.text.toString(),re_enter_pass?.text.toString())
              updatePassword(jsonInput)
          }else{
              showShortToast("Password did not match")
          }


      })
       dialog?.show()
   }

    /**
     * Same error-to-toast mapping for each of the three tags. NoConnectionError is tested before
     * NetworkError, which matters because Volley declares it a subclass of NetworkError, so it
     * would otherwise show "Network error". A null error or any other VolleyError subclass shows
     * no toast, and the networkError flag is not read.
     */
    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        if (requestTag.equals("get_privacy_settings_tag", ignoreCase = true)) {
            // Timeouts and missing connections share the "Timeout Error" text.
            if (error is TimeoutError || error is NoConnectionError) {
                showNormalToast("Timeout Error")
            } else if (error is AuthFailureError) {
                showNormalToast("Authentication Error")
            } else if (error is ServerError) {
                showNormalToast("Server error")
            } else if (error is NetworkError) {
                showNormalToast("Network error")
            } else if (error is ParseError) {
                showNormalToast("Parser Error")
            }
        }
        if (requestTag.equals("post_privacy_settings_tag", ignoreCase = true)) {
            if (error is TimeoutError || error is NoConnectionError) {
                showNormalToast("Timeout Error")
            } else if (error is AuthFailureError) {
                showNormalToast("Authentication Error")
            } else if (error is ServerError) {
                showNormalToast("Server error")
            } else if (error is NetworkError) {
                showNormalToast("Network error")
            } else if (error is ParseError) {
                showNormalToast("Parser Error")
            }
        }
        // A failed password update leaves the dialog open with its fields, so the user can send
        // again.
        if (requestTag.equals("update_password", ignoreCase = true)) {
            if (error is TimeoutError || error is NoConnectionError) {
                showNormalToast("Timeout Error")
            } else if (error is AuthFailureError) {
                showNormalToast("Authentication Error")
            } else if (error is ServerError) {
                showNormalToast("Server error")
            } else if (error is NetworkError) {
                showNormalToast("Network error")
            } else if (error is ParseError) {
                showNormalToast("Parser Error")
            }
        }
        // Always closes the progress dialog, whichever tag failed and even if none matched.
        cancelProgressDialog()
    }

    /**
     * Returns the shared password dialog; it is null until showChangePasswordDialog has run once.
     */
    fun getDialog(): Dialog? {
        return dialog
    }

    /**
     * Posts to the same URL the settings were loaded from, with jsonInput as the body and tag
     * "post_privacy_settings_tag". It has no network check of its own; saveButtonPressed makes
     * that check before calling it.
     */
    fun postPrivacySettings(jsonInput: String) {
        val url = PrivacyUrls.getPrivacySettingsUrl()
        val serverRequest = ServerRequest(this, Request.Method.POST, url, "post_privacy_settings_tag",
                this,
                HttpHeaders.getAuthorizedHeaders(), jsonInput
        )
    }

    /**
     * Builds the save body: the five fields go into an inner object under "profile", "post",
     * "moment", "friend_request" and "phone_number", which is nested under "pp". Values keep the
     * capitalised form the listeners wrote, e.g. {"pp":{"profile":"Public","moment":"Friends"}},
     * and null fields are left out.
     */
    fun buildPrivacyJson(): String {
        val jsonObject1 = JSONObject()
        try {
            jsonObject1.put("profile", profileSetting)
            jsonObject1.put("post", postSetting)
            jsonObject1.put("moment", momentSetting)
            jsonObject1.put("friend_request", friendRequestSetting)
            jsonObject1.put("phone_number", phoneNumberSetting)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The wrapping object has the single key "pp", and its toString is the exact string
        // posted.
        val jsonObject2 = JSONObject()
        try {
            jsonObject2.put("pp", jsonObject1)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObject2.toString()
    }

    /**
     * Password body with keys "currentpwd", "newpwd" and "confirmpwd"; the texts go in unchanged,
     * with no trimming.
     */
    fun buildPasswordJson(old: String, new_pass: String, re_enter_pass: String): String {
        val json = JSONObject()
        try {
            json.put("currentpwd", old)
            json.put("newpwd", new_pass)
            json.put("confirmpwd", re_enter_pass)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json.toString()
    }

    /**
     * These setters write the fields directly without ticking or recolouring any radio button, so
     * a value set here is sent by Done but not shown on screen, and a later tick in the same group
     * overwrites it.
     */
    fun setFriendRequestSetting(friendRequestSetting: String?) {
        this.friendRequestSetting = friendRequestSetting
    }

    fun setMomentSetting(momentSetting: String?) {
        this.momentSetting = momentSetting
    }

    fun setPhoneNumberSetting(phoneNumberSetting: String?) {
        this.phoneNumberSetting = phoneNumberSetting
    }

    fun setPostSetting(postSetting: String?) {
        this.postSetting = postSetting
    }

    fun setProfileSetting(profileSetting: String?) {
        this.profileSetting = profileSetting
    }

    /**
     * Without network it returns without a message and the dialog stays open. Otherwise it POSTs
     * the body to the password URL under tag "update_password", whose outcome onSuccess and
     * onError handle.
     */
    fun updatePassword(jsonInput: String){
        if (isNetworkAvailable(this)) {
            val url = PrivacyUrls.getUpdatePasswordUrl()
            val serverRequest = ServerRequest(this, Request.Method.POST, url, "update_password",
                    this,
                    HttpHeaders.getAuthorizedHeaders(), jsonInput
            )
        }
    }
    /**
     * TextUtils.isEmpty treats both null and "" as empty, so this is true as soon as any one field
     * holds text: only phoneNumberSetting = "Private" gives true, and all five null gives false.
     */
    fun hasAnySetting(): Boolean {
        return !TextUtils.isEmpty(profileSetting) || !TextUtils.isEmpty(postSetting)
                || !TextUtils.isEmpty(momentSetting) || !TextUtils.isEmpty(friendRequestSetting)
                || !TextUtils.isEmpty(phoneNumberSetting)
    }

    /**
     * Shows the same "Loading" progress dialog for each of the three tags this activity uses, and
     * nothing for other tags. onSuccess and onError both end with cancelProgressDialog, which
     * closes it.
     */
    override fun onMessage(requestTag: String?) {
        if (requestTag.equals("get_privacy_settings_tag", ignoreCase = true)) {
            showProgressDialogWithMessage("Loading")
        }
        if (requestTag.equals("post_privacy_settings_tag", ignoreCase = true)) {
            showProgressDialogWithMessage("Loading")
        }
        if (requestTag.equals("update_password", ignoreCase = true)) {
            showProgressDialogWithMessage("Loading")
        }
    }


}
