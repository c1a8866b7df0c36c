/*
 * Lets the user pick a profile picture during profile filling, either from an in-app album picker
 * or from the camera. The chosen image is compressed, shown in the round image view and posted to
 * the user image endpoint. A photo source dialog goes through permission checks to openGallery or
 * openCamera, whose results come back in onActivityResult under request codes 2000 and 123. Each
 * upload carries the tag profile_photo_upload, which onMessage, onSuccess and onError match to
 * show and hide the progress dialog and to relabel the buttons. The profile fields received as
 * arguments are passed on unchanged to SportsiPlayFragment when the user skips or continues.
 */
package com.drasato.mlc.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.facebook.FacebookSdk;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.AlbumSelectActivity;
import com.drasato.mlc.activity.ProfileFillingActivity;
import com.drasato.mlc.api2.UserUrls;
import com.drasato.mlc.extras.FileUtils;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.match2.MatchPromo;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.AppUtils;
import com.drasato.mlc.utils.ImageEncoder;
import com.drasato.mlc.utils.ParcelableItem;
import com.drasato.mlc.utils.UiUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own ApiCallback, so this instance is passed as the callback for every upload request
 * it starts.
 */
public class ProfilePicUploadFragment extends BaseFragment implements ApiCallback {

    /**
     * Set in onCreateView by casting the host activity, so the fragment must be hosted by
     * ProfileFillingActivity; while it is null, skipping does nothing and the add button keeps its
     * label after an upload.
     */
    ProfileFillingActivity profileActivity;

    @BindView(R.id.album_art)
    CircleImageView album_art;

    @BindView(R.id.addButton)
    Button addButton;

    @BindView(R.id.addtext)
    TextView addtext;

    /**
     * Filled from the arguments in onCreate using the keys written by newInstance; all but avatar
     * are only forwarded to the next step.
     */
    String firstName, lastName, dateOfBirth, password, gender, avatar;

    /**
     * Static, so it is one URI shared by every instance. openCamera stores here the MediaStore
     * entry the camera writes into, and onActivityResult reads it back for request 123 instead of
     * relying on the result intent.
     */
    public static Uri capturedImageUri;

    @BindView(R.id.skip)
    TextView skip;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key names must match newInstance exactly, including the lowercase dateofbirth and
        // the setPassword key; a missing key leaves its field null.
        if (getArguments() != null) {
            firstName = getArguments().getString("firstName");
            lastName = getArguments().getString("lastName");
            dateOfBirth = getArguments().getString("dateofbirth");
            password = getArguments().getString("setPassword");
            gender = getArguments().getString("gender");
            avatar = getArguments().getString("avatar");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_pic_upload, container, false);
        ButterKnife.bind(this, view);
        getActivity();
        // requireNonNull throws if the fragment has no context, so this setup must run while the
        // fragment is attached.
        addButton.setTypeface(AppUtils.getLightTypeface(Objects.requireNonNull(getContext())));
        skip.setTypeface(AppUtils.getLightTypeface(Objects.requireNonNull(getContext())), Typeface.BOLD);
        addtext.setTypeface(AppUtils.getLightTypeface(Objects.requireNonNull(getContext())));
        // A preset avatar is shown at once and sent as the image value of an upload, so the
        // profile gets a picture without the user choosing one.
        if (avatar != null) {
            ImageLoaderUtils.loadCircleImageView(getContext(), album_art, avatar);
            uploadProfilePhoto(avatar);
        }
        // Assigned after the avatar upload starts; that is enough because the callbacks that read
        // profileActivity only run once the network reply arrives.
        profileActivity = (ProfileFillingActivity) getActivity();
        addButton.setOnClickListener(this::onAddButtonClick);

        return view;
    }

    /**
     * Wired to the skip view by the binding class. It replaces this fragment in fragment_container
     * and adds the change to the back stack, so pressing back returns here. After a successful
     * upload the same view reads Continue but still runs this method.
     */
    @OnClick
    public void skipFragmentClick() {

        if (profileActivity != null) {
            Fragment fragment = SportsiPlayFragment.newInstanceWithProfile(firstName, lastName, dateOfBirth,
                    password, gender);
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();

        }
    }

    private void onAddButtonClick(View view) {
        onChangePhotoClick();
    }

    /**
     * Compares the tapped label with the dialog's item text, so these strings must stay equal to
     * those in showPhotoSourceDialog. When a permission check returns false, nothing opens here;
     * onRequestPermissionsResult opens the matching source for codes 123 and 200 once the
     * permission is granted.
     */
    private void onPhotoSourceSelected(CharSequence[] items, DialogInterface dialog, int which) {
        if (items[which].equals("Gallery")) {
            if (checkStoragePermission(getContext())) {
                openGallery();
            }
        } else if (items[which].equals("Camera")) {
            if (checkCameraPermission(getContext())) {
                openCamera();
            }
        }
    }

    /**
     * Packs the profile fields into the argument bundle that onCreate reads back. Any field may be
     * null, and a null avatar skips the automatic upload in onCreateView.
     */
    public static ProfilePicUploadFragment newInstance(String firstName, String lastName, String dateOfBirth, String password, String gender, String avatar) {
        ProfilePicUploadFragment fragment = new ProfilePicUploadFragment();
        Bundle args = new Bundle();
        args.putString("firstName", firstName);
        args.putString("lastName", lastName);
        args.putString("dateofbirth", dateOfBirth);
        args.putString("setPassword", password);
        args.putString("gender", gender);
        args.putString("avatar", avatar);
        fragment.setArguments(args);
        return fragment;
    }

    private void showPhotoSourceDialog() {
        final CharSequence[] items = {"Gallery", "Camera"};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Change Profile Photo");
        // which is the index of the tapped row in items, so the callback can look up its label.
        builder.setItems(items, (dialog, which) -> onPhotoSourceSelected(items, dialog, which));
        builder.show();
    }

    private void onChangePhotoClick() {
        showPhotoSourceDialog();
    }

    @Override
    public void onSuccess(String tag, Object object) {
        // Only a status of 1 counts as success. A non-null response with any other status changes
        // nothing here.
        if (tag.equalsIgnoreCase("profile_photo_upload")) {
            MatchPromo profilePicResponse = (MatchPromo) object;
            if (profilePicResponse != null) {
                if (profilePicResponse.getStatus() == 1) {
                    hideProgressDialog();
                    if (profileActivity != null) {
                        // This relabel is skipped when profileActivity is null, but the skip view
                        // still becomes Continue.
                        addButton.setText("Change Photo");
                    }
                    skip.setText("Continue");
                    // The returned image reference is stored in UserSession only when it is
                    // present and the fragment still has an activity.
                    if (profilePicResponse.getImage() != null && getActivity() != null) {
                        UserSession.saveProfileImage(getActivity(),profilePicResponse.getImage());
                    }                    if (getContext() != null) {
                        Toast.makeText(getContext(), profilePicResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // A null response object is treated as a failure and shows a generic retry
                // message.
                hideProgressDialog();
                showMessage("Something went wrong..! Please try again");
            }
        }
    }

    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {
        if (tag.equalsIgnoreCase("profile_photo_upload")) {
            hideProgressDialog();
            // Every branch passes the error's own message to showMessage, after the progress
            // dialog has been hidden.
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                showMessage(error.getMessage());
            } else if (error instanceof AuthFailureError) {
                showMessage(error.getMessage());
            } else if (error instanceof ServerError) {
                showMessage(error.getMessage());
            } else if (error instanceof NetworkError) {
                showMessage(error.getMessage());
            } else if (error instanceof ParseError) {
                showMessage(error.getMessage());
            } else {
                showMessage(error.getMessage());
            }
        }
    }

    @Override
    public void onMessage(String tag) {
        if (tag.equalsIgnoreCase("profile_photo_upload")) {
            // Opens the progress dialog for the upload; onSuccess or onError hides it later.
            showProgressDialog();
        }
    }

    public void openCamera() {
        Intent captureImage = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app can handle image capture, nothing happens.
        if (captureImage.resolveActivity(Objects.requireNonNull(getContext()).getPackageManager()) != null) {
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
            // A new MediaStore entry is created first so the camera writes the full-size picture
            // into it. Its URI is kept in capturedImageUri for onActivityResult.
            capturedImageUri = getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            captureImage.putExtra(MediaStore.EXTRA_OUTPUT, capturedImageUri);
            // Gives the camera app read and write access to that URI.
            captureImage.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(captureImage, 123);
        }
    }

    public void openGallery() {
        Intent intent = new Intent(getContext(), AlbumSelectActivity.class);
        // allow only one image to be selected
        intent.putExtra("limit", 1);
        // The result comes back under request code 2000, and onActivityResult reads the picks from
        // the images extra.
        startActivityForResult(intent, 2000);
    }

    /**
     * Puts the given string in the image field of a JSON body and posts it with authorized
     * headers. The tag profile_photo_upload ties the reply to this fragment's callbacks.
     */
    public void uploadProfilePhoto(String encodedImage) {
        String url = UserUrls.userImage();
        JSONObject postObject = new JSONObject();
        try {
            postObject.put("image", encodedImage);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No reference to the request is kept, so replies arrive only through onMessage, onSuccess
        // and onError.
        new ServerRequest(getActivity(), Request.Method.POST, url, "profile_photo_upload", this, HttpHeaders.getAuthorizedHeaders(),
                postObject.toString());


    }

    /**
     * The compressed file's picture (null when it cannot be opened or decoded). A failure to
     * close the stream is thrown, so nothing is uploaded then.
     */
    private static Bitmap decodeFile(File compressedFile) throws IOException {
        InputStream inputStream = null;
        try {
            // Opens the file through the content resolver of the application context from
            // FacebookSdk, using a file URI built from compressedFile.
            inputStream = FacebookSdk.getApplicationContext().getContentResolver().openInputStream(Uri.parse(String.valueOf(Uri.fromFile(compressedFile))));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        if (inputStream != null) {
            inputStream.close();
        }
        return bitmap;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every returned item is compressed, previewed and uploaded in turn as a separate request,
        // and each item's detail field is used as a file path.
        if (requestCode == 2000 && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<ParcelableItem> images = data.getParcelableArrayListExtra("images");
            for (int i = 0; i < images.size(); i++) {
                try {
                    // Compression writes a new, smaller file. That file, not the original, is both
                    // shown and uploaded.
                    File compressedFileFromCamera = new Compressor(FacebookSdk.getApplicationContext()).compressToFile(new File(images.get(i).detail));
                    Bitmap compressedImage = decodeFile(compressedFileFromCamera);
                    ImageLoaderUtils.loadCircleImageView(getContext(), album_art, String.valueOf(Uri.fromFile(compressedFileFromCamera)));
                    uploadProfilePhoto(ImageEncoder.encodeBitmap(compressedImage));
                } catch (IOException e) {
                    // An IOException from compression or decoding skips only that item, and it is
                    // just logged.
                    e.printStackTrace();
                }
            }
        }
        // The file is always found through capturedImageUri, so both branches below run the same
        // steps whether or not the result intent carries a data URI.
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getData() != null) {
                try {
                    // get the actual file behind the captured image uri
                    File actualFile = FileUtils.getFileFromUri(FacebookSdk.getApplicationContext(), capturedImageUri);
                    // compressing image to reduce size
                    File bitmapFileFromCamera = new Compressor(FacebookSdk.getApplicationContext()).compressToFile(actualFile);
                    // The preview loads from the compressed file's URI, so the view shows exactly
                    // the image that gets uploaded.
                    ImageLoaderUtils.loadCircleImageView(getContext(), album_art,
                            String.valueOf(Uri.fromFile(bitmapFileFromCamera)));
                    // The compressed file is decoded to a Bitmap, and ImageEncoder turns it into
                    // the string that is posted.
                    uploadProfilePhoto(ImageEncoder.encodeBitmap(decodeFile(bitmapFileFromCamera)));

                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // Same steps as the branch above, reached when the result has no data URI.
                try {
                    // get the actual file behind the captured image uri
                    File actualFile = FileUtils.getFileFromUri(FacebookSdk.getApplicationContext(), capturedImageUri);
                    // compressing image to reduce size
                    File bitmapFileFromCamera = new Compressor(FacebookSdk.getApplicationContext()).compressToFile(actualFile);
                    ImageLoaderUtils.loadCircleImageView(getContext(), album_art,
                            String.valueOf(Uri.fromFile(bitmapFileFromCamera)));
                    uploadProfilePhoto(ImageEncoder.encodeBitmap(decodeFile(bitmapFileFromCamera)));

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 123:
                // PERMISSION_GRANTED is 0 and a denial is -1, so the sum is 0 only when the first
                // two entries are both granted. For example, 0 + 0 = 0 opens the camera, while 0 +
                // -1 = -1 shows the toast.
                boolean permissionToCamera = grantResults.length > 0 && grantResults[0] + grantResults[1] == PackageManager.PERMISSION_GRANTED;
                if (permissionToCamera) {
                    openCamera();
                } else {
                    // On denial only a toast is shown, and the camera stays closed.
                    UiUtils.showToast("Please Provide Permissions Camera Captured Images.");
                }
                break;

            case 200:
                // Uses the same sum check as the camera case; when both entries are granted, the
                // album picker opens.
                boolean permissionToStore = grantResults.length > 0 && grantResults[0] + grantResults[1] == PackageManager.PERMISSION_GRANTED;
                if (permissionToStore) {
                    openGallery();
                } else {
                    UiUtils.showToast("Please Provide Permissions To Store Captured Images.");
                }
                break;

        }
    }

}
