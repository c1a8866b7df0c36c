/*
 * Binds one feed post into the shared feed_item_new layout inside a RecyclerView and reacts to
 * taps on it. The static create factory inflates the layout and picks this class or one of its
 * subtypes by view type. bind then stores the post, the context and the reaction popup, and shows
 * either an advertisement banner or, through bindPost, a regular or scoreboard post. Tap handlers
 * change the stored post and its views at once, then send a ServerRequest whose string tag routes
 * the reply to onSuccess, onError or onMessage. bind must run before any handler, because every
 * handler reads postItem and mcontext, which bind sets.
 */
package com.drasato.mlc.feed;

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
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;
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
import com.bumptech.glide.Glide;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.drasato.mlc.AutoLinkTextView.AutoLinkMode;
import com.drasato.mlc.AutoLinkTextView.AutoLinkTextView;
import com.drasato.mlc.DialogActivity.FanDialogFullScreen;
import com.drasato.mlc.DialogActivity.LikeDialogFullScreen;
import com.drasato.mlc.DialogActivity.SharedWithFriendDialogFragment;
import com.drasato.mlc.DiscreteScrollView.DSVOrientation;
import com.drasato.mlc.DiscreteScrollView.DiscreteScrollView;
import com.drasato.mlc.DiscreteScrollView.InfiniteScrollAdapter;
import com.drasato.mlc.DiscreteScrollView.ScaleTransformer;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.BottomNavigationActivity;
import com.drasato.mlc.activity.CreateMatchActivityNew;
import com.drasato.mlc.activity.CreateTournamentActivityNew;
import com.drasato.mlc.activity.FunngageFourtyActivity;
import com.drasato.mlc.activity.NewCommentActivity;
import com.drasato.mlc.activity.PitstopPostActivity;
import com.drasato.mlc.activity.PowerPlayQuiz;
import com.drasato.mlc.activity.ReferAndEarnActivity;
import com.drasato.mlc.adapters.BannerAdapter;
import com.drasato.mlc.adapters.FeedAdapter;
import com.drasato.mlc.api.ItemProvider;
import com.drasato.mlc.api.ViewClickListener;
import com.drasato.mlc.api2.FanUrls;
import com.drasato.mlc.api2.FriendShareUrls;
import com.drasato.mlc.api2.NotificationUrls;
import com.drasato.mlc.api2.PostUrls2;
import com.drasato.mlc.api2.ProfileCompletionUrls;
import com.drasato.mlc.api2.UserUrls;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.api.model.fan.FanResponse;
import com.drasato.mlc.feed3.FeedResponse;
import com.drasato.mlc.match2.MatchPromo;
import com.drasato.mlc.model.status.StatusResponse;
import com.drasato.mlc.sports.status.ActionStatus;
import com.drasato.mlc.sports.status.ResultStatus;
import com.drasato.mlc.sports.status.SimpleStatus;
import com.drasato.mlc.popup.FanPopup;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.serverApi.UrlResponse;
import com.drasato.mlc.ui.ApiResponseHandler;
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

import me.zhanghai.android.customtabshelper.CustomTabsHelperFragment;

import org.chromium.customtabsclient.CustomTabsActivityHelper;
import org.json.JSONObject;

/**
 * Acts as the network callback for every request it sends (ApiCallback), as the click target that
 * BannerAdapter reports to (ViewClickListener), as the click and long-click listener for its own
 * views, and as the receiver of popup reaction picks (PopupItemListener). All of these paths read
 * and change the same postItem and mcontext fields.
 */
public class FeedItemViewHolder extends RecyclerView.ViewHolder
        implements ApiCallback, ViewClickListener, View.OnClickListener, View.OnLongClickListener, ApiResponseHandler.PopupItemListener {

    /**
     * Every view type in create inflates this one layout, so each subtype receives a view built
     * from feed_item_new and must find its own views in it.
     */
    private static final int LAYOUT_RES = R.layout.feed_item_new;

    /**
     * Looks up each view once and reuses it for every later bind of this holder. Because holders
     * are recycled, a view keeps whatever an earlier bind set on it unless the next bind writes it
     * again, which is why most bind branches set both the shown and the hidden state.
     */
    FeedItemViewHolder(View itemView, ItemProvider data) {
        super(itemView);

        new CustomTabsIntent.Builder();
        ButterKnife.bind(this, itemView);
        // Kept for onSuccess, which looks up the current item through getItem with the adapter
        // position after an ignore or a delete succeeds.
        feedItemData = data;
        fn_text_lyout = itemView.findViewById(R.id.fn_text_lyout);
        share_id = itemView.findViewById(R.id.share_id);

        fn_user_icon = itemView.findViewById(R.id.fn_user_icon);
        fn_imageview = itemView.findViewById(R.id.fn_imageview);
        fn_user_name = itemView.findViewById(R.id.fn_user_name);
        fb_feed_text = itemView.findViewById(R.id.fb_feed_text);
        fn_banner = itemView.findViewById(R.id.fn_banner);
        fn_banner_scroll = itemView.findViewById(R.id.fn_banner_scroll);
        fn_time_stamp = itemView.findViewById(R.id.fn_time_stamp);

        fn_fan_icon = itemView.findViewById(R.id.fn_fan_icon);
        fn_fan_layout = itemView.findViewById(R.id.fn_fan_layout);
        fn_count = itemView.findViewById(R.id.fn_count);
        fn_like_icon = itemView.findViewById(R.id.fn_like_icon);
        fn_like_layout = itemView.findViewById(R.id.fn_like_layout);
        fn_like_count = itemView.findViewById(R.id.fn_like_count);
        fn_comment_icon = itemView.findViewById(R.id.fn_comment_icon);
        fn_comment_count = itemView.findViewById(R.id.fn_comment_count);
        fn_share = itemView.findViewById(R.id.fn_share);

        fn_main_post = itemView.findViewById(R.id.fn_main_post);

        fn_scoreboard_layout = itemView.findViewById(R.id.fn_scoreboard_layout);
        fn_venue = itemView.findViewById(R.id.fn_venue);
        match_result = itemView.findViewById(R.id.match_result);
        teamAlogo = itemView.findViewById(R.id.teamAlogo);
        teamAname = itemView.findViewById(R.id.teamAname);
        teamAscore = itemView.findViewById(R.id.teamAscore);

        teamBlogo = itemView.findViewById(R.id.teamBlogo);
        teamBname = itemView.findViewById(R.id.teamBname);
        teamBscore = itemView.findViewById(R.id.teamBscore);
        matchStatus = itemView.findViewById(R.id.matchStatus);
        no_image1 = itemView.findViewById(R.id.no_image1);
        no_image2 = itemView.findViewById(R.id.no_image2);
        fn_share_layout = itemView.findViewById(R.id.fn_share_layout);
        share_id = itemView.findViewById(R.id.share_id);
        fn_share_detail = itemView.findViewById(R.id.fn_share_detail);
        fn_add_banner = itemView.findViewById(R.id.fn_add_banner);
        fn_comment_layout = itemView.findViewById(R.id.fn_comment_layout);
        timelineprogressbar = itemView.findViewById(R.id.timelineprogressbar);

        fn_page_post = itemView.findViewById(R.id.fn_page_post);

        fn_page_user_icon = itemView.findViewById(R.id.fn_page_user_icon);
        fn_page_user_name = itemView.findViewById(R.id.fn_page_user_name);
        fn_page_time_stamp = itemView.findViewById(R.id.fn_page_time_stamp);
        fb_page_feed_text = itemView.findViewById(R.id.fb_page_feed_text);
        fn_page_imageview = itemView.findViewById(R.id.fn_page_imageview);

        fn_page_fan_icon = itemView.findViewById(R.id.fn_page_fan_icon);
        fn_page_like_icon = itemView.findViewById(R.id.fn_page_like_icon);
        fn_page_comment_icon = itemView.findViewById(R.id.fn_page_comment_icon);
        fn_page_share = itemView.findViewById(R.id.fn_page_share);

        feed_item_feed_iv_hall_of_fame = itemView.findViewById(R.id.feed_item_feed_iv_hall_of_fame);
        dateFrom = itemView.findViewById(R.id.dateFrom);
        dateTo = itemView.findViewById(R.id.dateTo);
        going = itemView.findViewById(R.id.going);
        share_detail_pages = itemView.findViewById(R.id.share_detail_pages);
        eventVenue = itemView.findViewById(R.id.eventVenue);
        eventTitle = itemView.findViewById(R.id.eventTitle);
        rl_for_hall_of_fame = itemView.findViewById(R.id.rl_for_hall_of_fame);
        titleOfFame = itemView.findViewById(R.id.titleOfFame);
        nameForFame = itemView.findViewById(R.id.nameForFame);
        sportOfFame = itemView.findViewById(R.id.sportOfFame);
        yearOfFame = itemView.findViewById(R.id.yearOfFame);
        hallOfFameDescription = itemView.findViewById(R.id.hallOfFameDescription);
        fn_page_like_count = itemView.findViewById(R.id.fn_page_like_count);
        fn_page_comment_count = itemView.findViewById(R.id.fn_page_comment_count);
        rl_for_activity = itemView.findViewById(R.id.rl_for_activity);
        fn_menu = itemView.findViewById(R.id.fn_menu);

        // onClick dispatches on the view id, so a view registered here only does something when
        // onClick has a case for its id.
        fn_comment_layout.setOnClickListener(this);
        fn_add_banner.setOnClickListener(this);
        fn_fan_layout.setOnClickListener(this);
        // fn_fan_layout is the only view that also gets a long-click listener.
        fn_fan_layout.setOnLongClickListener(this);
        fn_like_count.setOnClickListener(this);
        fn_count.setOnClickListener(this);
        fn_menu.setOnClickListener(this);
        fn_share_layout.setOnClickListener(this);
        share_id.setOnClickListener(this);
        fn_like_layout.setOnClickListener(this);
        fn_like_icon.setOnClickListener(this);
        fn_comment_icon.setOnClickListener(this);
        fn_comment_count.setOnClickListener(this);
        share_id.setOnClickListener(this);

    }

    /**
     * Passed to ActivityCompat.requestPermissions together with the activity taken from mcontext;
     * the permission result goes to that activity's own callback, not to this holder.
     */
    int storagePermissionRequestCode = 1010;
    private ProgressBar timelineprogressbar;
    private TextView fn_share_detail;
    private ItemProvider feedItemData;
    private TextView fn_user_name;
    private GradientDrawable gradientDrawableGoingButton;
    private GradientDrawable gradientDrawableNotGoingButton;
    private FrameLayout fn_text_lyout;
    private CircleImageView fn_user_icon;
    private AppCompatImageView fn_imageview;
    private AppCompatImageView fn_banner;
    private DiscreteScrollView fn_banner_scroll;
    /**
     * Replaced on each bind of an advertisement with several images and handed to
     * fn_banner_scroll.
     */
    private InfiniteScrollAdapter infiniteAdapter;
    private AppCompatImageView fn_fan_icon;
    private TextView fn_like_count;
    private AppCompatImageView fn_comment_icon;
    private TextView fn_comment_count;
    private AppCompatImageView fn_share;
    private AppCompatTextView fn_venue;
    private AppCompatTextView match_result;
    private CircleImageView teamAlogo;
    private AppCompatTextView teamAname;
    private AppCompatTextView teamAscore;
    private CircleImageView teamBlogo;
    private AppCompatTextView teamBname;
    private AppCompatTextView teamBscore;
    private AppCompatTextView matchStatus;
    private AppCompatTextView no_image1;
    private AppCompatTextView no_image2;
    private CircleImageView feed_item_feed_iv_hall_of_fame;
    /**
     * Parses createdAt in bind using the pattern year-month-day hour:minute:second in the device's
     * default time zone. Each holder owns its own instance. Text in any other shape throws
     * ParseException, which bind catches, leaving the elapsed-time values at zero.
     */
    @SuppressLint("SimpleDateFormat")
    private DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Dismissed in onPopupItemSelected, and only when it is non-null and showing.
     */
    private PopupWindow popupWindow;
    /**
     * Counts taps on fn_fan_layout between resets; the fn_fan_layout case in onClick reads and
     * resets it, and bind sets it back to zero.
     */
    private int clickcount;
    private AppCompatImageButton fn_like_icon;
    private RelativeLayout fn_like_layout;
    private AppCompatImageButton fn_page_like_icon;
    private RelativeLayout fn_fan_layout;
    private TextView fn_count;
    private RelativeLayout fn_main_post;
    private RelativeLayout fn_scoreboard_layout;
    private RelativeLayout fn_share_layout;
    private RelativeLayout fn_add_banner;
    private RelativeLayout fn_comment_layout;
    private RelativeLayout fn_page_post;
    private CircleImageView fn_page_user_icon;
    private TextView fn_page_user_name;
    private TextView fn_page_time_stamp;
    private TextView fb_page_feed_text;
    private AppCompatImageView fn_page_imageview;
    private AppCompatImageView fn_page_comment_icon;
    private AppCompatImageView fn_page_share;
    private AppCompatImageView fn_page_fan_icon;
    private TextView dateFrom;
    private TextView dateTo;
    private Button going;
    private TextView eventTitle;
    private TextView eventVenue;
    private TextView share_detail_pages;
    private RelativeLayout rl_for_hall_of_fame;
    /**
     * Set in bind only when the context is a BottomNavigationActivity; openProfileFromNav does
     * nothing while it is null. Nothing shown clears it, so a holder later bound with another kind
     * of context keeps the earlier activity.
     */
    private BottomNavigationActivity bottomNavigationActivity;
    /**
     * Holds the popup from the last attachReactionPopup call in bind; the -1 path of
     * onFanTypeSelected dismisses it.
     */
    private FanPopup popup;
    /**
     * The post currently shown. Handlers update this object in place together with the views, so
     * the counts, icons and flags stored in it match the screen if the same object is bound again.
     */
    private FeedResponse.Post postItem;
    /**
     * Filled from the get_branch_data_other reply and passed straight to shareLink.
     */
    private String shareOtherDeepLinkURl;


    /**
     * The position of each label is the index the reaction popup reports to onFanTypeSelected, so
     * reordering this array changes which reaction an index means. Index 0 must stay "Fan",
     * because onFanTypeSelected treats a pick of index 0 on a fanned post as removing the
     * reaction. The labels reach fanPost with this capitalization, for example "Achievement".
     */
    String[] fanTypes = {"Fan", "Achievement", "Persona", "Sports", "Style"};
    /**
     * Set by bind. Several methods cast it to Activity, FragmentActivity or AppCompatActivity, so
     * the context given to bind must be such an activity for the share, dialog, custom-tab and
     * permission paths to work.
     */
    private Context mcontext;

    private AutoLinkTextView fb_feed_text;
    private AppCompatImageView scoreboard;
    private TextView fn_description;
    private TextView fn_imageCount;
    private TextView fn_page_fan_count;
    private TextView fn_titleText;
    private TextView fn_page_like_count;
    private TextView fn_page_comment_count;

    /**
     * When true, bind only hides fn_banner for advertisement posts and skips the rest of the
     * banner setup.
     */
    private boolean isProfile;
    private RelativeLayout rl_for_activity;
    private AppCompatImageView fn_menu;
    private TextView view_count_text;
    private TextView share_id;


    /**
     * Attached to the activity on every openCustomTab call and used there to pre-warm and open the
     * URL.
     */
    private CustomTabsHelperFragment mCustomTabsHelperFragment;

    /**
     * Used by CustomTabsHelperFragment.open when a custom tab cannot be shown: it shows a toast,
     * then tries a plain ACTION_VIEW intent. If no activity can handle the URI, it prints the
     * error and shows a second toast instead of letting the exception escape.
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
     * Rebuilt on every openCustomTab call.
     */
    private CustomTabsIntent mCustomTabsIntent;
    private TextView fn_time_stamp;
    private TextView nameForFame;
    private TextView titleOfFame;
    private TextView sportOfFame;
    private TextView yearOfFame;
    private TextView hallOfFameDescription;


    /**
     * Shows the Facebook share dialog for the post URL, and only when ShareDialog.canShow reports
     * that link content can be shown. mcontext must be an Activity. Any exception, for example a
     * ClassCastException from that cast or a null post URL reaching Uri.parse, is printed, and the
     * share then does nothing.
     */
    private void shareOnFacebook() {
        try {
            FacebookDialogBase shareDialog = new ShareDialog((Activity) mcontext);

            if (ShareDialog.canShow(ShareLinkContent.class)) {
                // The builder is typed as the general ShareContent.Builder, so it is cast back to
                // ShareLinkContent.Builder before build is called.
                ShareContent.Builder linkContent = new ShareLinkContent.Builder();
                linkContent.setContentUrl(Uri.parse(postItem.getPostUrl()));
                shareDialog.show(((ShareLinkContent.Builder) linkContent).build());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the URL in a custom tab through CustomTabsHelperFragment, which needs mcontext to be a
     * FragmentActivity. The toolbar uses a half-transparent dark gray, the title is hidden, the
     * URL bar hides on scroll, a share item is added, and the close button shows a back arrow.
     * When custom tabs are unavailable, mCustomTabsFallback handles the URI.
     */
    private void openCustomTab(final String url) {

        // A null context returns here, before any cast or resource lookup.
        if (mcontext == null) {
            return;
        }

        mCustomTabsHelperFragment = CustomTabsHelperFragment.attachTo((FragmentActivity) mcontext);
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

        builder.enableUrlBarHiding();
        builder.setToolbarColor(ContextCompat.getColor(mcontext, R.color.dark_Gray_opacity_50));
        builder.setShowTitle(false);
        builder.addDefaultShareMenuItem();
        builder.setCloseButtonIcon(BitmapFactory.decodeResource(mcontext.getResources(), R.drawable.ic_arrow_back_black_24dp));

        mCustomTabsIntent = builder.build();

        mCustomTabsHelperFragment.setConnectionCallback(new CustomTabsActivityHelper.ConnectionCallback() {
            @Override
            public void onCustomTabsDisconnected() {
            }

            @Override
            public void onCustomTabsConnected() {
                // warm up the page once the custom tabs service is available
                mCustomTabsHelperFragment.mayLaunchUrl(Uri.parse(url), null, null);
            }
        });

        CustomTabsHelperFragment.open(((FragmentActivity) mcontext), mCustomTabsIntent, Uri.parse(url), mCustomTabsFallback);

    }

    /**
     * Sends the link as plain text through the system chooser, prefixed with "Click to view :- ".
     * Any exception while starting the chooser is caught, and nothing is shown to the user.
     */
    private void shareLink(String appUrl) {
        try {

            Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Click to view :- " + appUrl);
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mcontext.startActivity(Intent.createChooser(sendIntent, "Share"));
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Builds the Move To Portfolio request body from the post. A shared image sends only the first
     * image's moments_file_id, and a shared video sends the original post as post_id. An unshared
     * post sends its own post_id plus the first image's file id. A shared post whose sharedPostId
     * is null is handled as unshared.
     */
    private void moveToPortfolio() {

        String url = PostUrls2.portfolioUrl();
        JSONObject jsonObject = new JSONObject();

        try {
            // getIsShared and getMediaType must be non-null here. A NullPointerException, like an
            // IndexOutOfBoundsException from an empty image list, is caught, and the request below
            // is still sent with whatever fields were put before the failure. Example: an unshared
            // text post with no images sends only post_id.
            if (postItem.getIsShared().equalsIgnoreCase("true") && postItem.getSharedPostId() != null){
                if (postItem.getMediaType().equalsIgnoreCase("image")){
                    jsonObject.put("moments_file_id", postItem.getMedia().getImages().get(0).getFileId());
                }
                // A shared post whose media type is neither image nor video puts nothing, so an
                // empty object is sent.
                if (postItem.getMediaType().equalsIgnoreCase("video")){
                    jsonObject.put("post_id", postItem.getSharedPostId());
                }

            }else {
                jsonObject.put("post_id", postItem.getPostId());
                jsonObject.put("moments_file_id", postItem.getMedia().getImages().get(0).getFileId());

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sent even when the body is incomplete; the reply is handled under post_portfolio in
        // onSuccess.
        new ServerRequest(mcontext, Request.Method.POST, url, "post_portfolio", FeedItemViewHolder.this, HttpHeaders.getAuthorizedHeaders(), jsonObject.toString());

    }

    /**
     * Removes the user's reaction on the server, sending only the post id; a null post id sends
     * nothing. The reply goes to post_unfan in onSuccess, which leaves the view alone because
     * callers have already updated it.
     */
    private void unfanPost() {

        if (postItem.getPostId() != null) {
            String url = FanUrls.getUnfanUrl();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id", postItem.getPostId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            new ServerRequest(mcontext, Request.Method.POST, url, "post_unfan", FeedItemViewHolder.this, HttpHeaders.getAuthorizedHeaders(), jsonObject.toString());
        }
    }

    /**
     * Plays the fan sound, then posts the reaction type as fanfor together with the post id; a
     * null post id plays nothing and sends nothing. Both branches build the same body, so fanFor
     * reaches the server in whatever case the caller used, for example "Achievement" from
     * onFanTypeSelected or "achievement" from onPopupItemSelected.
     */
    private void fanPost(String fanFor) {

        if (postItem.getPostId() != null) {
            AppHelper.playFanSound(mcontext);
            String url = FanUrls.getFanUrl();
            JSONObject jsonObject = new JSONObject();

            if (fanFor.equalsIgnoreCase("fan")) {
                try {
                    jsonObject.put("id", postItem.getPostId());
                    jsonObject.put("fanfor", fanFor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    jsonObject.put("id", postItem.getPostId());
                    jsonObject.put("fanfor", fanFor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            new ServerRequest(mcontext, Request.Method.POST, url, "post_fan", FeedItemViewHolder.this, HttpHeaders.getAuthorizedHeaders(), jsonObject.toString());
        }
    }

    /**
     * Acts on one attachment image, and the first matching check wins. An in_browser attachment
     * whose link is not "powerplayer" opens its link in a custom tab. Any other attachment with a
     * non-null link other than "page" starts the profile-completion check. Only an attachment
     * whose link is null or "page" falls back to the post's own link and type. Example: link
     * "powerplayer" with type "in_browser" fails the first test and reaches the profile check. A
     * null item does nothing.
     */
    private void handleAttachmentLink(FeedResponse.Post.Media.MediaImage item) {

        if (item != null) {
            if (item.getOpenType() != null && item.getOpenType().equalsIgnoreCase("in_browser") && !"powerplayer".equalsIgnoreCase(item.getLink())) {
                if (item.getLink() != null) {
                    // Links that URLUtil does not accept as valid are ignored here without a
                    // message.
                    if (URLUtil.isValidUrl(item.getLink())) {
                        // The test is a substring match, so ".pdf" anywhere in the link, even
                        // inside a query string, sends it through the online document viewer. The
                        // link is URI-encoded because it becomes a query parameter of the viewer
                        // address.
                        if (item.getLink().contains(".pdf")){
                            openCustomTab("http://docs.google.com/gview?embedded=true&url=" + Uri.encode(item.getLink()));
                        }else {
                            openCustomTab(item.getLink());
                        }
                    }
                }
            } else if (item.getLink() != null && !item.getLink().equals("page")) {
                // Objects.requireNonNull throws if mcontext is null. The reply arrives under
                // PROFILE_CHECKING_COMPLETION; onMessage shows a progress dialog for the same tag,
                // and onSuccess or onError later dismisses it.
                String url = ProfileCompletionUrls.getCheckProfileCompletionUrl(UserSession.getUserId(Objects.requireNonNull(mcontext)));
                new ServerRequest(mcontext, Request.Method.GET, url, "PROFILE_CHECKING_COMPLETION", FeedItemViewHolder.this, HttpHeaders.getAuthorizedHeaders());

            }  else if (postItem.getLink() != null && postItem.getLink().equalsIgnoreCase("powerplayer")
                    && postItem.getType().equalsIgnoreCase("in_app")){
                // The post-level fallback needs getType to be non-null, since equalsIgnoreCase is
                // called on it. A powerplayer post of type in_app runs the same profile check as
                // the branch above.
                String url = ProfileCompletionUrls.getCheckProfileCompletionUrl(UserSession.getUserId(Objects.requireNonNull(mcontext)));
                new ServerRequest(mcontext, Request.Method.GET, url, "PROFILE_CHECKING_COMPLETION", FeedItemViewHolder.this, HttpHeaders.getAuthorizedHeaders());


            }

            else if (postItem.getLink() != null && URLUtil.isValidUrl(postItem.getLink()) && postItem.getType().equalsIgnoreCase("in_browser")){
                // A post-level link opens in a custom tab only when it is a valid URL and the post
                // type is in_browser; anything else does nothing.
                openCustomTab(postItem.getLink());
            }

        }

    }

    /**
     * Below Android 10, Share > Other needs WRITE_EXTERNAL_STORAGE. Without it this call only asks for the
     * permission with code 1010 and returns. The link is fetched on a later tap, once the
     * permission is granted.
     */
    private void fetchBranchShareData() {
        // The permission is checked on every version, but the result only decides the outcome
        // below Android 10.
        int permissionCheck = ContextCompat.checkSelfPermission(mcontext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) mcontext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storagePermissionRequestCode);
        } else {
            // The reply arrives under get_branch_data_other, and onSuccess passes its URL to
            // shareLink.
            String url = NotificationUrls.getMediaLinkUrl(postItem.getPostId(), "post");
            new ServerRequest(mcontext, Request.Method.GET, url, "get_branch_data_other", FeedItemViewHolder.this, HttpHeaders.getAuthorizedHeaders());

        }

    }


    /**
     * Inflates the shared layout and picks the holder class by viewType, from 0 to 16. Types 0 and
     * 1 both give a plain FeedItemViewHolder, and 7 is the only type that receives the retry
     * listener, flag and message. Any other viewType returns null, so the adapter must only report
     * these values. Each class assigned here is a FeedItemViewHolder, as the assignment requires.
     */
    public static FeedItemViewHolder create(ViewGroup parent,
                                            int viewType,
                                            ItemProvider data,
                                            FeedAdapter.RetryListener retryListener,
                                            boolean retry,
                                            String retryMsg) {

        // attachToRoot is false because RecyclerView adds the view itself; the parent is still
        // passed so that the layout params from the XML apply.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LAYOUT_RES, parent, false);
        FeedItemViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new FeedItemViewHolder(view, data);
                break;
            case 1:
                holder = new FeedItemViewHolder(view, data);
                break;
            case 2:
                holder = new FeedVideoViewHolder(view, data);
                break;
            case 3:
                holder = new FriendRequestHolder(view, data);
                break;
            case 4:
                holder = new ExploreVideosHolder(view, data);
                break;
            case 5:
                holder = new PopularPagesViewHolder(view, data);
                break;
            case 6:
                holder = new TextFeedViewHolder(view, data);
                break;
            case 7:
                holder = new LoadMoreViewHolder(view, data, retryListener, retry, retryMsg);
                break;
            case 8:
                holder = new ExploreMatchesViewHolder(view, data);
                break;
            case 9:
                holder = new ExploreTournamentHolder(view, data);
                break;
            case 10:
                holder = new ManOfMatchViewHolder(view, data);
                break;
            case 11:
                holder = new IAmScorerHolder(view, data);
                break;
            case 12:
                holder = new AdsViewHolder(view, data);
                break;

            case 13:
                holder = new PitstopFeedViewHolder(view, data);
                break;

            case 14:
                holder = new PitstopFeedViewHolder2(view, data);
                break;

            case 15:
                holder = new PitstopPostViewHolder(view, data);
                break;


            case 16:
                holder = new FeedPostViewHolder2(view, data);
                break;
        }

        return holder;
    }

    /**
     * Builds the menu for a shared post of the session user, as chosen by showMenu, and the first
     * match wins. Scoreboard posts get report and ignore. An image or video post whose user is
     * also the sharer gets portfolio and delete. Other image or video posts get portfolio, report
     * and ignore, and text and link posts get report and ignore. Nothing is shown for a null post
     * or a null media type.
     */
    private void showPostMenu(FeedResponse.Post post) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);

        if (post != null && post.getMediaType() != null){
            if (post.getPostType() != null && post.getPostType().equalsIgnoreCase("scoreboard")) {
                final CharSequence[] sharedScoreboardOptions = {"Report this Post", "Ignore this Post", "Cancel"};
                // Each lambda captures its option array because the dialog only reports the tapped
                // index. The handler reads the label at that index and passes it to
                // handleMenuAction, which decides by the label text. AlertDialog closes an items
                // dialog after a tap, so the handlers call dismiss only for Cancel.
                builder.setItems(sharedScoreboardOptions, (dialog, item) -> onScoreboardReportMenuClick(sharedScoreboardOptions, dialog, item));
                builder.show();
            } else if ((post.getUser().getId() != null && post.getSharedBy() != null && post.getSharedBy().getId() != null && post.getUser().getId().equals(post.getSharedBy().getId())) && (post.getMediaType() != null && (post.getMediaType().equalsIgnoreCase("image") || post.getMediaType().equalsIgnoreCase("video")))) {
                final CharSequence[] sharedOptionsOwnMedia = {"Move To Portfolio", "Delete this Post", "Cancel"};
                builder.setItems(sharedOptionsOwnMedia, (dialog, item) -> onOwnMediaMenuClick(sharedOptionsOwnMedia, dialog, item));
                builder.show();
            } else if (post.getMediaType() != null && post.getMediaType().equalsIgnoreCase("image") || post.getMediaType().equalsIgnoreCase("video")) {
                final CharSequence[] sharedOptionsMedia = {"Move To Portfolio", "Report this Post", "Ignore this Post", "Cancel"};
                builder.setItems(sharedOptionsMedia, (dialog, item) -> onMediaPostMenuClick(sharedOptionsMedia, dialog, item));
                builder.show();
            } else if (post.getMediaType() != null && post.getMediaType().equalsIgnoreCase("text")) {
                final CharSequence[] sharedOptionsText = {"Report this Post", "Ignore this Post", "Cancel"};
                builder.setItems(sharedOptionsText, (dialog, item) -> onTextPostMenuClick(sharedOptionsText, dialog, item));
                builder.show();
            } else if (post.getMediaType().equalsIgnoreCase("link")) {
                final CharSequence[] sharedOptionsLink = {"Report this Post", "Ignore this Post", "Cancel"};
                builder.setItems(sharedOptionsLink, (dialog, item) -> onLinkPostMenuClick(sharedOptionsLink, dialog, item));
                builder.show();
            }
        }

    }

    /**
     * Deletes the post on the server by post_id. onMessage shows "Deleting Post" for this tag,
     * onSuccess shows the server message, and onError toasts the kind of error.
     */
    private void deletePost() {
        String url = PostUrls2.deletePostUrl();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("post_id", postItem.getPostId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        new ServerRequest(mcontext, Request.Method.POST, url, "delete_post", FeedItemViewHolder.this, HttpHeaders.getAuthorizedHeaders(), jsonObject.toString());

    }

    /**
     * Opens the full-screen list of fans; mcontext must be an AppCompatActivity so that its
     * fragment manager can be used.
     */
    private void showFanDialog(int postId) {
        FanDialogFullScreen.newInstance(postId).show(((AppCompatActivity) mcontext).getSupportFragmentManager().beginTransaction(), "FullScreenDialog");
    }

    /**
     * Builds the menu for a post the session user does not own. Scoreboard posts are checked
     * before the media type. Image and video posts add Move To Portfolio to report and ignore. Any
     * other media type, such as "page", shows nothing.
     */
    private void showOtherUserPostMenu(FeedResponse.Post post) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);

        if (post != null && post.getMediaType() != null){
            if (post.getPostType() != null && post.getPostType().equalsIgnoreCase("scoreboard")) {
                final CharSequence[] sharedScoreboardOptions = {"Report this Post", "Ignore this Post", "Cancel"};
                builder.setItems(sharedScoreboardOptions, (dialog, item) -> onScoreboardMenuClick(sharedScoreboardOptions, dialog, item));
                builder.show();
            } else if (post.getMediaType().equalsIgnoreCase("image") || post.getMediaType().equalsIgnoreCase("video")) {
                final CharSequence[] sharedOptionsPortfolio = {"Move To Portfolio", "Report this Post", "Ignore this Post", "Cancel"};
                builder.setItems(sharedOptionsPortfolio, (dialog, item) -> onPortfolioReportMenuClick(sharedOptionsPortfolio, dialog, item));
                builder.show();
            } else if (post.getMediaType().equalsIgnoreCase("text")) {
                final CharSequence[] sharedOptionsText = {"Report this Post", "Ignore this Post", "Cancel"};
                builder.setItems(sharedOptionsText, (dialog, item) -> onTextReportMenuClick(sharedOptionsText, dialog, item));
                builder.show();
            } else if (post.getMediaType().equalsIgnoreCase("link")) {
                final CharSequence[] sharedOptionsLink = {"Report this Post", "Ignore this Post", "Cancel"};
                builder.setItems(sharedOptionsLink, (dialog, item) -> onOtherLinkMenuClick(sharedOptionsLink, dialog, item));
                builder.show();
            }
        }

    }

    /**
     * Handles the owner's image or video menu. Every label except Cancel goes to handleMenuAction,
     * where Edit Post acts only because the owner check there passes.
     */
    private void onPortfolioMenuClick(CharSequence[] sharedOptions, DialogInterface dialog, int item) {
        if (sharedOptions[item].equals("Move To Portfolio")) {
            handleMenuAction(String.valueOf(sharedOptions[item]));
        } else if (sharedOptions[item].equals("Delete this Post")) {
            handleMenuAction(String.valueOf(sharedOptions[item]));
        } else if (sharedOptions[item].equals("Edit Post")) {
            handleMenuAction(String.valueOf(sharedOptions[item]));
        } else if (sharedOptions[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Handles the owner's text-post menu: delete or edit, with Cancel closing the dialog.
     */
    private void onOwnTextPostMenuClick(CharSequence[] sharedOptions, DialogInterface dialog, int item) {

        if (sharedOptions[item].equals("Delete this Post")) {
            handleMenuAction(String.valueOf(sharedOptions[item]));

        } else if (sharedOptions[item].equals("Edit Post")) {
            handleMenuAction(String.valueOf(sharedOptions[item]));

        } else if (sharedOptions[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Handles the owner's link-post menu, which offers only delete.
     */
    private void onOwnLinkPostMenuClick(CharSequence[] sharedOptions, DialogInterface dialog, int item) {

        if (sharedOptions[item].equals("Delete this Post")) {
            handleMenuAction(String.valueOf(sharedOptions[item]));

        } else if (sharedOptions[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Handles the owner's scoreboard menu, which offers only delete.
     */
    private void onOwnScoreboardMenuClick(CharSequence[] sharedOptions, DialogInterface dialog, int item) {
        if (sharedOptions[item].equals("Delete this Post")) {
            handleMenuAction(String.valueOf(sharedOptions[item]));

        } else if (sharedOptions[item].equals("Cancel")) {
            dialog.dismiss();
        }

    }

    // index -1 toggles the plain fan reaction and closes the popup
    private Boolean onFanTypeSelected(Integer index)  {
        Boolean falseValue = false;
        Boolean trueValue = true;
        // Any index other than -1 is a pick from the popup and must be 0 to 4, since it indexes
        // fanTypes; a larger index throws ArrayIndexOutOfBoundsException.
        if (index != -1){
            // Picking "Fan" (index 0) on a post that already has a reaction of a known type
            // removes that reaction instead. Example: a post fanned with "style" and a count of 5
            // switches to the outline icon, isFan becomes false and the count drops to 4 with the
            // plural label; then unfanPost runs and the method returns true.
            if (index == 0 && postItem != null && postItem.getIsFan() != null && postItem.getIsFan() && postItem.getLowerFanType() != null
                    && (postItem.getLowerFanType().equalsIgnoreCase("fan") || postItem.getLowerFanType().equalsIgnoreCase("achievement")
                    || postItem.getLowerFanType().equalsIgnoreCase("persona") || postItem.getLowerFanType().equalsIgnoreCase("sports") ||
                    postItem.getLowerFanType().equalsIgnoreCase("style"))) {
                fn_fan_icon.setImageResource(R.drawable.ic_fan_m_black_c);
                postItem.setIsFan(falseValue);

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
                // Returns true, the same value as the common return at the end, and skips fanPost.
                return index != -1;
            }
            // A pick that reaches this switch on an already fanned post swaps the icon and the
            // stored fan type. isFan and the count stay as they were, and fanPost sends the new
            // type. For a post not yet fanned, the count goes up by one as well.
            switch (fanTypes[index]) {
                case "Fan":
                    fn_fan_icon.setImageResource(R.drawable.ic_fan);
                    postItem.setFanType("fan");
                    if (!Boolean.TRUE.equals(postItem.getIsFan())) {
                        postItem.setIsFan(trueValue);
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
                        postItem.setIsFan(trueValue);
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
                        postItem.setIsFan(trueValue);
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
                        postItem.setIsFan(trueValue);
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
                        postItem.setIsFan(trueValue);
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
            // Sends the picked label as written in fanTypes, for example "Persona", after the
            // switch has already changed the local state.
            fanPost(fanTypes[index]);
        }else {
            if (index != -1 && postItem.getIsFan() != null && postItem != null && postItem.getIsFan() && postItem.getLowerFanType() != null
                    && (postItem.getLowerFanType().equalsIgnoreCase("fan") || postItem.getLowerFanType().equalsIgnoreCase("achievement")
                    || postItem.getLowerFanType().equalsIgnoreCase("persona") || postItem.getLowerFanType().equalsIgnoreCase("sports")
                    || postItem.getLowerFanType().equalsIgnoreCase("style"))) {
                fn_fan_icon.setImageResource(R.drawable.ic_fan_m_black_c);
                postItem.setIsFan(falseValue);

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
            }else if (index == -1 && postItem != null && postItem.getIsFan() != null && postItem.getIsFan() && postItem.getLowerFanType() != null
                    && (postItem.getLowerFanType().equalsIgnoreCase("fan") || postItem.getLowerFanType().equalsIgnoreCase("achievement")
                    || postItem.getLowerFanType().equalsIgnoreCase("persona") || postItem.getLowerFanType().equalsIgnoreCase("sports") ||
                    postItem.getLowerFanType().equalsIgnoreCase("style"))) {
                fn_fan_icon.setImageResource(R.drawable.ic_fan_m_black_c);
                postItem.setIsFan(falseValue);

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
            }else {
                fn_fan_icon.setImageResource(R.drawable.ic_fan);
                if (!postItem.getIsFan()) {
                    postItem.setIsFan(trueValue);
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

            // Only the -1 path calls dismiss on popup; the picks above do not.
            popup.dismiss();
        }

        // Returns false for -1 and true for a pick.
        return index != -1;


    }

    /**
     * Handles the report and ignore menu for another user's scoreboard post.
     */
    private void onScoreboardMenuClick(CharSequence[] sharedOptions, DialogInterface dialog, int item) {
        if (sharedOptions[item].equals("Report this Post")) {
            handleMenuAction(String.valueOf(sharedOptions[item]));

        } else if (sharedOptions[item].equals("Ignore this Post")) {
            handleMenuAction(String.valueOf(sharedOptions[item]));

        } else if (sharedOptions[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Handles another user's image or video menu. Each label except Cancel goes to
     * handleMenuAction, whose non-owner branch covers all three.
     */
    private void onPortfolioReportMenuClick(CharSequence[] sharedOptions, DialogInterface dialog, int item) {
        if (sharedOptions[item].equals("Move To Portfolio")) {
            handleMenuAction(String.valueOf(sharedOptions[item]));

        } else if (sharedOptions[item].equals("Report this Post")) {
            handleMenuAction(String.valueOf(sharedOptions[item]));

        } else if (sharedOptions[item].equals("Ignore this Post")) {
            handleMenuAction(String.valueOf(sharedOptions[item]));

        } else if (sharedOptions[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Handles the report and ignore menu for another user's text post.
     */
    private void onTextReportMenuClick(CharSequence[] sharedOptions, DialogInterface dialog, int item) {
        if (sharedOptions[item].equals("Report this Post")) {
            handleMenuAction(String.valueOf(sharedOptions[item]));

        } else if (sharedOptions[item].equals("Ignore this Post")) {
            handleMenuAction(String.valueOf(sharedOptions[item]));

        } else if (sharedOptions[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Handles the report and ignore menu for another user's link post.
     */
    private void onOtherLinkMenuClick(CharSequence[] sharedOptions, DialogInterface dialog, int item) {
        if (sharedOptions[item].equals("Report this Post")) {
            handleMenuAction(String.valueOf(sharedOptions[item]));

        } else if (sharedOptions[item].equals("Ignore this Post")) {
            handleMenuAction(String.valueOf(sharedOptions[item]));

        } else if (sharedOptions[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Opens the post's match through the bottom navigation activity, turning matchId into a string
     * by concatenation. It does nothing unless the context is a BottomNavigationActivity and bind
     * has set bottomNavigationActivity.
     */
    private void openProfileFromNav(Context context, View view) {
        if (context instanceof BottomNavigationActivity) {
            if (bottomNavigationActivity != null) {
                bottomNavigationActivity.openMatch(postItem.getMatchId()+"");
            }
        }
    }

    /**
     * Dispatches on the option label, so the labels must match those built in showShareMenu. "My
     * Timeline" reshares the post to the user's own timeline, and "Share with friends" opens the
     * friend picker for the post id. "Share on Facebook" uses the Facebook dialog. "Other" first
     * fetches a shareable link and shares it once the reply arrives.
     */
    private void onShareMenuClick(CharSequence[] sharedOptions, DialogInterface dialog, int item) {
        switch (sharedOptions[item].toString()) {
            case "My Timeline":
                shareOnMyProfile();

                break;
            case "Share with friends":
                SharedWithFriendDialogFragment.newInstance(String.valueOf(postItem.getPostId()))
                        .show(((AppCompatActivity) mcontext).getSupportFragmentManager().beginTransaction(), "FullScreenDialog");
                break;

            case "Share on Facebook":
                shareOnFacebook();

                break;
            case "Other":
                fetchBranchShareData();
                break;
        }

    }

    /**
     * Handles the scoreboard menu that showPostMenu offers for the user's shared posts.
     */
    private void onScoreboardReportMenuClick(CharSequence[] sharedOptions, DialogInterface dialog, int item) {
        if (sharedOptions[item].equals("Report this Post")) {
            handleMenuAction(String.valueOf(sharedOptions[item]));

        } else if (sharedOptions[item].equals("Ignore this Post")) {
            handleMenuAction(String.valueOf(sharedOptions[item]));

        } else if (sharedOptions[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Handles the menu for a post the user both wrote and shared: portfolio or delete.
     */
    private void onOwnMediaMenuClick(CharSequence[] sharedOptions, DialogInterface dialog, int item) {
        if (sharedOptions[item].equals("Move To Portfolio")) {
            handleMenuAction(String.valueOf(sharedOptions[item]));

        }if (sharedOptions[item].equals("Delete this Post")) {
            handleMenuAction(String.valueOf(sharedOptions[item]));

        } else if (sharedOptions[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Handles the shared image or video menu from showPostMenu.
     */
    private void onMediaPostMenuClick(CharSequence[] sharedOptions, DialogInterface dialog, int item) {
        if (sharedOptions[item].equals("Move To Portfolio")) {
            handleMenuAction(String.valueOf(sharedOptions[item]));

        } else if (sharedOptions[item].equals("Report this Post")) {
            handleMenuAction(String.valueOf(sharedOptions[item]));

        } else if (sharedOptions[item].equals("Ignore this Post")) {
            handleMenuAction(String.valueOf(sharedOptions[item]));

        } else if (sharedOptions[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Handles the shared text-post menu from showPostMenu.
     */
    private void onTextPostMenuClick(CharSequence[] sharedOptions, DialogInterface dialog, int item) {
        if (sharedOptions[item].equals("Report this Post")) {
            handleMenuAction(String.valueOf(sharedOptions[item]));

        } else if (sharedOptions[item].equals("Ignore this Post")) {
            handleMenuAction(String.valueOf(sharedOptions[item]));

        } else if (sharedOptions[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Handles the shared link-post menu from showPostMenu.
     */
    private void onLinkPostMenuClick(CharSequence[] sharedOptions, DialogInterface dialog, int item) {
        if (sharedOptions[item].equals("Report this Post")) {
            handleMenuAction(String.valueOf(sharedOptions[item]));

        } else if (sharedOptions[item].equals("Ignore this Post")) {
            handleMenuAction(String.valueOf(sharedOptions[item]));

        } else if (sharedOptions[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Opens the full-screen list of likes; needs an AppCompatActivity context.
     */
    private void showLikeDialog(int postId) {
        LikeDialogFullScreen.newInstanceByPostId(postId).show(((AppCompatActivity) mcontext).getSupportFragmentManager().beginTransaction(), "FullScreenDialog");
    }

    /**
     * Sends the like request with only post_id, for both liking and unliking; the caller flips
     * isLiked and the count locally. onSuccess has no case for this tag, so a reply changes
     * nothing, while onError toasts the kind of error. A null post id sends nothing, but the
     * caller still updates the view.
     */
    private void sendLikeTag() {

        if (postItem.getPostId() != null) {
            String url = UserUrls.like();
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("post_id", postItem.getPostId());
            } catch (Exception e) {
                e.printStackTrace();
            }

            new ServerRequest(mcontext, Request.Method.POST, url, "post_like_tag", FeedItemViewHolder.this, HttpHeaders.getAuthorizedHeaders(), jsonObject.toString());

        }

    }

    /**
     * Fills the regular post layout. Only "text" media that is not a scoreboard gets counts,
     * image, share line, icons and author here; scoreboard posts are filled by the postType switch
     * below. The time label comes from createdAt through AppUtils.setRelativeTimeText, and is
     * skipped when createdAt is null.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindPost(Context context, FeedResponse.Post postItem, long day, long hour, long minute, long second) {
        // Hides the page-post layout so that only the main post card shows in this holder.
        fn_main_post.setVisibility(View.VISIBLE);
        fn_page_post.setVisibility(View.GONE);

        if (postItem.getCreatedAt() != null) {
            AppUtils.setRelativeTimeText(fn_time_stamp, postItem.getCreatedAt().trim(), context);
        }
        if (postItem.getMediaType() != null) {
            switch (postItem.getMediaType()) {
                case "text":
                    // A "text" post whose postType is scoreboard skips this block; the postType
                    // switch below fills it instead.
                    if(!("scoreboard".equalsIgnoreCase(postItem.getPostType())))
                    {
                        fn_scoreboard_layout.setVisibility(View.GONE);
                        // Fan labels use the raw number here, not formatCount: 0 gives "0 fan", 1
                        // gives "1 fan" and 3 gives "3 fans". A negative count matches no branch
                        // and leaves the text from an earlier bind.
                        if (postItem.getFanCount() != null) {
                            if (postItem.getFanCount() == 0) {

                                fn_count.setText(postItem.getFanCount() + " fan");
                            }
                            if (postItem.getFanCount() == 1) {

                                fn_count.setText(postItem.getFanCount() + " fan");
                            }
                            if (postItem.getFanCount() > 1) {

                                fn_count.setText(postItem.getFanCount() + " fans");
                            }

                        }



                        // Likes always take the singular word, so both 0 and 5 end in " like". A
                        // null or negative value leaves the earlier text.
                        if (postItem.getLikes() != null) {
                            if (postItem.getLikes() == 0) {
                                fn_like_count.setText(AppUtils.formatCount(postItem.getLikes()) + " like");

                            }

                            if (postItem.getLikes()> 0) {
                                fn_like_count.setText(AppUtils.formatCount(postItem.getLikes()) + " like");

                            }
                        }



                        // Comments use the singular for 0 and 1 and the plural above 1, each
                        // number passed through formatCount.
                        if (postItem.getCommentsNew() != null) {
                            if (postItem.getCommentsNew() == 0) {
                                fn_comment_count.setText(AppUtils.formatCount(postItem.getCommentsNew()) + " comment");
                            }

                            if (postItem.getCommentsNew() == 1) {
                                fn_comment_count.setText(AppUtils.formatCount(postItem.getCommentsNew()) + " comment");
                            }
                            if (postItem.getCommentsNew() > 1) {
                                fn_comment_count.setText(AppUtils.formatCount(postItem.getCommentsNew()) + " comments");
                            }
                        }

                        // Only the first image is shown. A missing media object or an empty or
                        // missing list hides the image view.
                        if (postItem.getMedia() != null && postItem.getMedia().getImages() != null && !postItem.getMedia().getImages().isEmpty()) {
                            fn_imageview.setVisibility(View.VISIBLE);
                            ImageLoaderUtils.loadImageWithExtra(context,fn_imageview, postItem.getMedia().getImages().get(0).getImageUrl(),"Pitstop_feedItem");
                        } else {
                            fn_imageview.setVisibility(View.GONE);
                        }
                        // getIsShared must be non-null, since equals is called on it. For a shared
                        // post, the share line is made visible and built from sharedBy,
                        // sharedUser, sharedWith, sharedCount and the page. Example: sharedCount
                        // 2, sharedUser "Ann" and sharedWith "Bob" give "and 2 other shared Ann's
                        // post with Bob".
                        if (postItem.getIsShared().equals("true")) {
                            // This branch covers a post shared by its own author; sharedBy,
                            // sharedUser and their names must be non-null.
                            if (postItem.getSharedBy().getName().equals(postItem.getSharedUser().getName())) {
                                fn_share_detail.setVisibility(View.VISIBLE);
                                if (postItem.getSharedWith() != null) {
                                    if (postItem.getSharedCount() == 0) {
                                        AppUtils.linkSharedPostAuthorFeed(fn_share_detail, "shared post with " + postItem.getSharedWith().getName(),mcontext,postItem);
                                    } else if (postItem.getSharedCount() > 0) {
                                        AppUtils.linkReactionSummaryFeed(fn_share_detail, "and " + postItem.getSharedCount() + " other shared " + postItem.getSharedUser().getName() + "'s post with " + postItem.getSharedWith().getName(),mcontext,postItem);
                                    }
                                } else if (postItem.getIsPagePost() == 1 && postItem.getIsShared().equals("true")) {
                                    if (postItem.getSharedBy() != null) {
                                        if (postItem.getSharedCount() == 0) {
                                            if (postItem.getSharedWith() != null) {
                                                AppUtils.linkifySharedNames(fn_share_detail, "shared " + postItem.getPage().getName() + "'s post with " + postItem.getSharedWith().getName(),mcontext,postItem);
                                            } else {
                                                AppUtils.linkifyFeedText(fn_share_detail, "shared " + postItem.getPage().getName() + "'s post ",mcontext,postItem);
                                            }

                                        } else if (postItem.getSharedCount() > 0) {
                                            if (postItem.getSharedWith() != null && postItem.getSharedWith().getName() != null) {
                                                AppUtils.linkReactionSummaryFeed(fn_share_detail, "and " + postItem.getSharedCount() + " other shared " + postItem.getPage().getName() + "'s post with " + postItem.getSharedWith().getName(),mcontext,postItem);

                                            } else {
                                                AppUtils.linkReactionSummaryFeed(fn_share_detail, "and " + postItem.getSharedCount() + " other shared " + postItem.getPage().getName() + "'s post",mcontext,postItem);

                                            }
                                        }
                                    }
                                } else {
                                    // Without sharedWith and outside page posts, the line is the
                                    // fixed text "shared post", with no links.
                                    fn_share_detail.setText("shared post");
                                }


                            } else {
                                // When sharedBy is set, a page post (isPagePost 1) names the page:
                                // sharedWith adds "with" and its name, and a positive sharedCount
                                // starts the line with "and N other".
                                if (postItem.getIsPagePost() == 1 && postItem.getIsShared().equals("true")) {
                                    fn_share_detail.setVisibility(View.VISIBLE);
                                    if (postItem.getSharedBy() != null) {
                                        if (postItem.getSharedCount() == 0) {
                                            if (postItem.getSharedWith() != null) {
                                                AppUtils.linkifySharedNames(fn_share_detail, "shared " + postItem.getPage().getName() + "'s post with " + postItem.getSharedWith().getName(),mcontext,postItem);
                                            } else {
                                                AppUtils.linkifyFeedText(fn_share_detail, "shared " + postItem.getPage().getName() + "'s post ",mcontext,postItem);
                                            }

                                        } else if (postItem.getSharedCount() > 0) {
                                            if (postItem.getSharedWith() != null && postItem.getSharedWith().getName() != null) {
                                                AppUtils.linkReactionSummaryFeed(fn_share_detail, "and " + postItem.getSharedCount() + " other shared " + postItem.getPage().getName() + "'s post with " + postItem.getSharedWith().getName(),mcontext,postItem);

                                            } else {
                                                AppUtils.linkReactionSummaryFeed(fn_share_detail, "and " + postItem.getSharedCount() + " other shared " + postItem.getPage().getName() + "'s post",mcontext,postItem);

                                            }
                                        }
                                    } else {
                                        if (postItem.getSharedCount() > 0) {
                                            AppUtils.linkifyFeedText(fn_share_detail, "and " + postItem.getSharedCount() + " other shared " + postItem.getSharedUser().getName() + "'s post",mcontext,postItem);
                                        } else {
                                            AppUtils.linkifyFeedText(fn_share_detail, "shared " + postItem.getSharedBy().getName() + "'s post ",mcontext,postItem);
                                        }
                                    }
                                } else if (!(postItem.getSharedBy().getName().equals(postItem.getSharedUser().getName()))) {
                                    fn_share_detail.setVisibility(View.VISIBLE);
                                    if (postItem.getSharedWith() != null) {
                                        if (postItem.getSharedCount() == 0) {
                                            AppUtils.linkifySharedNames(fn_share_detail, "shared " + postItem.getSharedUser().getName() + "'s post with " + postItem.getSharedWith().getName(),mcontext,postItem);
                                        } else if (postItem.getSharedCount() > 0) {
                                            AppUtils.linkReactionSummaryFeed(fn_share_detail, "and " + postItem.getSharedCount() + " other shared " + postItem.getSharedUser().getName() + "'s post with " + postItem.getSharedWith().getName(),mcontext,postItem);
                                        }
                                    } else {
                                        if (postItem.getSharedCount() > 0) {
                                            AppUtils.linkifyFeedText(fn_share_detail, "and " + postItem.getSharedCount() + " other shared " + postItem.getSharedUser().getName() + "'s post",mcontext,postItem);
                                        } else {
                                            AppUtils.linkifyFeedText(fn_share_detail, "shared " + postItem.getSharedUser().getName() + "'s post ",mcontext,postItem);
                                        }
                                    }
                                }

                            }
                        } else if (!postItem.getIsShared().equals("true")) {
                            // Unshared posts hide the share line, which a recycled view may still
                            // show.
                            fn_share_detail.setVisibility(View.GONE);
                        }

                        // Only "1" and "0" set the like icon; any other value keeps the icon from
                        // an earlier bind.
                        if (postItem.getIsLiked() != null) {

                            switch (postItem.getIsLiked()) {
                                case "1":

                                    fn_like_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_1));
                                    break;
                                case "0":
                                    fn_like_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.like));
                                    break;
                            }
                        }

                        // The fan icon follows the lowercase reaction type. An unknown type keeps
                        // the earlier icon, and a post without a reaction shows the outline icon.
                        if (postItem.getIsFan() != null && postItem.getIsFan()) {

                            if (postItem.getLowerFanType() != null) {
                                switch (postItem.getLowerFanType().toLowerCase()) {
                                    case "persona":
                                        fn_fan_icon.setImageResource(R.drawable.ic_persona);
                                        break;
                                    case "style":
                                        fn_fan_icon.setImageResource(R.drawable.ic_style);
                                        break;
                                    case "sports":
                                        fn_fan_icon.setImageResource(R.drawable.ic_sports);
                                        break;
                                    case "fan":
                                        fn_fan_icon.setImageResource(R.drawable.ic_fan);
                                        break;
                                    case "achievement":
                                        fn_fan_icon.setImageResource(R.drawable.ic_achievement);
                                        break;
                                }
                            }
                        } else {
                            fn_fan_icon.setImageResource(R.drawable.ic_fan_m_black_c);
                        }


                        // Builds the author line when there are mentions. One mention adds "with"
                        // and that name; more mentions add "and N others", where N counts the
                        // rest. For isPagePost 1, only the page name shows when the page role is
                        // "admin", and "user > page" otherwise; isPagePost 2 always shows "user >
                        // page". Example: user "Ann" with mentions Bob, Cy and Dee on a plain post
                        // gives "Ann with Bob and 2 others". For type 1, the page role must be
                        // non-null.
                        if (postItem.getMentions() != null && postItem.getMentions().size() != 0) {
                            if (postItem.getUser().getName() != null) {
                                if (postItem.getMentions().size() == 1) {
                                    if (postItem.getIsPagePost() == 1) {
                                        if (postItem.getPage().getRole().equals("admin")) {

                                            AppUtils.setClickableText(context, fn_user_name, postItem.getPage().getName() + " with " + postItem.getMentions().get(0).getName(),postItem);

                                        } else {

                                            AppUtils.setClickableText(context, fn_user_name, postItem.getUser().getName() + " > " + postItem.getPage().getName() + " with " + postItem.getMentions().get(0).getName(),postItem);
                                        }


                                    } else if (postItem.getIsPagePost() == 2) {

                                        AppUtils.setClickableText(context, fn_user_name, postItem.getUser().getName() + " > " + postItem.getPage().getName() + " with " + postItem.getMentions().get(0).getName(),postItem);

                                    } else {
                                        AppUtils.setClickableText(context, fn_user_name, postItem.getUser().getName() + " with " + postItem.getMentions().get(0).getName(),postItem);
                                    }


                                } else {

                                    if (postItem.getIsPagePost() == 1) {
                                        if (postItem.getPage().getRole().equals("admin")) {
                                            if (postItem.getMentions().size() == 1) {
                                                AppUtils.setClickableText(context, fn_user_name, postItem.getPage().getName() + " with " + postItem.getMentions().get(0).getName(),postItem);
                                            } else {
                                                AppUtils.setClickableText(context, fn_user_name, postItem.getPage().getName() + " with " + postItem.getMentions().get(0).getName() + " and " + (postItem.getMentions().size() - 1) + " others",postItem);

                                            }

                                        } else {
                                            if (postItem.getMentions().size() == 1) {
                                                AppUtils.setClickableText(context, fn_user_name, postItem.getUser().getName() + " > " + postItem.getPage().getName() + " with " + postItem.getMentions().get(0).getName(),postItem);
                                            } else {
                                                AppUtils.setClickableText(context, fn_user_name, postItem.getUser().getName() + " > " + postItem.getPage().getName() + " with " + postItem.getMentions().get(0).getName() + " and " + (postItem.getMentions().size() - 1) + " others",postItem);

                                            }
                                        }
                                    } else if (postItem.getIsPagePost() == 2) {

                                        if (postItem.getMentions().size() == 1) {
                                            AppUtils.setClickableText(context, fn_user_name, postItem.getUser().getName() + " > " + postItem.getPage().getName() + " with " + postItem.getMentions().get(0).getName(),postItem);
                                        } else {
                                            AppUtils.setClickableText(context, fn_user_name, postItem.getUser().getName() + " > " + postItem.getPage().getName() + " with " + postItem.getMentions().get(0).getName() + " and " + (postItem.getMentions().size() - 1) + " others",postItem);

                                        }

                                    } else {
                                        AppUtils.setClickableText(context, fn_user_name, postItem.getUser().getName() + " with " + postItem.getMentions().get(0).getName() + " and " + (postItem.getMentions().size() - 1) + " others",postItem);
                                    }
                                }
                            }
                        } else {
                            // Without mentions, the name depends on isPagePost: 0 gives the user;
                            // 1 gives the sharer if shared and the page otherwise; 2 gives "user >
                            // page". Any other value sets no name.
                            switch (postItem.getIsPagePost()) {
                                case 0:

                                    AppUtils.setAuthorName(context, fn_user_name, postItem.getUser().getName(),postItem);

                                    break;
                                case 1:

                                    if (postItem.getIsShared().equals("true")) {

                                        AppUtils.setAuthorName(context, fn_user_name, postItem.getSharedBy().getName(),postItem);
                                    }
                                    else {

                                        AppUtils.setAuthorName(context, fn_user_name, postItem.getPage().getName(),postItem);

                                    }

                                    break;
                                case 2:

                                    AppUtils.setAuthorName(context, fn_user_name, postItem.getUser().getName() + " > " + postItem.getPage().getName(),postItem);

                                    break;
                            }
                        }




                        // The avatar follows the same rule as the name above.
                        switch (postItem.getIsPagePost()) {
                            case 0:

                                ImageLoaderUtils.loadImageWithExtra(context, fn_user_icon,  postItem.getUser().getImage(),"Pitstop_feedItem");

                                break;
                            case 1:

                                if (postItem.getIsShared().equals("true")) {
                                    ImageLoaderUtils.loadImageWithExtra(context,fn_user_icon,  postItem.getSharedBy().getImage(),"Pitstop_feedItem");
                                }
                                else {
                                    ImageLoaderUtils.loadImageWithExtra(context, fn_user_icon, postItem.getPage().getImage(),"Pitstop_feedItem");

                                }


                                break;
                            case 2:
                                ImageLoaderUtils.loadImageWithExtra(context,fn_user_icon,  postItem.getUser().getImage(),"Pitstop_feedItem");

                                break;
                        }

                        // longer texts are shown truncated
                        if (postItem.getText() != null && postItem.getText().length() > 140) {
                            fb_feed_text.setVisibility(View.VISIBLE);
                            fn_text_lyout.setVisibility(View.VISIBLE);
                            fb_feed_text.addAutoLinkMode(AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_PHONE, AutoLinkMode.MODE_EMAIL, AutoLinkMode.MODE_URL);
                            fb_feed_text.setBoldAutoLinkModes(AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_PHONE, AutoLinkMode.MODE_EMAIL);
                            fb_feed_text.setEmailModeColor(ContextCompat.getColor(context, R.color.dark_Gray));
                            fb_feed_text.setHashtagModeColor(ContextCompat.getColor(context, R.color.dark_Gray));
                            fb_feed_text.setPhoneModeColor(ContextCompat.getColor(context, R.color.dark_Gray));
                            fb_feed_text.setUrlModeColor(ContextCompat.getColor(context, R.color.funngage_marine_opacity_50));
                            AppUtils.showTruncatedText(context, postItem.getText(), fb_feed_text);
                        } else if (postItem.getText() != null && postItem.getText().length() <= 140) {
                            fb_feed_text.setVisibility(View.VISIBLE);
                            fn_text_lyout.setVisibility(View.VISIBLE);
                            fb_feed_text.addAutoLinkMode(AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_PHONE, AutoLinkMode.MODE_EMAIL, AutoLinkMode.MODE_URL);
                            fb_feed_text.setBoldAutoLinkModes(AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_PHONE, AutoLinkMode.MODE_EMAIL);
                            fb_feed_text.setEmailModeColor(ContextCompat.getColor(context, R.color.dark_Gray));
                            fb_feed_text.setHashtagModeColor(ContextCompat.getColor(context, R.color.dark_Gray));
                            fb_feed_text.setPhoneModeColor(ContextCompat.getColor(context, R.color.dark_Gray));
                            fb_feed_text.setUrlModeColor(ContextCompat.getColor(context, R.color.funngage_marine_opacity_50));
                            fb_feed_text.setText(postItem.getText());
                            AppUtils.setAutoLinkHandler(context, postItem.getText(), fb_feed_text);
                        } else {
                            fb_feed_text.setVisibility(View.GONE);
                            fn_text_lyout.setVisibility(View.GONE);
                        }
                        break;
                    }

            }
        }
        // Runs after the media switch for every post, so the scoreboard card is filled for any
        // media type whenever postType is scoreboard.
        if (postItem.getPostType() != null) {
            switch (postItem.getPostType()) {
                case "scoreboard":

                    fn_scoreboard_layout.setVisibility(View.VISIBLE);
                    // Hides the post text, because the scoreboard card takes its place.
                    fb_feed_text.setVisibility(View.GONE);



                    // Uses the same fan, like and comment labels as the text branch, except that a
                    // null comment count shows "0 comment".
                    if (postItem.getFanCount() != null) {
                        if (postItem.getFanCount() == 0) {

                            fn_count.setText(postItem.getFanCount() + " fan");
                        }
                        if (postItem.getFanCount() == 1) {

                            fn_count.setText(postItem.getFanCount() + " fan");
                        }
                        if (postItem.getFanCount() > 1) {

                            fn_count.setText(postItem.getFanCount() + " fans");
                        }

                    }



                    if (postItem.getLikes() != null) {
                        if (postItem.getLikes() == 0) {
                            fn_like_count.setText(AppUtils.formatCount(postItem.getLikes()) + " like");

                        }

                        if (postItem.getLikes()> 0) {
                            fn_like_count.setText(AppUtils.formatCount(postItem.getLikes()) + " like");

                        }
                    }


                    if (postItem.getCommentsNew() != null) {
                        if (postItem.getCommentsNew() == 0) {
                            fn_comment_count.setText(AppUtils.formatCount(postItem.getCommentsNew()) + " comment");
                        }

                        if (postItem.getCommentsNew() == 1) {
                            fn_comment_count.setText(AppUtils.formatCount(postItem.getCommentsNew()) + " comment");
                        }
                        if (postItem.getCommentsNew() > 1) {
                            fn_comment_count.setText(AppUtils.formatCount(postItem.getCommentsNew()) + " comments");
                        }
                    }else {
                        fn_comment_count.setText("0" + " comment");
                    }


                    // The avatar comes only from the post user, and only when the user and the
                    // image are non-null; otherwise the earlier avatar stays.
                    if (postItem.getUser() != null && postItem.getUser().getImage() != null) {
                        ImageLoaderUtils.loadImageWithExtra(context,fn_user_icon, postItem.getUser().getImage(),"Pitstop_feedItem");
                    }

                    // Mentions follow the plain-post rule. Without mentions, a page post that has
                    // a page shows the page name, and any other post shows the user name.
                    if (postItem.getMentions() != null && postItem.getMentions().size() != 0) {
                        if (postItem.getUser().getName() != null) {
                            if (postItem.getMentions().size() == 1) {
                                AppUtils.setClickableText(context, fn_user_name, postItem.getUser().getName() + " with " + postItem.getMentions().get(0).getName(),postItem);
                            } else {

                                AppUtils.setClickableText(context, fn_user_name, postItem.getUser().getName() + " with " + postItem.getMentions().get(0).getName() + " and " + (postItem.getMentions().size() - 1) + " others",postItem);
                            }
                        }
                    } else {
                        if (postItem.getIsPagePost() == 1 && postItem.getPage() != null) {
                            AppUtils.setAuthorName(context, fn_user_name, postItem.getPage().getName(),postItem);
                        } else {
                            AppUtils.setAuthorName(context, fn_user_name,  postItem.getUser().getName(),postItem);
                        }
                    }
                    // Every scorecard field is optional; a missing venue, logo or team name leaves
                    // the text or image from an earlier bind.
                    if(postItem.getScorecardKeys()!=null)
                    {
                        if(postItem.getScorecardKeys().getVenue()!= null)
                        {
                            fn_venue.setText(AppUtils.toTitleCase(postItem.getScorecardKeys().getVenue()));
                        }

                        if(postItem.getScorecardKeys().getTeamALogo()!=null)
                        {
                            // A logo URL containing "no-image-2" counts as missing: the image is
                            // hidden and the first letter of the team name is shown instead.
                            // Example: "mumbai" shows "M". An empty name sets no letter.
                            if (postItem.getScorecardKeys().getTeamALogo().contains("no-image-2")) {
                                teamAlogo.setVisibility(View.GONE);
                                no_image1.setVisibility(View.VISIBLE);

                                if (postItem.getScorecardKeys().getTeamAName() != null) {
                                    String firstLetter= postItem.getScorecardKeys().getTeamAName().toUpperCase();
                                    if(firstLetter.length()>0)
                                    {
                                        no_image1.setText(firstLetter.substring(0, 1));
                                    }
                                }

                            } else {
                                teamAlogo.setVisibility(View.VISIBLE);
                                no_image1.setVisibility(View.GONE);

                                ImageLoaderUtils.loadCircleImageView(context,teamAlogo, postItem.getScorecardKeys().getTeamALogo());
                            }


                        }

                            if(postItem.getScorecardKeys().getTeamBLogo()!=null)
                            {
                                // Team B's logo follows the same placeholder rule as team A, with
                                // its initial in no_image2.
                                if (postItem.getScorecardKeys().getTeamBLogo().contains("no-image-2")) {
                                    teamBlogo.setVisibility(View.GONE);
                                    no_image2.setVisibility(View.VISIBLE);

                                    if (postItem.getScorecardKeys().getTeamBName() != null) {
                                        String firstLetter= postItem.getScorecardKeys().getTeamBName().toUpperCase();
                                        if(firstLetter.length()>0)
                                        {
                                            no_image2.setText(firstLetter.substring(0, 1));
                                        }
                                    }

                                } else {
                                    teamBlogo.setVisibility(View.VISIBLE);
                                    no_image2.setVisibility(View.GONE);
                                    ImageLoaderUtils.loadCircleImageView(context,teamBlogo, postItem.getScorecardKeys().getTeamBLogo());
                                }

                            }

                            // Team names are shown in title case through AppUtils.toTitleCase.
                            if(postItem.getScorecardKeys().getTeamAName()!= null)
                            {
                                teamAname.setText(AppUtils.toTitleCase(postItem.getScorecardKeys().getTeamAName()));
                            }

                        if(postItem.getScorecardKeys().getTeamBName()!= null)
                        {
                            teamBname.setText(AppUtils.toTitleCase(postItem.getScorecardKeys().getTeamBName()));
                        }

                        // A missing or empty status shows a fixed placeholder; otherwise the
                        // status is shown in upper case.
                        if(postItem.getScorecardKeys().getMatchStatus()!=null && !postItem.getScorecardKeys().getMatchStatus().isEmpty() )
                        {
                            matchStatus.setText(postItem.getScorecardKeys().getMatchStatus().toUpperCase());
                        }
                        else
                        {
                            matchStatus.setText("Match Status Not Specified");
                        }

                        // The result line is shown only when the result text is non-empty.
                        if(postItem.getScorecardKeys().getMatchResult()!=null && !postItem.getScorecardKeys().getMatchResult().isEmpty() )
                        {
                            match_result.setVisibility(View.VISIBLE);
                            match_result.setText(AppUtils.toTitleCase(postItem.getScorecardKeys().getMatchResult()));
                        }
                        else
                        {
                            match_result.setVisibility(View.GONE);
                        }

                        // Missing or empty runs and wickets default to "0", and overs to "0.0".
                        // Each side shows as runs/wickets (overs) with a trailing space. Example:
                        // runs "145", empty wickets and null overs give "145/0 (0.0) ". Without a
                        // score object, both score texts keep their earlier values.
                        if(postItem.getScorecardKeys().getScore()!=null)
                        {
                            String Aruns,AWickets,AOvers,Bruns,BWickets,BOvers;

                            if(postItem.getScorecardKeys().getScore().getTeamARuns()!=null && !postItem.getScorecardKeys().getScore().getTeamARuns().isEmpty())
                            {
                                Aruns=postItem.getScorecardKeys().getScore().getTeamARuns();
                            }
                            else
                            {
                                Aruns="0";
                            }


                            if(postItem.getScorecardKeys().getScore().getTeamAWickets()!=null && !postItem.getScorecardKeys().getScore().getTeamAWickets().isEmpty())
                            {
                                AWickets=postItem.getScorecardKeys().getScore().getTeamAWickets();
                            }
                            else
                            {
                                AWickets="0";
                            }

                            if(postItem.getScorecardKeys().getScore().getTeamAOvers()!=null)
                            {
                                if(!postItem.getScorecardKeys().getScore().getTeamAOvers().isEmpty())
                                {
                                    AOvers=postItem.getScorecardKeys().getScore().getTeamAOvers();
                                }
                                else
                                {
                                    AOvers="0.0";
                                }

                            }
                            else
                            {
                                AOvers="0.0";
                            }



                            if(postItem.getScorecardKeys().getScore().getTeamBRuns()!=null && !postItem.getScorecardKeys().getScore().getTeamBRuns().isEmpty())
                            {
                                Bruns=postItem.getScorecardKeys().getScore().getTeamBRuns();
                            }
                            else
                            {
                                Bruns="0";
                            }


                            if(postItem.getScorecardKeys().getScore().getTeamBWickets()!=null && !postItem.getScorecardKeys().getScore().getTeamBWickets().isEmpty())
                            {
                                BWickets=postItem.getScorecardKeys().getScore().getTeamBWickets();
                            }
                            else
                            {
                                BWickets="0";
                            }

                            if(postItem.getScorecardKeys().getScore().getTeamBOvers()!=null)
                            {
                                if(!postItem.getScorecardKeys().getScore().getTeamBOvers().isEmpty())
                                {
                                    BOvers=postItem.getScorecardKeys().getScore().getTeamBOvers();
                                }
                                else
                                {
                                    BOvers="0.0";
                                }

                            }
                            else
                            {
                                BOvers="0.0";
                            }


                            teamAscore.setText(Aruns+"/"+AWickets+" "+"("+AOvers+") ");
                            teamBscore.setText(Bruns+"/"+BWickets+" "+"("+BOvers+") ");
                        }
                    }




                    // A tap on the card opens the post's match. The listener is set again on every
                    // scoreboard bind and replaces the previous one.
                    fn_scoreboard_layout.setOnClickListener(view ->{
                        openProfileFromNav(context,view);
                    });

                    break;

            }
        }
    }

    /**
     * Opens the edit screen with the whole post as the postData extra; putExtra accepts it only
     * because Post is Serializable or Parcelable. requireNonNull throws if mcontext is null.
     */
    private void openPitstopPost(FeedResponse.Post postData) {
        Objects.requireNonNull(mcontext).startActivity(new Intent(mcontext,PitstopPostActivity.class).putExtra("postData",postData));

    }

    /**
     * Opens the comment screen for the post with from_pitstop set to true. Nothing opens when the
     * post or its id is null, and an exception while starting the screen is caught.
     */
    private void openComments(View view) {

            Intent o = new Intent(mcontext, NewCommentActivity.class);
            try {
                if (postItem != null && postItem.getPostId() != null) {
                    o.putExtra("postId", postItem.getPostId());
                    o.putExtra("from_pitstop", true);
                    mcontext.startActivity(o);

                }

            } catch (Exception e) {
                e.getStackTrace();
            }
        }

    /**
     * Hides the post for the user on the server by post_id; the reply goes to ignore_post in
     * onSuccess, which shows the server message.
     */
    private void ignorePost() {

        String url = PostUrls2.ignoreUrl();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("post_id", postItem.getPostId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        new ServerRequest(mcontext, Request.Method.POST, url, "ignore_post", FeedItemViewHolder.this, HttpHeaders.getAuthorizedHeaders(), jsonObject.toString());
    }

    /**
     * Menu labels are the dispatch keys, so every option string offered by the menus must match a
     * case here exactly. Ownership compares the session user id with the id of the post's user.
     * The owner gets Delete, Edit, Report, Ignore and Move To Portfolio. Everyone else gets Report,
     * Ignore and Move To Portfolio. A label outside the matching set does nothing; for example,
     * "Edit Post" does nothing for other users.
     */
    private void handleMenuAction(String textItem) {
        if (null != postItem && null != postItem.getUser()) {
            // getUserId must return a non-null value, since equals is called on it.
            if (UserSession.getUserId(mcontext).equals(postItem.getUser().getId())) {

                switch (textItem) {
                    case "Delete this Post":
                        deletePost();
                        break;
                    case "Edit Post":
                        openPitstopPost(postItem);
                        break;
                    case "Report this Post":
                        repostPost();
                        break;
                    case "Ignore this Post":
                        ignorePost();
                        break;
                    case "Move To Portfolio":
                        moveToPortfolio();
                        break;


                }

            } else {
                switch (textItem) {
                    case "Report this Post":
                        repostPost();
                        break;
                    case "Ignore this Post":
                        ignorePost();
                        break;
                    case "Move To Portfolio":
                        moveToPortfolio();
                        break;

                }

            }
        }
    }

    /**
     * Reshares the post to the user's own timeline by post_id; onSuccess shows the server message
     * for status 1 or 0.
     */
    private void shareOnMyProfile() {
        String url = FriendShareUrls.getPostShareUrl();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("post_id", postItem.getPostId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        new ServerRequest(mcontext, Request.Method.POST, url, "share_on_myprofile", FeedItemViewHolder.this, HttpHeaders.getAuthorizedHeaders(), jsonObject.toString());

    }

    /**
     * Picks one of three menus. An own shared post gets showPostMenu, and an own unshared post
     * with an id gets showOwnPostMenu. A post by another user, or one without a user, gets
     * showOtherUserPostMenu. Ownership compares the session user id with the post user id, and
     * requireNonNull throws if mcontext is null.
     */
    private void showMenu() {
        if (postItem.getUser() != null && (UserSession.getUserId(Objects.requireNonNull(mcontext)).equals(postItem.getUser().getId()))) {
            if ( postItem != null && postItem.getIsShared() != null && postItem.getIsShared().equalsIgnoreCase("true")) {
                showPostMenu(postItem);
            }else {
                if ( postItem != null && postItem.getPostId() != null){
                    showOwnPostMenu(postItem);
                }
            }

        }
        else {
            showOtherUserPostMenu(postItem);

        }

    }

    /**
     * Builds the owner's menu for an unshared post. Scoreboards offer delete only; images and
     * videos offer portfolio, delete and edit; text offers delete and edit; links offer delete.
     * Example: an own text post shows "Delete this Post", "Edit Post" and "Cancel".
     */
    private void showOwnPostMenu(FeedResponse.Post post) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);

        if (post != null && post.getMediaType() != null){
            if (post.getPostType() != null && post.getPostType().equalsIgnoreCase("scoreboard")) {
                final CharSequence[] sharedScoreboardOptions = {"Delete this Post", "Cancel"};
                builder.setItems(sharedScoreboardOptions, (dialog, item) -> onOwnScoreboardMenuClick(sharedScoreboardOptions, dialog, item));
                builder.show();
            } else if (post.getMediaType().equalsIgnoreCase("image") || post.getMediaType().equalsIgnoreCase("video")) {
                final CharSequence[] sharedOptionsPortfolio = {"Move To Portfolio", "Delete this Post", "Edit Post", "Cancel"};
                builder.setItems(sharedOptionsPortfolio, (dialog, item) -> onPortfolioMenuClick(sharedOptionsPortfolio, dialog, item));
                builder.show();
            } else if (post.getMediaType().equalsIgnoreCase("text")) {
                final CharSequence[] sharedOptionsText = {"Delete this Post", "Edit Post", "Cancel"};
                builder.setItems(sharedOptionsText, (dialog, item) -> onOwnTextPostMenuClick(sharedOptionsText, dialog, item));
                builder.show();
            } else if (post.getMediaType().equalsIgnoreCase("link")) {
                final CharSequence[] sharedOptionsLink = {"Delete this Post", "Cancel"};
                builder.setItems(sharedOptionsLink, (dialog, item) -> onOwnLinkPostMenuClick(sharedOptionsLink, dialog, item));
                builder.show();
            }
        }

    }

    /**
     * Sends the Report this Post request by post_id to PostUrls2.spamUrl(); the reply goes to
     * repost_post in onSuccess.
     */
    private void repostPost() {

        String url = PostUrls2.spamUrl();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("post_id", postItem.getPostId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        new ServerRequest(mcontext, Request.Method.POST, url, "repost_post", FeedItemViewHolder.this, HttpHeaders.getAuthorizedHeaders(), jsonObject.toString());
    }

    /**
     * The dialog can be closed with back or a tap outside it; each label must match a case in
     * onShareMenuClick.
     */
    private void showShareMenu() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
        builder.setCancelable(true);

        final CharSequence[] sharedOptions = {"My Timeline", "Share with friends", "Share on Facebook","Other"};
        builder.setItems(sharedOptions, (dialog, item) -> onShareMenuClick(sharedOptions, dialog, item));
        builder.show();
    }


    /**
     * Routes each reply by the tag its request was sent with and casts the response to that tag's
     * type, so a response of another type for a tag fails here with ClassCastException. Where the
     * status is switched on, it must be non-null. Status "1" and "0" only show the server message;
     * no case undoes a local change made before the request.
     */
    @Override
    public void onSuccess(String tag, Object response) {

        switch (tag) {
            case "share_on_myprofile":
                StatusResponse statusResponse = (StatusResponse) response;
                if (statusResponse != null) {
                    String status = statusResponse.getStatus();
                    switch (status) {
                        case "1":
                            String sMessage = statusResponse.getMessage();
                            Toast.makeText(mcontext, sMessage, Toast.LENGTH_SHORT).show();
                            break;
                        case "0":
                            String message = statusResponse.getMessage();
                            Toast.makeText(mcontext, message, Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
                break;

            case "repost_post":
                // Toasts need a context, so a reply that arrives with no context is dropped.
                if (mcontext == null) {
                    return;
                }

                SimpleStatus simpleStatus = (SimpleStatus) response;

                if (simpleStatus != null) {
                    String status = simpleStatus.getStatus();
                    switch (status) {
                        case "1":
                            String sMessage = simpleStatus.getMessage();
                            Toast.makeText(mcontext, sMessage, Toast.LENGTH_SHORT).show();
                            break;
                        case "0":
                            String message = simpleStatus.getMessage();
                            Toast.makeText(mcontext, message, Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
                break;

            case "ignore_post":
                if (mcontext == null) {
                    return;
                }
                ActionStatus actionStatus = (ActionStatus) response;

                if (actionStatus != null) {
                    String status = actionStatus.getStatus();
                    switch (status) {
                        case "1":
                            String sMessage = actionStatus.getMessage();
                            feedItemData.getItem(getAdapterPosition());
                            Toast.makeText(mcontext, sMessage, Toast.LENGTH_SHORT).show();
                            break;
                        case "0":
                            String message = actionStatus.getMessage();
                            Toast.makeText(mcontext, message, Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
                break;

            case "delete_post":

                ResultStatus resultStatus = (ResultStatus) response;
                if (resultStatus != null) {
                    String status = resultStatus.getStatus();
                    switch (status) {
                        case "1":

                            String sMessage = resultStatus.getMessage();
                            feedItemData.getItem(getAdapterPosition());
                            Toast.makeText(mcontext, sMessage, Toast.LENGTH_SHORT).show();

                            break;
                        case "0":
                            String message = resultStatus.getMessage();
                            Toast.makeText(mcontext, message, Toast.LENGTH_SHORT).show();
                            break;
                    }
                }

                break;

            // The view changed before the request was sent, so a successful unfan needs no work
            // here.
            case "post_unfan":
                FanResponse fanResponse = (FanResponse) response;
                if (fanResponse != null) {
                    String status = fanResponse.getStatus();
                    if (status!= null && status.equals("1") && fanResponse.getAction() != null) {
                        fanResponse.getAction().equalsIgnoreCase("unfans");
                    }
                }
            break;

            // Only status "0" reaches the user, as a toast with the server message; the reaction
            // already shown stays as it is.
            case "post_fan":
                FanResponse fanResponseData = (FanResponse) response;
                if (fanResponseData != null) {
                    String status = fanResponseData.getStatus();
                    switch (status) {
                        case "1":
                            if (fanResponseData.getAction() != null) {
                                fanResponseData.getAction().equalsIgnoreCase("fan");
                            }
                            break;
                        case "0":
                            Toast.makeText(mcontext, fanResponseData.getMessage(), Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
                break;

            // The portfolio status is numeric; 1 and 0 both toast the server message, and any
            // other value does nothing.
            case "post_portfolio":
                MatchPromo portfolio = (MatchPromo) response;
                if (portfolio != null) {
                    if (portfolio.getStatus() == 1) {
                        Toast.makeText(mcontext, portfolio.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    if (portfolio.getStatus() == 0) {
                        Toast.makeText(mcontext, portfolio.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }
                break;

            // To continue, both the profile flag and the pp profile flag must be true. Then, if
            // openUrl is set, appUrl opens in a custom tab; otherwise the post screen opens with
            // powerPlay set to true. When either flag is false, another activity opens with the
            // isOpt_in, profile and pprofile extras. Status 1 and 0 dismiss the progress dialog;
            // any other status leaves it open.
            case "PROFILE_CHECKING_COMPLETION":

                MatchPromo profileCompletion = (MatchPromo) response;
                if (profileCompletion != null && mcontext != null) {
                    if (profileCompletion.getStatus() == 1) {
                        AppUtils.dismissProgressDialog(mcontext);

                        if (profileCompletion.getProfile() && profileCompletion.getPpProfile()) {
                            if (profileCompletion.getOpenUrl()){
                                openCustomTab(profileCompletion.getAppUrl());
                            }else {
                                mcontext.startActivity(new Intent(mcontext, PitstopPostActivity.class)
                                        .putExtra("powerPlay", true));
                            }
                        }else {
                            mcontext.startActivity(new Intent(mcontext, FunngageFourtyActivity.class).
                                    putExtra("isOpt_in", profileCompletion.getOptIn()).
                                    putExtra("profile", profileCompletion.getProfile())
                                    .putExtra("pprofile", profileCompletion.getPpProfile()));

                        }
                    }
                    if (profileCompletion.getStatus() == 0) {
                        AppUtils.dismissProgressDialog(mcontext);

                        Toast.makeText(mcontext, profileCompletion.getMessage(), Toast.LENGTH_LONG).show();
                    }

                }
                break;

            // The response must be non-null. Its URL is kept in shareOtherDeepLinkURl and shared
            // at once through shareLink.
            case "get_branch_data_other":
                UrlResponse urlResponse = (UrlResponse) response;
                shareOtherDeepLinkURl = urlResponse.getUrl();
                FeedItemViewHolder.this.shareLink(shareOtherDeepLinkURl);
                break;


        }

    }

    /**
     * Only the like, delete and profile-check tags get a message; errors on other tags are silent.
     * In Volley, NoConnectionError is a subclass of NetworkError, so it is tested first and shows
     * "Timeout Error" instead of "Network Error". A plain VolleyError that belongs to none of the
     * listed subclasses shows nothing.
     */
    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {

        switch (tag) {
            case "post_like_tag":
            case "delete_post":
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(mcontext, "Timeout Error", Toast.LENGTH_SHORT).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(mcontext, "Authentication Error", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(mcontext, "Server Error", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(mcontext, "Network Error", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(mcontext, "Parser Error", Toast.LENGTH_SHORT).show();
                }
                break;
            case "PROFILE_CHECKING_COMPLETION":
                // Each branch also dismisses the progress dialog opened by onMessage; an error of
                // another class leaves it open.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(mcontext, "Timeout Error", Toast.LENGTH_SHORT).show();
                    AppUtils.dismissProgressDialog(mcontext);

                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(mcontext, "Authentication Error", Toast.LENGTH_SHORT).show();
                    AppUtils.dismissProgressDialog(mcontext);
                } else if (error instanceof ServerError) {
                    Toast.makeText(mcontext, "Server Error", Toast.LENGTH_SHORT).show();
                    AppUtils.dismissProgressDialog(mcontext);
                } else if (error instanceof NetworkError) {
                    Toast.makeText(mcontext, "Network Error", Toast.LENGTH_SHORT).show();
                    AppUtils.dismissProgressDialog(mcontext);
                } else if (error instanceof ParseError) {
                    Toast.makeText(mcontext, "Parser Error", Toast.LENGTH_SHORT).show();
                    AppUtils.dismissProgressDialog(mcontext);
                }
                break;
        }

    }

    /**
     * ServerRequest reports tag messages here. For the profile check, this opens the progress
     * dialog that onSuccess or onError later closes.
     */
    @Override
    public void onMessage(String tag) {
        switch (tag) {
            case "delete_post":
                Toast.makeText(mcontext, "Deleting Post", Toast.LENGTH_SHORT).show();
                break;
            case "PROFILE_CHECKING_COMPLETION":
                AppUtils.showProgressDialog(mcontext, "Loading...!");
        }
    }

    /**
     * Stores the post and the context, then resets clickcount so that a tap count from the
     * previous post does not carry over. It then attaches the reaction popups and shows either an
     * advertisement banner or a regular post. It must run before any tap, because the handlers
     * read the fields set here.
     */
    public void bind(Context context, FeedResponse.Post postItem, List<Object> paylodas) {

        this.postItem = postItem;
        clickcount = 0;
        mcontext = context;

        // attachReactionPopup needs mcontext, which is why the context is stored before this call.
        popup = AppUtils.attachReactionPopup(mcontext, fanTypes, fn_fan_layout);
        if (popup != null){
            popup.setOnItemSelectedListener(this::onFanTypeSelected);
        }
        // This second call replaces the popup from the line above. Only the popup built for
        // fn_fan_icon is kept in popup; each popup gets the selection listener.
        popup = AppUtils.attachReactionPopup(mcontext, fanTypes, fn_fan_icon);
        if (popup != null){
            popup.setOnItemSelectedListener(this::onFanTypeSelected);
        }

        Drawable mDrawableNotGoing = ContextCompat.getDrawable(context, R.drawable.rounded_signup);
        // The casts need both drawables to be GradientDrawable, such as shape drawables; any other
        // drawable type throws ClassCastException.
        gradientDrawableGoingButton = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.rounded_going);
        gradientDrawableNotGoingButton = (GradientDrawable) mDrawableNotGoing;

        if (context instanceof BottomNavigationActivity) {
            bottomNavigationActivity = (BottomNavigationActivity) context;
        }



        // Advertisement posts use only the banner views; every other post hides them and goes
        // through bindPost.
        if (postItem.getPostType() != null && postItem.getPostType().equalsIgnoreCase("advertisement")) {

            if (isProfile){
                fn_banner.setVisibility(View.GONE);
            }else {
                // getMedia and getImages must be non-null, since size is called before any check.
                // Several images go into a horizontal scroller, while one or none use the single
                // banner.
                if (postItem.getMedia().getImages().size() > 1){
                    fn_banner_scroll.setVisibility(View.VISIBLE);
                    fn_add_banner.setVisibility(View.VISIBLE);
                    fn_banner.setVisibility(View.GONE);

                    fn_banner_scroll.setOrientation(DSVOrientation.HORIZONTAL);
                    // The banner adapter receives this holder as its click listener, so a banner
                    // tap reaches onItemClick with that image's position. Items change over 270
                    // ms, with a minimum scale of 0.94.
                    infiniteAdapter = InfiniteScrollAdapter.wrap(new BannerAdapter(postItem.getMedia().getImages(),this));
                    fn_banner_scroll.setAdapter(infiniteAdapter);
                    fn_banner_scroll.setItemTransitionTimeMillis(270);
                    ScaleTransformer.Builder transformerBuilder = new ScaleTransformer.Builder();
                    transformerBuilder.setMinScale(0.94f);
                    fn_banner_scroll.setItemTransformer(transformerBuilder.build());
                }else {
                    fn_banner_scroll.setVisibility(View.GONE);
                    fn_banner.setVisibility(View.VISIBLE);
                    fn_add_banner.setVisibility(View.VISIBLE);
                    // A URL ending in ".gif" loads as an animated GIF, and anything else loads as
                    // a bitmap. The test is case-sensitive, so "a.GIF" loads as a bitmap. Without
                    // an image URL, nothing loads and the banner keeps its earlier content.
                    if (postItem.getMedia() != null && postItem.getMedia().getImages() != null && postItem.getMedia().getImages().size() > 0 && postItem.getMedia().getImages().get(0).getImageUrl() != null && postItem.getMedia().getImages().get(0).getImageUrl().endsWith(".gif")) {


                        Glide.with(context).asGif().load(postItem.getMedia().getImages().get(0).getImageUrl()).into(fn_banner);

                    } else {
                        if (postItem.getMedia() != null && postItem.getMedia().getImages() != null && postItem.getMedia().getImages().size() > 0 && postItem.getMedia().getImages().get(0).getImageUrl() !=  null) {
                            Glide.with(context).asBitmap().load(postItem.getMedia().getImages().get(0).getImageUrl()).into(fn_banner);

                        }
                    }
                }

            }

        } else {
            fn_banner.setVisibility(View.GONE);
            fn_add_banner.setVisibility(View.GONE);
            fn_banner_scroll.setVisibility(View.GONE);
            // The elapsed time is split into whole days and the remaining hours, minutes and
            // seconds. Example: a difference of 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1
            // second. A parse failure leaves all four at 0.
            long day = 0, hour = 0, minute = 0, second = 0;


            if (postItem.getCreatedAt() != null) {
                try {
                    Date date = simpleDateFormat.parse(postItem.getCreatedAt().trim());
                    Date currentTime = Calendar.getInstance().getTime();
                    long diff = currentTime.getTime() - date.getTime();
                    day = diff / (24 * 60 * 60 * 1000);
                    hour = (diff / (60 * 60 * 1000) % 24);
                    minute = (diff / (60 * 1000) % 60);
                    second = (diff / 1000 % 60);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // isPagePost 0 or 1 with media type "page" binds nothing, as does a null or unknown
            // isPagePost, so those items keep the views from an earlier bind. Type 2 is always
            // bound.
            if (postItem.getIsPagePost() != null && postItem.getIsPagePost() == 1) {

                if (postItem.getMediaType() != null && postItem.getMediaType().equalsIgnoreCase("page")) {
                } else {
                    bindPost(context, postItem, day, hour, minute, second);
                }
            } else if (postItem.getIsPagePost() != null && postItem.getIsPagePost() == 0) {
                if (postItem.getMediaType() != null && postItem.getMediaType().equalsIgnoreCase("page")) {
                } else {
                    bindPost(context, postItem, day, hour, minute, second);


                }
            } else if (postItem.getIsPagePost() != null && postItem.getIsPagePost() == 2) {
                bindPost(context, postItem, day, hour, minute, second);


            }
        }


    }

    public void onRecycle() {

    }

    /**
     * Handles a reaction picked from popupWindow by its lowercase type. As in onFanTypeSelected,
     * the count rises only if the post was not fanned, while the icon, the stored fan type and
     * fanPost always use the picked type.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onPopupItemSelected(String fanType) {
        Boolean trueValue = true;
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // An unknown type changes nothing and sends nothing. getIsFan is unboxed, so it must be
        // non-null. The lowercase type goes to fanPost exactly as it arrived.
        switch (fanType) {
            case "sports":
                fn_fan_icon.setImageResource(R.drawable.ic_sports);
                postItem.setFanType("sports");
                if (!postItem.getIsFan()) {
                    postItem.setIsFan(trueValue);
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
                fanPost(fanType);
                break;
            case "persona":
                fn_fan_icon.setImageResource(R.drawable.ic_persona);
                postItem.setFanType("persona");
                if (!postItem.getIsFan()) {
                    postItem.setIsFan(trueValue);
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
                fanPost(fanType);
                break;
            case "fan":
                fn_fan_icon.setImageResource(R.drawable.ic_fan);
                postItem.setFanType("fan");
                if (!postItem.getIsFan()) {
                    postItem.setIsFan(trueValue);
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
                fanPost(fanType);
                break;
            case "style":
                fn_fan_icon.setImageResource(R.drawable.ic_style);
                postItem.setFanType("style");
                if (!postItem.getIsFan()) {
                    postItem.setIsFan(trueValue);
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
                fanPost(fanType);
                break;
            case "achievement":
                fn_fan_icon.setImageResource(R.drawable.ic_achievement);
                postItem.setFanType("achievement");
                if (!postItem.getIsFan()) {
                    postItem.setIsFan(trueValue);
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
                fanPost(fanType);
                break;
        }

    }


    /**
     * Handles a tap on the banner image at pos. The link and open type of that image must be
     * non-null, since equalsIgnoreCase is called on them. The first matching pair wins, and the
     * post's own link and type decide only when no image rule matches.
     */
    @Override
    public void onItemClick(int pos, View view) {
        if (postItem.getMedia().getImages().get(pos).getLink().equalsIgnoreCase("powerplayer")
                && postItem.getMedia().getImages().get(pos).getOpenType().equalsIgnoreCase("in_browser")) {
            // Hands the image to handleAttachmentLink, which sends a powerplayer link on to the
            // profile-completion check.
            handleAttachmentLink(postItem.getMedia().getImages().get(pos));
        }

        else if (postItem.getMedia().getImages().get(pos).getLink().equalsIgnoreCase("funnscor")
                && postItem.getMedia().getImages().get(pos).getOpenType().equalsIgnoreCase("in_browser")) {
            // When AppHelper.isDebugEnvironment reports true, AppHelper.enforceSecurity runs and
            // the quiz does not open. Otherwise the quiz opens with quiz set to "powerquiz" and
            // the session user's JSON as data.
            if (AppHelper.isDebugEnvironment(mcontext)){
                AppHelper.enforceSecurity(mcontext,(Activity)mcontext);

            }else {
                Intent browserIntent = new Intent(mcontext, PowerPlayQuiz.class);
                Bundle args = new Bundle();
                args.putString("quiz", "powerquiz");
                args.putString("data", UserSession.getUserJson(mcontext).toString());

                browserIntent.putExtras(args);
                mcontext.startActivity(browserIntent);
                Log.e("ckeckingurl",UserSession.getUserId(mcontext)+"---");


            }

        }

        else if (postItem.getMedia().getImages().get(pos).getLink().equalsIgnoreCase("powerquiz")
                && postItem.getMedia().getImages().get(pos).getOpenType().equalsIgnoreCase("in_browser")) {
            // The powerquiz link follows the same rule, so both links open the same quiz type.
            if (AppHelper.isDebugEnvironment(mcontext)){
                AppHelper.enforceSecurity(mcontext,(Activity)mcontext);


            }else {
                Intent browserIntent = new Intent(mcontext, PowerPlayQuiz.class);
                Bundle args = new Bundle();
                args.putString("quiz", "powerquiz");
                args.putString("data", UserSession.getUserJson(mcontext).toString());
                browserIntent.putExtras(args);

                mcontext.startActivity(browserIntent);
            }



        }  else if (postItem.getMedia().getImages().get(pos).getLink().equalsIgnoreCase("create_match")
                && postItem.getMedia().getImages().get(pos).getOpenType().equalsIgnoreCase("in_app")) {



            // create_match, tournament and refer_and_earn each open their screen only when the
            // image's open type is in_app.
            mcontext.startActivity(new Intent(mcontext, CreateMatchActivityNew.class));


        }

        else if (postItem.getMedia().getImages().get(pos).getLink().equalsIgnoreCase("tournament")
                && postItem.getMedia().getImages().get(pos).getOpenType().equalsIgnoreCase("in_app")) {
            mcontext.startActivity(new Intent(mcontext,CreateTournamentActivityNew.class));


        }

        else if (postItem.getMedia().getImages().get(pos).getLink().equalsIgnoreCase("refer_and_earn")
                && postItem.getMedia().getImages().get(pos).getOpenType().equalsIgnoreCase("in_app")) {

            mcontext.startActivity(new Intent(mcontext, ReferAndEarnActivity.class));
        }

        else  if (postItem.getLink() != null && postItem.getLink().equalsIgnoreCase("powerplayer")
                && postItem.getType().equalsIgnoreCase("in_app")){
            // Runs the same profile-completion check as handleAttachmentLink; getType must be
            // non-null here.
            String url = ProfileCompletionUrls.getCheckProfileCompletionUrl(UserSession.getUserId(Objects.requireNonNull(mcontext)));
            new ServerRequest(mcontext, Request.Method.GET, url, "PROFILE_CHECKING_COMPLETION", FeedItemViewHolder.this, HttpHeaders.getAuthorizedHeaders());


        }

        else if (postItem.getLink() != null && URLUtil.isValidUrl(postItem.getLink()) && postItem.getType().equalsIgnoreCase("in_browser")){
            // Opens the post's link only when it is a valid URL and the post type is in_browser.
            openCustomTab(postItem.getLink());

        }

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View view) {
        Boolean falseValue = false;
        // Each case matches a view registered in the constructor.
        switch (view.getId()) {
            // The comment count, the comment icon and the comment area all open the comment
            // screen.
            case R.id.fn_comment_count:
                openComments(view);
                break;
            case R.id.fn_comment_icon:
                openComments(view);
                break;
            case R.id.fn_comment_layout:
                openComments(view);
                break;


            // The text test matches "1 fan", as written by the binds, regardless of case;
            // otherwise any non-zero count opens the list. getFanCount is unboxed, so it must be
            // non-null. Example: "0 fan" with a count of 0 opens nothing.
            case R.id.fn_count:
                if (postItem != null && postItem.getPostId() != null) {
                    if (fn_count.getText().toString().equalsIgnoreCase("1 Fan")) {
                        showFanDialog(postItem.getPostId());
                    } else {
                        if (postItem.getFanCount() != 0) {
                            showFanDialog(postItem.getPostId());
                        }
                    }
                }
                break;

            case R.id.share_id:
                showShareMenu();
                break;

            // The first banner image stands for the whole banner; getMedia and getImages must be
            // non-null and the list non-empty.
            case R.id.fn_add_banner:
                if (mcontext != null) {
                    handleAttachmentLink(postItem.getMedia().getImages().get(0));

                }
                break;

            // Sends the request first, then flips isLiked locally. "1" becomes "0", the count
            // drops by one and the icon animates off. "0" becomes "1", the count rises, feedback
            // plays and the icon animates on. A null count while liking shows "1 like". Example: 4
            // likes, not liked, becomes liked with 5. A null isLiked sends the request but changes
            // nothing on screen.
            case R.id.fn_like_layout:

                sendLikeTag();
                if (postItem != null && postItem.getIsLiked() != null) {
                    switch (postItem.getIsLiked()) {
                        case "1":
                            postItem.setIsLiked("0");
                            if (postItem.getLikes() != null) {
                                int likeCount = postItem.getLikes();
                                likeCount = likeCount - 1;
                                postItem.setLikes(likeCount);
                                if (postItem.getLikes() != null && postItem.getLikes() == 0) {
                                    fn_like_count.setText(AppUtils.formatCount(postItem.getLikes()) + " like");
                                }
                                if (postItem.getLikes() != null && postItem.getLikes()> 0) {

                                    fn_like_count.setText(AppUtils.formatCount(postItem.getLikes()) + " like");

                                }

                                AppUtils.animateLikeButton(mcontext,fn_like_icon,0,1);
                            }


                            break;
                        case "0":
                            postItem.setIsLiked("1");
                            if (postItem.getLikes() != null) {
                                int likeCount = postItem.getLikes();
                                likeCount = likeCount + 1;
                                postItem.setLikes(likeCount);
                                if (postItem.getLikes() == 0) {
                                    fn_like_count.setText(AppUtils.formatCount(postItem.getLikes()) + " like");
                                }

                                if (postItem.getLikes()>0) {
                                    fn_like_count.setText(AppUtils.formatCount(postItem.getLikes()) + " like");
                                }

                                AppUtils.playLikeFeedback(mcontext);
                                AppUtils.animateLikeButton(mcontext,fn_like_icon,1,1);


                            }else {
                                fn_like_count.setText("1 like");
                                AppUtils.playLikeFeedback(mcontext);
                                AppUtils.animateLikeButton(mcontext,fn_like_icon,1,1);

                            }


                            break;
                    }
                }
                break;

            // Runs the same toggle as the like area, so a tap on the icon and a tap on the area
            // behave alike.
            case R.id.fn_like_icon:

                sendLikeTag();
                if (postItem != null && postItem.getIsLiked() != null) {
                    switch (postItem.getIsLiked()) {
                        case "1":
                            postItem.setIsLiked("0");
                            if (postItem.getLikes() != null) {
                                int likeCount = postItem.getLikes();
                                likeCount = likeCount - 1;
                                postItem.setLikes(likeCount);
                                if (postItem.getLikes() != null && postItem.getLikes() == 0) {
                                    fn_like_count.setText(AppUtils.formatCount(postItem.getLikes()) + " like");
                                }
                                if (postItem.getLikes() != null && postItem.getLikes() > 0) {

                                    fn_like_count.setText(AppUtils.formatCount(postItem.getLikes()) + " like");

                                }

                                AppUtils.animateLikeButton(mcontext,fn_like_icon,0,1);

                            }


                            break;
                        case "0":
                            postItem.setIsLiked("1");
                            if (postItem.getLikes() != null) {
                                int likeCount = postItem.getLikes();
                                likeCount = likeCount + 1;
                                postItem.setLikes(likeCount);
                                if (postItem.getLikes() == 0) {
                                    fn_like_count.setText(AppUtils.formatCount(postItem.getLikes()) + " like");
                                }

                                if (postItem.getLikes()>0) {
                                    fn_like_count.setText(AppUtils.formatCount(postItem.getLikes()) + " like");
                                }

                                AppUtils.playLikeFeedback(mcontext);
                                AppUtils.animateLikeButton(mcontext,fn_like_icon,1,1);

                            }else {
                                fn_like_count.setText("1 like");
                                AppUtils.playLikeFeedback(mcontext);
                                AppUtils.animateLikeButton(mcontext,fn_like_icon,1,1);

                            }


                            break;
                    }
                }
                break;

            // The text test compares with "1 Likes", while this class writes labels ending in "
            // like", so the count check decides: one or more likes open the list, and 0 or null
            // opens nothing.
            case R.id.fn_like_count:
                if (postItem != null && postItem.getPostId() != null) {
                    if (fn_like_count.getText().toString().equalsIgnoreCase("1 Likes")) {
                        showLikeDialog(postItem.getPostId());
                    } else {
                        if (postItem.getLikes() != null && postItem.getLikes() != 0) {
                            showLikeDialog(postItem.getPostId());
                        }
                    }
                }
                break;


            case R.id.fn_fan_layout:
                // clickcount belongs to the holder, not to the post; bind resets it to 0 so its
                // value does not carry over when the holder is rebound to another post.
                ++clickcount;

                // the first tap fans (or unfans an existing reaction), the next tap removes the fan
                if (clickcount == 1) {
                    // A post with a reaction of a known type loses it, and clickcount goes back to
                    // 0, so the next tap again counts as a first tap.
                    if (postItem != null && postItem.getIsFan() != null && postItem.getIsFan() && postItem.getLowerFanType() != null
                            && (postItem.getLowerFanType().equalsIgnoreCase("fan") || postItem.getLowerFanType().equalsIgnoreCase("achievement")
                            || postItem.getLowerFanType().equalsIgnoreCase("persona") || postItem.getLowerFanType().equalsIgnoreCase("sports") ||
                            postItem.getLowerFanType().equalsIgnoreCase("style"))) {
                        fn_fan_icon.setImageResource(R.drawable.ic_fan_m_black_c);
                        postItem.setIsFan(falseValue);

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
                        clickcount = 0;

                    } else {
                        // Otherwise the post is fanned as "fan", and clickcount stays at 1, so the
                        // next tap takes the unfan branch below. Example: a post not fanned, with
                        // 3 fans, shows 4 after the first tap and 3 after the second. fanPost is
                        // sent even when isFan is null, with no local change.
                        if (postItem != null && postItem.getIsFan() != null && !postItem.getIsFan()) {
                            fn_fan_icon.setImageResource(R.drawable.ic_fan);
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
                } else {
                    // A second tap unfans without checking the current state, then resets
                    // clickcount.
                    fn_fan_icon.setImageResource(R.drawable.ic_fan_m_black_c);
                    postItem.setIsFan(falseValue);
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
                    clickcount = 0;
                }

                break;

            // Opens whichever post menu fits ownership and sharing.
            case R.id.fn_menu:
                showMenu();
                break;


        }

    }

    /**
     * Does nothing with the press; returning false leaves the long press unconsumed.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onLongClick(View view) {
        view.getId();
        return false;
    }


}
