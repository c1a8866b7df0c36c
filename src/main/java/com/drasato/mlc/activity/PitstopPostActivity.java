/*
 * Builds a text, photo or video post for the user's wall or a page, or edits an existing post's
 * text, and sends it. Photos picked or pruned in other activities land in imagePaths and are
 * redrawn by showImages, and a picked video is copied into the cache and kept as videoUri. On
 * send, verififyData first closes any tag or hashtag fragment opened by openOverForm. It then
 * either queues a media post in the local database for UploadMediaWorkManager and finishes, or
 * posts JSON through ServerRequest, whose replies come back to onSuccess, onError and onMessage
 * under the tag "create_post".
 */
package com.drasato.mlc.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.appbar.AppBarLayout;
import com.drasato.mlc.R;
import com.drasato.mlc.api2.PostUrls;
import com.drasato.mlc.fragment.FriendsTagFragment;
import com.drasato.mlc.fragment.PopularHashTagFragment;
import com.drasato.mlc.helper.CutCopyPasteEditText;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.model.requests.FriendsResponse;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.process.ProcessResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.ParcelableItem;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.drasato.mlc.RoomDB.room.FunngageDatabase;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.db.entity.MatchPlayer;
import com.drasato.mlc.db.entity.PostUploadRequest;
import com.drasato.mlc.feed3.FeedResponse;
import com.drasato.mlc.services.UploadMediaWorkManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Date;
import java.util.UUID;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes a post for the user's wall, or for a page when started with "page_id" (and "pageName",
 * "pageImage"). Photos come from AlbumSelectActivity and are previewed in the image grid; tagging
 * friends and hashtags opens FriendsTagFragment / PopularHashTagFragment over the form, and those
 * call back through setAppBarHidden, setHeaderTitle, setPostText and resetPostView.
 */
public class PitstopPostActivity extends BaseActivity implements ApiCallback {

    /**
     * Request codes that onActivityResult uses to tell apart the photo picker, video picker and
     * photo-removal results.
     */
    private static final int REQUEST_PICK_IMAGES = 301;
    private static final int REQUEST_PICK_VIDEO = 302;
    private static final int REQUEST_DELETE_PHOTOS = 303;
    /**
     * Upper bound on attached photos, matching the twenty preview slots, imageView to imageView20,
     * that showImages fills.
     */
    private static final int MAX_IMAGES = 20;

    TextView toolbarTitle;
    TextView postText;
    Toolbar toolbar;
    ImageView imageView;
    ImageView imageView2;
    ImageView imageView3;
    ImageView imageView4;
    ImageView imageView5;
    ImageView imageView6;
    ImageView imageView7;
    ImageView imageView8;
    ImageView imageView9;
    ImageView imageView10;
    ImageView imageView11;
    ImageView imageView12;
    ImageView imageView13;
    ImageView imageView14;
    ImageView imageView15;
    ImageView imageView16;
    ImageView imageView17;
    ImageView imageView18;
    ImageView imageView19;
    ImageView imageView20;
    ImageView imagevideoView;
    RelativeLayout videoRelative;
    ImageView closeButton;
    ImageView closeVideoButton;
    TextView photoCount;
    RelativeLayout oneImage;
    LinearLayout twoImage;
    LinearLayout threeImage;
    LinearLayout fourImage;
    LinearLayout fiveImage;
    LinearLayout sixImage;
    LinearLayout imageButton;
    LinearLayout itemLinear;
    LinearLayout editButton;
    LinearLayout videoButton;
    RelativeLayout relativeBackground;
    RelativeLayout itemRelative;
    RelativeLayout relativeCount;
    Button cameraButton;
    CircleImageView circleImageView;
    TextView write_some_user_name_tv;
    ImageView taging;
    RelativeLayout tagLayout;
    TextView tagText;
    RelativeLayout pitstop_post_navigation;
    RelativeLayout pitstopView;
    AppBarLayout appbarlayout;
    TextView tagselectedfriend;
    TextView hasTagText;
    CutCopyPasteEditText write_some_thing_tv;
    LinearLayout drop_post;
    ImageView image_post;
    TextView title;
    TextView description;
    RelativeLayout hastagLayout;
    RelativeLayout hastagImageLayout;
    /**
     * Local file paths of the attached photos in display order; addIntent and the photo-pick
     * result both keep it at MAX_IMAGES or fewer.
     */
    private final List<String> imagePaths = new ArrayList<>();
    /**
     * File URI of the cached copy of the picked video, or null when no video is attached; only one
     * video is kept at a time.
     */
    private Uri videoUri;
    /**
     * Target page id as a string; empty or null means a post to the user's own wall. It chooses
     * the header title and, for queued media posts, the upload's origin.
     */
    private String pageId;
    /**
     * Friends chosen on the tag page; their ids become the mentions or tagged ids of the post, and
     * their names form the "with ..." line.
     */
    private final ArrayList<FriendsResponse.FriendUser> taggedFriends = new ArrayList<>();
    /** The post being edited (a feed post's "Edit Post" item), or null for a new post. */
    private FeedResponse.Post editedPost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pitstop_post);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        Intent intent = getIntent();
        // The header shows the page only when both page_id and pageName are present; otherwise it
        // falls back to the signed-in user's name and profile image. A null image URL is passed on
        // as an empty string.
        pageId = intent.getStringExtra("page_id");
        if (!TextUtils.isEmpty(pageId) && intent.getStringExtra("pageName") != null) {
            write_some_user_name_tv.setText(intent.getStringExtra("pageName"));
            requestImage(circleImageView, intent.getStringExtra("pageImage") == null ? "" : intent.getStringExtra("pageImage"));
        } else {
            write_some_user_name_tv.setText(UserSession.getUserName(this));
            requestImage(circleImageView, UserSession.getProfileImage(this) == null ? "" : UserSession.getProfileImage(this));
        }
        // instanceof is false for a missing extra, so a new post skips this block. When editing,
        // the edited post's page id replaces the intent's one, but only after the header has
        // already been filled from the intent.
        if (intent.getSerializableExtra("postData") instanceof FeedResponse.Post) {
            editedPost = (FeedResponse.Post) intent.getSerializableExtra("postData");
            write_some_thing_tv.setText(editedPost.getText());
            if (editedPost.getPage() != null && editedPost.getPage().getId() != null) pageId = String.valueOf(editedPost.getPage().getId());
        }
        // Runs last so the title and button text reflect both the edit state and the final pageId.
        resetPostView();
    }

    /** Shows the form again after a tag or hashtag page closes. */
    public void resetPostView() {
        // Undoes what openOverForm hid by showing the app bar and bottom navigation again. Editing
        // gives "Edit Post" and "Update", and a new post with page id "12" gives "Create Page
        // Post" and "Post".
        setAppBarHidden(false);
        setHeaderTitle(editedPost != null ? "Edit Post" : TextUtils.isEmpty(pageId) ? "Create Post" : "Create Page Post");
        setPostText(editedPost != null ? "Update" : "Post");
        pitstop_post_navigation.setVisibility(View.VISIBLE);
        // Refreshes the "with ..." line, since the tag page may have changed taggedFriends.
        showTaggedFriends();
    }

    public void setAppBarHidden(boolean hidden) {
        appbarlayout.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    public void setHeaderTitle(String title) {
        toolbarTitle.setText(title);
    }

    public void setPostText(String text) {
        postText.setText(text);
    }

    private void showTaggedFriends() {
        // With no tagged friends the line is hidden rather than left showing old text.
        if (taggedFriends.isEmpty()) {
            tagselectedfriend.setVisibility(View.GONE);
            return;
        }
        // Names are joined with commas after "with": friends named X and Y give "with X, Y".
        StringBuilder names = new StringBuilder("with ");
        for (int i = 0; i < taggedFriends.size(); i++) {
            if (i > 0) names.append(", ");
            names.append(taggedFriends.get(i).getName());
        }
        tagselectedfriend.setText(names.toString());
        tagselectedfriend.setVisibility(View.VISIBLE);
    }

    /** The toolbar's post button: on the form it sends the post, on a tag page it closes it. */
    public void verififyData() {
        // While a tag or hashtag fragment is on the back stack, the button acts as Done. The
        // fragment is popped at once and the form restored, and nothing is sent.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate();
            resetPostView();
            return;
        }
        // The text is trimmed, so whitespace alone counts as empty; a post needs text, photos or a
        // video.
        String text = write_some_thing_tv.getText() == null ? "" : write_some_thing_tv.getText().toString().trim();
        if (text.isEmpty() && imagePaths.isEmpty() && videoUri == null) {
            showShortToast("Write something to post");
            return;
        }
        // New posts with media never go through ServerRequest here; they are stored for background
        // upload and the activity finishes.
        if (editedPost == null && (!imagePaths.isEmpty() || videoUri != null)) {
            queueMediaPost(text);
            return;
        }
        // Editing only changes text, so attached media stops an edit before any request is built.
        if (editedPost != null && (!imagePaths.isEmpty() || videoUri != null)) {
            showShortToast("Photos and videos can't be added when editing a post");
            return;
        }
        // By this point imagePaths is empty, since both media cases returned above, so wall_images
        // always goes out as an empty array. A JSONException only logs, and the body is sent with
        // whatever fields were put before it.
        JSONObject body = new JSONObject();
        try {
            body.put("post", text);
            if (!TextUtils.isEmpty(pageId)) body.put("page_id", pageId);
            JSONArray mentions = new JSONArray();
            for (FriendsResponse.FriendUser friend : taggedFriends) mentions.put(friend.getId());
            body.put("mentions", mentions);
            JSONArray images = new JSONArray();
            for (String path : imagePaths) images.put(path);
            body.put("wall_images", images);
            // post_id is what turns the same "create_post" request into an update of the edited
            // post.
            if (editedPost != null) body.put("post_id", editedPost.getPostId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply comes back to this activity's ApiCallback methods under the tag "create_post".
        new ServerRequest(this, Request.Method.POST, PostUrls.getPostUrl(), "create_post", this, HttpHeaders.getAuthorizedHeaders(), body.toString());
    }

    /**
     * A post with photos or a video is kept in the upload tables (MediaUploadMasterTable and its
     * files in MediaUploadDetailsTable) and UploadMediaWorkManager uploads the files, then sends it.
     */
    private void queueMediaPost(String text) {
        FunngageDatabase db = AppApplication.getFunngageDatabase();
        // A random id ties the master row to each of its file rows.
        String processId = UUID.randomUUID().toString();
        // Photos win over a video: with both attached, only the photos are queued and the media
        // type is "Image".
        boolean image = !imagePaths.isEmpty();
        PostUploadRequest request = new PostUploadRequest();
        request.setProcessUid(processId);
        request.setUserId(UserSession.getUserId(this));
        request.setToken(UserSession.getToken(this));
        request.setPostDescription(text);
        request.setMediaType(image ? "Image" : "Video");
        // pageId must be a decimal integer string here, or parseInt throws NumberFormatException.
        if (!TextUtils.isEmpty(pageId)) {
            request.setOriginType("page_post");
            request.setOriginId(Integer.parseInt(pageId));
        }
        ArrayList<Integer> tagged = new ArrayList<>();
        for (FriendsResponse.FriendUser friend : taggedFriends) tagged.add(friend.getId());
        request.setTaggedUserIds(tagged);
        request.setTaggedUserCount(tagged.size());
        // The master row and every file row start at status 0, and the created and updated times
        // start equal.
        request.setUploadStatus(0);
        request.setPostCreatedTime(new Date());
        request.setPostUpdatedTime(new Date());
        db.postUploadRequestDao().insert(request);
        // A video contributes a single row holding the path of its cached copy.
        List<String> files = image ? imagePaths : Collections.singletonList(videoUri.getPath());
        for (int i = 0; i < files.size(); i++) {
            String path = files.get(i);
            MatchPlayer media = new MatchPlayer();
            media.setProcessUid(processId);
            media.setLocalPath(path);
            // The remote name is the process id, the file index and the local extension: id P,
            // index 1 and "/d/pic.jpg" give "P-1.jpg". With no dot in the path, lastIndexOf gives
            // -1, max turns it into 0, and the whole path is appended.
            media.setRemotePath(processId + "-" + i + path.substring(Math.max(0, path.lastIndexOf('.'))));
            media.setMediaType(image ? "Image" : "Video");
            media.setStatus(0);
            db.matchPlayerDao().insert(media);
        }
        // The worker is enqueued only after the master and file rows are inserted, and RESULT_OK
        // is set before finishing, as in the direct-post success path.
        WorkManager.getInstance(this).enqueue(new OneTimeWorkRequest.Builder(UploadMediaWorkManager.class).build());
        showShortToast("Uploading your post");
        setResult(RESULT_OK);
        finish();
    }

    public void closeButton() {
        // Removes every attached photo at once, not just one; showImages then hides all slots and
        // the grid.
        imagePaths.clear();
        showImages();
    }

    public void closeVideoButton() {
        // Clearing videoUri is what makes verififyData treat the post as text-only again.
        videoUri = null;
        videoRelative.setVisibility(View.GONE);
    }

    public void addIntent() {
        // At the cap no picker opens; otherwise the picker is told how many slots remain, so 17
        // photos leave a limit of 3.
        if (imagePaths.size() >= MAX_IMAGES) {
            showShortToast("You can add up to " + MAX_IMAGES + " photos");
            return;
        }
        startActivityForResult(new Intent(this, AlbumSelectActivity.class).putExtra("limit", MAX_IMAGES - imagePaths.size()), REQUEST_PICK_IMAGES);
    }

    /** Opens the picked photos, where any of them can be removed. */
    public void itemDeleteActivity() {
        // Opens only when there are photos; the removal screen gets a copy of the paths and
        // returns the list to keep.
        if (!imagePaths.isEmpty()) {
            startActivityForResult(new Intent(this, PhotoDeleteFromPost.class)
                    .putStringArrayListExtra("selectedImage", new ArrayList<>(imagePaths)), REQUEST_DELETE_PHOTOS);
        }
    }

    public void videoButton() {
        // ACTION_GET_CONTENT can return content URIs from other apps, which is why the result is
        // copied to a file.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("video/*");
        startActivityForResult(Intent.createChooser(pick, "Select video"), REQUEST_PICK_VIDEO);
    }

    private void openOverForm(androidx.fragment.app.Fragment fragment, String tag) {
        // Hides the bottom navigation while a fragment covers the form; resetPostView shows it
        // again.
        pitstop_post_navigation.setVisibility(View.GONE);
        // The back stack entry is what verififyData checks before treating the post button as
        // Done. commitAllowingStateLoss commits even after the activity's state is saved, where
        // commit would throw IllegalStateException.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.pitstopView, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    public void tagSelectedFriend() {
        friendTagClick();
    }

    public void friendTagClick() {
        openOverForm(FriendsTagFragment.newInstance(taggedFriends), "TAG_FRIENDS");
    }

    public void hashTahClick() {
        openOverForm(new PopularHashTagFragment(), "HASHTAG");
    }

    public void hastagImageLayoutClick() {
        hashTahClick();
    }

    private void showImages() {
        // Slot i shows imagePaths[i] loaded as a file URI; slots past the photo count are hidden.
        ImageView[] views = {imageView, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7,
                imageView8, imageView9, imageView10, imageView11, imageView12, imageView13, imageView14,
                imageView15, imageView16, imageView17, imageView18, imageView19, imageView20};
        for (int i = 0; i < views.length; i++) {
            if (i < imagePaths.size()) {
                views[i].setVisibility(View.VISIBLE);
                ImageLoaderUtils.loadImage(this, views[i], Uri.fromFile(new File(imagePaths.get(i))).toString());
            } else {
                views[i].setVisibility(View.GONE);
            }
        }
        // The grid shows one more layout per photo, up to six; beyond six the overlay shows the
        // extra count. So 9 photos show all six layouts and "+3", while with 6 or fewer the
        // overlay hides and its text reads "+0".
        int count = imagePaths.size();
        itemRelative.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        oneImage.setVisibility(count >= 1 ? View.VISIBLE : View.GONE);
        twoImage.setVisibility(count >= 2 ? View.VISIBLE : View.GONE);
        threeImage.setVisibility(count >= 3 ? View.VISIBLE : View.GONE);
        fourImage.setVisibility(count >= 4 ? View.VISIBLE : View.GONE);
        fiveImage.setVisibility(count >= 5 ? View.VISIBLE : View.GONE);
        sixImage.setVisibility(count >= 6 ? View.VISIBLE : View.GONE);
        relativeCount.setVisibility(count > 6 ? View.VISIBLE : View.GONE);
        photoCount.setText("+" + Math.max(0, count - 6));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data change nothing.
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == REQUEST_PICK_IMAGES) {
            ArrayList<ParcelableItem> images = data.getParcelableArrayListExtra("images");
            if (images != null) {
                for (ParcelableItem item : images) {
                    // The cap is rechecked per item, so with 18 photos and 5 returned only the
                    // first 2 are added.
                    if (imagePaths.size() < MAX_IMAGES) imagePaths.add(item.detail);
                }
            }
            showImages();
        } else if (requestCode == REQUEST_DELETE_PHOTOS && data.getStringArrayListExtra("selectedImage") != null) {
            imagePaths.clear();
            imagePaths.addAll(data.getStringArrayListExtra("selectedImage"));
            showImages();
        } else if (requestCode == REQUEST_PICK_VIDEO && data.getData() != null) {
            // the upload reads the video as a file, so content from other apps is copied first
            File copy = new File(getCacheDir(), "video_" + System.currentTimeMillis() + ".mp4");
            // The video is copied in 8 KB chunks into a timestamp-named file in the cache dir.
            // videoUri and the preview are set only when no IOException is thrown, and
            // try-with-resources closes both streams either way.
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream; the loop also stops on 0, and when the
                // resolver gave no stream.
                for (int n; in != null && (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                videoUri = Uri.fromFile(copy);
                videoRelative.setVisibility(View.VISIBLE);
            } catch (IOException e) {
                showShortToast("Could not read the video");
            }
        }
    }

    @Override
    public void onSuccess(String tag, Object response) {
        // Every reply closes the progress dialog that onMessage opened.
        dismissProgressDialog();
        if ("create_post".equals(tag)) {
            ProcessResponse result = (ProcessResponse) response;
            // Status "1" means success; any other status shows the server's message and keeps the
            // form open so it can be sent again.
            if (!"1".equals(result.getStatus())) {
                showShortToast(result.getMessage());
                return;
            }
            showShortToast("Posted");
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {
        dismissProgressDialog();
        // Every failure for this tag gets the same message, and the form stays filled.
        if ("create_post".equals(tag)) showShortToast("Could not post. Try again");
    }

    @Override
    public void onMessage(String tag) {
        // Shows the progress dialog only for this activity's own request tag.
        if ("create_post".equals(tag)) showProgressDialog();
    }
}
