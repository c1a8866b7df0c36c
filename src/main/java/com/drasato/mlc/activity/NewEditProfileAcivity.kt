/*
 * Runs the screen where a signed-in user edits their profile. onCreate loads the current profile
 * with a GET and shows its avatar and cover. The user can pick or capture a new avatar or cover;
 * the image is then cropped, compressed, base64-encoded and uploaded on its own, apart from the
 * form. Each server call carries a string tag, and onMessage, onSuccess and onError switch on that
 * tag to show or dismiss progress and update the views. The userChoosenTask field carries the
 * user's choice through four steps: the bottom-sheet chooser, the permission result, the activity
 * result and the crop result.
 */
package com.drasato.mlc.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.android.volley.AuthFailureError
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.rengwuxian.materialedittext.MaterialEditText
import com.drasato.mlc.R
import com.drasato.mlc.api.RefreshListener
import com.drasato.mlc.api2.UserUrls
import com.drasato.mlc.events.EventBusHelper
import com.drasato.mlc.events.PageLists
import com.drasato.mlc.events.Placeholder
import com.drasato.mlc.events.ProfilePhotoUpdatedEvent
import com.drasato.mlc.extras.FileUtils
import com.drasato.mlc.fragment.PersonalInfoFragment
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.imageviewer.ImageViewer
import com.drasato.mlc.models.response.common.SimpleStatusMessageResponse
import com.drasato.mlc.sports.profile.UserProfileResponse
import com.drasato.mlc.prefs.UserSession
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.ImageEncoder
import com.drasato.mlc.utils.UiUtils
import com.yalantis.ucrop.UCrop

import de.hdodenhof.circleimageview.CircleImageView

import id.zelory.compressor.Compressor

import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as the app-bar listener, the ApiCallback for all of its own server requests, the click
 * handler for the header views and the RefreshListener that reports mobile verification.
 */
@Suppress("NAME_SHADOWING")
class NewEditProfileAcivity : BaseActivity(), AppBarLayout.OnOffsetChangedListener, ApiCallback,
        View.OnClickListener, RefreshListener {


    /**
     * Content URI that openCamera creates in MediaStore before launching the camera.
     * onActivityResult crops from this URI for codes 158 and 159 instead of reading the returned
     * intent.
     */
    private var fileUri: Uri? = null
    /**
     * Starts true, so the form passes the verification check until onRefreshChanged reports false.
     */
    private var isMobileVerify = true
    private var stateName: String? = null
    private var cityName: String? = null
    private var countryName: String? = null
    /**
     * The three ids use -1 to mean "not selected". validateForm rejects -1 for country and state,
     * but cityId may stay -1 and is sent as is.
     */
    private var stateId: Int = -1
    private var cityId: Int = -1
    private var countryId: Int = -1
    /**
     * When these id lists are empty, buildProfileJson falls back to the sports lists of the
     * fetched profile.
     */
    private val sportIplayId = mutableListOf<Int>()
    private val sportIfollowId = mutableListOf<Int>()
    /**
     * When true, an empty local list sends no sports at all instead of falling back to the fetched
     * profile's list.
     */
    private var noSportIPlaySected: Boolean = false
    private var noSportIFollowSected: Boolean = false
    /**
     * Holds one of four literal labels: "Take Photo", "Choose Photo From Library", "Take Photo
     * Logo" or "Choose Photo From Library Logo". The crop result and the permission retry compare
     * against these exact strings, so renaming one in the chooser alone breaks the routing.
     */
    private var userChoosenTask: String? = null
    /**
     * Fixed file name in cacheDir, so each crop writes over the output of the one before.
     */
    private val SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage"
    private var viewer: ImageViewer<String>? = null
    /**
     * Last response of the "edit_profile" GET. The cover tap handler reads it, and
     * buildProfileJson uses it as the source of the sports lists.
     */
    private var profile: UserProfileResponse? = null
    /**
     * URL of the current avatar, set from the fetched profile or from a successful avatar upload.
     * The profilePhoto tap does nothing while it is null or empty.
     */
    private var avatar3: String? = null

    /**
     * Sets JPEG output at quality 90, a fixed aspect ratio (freestyle cropping is off) and visible
     * bottom controls. It changes the builder it is given and returns that same builder.
     */
    private fun applyCropOptions(uCrop: UCrop): UCrop {
        val options = UCrop.Options()
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG)
        options.setCompressionQuality(90)
        options.setHideBottomControls(false)
        options.setFreeStyleCropEnabled(false)
        uCrop.withOptions(options)
        return uCrop
    }

    /**
     * Called for UCrop.RESULT_ERROR. It shows the crop error's message if one is present, or a
     * generic toast otherwise.
     */
    private fun handleCropError(result: Intent) {
        val cropError = UCrop.getError(result)
        if (cropError != null) {
            Log.e("", "handleCropError: ", cropError)
            val mToastText = cropError.message
            Toast.makeText(this, mToastText, Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(this, "Unexpected error", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Sends the cropped image to the avatar or the cover based only on userChoosenTask, not on any
     * request code. The two cover labels update expandedImage and call uploadCoverImage; the two
     * "Logo" labels update profilePhoto and call uploadProfilePhoto. Any other value leaves the
     * view unchanged and uploads nothing.
     */
    private fun handleCropResult(result: Intent) {
        var resultUri: Uri? = null
        resultUri = UCrop.getOutput(result)

        if (resultUri != null) {
            // Each branch follows the same steps: show the cropped URI right away, turn it into a
            // File, compress it, reopen the compressed file as a stream, decode it to a Bitmap and
            // base64-encode it as the upload body.
            if (userChoosenTask == "Take Photo") {
                // The preview is set from the local crop before the upload, so it shows even if
                // the upload later fails.
                findViewById<AppCompatImageView>(com.drasato.mlc.R.id.expandedImage).setImageURI(resultUri)

                val coverFile = FileUtils.getFileFromUri(this, resultUri)
                // Compression runs on the calling thread, here the activity-result callback.
                val compressedImageFile = Compressor(this).compressToFile(coverFile)

                val uri1 = Uri.fromFile(compressedImageFile)

                var imageStream1: InputStream? = null
                try {
                    // If opening fails, the stack trace is printed and imageStream1 stays null,
                    // and that null goes on to decodeStream.
                    imageStream1 = contentResolver.openInputStream(Uri.parse(uri1.toString()))
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }
                val selectedImage1 = BitmapFactory.decodeStream(imageStream1)
                imageStream1?.close()
                val encodedGalleryPostImage = ImageEncoder.encodeToBase64(selectedImage1)

                uploadCoverImage(encodedGalleryPostImage)
            } else if (userChoosenTask == "Choose Photo From Library") {
                findViewById<AppCompatImageView>(com.drasato.mlc.R.id.expandedImage).setImageURI(resultUri)

                val coverFile = FileUtils.getFileFromUri(this, resultUri)
                val compressedImageFile = Compressor(this).compressToFile(coverFile)

                val uri1 = Uri.fromFile(compressedImageFile)

                var imageStream1: InputStream? = null
                try {
                    imageStream1 = contentResolver.openInputStream(Uri.parse(uri1.toString()))
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }
                val selectedImage1 = BitmapFactory.decodeStream(imageStream1)
                imageStream1?.close()
                val encodedGalleryPostImage = ImageEncoder.encodeToBase64(selectedImage1)

                uploadCoverImage(encodedGalleryPostImage)
            } else if (userChoosenTask == "Take Photo Logo") {
                // The "Logo" labels mark the avatar flow. The cropped image goes into the round
                // profilePhoto view and is uploaded to the user-image endpoint.
                findViewById<CircleImageView>(com.drasato.mlc.R.id.profilePhoto).setImageURI(resultUri)

                val coverFile = FileUtils.getFileFromUri(this, resultUri)
                val compressedImageFile = Compressor(this).compressToFile(coverFile)

                val uri1 = Uri.fromFile(compressedImageFile)

                var imageStream1: InputStream? = null
                try {
                    imageStream1 = contentResolver.openInputStream(Uri.parse(uri1.toString()))
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }
                val selectedImage1 = BitmapFactory.decodeStream(imageStream1)
                imageStream1?.close()
                val encodedGalleryPostImage = ImageEncoder.encodeToBase64(selectedImage1)
                uploadProfilePhoto(encodedGalleryPostImage)

            } else if (userChoosenTask == "Choose Photo From Library Logo") {
                findViewById<CircleImageView>(com.drasato.mlc.R.id.profilePhoto).setImageURI(resultUri)

                val coverFile = FileUtils.getFileFromUri(this, resultUri)
                val compressedImageFile = Compressor(this).compressToFile(coverFile)

                val uri1 = Uri.fromFile(compressedImageFile)

                var imageStream1: InputStream? = null
                try {
                    imageStream1 = contentResolver.openInputStream(Uri.parse(uri1.toString()))
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }
                val selectedImage1 = BitmapFactory.decodeStream(imageStream1)
                imageStream1?.close()
                val encodedGalleryPostImage = ImageEncoder.encodeToBase64(selectedImage1)

                uploadProfilePhoto(encodedGalleryPostImage)

            }

        } else {
            Toast.makeText(this, com.drasato.mlc.R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Sets up the collapsing header and the tabs, connects the click targets to onClick, and then
     * starts the profile fetch. The fragment's form fields must exist before the response fills
     * the header images and posts the sports lists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.drasato.mlc.R.layout.activity_new_profile_acivity)

        // Registers this activity so onOffsetChanged can restyle the toolbar as the header
        // collapses and expands.
        findViewById<AppBarLayout>(com.drasato.mlc.R.id.app_bar_layout).addOnOffsetChangedListener(this)
        setSupportActionBar(findViewById(com.drasato.mlc.R.id.main_toolbar))
        this.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val viewPager = findViewById<ViewPager>(com.drasato.mlc.R.id.ediprofile_viewpager)
        // The adapter is set before TabLayout.setupWithViewPager, which builds the tabs from the
        // adapter's page titles.
        setupViewPager(viewPager)
        findViewById<TabLayout>(com.drasato.mlc.R.id.tabLayout)?.setupWithViewPager(findViewById<ViewPager>(com.drasato.mlc.R.id.ediprofile_viewpager))

        findViewById<CircleImageView>(com.drasato.mlc.R.id.editprofilepic)?.setOnClickListener(this)
        findViewById<TextView>(com.drasato.mlc.R.id.edit_cover_picture_for_editprofile)?.setOnClickListener(this)
        findViewById<AppCompatImageView>(com.drasato.mlc.R.id.updateprofile)?.setOnClickListener(this)
        findViewById<AppCompatImageView>(com.drasato.mlc.R.id.expandedImage)?.setOnClickListener(this)
        findViewById<CircleImageView>(com.drasato.mlc.R.id.profilePhoto)?.setOnClickListener(this)

        // The GET response arrives in onSuccess under "edit_profile", and onMessage shows a
        // loading dialog for the same tag.
        fetchProfile()
    }

    /**
     * Keeps two parallel lists in which index i holds both the fragment and its tab title.
     * addFragment is the only way to append to them, so the lists stay the same length.
     */
    private class TabPagerAdapter(manager: FragmentManager) : FragmentPagerAdapter(manager) {

        private val mFragmentList = java.util.ArrayList<Fragment>()
        private val mFragmentTitleList = java.util.ArrayList<String>()

        fun addFragment(fragment: Fragment, title: String) {
            mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
        }

        override fun getPageTitle(position: Int): CharSequence {
            return mFragmentTitleList[position]
        }

        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }
    }

    /**
     * Adds a single "PERSONAL INFO" tab holding PersonalInfoFragment, so the pager has one page.
     */
    private fun setupViewPager(viewPager: ViewPager) {
        val adapter = TabPagerAdapter(supportFragmentManager)
        adapter.addFragment(PersonalInfoFragment(), "PERSONAL INFO")
        viewPager.adapter = adapter
    }

    /**
     * Public setters for the selected location. validateForm checks the ids and names they store,
     * and buildProfileJson sends them as country/state/city and their _label fields.
     */
    fun setCountryId(countryId: Int) {
        this.countryId = countryId
    }

    fun setStateId(stateId: Int) {
        this.stateId = stateId
    }

    fun setCityId(cityId: Int) {
        this.cityId = cityId
    }

    fun setCountryName(countryName: String?) {
        this.countryName = countryName
    }

    fun setStateName(stateName: String?) {
        this.stateName = stateName
    }

    fun setCityName(cityName: String?) {
        this.cityName = cityName
    }

    /**
     * Crops into cacheDir/SampleCropImage. UCrop returns to onActivityResult with
     * UCrop.REQUEST_CROP on success or UCrop.RESULT_ERROR on failure.
     */
    private fun startCrop(uri: Uri) {
        val destinationFileName = SAMPLE_CROPPED_IMAGE_NAME
        var uCrop = UCrop.of(uri, Uri.fromFile(File(cacheDir, destinationFileName)))
        uCrop = applyCropOptions(uCrop)
        uCrop.start(this)
    }

    /**
     * Posts {"cover_image": base64} to the cover endpoint with authorized headers. The reply
     * arrives in onSuccess under "cover_photo_upload". No progress dialog is shown, because
     * onMessage ignores this tag.
     */
    private fun uploadCoverImage(encodedGalleryPostImage: String?) {
        val url = UserUrls.coverImage()
        var coverimagejson = JSONObject()
        try {
            coverimagejson.put("cover_image", encodedGalleryPostImage)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        ServerRequest(this, Request.Method.POST, url, "cover_photo_upload", this, HttpHeaders.getAuthorizedHeaders(), coverimagejson.toString())
    }

    /**
     * Each tag casts the response with as?, so a response of an unexpected type is dropped
     * silently for that tag.
     */
    override fun onSuccess(requestTag: String?, response: Any?) {
        when (requestTag) {
            "cover_photo_upload" -> {
                val coverPhotoResponse = response as? SimpleStatusMessageResponse
                if (coverPhotoResponse != null) {
                    if (coverPhotoResponse.getStatus() != null) {
                        // Cover status is compared as the Int 1. On success the cover view reloads
                        // from the URL the server returns instead of the local crop.
                        if (coverPhotoResponse.getStatus()!! == 1) {
                            showSuccessToast(coverPhotoResponse.getMessage()!!)
                            requestImage2(findViewById<AppCompatImageView>(com.drasato.mlc.R.id.expandedImage), coverPhotoResponse.getCoverImage()!!)
                        } else
                            showNormalToast(coverPhotoResponse.getMessage()!!)
                    } else
                        showNormalToast(coverPhotoResponse.getMessage()!!)
                }
            }
            "edit_profile" -> {
                // The profile status is a string here, compared with "1" and "0" ignoring case.
                // Any other status only dismisses the dialog.
                profile = response as? UserProfileResponse
                if (profile != null) {
                    if (profile?.getStatus() != null) {
                        if (profile?.getStatus().equals("1", ignoreCase = true)) {
                            // Avatar3 is stored first so the profilePhoto tap handler can open the
                            // viewer on this URL.
                            avatar3 = profile?.getData()?.getAvatar3()!!
                            requestImage2(findViewById<CircleImageView>(com.drasato.mlc.R.id.profilePhoto), profile?.getData()?.getAvatar3()!!)

                            requestImage2(findViewById<AppCompatImageView>(com.drasato.mlc.R.id.expandedImage), profile?.getData()?.getCoverImage()!!)
                            val listid1 = profile?.getProfile()?.getSportsIPlay()!!
                            val listid2 = profile?.getProfile()?.getSportsIFollow()!!
                            // Publishes both sports lists through EventBusHelper so that
                            // subscribers can fill their sports selections.
                            EventBusHelper.post(PageLists(listid1, listid2))
                        }
                    }
                    if (profile?.getStatus() != null)
                        if (profile?.getStatus().equals("0", ignoreCase = true)) {
                            showNormalToast(profile?.getMessage())
                        }
                    // The loading dialog from onMessage is closed only inside this non-null check.
                    cancelProgressDialog()
                }
            }
            "edit_profile_post" -> {
                val profileResponse = response as? SimpleStatusMessageResponse
                if (profileResponse != null) {
                    // On status 1 the user name is saved as "first last" from the form fields. A
                    // Placeholder event is posted and the screen finishes, so the toast is the
                    // last thing the user sees here.
                    if (profileResponse.getStatus() == 1) {
                        showSuccessToast(profileResponse.getMessage())
                        if (profileResponse.getMessage() != null)
                            UserSession.saveUserName(activity, "${findViewById<MaterialEditText>(com.drasato.mlc.R.id.first_name).text} ${findViewById<MaterialEditText>(com.drasato.mlc.R.id.last_name).text}")
                        EventBusHelper.post(Placeholder())
                        finish()
                    }
                    if (profileResponse.getStatus() == 0) {
                        showNormalToast(profileResponse.getMessage())
                    }
                }
                // Runs for any response of this tag, successful or not, and closes the "Updating
                // Profile" dialog.
                cancelProgressDialog()
            }
            "profile_photo_upload"->{
                // Avatar upload: status 1 with a returned image URL replaces avatar3, reloads the
                // round view, saves the URL in UserSession and posts
                // ProfilePhotoUpdatedEvent(true) so other screens can refresh.
                val profilePhoto = response as? SimpleStatusMessageResponse
                if (profilePhoto != null) {
                    if (profilePhoto.getStatus() != null) {
                        if (profilePhoto.getStatus()!! == 1) {
                            if (profilePhoto.getImage() != null)
                                if (profilePhoto.getImage() != null) {
                                    avatar3 = profilePhoto.getImage()
                                    requestImage2(findViewById<CircleImageView>(com.drasato.mlc.R.id.profilePhoto), profilePhoto.getImage()!!)
                                    UserSession.saveAvatar(activity, profilePhoto.getImage()!!)
                                    EventBusHelper.post(ProfilePhotoUpdatedEvent(true))
                                }
                            if (profilePhoto .getMessage() != null)
                                showSuccessToast(profilePhoto.getMessage())
                        } else if (profilePhoto.getMessage() != null)
                            showNormalToast(profilePhoto.getMessage())
                    } else if (profilePhoto.getMessage() != null)
                        showNormalToast(profilePhoto.getMessage())
                }
            }
        }
    }

    /**
     * Only the profile GET and POST tags are mapped to toasts. Upload errors reach this method but
     * match no branch, so they show nothing.
     */
    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        when (requestTag) {
            "edit_profile_post" -> {
                // NoConnectionError is a subclass of Volley's NetworkError, so it is tested first
                // and reported as "Timeout Error". Moving the NetworkError test above it would
                // change that message.
                if (error is TimeoutError || error is NoConnectionError) {
                    showNormalToast("Timeout Error")
                } else if (error is AuthFailureError) {
                    showNormalToast("Authentication Error")
                } else if (error is ServerError) {
                    showNormalToast("Server Error")
                } else if (error is NetworkError) {
                    showNormalToast("Network Error")
                } else if (error is ParseError) {
                    showNormalToast("Parser Error")
                } else {
                    showNormalToast("Something Went Wrong!")
                }
                // Closes the progress dialog that onMessage opened for this tag, so the screen
                // does not stay blocked after a failure.
                cancelProgressDialog()
            }
            "edit_profile" -> {
                if (error is TimeoutError || error is NoConnectionError) {
                    showNormalToast("Timeout Error")
                } else if (error is AuthFailureError) {
                    showNormalToast("Authentication Error")
                } else if (error is ServerError) {
                    showNormalToast("Server Error")
                } else if (error is NetworkError) {
                    showNormalToast("Network Error")
                } else if (error is ParseError) {
                    showNormalToast("Parser Error")
                } else {
                    showNormalToast("Something Went Wrong!")
                }
                cancelProgressDialog()
            }
        }
    }

    /**
     * Does nothing when no app can handle ACTION_IMAGE_CAPTURE. Otherwise it creates an empty
     * MediaStore image entry and has the camera write into it.
     */
    fun openCamera(requestCode: Int) {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            // Capacity 1 matches the single MIME-type value stored.
            val values = ContentValues(1)
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg")
            // The URI is stored in a field because the camera's result intent is not relied on for
            // the image location. onActivityResult reads fileUri instead.
            fileUri = contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
            // The camera app needs read and write grants on the content URI to fill it in.
            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            startActivityForResult(takePictureIntent, requestCode)
        }
    }

    /**
     * Asks for any openable image and, on KitKat and later, narrows the choice to JPEG and PNG
     * through EXTRA_MIME_TYPES. The pick returns to onActivityResult with the given request code.
     */
    fun openGallery(requestCode: Int) {
        var intent = Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val mimeTypes = arrayOf("image/jpeg", "image/png")
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        }
        // The chooser wrapper lets the user choose which picker app handles the request.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), requestCode)
    }

    /**
     * Success results lead to startCrop or handleCropResult. A crop failure comes back as
     * UCrop.RESULT_ERROR rather than RESULT_OK, so it is checked on its own after the RESULT_OK
     * block.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick, capture or crop leaves the views and the server untouched.
        if (resultCode == Activity.RESULT_OK) {
            // 158/159: camera capture for cover/avatar, 157/156: gallery pick for cover/avatar
            if (requestCode == 158) {
                // Both camera codes crop the same fileUri; which view it goes to is decided later
                // from userChoosenTask.
                if (fileUri != null)
                    startCrop(fileUri!!)
                else
                    Toast.makeText(this, com.drasato.mlc.R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show()
            } else if (requestCode == 159) {
                if (fileUri != null)
                    startCrop(fileUri!!)
                else
                    Toast.makeText(this, com.drasato.mlc.R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show()
            } else if (requestCode == 157 || requestCode == 156) {
                // Gallery codes 156 and 157 take the same path, because handleCropResult routes by
                // userChoosenTask and not by the request code.
                val selectedImageUri = data?.data!!
                if (selectedImageUri != null)
                    startCrop(selectedImageUri)
                else
                    Toast.makeText(this, com.drasato.mlc.R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show()
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // REQUEST_CROP is UCrop's own request code, used by startCrop's uCrop.start(this).
                handleCropResult(data!!)
            }
        }
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data!!)
        }
    }

    /**
     * Handles clicks on the header views. The avatar and cover views each get their own listener
     * on the first tap, so only later taps open the image viewer.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            com.drasato.mlc.R.id.editprofilepic -> {
                showAvatarPhotoChooser()
            }
            com.drasato.mlc.R.id.profilePhoto -> {
                // With a known avatar URL, the first tap reloads the view and replaces this
                // activity's click listener with one that opens the viewer at index 0, for a list
                // of one URL and one view.
                if (avatar3 != null && avatar3 != "") {
                    listOf(avatar3).let { urls ->
                        lazy { listOf(findViewById<CircleImageView>(com.drasato.mlc.R.id.profilePhoto)) }.let { imageViews ->
                            imageViews.value.forEachIndexed { index, imageView ->
                                requestImage2(imageView, urls.getOrNull(index)!!)
                                imageView.setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(v: View?) {
                                        openImageViewer(index,imageView,urls as List<String>,imageViews.value)
                                    }
                                })
                            }
                        }
                    }
                }
            }
            com.drasato.mlc.R.id.edit_cover_picture_for_editprofile -> {
                showCoverPhotoChooser()
            }
            com.drasato.mlc.R.id.expandedImage -> {
                // Uses the cover URL from the fetched profile. A cover uploaded in this session
                // does not change profile, so the viewer still opens the URL that was fetched.
                val cover = profile?.getData()?.getCoverImage()
                if (cover != null && cover != "") {
                    listOf(cover).let { urls ->
                        lazy { listOf(findViewById<AppCompatImageView>(com.drasato.mlc.R.id.expandedImage)) }.let { imageViews ->
                            imageViews.value.forEachIndexed { index, imageView ->
                                requestImage2(imageView, urls.getOrNull(index)!!)

                                imageView.setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(v: View?) {
                                        openImageViewer(index,imageView,urls,imageViews.value)
                                    }
                                })
                            }
                        }
                    }
                }
            }
            com.drasato.mlc.R.id.updateprofile -> {
                saveButtonPressed()
            }

        }
    }

    /**
     * Request codes 123 and 200 both re-run the user's chosen action once permission is granted.
     * Both library labels reopen with 156, which is fine because crop routing uses
     * userChoosenTask.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when both
            // are granted. For example, 0 + 0 = 0 passes, while 0 + (-1) = -1 shows the toast. Two
            // entries are read, but only size > 0 is checked.
            123 -> if (grantResults.size > 0 && (grantResults[0] + grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                when (userChoosenTask) {
                    "Choose Photo From Library" -> openGallery(156)
                    "Take Photo Logo" -> openCamera(159)
                    "Choose Photo From Library Logo" -> openGallery(156)
                    "Take Photo" -> openCamera(158)
                }
            } else {
                UiUtils.showToast("Please Provide Permissions Camera Captured Images.")
            }

            // Same dispatch as code 123; only the denial toast differs.
            200 -> if (grantResults.size > 0 && (grantResults[0] + grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                when (userChoosenTask) {
                    "Choose Photo From Library" -> openGallery(156)
                    "Take Photo Logo" -> openCamera(159)
                    "Choose Photo From Library Logo" -> openGallery(156)
                    "Take Photo" -> openCamera(158)
                }
            } else {
                UiUtils.showToast("Please Provide Permissions To Store Captured Images.")
            }
        }
    }


    /**
     * Switches the toolbar between two styles. When the header is fully collapsed it gets a white
     * background, dark icons and black title text; otherwise it gets a transparent background,
     * white icons and white title text. The listener is re-created on every offset change.
     */
    @SuppressLint("ResourceType", "ObsoleteSdkInt")
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        val currentApiVersion = android.os.Build.VERSION.SDK_INT
        val percentage = (Math.abs(verticalOffset).toFloat() / appBarLayout!!.totalScrollRange.toFloat())

        // Fully collapsed means verticalOffset equals -totalScrollRange. For example, with a range
        // of 300 px this is true only at offset -300, and any offset from -299 to 0 uses the
        // expanded style.
        if (verticalOffset + appBarLayout.totalScrollRange == 0) {
            findViewById<Toolbar>(R.id.main_toolbar).setTitle(null)

            findViewById<Toolbar>(R.id.main_toolbar).setBackgroundColor(ContextCompat.getColor(this, com.drasato.mlc.R.color.mdtp_white))

            findViewById<CircleImageView>(R.id.profilePhoto).setBorderColor(ContextCompat.getColor(this, com.drasato.mlc.R.color.mdtp_white))

            findViewById<Toolbar>(R.id.main_toolbar).setNavigationIcon(com.drasato.mlc.R.drawable.ic_arrow_back_black_24dp)
            findViewById<TextView>(R.id.tv_title)?.text = "Edit Profile"
            // setBackgroundDrawable is used below Jelly Bean, and setBackground from Jelly Bean
            // on.
            if (currentApiVersion < Build.VERSION_CODES.JELLY_BEAN) {
                findViewById<AppCompatImageView>(R.id.updateprofile)?.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.updateprofilecheck))
            } else {
                findViewById<AppCompatImageView>(R.id.updateprofile)?.setBackground(ContextCompat.getDrawable(this, R.drawable.updateprofilecheck))
            }

            findViewById<TextView>(R.id.tv_title)?.setTextColor(ContextCompat.getColor(this, android.R.color.black))

            findViewById<Toolbar>(R.id.main_toolbar).setTitleTextAppearance(this, com.drasato.mlc.R.string.toolbartitlesize)
            findViewById<Toolbar>(R.id.main_toolbar).setNavigationOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onBackPressed()
                }
            })

        } else {
            findViewById<Toolbar>(R.id.main_toolbar).setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
            findViewById<Toolbar>(R.id.main_toolbar).setNavigationIcon(com.drasato.mlc.R.drawable.ic_arrow_back_white)
            findViewById<Toolbar>(R.id.main_toolbar).setTitle(null)
            findViewById<TextView>(R.id.tv_title)?.text = "Edit Profile"
            if (currentApiVersion < Build.VERSION_CODES.JELLY_BEAN) {
                findViewById<AppCompatImageView>(R.id.updateprofile)?.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.updateprofilecheckwhite))
            } else {
                findViewById<AppCompatImageView>(R.id.updateprofile)?.setBackground(ContextCompat.getDrawable(this, R.drawable.updateprofilecheckwhite))
            }

            findViewById<TextView>(R.id.tv_title)?.setTextColor(ContextCompat.getColor(this, android.R.color.white))

            findViewById<Toolbar>(R.id.main_toolbar).setNavigationOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onBackPressed()
                }
            })
        }
    }


    /**
     * Posts {"image": base64} to the user-image endpoint. The reply is handled in onSuccess under
     * "profile_photo_upload", which updates avatar3 and the session.
     */
    fun uploadProfilePhoto(encodedTeamImage: String) {
        val url = UserUrls.userImage()
        val coverimagejson = JSONObject()
        try {
            coverimagejson.put("image", encodedTeamImage)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        ServerRequest(this, Request.Method.POST, url, "profile_photo_upload", this, HttpHeaders.getAuthorizedHeaders(), coverimagejson.toString())
    }

    /**
     * Checks run in a fixed order, and the first failure shows its message and returns false. The
     * order is: first and last name present; height, if given, an integer of at most 500; email,
     * if given, matching Patterns.EMAIL_ADDRESS; phone, if given, at least 6 characters; mobile
     * verified; country and state ids set; country and state names set.
     */
    fun validateForm(): Boolean {
        if (TextUtils.isEmpty("${findViewById<MaterialEditText>(com.drasato.mlc.R.id.first_name)?.text}")) {
            showNormalToast("Please enter First Name")
            return false
        }
        if (TextUtils.isEmpty("${findViewById<MaterialEditText>(com.drasato.mlc.R.id.last_name)?.text}")) {
            showNormalToast("Please enter Last Name")
            return false
        }
        // Height is trimmed and parsed as an Int. For example, "180" passes, "501" fails the
        // limit, and "5.9" or "abc" throw and show the format message.
        if ("${findViewById<MaterialEditText>(com.drasato.mlc.R.id.height)?.text}".isNotEmpty()) {
            if ("${findViewById<MaterialEditText>(com.drasato.mlc.R.id.height)?.text}" != "") {
                try {
                    val height = "${findViewById<MaterialEditText>(com.drasato.mlc.R.id.height).text}".trim().toInt()
                    if (height > 500) {
                        showNormalToast("Please enter height less or equal to 500 cm")
                        return false
                    }
                } catch (e: Exception) {
                    showNormalToast("Please enter height in valid format")
                    return false
                }
            }
        }

        if ("${findViewById<MaterialEditText>(com.drasato.mlc.R.id.email).text}".isNotEmpty()) {
            val email = "${findViewById<MaterialEditText>(com.drasato.mlc.R.id.email).text}"
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                showShortToast("Please enter valid email address!")
                return false
            }
        }
        // For example, "12345" (5 characters) sets an error on the field, while an empty field
        // skips the check. This is the one check that uses setError instead of a toast.
        if ("${findViewById<MaterialEditText>(com.drasato.mlc.R.id.mobile_number).text}".length > 0) {
            if ("${findViewById<MaterialEditText>(com.drasato.mlc.R.id.mobile_number).text}".length < 6) {
                findViewById<MaterialEditText>(com.drasato.mlc.R.id.mobile_number).setError("Please enter a valid phone number")
                return false
            }
        }

        // Depends on onRefreshChanged. Until a listener reports false, verification counts as
        // passed.
        if (!isMobileVerify) {
            showNormalToast("Please verify mobile number")
            return false
        }
        // Ids are checked before names, so a missing selection reports "Select Country" before
        // "Please select valid Country".
        if (countryId == -1) {
            showShortToast("Select Country")
            return false
        }
        if (stateId == -1) {
            showShortToast("Select State")
            return false
        }

        if (countryName == null) {
            showShortToast("Please select valid Country")
            return false
        }
        if (stateName == null) {
            showShortToast("Please select valid State")
            return false
        }

        return true
    }

    /**
     * Receives mobile-verification state from a RefreshListener caller; validateForm reads the
     * stored value.
     */
    override fun onRefreshChanged(isVerify: Boolean) {
        isMobileVerify = isVerify
    }

    /**
     * Issues the authorized GET on the profile URL. onMessage shows "loading..." and onSuccess
     * fills the header from the response.
     */
    fun fetchProfile() {
        val url = UserUrls.profile()
        ServerRequest(this, Request.Method.GET, url, "edit_profile", this, HttpHeaders.getAuthorizedHeaders())
    }

    /**
     * Validation runs first, so postProfile never sends a form that failed validateForm.
     */
    fun saveButtonPressed() {
        if (validateForm()) {
            postProfile(buildProfileJson())
        }
    }

    /**
     * Uses the same URL as fetchProfile but with POST and the "edit_profile_post" tag. Success
     * posts a Placeholder event and closes the screen.
     */
    fun postProfile(json: String) {
        val url = UserUrls.profile()
        ServerRequest(this, Request.Method.POST, url, "edit_profile_post", this, HttpHeaders.getAuthorizedHeaders(), json)
    }

    /**
     * Opens the progress dialog for the two profile tags; onSuccess and onError close it for the
     * same tags.
     */
    override fun onMessage(requestTag: String?) {
        when (requestTag) {
            "edit_profile" -> {
                showProgressDialogWithMessage("loading...")
            }
            "edit_profile_post" -> {
                showProgressDialogWithMessage("Updating Profile...!")
            }
        }
    }

    /**
     * Reads the form fields and the stored location and sports state into one JSON string. A
     * JSONException stops the remaining puts, and whatever was already added is still returned.
     */
    fun buildProfileJson(): String {
        val profilejson = JSONObject()
        try {
            profilejson.put("fname", "${findViewById<MaterialEditText>(com.drasato.mlc.R.id.first_name).text}")
            profilejson.put("lname", "${findViewById<MaterialEditText>(com.drasato.mlc.R.id.last_name).text}")

            // The date of birth is left out when its text is empty.
            if (findViewById<TextView>(com.drasato.mlc.R.id.dateofbirtheditprofile)?.text?.toString() != "") {
                profilejson.put("dob", findViewById<TextView>(com.drasato.mlc.R.id.dateofbirtheditprofile)?.text?.toString())
            }
            // A phone number shorter than 6 characters is not sent, which matches the length rule
            // in validateForm.
            if (findViewById<MaterialEditText>(com.drasato.mlc.R.id.mobile_number)?.text!!.length >= 6) {
                profilejson.put("phone", findViewById<MaterialEditText>(com.drasato.mlc.R.id.mobile_number)?.text?.toString()!!.trim())
            }
            val countryCode = findViewById<TextView>(com.drasato.mlc.R.id.countrycode)?.text?.toString()!!
            // Drops the first character of the country-code text. For example, "+91" is sent as
            // "91".
            profilejson.put("country_code", countryCode.substring(1).trim())
            // Male is written first and female is checked afterward. If both markers are visible,
            // the second put overwrites and "female" is sent; if neither is visible, no gender key
            // is sent.
            if (findViewById<TextView>(R.id.gender_male_selected)?.visibility == View.VISIBLE) {
                profilejson.put("gender", "male")
            }

            if ("${findViewById<MaterialEditText>(R.id.email).text}".isNotEmpty()) {
                profilejson.put("email", "${findViewById<MaterialEditText>(R.id.email).text}")
            }
            if (findViewById<TextView>(R.id.gender_female_selected)?.visibility == View.VISIBLE) {
                profilejson.put("gender", "female")
            }

            // Profession is put twice with the same value, so the second put only overwrites the
            // first. Weight is always sent in KG.
            profilejson.put("profession", findViewById<MaterialEditText>(R.id.profession)?.text?.toString())
            profilejson.put("height", findViewById<MaterialEditText>(R.id.height)?.text?.toString())
            profilejson.put("weight", findViewById<MaterialEditText>(R.id.weight)?.text?.toString())
            profilejson.put("profession", findViewById<MaterialEditText>(R.id.profession)?.text?.toString())
            profilejson.put("weight_unit", "KG")

            // The -1 sentinel is sent as is for any id not chosen, which can only be the city
            // after validation.
            profilejson.put("country", countryId)
            profilejson.put("state", stateId)
            profilejson.put("city", cityId)
            profilejson.put("country_label", countryName)
            profilejson.put("state_label", stateName)
            profilejson.put("city_label", cityName)
            // Sports preference order: the local id list if non-empty, else the fetched profile's
            // list unless the "none selected" flag is set. In all other cases the key is omitted,
            // because org.json's put with a null value removes the key.
            if (sportIplayId.size != 0) {
                val array = JSONArray()
                for (i in sportIplayId) {
                    array.put(i)
                }
                profilejson.put("sports_i_play", array)
            } else {
                // Needs the "edit_profile" response to have arrived; profile and its sports list
                // are force-unwrapped here.
                val listid1 = profile?.getProfile()?.getSportsIPlay()!!
                if (listid1.size != 0 && !noSportIPlaySected) {
                    val array = JSONArray()
                    for (i in listid1) {
                        array.put(i.getId())
                    }
                    profilejson.put("sports_i_play", array)
                } else {
                    profilejson.put("sports_i_play", null)
                }
            }
            // Same three-way choice as for sports played, applied to followed sports with
            // sportIfollowId and noSportIFollowSected.
            if (sportIfollowId.size != 0) {
                val array = JSONArray()
                for (i in sportIfollowId) {
                    array.put(i)
                }
                profilejson.put("sports_i_follow", array)
            } else {
                val listid2 = profile?.getProfile()?.getSportsIFollow()!!
                if (listid2.size != 0 && !noSportIFollowSected) {
                    val array = JSONArray()
                    for (i in listid2) {
                        array.put(i.getId())
                    }
                    profilejson.put("sports_i_follow", array)
                } else {
                    profilejson.put("sports_i_follow", null)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return profilejson.toString()
    }


    /**
     * Shows the camera/gallery sheet for the cover. The chosen label is stored before the sheet
     * closes so the crop result and any permission retry can route back to the cover.
     */
    fun showCoverPhotoChooser() {
        val mBottomSheetDialog = BottomSheetDialog(this@NewEditProfileAcivity, com.drasato.mlc.R.style.DialogSlideAnim)
        val sheetView = activity.getLayoutInflater().inflate(com.drasato.mlc.R.layout.choose_image_direct_upload, null)
        mBottomSheetDialog.setContentView(sheetView)
        val take_image = sheetView.findViewById<LinearLayout>(com.drasato.mlc.R.id.fragment_history_bottom_take_picture)!!
        val choose_image = sheetView.findViewById<LinearLayout>(com.drasato.mlc.R.id.fragment_history_bottom_from_mobile)!!
        take_image.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                setUserChosenTask("Take Photo")
                mBottomSheetDialog.dismiss()
                // Camera code 158 marks the cover capture. When the check fails, nothing opens
                // from here and onRequestPermissionsResult is left to re-dispatch.
                if (checkCameraPermission(activity!!)) {
                    openCamera(158)
                }
            }
        })

        choose_image.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                setUserChosenTask("Choose Photo From Library")
                mBottomSheetDialog.dismiss()
                // Gallery code 157 is the cover pick; it reaches the same crop branch as 156.
                if (checkStoragePermission(activity!!)) {
                    openGallery(157)
                }
            }
        })
        mBottomSheetDialog.show()
    }

    //edit profile pic chooser

    fun showAvatarPhotoChooser() {
        // Avatar version of the chooser. The "Logo" labels and codes 159 and 156 lead the crop
        // result to profilePhoto and uploadProfilePhoto.
        val mBottomSheetDialog = BottomSheetDialog(this@NewEditProfileAcivity, com.drasato.mlc.R.style.DialogSlideAnim)
        val sheetView = activity.getLayoutInflater().inflate(com.drasato.mlc.R.layout.choose_image_direct_upload, null)
        mBottomSheetDialog.setContentView(sheetView)
        val take_image = sheetView.findViewById<LinearLayout>(com.drasato.mlc.R.id.fragment_history_bottom_take_picture)!!
        val choose_image = sheetView.findViewById<LinearLayout>(com.drasato.mlc.R.id.fragment_history_bottom_from_mobile)!!
        take_image.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                setUserChosenTask("Take Photo Logo")
                mBottomSheetDialog.dismiss()
                if (checkCameraPermission(activity!!)) {
                    openCamera(159)
                }
            }
        })

        choose_image.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                setUserChosenTask("Choose Photo From Library Logo")
                mBottomSheetDialog.dismiss()
                if (checkStoragePermission(activity!!)) {
                    openGallery(156)
                }
            }
        })
        mBottomSheetDialog.show()
    }

    /**
     * Must be called before the camera or gallery opens, because onActivityResult's crop handling
     * and the permission retry both read the stored label.
     */
    fun setUserChosenTask(userChoosenTask: String) {
        this.userChoosenTask = userChoosenTask
    }
}
