/*
 * Binds one feed post into a RecyclerView row and handles what the user does with it: fan
 * reactions, likes, comments, sharing, the overflow menu and scoreboard taps. bindPost stores the
 * post and context in fields and then bindPostContent fills the views for text and scoreboard
 * posts; every click handler later reads postItem and context from those fields, so bindPost has
 * to run before any tap is handled. User actions change postItem and the count views at once and
 * then send a ServerRequest with this holder as callback, and onSuccess, onError and onMessage
 * pick their branch by the request's tag string. The static createViewHolder inflates the shared
 * layout and picks the holder class from the view type.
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
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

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
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;
import com.drasato.mlc.AutoLinkTextView.AutoLinkMode;
import com.drasato.mlc.AutoLinkTextView.AutoLinkTextView;
import com.drasato.mlc.DialogActivity.FanDialogFullScreen;
import com.drasato.mlc.DialogActivity.LikeDialogFullScreen;
import com.drasato.mlc.DialogActivity.SharedWithFriendDialogFragment;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.BottomNavigationActivity;
import com.drasato.mlc.activity.FunngageFourtyActivity;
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
import com.drasato.mlc.api.model.fan.FanResponse;
import com.drasato.mlc.feed3.FeedResponse;
import com.drasato.mlc.match2.MatchPromo;
import com.drasato.mlc.model.status.StatusResponse;
import com.drasato.mlc.sports.status.ActionStatus;
import com.drasato.mlc.sports.status.ResultStatus;
import com.drasato.mlc.sports.status.SimpleStatus;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.ImageListEvent;
import com.drasato.mlc.events.ImageUrlEvent;
import com.drasato.mlc.events.StoryPostEvent;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.listener.ApiResponseHandler;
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
import java.util.Objects;

import org.json.JSONObject;

/**
 * Acts as its own ApiCallback, so each ServerRequest it starts reports back to onSuccess, onError
 * or onMessage here. It is also the click and long-click listener for the views wired in the
 * constructor, and the PopupItemListener whose onItemSelected receives lowercase fan category
 * names.
 */
public class PostViewHolder2 extends RecyclerView.ViewHolder implements ApiCallback, View.OnClickListener, View.OnLongClickListener, ApiResponseHandler.PopupItemListener {
    /**
     * Every holder that createViewHolder builds, whatever its view type, is created on a view
     * inflated from this one layout, so each view id looked up in the constructor has to exist in
     * it.
     */
    private static final int LAYOUT_RES = R.layout.pages_pitstop_header_items;

    private FeedResponse allPost;
    /**
     * Public and assigned in bindPost rather than the constructor. Dialogs, toasts, intents and
     * requests all read it, so it is null until the first bind; openCustomTab and two onSuccess
     * branches test for that null.
     */
    public Context context;

    private TextView share_id;

    /**
     * Link modes and colours are applied to this view on every bind of the text path, not once in
     * the constructor.
     */
    private AutoLinkTextView fb_feed_text;
    private FrameLayout fn_text_lyout;

    private CircleImageView fn_user_icon;
    private TextView fn_user_name;
    private TextView fn_time_stamp;
    private AppCompatImageView fn_share;
    private TextView fn_share_detail;
    private RelativeLayout fn_share_layout;
    private AppCompatTextView no_image1;
    private AppCompatTextView no_image2;
    private AppCompatTextView teamAname;
    private AppCompatTextView teamBname;
    private CircleImageView teamAlogo;
    private AppCompatTextView teamAscore;
    private CircleImageView teamBlogo;
    private AppCompatTextView teamBscore;
    private AppCompatTextView matchStatus;
    private AppCompatTextView fn_venue;
    private AppCompatTextView match_result;
    private RelativeLayout fn_scoreboard_layout;

    /**
     * Shows the first image of a bound text post. Tapping it runs openStories, which also uses
     * this view as the shared element of the screen transition.
     */
    private AppCompatImageView fn_imageview;
    private RelativeLayout fn_imagecountRelative;
    private TextView fn_imageCount;

    private YouTubePlayerView youtube_player_view;

    private TextView fn_titleText;
    private TextView fn_description;

    /**
     * Its image follows the post's fan type, or the unset icon when the post is not a fan. It has
     * a click and a long-click listener, and on text posts a reaction popup is attached to it as
     * well.
     */
    private AppCompatImageView fn_fan_icon;
    private RelativeLayout fn_fan_layout;
    /**
     * Holds text such as "3 fans". onClick reads this text back, together with the stored count,
     * to decide whether to open the list of fans.
     */
    private TextView fn_count;
    private RelativeLayout fn_like_layout;
    private AppCompatImageButton fn_like_icon;
    /**
     * Holds formatCount of the like total plus " like"; on scoreboard posts a zero total leaves it
     * empty.
     */
    private TextView fn_like_count;
    private RelativeLayout fn_comment_layout;
    private AppCompatImageView fn_comment_icon;
    private TextView fn_comment_count;
    private RelativeLayout fn_main_post;

    /**
     * Hidden on each bindPostContent call so that the main post layout is the one shown.
     */
    private RelativeLayout fn_page_post;
    private CircleImageView fn_page_user_icon;
    private TextView fn_page_user_name;
    private TextView fn_page_time_stamp;
    private TextView fb_page_feed_text;
    private AppCompatImageView fn_page_fan_icon;
    private TextView fn_page_fan_count;

    private AppCompatImageButton fn_page_like_icon;
    private TextView fn_page_like_count;
    private AppCompatImageView fn_page_comment_icon;
    private TextView fn_page_comment_count;
    private AppCompatImageView fn_page_share;
    private AppCompatImageView fn_page_imageview;

    private CircleImageView feed_item_feed_iv_hall_of_fame;
    private TextView titleOfFame;
    private TextView nameForFame;
    private TextView sportOfFame;
    private TextView yearOfFame;
    private TextView hallOfFameDescription;
    /**
     * Receives the first image of a post whose type is advertisement; no other view is filled for
     * such a post.
     */
    private AppCompatImageView fn_banner;

    private TextView eventTitle;
    private TextView dateFrom;
    private TextView dateTo;
    private TextView eventVenue;
    private TextView share_detail_pages;
    private Button going;
    private AppCompatImageView scoreboard;
    private RelativeLayout rl_for_hall_of_fame;

    private RelativeLayout rl_for_activity;

    private AppCompatImageView fn_menu;

    /**
     * The post bound last. The fan and like handlers change its flags and counts in place and then
     * write the matching text, so what the row shows stays in step with this object without a
     * rebind.
     */
    private FeedResponse.Post postItem;
    /**
     * Passed in by the constructor; the delete and ignore success handlers call getItem on it with
     * this holder's adapter position.
     */
    private ItemProvider feedItemData;

    /**
     * onItemSelected dismisses this window before applying a choice, but only when it is non-null
     * and currently showing.
     */
    private PopupWindow popupWindow;
    private String userOrPageEventAction;

    /**
     * Attached to the hosting FragmentActivity on each openCustomTab call; the connection callback
     * reads this field to warm up the URL once the tabs service connects.
     */
    private CustomTabsHelperFragment mCustomTabsHelperFragment;
    private CustomTabsIntent mCustomTabsIntent;
    /**
     * Keeps the URL from the last "get_branch_data_other" reply before it is handed to shareLink.
     */
    private String shareOtherDeepLinkURl;
    /**
     * Both are loaded fresh on every bindPost: this one from rounded_going, the next from
     * rounded_signup.
     */
    private GradientDrawable gradientDrawableGoingButton;
    private GradientDrawable gradientDrawableNotGoingButton;

    private com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer youTubePlayer;
    /**
     * Request code sent with the storage permission request in shareViaBranchLink; the permission
     * result delivered to the activity carries the same number back.
     */
    int storagePermissionRequestCode = 1010;
    private String userOrPageActivityAction;
    /**
     * Parses createdAt in bindPost as a four-digit year, month and day followed by 24-hour time.
     * The device's default time zone applies, and a string in any other shape throws
     * ParseException, which bindPost turns into zero elapsed time.
     */
    @SuppressLint("SimpleDateFormat")
    private DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Date date;
    /**
     * Captured once when the holder is created; bindPost takes a fresh time for its own
     * elapsed-time math instead of using this value.
     */
    private Date currentTime = Calendar.getInstance().getTime();

    /**
     * Set in bindPost only when the bound context is a BottomNavigationActivity. Both scoreboard
     * paths check the same instanceof before calling openMatch on it.
     */
    private BottomNavigationActivity bottomNavigationActivity;

    private int clickcount = 0;

    private String readMore;
    private String readLess;
    //Fan Popup
    private FanPopup popup;
    /**
     * Order matters: onFanTypeSelected indexes this array by popup position, so position 0 is
     * "Fan", 1 is "Achievement" and 4 is "Style". The same array is passed to
     * AppUtils.attachReactionPopup when the popup is attached.
     */
    String[] fanCategories = {"Fan", "Achievement", "Persona", "Sports", "Style"};

    /**
     * Package-private, so only createViewHolder and other code in this package build it.
     * ButterKnife binds first, then each view is looked up by id by hand; only listeners are set
     * here, and everything that depends on the post waits for bindPost.
     */
    PostViewHolder2(View view, ItemProvider itemProvider) {
        super(view);
        ButterKnife.bind(this, view);

        feedItemData = itemProvider;

        fn_text_lyout = view.findViewById(R.id.fn_text_lyout);

        fn_user_icon = view.findViewById(R.id.fn_user_icon);
        fn_imageview = view.findViewById(R.id.fn_imageview);
        fn_user_name = view.findViewById(R.id.fn_user_name);
        fb_feed_text = view.findViewById(R.id.fb_feed_text);
        fn_time_stamp = view.findViewById(R.id.fn_time_stamp);

        fn_fan_icon = view.findViewById(R.id.fn_fan_icon);
        fn_fan_layout = view.findViewById(R.id.fn_fan_layout);
        fn_count = view.findViewById(R.id.fn_count);

        fn_like_icon = view.findViewById(R.id.fn_like_icon);
        fn_like_layout = view.findViewById(R.id.fn_like_layout);
        fn_like_count = view.findViewById(R.id.fn_like_count);

        fn_comment_icon = view.findViewById(R.id.fn_comment_icon);
        fn_comment_count = view.findViewById(R.id.fn_comment_count);
        fn_share = view.findViewById(R.id.fn_share);

        fn_main_post = view.findViewById(R.id.fn_main_post);

        fn_scoreboard_layout = view.findViewById(R.id.fn_scoreboard_layout);

        fn_venue = view.findViewById(R.id.fn_venue);
        match_result = view.findViewById(R.id.match_result);
        teamAlogo = view.findViewById(R.id.teamAlogo);
        no_image1 = view.findViewById(R.id.no_image1);
        no_image2 = view.findViewById(R.id.no_image2);
        teamAname = view.findViewById(R.id.teamAname);
        teamAscore = view.findViewById(R.id.teamAscore);
        teamBlogo = view.findViewById(R.id.teamBlogo);
        teamBname = view.findViewById(R.id.teamBname);
        teamBscore = view.findViewById(R.id.teamBscore);
        matchStatus = view.findViewById(R.id.matchStatus);

        fn_share_layout = view.findViewById(R.id.fn_share_layout);
        share_id = view.findViewById(R.id.share_id);
        fn_share_detail = view.findViewById(R.id.fn_share_detail);
        fn_comment_layout = view.findViewById(R.id.fn_comment_layout);
        scoreboard = view.findViewById(R.id.scoreboard);

        fn_imagecountRelative = view.findViewById(R.id.fn_imagecountRelative);
        fn_imageCount = view.findViewById(R.id.fn_imageCount);

        youtube_player_view = view.findViewById(R.id.youtube_player_view);

        fn_titleText = view.findViewById(R.id.fn_titleText);
        fn_description = view.findViewById(R.id.fn_description);

        fn_page_post = view.findViewById(R.id.fn_page_post);
        fn_page_user_icon = view.findViewById(R.id.fn_page_user_icon);
        fn_page_user_name = view.findViewById(R.id.fn_page_user_name);
        fn_page_time_stamp = view.findViewById(R.id.fn_page_time_stamp);
        fb_page_feed_text = view.findViewById(R.id.fb_page_feed_text);

        fn_page_imageview = view.findViewById(R.id.fn_page_imageview);

        fn_page_fan_icon = view.findViewById(R.id.fn_page_fan_icon);

        fn_page_like_icon = view.findViewById(R.id.fn_page_like_icon);

        fn_page_comment_icon = view.findViewById(R.id.fn_page_comment_icon);

        fn_page_share = view.findViewById(R.id.fn_page_share);

        feed_item_feed_iv_hall_of_fame = view.findViewById(R.id.feed_item_feed_iv_hall_of_fame);

        dateFrom = view.findViewById(R.id.dateFrom);
        dateTo = view.findViewById(R.id.dateTo);
        going = view.findViewById(R.id.going);
        share_detail_pages = view.findViewById(R.id.share_detail_pages);

        eventVenue = view.findViewById(R.id.eventVenue);
        eventTitle = view.findViewById(R.id.eventTitle);

        rl_for_hall_of_fame = view.findViewById(R.id.rl_for_hall_of_fame);
        titleOfFame = view.findViewById(R.id.titleOfFame);
        nameForFame = view.findViewById(R.id.nameForFame);
        sportOfFame = view.findViewById(R.id.sportOfFame);
        yearOfFame = view.findViewById(R.id.yearOfFame);
        hallOfFameDescription = view.findViewById(R.id.hallOfFameDescription);
        fn_banner = view.findViewById(R.id.fn_banner);

        fn_page_like_count = view.findViewById(R.id.fn_page_like_count);
        fn_page_comment_count = view.findViewById(R.id.fn_page_comment_count);

        rl_for_activity = view.findViewById(R.id.rl_for_activity);

        fn_menu = view.findViewById(R.id.fn_menu);

        // One listener instance, this holder, serves all these views, and onClick tells them apart
        // by view id, so any view registered here needs a matching case there or its taps do
        // nothing.
        scoreboard.setOnClickListener(this);

        fn_comment_layout.setOnClickListener(this);

        fn_fan_icon.setOnClickListener(this);
        // The fan icon is the only view given a long-click listener; onLongClick returns false, so
        // the long press is not consumed.
        fn_fan_icon.setOnLongClickListener(this);

        fn_like_count.setOnClickListener(this);

        fn_count.setOnClickListener(this);

        fn_imageview.setOnClickListener(this);

        fn_menu.setOnClickListener(this);
        fn_share_layout.setOnClickListener(this);
        share_id.setOnClickListener(this);

        fn_like_icon.setOnClickListener(this);
        fn_like_layout.setOnClickListener(this);

        fn_comment_icon.setOnClickListener(this);
        fn_comment_count.setOnClickListener(this);
    }

    /**
     * Shows the SDK share dialog with the post URL as link content. The context is cast to
     * Activity, and any exception, such as a failed cast or a null post URL reaching Uri.parse, is
     * caught and printed, so the user sees nothing when it fails.
     */
    private void shareOnFacebook() {
        try {
            FacebookDialogBase shareDialog = new com.facebook.share.widget.ShareDialog((Activity) context);
            // When canShow is false the dialog is never built into view and the method returns
            // without any message.
            if (com.facebook.share.widget.ShareDialog.canShow(ShareLinkContent.class)) {
                ShareLinkContent.Builder shareContent;
                shareContent = new ShareLinkContent.Builder();
                shareContent.setContentUrl(Uri.parse(postItem.getPostUrl()));
                shareDialog.show(shareContent.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers four share targets. The lambda passes the label array along, and
     * onShareOptionSelected switches on the chosen label's text, so the strings here and the case
     * labels there must match exactly.
     */
    private void showShareOptions() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        java.lang.CharSequence[] editOption = {"My Timeline", "Share with friends", "Share on Facebook", "Other"};
        // Cancelable, so a back press or an outside tap closes the list without starting any
        // share.
        builder.setCancelable(true);
        builder.setItems(editOption, (dialog, i) -> onShareOptionSelected(editOption, dialog, i));
        builder.show();
    }

    /**
     * Hands the link to the system chooser as plain text. For a URL u the shared text is "Click to
     * view :- u". Any exception is caught and only its stack trace is fetched, so a failure leaves
     * no message for the user.
     */
    private void shareLink(String url) {
        try {
            Intent i = new Intent(android.content.Intent.ACTION_SEND);

            i.setType("text/plain");
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            i.putExtra(Intent.EXTRA_TEXT, "Click to view :- " + url);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // createChooser always shows the picker, even when one app has been set as the default
            // for ACTION_SEND.
            context.startActivity(Intent.createChooser(i, "Share"));
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Opens a URL in a Custom Tab with a dark translucent toolbar, no title, the default share
     * item and a back-arrow close icon. The context must be a FragmentActivity because the helper
     * fragment attaches to it; a null context returns before anything is built.
     */
    private void openCustomTab(String url) {
        if (context == null) {
            return;
        }
        mCustomTabsHelperFragment = CustomTabsHelperFragment.attachTo((FragmentActivity) context);
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.enableUrlBarHiding();
        builder.setToolbarColor(ContextCompat.getColor(context, R.color.dark_Gray_opacity_50));
        builder.setShowTitle(false);
        builder.addDefaultShareMenuItem();
        builder.setCloseButtonIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_arrow_back_black_24dp));
        mCustomTabsIntent = builder.build();
        // When the tabs service connects, mayLaunchUrl hints the same URL so loading can start
        // before the tab itself is opened.
        mCustomTabsHelperFragment.setConnectionCallback(new CustomTabsActivityHelper.ConnectionCallback() {
            @Override
            public void onCustomTabsConnected() {
                mCustomTabsHelperFragment.mayLaunchUrl(Uri.parse(url), null, null);
            }

            @Override
            public void onCustomTabsDisconnected() {
            }
        });
        // If no Custom Tabs provider can take the intent, mCustomTabsFallback runs with the same
        // activity and URI.
        CustomTabsHelperFragment.open((FragmentActivity) context, mCustomTabsIntent, Uri.parse(url), mCustomTabsFallback);
    }

    /**
     * The request body depends on whether the post is shared. A shared post with a shared id sends
     * the first image's moments_file_id for images, the shared post id for videos, and an empty
     * object for any other media type. An unshared post sends its own post_id and its first
     * image's id.
     */
    private void sharePostToPortfolio() {
        String rootUrl = PostUrls2.portfolioUrl();
        JSONObject object = new JSONObject();
        try {
            // Any exception inside the try stops filling the body, but the request below still
            // goes out. An unshared post with no images sends only post_id, since post_id is put
            // before get(0) throws; a null isShared flag sends an empty object.
            if (postItem.getIsShared().equalsIgnoreCase("true") && postItem.getSharedPostId() != null) {
                if (postItem.getMediaType().equalsIgnoreCase("image")) {
                    object.put("moments_file_id", postItem.getMedia().getImages().get(0).getMomentsFileId());
                }
                if (postItem.getMediaType().equalsIgnoreCase("video")) {
                    object.put("post_id", postItem.getSharedPostId());
                }
            } else {
                object.put("post_id", postItem.getPostId());
                object.put("moments_file_id", postItem.getMedia().getImages().get(0).getMomentsFileId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The reply comes back to onSuccess under "post_portfolio" and is read as a MatchPromo
        // whose integer status picks the toast.
        new ServerRequest(context, Request.Method.POST, rootUrl, "post_portfolio",
                this, HttpHeaders.getAuthorizedHeaders(), object.toString());
    }

    /**
     * Sends only the post id. The request goes out only when both postItem and its id are
     * non-null, and the caller has already lowered the local count before this runs.
     */
    private void unfanPost() {
        if (postItem != null && postItem.getPostId() != null) {
            String rootUrl = FanUrls.getUnfanUrl();
            JSONObject object = new JSONObject();
            try {
                object.put("id", postItem.getPostId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            new ServerRequest(context, Request.Method.POST, rootUrl, "post_unfan",
                    this, HttpHeaders.getAuthorizedHeaders(), object.toString());
        }
    }

    /**
     * Plays the fan sound, then posts id and fanfor. Whatever the type, fanfor holds the string
     * exactly as passed: the popup position path passes capitalised names such as "Sports", while
     * onItemSelected and a plain tap pass lowercase ones such as "fan".
     */
    private void fanPost(String fanType) {
        if (postItem != null && postItem.getPostId() != null) {
            AppHelper.playFanSound(context);
            String rootUrl = FanUrls.getFanUrl();
            JSONObject object = new JSONObject();
            if (fanType.equalsIgnoreCase("fan")) {
                try {
                    object.put("id", postItem.getPostId());
                    object.put("fanfor", fanType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    object.put("id", postItem.getPostId());
                    object.put("fanfor", fanType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The reply is handled under "post_fan" in onSuccess, where only a "0" status is shown
            // to the user; the icon and count changed before this request went out.
            new ServerRequest(context, Request.Method.POST, rootUrl, "post_fan",
                    this, HttpHeaders.getAuthorizedHeaders(), object.toString());
        }
    }

    /**
     * Below Android 10, without write-storage permission, this call only requests it, using code 1010, and shares
     * nothing. The link request is sent only on a call made while the permission is held.
     */
    private void shareViaBranchLink() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            androidx.core.app.ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storagePermissionRequestCode);
        } else {
            // Android 10 and later, or a granted permission, go straight to this GET. Its reply,
            // tagged "get_branch_data_other", carries the URL that onSuccess passes to shareLink.
            String getUrl = NotificationUrls.getMediaLinkUrl(postItem.getPostId(), "post");
            new ServerRequest(context, Request.Method.GET, getUrl, "get_branch_data_other", this, HttpHeaders.getAuthorizedHeaders());
        }
    }

    /**
     * Factory for the feed adapter. All eight view types share the one inflated layout; only type
     * 6 also receives the adapter callback, the poll flag and the tooltip message. Any other view
     * type reaches default and returns null, so callers can pass only 0 to 7.
     */
    public static PostViewHolder2 createViewHolder(
            ViewGroup parent, int viewType, ItemProvider actionCallbacks5, PagesFeedAdapter.ActionCallback actionCallbacks50, boolean activePollSummary, String tooltipMessage) {
        // Passing false for attachToRoot lets RecyclerView add the row itself while the parent
        // still supplies layout parameters.
        View layout = LayoutInflater.from(parent.getContext())
                .inflate(LAYOUT_RES, parent, false);
        PostViewHolder2 holder = null;
        switch (viewType) {
            case 0:
                holder = new PostViewHolder2(layout, actionCallbacks5);
                break;
            case 1:
                holder = new FeedPostViewHolder3(layout, actionCallbacks5);
                break;
            case 2:
                holder = new PostViewHolder(layout, actionCallbacks5);
                break;
            case 3:
                holder = new FeedItemViewHolder3(layout, actionCallbacks5);
                break;
            case 4:
                holder = new FeedPostViewHolder(layout, actionCallbacks5);
                break;
            case 5:
                holder = new PageFeedViewHolder(layout, actionCallbacks5);
                break;
            case 6:
                holder = new LoadMoreAltViewHolder(layout, actionCallbacks5, actionCallbacks50, activePollSummary, tooltipMessage);
                break;
            case 7:
                holder = new FeedItemViewHolder2(layout, actionCallbacks5);
                break;
            default:
                break;
        }
        return holder;
    }

    /**
     * Runs when the Custom Tab cannot open. It always shows the failure toast first, then tries
     * any app that handles ACTION_VIEW for the URI, and shows a second toast when no such app
     * exists.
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
     * Menu for a post the current user owns that is flagged shared. Scoreboards get report and
     * ignore; when poster and sharer ids match on image or video the menu offers portfolio and
     * delete; other image, video, text and link posts get the viewer's options.
     */
    private void showSharedPostMenu(FeedResponse.Post feedPost) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        // A null post or media type shows no menu, and a media type that none of the branches
        // handles also builds the dialog but never shows it.
        if (feedPost != null && feedPost.getMediaType() != null) {
            if (feedPost.getPostType() != null && feedPost.getPostType().equalsIgnoreCase("scoreboard")) {
                java.lang.CharSequence[] editOption = {"Report this Post", "Ignore this Post", "Cancel"};
                // The lambda captures the label array, so the handler compares the chosen label's
                // text and not its index; reordering labels here does not change which action
                // runs.
                builder.setItems(editOption, (dialog1, which) -> onOwnerScoreboardOption(editOption, dialog1, which));
                builder.show();
            } else if (feedPost.getUser().getUserId() != null && feedPost.getSharedBy() != null && feedPost.getSharedBy().getUserId() != null
                    && feedPost.getUser().getUserId().equals(feedPost.getSharedBy().getUserId())
                    && feedPost.getMediaType() != null && (feedPost.getMediaType().equalsIgnoreCase("image") ||
                    feedPost.getMediaType().equalsIgnoreCase("video"))) {
                // Poster and sharer ids are compared with equals, so this branch needs both ids
                // non-null, which the tests just above ensure.
                java.lang.CharSequence[] editOption = {"Move To Portfolio", "Delete this Post", "Cancel"};
                builder.setItems(editOption, (dialog1, which) -> onOwnerMediaOption(editOption, dialog1, which));
                builder.show();
            } else if (feedPost.getMediaType() != null && (feedPost.getMediaType().equalsIgnoreCase("image")) ||
                    (feedPost.getMediaType().equalsIgnoreCase("video"))) {
                java.lang.CharSequence[] editOption = {"Move To Portfolio", "Report this Post", "Ignore this Post", "Cancel"};
                builder.setItems(editOption, (dialog1, which) -> onOtherMediaOption(editOption, dialog1, which));
                builder.show();
            } else if (feedPost.getMediaType() != null && (feedPost.getMediaType().equalsIgnoreCase("text"))) {
                java.lang.CharSequence[] editOption = {"Report this Post", "Ignore this Post", "Cancel"};
                builder.setItems(editOption, (dialog1, which) -> onOtherTextOption(editOption, dialog1, which));
                builder.show();
            } else if (feedPost.getMediaType().equalsIgnoreCase("link")) {
                java.lang.CharSequence[] editOption = {"Report this Post", "Ignore this Post", "Cancel"};
                builder.setItems(editOption, (dialog1, which) -> onOtherLinkOption(editOption, dialog1, which));
                builder.show();
            }
        }
    }

    /**
     * Posts only post_id. onMessage shows "Deleting Post" when called with this tag, onSuccess
     * reads the reply as a ResultStatus and onError toasts the Volley error type.
     */
    private void deletePost() {
        String rootUrl = PostUrls2.deletePostUrl();
        JSONObject object = new JSONObject();
        try {
            object.put("post_id", postItem.getPostId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        new ServerRequest(context, Request.Method.POST, rootUrl, "delete_post", this, HttpHeaders.getAuthorizedHeaders(), object.toString());
    }

    /**
     * Needs an AppCompatActivity context; the full-screen dialog is built for this post id and
     * added with a new transaction under the "FullScreenDialog" tag.
     */
    private void showFanDialog(int postId) {
        FanDialogFullScreen fanDialog = FanDialogFullScreen.newInstance(postId);
        fanDialog.show(((AppCompatActivity) context).getSupportFragmentManager().beginTransaction(), "FullScreenDialog");
    }

    /**
     * Menu for a post the current user does not own, or a post with no user. No option here
     * deletes or edits, and performPostAction checks ownership again before acting on the choice.
     */
    private void showOtherPostMenu(FeedResponse.Post feedPost) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        if (feedPost != null && feedPost.getMediaType() != null) {
            if (feedPost.getPostType() != null && feedPost.getPostType().equalsIgnoreCase("scoreboard")) {
                java.lang.CharSequence[] editOption = {"Report this Post", "Ignore this Post", "Cancel"};
                builder.setItems(editOption, (dialog1, which) -> onOtherScoreboardOption(editOption, dialog1, which));
                builder.show();
            } else if (feedPost.getMediaType().equalsIgnoreCase("image") || (feedPost.getMediaType().equalsIgnoreCase("video"))) {
                java.lang.CharSequence[] editOption = {"Move To Portfolio", "Report this Post", "Ignore this Post", "Cancel"};
                builder.setItems(editOption, (dialog1, which) -> onOtherMediaDialogOption(editOption, dialog1, which));
                builder.show();
            } else if (feedPost.getMediaType().equalsIgnoreCase("text")) {
                java.lang.CharSequence[] editOption = {"Report this Post", "Ignore this Post", "Cancel"};
                builder.setItems(editOption, (dialog1, which) -> onOtherTextDialogOption(editOption, dialog1, which));
                builder.show();
            } else if (feedPost.getMediaType().equalsIgnoreCase("link")) {
                java.lang.CharSequence[] editOption = {"Report this Post", "Ignore this Post", "Cancel"};
                builder.setItems(editOption, (dialog1, which) -> onOtherLinkDialogOption(editOption, dialog1, which));
                builder.show();
            }
        }
    }

    /**
     * Each option except Cancel passes its label to performPostAction, which runs it only for the
     * owner; Cancel just dismisses the dialog.
     */
    private void onOwnerMediaEditOption(CharSequence[] editOption, DialogInterface dialog1, int which) {

        if (editOption[which].equals("Move To Portfolio")) {
            performPostAction(String.valueOf(editOption[which]));
        } else if (editOption[which].equals("Delete this Post")) {
            performPostAction(String.valueOf(editOption[which]));
        } else if (editOption[which].equals("Edit Post")) {
            performPostAction(String.valueOf(editOption[which]));
        } else if (editOption[which].equals("Cancel")) {
            dialog1.dismiss();
        }
    }

    /**
     * Text posts can be edited: "Edit Post" reaches openPitstopPost through performPostAction,
     * which opens the editor only for the owner.
     */
    private void onOwnerTextEditOption(CharSequence[] editOption, DialogInterface dialog1, int which) {
        if (editOption[which].equals("Delete this Post")) {
            performPostAction(String.valueOf(editOption[which]));
        } else if (editOption[which].equals("Edit Post")) {
            performPostAction(String.valueOf(editOption[which]));
        } else if (editOption[which].equals("Cancel")) {
            dialog1.dismiss();
        }
    }

    /**
     * Owned link posts offer only delete and cancel; the own-post menu gives them no edit option.
     */
    private void onOwnerLinkDeleteOption(CharSequence[] editOption, DialogInterface dialog1, int which) {
        if (editOption[which].equals("Delete this Post")) {
            performPostAction(String.valueOf(editOption[which]));
        } else if (editOption[which].equals("Cancel")) {
            dialog1.dismiss();
        }
    }

    /**
     * Owned scoreboard posts also offer only delete and cancel, so they cannot be moved to the
     * portfolio from the menu.
     */
    private void onOwnerScoreboardDeleteOption(CharSequence[] editOption, DialogInterface dialog1, int which) {
        if (editOption[which].equals("Delete this Post")) {
            performPostAction(String.valueOf(editOption[which]));
        } else if (editOption[which].equals("Cancel")) {
            dialog1.dismiss();
        }
    }

    /**
     * Report reaches repostPost only for a viewer who is not the owner; on the owner path
     * performPostAction has no report case, so the choice does nothing there.
     */
    private void onOtherScoreboardOption(CharSequence[] editOption, DialogInterface dialog1, int which) {
        if (editOption[which].equals("Report this Post")) {
            performPostAction(String.valueOf(editOption[which]));
        } else if (editOption[which].equals("Ignore this Post")) {
            performPostAction(String.valueOf(editOption[which]));
        } else if (editOption[which].equals("Cancel")) {
            dialog1.dismiss();
        }
    }

    /**
     * Move To Portfolio works for viewers too: the non-owner branch of performPostAction also
     * calls sharePostToPortfolio.
     */
    private void onOtherMediaDialogOption(CharSequence[] editOption, DialogInterface dialog1, int which) {
        if (editOption[which].equals("Move To Portfolio")) {
            performPostAction(String.valueOf(editOption[which]));
        } else if (editOption[which].equals("Report this Post")) {
            performPostAction(String.valueOf(editOption[which]));
        } else if (editOption[which].equals("Ignore this Post")) {
            performPostAction(String.valueOf(editOption[which]));
        } else if (editOption[which].equals("Cancel")) {
            dialog1.dismiss();
        }
    }

    /**
     * Both actions go through performPostAction; Cancel only dismisses, and a list dialog already
     * closes itself after any item tap.
     */
    private void onOtherTextDialogOption(CharSequence[] editOption, DialogInterface dialog1, int which) {
        if (editOption[which].equals("Report this Post")) {
            performPostAction(String.valueOf(editOption[which]));
        } else if (editOption[which].equals("Ignore this Post")) {
            performPostAction(String.valueOf(editOption[which]));
        } else if (editOption[which].equals("Cancel")) {
            dialog1.dismiss();
        }
    }

    /**
     * Same dispatch as the text menu; link posts of other users have no portfolio option.
     */
    private void onOtherLinkDialogOption(CharSequence[] editOption, DialogInterface dialog1, int which) {
        if (editOption[which].equals("Report this Post")) {
            performPostAction(String.valueOf(editOption[which]));
        } else if (editOption[which].equals("Ignore this Post")) {
            performPostAction(String.valueOf(editOption[which]));
        } else if (editOption[which].equals("Cancel")) {
            dialog1.dismiss();
        }
    }

    // Handles a choice from the fan popup; -1 means a plain tap on the fan button.
    private Boolean onFanTypeSelected(Integer position) {
        // Position 0 is "Fan". When the post is already a fan of a known type, choosing Fan again
        // removes the fan: with a count of 3 it becomes 2, the text becomes formatCount(2) plus "
        // fans", an unfan request goes out and true is returned.
        if (position != -1) {
            if (position == 0) {
                // The five accepted types are the lowercase forms of fanCategories. A stored type
                // outside them counts as not a fan here, so the pick falls through to the switch
                // and sets Fan instead.
                if (postItem != null && postItem.isFanOrNull() != null && postItem.isFanOrNull() && postItem.getLowerFanType() != null
                        && (postItem.getLowerFanType().equalsIgnoreCase("fan")
                        || postItem.getLowerFanType().equalsIgnoreCase("achievement")
                        || postItem.getLowerFanType().equalsIgnoreCase("persona")
                        || postItem.getLowerFanType().equalsIgnoreCase("sports")
                        || postItem.getLowerFanType().equalsIgnoreCase("style"))) {
                    fn_fan_icon.setImageResource(R.drawable.ic_fan_m_black_c);
                    postItem.setIsFan(false);
                    if (postItem != null && postItem.getFanCount() != null) {
                        postItem.setFanCount(postItem.getFanCount() - 1);
                        // The count text uses " fan" for 0 and 1 and " fans" above 1; a negative
                        // count matches none of the three tests and leaves the previous text.
                        if (postItem.getFanCount() == 0) {
                            String likeMessage = AppUtils.formatCount(postItem.getFanCount()) + " fan";
                            fn_count.setText(likeMessage);
                        }
                        if (postItem.getFanCount() == 1) {
                            String likeMessage = AppUtils.formatCount(postItem.getFanCount()) + " fan";
                            fn_count.setText(likeMessage);
                        }
                        if (postItem.getFanCount() > 1) {
                            String likeMessage = AppUtils.formatCount(postItem.getFanCount()) + " fans";
                            fn_count.setText(likeMessage);
                        }
                    }
                    unfanPost();
                    return true;
                }
            }
            // Every other pick, and position 0 on a post that is not yet a fan, sets the icon for
            // the chosen category and stores its type. The flag and count change only when the
            // post was not already a fan, so changing from one type to another leaves the count as
            // it was.
            switch (fanCategories[position]) {
                case "Sports":
                    fn_fan_icon.setImageResource(R.drawable.ic_sports);
                    postItem.setLowerFanType("sports");
                    // Only a post that was not a fan gains one: the flag turns on and the count
                    // goes up by one, so 1 becomes 2 and the text switches to the " fans" form.
                    if (!postItem.isFanOrNull()) {
                        postItem.setIsFan(true);
                        postItem.setLowerFanType("sports");
                        if (postItem != null && postItem.getFanCount() != null) {
                            postItem.setFanCount(postItem.getFanCount() + 1);
                            if (postItem.getFanCount() == 0) {
                                String likeMessage = AppUtils.formatCount(postItem.getFanCount()) + " fan";
                                fn_count.setText(likeMessage);
                            }
                            if (postItem.getFanCount() == 1) {
                                String likeMessage = AppUtils.formatCount(postItem.getFanCount()) + " fan";
                                fn_count.setText(likeMessage);
                            }
                            if (postItem.getFanCount() > 1) {
                                String likeMessage = AppUtils.formatCount(postItem.getFanCount()) + " fans";
                                fn_count.setText(likeMessage);
                            }
                        }
                    }
                    break;
                case "Achievement":
                    fn_fan_icon.setImageResource(R.drawable.ic_achievement);
                    postItem.setLowerFanType("achievement");
                    if (!postItem.isFanOrNull()) {
                        postItem.setIsFan(true);
                        postItem.setLowerFanType("achievement");
                        if (postItem != null && postItem.getFanCount() != null) {
                            postItem.setFanCount(postItem.getFanCount() + 1);
                            if (postItem.getFanCount() == 0) {
                                String likeMessage = AppUtils.formatCount(postItem.getFanCount()) + " fan";
                                fn_count.setText(likeMessage);
                            }
                            if (postItem.getFanCount() == 1) {
                                String likeMessage = AppUtils.formatCount(postItem.getFanCount()) + " fan";
                                fn_count.setText(likeMessage);
                            }
                            if (postItem.getFanCount() > 1) {
                                String likeMessage = AppUtils.formatCount(postItem.getFanCount()) + " fans";
                                fn_count.setText(likeMessage);
                            }
                        }
                    }
                    break;
                case "Fan":
                    fn_fan_icon.setImageResource(R.drawable.ic_fan);
                    postItem.setLowerFanType("fan");
                    if (!postItem.isFanOrNull()) {
                        postItem.setIsFan(true);
                        postItem.setLowerFanType("fan");
                        if (postItem != null && postItem.getFanCount() != null) {
                            postItem.setFanCount(postItem.getFanCount() + 1);
                            if (postItem.getFanCount() == 0) {
                                String likeMessage = AppUtils.formatCount(postItem.getFanCount()) + " fan";
                                fn_count.setText(likeMessage);
                            }
                            if (postItem.getFanCount() == 1) {
                                String likeMessage = AppUtils.formatCount(postItem.getFanCount()) + " fan";
                                fn_count.setText(likeMessage);
                            }
                            if (postItem.getFanCount() > 1) {
                                String likeMessage = AppUtils.formatCount(postItem.getFanCount()) + " fans";
                                fn_count.setText(likeMessage);
                            }
                        }
                    }
                    break;
                case "Style":
                    fn_fan_icon.setImageResource(R.drawable.ic_style);
                    postItem.setLowerFanType("style");
                    if (!postItem.isFanOrNull()) {
                        postItem.setIsFan(true);
                        postItem.setLowerFanType("style");
                        if (postItem != null && postItem.getFanCount() != null) {
                            postItem.setFanCount(postItem.getFanCount() + 1);
                            if (postItem.getFanCount() == 0) {
                                String likeMessage = AppUtils.formatCount(postItem.getFanCount()) + " fan";
                                fn_count.setText(likeMessage);
                            }
                            if (postItem.getFanCount() == 1) {
                                String likeMessage = AppUtils.formatCount(postItem.getFanCount()) + " fan";
                                fn_count.setText(likeMessage);
                            }
                            if (postItem.getFanCount() > 1) {
                                String likeMessage = AppUtils.formatCount(postItem.getFanCount()) + " fans";
                                fn_count.setText(likeMessage);
                            }
                        }
                    }
                    break;
                case "Persona":
                    fn_fan_icon.setImageResource(R.drawable.ic_persona);
                    postItem.setLowerFanType("persona");
                    if (!postItem.isFanOrNull()) {
                        postItem.setIsFan(true);
                        postItem.setLowerFanType("persona");
                        if (postItem != null && postItem.getFanCount() != null) {
                            postItem.setFanCount(postItem.getFanCount() + 1);
                            if (postItem.getFanCount() == 0) {
                                String likeMessage = AppUtils.formatCount(postItem.getFanCount()) + " fan";
                                fn_count.setText(likeMessage);
                            }
                            if (postItem.getFanCount() == 1) {
                                String likeMessage = AppUtils.formatCount(postItem.getFanCount()) + " fan";
                                fn_count.setText(likeMessage);
                            }
                            if (postItem.getFanCount() > 1) {
                                String likeMessage = AppUtils.formatCount(postItem.getFanCount()) + " fans";
                                fn_count.setText(likeMessage);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            // Sends the capitalised name, such as "Achievement" for position 1, after the local
            // state has changed; onSuccess only shows a toast on a "0" status and does not restore
            // the old state.
            fanPost(fanCategories[position]);
        } else {
            // Position -1 is a plain tap, and it toggles: a post that is a fan of any known type
            // loses it, otherwise a plain Fan is added.
            if (postItem != null && postItem.isFanOrNull() != null && postItem.isFanOrNull() && postItem.getLowerFanType() != null
                    && (postItem.getLowerFanType().equalsIgnoreCase("fan")
                    || postItem.getLowerFanType().equalsIgnoreCase("achievement")
                    || postItem.getLowerFanType().equalsIgnoreCase("persona")
                    || postItem.getLowerFanType().equalsIgnoreCase("sports")
                    || postItem.getLowerFanType().equalsIgnoreCase("style"))) {
                fn_fan_icon.setImageResource(R.drawable.ic_fan_m_black_c);
                postItem.setIsFan(false);
                if (postItem != null && postItem.getFanCount() != null) {
                    postItem.setFanCount(postItem.getFanCount() - 1);
                    if (postItem.getFanCount() == 0) {
                        String likeMessage = AppUtils.formatCount(postItem.getFanCount()) + " fan";
                        fn_count.setText(likeMessage);
                    }
                    if (postItem.getFanCount() == 1) {
                        String likeMessage = AppUtils.formatCount(postItem.getFanCount()) + " fan";
                        fn_count.setText(likeMessage);
                    }
                    if (postItem.getFanCount() > 1) {
                        String likeMessage = AppUtils.formatCount(postItem.getFanCount()) + " fans";
                        fn_count.setText(likeMessage);
                    }
                }
                unfanPost();
            } else {
                // Boolean.TRUE.equals treats a null flag as not a fan. When the flag is already
                // true with an unrecognised type, only the icon changes and fanPost("fan") is
                // still sent without touching the count.
                fn_fan_icon.setImageResource(R.drawable.ic_fan);
                if (!Boolean.TRUE.equals(postItem.isFanOrNull())) {
                    postItem.setIsFan(true);
                    postItem.setLowerFanType("fan");
                    if (postItem != null && postItem.getFanCount() != null) {
                        postItem.setFanCount(postItem.getFanCount() + 1);
                        if (postItem.getFanCount() == 0) {
                            String likeMessage = AppUtils.formatCount(postItem.getFanCount()) + " fan";
                            fn_count.setText(likeMessage);
                        }
                        if (postItem.getFanCount() == 1) {
                            String likeMessage = AppUtils.formatCount(postItem.getFanCount()) + " fan";
                            fn_count.setText(likeMessage);
                        }
                        if (postItem.getFanCount() > 1) {
                            String likeMessage = AppUtils.formatCount(postItem.getFanCount()) + " fans";
                            fn_count.setText(likeMessage);
                        }
                    }
                }

                fanPost("fan");
            }
            // Only the plain-tap path dismisses the popup here; a position choice leaves closing
            // to the popup.
            popup.dismiss();
        }
        // Hands the popup false for a plain tap and true for a chosen position.
        return position != -1;
    }

    /**
     * Opens the match through the host activity. The id is joined onto an empty string, so a null
     * match id reaches openMatch as "null".
     */
    private void openScoreboardPage(Context context, View view) {
        if (context instanceof BottomNavigationActivity) {
            bottomNavigationActivity.openMatch("" + postItem.getMatchId());
        }
    }

    /**
     * Runs the share target whose label was chosen; a label with no case does nothing.
     */
    private void onShareOptionSelected(CharSequence[] editOption, DialogInterface dialog, int which) {
        switch (editOption[which].toString()) {
            case "My Timeline":
                shareOnMyProfile();
                break;
            case "Share with friends":
                SharedWithFriendDialogFragment sharedWithFriendDialogFragment =
                        SharedWithFriendDialogFragment.newInstance(String.valueOf(postItem.getPostId()));
                sharedWithFriendDialogFragment.show(((AppCompatActivity) context).getSupportFragmentManager().beginTransaction(), "FullScreenDialog");
                break;
            case "Share on Facebook":
                shareOnFacebook();
                break;
            case "Other":
                // "Other" may only ask for storage permission on older Android, in which case the
                // user has to choose it again once permission is granted.
                shareViaBranchLink();
                break;
        }
    }

    /**
     * Reached from showSharedPostMenu for a shared scoreboard. The user owns the post there, so
     * Report finds no owner case in performPostAction and only Ignore acts.
     */
    private void onOwnerScoreboardOption(CharSequence[] editOption, DialogInterface dialog, int which) {

        if (editOption[which].equals("Report this Post")) {
            performPostAction(String.valueOf(editOption[which]));
        } else if (editOption[which].equals("Ignore this Post")) {
            performPostAction(String.valueOf(editOption[which]));
        } else if (editOption[which].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Move To Portfolio is tested by its own if, so the else-if chain for Delete and Cancel is
     * still checked afterwards; since each label matches only one test, one choice runs one
     * action.
     */
    private void onOwnerMediaOption(CharSequence[] editOption, DialogInterface dialog, int which) {

        if (editOption[which].equals("Move To Portfolio")) {
            performPostAction(String.valueOf(editOption[which]));
        }
        if (editOption[which].equals("Delete this Post")) {
            performPostAction(String.valueOf(editOption[which]));
        } else if (editOption[which].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Reached from showSharedPostMenu when the user owns the post but poster and sharer differ, so
     * performPostAction takes its owner branch: Move To Portfolio and Ignore act, Report does
     * nothing.
     */
    private void onOtherMediaOption(CharSequence[] editOption, DialogInterface dialog, int which) {

        if (editOption[which].equals("Move To Portfolio")) {
            performPostAction(String.valueOf(editOption[which]));
        } else if (editOption[which].equals("Report this Post")) {
            performPostAction(String.valueOf(editOption[which]));
        } else if (editOption[which].equals("Ignore this Post")) {
            performPostAction(String.valueOf(editOption[which]));
        } else if (editOption[which].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Also used only for posts the user owns, so Ignore acts and Report finds no owner case.
     */
    private void onOtherTextOption(CharSequence[] editOption, DialogInterface dialog, int which) {
        if (editOption[which].equals("Report this Post")) {
            performPostAction(String.valueOf(editOption[which]));
        } else if (editOption[which].equals("Ignore this Post")) {
            performPostAction(String.valueOf(editOption[which]));
        } else if (editOption[which].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Same rule as the text handler: for an owned shared link only Ignore reaches a request.
     */
    private void onOtherLinkOption(CharSequence[] editOption, DialogInterface dialog, int which) {
        if (editOption[which].equals("Report this Post")) {
            performPostAction(String.valueOf(editOption[which]));
        } else if (editOption[which].equals("Ignore this Post")) {
            performPostAction(String.valueOf(editOption[which]));
        } else if (editOption[which].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Needs an AppCompatActivity context and shows the list of likes for this post id under the
     * "FullScreenDialog" tag.
     */
    private void showLikeDialog(int postId) {
        LikeDialogFullScreen likeDialog = LikeDialogFullScreen.newInstanceByPostId(postId);
        likeDialog.show(((AppCompatActivity) context).getSupportFragmentManager().beginTransaction(), "FullScreenDialog");
    }

    /**
     * One request serves both like and unlike: it carries only post_id, and the caller flips
     * isLiked locally. Errors for "post_like_tag" are toasted in onError, while onSuccess has no
     * case for this tag, so success is silent.
     */
    private void sendLikeTag() {
        if (postItem != null && postItem.getPostId() != null) {
            String likeUrl = UserUrls.like();
            JSONObject object = new JSONObject();
            try {
                object.put("post_id", postItem.getPostId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            new ServerRequest(context, Request.Method.POST, likeUrl, "post_like_tag",
                    PostViewHolder2.this, HttpHeaders.getAuthorizedHeaders(), object.toString());
        }
    }

    /**
     * Fills the main post layout for two shapes: media type "text" whose post type is not
     * scoreboard, and post type "scoreboard". Other media types only get the layout swap and the
     * timestamp, so views left from a previous bind of a recycled holder stay as they were.
     */
    private void bindPostContent(Context context, final FeedResponse.Post feedItem,
                                 long days, long hours, long minutes, long seconds) {
        // The page layout is always hidden here, so each call shows the main layout.
        fn_main_post.setVisibility(View.VISIBLE);
        fn_page_post.setVisibility(View.GONE);

        // A null createdAt leaves the timestamp text that the view already had.
        if (feedItem.getCreatedAt() != null) {
            AppUtils.setRelativeTimeText(fn_time_stamp, feedItem.getCreatedAt().trim(), context);
        }
        if (feedItem.getMediaType() != null) {
            // Matching here is exact and case-sensitive, unlike the equalsIgnoreCase used in the
            // menus, so a media type of "Text" binds nothing in this block.
            switch (feedItem.getMediaType()) {
                case "text":
                    // Text posts of type scoreboard skip this block and are filled by the post
                    // type switch below.
                    if (!"scoreboard".equalsIgnoreCase(feedItem.getPostType())) {

                        fn_scoreboard_layout.setVisibility(View.GONE);

                        // Both calls attach a reaction popup, but popup keeps only the one
                        // returned for fn_fan_icon. Each gets onFanTypeSelected. A
                        // null return leaves no listener attached.
                        popup = AppUtils.attachReactionPopup(PostViewHolder2.this.context, fanCategories, fn_fan_layout);
                        if (popup != null) {
                            popup.setOnItemSelectListener(this::onFanTypeSelected);
                        }
                        popup = AppUtils.attachReactionPopup(PostViewHolder2.this.context, fanCategories, fn_fan_icon);
                        if (popup != null) {
                            popup.setOnItemSelectListener(this::onFanTypeSelected);
                        }

                        // Built by plain Integer concatenation rather than formatCount, so zero
                        // fans shows "0 fan" on the text path.
                        if (feedItem.getFanCount() != null) {

                            if (feedItem.getFanCount() == 0) {
                                String likeMessage = feedItem.getFanCount() + " fan";
                                fn_count.setText(likeMessage);
                            }
                            if (feedItem.getFanCount() == 1) {
                                String likeMessage = feedItem.getFanCount() + " fan";
                                fn_count.setText(likeMessage);
                            }
                            if (feedItem.getFanCount() > 1) {
                                String likeMessage = feedItem.getFanCount() + " fans";
                                fn_count.setText(likeMessage);
                            }
                        }

                        // Both branches use the singular word, so five likes shows formatCount(5)
                        // plus " like"; a negative total leaves the old text.
                        if (feedItem.getLikes() != null) {
                            if (feedItem.getLikes() == 0) {
                                String likeMessage = AppUtils.formatCount(feedItem.getLikes()) + " like";
                                fn_like_count.setText(likeMessage);
                            }
                            if (feedItem.getLikes() > 0) {
                                String likeMessage = AppUtils.formatCount(feedItem.getLikes()) + " like";
                                fn_like_count.setText(likeMessage);
                            }
                        }
                        if (feedItem.getCommentsNew() != null) {

                            if (feedItem.getCommentsNew() == 0) {
                                String likeMessage = AppUtils.formatCount(feedItem.getCommentsNew()) + " comment";
                                fn_comment_count.setText(likeMessage);
                            }
                            if (feedItem.getCommentsNew() == 1) {
                                String likeMessage = AppUtils.formatCount(feedItem.getCommentsNew()) + " comment";
                                fn_comment_count.setText(likeMessage);
                            }
                            if (feedItem.getCommentsNew() > 1) {
                                String likeMessage = AppUtils.formatCount(feedItem.getCommentsNew()) + " comments";
                                fn_comment_count.setText(likeMessage);
                            }
                        }
                        // Only the first image is shown, so a non-null images list is expected to
                        // hold at least one entry.
                        if ((feedItem.getMedia() != null) && (feedItem.getMedia().getImages() != null)) {
                            fn_imageview.setVisibility(View.VISIBLE);

                            ImageLoaderUtils.loadImageWithExtra(context, fn_imageview,
                                    feedItem.getMedia().getImages().get(0).getLargeImage(), "Pitstop_feedItem");
                        } else {
                            fn_imageview.setVisibility(View.GONE);
                        }
                        // The share line reads postItem rather than feedItem; bindPost sets both
                        // to the same object before calling here.
                        if ("true".equals(postItem.getIsShared())) {
                            // Equal sharer and shared-user names take this first wording, which
                            // names nobody but the recipient: with no others and a recipient W it
                            // reads "shared post with W".
                            if (postItem.getSharedBy().getName().equals(postItem.getSharedUser().getName())) {
                                fn_share_detail.setVisibility(View.VISIBLE);
                                if (postItem.getSharedWith() != null) {
                                    // Worked: a shared count of 2, shared user A and recipient B
                                    // give "and 2 other shared A's post with B".
                                    if (postItem.getSharedCount() == 0) {
                                        String likeMessage1 = "shared post with " + postItem.getSharedWith().getName();
                                        AppUtils.linkSharedPostAuthorFeed(fn_share_detail, likeMessage1, context, postItem);
                                    } else if (postItem.getSharedCount() > 0) {
                                        String likeMessage = "and " + postItem.getSharedCount() + " other shared "
                                                + postItem.getSharedUser().getName() + "'s post with " + postItem.getSharedWith().getName();

                                        AppUtils.linkReactionSummaryFeed(fn_share_detail, likeMessage, context, postItem);
                                    }
                                } else {
                                    fn_share_detail.setText("shared post");
                                }

                            } else if (postItem.getIsPagePost() == 1 && postItem.getIsShared().equals("true")) {
                                fn_share_detail.setVisibility(View.VISIBLE);
                                if (postItem.getSharedBy() != null) {
                                    if (postItem.getSharedCount() == 0) {
                                        if (postItem.getSharedWith() != null) {
                                            String likeMessage = "shared " + postItem.getPage().getName() + "'s post with " + postItem.getSharedWith().getName();

                                            AppUtils.linkifySharedNames(fn_share_detail, likeMessage, context, postItem);
                                        } else {
                                            String likeMessage1 = "shared " + postItem.getPage().getName() + "'s post ";
                                            AppUtils.linkifyFeedText(fn_share_detail, likeMessage1, context, postItem);
                                        }
                                    } else if (postItem.getSharedCount() > 0) {
                                        if (postItem.getSharedWith() != null && postItem.getSharedWith().getName() != null) {
                                            String likeMessage = "and " + postItem.getSharedCount() + " other shared " + postItem.getPage().getName() + "'s post with "
                                                    + postItem.getSharedWith().getName();
                                            AppUtils.linkReactionSummaryFeed(fn_share_detail, likeMessage, context, postItem);
                                        } else {
                                            String likeMessage = "and " + postItem.getSharedCount() + " other shared " + postItem.getPage().getName() + "'s post";
                                            AppUtils.linkReactionSummaryFeed(fn_share_detail, likeMessage, context, postItem);
                                        }
                                    }
                                } else {
                                    if (postItem.getSharedCount() > 0) {
                                        String likeMessage = "and " + postItem.getSharedCount() + " other shared " + postItem.getSharedUser().getName() + "'s post";
                                        AppUtils.linkifyFeedText(fn_share_detail, likeMessage, context, postItem);
                                    } else {
                                        String likeMessage = "shared " + postItem.getSharedBy().getName() + "'s post ";
                                        AppUtils.linkifyFeedText(fn_share_detail, likeMessage, context, postItem);
                                    }
                                }
                            } else if (!postItem.getSharedBy().getName().equals(postItem.getSharedUser().getName())) {
                                fn_share_detail.setVisibility(View.VISIBLE);
                                if (postItem.getSharedWith() != null) {
                                    if (postItem.getSharedCount() == 0) {
                                        String likeMessage = "shared " + postItem.getSharedUser().getName() + "'s post with " + postItem.getSharedWith().getName();

                                        AppUtils.linkifySharedNames(fn_share_detail, likeMessage, context, postItem);
                                    } else if (postItem.getSharedCount() > 0) {

                                        String likeMessage = "and " + postItem.getSharedCount() + " other shared "
                                                + postItem.getSharedUser().getName() + "'s post with " + postItem.getSharedWith().getName();
                                        AppUtils.linkReactionSummaryFeed(fn_share_detail, likeMessage, context, postItem);
                                    }
                                } else {
                                    if (postItem.getSharedCount() > 0) {
                                        String likeMessage = "and " + postItem.getSharedCount() + " other shared " + postItem.getSharedUser().getName() + "'s post";
                                        AppUtils.linkifyFeedText(fn_share_detail, likeMessage, context, postItem);
                                    } else {
                                        String likeMessage = "shared " + postItem.getSharedUser().getName() + "'s post ";
                                        AppUtils.linkifyFeedText(fn_share_detail, likeMessage, context, postItem);
                                    }
                                }
                            }
                        } else if (!"true".equals(postItem.getIsShared())) {
                            fn_share_detail.setVisibility(View.GONE);
                        }

                        // isLiked is a string flag; values other than "0" and "1" leave the icon
                        // from the previous bind.
                        if (feedItem.getIsLiked() != null) {
                            switch (feedItem.getIsLiked()) {
                                case "0":
                                    fn_like_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.like));
                                    break;
                                case "1":
                                    fn_like_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_1));
                                    break;
                            }
                        }

                        // A fan with a null or unrecognised type keeps whatever icon the view
                        // already showed; a post that is not a fan shows the unset icon.
                        if (feedItem.isFanOrNull() != null && feedItem.isFanOrNull()) {
                            if (feedItem.getLowerFanType() != null) {
                                String fanType = feedItem.getLowerFanType().toLowerCase();
                                switch (fanType) {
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

                        // With mentions, the author line names the first mentioned user and counts
                        // the rest: a user post by U with three mentions starting with M reads "U
                        // with M and 2 others".
                        if (feedItem.getMentions() != null && feedItem.getMentions().size() != 0) {

                            // A null author name leaves fn_user_name unset for the whole mentions
                            // case.
                            if (feedItem.getUser().getName() != null) {
                                if (feedItem.getMentions().size() == 1) {
                                    // Page post type 1 shows the page name alone when the role is
                                    // admin and "user > page" for any other role; type 2 always
                                    // uses the "user > page" form.
                                    if (feedItem.getIsPagePost() == 1) {
                                        if ("admin".equals(feedItem.getPage().getRole())) {
                                            String likeMessage = feedItem.getPage().getName() + " with " + feedItem.getMentions().get(0).getName();

                                            AppUtils.setClickableText(context, fn_user_name, likeMessage, feedItem);
                                        } else {
                                            String likeMessage = feedItem.getUser().getName() + " > " + feedItem.getPage().getName() + " with " + feedItem.getMentions().get(0).getName();

                                            AppUtils.setClickableText(context, fn_user_name, likeMessage, feedItem);
                                        }
                                    } else if (feedItem.getIsPagePost() == 2) {
                                        String likeMessage = feedItem.getUser().getName() + " > " + feedItem.getPage().getName() + " with " + feedItem.getMentions().get(0).getName();

                                        AppUtils.setClickableText(context, fn_user_name, likeMessage, feedItem);
                                    } else {
                                        String likeMessage = feedItem.getUser().getName() + " with " + feedItem.getMentions().get(0).getName();

                                        AppUtils.setClickableText(context, fn_user_name, likeMessage, feedItem);
                                    }
                                } else {
                                    if (feedItem.getIsPagePost() == 1) {
                                        if ("admin".equals(feedItem.getPage().getRole())) {
                                            if (feedItem.getMentions().size() == 1) {
                                                String likeMessage = feedItem.getPage().getName() + " with " + feedItem.getMentions().get(0).getName();

                                                AppUtils.setClickableText(context, fn_user_name, likeMessage, feedItem);
                                            } else {
                                                String likeMessage = feedItem.getPage().getName() + " with " + feedItem.getMentions().get(0).getName() + " and " +
                                                        String.valueOf(feedItem.getMentions().size() - 1) + " others";

                                                AppUtils.setClickableText(context, fn_user_name, likeMessage, feedItem);
                                            }
                                        } else {
                                            if (feedItem.getMentions().size() == 1) {

                                                String likeMessage = feedItem.getUser().getName() + " > " + feedItem.getPage().getName() + " with " +
                                                        feedItem.getMentions().get(0).getName();

                                                AppUtils.setClickableText(context, fn_user_name, likeMessage, feedItem);
                                            } else {
                                                String likeMessage = feedItem.getUser().getName() + " > " + feedItem.getPage().getName() + " with " +
                                                        feedItem.getMentions().get(0).getName() + " and " + String.valueOf(feedItem.getMentions().size() - 1) + " others";

                                                AppUtils.setClickableText(context, fn_user_name, likeMessage, feedItem);
                                            }
                                        }
                                    } else if (feedItem.getIsPagePost() == 2) {
                                        if (feedItem.getMentions().size() == 1) {

                                            String likeMessage = feedItem.getUser().getName() + " > " + feedItem.getPage().getName() + " with " +
                                                    feedItem.getMentions().get(0).getName();

                                            AppUtils.setClickableText(context, fn_user_name, likeMessage, feedItem);
                                        } else {
                                            String likeMessage = feedItem.getUser().getName() + " > " + feedItem.getPage().getName() + " with " +
                                                    feedItem.getMentions().get(0).getName() + " and " + String.valueOf(feedItem.getMentions().size() - 1) + " others";

                                            AppUtils.setClickableText(context, fn_user_name, likeMessage, feedItem);
                                        }
                                    } else {
                                        String likeMessage = feedItem.getUser().getName() + " with " + feedItem.getMentions().get(0).getName() + " and " +
                                                String.valueOf(feedItem.getMentions().size() - 1) + " others";

                                        AppUtils.setClickableText(context, fn_user_name, likeMessage, feedItem);
                                    }
                                }
                            }
                        } else {
                            // Without mentions, a shared page post shows the sharer's name and an
                            // unshared one the page name; values other than 0, 1 and 2 set no
                            // name.
                            switch (feedItem.getIsPagePost()) {
                                case 1:
                                    if ("true".equals(feedItem.getIsShared())) {
                                        AppUtils.setAuthorName(context, fn_user_name, feedItem.getSharedBy().getName(), feedItem);
                                    } else {
                                        AppUtils.setAuthorName(context, fn_user_name, feedItem.getPage().getName(), feedItem);
                                    }
                                    break;
                                case 2:
                                    AppUtils.setAuthorName(context, fn_user_name, feedItem.getUser().getName(), feedItem);
                                    break;
                                case 0:
                                    AppUtils.setAuthorName(context, fn_user_name, feedItem.getUser().getName(), feedItem);
                                    break;
                            }
                        }

                        // The avatar follows the same rule as the name: sharer for a shared page
                        // post, page for an unshared one, user for types 0 and 2.
                        switch (feedItem.getIsPagePost()) {
                            case 1:
                                if ("true".equals(feedItem.getIsShared())) {
                                    ImageLoaderUtils.loadImageWithExtra(context, fn_user_icon, feedItem.getSharedBy().getAvatar(), "Pitstop_feedItem");
                                } else {
                                    ImageLoaderUtils.loadImageWithExtra(context, fn_user_icon, feedItem.getPage().getAvatar(), "Pitstop_feedItem");
                                }
                                break;
                            case 2:
                                ImageLoaderUtils.loadImageWithExtra(context, fn_user_icon, feedItem.getUser().getAvatar(), "Pitstop_feedItem");
                                break;
                            case 0:
                                ImageLoaderUtils.loadImageWithExtra(context, fn_user_icon, feedItem.getUser().getAvatar(), "Pitstop_feedItem");
                                break;
                        }

                        // Text longer than 140 characters goes through AppUtils.showTruncatedText;
                        // 140 or fewer is set in full and given the link handler. A null text
                        // hides both the text and its container.
                        if (feedItem.getText() != null && feedItem.getText().length() > 140) {
                            fb_feed_text.setVisibility(View.VISIBLE);
                            fn_text_lyout.setVisibility(View.VISIBLE);
                            // Hashtags, phones and emails are bold and dark gray; URLs get the
                            // marine colour and are not bolded.
                            fb_feed_text.addAutoLinkMode(AutoLinkMode.MODE_HASHTAG,
                                    AutoLinkMode.MODE_PHONE,
                                    AutoLinkMode.MODE_EMAIL,
                                    AutoLinkMode.MODE_URL);
                            fb_feed_text.setBoldAutoLinkModes(AutoLinkMode.MODE_HASHTAG,
                                    AutoLinkMode.MODE_PHONE,
                                    AutoLinkMode.MODE_EMAIL);

                            fb_feed_text.setEmailModeColor(ContextCompat.getColor(context, R.color.dark_Gray));
                            fb_feed_text.setHashtagModeColor(ContextCompat.getColor(context, R.color.dark_Gray));
                            fb_feed_text.setPhoneModeColor(ContextCompat.getColor(context, R.color.dark_Gray));

                            fb_feed_text.setUrlModeColor(ContextCompat.getColor(context, R.color.funngage_marine_opacity_50));

                            // Only the long path calls showTruncatedText and only the short path
                            // calls setAutoLinkHandler, so any change to link handling has to be
                            // made in both.
                            AppUtils.showTruncatedText(context, feedItem.getText(), fb_feed_text);
                        } else if (feedItem.getText() != null && feedItem.getText().length() <= 140) {
                            fb_feed_text.setVisibility(View.VISIBLE);
                            fn_text_lyout.setVisibility(View.VISIBLE);
                            fb_feed_text.addAutoLinkMode(AutoLinkMode.MODE_HASHTAG,
                                    AutoLinkMode.MODE_PHONE,
                                    AutoLinkMode.MODE_EMAIL,
                                    AutoLinkMode.MODE_URL);
                            fb_feed_text.setBoldAutoLinkModes(AutoLinkMode.MODE_HASHTAG,
                                    AutoLinkMode.MODE_PHONE,
                                    AutoLinkMode.MODE_EMAIL);

                            fb_feed_text.setEmailModeColor(ContextCompat.getColor(context, R.color.dark_Gray));
                            fb_feed_text.setHashtagModeColor(ContextCompat.getColor(context, R.color.dark_Gray));
                            fb_feed_text.setPhoneModeColor(ContextCompat.getColor(context, R.color.dark_Gray));
                            fb_feed_text.setUrlModeColor(ContextCompat.getColor(context, R.color.funngage_marine_opacity_50));

                            fb_feed_text.setText(feedItem.getText());
                            AppUtils.setAutoLinkHandler(context, feedItem.getText(), fb_feed_text);
                        } else {
                            fb_feed_text.setVisibility(View.GONE);
                            fn_text_lyout.setVisibility(View.GONE);
                        }

                    }
                    break;
            }
        }
        // Runs after the media type switch, so for a scoreboard post these settings apply last:
        // the scoreboard layout shows and the feed text hides.
        if (feedItem.getPostType() != null) {
            switch (feedItem.getPostType()) {
                case "scoreboard":
                    fn_scoreboard_layout.setVisibility(View.VISIBLE);
                    fb_feed_text.setVisibility(View.GONE);
                    // Unlike the text path, zero fans, likes or comments show an empty string
                    // here, and a null comment count shows "0 comment".
                    if (feedItem.getFanCount() != null) {
                        if (feedItem.getFanCount() == 0) {
                            String likeMessage = "";
                            fn_count.setText(likeMessage);
                        }
                        if (feedItem.getFanCount() == 1) {
                            String likeMessage = feedItem.getFanCount() + " fan";
                            fn_count.setText(likeMessage);
                        }
                        if (feedItem.getFanCount() > 1) {
                            String likeMessage = feedItem.getFanCount() + " fans";
                            fn_count.setText(likeMessage);
                        }
                    }

                    if (feedItem.getLikes() != null) {
                        if (feedItem.getLikes() == 0) {
                            String likeMessage = "";
                            fn_like_count.setText(likeMessage);
                        }
                        if (feedItem.getLikes() > 0) {
                            String likeMessage = AppUtils.formatCount(feedItem.getLikes()) + " like";
                            fn_like_count.setText(likeMessage);
                        }
                    }
                    if (feedItem.getCommentsNew() != null) {

                        if (feedItem.getCommentsNew() == 0) {
                            String likeMessage = "";
                            fn_comment_count.setText(likeMessage);
                        }
                        if (feedItem.getCommentsNew() == 1) {
                            String likeMessage = AppUtils.formatCount(feedItem.getCommentsNew()) + " comment";
                            fn_comment_count.setText(likeMessage);
                        }
                        if (feedItem.getCommentsNew() > 1) {
                            String likeMessage = AppUtils.formatCount(feedItem.getCommentsNew()) + " comments";
                            fn_comment_count.setText(likeMessage);
                        }
                    } else {
                        fn_comment_count.setText("0 comment");
                    }

                    // The user avatar is requested first, then the switch below requests again by
                    // page type, so for page posts the page avatar is the last one asked for.
                    if (feedItem.getUser() != null) {
                        if (feedItem.getUser().getAvatar() != null) {
                            ImageLoaderUtils.loadCircleImageView(context, fn_user_icon, feedItem.getUser().getAvatar());
                        }
                    }

                    if (feedItem.getMentions() != null && feedItem.getMentions().size() != 0) {

                        if (feedItem.getUser().getName() != null) {
                            if (feedItem.getMentions().size() == 1) {
                                if (feedItem.getIsPagePost() == 1) {
                                    if ("admin".equals(feedItem.getPage().getRole())) {
                                        String likeMessage = feedItem.getPage().getName() + " with " + feedItem.getMentions().get(0).getName();

                                        AppUtils.setClickableText(context, fn_user_name, likeMessage, feedItem);
                                    } else {


                                        String likeMessage = feedItem.getUser().getName() + " > " + feedItem.getPage().getName() + " with " + feedItem.getMentions().get(0).getName();

                                        AppUtils.setClickableText(context, fn_user_name, likeMessage, feedItem);

                                    }
                                } else if (feedItem.getIsPagePost() == 2) {
                                    String likeMessage = feedItem.getUser().getName() + " > " + feedItem.getPage().getName() + " with " + feedItem.getMentions().get(0).getName();

                                    AppUtils.setClickableText(context, fn_user_name, likeMessage, feedItem);
                                } else {
                                    String likeMessage = feedItem.getUser().getName() + " with " + feedItem.getMentions().get(0).getName();

                                    AppUtils.setClickableText(context, fn_user_name, likeMessage, feedItem);
                                }
                            } else {
                                if (feedItem.getIsPagePost() == 1) {
                                    if ("admin".equals(feedItem.getPage().getRole())) {

                                        String likeMessage = feedItem.getPage().getName() + " with " + feedItem.getMentions().get(0).getName() + " and " +
                                                String.valueOf(feedItem.getMentions().size() - 1) + " others";

                                        AppUtils.setClickableText(context, fn_user_name, likeMessage, feedItem);

                                    } else {

                                        String likeMessage = feedItem.getUser().getName() + " > " + feedItem.getPage().getName() + " with " +
                                                feedItem.getMentions().get(0).getName() + " and " + String.valueOf(feedItem.getMentions().size() - 1) + " others";

                                        AppUtils.setClickableText(context, fn_user_name, likeMessage, feedItem);
                                    }
                                } else if (feedItem.getIsPagePost() == 2) {

                                    String likeMessage = feedItem.getUser().getName() + " > " + feedItem.getPage().getName() + " with " +
                                            feedItem.getMentions().get(0).getName() + " and " + String.valueOf(feedItem.getMentions().size() - 1) + " others";

                                    AppUtils.setClickableText(context, fn_user_name, likeMessage, feedItem);

                                } else {

                                    String likeMessage = feedItem.getUser().getName() + " with " + feedItem.getMentions().get(0).getName() + " and " +
                                            String.valueOf(feedItem.getMentions().size() - 1) + " others";

                                    AppUtils.setClickableText(context, fn_user_name, likeMessage, feedItem);
                                }
                            }
                        }
                    } else {
                        // Without mentions, type 2 shows "user > page" here, while the text path
                        // shows the user alone for the same type.
                        switch (feedItem.getIsPagePost()) {
                            case 1:
                                AppUtils.setAuthorName(context, fn_user_name, feedItem.getPage().getName(), feedItem);
                                break;
                            case 2:
                                AppUtils.setAuthorName(context, fn_user_name, feedItem.getUser().getName() + " > " + feedItem.getPage().getName(), feedItem);
                                break;
                            case 0:
                                AppUtils.setAuthorName(context, fn_user_name, feedItem.getUser().getName(), feedItem);
                                break;
                        }
                    }

                    switch (feedItem.getIsPagePost()) {
                        case 1:
                            ImageLoaderUtils.loadCircleImageView(context, fn_user_icon, feedItem.getPage().getAvatar());
                            break;
                        case 2:
                            ImageLoaderUtils.loadCircleImageView(context, fn_user_icon, feedItem.getPage().getAvatar());
                            break;
                        case 0:
                            ImageLoaderUtils.loadCircleImageView(context, fn_user_icon, feedItem.getUser().getAvatar());
                            break;
                    }

                    // A null scoreboard leaves the team views, scores and status from the previous
                    // bind.
                    if (feedItem.getScoreboard() != null) {
                        if (feedItem.getScoreboard().getVenue() != null) {
                            fn_venue.setText(AppUtils.toTitleCase(feedItem.getScoreboard().getVenue()));
                        }
                        if (feedItem.getScoreboard().getTeamALogo() != null) {
                            // A logo URL containing "no-image-2" counts as missing: the logo hides
                            // and the first letter of the uppercased team name shows, so "rovers"
                            // gives "R". A one-character name fails the length test and sets no
                            // letter.
                            boolean containsnoimage = feedItem.getScoreboard().getTeamALogo().contains("no-image-2");
                            if (containsnoimage) {
                                teamAlogo.setVisibility(View.GONE);
                                no_image1.setVisibility(View.VISIBLE);
                                if (feedItem.getScoreboard().getTeamAName() != null) {
                                    String teamA = feedItem.getScoreboard().getTeamAName().toUpperCase();
                                    if (teamA.length() > 1) {
                                        teamA = teamA.substring(0, 1);
                                        no_image1.setText(teamA);
                                    }
                                }
                            } else {
                                teamAlogo.setVisibility(View.VISIBLE);
                                no_image1.setVisibility(View.GONE);
                                ImageLoaderUtils.loadCircleImageView(context, teamAlogo, feedItem.getScoreboard().getTeamALogo());
                            }
                        }
                        if (feedItem.getScoreboard().getTeamBLogo() != null) {
                            boolean containsnoimage = feedItem.getScoreboard().getTeamBLogo().contains("no-image-2");
                            if (containsnoimage) {
                                teamBlogo.setVisibility(View.GONE);
                                no_image2.setVisibility(View.VISIBLE);
                                if (feedItem.getScoreboard().getTeamBName() != null) {
                                    String teamB = feedItem.getScoreboard().getTeamBName().toUpperCase();
                                    if (teamB.length() > 1) {
                                        teamB = teamB.substring(0, 1);
                                        no_image2.setText(teamB);
                                    }
                                }
                            } else {
                                teamBlogo.setVisibility(View.VISIBLE);
                                no_image2.setVisibility(View.GONE);
                                ImageLoaderUtils.loadCircleImageView(context, teamBlogo, feedItem.getScoreboard().getTeamBLogo());
                            }
                        }
                        if (feedItem.getScoreboard().getTeamAName() != null) {
                            teamAname.setText(AppUtils.toTitleCase(feedItem.getScoreboard().getTeamAName()));
                        }
                        if (feedItem.getScoreboard().getTeamBName() != null) {
                            teamBname.setText(AppUtils.toTitleCase(feedItem.getScoreboard().getTeamBName()));
                        }
                        // An empty or null status shows the fixed fallback text; a present one is
                        // uppercased.
                        if (feedItem.getScoreboard().getMatchStatus() != null && !feedItem.getScoreboard().getMatchStatus().isEmpty()) {
                            matchStatus.setText(feedItem.getScoreboard().getMatchStatus().toUpperCase());
                        } else {
                            matchStatus.setText("Match Status Not Specified");
                        }

                        if (feedItem.getScoreboard().getMatchResult() != null && !feedItem.getScoreboard().getMatchResult().isEmpty()) {
                            match_result.setVisibility(View.VISIBLE);
                            match_result.setText(AppUtils.toTitleCase(feedItem.getScoreboard().getMatchResult()));
                        } else {
                            match_result.setVisibility(View.GONE);
                        }
                        // Missing or empty runs and wickets default to "0" and overs to "0.0".
                        // Runs 120, wickets 3 and overs 20 give "120/3 (20) " with a trailing
                        // space.
                        if (feedItem.getScoreboard().getScore() != null) {
                            String teamARuns;
                            String teamAWickets;
                            String teamAOvers;
                            String teamBRuns;
                            String teamBWickets;
                            String teamBOvers;
                            if (feedItem.getScoreboard().getScore().getTeamARuns() != null
                                    && !feedItem.getScoreboard().getScore().getTeamARuns().isEmpty()) {
                                teamARuns = feedItem.getScoreboard().getScore().getTeamARuns();
                            } else {
                                teamARuns = "0";
                            }
                            if (feedItem.getScoreboard().getScore().getTeamAWickets() != null
                                    && !feedItem.getScoreboard().getScore().getTeamAWickets().isEmpty()) {
                                teamAWickets = feedItem.getScoreboard().getScore().getTeamAWickets();
                            } else {
                                teamAWickets = "0";
                            }
                            if (feedItem.getScoreboard().getScore().getTeamAOvers() != null
                                    && !feedItem.getScoreboard().getScore().getTeamAOvers().isEmpty()) {
                                teamAOvers = feedItem.getScoreboard().getScore().getTeamAOvers();
                            } else {
                                teamAOvers = "0.0";
                            }
                            if (feedItem.getScoreboard().getScore().getTeamBRuns() != null
                                    && !feedItem.getScoreboard().getScore().getTeamBRuns().isEmpty()) {
                                teamBRuns = feedItem.getScoreboard().getScore().getTeamBRuns();
                            } else {
                                teamBRuns = "0";
                            }
                            if (feedItem.getScoreboard().getScore().getTeamBWickets() != null
                                    && !feedItem.getScoreboard().getScore().getTeamBWickets().isEmpty()) {
                                teamBWickets = feedItem.getScoreboard().getScore().getTeamBWickets();
                            } else {
                                teamBWickets = "0";
                            }
                            if (feedItem.getScoreboard().getScore().getTeamBOvers() != null
                                    && !feedItem.getScoreboard().getScore().getTeamBOvers().isEmpty()) {
                                teamBOvers = feedItem.getScoreboard().getScore().getTeamBOvers();
                            } else {
                                teamBOvers = "0.0";
                            }
                            String score1 = teamARuns + "/" + teamAWickets + " (" + teamAOvers + ") ";
                            String score2 = teamBRuns + "/" + teamBWickets + " (" + teamBOvers + ") ";
                            teamAscore.setText(score1);
                            teamBscore.setText(score2);
                        }
                    }

                    // The listener is set again on every scoreboard bind and captures this bind's
                    // context.
                    fn_scoreboard_layout.setOnClickListener(view -> {
                        openScoreboardPage(context, view);
                    });

                    break;
            }
        }

    }

    /**
     * Throws NullPointerException at once when no context is bound. The post travels as the
     * "postData" extra, which compiles only because Post is Parcelable or Serializable.
     */
    private void openPitstopPost(FeedResponse.Post feedItem) {
        Objects.requireNonNull(context);
        context.startActivity(new Intent(context, PitstopPostActivity.class)
                .putExtra("postData", feedItem));
    }


    /**
     * Starts the comment screen only when a post id exists; any exception from the launch is
     * caught and only its stack trace fetched.
     */
    private void openComments(View view) {
        Intent comment = new Intent(context, NewCommentActivity.class);
        try {
            if (postItem != null && postItem.getPostId() != null) {
                comment.putExtra("postId", postItem.getPostId());
                context.startActivity(comment);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Posts only post_id; the reply is read as an ActionStatus under "ignore_post", whose "1" or
     * "0" status picks the toast.
     */
    private void ignorePost() {
        String rootUrl = PostUrls2.ignoreUrl();
        JSONObject object = new JSONObject();
        try {
            object.put("post_id", postItem.getPostId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        new ServerRequest(context, Request.Method.POST, rootUrl, "ignore_post",
                this, HttpHeaders.getAuthorizedHeaders(), object.toString());
    }

    /**
     * A post with a single image URL posts an ImageUrlEvent; otherwise the media images and the
     * post itself are posted. startActivity only queues the launch, so these events are posted
     * before StoriesActivity exists.
     */
    private void openStories() {
        int currentapiVersion = Build.VERSION.SDK_INT;

        if (postItem != null && postItem.getImage() != null) {

            Intent intent = new Intent(context, StoriesActivity.class);
            // API 21 and up use a scene transition with fn_imageview as shared element and an
            // empty transition name; older versions start plainly.
            if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
                androidx.core.app.ActivityOptionsCompat options = androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) Objects.requireNonNull(context), fn_imageview, "");
                context.startActivity(intent, options.toBundle());
                EventBusHelper.post(new ImageUrlEvent(postItem.getImage()));
            } else {
                context.startActivity(intent);
                EventBusHelper.post(new ImageUrlEvent(postItem.getImage()));
            }
        } else {
            // This branch expects a post with media and images, since getMedia().getImages() is
            // read for the list event.
            Intent intent = new Intent(context, StoriesActivity.class);
            if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
                androidx.core.app.ActivityOptionsCompat options = androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) Objects.requireNonNull(context), fn_imageview, "");
                context.startActivity(intent, options.toBundle());
                EventBusHelper.post(new ImageListEvent(postItem.getMedia().getImages()));
                EventBusHelper.post(new StoryPostEvent(postItem));
            } else {
                context.startActivity(intent);
                EventBusHelper.post(new ImageListEvent(postItem.getMedia().getImages()));
                EventBusHelper.post(new StoryPostEvent(postItem));
            }
        }
    }

    /**
     * Posts only post_id; the reply is read as a StatusResponse under "share_on_myprofile" and its
     * message is toasted for "1" or "0".
     */
    private void shareOnMyProfile() {
        String shareUrl = FriendShareUrls.getPostShareUrl();
        JSONObject object = new JSONObject();
        try {
            object.put("post_id", postItem.getPostId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        new ServerRequest(context, Request.Method.POST, shareUrl, "share_on_myprofile",
                this, HttpHeaders.getAuthorizedHeaders(), object.toString());
    }

    /**
     * Every menu choice ends here as its label text. Ownership is checked again: owners can move,
     * delete, edit or ignore, and others can report, ignore or move. A label outside the current
     * role's set does nothing, and so does a post with no user.
     */
    private void performPostAction(String option) {
        if (postItem != null && postItem.getUser() != null) {
            // The session id is the receiver of equals, so the comparison needs a non-null session
            // id, while a null post owner id only makes it false.
            if (UserSession.getUserId(context).equals(postItem.getUser().getUserId())) {
                switch (option) {
                    case "Move To Portfolio":
                        sharePostToPortfolio();
                        break;
                    case "Delete this Post":
                        deletePost();
                        break;
                    case "Edit Post":
                        openPitstopPost(postItem);
                        break;
                    case "Ignore this Post":
                        ignorePost();
                        break;
                }
            } else {
                switch (option) {
                    case "Report this Post":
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
     * Menu for the owner's unshared posts. Scoreboards and links can only be deleted, image and
     * video posts can also be moved or edited, and text posts can be edited.
     */
    private void showOwnPostMenu(FeedResponse.Post feedPost) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        if (feedPost != null && feedPost.getMediaType() != null) {
            if (feedPost.getPostType() != null && feedPost.getPostType().equalsIgnoreCase("scoreboard")) {
                java.lang.CharSequence[] editOption = {"Delete this Post", "Cancel"};
                builder.setItems(editOption, (dialog1, which) -> onOwnerScoreboardDeleteOption(editOption, dialog1, which));
                builder.show();
            } else if (feedPost.getMediaType().equalsIgnoreCase("image") || (feedPost.getMediaType().equalsIgnoreCase("video"))) {
                java.lang.CharSequence[] editOption = {"Move To Portfolio", "Delete this Post", "Edit Post", "Cancel"};
                builder.setItems(editOption, (dialog1, which) -> onOwnerMediaEditOption(editOption, dialog1, which));
                builder.show();
            } else if (feedPost.getMediaType().equalsIgnoreCase("text")) {
                java.lang.CharSequence[] editOption = {"Delete this Post", "Edit Post", "Cancel"};
                builder.setItems(editOption, (dialog1, which) -> onOwnerTextEditOption(editOption, dialog1, which));
                builder.show();
            } else if (feedPost.getMediaType().equalsIgnoreCase("link")) {
                java.lang.CharSequence[] editOption = {"Delete this Post", "Cancel"};
                builder.setItems(editOption, (dialog1, which) -> onOwnerLinkDeleteOption(editOption, dialog1, which));
                builder.show();
            }
        }
    }

    /**
     * Chooses one of three menus: owned and shared goes to showSharedPostMenu, owned and unshared
     * with a post id to showOwnPostMenu, anything else to showOtherPostMenu. postItem is read
     * before its null checks, so a post has to be bound.
     */
    private void onMenuClicked() {
        if (postItem.getUser() != null) {
            if (UserSession.getUserId(Objects.requireNonNull(context))
                    .equals(postItem.getUser().getUserId())) {
                if (postItem != null && postItem.getIsShared() != null &&
                        (postItem.getIsShared().equalsIgnoreCase("true"))) {
                    showSharedPostMenu(postItem);
                } else {
                    if (postItem != null && postItem.getPostId() != null) {
                        showOwnPostMenu(postItem);
                    }
                }
            } else {
                showOtherPostMenu(postItem);
            }
        } else {
            showOtherPostMenu(postItem);
        }
    }

    /**
     * Posts post_id to PostUrls2.spamUrl(); the reply is read as a SimpleStatus under the
     * "repost_post" tag.
     */
    private void repostPost() {
        String rootUrl = PostUrls2.spamUrl();
        JSONObject object = new JSONObject();
        try {
            object.put("post_id", postItem.getPostId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        new ServerRequest(context, Request.Method.POST, rootUrl, "repost_post", this, HttpHeaders.getAuthorizedHeaders(), object.toString());
    }

    /**
     * Each case casts the response to the model its tag expects, so every tag stays paired with
     * its own class or a ClassCastException results. Tags with no case, such as "post_like_tag",
     * are ignored.
     */
    @Override
    public void onSuccess(String tag, Object response) {

        switch (tag) {
            case "ignore_post": {
                // Returns without a toast when no context has been bound.
                if (context == null) {
                    return;
                }
                ActionStatus sStatus = (ActionStatus) response;
                if (sStatus != null) {
                    String status = sStatus.getStatus();
                    // Status is compared as text: "1" and "0" each toast the server message, and
                    // any other value shows nothing.
                    if (status.equals("1")) {
                        String message = sStatus.getMessage();
                        // getAdapterPosition gives the holder's current position in the adapter,
                        // or NO_POSITION (-1) once the holder has been removed.
                        feedItemData.getItem(getAdapterPosition());
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    } else if (status.equals("0")) {
                        String message = sStatus.getMessage();
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case "repost_post": {
                if (context == null) {
                    return;
                }
                SimpleStatus rStatus = (SimpleStatus) response;
                if (rStatus != null) {
                    String status = rStatus.getStatus();
                    if (status.equals("1")) {
                        String message = rStatus.getMessage();
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    } else if (status.equals("0")) {
                        String message = rStatus.getMessage();
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case "post_unfan": {
                FanResponse responseObj3 = (FanResponse) response;
                if (responseObj3 != null) {
                    String status = responseObj3.getStatus();
                    if (status != null && status.equals("1") && responseObj3.getFanFor() != null) {
                        responseObj3.getFanFor().equalsIgnoreCase("unfans");
                    }
                }
                break;
            }
            case "post_fan": {
                FanResponse responseObj = (FanResponse) response;
                if (responseObj != null) {
                    String status = responseObj.getStatus();
                    // On "1" nothing is shown, since the icon and count already changed locally;
                    // only "0" shows the server message.
                    if (status.equals("1")) {
                        responseObj.getFanFor();
                    } else if (status.equals("0")) {
                        Toast.makeText(context, responseObj.getMessage(), Toast.LENGTH_SHORT).show();
                    }


                }
                break;
            }
            case "post_portfolio": {
                MatchPromo matchPromo = (MatchPromo) response;
                if (matchPromo != null) {
                    // Status is an int here, and both 1 and 0 toast the server message.
                    if (matchPromo.getStatus() == 1) {
                        Toast.makeText(context, matchPromo.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    if (matchPromo.getStatus() == 0) {
                        Toast.makeText(context, matchPromo.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case "PROFILE_CHECKING_COMPLETION": {
                MatchPromo statusResponse15 = (MatchPromo) response;
                if (statusResponse15 != null && context != null) {
                    // Status 1 with both profile flags true opens the returned app URL in a Custom
                    // Tab when openUrl is set, otherwise the post editor with powerPlay; any other
                    // flag mix opens FunngageFourtyActivity with all three flags.
                    if (statusResponse15.getStatus() == 1) {
                        AppUtils.dismissProgressDialog(context);
                        if (statusResponse15.getProfile() && statusResponse15.getPpProfile()) {

                            if (statusResponse15.getOpenUrl()) {
                                String url = statusResponse15.getAppUrl();
                                openCustomTab(url);
                            } else {
                                context.startActivity(new Intent(context, PitstopPostActivity.class)
                                        .putExtra("powerPlay", true));
                            }
                        } else {
                            context.startActivity(new Intent(context, FunngageFourtyActivity.class)
                                    .putExtra("isOpt_in", statusResponse15.getOptIn())
                                    .putExtra("profile", statusResponse15.getProfile())
                                    .putExtra("pprofile", statusResponse15.getPpProfile()));

                        }
                    }
                    if (statusResponse15.getStatus() == 0) {
                        AppUtils.dismissProgressDialog(context);
                        Toast.makeText(context, statusResponse15.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }
            case "get_branch_data_other": {
                UrlResponse urlResponse2 = (UrlResponse) response;
                // The URL is stored in the field and passed straight to the share chooser.
                shareOtherDeepLinkURl = urlResponse2.getUrl();
                shareLink(shareOtherDeepLinkURl);
                break;
            }
            case "delete_post": {
                ResultStatus rStatus = (ResultStatus) response;
                if (rStatus != null) {
                    String status = rStatus.getStatus();
                    if (status.equals("1")) {
                        String message = rStatus.getMessage();
                        // Same position lookup as "ignore_post", followed by the server's message
                        // as a toast.
                        feedItemData.getItem(getAdapterPosition());
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    } else if (status.equals("0")) {
                        String message = rStatus.getMessage();
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case "share_on_myprofile": {
                StatusResponse shareResponse = (StatusResponse) response;
                if (shareResponse != null) {
                    String status = shareResponse.getStatus();
                    if (status.equals("1")) {
                        String message = shareResponse.getMessage();
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    } else if (status.equals("0")) {
                        String message = shareResponse.getMessage();
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
        }
    }

    /**
     * Only three tags are reported. Volley error types are tested in order, and since
     * NoConnectionError is a kind of NetworkError it is caught by the first test and shown as
     * "Timeout Error".
     */
    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {

        switch (tag) {
            case "post_like_tag":
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(context, "Timeout Error", Toast.LENGTH_SHORT).show();

                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(context, "Authentication Error", Toast.LENGTH_SHORT).show();

                } else if (error instanceof ServerError) {
                    Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();

                } else if (error instanceof NetworkError) {
                    Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show();

                } else if (error instanceof ParseError) {
                    Toast.makeText(context, "Parser Error", Toast.LENGTH_SHORT).show();
                }
                break;
            case "PROFILE_CHECKING_COMPLETION":
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(context, "Timeout Error", Toast.LENGTH_SHORT).show();

                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(context, "Authentication Error", Toast.LENGTH_SHORT).show();

                } else if (error instanceof ServerError) {
                    Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();

                } else if (error instanceof NetworkError) {
                    Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show();

                } else if (error instanceof ParseError) {
                    Toast.makeText(context, "Parser Error", Toast.LENGTH_SHORT).show();
                }
                // Dismisses the progress dialog that onMessage showed, whatever the error type.
                AppUtils.dismissProgressDialog(context);
                break;
            case "delete_post":
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(context, "Timeout Error", Toast.LENGTH_SHORT).show();

                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(context, "Authentication Error", Toast.LENGTH_SHORT).show();

                } else if (error instanceof ServerError) {
                    Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();

                } else if (error instanceof NetworkError) {
                    Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show();

                } else if (error instanceof ParseError) {
                    Toast.makeText(context, "Parser Error", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * Must run before any tap or request, since it sets postItem, context and allPost.
     * Advertisement posts only load the banner; other posts compute elapsed time and go to
     * bindPostContent when isPagePost is 0, 1 or 2, skipping media type "page" for 0 and 1. A null
     * isPagePost binds nothing.
     */
    public void bindPost(Context context, PagesFeedAdapter adaper, FeedResponse.Post feedItem, FeedResponse feedResponse) {
        postItem = feedItem;
        this.context = context;
        allPost = feedResponse;

        final Drawable drawable;

        drawable = ContextCompat.getDrawable(context, R.drawable.rounded_signup);
        gradientDrawableGoingButton = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.rounded_going);
        gradientDrawableNotGoingButton = (GradientDrawable) drawable;

        if (this.context != null) {
            if (this.context instanceof BottomNavigationActivity) {
                // Cached for the scoreboard paths, which check the same instanceof before calling
                // openMatch.
                bottomNavigationActivity = (BottomNavigationActivity) this.context;
            }
        }

        if (feedItem.getPostType() != null && feedItem.getPostType().equalsIgnoreCase("advertisement")) {
            // An advertisement needs media with at least one image, since only the first one's
            // large image is loaded.
            ImageLoaderUtils.loadImageWithExtra(context, fn_banner, feedItem.getMedia().getImages()
                    .get(0).getLargeImage(), "Pitstop_feedItem");
        } else {
            long days, hours, minutes, seconds;
            if (feedItem.getCreatedAt() != null) {
                try {
                    // Worked: a difference of 90061000 ms gives 1 day, 1 hour, 1 minute and 1
                    // second, each unit taken modulo the next larger one except days.
                    Date date = simpleDateFormat.parse(feedItem.getCreatedAt().trim());
                    long diff = Calendar.getInstance().getTime().getTime() - date.getTime();
                    seconds = diff / 1000 % 60;
                    minutes = diff / (60 * 1000) % 60;
                    hours = diff / (60 * 60 * 1000) % 24;
                    days = diff / (24 * 60 * 60 * 1000);
                } catch (ParseException e) {
                    e.printStackTrace();
                    // A parse failure binds with all four values at zero rather than stopping the
                    // bind.
                    days = 0;
                    minutes = 0;
                    hours = 0;
                    seconds = 0;
                }
            } else {
                minutes = 0;
                hours = 0;
                seconds = 0;
                days = 0;
            }

            if ((feedItem.getIsPagePost() != null) && (feedItem.getIsPagePost() == 1)) {
                if (!((feedItem.getMediaType() != null) && (feedItem.getMediaType().equalsIgnoreCase("page")))) {
                    bindPostContent(context, feedItem, days, hours, minutes, seconds);
                }

            } else if ((feedItem.getIsPagePost() != null) && (feedItem.getIsPagePost() == 0)) {
                if (!((feedItem.getMediaType() != null) && (feedItem.getMediaType().equalsIgnoreCase("page")))) {
                    bindPostContent(context, feedItem, days, hours, minutes, seconds);
                }

            } else if ((feedItem.getIsPagePost() != null) && (feedItem.getIsPagePost() == 2)) {
                // Type 2 binds even when the media type is "page", unlike types 0 and 1.
                bindPostContent(context, feedItem, days, hours, minutes, seconds);
            }
        }

    }

    /**
     * Called with a request's tag: the profile check shows a progress dialog that onSuccess or
     * onError later dismisses, and delete shows a short toast.
     */
    @Override
    public void onMessage(String tag) {
        switch (tag) {
            case "PROFILE_CHECKING_COMPLETION":
                AppUtils.showProgressDialog(context, "Loading...!");
                break;
            case "delete_post":
                Toast.makeText(context, "Deleting Post", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Dispatches by view id, so only views registered in the constructor arrive here. Using R.id
     * values as case labels needs them to be compile-time constants, as they are in an app module.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.scoreboard:
                // Checks the bound context rather than the cached field, so the cast activity in
                // the field is used only when the current context is that activity.
                if (context instanceof BottomNavigationActivity) {
                    bottomNavigationActivity.openMatch("" + postItem.getMatchId());
                }
                break;
            case R.id.share_id:
                showShareOptions();
                break;
            case R.id.fn_share_layout:
                showShareOptions();
                break;
            case R.id.fn_menu:
                onMenuClicked();
                break;
            case R.id.fn_like_icon:
                // The request is sent first, then the local state flips: "0" becomes "1" with
                // likes plus one, a feedback call and a like animation. Worked: 4 likes become 5
                // and the text formatCount(5) plus " like".
                sendLikeTag();
                if (postItem.getIsLiked() != null) {
                    switch (postItem.getIsLiked()) {
                        case "0":
                            postItem.setIsLiked("1");
                            postItem.setLikes(postItem.getLikes() + 1);
                            if (postItem.getLikes() == 0) {
                                String likeMessage = AppUtils.formatCount(postItem.getLikes()) + " like";
                                fn_like_count.setText(likeMessage);
                            }

                            if (postItem.getLikes() > 0) {
                                String likeMessage = AppUtils.formatCount(postItem.getLikes()) + " like";
                                fn_like_count.setText(likeMessage);
                            }
                            AppUtils.showLikeFeedback(context);
                            AppUtils.animateLikeButton(context, fn_like_icon, 1, 1);

                            break;
                        case "1":
                            postItem.setIsLiked("0");
                            postItem.setLikes(postItem.getLikes() - 1);
                            // Going from 1 like to 0 still sets formatCount(0) plus " like"; a
                            // negative result leaves the old text.
                            if (postItem.getLikes() == 0) {
                                String likeMessage = AppUtils.formatCount(postItem.getLikes()) + " like";
                                fn_like_count.setText(likeMessage);
                            }

                            if (postItem.getLikes() > 0) {
                                String likeMessage = AppUtils.formatCount(postItem.getLikes()) + " like";
                                fn_like_count.setText(likeMessage);
                            }
                            AppUtils.animateLikeButton(context, fn_like_icon, 0, 1);

                            break;
                    }
                }
                break;
            case R.id.fn_like_layout:
                // Runs the same toggle and request as fn_like_icon, so a change to one case has to
                // be made in the other.
                sendLikeTag();
                if (postItem.getIsLiked() != null) {
                    switch (postItem.getIsLiked()) {
                        case "0":
                            postItem.setIsLiked("1");
                            postItem.setLikes(postItem.getLikes() + 1);
                            if (postItem.getLikes() == 0) {
                                String likeMessage = AppUtils.formatCount(postItem.getLikes()) + " like";
                                fn_like_count.setText(likeMessage);
                            }

                            if (postItem.getLikes() > 0) {
                                String likeMessage = AppUtils.formatCount(postItem.getLikes()) + " like";
                                fn_like_count.setText(likeMessage);
                            }
                            AppUtils.showLikeFeedback(context);
                            AppUtils.animateLikeButton(context, fn_like_icon, 1, 1);

                            break;
                        case "1":
                            postItem.setIsLiked("0");
                            postItem.setLikes(postItem.getLikes() - 1);
                            if (postItem.getLikes() == 0) {
                                String likeMessage = AppUtils.formatCount(postItem.getLikes()) + " like";
                                fn_like_count.setText(likeMessage);
                            }

                            if (postItem.getLikes() > 0) {
                                String likeMessage = AppUtils.formatCount(postItem.getLikes()) + " like";
                                fn_like_count.setText(likeMessage);
                            }
                            AppUtils.animateLikeButton(context, fn_like_icon, 0, 1);

                            break;
                    }
                }
                break;
            case R.id.fn_comment_icon:
                // The icon, the layout and the count all open the same comment screen.
                openComments(view);
                break;
            case R.id.fn_comment_layout:
                openComments(view);
                break;
            case R.id.fn_comment_count:
                openComments(view);
                break;
            case R.id.fn_imageview:
                openStories();

                break;

            case R.id.fn_count:
                if (postItem != null && postItem.getPostId() != null) {
                    // The text test ignores case, so "1 fan" set by the bind code matches "1 Fan";
                    // otherwise any non-zero stored count opens the list, and zero with other text
                    // opens nothing.
                    if (fn_count.getText().toString().equalsIgnoreCase("1 Fan")) {
                        showFanDialog(postItem.getPostId());
                    } else if (postItem.getFanCount() != 0) {
                        showFanDialog(postItem.getPostId());
                    }
                }
                break;

            case R.id.fn_like_count:
                if (postItem != null && postItem.getPostId() != null) {
                    // Opens the like list for any non-zero total; the text test matches only the
                    // exact phrase "1 Likes", in any case.
                    if (fn_like_count.getText().toString().equalsIgnoreCase("1 Likes")) {
                        showLikeDialog(postItem.getPostId());
                    } else if (postItem.getLikes() != 0) {
                        showLikeDialog(postItem.getPostId());
                    }
                }
                break;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Only the fan icon is registered for long clicks; returning false below leaves the press
        // unconsumed.
        view.getId();

        return false;
    }


    /**
     * Takes lowercase category names and passes that lowercase name to fanPost. It never removes a
     * fan, and a category outside the five matches no case, so nothing changes and no request goes
     * out.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onItemSelected(String category) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        switch (category) {
            case "fan":
                fn_fan_icon.setImageResource(R.drawable.ic_fan);
                postItem.setLowerFanType("fan");
                // When the post is already a fan, the icon and stored type change and the request
                // is still sent. The count stays as it was.
                if (!postItem.isFanOrNull()) {
                    postItem.setIsFan(true);
                    postItem.setLowerFanType("fan");
                    // Worked: from 0 fans the count becomes 1 and the text is formatCount(1) plus
                    // " fan"; from 1 it becomes 2 and the " fans" form.
                    postItem.setFanCount(postItem.getFanCount() + 1);
                    if (postItem.getFanCount() == 0) {
                        String likeMessage = AppUtils.formatCount(postItem.getFanCount()) + " fan";
                        fn_count.setText(likeMessage);
                    }
                    if (postItem.getFanCount() == 1) {
                        String likeMessage = AppUtils.formatCount(postItem.getFanCount()) + " fan";
                        fn_count.setText(likeMessage);
                    }
                    if (postItem.getFanCount() > 1) {
                        String likeMessage = AppUtils.formatCount(postItem.getFanCount()) + " fans";
                        fn_count.setText(likeMessage);
                    }
                }
                fanPost(category);
                break;
            case "achievement":
                fn_fan_icon.setImageResource(R.drawable.ic_achievement);
                // Achievement, persona, sports and style follow the same steps as fan, differing
                // only in icon and stored type.
                postItem.setLowerFanType("achievement");
                if (!postItem.isFanOrNull()) {
                    postItem.setIsFan(true);
                    postItem.setLowerFanType("achievement");
                    postItem.setFanCount(postItem.getFanCount() + 1);
                    if (postItem.getFanCount() == 0) {
                        String likeMessage = AppUtils.formatCount(postItem.getFanCount()) + " fan";
                        fn_count.setText(likeMessage);
                    }
                    if (postItem.getFanCount() == 1) {
                        String likeMessage = AppUtils.formatCount(postItem.getFanCount()) + " fan";
                        fn_count.setText(likeMessage);
                    }
                    if (postItem.getFanCount() > 1) {
                        String likeMessage = AppUtils.formatCount(postItem.getFanCount()) + " fans";
                        fn_count.setText(likeMessage);
                    }
                }
                fanPost(category);
                break;
            case "persona":
                fn_fan_icon.setImageResource(R.drawable.ic_persona);
                postItem.setLowerFanType("persona");
                if (!postItem.isFanOrNull()) {
                    postItem.setIsFan(true);
                    postItem.setLowerFanType("persona");
                    postItem.setFanCount(postItem.getFanCount() + 1);
                    if (postItem.getFanCount() == 0) {
                        String likeMessage = AppUtils.formatCount(postItem.getFanCount()) + " fan";
                        fn_count.setText(likeMessage);
                    }
                    if (postItem.getFanCount() == 1) {
                        String likeMessage = AppUtils.formatCount(postItem.getFanCount()) + " fan";
                        fn_count.setText(likeMessage);
                    }
                    if (postItem.getFanCount() > 1) {
                        String likeMessage = AppUtils.formatCount(postItem.getFanCount()) + " fans";
                        fn_count.setText(likeMessage);
                    }
                }
                fanPost(category);
                break;
            case "sports":
                fn_fan_icon.setImageResource(R.drawable.ic_sports);
                postItem.setLowerFanType("sports");
                if (!postItem.isFanOrNull()) {
                    postItem.setIsFan(true);
                    postItem.setLowerFanType("sports");
                    postItem.setFanCount(postItem.getFanCount() + 1);
                    if (postItem.getFanCount() == 0) {
                        String likeMessage = AppUtils.formatCount(postItem.getFanCount()) + " fan";
                        fn_count.setText(likeMessage);
                    }
                    if (postItem.getFanCount() == 1) {
                        String likeMessage = AppUtils.formatCount(postItem.getFanCount()) + " fan";
                        fn_count.setText(likeMessage);
                    }
                    if (postItem.getFanCount() > 1) {
                        String likeMessage = AppUtils.formatCount(postItem.getFanCount()) + " fans";
                        fn_count.setText(likeMessage);
                    }
                }
                fanPost(category);
                break;
            case "style":
                fn_fan_icon.setImageResource(R.drawable.ic_style);
                postItem.setLowerFanType("style");
                if (!postItem.isFanOrNull()) {
                    postItem.setIsFan(true);
                    postItem.setLowerFanType("style");
                    postItem.setFanCount(postItem.getFanCount() + 1);
                    if (postItem.getFanCount() == 0) {
                        String likeMessage = AppUtils.formatCount(postItem.getFanCount()) + " fan";
                        fn_count.setText(likeMessage);
                    }
                    if (postItem.getFanCount() == 1) {
                        String likeMessage = AppUtils.formatCount(postItem.getFanCount()) + " fan";
                        fn_count.setText(likeMessage);
                    }
                    if (postItem.getFanCount() > 1) {
                        String likeMessage = AppUtils.formatCount(postItem.getFanCount()) + " fans";
                        fn_count.setText(likeMessage);
                    }
                }
                fanPost(category);
                break;
        }
    }

    /**
     * Has an empty body, so calling it changes no state and releases nothing held by this holder.
     */
    public void release() {
    }

}
