/*
 * Binds one image post into a feed row and turns taps on that row into local model changes and
 * server requests. bindPost stores the post, context and feed in fields that every click handler,
 * menu and server callback reads later, so bindPost must run before any tap is handled. Likes and
 * fan reactions change the post object and labels at once and then send a request. Menu picks go
 * from a show*Menu dialog through a small on*Option handler to performPostAction, matching on
 * label text at each step. Each ServerRequest carries a string tag, and onSuccess and onError
 * switch on that tag to show Toasts or update the post.
 */
package com.drasato.mlc.feed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.facebook.share.model.ShareLinkContent;
import com.drasato.mlc.AutoLinkTextView.AutoLinkMode;
import com.drasato.mlc.AutoLinkTextView.AutoLinkTextView;
import com.drasato.mlc.DialogActivity.FanDialogFullScreen;
import com.drasato.mlc.DialogActivity.LikeDialogFullScreen;
import com.drasato.mlc.DialogActivity.SharedWithFriendDialogFragment;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.BottomNavigationActivity;
import com.drasato.mlc.activity.CricketMatchScoreboardActivity;
import com.drasato.mlc.activity.NewCommentActivity;
import com.drasato.mlc.activity.PitstopPostActivity;
import com.drasato.mlc.activity.StoriesActivity;
import com.drasato.mlc.adapters.PagesFeedAdapter;
import com.drasato.mlc.api.ItemProvider;
import com.drasato.mlc.api2.FanUrls;
import com.drasato.mlc.api2.FriendShareUrls;
import com.drasato.mlc.api2.NotificationUrls;
import com.drasato.mlc.api2.PostUrls2;
import com.drasato.mlc.api2.UserUrls;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.callbacks.ApiResponseHandler;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.ImageListEvent;
import com.drasato.mlc.events.ImageUrlEvent;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.api.model.fan.FanResponse;
import com.drasato.mlc.feed3.FeedResponse;
import com.drasato.mlc.likes.LikeResponse;
import com.drasato.mlc.match2.MatchPromo;
import com.drasato.mlc.sports.status.ActionStatus;
import com.drasato.mlc.sports.status.ResultStatus;
import com.drasato.mlc.sports.status.SimpleStatus;
import com.drasato.mlc.model.status.StatusResponse;
import com.drasato.mlc.popup.FanPopup;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.serverApi.UrlResponse;
import com.drasato.mlc.utils.AppHelper;
import com.drasato.mlc.utils.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

/**
 * The holder is its own click listener for every child view it registers and its own ApiCallback
 * for every ServerRequest it creates. So all clicks arrive in onClick, told apart by view id, and
 * all replies arrive in onSuccess or onError, told apart by the tag string passed to the request.
 */
public class FeedPostViewHolder3 extends PostViewHolder2 implements ApiResponseHandler.PopupItemListener, ApiCallback, View.OnClickListener, View.OnLongClickListener {
    /**
     * The post from the latest bindPost call. Like and fan handlers change this object in place,
     * so the changes land on the same object the adapter passed in. It is null until the first
     * bind.
     */
    private FeedResponse.Post postItem;
    private FeedResponse allPost;
    /**
     * Set on every bind. Several paths cast it to Activity or AppCompatActivity (the share
     * dialogs, the full-screen dialogs, the permission request, the scene transition), so those
     * paths need it to be one.
     */
    public Context context5;
    private Date currentTime = Calendar.getInstance().getTime();
    @SuppressLint("SimpleDateFormat")
    private DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * The order matters: toggleFan gets an index into this array (0 is "Fan"), and the reaction
     * popups in bindPost are built from it. These capitalised values reach fanPost as "fanfor",
     * while onItemSelected sends lowercase names.
     */
    String[] fanTypes = {"Fan", "Achievement", "Persona", "Sports", "Style"};
    private RelativeLayout fn_fan_layout, fn_imagecountRelative, fn_like_layout, fn_comment_layout, fn_share_layout, fn_whatsapp_layout;
    private PopupWindow popupWindow;
    private TextView fn_user_name, fn_time_stamp, fn_share_detail, fn_count, fn_like_count, fn_comment_count, fn_imageCount, share_id;
    AutoLinkTextView feedText;
    private CircleImageView fn_user_icon;
    private AppCompatImageView fn_imageview, fn_fan_icon, fn_share, fn_menu, fn_comment_icon, fn_share1, fn_whatsapp_icon, scoreboard;
    private FrameLayout fn_text_lyout;
    AppCompatImageButton likeButton;
    /**
     * Holds the popup attached last in bindPost. toggleFan dismisses this one only.
     */
    private FanPopup popup;
    private ItemProvider feedItemData;
    private BottomNavigationActivity bottomNavigationActivity;
    private int clickcount;
    /**
     * Request code passed to ActivityCompat.requestPermissions. The grant result goes to the
     * hosting Activity's onRequestPermissionsResult with this code, not to this holder.
     */
    int storagePermissionRequestCode2 = 1010;
    /**
     * Set by requestBranchLink and read when the "get_branch_data" reply arrives, when it is drawn
     * to a bitmap. A later requestBranchLink call replaces it, so a reply always captures the view
     * stored last.
     */
    View pendingShareView;

    /**
     * Finds every child view once per holder and registers this object as their listener. The
     * WhatsApp icon and fn_share1 get their listeners in bindPost instead, so they respond only
     * after a bind with media type "image".
     */
    FeedPostViewHolder3(View view, ItemProvider feedItemData) {
        super(view, feedItemData);
        this.feedItemData = feedItemData;
        fn_text_lyout = (FrameLayout) view.findViewById(R.id.fn_text_lyout);
        share_id = (TextView) view.findViewById(R.id.share_id);
        fn_count = (TextView) view.findViewById(R.id.fn_count);
        fn_like_count = (TextView) view.findViewById(R.id.fn_like_count);
        fn_comment_count = (TextView) view.findViewById(R.id.fn_comment_count);
        likeButton = (AppCompatImageButton) view.findViewById(R.id.fn_like_icon);
        fn_like_layout = (RelativeLayout) view.findViewById(R.id.fn_like_layout);
        fn_fan_icon = (AppCompatImageView) view.findViewById(R.id.fn_fan_icon);
        fn_fan_layout = (RelativeLayout) view.findViewById(R.id.fn_fan_layout);
        fn_user_name = (TextView) view.findViewById(R.id.fn_user_name);
        feedText = (AutoLinkTextView) view.findViewById(R.id.fb_feed_text);
        fn_user_icon = view.findViewById(R.id.fn_user_icon);
        fn_imageview = (AppCompatImageView) view.findViewById(R.id.fn_imageview);
        fn_time_stamp = (TextView) view.findViewById(R.id.fn_time_stamp);
        fn_comment_icon = (AppCompatImageView) view.findViewById(R.id.fn_comment_icon);
        fn_imageCount = (TextView) view.findViewById(R.id.fn_imageCount);
        fn_imagecountRelative = (RelativeLayout) view.findViewById(R.id.fn_imagecountRelative);
        fn_share = (AppCompatImageView) view.findViewById(R.id.fn_share);
        fn_share_layout = (RelativeLayout) view.findViewById(R.id.fn_share_layout);
        share_id = (TextView) view.findViewById(R.id.share_id);
        fn_menu = (AppCompatImageView) view.findViewById(R.id.fn_menu);
        fn_share_detail = (TextView) view.findViewById(R.id.fn_share_detail);
        fn_comment_layout = (RelativeLayout) view.findViewById(R.id.fn_comment_layout);
        scoreboard = (AppCompatImageView) view.findViewById(R.id.scoreboard);
        fn_whatsapp_layout = (RelativeLayout) view.findViewById(R.id.fn_whatsapp_layout);
        fn_whatsapp_icon = (AppCompatImageView) view.findViewById(R.id.fn_whatsapp_icon);
        fn_share1 = (AppCompatImageView) view.findViewById(R.id.fn_share1);
        // Every view registered here goes to onClick, which picks its action by view id. onClick
        // has no case for fn_fan_icon, so a plain tap on the icon does nothing through this
        // listener.
        scoreboard.setOnClickListener(this);
        fn_comment_layout.setOnClickListener(this);
        fn_fan_icon.setOnClickListener(this);
        // onLongClick returns false, so long presses on the fan icon are reported as not consumed.
        fn_fan_icon.setOnLongClickListener(this);
        fn_count.setOnClickListener(this);
        fn_like_count.setOnClickListener(this);
        fn_menu.setOnClickListener(this);
        fn_share_layout.setOnClickListener(this);
        share_id.setOnClickListener(this);
        fn_imageview.setOnClickListener(this);
        fn_comment_icon.setOnClickListener(this);
        fn_comment_count.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        fn_like_layout.setOnClickListener(this);
        share_id.setOnClickListener(this);
    }

    /**
     * Shares the post URL as Facebook link content in a ShareDialog hosted by context5. If canShow
     * reports that link content cannot be shown, nothing happens.
     */
    private void shareOnFacebook() {
        try {
            // The cast throws ClassCastException when context5 is not an Activity. Uri.parse
            // throws NullPointerException on a null URL. The catch below takes both, so the tap
            // then does nothing.
            com.facebook.share.widget.ShareDialog shareDialog = new com.facebook.share.widget.ShareDialog((((Activity) context5)));
            if (com.facebook.share.widget.ShareDialog.canShow(ShareLinkContent.class)) {
                ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
                builder.setContentUrl(Uri.parse(postItem.getPostUrl()));
                shareDialog.show(builder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog can be cancelled, and cancelling calls no handler.
     */
    private void showShareOptions() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context5);
        builder.setCancelable(true);
        CharSequence[] defaultCharSequences = new CharSequence[]{"My Timeline", "Share with friends", "Share on Facebook", "Other"};
        // onShareOptionPicked switches on the label text. Each string in this array must match its
        // case label exactly, or that pick does nothing.
        builder.setItems(defaultCharSequences, (dialog, i) -> onShareOptionPicked(defaultCharSequences, dialog, i));
        builder.show();
    }

    /**
     * Builds the "Move To Portfolio" body. For a shared post with a shared post id, an image post
     * sends only the first image's moments_file_id and a video post sends only post_id set to the
     * shared id. Any other media type sends an empty object.
     */
    private void sharePostToPortfolio() {
        String url = PostUrls2.getPortfolioUrl();
        JSONObject postdata = new JSONObject();
        try {
            // getIsShared() is dereferenced here. A null value throws NullPointerException, the
            // catch below takes it, and an empty body is sent.
            if (postItem.getIsShared().equalsIgnoreCase("true") && postItem.getSharedPostId() != null) {
                if (postItem.getMediaType().equalsIgnoreCase("image")) {
                    List<FeedResponse.Post.Media.MediaImage> images = postItem.getMedia().getImages();
                    Integer momentsFileId = images.get(0).getMomentsFileId();
                    postdata.put("moments_file_id", momentsFileId);

                }
                if (postItem.getMediaType().equalsIgnoreCase("video")) {
                    postdata.put("post_id", postItem.getSharedPostId());
                }
            } else {
                // A post that is not shared sends its own id plus the first image's
                // moments_file_id. If getImages() is empty, get(0) throws. The catch takes it and
                // the request still goes out carrying only post_id.
                postdata.put("post_id", postItem.getPostId());
                List<FeedResponse.Post.Media.MediaImage> images = postItem.getMedia().getImages();
                Integer momentsFileId = images.get(0).getMomentsFileId();
                postdata.put("moments_file_id", momentsFileId);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request is sent whatever the try block managed to build. The reply comes back under
        // tag "post_portfolio", where both status 1 and status 0 show the server message.
        new ServerRequest(context5, Request.Method.POST, url, "post_portfolio", this, HttpHeaders.getAuthorizedHeaders(), postdata.toString());
    }

    /**
     * Sends the post id to the unfan endpoint. Nothing is sent when there is no post or no post
     * id. Its reply, "post_unfan", changes no state, so the local unfan done by the caller stands.
     */
    private void unfanPost() {
        if (postItem == null || postItem.getPostId() == null)
            return;
        String url = FanUrls.getUnfanUrl();
        JSONObject postdata = new JSONObject();
        try {
            postdata.put("id", postItem.getPostId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        new ServerRequest(context5, Request.Method.POST, url, "post_unfan", this, HttpHeaders.getAuthorizedHeaders(), postdata.toString());

    }

    /**
     * Sends the post id and a fan type as "fanfor". The type goes as given: capitalised from
     * toggleFan (for example "Achievement"), lowercase from onItemSelected.
     */
    private void fanPost(String fanFor) {
        Context context = context5;
        // The sound plays before the null check, so it plays even when no request follows.
        AppHelper.playFanSound(context);
        if (postItem == null || postItem.getPostId() == null)
            return;
        String url = FanUrls.getFanUrl();
        JSONObject postdata = new JSONObject();
        if (fanFor.equalsIgnoreCase("fan")) {
            try {
                postdata.put("id", postItem.getPostId());
                postdata.put("fanfor", fanFor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                postdata.put("id", postItem.getPostId());
                postdata.put("fanfor", fanFor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A status "1" reply under "post_fan" overwrites the stored fan type with the server's
        // fanFor when that field is present.
        new ServerRequest(context5, Request.Method.POST, url, "post_fan", this, HttpHeaders.getAuthorizedHeaders(), postdata.toString());
    }

    /**
     * Shown from onMenuClicked for the user's own shared posts. The tests run in order: a
     * scoreboard post type first, then a self-share of image or video, then image or video, then
     * text, then link. A media type matching none of these shows no dialog.
     */
    private void showSharedPostMenu(FeedResponse.Post postItem) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context5);
        if (postItem == null || postItem.getMediaType() == null)
            return;
        // A "scoreboard" post type wins over every media-type branch below. Such a post only gets
        // report and ignore.
        if (postItem != null && postItem.getPostType() != null && postItem.getPostType().equalsIgnoreCase("scoreboard")) {
            CharSequence[] defaultCharSequences = new CharSequence[]{"Report this Post", "Ignore this Post", "Cancel"};
            builder.setItems(defaultCharSequences, (dialog, i) -> onScoreboardReportOptionPicked(defaultCharSequences, dialog, i));
            builder.show();
        } else if (postItem.getUser().getUserId() != null && postItem.getSharedBy() != null && postItem.getSharedBy().getUserId() != null && postItem.getUser().getUserId().equals(postItem.getSharedBy().getUserId()) && postItem.getMediaType() != null && (postItem.getMediaType().equalsIgnoreCase("image") || postItem.getMediaType().equalsIgnoreCase("video"))) {
            CharSequence[] defaultCharSequences = new CharSequence[]{"Move To Portfolio", "Delete this Post", "Cancel"};
            builder.setItems(defaultCharSequences, (dialog, i) -> onMatchOptionPicked(defaultCharSequences, dialog, i));
            builder.show();
        } else if (postItem != null && postItem.getMediaType() != null && postItem.getMediaType().equalsIgnoreCase("image") || postItem.getMediaType().equalsIgnoreCase("video")) {
            CharSequence[] defaultCharSequences = new CharSequence[]{"Move To Portfolio", "Report this Post", "Ignore this Post", "Cancel"};
            builder.setItems(defaultCharSequences, (dialog, i) -> onOwnerScoreboardOption(defaultCharSequences, dialog, i));
            builder.show();
        } else if (postItem != null && postItem.getMediaType() != null && postItem.getMediaType().equalsIgnoreCase("text")) {
            CharSequence[] defaultCharSequences = new CharSequence[]{"Report this Post", "Ignore this Post", "Cancel"};
            builder.setItems(defaultCharSequences, (dialog, i) -> onOwnerMediaOption(defaultCharSequences, dialog, i));
            builder.show();
        } else if (postItem.getMediaType().equalsIgnoreCase("link")) {

            // Link posts; a media type that is not matched here or above leaves the builder
            // unshown.
            CharSequence[] defaultCharSequences = new CharSequence[]{"Report this Post", "Ignore this Post", "Cancel"};
            builder.setItems(defaultCharSequences, (dialog, i) -> onOtherMediaOption(defaultCharSequences, dialog, i));
            builder.show();
        }
    }

    /**
     * Sends the post id to the delete endpoint under tag "delete_post". Success and failure Toasts
     * come from onSuccess, and network failures get a typed Toast in onError.
     */
    private void deletePost() {
        String url = PostUrls2.getDeletePostUrl();
        JSONObject postdata = new JSONObject();
        try {
            postdata.put("post_id", postItem.getPostId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        new ServerRequest(context5, Request.Method.POST, url, "delete_post", this, HttpHeaders.getAuthorizedHeaders(), postdata.toString());
    }

    /**
     * Opens the system chooser with a plain-text share of the promo line followed by the post URL.
     */
    private void shareViaIntent() {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            // The URL is appended right after the hashtags with no space. A null URL becomes the
            // text "null" through string concatenation.
            String shareBodyText = "Build Your Sports PortFolio, Share Updates and Videos LIVE and Cheer for your friends and Favourite Players #GoFanHub #SportYourSport" + postItem.getPostUrl();
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
            context5.startActivity(Intent.createChooser(shareIntent, "Share"));
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Needs context5 to be an AppCompatActivity for the fragment manager. The id is the post id.
     */
    private void showFanDialog(int id) {
        FanDialogFullScreen fullScreenDialog = FanDialogFullScreen.newInstance(id);
        fullScreenDialog.show(((AppCompatActivity) context5).getSupportFragmentManager().beginTransaction(), "FullScreenDialog");
    }

    /**
     * Used for other users' scoreboard posts. The array elements are String literals, so equals
     * compares the picked text. Report and Ignore pass their label on to performPostAction, and
     * Cancel closes the dialog.
     */
    private void onOtherScoreboardOptionPicked(CharSequence[] options, DialogInterface dialog, int which) {
        // Report and Ignore forward the same label string; performPostAction decides what each one
        // does.
        if (options[which].equals("Report this Post")) {
            performPostAction(String.valueOf(options[which]));
        } else if (options[which].equals("Ignore this Post")) {
            performPostAction(String.valueOf(options[which]));
        } else if (options[which].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Used for the user's own text posts. Delete and Edit are forwarded by label. "Edit Post"
     * reaches openPitstopPost through performPostAction's owner branch.
     */
    private void onOwnerMediaEditOption(CharSequence[] options, DialogInterface dialog, int which) {
        if (options[which].equals("Delete this Post")) {
            performPostAction(String.valueOf(options[which]));
        } else if (options[which].equals("Edit Post")) {
            performPostAction(String.valueOf(options[which]));
        } else if (options[which].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Runs on a pick from showShareOptions. "My Timeline" posts to the profile-share endpoint,
     * "Other" opens the system chooser, and the Facebook and friends options open their own
     * dialogs.
     */
    private void onShareOptionPicked(CharSequence[] options, DialogInterface dialog, int which) {
        String option = options[which].toString();
        switch (option) {
            case "My Timeline":
                shareOnMyProfile();
                break;
            case "Share on Facebook":
                shareOnFacebook();
                break;
            case "Share with friends": {
                // The post id is passed as text. A null id becomes "null" through String.valueOf.
                SharedWithFriendDialogFragment fullScreenDialog = SharedWithFriendDialogFragment.newInstance(String.valueOf(postItem.getPostId()));
                fullScreenDialog.show(((AppCompatActivity) context5).getSupportFragmentManager().beginTransaction(), "FullScreenDialog");
                break;
            }
            case "Other":
                shareViaIntent();
                break;
        }
    }

    /**
     * Used for the user's own link posts, where Delete is the only action.
     */
    private void onOwnerMediaDeleteOption(CharSequence[] options, DialogInterface dialog, int which) {
        if (options[which].equals("Delete this Post")) {
            performPostAction(String.valueOf(options[which]));
        } else if (options[which].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Used for the user's own "match" posts: Move To Portfolio and Delete, both checked against
     * ownership again in performPostAction.
     */
    private void onOwnMatchOptionPicked(CharSequence[] options, DialogInterface dialog, int which) {
        if (options[which].equals("Move To Portfolio")) {
            performPostAction(String.valueOf(options[which]));
        } else if (options[which].equals("Delete this Post")) {
            performPostAction(String.valueOf(options[which]));
        } else if (options[which].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Used for the user's own scoreboard posts, which offer only deletion.
     */
    private void onScoreboardOptionPicked(CharSequence[] options, DialogInterface dialog, int which) {
        if (options[which].equals("Delete this Post")) {
            performPostAction(String.valueOf(options[which]));
        } else if (options[which].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    // Called by the fan popup with the picked index into fanTypes, or -1
    private Boolean toggleFan(Integer selectedPosition) {
        // selectedPosition is an Integer and is unboxed for this comparison, so it must not be
        // null.
        if (selectedPosition != -1) {
            // Picking index 0 on a post already fanned with one of the five known types unfans it.
            // For example, a post fanned as "style" with 5 fans goes to 4 and "4 fans", and an
            // unfan request is sent. This branch returns without calling popup.dismiss().
            if (selectedPosition == 0 && postItem != null && postItem.getIsFan() != null && postItem.getIsFan() && postItem.getLowerFanType() != null && (postItem.getLowerFanType().equalsIgnoreCase("fan") || postItem.getLowerFanType().equalsIgnoreCase("achievement") ||
                    postItem.getLowerFanType().equalsIgnoreCase("persona") || postItem.getLowerFanType().equalsIgnoreCase("sports") || postItem.getLowerFanType().equalsIgnoreCase("style"))) {
                fn_fan_icon.setImageResource(R.drawable.ic_fan_m_black_c);
                postItem.setIsFan(false);
                if (postItem != null && postItem.getFanCount() != null) {
                    // The label reads "fan" for 0 or 1 and "fans" above 1. A count that goes
                    // negative leaves the label unchanged. For example, 2 drops to 1 and shows "1
                    // fan".
                    postItem.setFanCount(postItem.getFanCount() - 1);
                    if (postItem.getFanCount() == 0) {
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " " + "fan");
                    }
                    if (postItem.getFanCount() == 1) {
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " " + "fan");
                    }
                    if (postItem.getFanCount() > 1) {
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " " + "fans");
                    }
                }
                // The request is sent after the local change, so the icon and count show the unfan
                // before the server answers.
                this.unfanPost();
                return selectedPosition != -1;
            }
            // Picking a type always sets its icon and stored type, but the count changes only when
            // the post was not yet a fan. Switching from one type to another while already a fan
            // keeps the count (7 stays 7); the icon, stored type and request take the new type.
            // getIsFan() must not be null here, since it is unboxed.
            switch (fanTypes[selectedPosition]) {
                // Each case sets the type's icon and stores the lowercase type name. The count and
                // isFan change only inside the inner if.
                case "Fan":
                    fn_fan_icon.setImageResource(R.drawable.ic_fan);
                    postItem.setFanType("fan");
                    if (!postItem.getIsFan()) {
                        postItem.setIsFan(true);
                        postItem.setFanType("fan");
                        if (postItem != null && postItem.getFanCount() != null) {
                            // For example, a post that is not yet a fan with 1 fan becomes a fan
                            // with 2, and the label shows "2 fans".
                            postItem.setFanCount(postItem.getFanCount() + 1);
                            if (postItem.getFanCount() == 0) {
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " " + "fan");
                            }
                            if (postItem.getFanCount() == 1) {
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " " + "fan");
                            }
                            if (postItem.getFanCount() > 1) {
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " " + "fans");
                            }
                        }
                    }
                    break;
                case "Achievement":
                    fn_fan_icon.setImageResource(R.drawable.ic_achievement);
                    postItem.setFanType("achievement");
                    if (!postItem.getIsFan()) {
                        postItem.setIsFan(true);
                        postItem.setFanType("achievement");
                        if (postItem != null && postItem.getFanCount() != null) {
                            postItem.setFanCount(postItem.getFanCount() + 1);
                            if (postItem.getFanCount() == 0) {
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " " + "fan");
                            }
                            if (postItem.getFanCount() == 1) {
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " " + "fan");
                            }
                            if (postItem.getFanCount() > 1) {
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " " + "fans");
                            }
                        }
                    }
                    break;
                case "Persona":
                    fn_fan_icon.setImageResource(R.drawable.ic_persona);
                    postItem.setFanType("persona");
                    if (!postItem.getIsFan()) {
                        postItem.setIsFan(true);
                        postItem.setFanType("persona");
                        if (postItem != null && postItem.getFanCount() != null) {
                            postItem.setFanCount(postItem.getFanCount() + 1);
                            if (postItem.getFanCount() == 0) {
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " " + "fan");
                            }
                            if (postItem.getFanCount() == 1) {
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " " + "fan");
                            }
                            if (postItem.getFanCount() > 1) {
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " " + "fans");
                            }
                        }
                    }
                    break;
                case "Sports":
                    fn_fan_icon.setImageResource(R.drawable.ic_sports);
                    postItem.setFanType("sports");
                    if (!postItem.getIsFan()) {
                        postItem.setIsFan(true);
                        postItem.setFanType("sports");
                        if (postItem != null && postItem.getFanCount() != null) {
                            postItem.setFanCount(postItem.getFanCount() + 1);
                            if (postItem.getFanCount() == 0) {
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " " + "fan");
                            }
                            if (postItem.getFanCount() == 1) {
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " " + "fan");
                            }
                            if (postItem.getFanCount() > 1) {
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " " + "fans");
                            }
                        }
                    }
                    break;
                case "Style":
                    fn_fan_icon.setImageResource(R.drawable.ic_style);
                    postItem.setFanType("style");
                    if (!postItem.getIsFan()) {
                        postItem.setIsFan(true);
                        postItem.setFanType("style");
                        if (postItem != null && postItem.getFanCount() != null) {
                            postItem.setFanCount(postItem.getFanCount() + 1);
                            if (postItem.getFanCount() == 0) {
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " " + "fan");
                            }
                            if (postItem.getFanCount() == 1) {
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " " + "fan");
                            }
                            if (postItem.getFanCount() > 1) {
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " " + "fans");
                            }
                        }
                    }
                    break;
            }
            // Sends the capitalised name from fanTypes, for example "Persona". This runs for every
            // non-negative pick that did not unfan, including a change of type on a post that is
            // already a fan.
            this.fanPost(fanTypes[selectedPosition]);
        } else {
            if (selectedPosition != -1 && postItem != null && postItem.getIsFan() != null && postItem.getIsFan() && postItem.getLowerFanType() != null && (postItem.getLowerFanType().equalsIgnoreCase("fan") || postItem.getLowerFanType().equalsIgnoreCase("achievement") ||
                    postItem.getLowerFanType().equalsIgnoreCase("persona") || postItem.getLowerFanType().equalsIgnoreCase("sports") || postItem.getLowerFanType().equalsIgnoreCase("style"))) {
                fn_fan_icon.setImageResource(R.drawable.ic_fan_m_black_c);
                postItem.setIsFan(false);
                if (postItem != null && postItem.getFanCount() != null) {
                    postItem.setFanCount(postItem.getFanCount() - 1);
                    if (postItem.getFanCount() == 0) {
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " " + "fan");
                    }
                    if (postItem.getFanCount() == 1) {
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " " + "fan");
                    }
                    if (postItem.getFanCount() > 1) {
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " " + "fans");
                    }
                }
                this.unfanPost();
            } else if (selectedPosition == -1 && postItem != null && postItem.getIsFan() != null && postItem.getIsFan() && postItem.getLowerFanType() != null && (postItem.getLowerFanType().equalsIgnoreCase("fan") || postItem.getLowerFanType().equalsIgnoreCase("achievement") ||
                    postItem.getLowerFanType().equalsIgnoreCase("persona") || postItem.getLowerFanType().equalsIgnoreCase("sports") || postItem.getLowerFanType().equalsIgnoreCase("style"))) {
                // With -1 (no type picked), a post already fanned with a known type is unfanned in
                // the same way as picking index 0: neutral icon, count minus one, unfan request.
                fn_fan_icon.setImageResource(R.drawable.ic_fan_m_black_c);
                postItem.setIsFan(false);
                if (postItem != null && postItem.getFanCount() != null) {
                    postItem.setFanCount(postItem.getFanCount() - 1);
                    if (postItem.getFanCount() == 0) {
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " " + "fan");
                    }
                    if (postItem.getFanCount() == 1) {
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " " + "fan");
                    }
                    if (postItem.getFanCount() > 1) {
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " " + "fans");
                    }
                }
                this.unfanPost();
            } else {
                // Otherwise -1 fans the post as plain "fan". For example, a post that is not a fan
                // with 3 fans goes to 4 and "4 fans". getIsFan() is unboxed in the next test, so
                // it must not be null here.
                fn_fan_icon.setImageResource(R.drawable.ic_fan);
                // A post marked as a fan whose type is null or not one of the five keeps its count
                // and stored type. It still gets the ic_fan icon and a "fan" request.
                if (!postItem.getIsFan()) {
                    postItem.setIsFan(true);
                    postItem.setFanType("fan");
                    if (postItem != null && postItem.getFanCount() != null) {
                        postItem.setFanCount(postItem.getFanCount() + 1);
                        if (postItem.getFanCount() == 0) {
                            fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " " + "fan");
                        }
                        if (postItem.getFanCount() == 1) {
                            fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " " + "fan");
                        }
                        if (postItem.getFanCount() > 1) {
                            fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " " + "fans");
                        }
                    }
                }
                this.fanPost("fan");
            }
            // Only the -1 path dismisses the popup. It dismisses the one attached last in
            // bindPost, not necessarily the one that reported the pick.
            popup.dismiss();
        }
        // True for any real pick, false for -1.
        return selectedPosition != -1;
    }

    /**
     * Used for other users' image and video posts. Move To Portfolio, Report and Ignore are
     * forwarded by label.
     */
    private void onOtherScoreboardOption(CharSequence[] options, DialogInterface dialog, int which) {
        if (options[which].equals("Move To Portfolio")) {
            performPostAction(String.valueOf(options[which]));
        } else if (options[which].equals("Report this Post")) {
            performPostAction(String.valueOf(options[which]));
        } else if (options[which].equals("Ignore this Post")) {
            performPostAction(String.valueOf(options[which]));
        } else if (options[which].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Handles the scoreboard branch of showSharedPostMenu. Report and Ignore are forwarded, and
     * performPostAction applies the ownership check.
     */
    private void onScoreboardReportOptionPicked(CharSequence[] options, DialogInterface dialog, int which) {
        if (options[which].equals("Report this Post")) {
            performPostAction(String.valueOf(options[which]));
        } else if (options[which].equals("Ignore this Post")) {
            performPostAction(String.valueOf(options[which]));
        } else if (options[which].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * The first test is not chained to the second with else. The labels differ, so at most one
     * action runs per pick.
     */
    private void onMatchOptionPicked(CharSequence[] options, DialogInterface dialog, int which) {
        if (options[which].equals("Move To Portfolio")) {
            performPostAction(String.valueOf(options[which]));
        }
        if (options[which].equals("Delete this Post")) {
            performPostAction(String.valueOf(options[which]));
        } else if (options[which].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Handles the image and video branch of showSharedPostMenu. Each of the three action labels is
     * forwarded unchanged.
     */
    private void onOwnerScoreboardOption(CharSequence[] options, DialogInterface dialog, int which) {
        if (options[which].equals("Move To Portfolio")) {
            performPostAction(String.valueOf(options[which]));
        } else if (options[which].equals("Report this Post")) {
            performPostAction(String.valueOf(options[which]));
        } else if (options[which].equals("Ignore this Post")) {
            performPostAction(String.valueOf(options[which]));
        } else if (options[which].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Logs an analytics event keyed by the match id, then opens the scoreboard screen. The teamId
     * argument is sent as the "tournamentId" extra.
     */
    private void openScoreboard(int matchId, int teamId, int inningsId, boolean isScoreBoardSelected, boolean is_completed, boolean isTestMatch) {
        Bundle params = new Bundle();
        params.putString("item_id", String.valueOf(matchId));
        params.putString("item_name", "CricketMatchActivity");
        params.putString("content_type", "match");
        // The event is logged before the activity starts, so it is recorded even if startActivity
        // throws.
        AppApplication.getFirebaseAnalytics().logEvent("SCOREBOARD_OPENED", params);
        Intent intent = new Intent(context5, CricketMatchScoreboardActivity.class);
        intent.putExtra("matchId", matchId);
        // The only caller in view passes 0 for both ids and false for the scorer and completed
        // flags.
        intent.putExtra("tournamentId", teamId);
        intent.putExtra("currentInningId", inningsId);
        intent.putExtra("isScorer", isScoreBoardSelected);
        intent.putExtra("matchCompleted", is_completed);
        intent.putExtra("isTestMatch", isTestMatch);
        context5.startActivity(intent);
    }

    /**
     * pendingShareView is stored first so the reply handler knows which view to capture. Below Android
     * 10, without WRITE_EXTERNAL_STORAGE granted, the else branch is skipped and no link request is sent on
     * this tap. A later tap, once the permission is held, sends it.
     */
    private void requestBranchLink(View shareView) {
        pendingShareView = shareView;
        // The permission check applies only below Android 10 (API 29). From Q upward the request
        // is sent without asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && androidx.core.content.ContextCompat.checkSelfPermission(context5, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            androidx.core.app.ActivityCompat.requestPermissions((Activity) context5, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storagePermissionRequestCode2);
        } else {
            // The reply under "get_branch_data" carries the link URL. onSuccess then captures
            // pendingShareView and shares both.
            String url = NotificationUrls.getMediaLinkUrl(postItem.getPostId(), "post");
            new ServerRequest(context5, Request.Method.GET, url, "get_branch_data", this, HttpHeaders.getAuthorizedHeaders());
        }
    }

    /**
     * Handles the text branch of showSharedPostMenu. Report and Ignore are forwarded by label.
     */
    private void onOwnerMediaOption(CharSequence[] options, DialogInterface dialog, int which) {
        if (options[which].equals("Report this Post")) {
            performPostAction(String.valueOf(options[which]));
        } else if (options[which].equals("Ignore this Post")) {
            performPostAction(String.valueOf(options[which]));
        } else if (options[which].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Handles the link branch of showSharedPostMenu, with the same three labels as the text
     * handler.
     */
    private void onOtherMediaOption(CharSequence[] options, DialogInterface dialog, int which) {
        if (options[which].equals("Report this Post")) {
            performPostAction(String.valueOf(options[which]));
        } else if (options[which].equals("Ignore this Post")) {
            performPostAction(String.valueOf(options[which]));
        } else if (options[which].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Opens the full-screen list of likers for this post id. context5 must be an
     * AppCompatActivity.
     */
    private void showLikeDialog(int id) {
        LikeDialogFullScreen fullScreenDialog = LikeDialogFullScreen.newInstanceByPostId(id);
        fullScreenDialog.show(((AppCompatActivity) context5).getSupportFragmentManager().beginTransaction(), "FullScreenDialog");
    }

    /**
     * Sends only post_id, with no like-or-unlike flag. onClick flips the local isLiked state on
     * its own.
     */
    private void sendLikeTag() {

        if (postItem == null || postItem.getPostId() == null)
            return;
        String url = UserUrls.like();
        JSONObject postdata = new JSONObject();
        try {
            // A reply under "post_like_tag" changes nothing on success. Only errors show a Toast,
            // in onError.
            postdata.put("post_id", postItem.getPostId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        new ServerRequest(context5, Request.Method.POST, url, "post_like_tag", this, HttpHeaders.getAuthorizedHeaders(), postdata.toString());
    }

    /**
     * putExtra with a Post compiles only if Post is Serializable or Parcelable. requireNonNull
     * throws if no bind has set context5 yet.
     */
    private void openPitstopPost(FeedResponse.Post postItem) {
        Context context = Objects.requireNonNull(context5);
        // The Edit Post flow opens the composer screen with the whole post as "postData".
        context.startActivity(new Intent(context5, PitstopPostActivity.class).putExtra("postData", postItem));
    }

    /**
     * Opens the comments screen only when a post id exists. Otherwise nothing starts.
     */
    private void openComments(View view) {
        Intent intent = new Intent(context5, NewCommentActivity.class);
        try {
            // Without a post id the intent is built but never started.
            if (postItem != null && postItem.getPostId() != null) {
                intent.putExtra("postId", postItem.getPostId());
                context5.startActivity(intent);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Sends the post id to the ignore endpoint under tag "ignore_post". Owners and non-owners both
     * reach this from performPostAction.
     */
    private void ignorePost() {
        String url = PostUrls2.getIgnorePostUrl();
        JSONObject postdata = new JSONObject();
        try {
            postdata.put("post_id", postItem.getPostId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        new ServerRequest(context5, Request.Method.POST, url, "ignore_post", this, HttpHeaders.getAuthorizedHeaders(), postdata.toString());
    }

    /**
     * StoriesActivity gets no extras; the images reach it only through the sticky event posted right
     * after startActivity. A non-null getImage() goes as an ImageUrlEvent. Otherwise the media
     * image list goes as an ImageListEvent, which needs getMedia() to be non-null. From API 21
     * (LOLLIPOP) the start passes fn_imageview along, and context5 must then be an Activity.
     */
    private void openStories() {
        int sdk = Build.VERSION.SDK_INT;
        // A non-null getImage() decides between the single-URL event and the media list event.
        if (postItem != null && postItem.getImage() != null) {
            Intent intent = new Intent(context5, StoriesActivity.class);
            if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
                Context context = Objects.requireNonNull(context5);
                androidx.core.app.ActivityOptionsCompat options;
                options = androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, fn_imageview, "");
                context5.startActivity(intent, options.toBundle());
                // The single-URL event uses EventBusHelper.post, while the list path below uses
                // postSticky.
                EventBusHelper.post(new ImageUrlEvent(postItem.getImage()));
            } else {
                context5.startActivity(intent);
                EventBusHelper.post(new ImageUrlEvent(postItem.getImage()));
            }
        } else {
            Intent intent = new Intent(context5, StoriesActivity.class);
            if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
                Context context = Objects.requireNonNull(context5);
                androidx.core.app.ActivityOptionsCompat options;
                options = androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, fn_imageview, "");
                context5.startActivity(intent, options.toBundle());
                // postItem.getMedia() is dereferenced here, so it must be non-null for posts
                // without getImage().
                EventBusHelper.postSticky(new ImageListEvent(postItem.getMedia().getImages()));
            } else {
                context5.startActivity(intent);
                EventBusHelper.postSticky(new ImageListEvent(postItem.getMedia().getImages()));
            }
        }
    }

    /**
     * Sends the post id to the profile-share endpoint. The reply under "share_on_myprofile" shows
     * the server message for status "1" or "0".
     */
    private void shareOnMyProfile() {
        String url = FriendShareUrls.getShareOnProfileUrl();
        JSONObject postdata = new JSONObject();
        try {
            postdata.put("post_id", postItem.getPostId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        new ServerRequest(context5, Request.Method.POST, url, "share_on_myprofile", this, HttpHeaders.getAuthorizedHeaders(), postdata.toString());
    }

    /**
     * Runs a menu pick given by its label. Owners, whose session user id equals the post author's
     * id, can edit, delete, ignore or move to portfolio. Others can report, ignore or move. A
     * label not listed for the caller's side sends nothing, for example "Delete this Post" from a
     * non-owner.
     */
    private void performPostAction(String eventName) {

        if (postItem != null && postItem.getUser() != null) {
            // getUserId must return a value whose equals matches the author id's type, or every
            // user is treated as a non-owner.
            if (UserSession.getUserId(context5).equals(postItem.getUser().getUserId())) {
                switch (eventName) {
                    case "Edit Post":
                        openPitstopPost(postItem);
                        break;
                    case "Delete this Post":
                        deletePost();
                        break;
                    case "Ignore this Post":
                        ignorePost();
                        break;
                    case "Move To Portfolio":
                        sharePostToPortfolio();
                        break;
                }
            } else {
                // The non-owner branch has no Edit or Delete cases, so those labels are dropped
                // here.
                switch (eventName) {
                    case "Report this Post":
                        // Reporting sends the post id through repostPost, under tag "repost_post".
                        repostPost();
                        break;
                    case "Ignore this Post":
                        ignorePost();
                        break;
                    case "Move To Portfolio":
                        sharePostToPortfolio();
                        break;
                }
            }
        }
    }

    /**
     * Menu for the user's own posts that are not shared. A "match" post type is checked before
     * "scoreboard", and only then the media type. A media type other than image, video, text or
     * link shows nothing.
     */
    private void showOwnPostMenu(FeedResponse.Post postItem) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context5);
        if (postItem == null || postItem.getMediaType() == null)
            return;
        // Match posts get Move To Portfolio and Delete whatever their media type.
        if (postItem.getPostType() != null && postItem.getPostType().equalsIgnoreCase("match")) {
            CharSequence[] defaultCharSequences = new CharSequence[]{"Move To Portfolio", "Delete this Post", "Cancel"};
            builder.setItems(defaultCharSequences, (dialog, i) -> onOwnMatchOptionPicked(defaultCharSequences, dialog, i));
            builder.show();
        } else if (postItem.getPostType() != null && postItem.getPostType().equalsIgnoreCase("scoreboard")) {
            CharSequence[] defaultCharSequences = new CharSequence[]{"Delete this Post", "Cancel"};
            builder.setItems(defaultCharSequences, (dialog, i) -> onScoreboardOptionPicked(defaultCharSequences, dialog, i));
            builder.show();
        } else {
            // Own image and video posts are the only ones here that offer all of Move, Delete and
            // Edit.
            if (postItem.getMediaType().equalsIgnoreCase("image") || postItem.getMediaType().equalsIgnoreCase("video")) {
                CharSequence[] defaultCharSequences = new CharSequence[]{"Move To Portfolio", "Delete this Post", "Edit Post", "Cancel"};
                builder.setItems(defaultCharSequences, (dialog, i) -> onOwnerScoreboardDeleteOption(defaultCharSequences, dialog, i));
                builder.show();
            } else if (postItem.getMediaType().equalsIgnoreCase("text")) {
                CharSequence[] defaultCharSequences = new CharSequence[]{"Delete this Post", "Edit Post", "Cancel"};
                builder.setItems(defaultCharSequences, (dialog, i) -> onOwnerMediaEditOption(defaultCharSequences, dialog, i));
                builder.show();
            } else if (postItem.getMediaType().equalsIgnoreCase("link")) {
                CharSequence[] defaultCharSequences = new CharSequence[]{"Delete this Post", "Cancel"};
                builder.setItems(defaultCharSequences, (dialog, i) -> onOwnerMediaDeleteOption(defaultCharSequences, dialog, i));
                builder.show();
            }
        }
    }

    /**
     * Handles the image and video branch of showOwnPostMenu. Move, Delete and Edit are each
     * forwarded by label to the owner switch in performPostAction.
     */
    private void onOwnerScoreboardDeleteOption(CharSequence[] options, DialogInterface dialog, int which) {
        if (options[which].equals("Move To Portfolio")) {
            performPostAction(String.valueOf(options[which]));
        } else if (options[which].equals("Delete this Post")) {
            performPostAction(String.valueOf(options[which]));
        } else if (options[which].equals("Edit Post")) {
            performPostAction(String.valueOf(options[which]));
        } else if (options[which].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Menu for posts by other users. A scoreboard post type comes first. After that, only image
     * and video posts offer Move To Portfolio, and text and link posts offer report and ignore.
     */
    private void showOtherPostMenu(FeedResponse.Post postItem) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context5);
        if (postItem == null || postItem.getMediaType() == null)
            return;
        // Scoreboard posts ignore their media type here, so an image scoreboard post gets no Move
        // To Portfolio.
        if (postItem.getPostType() != null && postItem.getPostType().equalsIgnoreCase("scoreboard")) {
            CharSequence[] reportOptions = new CharSequence[]{"Report this Post", "Ignore this Post", "Cancel"};
            builder.setItems(reportOptions, (dialog, i) -> onOtherScoreboardOptionPicked(reportOptions, dialog, i));
            builder.show();
        } else {
            // Other users' image or video posts can still be moved into the user's portfolio.
            if (postItem.getMediaType().equalsIgnoreCase("image") || postItem.getMediaType().equalsIgnoreCase("video")) {
                CharSequence[] reportOptions = new CharSequence[]{"Move To Portfolio", "Report this Post", "Ignore this Post", "Cancel"};
                builder.setItems(reportOptions, (dialog, i) -> onOtherScoreboardOption(reportOptions, dialog, i));
                builder.show();
            } else if (postItem.getMediaType().equalsIgnoreCase("text")) {
                CharSequence[] reportOptions = new CharSequence[]{"Report this Post", "Ignore this Post", "Cancel"};
                builder.setItems(reportOptions, (dialog, i) -> onOtherTextDialogOption(reportOptions, dialog, i));
                builder.show();
            } else if (postItem.getMediaType().equalsIgnoreCase("link")) {
                CharSequence[] reportOptions = new CharSequence[]{"Report this Post", "Ignore this Post", "Cancel"};
                builder.setItems(reportOptions, (dialog, i) -> onOtherMediaDialogOption(reportOptions, dialog, i));
                builder.show();
            }
        }
    }

    /**
     * Handles the link branch of showOtherPostMenu. Report and Ignore are forwarded by label.
     */
    private void onOtherMediaDialogOption(CharSequence[] options, DialogInterface dialog, int which) {
        if (options[which].equals("Report this Post")) {
            performPostAction(String.valueOf(options[which]));
        } else if (options[which].equals("Ignore this Post")) {
            performPostAction(String.valueOf(options[which]));
        } else if (options[which].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Handles the text branch of showOtherPostMenu, with the same labels and routing as the link
     * handler.
     */
    private void onOtherTextDialogOption(CharSequence[] options, DialogInterface dialog, int which) {
        if (options[which].equals("Report this Post")) {
            performPostAction(String.valueOf(options[which]));
        } else if (options[which].equals("Ignore this Post")) {
            performPostAction(String.valueOf(options[which]));
        } else if (options[which].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Picks the overflow menu. postItem is dereferenced without a check, so a bind must have
     * happened first. Own shared posts get the shared menu, own posts with an id get the own menu,
     * and everyone else gets the other-user menu.
     */
    private void onMenuClicked() {
        if (postItem.getUser() != null) {
            Context context = Objects.requireNonNull(context5);
            if (UserSession.getUserId(context).equals(postItem.getUser().getUserId())) {
                // The shared test ignores case, so "TRUE" also counts as shared. bindPost instead
                // compares with "true" exactly.
                if (postItem != null && postItem.getIsShared() != null && postItem.getIsShared().equalsIgnoreCase("true")) {
                    showSharedPostMenu(postItem);
                } else if (postItem != null && postItem.getPostId() != null) {
                    showOwnPostMenu(postItem);
                }
            } else
                showOtherPostMenu(postItem);
        } else {
            // A post without a user object always gets the other-user menu. performPostAction then
            // does nothing for it, because it needs getUser().
            showOtherPostMenu(postItem);
        }
    }

    /**
     * Sends the post id under tag "repost_post". onSuccess shows the server message for status "1"
     * or "0".
     */
    private void repostPost() {
        String url = PostUrls2.getRepostUrl();
        JSONObject postdata = new JSONObject();
        try {
            postdata.put("post_id", postItem.getPostId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        new ServerRequest(context5, Request.Method.POST, url, "repost_post", this, HttpHeaders.getAuthorizedHeaders(), postdata.toString());
    }

    /**
     * Only the "delete_post" message shows a Toast. Any other message is ignored.
     */
    @Override
    public void onMessage(String message) {
        // Matches on the same tag strings given to ServerRequest.
        switch (message) {
            case "delete_post":
                Toast.makeText(context5, "Deleting Post", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onSuccess(String url, Object result) {
        // Each case casts result to the type it expects for its tag. url here is that tag, not an
        // address.
        String message;
        switch (url) {
            // Draws pendingShareView (the post image in the bindPost listener) into a bitmap,
            // stores it in the MediaStore and hands the resulting Uri and link to the WhatsApp
            // share helper.
            case "get_branch_data": {
                String branchUrl = ((UrlResponse) result).getUrl();
                Context context = context5;
                // pendingShareView must still be set when the reply arrives. It holds whatever
                // requestBranchLink stored last.
                Bitmap bitmap = AppUtils.getViewBitmap(pendingShareView);
                Uri uri = AppUtils.insertBitmapIntoMediaStore(context, bitmap);
                AppUtils.shareToWhatsApp(context, uri, branchUrl);
                break;
            }
            // getStatus() is compared as a number here, unlike the string statuses in the other
            // cases. A value other than 1 or 0 shows nothing.
            case "post_portfolio": {
                MatchPromo response = (MatchPromo) result;
                if (response != null) {
                    if (response.getStatus() == 1) {
                        Toast.makeText(context5, response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    if (response.getStatus() == 0) {
                        Toast.makeText(context5, response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            // status must be non-null, because switching on a null String throws
            // NullPointerException. A status other than "1" or "0" shows nothing.
            case "delete_post": {
                ResultStatus response = (ResultStatus) result;
                if (response != null) {
                    String status = response.getStatus();
                    // "1" and "0" both show the server message. Only "1" also reads the feed item
                    // at this holder's adapter position.
                    switch (status) {
                        case "1":
                            message = response.getMessage();
                            feedItemData.getItem(getAdapterPosition());
                            Toast.makeText(context5, message, Toast.LENGTH_SHORT).show();
                            break;
                        case "0":
                            message = response.getMessage();
                            Toast.makeText(context5, message, Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
                break;
            }
            // A success does not change the count or isFan, which were already set locally. It
            // only takes the server's fanFor as the stored type when present. A "0" shows the
            // server message and keeps the local change.
            case "post_fan": {
                FanResponse response = (FanResponse) result;
                if (response != null) {
                    String status = response.getStatus();
                    switch (status) {
                        case "1":
                            // A missing fanFor keeps the type the local handler stored.
                            if (response.getFanFor() != null) {
                                postItem.setFanType(response.getFanFor());
                            }
                            break;
                        case "0":
                            Toast.makeText(context5, response.getMessage(), Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            }
            break;
            // The like reply is only cast. The local toggle done in onClick stands whatever the
            // server returns.
            case "post_like_tag": {
                LikeResponse result1 = (LikeResponse) result;
                break;
            }
            case "share_on_myprofile": {
                StatusResponse response = (StatusResponse) result;
                if (response != null) {
                    String status = response.getStatus();
                    switch (status) {
                        case "1":
                            message = response.getMessage();

                            Toast.makeText(context5, message, Toast.LENGTH_SHORT).show();

                            break;
                        case "0":

                            message = response.getMessage();
                            Toast.makeText(context5, message, Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
                break;
            }
            // Returns early when no context has been bound, before the result is cast.
            case "ignore_post": {
                Context context = context5;
                // The same guard appears on the repost reply below.
                if (context == null) {
                    return;
                }
                ActionStatus response = (ActionStatus) result;
                if (response != null) {
                    String status = response.getStatus();
                    switch (status) {
                        case "1":
                            message = response.getMessage();
                            feedItemData.getItem(getAdapterPosition());
                            Toast.makeText(context5, message, Toast.LENGTH_SHORT).show();
                            break;
                        case "0":
                            message = response.getMessage();
                            Toast.makeText(context5, message, Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
                break;
            }
            // The unfan reply changes no state in any case, so the local unfan from toggleFan
            // stands.
            case "post_unfan": {
                FanResponse fanResponse = (FanResponse) result;
                if (fanResponse != null) {
                    String status = fanResponse.getStatus();
                    if (status != null) {
                        switch (status) {
                            case "1":
                                if (fanResponse.getFanFor() != null) {
                                    if (fanResponse.getFanFor().equalsIgnoreCase("unfans")) {

                                    }
                                }
                                break;
                        }
                    }
                }
                break;
            }
            // The repost reply shows the server message for status "1" or "0" and changes nothing
            // else.
            case "repost_post": {

                Context context = context5;
                if (context == null) {
                    return;
                }
                SimpleStatus response = (SimpleStatus) result;
                if (response != null) {
                    String status = response.getStatus();
                    switch (status) {
                        case "1":
                            message = response.getMessage();
                            Toast.makeText(context5, message, Toast.LENGTH_SHORT).show();
                            break;
                        case "0":
                            message = response.getMessage();
                            Toast.makeText(context5, message, Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
                break;
            }
        }
    }

    /**
     * Only the "delete_post" and "post_like_tag" tags get a Toast. Errors for every other tag are
     * dropped without any message.
     */
    @Override
    public void onError(String url, VolleyError error, boolean networkError) {
        switch (url) {
            case "delete_post":
                // In Volley, NoConnectionError extends NetworkError. Testing it first makes a lost
                // connection show "Timeout Error" instead of "Network Error".
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(context5, "Timeout Error", Toast.LENGTH_SHORT).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(context5, "Authentication Error", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(context5, "Server Error", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(context5, "Network Error", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(context5, "Parser Error", Toast.LENGTH_SHORT).show();
                }
                break;
            case "post_like_tag":
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(context5, "Timeout Error", Toast.LENGTH_SHORT).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(context5, "Authentication Error", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(context5, "Server Error", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(context5, "Network Error", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(context5, "Parser Error", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    // Only image posts are bound by this holder.
    @Override
    public void bindPost(Context context, PagesFeedAdapter feedItemsoption, FeedResponse.Post postItem, FeedResponse allPost) {
        // The parent binds first. postItem and context5 are set only after it returns, so anything
        // the parent triggers cannot see this post through these fields yet.
        super.bindPost(context, feedItemsoption, postItem, allPost);
        this.postItem = postItem;
        context5 = context;
        this.allPost = allPost;
        // Kept only when the context is that activity. Any other context leaves the value from an
        // earlier bind.
        if (context != null && context instanceof BottomNavigationActivity) {
            bottomNavigationActivity = (BottomNavigationActivity) context;
        }
        // The switch is case-sensitive, so "Image" or any other type skips all binding below.
        // Because holders are reused, the views then keep whatever a previous bind set.
        if (postItem.getMediaType() != null) {
            switch (postItem.getMediaType()) {
                case "image": {


                    // Image rows hide the generic share layout and show the WhatsApp layout
                    // instead.
                    fn_share_layout.setVisibility(View.GONE);
                    fn_whatsapp_layout.setVisibility(View.VISIBLE);
                    // The next line replaces this popup. The field keeps the one attached to
                    // fn_fan_icon, which is the one toggleFan dismisses. Each popup gets the
                    // selection listener.
                    popup = AppUtils.attachReactionPopup(context5, fanTypes, fn_fan_layout);
                    if (popup != null)
                        popup.setOnFanSelectedListener(selectedPosition -> toggleFan(selectedPosition));

                    popup = AppUtils.attachReactionPopup(context5, fanTypes, fn_fan_icon);
                    if (popup != null)
                        popup.setOnFanSelectedListener(selectedPosition -> toggleFan(selectedPosition));


                    // Parsing the String
                    if (postItem.getCreatedAt() != null) {
                        Date past = null;
                        try {
                            // The parse only checks the value's format. The text shown comes from
                            // setRelativeTimeText, which gets the raw trimmed string.
                            past = simpleDateFormat.parse(postItem.getCreatedAt().trim());
                            Date now = Calendar.getInstance().getTime();
                            long diff = now.getTime() - past.getTime();
                            long diffSeconds = diff / 1000 % 60;
                            long diffMinutes = diff / (60 * 1000) % 60;
                            long diffHours = diff / (60 * 60 * 1000) % 24;
                            long diffDays = diff / (24 * 60 * 60 * 1000);
                            // A createdAt that fails to parse skips this call, leaving
                            // fn_time_stamp unchanged.
                            AppUtils.setRelativeTimeText(fn_time_stamp, postItem.getCreatedAt().trim(), context);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                    // getPostType() must be non-null here. Only "match" posts show the scoreboard
                    // button.
                    if (postItem.getPostType().equalsIgnoreCase("match")) {
                        scoreboard.setVisibility(View.VISIBLE);
                    } else {
                        scoreboard.setVisibility(View.GONE);
                    }
                    // Shows the badge with the image count when there is more than one image, for
                    // example 3 images give "3". Exactly one hides it. Null media or an empty list
                    // leaves the badge as the last bind set it. A non-null media must have a
                    // non-null image list.
                    if (postItem.getMedia() != null && postItem.getMedia().getImages().size() > 1) {
                        fn_imagecountRelative.setVisibility(View.VISIBLE);
                        fn_imageCount.setText(String.valueOf(postItem.getMedia().getImages().size()));
                    } else if (postItem.getMedia() != null && postItem.getMedia().getImages().size() == 1) {
                        fn_imagecountRelative.setVisibility(View.GONE);
                    }
                    // Writes the raw number without AppUtils.formatCount, unlike the fan handlers.
                    // For example, 1 shows "1 fan" and 7 shows "7 fans".
                    if (postItem.getFanCount() != null) {
                        if (postItem.getFanCount() == 0) {
                            this.fn_count.setText(postItem.getFanCount() + " " + "fan");
                        }

                        if (postItem.getFanCount() == 1) {
                            this.fn_count.setText(postItem.getFanCount() + " " + "fan");
                        }
                        if (postItem.getFanCount() > 1) {
                            this.fn_count.setText(postItem.getFanCount() + " " + "fans");
                        }
                    }
                    // Zero and positive counts both use the singular word, for example 5 shows
                    // formatCount(5) + " like". A negative count leaves the label unchanged.
                    if (postItem.getLikes() != null) {
                        if (postItem.getLikes() == 0) {
                            this.fn_like_count.setText(AppUtils.formatCount(postItem.getLikes()) + " " + "like");
                        }
                        if (postItem.getLikes() > 0) {
                            this.fn_like_count.setText(AppUtils.formatCount(postItem.getLikes()) + " " + "like");
                        }
                    }

                    // 0 or 1 reads "comment" and anything above 1 reads "comments". A negative
                    // count leaves the label unchanged.
                    if (postItem.getCommentsNew() != null) {
                        if (postItem.getCommentsNew() == 0) {
                            fn_comment_count.setText(AppUtils.formatCount(postItem.getCommentsNew()) + " " + "comment");
                        }
                        if (postItem.getCommentsNew() == 1) {
                            fn_comment_count.setText(AppUtils.formatCount(postItem.getCommentsNew()) + " " + "comment");
                        }
                        if (postItem.getCommentsNew() > 1) {
                            fn_comment_count.setText(AppUtils.formatCount(postItem.getCommentsNew()) + " " + "comments");
                        }
                    }
                    //Mean the post is Shared Post:
                    if (postItem.getIsShared().equals("true")) {

                        // Sharer and original author are compared by display name, not by id, and
                        // both objects must be non-null. Equal names take the self-share wording.
                        if (postItem.getSharedBy().getName().equals(postItem.getSharedUser().getName())) {
                            fn_share_detail.setVisibility(View.VISIBLE);
                            if (postItem.getSharedWith() != null) {
                                // With a recipient and no other sharers the text is "shared post
                                // with <name>". With 2 other sharers it is "and 2 other shared
                                // <author>'s post with <name>".
                                if (postItem.getSharedCount() == 0)
                                    AppUtils.linkSharedPostAuthorFeed(fn_share_detail, "shared post with " + postItem.getSharedWith().getName(), context5, postItem);
                                else if (postItem.getSharedCount() > 0) {
                                    AppUtils.linkReactionSummaryFeed(fn_share_detail, "and " + postItem.getSharedCount() + " other shared " + postItem.getSharedUser().getName() + "'s post with " + postItem.getSharedWith().getName(), context5, postItem);

                                }
                            } else {
                                // The recipient-less self-share uses plain setText, so no names
                                // are linked.
                                fn_share_detail.setText("shared post");
                            }
                        } else {
                            // Page posts (isPagePost 1) name the page instead of the author. The
                            // page object must then be non-null.
                            if (postItem.getIsPagePost() == 1) {
                                if (postItem.getIsShared().equals("true")) {
                                    fn_share_detail.setVisibility(View.VISIBLE);

                                    if (postItem.getSharedBy() != null) {
                                        // With no other sharers the text names the page and, when
                                        // present, the recipient.
                                        if (postItem.getSharedCount() == 0) {


                                            if (postItem.getSharedWith() != null) {
                                                AppUtils.linkifySharedNames(fn_share_detail, "shared " + postItem.getPage().getName() + "'s post with " + postItem.getSharedWith().getName(), context5, postItem);
                                            } else {
                                                AppUtils.linkifyFeedText(fn_share_detail, "shared " + postItem.getPage().getName() + "'s post ", context5, postItem);

                                            }

                                        } else if (postItem.getSharedCount() > 0) {
                                            // With other sharers, for example 4, the text starts
                                            // "and 4 other shared <page>'s post", plus " with
                                            // <name>" when the recipient has a name.
                                            if (postItem.getSharedWith() != null && postItem.getSharedWith().getName() != null) {

                                                AppUtils.linkReactionSummaryFeed(fn_share_detail, "and " + postItem.getSharedCount() + " other shared " + postItem.getPage().getName() + "'s post with " + postItem.getSharedWith().getName(), context5, postItem);
                                            } else {
                                                AppUtils.linkReactionSummaryFeed(fn_share_detail, "and " + postItem.getSharedCount() + " other shared " + postItem.getPage().getName() + "'s post", context5, postItem);
                                            }

                                        }
                                    } else {
                                        if (postItem.getSharedCount() > 0) {
                                            AppUtils.linkifyFeedText(fn_share_detail, "and " + postItem.getSharedCount() + " other shared " + postItem.getSharedUser().getName() + "'s post", context5, postItem);

                                        } else {
                                            AppUtils.linkifyFeedText(fn_share_detail, "shared " + postItem.getSharedBy().getName() + "'s post ", context5, postItem);

                                        }
                                    }
                                }
                            } else {
                                // Non-page shared posts name the original author, with the same
                                // recipient and count rules as the page branch.
                                if (!postItem.getSharedBy().getName().equals(postItem.getSharedUser().getName())) {
                                    fn_share_detail.setVisibility(View.VISIBLE);
                                    if (postItem.getSharedWith() != null) {
                                        if (postItem.getSharedCount() == 0) {
                                            AppUtils.linkifySharedNames(fn_share_detail, "shared " + postItem.getSharedUser().getName() + "'s post with " + postItem.getSharedWith().getName(), context5, postItem);
                                        } else if (postItem.getSharedCount() > 0) {
                                            AppUtils.linkReactionSummaryFeed(fn_share_detail, "and " + postItem.getSharedCount() + " other shared " + postItem.getSharedUser().getName() + "'s post with " + postItem.getSharedWith().getName(), context5, postItem);
                                        }
                                    } else {
                                        if (postItem.getSharedCount() > 0) {
                                            AppUtils.linkifyFeedText(fn_share_detail, "and " + postItem.getSharedCount() + " other shared " + postItem.getSharedUser().getName() + "'s post", context5, postItem);
                                        } else {
                                            AppUtils.linkifyFeedText(fn_share_detail, "shared " + postItem.getSharedUser().getName() + "'s post ", context5, postItem);
                                        }
                                    }
                                }
                            }
                        }

                    }
                    // Mean the post is not a Shared:
                    else if (!postItem.getIsShared().equals("true")) {
                        // Posts that are not shared hide the share line.
                        fn_share_detail.setVisibility(View.GONE);
                    }

                    // Only "0" and "1" set the like icon. Any other value keeps the icon from the
                    // previous bind.
                    if (postItem.getIsLiked() != null) {
                        switch (postItem.getIsLiked()) {
                            case "0":
                                likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.like));
                                break;
                            case "1":
                                likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_1));
                                break;
                        }
                    }
                    // A fanned post shows its type's icon, and the match ignores case through
                    // toLowerCase. A fan type that is not one of the five leaves the icon
                    // unchanged. A post that is not a fan gets the neutral icon.
                    if (postItem.getIsFan() != null && postItem.getIsFan()) {

                        if (postItem.getLowerFanType() != null) {
                            // The case names must match the lowercase types that toggleFan and
                            // onItemSelected store.
                            switch (postItem.getLowerFanType().toLowerCase()) {
                                case "style":
                                    fn_fan_icon.setImageResource(R.drawable.ic_style);
                                    break;
                                case "achievement":
                                    fn_fan_icon.setImageResource(R.drawable.ic_achievement);
                                    break;
                                case "persona":
                                    fn_fan_icon.setImageResource(R.drawable.ic_persona);
                                    break;
                                case "fan":
                                    fn_fan_icon.setImageResource(R.drawable.ic_fan);
                                    break;

                                case "sports":
                                    fn_fan_icon.setImageResource(R.drawable.ic_sports);
                                    break;
                            }
                        }

                    } else {
                        // Also covers a null getIsFan().
                        fn_fan_icon.setImageResource(R.drawable.ic_fan_m_black_c);
                    }

                    // With mentions, the header joins the poster and the first mention. Extra
                    // mentions are counted as size - 1, for example 3 mentions give "... with
                    // <first> and 2 others". Nothing is set when the user's name is null.
                    if (postItem.getMentions() != null && postItem.getMentions().size() != 0) {
                        if (postItem.getUser().getName() != null) {
                            // One mention: a page post shows the page name for either role, a
                            // type-2 post shows "<user> > <page>", and other posts show the user.
                            if (postItem.getMentions().size() == 1) {
                                // Both role branches below produce the same text.
                                if (postItem.getIsPagePost() == 1) {
                                    if (postItem.getPage().getRole().equals("admin")) {
                                        AppUtils.setClickableText(context, fn_user_name, postItem.getPage().getName() + " with " + postItem.getMentions().get(0).getName(), postItem);
                                    } else {
                                        AppUtils.setClickableText(context, fn_user_name, postItem.getPage().getName() + " with " + postItem.getMentions().get(0).getName(), postItem);
                                    }

                                } else if (postItem.getIsPagePost() == 2) {
                                    // Type-2 posts show the user, then the page after " > ".
                                    AppUtils.setClickableText(context, fn_user_name, postItem.getUser().getName() + " > " + postItem.getPage().getName() + " with " + postItem.getMentions().get(0).getName(), postItem);
                                } else {
                                    AppUtils.setClickableText(context, fn_user_name, postItem.getUser().getName() + " with " + postItem.getMentions().get(0).getName(), postItem);
                                }
                            } else {
                                // Several mentions on a page post: admins see the page name, other
                                // roles see "<user> > <page>".
                                if (postItem.getIsPagePost() == 1) {
                                    if (postItem.getPage().getRole().equals("admin")) {
                                        if (postItem.getMentions().size() == 1) {
                                            AppUtils.setClickableText(context, fn_user_name, postItem.getPage().getName() + " with " + postItem.getMentions().get(0).getName(), postItem);
                                        } else {
                                            // For example, 5 mentions give "<page> with <first>
                                            // and 4 others".
                                            AppUtils.setClickableText(context, fn_user_name, postItem.getPage().getName() + " with " + postItem.getMentions().get(0).getName() + " and " + String.valueOf(postItem.getMentions().size() - 1) + " others", postItem);
                                        }
                                    } else {
                                        if (postItem.getMentions().size() == 1) {
                                            AppUtils.setClickableText(context, fn_user_name, postItem.getUser().getName() + " > " + postItem.getPage().getName() + " with " + postItem.getMentions().get(0).getName(), postItem);
                                        } else {
                                            AppUtils.setClickableText(context, fn_user_name, postItem.getUser().getName() + " > " + postItem.getPage().getName() + " with " + postItem.getMentions().get(0).getName() + " and " + String.valueOf(postItem.getMentions().size() - 1) + " others", postItem);

                                        }

                                    }

                                } else if (postItem.getIsPagePost() == 2) {
                                    if (postItem.getMentions().size() == 1) {
                                        AppUtils.setClickableText(context, fn_user_name, postItem.getUser().getName() + " > " + postItem.getPage().getName() + " with " + postItem.getMentions().get(0).getName(), postItem);
                                    } else {
                                        AppUtils.setClickableText(context, fn_user_name, postItem.getUser().getName() + " > " + postItem.getPage().getName() + " with " + postItem.getMentions().get(0).getName() + " and " + String.valueOf(postItem.getMentions().size() - 1) + " others", postItem);

                                    }

                                } else {
                                    // Any isPagePost other than 1 or 2 names only the user.
                                    AppUtils.setClickableText(context, fn_user_name, postItem.getUser().getName() + " with " + postItem.getMentions().get(0).getName() + " and " + String.valueOf(postItem.getMentions().size() - 1) + " others", postItem);
                                }
                            }

                        }

                    } else {
                        // Without mentions the name depends on isPagePost. 0 and 2 show the user,
                        // and 1 shows the sharer for shared posts or the page otherwise. Any other
                        // value leaves the previous text.
                        switch (postItem.getIsPagePost()) {
                            case 0:

                                AppUtils.setUserNameText(context, fn_user_name, postItem.getUser().getName(), postItem);
                                break;
                            case 1:
                                if (postItem.getIsShared().equals("true")) {
                                    AppUtils.setUserNameText(context, fn_user_name, postItem.getSharedBy().getName(), postItem);

                                } else {
                                    AppUtils.setUserNameText(context, fn_user_name, postItem.getPage().getName(), postItem);
                                }
                                break;
                            case 2:
                                AppUtils.setUserNameText(context, fn_user_name, postItem.getUser().getName(), postItem);
                                break;
                        }
                    }
                    // The avatar follows the same rule as the name above, so the picture always
                    // matches the name shown for values 0, 1 and 2.
                    switch (postItem.getIsPagePost()) {
                        case 0:
                            ImageLoaderUtils.loadProfileImage(context, fn_user_icon, postItem.getUser().getProfileImage());
                            break;
                        case 1:
                            if (postItem.getIsShared().equals("true")) {
                                ImageLoaderUtils.loadProfileImage(context, fn_user_icon, postItem.getSharedBy().getProfileImage());

                            } else {
                                ImageLoaderUtils.loadProfileImage(context, fn_user_icon, postItem.getPage().getProfileImage());
                            }
                            break;
                        case 2:
                            ImageLoaderUtils.loadProfileImage(context, fn_user_icon, postItem.getUser().getProfileImage());
                            break;

                    }

                    // Text over 140 characters goes through showTruncatedText. Exactly 140 or
                    // fewer is set in full with setAutoLinkHandler, so 141 characters takes the
                    // truncated path. Null text hides the text block.
                    if (postItem.getText() != null && postItem.getText().length() > 140) {
                        this.feedText.setVisibility(View.VISIBLE);
                        fn_text_lyout.setVisibility(View.VISIBLE);
                        feedText.addAutoLinkMode(
                                AutoLinkMode.MODE_HASHTAG,
                                AutoLinkMode.MODE_PHONE,
                                AutoLinkMode.MODE_EMAIL,
                                AutoLinkMode.MODE_URL);
                        feedText.setBoldAutoLinkModes(AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_PHONE, AutoLinkMode.MODE_EMAIL);
                        feedText.setEmailModeColor(androidx.core.content.ContextCompat.getColor(context, R.color.dark_Gray));
                        feedText.setHashtagModeColor(androidx.core.content.ContextCompat.getColor(context, R.color.dark_Gray));
                        feedText.setPhoneModeColor(androidx.core.content.ContextCompat.getColor(context, R.color.dark_Gray));
                        // URLs get their own colour, while hashtags, phones and emails share dark
                        // grey.
                        feedText.setUrlModeColor(androidx.core.content.ContextCompat.getColor(context, R.color.funngage_marine_opacity_50));
                        AppUtils.showTruncatedText(context, postItem.getText(), feedText);

                    } else if (postItem.getText() != null && postItem.getText().length() <= 140) {
                        // The short-text path sets the same link modes and colours as the long
                        // path before setting the text.
                        this.feedText.setVisibility(View.VISIBLE);
                        fn_text_lyout.setVisibility(View.VISIBLE);
                        feedText.addAutoLinkMode(
                                AutoLinkMode.MODE_HASHTAG,
                                AutoLinkMode.MODE_PHONE,
                                AutoLinkMode.MODE_EMAIL,
                                AutoLinkMode.MODE_URL);
                        feedText.setBoldAutoLinkModes(AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_PHONE, AutoLinkMode.MODE_EMAIL);
                        feedText.setEmailModeColor(androidx.core.content.ContextCompat.getColor(context, R.color.dark_Gray));
                        feedText.setHashtagModeColor(androidx.core.content.ContextCompat.getColor(context, R.color.dark_Gray));
                        feedText.setPhoneModeColor(androidx.core.content.ContextCompat.getColor(context, R.color.dark_Gray));
                        feedText.setUrlModeColor(androidx.core.content.ContextCompat.getColor(context, R.color.funngage_marine_opacity_50));
                        feedText.setText(postItem.getText());
                        AppUtils.setAutoLinkHandler(context, postItem.getText(), feedText);
                    } else {
                        // Hiding both the text view and its frame keeps a recycled row from
                        // showing the previous post's text.
                        feedText.setVisibility(View.GONE);
                        fn_text_lyout.setVisibility(View.GONE);
                    }
                    // The main image is the first one, loaded with its stored width and height. A
                    // non-null but empty image list makes get(0) throw IndexOutOfBoundsException.
                    if (postItem.getMedia() != null && postItem.getMedia().getImages() != null) {
                        fn_imageview.setVisibility(View.VISIBLE);
                        // The loader gets the first image's width and height along with its URL.
                        ImageLoaderUtils.loadPostImage(context, fn_imageview, postItem.getMedia().getImages().get(0).getUrl(), "Pitstop_feedItem", postItem.getMedia().getImages().get(0).getWidth(), postItem.getMedia().getImages().get(0).getHeight());

                    } else {
                        fn_imageview.setVisibility(View.GONE);

                    }
                    // Listeners are set again on every bind and read the fields only at tap time,
                    // so they always act on the post bound last.
                    fn_whatsapp_icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Shares the displayed post image, not the whole row.
                            requestBranchLink(fn_imageview);
                        }
                    });
                    // fn_share1 opens the same share menu as fn_share_layout and share_id.
                    fn_share1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showShareOptions();
                        }
                    });

                    break;
                }
            }
        }

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        // Dispatches on view id. Views whose ids have no case here do nothing through this
        // listener.
        switch (v.getId()) {


            // Tapping the image opens the full-screen story viewer with this post's images.
            case R.id.fn_imageview:
                openStories();
                break;
            case R.id.fn_menu:
                onMenuClicked();
                break;

            case R.id.fn_like_count:
                if (postItem != null && postItem.getPostId() != null) {
                    // The list opens when the label reads "1 Likes" or when getLikes() is not
                    // zero. getLikes() is unboxed in that test, so it must not be null.
                    if (fn_like_count.getText().toString().equalsIgnoreCase("1 Likes")) {
                        showLikeDialog(postItem.getPostId());

                    } else if (postItem.getLikes() != 0) {
                        showLikeDialog(postItem.getPostId());
                    }
                }

                break;
            case R.id.fn_count:
                if (postItem != null && postItem.getPostId() != null) {
                    // Same rule for fans: the list opens when the label reads "1 Fan" or when the
                    // count is not zero, and getFanCount() must not be null.
                    if (fn_count.getText().toString().equalsIgnoreCase("1 Fan")) {
                        showFanDialog(postItem.getPostId());

                    } else if (postItem.getFanCount() != 0) {
                        showFanDialog(postItem.getPostId());
                    }
                }
                break;
            case R.id.fn_share_layout:
                showShareOptions();
                break;


            case R.id.fn_comment_layout:
                openComments(v);
                break;
            case R.id.fn_comment_icon:
                openComments(v);

                break;
            case R.id.fn_comment_count:
                openComments(v);
                break;
            case R.id.fn_like_layout:

                // The request goes out before the local toggle, so the count changes without
                // waiting for the server.
                sendLikeTag();

                // A null isLiked sends the request but changes nothing locally. getLikes() is
                // unboxed below and must be non-null.
                if (postItem.getIsLiked() != null) {
                    switch (postItem.getIsLiked()) {

                        case "0":
                            // For example, 4 likes become 5, and the label shows formatCount(5) +
                            // " like". The like feedback plays only when liking, not when
                            // unliking.
                            postItem.setIsLiked("1");
                            postItem.setLikes(postItem.getLikes() + 1);
                            if (postItem.getLikes() == 0) {
                                this.fn_like_count.setText(AppUtils.formatCount(postItem.getLikes()) + " " + "like");
                            }
                            if (postItem.getLikes() > 0) {
                                this.fn_like_count.setText(AppUtils.formatCount(postItem.getLikes()) + " " + "like");
                            }
                            AppUtils.showLikeFeedback(context5);

                            AppUtils.animateLikeButton(context5, likeButton, 1, 1);
                            break;

                        case "1":

                            // Unliking lowers the count, for example from 1 to 0, shown as "0
                            // like".
                            postItem.setIsLiked("0");
                            postItem.setLikes(postItem.getLikes() - 1);
                            if (postItem.getLikes() == 0) {
                                this.fn_like_count.setText(AppUtils.formatCount(postItem.getLikes()) + " " + "like");
                            }
                            if (postItem.getLikes() > 0) {
                                this.fn_like_count.setText(AppUtils.formatCount(postItem.getLikes()) + " " + "like");
                            }
                            AppUtils.animateLikeButton(context5, likeButton, 0, 1);

                            break;
                    }
                }
                break;
            // Repeats the fn_like_layout toggle exactly. A change to one path needs the same
            // change in the other.
            case R.id.fn_like_icon:
                sendLikeTag();

                if (postItem.getIsLiked() != null) {
                    switch (postItem.getIsLiked()) {

                        case "0":
                            postItem.setIsLiked("1");
                            postItem.setLikes(postItem.getLikes() + 1);
                            if (postItem.getLikes() == 0) {
                                this.fn_like_count.setText(AppUtils.formatCount(postItem.getLikes()) + " " + "like");
                            }
                            if (postItem.getLikes() > 0) {
                                this.fn_like_count.setText(AppUtils.formatCount(postItem.getLikes()) + " " + "like");
                            }
                            AppUtils.showLikeFeedback(context5);

                            AppUtils.animateLikeButton(context5, likeButton, 1, 1);
                            break;

                        case "1":

                            postItem.setIsLiked("0");
                            postItem.setLikes(postItem.getLikes() - 1);
                            if (postItem.getLikes() == 0) {
                                this.fn_like_count.setText(AppUtils.formatCount(postItem.getLikes()) + " " + "like");
                            }
                            if (postItem.getLikes() > 0) {
                                this.fn_like_count.setText(AppUtils.formatCount(postItem.getLikes()) + " " + "like");
                            }
                            AppUtils.animateLikeButton(context5, likeButton, 0, 1);

                            break;
                    }
                }
                break;


            // share_id opens the same share dialog as the share layout.
            case R.id.share_id:
                showShareOptions();
                break;
            case R.id.scoreboard:


                // A match type of 3 sets the isTestMatch flag. getMatchType() is unboxed here and
                // must not be null.
                if (postItem.getMatchType() == 3) {
                    this.openScoreboard(postItem.getMatchId(), 0, 0, false, false, true);
                } else {
                    this.openScoreboard(postItem.getMatchId(), 0, 0, false, false, false);

                }
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        v.getId();
        // Returning false tells Android that the long press was not consumed.
        return false;
    }

    /**
     * Receives a lowercase type name, which is sent unchanged as "fanfor". This path never unfans:
     * a pick on a fanned post only sets the icon and stored type and resends the request, with
     * the count unchanged.
     * Unlike toggleFan, it does not check getFanCount() for null, so both getIsFan() and
     * getFanCount() must be set.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onItemSelected(String item) {
        // Closes popupWindow first if it is showing, whatever item was picked.
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Only the five lowercase names match. Any other string, such as "Sports", does nothing
        // beyond the dismiss.
        switch (item) {
            case "sports":


                fn_fan_icon.setImageResource(R.drawable.ic_sports);
                postItem.setFanType("sports");

                // getIsFan() is unboxed here, so it must not be null.
                if (!postItem.getIsFan()) {
                    postItem.setIsFan(true);
                    postItem.setFanType("sports");
                    // For example, a post that is not a fan with 0 fans goes to 1, and the label
                    // reads "1 fan". A null fan count throws NullPointerException here.
                    postItem.setFanCount(postItem.getFanCount() + 1);
                    if (postItem.getFanCount() == 0) {
                        this.fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " " + "fan");
                    }
                    if (postItem.getFanCount() == 1) {
                        this.fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " " + "fan");
                    }
                    if (postItem.getFanCount() > 1) {
                        this.fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " " + "fans");
                    }


                }
                // The request always follows the local change, even when the post was already a
                // fan and only the type changed.
                fanPost(item);
                break;
            case "persona":
                fn_fan_icon.setImageResource(R.drawable.ic_persona);
                postItem.setFanType("persona");

                if (!postItem.getIsFan()) {
                    postItem.setIsFan(true);
                    postItem.setFanType("persona");
                    postItem.setFanCount(postItem.getFanCount() + 1);
                    if (postItem.getFanCount() == 0) {
                        this.fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " " + "fan");
                    }
                    if (postItem.getFanCount() == 1) {
                        this.fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " " + "fan");
                    }
                    if (postItem.getFanCount() > 1) {
                        this.fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " " + "fans");
                    }
                }
                fanPost(item);
                break;
            // Like the other cases, "fan" sets the icon and stored type first. It raises the count
            // only for a post that is not a fan.
            case "fan":
                fn_fan_icon.setImageResource(R.drawable.ic_fan);
                postItem.setFanType("fan");

                if (!postItem.getIsFan()) {
                    postItem.setIsFan(true);
                    postItem.setFanType("fan");
                    postItem.setFanCount(postItem.getFanCount() + 1);
                    if (postItem.getFanCount() == 0) {
                        this.fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " " + "fan");
                    }
                    if (postItem.getFanCount() == 1) {
                        this.fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " " + "fan");
                    }
                    if (postItem.getFanCount() > 1) {
                        this.fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " " + "fans");
                    }
                }
                fanPost(item);
                break;
            case "style":
                fn_fan_icon.setImageResource(R.drawable.ic_style);
                postItem.setFanType("style");

                if (!postItem.getIsFan()) {
                    postItem.setIsFan(true);
                    postItem.setFanType("style");
                    postItem.setFanCount(postItem.getFanCount() + 1);
                    if (postItem.getFanCount() == 0) {
                        this.fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " " + "fan");
                    }
                    if (postItem.getFanCount() == 1) {
                        this.fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " " + "fan");
                    }
                    if (postItem.getFanCount() > 1) {
                        this.fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " " + "fans");
                    }
                }
                fanPost(item);
                break;


            case "achievement":
                fn_fan_icon.setImageResource(R.drawable.ic_achievement);
                postItem.setFanType("achievement");

                if (!postItem.getIsFan()) {
                    postItem.setIsFan(true);
                    postItem.setFanType("achievement");
                    postItem.setFanCount(postItem.getFanCount() + 1);
                    if (postItem.getFanCount() == 0) {
                        this.fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " " + "fan");
                    }
                    if (postItem.getFanCount() == 1) {
                        this.fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " " + "fan");
                    }
                    if (postItem.getFanCount() > 1) {
                        this.fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " " + "fans");
                    }
                }
                fanPost(item);
                break;
        }
    }
}
