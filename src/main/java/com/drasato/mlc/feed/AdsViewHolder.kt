/*
 * Shows an ad card in the feed: each bind builds a query from the user's session values and
 * requests an ad, then the callbacks switch between a shimmer placeholder, the ad image and a
 * hidden card. All three callbacks react only to the request tag that loadAds sends. The last
 * successful response is kept in adsObject and read when the image is tapped, so a tap uses
 * whichever ad arrived last.
 */
package com.drasato.mlc.feed

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.android.volley.Request
import com.android.volley.VolleyError
import com.drasato.mlc.ShimmerLoader.ShimmerFrameLayout
import com.drasato.mlc.R
import com.drasato.mlc.api.ItemProvider
import com.drasato.mlc.feed3.AdResponse
import com.drasato.mlc.feed3.FeedResponse.Post
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.prefs.UserSession
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.AppUtils

class AdsViewHolder(itemView: View, feedItemData: ItemProvider?) : FeedItemViewHolder(itemView, feedItemData) {
    private var postItem: Post = Post();
    private var mcontext: Context? = null;
    private var ads_layout: FrameLayout
    private var shimmer_ads: ShimmerFrameLayout
    private var ads_image: ImageView
    private var adsObject: AdResponse = AdResponse();

    /**
     * For the ad tag, switches to the shimmer placeholder and hides the image.
     */
    override fun onMessage(requestTag: String?) {
        when(requestTag) {
            "pitstop_ads" -> {
                shimmer_ads.visibility = View.VISIBLE
                ads_image.visibility = View.GONE
            }
        }
    }

    override fun onSuccess(requestTag: String?, response: Any?) {
        when (requestTag) {
            "pitstop_ads" -> {
                // A response of any other type becomes null and is ignored, as is any status other
                // than 1, and in those cases the shimmer stays showing.
                val adsResponse = response as? AdResponse

                if (adsResponse != null) {
                    if(adsResponse.status != null) {
                        if (adsResponse.status == 1) {
                            adsObject = adsResponse;
                            ads_image.visibility = View.VISIBLE
                            shimmer_ads.visibility = View.GONE
                            if (adsResponse.data?.imageUrl != null) {
                                ImageLoaderUtils.loadImageFixedWidth(mcontext, ads_image, adsResponse.data?.imageUrl)
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Hides the whole card on failure; bind makes ads_layout visible again, so a recycled holder
     * gets another try.
     */
    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        when(requestTag) {
            "pitstop_ads" -> {
                shimmer_ads.visibility = View.GONE
                ads_image.visibility = View.GONE
                ads_layout.visibility = View.GONE
            }
        }
    }

    override fun bind(b: Context?,  item: Post?, payloads: MutableList<Any>?) {
        super.bind(b, item, payloads)
        // A null item throws here, and every later line relies on it.
        postItem = item!!;
        ads_layout.visibility = View.VISIBLE
        // mcontext must be set before loadAds, which hands it to the request.
        mcontext = b
        // Example: a user with id 7 yields ...?user_id=7&location=... where only location is
        // percent-encoded, while gender and age are appended as they are.
        loadAds(item.apiEndpoint+ "?user_id="+ UserSession.getUserId(b)+"&location="+ enc(UserSession.getLocation(b))+"&gender="+ UserSession.getGender(b)+"&ad_unit_size=400*400&age="+ UserSession.getAge(b)+"&device=android")

        // Opens the ad through the analytics redirect
        ads_image.setOnClickListener({
            // The ad fields are read from getAdsObject at tap time, so before any successful
            // response they come from the default AdResponse().
            AppUtils.openUrlInCustomTab("https://ads.example/manageads/ads/ads_anlytics?user_id="+UserSession.getUserId(b)+"&gender="+UserSession.getGender(b)+ "&device=android"+"&age="+ UserSession.getAge(b)+"&parent_source_type=&parent_source_id=pitstop&child_source_type=&child_source_id=&redirect_url="+enc(getAdsObject().data?.webUrl)+ "&campaign_id=" +getAdsObject().data?.campaignId+"&ads_slot_id="+getAdsObject().data?.adsSlotsId+"&location="+ enc(UserSession.getLocation(b))  ,b);

        })
    }

    fun getAdsObject(): AdResponse {
        return adsObject;
    }

    /**
     * Any value goes through toString first, so null is encoded as the text null.
     */
    private fun enc(value: Any?): String = Uri.encode(value.toString())

    /**
     * Passes this holder as the callback, together with the request tag that onMessage, onSuccess
     * and onError match on.
     */
    private fun loadAds(url: String) {
        this?.let {
            ServerRequest(
                    mcontext,
                    Request.Method.GET,
                    url,
                    "pitstop_ads",
                    it,
                    HttpHeaders.getAuthorizedHeaders()
            )
        }
    }

    /**
     * Each view lookup is forced non-null, so a layout missing any of these ids fails when the
     * holder is created.
     */
    init {
        ads_layout = itemView.findViewById<FrameLayout>(R.id.ads_layout)!!
        ads_image = itemView.findViewById<AppCompatImageView>(R.id.ads_image)!!
        shimmer_ads = itemView.findViewById<ShimmerFrameLayout>(R.id.shimmer_ads)!!
    }
}
