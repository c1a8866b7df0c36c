/*
 * Feeds a RecyclerView with news articles held in a mutable list, and shows a progress footer row
 * while the next page loads. A paging caller appends articles with addItem and brackets each fetch
 * with addLoadingFooter and removeLoadingFooter. The footer is a blank ArticleItem stored as the
 * last list element, and the isLoadingAdded flag makes getItemViewType report that slot as
 * TYPE_LOADING, which is how onCreateViewHolder and onBindViewHolder both pick the footer layout.
 * Each article card opens the article in NewsSourceActivity and offers sharing through a chooser,
 * a share dialog, an intent aimed at one app package, or a POST whose server reply is shown as a
 * toast.
 */
package com.drasato.mlc.adapters

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.android.volley.VolleyError
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.makeramen.roundedimageview.RoundedImageView
import com.drasato.mlc.R
import com.drasato.mlc.activity.NewsSourceActivity
import com.drasato.mlc.api.model.news.ArticlesResponse.ArticlesPage.ArticleItem
import com.drasato.mlc.process.ProcessResponse
import com.drasato.mlc.api2.PostUrls
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.AppUtils

import org.json.JSONObject

/**
 * The list passed in is the adapter's own backing store and is mutated in place, so the caller
 * holds the same list; any direct change to it must be followed by a matching notify call.
 */
class NewsFeedAdapter(val context: Context?, private val contactList: MutableList<ArticleItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var isLoadingAdded = false
    private var newPos = 0
    private var oldPos = -1
    private var PERMISSIONS_STORAGE = 1010;

    private fun createNewsViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val cv = LayoutInflater.from(parent?.context).inflate(R.layout.news_card_view, parent, false)
        return NewsViewHolder(cv)
    }

    private fun createFooterViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val v2 = LayoutInflater.from(parent?.context).inflate(R.layout.tv_list_footer, parent, false)
        return NewsLoadingViewHolder(v2)
    }

    /**
     * The count includes the footer placeholder while it is present.
     */
    override fun getItemCount():Int {
        return contactList.size
    }



    /**
     * Only the last position can be a footer, and only while isLoadingAdded is true. For example,
     * with 10 articles plus a footer (size 11), position 10 is TYPE_LOADING and positions 0 to 9
     * are TYPE_RESULT.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == contactList.size - 1 && isLoadingAdded) TYPE_LOADING else TYPE_RESULT
    }

    /**
     * Appends to the end and notifies only the new position, so existing rows keep their state. An
     * article added while the footer is present lands after the footer.
     */
    fun addItem(post: ArticleItem) {
        contactList.add(post)
        notifyItemInserted(contactList.size - 1)
    }

    /**
     * The flag is set before the insert, so when RecyclerView asks for the view type of the new
     * last position it already gets TYPE_LOADING.
     */
    fun addLoadingFooter() {
        isLoadingAdded = true
        addItem(ArticleItem())
    }

    /**
     * The holder is cast according to the same getItemViewType result that onCreateViewHolder
     * used, so a holder type that does not match its view type would throw ClassCastException
     * here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_RESULT -> {
                val newsViewHolder = holder as NewsViewHolder
                newsViewHolder.bindData(contactList[position])
            }
            TYPE_LOADING -> {
                val loadingViewHolder = holder as NewsLoadingViewHolder
                loadingViewHolder.showLoading()
            }
        }

    }



    /**
     * Any view type other than TYPE_LOADING gets an article card.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_LOADING) {
            createFooterViewHolder(parent)
        } else {
            createNewsViewHolder(parent)
        }
    }

    /**
     * Clears the flag and drops whatever element is last, so it must be called only while the
     * footer is that element. On an empty list nothing is removed. The range-change notification
     * makes the rows from that position onward rebind.
     */
    fun removeLoadingFooter() {
        isLoadingAdded = false
        val position = contactList.size - 1
        if (itemCount > 0) {
            contactList.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, itemCount)
        }
    }

    /**
     * The footer holder only makes its loading layout visible; the blank item behind it is never
     * read.
     */
    class NewsLoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val loading: LinearLayout = itemView.findViewById<LinearLayout>(R.id.loading) as LinearLayout
        fun showLoading() {
            loading.visibility = View.VISIBLE
        }

    }

    /**
     * An inner class, so it can reach the adapter's context. It is also the ApiCallback for its
     * own profile-post request.
     */
    inner class NewsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), ApiCallback {
        private val news_banner: RoundedImageView = itemView.findViewById<RoundedImageView>(R.id.news_banner) as RoundedImageView
        private val news_souce: AppCompatTextView = itemView.findViewById<AppCompatTextView>(R.id.news_souce) as AppCompatTextView
        private val news_heading: AppCompatTextView = itemView.findViewById<AppCompatTextView>(R.id.news_heading) as AppCompatTextView
        private val post_time: AppCompatTextView = itemView.findViewById<AppCompatTextView>(R.id.post_time) as AppCompatTextView
        private val views_count: AppCompatTextView = itemView.findViewById<AppCompatTextView>(R.id.views_count) as AppCompatTextView
        private val fn_whatsapp_icon: AppCompatImageView = itemView.findViewById<AppCompatImageView>(R.id.fn_whatsapp_icon) as AppCompatImageView
        private val fn_share1: AppCompatImageView = itemView.findViewById<AppCompatImageView>(R.id.fn_share1) as AppCompatImageView

        /**
         * Listeners are reassigned on every bind, so a recycled card acts on the item it currently
         * shows.
         */
        fun bindData(item: ArticleItem) {
            ImageLoaderUtils.loadImageSimple(context, news_banner, item.image)
            news_heading.text = item.title
            AppUtils.setRelativeTimeText(post_time, item.createdAt?.trim(), context)
            item.source?.let {
                news_souce.text = item.source
            }

            // The banner and the heading both open NewsSourceActivity with URL and TITLE extras,
            // started from the item view's context.
            news_banner.setOnClickListener {
                val intent = Intent(context, NewsSourceActivity::class.java)
                intent.putExtra("URL", item.url)
                intent.putExtra("TITLE", item.title)

                itemView.context?.startActivity(intent)

            }
            news_heading.setOnClickListener {
                val intent = Intent(context, NewsSourceActivity::class.java)
                intent.putExtra("URL", item.url)
                intent.putExtra("TITLE", item.title)

                itemView.context?.startActivity(intent)

            }
            fn_share1.setOnClickListener {

                showShareDialog(item)
            }
            fn_whatsapp_icon.setOnClickListener {
                shareToWhatsApp(item)
            }


        }

        /**
         * Each choice is dispatched by the text of the chosen label, so renaming an entry in b
         * also requires changing the matching branch in the when.
         */
        private fun showShareDialog(post: ArticleItem) {
            var builder = AlertDialog.Builder(itemView.context)
            builder.setCancelable(true)
            val b = arrayOf<CharSequence>("My Timeline", "Share on Facebook", "Other")
            builder.setItems(b, DialogInterface.OnClickListener { di, i ->
                when(b[i].toString()){
                    "Other" -> {
                        shareText(post.url )
                    }
                    "My Timeline" -> {
                        postToProfile(post)
                    }
                    "Share on Facebook" -> {
                        shareOnFacebook(post.url)
                    }
                }

            })
            builder.show()
        }

        /**
         * Sends the article URL as plain text with ACTION_SEND, restricted by setPackage to a
         * single app package.
         */
        private fun shareToWhatsApp(root: ArticleItem) {
            val i = Intent()
            i.action = Intent.ACTION_SEND
            i.putExtra(Intent.EXTRA_TEXT, root.url)


            i.type="text/plain"
            i.setPackage("com.whatsapp")
            itemView.context.startActivity(i)
        }

        /**
         * Puts the article's url, title, description and image into a JSON body and passes it to
         * ServerRequest as a POST with authorized headers. The tag share_news_myprofile is what
         * routes the reply back to this holder's callbacks.
         */
        private fun postToProfile(postData: ArticleItem?) {
            if (postData == null) return
            val URL: String = PostUrls.postUrl




            // If adding a field fails, the error is printed and the body is sent with whatever
            // fields were already added.
            val body = JSONObject()
            try {
                body.put("url", postData.url)
                body.put("title", postData.title)
                body.put("description2", postData.description)
                body.put("website_image2", postData.image)
            } catch (e: Exception) {
                e.printStackTrace()
            }
           ServerRequest(
                itemView.context, Request.Method.POST, URL, "share_news_myprofile", this@NewsViewHolder,
                HttpHeaders.authorizedHeaders, body.toString()
            )
        }

        override fun onMessage(requestTag: String?) {
            when(requestTag){
                "share_news_myprofile" -> {

                }

            }
        }

        override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
            when(requestTag){
                "share_news_myprofile" -> {

                }

            }
        }

        /**
         * Shows the server's message as a toast for both success and non-success statuses. A reply
         * that is not a ProcessResponse, or one that arrives while the adapter context is null, is
         * ignored.
         */
        override fun onSuccess(requestTag: String?, response: Any?) {
            when(requestTag){
                "share_news_myprofile" -> {
                    if(context == null) return
                    val responseData = response as? ProcessResponse
                    if (responseData != null) {
                        if(responseData.status=="success"){
                            val message: String? = responseData.message
                            Toast.makeText(itemView.context, message, Toast.LENGTH_SHORT).show()
                        } else {
                            val message: String? = responseData.message
                            Toast.makeText(itemView.context, message, Toast.LENGTH_SHORT).show()
                        }
                    }
                }

            }
        }



        /**
         * Requires the item view's context to be an Activity; a failed cast or any other exception
         * is caught and printed. If ShareDialog.canShow reports that link content cannot be shown,
         * nothing happens.
         */
        private fun shareOnFacebook(postUrl: String?) {
            try {
                val ac: Activity = itemView.context as Activity
                val shareDialog = ShareDialog(ac)
                if (ShareDialog.canShow(ShareLinkContent::class.java)) {
                    val content: ShareLinkContent
                    content = ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(postUrl))
                        .build()

                    shareDialog.show(content)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        /**
         * Appends the URL directly after the promotional text with no separator, then shows a
         * system chooser titled Share.
         */
        private fun shareText(postUrl: String?) {
            try {
                val sharingIntent = Intent(Intent.ACTION_SEND)
                sharingIntent.type = "text/plain"
                val shareBody = "Build Your Sports PortFolio, Share Updates and Videos LIVE and Cheer for your friends and Favourite Players #GoSportsHub #SportYourSport$postUrl"
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
                itemView.context.startActivity(Intent.createChooser(sharingIntent, "Share"))
            } catch (e: java.lang.Exception) {
                e.stackTrace
            }
        }
    }

    /**
     * View-type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder.
     */
    companion object {
        private const val TYPE_LOADING = -1
        private const val TYPE_RESULT = 1
    }





}
