/*
 * Binds one feed post of type "link" or "funnscor-link" into a list item and turns taps on it into
 * local state changes, dialogs, activity launches and tagged server requests. bindPost stores the
 * post and context in fields that every click handler, menu and request reads, so it must run
 * before any tap is handled. Like and fan taps change the post object and the count labels at
 * once, then build a ServerRequest whose reply returns to onSuccess or onError, which switch on
 * the same string tag. Menu choices depend on ownership, shared state, feed type and post type,
 * and every non-Cancel choice passes its label to performPostAction, which checks ownership again
 * before acting.
 */
package com.drasato.mlc.feed;

import me.zhanghai.android.customtabshelper.CustomTabsHelperFragment;
import org.chromium.customtabsclient.CustomTabsActivityHelper;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.model.ShareLinkContent;
import com.drasato.mlc.AutoLinkTextView.AutoLinkMode;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.AutoLinkTextView.AutoLinkTextView;
import com.drasato.mlc.DialogActivity.FanDialogFullScreen;
import com.drasato.mlc.DialogActivity.LikeDialogFullScreen;
import com.drasato.mlc.DialogActivity.SharedWithFriendDialogFragment;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.FunnScorActivity;
import com.drasato.mlc.activity.NewCommentActivity;
import com.drasato.mlc.activity.PitstopPostActivity;
import com.drasato.mlc.activity.PowerPlayQuiz;
import com.drasato.mlc.adapters.PagesFeedAdapter;
import com.drasato.mlc.api.ItemProvider;
import com.drasato.mlc.callbacks.ApiResponseHandler;
import com.drasato.mlc.api.model.fan.FanResponse;
import com.drasato.mlc.feed3.FeedResponse;
import com.drasato.mlc.likes.LikeResponse;
import com.drasato.mlc.match2.MatchPromo;
import com.drasato.mlc.sports.status.ActionStatus;
import com.drasato.mlc.sports.status.ResultStatus;
import com.drasato.mlc.sports.status.SimpleStatus;
import com.drasato.mlc.model.status.StatusResponse;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.popup.FanPopup;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.serverApi.UrlResponse;
import com.drasato.mlc.api2.FanUrls;
import com.drasato.mlc.api2.FriendShareUrls;
import com.drasato.mlc.api2.NotificationUrls;
import com.drasato.mlc.api2.PostUrls2;
import com.drasato.mlc.api2.UserUrls;
import com.drasato.mlc.utils.AppHelper;
import com.drasato.mlc.utils.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import org.json.JSONObject;

/**
 * The holder is its own listener for each tappable view, the ApiCallback for every ServerRequest
 * it builds, and the popup item listener through onItemSelected; all of these read the same
 * postItem and context2.
 */
public class FeedPostViewHolder extends PostViewHolder2 implements View.OnLongClickListener, View.OnClickListener, ApiCallback, ApiResponseHandler.PopupItemListener {
    /**
     * The same provider is given to the superclass; after a successful delete or ignore, onSuccess
     * asks it for the item at this holder's adapter position.
     */
    private ItemProvider feedItemData;
    /**
     * Set only in bindPost, so it is null before the first bind. Various paths cast it to
     * Activity, AppCompatActivity or FragmentActivity for dialogs, permission requests and custom
     * tabs, so the context passed to bindPost has to be an AppCompatActivity for all of them to
     * work.
     */
    public Context context2;
    /**
     * The bound post. Handlers change its like status, like count, fan flag, fan type and fan
     * count directly, and later taps read those changed values rather than the server's. For
     * example, the like status flips between "0" and "1" on each tap.
     */
    private FeedResponse.Post postItem;
    AppCompatImageButton fn_like_icon;
    private FeedResponse allPost;
    private int clickcount;
    /**
     * Holds the URL from the last get_branch_data_other reply; onSuccess stores it and hands the
     * same value straight to shareLink.
     */
    private String shareOtherDeepLinkURl;
    private FrameLayout fn_text_lyout;
    AutoLinkTextView feedText;
    private TextView fn_user_name, fn_titleText, fn_description,
            fn_time_stamp, fn_count, fn_like_count, fn_comment_count, fn_share_detail, share_id;
    private CircleImageView fn_user_icon;
    private AppCompatImageView fn_imageview, fn_menu, fn_fan_icon, fn_comment_icon;
    private RelativeLayout fn_fan_layout, fn_like_layout, fn_comment_layout, fn_share_layout;
    private CustomTabsIntent mCustomTabsIntent;
    /**
     * Attached to the activity each time openStories runs; the connection callback set on it asks
     * for the post's link to be prepared early.
     */
    private CustomTabsHelperFragment mCustomTabsHelperFragment;
    private PopupWindow popupWindow;
    /**
     * After bindPost this is the popup attached to fn_fan_icon. Only the -1 path of
     * onFanPopupSelected uses it, to dismiss it.
     */
    private FanPopup popup;

    /**
     * Used by CustomTabsHelperFragment.open when the link cannot be shown in a custom tab. A toast
     * explains the failure, then a plain ACTION_VIEW intent is tried. If no app can handle the
     * URI, a second toast is shown instead of letting the exception escape.
     */
    private final CustomTabsActivityHelper.CustomTabsFallback mCustomTabsFallback = (activity, uri) -> {
        Toast.makeText(activity, "Failed to view with custom tabs", Toast.LENGTH_SHORT).show();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(activity, "No activity found to view this uri", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Order matters: the popup reports a position in this array, onFanPopupSelected maps it back
     * to a name, and index 0 ("Fan") doubles as the unfan choice when the post is already fanned.
     * The same array is handed to attachReactionPopup in bindPost.
     */
    String[] fanTypes = {"Fan", "Achievement", "Persona", "Sports", "Style"};
    /**
     * Passed to ActivityCompat.requestPermissions so the storage permission result can be told
     * apart from other requests in the activity's result callback.
     */
    int permissionRequestCode = 1010;
    /**
     * Matches createdAt values laid out as year-month-day hours:minutes:seconds on a 24-hour
     * clock, read in the device's default time zone. A value in any other layout throws
     * ParseException in bindPost, and the time stamp is skipped.
     */
    private DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Date date, currentTime = Calendar.getInstance().getTime();
    /**
     * Assigned in bindPost when a title or description is longer than 180 characters.
     * String.valueOf of the Spanned from Html.fromHtml keeps only the text. These fields therefore
     * hold the plain words "Read More" and "Read Less", which the toggles search for in the
     * displayed text.
     */
    private String readMore, readLess;


    /**
     * Looks up every view once and registers this holder as the click listener for each tappable
     * one. bindPost can later replace the listeners on fn_titleText and fn_description with
     * read-more toggles.
     */
    FeedPostViewHolder(View view, ItemProvider feedItemData) {
        super(view, feedItemData);
        this.feedItemData = feedItemData;
        fn_text_lyout = view.findViewById(R.id.fn_text_lyout);
        feedText = view.findViewById(R.id.fb_feed_text);
        fn_user_name = view.findViewById(R.id.fn_user_name);
        fn_user_icon = view.findViewById(R.id.fn_user_icon);
        fn_imageview = view.findViewById(R.id.fn_imageview);
        fn_titleText = view.findViewById(R.id.fn_titleText);
        fn_time_stamp = view.findViewById(R.id.fn_time_stamp);
        fn_description = view.findViewById(R.id.fn_description);
        fn_count = view.findViewById(R.id.fn_count);
        fn_fan_icon = view.findViewById(R.id.fn_fan_icon);
        fn_fan_layout = view.findViewById(R.id.fn_fan_layout);
        fn_like_icon = view.findViewById(R.id.fn_like_icon);
        fn_like_layout = view.findViewById(R.id.fn_like_layout);
        fn_like_count = view.findViewById(R.id.fn_like_count);
        fn_comment_count = view.findViewById(R.id.fn_comment_count);
        fn_comment_icon = view.findViewById(R.id.fn_comment_icon);
        fn_share_layout = view.findViewById(R.id.fn_share_layout);
        share_id = view.findViewById(R.id.share_id);
        fn_menu = view.findViewById(R.id.fn_menu);
        fn_share_detail = view.findViewById(R.id.fn_share_detail);
        fn_comment_layout = view.findViewById(R.id.fn_comment_layout);
        fn_comment_layout.setOnClickListener(this);
        fn_fan_icon.setOnClickListener(this);
        // onLongClick returns false for this view, so the holder does not consume a long press.
        fn_fan_icon.setOnLongClickListener(this);
        fn_count.setOnClickListener(this);
        fn_like_count.setOnClickListener(this);
        fn_menu.setOnClickListener(this);
        fn_share_layout.setOnClickListener(this);
        share_id.setOnClickListener(this);
        fn_imageview.setOnClickListener(this);
        fn_comment_icon.setOnClickListener(this);
        fn_comment_count.setOnClickListener(this);
        fn_like_icon.setOnClickListener(this);
        fn_like_layout.setOnClickListener(this);
        fn_titleText.setOnClickListener(this);
        fn_description.setOnClickListener(this);
    }

    /**
     * Needs context2 to be an Activity for the Facebook ShareDialog. When the dialog cannot show
     * link content, nothing happens. Any exception, from the cast or from building the content, is
     * caught and only printed.
     */
    private void shareOnFacebook() {
        FacebookDialogBase shareDialog;
        try {
            shareDialog = new com.facebook.share.widget.ShareDialog((Activity) context2);
            if (com.facebook.share.widget.ShareDialog.canShow(ShareLinkContent.class)) {
                com.facebook.share.model.ShareContent.Builder builder = new ShareLinkContent.Builder();
                builder.setContentUrl(Uri.parse(postItem.getShareUrl()));
                // The builder is held as the base ShareContent.Builder, so it is cast back to
                // ShareLinkContent.Builder to get a ShareLinkContent from build.
                ShareLinkContent shareLinkContent = ((ShareLinkContent.Builder) builder).build();
                shareDialog.show(shareLinkContent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the four share choices. The lambda passes the tapped index and the same array to
     * onShareOptionSelected, which switches on the label text, so these strings and its case
     * labels must stay identical.
     */
    private void showShareOptions() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context2);
        builder.setCancelable(true);

        final CharSequence[] options = {"My Timeline", "Share with friends", "Share on Facebook", "Other"};
        builder.setItems(options, (dialog, item) -> onShareOptionSelected(options, dialog, item));
        builder.show();
    }

    /**
     * Wraps the URL in an ACTION_SEND text/plain intent whose body is "Click to view :- " followed
     * by the URL, then opens the system chooser titled "Share". If starting the chooser throws,
     * the exception is caught and the user sees nothing.
     */
    private void shareLink(String shareOtherDeepLinkURl) {
        try {
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            String shareBody = "Click to view :- " + shareOtherDeepLinkURl;
            intent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context2.startActivity(Intent.createChooser(intent, "Share"));
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Builds the portfolio body from the post's shape. A shared post with a shared post id sends
     * the first media file's id when it is an image, or post_id set to the shared post id when it
     * is a video; any other type sends an empty object. A post that is not shared sends its own
     * post_id and its first file's id.
     */
    private void sharePostToPortfolio() {
        String url = PostUrls2.portfolioUrl();
        JSONObject jsonAttributes = new JSONObject();
        // Any failure inside this block, such as a null isShared or a post with no media files, is
        // caught and printed. The request below still goes out with whatever keys were already
        // added; a post whose media is missing, for instance, still sends just post_id.
        try {

            if (postItem.getIsShared().equalsIgnoreCase("true") && postItem.getSharedPostId() != null) {
                if (postItem.getPostType().equalsIgnoreCase("image")) {
                    jsonAttributes.put("moments_file_id", postItem.getMedia().getFiles().get(0).getFileId());

                }
                if (postItem.getPostType().equalsIgnoreCase("video")) {
                    jsonAttributes.put("post_id", postItem.getSharedPostId());

                }
            } else {
                jsonAttributes.put("post_id", postItem.getPostId());
                jsonAttributes.put("moments_file_id", postItem.getMedia().getFiles().get(0).getFileId());

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Built after the try, so it is issued even when the body is empty; onSuccess handles the
        // reply under post_portfolio.
        ServerRequest request = new ServerRequest(context2, Request.Method.POST, url, "post_portfolio", this, HttpHeaders.getAuthorizedHeaders(), jsonAttributes.toString());
    }

    /**
     * Only runs with a bound post that has an id. The body is just {"id": postId}, and the reply
     * comes back under post_unfan.
     */
    private void unfanPost() {
        if (postItem != null && postItem.getPostId() != null) {
            String url = FanUrls.getUnfanUrl();
            JSONObject jsonAttributes = new JSONObject();
            try {
                jsonAttributes.put("id", postItem.getPostId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            ServerRequest request = new ServerRequest(context2, Request.Method.POST, url, "post_unfan", this, HttpHeaders.getAuthorizedHeaders(), jsonAttributes.toString());
        }
    }

    /**
     * Plays the fan sound before building anything, then sends the post id as id and fanType as
     * fanfor, in whatever case the caller used. The popup path passes names from fanTypes,
     * onItemSelected passes lower-case names, and the -1 popup path passes "fan". The post_fan
     * reply can overwrite postItem's fan type in onSuccess.
     */
    private void fanPost(String fanType) {
        if (postItem != null && postItem.getPostId() != null) {
            AppHelper.playFanSound(context2);
            String url = FanUrls.getFanUrl();
            JSONObject jsonAttributes = new JSONObject();
            if (fanType.equalsIgnoreCase("fan")) {

                try {
                    jsonAttributes.put("id", postItem.getPostId());
                    jsonAttributes.put("fanfor", fanType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    jsonAttributes.put("id", postItem.getPostId());
                    jsonAttributes.put("fanfor", fanType);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            ServerRequest request = new ServerRequest(context2, Request.Method.POST, url, "post_fan", this, HttpHeaders.getAuthorizedHeaders(), jsonAttributes.toString());


        }
    }

    /**
     * Below Android 10, needs WRITE_EXTERNAL_STORAGE before asking for a link. Without it, the permission is
     * requested with permissionRequestCode and nothing else happens on this tap, so the user has
     * to choose Other again after granting. With it, a GET for the post's media link is sent under
     * tag get_branch_data_other.
     */
    private void shareViaBranchLink() {
        int permission = ContextCompat.checkSelfPermission(context2,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(((Activity) context2), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);

        } else {
            // The URL is built from the post id and the type "post". The UrlResponse reply goes
            // through onSuccess to shareLink, which opens the chooser.
            String url = NotificationUrls.getMediaLinkUrl(
                    postItem.getPostId(), "post");
            ServerRequest request = new ServerRequest(context2, Request.Method.GET, url, "get_branch_data_other", this, HttpHeaders.getAuthorizedHeaders());
        }
    }

    /**
     * Shown only for the session user's own shared posts. Checks run in order: a scoreboard feed
     * type wins over any post type. Next, an image or video whose sharer's user id equals the
     * post's user id gets portfolio and delete. Other images and videos get portfolio, report and
     * ignore, while text and link posts get report and ignore. Any other post type opens no
     * dialog; a shared video the sharer owns shows "Move To Portfolio", "Delete this Post",
     * "Cancel".
     */
    private void showSharedPostMenu(FeedResponse.Post item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context2);
        if (item != null) {
            if (item.getPostType() != null) {
             if (item.getFeedType()!=null && item.getFeedType().equalsIgnoreCase("scoreboard")) {
               final CharSequence[] items = {"Report this Post", "Ignore this Post", "Cancel"};
                    builder.setItems(items, (dialog, which) -> onOwnerScoreboardOption(items, dialog, which));
                    // The user ids are compared with equals, so both must be non-null; the first
                    // three tests ensure that before the comparison runs.
                    builder.show();
             }else if ((item.getUser().getUserId() != null && item.getSharedBy()!= null && item.getSharedBy().getUserId()!= null) && item.getUser().getUserId().equals(item.getSharedBy().getUserId()) && ((item.getPostType() != null && item.getPostType().equalsIgnoreCase("image")) || item.getPostType().equalsIgnoreCase("video"))) {

                    final CharSequence[] items = {"Move To Portfolio", "Delete this Post", "Cancel"};
                    builder.setItems(items, (dialog, which) -> onOwnerMediaOption(items, dialog, which));
                    builder.show();
                } else if ((item.getPostType() != null && item.getPostType().equalsIgnoreCase("image")) || item.getPostType().equalsIgnoreCase("video")) {

                    final CharSequence[] items = {"Move To Portfolio", "Report this Post", "Ignore this Post", "Cancel"};
                    builder.setItems(items, (dialog, which) -> onOtherMediaOption(items, dialog, which));
                    builder.show();
                } else if (item.getPostType() != null && item.getPostType().equalsIgnoreCase("text")) {

                    final CharSequence[] items = {"Report this Post", "Ignore this Post", "Cancel"};
                    builder.setItems(items, (dialog, which) -> onOtherTextOption(items, dialog, which));
                    builder.show();
                } else if (item.getPostType().equalsIgnoreCase("link")) {

                    final CharSequence[] items = {"Report this Post", "Ignore this Post", "Cancel"};
                    builder.setItems(items, (dialog, which) -> onOtherLinkOption(items, dialog, which));
                    builder.show();
                }
            }
        }
    }

    /**
     * Sends the post id under delete_post. onMessage toasts "Deleting Post" for this tag, and
     * onSuccess toasts the server's message.
     */
    private void deletePost() {
        String url = PostUrls2.deletePostUrl();
        JSONObject jsonAttributes = new JSONObject();
        try {
            jsonAttributes.put("post_id", postItem.getPostId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ServerRequest request = new ServerRequest(context2, Request.Method.POST, url, "delete_post", this, HttpHeaders.getAuthorizedHeaders(), jsonAttributes.toString());
    }

    /**
     * Opens the full-screen list of fans for the post through the activity's support fragment
     * manager, so context2 must be an AppCompatActivity.
     */
    private void showFanDialog(int postId) {
        FanDialogFullScreen customDialogFragment = FanDialogFullScreen.newInstance(postId);
        customDialogFragment.show(((AppCompatActivity) context2).getSupportFragmentManager().beginTransaction(), "FullScreenDialog");
    }

    /**
     * Menu for posts the session user does not own. A scoreboard feed type is tested first, then
     * image or video, then text, then link; any other post type opens no dialog. Only the media
     * branch offers "Move To Portfolio".
     */
    private void showOtherPostMenu(FeedResponse.Post item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context2);
        if (item != null) {
            if (item.getPostType() != null) {
                if (item.getFeedType() != null && item.getFeedType().equalsIgnoreCase("scoreboard")) {

                    final CharSequence[] items = {"Report this Post", "Ignore this Post", "Cancel"};
                    builder.setItems(items, (dialog, which) -> handleScoreboardReportOption(items, dialog, which));
                    builder.show();


                } else if (item.getPostType().equalsIgnoreCase("image") || item.getPostType().equalsIgnoreCase("video")) {

                    final CharSequence[] items = {"Move To Portfolio", "Report this Post", "Ignore this Post", "Cancel"};
                    builder.setItems(items, (dialog, which) -> onOtherScoreboardOption(items, dialog, which));
                    builder.show();
                } else if (item.getPostType().equalsIgnoreCase("text")) {
                    final CharSequence[] items = {"Report this Post", "Ignore this Post", "Cancel"};
                    builder.setItems(items, (dialog, which) -> onOtherTextDialogOption(items, dialog, which));
                    builder.show();
                } else if (item.getPostType().equalsIgnoreCase("link")) {
                    final CharSequence[] items = {"Report this Post", "Ignore this Post", "Cancel"};
                    builder.setItems(items, (dialog, which) -> onOtherLinkDialogOption(items, dialog, which));
                    builder.show();
                }
            }
        }
    }

    /**
     * Compares the tapped label with fixed strings and passes the same label on to
     * performPostAction. equals works here because the array holds String literals. The label
     * string itself decides the action later, so it must match a case in performPostAction.
     */
    private void onOwnerMediaEditOption(CharSequence[] items, DialogInterface dialog, int item) {
        if (items[item].equals("Move To Portfolio")) {
            performPostAction(String.valueOf(items[item]));
        } else if (items[item].equals("Delete this Post")) {
            performPostAction(String.valueOf(items[item]));
        } else if (items[item].equals("Edit Post")) {
            performPostAction(String.valueOf(items[item]));
        } else if (items[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Used for the owner's link posts, whose menu has only delete and cancel.
     */
    private void onOwnerTextEditOption(CharSequence[] items, DialogInterface dialog, int item) {
        if (items[item].equals("Delete this Post")) {
            performPostAction(String.valueOf(items[item]));
        } else if (items[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Handles a position from the reaction popup: an index into fanTypes, or -1. Index 0 while the
     * post is already fanned with one of the five known types unfans it: black icon, isFan false,
     * count down by one, then unfanPost. Any other index, including 0 when not fanned, goes
     * through the switch below. Returns true for every index except -1. With 3 fans and the post
     * fanned as "sports", index 0 leaves 2 fans, labelled formatCount(2) followed by " fans".
     */
    private Boolean onFanPopupSelected(Integer selectedItemIndex) {

        if (selectedItemIndex != -1) {
            // A stored fan type outside the five names, or a null one, does not count as fanned
            // here. Index 0 then falls to the "Fan" case, which only resets the icon and type
            // because isFan is already true.
            if (selectedItemIndex == 0 && (postItem != null && postItem.getIsFan() != null) && (postItem.getIsFan() == true && postItem.getFanType() != null) && (postItem.getFanType().equalsIgnoreCase("fan") || postItem.getFanType().equalsIgnoreCase("achievement") || postItem.getFanType().equalsIgnoreCase("persona") || postItem.getFanType().equalsIgnoreCase("sports") || postItem.getFanType().equalsIgnoreCase("style"))) {
                fn_fan_icon.setImageResource(R.drawable.ic_fan_m_black_c);
                postItem.setIsFan(false);
                // Fan labels follow one rule throughout this class: counts 0 and 1 take " fan",
                // counts above 1 take " fans", and a negative count leaves the label as it was.
                if (postItem != null && postItem.getFanCount() != null) {
                    postItem.setFanCount(postItem.getFanCount() - 1);
                    if (postItem.getFanCount() == 0) {
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                    }
                    if (postItem.getFanCount() == 1) {
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                    }
                    if (postItem.getFanCount() > 1) {
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fans");
                    }
                }
                unfanPost();
                return true;
            }
            // The display name with its capital letter, for example "Achievement", is what fanPost
            // later sends as fanfor. Picking a type while already a fan changes the icon and
            // the stored fan type here; isFan and the count keep their values. The server reply
            // sets the type again in onSuccess.
            String fanItem = fanTypes[selectedItemIndex];
            switch (fanItem) {
                case "Fan":
                    fn_fan_icon.setImageResource(R.drawable.ic_fan);
                    postItem.setFanType("fan");
                    // A null isFan counts as not a fan here, as it does in bindPost.
                    if (!Boolean.TRUE.equals(postItem.getIsFan())) {
                        postItem.setIsFan(true);
                        postItem.setFanType("fan");
                        if (postItem != null && postItem.getFanCount() != null) {
                            postItem.setFanCount(postItem.getFanCount() + 1);
                            if (postItem.getFanCount() == 0) {
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                            }
                            if (postItem.getFanCount() == 1) {
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                            }
                            if (postItem.getFanCount() > 1) {
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fans");
                            }
                        }
                    }


                    break;
                case "Achievement":
                    fn_fan_icon.setImageResource(R.drawable.ic_achievement);
                    postItem.setFanType("achievement");

                    if (!Boolean.TRUE.equals(postItem.getIsFan())) {
                        postItem.setIsFan(true);
                        postItem.setFanType("achievement");
                        if (postItem != null && postItem.getFanCount() != null) {
                            postItem.setFanCount(postItem.getFanCount() + 1);
                            if (postItem.getFanCount() == 0) {
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                            }
                            if (postItem.getFanCount() == 1) {
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                            }
                            if (postItem.getFanCount() > 1) {
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fans");
                            }
                        }
                    }

                    break;
                case "Persona":
                    fn_fan_icon.setImageResource(R.drawable.ic_persona);
                    postItem.setFanType("persona");

                    if (!Boolean.TRUE.equals(postItem.getIsFan())) {
                        postItem.setIsFan(true);
                        postItem.setFanType("persona");

                        if (postItem != null && postItem.getFanCount() != null) {
                            postItem.setFanCount(postItem.getFanCount() + 1);
                            if (postItem.getFanCount() == 0) {
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                            }
                            if (postItem.getFanCount() == 1) {
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                            }
                            if (postItem.getFanCount() > 1) {
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fans");
                            }
                        }
                    }

                    break;
                case "Sports":
                    fn_fan_icon.setImageResource(R.drawable.ic_sports);
                    postItem.setFanType("sports");

                    if (!Boolean.TRUE.equals(postItem.getIsFan())) {
                        postItem.setIsFan(true);
                        postItem.setFanType("sports");

                        if (postItem != null && postItem.getFanCount() != null) {
                            postItem.setFanCount(postItem.getFanCount() + 1);
                            if (postItem.getFanCount() == 0) {
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                            }
                            if (postItem.getFanCount() == 1) {
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                            }
                            if (postItem.getFanCount() > 1) {
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fans");
                            }
                        }
                    }


                    break;
                case "Style":
                    fn_fan_icon.setImageResource(R.drawable.ic_style);
                    postItem.setFanType("style");

                    if (!Boolean.TRUE.equals(postItem.getIsFan())) {
                        postItem.setIsFan(true);
                        postItem.setFanType("style");
                        if (postItem != null && postItem.getFanCount() != null) {
                            postItem.setFanCount(postItem.getFanCount() + 1);
                            if (postItem.getFanCount() == 0) {
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                            }
                            if (postItem.getFanCount() == 1) {
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                            }
                            if (postItem.getFanCount() > 1) {
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fans");
                            }
                        }


                    }

                    break;
            }
            // Runs for every index that did not unfan, including a type change while already
            // fanned. The server therefore gets a fan request with the new type even though the
            // count did not move.
            fanPost(fanTypes[selectedItemIndex]);
        } else if (selectedItemIndex == -1) {
            // Index -1 toggles instead of choosing a type. A fanned post with a known type is
            // unfanned just as with index 0; otherwise the post becomes a plain "fan".
            if (selectedItemIndex == -1 && (postItem != null && postItem.getIsFan() != null) && (postItem.getIsFan() == true && postItem.getFanType() != null) && (postItem.getFanType().equalsIgnoreCase("fan") || postItem.getFanType().equalsIgnoreCase("achievement") || postItem.getFanType().equalsIgnoreCase("persona") || postItem.getFanType().equalsIgnoreCase("sports") || postItem.getFanType().equalsIgnoreCase("style"))) {
                fn_fan_icon.setImageResource(R.drawable.ic_fan_m_black_c);
                postItem.setIsFan(false);
                if (postItem != null && postItem.getFanCount() != null) {
                    postItem.setFanCount(postItem.getFanCount() - 1);
                    if (postItem.getFanCount() == 0) {
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                    }
                    if (postItem.getFanCount() == 1) {
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                    }
                    if (postItem.getFanCount() > 1) {
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fans");
                    }
                }
                unfanPost();
            } else {
                // Here isFan is unboxed with == false, so it must be non-null. A post already
                // fanned with an unknown type keeps its count and only gets the default icon and a
                // "fan" request.
                fn_fan_icon.setImageResource(R.drawable.ic_fan);
                if (postItem.getIsFan() == false) {
                    postItem.setIsFan(true);
                    postItem.setFanType("fan");
                    if (postItem != null && postItem.getFanCount() != null) {
                        postItem.setFanCount(postItem.getFanCount() + 1);
                        if (postItem.getFanCount() == 0) {
                            fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                        }
                        if (postItem.getFanCount() == 1) {
                            fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                        }
                        if (postItem.getFanCount() > 1) {
                            fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fans");
                        }
                    }
                }
                fanPost("fan");
            }
            // Only the -1 path dismisses the popup from this method.
            popup.dismiss();
        } else if (selectedItemIndex == 0) {
            if (selectedItemIndex != -1 && (postItem != null && postItem.getIsFan() != null) && (postItem.getIsFan() == true && postItem.getFanType() != null) && (postItem.getFanType().equalsIgnoreCase("fan") || postItem.getFanType().equalsIgnoreCase("achievement") || postItem.getFanType().equalsIgnoreCase("persona") || postItem.getFanType().equalsIgnoreCase("sports") || postItem.getFanType().equalsIgnoreCase("style"))) {
                fn_fan_icon.setImageResource(R.drawable.ic_fan_m_black_c);
                postItem.setIsFan(false);

                if (postItem != null && postItem.getFanCount() != null) {
                    postItem.setFanCount(postItem.getFanCount() - 1);
                    if (postItem.getFanCount() == 0) {
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                    }
                    if (postItem.getFanCount() == 1) {
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                    }
                    if (postItem.getFanCount() > 1) {
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fans");
                    }
                }
                unfanPost();
            } else {
                fn_fan_icon.setImageResource(R.drawable.ic_fan);
                if (postItem.getIsFan() == false) {
                    postItem.setIsFan(true);
                    postItem.setFanType("fan");
                    if (postItem != null && postItem.getFanCount() != null) {
                        postItem.setFanCount(postItem.getFanCount() + 1);
                        if (postItem.getFanCount() == 0) {
                            fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                        }
                        if (postItem.getFanCount() == 1) {
                            fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                        }
                        if (postItem.getFanCount() > 1) {
                            fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fans");
                        }
                    }
                }
                fanPost("fan");
            }
        } else if (selectedItemIndex != -1) {
            if (selectedItemIndex != -1 && (postItem != null && postItem.getIsFan() != null) && (postItem.getIsFan() == true && postItem.getFanType() != null) && (postItem.getFanType().equalsIgnoreCase("fan") || postItem.getFanType().equalsIgnoreCase("achievement") || postItem.getFanType().equalsIgnoreCase("persona")
                    || postItem.getFanType().equalsIgnoreCase("sports") || postItem.getFanType().equalsIgnoreCase("style"))) {
                fn_fan_icon.setImageResource(R.drawable.ic_fan_m_black_c);
                postItem.setIsFan(false);
                if (postItem != null && postItem.getFanCount() != null) {
                    postItem.setFanCount(postItem.getFanCount() - 1);
                    if (postItem.getFanCount() == 0) {
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                    }
                    if (postItem.getFanCount() == 1) {
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                    }
                    if (postItem.getFanCount() > 1) {
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fans");
                    }
                }
                unfanPost();
            } else {
                fn_fan_icon.setImageResource(R.drawable.ic_fan);
                if (postItem.getIsFan() == false) {
                    postItem.setIsFan(true);
                    postItem.setFanType("fan");
                    if (postItem != null && postItem.getFanCount() != null) {
                        postItem.setFanCount(postItem.getFanCount() + 1);
                        if (postItem.getFanCount() == 0) {
                            fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                        }
                        if (postItem.getFanCount() == 1) {
                            fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                        }
                        if (postItem.getFanCount() > 1) {
                            fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fans");
                        }
                    }
                }
                fanPost("fan");
            }

        }
        return selectedItemIndex != -1 ? true : false;
    }

    /**
     * Owner's scoreboard menu, with delete and cancel only.
     */
    private void onOwnerScoreboardDeleteOption(CharSequence[] items, DialogInterface dialog, int item) {
        if (items[item].equals("Delete this Post")) {
            performPostAction(String.valueOf(items[item]));
        } else if (items[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Flips fn_titleText between its cut and full forms. The cut form is the first 179 raw
     * characters rendered from HTML, then "..." and "Read More". A 200-character plain title shows
     * 179 + 3 + 9 = 191 characters, which passes the length test, so a tap renders the whole title
     * followed by "..." and "Read Less". With "Read Less" showing, the next tap cuts it back.
     * Because the cut form is joined into a String, it shows as plain text without styling.
     */
    private void toggleTitleReadMore(FeedResponse.Post item, View v) {
        if (fn_titleText.getText().length() > 180 && fn_titleText.getText().toString().contains("Read More")) {
            fn_titleText.setText(Html.fromHtml(item.getTitle() + "..." + readLess));

        } else {
            if (fn_titleText.getText().toString().contains("Read Less")) {
                fn_titleText.setText(Html.fromHtml((item.getTitle()).substring(0, 179)) + "..." + readMore);

            } else {
                fn_titleText.setText(Html.fromHtml(item.getTitle()));

            }
        }
    }

    /**
     * Forwards the portfolio, report and ignore labels from the menu showOtherPostMenu builds for
     * other users' images and videos.
     */
    private void onOtherScoreboardOption(CharSequence[] items, DialogInterface dialog, int item) {
        if (items[item].equals("Move To Portfolio")) {
            performPostAction(String.valueOf(items[item]));
        } else if (items[item].equals("Report this Post")) {
            performPostAction(String.valueOf(items[item]));
        } else if (items[item].equals("Ignore this Post")) {
            performPostAction(String.valueOf(items[item]));
        } else if (items[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Forwards report and ignore from the scoreboard menu of another user's post.
     */
    private void handleScoreboardReportOption(CharSequence[] items, DialogInterface dialog, int item) {
        if (items[item].equals("Report this Post")) {
            performPostAction(String.valueOf(items[item]));
        } else if (items[item].equals("Ignore this Post")) {
            performPostAction(String.valueOf(items[item]));
        } else if (items[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Forwards report and ignore from the text-post menu of another user's post.
     */
    private void onOtherTextDialogOption(CharSequence[] items, DialogInterface dialog, int item) {
        if (items[item].equals("Report this Post")) {
            performPostAction(String.valueOf(items[item]));
        } else if (items[item].equals("Ignore this Post")) {
            performPostAction(String.valueOf(items[item]));
        } else if (items[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Forwards report and ignore from the link-post menu of another user's post.
     */
    private void onOtherLinkDialogOption(CharSequence[] items, DialogInterface dialog, int item) {
        if (items[item].equals("Report this Post")) {
            performPostAction(String.valueOf(items[item]));
        } else if (items[item].equals("Ignore this Post")) {
            performPostAction(String.valueOf(items[item]));
        } else if (items[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Chooses the target by link type. A link type of "powerquizzes", in any case, opens
     * PowerPlayQuiz with quiz set to "powerquizdetail" and the post's link as data. The exception
     * is when AppHelper reports a debug environment: enforceSecurity runs and no screen opens.
     * Every other link type, including null, opens FunnScorActivity.
     */
    private void openQuizOrFunnScor() {
        if (postItem.getLinkType() != null && postItem.getLinkType().equalsIgnoreCase("powerquizzes")) {
            if (AppHelper.isDebugEnvironment(context2)) {
                AppHelper.enforceSecurity(context2, (Activity) context2);
            } else {
                Intent i = new Intent(context2, PowerPlayQuiz.class);
                Bundle b = new Bundle();
                b.putString("quiz", "powerquizdetail");
                b.putString("data", postItem.getLink());
                i.putExtras(b);
                context2.startActivity(i);
            }
        } else {
            // The post's link is used both as the path segment and as quizId, with the session
            // user id as userId. The result goes through AppApplication.siteUrl before being
            // passed as funscor_link. With link 42 and user 7, the path and query read
            // "/quizzes/42/play?userId=7&quizId=42".
            String linkData = AppApplication.siteUrl("https://www.quiz.example/funscor/quizzes/" + postItem.getLink() + "/play?userId=" + UserSession.getUserId(context2) + "&quizId=" + postItem.getLink());
            context2.startActivity(new Intent(context2, FunnScorActivity.class).putExtra("funscor_link", linkData));

        }
    }

    /**
     * Matches on the label text, so it relies on the exact strings in showShareOptions; an unknown
     * label does nothing. "Share with friends" opens a full-screen fragment with the post id as a
     * string, through the support fragment manager of context2.
     */
    private void onShareOptionSelected(CharSequence[] items, DialogInterface dialog, int item) {
        switch (items[item].toString()) {
            case "My Timeline":
                shareOnMyProfile();

                break;
            case "Share with friends":
                SharedWithFriendDialogFragment customDialogFragment = SharedWithFriendDialogFragment.newInstance(String.valueOf(postItem.getPostId()));
                customDialogFragment.show(((AppCompatActivity) context2).getSupportFragmentManager().beginTransaction(), "FullScreenDialog");
                break;
            case "Share on Facebook":
                shareOnFacebook();

                break;
            case "Other":
                shareViaBranchLink();
                break;
        }
    }

    /**
     * Forwards report and ignore labels from the menu showSharedPostMenu builds for scoreboard
     * posts.
     */
    private void onOwnerScoreboardOption(CharSequence[] items, DialogInterface dialog, int item) {
        if (items[item].equals("Report this Post")) {
            performPostAction(String.valueOf(items[item]));
        } else if (items[item].equals("Ignore this Post")) {
            performPostAction(String.valueOf(items[item]));
        } else if (items[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * The first test stands outside the else chain. Since a label equals at most one string, each
     * tap still triggers at most one action.
     */
    private void onOwnerMediaOption(CharSequence[] items, DialogInterface dialog, int item) {
        if (items[item].equals("Move To Portfolio")) {
            performPostAction(String.valueOf(items[item]));
        }
        if (items[item].equals("Delete this Post")) {
            performPostAction(String.valueOf(items[item]));
        } else if (items[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Forwards the menu showSharedPostMenu builds for shared images and videos that fail the
     * sharer-equals-owner test.
     */
    private void onOtherMediaOption(CharSequence[] items, DialogInterface dialog, int item) {
        if (items[item].equals("Move To Portfolio")) {
            performPostAction(String.valueOf(items[item]));
        } else if (items[item].equals("Report this Post")) {
            performPostAction(String.valueOf(items[item]));
        } else if (items[item].equals("Ignore this Post")) {
            performPostAction(String.valueOf(items[item]));
        } else if (items[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Forwards report and ignore from the shared text-post menu.
     */
    private void onOtherTextOption(CharSequence[] items, DialogInterface dialog, int item) {
        if (items[item].equals("Report this Post")) {
            performPostAction(String.valueOf(items[item]));
        } else if (items[item].equals("Ignore this Post")) {
            performPostAction(String.valueOf(items[item]));
        } else if (items[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }


    /**
     * Forwards report and ignore from the shared link-post menu.
     */
    private void onOtherLinkOption(CharSequence[] items, DialogInterface dialog, int item) {
        if (items[item].equals("Report this Post")) {
            performPostAction(String.valueOf(items[item]));
        } else if (items[item].equals("Ignore this Post")) {
            performPostAction(String.valueOf(items[item]));
        } else if (items[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Opens the full-screen list of users who liked the post, by post id. Like showFanDialog, it
     * needs context2 to be an AppCompatActivity.
     */
    private void showLikeDialog(int postId) {
        LikeDialogFullScreen customDialogFragment = LikeDialogFullScreen.newInstanceByPostId(postId);
        customDialogFragment.show(((AppCompatActivity) context2).getSupportFragmentManager().beginTransaction(), "FullScreenDialog");
    }


    /**
     * The body carries only post_id, with no like or unlike flag, and the same request serves both
     * directions; onClick changes the local status and count. The reply arrives under
     * post_like_tag, and onError toasts failures on that tag.
     */
    private void sendLikeTag() {
        if (postItem != null && postItem.getPostId() != null) {
            final String url = UserUrls.like();
            JSONObject jsonAttributes = new JSONObject();
            try {
                jsonAttributes.put("post_id", postItem.getPostId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            ServerRequest request = new ServerRequest(context2, Request.Method.POST, url, "post_like_tag", this, HttpHeaders.getAuthorizedHeaders(), jsonAttributes.toString());

        }
    }

    /**
     * Passes the whole post as the postData extra, so FeedResponse.Post must be one of the types
     * putExtra accepts, such as Serializable or Parcelable. requireNonNull throws at once if no
     * bind has set context2.
     */
    private void openPitstopPost(FeedResponse.Post feed) {
        Objects.requireNonNull(context2).startActivity(new Intent(context2, PitstopPostActivity.class).putExtra("postData", feed));
    }

    /**
     * Opens comments only when the post has an id, which is passed as postId. Any exception while
     * starting the activity is caught without a message.
     */
    private void openComments(View view) {
        Intent i = new Intent(context2, NewCommentActivity.class);
        try {
            if (postItem != null && postItem.getPostId() != null) {

                i.putExtra("postId", postItem.getPostId());

                context2.startActivity(i);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }


    /**
     * Sends the post id under ignore_post. onSuccess returns early if context2 is null and
     * otherwise toasts the server's message.
     */
    private void ignorePost() {
        String url = PostUrls2.ignoreUrl();
        JSONObject jsonAttributes = new JSONObject();
        try {
            jsonAttributes.put("post_id", postItem.getPostId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ServerRequest request = new ServerRequest(context2, Request.Method.POST, url, "ignore_post", this, HttpHeaders.getAuthorizedHeaders(), jsonAttributes.toString());
    }

    /**
     * Opens the post's link in a custom tab with URL bar hiding, the dark_Gray_opacity_50 toolbar
     * color, no title, the default share item and a back-arrow close icon. The helper fragment is
     * attached to context2, which must be a FragmentActivity. Once the tab service connects,
     * mayLaunchUrl tells the browser the link is likely next, so it can start loading early.
     */
    private void openStories() {
        mCustomTabsHelperFragment = CustomTabsHelperFragment.attachTo((FragmentActivity) context2);
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.enableUrlBarHiding();
        builder.setToolbarColor(ContextCompat.getColor(context2, R.color.dark_Gray_opacity_50));
        builder.setShowTitle(false);
        builder.addDefaultShareMenuItem();
        Bitmap icon = BitmapFactory.decodeResource(context2.getResources(),
                R.drawable.ic_arrow_back_black_24dp);
        builder.setCloseButtonIcon(icon);
        mCustomTabsIntent = builder.build();
        mCustomTabsHelperFragment.setConnectionCallback(new CustomTabsActivityHelper.ConnectionCallback() {
            @Override
            public void onCustomTabsConnected() {
                // Reads the link from postItem when the callback runs, so it uses whichever post
                // is bound at that moment.
                mCustomTabsHelperFragment.mayLaunchUrl(Uri.parse(postItem.getLink()), null, null);
            }

            @Override
            public void onCustomTabsDisconnected() {

            }
        });
        // If no custom tabs provider can open the link, mCustomTabsFallback takes over.
        CustomTabsHelperFragment.open((FragmentActivity) context2, mCustomTabsIntent, Uri.parse(postItem.getLink()), mCustomTabsFallback);

    }

    /**
     * Shares to the user's own timeline with post_id as the body. The reply under
     * share_on_myprofile toasts the server's message for status "1" or "0".
     */
    private void shareOnMyProfile() {
        if (postItem != null && postItem.getPostId() != null) {
            final String url = FriendShareUrls.getPostShareUrl();
            JSONObject jsonAttributes = new JSONObject();
            try {
                jsonAttributes.put("post_id", postItem.getPostId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            ServerRequest request = new ServerRequest(context2, Request.Method.POST, url, "share_on_myprofile", this, HttpHeaders.getAuthorizedHeaders(), jsonAttributes.toString());
        }
    }

    /**
     * Decides by ownership, comparing the session user id with the post's user id through equals.
     * Owners can edit, delete, move to portfolio or ignore; others can report, move to portfolio
     * or ignore. A label with no case in the matching switch does nothing, for example "Delete
     * this Post" from a non-owner. Nothing happens at all if the post or its user is null.
     */
    private void performPostAction(String action) {
        if (postItem != null && postItem.getUser() != null) {
            if (UserSession.getUserId(context2).equals(postItem.getUser().getUserId())) {

                switch (action) {
                    case "Edit Post":
                        openPitstopPost(postItem);
                        break;
                    case "Delete this Post":
                        deletePost();
                        break;
                    case "Move To Portfolio":
                        sharePostToPortfolio();
                        break;
                    case "Ignore this Post":
                        ignorePost();
                        break;

                    default:
                        break;
                }
            } else {
                switch (action) {
                    case "Report this Post":
                        // Report goes to repostPost, which posts the id to the spam URL.
                        repostPost();

                        break;
                    case "Move To Portfolio":
                        sharePostToPortfolio();

                        break;
                    case "Ignore this Post":
                        ignorePost();
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Menu for the session user's own posts that are not shared. Scoreboard feeds get delete only,
     * images and videos get portfolio, delete and edit, and link posts get delete only. A text
     * post, or any other type, opens no dialog.
     */
    private void showOwnPostMenu(FeedResponse.Post item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context2);
        if (item != null) {
            if (item.getPostType() != null) {
             if (item.getFeedType()!=null && item.getFeedType().equalsIgnoreCase("scoreboard")) {
               final CharSequence[] items = {"Delete this Post", "Cancel"};
                    builder.setItems(items, (dialog, which) -> onOwnerScoreboardDeleteOption(items, dialog, which));
                    builder.show();
                } else if (item.getPostType().equalsIgnoreCase("image") || item.getPostType().equalsIgnoreCase("video")) {

                    final CharSequence[] items = {"Move To Portfolio", "Delete this Post", "Edit Post", "Cancel"};
                    builder.setItems(items, (dialog, which) -> onOwnerMediaEditOption(items, dialog, which));
                    builder.show();
                } else if (item.getPostType().equalsIgnoreCase("link")) {
                    final CharSequence[] items = {"Delete this Post", "Cancel"};
                    builder.setItems(items, (dialog, which) -> onOwnerTextEditOption(items, dialog, which));
                    builder.show();
                }
            }
        }
    }


    /**
     * Routes the menu tap. For the session user's own posts, a shared one (isShared "true") gets
     * showSharedPostMenu, and otherwise one with an id gets showOwnPostMenu. All other posts,
     * including one with a null user, get showOtherPostMenu. postItem is read before its null
     * checks, so a post must be bound.
     */
    private void onMenuClicked() {

        if (postItem.getUser() != null && UserSession.getUserId(Objects.requireNonNull(context2)).equals(postItem.getUser().getUserId())) {
            if (postItem != null && postItem.getIsShared() != null && postItem.getIsShared().equalsIgnoreCase("true")) {
                showSharedPostMenu(postItem);
            } else if (postItem != null && postItem.getPostId() != null) {
                showOwnPostMenu(postItem);
            }
        } else {
            showOtherPostMenu(postItem);
        }
    }

    /**
     * Sends the post id to the spam URL under repost_post; the reply only toasts the server's
     * message.
     */
    private void repostPost() {
        String url = PostUrls2.spamUrl();
        JSONObject jsonAttributes = new JSONObject();
        try {
            jsonAttributes.put("post_id", postItem.getPostId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ServerRequest request = new ServerRequest(context2, Request.Method.POST, url, "repost_post", this, HttpHeaders.getAuthorizedHeaders(), jsonAttributes.toString());
    }


    /**
     * Dispatches each reply by the tag its request was built with, and casts the response to the
     * model that tag is expected to return. Changing a request's tag or model therefore means
     * changing its case here too. In most cases status "1" and "0" both toast the server's
     * message, and any other status shows nothing.
     */
    @Override
    public void onSuccess(String tag, Object response) {
        switch (tag) {
            case "post_portfolio":
                // The portfolio reply has a numeric status, unlike the string statuses in the
                // other cases.
                MatchPromo portfolioResponse = (MatchPromo) response;
                if (portfolioResponse != null) {
                    if (portfolioResponse.getStatus() == 1) {
                        String message = portfolioResponse.getMessage();
                        Toast.makeText(context2, message, Toast.LENGTH_SHORT).show();

                    }
                    if (portfolioResponse.getStatus() == 0) {
                        String message = portfolioResponse.getMessage();
                        Toast.makeText(context2, message, Toast.LENGTH_SHORT).show();

                    }
                }
                break;
            case "share_on_myprofile":
                StatusResponse shareOnMyProfileResponse = (StatusResponse) response;
                if (shareOnMyProfileResponse != null) {
                    String status = shareOnMyProfileResponse.getStatus();
                    // status is compared with equals, so it must be non-null for this tag.
                    if (status.equals("1")) {
                        String message = shareOnMyProfileResponse.getMessage();
                        Toast.makeText(context2, message, Toast.LENGTH_SHORT).show();
                    } else if (status.equals("0")) {
                        String message = shareOnMyProfileResponse.getMessage();
                        Toast.makeText(context2, message, Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case "get_branch_data_other":

                // The fetched URL is passed on at once; apart from the field, nothing keeps it.
                UrlResponse urlResponse = (UrlResponse) response;
                shareOtherDeepLinkURl = urlResponse.getUrl();
                shareLink(shareOtherDeepLinkURl);


                break;
            // On "1", the server's fan type replaces the local one when present, and the icon
            // chosen locally is not changed. On "0", only the message is toasted; the icon and
            // count already changed by the tap stay as they are.
            case "post_fan":
                FanResponse fanResponse = (FanResponse) response;
                if (fanResponse != null) {
                    String status = fanResponse.getStatus();
                    if (status.equals("1")) {
                        if (fanResponse.getFanType() != null) {
                            postItem.setFanType(fanResponse.getFanType());

                        }
                    } else if (status.equals("0")) {
                        Toast.makeText(context2, fanResponse.getMessage(), Toast.LENGTH_SHORT).show();


                    }
                }

                break;
            case "post_unfan":
                FanResponse unfanResponse = (FanResponse) response;
                if (unfanResponse != null) {
                    String status = unfanResponse.getStatus();
                    if (status != null) {
                        if (status.equals("1")) {

                        }
                    }

                }
                break;
            case "post_like_tag":
                LikeResponse likeResponse = (LikeResponse) response;

                break;
            case "ignore_post":
                // The early return skips the toast when there is no context to show it in.
                if (context2 == null) {
                    return;
                } else {
                    ActionStatus postStatus = (ActionStatus) response;
                    if (postStatus != null) {
                        String status = postStatus.getStatus();
                        if (status.equals("1")) {
                            String message = postStatus.getMessage();
                            feedItemData.getItem(getAdapterPosition());
                            Toast.makeText(context2, message, Toast.LENGTH_SHORT).show();
                        } else if (status.equals("0")) {
                            String message = postStatus.getMessage();
                            Toast.makeText(context2, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            case "delete_post":
                ResultStatus deleteStatus = (ResultStatus) response;
                if (deleteStatus != null) {
                    String status = deleteStatus.getStatus();
                    if (status.equals("1")) {
                        String message = deleteStatus.getMessage();
                        feedItemData.getItem(getAdapterPosition());
                        Toast.makeText(context2, message, Toast.LENGTH_SHORT).show();
                    } else if (status.equals("0")) {
                        String message = deleteStatus.getMessage();
                        Toast.makeText(context2, message, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case "repost_post":
                if (context2 == null) {
                    return;
                } else {
                    SimpleStatus spamStatus = (SimpleStatus) response;
                    if (spamStatus != null) {
                        String status = spamStatus.getStatus();
                        if (status.equals("1")) {
                            String message = spamStatus.getMessage();
                            Toast.makeText(context2, message, Toast.LENGTH_SHORT).show();
                        } else if (status.equals("0")) {
                            String message = spamStatus.getMessage();
                            Toast.makeText(context2, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;


        }
    }


    /**
     * Only like and delete errors are shown; errors on every other tag are dropped here.
     * TimeoutError and NoConnectionError are tested before NetworkError because NoConnectionError
     * is a subclass of NetworkError in Volley. Testing NetworkError first would show "Network
     * Error" for a lost connection. An error that matches none of these classes shows nothing.
     */
    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {
        switch (tag) {
            case "post_like_tag":
                if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
                    Toast.makeText(context2, "Timeout Error", Toast.LENGTH_SHORT).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(context2, "Authentication Error", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(context2, "Server Error", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(context2, "Network Error", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(context2, "Parser Error", Toast.LENGTH_SHORT).show();
                }
                break;
            // Same mapping from error class to message as the like case.
            case "delete_post":
                if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
                    Toast.makeText(context2, "Timeout Error", Toast.LENGTH_SHORT).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(context2, "Authentication Error", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(context2, "Server Error", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(context2, "Network Error", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(context2, "Parser Error", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }


    /**
     * Runs the shared binding in the superclass first, then stores the post, context and feed that
     * every handler uses. Only posts of type "link" or "funnscor-link" get their views filled. For
     * any other type, or a null type, only the fields change and the views keep what they showed
     * before.
     */
    @Override
    public void bindPost(final Context context, PagesFeedAdapter adapter, final FeedResponse.Post item, FeedResponse allPost) {
        super.bindPost(context, adapter, item, allPost);
        postItem = item;
        this.context2 = context;
        this.allPost = allPost;
        if (item.getPostType() != null) {
            final String postType = item.getPostType();
            switch (postType) {
                case "link":
                case "funnscor-link": {
                    // The second call's result replaces the first in popup, so the selection
                    // listener is set on each object before the field keeps the one for fn_fan_icon.
                    popup = AppUtils.attachReactionPopup(context2, fanTypes, fn_fan_layout);
                    if (popup != null) {
                        popup.setOnFanSelectedListener(integer -> onFanPopupSelected(integer));
                    }
                    popup = AppUtils.attachReactionPopup(context2, fanTypes, fn_fan_icon);
                    if (popup != null) {
                        popup.setOnFanSelectedListener(integer -> onFanPopupSelected(integer));
                    }
                    // A null createdAt leaves fn_time_stamp untouched.
                    if (item.getCreatedAt() != null) {
                        try {
                            // The parse works as a format check: setRelativeTimeText runs only
                            // when createdAt matches simpleDateFormat, and a ParseException skips
                            // it.
                            Date date = simpleDateFormat.parse(item.getCreatedAt().trim());
                            long different = Calendar.getInstance().getTime().getTime() - date.getTime();

                            long secondsInMilli = 1000;
                            long minutesInMilli = secondsInMilli * 60;
                            long hoursInMilli = minutesInMilli * 60;
                            long daysInMilli = hoursInMilli * 24;
                            long elapsedSeconds = different / secondsInMilli % 60;
                            long elapsedMinutes = different / minutesInMilli % 60;
                            long elapsedHours = different / hoursInMilli % 24;
                            long elapsedDays = different / daysInMilli;
                            AppUtils.setRelativeTimeText(fn_time_stamp, item.getCreatedAt().trim(), context);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    // This label uses the raw number rather than AppUtils.formatCount, which the
                    // tap handlers use. 0 and 1 take " fan" and anything above 1 takes " fans"; a
                    // null count leaves the label unchanged.
                    if (item.getFanCount() != null) {
                        if (item.getFanCount() == 0) {
                            fn_count.setText(item.getFanCount() + " fan");
                        }

                        if (item.getFanCount() == 1) {
                            fn_count.setText(item.getFanCount() + " fan");
                        }

                        if (item.getFanCount() > 1) {
                            fn_count.setText(item.getFanCount() + " fans");
                        }
                    }
                    // Likes always take the singular word: 0 and 3 both end in " like". A negative
                    // or null count leaves the label unchanged.
                    if (item.getLikeCount() != null) {
                        if (item.getLikeCount() == 0) {
                            fn_like_count.setText(AppUtils.formatCount(item.getLikeCount()) + " like");
                        }
                        if (item.getLikeCount() > 0) {
                            fn_like_count.setText(AppUtils.formatCount(item.getLikeCount()) + " like");
                        }
                    }
                    // 0 and 1 take " comment", and anything above 1 takes " comments"; a null
                    // count leaves the label unchanged.
                    if (item.getCommentCount() != null) {
                        if (item.getCommentCount() == 0) {
                            fn_comment_count.setText(AppUtils.formatCount(item.getCommentCount()) + " comment");

                        }
                        if (item.getCommentCount() == 1) {
                            fn_comment_count.setText(AppUtils.formatCount(item.getCommentCount()) + " comment");

                        }
                        if (item.getCommentCount() > 1) {
                            fn_comment_count.setText(AppUtils.formatCount(item.getCommentCount()) + " comments");

                        }
                    }
                    // isShared is a string compared with "true", and null counts as not shared. For
                    // shared posts, sharedBy and the original owner must be non-null, because
                    // their names are read without checks.
                    if ("true".equals(postItem.getIsShared())) {
                        // Three shapes of share line follow. When the sharer's name equals the
                        // original owner's name, the text names only who the post was shared with,
                        // or summarizes other shares when the share count is above 0.
                        if (postItem.getSharedBy().getName().equals(postItem.getOriginalOwner().getName())) {
                            fn_share_detail.setVisibility(View.VISIBLE);
                            if (postItem.getSharedWith() != null) {
                                if (postItem.getShareCount() == 0) {
                                    AppUtils.linkSharedPostAuthorFeed(fn_share_detail, "shared post with " + postItem.getSharedWith().getName(), context2, postItem);

                                } else if (postItem.getShareCount() > 0) {
                                    AppUtils.linkReactionSummaryFeed(fn_share_detail, "and " + postItem.getShareCount() + " other shared " + postItem.getOriginalOwner().getName() + "'s post with " + postItem.getSharedWith().getName(), context2, postItem);
                                }
                            } else {
                                // With no sharedWith the line reads just "shared post"; visibility
                                // was already set above.
                                fn_share_detail.setText("shared post");
                            }
                        } else if (postItem.getOwnerType() == 1 && postItem.getIsShared().equals("true")) {
                            fn_share_detail.setVisibility(View.VISIBLE);
                            if (postItem.getSharedBy() != null) {
                                if (postItem.getShareCount() == 0) {
                                    if (postItem.getSharedWith() != null) {
                                        AppUtils.linkifySharedNames(fn_share_detail, "shared " + postItem.getPage().getName() + "'s post with " + postItem.getSharedWith().getName(), context2, postItem);

                                    } else {
                                        AppUtils.linkifyFeedText(fn_share_detail, "shared " + postItem.getPage().getName() + "'s post ", context2, postItem);
                                    }
                                } else if (postItem.getShareCount() > 0) {
                                    if (postItem.getSharedWith() != null && postItem.getSharedWith().getName() != null) {
                                        AppUtils.linkReactionSummaryFeed(fn_share_detail, "and " + postItem.getShareCount() + " other shared " + postItem.getPage().getName() + "'s post with " + postItem.getSharedWith().getName(), context2, postItem);
                                    } else {
                                        AppUtils.linkReactionSummaryFeed(fn_share_detail, "and " + postItem.getShareCount() + " other shared " + postItem.getPage().getName() + "'s post", context2, postItem);

                                    }
                                }

                            } else {
                                if (postItem.getShareCount() > 0) {
                                    AppUtils.linkifyFeedText(fn_share_detail, "and " + postItem.getShareCount() + " other shared " + postItem.getOriginalOwner().getName() + "'s post", context2, postItem);
                                } else {
                                    AppUtils.linkifyFeedText(fn_share_detail, "shared " + postItem.getSharedBy().getName() + "'s post ", context2, postItem);
                                }
                            }
                        } else if (!postItem.getSharedBy().getName().equals(postItem.getOriginalOwner().getName())) {
                            fn_share_detail.setVisibility(View.VISIBLE);
                            if (postItem.getSharedWith() != null) {
                                if (postItem.getShareCount() == 0) {
                                    AppUtils.linkifySharedNames(fn_share_detail, "shared " + postItem.getOriginalOwner().getName() + "'s post with " + postItem.getSharedWith().getName(), context2, postItem);

                                } else if (postItem.getShareCount() > 0) {
                                    AppUtils.linkReactionSummaryFeed(fn_share_detail, "and " + postItem.getShareCount() + " other shared " + postItem.getOriginalOwner().getName() + "'s post with " + postItem.getSharedWith().getName(), context2, postItem);
                                }
                            } else {
                                if (postItem.getShareCount() > 0) {
                                    AppUtils.linkifyFeedText(fn_share_detail, "and " + postItem.getShareCount() + " other shared " + postItem.getOriginalOwner().getName() + "'s post", context2, postItem);
                                } else {
                                    AppUtils.linkifyFeedText(fn_share_detail, "shared " + postItem.getOriginalOwner().getName() + "'s post ", context2, postItem);

                                }
                            }
                        }
                    } else if (!"true".equals(postItem.getIsShared())) {
                        fn_share_detail.setVisibility(View.GONE);
                    }
                    // Only "0" and "1" change the icon; any other value leaves the icon from the
                    // previous bind.
                    if (item.getLikeStatus() != null) {
                        switch (item.getLikeStatus()) {
                            case "0":
                                fn_like_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.like));

                                break;
                            case "1":
                                fn_like_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_1));

                                break;
                        }

                    }

                    // A fanned post shows the icon for its type, matched in lower case; an unknown
                    // or null type leaves the previous icon. A post that is not fanned, or has a
                    // null isFan, shows the black fan icon.
                    if (item.getIsFan() != null && item.getIsFan() == true) {
                        if (item.getFanType() != null) {
                            switch (item.getFanType().toLowerCase()) {
                                case "fan":
                                    fn_fan_icon.setImageResource(R.drawable.ic_fan);

                                    break;
                                case "achievement":
                                    fn_fan_icon.setImageResource(R.drawable.ic_achievement);

                                    break;
                                case "persona":
                                    fn_fan_icon.setImageResource(R.drawable.ic_persona);

                                    break;
                                case "sports":
                                    fn_fan_icon.setImageResource(R.drawable.ic_sports);

                                    break;
                                case "style":
                                    fn_fan_icon.setImageResource(R.drawable.ic_style);

                                    break;
                            }
                        }

                    } else {
                        fn_fan_icon.setImageResource(R.drawable.ic_fan_m_black_c);

                    }
                    // Builds the header from the tagged users. One tagged user adds " with
                    // <name>", and more add " and N others", where N is the count minus one.
                    // ownerType 1 shows only the page name when the page role is "admin" and
                    // "<user> > <page>" otherwise. ownerType 2 always shows "<user> > <page>", and
                    // any other type shows the user name. With ownerType 0 and three tagged users,
                    // the text reads "<user> with <first> and 2 others".
                    if (item.getTaggedUsers() != null && item.getTaggedUsers().size() != 0) {
                        // With a null user name, nothing is written to fn_user_name for tagged
                        // posts.
                        if (item.getUser().getName() != null) {
                            if (item.getTaggedUsers().size() == 1) {
                                if (item.getOwnerType() == 1) {
                                    if (item.getPage().getRole().equals("admin")) {
                                        AppUtils.setClickableText(context, fn_user_name, item.getPage().getName() + " with " + item.getTaggedUsers().get(0).getName(), item);
                                    } else {
                                        AppUtils.setClickableText(context, fn_user_name, item.getUser().getName() + " > " + item.getPage().getName() + " with " + item.getTaggedUsers().get(0).getName(), item);
                                    }
                                } else if (item.getOwnerType() == 2) {
                                    AppUtils.setClickableText(context, fn_user_name, item.getUser().getName() + " > " + item.getPage().getName() + " with " + item.getTaggedUsers().get(0).getName(), item);
                                } else {
                                    AppUtils.setClickableText(context, fn_user_name, item.getUser().getName() + " with " + item.getTaggedUsers().get(0).getName(), item);
                                }

                            } else {
                                if (item.getOwnerType() == 1) {
                                    if (item.getPage().getRole().equals("admin")) {
                                        if (item.getTaggedUsers().size() == 1) {
                                            AppUtils.setClickableText(context, fn_user_name, item.getPage().getName() + " with " + item.getTaggedUsers().get(0).getName(), item);
                                        } else {
                                            AppUtils.setClickableText(context, fn_user_name, item.getPage().getName() + " with " + item.getTaggedUsers().get(0).getName() + " and " + (item.getTaggedUsers().size() - 1) + " others", item);
                                        }
                                    } else {
                                        if (item.getTaggedUsers().size() == 1) {
                                            AppUtils.setClickableText(context, fn_user_name, item.getUser().getName() + " > " + item.getPage().getName() + " with " + item.getTaggedUsers().get(0).getName(), item);
                                        } else {
                                            AppUtils.setClickableText(context, fn_user_name, item.getUser().getName() + " > " + item.getPage().getName() + " with " + item.getTaggedUsers().get(0).getName() + " and " + (item.getTaggedUsers().size() - 1) + " others", item);
                                        }
                                    }
                                } else if (item.getOwnerType() == 2) {
                                    if (item.getTaggedUsers().size() == 1) {
                                        AppUtils.setClickableText(context, fn_user_name, item.getUser().getName() + " > " + item.getPage().getName() + " with " + item.getTaggedUsers().get(0).getName(), item);
                                    } else {
                                        AppUtils.setClickableText(context, fn_user_name, item.getUser().getName() + " > " + item.getPage().getName() + " with " + item.getTaggedUsers().get(0).getName() + " and " + (item.getTaggedUsers().size() - 1) + " others", item);
                                    }
                                } else {
                                    AppUtils.setClickableText(context, fn_user_name, item.getUser().getName() + " with " + item.getTaggedUsers().get(0).getName() + " and " + (item.getTaggedUsers().size() - 1) + " others", item);

                                }
                            }

                        }
                    } else {
                        // Without tagged users, ownerType 0 and 2 show the user's name. ownerType
                        // 1 shows the sharer's name for a shared post and the page name otherwise.
                        // Any other ownerType leaves the name unchanged.
                        switch (item.getOwnerType()) {
                            case 0:
                                AppUtils.setUserNameText(context, fn_user_name, item.getUser().getName(), item);
                                break;
                            case 1:
                                if ("true".equals(item.getIsShared())) {
                                    AppUtils.setUserNameText(context, fn_user_name, item.getSharedBy().getName(), item);
                                } else {
                                    AppUtils.setUserNameText(context, fn_user_name, item.getPage().getName(), item);
                                }
                                break;
                            case 2:
                                AppUtils.setUserNameText(context, fn_user_name, item.getUser().getName(), item);
                                break;
                        }
                    }


                    // The avatar follows the same owner rules as the name above.
                    switch (item.getOwnerType()) {
                        case 0:
                            ImageLoaderUtils.loadCircleImageView(context, fn_user_icon, item.getUser().getProfileImage());
                            break;
                        case 1:
                            if ("true".equals(item.getIsShared())) {
                                ImageLoaderUtils.loadCircleImageView(context, fn_user_icon, item.getSharedBy().getProfileImage());
                            } else {
                                ImageLoaderUtils.loadCircleImageView(context, fn_user_icon, item.getPage().getProfileImage());
                            }
                            break;
                        case 2:
                            ImageLoaderUtils.loadCircleImageView(context, fn_user_icon, item.getUser().getProfileImage());
                            break;
                    }
                    // The 140-character limit is measured on getText, but the view shows
                    // getFormattedText. Both branches set the same link modes and colors. Longer
                    // text goes to showTruncatedText, and shorter text is set in full with the
                    // auto-link handler; a 141-character text takes the first branch. A null text
                    // hides the text and its layout.
                    if (item.getText() != null && item.getText().length() > 140) {
                        feedText.setVisibility(View.VISIBLE);
                        fn_text_lyout.setVisibility(View.VISIBLE);
                        feedText.addAutoLinkMode(AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_PHONE, AutoLinkMode.MODE_EMAIL, AutoLinkMode.MODE_URL);
                        feedText.setBoldAutoLinkModes(AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_PHONE, AutoLinkMode.MODE_EMAIL);
                        feedText.setEmailModeColor(ContextCompat.getColor(context, R.color.dark_Gray));
                        feedText.setHashtagModeColor(ContextCompat.getColor(context, R.color.dark_Gray));
                        feedText.setPhoneModeColor(ContextCompat.getColor(context, R.color.dark_Gray));
                        feedText.setUrlModeColor(ContextCompat.getColor(context, R.color.funngage_marine_opacity_50));
                        AppUtils.showTruncatedText(context, item.getFormattedText(), feedText);

                    } else if (item.getText() != null && item.getText().length() <= 140) {
                        feedText.setVisibility(View.VISIBLE);
                        fn_text_lyout.setVisibility(View.VISIBLE);
                        feedText.addAutoLinkMode(AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_PHONE, AutoLinkMode.MODE_EMAIL, AutoLinkMode.MODE_URL);
                        feedText.setBoldAutoLinkModes(AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_PHONE, AutoLinkMode.MODE_EMAIL);
                        feedText.setEmailModeColor(ContextCompat.getColor(context, R.color.dark_Gray));
                        feedText.setHashtagModeColor(ContextCompat.getColor(context, R.color.dark_Gray));
                        feedText.setPhoneModeColor(ContextCompat.getColor(context, R.color.dark_Gray));
                        feedText.setUrlModeColor(ContextCompat.getColor(context, R.color.funngage_marine_opacity_50));
                        feedText.setText(item.getFormattedText());
                        AppUtils.setAutoLinkHandler(context, item.getFormattedText(), feedText);

                    } else {
                        feedText.setVisibility(View.GONE);
                        fn_text_lyout.setVisibility(View.GONE);
                    }
                    // A null image URL hides the image view.
                    if (item.getImageUrl() != null) {
                        fn_imageview.setVisibility(View.VISIBLE);
                        ImageLoaderUtils.loadImageWithExtra(
                                context,
                                fn_imageview, item.getImageUrl(), "Pitstop_feedItem");
                    } else {
                        fn_imageview.setVisibility(View.GONE);
                    }
                    // A null or empty description hides the view.
                    if (item.getDescription() != null && !item.getDescription().equals("")) {
                        // A description longer than 180 characters shows its first 179 raw
                        // characters rendered from HTML, plus "..." and "Read More". The click
                        // listener is replaced with a toggle, so taps on a long description expand
                        // and collapse it instead of opening the link.
                        if (item.getDescription().length() > 180) {
                            fn_description.setVisibility(View.VISIBLE);
                            // readMore and readLess are set here and again in the title branch
                            // with the same values, so either branch alone prepares them for its
                            // toggle.
                            readMore = String.valueOf(Html.fromHtml("<font color='#000'>Read More</font>"));
                            fn_description.setText(Html.fromHtml((item.getDescription()).substring(0, 179)) + "..." + readMore);
                            readLess = String.valueOf(Html.fromHtml("<font color='#000'>Read Less</font>"));
                            fn_description.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Same toggle as toggleTitleReadMore, applied to the
                                    // description.
                                    if (fn_description.getText().length() > 180 && fn_description.getText().toString().contains("Read More")) {
                                        fn_description.setText(Html.fromHtml(item.getDescription() + "..." + readLess));

                                    } else {
                                        if (fn_description.getText().toString().contains("Read Less")) {
                                            fn_description.setText(Html.fromHtml((item.getDescription()).substring(0, 179)) + "..." + readMore);

                                        } else {
                                            fn_description.setText(Html.fromHtml(item.getDescription()));

                                        }
                                    }
                                }
                            });

                        } else {
                            fn_description.setVisibility(View.VISIBLE);
                            // Setting this back undoes a toggle that an earlier bind may have
                            // installed, so tapping a short description opens the link or quiz
                            // through onClick.
                            fn_description.setOnClickListener(this);
                            // A short description is shown as plain text: "<br>" becomes a line
                            // break and no other HTML is rendered, so "a<br>b" shows on two lines.
                            fn_description.setText((item.getDescription().replace("<br>", "\n")));
                        }


                    } else {
                        fn_description.setVisibility(View.GONE);
                    }
                    // The title follows the same 180-character rule and cut form as the
                    // description, with toggleTitleReadMore as its listener.
                    if (item.getTitle() != null && item.getTitle().length() > 180) {
                        fn_titleText.setVisibility(View.VISIBLE);
                        readMore = String.valueOf(Html.fromHtml("<font color='#000'>Read More</font>"));
                        fn_titleText.setText(Html.fromHtml((item.getTitle()).substring(0, 179)) + "..." + readMore);
                        readLess = String.valueOf(Html.fromHtml("<font color='#000'>Read Less</font>"));
                        fn_titleText.setOnClickListener(v -> toggleTitleReadMore(item, v));
                    } else {
                        // A null title hides the view. A short one shows as plain text with "<br>"
                        // turned into line breaks, and taps on it go back to onClick.
                        fn_titleText.setVisibility(item.getTitle() != null ? View.VISIBLE : View.GONE);
                        fn_titleText.setOnClickListener(this);

                        if (item.getTitle() != null) {
                            fn_titleText.setText((item.getTitle().replace("<br>", "\n")));

                        }
                    }
                }
            }
        }
    }

    /**
     * Only delete_post produces a toast here.
     */
    @Override
    public void onMessage(String tag) {
        switch (tag) {
            case "delete_post":
                Toast.makeText(context2, "Deleting Post", Toast.LENGTH_SHORT).show();
                break;
        }
    }


    /**
     * Routes taps by view id. Tapping the image, title or description opens the link in a custom
     * tab for "link" posts, and the quiz or FunnScor page for other types. The two share views
     * open the share dialog, and the three comment views open comments.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fn_imageview:
                if ("link".equals(postItem.getPostType())) {
                    openStories();
                } else {
                    openQuizOrFunnScor();
                }
                break;
            case R.id.fn_menu:
                onMenuClicked();
                break;
            case R.id.share_id:
                showShareOptions();
                break;
            case R.id.fn_share_layout:
                showShareOptions();
                break;
            case R.id.fn_comment_icon:
                openComments(v);
                break;
            case R.id.fn_comment_layout:
                openComments(v);
                break;
            case R.id.fn_comment_count:
                openComments(v);
                break;
            // Opens the fan list when the label reads "1 Fan" in any case or the count is not 0.
            // The count is unboxed, so it must be non-null. With 0 fans, the label "0 fan" opens
            // nothing.
            case R.id.fn_count:
                if (postItem != null && postItem.getPostId() != null) {
                    if (fn_count.getText().toString().equalsIgnoreCase("1 Fan")) {

                        showFanDialog(postItem.getPostId());
                    } else if (postItem.getFanCount() != 0) {
                        showFanDialog(postItem.getPostId());
                    }

                }
                break;
            case R.id.fn_description:
                if ("link".equals(postItem.getPostType())) {
                    openStories();
                } else {
                    openQuizOrFunnScor();
                }
                break;
            // The request is built first, then the post changes locally without waiting for a
            // reply. From "0", the status becomes "1", the count goes up, haptics fire and the
            // button animates with (1, 1). From "1", the status becomes "0", the count goes down,
            // and it animates with (0, 1) without haptics. For example, 4 likes with status "0"
            // become 5 with status "1". With a null or other status, only the request goes out.
            case R.id.fn_like_icon:
                sendLikeTag();
                if (postItem.getLikeStatus() != null) {
                    switch (postItem.getLikeStatus()) {
                        case "0":
                            postItem.setLikeStatus("1");
                            postItem.setLikeCount(postItem.getLikeCount() + 1);
                            if (postItem.getLikeCount() == 0) {
                                fn_like_count.setText(AppUtils.formatCount(postItem.getLikeCount()) + " like");
                            }
                            if (postItem.getLikeCount() > 0) {
                                fn_like_count.setText(AppUtils.formatCount(postItem.getLikeCount()) + " like");
                            }
                            AppUtils.triggerLikeHaptics(context2);

                            AppUtils.animateLikeButton(context2, fn_like_icon, 1, 1);

                            break;
                        case "1":
                            postItem.setLikeStatus("0");
                            postItem.setLikeCount(postItem.getLikeCount() - 1);
                            if (postItem.getLikeCount() == 0) {
                                fn_like_count.setText(AppUtils.formatCount(postItem.getLikeCount()) + " like");
                            }
                            if (postItem.getLikeCount() > 0) {
                                fn_like_count.setText(AppUtils.formatCount(postItem.getLikeCount()) + " like");
                            }
                            AppUtils.animateLikeButton(context2, fn_like_icon, 0, 1);
                            break;
                    }
                }
                break;
            // Tapping the like area does exactly what tapping the like icon does.
            case R.id.fn_like_layout:
                sendLikeTag();
                if (postItem.getLikeStatus() != null) {
                    switch (postItem.getLikeStatus()) {
                        case "0":
                            postItem.setLikeStatus("1");
                            postItem.setLikeCount(postItem.getLikeCount() + 1);
                            if (postItem.getLikeCount() == 0) {
                                fn_like_count.setText(AppUtils.formatCount(postItem.getLikeCount()) + " like");
                            }
                            if (postItem.getLikeCount() > 0) {
                                fn_like_count.setText(AppUtils.formatCount(postItem.getLikeCount()) + " like");
                            }
                            AppUtils.triggerLikeHaptics(context2);

                            AppUtils.animateLikeButton(context2, fn_like_icon, 1, 1);

                            break;
                        case "1":
                            postItem.setLikeStatus("0");
                            postItem.setLikeCount(postItem.getLikeCount() - 1);
                            if (postItem.getLikeCount() == 0) {
                                fn_like_count.setText(AppUtils.formatCount(postItem.getLikeCount()) + " like");
                            }
                            if (postItem.getLikeCount() > 0) {
                                fn_like_count.setText(AppUtils.formatCount(postItem.getLikeCount()) + " like");
                            }
                            AppUtils.animateLikeButton(context2, fn_like_icon, 0, 1);
                            break;
                    }
                }
                break;
            case R.id.fn_titleText:
                if ("link".equals(postItem.getPostType())) {
                    openStories();
                } else {
                    openQuizOrFunnScor();
                }
                break;
            // Opens the list of likers when the label reads "1 Likes" in any case or the count is
            // not 0; the count must be non-null.
            case R.id.fn_like_count:
                if (postItem != null && postItem.getPostId() != null) {
                    if (fn_like_count.getText().toString().equalsIgnoreCase("1 Likes")) {

                        showLikeDialog(postItem.getPostId());
                    } else if (postItem.getLikeCount() != 0) {
                        showLikeDialog(postItem.getPostId());
                    }

                }

        }
    }

    /**
     * The fan icon case does nothing, and returning false leaves the long press unconsumed.
     */
    @Override
    public boolean onLongClick(View view) {
        switch (view.getId()) {
            case R.id.fn_fan_icon:
                break;

        }
        return false;
    }

    /**
     * Handles lower-case fan type names. Each case sets the icon and type, counts up only from not
     * fanned, then calls fanPost with the same name. An unknown name changes nothing and sends no
     * request.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onItemSelected(String item) {

        // Closes popupWindow if it is showing before the selection is applied.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        switch (item) {
            case "fan":
                fn_fan_icon.setImageResource(R.drawable.ic_fan);
                postItem.setFanType("fan");
                // Same rule as the popup path: only a change from not-fan counts up, and a type
                // change while already a fan updates the icon and stored type. getIsFan() and
                // getFanCount() must both be non-null here, since they are unboxed without checks.
                if (postItem.getIsFan() == false) {
                    postItem.setIsFan(true);
                    postItem.setFanType("fan");
                    postItem.setFanCount(postItem.getFanCount() + 1);
                    if (postItem.getFanCount() == 0) {
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                    }
                    if (postItem.getFanCount() == 1) {
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                    }
                    if (postItem.getFanCount() > 1) {
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fans");
                    }
                }
                // The name is sent as received, so the server gets "fan" here rather than the
                // "Fan" the popup path sends.
                fanPost(item);
                break;
            case "achievement":
                fn_fan_icon.setImageResource(R.drawable.ic_achievement);
                postItem.setFanType("achievement");

                if (postItem.getIsFan() == false) {
                    postItem.setIsFan(true);
                    postItem.setFanType("achievement");
                    postItem.setFanCount(postItem.getFanCount() + 1);
                    if (postItem.getFanCount() == 0) {
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                    }
                    if (postItem.getFanCount() == 1) {
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                    }
                    if (postItem.getFanCount() > 1) {
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fans");
                    }
                }
                fanPost(item);
                break;
            case "persona":
                fn_fan_icon.setImageResource(R.drawable.ic_persona);
                postItem.setFanType("persona");
                if (postItem.getIsFan() == false) {
                    postItem.setIsFan(true);
                    postItem.setFanType("persona");
                    postItem.setFanCount(postItem.getFanCount() + 1);
                    if (postItem.getFanCount() == 0) {
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                    }
                    if (postItem.getFanCount() == 1) {
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                    }
                    if (postItem.getFanCount() > 1) {
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fans");
                    }
                }
                fanPost(item);
                break;
            case "sports":
                fn_fan_icon.setImageResource(R.drawable.ic_sports);
                postItem.setFanType("sports");
                if (postItem.getIsFan() == false) {
                    postItem.setIsFan(true);
                    postItem.setFanType("sports");
                    postItem.setFanCount(postItem.getFanCount() + 1);
                    if (postItem.getFanCount() == 0) {
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                    }
                    if (postItem.getFanCount() == 1) {
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                    }
                    if (postItem.getFanCount() > 1) {
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fans");
                    }
                }
                fanPost(item);
                break;
            case "style":
                fn_fan_icon.setImageResource(R.drawable.ic_style);
                postItem.setFanType("style");

                if (postItem.getIsFan() == false) {
                    postItem.setIsFan(true);
                    postItem.setFanType("style");
                    postItem.setFanCount(postItem.getFanCount() + 1);
                    if (postItem.getFanCount() == 0) {
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                    }
                    if (postItem.getFanCount() == 1) {
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                    }
                    if (postItem.getFanCount() > 1) {
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fans");
                    }
                }
                fanPost(item);
                break;
        }
    }
}
