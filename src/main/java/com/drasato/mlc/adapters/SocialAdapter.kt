package com.drasato.mlc.adapters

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
import com.drasato.mlc.ViewIds
import com.drasato.mlc.model.response.ResponseEnvelope
import com.drasato.mlc.serverApi.ImageLoaderUtils

import de.hdodenhof.circleimageview.CircleImageView

class SocialAdapter : RecyclerView.Adapter<SocialAdapter.SocialViewHolder>() {
    private var context: Context? = null
    private var socialList: List<ResponseEnvelope.SocialPlatform>? = null

    override fun getItemCount(): Int {
        return socialList!!.size
    }

    override fun onBindViewHolder(holder: SocialViewHolder, position: Int) {
        // Only the logo is bound, so sportName keeps whatever the layout inflates.
        ImageLoaderUtils.loadCircleImageView(context, holder.sportImage,  socialList?.get(position)?.logo)
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): SocialViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.pages_about_social, parent, false)
        return SocialViewHolder(itemView)
    }

    /**
     * Only sportImage is registered, so onClick only handles that id.
     */
    inner class SocialViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val sportImage: CircleImageView
        private val sportName: TextView
        private var customTabsIntent: CustomTabsIntent? = null
        private var customTabsHelperFragment: m.a.a.a.a? = null
        private var customTabsFallback: org.chromium.customtabsclient.a.b_2? = null
        override fun onClick(view: View?) {
            when (view?.id) {
                R.id.sportImage -> {
                    openCustomTab()
                }
            }
        }

        fun openCustomTab() {
            customTabsHelperFragment = m.a.a.a.a.v(context as? FragmentActivity)
            val builder = CustomTabsIntent.Builder()
            builder.c()
            builder.f(ContextCompat.d(context!!, R.color.dark_Gray_opacity_50))
            builder.e(false)
            builder.a()
            builder.d(BitmapFactory.decodeResource(context?.resources, R.drawable.ic_arrow_back_black_24dp))
            customTabsIntent = builder.b()
            // The callback reads adapterPosition when it fires, so it loads whichever URL the row
            // holds at that moment.
            if (customTabsHelperFragment != null) {
                customTabsHelperFragment!!.y(object : org.chromium.customtabsclient.a.a_2 {
                    override fun b() {
                        if (null != customTabsHelperFragment) {
                            customTabsHelperFragment!!.w(Uri.parse(socialList?.get(adapterPosition)?.url), null, null)
                        }
                    }

                    override fun a() {}
                })
            }
            // This runs whether or not the helper was obtained. BrowserFallback is passed so the
            // URI can still be opened another way.
            m.a.a.a.a.x(context as? FragmentActivity, customTabsIntent, Uri.parse(socialList?.get(adapterPosition)?.url), customTabsFallback)
        }

        init {
            sportImage = itemView.findViewById(ViewIds.sportImage)!!
            sportName = itemView.findViewById(ViewIds.sportName)!!
            sportImage.setOnClickListener(this)
            // A single stateless fallback object is shared by every row.
            customTabsFallback = BrowserFallback
        }
    }

    // Opens the link in any browser when custom tabs cannot be used.
    private object BrowserFallback : org.chromium.customtabsclient.a.b_2 {
        override fun a(activity: Activity?, uri: Uri?) {
            // This toast appears before the plain browser is tried, so it shows even when that
            // succeeds. A second toast reports when no app can handle the URI.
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
