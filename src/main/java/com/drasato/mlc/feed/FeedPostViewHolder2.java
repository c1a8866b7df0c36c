/*
 * Binds one feed post into a row of views and turns taps on that row into local changes plus
 * server requests. bind stores the post and context and attaches the reaction popup. For a post
 * whose isPagePost is 0 or 1 and whose media type is "page", it calls bindPostItem to fill the
 * text, counts, fan icon, activity or event block, hall-of-fame block and header. Fan and like
 * taps change postItem and the views at once. Interested and going taps leave their state to the
 * server reply. Each request carries a string tag that routes its reply to onSuccess or onError.
 * postItem, context, popupWindow and clickcount are shared by all handlers, so bind has to run
 * before any tap is handled.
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
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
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
import com.drasato.mlc.AutoLinkTextView.AutoLinkTextView;
import com.drasato.mlc.DialogActivity.FanDialogFullScreen;
import com.drasato.mlc.DialogActivity.LikeDialogFullScreen;
import com.drasato.mlc.DialogActivity.SharedWithFriendDialogFragment;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.NewCommentActivity;
import com.drasato.mlc.api.ItemProvider;
import com.drasato.mlc.api2.FanUrls;
import com.drasato.mlc.api2.FriendShareUrls;
import com.drasato.mlc.api2.NotificationUrls;
import com.drasato.mlc.api2.PageUrls;
import com.drasato.mlc.api2.UserUrls;
import com.drasato.mlc.api.model.fan.FanResponse;
import com.drasato.mlc.feed3.FeedResponse;
import com.drasato.mlc.likes.LikeResponse;
import com.drasato.mlc.model.status.StatusResponse;
import com.drasato.mlc.data.remote.page.CountsResponse;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.popup.ReactionPopup;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.serverApi.UrlResponse;
import com.drasato.mlc.utils.AppHelper;
import com.drasato.mlc.utils.AppUtils;
import com.drasato.mlc.utils.DensityUtil;
import com.drasato.mlc.views.ApiResponseHandler;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * One holder serves several post types from one layout, showing or hiding the activity/event block
 * (rl_for_activity) and the hall-of-fame block (rl_for_hall_of_fame) by post type. The holder
 * itself is passed as the click, long-click and request listener, so every tap and every reply
 * lands in its own onClick, onLongClick, onSuccess and onError.
 */
public class FeedPostViewHolder2 extends FeedItemViewHolder {

    /**
     * Recreated in every bind with the no-argument constructor, so it posts to the looper of the
     * thread that ran bind. onClick uses it to play the interested and going sounds after the tap
     * handler has returned.
     */
    private Handler handler;
    /**
     * fn_page_fan_count is both output and input: onClick reads its text back to decide whether to
     * open the fan list. share_detail_pages carries the action line, which is either the activity
     * or event label or the who-shared-what text of a hall-of-fame post.
     */
    private TextView nameForFame,
            sportOfFame,
            yearOfFame,
            titleOfFame,
            hallOfFameDescription,
            share_id,
            event_text,
            fn_page_user_name,
            fn_page_time_stamp,
            fn_page_like_count,
            fn_page_comment_count,
            share_detail_pages,
            fn_page_fan_count;
    /**
     * createdat shows an activity or event date range as "start to end", built in bindPostItem
     * from the first ten characters of each date. eventTitle is upper-cased there and eventVenue
     * title-cased.
     */
    private AppCompatTextView createdat, eventTitle, eventVenue;
    /**
     * interest_layout1 is the tap target for interested and interest_layout2 the target for going.
     * Their state icons are interest_icon_click and event_icon_click. fn_page_share_layout and
     * share_id both open the same share menu.
     */
    private RelativeLayout fn_page_post,
            rl_for_hall_of_fame,
            rl_for_activity,
            fn_page_share_layout,
            fn_page_comment_layout,
            interest_layout1,
            interest_layout2;
    /**
     * Fan icon tap counter, kept on the holder rather than on postItem. onClick sets it back to 0
     * after every unfan. After a fan it stays at 1, so the next tap reaches the branch for 2.
     */
    private int clickcount;
    /**
     * Holds the post text from bindPostItem. For an activity or event post, a non-null description
     * replaces it, because that write comes later in the same pass.
     */
    private AutoLinkTextView fb_page_feed_text;
    private CircleImageView fn_page_user_icon,
            feed_item_feed_iv_hall_of_fame;

    /**
     * Set in every bind and read by every handler. Dialogs, the permission request and the
     * Facebook share cast it to Activity or AppCompatActivity, so a plain Context would throw
     * ClassCastException in those paths.
     */
    public Context context;
    /**
     * event_icon_click shows the going state and interest_icon_click the interested state. Both
     * switch between checked and unchecked drawables in bindPostItem, and again when a reply
     * arrives.
     */
    private AppCompatImageView fn_page_imageview,
            fn_page_fan_icon,
            fn_page_comment_icon,
            fn_page_share,
            event_icon_click,
            interest_icon_click;
    /**
     * Its image is set from isLiked in bindPostItem and animated through
     * AppUtils.animateLikeButton when tapped.
     */
    private AppCompatImageButton fn_page_like_icon;

    /**
     * Reaction popup from AppUtils.attachReactionPopup, rebuilt in every bind and possibly null.
     * Its picks arrive as an index in onFanTypeSelected, which dismisses it only on the -1 path.
     */
    private ReactionPopup popup;
    /**
     * Long-press popup, replaced by a new PopupWindow on every long press. onFanTypeChosen
     * dismisses whichever one is current before applying the pick.
     */
    private PopupWindow popupWindow;
    /**
     * The post shown in this row. Handlers change it in place (isFan, lowerFanType, fanCount,
     * isLiked, likes, and the going and interested flags), so a later bind of the same object
     * shows the changed values.
     */
    private FeedResponse.Post postItem;

    /**
     * Parses createdAt in bind using the device's default time zone and locale. Text that does not
     * match this pattern throws ParseException there and leaves the age values at 0.
     */
    private DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Passed to ActivityCompat.requestPermissions. The grant or refusal is delivered with this
     * code to the hosting Activity's onRequestPermissionsResult, not to this holder.
     */
    int requestCode = 1010;

    /**
     * Filled in bind by casting the rounded_going and rounded_signup drawables. A resource that is
     * not a shape drawable would make that cast throw ClassCastException.
     */
    private GradientDrawable gradientDrawableGoingButton, gradientDrawableNotGoingButton;

    /**
     * Last link returned for the get_branch_data_other request; onSuccess hands it straight to
     * shareLink.
     */
    private String shareOtherDeepLinkURl;
    /**
     * Action labels shown in share_detail_pages, chosen in bindPostItem from the post type and,
     * for plain created posts, from isShared.
     */
    private String userOrPageActivityAction;
    private String userOrPageEventAction;

    private CustomTabsIntent mCustomTabsIntent;
    private CustomTabsHelperFragment mCustomTabsHelperFragment;

    /**
     * Looks up every child view once and registers this holder for taps on the share, comment,
     * fan, like and interested/going targets. The state icons themselves get no listener; their
     * surrounding layouts take the taps.
     */
    FeedPostViewHolder2(View view, ItemProvider itemProvider) {
        super(view, itemProvider);
        share_id = view.findViewById(R.id.share_id);
        fn_page_post = view.findViewById(R.id.fn_page_post);
        createdat = view.findViewById(R.id.createdat);
        event_text = view.findViewById(R.id.event_text);
        event_icon_click = view.findViewById(R.id.event_icon_click);
        interest_icon_click = view.findViewById(R.id.interest_icon_click);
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

        share_detail_pages = view.findViewById(R.id.share_detail_pages);
        eventVenue = view.findViewById(R.id.eventVenue);
        eventTitle = view.findViewById(R.id.eventTitle);

        interest_layout1 = view.findViewById(R.id.interest_layout1);
        interest_layout2 = view.findViewById(R.id.interest_layout2);

        rl_for_hall_of_fame = view.findViewById(R.id.rl_for_hall_of_fame);
        titleOfFame = view.findViewById(R.id.titleOfFame);
        nameForFame = view.findViewById(R.id.nameForFame);
        sportOfFame = view.findViewById(R.id.sportOfFame);
        yearOfFame = view.findViewById(R.id.yearOfFame);
        hallOfFameDescription = view.findViewById(R.id.hallOfFameDescription);

        fn_page_like_count = view.findViewById(R.id.fn_page_like_count);
        fn_page_comment_count = view.findViewById(R.id.fn_page_comment_count);

        rl_for_activity = view.findViewById(R.id.rl_for_activity);
        fn_page_share_layout = view.findViewById(R.id.fn_page_share_layout);
        share_id = view.findViewById(R.id.share_id);
        fn_page_fan_count = view.findViewById(R.id.fn_page_fan_count);

        fn_page_comment_layout = view.findViewById(R.id.fn_page_comment_layout);
        share_id.setOnClickListener(this);
        fn_page_comment_layout.setOnClickListener(this);
        fn_page_fan_icon.setOnClickListener(this);
        // Only the fan icon gets a long-click listener; onLongClick opens the fan-type popup from
        // it.
        fn_page_fan_icon.setOnLongClickListener(this);
        fn_page_comment_icon.setOnClickListener(this);
        fn_page_comment_count.setOnClickListener(this);
        fn_page_like_count.setOnClickListener(this);
        fn_page_fan_count.setOnClickListener(this);
        fn_page_like_icon.setOnClickListener(this);
        fn_page_share_layout.setOnClickListener(this);
        share_id.setOnClickListener(this);
        interest_layout1.setOnClickListener(this);
        interest_layout2.setOnClickListener(this);


        // The post container is made visible once here, and bind never hides it again.
        fn_page_post.setVisibility(View.VISIBLE);


    }

    /**
     * ShareDialog needs context to be an Activity. When canShow reports that a link share cannot
     * be shown, nothing happens. A cast failure or a bad URL is printed and swallowed, so the user
     * sees no error.
     */
    private void shareOnFacebook() {
        try {
            FacebookDialogBase shareDialog = new com.facebook.share.widget.ShareDialog(((Activity) context));
            if (com.facebook.share.widget.ShareDialog.canShow(ShareLinkContent.class)) {
                // Only the post URL is shared. Uri.parse throws on a null string, which ends up in
                // the catch below.
                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(postItem.getPostUrl()))
                        .build();
                shareDialog.show(content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the deep link as plain text through the system chooser, with "Click to view :- " in
     * front of it. Any exception, such as a null context, ends in the catch without telling the
     * user.
     */
    private void shareLink(String deepLinkUrl) {
        try {
            Intent i = new Intent(android.content.Intent.ACTION_SEND);
            i.setType("text/plain");
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            i.putExtra(Intent.EXTRA_TEXT, "Click to view :- " + deepLinkUrl);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(i, "Share"));
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Posts {"id": postId} to the unfan URL under tag post_unfan. It does nothing when postItem or
     * its id is null. In that case a caller that already changed the local fan state keeps that
     * change and no request is made.
     */
    private void unfanPost() {
        if (postItem != null && postItem.getPostId() != null) {
            String test_url = FanUrls.getUnfanUrl();

            JSONObject params = new JSONObject();
            try {
                params.put("id", postItem.getPostId());
            } catch (Exception e) {
                e.printStackTrace();
            }

            new ServerRequest(context, Request.Method.POST, test_url, "post_unfan", this, HttpHeaders.getAuthorizedHeaders(), params.toString());
        }
    }

    /**
     * Plays the fan sound, then posts {"id": postId, "fanfor": fanFor} under tag post_fan. fanFor
     * is sent as given: the capitalised label from onFanTypeSelected, the lowercase key from
     * onFanTypeChosen, or "fan" from a plain tap. Both branches below build the same body, and
     * fanFor must be non-null for the equalsIgnoreCase call.
     */
    private void fanPost(String fanFor) {
        if (postItem != null && postItem.getPostId() != null) {

            AppHelper.playFanSound(context);
            String test_url = FanUrls.getFanUrl();
            JSONObject params = new JSONObject();

            if (fanFor.equalsIgnoreCase("fan")) {
                try {
                    params.put("id", postItem.getPostId());
                    params.put("fanfor", fanFor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    params.put("id", postItem.getPostId());
                    params.put("fanfor", fanFor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            new ServerRequest(context, Request.Method.POST, test_url, "post_fan", this, HttpHeaders.getAuthorizedHeaders(), params.toString());
        }
    }

    /**
     * Below Android 10, without WRITE_EXTERNAL_STORAGE this only asks for the permission and returns. The share link
     * is not fetched until "Other" is picked again after the permission is granted. context must
     * be an Activity for the request.
     */
    private void fetchBranchShareData() {
        int permissionGrantedCode = PackageManager.PERMISSION_GRANTED;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != permissionGrantedCode) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        } else {
            // Reached when the permission is held or on Android 10 and later. The GET asks for a
            // link of kind "post" for this post, and onSuccess passes the returned URL to
            // shareLink.
            String test_url = NotificationUrls.getMediaLinkUrl(postItem.getPostId(), "post");
            new ServerRequest(context, Request.Method.GET, test_url, "get_branch_data_other", this, HttpHeaders.getAuthorizedHeaders());
        }
    }

    /**
     * Toggles going for an activity; the id goes both into the URL and into the body as
     * activity_id. postItem is not changed here; the reply's type decides the new state in
     * onSuccess under attending_activity_post.
     */
    private void attendActivity(int id) {
        String test_url = PageUrls.activityAttending(id);

        JSONObject params = new JSONObject();
        try {
            params.put("activity_id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        new ServerRequest(context, Request.Method.POST, test_url, "attending_activity_post", this, HttpHeaders.getAuthorizedHeaders(), params.toString());
    }

    /**
     * Opens the full-screen fan list for this post. context must be an AppCompatActivity. The
     * dialog is shown through a new transaction on its support fragment manager under the tag
     * FullScreenDialog, the same tag the like and share-with-friends dialogs use.
     */
    private void showFanDialog(int postItemId) {
        FanDialogFullScreen fanDialogFullScreen = FanDialogFullScreen.newInstance(postItemId);
        androidx.fragment.app.FragmentTransaction ft = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        fanDialogFullScreen.show(ft, "FullScreenDialog");
    }

    /**
     * Event form of attendActivity: event_id in the body, tag attending_event_post, and the state
     * is set from the reply.
     */
    private void attendEvent(int id) {
        String test_url = PageUrls.eventAttending(id);

        JSONObject params = new JSONObject();
        try {
            params.put("event_id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        new ServerRequest(context, Request.Method.POST, test_url, "attending_event_post", this, HttpHeaders.getAuthorizedHeaders(), params.toString());
    }

    /**
     * Maps the screen density factor to a bucket name by testing thresholds from the top down. For
     * example, 2.625 fails 4.0 and 3.0 and meets 2.0, giving xhdpi; 1.25 gives mdpi and 0.75 gives
     * ldpi. Both popup methods switch on these names to pick their vertical offset.
     */
    private String getDensityBucket(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        double density = displayMetrics.density;

        if (density >= 4.0) {
            return "xxxhdpi";
        } else if (density >= 3.0) {
            return "xxhdpi";
        } else if (density >= 2.0) {
            return "xhdpi";
        } else if (density >= 1.5) {
            return "hdpi";
        } else if (density >= 1.0) {
            return "mdpi";
        } else {
            return "ldpi";
        }
    }

    /**
     * Toggles interested for an activity with body {"activity_id": id} and tag
     * interested_activity_post. onSuccess sets the flag and icon from the reply's type.
     */
    private void interestActivity(int id) {
        String test_url = PageUrls.activityInterested(id);
        JSONObject params = new JSONObject();
        try {
            params.put("activity_id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        new ServerRequest(context, Request.Method.POST, test_url, "interested_activity_post", this, HttpHeaders.getAuthorizedHeaders(), params.toString());
    }

    /**
     * Event form of interestActivity, with event_id in the body and tag interested_event_post.
     */
    private void interestEvent(int id) {
        String test_url = PageUrls.eventInterested(id);
        JSONObject params = new JSONObject();
        try {
            params.put("event_id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        new ServerRequest(context, Request.Method.POST, test_url, "interested_event_post", this, HttpHeaders.getAuthorizedHeaders(), params.toString());
    }

    /**
     * Plays the default notification sound once. RingtoneManager.getRingtone returns null when the
     * sound cannot be opened; play then throws and the catch swallows it.
     * playInterestedActivitySound, playGoingEventSound and playGoingActivitySound do the same.
     */
    private void playInterestedEventSound() {
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(context, notification);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void playInterestedActivitySound() {
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(context, notification);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void playGoingEventSound() {
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(context, notification);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listener set on the reaction popup in bind. i indexes fanTypes or is -1, and the Boolean
     * result is i != -1. Index 0 while already a fan of one of the five known types unfans and
     * returns at once. Any other non-negative index goes through the label switch and then
     * fanPost. -1 toggles the fan state and dismisses the popup.
     */
    private Boolean onFanTypeSelected(Integer i) {
        if (i != -1) {
            if (i == 0) {
                // Worked case: isFan true, lowerFanType "sports", fanCount 3, i 0. The icon turns
                // black, isFan becomes false, fanCount becomes 2 and the label reads "2 fans";
                // then unfanPost runs and true is returned without reaching fanPost. Counts of 0
                // and 1 get " fan" and counts above 1 get " fans". A negative count leaves the
                // label unchanged.
                if (postItem != null && postItem.getIsFan() != null && postItem.getIsFan() && postItem.getLowerFanType() != null && (postItem.getLowerFanType().equalsIgnoreCase("fan") || postItem.getLowerFanType().equalsIgnoreCase("achievement") || postItem.getLowerFanType().equalsIgnoreCase("persona") || postItem.getLowerFanType().equalsIgnoreCase("sports") || postItem.getLowerFanType().equalsIgnoreCase("style"))) {
                    fn_page_fan_icon.setImageResource(R.drawable.ic_fan_m_black_c);
                    postItem.setIsFan(false);
                    if (postItem != null && postItem.getFanCount() != null) {
                        postItem.setFanCount(postItem.getFanCount() - 1);

                        if (postItem.getFanCount() == 0) {
                            fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                        }
                        if (postItem.getFanCount() == 1) {
                            fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                        }
                        if (postItem.getFanCount() > 1) {
                            fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fans");
                        }
                    }
                    unfanPost();
                    return i != -1;
                }
            }

            // The cases match capitalised labels. While already a fan, a pick swaps the icon and
            // lowerFanType; isFan and the count stay as they were. A label with no case changes
            // nothing locally, but it is still sent below.
            switch (fanTypes[i]) {
                // Worked case for a non-fan: isFan false, fanCount 0, label "Fan". The icon
                // becomes ic_fan, isFan true, lowerFanType "fan", fanCount 1 and the label "1
                // fan". isFan must be non-null on this path, since the negation unboxes it.
                case "Fan":
                    fn_page_fan_icon.setImageResource(R.drawable.ic_fan);
                    postItem.setLowerFanType("fan");
                    if (!postItem.getIsFan()) {
                        postItem.setIsFan(true);
                        postItem.setLowerFanType("fan");
                        if (postItem != null && postItem.getFanCount() != null) {
                            postItem.setFanCount(postItem.getFanCount() + 1);

                            if (postItem.getFanCount() == 0) {
                                fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                            }
                            if (postItem.getFanCount() == 1) {
                                fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                            }
                            if (postItem.getFanCount() > 1) {
                                fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fans");
                            }
                        }
                    }
                    break;
                case "Sports":
                    fn_page_fan_icon.setImageResource(R.drawable.ic_sports);
                    postItem.setLowerFanType("sports");
                    if (!postItem.getIsFan()) {
                        postItem.setIsFan(true);
                        postItem.setLowerFanType("sports");
                        if (postItem != null && postItem.getFanCount() != null) {
                            postItem.setFanCount(postItem.getFanCount() + 1);

                            if (postItem.getFanCount() == 0) {
                                fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                            }
                            if (postItem.getFanCount() == 1) {
                                fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                            }
                            if (postItem.getFanCount() > 1) {
                                fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fans");
                            }
                        }
                    }
                    break;
                case "Style":
                    fn_page_fan_icon.setImageResource(R.drawable.ic_style);
                    postItem.setLowerFanType("style");
                    if (!postItem.getIsFan()) {
                        postItem.setIsFan(true);
                        postItem.setLowerFanType("style");
                        if (postItem != null && postItem.getFanCount() != null) {
                            postItem.setFanCount(postItem.getFanCount() + 1);

                            if (postItem.getFanCount() == 0) {
                                fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                            }

                            if (postItem.getFanCount() == 1) {
                                fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                            }

                            if (postItem.getFanCount() > 1) {
                                fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fans");
                            }
                        }
                    }
                    break;
                case "Persona":
                    fn_page_fan_icon.setImageResource(R.drawable.ic_persona);
                    postItem.setLowerFanType("persona");
                    if (!postItem.getIsFan()) {
                        postItem.setIsFan(true);
                        postItem.setLowerFanType("persona");
                        if (postItem != null && postItem.getFanCount() != null) {
                            postItem.setFanCount(postItem.getFanCount() + 1);

                            if (postItem.getFanCount() == 0) {
                                fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                            }
                            if (postItem.getFanCount() == 1) {
                                fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                            }
                            if (postItem.getFanCount() > 1) {
                                fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fans");
                            }
                        }
                    }
                    break;
                case "Achievement":
                    fn_page_fan_icon.setImageResource(R.drawable.ic_achievement);
                    postItem.setLowerFanType("achievement");
                    if (!postItem.getIsFan()) {
                        postItem.setIsFan(true);
                        postItem.setLowerFanType("achievement");
                        if (postItem != null && postItem.getFanCount() != null) {
                            postItem.setFanCount(postItem.getFanCount() + 1);

                            if (postItem.getFanCount() == 0) {
                                fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                            }
                            if (postItem.getFanCount() == 1) {
                                fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                            }
                            if (postItem.getFanCount() > 1) {
                                fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fans");
                            }
                        }
                    }
                    break;
            }
            // Runs for every non-negative index that did not return early. A type change while
            // already a fan therefore also plays the fan sound and sends a request, with fanfor
            // carrying the capitalised label from fanTypes.
            fanPost(fanTypes[i]);
        } else {
            if (i != -1) {
                if (postItem != null && postItem.getIsFan() != null && postItem.getIsFan() && postItem.getLowerFanType() != null && (postItem.getLowerFanType().equalsIgnoreCase("fan") || postItem.getLowerFanType().equalsIgnoreCase("achievement") || postItem.getLowerFanType().equalsIgnoreCase("persona") || postItem.getLowerFanType().equalsIgnoreCase("sports") || postItem.getLowerFanType().equalsIgnoreCase("style"))) {
                    fn_page_fan_icon.setImageResource(R.drawable.ic_fan_m_black_c);
                    postItem.setIsFan(false);
                    if (postItem != null && postItem.getFanCount() != null) {
                        postItem.setFanCount(postItem.getFanCount() - 1);

                        if (postItem.getFanCount() == 0) {
                            fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                        }
                        if (postItem.getFanCount() == 1) {
                            fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                        }
                        if (postItem.getFanCount() > 1) {
                            fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fans");
                        }
                    }

                    unfanPost();
                } else {
                    fn_page_fan_icon.setImageResource(R.drawable.ic_fan);
                    if (!postItem.getIsFan()) {
                        postItem.setIsFan(true);
                        postItem.setLowerFanType("fan");
                        if (postItem != null && postItem.getFanCount() != null) {
                            postItem.setFanCount(postItem.getFanCount() + 1);

                            if (postItem.getFanCount() == 0) {
                                fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                            }
                            if (postItem.getFanCount() == 1) {
                                fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                            }
                            if (postItem.getFanCount() > 1) {
                                fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fans");
                            }
                        }

                    }
                    fanPost("fan");
                }

            } else {

                // With i equal to -1 the popup acts as a plain toggle. A fan of one of the five
                // known types is unfanned. Otherwise the post is made a fan of type "fan" and
                // fanPost("fan") is sent. If isFan was already true with an unknown type, only the
                // icon changes before the request.
                if (i == -1 && (postItem != null && postItem.getIsFan() != null && postItem.getIsFan() && postItem.getLowerFanType() != null && (postItem.getLowerFanType().equalsIgnoreCase("fan") || postItem.getLowerFanType().equalsIgnoreCase("achievement") || postItem.getLowerFanType().equalsIgnoreCase("persona") || postItem.getLowerFanType().equalsIgnoreCase("sports") || postItem.getLowerFanType().equalsIgnoreCase("style")))) {
                    fn_page_fan_icon.setImageResource(R.drawable.ic_fan_m_black_c);
                    postItem.setIsFan(false);
                    if (postItem != null && postItem.getFanCount() != null) {
                        postItem.setFanCount(postItem.getFanCount() - 1);

                        if (postItem.getFanCount() == 0) {
                            fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                        }
                        if (postItem.getFanCount() == 1) {
                            fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                        }
                        if (postItem.getFanCount() > 1) {
                            fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fans");
                        }
                    }

                    unfanPost();
                } else {
                    fn_page_fan_icon.setImageResource(R.drawable.ic_fan);
                    if (!postItem.getIsFan()) {
                        postItem.setIsFan(true);
                        postItem.setLowerFanType("fan");
                        if (postItem != null && postItem.getFanCount() != null) {
                            postItem.setFanCount(postItem.getFanCount() + 1);

                            if (postItem.getFanCount() == 0) {
                                fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                            }
                            if (postItem.getFanCount() == 1) {
                                fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                            }
                            if (postItem.getFanCount() > 1) {
                                fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fans");
                            }
                        }

                    }
                    fanPost("fan");
                }
            }
            // Only the -1 path dismisses the popup from here.
            popup.dismiss();

        }

        return i != -1;
    }

    private void playGoingActivitySound() {
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(context, notification);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on the option text, so these labels must match those built in showShareMenu
     * character for character. An unmatched label does nothing.
     */
    private void onShareOptionSelected(CharSequence[] options, DialogInterface dialog, int which) {
        switch (options[which].toString()) {
            case "My Timeline":
                shareOnMyProfile();
                break;
            case "Share with friends":
                // Passes the post id as a string; context must be an AppCompatActivity for the
                // fragment transaction.
                SharedWithFriendDialogFragment sharedWithFriendDialogFragment = SharedWithFriendDialogFragment.newInstance(String.valueOf(postItem.getPostId()));
                androidx.fragment.app.FragmentTransaction ft = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                sharedWithFriendDialogFragment.show(ft, "FullScreenDialog");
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
     * Fills the views from postItem in a fixed order: timestamp, text, fan icon and counts, like
     * state, the activity or event block, the hall-of-fame block, then the header. Later steps
     * overwrite earlier ones: a description replaces the post text, hall-of-fame counts replace
     * the general counts, and the header name replaces the hall-of-fame page name. Moving a block
     * therefore changes what the row shows.
     */
    private void bindPostItem(Context context, FeedResponse.Post postItem, long diffDays, long diffHours, long diffMinutes, long diffSeconds) {
        // createdAt is trimmed and handed to AppUtils.setRelativeTimeText, so it must be non-null
        // on this path.
        AppUtils.setRelativeTimeText(fn_page_time_stamp, postItem.getCreatedAt().trim(), context);

        // Text longer than 140 characters goes through AppUtils.showTruncatedText; shorter text is
        // set whole and given a link handler. A 141-character text takes the first branch and a
        // 140-character one the second. Both set the same link modes, with hashtags, phones and
        // emails bold in dark gray and URLs in the marine colour. With null text the view keeps
        // what it showed before.
        if (postItem.getText() != null) {
            if (postItem.getText() != null && postItem.getText().length() > 140) {
                fb_page_feed_text.setVisibility(View.VISIBLE);
                fb_page_feed_text.setVisibility(View.VISIBLE);
                fb_page_feed_text.setAutoLinkModes(AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_PHONE, AutoLinkMode.MODE_EMAIL, AutoLinkMode.MODE_URL);
                fb_page_feed_text.setBoldAutoLinkModes(AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_PHONE, AutoLinkMode.MODE_EMAIL);
                fb_page_feed_text.setEmailModeColor(ContextCompat.getColor(context, R.color.dark_Gray));
                fb_page_feed_text.setHashtagModeColor(ContextCompat.getColor(context, R.color.dark_Gray));
                fb_page_feed_text.setPhoneModeColor(ContextCompat.getColor(context, R.color.dark_Gray));
                fb_page_feed_text.setUrlModeColor(ContextCompat.getColor(context, R.color.funngage_marine_opacity_50));
                AppUtils.showTruncatedText(context, postItem.getText(), fb_page_feed_text);
            } else if (postItem.getText() != null && postItem.getText().length() <= 140) {
                fb_page_feed_text.setVisibility(View.VISIBLE);
                fb_page_feed_text.setAutoLinkModes(AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_PHONE, AutoLinkMode.MODE_EMAIL, AutoLinkMode.MODE_URL);
                fb_page_feed_text.setBoldAutoLinkModes(AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_PHONE, AutoLinkMode.MODE_EMAIL);
                fb_page_feed_text.setEmailModeColor(ContextCompat.getColor(context, R.color.dark_Gray));
                fb_page_feed_text.setHashtagModeColor(ContextCompat.getColor(context, R.color.dark_Gray));
                fb_page_feed_text.setPhoneModeColor(ContextCompat.getColor(context, R.color.dark_Gray));
                fb_page_feed_text.setUrlModeColor(ContextCompat.getColor(context, R.color.funngage_marine_opacity_50));
                fb_page_feed_text.setText(postItem.getText());
                AppUtils.setAutoLinkHandler(context, postItem.getText(), fb_page_feed_text);
            }
        }


        // The icon switch compares exact lowercase names, unlike the equalsIgnoreCase checks in
        // the tap handlers. A fan whose lowerFanType is, say, "Sports" or unknown keeps whatever
        // icon the view already had.
        if (postItem.getIsFan() != null && postItem.getIsFan()) {
            if (postItem.getLowerFanType() != null) {
                switch (postItem.getLowerFanType()) {
                    case "fan":
                        fn_page_fan_icon.setImageResource(R.drawable.ic_fan);
                        break;
                    case "achievement":
                        fn_page_fan_icon.setImageResource(R.drawable.ic_achievement);
                        break;
                    case "persona":
                        fn_page_fan_icon.setImageResource(R.drawable.ic_persona);
                        break;
                    case "style":
                        fn_page_fan_icon.setImageResource(R.drawable.ic_style);
                        break;
                    case "sports":
                        fn_page_fan_icon.setImageResource(R.drawable.ic_sports);
                        break;
                }
            }
        } else {
            fn_page_fan_icon.setImageResource(R.drawable.ic_fan_m_black_c);
        }


        // This general fan label uses the raw number, while later updates and the hall-of-fame
        // block go through AppUtils.formatCount. 0 and 1 take " fan" and counts above 1 take "
        // fans"; a negative count leaves the label as it was.
        if (postItem.getFanCount() != null) {
            if (postItem.getFanCount() == 0) {
                fn_page_fan_count.setText(postItem.getFanCount() + " fan");
            }
            if (postItem.getFanCount() == 1) {
                fn_page_fan_count.setText(postItem.getFanCount() + " fan");
            }
            if (postItem.getFanCount() > 1) {
                fn_page_fan_count.setText(postItem.getFanCount() + " fans");
            }
        }

        // Likes get the suffix " like" for zero and for every positive count; only a negative
        // value leaves the label unchanged.
        if (postItem.getLikes() != null) {
            if (postItem.getLikes() == 0) {
                fn_page_like_count.setText(AppUtils.formatCount(postItem.getLikes()) + " like");
            }

            if (postItem.getLikes() > 0) {
                fn_page_like_count.setText(AppUtils.formatCount(postItem.getLikes()) + " like");
            }
        }

        // Comments follow the fan rule: 0 and 1 give " comment", and larger counts give "
        // comments".
        if (postItem.getCommentsNew() != null) {
            if (postItem.getCommentsNew() == 0) {
                fn_page_comment_count.setText(AppUtils.formatCount(postItem.getCommentsNew()) + " comment");
            }

            if (postItem.getCommentsNew() == 1) {
                fn_page_comment_count.setText(AppUtils.formatCount(postItem.getCommentsNew()) + " comment");
            }

            if (postItem.getCommentsNew() > 1) {
                fn_page_comment_count.setText(AppUtils.formatCount(postItem.getCommentsNew()) + " comments");
            }
        }

        // isLiked is a string, "0" for not liked and "1" for liked. Any other value leaves the
        // icon as it was.
        if (postItem.getIsLiked() != null) {
            switch (postItem.getIsLiked()) {
                case "0":
                    fn_page_like_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.like));
                    break;
                case "1":
                    fn_page_like_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_1));
                    break;
            }
        }


        // The block is shown for the three page-activity types and the three page-event types and
        // hidden for every other type. Each sub-branch sets the image, dates, description, title,
        // venue, both state icons and the action label, from getActivity() or getEvent().
        if (postItem.getPostType().equalsIgnoreCase("page-activity") || postItem.getPostType().equalsIgnoreCase("page-activity-going") || postItem.getPostType().equalsIgnoreCase("page-activity-interest") || postItem.getPostType().equalsIgnoreCase("page-event") || postItem.getPostType().equalsIgnoreCase("page-event-going") || postItem.getPostType().equalsIgnoreCase("page-event-interest")) {
            rl_for_activity.setVisibility(View.VISIBLE);
            if (postItem.getPostType().equalsIgnoreCase("page-activity") || postItem.getPostType().equalsIgnoreCase("page-activity-going") || postItem.getPostType().equalsIgnoreCase("page-activity-interest")) {
                share_detail_pages.setVisibility(View.VISIBLE);
                // The image is the first entry of the media images. When that list is non-null it
                // must also be non-empty, since get(0) on an empty list throws.
                if (postItem.getMedia() != null && postItem.getMedia().getImages() != null && postItem.getMedia().getImages().get(0).getLargeImage() != null) {
                    ImageLoaderUtils.loadImageWithExtra(context, fn_page_imageview, postItem.getMedia().getImages().get(0).getLargeImage(), "Pitstop_feedItem");
                }
                if (postItem.getActivity() != null && postItem.getActivity().getStartDate() != null && postItem.getActivity().getEndDate() != null) {
                    // substring(0, 10) keeps the yyyy-MM-dd prefix of each ISO date-time, so both
                    // values must be at least ten characters long. With either date missing, the
                    // view keeps its old text.
                    createdat.setText(AppUtils.formatIsoDate(postItem.getActivity().getStartDate().substring(0, 10)) + " to " + AppUtils.formatIsoDate(postItem.getActivity().getEndDate().substring(0, 10)));
                }
                if (postItem.getActivity() != null && postItem.getActivity().getDescription() != null) {
                    // Written after the post text, so a non-null description replaces the text set
                    // above.
                    fb_page_feed_text.setText(postItem.getActivity().getDescription());
                }

                if (postItem.getActivity() != null && postItem.getActivity().getTitle() != null) {
                    eventTitle.setVisibility(View.VISIBLE);
                    eventTitle.setText(postItem.getActivity().getTitle().toUpperCase());
                } else {
                    eventTitle.setVisibility(View.GONE);
                }

                if (postItem.getActivity() != null && postItem.getActivity().getVenue() != null) {
                    eventVenue.setVisibility(View.VISIBLE);
                    eventVenue.setText(AppUtils.toTitleCase(postItem.getActivity().getVenue()));
                } else {
                    eventVenue.setVisibility(View.GONE);
                }

                // The going and interested icons follow the activity's flags; with no activity,
                // both show unchecked.
                if (postItem.getActivity() != null && postItem.getActivity().isGoing()) {
                    event_icon_click.setImageResource(R.drawable.going_checked);
                } else {
                    event_icon_click.setImageResource(R.drawable.going_unchecked);
                }
                if (postItem.getActivity() != null && postItem.getActivity().isInterested()) {
                    interest_icon_click.setImageResource(R.drawable.interested_checked);
                } else {
                    interest_icon_click.setImageResource(R.drawable.interested_unchecked);
                }
                // Only plain page-activity posts consult isShared, which must be non-null there;
                // going and interest posts get fixed labels. isShared is matched to "true"
                // ignoring case here, but with exact equals in the hall-of-fame block.
                if (postItem.getPostType().equalsIgnoreCase("page-activity")) {
                    if (postItem.getIsShared().equalsIgnoreCase("true")) {
                        userOrPageActivityAction = "Shared An Activity";
                    } else {
                        userOrPageActivityAction = "Created An Activity";
                    }
                } else if (postItem.getPostType().equalsIgnoreCase("page-activity-going")) {
                    userOrPageActivityAction = "Going To Activity";
                } else if (postItem.getPostType().equalsIgnoreCase("page-activity-interest")) {
                    userOrPageActivityAction = "Interested In Activity";
                }
                share_detail_pages.setText(userOrPageActivityAction);
            }
            // Event form of the block above: the same steps, partly in another order, taking
            // dates, venue, title and both icons from getEvent().
            if (postItem.getPostType().equalsIgnoreCase("page-event") || postItem.getPostType().equalsIgnoreCase("page-event-going") || postItem.getPostType().equalsIgnoreCase("page-event-interest")) {
                share_detail_pages.setVisibility(View.VISIBLE);
                if (postItem.getMedia() != null && postItem.getMedia().getImages() != null && postItem.getMedia().getImages().get(0).getLargeImage() != null) {
                    ImageLoaderUtils.loadImageWithExtra(context, fn_page_imageview, postItem.getMedia().getImages().get(0).getLargeImage(), "Pitstop_feedItem");
                }

                if (postItem.getEvent() != null && postItem.getEvent().getDescription() != null) {
                    fb_page_feed_text.setText(postItem.getEvent().getDescription());
                }


                if (postItem.getEvent() != null && postItem.getEvent().getVenue() != null) {
                    eventVenue.setVisibility(View.VISIBLE);
                    eventVenue.setText(AppUtils.toTitleCase(postItem.getEvent().getVenue()));
                } else {
                    eventVenue.setVisibility(View.GONE);
                }

                if (postItem.getEvent() != null && postItem.getEvent().getTitle() != null) {
                    eventTitle.setVisibility(View.VISIBLE);
                    eventTitle.setText(postItem.getEvent().getTitle().toUpperCase());
                } else {
                    eventTitle.setVisibility(View.GONE);
                }

                if (postItem.getEvent() != null && postItem.getEvent().getStartDate() != null && postItem.getEvent().getEndDate() != null) {
                    createdat.setText(AppUtils.formatIsoDate(postItem.getEvent().getStartDate().substring(0, 10)) + " to " + AppUtils.formatIsoDate(postItem.getEvent().getEndDate().substring(0, 10)));
                }


                if (postItem.getEvent() != null && postItem.getEvent().isGoing()) {
                    event_icon_click.setImageResource(R.drawable.going_checked);
                } else {
                    event_icon_click.setImageResource(R.drawable.going_unchecked);
                }
                if (postItem.getEvent() != null && postItem.getEvent().isInterested()) {
                    interest_icon_click.setImageResource(R.drawable.interested_checked);
                } else {
                    interest_icon_click.setImageResource(R.drawable.interested_unchecked);
                }

                // Plain page-event posts use isShared to choose between shared and created; the
                // going and interest types get fixed wording.
                if (postItem.getPostType().equalsIgnoreCase("page-event")) {
                    if (postItem.getIsShared().equalsIgnoreCase("true")) {
                        userOrPageEventAction = "Shared An Event";
                    } else {
                        userOrPageEventAction = "Created An Event";
                    }
                } else if (postItem.getPostType().equalsIgnoreCase("page-event-going")) {
                    userOrPageEventAction = "Going To Event";
                } else if (postItem.getPostType().equalsIgnoreCase("page-event-interest")) {
                    userOrPageEventAction = "Interested In Event";
                }
                share_detail_pages.setText(userOrPageEventAction);
            }
        } else {
            rl_for_activity.setVisibility(View.GONE);
        }

        // Hall-of-fame posts need media images, fame and page to be non-null, because each is
        // dereferenced without a check. The page name written to fn_page_user_name here is
        // overwritten by the header switch at the end of this method.
        if (postItem.getPostType().equalsIgnoreCase("page-hall-of-fame")) {
            ImageLoaderUtils.loadImageWithExtra(context, feed_item_feed_iv_hall_of_fame, postItem.getMedia().getImages().get(0).getLargeImage(), "Pitstop_feedItem");
            rl_for_hall_of_fame.setVisibility(View.VISIBLE);
            titleOfFame.setText(postItem.getFame().getTitle().toUpperCase());
            nameForFame.setText(AppUtils.toTitleCase(postItem.getFame().getName()));
            sportOfFame.setText(postItem.getFame().getSport());
            yearOfFame.setText(" / " + postItem.getFame().getYear());
            hallOfFameDescription.setText(AppUtils.toTitleCase(postItem.getFame().getDescription()));
            fn_page_user_name.setText(postItem.getPage().getName());
            // These formatted counts replace those set in the general step. For likes, 0 and
            // counts above 1 are rewritten, but a count of exactly 1 keeps the text from the
            // general step.
            if (postItem.getFanCount() != null) {
                if (postItem.getFanCount() == 0) {
                    fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                }
                if (postItem.getFanCount() == 1) {
                    fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                }
                if (postItem.getFanCount() > 1) {
                    fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fans");
                }
            }
            if (postItem.getLikes() != null) {
                if (postItem.getLikes() == 0) {
                    fn_page_like_count.setText(AppUtils.formatCount(postItem.getLikes()) + " like");
                }

                if (postItem.getLikes() > 1) {
                    fn_page_like_count.setText(AppUtils.formatCount(postItem.getLikes()) + " like");
                }
            }
            if (postItem.getCommentsNew() != null) {
                if (postItem.getCommentsNew() == 0) {
                    fn_page_comment_count.setText(AppUtils.formatCount(postItem.getCommentsNew()) + " comment");
                }

                if (postItem.getCommentsNew() == 1) {
                    fn_page_comment_count.setText(AppUtils.formatCount(postItem.getCommentsNew()) + " comment");
                }

                if (postItem.getCommentsNew() > 1) {
                    fn_page_comment_count.setText(AppUtils.formatCount(postItem.getCommentsNew()) + " comments");
                }
            }
            // Builds the who-shared line when isShared is exactly "true". There are three cases:
            // the sharer's name equals the author's name, the post is a page post, or the names
            // differ. In each case a sharedCount of 0 names a single sharer and a positive count
            // adds "and N other". For example, sharedCount 2 with a friend gives "and 2 other
            // shared <author>'s post with <friend>". A negative count writes nothing.
            if (postItem.getIsShared().equals("true")) {
                if (postItem.getSharedBy().getName().equals(postItem.getSharedUser().getName())) {
                    share_detail_pages.setVisibility(View.VISIBLE);
                    if (postItem.getSharedWith() != null) {
                        if (postItem.getSharedCount() == 0) {
                            AppUtils.linkSharedPostAuthorFeed(share_detail_pages, "shared post with " + postItem.getSharedWith().getName(), context, postItem);
                        } else if (postItem.getSharedCount() > 0) {
                            AppUtils.linkReactionSummaryFeed(share_detail_pages, "and " + postItem.getSharedCount() + " other shared " + postItem.getSharedUser().getName() + "'s post with " + postItem.getSharedWith().getName(), context, postItem);
                        }
                    } else {
                        // With no sharedWith in the equal-name case, the line is plain text with
                        // no links.
                        share_detail_pages.setText("shared post");
                    }
                } else if (postItem.getIsPagePost() == 1 && postItem.getIsShared().equals("true")) {
                    // Checked after the equal-name case, so a page post whose sharer and author
                    // names match takes the branch above. Here the page name is used as the author
                    // in the text.
                    share_detail_pages.setVisibility(View.VISIBLE);
                    if (postItem.getSharedBy() != null) {
                        if (postItem.getSharedCount() == 0) {
                            if (postItem.getSharedWith() != null) {
                                AppUtils.linkifySharedNames(share_detail_pages, "shared " + postItem.getPage().getName() + "'s post with " + postItem.getSharedWith().getName(), context, postItem);
                            } else {
                                AppUtils.linkifyFeedText(share_detail_pages, "shared " + postItem.getPage().getName() + "'s post ", context, postItem);
                            }
                        } else if (postItem.getSharedCount() > 0) {
                            if (postItem.getSharedWith() != null && postItem.getSharedWith().getName() != null) {
                                AppUtils.linkReactionSummaryFeed(share_detail_pages, "and " + postItem.getSharedCount() + " other shared " + postItem.getPage().getName() + "'s post with " + postItem.getSharedWith().getName(), context, postItem);
                            } else {
                                AppUtils.linkReactionSummaryFeed(share_detail_pages, "and " + postItem.getSharedCount() + " other shared " + postItem.getPage().getName() + "'s post", context, postItem);
                            }
                        }
                    } else {

                        if (postItem.getSharedCount() > 0) {
                            AppUtils.linkifyFeedText(share_detail_pages, "and " + postItem.getSharedCount() + " other shared " + postItem.getSharedUser().getName() + "'s post", context, postItem);
                        } else {
                            AppUtils.linkifyFeedText(share_detail_pages, "shared " + postItem.getSharedBy().getName() + "'s post ", context, postItem);
                        }
                    }
                } else if (!postItem.getSharedBy().getName().equals(postItem.getSharedUser().getName())) {
                    // Remaining case: the names differ and isPagePost is not 1. The text names
                    // sharedUser as the author.
                    share_detail_pages.setVisibility(View.VISIBLE);
                    if (postItem.getSharedWith() != null) {
                        if (postItem.getSharedCount() == 0) {
                            AppUtils.linkifySharedNames(share_detail_pages, "shared " + postItem.getSharedUser().getName() + "'s post with " + postItem.getSharedWith().getName(), context, postItem);
                        } else if (postItem.getSharedCount() > 0) {
                            AppUtils.linkReactionSummaryFeed(share_detail_pages, "and " + postItem.getSharedCount() + " other shared " + postItem.getSharedUser().getName() + "'s post with " + postItem.getSharedWith().getName(), context, postItem);
                        }
                    } else {
                        if (postItem.getSharedCount() > 0) {
                            AppUtils.linkifyFeedText(share_detail_pages, "and " + postItem.getSharedCount() + " other shared " + postItem.getSharedUser().getName() + "'s post", context, postItem);
                        } else {
                            AppUtils.linkifyFeedText(share_detail_pages, "shared " + postItem.getSharedUser().getName() + "'s post ", context, postItem);
                        }
                    }
                }
            } else if (!postItem.getIsShared().equals("true")) {
                // Unshared hall-of-fame posts hide the share line. For activity and event posts
                // the line was made visible earlier and stays that way.
                share_detail_pages.setVisibility(View.GONE);
            }
        } else {
            rl_for_hall_of_fame.setVisibility(View.GONE);
        }

        // The header is written last, so its name wins over earlier writes. isPagePost 0 shows the
        // user's avatar and display name; 1 and 2 show the page's. Other values leave the header
        // as it was. getIsPagePost() is unboxed here, and bind only calls this method with 0 or 1.
        switch (postItem.getIsPagePost()) {
            case 0:
                ImageLoaderUtils.loadCircleImageView(context, fn_page_user_icon, postItem.getUser().getImageUrl());
                fn_page_user_name.setText(postItem.getUser().getDisplayName());

                break;
            case 1:
                ImageLoaderUtils.loadCircleImageView(context, fn_page_user_icon, postItem.getPage().getImageUrl());
                fn_page_user_name.setText(postItem.getPage().getName());

                break;
            case 2:
                ImageLoaderUtils.loadCircleImageView(context, fn_page_user_icon, postItem.getPage().getImageUrl());
                fn_page_user_name.setText(postItem.getPage().getName());

                break;
        }
    }

    /**
     * Builds a wrap-content popup holding an ApiResponseHandler with this holder as its listener.
     * The popup is focusable with outside touches enabled, so touching elsewhere closes it. It is
     * shown as a drop-down with a negative y offset, the scaled sum of the anchor height and a
     * scaled 40, which places it above the fan icon. xxxhdpi scales with DimenUtil.dpToPx; every
     * other bucket uses DensityUtil.scaleByDensity.
     */
    private void showFanPopupAboveNew(View view) {
        ApiResponseHandler photoPopupView = new ApiResponseHandler(context, this);
        popupWindow = new PopupWindow(photoPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            final int[] loc = new int[2];
            view.getLocationOnScreen(loc);

            String density = getDensityBucket(context);

            switch (density) {
                case "xxxhdpi":
                    popupWindow.showAsDropDown(view, 0, -com.drasato.mlc.util.DimenUtil.dpToPx(view.getHeight() + com.drasato.mlc.util.DimenUtil.dpToPx(40)));
                    break;
                case "xxhdpi":
                    popupWindow.showAsDropDown(view, 0, -DensityUtil.scaleByDensity(view.getHeight() + DensityUtil.scaleByDensity(40)));
                    break;
                case "xhdpi":
                    popupWindow.showAsDropDown(view, 0, -DensityUtil.scaleByDensity(view.getHeight() + DensityUtil.scaleByDensity(40)));
                    break;
                case "hdpi":
                    popupWindow.showAsDropDown(view, 0, -DensityUtil.scaleByDensity(view.getHeight() + DensityUtil.scaleByDensity(40)));
                    break;
                case "mdpi":
                    popupWindow.showAsDropDown(view, 0, -DensityUtil.scaleByDensity(view.getHeight() + DensityUtil.scaleByDensity(40)));
                    break;
                case "ldpi":
                    popupWindow.showAsDropDown(view, 0, -DensityUtil.scaleByDensity(view.getHeight() + DensityUtil.scaleByDensity(40)));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Older-API form of the popup. It inflates popup_view at full width, puts the
     * ApiResponseHandler inside rlpopuplayout and shows it above the anchor. It returns at once
     * when there is no context, and for xxxhdpi it uses 8 in place of 40 in the offset sum.
     */
    private void showFanPopupLegacy(View view) {
        if (context == null)
            return;

        View popupView = LayoutInflater.from(context).inflate(R.layout.popup_view, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        ApiResponseHandler photoPopupView = new ApiResponseHandler(this.context, this);
        RelativeLayout popup_layout = popupView.findViewById(R.id.rlpopuplayout);
        popup_layout.addView(photoPopupView);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            final int[] loc = new int[2];
            view.getLocationOnScreen(loc);

            String density = getDensityBucket(context);

            switch (density) {
                case "xxxhdpi":
                    popupWindow.showAsDropDown(view, 0, -DensityUtil.scaleByDensity(view.getHeight() + DensityUtil.scaleByDensity(8)));
                    break;
                case "xxhdpi":
                    popupWindow.showAsDropDown(view, 0, -DensityUtil.scaleByDensity(view.getHeight() + DensityUtil.scaleByDensity(40)));
                    break;
                case "xhdpi":
                    popupWindow.showAsDropDown(view, 0, -DensityUtil.scaleByDensity(view.getHeight() + DensityUtil.scaleByDensity(40)));
                    break;
                case "hdpi":
                    popupWindow.showAsDropDown(view, 0, -DensityUtil.scaleByDensity(view.getHeight() + DensityUtil.scaleByDensity(40)));
                    break;
                case "mdpi":
                    popupWindow.showAsDropDown(view, 0, -DensityUtil.scaleByDensity(view.getHeight() + DensityUtil.scaleByDensity(40)));
                    break;
                case "ldpi":
                    popupWindow.showAsDropDown(view, 0, -DensityUtil.scaleByDensity(view.getHeight() + DensityUtil.scaleByDensity(40)));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Full-screen list of who liked the post, with the same AppCompatActivity requirement and
     * dialog tag as showFanDialog.
     */
    private void showLikeDialog(int postItemId) {
        LikeDialogFullScreen likeDialogFullScreen = LikeDialogFullScreen.newInstanceByPostId(postItemId);
        androidx.fragment.app.FragmentTransaction ft = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        likeDialogFullScreen.show(ft, "FullScreenDialog");
    }

    /**
     * The body holds only post_id, and onClick sends it both when liking and when unliking, so the
     * direction is not part of the request. Errors for this post_like_tag request are the only
     * ones onError reports.
     */
    private void sendLikeTag() {
        if (postItem != null && postItem.getPostId() != null) {
            String url = UserUrls.like();

            JSONObject params = new JSONObject();
            try {
                params.put("post_id", postItem.getPostId());
            } catch (Exception e) {
                e.printStackTrace();
            }

            new ServerRequest(context, Request.Method.POST, url, "post_like_tag", this, HttpHeaders.getAuthorizedHeaders(), params.toString());
        }
    }

    /**
     * Starts the comment screen with the post id under the extra key postId; a null id opens
     * nothing.
     */
    private void openComments(View view) {
        if (postItem.getPostId() != null) {
            Intent commentIntent = new Intent(context, NewCommentActivity.class);
            try {
                commentIntent.putExtra("postId", postItem.getPostId());
            } catch (Exception e) {
                e.getStackTrace();
            }
            context.startActivity(commentIntent);
        }
    }

    /**
     * Shows four fixed, cancellable options; a pick is routed by its text to
     * onShareOptionSelected.
     */
    private void showShareMenu() {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        CharSequence options[] = new CharSequence[]{"My Timeline", "Share with friends", "Share on Facebook", "Other"};
        builder.setItems(options, (dialog, which) -> onShareOptionSelected(options, dialog, which));
        builder.show();
    }


    /**
     * Routes each reply by the tag chosen when its request was built and casts response to the
     * type that request returns; a tag with no case is ignored. Fan and like replies leave the
     * local state set by the tap unchanged. The four interested and going tags set their state
     * only from the reply.
     */
    @Override
    public void onSuccess(String tag, Object response) {

        switch (tag) {

            case "post_like_tag":
                // The row already shows the change made in onClick, so this case changes nothing
                // on screen.
                LikeResponse likeResponse = (LikeResponse) response;
                break;
            case "post_fan":
                FanResponse fanResponse = (FanResponse) response;

                if (fanResponse != null) {
                    String status = fanResponse.getStatus();
                    String message = fanResponse.getMessage();

                    // status is compared as a string and must be non-null. "0" shows the server
                    // message as a toast; "1" changes nothing on screen.
                    if (status.equals("1")) {
                        if (fanResponse.getFanType() != null) {
                            fanResponse.getFanType().equalsIgnoreCase("fan");
                        }

                    } else if (status.equals("0")) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            // Both status values show the server message as a toast.
            case "share_on_myprofile":
                StatusResponse statusResponse = (StatusResponse) response;

                if (statusResponse != null) {
                    String status = statusResponse.getStatus();
                    String message = statusResponse.getMessage();
                    if (status.equals("1")) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    } else if (status.equals("0")) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // An unfan reply changes nothing on screen.
            case "post_unfan":
                FanResponse unfanResponse = (FanResponse) response;
                if (unfanResponse != null) {
                    String status = unfanResponse.getStatus();
                    if (status != null) {
                        status.equals("1");
                    }
                }
                break;

            case "get_branch_data_other":
                // The reply's URL goes straight to the share chooser, so response must be non-null
                // here.
                UrlResponse shareOtherResponse = (UrlResponse) response;
                shareOtherDeepLinkURl = shareOtherResponse.getUrl();
                shareLink(shareOtherDeepLinkURl);
                break;
            case "attending_activity_post":
                // A non-null status is required, but its value is not compared. Type "Going" marks
                // the activity as going with the checked icon; any other type marks it not going.
                // Example: a "Going" reply after a tap on interest_layout2 sets the flag, so the
                // next tap plays no sound.
                CountsResponse countsActivityAttendResponse = (CountsResponse) response;

                if (countsActivityAttendResponse != null) {
                    String status = countsActivityAttendResponse.getStatus();

                    if (status != null) {
                        if (countsActivityAttendResponse.getType() != null && countsActivityAttendResponse.getType().equals("Going")) {

                            if (postItem.getActivity() != null) {
                                postItem.getActivity().setGoing(true);
                            }
                            event_icon_click.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.going_checked));
                        } else {
                            if (postItem.getActivity() != null) {
                                postItem.getActivity().setGoing(false);
                            }
                            event_icon_click.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.going_unchecked));
                        }
                    }
                }
                break;

            // Type "Interested" sets the activity's flag and shows the checked icon; any other
            // type clears the flag.
            case "interested_activity_post":
                CountsResponse activityInterestResponse = (CountsResponse) response;

                if (activityInterestResponse != null) {
                    String status = activityInterestResponse.getStatus();

                    if (status != null) {
                        if (activityInterestResponse.getType() != null && activityInterestResponse.getType().equals("Interested")) {

                            if (postItem.getActivity() != null) {
                                postItem.getActivity().setInterested(true);
                            }
                            interest_icon_click.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.interested_checked));
                        } else {
                            if (postItem.getActivity() != null) {
                                postItem.getActivity().setInterested(false);
                            }
                            interest_icon_click.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ineterested_unchecked));
                        }
                    }
                }
                break;
            // Event counterpart of interested_activity_post, setting the flag on getEvent()
            // instead.
            case "interested_event_post":
                CountsResponse countsEventInterestResponse = (CountsResponse) response;

                if (countsEventInterestResponse != null) {
                    String status = countsEventInterestResponse.getStatus();

                    if (status != null) {
                        if (countsEventInterestResponse.getType() != null && countsEventInterestResponse.getType().equals("Interested")) {

                            if (postItem.getEvent() != null) {
                                postItem.getEvent().setInterested(true);
                            }
                            interest_icon_click.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.interested_checked));
                        } else {
                            if (postItem.getEvent() != null) {
                                postItem.getEvent().setInterested(false);
                            }
                            interest_icon_click.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ineterested_unchecked));
                        }
                    }
                }
                break;

            // Event counterpart of attending_activity_post, setting going on getEvent() from the
            // reply type.
            case "attending_event_post":
                CountsResponse countsEventAttendResponse = (CountsResponse) response;
                if (countsEventAttendResponse != null) {
                    String status = countsEventAttendResponse.getStatus();

                    if (status != null) {
                        if (countsEventAttendResponse.getType() != null && countsEventAttendResponse.getType().equals("Going")) {

                            if (postItem.getEvent() != null) {
                                postItem.getEvent().setGoing(true);
                            }
                            event_icon_click.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.going_checked));
                        } else {
                            if (postItem.getEvent() != null) {
                                postItem.getEvent().setGoing(false);
                            }
                            event_icon_click.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.going_unchecked));
                        }
                    }
                }
                break;
        }
    }

    /**
     * Only like errors are reported. The checks run in order, and in Volley NoConnectionError is a
     * subclass of NetworkError, so testing it first shows "Timeout Error" rather than "Network
     * Error". An error of any other kind shows nothing, and the like state set in onClick stays as
     * it is.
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
        }
    }

    /**
     * Stores the post and context before anything else, since the popup, the handlers and
     * bindPostItem all read these fields. Each bind makes a new Handler and a new reaction popup
     * over fanTypes, anchored on the fan icon.
     */
    @Override
    public void bind(Context context, FeedResponse.Post postItem, List<Object> payloads) {
        super.bind(context, postItem, payloads);
        this.postItem = postItem;
        this.context = context;

        handler = new Handler();
        popup = AppUtils.attachReactionPopup(this.context, fanTypes,
                fn_page_fan_icon);
        if (popup != null) {
            // The method reference fits because onFanTypeSelected takes the index and returns a
            // Boolean.
            popup.setOnFanTypeSelectedListener(this::onFanTypeSelected);
        }

        Drawable notGoingButtonDrawable = ContextCompat.getDrawable(context, R.drawable.rounded_signup);
        Drawable goingButtonDrawable = ContextCompat.getDrawable(context, R.drawable.rounded_going);
        gradientDrawableGoingButton = (GradientDrawable) goingButtonDrawable;
        gradientDrawableNotGoingButton = (GradientDrawable) notGoingButtonDrawable;

        long diffSeconds = 0;
        long diffMinutes = 0;
        long diffHours = 0;
        long diffDays = 0;

        if (postItem.getCreatedAt() != null) {

            try {
                Date d = simpleDateFormat
                        .parse(postItem.getCreatedAt().trim());
                //in milliseconds
                long diff = Calendar.getInstance().getTime().getTime() - d.getTime();

                // Splits the post's age into parts. For a difference of 90061000 ms: /1000 %60
                // gives 1 second, /60000 %60 gives 1 minute, /3600000 %24 gives 1 hour and
                // /86400000 gives 1 day. The product 24*60*60*1000, which is 86400000, stays
                // within int range.
                diffSeconds = diff / 1000 % 60;
                diffMinutes = diff / (60 * 1000) % 60;
                diffHours = diff / (60 * 60 * 1000) % 24;
                diffDays = diff / (24 * 60 * 60 * 1000);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // bindPostItem runs only when isPagePost is 0 or 1 and the media type is "page", ignoring
        // case. For any other post, only super.bind and the setup above run, and the views keep
        // their previous content.
        if (postItem.getIsPagePost() != null && postItem.getIsPagePost() == 1) {
            if (postItem.getMediaType() != null && postItem.getMediaType().equalsIgnoreCase("page")) {
                bindPostItem(context, postItem, diffDays, diffHours, diffMinutes, diffSeconds);
            }
        } else if (postItem.getIsPagePost() != null && postItem.getIsPagePost() == 0) {
            if (postItem.getMediaType() != null && postItem.getMediaType().equalsIgnoreCase("page")) {
                bindPostItem(context, postItem, diffDays, diffHours, diffMinutes, diffSeconds);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_id:
                showShareMenu();
                break;
            case R.id.fn_page_fan_icon:
                // a first tap fans or unfans the post, a second tap unfans it
                if (++clickcount == 1) {

                    // Trace: not a fan, fanCount 4. The first tap makes clickcount 1 and takes the
                    // fan branch, setting the count to 5 and sending the fan request; clickcount
                    // stays 1. The second tap makes it 2, unfans back to 4 and resets it to 0.
                    // When the post is already a fan of a known type, the first tap unfans at once
                    // and resets the counter.
                    if (postItem != null && postItem.getIsFan() != null && postItem.getIsFan() && postItem.getLowerFanType() != null && (postItem.getLowerFanType().equalsIgnoreCase("fan") || postItem.getLowerFanType().equalsIgnoreCase("achievement") || postItem.getLowerFanType().equalsIgnoreCase("persona") || postItem.getLowerFanType().equalsIgnoreCase("sports") || postItem.getLowerFanType().equalsIgnoreCase("style"))) {
                        fn_page_fan_icon.setImageResource(R.drawable.ic_fan_m_black_c);
                        postItem.setIsFan(false);
                        if (postItem != null && postItem.getFanCount() != null) {
                            postItem.setFanCount(postItem.getFanCount() - 1);

                            if (postItem.getFanCount() == 0) {
                                fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                            }
                            if (postItem.getFanCount() == 1) {
                                fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                            }
                            if (postItem.getFanCount() > 1) {
                                fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fans");
                            }
                        }

                        unfanPost();
                        clickcount = 0;
                    } else {
                        // With isFan null, the local state is left alone but fanPost("fan") still
                        // goes out. With isFan true and an unknown type, only the request is sent.
                        if (postItem != null && postItem.getIsFan() != null && !postItem.getIsFan()) {
                            fn_page_fan_icon.setImageResource(R.drawable.ic_fan);
                            postItem.setIsFan(true);
                            postItem.setLowerFanType("fan");
                            if (postItem != null && postItem.getFanCount() != null) {
                                postItem.setFanCount(postItem.getFanCount() + 1);

                                if (postItem.getFanCount() == 0) {
                                    fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                                }
                                if (postItem.getFanCount() == 1) {
                                    fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                                }
                                if (postItem.getFanCount() > 1) {
                                    fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fans");
                                }
                            }
                        }
                        fanPost("fan");
                    }

                } else if (clickcount == 2) {
                    // Unfans without checking isFan or lowerFanType, relying on the counter having
                    // been left at 1 by a fan tap.
                    fn_page_fan_icon.setImageResource(R.drawable.ic_fan_m_black_c);
                    postItem.setIsFan(false);
                    if (postItem != null && postItem.getFanCount() != null) {
                        postItem.setFanCount(postItem.getFanCount() - 1);

                        if (postItem.getFanCount() == 0) {
                            fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                        }
                        if (postItem.getFanCount() == 1) {
                            fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                        }
                        if (postItem.getFanCount() > 1) {
                            fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fans");
                        }
                    }

                    unfanPost();
                    clickcount = 0;
                }


                break;
            case R.id.fn_page_comment_layout:
            case R.id.fn_page_comment_count:
            case R.id.fn_page_comment_icon:
                openComments(v);
                break;
            case R.id.fn_page_fan_count:
                // Opens the fan list when the label reads "1 Fan" ignoring case, or else when
                // fanCount is non-null and non-zero. A zero or null count opens nothing.
                if (postItem != null && postItem.getPostId() != null) {
                    if (fn_page_fan_count.getText().toString().equalsIgnoreCase("1 Fan")) {
                        showFanDialog(postItem.getPostId());
                    }
                    else if (postItem.getFanCount() != null && postItem.getFanCount() != 0) {
                        showFanDialog(postItem.getPostId());

                    }
                }
                break;
            case R.id.fn_page_like_count:
                // Same rule for likes, using the text "1 Likes" and the likes count.
                if (postItem != null && postItem.getPostId() != null) {
                    if (fn_page_like_count.getText().toString().equalsIgnoreCase("1 Likes")) {
                        showLikeDialog(postItem.getPostId());
                    }
                    else if ((postItem.getLikes() != null && postItem.getLikes() != 0 )) {
                        showLikeDialog(postItem.getPostId());

                    }
                }
                break;
            // The like request goes out first, then the local state flips. Example: isLiked "1"
            // with 7 likes becomes "0" with 6 and animates with 0. "0" with 7 becomes "1" with 8,
            // plays feedback and animates with 1. With likes null, a like shows "1 like" without
            // storing a count. An isLiked other than "0" or "1" changes nothing locally.
            case R.id.fn_page_like_icon:
                sendLikeTag();
                if (postItem.getIsLiked() != null) {
                    switch (postItem.getIsLiked()) {
                        case "1":
                            postItem.setIsLiked("0");
                            if (postItem.getLikes() != null) {
                                postItem.setLikes(postItem.getLikes() - 1);

                                if (postItem.getLikes() == 0) {
                                    fn_page_like_count.setText(AppUtils.formatCount(postItem.getLikes()) + " like");
                                }

                                if (postItem.getLikes() > 0) {
                                    fn_page_like_count.setText(AppUtils.formatCount(postItem.getLikes()) + " like");
                                }
                                AppUtils.animateLikeButton(context, fn_page_like_icon, 0, 1);
                            }
                            break;
                        case "0":
                            postItem.setIsLiked("1");
                            if (postItem.getLikes() != null) {
                                postItem.setLikes(postItem.getLikes() + 1);

                                if (postItem.getLikes() == 0) {
                                    fn_page_like_count.setText(AppUtils.formatCount(postItem.getLikes()) + " like");
                                }

                                if (postItem.getLikes() > 0) {
                                    fn_page_like_count.setText(AppUtils.formatCount(postItem.getLikes()) + " like");
                                }

                                AppUtils.playLikeFeedback(context);
                                AppUtils.animateLikeButton(context, fn_page_like_icon, 1, 1);
                            } else {
                                fn_page_like_count.setText("1 like");
                                AppUtils.playLikeFeedback(context);
                                AppUtils.animateLikeButton(context, fn_page_like_icon, 1, 1);
                            }
                            break;
                    }
                }
                break;
            case R.id.fn_page_share_layout:
                showShareMenu();
                break;
            case R.id.interest_layout1:
                // Vibrates for 50 ms, then picks event or activity by post type. Any type outside
                // the three event types is treated as an activity, so getActivity() must be
                // non-null then. The sound is posted only while the post is not yet interested;
                // the state itself is set by the reply.
                Vibrator vi = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                vi.vibrate(50);

                if (postItem.getPostType().equalsIgnoreCase("page-event") || postItem.getPostType().equalsIgnoreCase("page-event-going") || postItem.getPostType().equalsIgnoreCase("page-event-interest")) {
                    if (!postItem.getEvent().isInterested()) {
                        handler.post(this::playInterestedEventSound);
                    }
                    interestEvent(postItem.getEvent().getEventId());
                } else {
                    if (!postItem.getActivity().isInterested()) {
                        handler.post(this::playInterestedActivitySound);
                    }
                    interestActivity(postItem.getActivity().getActivityId());
                }


                break;
            case R.id.interest_layout2:
                // Going counterpart of interest_layout1: the same vibration and event/activity
                // choice, a sound only while not going, and the state set by the reply.
                Vibrator vii = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                vii.vibrate(50);

                if (postItem.getPostType().equalsIgnoreCase("page-event") || postItem.getPostType().equalsIgnoreCase("page-event-going") || postItem.getPostType().equalsIgnoreCase("page-event-interest")) {
                    if (!postItem.getEvent().isGoing()) {
                        handler.post(this::playGoingEventSound);
                    }
                    attendEvent(postItem.getEvent().getEventId());
                } else {
                    if (!postItem.getActivity().isGoing()) {
                        handler.post(this::playGoingActivitySound);
                    }
                    attendActivity(postItem.getActivity().getActivityId());
                }


                break;
        }
    }

    /**
     * API 23 and above (SDK_INT > 22) get the wrap-content popup; older versions get the inflated
     * full-width one. Returning false leaves the long press unconsumed, so View's touch handling
     * can still deliver a tap to onClick when the finger lifts.
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.fn_page_fan_icon:
                if (Build.VERSION.SDK_INT > 22) {
                    showFanPopupAboveNew(v);
                } else {
                    showFanPopupLegacy(v);

                }
                break;
        }
        return false;
    }

    /**
     * Messages passed to this listener are ignored.
     */
    @Override
    public void onMessage(String message) {

    }

    /**
     * Handles a pick from the popup built in showFanPopupAboveNew or showFanPopupLegacy. Keys are
     * lowercase and sent as they are. A pick while already a fan swaps the icon and
     * lowerFanType; isFan and the count stay. An unknown key only closes the popup.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onFanTypeChosen(String fanType) {
        //Close popup
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        switch (fanType) {
            // Example: not a fan, fanCount 1, key "style". The icon becomes ic_style, isFan true,
            // lowerFanType "style", and fanCount 2 shows as "2 fans"; then fanPost sends fanfor
            // "style". isFan must be non-null here, since the negation unboxes it.
            case "fan":
                fn_page_fan_icon.setImageResource(R.drawable.ic_fan);
                postItem.setLowerFanType("fan");
                if (!postItem.getIsFan()) {
                    postItem.setIsFan(true);
                    postItem.setLowerFanType("fan");
                    //Update Fan Counts
                    if (postItem != null && postItem.getFanCount() != null) {
                        postItem.setFanCount(postItem.getFanCount() + 1);

                        if (postItem.getFanCount() == 0) {
                            fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                        }
                        if (postItem.getFanCount() == 1) {
                            fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                        }
                        if (postItem.getFanCount() > 1) {
                            fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fans");
                        }
                    }

                }
                // fanPost runs for every known key, so a type change while already a fan also
                // plays the fan sound and sends a request.
                fanPost(fanType);
                break;
            case "achievement":
                fn_page_fan_icon.setImageResource(R.drawable.ic_achievement);
                postItem.setLowerFanType("achievement");
                if (!postItem.getIsFan()) {
                    postItem.setIsFan(true);
                    postItem.setLowerFanType("achievement");

                    //Update Fan Counts
                    if (postItem != null && postItem.getFanCount() != null) {
                        postItem.setFanCount(postItem.getFanCount() + 1);

                        if (postItem.getFanCount() == 0) {
                            fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                        }
                        if (postItem.getFanCount() == 1) {
                            fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                        }
                        if (postItem.getFanCount() > 1) {
                            fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fans");
                        }
                    }

                }
                fanPost(fanType);
                break;
            case "persona":
                fn_page_fan_icon.setImageResource(R.drawable.ic_persona);
                postItem.setLowerFanType("persona");
                if (!postItem.getIsFan()) {
                    postItem.setIsFan(true);
                    postItem.setLowerFanType("persona");

                    //Update Fan Counts
                    if (postItem != null && postItem.getFanCount() != null) {
                        postItem.setFanCount(postItem.getFanCount() + 1);

                        if (postItem.getFanCount() == 0) {
                            fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                        }
                        if (postItem.getFanCount() == 1) {
                            fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                        }
                        if (postItem.getFanCount() > 1) {
                            fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fans");
                        }
                    }

                }
                fanPost(fanType);
                break;
            case "style":
                fn_page_fan_icon.setImageResource(R.drawable.ic_style);
                postItem.setLowerFanType("style");
                if (!postItem.getIsFan()) {
                    postItem.setIsFan(true);
                    postItem.setLowerFanType("style");

                    //Update Fan Counts
                    if (postItem != null && postItem.getFanCount() != null) {
                        postItem.setFanCount(postItem.getFanCount() + 1);

                        if (postItem.getFanCount() == 0) {
                            fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                        }
                        if (postItem.getFanCount() == 1) {
                            fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                        }
                        if (postItem.getFanCount() > 1) {
                            fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fans");
                        }
                    }

                }
                fanPost(fanType);
                break;
            case "sports":
                fn_page_fan_icon.setImageResource(R.drawable.ic_sports);
                postItem.setLowerFanType("sports");
                if (!postItem.getIsFan()) {
                    postItem.setIsFan(true);
                    postItem.setLowerFanType("sports");

                    //Update Fan Counts
                    if (postItem != null && postItem.getFanCount() != null) {
                        postItem.setFanCount(postItem.getFanCount() + 1);

                        if (postItem.getFanCount() == 0) {
                            fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                        }
                        if (postItem.getFanCount() == 1) {
                            fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                        }
                        if (postItem.getFanCount() > 1) {
                            fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fans");
                        }
                    }

                }
                fanPost(fanType);
                break;
        }
    }

    /**
     * Reposts the post to the user's own timeline with body post_id and tag share_on_myprofile;
     * onSuccess toasts the server message whatever the status. Does nothing when postItem or its
     * id is null.
     */
    public void shareOnMyProfile() {
        if (postItem != null && postItem.getPostId() != null) {
            String url = FriendShareUrls.getPostShareUrl();
            JSONObject params = new JSONObject();
            try {
                params.put("post_id", postItem.getPostId());
            } catch (Exception e) {
                e.printStackTrace();
            }

            new ServerRequest(context, Request.Method.POST, url, "share_on_myprofile", this, HttpHeaders.getAuthorizedHeaders(), params.toString());
        }
    }

    //For Android Custom Tabs
    private final CustomTabsActivityHelper.CustomTabsFallback mCustomTabsFallback = (activity, uri) -> {
        // A toast first, then a plain ACTION_VIEW intent for the same uri. If no app can handle
        // it, the stack trace is printed and a second toast follows.
        Toast.makeText(activity, "Failed to view with custom tabs", Toast.LENGTH_SHORT).show();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(activity, "No activity found to view this uri", Toast.LENGTH_SHORT).show();
        }
    };


}
