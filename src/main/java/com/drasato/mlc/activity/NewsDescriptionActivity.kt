/*
 * Shows one news article fetched by id and offers ways to share it. onCreate reads the news_id
 * extra and starts a GET request tagged news_description with this activity as its callback.
 * onMessage then shows a progress dialog, and onSuccess or onError dismisses it. onSuccess fills
 * the views from the ArticleResponse and only then wires the share, WhatsApp and read more
 * buttons, so they do nothing until an article arrives. Read more opens NewsSourceActivity with
 * URL and TITLE extras.
 */
package com.drasato.mlc.activity

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.android.volley.AuthFailureError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.makeramen.roundedimageview.RoundedImageView
import com.drasato.mlc.R
import com.drasato.mlc.api.model.news.ArticleResponse
import com.drasato.mlc.api2.PitstopUrls
import com.drasato.mlc.api2.PostUrls
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.AppUtils
import org.json.JSONObject

class NewsDescriptionActivity: BaseActivity(), ApiCallback {
    /**
     * Set only from the news_id extra in onCreate; stays null when the extra is absent.
     */
    private var news_id:Int?=null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news_description)
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setHomeButtonEnabled(true)
            supportActionBar?.setElevation(15f)
        }
        //Initialize Toolbar
        val mToolbar = findViewById<Toolbar>(R.id.toolbar_team)
        //For Title
        mToolbar.setTitle("News")
        //For Back Button
        mToolbar.setNavigationIcon(ContextCompat.getDrawable(this,R.drawable.backpress_icon))
        //Listener
        mToolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                finish()
            }
        })

        // Loading happens only when the news_id extra is present; hasExtra guards it, so getInt
        // never falls back to its default of 0 here. Without the extra nothing is requested and
        // the views keep their layout defaults.
        if(intent!=null){
            if(intent.extras!=null){
                if(intent.hasExtra("news_id")){
                    news_id = intent.extras?.getInt("news_id")
                    loadNewsDescription(news_id!!)
                }
            }
        }
    }


    /**
     * Builds the description URL for the id and creates a GET ServerRequest with authorized
     * headers, tagged news_description and with this activity as callback; the outcome comes back
     * through onMessage, onSuccess and onError, which all match on that tag.
     */
    private fun loadNewsDescription(news_id:Int) {
        val urls = PitstopUrls.newsDescription(news_id)
        val newsDescription = ServerRequest(this@NewsDescriptionActivity, Request.Method.GET, urls, "news_description", this, HttpHeaders.authorizedHeaders())
    }

    override fun onSuccess(requestTag: String?, response: Any?) {
        // Only the news_description tag is handled, matched ignoring case; the response of the
        // share_news_myprofile request gets no handling here.
        if (requestTag.equals("news_description", ignoreCase = true)) {
            // The as? cast yields null for a response of any other type, so nothing is shown,
            // though the progress dialog is still dismissed.
            val newsFeed = response as? ArticleResponse
            getContext().dismissProgressDialog()
            if(newsFeed!=null && newsFeed.article!=null) {
                if (newsFeed.article?.image != null) {
                    ImageLoaderUtils.loadImageSimple(this, getContext().findViewById<RoundedImageView>(R.id.news_image), newsFeed.article?.image)
                }
                if (newsFeed.article?.title != null) {
                    getContext().findViewById<TextView>(R.id.news_heading).text = newsFeed.article?.title
                }
                // Called even when createdAt is null; the trimmed value, or null, goes to
                // AppUtils.setRelativeTimeText.
                AppUtils.setRelativeTimeText(getContext().findViewById<AppCompatTextView>(R.id.news_time), newsFeed.article?.createdAt?.trim(),this)
                if (newsFeed.article?.source != null) {
                    // Kotlin's uppercase() uses the invariant locale, so the result does not
                    // depend on the device language.
                    getContext().findViewById<TextView>(R.id.news_souce).text = newsFeed.article?.source?.uppercase()
                }
                // These listeners capture newsFeed; article was checked non-null above, so the !!
                // holds when they run.
                getContext().findViewById<AppCompatImageView>(R.id.share_news).setOnClickListener { showShareOptions(newsFeed.article!!) }
                getContext().findViewById<AppCompatImageView>(R.id.whatsapp_share).setOnClickListener(object :View.OnClickListener{
                    override fun onClick(p0: View?) {
                        shareViaWhatsapp(newsFeed.article!!)
                    }
                })
                if(newsFeed.article?.description!=null) {
                    getContext().findViewById<TextView>(R.id.news_des).text =AppUtils.toTitleCase(newsFeed.article?.description)
                }
                getContext().findViewById<AppCompatTextView>(R.id.read_more).setOnClickListener(object :View.OnClickListener{
                    override fun onClick(p0: View?) {
                        val intent = Intent(getContext(),NewsSourceActivity::class.java)
                        // NewsSourceActivity reads these URL and TITLE extras and requires a
                        // non-null URL for its loadUrl call.
                        intent.putExtra("URL",newsFeed.article?.url)
                        intent.putExtra("TITLE",newsFeed.article?.title)
                        startActivity(intent)
                    }
                } )
            }
        }

    }



    /**
     * Offers three share targets in a dialog; a tapped row is mapped to its action by its text, so
     * renaming an entry in options requires the matching string in the when below to change too.
     */
    private fun showShareOptions(postData:ArticleResponse.Article) {
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(true)
        val options = arrayOf<CharSequence>("My Timeline", "Share on Facebook", "Other")
        builder.setItems(options, object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, i: Int) {
                val option = options[i].toString()
                // The when switches on the string hash and then compares the text itself, so each
                // branch runs only for an exact match; the hash constants must stay consistent
                // with the option strings.
                when (option.hashCode()) {
                    -1411096282 -> if (option == "Share on Facebook") {
                        shareOnFacebook(postData.url)
                    }
                    76517104 -> if (option == "Other") {
                        shareViaIntent(postData.url)
                    }
                    1344361525 -> if (option == "My Timeline") {
                        sharePostToProfile(postData)
                    }
                }
            }
        })
        builder.show()
    }

    //For sharing through intent (Other Option)
    private fun shareViaIntent(post_url:String?) {
        try {
            // Plain text ACTION_SEND wrapped in a chooser, so the user picks any app that accepts
            // text.
            val intent = Intent(android.content.Intent.ACTION_SEND)
            // The URL is appended after the fixed text, separated by a space.
            intent.setType("text/plain")
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            val shareBody =
                "Build Your Sports PortFolio, Share Updates and Videos LIVE and Cheer for your friends and Favourite Players #GoExampleApp #SportYourSport $post_url"
            intent.putExtra(Intent.EXTRA_TEXT, shareBody)
            startActivity(Intent.createChooser(intent, "Share"))
        } catch (e: Exception) {
            e.stackTrace
        }
    }

    //For sharing on facebook through the share dialog
    private fun shareOnFacebook(post_url:String?) {
        try {

            val shareDialog = ShareDialog(this)
            // canShow reports whether the Facebook SDK can present link content; when it cannot,
            // the tap does nothing and no fallback runs.
            if (ShareDialog.canShow(ShareLinkContent::class.java)) {
                val content = ShareLinkContent.Builder()
                content.setContentUrl(Uri.parse(post_url))
                shareDialog.show(content.build())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //For Sharing to User Profile
    private fun sharePostToProfile(postData: ArticleResponse.Article?) {
        // A null article sends nothing.
        if (postData != null) {
            val url = PostUrls.postUrl
            val postDataObject = JSONObject()

            // In Android's org.json, put with a null value removes the key, so null article fields
            // are left out of the body.
            try {
                postDataObject.put("url", postData.url)
                postDataObject.put("title", postData.title)
                postDataObject.put("description2", postData.description)
                postDataObject.put("website_image2", postData.image)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            // Posts the JSON as a string body with authorized headers under tag
            // share_news_myprofile; onSuccess ignores that tag and onError shows no toast for it,
            // so the user gets no confirmation either way.
            val app_share = ServerRequest(this, Request.Method.POST, url, "share_news_myprofile", this, HttpHeaders.authorizedHeaders(), postDataObject.toString())
        }
    }



    private fun shareViaWhatsapp(root: ArticleResponse.Article) {
        val whatsappIntent = Intent()
        whatsappIntent.action = Intent.ACTION_SEND
        whatsappIntent.putExtra(Intent.EXTRA_TEXT,root.url)
        whatsappIntent.setType("text/plain")
        // setPackage restricts delivery to WhatsApp, so no chooser appears; when that app is
        // missing startActivity throws ActivityNotFoundException, caught below. Only the article
        // URL is sent.
        whatsappIntent.setPackage("com.whatsapp")
        try {
            startActivity(whatsappIntent)
        } catch (ex: ActivityNotFoundException) {
            showShortToast("WhatsApp is not installed")
        }
    }

    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        // The dialog is dismissed for every tag, but toasts are shown only for news_description.
        getContext().dismissProgressDialog()
        if (requestTag == "news_description") {
            // Timeouts and missing connectivity share one message; any other VolleyError type, or
            // a null error, falls through to the generic toast.
            if (error is TimeoutError || error is NoConnectionError) {
                getContext().showShortToast("Timeout Error")
            } else if (error is AuthFailureError) {
                getContext().showShortToast("Authentication Error")
            } else if (error is ServerError) {
                getContext().showShortToast("Server Error")
            } else if (error is ParseError) {
                getContext().showShortToast("Parser Error")
            } else {
                getContext().showShortToast("Something Went Wrong..!")
            }
        }
    }

    override fun onMessage(requestTag: String?) {
        if(requestTag=="news_description"){
            // Paired with the dismiss calls in onSuccess and onError.
            getContext().showProgressDialog()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
