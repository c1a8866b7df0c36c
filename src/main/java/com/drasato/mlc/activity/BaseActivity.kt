/*
 * Gives the app's screens shared helpers: a progress dialog and inline loading views, toasts, a
 * no-internet alert, runtime permission prompts, Glide image loading and a full-screen image
 * viewer. Lifecycle callbacks keep the shared state in step. onPause clears isActivityResumed so
 * requestImage stops loading until onStart or onResume sets it again. onStop closes the
 * no-internet alert but keeps it in mAlertDialog, so onStart can show it again. mProgressDialog
 * and toast each hold the latest instance, so showing a new one first closes the old, and the
 * image helpers and viewer binders pass each picture to requestImage.
 */
package com.drasato.mlc.activity

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.snackbar.Snackbar
import com.drasato.mlc.R
import com.drasato.mlc.api.ContextListener
import com.drasato.mlc.imageviewer.ImageViewer
import com.drasato.mlc.imageviewer.PageListeners.OnImageViewerPageListener
import com.drasato.mlc.utils.AppUtils
import com.drasato.mlc.utils.ProgressDialogUtils
import com.drasato.mlc.utils.UiUtils

import es.dmoral.toasty.Toasty
import com.shashank.sony.fancytoastlib.FancyToast

import androidx.appcompat.app.AlertDialog as AppCompatAlertDialog

/**
 * Base for the app's screens. It keeps one progress dialog and one plain toast at a time, and
 * loads no images from onPause until the screen starts again.
 */
open class BaseActivity :  AppCompatActivity(){

    /**
     * The last viewer built by openImageViewer, openAppCompatImageViewer or showImagePreview; the
     * page listeners read it to move the selected thumbnail.
     */
    private   var viewer: ImageViewer<String>?=null
    /**
     * Latest progress dialog; it is not cleared after dismissal, so the dismiss paths test
     * isShowing rather than null.
     */
    private var mProgressDialog: ProgressDialog? = null
    /**
     * These four are filled by initProgressViews and stay null before it runs or when the layout
     * lacks the view.
     */
    private var progressLayout: LinearLayout? = null
    private var errorLayout: LinearLayout? = null
    private var retryButton: Button? = null
    private var progressBarLoading: ProgressBar?=null
    /**
     * Only showShortToast and showLongToast store their toast here, so each one cancels the
     * previous plain toast; Toasty toasts are never kept.
     */
    private var toast: Toast? = null
    /**
     * Created on the first no-internet alert and reused after that; getBuilder returns it.
     */
    private var builder: AppCompatAlertDialog.Builder? = null
    /**
     * Set by the posted show in showNoInternetDialog, cleared by its Ok button, and kept across
     * onStop so onStart can show it again.
     */
    private var mAlertDialog: AppCompatAlertDialog? = null
    /**
     * This is true until onPause and again from onStart. requestImage reads it to skip image
     * loads.
     */
    private var isActivityResumed = true

    private lateinit var toasty: Toasty

    private  var noInternetConnectionFound: ContextListener?=null
    private lateinit var snackbar: Snackbar
    private lateinit var fancyToast: FancyToast
    private  var posters:Array<String>? = null

    /**
     * A null context does nothing. The shared builder is set up again on each call, and
     * create/show is posted to the main looper, so it runs after the current message even when
     * called off the main thread. Ok dismisses the alert and clears mAlertDialog, which stops
     * onStart from showing it again.
     */
    private fun showNoInternetDialog(context: Context?) {
        if (context != null) {
            if (builder == null)
                builder = AppCompatAlertDialog.Builder(context)
            builder!!.setMessage("Check your internet connection and try again.")
            builder!!.setCancelable(false)
            builder!!.setPositiveButton("Ok") { di, which -> di.dismiss(); mAlertDialog = null }
            val handler = Handler(Looper.getMainLooper())
            handler.post {
                mAlertDialog = getBuilder()!!.create()
                mAlertDialog!!.show()
            }
        }
    }

   /**
    * Returns this; it is open so a subclass can return another activity.
    */
   open fun getActivity(): AppCompatActivity {
        return this
    }

    fun getContext(): BaseActivity {
        return this
    }

    /** Kotlin subclasses read these as properties; Java keeps getContext()/getActivity(). */
    val context: Context
        @JvmName("contextProperty") get() = getContext()

    val activity: AppCompatActivity
        @JvmName("activityProperty") get() = getActivity()

    /**
     * android-all marks Activity.findViewById @Nullable, which Kotlin callers would otherwise see as
     * nullable; the screens were written against the platform type. A missing view is still null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : View?> findViewById(id: Int): T = super.findViewById<T>(id) as T

    /**
     * Call this after setContentView. With as?, a missing id or a view of another type leaves the
     * field null, and hideProgressViews then skips it.
     */
    fun initProgressViews() {
        progressLayout = findViewById<View>(R.id.progress_layout) as? LinearLayout
        errorLayout = findViewById<View>(R.id.error_layout) as? LinearLayout
        retryButton = findViewById<View>(R.id.button_error) as? Button
        progressBarLoading = findViewById<View>(R.id.progress_bar_loading) as? ProgressBar
    }

    /**
     * Closing the earlier dialog first keeps at most one up; the dialog ProgressDialogUtils
     * returns is kept for dismissProgressDialog.
     */
    open fun showProgressDialog() {
        dismissProgressDialog()
       mProgressDialog = ProgressDialogUtils.showProgressDialog(getContext())
    }

    fun showProgressDialogWithMessage(message: String) {
        dismissProgressDialog()
        mProgressDialog = ProgressDialogUtils.showProgressDialogWithMessage(getContext(), message)
    }

    protected fun setPosters(posters: Array<String>?) {
        this.posters = posters
    }

    /**
     * Wraps the single view in a one-element list, the form the viewer methods take for
     * imageViews.
     */
    fun getImageViews( imageview: ImageView):List<ImageView>   {
       return lazy { listOf<ImageView>(imageview) }.value

    }

    /**
     * Returns a two-element list that holds the same URL twice.
     */
    fun buildImageList(imageview: String):List<String> {
        val imageList:MutableList<String> = ArrayList()
        imageList.add(imageview)
        imageList.add(imageview)
        return imageList
    }

    /**
     * Returns true when both CAMERA and WRITE_EXTERNAL_STORAGE are granted, or below API 23, which
     * has no runtime permissions. Otherwise it starts a request with code 123 and returns false at
     * once. The user's answer comes later in onRequestPermissionsResult, so callers must check
     * again then.
     */
    fun checkCameraPermission(context: Activity) :Boolean {
        var result = true
        val WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE"
        val CAMERA = "android.permission.CAMERA"
        val PERMISSIONS = arrayOf(CAMERA, WRITE_EXTERNAL_STORAGE)
        val PERMISSION_ALL = 123
        if (Build.VERSION.SDK_INT >= 23) {
            // checkSelfPermission gives 0 for granted and -1 for denied, so the sum is 0 only when
            // both are granted; for example, granted plus denied is -1 and leads to a request.
            if (ContextCompat.checkSelfPermission(context,
                    CAMERA) + ContextCompat.checkSelfPermission(context,
                    WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                // Explain first if the user has already declined once, otherwise ask directly
                if (ActivityCompat.shouldShowRequestPermissionRationale(context,
                        CAMERA) || ActivityCompat.shouldShowRequestPermissionRationale(context,
                        WRITE_EXTERNAL_STORAGE)) {

                    // This dialog asks again only when its positive button is pressed; cancelling
                    // it makes no request.
                    val builder = AlertDialog.Builder(context)
                    builder.setCancelable(true)
                    builder.setTitle("Permission necessary")
                    builder.setMessage("Please Provide Camera Persmission")
                    builder.setPositiveButton(android.R.string.yes) { dialog, which -> ActivityCompat.requestPermissions(context, PERMISSIONS, PERMISSION_ALL) }

                    val alert11 = builder.create()
                    alert11.show()
                } else {
                    ActivityCompat.requestPermissions(context, PERMISSIONS, PERMISSION_ALL)
                }
                result = false
            } else {
                result = true
            }
        } else {
            result = true
        }

        return result
    }

    /**
     * A null view is ignored. An empty URL shows the grey colour. From onPause until the screen
     * starts again, nothing is loaded and the view keeps its current image.
     */
    fun requestImage(imageView: ImageView?, imageUrl: String) {
        if (imageView != null) {
            when {
                // This is tested first, so an empty URL shows the grey colour even while the
                // screen is paused.
                AppUtils.isEmptyText(imageUrl)-> {
                    UiUtils.setImageResourceSafely(imageView, R.color.dark_Gray_opacity_10)
                }
                // When paused, no branch matches and the view keeps its image. Otherwise Glide
                // caches on disk, shows the grey colour while loading and on failure, and skips
                // the fade-in; with(this) ties the load to this activity's lifecycle.
                isActivityResumed -> {
                    val options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)
                        .placeholder(R.color.dark_Gray_opacity_10)
                        .error(R.color.dark_Gray_opacity_10)
                        .dontAnimate()

                    Glide.with(this).load(imageUrl).apply(options).into(imageView)
                }
            }
        }
    }


    /**
     * Works like checkCameraPermission for READ and WRITE_EXTERNAL_STORAGE, with request code 200
     * to keep the two answers apart.
     */
    fun checkStoragePermission(context: Activity):Boolean {
        var result = true
        val WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE"
        val READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE"
        val PERMISSIONS = arrayOf(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
        val PERMISSION_ALL = 200
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(context,
                    READ_EXTERNAL_STORAGE) + ContextCompat.checkSelfPermission(context,
                    WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                // Explain first if the user has already declined once, otherwise ask directly
                if (ActivityCompat.shouldShowRequestPermissionRationale(context,
                        READ_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(context,
                        WRITE_EXTERNAL_STORAGE)) {

                    val builder = AlertDialog.Builder(context)
                    builder.setCancelable(true)
                    builder.setTitle("Funngage")
                    builder.setMessage("Please Provide Storage Persmission")
                    builder.setPositiveButton(android.R.string.yes) { dialog, which -> ActivityCompat.requestPermissions(context, PERMISSIONS, PERMISSION_ALL) }

                    val alert11 = builder.create()
                    alert11.show()
                } else {
                    ActivityCompat.requestPermissions(context, PERMISSIONS, PERMISSION_ALL)
                }
                result = false
            } else {
                result = true
            }
        } else {
            result = true
        }

        return result
    }

    /**
     * Null until showNoInternetDialog first runs.
     */
    fun getBuilder(): AppCompatAlertDialog.Builder? {
        return builder
    }

    /**
     * For Dismiss Progress Dialog
     */
    open fun dismissProgressDialog() {
        // Does nothing once the activity is finishing; onDestroy then dismisses the dialog. The
        // field is kept, so a later call only finds isShowing false.
        if (mProgressDialog != null) {
            if (mProgressDialog!!.isShowing && !isFinishing) mProgressDialog!!.dismiss()
        }
    }

    /**
     * For Cancel Progress Dialog
     */
    fun cancelProgressDialog() {
        // Unlike dismiss, Dialog.cancel also fires the dialog's cancel listener, and this runs
        // even while finishing.
        if (mProgressDialog != null) {
            if (mProgressDialog!!.isShowing) mProgressDialog!!.cancel()
        }
    }

    /**
     * A request came back failed: stop whatever loading indicator is still up.
     */
    protected fun onRequestFailed() {
        // Covers both loading styles, since a screen may use the dialog or the inline views.
        dismissProgressDialog()
        hideProgressViews()
    }

    /**
     * Hides only the progress views; errorLayout and retryButton are left as they are.
     */
    fun hideProgressViews() {
        try {
            if (progressLayout != null)
                progressLayout!!.visibility = View.GONE

            if (progressBarLoading != null)
                progressBarLoading!!.visibility = View.GONE
        } catch (ex: NullPointerException) {
            ex.printStackTrace()
        }

    }

    /**
     * Besides returning the state, this shows the no-internet alert when offline; a null context
     * returns false with no alert. The check uses activeNetworkInfo, the default network.
     */
    fun isNetworkAvailable(context: Context?): Boolean {
        var networkAvailable = false
        if (context != null) {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo
            networkAvailable = networkInfo != null && networkInfo.isConnected
            if (!networkAvailable) {
                showNoInternetDialog(context)
            }
        }
        return networkAvailable
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A static AppCompat setting that lets vector drawables from resources load on older
        // platforms.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    override fun onDestroy() {
        // Dismisses even while finishing, which dismissProgressDialog skips, so the dialog is not
        // left on a destroyed window.
        if (mProgressDialog != null && mProgressDialog!!.isShowing) mProgressDialog!!.dismiss()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        // The Up arrow acts as Back; the event still goes on to super, and its result is returned.
        if (id == android.R.id.home) {
            onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        // requestImage starts no loads from here until onStart or onResume.
        isActivityResumed = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        isActivityResumed = true
    }

    override fun onStart() {
        super.onStart()
        // Set here as well as in onResume, so images load as soon as the screen is visible, before
        // it has focus.
        isActivityResumed = true
        // The no-internet notice that onStop closed shows again until its Ok is pressed.
        mAlertDialog?.let { if (!it.isShowing) it.show() }
    }

    override fun onStop() {
        super.onStop()
        // The alert is only dismissed, not cleared; that lets onStart show it again.
        if (mAlertDialog != null) {
            if (mAlertDialog!!.isShowing()) {
                mAlertDialog!!.dismiss()
            }
        }
    }

    /**
     * The old plain toast is cancelled even when the new text is null or empty, so such a call
     * just clears it; nothing shows while finishing.
     */
    fun showShortToast(text: String?) {
        if (!isFinishing) {
            if ((toast != null)) toast!!.cancel()
            if ((text!=null)&&text.isNotEmpty()) {
                toast = Toast.makeText(this, text, Toast.LENGTH_SHORT)
                toast!!.show()
            }

        }
    }



    /**
     * Toasty toasts are not stored in toast, so the plain-toast helpers never cancel them and they
     * can stack.
     */
    fun showNormalToast(text: String?) {
        if (!isFinishing && !text.isNullOrEmpty()) {
            Toasty.normal(this, text).show()
        }
    }

    /**
     * Same as showShortToast, with the long duration.
     */
    fun showLongToast(text: String?) {
        if (!isFinishing) {
            if ((toast != null)) toast!!.cancel()
            if ((text!=null)&& text.isNotEmpty()) {
                toast = Toast.makeText(this, text, Toast.LENGTH_LONG)
                toast!!.show()
            }
        }
    }
    /**
     * The last argument, true, shows Toasty's icon; the warning and error toasts below do the
     * same.
     */
    fun showSuccessToast(text: String?) {
        if(!isFinishing &&!(text.isNullOrEmpty())){
            Toasty.success(this, text, Toast.LENGTH_SHORT, true).show()
        }
    }


    fun showWarningToast(text: String?) {
        if(!isFinishing && !(text.isNullOrEmpty())) {
            Toasty.warning(this, text, Toast.LENGTH_SHORT, true).show()
        }
    }

    fun showErrorToast(text: String?) {
        if (!isFinishing && !(text.isNullOrEmpty())) {
            Toasty.error(this, text, Toast.LENGTH_SHORT, true).show()
        }
    }

    /** Hides the soft keyboard from the focused view, if any. */
    fun hideKeyboard() {
        // With no focused view there is no window token to hide the keyboard from.
        val view = currentFocus ?: return
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Like requestImage, for a URL that may be null (shown as the grey placeholder). */
    fun requestImage2(imageView: ImageView?, imageUrl: String?) {
        requestImage(imageView, imageUrl ?: "")
    }

    @JvmName("requestImage2Into")
    fun ImageView.requestImage2(imageUrl: String?) {
        requestImage(this, imageUrl ?: "")
    }

    fun loadImage(imageView: ImageView?, imageUrl: String?) = requestImage2(imageView, imageUrl)

    /** For the image viewer's binder, whose images are the URL strings it was built with. */
    fun requestImage(imageView: ImageView?, image: Any?) = requestImage(imageView, image?.toString() ?: "")

    /** Closes the progress dialog opened for a request. */
    fun hideLoader() = dismissProgressDialog()

    fun hideSoftInput() = hideKeyboard()

    fun closeKeyboard() = hideKeyboard()

    fun hideSoftKeyboard() = hideKeyboard()

    /** Closes the progress dialog if one is showing; safe to call when none was opened. */
    fun hideProgressDialogSafely() = dismissProgressDialog()

    /** Closes the progress dialog, as hideLoader does. */
    fun hideProgress() = dismissProgressDialog()

    /** Takes down the inline loading views (see hideProgressViews). */
    fun resetLoadingState() = hideProgressViews()

/**
 * Builds a viewer over images that starts at startPosition, opens from target, and has zoom and a
 * page counter. Each page's picture goes through requestImage, so the empty-URL and paused rules
 * apply. The built viewer is kept in viewer.
 */
fun openImageViewer(startPosition:Int,target: ImageView,images:List<String>,imageViews:List<ImageView>) {
    val viewerBuilder = ImageViewer.ImageViewerBuilder<String>(this@BaseActivity, images,
        ImageFunctionBinder { imageView, image ->
            requestImage(imageView, image)
        })
    viewerBuilder.apply {
        setStartPosition(startPosition)
        setTarget(target)
        setPageListener(object : OnImageViewerPageListener {
            override fun onPageChanged(position: Int) {
                // The viewer's selected item becomes the thumbnail at the same index in
                // imageViews, or null when imageViews is shorter than images.
                this@BaseActivity.viewer?.setSelectedItem(imageViews.getOrNull(position))
            }

        })
        setZoomEnabled(true)
        setCounterVisible(true)
    }
    viewer = viewerBuilder.build()
}

    /**
     * Builds the same viewer with the same settings as openImageViewer.
     */
    fun openAppCompatImageViewer(startPosition:Int,target: ImageView,images:List<String>,imageViews:List<ImageView>) {
        val viewerBuilder = ImageViewer.ImageViewerBuilder<String>(this@BaseActivity, images,
        ImageFunctionBinder { imageView, image ->
            requestImage(imageView, image)
        })
        viewerBuilder.apply {
            setStartPosition(startPosition)
            setTarget(target)
            setPageListener(object : OnImageViewerPageListener {
                override fun onPageChanged(position: Int) {
                    this@BaseActivity.viewer?.setSelectedItem(imageViews.getOrNull(position))
                }

            })
            setZoomEnabled(true)
            setCounterVisible(true)
        }
        viewer = viewerBuilder.build()
    }

    /** Opens the full-screen image viewer on the given image URLs, from the first one. */
    fun showImagePreview(images: Array<String>) {
        // No start position, target or page listener is set, so the builder's defaults apply.
        viewer = ImageViewer.ImageViewerBuilder<String>(this@BaseActivity, images.toList(),
            ImageFunctionBinder { imageView, image ->
                requestImage(imageView, image)
            }).build()
    }

    /**
     * commitAllowingStateLoss lets the replace run even after the state is saved; if the activity
     * is then recreated, the change can be lost.
     */
    fun replaceFragment( containerId: Int, fragment: Fragment, tag: String) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(containerId, fragment, tag)
        transaction.commitAllowingStateLoss()
    }

    /** The view-cache lookups the kotlinx synthetic plugin used to generate: a plain findViewById. */
    fun findCachedView(id: Int): View = findViewById<View>(id)!!

    /**
     * Like findCachedView, this throws NullPointerException when the id is not in the layout.
     */
    fun findCachedViewById(id: Int): View = findViewById<View>(id)!!

    companion object {
        private val RESULT_EXTRA_PLAYER_ORDER = "toro:demo:player:result:order"

        private val RESULT_EXTRA_PLAYBACK_INFO = "toro:demo:player:result:playback"

        /**
         * These two getters return the companion's private keys, so other classes can use them
         * while the fields stay private.
         */
        fun getPlaybackInfoExtra(): String {
            return RESULT_EXTRA_PLAYBACK_INFO
        }

        fun getPlayerOrderExtra(): String {
            return RESULT_EXTRA_PLAYER_ORDER
        }

    }

}
