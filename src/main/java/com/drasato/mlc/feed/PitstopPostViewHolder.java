/*
 * Renders one feed row for a post of media type "video-link" and answers the taps on it. bind
 * writes counts, share summary, author line, avatar, text, title, description and the embedded
 * player into the views, and keeps the Post and Context in fields that every later handler reads.
 * Fan and like taps change that Post and the count text at once, then send an authorised POST
 * through ServerRequest under a tag string that names its case in onSuccess and onError. Menus
 * list labels by post type, media type and authorship, and pass the chosen label to
 * handleMenuAction, which starts the matching server call or screen.
 */
package com.drasato.mlc.feed;

import org.chromium.customtabsclient.CustomTabsActivityHelper;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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
import com.drasato.mlc.activity.NewCommentActivity;
import com.drasato.mlc.activity.PitstopPostActivity;
import com.drasato.mlc.api.ItemProvider;
import com.drasato.mlc.api2.FanUrls;
import com.drasato.mlc.api2.FriendShareUrls;
import com.drasato.mlc.api2.NotificationUrls;
import com.drasato.mlc.api2.PostUrls2;
import com.drasato.mlc.api2.UserUrls;
import com.drasato.mlc.display.ScreenUtils;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.api.model.fan.FanResponse;
import com.drasato.mlc.feed3.FeedResponse;
import com.drasato.mlc.likes.LikeResponse;
import com.drasato.mlc.match2.MatchPromo;
import com.drasato.mlc.model.status.StatusResponse;
import com.drasato.mlc.sports.status.ActionStatus;
import com.drasato.mlc.sports.status.ResultStatus;
import com.drasato.mlc.sports.status.SimpleStatus;
import com.drasato.mlc.popup.FanPopup;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.serverApi.UrlResponse;
import com.drasato.mlc.utils.AppHelper;
import com.drasato.mlc.utils.AppUtils;
import com.drasato.mlc.utils.DensityUtil;
import com.drasato.mlc.view.ApiResponseHandler;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import me.zhanghai.android.customtabshelper.CustomTabsHelperFragment;

import org.json.JSONObject;

/**
 * One holder serves many posts in turn: the constructor wires listeners once, and each bind swaps
 * in a new postItem and context. bind writes only the views it has data for, so a view it skips
 * keeps what the previous post put there. clickcount and popupWindow are never reset by bind, so
 * they carry over from one post to the next in the same holder.
 */
public class PitstopPostViewHolder extends FeedItemViewHolder{

    /**
     * Auto-linking view for the post text (hashtags, phone numbers, e-mail addresses and URLs).
     */
    AutoLinkTextView  feedText;
    /**
     * Container around feedText; bind shows or hides the two together, visible when the post has
     * text and gone when the text is null.
     */
    private FrameLayout fn_text_lyout;
    /**
     * youTubePlayer used to load youtube video in recyclerview
     */
    private com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer youTubePlayer;
    /**
     * Title under the player; bind sets it only when the video source is youtube or vimeo, cutting
     * it to 179 characters plus a read-more suffix when it is longer than 180.
     */
    private TextView fn_titleText;
    /**
     * Description under the player, shortened and toggled the same way as the title but hidden
     * when empty or null.
     */
    private TextView fn_description;
    /**
     * Relative time text, written by AppUtils.setRelativeTimeText once createdAt parses with
     * simpleDateFormat.
     */
    private TextView fn_time_stamp;
    /**
     * Avatar, loaded by ImageLoaderUtils from the user, the sharer or the page image depending on
     * isPagePost and isShared.
     */
    private CircleImageView fn_user_icon;
    /**
     * Author line: a full name, a page name, "user > page", or a "with" list of mentions, made
     * clickable through AppUtils.
     */
    private TextView fn_user_name;
    /**
     * counter text for fan
     */
    private TextView fn_count;
    /**
     * like button
     */
    private AppCompatImageButton fn_like_icon;
    //navigate to like dialog screen
    private TextView fn_like_count;
    /**
     * Shows the current fan type's drawable, or ic_fan_m_black_c when the post is not fanned; a
     * tap toggles the fan and a long press opens the type popup.
     */
    private AppCompatImageView fn_fan_icon;
    /**
     * Tapping this layout, fn_comment_icon or fn_comment_count all lead to openComments.
     */
    private RelativeLayout fn_comment_layout;
    private TextView fn_comment_count;
    private AppCompatImageView fn_comment_icon;
    /**
     * This layout and share_id both open showShareMenu.
     */
    private RelativeLayout fn_share_layout;
    private TextView share_id;
    /**
     * Overflow button; its tap goes to showMenu, which picks one of three menu builders.
     */
    private AppCompatImageView fn_menu;
    private FrameLayout fn_item_middle;
    /**
     * Summary line for shared posts, e.g. "shared <page>'s post with <name>", linkified by
     * AppUtils; set to GONE when isShared is not "true".
     */
    private TextView fn_share_detail;
    /**
     * Tapping this layout toggles the like exactly as tapping fn_like_icon does.
     */
    private RelativeLayout fn_like_layout;
    /**
     * Anchor for the second reaction popup attached in bind; its choices go to the same
     * onFanTypeSelected as the icon's popup.
     */
    private RelativeLayout fn_fan_layout;
    private YouTubePlayerView youtube_player_view;
    /**
     * Set by bind and then changed in place by the fan and like handlers, so the new isFan,
     * lowerFanType, isLiked and counts live in the Post object itself and not only in the views.
     */
    private FeedResponse.Post postItem;
    /**
     * Same provider handed to the superclass; onSuccess looks items up in it by adapter position.
     */
    private ItemProvider feedItemData;
    /**
     * Set in bind rather than the constructor, so a handler running before the first bind sees
     * null. Several handlers cast it to Activity or AppCompatActivity for dialogs, permissions and
     * the Facebook share, so the row must be bound with an activity context.
     */
    public Context context;
    private Date currentTime = Calendar.getInstance().getTime();
    /**
     * Pattern that createdAt must match; bind parses with it before handing the same trimmed
     * string to AppUtils.setRelativeTimeText.
     */
    private DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Set in bind from Html.fromHtml of a font tag; String.valueOf of the rendered text keeps just
     * the words, so the field holds the plain text "Read Less", which toggleDescription and
     * toggleTitle search for.
     */
    private String readLess;
    /**
     * Plain text "Read More", built the same way as readLess and appended after "..." to shortened
     * titles and descriptions.
     */
    private String readMore;
    /**
     * Reaction popup attached to fn_fan_icon in the latest bind; onFanTypeSelected dismisses it
     * after a -1 result. The popup for fn_fan_layout is not stored anywhere.
     */
    private FanPopup popup;
    /**
     * Window opened by showFanPopup or showFanPopupLegacy; onFanTypeChosen closes it when it is
     * still showing.
     */
    private PopupWindow popupWindow;
    /**
     * Last link returned for the "get_branch_data_other" tag, kept after it has been passed to
     * shareLink.
     */
    private String shareOtherDeepLinkURl;
    /**
     * Request code given to ActivityCompat.requestPermissions when fetchBranchShareData lacks
     * storage permission.
     */
    int permissionRequestCode = 1010;
    /**
     * Taps on fn_fan_icon since the last unfan; onClick reads it to choose between fanning and
     * unfanning, and resets it to 0 after each unfan.
     */
    private int clickcount;
    private CustomTabsHelperFragment mCustomTabsHelperFragment;
    private CustomTabsIntent mCustomTabsIntent;

    /**
     * Looks up every view once and makes this holder the click listener for each tappable one;
     * onClick tells them apart by view id, so a view added here also needs a case there. Only
     * fn_fan_icon gets a long-click listener, which opens the fan type popup.
     */
    PitstopPostViewHolder(View view, ItemProvider feedItemData) {
        super(view,feedItemData);

        this.feedItemData=feedItemData;
        fn_text_lyout = view.findViewById(R.id.fn_text_lyout);
        youtube_player_view =view.findViewById(R.id.youtube_player_view);
        feedText = view.findViewById(R.id.fb_feed_text);
        fn_titleText = view.findViewById(R.id.fn_titleText);
        fn_description = view.findViewById(R.id.fn_description);
        fn_time_stamp = view.findViewById(R.id.fn_time_stamp);
        fn_user_icon = view.findViewById(R.id.fn_user_icon);
        fn_user_name = view.findViewById(R.id.fn_user_name);
        fn_count = view.findViewById(R.id.fn_count);
        fn_like_icon =  view.findViewById(R.id.fn_like_icon);
        fn_like_layout = view.findViewById(R.id.fn_like_layout);
        fn_fan_icon = view.findViewById(R.id.fn_fan_icon);
        fn_fan_layout = view.findViewById(R.id.fn_fan_layout);
        fn_like_count = view.findViewById(R.id.fn_like_count);
        fn_comment_count = view.findViewById(R.id.fn_comment_count);
        fn_comment_icon = view.findViewById(R.id.fn_comment_icon);
        fn_item_middle = view.findViewById(R.id.fn_item_middle);
        fn_menu = view.findViewById(R.id.fn_menu);
        fn_share_layout = view.findViewById(R.id.fn_share_layout);
        share_id = view.findViewById(R.id.share_id);
        fn_share_detail = view.findViewById(R.id.fn_share_detail);
        fn_comment_layout = view.findViewById(R.id.fn_comment_layout);
        share_id = view.findViewById(R.id.share_id);
        //comments like share and fan click listener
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
        fn_like_layout.setOnClickListener(this);
        fn_like_icon.setOnClickListener(this);
        share_id.setOnClickListener(this);

    }



    /**
     * Fills the row from item. Only media type "video-link" is rendered; a null or any other
     * media type leaves every view with whatever the previous binding put there. The fan popup and
     * its listener are attached before that check, for every media type.
     */
    @Override
    public void bind(Context context, FeedResponse.Post item, List<Object> payloads) {
        // The superclass bind runs first, before postItem and context are replaced here.
        super.bind(context, item, payloads);

        this.postItem = item;
        this.context = context;
        // Both popups send a choice to onFanTypeSelected, so picking a type from either anchor has
        // the same effect. attachReactionPopup may return null, and then that anchor simply gets
        // no listener.
        FanPopup layoutPopup=AppUtils.attachReactionPopup(context, fanTypes, fn_fan_layout);
        if(layoutPopup!=null) {
            layoutPopup.setOnFanSelectedListener(pos -> {
                return onFanTypeSelected(pos);
            });
        }
        // This popup is kept in the field because the -1 path of onFanTypeSelected dismisses it.
        this.popup = AppUtils.attachReactionPopup(context, fanTypes, fn_fan_icon);
        if(popup!=null) {
            popup.setOnFanSelectedListener(pos -> {
                return onFanTypeSelected(pos);
            });
        }

        // A null media type skips all rendering below, and so does any value other than
        // "video-link".
        if (postItem.getMediaType() != null) {
            switch (postItem.getMediaType()) {
                case "video-link":
                    if (postItem.getCreatedAt() != null) {
                        // The parse works as a format check: a createdAt that does not fit
                        // "yyyy-MM-dd HH:mm:ss" throws before setRelativeTimeText runs, so
                        // fn_time_stamp keeps the previous row's text.
                        try {
                            Date date1 = simpleDateFormat.parse(postItem.getCreatedAt().trim());
                            long millse = Calendar.getInstance().getTime().getTime() - date1.getTime();
                            long mills = millse / 1000;
                            long second = mills % 60;
                            long minute = (millse / (1000 * 60)) % 60;
                            long hour = (millse / (1000 * 60 * 60)) % 24;
                            long different = millse / (24 * 60 * 60 * 1000);

                            AppUtils.setRelativeTimeText(fn_time_stamp,postItem.getCreatedAt().trim(),context);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    // The raw number is printed, without formatCount: 0 gives "0 fan", 1 gives "1
                    // fan", 7 gives "7 fans"; a negative count passes none of the tests and leaves
                    // the old text.
                    if (postItem.getFanCount() != null) {
                        if (postItem.getFanCount() == 0)
                            fn_count.setText(postItem.getFanCount() + " fan");
                        if (postItem.getFanCount() == 1)
                            fn_count.setText(postItem.getFanCount() + " fan");
                        if (postItem.getFanCount() > 1)
                            fn_count.setText(postItem.getFanCount() + " fans");
                    }
                    // formatCount is applied and the suffix is " like" for every count from 0
                    // upward; a negative count leaves the old text.
                    if (postItem.getLikes() != null) {
                        if (postItem.getLikes() == 0)
                            fn_like_count.setText(AppUtils.formatCount(postItem.getLikes()) + " like");
                        if (postItem.getLikes() > 0)
                            fn_like_count.setText(AppUtils.formatCount(postItem.getLikes()) + " like");
                    }

                    // Singular for 0 and 1, plural above, so 12 becomes formatCount(12) + "
                    // comments"; a null count leaves the previous text.
                    if (postItem.getCommentsNew() != null) {
                        if (postItem.getCommentsNew() == 0)
                            fn_comment_count.setText(AppUtils.formatCount(postItem.getCommentsNew()) + " comment");
                        if (postItem.getCommentsNew() == 1)
                            fn_comment_count.setText(AppUtils.formatCount(postItem.getCommentsNew()) + " comment");
                        if (postItem.getCommentsNew() > 1)
                            fn_comment_count.setText(AppUtils.formatCount(postItem.getCommentsNew()) + " comments");
                    }
                    // isShared is compared as the string "true". The branches below pick a summary
                    // by whether sharer and original author have the same full name, whether it is
                    // a page post (isPagePost 1), whether sharedWith is set, and sharedCount.
                    if (this.postItem.getIsShared().equals("true")) {
                        // Sharer and original author have the same name: the line is made visible
                        // first, then worded by sharedWith and sharedCount.
                        if (this.postItem.getSharedBy().getFullName().equals(this.postItem.getSharedUser().getFullName())) {
                            fn_share_detail.setVisibility(View.VISIBLE);
                            if (this.postItem.getSharedWith() != null) {
                                // With sharedWith set, sharedCount 0 gives "shared post with
                                // <sharedWith>" and, say, 2 gives "and 2 other shared
                                // <sharedUser>'s post with <sharedWith>"; a negative count writes
                                // nothing.
                                if (this.postItem.getSharedCount() == 0)
                                    AppUtils.linkSharedPostAuthorFeed(fn_share_detail, "shared post with " + this.postItem.getSharedWith().getFullName(), context, this.postItem);
                                else if (this.postItem.getSharedCount() > 0)
                                    AppUtils.linkReactionSummaryFeed(fn_share_detail, "and " + this.postItem.getSharedCount() + " other shared " + this.postItem.getSharedUser().getFullName() + "'s post with " + this.postItem.getSharedWith().getFullName(), context, this.postItem);
                            } else {
                                // No sharedWith: a page post is worded with the page name,
                                // anything else falls back to the plain text "shared post".
                                if (this.postItem.getIsPagePost() == 1 && this.postItem.getIsShared().equals("true")) {
                                    if (this.postItem.getSharedBy() != null) {
                                        if (this.postItem.getSharedCount() == 0) {
                                            if (this.postItem.getSharedWith() != null)
                                                AppUtils.linkifySharedNames(fn_share_detail, "shared " + this.postItem.getPage().getName() + "'s post with " + this.postItem.getSharedWith().getFullName(), context, this.postItem);
                                            else
                                                AppUtils.linkifyFeedText(fn_share_detail, "shared " + this.postItem.getPage().getName() + "'s post ", context, this.postItem);
                                        } else if (this.postItem.getSharedCount() > 0) {
                                            if (this.postItem.getSharedWith() != null && this.postItem.getSharedWith().getFullName() != null)
                                                AppUtils.linkReactionSummaryFeed(fn_share_detail, "and " + this.postItem.getSharedCount() + " other shared " + this.postItem.getPage().getName() + "'s post with " + this.postItem.getSharedWith().getFullName(), context, this.postItem);
                                            else
                                                AppUtils.linkReactionSummaryFeed(fn_share_detail, "and " + this.postItem.getSharedCount() + " other shared " + this.postItem.getPage().getName() + "'s post", context, this.postItem);
                                        }

                                    }
                                } else {
                                    // Plain setText, so this case gets no links from AppUtils.
                                    fn_share_detail.setText("shared post");
                                }
                            }
                        } else {
                            // Sharer and author differ on a page post: the page name is used, e.g.
                            // sharedCount 3 with a recipient reads "and 3 other shared <page>'s
                            // post with <recipient>".
                            if (this.postItem.getIsPagePost() == 1 && this.postItem.getIsShared().equals("true")) {
                                fn_share_detail.setVisibility(View.VISIBLE);
                                if (this.postItem.getSharedBy() != null) {
                                    if (this.postItem.getSharedCount() == 0) {
                                        if (this.postItem.getSharedWith() != null)
                                            AppUtils.linkifySharedNames(fn_share_detail, "shared " + this.postItem.getPage().getName() + "'s post with " + this.postItem.getSharedWith().getFullName(), context, this.postItem);
                                        else
                                            AppUtils.linkifyFeedText(fn_share_detail, "shared " + this.postItem.getPage().getName() + "'s post ", context, this.postItem);
                                    } else if (this.postItem.getSharedCount() > 0) {
                                        if (this.postItem.getSharedWith() != null && this.postItem.getSharedWith().getFullName() != null)
                                            AppUtils.linkReactionSummaryFeed(fn_share_detail, "and " + this.postItem.getSharedCount() + " other shared " + this.postItem.getPage().getName() + "'s post with " + this.postItem.getSharedWith().getFullName(), context, this.postItem);
                                        else
                                            AppUtils.linkReactionSummaryFeed(fn_share_detail, "and " + this.postItem.getSharedCount() + " other shared " + this.postItem.getPage().getName() + "'s post", context, this.postItem);
                                    }
                                } else if (this.postItem.getSharedCount() > 0)
                                    AppUtils.linkifyFeedText(fn_share_detail, "and " + this.postItem.getSharedCount() + " other shared " + this.postItem.getSharedUser().getFullName() + "'s post", context, this.postItem);
                                else
                                    AppUtils.linkifyFeedText(fn_share_detail, "shared " + this.postItem.getSharedBy().getFullName() + "'s post ", context, this.postItem);
                            } else if (!this.postItem.getSharedBy().getFullName().equals(this.postItem.getSharedUser().getFullName())) {
                                // Names differ on a non-page post: the original author's name is
                                // used, e.g. sharedCount 0 with a recipient reads "shared
                                // <author>'s post with <recipient>", and with no recipient "shared
                                // <author>'s post ".
                                fn_share_detail.setVisibility(View.VISIBLE);
                                if (this.postItem.getSharedWith() != null) {
                                    if (this.postItem.getSharedCount() == 0) {
                                        AppUtils.linkifySharedNames(fn_share_detail, "shared " + this.postItem.getSharedUser().getFullName() + "'s post with " + this.postItem.getSharedWith().getFullName(), context, this.postItem);
                                    } else if (this.postItem.getSharedCount() > 0)
                                        AppUtils.linkReactionSummaryFeed(fn_share_detail, "and " + this.postItem.getSharedCount() + " other shared " + this.postItem.getSharedUser().getFullName() + "'s post with " + this.postItem.getSharedWith().getFullName(), context, this.postItem);
                                } else {
                                    if (this.postItem.getSharedCount() > 0)
                                        AppUtils.linkifyFeedText(fn_share_detail, "and " + this.postItem.getSharedCount() + " other shared " + this.postItem.getSharedUser().getFullName() + "'s post", context, this.postItem);
                                    else
                                        AppUtils.linkifyFeedText(fn_share_detail, "shared " + this.postItem.getSharedUser().getFullName() + "'s post ", context, this.postItem);
                                }
                            }
                        }
                    } else {
                        // A post whose isShared is not "true" hides the summary line entirely.
                        if (!this.postItem.getIsShared().equals("true")) {
                            fn_share_detail.setVisibility(View.GONE);
                        }
                    }
                    // "0" shows the plain like drawable and "1" the filled ic_like_1; any other
                    // value or null keeps the previous row's icon.
                    if (postItem.getIsLiked() != null) {
                        switch (postItem.getIsLiked()) {
                            case "0":
                                fn_like_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.like));
                                break;

                            case "1":
                                fn_like_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_1));
                                break;
                        }
                    }
                    // A fanned post shows the drawable matching its lower-cased type; an unknown
                    // or null type keeps whatever icon was there, while a post not fanned (or with
                    // null isFan) gets ic_fan_m_black_c.
                    if (postItem.getIsFan() != null && postItem.getIsFan()) {
                        if (postItem.getLowerFanType() != null) {
                            switch (postItem.getLowerFanType().toLowerCase()) {
                                case "sports":
                                    fn_fan_icon.setImageResource(R.drawable.ic_sports);
                                    break;
                                case "persona":
                                    fn_fan_icon.setImageResource(R.drawable.ic_persona);
                                    break;
                                case "fan":
                                    fn_fan_icon.setImageResource(R.drawable.ic_fan);
                                    break;
                                case "style":
                                    fn_fan_icon.setImageResource(R.drawable.ic_style);
                                    break;
                                case "achievement":
                                    fn_fan_icon.setImageResource(R.drawable.ic_achievement);
                                    break;
                            }
                        }
                    } else {
                        fn_fan_icon.setImageResource(R.drawable.ic_fan_m_black_c);
                    }

                    // Mentions turn the author line into a "with" list; a null user full name
                    // leaves fn_user_name unchanged for this row.
                    if (postItem.getMentions() != null && postItem.getMentions().size() != 0) {
                        if (postItem.getUser().getFullName() != null) {
                            // One mention: isPagePost 1 with page role "admin" shows only "<page>
                            // with <mention>"; a non-admin or isPagePost 2 shows "<user> > <page>
                            // with <mention>"; other values show "<user> with <mention>".
                            if (postItem.getMentions().size() == 1) {
                                if (postItem.getIsPagePost() == 1) {
                                    if (postItem.getPage().getRole().equals("admin"))
                                        AppUtils.setClickableText(context, fn_user_name, postItem.getPage().getName() + " with " + postItem.getMentions().get(0).getFullName(), postItem);
                                    else
                                        AppUtils.setClickableText(context, fn_user_name, postItem.getUser().getFullName() + " > " + postItem.getPage().getName() + " with " + postItem.getMentions().get(0).getFullName(), postItem);

                                } else if (postItem.getIsPagePost() == 2)
                                    AppUtils.setClickableText(context, fn_user_name, postItem.getUser().getFullName() + " > " + postItem.getPage().getName() + " with " + postItem.getMentions().get(0).getFullName(), postItem);
                                else
                                    AppUtils.setClickableText(context, fn_user_name, postItem.getUser().getFullName() + " with " + postItem.getMentions().get(0).getFullName(), postItem);
                            } else {
                                // Several mentions name only the first and count the rest, with
                                // the same page and admin rules as the single-mention case.
                                if (postItem.getIsPagePost() == 1) {
                                    if (postItem.getPage().getRole().equals("admin")) {

                                        if (postItem.getMentions().size() == 1) {
                                            AppUtils.setClickableText(context, fn_user_name, postItem.getPage().getName() +
                                                    " with " + postItem.getMentions().get(0).getFullName(), postItem);
                                        } else {
                                            AppUtils.setClickableText(context, fn_user_name, postItem.getPage().getName() +
                                                    " with " + postItem.getMentions().get(0).getFullName() + " and " + String.valueOf(postItem.getMentions().size() - 1) + " others", postItem);
                                        }

                                    } else {
                                        if (postItem.getMentions().size() == 1) {
                                            AppUtils.setClickableText(context, fn_user_name, postItem.getUser().getFullName() +
                                                    " > " + postItem.getPage().getName() + " with " + postItem.getMentions().get(0).getFullName(), postItem);
                                        } else
                                            AppUtils.setClickableText(context, fn_user_name, postItem.getUser().getFullName() +
                                                    " > " + postItem.getPage().getName() + " with " + postItem.getMentions().get(0).getFullName() + " and " + String.valueOf(postItem.getMentions().size() - 1) + " others", postItem);
                                    }
                                } else if (postItem.getIsPagePost() == 2) {
                                    if (postItem.getMentions().size() == 1) {
                                        AppUtils.setClickableText(context, fn_user_name, postItem.getUser().getFullName() +
                                                " > " + postItem.getPage().getName() + " with " + postItem.getMentions().get(0).getFullName(), postItem);
                                    } else
                                        AppUtils.setClickableText(context, fn_user_name, postItem.getUser().getFullName() +
                                                " > " + postItem.getPage().getName() + " with " + postItem.getMentions().get(0).getFullName() + " and " + String.valueOf(postItem.getMentions().size() - 1) + " others", postItem);
                                } else {
                                    // E.g. three mentions on a personal post: "<user> with <first>
                                    // and 2 others", the count being size - 1.
                                    AppUtils.setClickableText(context, fn_user_name, postItem.getUser().getFullName() + " with " + postItem.getMentions().get(0).getFullName() + " and " + String.valueOf(postItem.getMentions().size() - 1) + " others", postItem);
                                }
                            }
                        }
                    } else {
                        // No mentions: 0 shows the user, 1 shows the sharer when shared or else
                        // the page name, 2 shows "<user> > <page>"; any other value leaves the old
                        // name.
                        switch (postItem.getIsPagePost()) {
                            case 0:
                                AppUtils.setUserNameText(context, fn_user_name, postItem.getUser().getFullName(), postItem);
                                break;

                            case 1:

                                if (postItem.getIsShared().equals("true")) {
                                    AppUtils.setUserNameText(context, fn_user_name, postItem.getSharedBy().getFullName(), postItem);
                                } else {
                                    AppUtils.setUserNameText(context, fn_user_name, postItem.getPage().getName(), postItem);
                                }
                                break;


                            case 2:
                                AppUtils.setUserNameText(context, fn_user_name, postItem.getUser().getFullName() + " > " + postItem.getPage().getName(), postItem);
                                break;

                        }
                    }


                    //cirleimageView icon set
                    switch (postItem.getIsPagePost()) {
                        // The avatar follows the same isPagePost rule as the name: user image for
                        // 0 and 2, sharer image for a shared page post, page image otherwise;
                        // other values keep the old avatar.
                        case 0:
                            ImageLoaderUtils.loadCircleImageView(context, fn_user_icon, postItem.getUser().getProfileImage());
                            break;

                        case 1:


                            if (postItem.getIsShared().equals("true")) {
                                ImageLoaderUtils.loadCircleImageView(context, fn_user_icon, postItem.getSharedBy().getProfileImage());
                            } else {
                                ImageLoaderUtils.loadCircleImageView(context, fn_user_icon, postItem.getPage().getImage());
                            }
                            break;


                        case 2:
                            ImageLoaderUtils.loadCircleImageView(context, fn_user_icon, postItem.getUser().getProfileImage());
                            break;

                    }

                    // 140 characters is the cut between the expandable form and the plain form, so
                    // 141 characters go to setExpandableFeedText and 140 to setFeedText.
                    if (postItem.getText() != null && postItem.getText().length() > 140) {
                        feedText.setVisibility(View.VISIBLE);
                        fn_text_lyout.setVisibility(View.VISIBLE);
                        // The auto-link modes and colours are set again on every bind in both
                        // branches, because the same AutoLinkTextView is reused from row to row.
                        feedText.addAutoLinkMode(AutoLinkMode.MODE_HASHTAG,
                                AutoLinkMode.MODE_PHONE,
                                AutoLinkMode.MODE_EMAIL,
                                AutoLinkMode.MODE_URL);

                        // URLs are linked but not bolded; hashtags, phone numbers and e-mail
                        // addresses are bold and dark grey.
                        feedText.setBoldAutoLinkModes(AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_PHONE, AutoLinkMode.MODE_EMAIL);
                        feedText.setEmailModeColor(ContextCompat.getColor(context, R.color.dark_Gray));
                        feedText.setHashtagModeColor(ContextCompat.getColor(context, R.color.dark_Gray));
                        feedText.setPhoneModeColor(ContextCompat.getColor(context, R.color.dark_Gray));
                        // URLs use a separate colour resource from the other three link kinds.
                        feedText.setUrlModeColor(ContextCompat.getColor(context, R.color.funngage_marine_opacity_50));

                        // The whole text is passed in and AppUtils.setExpandableFeedText does the
                        // shortening and expanding itself.
                        AppUtils.setExpandableFeedText(context, postItem.getText(), feedText);
                    } else if (postItem.getText() != null && postItem.getText().length() <= 140) {
                        feedText.setVisibility(View.VISIBLE);
                        fn_text_lyout.setVisibility(View.VISIBLE);
                        feedText.addAutoLinkMode(AutoLinkMode.MODE_HASHTAG,
                                AutoLinkMode.MODE_PHONE,
                                AutoLinkMode.MODE_EMAIL,
                                AutoLinkMode.MODE_URL);

                        feedText.setBoldAutoLinkModes(AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_PHONE, AutoLinkMode.MODE_EMAIL);
                        feedText.setEmailModeColor(ContextCompat.getColor(context, R.color.dark_Gray));
                        feedText.setHashtagModeColor(ContextCompat.getColor(context, R.color.dark_Gray));
                        feedText.setPhoneModeColor(ContextCompat.getColor(context, R.color.dark_Gray));
                        feedText.setUrlModeColor(ContextCompat.getColor(context, R.color.funngage_marine_opacity_50));
                        // Raw text is set first, then AppUtils.setFeedText is given the same
                        // string to format it.
                        feedText.setText(postItem.getText());
                        AppUtils.setFeedText(context, postItem.getText(), feedText);

                    } else {
                        // Null text hides both the text view and its container, so no empty gap
                        // remains.
                        feedText.setVisibility(View.GONE);
                        fn_text_lyout.setVisibility(View.GONE);
                    }
                    // Only youtube and vimeo sources show the player and fill the title and
                    // description; any other source keeps the previous visibility, title and
                    // description.
                    if (postItem.getVideoId() != null) {
                        switch (postItem.getVideoSource()) {
                            case "youtube":
                            case "vimeo":
                                youtube_player_view.setVisibility(View.VISIBLE);
                                // The live-video UI is turned off and the YouTube button turned on
                                // before initialising.
                                youtube_player_view.getPlayerUIController().enableLiveVideoUI(false);
                                youtube_player_view.getPlayerUIController().showYouTubeButton(true);
                                // The lambda captures the bind-time postItem; setupYoutubePlayer
                                // adds a listener that loads the video once the player is ready.
                                youtube_player_view.initialize(player -> setupYoutubePlayer(postItem, player), true);
                                // An empty or null description hides the view; anything else is
                                // shown either shortened or whole.
                                if (postItem.getDescription() != null && !postItem.getDescription().equals("")) {
                                    if (postItem.getDescription().length() > 180) {
                                        fn_description.setVisibility(View.VISIBLE);
                                        // Built before the shortened text, because the setText
                                        // just below appends it.
                                        this.readMore = String.valueOf(Html.fromHtml("<font color='#000'>Read More</font>"));
                                        // E.g. a 250-character plain description shows its first
                                        // 179 characters, "..." and "Read More", 191 characters in
                                        // all, which is over the 180 that toggleDescription
                                        // checks.
                                        fn_description.setText(Html.fromHtml(postItem.getDescription().substring(0, 179)) + "..." + readMore);
                                        this.readLess = String.valueOf(Html.fromHtml("<font color='#000'>Read Less</font>"));
                                        // A tap toggles between the shortened and the full
                                        // description through toggleDescription.
                                        fn_description.setOnClickListener(view -> toggleDescription(postItem, view));
                                    } else {
                                        fn_description.setVisibility(View.VISIBLE);
                                        // A short description is not passed through Html; only
                                        // "<br>" is turned into a line break.
                                        fn_description.setText(postItem.getDescription().replace("<br>", "\n"));
                                    }
                                } else {
                                    fn_description.setVisibility(View.GONE);
                                }


                                // Titles use the same 180-character cut and toggle as
                                // descriptions, through toggleTitle.
                                if (postItem.getTitle() != null && postItem.getTitle().length() > 180) {
                                    fn_titleText.setVisibility(View.VISIBLE);
                                    this.readMore = String.valueOf(Html.fromHtml("<font color='#000'>Read More</font>"));
                                    fn_titleText.setText(Html.fromHtml(postItem.getTitle().substring(0, 179)) + "..." + readMore);
                                    this.readLess = String.valueOf(Html.fromHtml("<font color='#000'>Read Less</font>"));
                                    fn_titleText.setOnClickListener(view -> toggleTitle(postItem, view));
                                } else {
                                    // A short or null title still leaves the view visible; null
                                    // writes no text.
                                    fn_titleText.setVisibility(View.VISIBLE);
                                    if (postItem.getTitle() != null) {
                                        fn_titleText.setText(postItem.getTitle().replace("<br>", "\n"));
                                    }

                                }

                                break;
                        }

                    } else {
                        // No video id: the player is hidden, while title and description keep what
                        // the previous binding set.
                        youtube_player_view.setVisibility(View.GONE);
                    }


                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Starts NewCommentActivity with the post id and from_pitstop true; with no post or no id
     * nothing opens, and an exception from starting the activity is caught so the tap does
     * nothing.
     */
    private void openComments(View view) {
        Intent intent=new Intent(context, NewCommentActivity.class);
        try {
            if(postItem!=null && postItem.getPostId()!=null){
                intent.putExtra("postId",postItem.getPostId());
                intent.putExtra("from_pitstop",true);
                context.startActivity(intent);
            }
        }catch (Exception e){
            e.getStackTrace();
        }

    }

    /**
     * Handles a fan type given by its lower-case name, after closing popupWindow if it is showing.
     * The icon and lowerFanType always take the new type; only a post that is not yet fanned
     * gets isFan and one more on the count. Every known type then sends fanPost with that same
     * lower-case name. An unknown name changes nothing and sends nothing.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void onFanTypeChosen(String fan_for) {
        // Closing the type window first means the new icon is drawn with the window already gone.
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
        switch (fan_for) {
            case "fan":
                this.fn_fan_icon.setImageResource(R.drawable.ic_fan);
                this.postItem.setLowerFanType("fan");
                if (!this.postItem.getIsFan()) {
                    this.postItem.setIsFan(true);
                    this.postItem.setLowerFanType("fan");
                    if (this.postItem != null && this.postItem.getFanCount() != null) {
                        // E.g. fanCount 4 becomes 5 and the text reads formatCount(5) + " fans"; a
                        // null count changes isFan and the type but no number.
                        this.postItem.setFanCount((this.postItem.getFanCount() + 1));
                        if (this.postItem.getFanCount() == 0)
                            fn_count.setText(AppUtils.formatCount(this.postItem.getFanCount()) + " fan");
                        if (this.postItem.getFanCount() == 1)
                            fn_count.setText(AppUtils.formatCount(this.postItem.getFanCount()) + " fan");
                        if (this.postItem.getFanCount() > 1)
                            fn_count.setText(AppUtils.formatCount(this.postItem.getFanCount()) + " fans");
                    }
                }
                // The server receives the same lower-case name that was stored in lowerFanType.
                fanPost(fan_for);
                break;

            case "persona":
                this.fn_fan_icon.setImageResource(R.drawable.ic_persona);
                this.postItem.setLowerFanType("persona");
                if (!this.postItem.getIsFan()) {
                    this.postItem.setIsFan(true);
                    this.postItem.setLowerFanType("persona");
                    if (this.postItem != null && this.postItem.getFanCount() != null) {
                        this.postItem.setFanCount((this.postItem.getFanCount() + 1));
                        if (this.postItem.getFanCount() == 0)
                            fn_count.setText(AppUtils.formatCount(this.postItem.getFanCount()) + " fan");
                        if (this.postItem.getFanCount() == 1)
                            fn_count.setText(AppUtils.formatCount(this.postItem.getFanCount()) + " fan");
                        if (this.postItem.getFanCount() > 1)
                            fn_count.setText(AppUtils.formatCount(this.postItem.getFanCount()) + " fans");
                    }
                }
                fanPost(fan_for);
                break;
            case "sports":
                this.fn_fan_icon.setImageResource(R.drawable.ic_sports);
                this.postItem.setLowerFanType("sports");
                if (!this.postItem.getIsFan()) {
                    this.postItem.setIsFan(true);
                    this.postItem.setLowerFanType("sports");
                    if (this.postItem != null && this.postItem.getFanCount() != null) {
                        this.postItem.setFanCount((this.postItem.getFanCount() + 1));
                        if (this.postItem.getFanCount() == 0)
                            fn_count.setText(AppUtils.formatCount(this.postItem.getFanCount()) + " fan");
                        if (this.postItem.getFanCount() == 1)
                            fn_count.setText(AppUtils.formatCount(this.postItem.getFanCount()) + " fan");
                        if (this.postItem.getFanCount() > 1)
                            fn_count.setText(AppUtils.formatCount(this.postItem.getFanCount()) + " fans");
                    }
                }
                fanPost(fan_for);
                break;
            case "style":
                this.fn_fan_icon.setImageResource(R.drawable.ic_style);
                this.postItem.setLowerFanType("style");
                if (!this.postItem.getIsFan()) {
                    this.postItem.setIsFan(true);
                    this.postItem.setLowerFanType("style");
                    if (this.postItem != null && this.postItem.getFanCount() != null) {
                        this.postItem.setFanCount((this.postItem.getFanCount() + 1));
                        if (this.postItem.getFanCount() == 0)
                            fn_count.setText(AppUtils.formatCount(this.postItem.getFanCount()) + " fan");
                        if (this.postItem.getFanCount() == 1)
                            fn_count.setText(AppUtils.formatCount(this.postItem.getFanCount()) + " fan");
                        if (this.postItem.getFanCount() > 1)
                            fn_count.setText(AppUtils.formatCount(this.postItem.getFanCount()) + " fans");
                    }
                }
                fanPost(fan_for);
                break;
            case "achievement":
                this.fn_fan_icon.setImageResource(R.drawable.ic_achievement);
                this.postItem.setLowerFanType("achievement");
                if (!this.postItem.getIsFan()) {
                    this.postItem.setIsFan(true);
                    this.postItem.setLowerFanType("achievement");
                    if (this.postItem != null && this.postItem.getFanCount() != null) {
                        this.postItem.setFanCount((this.postItem.getFanCount() + 1));
                        if (this.postItem.getFanCount() == 0)
                            fn_count.setText(AppUtils.formatCount(this.postItem.getFanCount()) + " fan");
                        if (this.postItem.getFanCount() == 1)
                            fn_count.setText(AppUtils.formatCount(this.postItem.getFanCount()) + " fan");
                        if (this.postItem.getFanCount() > 1)
                            fn_count.setText(AppUtils.formatCount(this.postItem.getFanCount()) + " fans");
                    }
                }
                fanPost(fan_for);
                break;
        }
    }


    /**
     * Handles a choice from the fan popup; -1 means the popup closed without a choice, 0 on an
     * already-fanned post removes the fan.
     */
    private Boolean onFanTypeSelected(Integer pos) {
        // Boxed flags passed to setIsFan: false for removing a fan and true for adding one.
        Boolean fanUnselected = false;
        Boolean fanSelected = true;
        // Any index other than -1 is a choice of type.
        if (pos != -1) {
            // This check also needs a known lowerFanType; a fanned post with a null or unknown
            // type falls through to the switch and is treated as a change of type.
            if (pos == 0 && this.postItem != null && this.postItem.getIsFan() != null && this.postItem.getIsFan() && this.postItem.getLowerFanType() != null && (this.postItem.getLowerFanType().equalsIgnoreCase("fan") || this.postItem.getLowerFanType().equalsIgnoreCase("achievement") || this.postItem.getLowerFanType().equalsIgnoreCase("persona") || this.postItem.getLowerFanType().equalsIgnoreCase("sports") || this.postItem.getLowerFanType().equalsIgnoreCase("style"))) {
                this.fn_fan_icon.setImageResource(R.drawable.ic_fan_m_black_c);
                this.postItem.setIsFan(fanUnselected);
                if (this.postItem != null && this.postItem.getFanCount() != null) {
                    // E.g. fanCount 1 becomes 0 and the text reads "0 fan".
                    this.postItem.setFanCount((this.postItem.getFanCount() - 1));
                    if (this.postItem.getFanCount() == 0)
                        fn_count.setText(AppUtils.formatCount(this.postItem.getFanCount()) + " fan");
                    if (this.postItem.getFanCount() == 1)
                        fn_count.setText(AppUtils.formatCount(this.postItem.getFanCount()) + " fan");
                    if (this.postItem.getFanCount() > 1)
                        fn_count.setText(AppUtils.formatCount(this.postItem.getFanCount()) + " fans");
                }

                unfanPost();
                // Returns before the switch, so no fanPost is sent together with the unfan.
                return true;
            }

            // pos indexes fanTypes and must be within its bounds. The case labels are capitalised,
            // while lowerFanType is stored in lower case. On a post that is already fanned, the
            // icon and lowerFanType change; isFan and the count stay as they were.
            switch (fanTypes[pos]) {
                case "Sports":
                    this.fn_fan_icon.setImageResource(R.drawable.ic_sports);
                    this.postItem.setLowerFanType("sports");
                    if (!this.postItem.getIsFan()) {
                        this.postItem.setIsFan(fanSelected);
                        this.postItem.setLowerFanType("sports");
                        if (this.postItem != null && this.postItem.getFanCount() != null) {
                            this.postItem.setFanCount((this.postItem.getFanCount() + 1));
                            if (this.postItem.getFanCount() == 0)
                                fn_count.setText(AppUtils.formatCount(this.postItem.getFanCount()) + " fan");
                            if (this.postItem.getFanCount() == 1)
                                fn_count.setText(AppUtils.formatCount(this.postItem.getFanCount()) + " fan");
                            if (this.postItem.getFanCount() > 1)
                                fn_count.setText(AppUtils.formatCount(this.postItem.getFanCount()) + " fans");
                        }
                    }
                    break;
                case "Achievement":
                    this.fn_fan_icon.setImageResource(R.drawable.ic_achievement);
                    this.postItem.setLowerFanType("achievement");
                    if (!this.postItem.getIsFan()) {
                        this.postItem.setIsFan(fanSelected);
                        this.postItem.setLowerFanType("achievement");
                        if (this.postItem != null && this.postItem.getFanCount() != null) {
                            this.postItem.setFanCount((this.postItem.getFanCount() + 1));
                            if (this.postItem.getFanCount() == 0)
                                fn_count.setText(AppUtils.formatCount(this.postItem.getFanCount()) + " fan");
                            if (this.postItem.getFanCount() == 1)
                                fn_count.setText(AppUtils.formatCount(this.postItem.getFanCount()) + " fan");
                            if (this.postItem.getFanCount() > 1)
                                fn_count.setText(AppUtils.formatCount(this.postItem.getFanCount()) + " fans");
                        }
                    }
                    break;
                case "Fan":
                    this.fn_fan_icon.setImageResource(R.drawable.ic_fan);
                    this.postItem.setLowerFanType("fan");
                    if (!this.postItem.getIsFan()) {
                        this.postItem.setIsFan(fanSelected);
                        this.postItem.setLowerFanType("fan");
                        if (this.postItem != null && this.postItem.getFanCount() != null) {
                            this.postItem.setFanCount((this.postItem.getFanCount() + 1));
                            if (this.postItem.getFanCount() == 0)
                                fn_count.setText(AppUtils.formatCount(this.postItem.getFanCount()) + " fan");
                            if (this.postItem.getFanCount() == 1)
                                fn_count.setText(AppUtils.formatCount(this.postItem.getFanCount()) + " fan");
                            if (this.postItem.getFanCount() > 1)
                                fn_count.setText(AppUtils.formatCount(this.postItem.getFanCount()) + " fans");
                        }
                    }
                    break;
                case "Style":
                    this.fn_fan_icon.setImageResource(R.drawable.ic_style);
                    this.postItem.setLowerFanType("style");
                    if (!this.postItem.getIsFan()) {
                        this.postItem.setIsFan(fanSelected);
                        this.postItem.setLowerFanType("style");
                        if (this.postItem != null && this.postItem.getFanCount() != null) {
                            this.postItem.setFanCount((this.postItem.getFanCount() + 1));
                            if (this.postItem.getFanCount() == 0)
                                fn_count.setText(AppUtils.formatCount(this.postItem.getFanCount()) + " fan");
                            if (this.postItem.getFanCount() == 1)
                                fn_count.setText(AppUtils.formatCount(this.postItem.getFanCount()) + " fan");
                            if (this.postItem.getFanCount() > 1)
                                fn_count.setText(AppUtils.formatCount(this.postItem.getFanCount()) + " fans");
                        }
                    }
                    break;
                case "Persona":
                    this.fn_fan_icon.setImageResource(R.drawable.ic_persona);
                    this.postItem.setLowerFanType("persona");
                    if (!this.postItem.getIsFan()) {
                        this.postItem.setIsFan(fanSelected);
                        this.postItem.setLowerFanType("persona");
                        if (this.postItem != null && this.postItem.getFanCount() != null) {
                            this.postItem.setFanCount((this.postItem.getFanCount() + 1));
                            if (this.postItem.getFanCount() == 0)
                                fn_count.setText(AppUtils.formatCount(this.postItem.getFanCount()) + " fan");
                            if (this.postItem.getFanCount() == 1)
                                fn_count.setText(AppUtils.formatCount(this.postItem.getFanCount()) + " fan");
                            if (this.postItem.getFanCount() > 1)
                                fn_count.setText(AppUtils.formatCount(this.postItem.getFanCount()) + " fans");
                        }
                    }
                    break;
                default:
                    break;
            }
            // fanPost receives the fanTypes entry as it stands, so the capitalised label is what
            // goes in "fanfor", whatever the switch matched.
            fanPost(fanTypes[pos]);
        } else {
            // -1 on a post fanned with a known type removes the fan, exactly as pos 0 does.
            if (this.postItem != null && this.postItem.getIsFan() != null && this.postItem.getIsFan() && this.postItem.getLowerFanType() != null && (this.postItem.getLowerFanType().equalsIgnoreCase("fan") || this.postItem.getLowerFanType().equalsIgnoreCase("achievement") || this.postItem.getLowerFanType().equalsIgnoreCase("persona") || this.postItem.getLowerFanType().equalsIgnoreCase("sports") || this.postItem.getLowerFanType().equalsIgnoreCase("style"))) {
                this.fn_fan_icon.setImageResource(R.drawable.ic_fan_m_black_c);
                this.postItem.setIsFan(fanUnselected);
                if (this.postItem != null && this.postItem.getFanCount() != null) {
                    this.postItem.setFanCount((this.postItem.getFanCount() - 1));
                    if (this.postItem.getFanCount() == 0)
                        fn_count.setText(AppUtils.formatCount(this.postItem.getFanCount()) + " fan");
                    if (this.postItem.getFanCount() == 1)
                        fn_count.setText(AppUtils.formatCount(this.postItem.getFanCount()) + " fan");
                    if (this.postItem.getFanCount() > 1)
                        fn_count.setText(AppUtils.formatCount(this.postItem.getFanCount()) + " fans");
                }

                unfanPost();

            } else {
                // -1 otherwise sets the plain fan icon and, for a post not yet fanned, marks it as
                // type "fan" with one more on the count, then sends fanPost("fan") in either case.
                this.fn_fan_icon.setImageResource(R.drawable.ic_fan);
                if (!this.postItem.getIsFan()) {
                    this.postItem.setIsFan(fanSelected);
                    this.postItem.setLowerFanType("fan");
                    if (this.postItem != null && this.postItem.getFanCount() != null) {
                        this.postItem.setFanCount((this.postItem.getFanCount() + 1));
                        if (this.postItem.getFanCount() == 0)
                            fn_count.setText(AppUtils.formatCount(this.postItem.getFanCount()) + " fan");
                        if (this.postItem.getFanCount() == 1)
                            fn_count.setText(AppUtils.formatCount(this.postItem.getFanCount()) + " fan");
                        if (this.postItem.getFanCount() > 1) {
                            fn_count.setText(AppUtils.formatCount(this.postItem.getFanCount()) + " fans");
                        }
                    }
                }

                fanPost("fan");
            }
            // Only the icon's popup is dismissed here, and only on this -1 path.
            popup.dismiss();
        }
        // True for a type choice and false for -1.
        return pos != -1;
    }

    /**
     * Sends a fan of type post_for for the current post; with no post or no post id it does
     * nothing, not even the sound.
     */
    private void fanPost(String post_for) {
        if(postItem!=null && postItem.getPostId()!=null) {
            // The sound plays before the request is built, so it is heard whether or not the
            // request later succeeds.
            AppHelper.playFanSound(context);
            String url = FanUrls.getFanUrl();
            JSONObject jsonObject = new JSONObject();
            String fanFor = post_for;
            // Both branches put the same two keys, so the body is {"id": postId, "fanfor":
            // post_for} for every type.
            if (fanFor.equalsIgnoreCase("fan")) {
                try {
                    jsonObject.put("id", postItem.getPostId());
                    jsonObject.put("fanfor", post_for);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {

                    jsonObject.put("id", postItem.getPostId());
                    jsonObject.put("fanfor", post_for);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Authorised POST tagged "post_fan"; its result is read in onSuccess under that tag.
            new ServerRequest(context,
                    Request.Method.POST,
                    url,
                    "post_fan",
                    this,
                    HttpHeaders.getAuthorizedHeaders(),
                    jsonObject.toString()
            );

        }

    }

    /**
     * Sends the unfan request for this post.
     */
    private void unfanPost() {
        // Sends only the post id; the body has no type, as opposed to fanPost.
        if(postItem!=null && postItem.getPostId()!=null) {
            String url = FanUrls.getUnfanUrl();

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id", postItem.getPostId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            new ServerRequest(context,
                    Request.Method.POST,
                    url,
                    "post_unfan",
                    this,
                    HttpHeaders.getAuthorizedHeaders(),
                    jsonObject.toString()
            );
        }

    }

    /**
     * Cancelable list of four share targets; the chosen label, not its index, decides the action
     * in onShareMenuClick2.
     */
    private void showShareMenu() {
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        builder.setCancelable(true);
        final CharSequence[] items = { "My Timeline", "Share with friends", "Share on Facebook","Other" };
        builder.setItems(items, (dialog, item) -> {
            onShareMenuClick2(items,dialog,item);
        });
        builder.show();
    }

    /**
     * Matches the label text, so renaming an entry in showShareMenu needs the same change here.
     */
    private void onShareMenuClick2(CharSequence[] items, DialogInterface dialog, int position) {

        switch (items[position].toString()){
            case "My Timeline":
                shareOnMyProfile();
                break;
            case "Share with friends":
                // Opens the friend picker with the post id as a string; context must be an
                // AppCompatActivity for the fragment manager.
                SharedWithFriendDialogFragment.newInstance(String.valueOf(postItem.getPostId())).show(((AppCompatActivity)context).getSupportFragmentManager().beginTransaction(), "FullScreenDialog");
                break;
            case "Share on Facebook":
                shareOnFacebook();
                break;
            case "Other":
                // "Other" goes through the permission check in fetchBranchShareData before any
                // link is fetched.
                fetchBranchShareData();
                break;
        }
    }


    /**
     * Reached from showMenu when the session user wrote the post and it is shared; the label set
     * depends on post type, media type and whether author and sharer ids match.
     */
    private void showPostMenu(FeedResponse.Post item) {
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        if(item!=null && item.getMediaType()!=null){
            // Scoreboard posts get only report and ignore, whatever their media type.
            if(item.getPostType()!=null && item.getPostType().equalsIgnoreCase("scoreboard")) {
                final CharSequence[] items = {"Report this Post", "Ignore this Post", "Cancel"};
                builder.setItems(items, (dialog, which) -> {
                    onMediaPostMenuClick(items, dialog, which);
                });
                builder.show();
            } else {
                // Both "image" and "video" posts take this branch only when the author and sharer
                // ids match. A null media type never gets here because of the check at 881.
                if (item.getUser().getUserId() != null && item.getSharedBy() != null && item.getSharedBy().getUserId() != null && item.getUser().getUserId().equals(item.getSharedBy().getUserId()) && item.getMediaType() != null && (item.getMediaType().equalsIgnoreCase("image") || item.getMediaType().equalsIgnoreCase("video"))) {
                    // The author re-sharing their own image or video gets move and delete.
                    final CharSequence[] items = {"Move To Portfolio", "Delete this Post", "Cancel"};
                    builder.setItems(items, (dialog, which) -> {
                        onTextPostMenuClick(items, dialog, which);
                    });
                    builder.show();
                } else if (item.getMediaType() != null && item.getMediaType().equalsIgnoreCase("image") || item.getMediaType().equalsIgnoreCase("video")) {
                    // Other image or video posts get move, report and ignore.
                    final CharSequence[] items = {"Move To Portfolio", "Report this Post", "Ignore this Post", "Cancel"};
                    builder.setItems(items, (dialog, which) -> {
                        onLinkPostMenuClick(items, dialog, which);
                    });
                    builder.show();
                } else if (item.getMediaType() != null && item.getMediaType().equalsIgnoreCase("text")) {
                    // Text, link and video-link posts each get report and ignore, each with its
                    // own click handler.
                    final CharSequence[] items = {"Report this Post", "Ignore this Post", "Cancel"};
                    builder.setItems(items, (dialog, which) -> {
                        onTextPostMenuClick2(items, dialog, which);
                    });
                    builder.show();
                } else if (item.getMediaType().equalsIgnoreCase("link")) {
                    final CharSequence[] items = {"Report this Post", "Ignore this Post", "Cancel"};
                    builder.setItems(items, (dialog, which) -> {
                        onLinkPostMenuClick2(items, dialog, which);
                    });
                    builder.show();
                } else if (item.getMediaType() != null && item.getMediaType().equalsIgnoreCase("video-link")) {
                    final CharSequence[] items = {"Report this Post", "Ignore this Post", "Cancel"};
                    builder.setItems(items, (dialog, which) -> {
                        onVideoLinkPostMenuClick(items, dialog, which);
                    });
                    builder.show();
                }
            }
        }

    }

    /**
     * Menu for the author's own unshared post; delete is offered for every type listed, and edit
     * only for image or video.
     */
    private void showOwnPostMenu(FeedResponse.Post item) {
        AlertDialog.Builder builder=new AlertDialog.Builder(context);

        if(item!=null && item.getMediaType()!=null){
            if(item.getPostType()!=null && item.getPostType().equalsIgnoreCase("scoreboard")) {
                // Scoreboard posts can only be deleted.
                final CharSequence[] items = {"Delete this Post", "Cancel"};
                builder.setItems(items, (dialog, which) -> {
                    onOwnTextPostMenuClick(items, dialog, which);
                });
                builder.show();
            } else {
                if ((item.getMediaType().equalsIgnoreCase("image")) || item.getMediaType().equalsIgnoreCase("video")) {
                    // Image or video posts get move, delete and edit, all handled by
                    // onPortfolioMenuClick2.
                    final CharSequence[] items = {"Move To Portfolio", "Delete this Post", "Edit Post", "Cancel"};
                    builder.setItems(items, (dialog, which) -> {
                        onPortfolioMenuClick2(items, dialog, which);
                    });
                    builder.show();
                } else if (item.getMediaType().equalsIgnoreCase("link")) {
                    // Link posts offer delete only.
                    final CharSequence[] items = {"Delete this Post", "Cancel"};
                    builder.setItems(items, (dialog, which) -> {
                        onLinkMenuDelete(items, dialog, which);
                    });
                    builder.show();
                } else if (item.getMediaType() != null && item.getMediaType().equalsIgnoreCase("video-link")) {
                    // Video-link posts, the type this row renders, offer delete only.
                    final CharSequence[] items = {"Delete this Post", "Cancel"};
                    builder.setItems(items, (dialog, which) -> {
                        onVideoLinkMenuDelete(items, dialog, which);
                    });
                    builder.show();
                }
            }
        }
    }


    /**
     * Routes every registered tap by view id; the fan, like and count cases change postItem and
     * the count texts before any server call.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        // Boxed flags used as values for setIsFan: false when removing a fan and true when adding
        // one.
        Boolean removePopup = false;
        Boolean showPopupAfterAnimation = true;
        switch (i) {
            case R.id.fn_comment_icon:
            case R.id.fn_comment_count:

            case R.id.fn_comment_layout:
                openComments(view);
                break;
            case R.id.fn_fan_icon:
                // Counted before the test below, so the first tap after a reset reads 1.
                clickcount++;
                // The first tap after a reset, or any tap on a post that is missing, has null
                // isFan or is not fanned, goes into this block. Trace: unfanned post, clickcount
                // 0; tap 1 fans it and leaves clickcount 1; tap 2 skips the block, unfans and
                // resets to 0.
                if (clickcount == 1 || this.postItem == null || this.postItem.getIsFan() == null || !this.postItem.getIsFan()) {
                    // A post that arrived already fanned with a known type is unfanned on the
                    // first tap, and clickcount goes back to 0 so the next tap fans again.
                    if (this.postItem != null && this.postItem.getIsFan() != null && this.postItem.getIsFan() && this.postItem.getLowerFanType() != null && (this.postItem.getLowerFanType().equalsIgnoreCase("fan") || this.postItem.getLowerFanType().equalsIgnoreCase("achievement") || this.postItem.getLowerFanType().equalsIgnoreCase("persona") || this.postItem.getLowerFanType().equalsIgnoreCase("sports") || this.postItem.getLowerFanType().equalsIgnoreCase("style"))) {

                        this.fn_fan_icon.setImageResource(R.drawable.ic_fan_m_black_c);
                        this.postItem.setIsFan(removePopup);
                        if (this.postItem != null && this.postItem.getFanCount() != null) {
                            this.postItem.setFanCount((this.postItem.getFanCount() - 1));
                            if (this.postItem.getFanCount()==0)
                                fn_count.setText(AppUtils.formatCount(this.postItem.getFanCount()) + " fan");
                            if (this.postItem.getFanCount()==1)
                                fn_count.setText(AppUtils.formatCount(this.postItem.getFanCount()) + " fan");
                            if (this.postItem.getFanCount()>1)
                                fn_count.setText(AppUtils.formatCount(this.postItem.getFanCount()) + " fans");
                        }
                        unfanPost();
                        clickcount=0;
                        break;
                    }

                    // Only an explicit false becomes a fan here; a null isFan, or a fanned post
                    // with an unknown type, changes no view, yet fanPost("fan") below is still
                    // sent.
                    if(this.postItem != null && this.postItem.getIsFan()!=null && !this.postItem.getIsFan()) {

                        this.fn_fan_icon.setImageResource(R.drawable.ic_fan);
                        this.postItem.setIsFan(showPopupAfterAnimation);
                        this.postItem.setLowerFanType("fan");
                        if (this.postItem != null && this.postItem.getFanCount() != null) {
                            this.postItem.setFanCount((this.postItem.getFanCount() + 1));
                            if (this.postItem.getFanCount()==0)
                                fn_count.setText(AppUtils.formatCount(this.postItem.getFanCount()) + " fan");
                            if (this.postItem.getFanCount()==1)
                                fn_count.setText(AppUtils.formatCount(this.postItem.getFanCount()) + " fan");
                            if (this.postItem.getFanCount()>1)
                                fn_count.setText(AppUtils.formatCount(this.postItem.getFanCount()) + " fans");
                        }
                    }
                    // clickcount stays at 1 after fanning, which is what sends the next tap to the
                    // unfan path.
                    fanPost("fan");
                    break;
                }
                // any further click removes the fan
                this.fn_fan_icon.setImageResource(R.drawable.ic_fan_m_black_c);
                this.postItem.setIsFan(removePopup);
                if (this.postItem != null && this.postItem.getFanCount() != null) {
                    this.postItem.setFanCount((this.postItem.getFanCount() - 1));
                    if (this.postItem.getFanCount()==0)
                        fn_count.setText(AppUtils.formatCount(this.postItem.getFanCount()) + " fan");
                    if (this.postItem.getFanCount()==1)
                        fn_count.setText(AppUtils.formatCount(this.postItem.getFanCount()) + " fan");
                    if (this.postItem.getFanCount()>1)
                        fn_count.setText(AppUtils.formatCount(this.postItem.getFanCount()) + " fans");
                }
                unfanPost();
                clickcount=0;
                break;

            case R.id.fn_menu:
                // Delegates to showMenu, which reads UserSession to choose the menu.
                showMenu();
                break;
            case R.id.fn_share_layout:
            case R.id.share_id:
                // Both share views open the same four-way menu.
                showShareMenu();
                break;
            case R.id.fn_count:
                // Needs a bound post with an id before FanDialogFullScreen can be opened.
                if (this.postItem != null && this.postItem.getPostId() != null) {
                    // Count text "1 Fan", in any case, opens the dialog; otherwise only a non-zero
                    // fanCount does. A null fanCount opens nothing.
                    if (fn_count.getText().toString().equalsIgnoreCase("1 Fan")) {
                        showFanDialog(this.postItem.getPostId());
                    } else {
                        if (this.postItem.getFanCount() != null && this.postItem.getFanCount() != 0) {
                            showFanDialog(this.postItem.getPostId());
                        }
                    }
                }
                break;

            case R.id.fn_like_count:
                // A non-zero likes count opens LikeDialogFullScreen for the post id; a null or
                // zero count opens nothing unless the count text reads "1 Likes" in any case.
                if (this.postItem != null && this.postItem.getPostId() != null) {
                    if (fn_like_count.getText().toString().equalsIgnoreCase("1 Likes")) {
                        showLikeDialog(this.postItem.getPostId());
                    } else {
                        if (this.postItem.getLikes() != null && this.postItem.getLikes() != 0) {
                            showLikeDialog(this.postItem.getPostId());
                        }
                    }
                }
                break;

            case R.id.fn_like_layout:
            case R.id.fn_like_icon:
                // The request is sent before the local toggle and carries only post_id, with no
                // direction, whichever way the local state flips.
                sendLikeTag();
                // A null isLiked, or a value other than "0" or "1", changes nothing locally even
                // though the request was sent.
                if (this.postItem != null && this.postItem.getIsLiked() != null) {
                    switch (this.postItem.getIsLiked()) {
                        // Liked to unliked: the count drops by one, e.g. 5 to 4 shows
                        // formatCount(4) + " like", and the button animates with the arguments 0,
                        // 1.
                        case "1":
                            this.postItem.setIsLiked("0");
                            if (this.postItem.getLikes() != null) {
                                this.postItem.setLikes(this.postItem.getLikes() - 1);
                                if (this.postItem.getLikes() != null && this.postItem.getLikes() == 0)
                                    fn_like_count.setText(AppUtils.formatCount(this.postItem.getLikes()) + " like");
                                if (this.postItem.getLikes() != null && this.postItem.getLikes() > 0)
                                    fn_like_count.setText(AppUtils.formatCount(this.postItem.getLikes()) + " like");
                                AppUtils.animateLikeButton(context, fn_like_icon, 0, 1);
                            }
                            break;

                        // Unliked to liked: the count rises by one, AppUtils.playLikeFeedback runs
                        // and the button animates with 1, 1.
                        case "0":
                            this.postItem.setIsLiked("1");
                            if (this.postItem.getLikes() != null) {
                                this.postItem.setLikes(this.postItem.getLikes() + 1);
                                if (this.postItem.getLikes() == 0)
                                    fn_like_count.setText(AppUtils.formatCount(this.postItem.getLikes()) + " like");
                                if (this.postItem.getLikes() > 0)
                                    fn_like_count.setText(AppUtils.formatCount(this.postItem.getLikes()) + " like");
                                AppUtils.playLikeFeedback(context);
                                AppUtils.animateLikeButton(context, fn_like_icon, 1, 1);
                            } else {
                                // A null likes count still shows "1 like" with the same feedback
                                // and animation, but no number is stored on the post.
                                fn_like_count.setText("1 like");
                                AppUtils.playLikeFeedback(context);
                                AppUtils.animateLikeButton(context, fn_like_icon, 1, 1);

                            }
                            break;
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Authorised POST of {"post_id": id} tagged "post_like_tag"; nothing is sent without a post or
     * post id.
     */
    private void sendLikeTag(){
        if(this.postItem!=null && postItem.getPostId()!=null) {
            String url = UserUrls.like();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("post_id",this.postItem.getPostId());
            }catch (Exception e){
                e.printStackTrace();
            }
            new ServerRequest(context,
                    Request.Method.POST,
                    url,
                    "post_like_tag",
                    this,
                    HttpHeaders.getAuthorizedHeaders(),
                    jsonObject.toString()
            );

        }
    }


    /**
     * Called for the "Report this Post" label; posts {"post_id": id} to PostUrls2.repostPostUrl
     * under the tag "repost_post", whose status message onSuccess shows as a toast.
     */
    private void repostPost() {
        String url = PostUrls2.repostPostUrl();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("post_id",postItem.getPostId());
        } catch (Exception e){
            e.printStackTrace();
        }

        new ServerRequest(context,
                Request.Method.POST,
                url,
                "repost_post",
                this,
                HttpHeaders.getAuthorizedHeaders(),
                jsonObject.toString()
        );
    }


    /**
     * Shares to the user's own timeline with {"post_id": id}; the server's message is shown as a
     * toast in onSuccess under "share_on_myprofile".
     */
    private void shareOnMyProfile(){
        if(postItem!=null && postItem.getPostId()!=null) {
            String url = FriendShareUrls.getPostShareUrl();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("post_id", this.postItem.getPostId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            new ServerRequest(context,
                    Request.Method.POST,
                    url,
                    "share_on_myprofile",
                    this,
                    HttpHeaders.getAuthorizedHeaders(),
                    jsonObject.toString()
            );

        }

    }

    /**
     * Opens the system chooser with a plain-text message "Click to view :- " followed by the url;
     * if starting the chooser throws, the exception is caught and nothing is shown.
     */
    private void shareLink(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // The flags open the chooser as its own document task and grant read access on any URI
            // in the intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            intent.putExtra(Intent.EXTRA_TEXT, "Click to view :- "+url);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(intent, "Share"));
        } catch(Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Below Android 10, needs WRITE_EXTERNAL_STORAGE before asking the server for a share link, and context must be
     * an Activity. When the permission is missing, this call only requests it with
     * permissionRequestCode and sends nothing. With the permission, the GET result arrives as
     * "get_branch_data_other" and is shared through shareLink.
     */
    private void fetchBranchShareData() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(((Activity) context), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    permissionRequestCode);
        } else {
            // The link is requested for this post id with the kind "post"; the reply comes back in
            // onSuccess and goes on to shareLink.
            String url = NotificationUrls.getMediaLinkUrl(postItem.getPostId(), "post");
            new ServerRequest(context,
                    Request.Method.GET,
                    url,
                    "get_branch_data_other",
                    this,
                    HttpHeaders.getAuthorizedHeaders()
            );
        }
    }

    /**
     * Shares postUrl as a link through the Facebook share dialog, which needs context to be an
     * Activity. When the dialog cannot show link content nothing happens, and any exception,
     * including a null postUrl, is caught and only printed.
     */
    private void shareOnFacebook() {
        try {

            FacebookDialogBase shareDialog = new com.facebook.share.widget.ShareDialog((Activity) context);
            // canShow is checked against ShareLinkContent before the content is built, so an
            // unsupported device gets no dialog and no message.
            if (com.facebook.share.widget.ShareDialog.canShow(ShareLinkContent.class)) {
                com.facebook.share.model.ShareContent.Builder content = new ShareLinkContent.Builder();
                content.setContentUrl(Uri.parse(postItem.getPostUrl()));
                shareDialog.show(((ShareLinkContent.Builder) content).build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * density is the display scale relative to 160 dpi, checked from the top bucket down, e.g.
     * 2.625 is below 3.0 but at least 2.0, so it returns "xhdpi".
     */
    private String getScreenDensityName(Context context) {
        double dpi = context.getResources().getDisplayMetrics().density;
        if (dpi >= 4.0) return "xxxhdpi";    // 640 dpi
        if (dpi >= 3.0) return "xxhdpi";     // 480 dpi
        if (dpi >= 2.0) return "xhdpi";    // 320 dpi
        if (dpi >= 1.5) return "hdpi";  // 240 dpi
        if (dpi >= 1.0) return "mdpi"; // 160 dpi

        // Any density below 1.0 lands here.
        return "ldpi";                  // 120 dpi
    }

    /**
     * Used for long presses on API 23 and above. A fresh PopupWindow holding an ApiResponseHandler
     * bound to this holder replaces popupWindow on each call, so onFanTypeChosen always closes the
     * most recent one.
     */
    private void showFanPopup(View view) {
        ApiResponseHandler contentView = new ApiResponseHandler(context, this);
        // Sized to its content, dismissed by an outside touch, and focusable so it takes key
        // events while open.
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
        else {
            int[] location = new int[2];
            view.getLocationOnScreen(location);

            int xOffset = 0;

            // The bucket decides which helper scales the upward offset: xxxhdpi uses
            // ScreenUtils.dpToPx, all the lower buckets use DensityUtil.scaleByDensity.
            switch (getScreenDensityName(context)) {

                case "xxhdpi":
                case "xhdpi":
                case "hdpi":
                case "mdpi":
                case "ldpi":
                    // A negative y offset lifts the window above the anchor by the anchor's height
                    // plus a scaled 40, so it sits over the icon instead of under it.
                    popupWindow.showAsDropDown(view, xOffset, -DensityUtil.scaleByDensity(view.getHeight() + DensityUtil.scaleByDensity(40)));

                    break;
                case "xxxhdpi":
                    //640 dpi
                    popupWindow.showAsDropDown(view, xOffset, -ScreenUtils.dpToPx(view.getHeight() + ScreenUtils.dpToPx(40)));

                    break;
            }
        }
    }

    /**
     * Shows the full-screen fan list for the post id; context must be an AppCompatActivity for the
     * fragment manager.
     */
    private void showFanDialog(int id) {
        FanDialogFullScreen dialogFragment = FanDialogFullScreen.newInstance(id);

        dialogFragment.show(((AppCompatActivity) context).getSupportFragmentManager().beginTransaction(), "FullScreenDialog");
    }

    /**
     * Used for long presses up to API 22. It inflates popup_view, puts the ApiResponseHandler
     * inside rlpopuplayout and shows a full-width window, returning early when bind has not yet
     * set context.
     */
    private void showFanPopupLegacy(View view) {
        if (context == null) {
            return;
        }
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated with no parent, so the popup's own width and height settle the layout.
        View popupView = layoutInflater.inflate(R.layout.popup_view, null);
        popupWindow = new PopupWindow(popupView, RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // The handler view is added into the inflated layout instead of being the window content,
        // as it is in showFanPopup.
        ApiResponseHandler contentView = new ApiResponseHandler(context, this);
        RelativeLayout rlpopuplayout = (RelativeLayout) popupView.findViewById(R.id.rlpopuplayout);
        rlpopuplayout.addView(contentView);
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
        else {
            int[] location = new int[2];
            view.getLocationOnScreen(location);

            int xOffset = 0;

            switch (getScreenDensityName(context)) {

                // Here the top bucket lifts by the height plus a scaled 8, while every other
                // bucket uses 40, as showFanPopup does.
                case "xxxhdpi":
                    //640dpi
                    popupWindow.showAsDropDown(view, xOffset, -DensityUtil.scaleByDensity((view.getHeight() + DensityUtil.scaleByDensity(8))));
                    break;
                case "xxhdpi":
                case "xhdpi":
                case "hdpi":
                case "mdpi":
                case "ldpi":
                    popupWindow.showAsDropDown(view, xOffset, -DensityUtil.scaleByDensity((view.getHeight() + DensityUtil.scaleByDensity(40))));
                    break;
            }
        }
    }





    /**
     * Opens the full-screen like list for the post id; context must be an AppCompatActivity.
     */
    private void showLikeDialog(int id) {
        LikeDialogFullScreen dialogFragment=LikeDialogFullScreen.newInstanceByPostId(id);
        dialogFragment.show(((AppCompatActivity)context).getSupportFragmentManager().beginTransaction(), "FullScreenDialog");
    }


    /**
     * Only fn_fan_icon is registered for long clicks; it opens the type picker instead of toggling
     * the fan.
     */
    @Override
    public boolean onLongClick(View v) {
        int i = v.getId();

        if (i == R.id.fn_fan_icon) {
            // Above API 22 the popup is the handler view itself; 22 and below use the inflated
            // layout of showFanPopupLegacy.
            if (Build.VERSION.SDK_INT > 22) {
                showFanPopup(v);
            } else {
                showFanPopupLegacy(v);
            }
        }

        // A long press on the fan icon is consumed, so lifting the finger does not also perform
        // its click.
        return i == R.id.fn_fan_icon;
    }




    /**
     * Acts on a menu label. The author (session user id equal to the post user's id) can move,
     * edit, delete, report and ignore; anyone else can move, report and ignore. A label outside the
     * matching set does nothing, so "Delete this Post" from a non-author is dropped. A null
     * postItem or user does nothing.
     */
    private void handleMenuAction(String item) {
        if(postItem!=null && postItem.getUser() !=null){
            // The session user id is compared with the post user's id; the two switches differ
            // only in that the author also gets "Edit Post" and "Delete this Post".
            if(UserSession.getUserId(context).equals(postItem.getUser().getUserId())) {
                switch (item) {
                    case "Move To Portfolio":
                        moveToPortfolio();
                        break;
                    case "Edit Post":
                        // Opens PitstopPostActivity with the whole Post as "postData".
                        openPitstopPost(postItem);
                        break;

                    case "Delete this Post":
                        // Only the delete request is sent here; the toast and message come back
                        // through onMessage and onSuccess under "delete_post".
                        deletePost();

                        break;
                    case "Report this Post":
                        repostPost();
                        break;
                    case "Ignore this Post":
                        ignorePost();
                        break;
                }
            }else {
                // Labels an author-only menu would offer, such as "Edit Post", do nothing in this
                // branch.
                switch (item){
                    case "Move To Portfolio":
                        moveToPortfolio();
                        break;
                    case "Report this Post":
                        repostPost();
                        break;
                    case "Ignore this Post":
                        ignorePost();
                        break;
                }
            }
        }
    }


    /**
     * The parameter shadows the field, so the post edited is whatever was passed in.
     */
    private void openPitstopPost(FeedResponse.Post postItem) {
        Context context1 = context;
        // Throws a NullPointerException when the holder has never been bound, before any activity
        // starts.
        Objects.requireNonNull(context1);
        // putExtra accepts the Post because it is Parcelable or Serializable; the edit screen
        // reads it back under "postData".
        context1.startActivity(new Intent(context, PitstopPostActivity.class)
                .putExtra("postData",postItem));
    }

    /**
     * Posts {"post_id": id} tagged "ignore_post"; onSuccess shows the server's message.
     */
    private void ignorePost() {
        String url = PostUrls2.ignorePostUrl();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("post_id",postItem.getPostId());
        } catch (Exception e){
            e.printStackTrace();
        }

        new ServerRequest(context,
                Request.Method.POST,
                url,
                "ignore_post",
                this,
                HttpHeaders.getAuthorizedHeaders(),
                jsonObject.toString()
        );
    }


    /**
     * Used by showPostMenu when post user and sharer ids match on an image or video post; acts on
     * "Move To Portfolio" and "Delete this Post", and Cancel closes the dialog.
     */
    private void onTextPostMenuClick(CharSequence[] items, DialogInterface dialog, int position){
        if(items[position].equals("Move To Portfolio")){
            handleMenuAction(String.valueOf(items[position]));
        }
        if (items[position].equals("Delete this Post")){
            handleMenuAction(String.valueOf(items[position]));
        } else if(items[position].equals("Cancel")){
            dialog.dismiss();
        }
    }
    /**
     * Used by showPostMenu for link posts; report and ignore go to handleMenuAction and Cancel
     * closes the dialog.
     */
    private void onLinkPostMenuClick2(CharSequence[] items, DialogInterface dialog, int position){
        if(items[position].equals("Report this Post")){
            handleMenuAction(String.valueOf(items[position]));
        }
        else if (items[position].equals("Ignore this Post")){
            handleMenuAction(String.valueOf(items[position]));
        }  else if(items[position].equals("Cancel")){
            dialog.dismiss();
        }
    }

    /**
     * Used by showPostMenu for video-link posts, with the same report, ignore and cancel handling.
     */
    private void onVideoLinkPostMenuClick(CharSequence[] items, DialogInterface dialog, int position){
        if(items[position].equals("Report this Post")){
            handleMenuAction(String.valueOf(items[position]));
        }
        else if (items[position].equals("Ignore this Post")){
            handleMenuAction(String.valueOf(items[position]));
        }  else if(items[position].equals("Cancel")){
            dialog.dismiss();
        }
    }
    /**
     * Used by showPostMenu for scoreboard posts; only report, ignore and cancel can arrive.
     */
    private void onMediaPostMenuClick(CharSequence[] items, DialogInterface dialog, int position){
        if(items[position].equals("Report this Post")){
            handleMenuAction(String.valueOf(items[position]));
        }
        else if (items[position].equals("Ignore this Post")){
            handleMenuAction(String.valueOf(items[position]));
        }  else if(items[position].equals("Cancel")){
            dialog.dismiss();
        }
    }

    /**
     * Used by showPostMenu for text posts, with report, ignore and cancel.
     */
    private void onTextPostMenuClick2(CharSequence[] items, DialogInterface dialog, int position){
        if(items[position].equals("Report this Post")){
            handleMenuAction(String.valueOf(items[position]));
        }
        else if (items[position].equals("Ignore this Post")){
            handleMenuAction(String.valueOf(items[position]));
        }  else if(items[position].equals("Cancel")){
            dialog.dismiss();
        }
    }

    /**
     * Used by the four-label image and video menu in showPostMenu; move, report and ignore go to
     * handleMenuAction.
     */
    private void onLinkPostMenuClick(CharSequence[] items, DialogInterface dialog, int position){
        if(items[position].equals("Move To Portfolio")){
            handleMenuAction(String.valueOf(items[position]));
        }
        else if(items[position].equals("Report this Post")){
            handleMenuAction(String.valueOf(items[position]));
        }
        else if (items[position].equals("Ignore this Post")){
            handleMenuAction(String.valueOf(items[position]));
        }  else if(items[position].equals("Cancel")){
            dialog.dismiss();
        }
    }
    /**
     * Used by showOwnPostMenu for image or video posts; "Edit Post" reaches openPitstopPost only
     * through the author branch of handleMenuAction.
     */
    private void onPortfolioMenuClick2(CharSequence[] items, DialogInterface dialog, int position){
        if(items[position].equals("Move To Portfolio")){
            handleMenuAction(String.valueOf(items[position]));
        }
        else if (items[position].equals("Delete this Post")){
            handleMenuAction(String.valueOf(items[position]));
        }  else if(items[position].equals("Edit Post")){
            handleMenuAction(String.valueOf(items[position]));
        } else if(items[position].equals("Cancel")){
            dialog.dismiss();
        }
    }
    /**
     * Used by showOwnPostMenu for link posts, where delete is the only action.
     */
    private void onLinkMenuDelete(CharSequence[] items, DialogInterface dialog, int position){
        if (items[position].equals("Delete this Post")){
            handleMenuAction(String.valueOf(items[position]));
        }  else if(items[position].equals("Cancel")){
            dialog.dismiss();
        }
    }

    /**
     * Used by showOwnPostMenu for video-link posts, where delete is the only action.
     */
    private void onVideoLinkMenuDelete(CharSequence[] items, DialogInterface dialog, int position){
        if (items[position].equals("Delete this Post")){
            handleMenuAction(String.valueOf(items[position]));
        }  else if(items[position].equals("Cancel")){
            dialog.dismiss();
        }
    }

    /**
     * Used by showOwnPostMenu for scoreboard posts, where delete is the only action.
     */
    private void onOwnTextPostMenuClick(CharSequence[] items, DialogInterface dialog, int position){
        if (items[position].equals("Delete this Post")){
            handleMenuAction(String.valueOf(items[position]));
        }  else if(items[position].equals("Cancel")){
            dialog.dismiss();
        }
    }

    /**
     * Used by showOtherUserPostMenu for text posts.
     */
    private void onTextReportClick(CharSequence[] items, DialogInterface dialog, int position){

        if (items[position].equals("Report this Post")){
            handleMenuAction(String.valueOf(items[position]));
        } else if (items[position].equals("Ignore this Post")){
            handleMenuAction(String.valueOf(items[position]));
        } else if(items[position].equals("Cancel")){
            dialog.dismiss();
        }
    }
    /**
     * Used by showOtherUserPostMenu for link posts.
     */
    private void onLinkOtherMenuClick(CharSequence[] items, DialogInterface dialog, int position){

        if (items[position].equals("Report this Post")){
            handleMenuAction(String.valueOf(items[position]));
        } else if (items[position].equals("Ignore this Post")){
            handleMenuAction(String.valueOf(items[position]));
        } else if(items[position].equals("Cancel")){
            dialog.dismiss();
        }
    }
    /**
     * Used by showOtherUserPostMenu for video-link posts.
     */
    private void onVideoLinkOtherMenuClick(CharSequence[] items, DialogInterface dialog, int position){

        if (items[position].equals("Report this Post")){
            handleMenuAction(String.valueOf(items[position]));
        } else if (items[position].equals("Ignore this Post")){
            handleMenuAction(String.valueOf(items[position]));
        } else if(items[position].equals("Cancel")){
            dialog.dismiss();
        }
    }


    /**
     * Used by showOtherUserPostMenu for scoreboard posts.
     */
    private void onOtherLinkMenuClick(CharSequence[] items, DialogInterface dialog, int position){
        if (items[position].equals("Report this Post")){
            handleMenuAction(String.valueOf(items[position]));
        }
        else if (items[position].equals("Ignore this Post")){
            handleMenuAction(String.valueOf(items[position]));
        }
        else if(items[position].equals("Cancel")){
            dialog.dismiss();
        }
    }
    /**
     * Used by showOtherUserPostMenu for image or video posts, the only other-user menu that offers
     * "Move To Portfolio".
     */
    private void onMoveMenuClick(CharSequence[] items, DialogInterface dialog, int position){
            if (items[position].equals("Move To Portfolio")){
            handleMenuAction(String.valueOf(items[position]));
        }
        else if (items[position].equals("Report this Post")){
            handleMenuAction(String.valueOf(items[position]));
        }
        else if (items[position].equals("Ignore this Post")){
            handleMenuAction(String.valueOf(items[position]));
        }
        else if(items[position].equals("Cancel")){
            dialog.dismiss();
        }
    }

    /**
     * Picks the menu: the author of a shared post gets showPostMenu, the author of an unshared
     * post with an id gets showOwnPostMenu, and a post with no user or a different user gets
     * showOtherUserPostMenu.
     */
    private void showMenu() {
        if (this.postItem.getUser() != null) {
            Context context1 = context;
            Objects.requireNonNull(context1);
            // requireNonNull above makes a tap before any bind throw instead of reaching
            // UserSession with null.
            if (UserSession.getUserId(context1).equals(this.postItem.getUser().getUserId())) {
                if (this.postItem != null && this.postItem.getIsShared() != null && this.postItem.getIsShared().equalsIgnoreCase("true")) {
                    showPostMenu(this.postItem);
                    return;
                }
                // An author's unshared post without an id gets no menu at all, since the return
                // below skips the other-user menu too.
                if (this.postItem != null && this.postItem.getPostId() != null) {
                    showOwnPostMenu(this.postItem);
                }
                return;
            }
        }
        // Reached only when the post has no user or the session user is someone else.
        showOtherUserPostMenu(this.postItem);
    }


    /**
     * Menu for someone else's post: report and ignore for every type listed, plus move to
     * portfolio for image or video; a null post or media type, or an unknown media type, shows
     * nothing.
     */
    private void showOtherUserPostMenu(FeedResponse.Post item) {
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        if(item!=null && item.getMediaType()!=null){
            if(item.getPostType()!=null && item.getPostType().equalsIgnoreCase("scoreboard")) {
                final CharSequence[] items = {"Report this Post", "Ignore this Post", "Cancel"};
                builder.setItems(items, (dialog, which) -> {
                    onOtherLinkMenuClick(items, dialog, which);
                });
                builder.show();
            } else {
                if ((item.getMediaType().equalsIgnoreCase("image")) || item.getMediaType().equalsIgnoreCase("video")) {
                    final CharSequence[] items = {"Move To Portfolio", "Report this Post", "Ignore this Post", "Cancel"};
                    builder.setItems(items, (dialog, which) -> {
                        onMoveMenuClick(items, dialog, which);
                    });
                    builder.show();
                } else if (item.getMediaType().equalsIgnoreCase("text")) {
                    final CharSequence[] items = {"Report this Post", "Ignore this Post", "Cancel"};
                    builder.setItems(items, (dialog, which) -> {
                        onTextReportClick(items, dialog, which);
                    });
                    builder.show();
                } else if (item.getMediaType().equalsIgnoreCase("link")) {
                    final CharSequence[] items = {"Report this Post", "Ignore this Post", "Cancel"};
                    builder.setItems(items, (dialog, which) -> {
                        onLinkOtherMenuClick(items, dialog, which);
                    });
                    builder.show();
                } else if (item.getMediaType() != null && item.getMediaType().equalsIgnoreCase("video-link")) {
                    final CharSequence[] items = {"Report this Post", "Ignore this Post", "Cancel"};
                    builder.setItems(items, (dialog, which) -> {
                        onVideoLinkOtherMenuClick(items, dialog, which);
                    });
                    builder.show();
                }
            }
        }
    }



    /**
     * Each case casts results to the type that request's tag returns; a tag with no case is
     * ignored.
     */
    @Override
    public void onSuccess(String eventType, Object results) {
        switch(eventType){
            // Status "1" and "0" both show the server message; any other status shows nothing.
            case "share_on_myprofile":
                StatusResponse responseSud = (StatusResponse) results;
                if(responseSud!=null){
                    switch(responseSud.getStatus()){
                        case "1":
                            Toast.makeText(context,responseSud.getMessage(),Toast.LENGTH_SHORT).show();
                            break;

                        case "0":
                            Toast.makeText(context,responseSud.getMessage(),Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
                break;

            // Returns early without a context, so no toast is attempted.
            case "ignore_post":
                if(context== null) {
                    return;
                }
                ActionStatus ignoreStatus = (ActionStatus) results;
                if(ignoreStatus!=null){
                    switch(ignoreStatus.getStatus()){
                        case "1":
                            String message = ignoreStatus.getMessage();
                            int position = getAdapterPosition();
                            this.feedItemData.getItem(position);
                            Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
                            break;

                        case "0":
                            Toast.makeText(context,ignoreStatus.getMessage(),Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
                break;

           // Reply to repostPost; "1" and "0" both show the server message.
           case "repost_post":
               if(context== null) {
                   return;
               }
               SimpleStatus responseReport = (SimpleStatus) results;
                if(responseReport!=null){
                    switch(responseReport.getStatus()){
                        case "1":
                            Toast.makeText(context, responseReport.getMessage(),Toast.LENGTH_SHORT).show();
                            break;

                        case "0":
                            Toast.makeText(context,responseReport.getMessage(),Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
                break;
           
           case "post_like_tag":
               LikeResponse fanTagResponse = (LikeResponse) results;
               if(fanTagResponse !=null){
                   fanTagResponse.getStatus();
               }
               break;
           // A status "0" shows the server message; the icon and count set at tap time are left as
           // they are whatever the status.
           case "post_fan":
               FanResponse fanResponse = (FanResponse) results;
               if(fanResponse !=null){
                   String fanstatus=fanResponse.getStatus();
                   switch (fanstatus){
                       case "1":
                           if(fanResponse.getType()!=null) {
                               fanResponse.getType().equalsIgnoreCase("fan");
                           }
                           break;
                       case "0":
                           Toast.makeText(context,fanResponse.getMessage(),Toast.LENGTH_SHORT).show();
                           break;
                   }
               }
               break;
           case "post_unfan":
               FanResponse response = (FanResponse) results;
               if(response !=null){
                   String fanstatus=response.getStatus();
                   if(fanstatus!=null && fanstatus.equals("1") && response.getType() != null) {
                       response.getType().equalsIgnoreCase("unfans");
                   }
               }

               break;

           // Reply to deletePost; "1" and "0" each show the server message as a toast.
           case "delete_post":
               ResultStatus deleteStatus = (ResultStatus) results;
               if(deleteStatus!=null){
                   String status=deleteStatus.getStatus();
                   if(status.equals("1")){
                       String message=deleteStatus.getMessage();
                       int position = getAdapterPosition();
                       this.feedItemData.getItem(position);
                       Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
                   }
                   else if(status.equals("0")){
                       String message=deleteStatus.getMessage();
                       Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
                   }
               }

               break;



           // Expects a UrlResponse; the url is kept in shareOtherDeepLinkURl and handed straight
           // to shareLink.
           case "get_branch_data_other":
               String url = ((UrlResponse) results).getUrl();
               shareOtherDeepLinkURl = url;
               shareLink(shareOtherDeepLinkURl);
               break;

           // MatchPromo carries an integer status, not a string like the other replies; 1 and 0
           // both show the server message.
           case "post_portfolio":
               MatchPromo deletePost = (MatchPromo) results;
               if(deletePost!=null) {
                   if(deletePost.getStatus()==1) {
                       String message=deletePost.getMessage();
                       Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
                   }
                   if(deletePost.getStatus()==0) {
                       String message=deletePost.getMessage();
                       Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
                   }
               }

               break;
        }
    }

    /**
     * Only the like and delete tags report errors; any other failing request shows nothing.
     */
    @Override
    public void onError(String eventType, VolleyError error, boolean networkError) {
        switch (eventType){

            case "post_like_tag":
                // NoConnectionError is a subclass of NetworkError in Volley, so testing it first
                // labels a missing connection "Timeout Error" instead of "Network Error".
                if(error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(context, "Timeout Error", Toast.LENGTH_SHORT).show();
                } else if(error instanceof AuthFailureError) {
                    Toast.makeText(context, "Authentication Error", Toast.LENGTH_SHORT).show();
                } else if(error instanceof ServerError) {
                    Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();
                } else if(error instanceof NetworkError) {
                    Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show();
                } else if(error instanceof ParseError) {
                    Toast.makeText(context, "Parser Error", Toast.LENGTH_SHORT).show();
                }
                break;

            case "delete_post":
                if(error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(context, "Timeout Error", Toast.LENGTH_SHORT).show();
                } else if(error instanceof AuthFailureError) {
                    Toast.makeText(context, "Authentication Error", Toast.LENGTH_SHORT).show();
                } else if(error instanceof ServerError) {
                    Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();
                } else if(error instanceof NetworkError) {
                    Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show();
                } else if(error instanceof ParseError) {
                    Toast.makeText(context, "Parser Error", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Only delete_post has a message here, a short "Deleting Post" toast.
     */
    @Override
    public void onMessage(String eventType) {
        switch (eventType){
            case "delete_post":
                Toast.makeText(context,"Deleting Post",Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Called from the player view's initialise callback in bind; it only adds a listener, and the
     * video is loaded later in onReady.
     */
    private void setupYoutubePlayer(FeedResponse.Post postItem, com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer youTubePlayer1) {
        youTubePlayer1.addListener(new com.pierfrancescosoffritti.youtubeplayer.player.AbstractYouTubePlayerListener() {
            @Override
            public void onReady() {

                // The field is filled only here, once the player reports ready.
                youTubePlayer = youTubePlayer1;
                // Starts at second 0 with the videoId of the Post passed in at bind time, not the
                // field, so a later bind does not change which video this listener loads.
                youTubePlayer.loadVideo(postItem.getVideoId(), 0);
            }
        });
    }

    /**
     * Decides by the text now shown. Trace with a 250-character plain description: shortened text
     * is 191 characters and contains "Read More", so a tap shows the full description plus "..."
     * and "Read Less"; that contains "Read Less", so the next tap shortens it again.
     */
    private void toggleDescription(FeedResponse.Post postItem, View view) {

        // Both the length test and the label test must pass to expand.
        if (fn_description.getText().length() > 180 && fn_description.getText().toString().contains("Read More")) {
            fn_description.setText(Html.fromHtml(postItem.getDescription() + "..." + readLess));
        } else if (fn_description.getText().toString().contains("Read Less")) {
            // Collapsing rebuilds the 179-character cut exactly as bind does.
            fn_description.setText(Html.fromHtml(postItem.getDescription().substring(0, 179)) + "..." + readMore);
        } else {
            // Any other text is replaced by the full description rendered as HTML.
            fn_description.setText(Html.fromHtml(postItem.getDescription()));
        }
    }



    /**
     * Same three-way toggle as toggleDescription, on the title and its 179-character cut.
     */
    private void toggleTitle(FeedResponse.Post postItem, View view) {
        if (fn_titleText.getText().length() > 180 && fn_titleText.getText().toString().contains("Read More")) {
            fn_titleText.setText(Html.fromHtml(postItem.getTitle() + "..." + readLess));
        } else if (fn_titleText.getText().toString().contains("Read Less")) {
            fn_titleText.setText(Html.fromHtml(postItem.getTitle().substring(0, 179)) + "..." + readMore);
        } else {
            fn_titleText.setText(Html.fromHtml(postItem.getTitle()));
        }
    }

    /**
     * Posts {"post_id": id} tagged "delete_post"; handleMenuAction calls it only for the post's
     * author.
     */
    private void deletePost() {
        String url = PostUrls2.deletePostUrl();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("post_id",postItem.getPostId());
        }catch (Exception e){
            e.printStackTrace();
        }
        new ServerRequest(context,
                Request.Method.POST,
                url,
                "delete_post",
                this,
                HttpHeaders.getAuthorizedHeaders(),
                jsonObject.toString()
        );

    }

    private final CustomTabsActivityHelper.CustomTabsFallback mCustomTabsFallback = (activity, uri) -> {
        // optional fallback behavior
        Toast.makeText(activity, "Failed to view with custom tabs", Toast.LENGTH_SHORT).show();
        try {
            Intent openUrlIntent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(openUrlIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(activity, "No activity found to view this uri", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Builds the portfolio body from the media type and share state, then always sends it, tagged
     * "post_portfolio".
     */
    private void moveToPortfolio(){
        String url = PostUrls2.portfolioUrl();
        JSONObject jsonObject = new JSONObject();
        try {
            // A shared post with a shared post id sends the first image's moments_file_id for
            // images, the shared post id for videos, and an empty body for any other type.
            if (postItem.getIsShared().equalsIgnoreCase("true") && postItem.getSharedPostId()!=null) {
                if (postItem.getMediaType().equalsIgnoreCase("image")) {
                    jsonObject.put("moments_file_id", postItem.getMedia().getImages().get(0).getMomentsFileId());
                }
                if (postItem.getMediaType().equalsIgnoreCase("video")) {
                    jsonObject.put("post_id", postItem.getSharedPostId());
                }
            } else {
                // Otherwise both keys are sent; if media or images is null or empty the exception
                // is caught after post_id was put, so the body carries only post_id.
                jsonObject.put("post_id",postItem.getPostId());
                jsonObject.put("moments_file_id", postItem.getMedia().getImages().get(0).getMomentsFileId());
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        // Sent even when building the body threw, with whatever keys were already in it.
        new ServerRequest(context,
                Request.Method.POST,
                url,
                "post_portfolio",
                this,
                HttpHeaders.getAuthorizedHeaders(),
                jsonObject.toString()
        );
    }

}
