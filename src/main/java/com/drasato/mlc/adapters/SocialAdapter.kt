/*
 * Lists social platform logos and opens a tapped platform's link in a Chrome custom tab. Binding
 * loads only the logo of each entry. The holder's click handler builds a custom tab intent,
 * attaches a CustomTabsHelperFragment to the adapter's context, preloads the link once the custom
 * tabs service connects, and then opens it. When custom tabs cannot open the link, BrowserFallback
 * hands it to any app that views URLs.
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
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.drasato.mlc.R
import com.drasato.mlc.model.response.ResponseEnvelope
import com.drasato.mlc.serverApi.ImageLoaderUtils

import de.hdodenhof.circleimageview.CircleImageView

class SocialAdapter : RecyclerView.Adapter<SocialAdapter.SocialViewHolder>() {
    private var context: Context? = null
    private var socialList: List<ResponseEnvelope.PageData.SocialPlatform>? = null

    override fun getItemCount(): Int {
        // A null list counts as empty, so the adapter shows no rows until entries exist.
        return socialList?.size ?: 0
    }

    override fun onBindViewHolder(holder: SocialViewHolder, position: Int) {
        ImageLoaderUtils.loadCircleImageView(context, holder.sportImage,  socialList?.get(position)?.logo)
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): SocialViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.pages_about_social, parent, false)
        return SocialViewHolder(itemView)
    }

    inner class SocialViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val sportImage: CircleImageView
        private val sportName: TextView
        private var customTabsIntent: CustomTabsIntent? = null
        private var customTabsHelperFragment: CustomTabsHelperFragment? = null
        private var customTabsFallback: CustomTabsActivityHelper.CustomTabsFallback? = null
        override fun onClick(view: View?) {
            when (view?.id) {
                R.id.sportImage -> {
                    openCustomTab()
                }
            }
        }

        fun openCustomTab() {
            // The context is cast safely, so a context that is not a FragmentActivity is passed on
            // as null rather than throwing.
            customTabsHelperFragment = CustomTabsHelperFragment.attachTo(context as? FragmentActivity)
            val builder = CustomTabsIntent.Builder()
            builder.enableUrlBarHiding()
            builder.setToolbarColor(ContextCompat.getColor(context!!, R.color.dark_Gray_opacity_50))
            builder.setShowTitle(false)
            builder.addDefaultShareMenuItem()
            builder.setCloseButtonIcon(BitmapFactory.decodeResource(context?.resources, R.drawable.ic_arrow_back_black_24dp))
            customTabsIntent = builder.build()
            if (customTabsHelperFragment != null) {
                customTabsHelperFragment!!.setConnectionCallback(object : CustomTabsActivityHelper.ConnectionCallback {
                    override fun onCustomTabsConnected() {
                        // The position check skips the preload when this holder is no longer bound
                        // to an entry, because adapterPosition is then NO_POSITION and cannot
                        // index the list.
                        if (null != customTabsHelperFragment && adapterPosition != RecyclerView.NO_POSITION) {
                            customTabsHelperFragment!!.mayLaunchUrl(Uri.parse(socialList?.get(adapterPosition)?.url), null, null)
                        }
                    }

                    override fun onCustomTabsDisconnected() {}
                })
            }
            // Opening does not wait for the connection callback; the preload only hints a load
            // that is already requested. customTabsFallback takes over when no custom tabs
            // provider can open the URL.
            CustomTabsHelperFragment.open(context as? FragmentActivity, customTabsIntent, Uri.parse(socialList?.get(adapterPosition)?.url), customTabsFallback)
        }

        init {
            sportImage = itemView.findViewById(R.id.sportImage)!!
            sportName = itemView.findViewById(R.id.sportName)!!
            // Only the logo is clickable, so onClick handles just the sportImage id.
            sportImage.setOnClickListener(this)
            customTabsFallback = BrowserFallback
        }
    }

    // Opens the link in any browser when custom tabs cannot be used.
    private object BrowserFallback : CustomTabsActivityHelper.CustomTabsFallback {
        override fun openUri(activity: Activity?, uri: Uri?) {
            // This first toast shows on every fallback, even when a browser then opens the link;
            // the second toast appears only when no app can view the URL.
            Toast.makeText(activity, "Failed to view with custom tabs", Toast.LENGTH_SHORT).show()
            if (activity != null) {
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                    Toast.makeText(activity, "No activity found to view this url", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
