/*
 * Shows the user's referral code and lets them copy or share a referral link built from
 * UserSession's referral code. onCreate highlights the code in a text view, wires the copy button
 * to the clipboard helper, and sends both the share button and the artwork to a plain-text share
 * intent. The copied link and the shared text use the same link format.
 */
package com.drasato.mlc.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import com.drasato.mlc.R
import com.drasato.mlc.prefs.UserSession
import com.drasato.mlc.utils.AppUtils

class ReferAndEarnActivity : BaseActivity()  {
    private fun copyToClipboard(context: Context, text: String) {
        val sdk = android.os.Build.VERSION.SDK_INT;
        // Below API 11 only the older text setter exists; newer releases get a ClipData labelled
        // "Referral code". If the clipboard service is missing, the ?. calls skip it, yet the
        // toast still shows.
        if (sdk < android.os.Build.VERSION_CODES.HONEYCOMB) {
            val clipboard = context.getSystemService(CLIPBOARD_SERVICE) as? ClipboardManager
            clipboard?.text = text
        } else {
            val clipboard = context.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as? ClipboardManager
            val clip = ClipData.newPlainText("Referral code", text)
            clipboard?.setPrimaryClip(clip)
        }
        showShortToast("Text copied")
    }

   private fun shareReferral() {
        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND
        // apply only supplies the receiver for getReferralCode, which is read again on every
        // share.
        context.apply {
            sharingIntent.putExtra(
                Intent.EXTRA_TEXT,
                "Play fun quizzes and earn Amazon Gift vouchers and many more:- https://www.referportal.example/startplay/ref/${UserSession.getReferralCode(
                    this
                )}?cb=https://www.referportal.example/play"
            )
        }
        sharingIntent.type = "text/plain"
        // Started without a chooser wrapper, so the system's resolver decides which app receives
        // the text.
        startActivity(sharingIntent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_refer_and_earn)
        findViewById<AppCompatImageView>(R.id.backButton).setOnClickListener{
            finish()
        }
        findViewById<AppCompatImageView>(R.id.referArtwork).setImageResource(R.drawable.refer_earn_artwork)
        findViewById<TextView>(R.id.referralCode).apply {
            // The referral code is read from UserSession each time the screen is created.
            AppUtils.highlightAfterIs(
                this@ReferAndEarnActivity,
                this,
                "Your referral code is ${UserSession.getReferralCode(this@ReferAndEarnActivity.context)}"
            )
        }
        findViewById<AppCompatButton>(R.id.copyButton).setOnClickListener {
            copyToClipboard(context,
                "https://www.referportal.example/startplay/ref/${UserSession.getReferralCode(context)}?cb=https://www.referportal.example/play")
        }
        findViewById<AppCompatButton>(R.id.shareButton).setOnClickListener {
            shareReferral()
        }
        findViewById<AppCompatImageView>(R.id.referArtwork).setOnClickListener {
            shareReferral()
        }
    }
}
