/*
 * Binds a feed post of type "video-link" into a list row and handles what the user does on that
 * row: likes, fan reactions, comments, sharing and the post menu. bindPost stores the post, the
 * host Context and the feed response in fields that the click handlers, dialogs and server
 * callbacks read later, so they expect a bind to have happened first. A user action first changes
 * the Post object and the visible labels, then builds a ServerRequest that carries a string tag
 * and this holder as its callback. onSuccess and onError pick their branch by that tag. Menu
 * dialogs pass the chosen label through a handle method to performPostAction, which picks the
 * request by the label and by whether the session user owns the timeline.
 */
package com.drasato.mlc.feed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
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
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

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
import com.facebook.share.widget.ShareDialog;
import com.pierfrancescosoffritti.youtubeplayer.player.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;
import com.drasato.mlc.AutoLinkTextView.AutoLinkMode;
import com.drasato.mlc.AutoLinkTextView.AutoLinkTextView;
import com.drasato.mlc.DialogActivity.FanDialogFullScreen;
import com.drasato.mlc.DialogActivity.LikeDialogFullScreen;
import com.drasato.mlc.DialogActivity.SharedWithFriendDialogFragment;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.NewCommentActivity;
import com.drasato.mlc.activity.PitstopPostActivity;
import com.drasato.mlc.adapters.PagesFeedAdapter;
import com.drasato.mlc.api.ItemProvider;
import com.drasato.mlc.api.model.fan.FanResponse;
import com.drasato.mlc.api2.FanUrls;
import com.drasato.mlc.api2.FriendShareUrls;
import com.drasato.mlc.api2.NotificationUrls;
import com.drasato.mlc.api2.PostUrls2;
import com.drasato.mlc.api2.UserUrls;
import com.drasato.mlc.feed3.FeedResponse;
import com.drasato.mlc.handler.ApiResponseHandler;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.likes.LikeResponse;
import com.drasato.mlc.match2.MatchPromo;
import com.drasato.mlc.model.status.StatusResponse;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.reaction.FanPopup;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.serverApi.UrlResponse;
import com.drasato.mlc.sports.status.ActionStatus;
import com.drasato.mlc.sports.status.ResultStatus;
import com.drasato.mlc.sports.status.SimpleStatus;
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
 * Listens for its own clicks and long clicks, for server callbacks (ApiCallback) and for popup
 * picks (PopupItemListener.onItemSelected). bindPost replaces the per-post fields, so one instance
 * can show different posts over time while keeping the views and listeners set up in the
 * constructor.
 */
public class FeedItemViewHolder3 extends PostViewHolder2 implements View.OnLongClickListener, View.OnClickListener, ApiCallback, ApiResponseHandler.PopupItemListener {

    /**
     * Provider given at construction. After a successful ignore or delete, this class asks it for
     * the item at the holder's adapter position.
     */
    private ItemProvider feedItemData;
    /**
     * Host Context set in bindPost and null before the first bind. The share, fan-list and
     * like-list paths cast it to Activity or AppCompatActivity, so the adapter must bind with an
     * activity context.
     */
    public Context context6;
    private RelativeLayout fn_share_layout;
    private RelativeLayout fn_comment_layout;
    private TextView fn_description;
    private FrameLayout fn_text_lyout;
    private YouTubePlayerView youtube_player_view;
    private CircleImageView fn_user_icon;
    private TextView fn_user_name;
    private TextView fn_count;
    private YouTubePlayer youTubePlayer;
    /**
     * Last link returned for the get_branch_data_other request. onSuccess passes it straight to
     * shareLink.
     */
    private String shareOtherDeepLinkURl;
    private PopupWindow popupWindow;
    /**
     * Set by bindPost for "video-link" posts. onFanSelected dismisses it when the pick is -1, so
     * it must have been set by then.
     */
    private FanPopup popup;
    /**
     * Post currently bound. The like and fan handlers change its status and count fields in place,
     * on the same object that bindPost received.
     */
    private FeedResponse.Post postItem;
    /**
     * Post that the last fanPost request was built for. The post_fan case of onSuccess reads it.
     */
    private FeedResponse.Post fanPostItem;
    private FeedResponse allPost;
    private FrameLayout fn_item_middle;
    private AppCompatImageButton fn_like_icon;
    private AppCompatImageView fn_fan_icon;
    private AppCompatImageView fn_comment_icon;
    private RelativeLayout fn_like_layout;
    private RelativeLayout fn_fan_layout;
    private TextView fn_time_stamp;
    private TextView fn_like_count;
    private TextView fn_comment_count;
    private TextView fn_share_detail;
    private TextView fn_titleText;
    private TextView share_id;
    private AppCompatImageView fn_menu;
    private Date currentTime = Calendar.getInstance().getTime();
    /**
     * Pattern for createdAt strings: year-month-day and 24-hour time separated by a space, parsed
     * in the device's default time zone.
     */
    private DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Reaction names in popup order: index 0 Fan, 1 Achievement, 2 Persona, 3 Sports, 4 Style.
     * onFanSelected indexes this array with the popup result and sends the name in this
     * capitalisation to fanPost. bindPost passes the same array to both popups.
     */
    String[] fanTypes = new String[]{"Fan", "Achievement", "Persona", "Sports", "Style"};
    /**
     * Request code sent with the storage permission request in shareViaBranchLink.
     */
    int permissionRequestCode = 1010;
    /**
     * Post text view. It gets its auto-link modes and colours on each bind of a post that has
     * text.
     */
    AutoLinkTextView feedText;
    /**
     * Plain "Read More" and "Read Less" markers built in bindPost when a title or description is
     * longer than 180 characters. The toggle methods look for these words in the view text to
     * decide which way to switch.
     */
    private String readMore;
    private String readLess;

    /**
     * Finds the child views once and makes this holder their click listener. fn_fan_icon also gets
     * the long-click listener. The constructor is package-private, so it is called from code in
     * com.drasato.mlc.feed.
     */
    FeedItemViewHolder3(View itemView, ItemProvider feedItemData) {
        super(itemView, feedItemData);
        // Kept for the ignore and delete callbacks. The same provider is also handed to
        // PostViewHolder2.
        this.feedItemData = feedItemData;
        fn_text_lyout = itemView.findViewById(R.id.fn_text_lyout);
        youtube_player_view = itemView.findViewById(R.id.youtube_player_view);
        feedText =  itemView.findViewById(R.id.fb_feed_text);
        fn_titleText = itemView.findViewById(R.id.fn_titleText);
        fn_description = itemView.findViewById(R.id.fn_description);
        fn_time_stamp = itemView.findViewById(R.id.fn_time_stamp);
        fn_user_icon = itemView.findViewById(R.id.fn_user_icon);
        fn_user_name = itemView.findViewById(R.id.fn_user_name);
        fn_count = itemView.findViewById(R.id.fn_count);
        fn_like_icon = itemView.findViewById(R.id.fn_like_icon);
        fn_like_layout = itemView.findViewById(R.id.fn_like_layout);

        fn_fan_icon = itemView.findViewById(R.id.fn_fan_icon);
        fn_fan_layout = itemView.findViewById(R.id.fn_fan_layout);

        fn_like_count = itemView.findViewById(R.id.fn_like_count);
        fn_comment_count = itemView.findViewById(R.id.fn_comment_count);
        fn_comment_icon = itemView.findViewById(R.id.fn_comment_icon);
        fn_item_middle = itemView.findViewById(R.id.fn_item_middle);
        fn_menu = itemView.findViewById(R.id.fn_menu);
        fn_share_layout = itemView.findViewById(R.id.fn_share_layout);
        share_id = itemView.findViewById(R.id.share_id);
        fn_share_detail = itemView.findViewById(R.id.fn_share_detail);
        fn_comment_layout = itemView.findViewById(R.id.fn_comment_layout);

        // Listeners are set here rather than in bindPost, so they stay in place across rebinds,
        // and the handlers act on whatever postItem holds at tap time. onClick has no case for
        // fn_fan_icon or fn_item_middle.
        fn_comment_layout.setOnClickListener(this);
        fn_fan_icon.setOnClickListener(this);
        fn_fan_icon.setOnLongClickListener(this);
        fn_like_count.setOnClickListener(this);
        fn_count.setOnClickListener(this);
        fn_share_layout.setOnClickListener(this);
        share_id.setOnClickListener(this);
        fn_menu.setOnClickListener(this);
        fn_item_middle.setOnClickListener(this);
        fn_comment_icon.setOnClickListener(this);
        fn_comment_count.setOnClickListener(this);
        fn_like_icon.setOnClickListener(this);
        fn_like_layout.setOnClickListener(this);
    }

    //share on facebook
    private void shareOnFacebook() {
        // Opens the Facebook share dialog with postItem's share URL as link content, but only when
        // the SDK reports that link content can be shown. Otherwise nothing is shown. Any
        // exception, such as a failed Activity cast, is caught and its trace is printed.
        try {
            FacebookDialogBase shareDialog;
            shareDialog = new ShareDialog((Activity) context6);
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(postItem.getShareUrl()))
                        .build();
                shareDialog.show(shareLinkContent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showShareOptions() {
        // Lists the four share targets. handleShareChoice matches on the label text, so renaming
        // an item here needs the same change in its switch.
        AlertDialog.Builder builder = new AlertDialog.Builder(context6);
        builder.setCancelable(true);
        final CharSequence[] items = {"My Timeline", "Share with friends", "Share on Facebook", "Other"};

        builder.setItems(items, (dialog, which) -> {
            handleShareChoice(items, dialog, which);

        });

        builder.show();//show the alert dialog with the options provided
    }

    private void shareLink(String link) {
        // Sends the link as plain text through the system chooser. If starting the chooser throws,
        // the exception is caught and the user sees nothing.
        try {
            Intent sendIntent;
            sendIntent = new Intent(Intent.ACTION_SEND);
            // With the type text/plain and the link in EXTRA_TEXT, the chooser offers apps that
            // accept plain text. For link X the shared text reads "Click to view :- X".
            sendIntent.setType("text/plain");
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Click to view :- " + link);
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context6.startActivity(Intent.createChooser(sendIntent, "Share"));
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Builds the body for moving the post to the portfolio and sends it with the tag
     * post_portfolio. All callers go through performPostAction, which has already checked that
     * postItem is set.
     */
    private void sharePostToPortfolio() {

        String share_portfolio_post;
        share_portfolio_post = PostUrls2.portfolioPostUrl();

        JSONObject json_webservice_share_post = new JSONObject();
        // One try covers the whole body build, so the request is still sent with whatever keys
        // were added before a failure. Example: an unshared post with id 42 and an empty file list
        // puts post_id, then get(0) throws, and the body is {"post_id":42}. A null isShared throws
        // at the first test and leaves the body as {}.
        try {
            // The shared branch needs isShared equal to "true" (case ignored) and a non-null
            // sharedPostId. An image sends the first file's moments_file_id, a video sends the
            // shared post id, and other types send an empty object. A shared post without
            // sharedPostId takes the else branch and sends its own id and first file.
            if (postItem.getIsShared().equalsIgnoreCase("true") && postItem.getSharedPostId() != null) {
                if (postItem.getPostType().equalsIgnoreCase("image")) {
                    json_webservice_share_post.put("moments_file_id", postItem.getMedia().getFiles().get(0).getMomentsFileId());
                }
                if (postItem.getPostType().equalsIgnoreCase("video")) {
                    json_webservice_share_post.put("post_id", postItem.getSharedPostId());
                }

            } else {
                json_webservice_share_post.put("post_id", postItem.getPostId());
                json_webservice_share_post.put("moments_file_id", postItem.getMedia().getFiles().get(0).getMomentsFileId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This holder is the callback, so the reply reaches onSuccess under post_portfolio. Status
        // 1 or 0 shows the server's message there.
        ServerRequest share_post_request = new ServerRequest(context6, Request.Method.POST, share_portfolio_post, "post_portfolio", this, HttpHeaders.getAuthorizedHeaders(), json_webservice_share_post.toString());

    }

    /**
     * Sends {"id": postId} with the tag post_unfan when the bound post has an id, and does nothing
     * otherwise. Its callers have already cleared isFan and lowered the count.
     */
    private void unfanPost() {

        if (postItem != null && postItem.getPostId() != null) {
            String fan_post_stripped;
            fan_post_stripped = FanUrls.unfanPostUrl();

            JSONObject json_webservice_fan = new JSONObject();
            try {
                json_webservice_fan.put("id", postItem.getPostId());
            } catch (Exception e) {
                e.printStackTrace();
            }

            ServerRequest fan_post_request = new ServerRequest(context6, Request.Method.POST, fan_post_stripped, "post_unfan", this, HttpHeaders.getAuthorizedHeaders(), json_webservice_fan.toString());

        }
    }

    /**
     * Sends the reaction for the bound post with the tag post_fan. Both branches of the fanfor
     * test put the same id and fanfor keys, so the body is {"id": postId, "fanfor": fanfor} for
     * any name. onFanSelected passes capitalised names from fanTypes, and onItemSelected passes
     * lower-case ones.
     */
    private void fanPost(String fanfor) {

        if (postItem != null && postItem.getPostId() != null) {

            AppHelper.prepare(context6);
            // Remembers the post this request belongs to, so onSuccess writes the server's fan
            // type to this object rather than to postItem.
            fanPostItem = postItem;
            String fan_post_stripped;
            fan_post_stripped = FanUrls.fanPostUrl();

            JSONObject json_webservice_fan = new JSONObject();
            if (fanfor.equalsIgnoreCase("fan")) {
                try {
                    json_webservice_fan.put("id", postItem.getPostId());
                    json_webservice_fan.put("fanfor", fanfor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    json_webservice_fan.put("id", postItem.getPostId());
                    json_webservice_fan.put("fanfor", fanfor);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            ServerRequest fan_post_request = new ServerRequest(context6, Request.Method.POST, fan_post_stripped, "post_fan", this, HttpHeaders.getAuthorizedHeaders(), json_webservice_fan.toString());

        }

    }

    /**
     * Below Android 10, without WRITE_EXTERNAL_STORAGE, the first tap only asks for the permission and returns. The
     * link is fetched on a later tap, once the permission is granted. The result for code 1010
     * goes to the host Activity, not to this holder, and context6 must be an Activity for the
     * cast.
     */
    private void shareViaBranchLink() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(context6, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            ActivityCompat.requestPermissions((Activity) context6, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
        } else {
            // Asks the server for a share link for this post id with type "post". onSuccess, under
            // get_branch_data_other, then passes the returned URL to shareLink, which opens the
            // chooser.
            String generate_share_details = NotificationUrls.branchDataUrl(postItem.getPostId(), "post");
            ServerRequest generate_details = new ServerRequest(FeedItemViewHolder3.this.context6, Request.Method.GET, generate_share_details, "get_branch_data_other", this, HttpHeaders.getAuthorizedHeaders());

        }
    }

    /**
     * Menu for a shared post on the session user's own timeline. The first matching test picks it:
     * scoreboard source, then a sharer who is also the timeline owner on an image or video, then
     * image or video, then text, then link. Other post types show no dialog.
     */
    private void showSharedPostMenu(FeedResponse.Post feedData) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context6);

        if (feedData != null && feedData.getPostType() != null) {
            // Scoreboard posts get only Report and Ignore, whatever their type.
            if (feedData.getPostSource() != null && feedData.getPostSource().equalsIgnoreCase("scoreboard")) {
                final CharSequence[] items = {"Report this Post", "Ignore this Post", "Cancel"};
                builder.setItems(items, (dialog, which) -> onOtherLinkOption(items, dialog, which));
                builder.show();
            } else if (feedData.getTimelineOwner().getId() != null && feedData.getSharedBy() != null && feedData.getSharedBy().getId() != null && feedData.getTimelineOwner().getId().equals(feedData.getSharedBy().getId()) && feedData.getPostType() != null && (feedData.getPostType().equalsIgnoreCase("image") || feedData.getPostType().equalsIgnoreCase("video"))) {
                final CharSequence[] items = {"Move To Portfolio", "Delete this Post", "Cancel"};
                builder.setItems(items, (dialog, which) -> {
                    handleVideoOwnerChoiceOnly(items, dialog, which);
                });
                builder.show();
            } else if (feedData.getPostType() != null && feedData.getPostType().equalsIgnoreCase("image") || feedData.getPostType().equalsIgnoreCase("video")) {
                final CharSequence[] items = {"Move To Portfolio", "Report this Post", "Ignore this Post", "Cancel"};
                builder.setItems(items, (dialog, which) -> handleImageReportChoice(items, dialog, which));
                builder.show();
            } else if (feedData.getPostType() != null && feedData.getPostType().equalsIgnoreCase("text")) {
                final CharSequence[] items = {"Report this Post", "Ignore this Post", "Cancel"};
                builder.setItems(items, (dialog, which) -> handleTextReportChoice(items, dialog, which));
                builder.show();
            } else if (feedData.getPostType().equalsIgnoreCase("link")) {
                final CharSequence[] items = {"Report this Post", "Ignore this Post", "Cancel"};
                builder.setItems(items, (dialog, which) -> handleLinkReportChoice(items, dialog, which));
                builder.show();
            }
        }
    }

    /**
     * Sends {"post_id": postId} with the tag delete_post. Its only caller is performPostAction,
     * which has already checked that postItem is set.
     */
    private void deletePost() {
        String delete_post_url = PostUrls2.deletePostUrl();
        JSONObject json_webservice_delete_post = new JSONObject();
        try {
            json_webservice_delete_post.put("post_id", postItem.getPostId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ServerRequest delete_post_request = new ServerRequest(context6, Request.Method.POST, delete_post_url, "delete_post", this, HttpHeaders.getAuthorizedHeaders(), json_webservice_delete_post.toString());

    }

    //show the fan dialog
    private void showFanDialog(int postId) {

        // Shows the full-screen fan list for this post id. context6 must be an AppCompatActivity
        // to supply the support fragment manager, or the cast throws ClassCastException.
        FanDialogFullScreen newFragment = FanDialogFullScreen.newInstance(postId);
        FragmentManager fragmentManager = ((AppCompatActivity) context6).getSupportFragmentManager();
        newFragment.show(fragmentManager.beginTransaction(), "FullScreenDialog");
    }

    /**
     * Menu for a post on another member's timeline. Scoreboard posts get Report and Ignore. Image
     * and video add Move To Portfolio. Text and link get Report and Ignore. Other types show no
     * dialog. performPostAction then takes its non-owner branch, because the timeline owner
     * differs from the session user.
     */
    private void showOtherPostMenu(FeedResponse.Post feedData) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context6);

        if (feedData != null && feedData.getPostType() != null) {
            if (feedData.getPostSource() != null && feedData.getPostSource().equalsIgnoreCase("scoreboard")) {
                final CharSequence[] items = {"Report this Post", "Ignore this Post", "Cancel"};
                builder.setItems(items, (dialog, which) -> onOtherLinkDialogOption(items, dialog, which));
                builder.show();
            } else if (feedData.getPostType().equalsIgnoreCase("image") || feedData.getPostType().equalsIgnoreCase("video")) {

                final CharSequence[] items = {"Move To Portfolio", "Report this Post", "Ignore this Post", "Cancel"};
                builder.setItems(items, (dialog, which) -> handleVideoOwnerChoice(items, dialog, which));
                builder.show();

            } else if (feedData.getPostType().equalsIgnoreCase("text")) {
                final CharSequence[] items = {"Report this Post", "Ignore this Post", "Cancel"};
                builder.setItems(items, (dialog, which) -> handleTextChoice(items, dialog, which));
                builder.show();//show the alert dialog with the options provided
            } else if (feedData.getPostType().equalsIgnoreCase("link")) {
                final CharSequence[] items = {"Report this Post", "Ignore this Post", "Cancel"};
                builder.setItems(items, (dialog, which) -> handleLinkChoice(items, dialog, which));
                builder.show();//show the alert dialog with the options provided
            }
        }
    }

    /**
     * The labels are String literals, so equals compares them by content with the literal on the
     * right. Cancel only dismisses the dialog.
     */
    private void handleDeleteChoice(CharSequence[] items, DialogInterface dialog, int which) {
        if (items[which].equals("Delete this Post")) {
            performPostAction(String.valueOf(items[which]));
        } else if (items[which].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Each action label goes to performPostAction unchanged. There, Edit Post opens
     * PitstopPostActivity only when the session user owns the timeline.
     */
    private void handleOwnerChoice(CharSequence[] items, DialogInterface dialog, int which) {
        if (items[which].equals("Move To Portfolio")) {
            performPostAction(String.valueOf(items[which]));
        } else if (items[which].equals("Delete this Post")) {
            performPostAction(String.valueOf(items[which]));
        } else if (items[which].equals("Edit Post")) {
            performPostAction(String.valueOf(items[which]));
        } else if (items[which].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Used for link posts on the owner's own menu, with the same matching as handleDeleteChoice.
     */
    private void handleDeleteOnlyChoice(CharSequence[] items, DialogInterface dialog, int which) {
        if (items[which].equals("Delete this Post")) {
            performPostAction(String.valueOf(items[which]));
        } else if (items[which].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Handles a pick from either reaction popup. The result is an index into fanTypes, or -1. An
     * index of 0 on a post already fanned with one of the five known types unfans it; any other
     * index sets that type and fans the post. A -1 unfans an already fanned post and otherwise
     * fans it as plain "fan". The icon, isFan, fanType and count label change first, then the
     * request goes out.
     */
    private Boolean onFanSelected(Integer result) {
        if (result != -1) {
            // Tapping Fan again on a fanned post turns it off. Example: isFan true, fanType
            // "style", fanCount 1 and result 0 give the ic_fan_m_black_c icon, isFan false, count
            // 0, the label "0 fan", and then unfanPost.
            if (result == 0 && postItem != null && postItem.getIsFan() != null && postItem.getIsFan() == true && postItem.getFanType() != null && (postItem.getFanType().equalsIgnoreCase("fan") || postItem.getFanType().equalsIgnoreCase("achievement") || postItem.getFanType().equalsIgnoreCase("persona") || postItem.getFanType().equalsIgnoreCase("sports") || postItem.getFanType().equalsIgnoreCase("style"))) {

                fn_fan_icon.setImageResource(R.drawable.ic_fan_m_black_c);
                postItem.setIsFan(false);
                // The label says " fan" for 0 and 1 and " fans" above 1. A count that drops below
                // 0 leaves the label as it was. A null fanCount skips the count and label while
                // isFan still changes.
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
                // result must be within 0 to 4, the indexes of fanTypes. Example: result 2 on an
                // unfanned post with fanCount 4 sets the persona icon and type, isFan true, count
                // 5, the label "5 fans", then calls fanPost("Persona").
                String item2 = fanTypes[result];
                switch (item2) {
                    case "Fan":
                        //Fan your this post

                        fn_fan_icon.setImageResource(R.drawable.ic_fan);
                        postItem.setFanType("fan");

                        // isFan must be non-null here because comparing with == false unboxes it.
                        // Switching from one reaction type to another swaps the icon and the
                        // stored type. The count rises only on the first fan, and the new type
                        // reaches the server through fanPost.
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
                        break;

                    case "Achievement":
                        //fan your achievement

                        fn_fan_icon.setImageResource(R.drawable.ic_achievement);
                        postItem.setFanType("achievement");
                        if (postItem.getIsFan() == false) {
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
                        //fan your persona


                        fn_fan_icon.setImageResource(R.drawable.ic_persona);
                        postItem.setFanType("persona");
                        if (postItem.getIsFan() == false) {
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
                        if (postItem.getIsFan() == false) {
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

                        if (postItem.getIsFan() == false) {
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
                    default:
                        break;
                }

                //call post fan webservice call

                fanPost(fanTypes[result]);
            }
        } else if (result != -1 && postItem != null && postItem.getIsFan() != null && postItem.getIsFan() == true && postItem.getFanType() != null && (postItem.getFanType().equalsIgnoreCase("fan") || postItem.getFanType().equalsIgnoreCase("achievement") || postItem.getFanType().equalsIgnoreCase("persona") || postItem.getFanType().equalsIgnoreCase("sports") || postItem.getFanType().equalsIgnoreCase("style"))) {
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
            //call unfan post
            unfanPost();
        } else if (result == -1 && postItem != null && postItem.getIsFan() != null && postItem.getIsFan() == true && postItem.getFanType() != null && (postItem.getFanType().equalsIgnoreCase("fan") || postItem.getFanType().equalsIgnoreCase("achievement") || postItem.getFanType().equalsIgnoreCase("persona") || postItem.getFanType().equalsIgnoreCase("sports") || postItem.getFanType().equalsIgnoreCase("style"))) {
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
            //call normal fan web service call
            fanPost("fan");
        }
        // Only -1 dismisses the popup in the field. The popup receives false for -1 and true for
        // an index.
        if (result == -1) {
            popup.dismiss();
        }
        return result != -1;
    }

    /**
     * Registers a listener on the player that initialize hands over. When the player reports
     * ready, it is stored in youTubePlayer and the post's video id is loaded from second 0. The
     * lambda captures post, so a later rebind does not change which video this listener loads.
     */
    private void playYoutubeVideo(FeedResponse.Post post, YouTubePlayer youTubePlayer) {
        youTubePlayer.addListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady() {
                FeedItemViewHolder3.this.youTubePlayer = youTubePlayer;
                FeedItemViewHolder3.this.youTubePlayer.loadVideo(post.getVideoId(), 0);
            }
        });
    }

    /**
     * Switches the description between its short and full form by reading the view's current text.
     * The full form is the whole description plus "..." and the Read Less marker, parsed as HTML.
     * The short form is the first 179 characters parsed as HTML, then "..." and Read More as plain
     * text. Text with neither marker is reset to the full description with no marker.
     */
    private void toggleDescription(FeedResponse.Post post, View view) {
        // Example: a 300-character plain description shown as 179 characters, "..." and "Read
        // More" is 191 characters and contains Read More, so a tap expands it. The expanded text
        // contains Read Less, so the next tap shortens it again.
        if (fn_description.getText().length() > 180 && fn_description.getText().toString().contains("Read More")) {
            fn_description.setText(Html.fromHtml(post.getDescription() + "..." + readLess));

        } else if (fn_description.getText().toString().contains("Read Less")) {
            fn_description.setText(Html.fromHtml(post.getDescription().substring(0, 179)) + "..." + readMore);
        } else {
            fn_description.setText(Html.fromHtml(post.getDescription()));

        }
    }

    /**
     * Same switching as toggleDescription, applied to the title view and post.getTitle().
     */
    private void toggleTitle(FeedResponse.Post post, View view) {
        if (fn_titleText.getText().length() > 180 && fn_titleText.getText().toString().contains("Read More")) {
            fn_titleText.setText(Html.fromHtml(post.getTitle() + "..." + readLess));

        } else if (fn_titleText.getText().toString().contains("Read Less")) {
            fn_titleText.setText(Html.fromHtml(post.getTitle().substring(0, 179)) + "..." + readMore);
        } else {
            fn_titleText.setText(Html.fromHtml(post.getTitle()));

        }
    }

    /**
     * Same steps as playYoutubeVideo. The vimeo source also goes through the YouTube player view
     * and loads post.getVideoId() into it.
     */
    private void playVimeoVideo(FeedResponse.Post post, YouTubePlayer vimeoPlayer) {
        vimeoPlayer.addListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady() {
                FeedItemViewHolder3.this.youTubePlayer = vimeoPlayer;
                FeedItemViewHolder3.this.youTubePlayer.loadVideo(post.getVideoId(), 0);
            }
        });
    }

    /**
     * Handles the scoreboard choices from showOtherPostMenu. Report and Ignore go to
     * performPostAction by label.
     */
    private void onOtherLinkDialogOption(CharSequence[] items, DialogInterface dialog, int which) {
        if (items[which].equals("Report this Post")) {
            performPostAction(String.valueOf(items[which]));
        } else if (items[which].equals("Ignore this Post")) {
            performPostAction(String.valueOf(items[which]));
        } else if (items[which].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Same steps as toggleDescription. bindPost installs this one for youtube videos and
     * toggleDescription for vimeo.
     */
    private void toggleDescriptionClick(FeedResponse.Post post, View view) {
        if (fn_description.getText().length() > 180 && fn_description.getText().toString().contains("Read More")) {
            fn_description.setText(Html.fromHtml(post.getDescription() + "..." + readLess));

        } else if (fn_description.getText().toString().contains("Read Less")) {
            fn_description.setText(Html.fromHtml(post.getDescription().substring(0, 179)) + "..." + readMore);
        } else {
            fn_description.setText(Html.fromHtml(post.getDescription()));

        }
    }

    /**
     * Same steps as toggleTitle. bindPost installs this one for youtube videos and toggleTitle for
     * vimeo.
     */
    private void toggleTitleClick(FeedResponse.Post post, View view) {
        if (fn_titleText.getText().length() > 180 && fn_titleText.getText().toString().contains("Read More")) {
            fn_titleText.setText(Html.fromHtml(post.getTitle() + "..." + readLess));

        } else if (fn_titleText.getText().toString().contains("Read Less")) {
            fn_titleText.setText(Html.fromHtml(post.getTitle().substring(0, 179)) + "..." + readMore);
        } else {
            fn_titleText.setText(Html.fromHtml(post.getTitle()));

        }
    }

    /**
     * Handles the image and video choices from showOtherPostMenu. The labels pass through
     * unchanged, so performPostAction must keep these exact strings.
     */
    private void handleVideoOwnerChoice(CharSequence[] items, DialogInterface dialog, int which) {
        if (items[which].equals("Move To Portfolio")) {
            performPostAction(String.valueOf(items[which]));
        } else if (items[which].equals("Report this Post")) {
            performPostAction(String.valueOf(items[which]));
        } else if (items[which].equals("Ignore this Post")) {
            performPostAction(String.valueOf(items[which]));
        } else if (items[which].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Handles the text-post choices from showOtherPostMenu.
     */
    private void handleTextChoice(CharSequence[] items, DialogInterface dialog, int which) {
        if (items[which].equals("Report this Post")) {
            performPostAction(String.valueOf(items[which]));
        } else if (items[which].equals("Ignore this Post")) {
            performPostAction(String.valueOf(items[which]));
        } else if (items[which].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Handles the link-post choices from showOtherPostMenu.
     */
    private void handleLinkChoice(CharSequence[] items, DialogInterface dialog, int which) {
        if (items[which].equals("Report this Post")) {
            performPostAction(String.valueOf(items[which]));
        } else if (items[which].equals("Ignore this Post")) {
            performPostAction(String.valueOf(items[which]));
        } else if (items[which].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Dispatches on the label text. My Timeline posts to the profile share endpoint, Share with
     * friends opens a dialog fragment keyed by the post id, Share on Facebook uses the SDK dialog,
     * and Other fetches a link and opens the system chooser. Cancel is not an item here, and an
     * unknown label does nothing.
     */
    private void handleShareChoice(CharSequence[] items, DialogInterface dialog, int which) {
        switch (items[which].toString()) {
            case "My Timeline":
                shareOnMyProfile();
                break;
            case "Share with friends":
                // The post id is passed as a string, and postItem must be bound. The support
                // fragment manager needs an AppCompatActivity context.
                SharedWithFriendDialogFragment newFragment = SharedWithFriendDialogFragment.newInstance(String.valueOf(postItem.getPostId()));
                FragmentManager fragmentManager = ((AppCompatActivity) context6).getSupportFragmentManager();
                newFragment.show(fragmentManager.beginTransaction(), "FullScreenDialog");
                break;
            case "Share on Facebook":
                shareOnFacebook();
                break;
            case "Other":
                shareViaBranchLink();
                break;
            default:
                break;
        }
    }

    /**
     * Handles the image and video choices from showSharedPostMenu when the sharer-is-owner test
     * failed.
     */
    private void handleImageReportChoice(CharSequence[] items, DialogInterface dialog, int which) {
        if (items[which].equals("Move To Portfolio")) {
            performPostAction(String.valueOf(items[which]));
        } else if (items[which].equals("Report this Post")) {
            performPostAction(String.valueOf(items[which]));
        } else if (items[which].equals("Ignore this Post")) {
            performPostAction(String.valueOf(items[which]));
        } else if (items[which].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Handles the text-post choices from showSharedPostMenu.
     */
    private void handleTextReportChoice(CharSequence[] items, DialogInterface dialog, int which) {
        if (items[which].equals("Report this Post")) {
            performPostAction(String.valueOf(items[which]));
        } else if (items[which].equals("Ignore this Post")) {
            performPostAction(String.valueOf(items[which]));
        } else if (items[which].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Handles the scoreboard choices from showSharedPostMenu.
     */
    private void onOtherLinkOption(CharSequence[] items, DialogInterface dialog, int which) {
        if (items[which].equals("Report this Post")) {
            performPostAction(String.valueOf(items[which]));
        } else if (items[which].equals("Ignore this Post")) {
            performPostAction(String.valueOf(items[which]));
        } else if (items[which].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Handles the link-post choices from showSharedPostMenu.
     */
    private void handleLinkReportChoice(CharSequence[] items, DialogInterface dialog, int which) {
        if (items[which].equals("Report this Post")) {
            performPostAction(String.valueOf(items[which]));
        } else if (items[which].equals("Ignore this Post")) {
            performPostAction(String.valueOf(items[which]));
        } else if (items[which].equals("Cancel")) {
            dialog.dismiss();
        }

    }

    /**
     * Shows the full-screen like list for this post id. Like showFanDialog, it needs an
     * AppCompatActivity context.
     */
    private void showLikeDialog(int postId) {
        LikeDialogFullScreen newFragment = LikeDialogFullScreen.newInstanceByPostId(postId);
        FragmentManager fragmentManager = ((AppCompatActivity) context6).getSupportFragmentManager();
        newFragment.show(fragmentManager.beginTransaction(), "FullScreenDialog");
    }

    /**
     * Sends {"post_id": postId} with the tag post_like_tag when the bound post has an id. The body
     * holds only the post id; onClick flips the like state and count on its own.
     */
    private void sendLikeTag() {
        if (postItem != null && postItem.getPostId() != null) {
            String post_like_stripped = UserUrls.likePostUrl();
            JSONObject json_webservice_like = new JSONObject();
            try {
                json_webservice_like.put("post_id", postItem.getPostId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            ServerRequest like_post_request = new ServerRequest(context6, Request.Method.POST, post_like_stripped, "post_like_tag", this, HttpHeaders.getAuthorizedHeaders(), json_webservice_like.toString());
        }
    }

    /**
     * Move To Portfolio is tested in its own if, and Delete and Cancel in a separate chain. A
     * label can match only one of these tests, so one action runs per pick.
     */
    private void handleVideoOwnerChoiceOnly(CharSequence[] items, DialogInterface dialog, int which) {
        if (items[which].equals("Move To Portfolio")) {
            performPostAction(String.valueOf(items[which]));
        }

        if (items[which].equals("Delete this Post")) {
            performPostAction(String.valueOf(items[which]));
        } else if (items[which].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    private void openPitstopPost(FeedResponse.Post data) {
        Intent intent;
        // Passes the whole post as the "postData" extra, so the Post type must be Serializable or
        // Parcelable for putExtra to accept it.
        intent = new Intent(context6, PitstopPostActivity.class).putExtra("postData", data);
        Objects.requireNonNull(context6).startActivity(intent);
    }

    /**
     * Starts NewCommentActivity with the post id under "postId". Nothing happens without a bound
     * post id, and a failure to start is caught with no message.
     */
    private void openComments(View view) {

        Intent intent;
        intent = new Intent(context6, NewCommentActivity.class);
        try {
            if (postItem != null && postItem.getPostId() != null) {
                intent.putExtra("postId", postItem.getPostId());
                context6.startActivity(intent);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Sends {"post_id": postId} with the tag ignore_post. It is reached through performPostAction
     * after that method's null check.
     */
    private void ignorePost() {
        String post_ignore_stripped = PostUrls2.ignorePostUrl();
        JSONObject json_webservice_ignore = new JSONObject();
        try {
            json_webservice_ignore.put("post_id", postItem.getPostId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ServerRequest post_ignore_request = new ServerRequest(context6, Request.Method.POST, post_ignore_stripped, "ignore_post", this, HttpHeaders.getAuthorizedHeaders(), json_webservice_ignore.toString());
    }

    /**
     * Shares the bound post to the user's own timeline with the tag share_on_myprofile. onSuccess
     * shows the server's message for status 1 or 0.
     */
    private void shareOnMyProfile() {
        if (postItem != null && postItem.getPostId() != null) {
            String share_post_timeline = FriendShareUrls.shareOnProfileUrl();
            JSONObject json_webservice_share_pitstop_post = new JSONObject();
            try {
                json_webservice_share_pitstop_post.put("post_id", postItem.getPostId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            ServerRequest share_timeline_request = new ServerRequest(context6, Request.Method.POST, share_post_timeline, "share_on_myprofile", this, HttpHeaders.getAuthorizedHeaders(), json_webservice_share_pitstop_post.toString());

        }
    }

    /**
     * Maps a menu label to its request, and the label must match a case exactly. The other branch
     * has no "Delete this Post" or "Edit Post", so those labels do nothing there. Nothing happens
     * when postItem or its timeline owner is null. Ownership compares the session user id with
     * the timeline owner id using
     * equals.
     */
    private void performPostAction(String type) {
        if (postItem != null && postItem.getTimelineOwner() != null) {
            // The value from UserSession.getUserId must be non-null, because equals is called on
            // it.
            if (UserSession.getUserId(context6).equals(postItem.getTimelineOwner().getId())) {

                //Post is shared on timeline by Owner

                switch (type) {
                    case "Move To Portfolio":
                        sharePostToPortfolio();
                        break;
                    case "Delete this Post":
                        deletePost();
                        break;
                    case "Ignore this Post":
                        ignorePost();
                        break;
                    case "Report this Post":
                        repostPost();
                        break;
                    case "Edit Post":
                        openPitstopPost(postItem);
                        break;
                    default:
                        break;
                }
            } else {
                //Post is shared on timeline other members
                switch (type) {
                    case "Move To Portfolio":
                        //Share this post to portfolio
                        sharePostToPortfolio();
                        break;
                    case "Report this Post":
                        //Report this post
                        repostPost();
                        break;
                    case "Ignore this Post":
                        //Ignore this post
                        ignorePost();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Menu for an unshared post on the session user's own timeline. Scoreboard and link posts
     * offer Delete; image and video posts offer Move To Portfolio, Delete and Edit. Text posts and
     * other types show no dialog.
     */
    private void showOwnPostMenu(FeedResponse.Post feedData) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context6);

        if (feedData != null && feedData.getPostType() != null) {
            if (feedData.getPostSource() != null && feedData.getPostSource().equalsIgnoreCase("scoreboard")) {
                final CharSequence[] items = {"Delete this Post", "Cancel"};
                builder.setItems(items, (dialog, which) -> handleDeleteChoice(items, dialog, which));
                builder.show();
            } else if (feedData.getPostType().equalsIgnoreCase("image") || feedData.getPostType().equalsIgnoreCase("video")) {

                final CharSequence[] items = {"Move To Portfolio", "Delete this Post", "Edit Post", "Cancel"};
                builder.setItems(items, (dialog, which) -> {
                    handleOwnerChoice(items, dialog, which);
                });
                builder.show();

            } else if (feedData.getPostType().equalsIgnoreCase("link")) {
                final CharSequence[] items = {"Delete this Post", "Cancel"};
                builder.setItems(items, (dialog, which) -> handleDeleteOnlyChoice(items, dialog, which));
                builder.show();

            }
        }
    }

    /**
     * Picks one of three menus: the user's own shared post, the user's own unshared post with an
     * id, or another member's post. postItem must be bound, since getTimelineOwner() is called on
     * it first. A null timeline owner is treated as another member's post.
     */
    private void onMenuClicked() {

        if (postItem.getTimelineOwner() != null && UserSession.getUserId(Objects.requireNonNull(context6)).equals(postItem.getTimelineOwner().getId())) {
            // isShared counts as shared only when it equals "true", case ignored.
            if ((postItem != null && postItem.getIsShared() != null && postItem.getIsShared().equalsIgnoreCase("true"))) {
                showSharedPostMenu(postItem);
            } else {
                if (postItem != null && postItem.getPostId() != null) {
                    showOwnPostMenu(postItem);
                }
            }
        } else {
            showOtherPostMenu(postItem);
        }
    }

    /**
     * Sends {"post_id": postId} with the tag repost_post. performPostAction calls it for "Report
     * this Post".
     */
    private void repostPost() {
        String pitstop_repost_url = PostUrls2.repostPostUrl();
        JSONObject json_webservice_repost = new JSONObject();
        try {
            json_webservice_repost.put("post_id", postItem.getPostId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ServerRequest repost_request = new ServerRequest(context6, Request.Method.POST, pitstop_repost_url, "repost_post", this, HttpHeaders.getAuthorizedHeaders(), json_webservice_repost.toString());
    }

    /**
     * Handles a server reply by the tag given to ServerRequest and casts requestObject to the
     * model for that tag, so each tag must keep producing the same model type. Statuses are
     * compared as strings, except for post_portfolio, whose status is an int. Unknown tags reach
     * the default case and are ignored.
     */
    @Override
    public void onSuccess(String tag_json_obj, Object requestObject) {
        switch (tag_json_obj) {
            case "get_branch_data_other": {

                // The response must be non-null. Its URL is kept in shareOtherDeepLinkURl and
                // passed to shareLink.
                UrlResponse urlResponse = (UrlResponse) requestObject;
                shareOtherDeepLinkURl = urlResponse.getUrl();
                shareLink(shareOtherDeepLinkURl);
                break;
            }
            case "share_on_myprofile": {
                StatusResponse statusResponse = (StatusResponse) requestObject;
                if (statusResponse != null) {
                    // status must be non-null. Values other than "1" and "0" show nothing.
                    String status = statusResponse.getStatus();
                    if (status.equals("1")) {
                        String message = statusResponse.getMessage();
                        Toast.makeText(context6, message, Toast.LENGTH_SHORT).show();
                    } else if (status.equals("0")) {
                        String message = statusResponse.getMessage();
                        Toast.makeText(context6, message, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case "repost_post": {
                // Returns without a toast when no context has been bound yet.
                if (context6 == null) {
                    return;
                }
                SimpleStatus simpleStatus = (SimpleStatus) requestObject;
                if (simpleStatus != null) {
                    String status = simpleStatus.getStatus();
                    if (status.equals("1")) {
                        String message = simpleStatus.getMessage();
                        Toast.makeText(context6, message, Toast.LENGTH_SHORT).show();
                    } else if (status.equals("0")) {
                        String message = simpleStatus.getMessage();
                        Toast.makeText(context6, message, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case "ignore_post": {
                if (context6 == null) {
                    return;
                }
                ActionStatus actionStatus = (ActionStatus) requestObject;
                if (actionStatus != null) {
                    String status = actionStatus.getStatus();
                    if (status.equals("1")) {
                        String message = actionStatus.getMessage();
                        // On success, the provider is asked for the item at the holder's current
                        // adapter position before the message shows. getAdapterPosition returns -1
                        // (NO_POSITION) when the holder has no position, and that value is passed
                        // on unchanged.
                        feedItemData.getItem(getAdapterPosition());
                        Toast.makeText(context6, message, Toast.LENGTH_SHORT).show();
                    } else if (status.equals("0")) {
                        String message = actionStatus.getMessage();
                        Toast.makeText(context6, message, Toast.LENGTH_SHORT).show();

                    }
                }
                break;

            }

            case "post_portfolio": {
                // MatchPromo carries an int status. Both 1 and 0 show the server's message; other
                // values show nothing.
                MatchPromo m = (MatchPromo) requestObject;
                if (m != null) {
                    if (m.getStatus() == 1) {
                        Toast.makeText(context6, m.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    if (m.getStatus() == 0) {
                        Toast.makeText(context6, m.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case "post_unfan": {
                // Reads the fan type of a successful unfan but changes nothing. The post and the
                // view were updated before the request went out.
                FanResponse res = (FanResponse) requestObject;
                if (res != null) {
                    final String status = res.getStatus();
                    if (status != null) {
                        if (status.equals("1")) {
                            if (res.getFanType() != null) {
                                String msg = res.getFanType();
                                msg.equalsIgnoreCase("unfans");
                            }
                        }
                    }
                }
                break;
            }
            case "post_fan": {
                FanResponse res = (FanResponse) requestObject;
                if (res != null) {
                    final String status = res.getStatus();
                    // status must be non-null here, unlike in post_unfan, which checks it. On
                    // success the server's fan type replaces the stored one on the post the
                    // request was sent for, even if the row was rebound meanwhile.
                    if (status.equals("1")) {
                        if (res.getFanType() != null) {
                            fanPostItem.setFanType(res.getFanType());
                        }
                    } else if (status.equals("0")) {
                        Toast.makeText(context6, res.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case "delete_post":
                // Same pattern as ignore_post. On status 1 the provider is asked for the item at
                // the current adapter position, then the message shows. The status string must be
                // non-null.
                ResultStatus status = (ResultStatus) requestObject;
                if (status != null) {
                    String str_status = status.getStatus();
                    if (str_status.equals("1")) {
                        String message = status.getMessage();
                        feedItemData.getItem(getAdapterPosition());
                        Toast.makeText(context6, message, Toast.LENGTH_SHORT).show();
                    } else if (str_status.equals("0")) {
                        String message = status.getMessage();
                        Toast.makeText(context6, message, Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case "post_like_tag":
                // The like result is read but the view does not change; onClick already updated
                // the count and icon.
                LikeResponse likeResponse = (LikeResponse) requestObject;
                if (likeResponse != null) {
                    likeResponse.getResult();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows a short error toast for failed like and delete requests; failures of other tags show
     * nothing. TimeoutError and NoConnectionError are tested before NetworkError because in Volley
     * NoConnectionError is a subclass of NetworkError, so a missing connection reports "Timeout
     * Error". An error of none of these kinds shows no toast.
     */
    @Override
    public void onError(String tag_json_obj, VolleyError volleyError, boolean networkError) {
        if (tag_json_obj.equals("post_like_tag")) {
            if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
                Toast.makeText(context6, "Timeout Error", Toast.LENGTH_SHORT).show();
            } else if (volleyError instanceof AuthFailureError) {
                Toast.makeText(context6, "Authentication Error", Toast.LENGTH_SHORT).show();

            } else if (volleyError instanceof ServerError) {

                Toast.makeText(context6, "Server Error", Toast.LENGTH_SHORT).show();
            } else if (volleyError instanceof NetworkError) {
                Toast.makeText(context6, "Network Error", Toast.LENGTH_SHORT).show();
            } else if (volleyError instanceof ParseError) {

                Toast.makeText(context6, "Parser Error", Toast.LENGTH_SHORT).show();
            }
        } else if (tag_json_obj.equals("delete_post")) {
            if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
                Toast.makeText(context6, "Timeout Error", Toast.LENGTH_SHORT).show();
            } else if (volleyError instanceof AuthFailureError) {
                Toast.makeText(context6, "Authentication Error", Toast.LENGTH_SHORT).show();

            } else if (volleyError instanceof ServerError) {

                Toast.makeText(context6, "Server Error", Toast.LENGTH_SHORT).show();
            } else if (volleyError instanceof NetworkError) {
                Toast.makeText(context6, "Network Error", Toast.LENGTH_SHORT).show();
            } else if (volleyError instanceof ParseError) {

                Toast.makeText(context6, "Parser Error", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Only the "video-link" post type is bound below; the switch is case-sensitive. For any other
     * type, or a null type, the views keep whatever super.bindPost or an earlier bind left in
     * them. context6, postItem and allPost are replaced on every bind, so clicks and request
     * responses other than post_fan act on the post most recently bound to this holder.
     */
    @Override
    public void bindPost(Context callingContext, PagesFeedAdapter callerAdapter, FeedResponse.Post post, FeedResponse calledAllPost) {
        // The parent bind runs first. For video-link posts the steps below then overwrite any view
        // they share with it.
        super.bindPost(callingContext, callerAdapter, post, calledAllPost);
        // postItem and post refer to the same object for the rest of this method, so the two names
        // can be swapped below.
        postItem = post;
        context6 = callingContext;
        allPost = calledAllPost;
        // A null post type skips the switch, which would throw on a null String.
        if (postItem.getPostType() != null) {

            switch (post.getPostType()) {

                case "video-link":


                    // Two popups are created, but the field keeps only the second, the one on
                    // fn_fan_icon. Each popup gets onFanSelected; only the one on fn_fan_icon is
                    // dismissed on -1. Both are built from fanTypes, so popup indices line up with
                    // that array.
                    popup = AppUtils.attachReactionPopup(context6, fanTypes, fn_fan_layout);
                    if (popup != null) {
                        popup.setOnItemSelectedListener(this::onFanSelected);
                    }
                    popup = AppUtils.attachReactionPopup(context6, fanTypes, fn_fan_icon);
                    //on item selected listener code
                    if (popup != null) {
                        popup.setOnItemSelectedListener(this::onFanSelected);
                    }
                    // trim() removes spaces around the server string before parsing. If parsing
                    // fails, the catch skips setTimeAgo and fn_time_stamp keeps its earlier text.
                    if (post.getCreatedAt() != null) {
                        try {
                            Date date = simpleDateFormat.parse(post.getCreatedAt().trim());
                            // Example: a difference of 90,061,000 ms gives 1 day, 1 hour, 1 minute
                            // and 1 second. days is not taken modulo anything. The shown text
                            // comes from AppUtils.setTimeAgo, which gets the createdAt string
                            // rather than these values.
                            long difference = Calendar.getInstance().getTime().getTime() - date.getTime();
                            long seconds = (difference / 1000) % 60;
                            long minutes = (difference / (1000 * 60)) % 60;
                            long hours = (difference / (1000 * 60 * 60)) % 24;
                            long days = (difference / (1000 * 60 * 60 * 24));
                            AppUtils.setTimeAgo(fn_time_stamp, post.getCreatedAt().trim(), callingContext);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                    // The fan label shows the raw number here, while the reaction handlers pass it
                    // through AppUtils.formatCount. A negative count leaves the earlier label.
                    if (post.getFanCount() != null) {
                        if (post.getFanCount() == 0) {
                            fn_count.setText("0 fan");
                        }

                        if (post.getFanCount() == 1) {
                            fn_count.setText(post.getFanCount() + " fan");
                        }

                        if (post.getFanCount() > 1) {
                            fn_count.setText(post.getFanCount() + " fans");
                        }

                    }
                    // The word stays "like" for any count above 0, and a negative count leaves the
                    // earlier text.
                    if (post.getLikeCount() != null) {

                        if (post.getLikeCount() == 0) {
                            fn_like_count.setText("0 like");
                        }

                        if (post.getLikeCount() > 0) {
                            fn_like_count.setText(AppUtils.formatCount(post.getLikeCount()) + " like");
                        }

                    }
                    // 0 and 1 take "comment" and counts above 1 take "comments". The numbers go
                    // through AppUtils.formatCount, except the fixed "0 comment".
                    if (post.getCommentCount() != null) {

                        if (post.getCommentCount() == 0) {
                            fn_comment_count.setText("0 comment");
                        }

                        if (post.getCommentCount() == 1) {
                            fn_comment_count.setText(AppUtils.formatCount(post.getCommentCount()) + " comment");
                        }
                        if (post.getCommentCount() > 1) {
                            fn_comment_count.setText(AppUtils.formatCount(post.getCommentCount()) + " comments");
                        }
                    }

                    // isShared must be non-null because equals is called on it. The share line
                    // depends first on whether the sharer and the original owner have the same
                    // name, then on postFrom, sharedWith and otherShareCount.
                    if (postItem.getIsShared().equals("true")) {  //check for share post
                        // getSharedBy(), getOriginalOwner() and the sharer's name must be non-null
                        // here.
                        if (postItem.getSharedBy().getName().equals(postItem.getOriginalOwner().getName())) {
                            fn_share_detail.setVisibility(View.VISIBLE);
                            if (postItem.getSharedWith() != null) {
                                //check sharedpost mention
                                if (postItem.getOtherShareCount() == 0) {
                                    AppUtils.setSharedWithText(fn_share_detail, "shared " + "post with " + postItem.getSharedWith().getName(), context6, postItem);

                                } else if (postItem.getOtherShareCount() > 0) {
                                    // Example: otherShareCount 2, original owner A and shared with
                                    // B give "and 2 other shared A's post with B".
                                    AppUtils.setOthersSharedText(fn_share_detail, "and " + postItem.getOtherShareCount() + " other shared " + postItem.getOriginalOwner().getName() + "'s post" +
                                            " with " + postItem.getSharedWith().getName(), context6, postItem);
                                }
                            } else {
                                fn_share_detail.setText("shared " + "post");
                            }
                        } else {

                            // postFrom 1 names the member. Other postFrom values go to the next
                            // test, which names the original owner.
                            if (postItem.getPostFrom() == 1 && postItem.getIsShared().equals("true")) {
                                fn_share_detail.setVisibility(View.VISIBLE);
                                if (postItem.getSharedBy() != null) {
                                    if (postItem.getOtherShareCount() == 0) {
                                        if (postItem.getSharedWith() != null) {
                                            AppUtils.setSharedPostWithText(fn_share_detail, "shared " + postItem.getMember().getName() + "'s post with " + postItem.getSharedWith().getName(), context6, postItem);
                                        } else {
                                            AppUtils.setSharedPostText(fn_share_detail, "shared " + postItem.getMember().getName() + "'s post ", context6, postItem);
                                        }

                                    } else if (postItem.getOtherShareCount() > 0) {
                                        // A sharedWith without a name drops the "with" part. For
                                        // example, count 3 and member M give "and 3 other shared
                                        // M's post".
                                        if (postItem.getSharedWith() != null) {
                                            if (postItem.getSharedWith().getName() != null) {
                                                AppUtils.setOthersSharedText(fn_share_detail, "and " + postItem.getOtherShareCount() + " other shared " + postItem.getMember().getName() + "'s post with " + postItem.getSharedWith().getName(), context6, postItem);
                                            } else {
                                                AppUtils.setOthersSharedText(fn_share_detail, "and " + postItem.getOtherShareCount() + " other shared " + postItem.getMember().getName() + "'s post", context6, postItem);
                                            }
                                        } else {
                                            AppUtils.setOthersSharedText(fn_share_detail, "and " + postItem.getOtherShareCount() + " other shared " + postItem.getMember().getName() + "'s post", context6, postItem);
                                        }
                                    }

                                } else {
                                    if (postItem.getOtherShareCount() > 0) {
                                        AppUtils.setSharedPostText(fn_share_detail, "and " + postItem.getOtherShareCount() + " other shared " + postItem.getOriginalOwner().getName() + "'s post", context6, postItem);
                                    } else {
                                        AppUtils.setSharedPostText(fn_share_detail, "shared " + postItem.getSharedBy().getName() + "'s post ", context6, postItem);
                                    }
                                }
                            } else if (!postItem.getSharedBy().getName().equals(postItem.getOriginalOwner().getName())) {
                                fn_share_detail.setVisibility(View.VISIBLE);
                                if (postItem.getSharedWith() != null) {
                                    if (postItem.getOtherShareCount() == 0) {
                                        AppUtils.setSharedPostWithText(fn_share_detail, "shared " + postItem.getOriginalOwner().getName() + "'s post with " + postItem.getSharedWith().getName(), context6, postItem);

                                    } else if (postItem.getOtherShareCount() > 0) {
                                        AppUtils.setOthersSharedText(fn_share_detail, "and " + postItem.getOtherShareCount() + " other shared " + postItem.getOriginalOwner().getName() + "'s post" +
                                                " with " + postItem.getSharedWith().getName(), context6, postItem);
                                    }
                                } else {
                                    // Without sharedWith, a count of 0 or less gives "shared A's
                                    // post " and a count above 0 gives "and N other shared A's
                                    // post".
                                    if (postItem.getOtherShareCount() > 0) {
                                        AppUtils.setSharedPostText(fn_share_detail, "and " + postItem.getOtherShareCount() + " other shared " + postItem.getOriginalOwner().getName() + "'s post", context6, postItem);
                                    } else {
                                        AppUtils.setSharedPostText(fn_share_detail, "shared " + postItem.getOriginalOwner().getName() + "'s post ", context6, postItem);
                                    }
                                }
                            }
                        }

                    } else {

                        // Hides the share line so that a recycled row does not keep text from a
                        // shared post bound earlier.
                        if (postItem.getIsShared().equals("true") == false) {
                            fn_share_detail.setVisibility(View.GONE);
                        }
                    }
                    //set the like icon from the like status
                    if (post.getLikeStatus() != null) {
                        // Like status is the string "1" or "0". Any other value leaves the icon
                        // from an earlier bind.
                        switch (post.getLikeStatus()) {
                            case "1":
                                fn_like_icon.setImageDrawable(callingContext.getResources().getDrawable(R.drawable.ic_like_1));
                                break;
                            case "0":
                                fn_like_icon.setImageDrawable(callingContext.getResources().getDrawable(R.drawable.like));
                                break;
                        }
                    }
                    // A fanned post shows the icon of its type. The type is lower-cased first, so
                    // "Style" and "style" both match. A fanned post with an unknown type keeps the
                    // earlier icon, and an unfanned one gets ic_fan_m_black_c.
                    if (post.getIsFan() != null && post.getIsFan() == true) {
                        if (post.getFanType() != null) {
                            switch (post.getFanType().toLowerCase()) {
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
                                default:
                                    break;
                            }

                        }
                    } else {
                        fn_fan_icon.setImageResource(R.drawable.ic_fan_m_black_c);
                    }

                    // With mentions, the name line names the poster, then "with" and the first
                    // mention, then "and N others" for the rest. postFrom 1 with an admin member
                    // leaves out the timeline owner; postFrom 1 otherwise, and postFrom 2, show
                    // "owner > member". Example: postFrom 2, owner O, member M and mentions P, Q,
                    // R give "O > M with P and 2 others".
                    if (post.getMentions() != null && post.getMentions().size() != 0) { //check for mentions
                        // A null timeline owner name leaves fn_user_name unchanged, and
                        // getTimelineOwner() itself must be non-null.
                        if (post.getTimelineOwner().getName() != null) {
                            // A single mention gets no "and N others" part. For example, a
                            // postFrom other than 1 and 2 gives "O with P".
                            if (post.getMentions().size() == 1) {
                                if (post.getPostFrom() == 1) {
                                    // For postFrom 1, getMember() and its role must be non-null.
                                    // "admin" is matched with case.
                                    if (post.getMember().getRole().equals("admin")) {
                                        AppUtils.setUserNameWithMentions(callingContext, fn_user_name, post.getMember().getName() + " with " + post.getMentions().get(0).getName(), post);
                                    } else {
                                        AppUtils.setUserNameWithMentions(callingContext, fn_user_name, post.getTimelineOwner().getName() + " > " + post.getMember().getName() + " with " + post.getMentions().get(0).getName(), post);

                                    }
                                } else if (post.getPostFrom() == 2) {
                                    AppUtils.setUserNameWithMentions(callingContext, fn_user_name, post.getTimelineOwner().getName() + " > " + post.getMember().getName() + " with " + post.getMentions().get(0).getName(), post);

                                } else {
                                    AppUtils.setUserNameWithMentions(callingContext, fn_user_name, post.getTimelineOwner().getName() + " with " + post.getMentions().get(0).getName(), post);
                                }

                            } else {
                                if (post.getPostFrom() == 1) {
                                    if (post.getMember().getRole().equals("admin")) {
                                        if (post.getMentions().size() == 1) {
                                            AppUtils.setUserNameWithMentions(callingContext, fn_user_name, post.getMember().getName() + " with " + post.getMentions().get(0).getName(), post);
                                        } else {
                                            // Example: admin member M with mentions P and Q gives
                                            // "M with P and 1 others".
                                            AppUtils.setUserNameWithMentions(callingContext, fn_user_name, post.getMember().getName() + " with " + post.getMentions().get(0).getName() + " and " + String.valueOf(post.getMentions().size() - 1) + " others", post);
                                        }
                                    } else {
                                        if (post.getMentions().size() == 1) {
                                            AppUtils.setUserNameWithMentions(callingContext, fn_user_name, post.getTimelineOwner().getName() + " > " + post.getMember().getName() + " with " + post.getMentions().get(0).getName(), post);
                                        } else {
                                            AppUtils.setUserNameWithMentions(callingContext, fn_user_name, post.getTimelineOwner().getName() + " > " + post.getMember().getName() + " with " + post.getMentions().get(0).getName() + " and " + String.valueOf(post.getMentions().size() - 1) + " others", post);
                                        }
                                    }

                                } else if (post.getPostFrom() == 2) {
                                    if (post.getMentions().size() == 1) {
                                        AppUtils.setUserNameWithMentions(callingContext, fn_user_name, post.getTimelineOwner().getName() + " > " + post.getMember().getName() + " with " + post.getMentions().get(0).getName(), post);
                                    } else {
                                        AppUtils.setUserNameWithMentions(callingContext, fn_user_name, post.getTimelineOwner().getName() + " > " + post.getMember().getName() + " with " + post.getMentions().get(0).getName() + " and " + String.valueOf(post.getMentions().size() - 1) + " others", post);
                                    }
                                } else {
                                    AppUtils.setUserNameWithMentions(callingContext, fn_user_name, post.getTimelineOwner().getName() + " with " + post.getMentions().get(0).getName() + " and " + String.valueOf(post.getMentions().size() - 1) + " others", post);
                                }

                            }
                        }


                    } else {
                        // Without mentions, postFrom 0 and 2 show the timeline owner. postFrom 1
                        // shows the sharer for a shared post and the member otherwise. Other
                        // values keep the earlier name.
                        switch (post.getPostFrom()) {
                            case 0:
                                AppUtils.setUserName(callingContext, fn_user_name, post.getTimelineOwner().getName(), post);
                                break;
                            case 1:
                                // isShared must be non-null. For a shared post the sharer's name
                                // replaces the member's.
                                if (post.getIsShared().equals("true")) {
                                    AppUtils.setUserName(callingContext, fn_user_name, post.getSharedBy().getName(), post);
                                } else {
                                    AppUtils.setUserName(callingContext, fn_user_name, post.getMember().getName(), post);
                                }
                                break;
                            case 2:
                                AppUtils.setUserName(callingContext, fn_user_name, post.getTimelineOwner().getName(), post);
                                break;
                            default:
                                break;
                        }
                    }

                    // The avatar follows the same postFrom rules as the name line without
                    // mentions.
                    switch (post.getPostFrom()) {
                        case 0:
                            ImageLoaderUtils.loadCircleImageView(callingContext, fn_user_icon, post.getTimelineOwner().getImage());
                            break;
                        case 1:
                            if (postItem.getIsShared().equals("true")) {
                                ImageLoaderUtils.loadCircleImageView(callingContext, fn_user_icon, postItem.getSharedBy().getImage());

                            } else {
                                ImageLoaderUtils.loadCircleImageView(callingContext, fn_user_icon, postItem.getMember().getImage());

                            }
                            break;
                        case 2:
                            ImageLoaderUtils.loadCircleImageView(callingContext, fn_user_icon, post.getTimelineOwner().getImage());
                            break;
                        default:
                            break;
                    }

                    // Texts over 140 characters go to AppUtils.setLongFeedText; shorter ones go
                    // through setText and then AppUtils.setShortFeedText. Example: 141 characters
                    // take the long path and 140 the short one. A null text hides both the text
                    // view and its frame.
                    if (post.getPostText() != null && post.getPostText().length() > 140) {

                        feedText.setVisibility(View.VISIBLE);
                        fn_text_lyout.setVisibility(View.VISIBLE);
                        // The auto-link modes and colours are applied on each bind, before the
                        // text is handed over.
                        feedText.addAutoLinkMode(AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_PHONE, AutoLinkMode.MODE_EMAIL, AutoLinkMode.MODE_URL);
                        feedText.setBoldAutoLinkModes(AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_PHONE, AutoLinkMode.MODE_EMAIL);

                        feedText.setEmailModeColor(ContextCompat.getColor(callingContext, R.color.dark_Gray));
                        feedText.setHashtagModeColor(ContextCompat.getColor(callingContext, R.color.dark_Gray));
                        feedText.setPhoneModeColor(ContextCompat.getColor(callingContext, R.color.dark_Gray));
                        feedText.setUrlModeColor(ContextCompat.getColor(callingContext, R.color.funngage_marine_opacity_50));
                        // The long path gives the whole text to AppUtils.setLongFeedText without
                        // calling setText first.
                        AppUtils.setLongFeedText(callingContext, post.getPostText(), feedText);


                    } else if (post.getPostText() != null && post.getPostText().length() <= 140) {
                        feedText.setVisibility(View.VISIBLE);
                        fn_text_lyout.setVisibility(View.VISIBLE);
                        feedText.addAutoLinkMode(AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_PHONE, AutoLinkMode.MODE_EMAIL, AutoLinkMode.MODE_URL);
                        feedText.setBoldAutoLinkModes(AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_PHONE, AutoLinkMode.MODE_EMAIL);
                        feedText.setEmailModeColor(ContextCompat.getColor(callingContext, R.color.dark_Gray));
                        feedText.setHashtagModeColor(ContextCompat.getColor(callingContext, R.color.dark_Gray));
                        feedText.setPhoneModeColor(ContextCompat.getColor(callingContext, R.color.dark_Gray));
                        feedText.setUrlModeColor(ContextCompat.getColor(callingContext, R.color.funngage_marine_opacity_50));
                        feedText.setText(post.getPostText());
                        AppUtils.setShortFeedText(callingContext, post.getPostText(), feedText);

                    } else {
                        feedText.setVisibility(View.GONE);
                        fn_text_lyout.setVisibility(View.GONE);
                    }
                    // A post with a video id must also have a video source, since a switch on a
                    // null String throws. Sources other than youtube and vimeo leave the player
                    // view and texts as they were.
                    if (post.getVideoId() != null) {

                        switch (post.getVideoSource()) {
                            case "youtube":

                                youtube_player_view.setVisibility(View.VISIBLE);
                                youtube_player_view.getPlayerUIController().enableLiveVideoUI(false);
                                youtube_player_view.getPlayerUIController().showYouTubeButton(true);
                                // initialize passes the player to the callback. playYoutubeVideo
                                // then waits for onReady before loading the video.
                                youtube_player_view.initialize(
                                        youTubePlayer -> playYoutubeVideo(post, youTubePlayer),
                                        true
                                );

                                // Descriptions over 180 characters start short: the first 179
                                // characters parsed as HTML, then "..." and "Read More", and a tap
                                // switches the form. Shorter ones show in full with <br> turned
                                // into line breaks and no other HTML parsing. A null or empty
                                // description hides the view.
                                if (post.getDescription() != null && !post.getDescription().equals("")) {
                                    if (post.getDescription().length() > 180) {
                                        fn_description.setVisibility(View.VISIBLE);
                                        // readMore and readLess are set before the click listener
                                        // that reads them is installed.
                                        readMore = String.valueOf(Html.fromHtml("<font color='#000'>" + "Read More" + "</font>"));
                                        fn_description.setText(Html.fromHtml(post.getDescription().substring(0, 179)) + "..." + readMore);

                                        readLess = String.valueOf(Html.fromHtml("<font color='#000'>" + "Read Less" + "</font>"));
                                        fn_description.setOnClickListener(view -> toggleDescriptionClick(post, view));
                                    } else {
                                        fn_description.setVisibility(View.VISIBLE);
                                        fn_description.setText(post.getDescription().replace("<br>", "\n"));
                                    }
                                } else {
                                    fn_description.setVisibility(View.GONE);
                                }
                                // The title follows the same 180-character rule. A null title
                                // leaves the view visible with its earlier text.
                                if (post.getTitle() != null && post.getTitle().length() > 180) {
                                    fn_titleText.setVisibility(View.VISIBLE);
                                    readMore = String.valueOf(Html.fromHtml("<font color='#000'>" + "Read More" + "</font>"));
                                    fn_titleText.setText(Html.fromHtml(post.getTitle().substring(0, 179)) + "..." + readMore);

                                    readLess = String.valueOf(Html.fromHtml("<font color='#000'>" + "Read Less" + "</font>"));
                                    fn_titleText.setOnClickListener(view -> toggleTitleClick(post, view));
                                } else {
                                    fn_titleText.setVisibility(View.VISIBLE);
                                    if (post.getTitle() != null) {
                                        fn_titleText.setText(post.getTitle().replace("<br>", "\n"));
                                    }
                                }

                                break;


                            // Vimeo posts use the same player view and the same text rules. Only
                            // the toggle methods differ, and only by name; their bodies are
                            // identical.
                            case "vimeo":


                                youtube_player_view.setVisibility(View.VISIBLE);
                                youtube_player_view.getPlayerUIController().enableLiveVideoUI(false);
                                youtube_player_view.getPlayerUIController().showYouTubeButton(true);
                                youtube_player_view.initialize(
                                        youTubePlayer -> playVimeoVideo(post, youTubePlayer),
                                        true
                                );
                                if (post.getDescription() != null && !post.getDescription().equals("")) {
                                    if (post.getDescription().length() > 180) {
                                        fn_description.setVisibility(View.VISIBLE);
                                        readMore = String.valueOf(Html.fromHtml("<font color='#000'>" + "Read More" + "</font>"));
                                        fn_description.setText(Html.fromHtml(post.getDescription().substring(0, 179)) + "..." + readMore);

                                        readLess = String.valueOf(Html.fromHtml("<font color='#000'>" + "Read Less" + "</font>"));
                                        fn_description.setOnClickListener(view -> toggleDescription(post, view));
                                    } else {
                                        fn_description.setVisibility(View.VISIBLE);
                                        fn_description.setText(post.getDescription().replace("<br>", "\n"));
                                    }
                                } else {
                                    fn_description.setVisibility(View.GONE);
                                }
                                if (post.getTitle() != null && post.getTitle().length() > 180) {
                                    fn_titleText.setVisibility(View.VISIBLE);
                                    readMore = String.valueOf(Html.fromHtml("<font color='#000'>" + "Read More" + "</font>"));
                                    fn_titleText.setText(Html.fromHtml(post.getTitle().substring(0, 179)) + "..." + readMore);

                                    readLess = String.valueOf(Html.fromHtml("<font color='#000'>" + "Read Less" + "</font>"));
                                    fn_titleText.setOnClickListener(view -> toggleTitle(post, view));
                                } else {
                                    fn_titleText.setVisibility(View.VISIBLE);
                                    if (post.getTitle() != null) {
                                        fn_titleText.setText(post.getTitle().replace("<br>", "\n"));
                                    }
                                }
                                break;
                            default:
                                break;

                        }

                    } else {
                        // No video id hides the player.
                        youtube_player_view.setVisibility(View.GONE);
                    }
                    break;


            }
        }
    }

    @Override
    public void onMessage(String tag_json_obj) {
        // Only the delete_post tag produces a message: a "Deleting Post" toast.
        if (tag_json_obj.equals("delete_post")) {
            Toast.makeText(context6, "Deleting Post", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Handles a tap by view id. The like views flip the like state and count, the count views open
     * the fan or like list, the comment views open comments, the share views show the share
     * options, and fn_menu opens the post menu.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fn_like_layout:
                // The request goes out before the status is read, so it is sent even when
                // likeStatus is null and the view stays unchanged. Example: status "1" with 5
                // likes becomes "0" with 4 and animates with 0; status "0" with 0 likes becomes
                // "1" with 1 and animates with 1. likeCount must be non-null to change.
                sendLikeTag();
                if (postItem.getLikeStatus() != null) {
                    switch (postItem.getLikeStatus()) {
                        case "1":
                            postItem.setLikeStatus("0");
                            postItem.setLikeCount(postItem.getLikeCount() - 1);
                            if (postItem.getLikeCount() == 0) {
                                fn_like_count.setText(AppUtils.formatCount(postItem.getLikeCount()) + " like");
                            }
                            if (postItem.getLikeCount() > 0) {
                                fn_like_count.setText(AppUtils.formatCount(postItem.getLikeCount()) + " like");
                            }
                            AppUtils.animateLikeIcon(context6, fn_like_icon, 0, 1);
                            break;
                        case "0":
                            postItem.setLikeStatus("1");
                            postItem.setLikeCount(postItem.getLikeCount() + 1);
                            if (postItem.getLikeCount() == 0) {
                                fn_like_count.setText(AppUtils.formatCount(postItem.getLikeCount()) + " like");
                            }
                            if (postItem.getLikeCount() > 0) {
                                fn_like_count.setText(AppUtils.formatCount(postItem.getLikeCount()) + " like");

                            }
                            // Only a new like calls AppUtils.onPostLiked; an unlike does not.
                            AppUtils.onPostLiked(context6);
                            AppUtils.animateLikeIcon(context6, fn_like_icon, 1, 1);
                            break;
                    }
                }
                break;
            case R.id.fn_count:
                if (postItem != null && postItem.getPostId() != null) {
                    // Opens the fan list when the label reads "1 fan" in any case, or when the
                    // count is not 0. fanCount must be non-null for that test. Example: "0 fan"
                    // with a count of 0 shows nothing.
                    if (fn_count.getText().toString().equalsIgnoreCase("1 Fan")) {
                        showFanDialog(postItem.getPostId());
                    } else {
                        if (postItem.getFanCount() != 0) {
                            showFanDialog(postItem.getPostId());
                        }
                    }
                }
                break;
            case R.id.fn_like_count:
                if (postItem != null && postItem.getPostId() != null) {
                    // Same rule for likes: the list opens for the label "1 Likes" in any case, or
                    // for a non-zero likeCount. The labels this class writes read "N like", so the
                    // count test is what opens the list.
                    if (fn_like_count.getText().toString().equalsIgnoreCase("1 Likes")) {
                        showLikeDialog(postItem.getPostId());
                    } else {
                        if (postItem.getLikeCount() != 0) {
                            showLikeDialog(postItem.getPostId());
                        }
                    }
                }
                break;
            case R.id.fn_menu:
                onMenuClicked();
                break;
            // Same toggle as fn_like_layout, so the icon and its layout behave the same.
            case R.id.fn_like_icon:
                sendLikeTag();
                if (postItem.getLikeStatus() != null) {
                    switch (postItem.getLikeStatus()) {
                        case "1":
                            postItem.setLikeStatus("0");
                            postItem.setLikeCount(postItem.getLikeCount() - 1);
                            if (postItem.getLikeCount() == 0) {
                                fn_like_count.setText(AppUtils.formatCount(postItem.getLikeCount()) + " like");
                            }
                            if (postItem.getLikeCount() > 0) {
                                fn_like_count.setText(AppUtils.formatCount(postItem.getLikeCount()) + " like");
                            }
                            AppUtils.animateLikeIcon(context6, fn_like_icon, 0, 1);
                            break;
                        case "0":
                            postItem.setLikeStatus("1");
                            postItem.setLikeCount(postItem.getLikeCount() + 1);
                            if (postItem.getLikeCount() == 0) {
                                fn_like_count.setText(AppUtils.formatCount(postItem.getLikeCount()) + " like");
                            }
                            if (postItem.getLikeCount() > 0) {
                                fn_like_count.setText(AppUtils.formatCount(postItem.getLikeCount()) + " like");

                            }
                            AppUtils.onPostLiked(context6);
                            AppUtils.animateLikeIcon(context6, fn_like_icon, 1, 1);
                            break;
                    }
                }
                break;
            // The comment icon, layout and count all open the same comments screen.
            case R.id.fn_comment_icon:
                //open the comments of this post

                openComments(v);

                break;
            case R.id.fn_comment_layout:
                openComments(v);
                break;
            case R.id.fn_comment_count:
                openComments(v);
                break;

            // Both share views open the same four-option dialog.
            case R.id.share_id:
                showShareOptions();
                break;
            case R.id.fn_share_layout:
                showShareOptions();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns false for fn_fan_icon and for any other view, so the long click is not consumed
        // and the platform goes on with its default handling.
        switch (v.getId()) {

            case R.id.fn_fan_icon:
                break;
        }
        return false;
    }


    /**
     * Reaction callback that takes the type by lower-case name. Unlike onFanSelected, it never
     * unfans and does not check fanCount for null, so a null count throws on unboxing. Switching
     * types swaps the icon and the stored type, and the count rises only on the first fan. Names
     * outside the five cases are ignored and send no request.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onItemSelected(String showFan) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        // showFan is matched with case and in lower case, and passed unchanged to fanPost, so the
        // server gets "fan" here where onFanSelected sends "Fan". Example: "sports" on an unfanned
        // post with fanCount 1 sets the sports icon, count 2 and the label "2 fans".
        switch (showFan) {
            case "fan":
                //Fan this post
                fn_fan_icon.setImageResource(R.drawable.ic_fan);
                postItem.setFanType(showFan);

                if (postItem.getIsFan() == false) {
                    postItem.setIsFan(true);
                    postItem.setFanType(showFan);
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

                // fanPost runs even when the type did not change, so picking the current type
                // again still sends a request.
                fanPost(showFan);
                break;


            case "achievement":
                //fan your achievement

                fn_fan_icon.setImageResource(R.drawable.ic_achievement);
                postItem.setFanType(showFan);
                if (postItem.getIsFan() == false) {
                    postItem.setIsFan(true);
                    postItem.setFanType(showFan);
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
                fanPost(showFan);

                break;
            case "persona":
                //fan your persona


                fn_fan_icon.setImageResource(R.drawable.ic_persona);
                postItem.setFanType(showFan);
                if (postItem.getIsFan() == false) {
                    postItem.setIsFan(true);
                    postItem.setFanType(showFan);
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
                fanPost(showFan);
                break;
            case "sports":
                fn_fan_icon.setImageResource(R.drawable.ic_sports);
                postItem.setFanType(showFan);
                if (postItem.getIsFan() == false) {
                    postItem.setIsFan(true);
                    postItem.setFanType(showFan);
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

                fanPost(showFan);

                break;
            case "style":
                fn_fan_icon.setImageResource(R.drawable.ic_style);
                postItem.setFanType(showFan);

                if (postItem.getIsFan() == false) {
                    postItem.setIsFan(true);
                    postItem.setFanType(showFan);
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
                fanPost(showFan);
                break;

        }
    }
}
