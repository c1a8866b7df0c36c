/*
 * Shows the about screen for one page. onCreate reads the page id, wires the toolbar and its
 * collapse behaviour, builds the about request and sets up two address links. The request's tag
 * routes its outcome through onMessage, onSuccess and onError. These swap a shimmer placeholder
 * for the content container and fill the text, image, website link and officials grid from the
 * ResponseEnvelope. The page name stored by onSuccess is shared with the app bar listener, which
 * shows it as the title only while the bar is fully collapsed.
 */
package com.drasato.mlc.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabsIntent
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.drasato.mlc.R
import com.drasato.mlc.ShimmerLoader.ShimmerFrameLayout
import com.drasato.mlc.adapters.OfficialPagesAdapter
import com.drasato.mlc.adapters.PagesAboutSportAdapter
import com.drasato.mlc.adapters.SocialAdapter
import com.drasato.mlc.api2.PageUrls
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.model.response.ResponseEnvelope
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.AppUtils
import de.hdodenhof.circleimageview.CircleImageView
import org.chromium.customtabsclient.CustomTabsActivityHelper
import java.util.ArrayList

class PagesAboutActivityNew : BaseActivity(),
    ApiCallback, View.OnClickListener {

    private var pageId = 0
    private var pagesAboutSocialAdapter: SocialAdapter? = null
    private var pagesAboutSportAdapter: PagesAboutSportAdapter? = null
    private var pageAboutOfficialAdapter: OfficialPagesAdapter? = null
    private var sport: MutableList<ResponseEnvelope.PageData.Sport> = ArrayList<ResponseEnvelope.PageData.Sport>()
    private var page_official: MutableList<ResponseEnvelope.PageData.PageOfficial> = ArrayList<ResponseEnvelope.PageData.PageOfficial>()
    private var social_list: MutableList<ResponseEnvelope.PageData.SocialPlatform> = ArrayList<ResponseEnvelope.PageData.SocialPlatform>()
    private var page_attribute: MutableList<ResponseEnvelope.PageData.PageAttribute> = ArrayList<ResponseEnvelope.PageData.PageAttribute>()

    /**
     * Starts as a single space, so the collapsed title looks blank until onSuccess stores the page
     * name or the fallback "About"; the app bar listener reads it each time the bar reaches full
     * collapse.
     */
    private var toolbar_title: String = " "

    fun getToolbarTitle(): String {
        return toolbar_title
    }


    private var mCustomTabsHelperFragment: me.zhanghai.android.customtabshelper.CustomTabsHelperFragment? = null
    private var mCustomTabsIntent: CustomTabsIntent? = null
    /**
     * Defaults to the shared instance, which shows a toast and falls back to a plain view intent
     * when a custom tab cannot be used.
     */
    private var mCustomTabsFallback: CustomTabsActivityHelper.CustomTabsFallback = CustomTabsFallback.instance


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pages_about_new)

        // Bundle.getInt returns 0 when the key is absent, so pageId stays 0 both without extras
        // and without a "pageId" entry; that id becomes part of the request URL.
        if (intent != null) {
            if (intent.extras!= null) {
                pageId = intent!!.extras!!.getInt("pageId")
            }
        }

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        }
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener {
                onBackPressed()
            }
        }

        setupAppBarListener()

        // Uses pageId, so it must run after the extras are read above.
        loadPageAbout()

        findViewById<AppCompatTextView>(R.id.addressClub1).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.addressClub2).setOnClickListener(this)

        // The address labels are set in code as underlined text; onClick maps each of these two
        // views to its own map link.
        AppUtils.setUnderlinedText(findViewById<AppCompatTextView>(R.id.addressClub1),"100 Sample Road, Springfield, USA")
        AppUtils.setUnderlinedText(findViewById<AppCompatTextView>(R.id.addressClub2),"200 Sample Lane, Riverton, USA")

    }


    private fun setupAppBarListener() {

        // A single-space title shows nothing while expanded; the listener below swaps in the real
        // title on full collapse.
        var collapsingToolbarLayout: CollapsingToolbarLayout? = findViewById(R.id.collapsingToolbar)
        collapsingToolbarLayout?.title = " "
        var appBarLayout: AppBarLayout? = findViewById(R.id.appBar)
        appBarLayout?.setExpanded(true)

        findViewById<AppBarLayout>(R.id.appBar)?.addOnOffsetChangedListener(object :
            AppBarLayout.OnOffsetChangedListener {

            // -1 marks that the range has not been read yet; the first callback stores
            // totalScrollRange here, and every later callback reuses that cached value.
            var scrollRange = -1

            // Records whether the collapsed styling was last applied, so the expanded branch runs
            // once per transition instead of on every scroll step.
            var isShow = false

            // verticalOffset runs from 0 when expanded down to -totalScrollRange when collapsed;
            // with a range of 300, an offset of -300 gives 0 and enters the collapsed branch,
            // while -120 gives 180 and does not.
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.totalScrollRange
                }
                // Fully collapsed: show the page name as title
                if (scrollRange + verticalOffset == 0) {

                    var collapsingToolbarLayout: CollapsingToolbarLayout? = findViewById(R.id.collapsingToolbar)
                    if (collapsingToolbarLayout != null) {
                        // The title is read at collapse time, so collapsing before onSuccess has
                        // run shows the initial single space.
                        collapsingToolbarLayout.title = getToolbarTitle()
                    }

                    var collapsingToolbarLayout1: CollapsingToolbarLayout? = findViewById(R.id.collapsingToolbar)
                    if (collapsingToolbarLayout1 != null) {
                        collapsingToolbarLayout1.setCollapsedTitleTypeface(AppUtils.getTypeface(context))
                    }

                    var collapsingToolbarLayout2 = findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbar)
                    if (collapsingToolbarLayout2 != null) {
                        collapsingToolbarLayout2.setCollapsedTitleTextColor(ContextCompat.getColor(this@PagesAboutActivityNew, R.color.dark_Gray))
                    }

                    val toolbar = findViewById<Toolbar>(R.id.toolbar)
                    if (toolbar != null) {
                        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
                    }
                    if (toolbar != null) {
                        toolbar.setNavigationOnClickListener { onBackPressed() }
                    }
                    isShow = true
                } else if (isShow) {
                    // Runs once when leaving full collapse: isShow is cleared at the end, so
                    // further scrolling while expanded skips this branch until the next collapse.
                    val toolbar = findViewById<Toolbar>(R.id.toolbar)
                    if (toolbar != null) {
                        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
                    }

                    var toolbar_1 = findViewById<Toolbar>(R.id.toolbar)
                    if (toolbar_1 != null) {
                        toolbar_1.setTitleTextColor(ContextCompat.getColor(this@PagesAboutActivityNew, R.color.dark_Gray))
                    }

                    val collapsingToolbarLayout = findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbar)
                    if (collapsingToolbarLayout != null) {
                        collapsingToolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(this@PagesAboutActivityNew, R.color.dark_Gray))
                    }

                    var toolbar_2 = findViewById<Toolbar>(R.id.toolbar)
                    if (toolbar_2 != null) {
                        toolbar_2.setNavigationOnClickListener { onBackPressed() }
                    }
                    isShow = false
                }


            }
        })


    }


    /**
     * Builds the GET request for this page with authorized headers and this activity as callback;
     * its tag is the value the three ApiCallback methods compare, ignoring case, to recognise this
     * reply.
     */
    fun loadPageAbout(){
        var mServerRequestPageAbout : ServerRequest;
        mServerRequestPageAbout = ServerRequest(
            this,
            Request.Method.GET,
            PageUrls.pageAbout(pageId),
            "pages_about_pitstop_tag",
            this,
            HttpHeaders.getAuthorizedHeaders()
        )
    }


    override fun onSuccess(
        requestTag: String?,
        response: Any?
    ) {


        // Other tags are ignored; the response must be a ResponseEnvelope, and a failed safe cast
        // yields null and skips everything.
        if (requestTag.equals("pages_about_pitstop_tag", true)) {
            var mResponse: ResponseEnvelope? = response as? ResponseEnvelope
            if (mResponse != null) {
                // Status "1" reveals the content and fills it; status "0" is handled separately
                // below, and any other status changes nothing on screen.
                if (mResponse!!.status.equals("1", true)) {

                    (findViewById(R.id.parentCoordinatorLayout) as CoordinatorLayout).visibility = View.VISIBLE
                    (findViewById(R.id.shimmerViewContainer) as ShimmerFrameLayout).visibility = View.GONE
                    (findViewById(R.id.shimmerViewContainer) as ShimmerFrameLayout).stopShimmer()


                    val data = mResponse.data
                    data?.let {
                        it.pageDetails?.let { details ->
                            ImageLoaderUtils.loadCircleImageView(
                                context,
                                findViewById<CircleImageView>(R.id.pageImage),
                                details.image
                            )
                        }

                        // Each text field is overwritten only when its value is non-empty and does
                        // not start with a space; for example "" or " x" leaves the layout's
                        // existing text in place.
                        data.about?.let { about ->
                            if (about.isNotEmpty() && !about.startsWith(" ")) {
                                (findViewById(R.id.aboutDesc) as AppCompatTextView).text = about
                            }
                        }

                        data.contactPrimary?.let { contact ->
                            if (contact.isNotEmpty() && !contact.startsWith(" ")) {
                                (findViewById(R.id.contactPrDec) as AppCompatTextView).text = contact
                            }
                        }

                        data.contactSecondary?.let { secondary ->
                            if (secondary.isNotEmpty() && !secondary.startsWith(" ")) {
                                (findViewById(R.id.contactSecDec) as AppCompatTextView).text = secondary
                            }
                        }

                        // The raw date string goes through AppUtils.formatIsoDate before display,
                        // under the same non-empty, no-leading-space rule.
                        data.establishedOn?.let { establishedOn ->
                            if (establishedOn.isNotEmpty() && !establishedOn.startsWith(" ")) {
                                (findViewById(R.id.createDate) as AppCompatTextView).text =
                                    AppUtils.formatIsoDate(establishedOn)
                            }
                        }

                        // A missing pageDetails or name, an empty name, or one starting with a
                        // space all fall back to "About"; otherwise the name becomes the collapsed
                        // title.
                        data.pageDetails?.name?.let { name ->
                            if (name.isEmpty() || name.startsWith(" ")) {
                                toolbar_title = "About"
                            } else {
                                toolbar_title = name
                            }
                        } ?: run {
                            toolbar_title = "About"
                        }

                    }


                    // Only the first attribute is inspected, and only for being non-empty; the
                    // underlined label and the address opened in the custom tab are fixed strings,
                    // not that value.
                    if (!data?.pageAttribute.isNullOrEmpty()) {
                        data?.pageAttribute!!.get(0).value?.let { value ->
                            if (value.isNotEmpty()) {
                                AppUtils.setUnderlinedText((findViewById(R.id.websiteLink) as AppCompatTextView),"sports.example")
                                (findViewById(R.id.websiteLink) as AppCompatTextView).setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(v: View?) {
                                        AppUtils.openUrlInCustomTab("https://www.sports.example/",this@PagesAboutActivityNew)
                                    }
                                })
                            }

                        }
                    }

                    // The list is cleared before copying, so a repeated response replaces the
                    // officials rather than appending; a fresh two-column grid and adapter are set
                    // each time.
                    if (!data?.pageOfficials.isNullOrEmpty()) {
                        var pageOfficial = data?.pageOfficials
                        if (!pageOfficial.isNullOrEmpty()) {
                            page_official.clear()
                            page_official.addAll(pageOfficial)
                            (findViewById(R.id.officialRecycleView) as RecyclerView).setLayoutManager(
                                GridLayoutManager(this, 2)
                            )
                            pageAboutOfficialAdapter =  OfficialPagesAdapter(context,page_official)
                            (findViewById(R.id.officialRecycleView) as RecyclerView).adapter = pageAboutOfficialAdapter
                        }
                    }


                }

                // Checked independently of the "1" branch; the server message is shown as a toast
                // and any progress dialog is closed.
                if (mResponse!!.status.equals("0", true)) {
                    showShortToast(mResponse.message)
                    cancelProgressDialog()
                }
            }
        }
    }


    override fun onError(
        requestTag: String?,
        error: VolleyError?,
        networkError: Boolean
    ) {

        // Hides and stops the placeholder only for this request's failures; errors from other tags
        // pass through untouched.
        if (requestTag.equals("pages_about_pitstop_tag", true)) {
            (findViewById(R.id.shimmerViewContainer) as ShimmerFrameLayout).visibility = View.GONE
            (findViewById(R.id.shimmerViewContainer) as ShimmerFrameLayout).stopShimmer()
        }
    }


    override fun onMessage(requestTag: String?) {
        // Shows and animates the shimmer placeholder for this request; onSuccess and onError hide
        // it again.
        if (requestTag.equals("pages_about_pitstop_tag", true)) {
            (findViewById(R.id.shimmerViewContainer) as ShimmerFrameLayout).visibility = View.VISIBLE
            (findViewById(R.id.shimmerViewContainer) as ShimmerFrameLayout).startShimmer()
        }
    }


    override fun onClick(v: View?) {

        // A null view or any other id matches no branch, so the click does nothing.
        when (v?.id) {

            R.id.addressClub1 -> {
                openMapLocation("https://goo.gl/maps/aX3NhmmiFEFrRpEk9")
            }
            R.id.addressClub2 -> {
                openMapLocation("https://goo.gl/maps/BvG1ygHfoE8xbt4n6")
            }
        }

    }

    private fun openMapLocation(addUrl: String) {
        val gmmIntentUri = Uri.parse(addUrl)
        val intent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        // Limits the intent to the Google Maps app package, so no other viewer or chooser is
        // offered for the link.
        intent.setPackage("com.google.android.apps.maps")
        context.startActivity(intent)
    }

}
