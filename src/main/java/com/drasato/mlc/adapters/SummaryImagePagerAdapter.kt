/*
 * Shows a list of banners as ViewPager pages, loading each image from its banner data and opening
 * something when a page is tapped. A tap either opens the banner's url in a Custom Tab or, when
 * the banner's isPowerplayer is 1, builds a ServerRequest for the user's profile-completion URL,
 * tagged "PROFILE_CHECKING_COMPLETION", with this adapter as its ApiCallback. The three callback
 * methods react to that tag only. onMessage shows a progress dialog, and onSuccess or onError
 * dismiss it before routing to an activity or showing a toast. The context must be a
 * FragmentActivity, because launchCustomTab casts it to attach the helper fragment.
 */
package com.drasato.mlc.adapters

import me.zhanghai.android.customtabshelper.CustomTabsHelperFragment
import org.chromium.customtabsclient.CustomTabsActivityHelper
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.PagerAdapter
import com.android.volley.AuthFailureError
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.drasato.mlc.R
import com.drasato.mlc.activity.FunngageFourtyActivity
import com.drasato.mlc.activity.PitstopPostActivity
import com.drasato.mlc.api2.ProfileCompletionUrls
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.match.model.LiveMatch
import com.drasato.mlc.match2.MatchPromo
import com.drasato.mlc.prefs.UserSession
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.AppUtils

/**
 * Each element of summaryScoreBoardResponse becomes one page. Implementing ApiCallback lets the
 * adapter itself receive the profile-check result started from a page tap.
 */
class SummaryImagePagerAdapter(private val context: Context, val summaryScoreBoardResponse: List<LiveMatch.Banner>) : PagerAdapter(), ApiCallback {
    /**
     * Kept in a field so the connection callback can reach the same helper fragment to pre-warm
     * the URL.
     */
    private var customTabsHelperFragment: CustomTabsHelperFragment? = null
    private var customTabsIntent: CustomTabsIntent? = null
    private fun launchCustomTab(url: String) {
        // The cast throws ClassCastException if the adapter was built with a plain Context rather
        // than a FragmentActivity.
        customTabsHelperFragment = CustomTabsHelperFragment.attachTo((context as FragmentActivity))
        val builder = CustomTabsIntent.Builder()
        builder.enableUrlBarHiding()
        builder.setToolbarColor(ContextCompat.getColor(context, R.color.dark_Gray_opacity_50))
        builder.setShowTitle(false)
        builder.setCloseButtonIcon(BitmapFactory.decodeResource((context).resources, R.drawable.ic_arrow_back_black_24dp))
        customTabsIntent = builder.build()
        // Once the Custom Tabs service connects, mayLaunchUrl pre-warms the same URL that open()
        // is about to show.
        customTabsHelperFragment!!.setConnectionCallback(object : CustomTabsActivityHelper.ConnectionCallback {
            override fun onCustomTabsConnected() {
                val helperFragment = customTabsHelperFragment
                helperFragment!!.mayLaunchUrl(Uri.parse(url), null, null)
            }

            override fun onCustomTabsDisconnected() {

            }
        })
        // When no Custom Tabs provider can handle the URL, customTabsFallback opens it another
        // way.
        CustomTabsHelperFragment.open(context, customTabsIntent, Uri.parse(url), customTabsFallback)
    }
    override fun onSuccess(requestTag: String?, response: Any?) {
        when (requestTag) {
            "PROFILE_CHECKING_COMPLETION" -> {
                // The cast assumes the server layer hands back a MatchPromo for this tag.
                val match_promo = response as MatchPromo
                // With status 1, both profile flags true leads to either the promo's appUrl in a
                // Custom Tab or PitstopPostActivity. Otherwise FunngageFourtyActivity gets the
                // opt-in and both profile flags so it knows what is incomplete.
                if (match_promo.status == 1) {
                    AppUtils.dismissProgressDialog(context)
                    if (match_promo.profile && match_promo.ppProfile) {
                        if (match_promo.openUrl) {
                            launchCustomTab(match_promo.appUrl)
                        } else {
                            context.startActivity(Intent(context, PitstopPostActivity::class.java).putExtra("powerPlay", true))
                        }
                    } else {
                        context.startActivity(Intent(context, FunngageFourtyActivity::class.java).putExtra("isOpt_in", match_promo.isOptIn).putExtra("profile", match_promo.profile).putExtra("pprofile", match_promo.ppProfile))
                    }
                }
                // With status 0, the server's message is shown to the user instead of navigating.
                if (match_promo.status == 0) {
                    AppUtils.dismissProgressDialog(context)
                    Toast.makeText(context, match_promo.message, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        when (requestTag) {
            "PROFILE_CHECKING_COMPLETION" -> {
                // NoConnectionError is a Volley subclass of NetworkError, so it must be tested
                // before the NetworkError branch to be reported as "Timeout Error".
                if (error is TimeoutError || error is NoConnectionError) {
                    Toast.makeText(context, "Timeout Error", Toast.LENGTH_SHORT).show()
                } else if (error is AuthFailureError) {
                    Toast.makeText(context, "Authentication Error", Toast.LENGTH_SHORT).show()
                } else if (error is ServerError) {
                    Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show()
                } else if (error is NetworkError) {
                    Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show()
                } else if (error is ParseError) {
                    Toast.makeText(context, "Parser Error", Toast.LENGTH_SHORT).show()
                }
                // Runs for every error type, including ones matched by no branch above, so the
                // dialog from onMessage is always closed on failure.
                AppUtils.dismissProgressDialog(context)
            }
        }
    }

    /**
     * Shows the dialog that onSuccess and onError later dismiss for the same tag.
     */
    override fun onMessage(requestTag: String?) {
        when (requestTag) {
            "PROFILE_CHECKING_COMPLETION" -> AppUtils.showProgressDialog(context, "Loading...!")
        }

    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View?)
    }

    override fun getCount(): Int {
        return summaryScoreBoardResponse.size
    }

    /**
     * The layout is inflated with attachToRoot false and then added by hand. The returned view is
     * the page key that isViewFromObject compares against.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageLayout = LayoutInflater.from(context).inflate(R.layout.summaryimageslider, container, false)
        val imageView = imageLayout.findViewById<View>(R.id.comment_screen_image_pager) as AppCompatImageView
        ImageLoaderUtils.loadImageWithExtraArg(container.getContext(), imageView, summaryScoreBoardResponse[position].image, "")
        // The listener captures this page's position. A null isPowerplayer, or any value other
        // than 1, opens the banner url directly.
        imageLayout.setOnClickListener {
            if (summaryScoreBoardResponse[position].isPowerplayer != null) {
                if (summaryScoreBoardResponse[position].isPowerplayer == 1) {
                    ServerRequest(container.context, Request.Method.GET, ProfileCompletionUrls.getCheckProfileCompletionUrl(UserSession.getUserId(container.context)), "PROFILE_CHECKING_COMPLETION", this, HttpHeaders.getAuthorizedHeaders())
                } else {
                    launchCustomTab(summaryScoreBoardResponse[position].url)
                }
            } else {
                launchCustomTab(summaryScoreBoardResponse[position].url)
            }
        }
        container.addView(imageLayout)
        container.tag = imageLayout
        container.setTag(position)
        return imageLayout
    }

    /**
     * Each page's key object is its own view, so plain equality identifies it.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    /**
     * Returning null means the pager has no adapter state to restore.
     */
    override fun saveState(): Parcelable? {
        return null
    }

    /**
     * First tells the user Custom Tabs failed, then tries any app that handles ACTION_VIEW for the
     * URI. If none exists, it catches the exception and shows a second toast.
     */
    private object customTabsFallback : CustomTabsActivityHelper.CustomTabsFallback {
        override fun openUri(activity: Activity, uri: Uri) {
            Toast.makeText(activity, "Failed to view with custom tabs", Toast.LENGTH_SHORT).show()
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
                Toast.makeText(activity,
                        "No activity found to view this uri",
                        Toast.LENGTH_SHORT).show()
            }

        }
    }
}
