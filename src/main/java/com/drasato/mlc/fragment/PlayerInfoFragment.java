/*
 * Shows a player's profile. Once the host activity exists, it fetches the player's bio and stats,
 * then fills a two-tab pager (bio and stats), the photo and an optional FVP score from the reply.
 * Every server call reports back through the ApiCallback methods, which tell requests apart by the
 * tag "player_bio" or "player_photo". After the bio has loaded, tapping the photo offers camera or
 * gallery on the signed-in user's own profile; the picture is compressed, shown at once,
 * Base64-encoded and posted as JSON. For another player the tap opens the photo full size instead.
 */
package com.drasato.mlc.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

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
import com.google.android.material.tabs.TabLayout;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.AlbumSelectActivity;
import com.drasato.mlc.activity.BottomNavigationActivity;
import com.drasato.mlc.activity.CricketMatchScoreboardActivity;
import com.drasato.mlc.api2.PlayerUrls;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.extras.FileUtils;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.match2.MatchPromo;
import com.drasato.mlc.playerstats.PlayerStats;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.user.UserSession;
import com.drasato.mlc.utils.ImageEncoder;
import com.drasato.mlc.utils.ParcelableItem;
import com.drasato.mlc.utils.UiUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerInfoFragment extends BaseFragment implements ApiCallback {

    @BindView(R.id.player_detailed_bio_stats_viewpager)
    ViewPager viewPager;
    @BindView(R.id.player_detailed_tablayout)
    TabLayout tabLayout;
    @BindView(R.id.player_detailed_player_iv)
    ImageView player_detailed_player_iv;
    @BindView(R.id.fvp_text)
    TextView fvpScore;
    @BindView(R.id.editImage)
    ImageView editImage;
    @BindView(R.id.player_detailed_myTeam_btn)
    ImageView player_detailed_myTeam_btn;
    /**
     * Player to show, read from the "user_id" argument. Bundle.getInt yields 0 when the key is
     * absent, and 0 is treated as the signed-in user both when loading the bio and when handling a
     * photo tap.
     */
    int userId;
    InfoPagerAdapter pagerAdapter;
    PlayerStats playerInfo;
    /**
     * Request codes for the camera and gallery activities; onActivityResult tells the two results
     * apart by these.
     */
    private static final int GALLERY_REQUEST_CODE = 157;
    private static final int CAMERA_REQUEST_CODE = 158;
    /**
     * Permission request codes matched in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_CAMERA = 123;
    private static final int MY_PERMISSIONS_STORAGE = 200;
    private File actualImage;
    private BottomNavigationActivity bottomNavigationActivity;
    private CricketMatchScoreboardActivity cricketMatchScoreboardActivity;
    /**
     * MediaStore entry that openCamera creates for the camera to write into. onActivityResult
     * reads the picture back from here, not from the result Intent. Being static, it is shared by
     * every instance of the fragment.
     */
    public static Uri imageUri;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes items added by the activity or other fragments, so this screen shows an empty
        // menu. The method is only called because setHasOptionsMenu(true) is set in onCreateView.
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player_info, container, false);
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
        // Without arguments, userId stays 0 and the edit icon stays visible, which matches the
        // own-profile case.
        if (getArguments() != null) {
            userId = getArguments().getInt("user_id");
            if (UserSession.getUserId(getContext()) != userId) {
                editImage.setVisibility(View.GONE);
            }
        }

        // MyTeam replaces a container that belongs to the bottom-navigation layout, so the button
        // is hidden when the scoreboard activity is the host.
        if (getActivity() instanceof CricketMatchScoreboardActivity) {
            player_detailed_myTeam_btn.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onSuccess(String tag, Object data) {
        if (tag.equals("player_bio")) {
            // Stored before the context check, so editTeamLogoPressed and the pager pages can read
            // it.
            playerInfo = (PlayerStats) data;

            // The reply can arrive after the fragment has detached. In that case the views are
            // left untouched.
            if (getContext() == null) {
                return;
            }
            // The adapter is built only here, after playerInfo is set, because its pages are
            // created from playerInfo.
            pagerAdapter = new InfoPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
            viewPager.setOffscreenPageLimit(0);
            // The score view is made visible only when the server sends FVP points. Otherwise it
            // keeps the visibility set by the layout.
            if (playerInfo.getPlayer().getFvpPoints() != null) {
                fvpScore.setVisibility(View.VISIBLE);
                fvpScore.setText(String.valueOf(playerInfo.getPlayer().getFvpPoints()));
            }
            ImageLoaderUtils.loadImageWithPlaceholder(getContext(), player_detailed_player_iv, playerInfo.getPlayer().getImage());
            // Closes the loading dialog that onMessage opened for this request.
            cancelProgressDialog(getContext());
        }
        // Status 1 shows the server's message as a toast and status 0 shows it in an alert; any
        // other status shows nothing. The dialog is closed even when the reply body is null.
        if (tag.equals("player_photo")) {
            MatchPromo matchPromo = (MatchPromo) data;
            if (matchPromo != null) {
                if (getContext() == null) {
                    return;
                }
                if (matchPromo.getStatus() == 1) {
                    Toast.makeText(getContext(), matchPromo.getMessage(), Toast.LENGTH_SHORT).show();
                }
                if (matchPromo.getStatus() == 0) {
                    showAlert(matchPromo.getMessage());
                }
            }
            cancelProgressDialog(getContext());
        }
    }

    @Override
    public void onError(String tag, VolleyError volleyError, boolean networkError) {
        // Only bio failures are reported. NoConnectionError is a subclass of NetworkError, so it
        // must be tested first; a lost connection therefore shows "Timeout Error" rather than
        // "Network Error".
        if (tag.equalsIgnoreCase("player_bio")) {
            if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
                showAlert("Timeout Error");
                cancelProgressDialog(getContext());
            } else if (volleyError instanceof AuthFailureError) {
                showAlert("Authentication Error");
                cancelProgressDialog(getContext());
            } else if (volleyError instanceof ServerError) {
                showAlert("Server Error");
                cancelProgressDialog(getContext());
            } else if (volleyError instanceof NetworkError) {
                showAlert("Network Error");
                cancelProgressDialog(getContext());
            } else if (volleyError instanceof ParseError) {
                showAlert("Parser Error");
                cancelProgressDialog(getContext());
            }
        }
    }

    @OnClick
    public void MyTeam() {
        // Opens the same player's team in the bottom-navigation container. Adding to the back
        // stack lets Back return to this screen.
        MyTeamFragment myTeamFragment = MyTeamFragment.newInstance(userId);
        FragmentTransaction fragmentTransaction = ((AppCompatActivity) getContext()).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container_bottom_view_navigation, myTeamFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onMessage(String tag) {
        // Opens the loading dialog only for the bio request; onSuccess and onError close it.
        if (tag.equals("player_bio")) {
            showProgressDialogWithMessage(getContext(), "Loading");
        }
    }

    @OnClick
    public void editTeamLogoPressed() {
        // Does nothing until the bio has loaded with an image URL. For example, userId 0 or the
        // signed-in user's own id leads to the camera/gallery choice, and any other id leads to
        // the full-size photo.
        if (playerInfo != null && playerInfo.getPlayer() != null && playerInfo.getPlayer().getImage() != null) {
            if (userId == 0) {
                showPhotoChoiceDialog();
            } else if (UserSession.getUserId(getContext()) != userId) {
                openFullPhoto(playerInfo.getPlayer().getImage());
            } else {
                showPhotoChoiceDialog();
            }
        }
    }

    @OnClick
    public void fvpInfo() {
        showFvpInfoDialog();
    }

    /**
     * Two fixed pages, bio at position 0 and stats at any other position, each built from the
     * current playerInfo. FragmentPagerAdapter keeps created pages in the child fragment manager,
     * so getItem runs only for a position that has no page yet.
     */
    class InfoPagerAdapter extends FragmentPagerAdapter {
        public InfoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0)
                return getResources().getString(R.string.bio_string);
            else {
                return getResources().getString(R.string.stats_string);
            }

        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                PlayerBioFragment frag = PlayerBioFragment.newInstance(playerInfo);
                return (frag);
            } else {
                PlayerStatsFragment frag = PlayerStatsFragment.newInstance(playerInfo);
                return frag;
            }
        }

        @Override
        public int getCount() {
            return (2);
        }
    }

    public void loadPlayerBio() {
        // Does nothing without an attached activity or a network connection.
        if (getActivity() != null && isNetworkAvailable(getActivity())) {
            String playerUrl;
            if (userId != 0) {
                playerUrl = PlayerUrls.getProscorUrl(userId);
            } else {
                playerUrl = PlayerUrls.getProscorUrl(UserSession.getUserId(Objects.requireNonNull(getContext())));
            }

            // Passes this fragment as the callback and "player_bio" as the tag that onSuccess,
            // onError and onMessage match on.
            ServerRequest sr = new ServerRequest(getContext(), Request.Method.GET, playerUrl,
                    "player_bio", this, HttpHeaders.getHeaders());
        }
    }

    public void showPhotoChoiceDialog() {
        // The labels double as the keys compared in onPhotoOptionSelected, so any change must be
        // made in both places.
        final CharSequence[] options = {"Take Photo", "Choose Photo From Library", "Cancel"};
        if (getContext()!= null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

            builder.setItems(options, (dialog, item) -> onPhotoOptionSelected(options, dialog, item));

        builder.show();
        }
    }

    /**
     * The camera or gallery opens only when its permission check returns true.
     */
    private void onPhotoOptionSelected(CharSequence[] options, DialogInterface dialog, int item) {
        if (options[item].equals("Take Photo")) {
            if (checkCameraPermission(getContext())) {
                openCamera(CAMERA_REQUEST_CODE);
            }
        } else if (options[item].equals("Choose Photo From Library")) {
            if (checkStoragePermission(getContext())) {
                openGallery(GALLERY_REQUEST_CODE);
            }
        } else if (options[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title goes to whichever of the two hosts holds the fragment. Loading the bio here
        // means it is fetched again each time the activity is created.
        if (getActivity() instanceof BottomNavigationActivity) {
            bottomNavigationActivity = (BottomNavigationActivity) getActivity();
            bottomNavigationActivity.setActionBarTitle("Player Info");
        } if (getActivity() instanceof CricketMatchScoreboardActivity) {
            cricketMatchScoreboardActivity = (CricketMatchScoreboardActivity) getActivity();
            cricketMatchScoreboardActivity.setActionBarTitle("Player Info");
        }
        loadPlayerBio();
    }

    /**
     * The processed file's picture Base64-encoded (null when it cannot be opened or decoded). A
     * failure to close the stream is thrown, so nothing is uploaded then.
     */
    private static String encodeFile(File processedImage) throws IOException {
        InputStream inputStream = null;
        try {
            inputStream = FacebookSdk.getApplicationContext().getContentResolver().openInputStream(Uri.parse(String.valueOf(Uri.fromFile(processedImage))));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        final String base64Image = ImageEncoder.encodeToBase64(BitmapFactory.decodeStream(inputStream));
        if (inputStream != null) {
            inputStream.close();
        }
        return base64Image;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The two request codes differ, so at most one of these branches runs.
        if (requestCode == GALLERY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // Each entry's detail is used as a file path. Every entry is compressed, shown
                    // and uploaded on its own, and an IOException for one entry is logged before
                    // the loop moves on.
                    ArrayList<ParcelableItem> parcelableList = data.getParcelableArrayListExtra("images");
                    for (int i = 0; i < parcelableList.size(); i++) {
                        try {
                            File _actualImage = new id.zelory.compressor.Compressor(FacebookSdk.getApplicationContext())
                                    .compressToFile(new File(parcelableList.get(i).detail));
                            ImageLoaderUtils.loadImageWithPlaceholder(getContext(), player_detailed_player_iv, String.valueOf(Uri.fromFile(_actualImage)));
                            uploadPlayerPhoto(encodeFile(_actualImage));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } if (requestCode == CAMERA_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Both branches do the same work. The picture is always read from imageUri, which
                // the camera wrote because openCamera passed it as EXTRA_OUTPUT, whether or not
                // the result carries data.
                if (data != null && data.getData() != null) {
                    try {
                        File _actualImage = FileUtils.fromUri(FacebookSdk.getApplicationContext(), imageUri);
                        File _actualImageConverted = new id.zelory.compressor.Compressor(FacebookSdk.getApplicationContext()).compressToFile(_actualImage);
                        ImageLoaderUtils.loadImageWithPlaceholder(getContext(), player_detailed_player_iv, String.valueOf(Uri.fromFile(_actualImageConverted)));
                        uploadPlayerPhoto(encodeFile(_actualImageConverted));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        File _actualImage = FileUtils.fromUri(FacebookSdk.getApplicationContext(), imageUri);
                        File _actualImageConverted = new id.zelory.compressor.Compressor(FacebookSdk.getApplicationContext()).compressToFile(_actualImage);
                        ImageLoaderUtils.loadImageWithPlaceholder(getContext(), player_detailed_player_iv, String.valueOf(Uri.fromFile(_actualImageConverted)));
                        uploadPlayerPhoto(encodeFile(_actualImageConverted));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    /**
     * The parameter shadows the constant of the same name. When no app can handle
     * ACTION_IMAGE_CAPTURE, nothing happens.
     */
    private void openCamera(int CAMERA_REQUEST_CODE) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(AppApplication.getInstance().getApplicationContext().getPackageManager()) != null) {
            // Creates an empty image/jpg row in shared storage first, so the camera saves the full
            // picture there. The read and write grants let the camera app reach that URI.
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
            imageUri = FacebookSdk.getApplicationContext().getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            startActivityForResult(intent, CAMERA_REQUEST_CODE);
        }
    }

    private void openGallery(int GALLERY_REQUEST_CODE) {
        // Opens the album picker with "limit" set to 1. The result comes back under
        // GALLERY_REQUEST_CODE with an "images" list.
        Intent intent = new Intent(getContext(), AlbumSelectActivity.class);
        intent.putExtra("limit", 1);
        startActivityForResult(intent, GALLERY_REQUEST_CODE);
    }

    private void uploadPlayerPhoto(String base64Image) {
        // Sends nothing when there is no activity or network.
        if (getActivity() != null && isNetworkAvailable(getActivity())) {
            String uploadUrl = PlayerUrls.getPlayerImageUrl();
            JSONObject job = new JSONObject();
            try {
                // When encodeFile returned null, JSONObject.put removes the key, so the body
                // becomes {}. The reply arrives tagged "player_photo".
                job.put("image", base64Image);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ServerRequest sr = new ServerRequest(getActivity(), Request.Method.POST,
                    uploadUrl, "player_photo", this, HttpHeaders.getHeaders(), job.toString());
        }
    }

    private void showFvpInfoDialog() {
        // The fvp_text looked up here belongs to the dialog's layout, not to the fragment's
        // fvpScore view. The transparent window background lets the layout's own shape show, and
        // the cross button cancels the dialog.
        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customfvpdialog);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Typeface exo2Light = Typeface.createFromAsset(getActivity().getAssets(), "Exo2-Light.ttf");
        TextView text = dialog.findViewById(R.id.fvp_text);
        ImageButton cross = dialog.findViewById(R.id.cross);
        text.setMovementMethod(new ScrollingMovementMethod());
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    private void openFullPhoto(String imgUrl) {
        // The container to replace depends on the host. Under any other host nothing is opened.
        // Back returns here because of the "profile_fragment" back-stack entry.
        if (getActivity() instanceof BottomNavigationActivity) {
            AppCompatActivity activity = (AppCompatActivity) getContext();
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container_bottom_view_navigation, Viewfullphoto.newInstance(imgUrl), "viewfullphoto_fragment");
            transaction.addToBackStack("profile_fragment");
            transaction.commit();
        } else if (getActivity() instanceof CricketMatchScoreboardActivity) {
            AppCompatActivity activity = (AppCompatActivity) getContext();
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id. fragment_container_cricket_match_scoreboard_activity, Viewfullphoto.newInstance(imgUrl), "viewfullphoto_fragment");
            transaction.addToBackStack("profile_fragment");
            transaction.commit();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case MY_PERMISSIONS_CAMERA:
                // PERMISSION_GRANTED is 0 and a denial is -1. The sum is therefore 0 only when
                // both the first and second results are granted; for example, 0 + (-1) = -1 shows
                // the toast instead.
                if (grantResults.length > 0 && grantResults[0] + grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    openCamera(CAMERA_REQUEST_CODE);
                } else {
                    UiUtils.showToast("Please Provide Permissions Camera Captured Images.");
                }
                break;
            case MY_PERMISSIONS_STORAGE:
                if (grantResults.length > 0 && grantResults[0] + grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    openGallery(GALLERY_REQUEST_CODE);
                } else {
                    UiUtils.showToast("Please Provide Permissions To Store Captured Images.");
                }
                break;
        }
    }
}
