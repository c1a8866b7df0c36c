/*
 * Renders one pitstop feed post inside a list row and reacts to taps on it. bind keeps the post
 * and the context, plus the activity when the context is a BottomNavigationActivity; for posts
 * whose media type is "image" it then fills the counters, share caption, author line, avatar, text
 * and first picture, and wires the reaction popups and share buttons. Like and fan taps change the
 * post object and its labels at once, then send a ServerRequest marked with a string tag;
 * onSuccess, onError and onMessage receive the replies and switch on the same tags. Menu choices
 * pass through handleMenuAction, which decides by whether the session user owns the post. The
 * share paths store the view to picture before asking for a link, because the link reply renders
 * that stored view into the shared image.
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
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.browser.customtabs.CustomTabsIntent;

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
import com.drasato.mlc.activity.BottomNavigationActivity;
import com.drasato.mlc.activity.NewCommentActivity;
import com.drasato.mlc.activity.PitstopPostActivity;
import com.drasato.mlc.activity.StoriesActivity;
import com.drasato.mlc.api.ItemProvider;
import com.drasato.mlc.api2.FanUrls;
import com.drasato.mlc.api2.FriendShareUrls;
import com.drasato.mlc.api2.NotificationUrls;
import com.drasato.mlc.api2.PostUrls2;
import com.drasato.mlc.api2.UserUrls;
import com.drasato.mlc.api.model.fan.FanResponse;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.ImageListEvent;
import com.drasato.mlc.events.ImageUrlEvent;
import com.drasato.mlc.events.StoryPostEvent;
import com.drasato.mlc.feed3.FeedResponse;
import com.drasato.mlc.fragment.PitstopFragment;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.likes.LikeResponse;
import com.drasato.mlc.match2.MatchPromo;
import com.drasato.mlc.model.status.StatusResponse;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.serverApi.UrlResponse;
import com.drasato.mlc.sports.status.ActionStatus;
import com.drasato.mlc.sports.status.ResultStatus;
import com.drasato.mlc.sports.status.SimpleStatus;
import com.drasato.mlc.popup.FanPopup;
import com.drasato.mlc.utils.AppHelper;
import com.drasato.mlc.utils.AppUtils;
import com.drasato.mlc.listener.ApiResponseHandler;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.zhanghai.android.customtabshelper.CustomTabsHelperFragment;

import org.json.JSONObject;

/**
 * Serves as the click, long-click and popup-item listener for its own controls, so every control
 * in the row reports back to this one instance. It also receives the reply of every ServerRequest
 * it starts, through onSuccess, onError and onMessage.
 */
public class PitstopFeedViewHolder extends FeedItemViewHolder implements ApiResponseHandler.PopupItemListener {

    /**
     * Text control whose tap points otherShareView at the main image and then opens the share
     * menu.
     */
    private TextView share_id;
    private FrameLayout fn_text_lyout;
    private TextView fn_count;
    private TextView fn_like_count;
    private TextView fn_comment_count;
    private AppCompatImageButton fn_like_icon;
    private RelativeLayout fn_like_layout;
    private AppCompatImageView fn_fan_icon;
    private RelativeLayout fn_fan_layout;
    private TextView fn_user_name;
    private AutoLinkTextView fb_feed_text;
    private FrameLayout fn_bottom_item;
    private CircleImageView fn_user_icon;
    private AppCompatImageView fn_imageview;
    private TextView fn_time_stamp;
    private AppCompatImageView fn_comment_icon;
    private TextView fn_imageCount;
    private RelativeLayout fn_imagecountRelative;
    private AppCompatImageView fn_share;
    private RelativeLayout fn_share_layout;
    private AppCompatImageView fn_menu;
    private TextView fn_share_detail;
    private RelativeLayout fn_comment_layout;
    private RelativeLayout fn_whatsapp_layout;
    private AppCompatImageView scoreboard;
    /**
     * Item source given to the constructor and also handed to the parent; the delete and ignore
     * replies call its getItem with this row's adapter position.
     */
    private ItemProvider feedItemData;
    private PopupWindow popupWindow;
    /**
     * Context from the latest bind call. Every request, toast, dialog and intent here uses it, and
     * several paths cast it to Activity or AppCompatActivity, so a row must be bound before any
     * tap is handled.
     */
    private Context mcontext;
    /**
     * Post from the latest bind call. The like and fan handlers change its flags and counts in
     * place, so the object passed to bind carries those changes after a tap.
     */
    private FeedResponse.Post postItem;
    /**
     * Set only when the bound context is a BottomNavigationActivity; the scoreboard tap checks the
     * context type again before it uses this field.
     */
    private BottomNavigationActivity bottomNavigationActivity;
    /**
     * Request code sent with the storage permission prompt by both share paths, the WhatsApp one
     * and the "Other" one.
     */
    int REQUEST_CODE_STORAGE = 1010;
    private AppCompatImageView fn_share1;
    /**
     * Link from the most recent "get_branch_data_other" reply; it is passed to the share chooser
     * as the text that goes with the image.
     */
    private String shareOtherDeepLinkURl;
    private AppCompatImageView fn_whatsapp_icon;
    private boolean isReactionSliding;
    /**
     * Tap counter for the fan layout. A first tap that fans the post leaves it at 1, so the next
     * tap takes the unfan path, which sets it back to 0.
     */
    private int clickcount;
    private Date currentTime = Calendar.getInstance().getTime();
    @SuppressLint("SimpleDateFormat")
    private DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Reaction popup returned by AppUtils.attachReactionPopup. bind attaches one to the fan layout
     * and then one to the fan icon, so after bind this field holds the icon's popup, which is the
     * one onFanTypeSelected dismisses.
     */
    private FanPopup popup;
    /**
     * View captured by shareImageViaBranch; the "get_branch_data" reply renders it to a bitmap for
     * the WhatsApp share.
     */
    View pendingShareView;
    /**
     * View rendered for the "Other" share. Taps on share_id and fn_share1 set it to the main
     * image; a tap on fn_share_layout opens the same menu without setting it, so that path uses
     * whatever an earlier tap stored.
     */
    View otherShareView;

    private CustomTabsHelperFragment mCustomTabsHelperFragment;
    private CustomTabsIntent mCustomTabsIntent;
    /**
     * Fallback for a failed custom tab: it shows a short notice and then tries a plain ACTION_VIEW
     * intent for the same URI; if no activity can take that intent, the exception is caught and a
     * second notice is shown.
     */
    private final CustomTabsActivityHelper.CustomTabsFallback mCustomTabsFallback = (activity, uri) -> {
        Toast.makeText(activity, "Failed to view with custom tabs", Toast.LENGTH_SHORT).show();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(activity, "No activity found to view this uri", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Looks up every control of the row once and registers this holder for their taps, so onClick
     * tells them apart by view id. The WhatsApp icon and fn_share1 get their listeners in bind
     * instead, and the fan icon also gets a long-click listener.
     */
    PitstopFeedViewHolder(View itemView, final ItemProvider feedItemData) {
        super(itemView, feedItemData);
        this.feedItemData = feedItemData;
        share_id = (TextView) itemView.findViewById(R.id.share_id);
        fn_text_lyout = (FrameLayout) itemView.findViewById(R.id.fn_text_lyout);
        fn_count = (TextView) itemView.findViewById(R.id.fn_count);
        fn_like_count = (TextView) itemView.findViewById(R.id.fn_like_count);
        fn_comment_count = (TextView) itemView.findViewById(R.id.fn_comment_count);
        fn_like_icon = (AppCompatImageButton) itemView.findViewById(R.id.fn_like_icon);
        fn_like_layout = (RelativeLayout) itemView.findViewById(R.id.fn_like_layout);
        fn_fan_icon = (AppCompatImageView) itemView.findViewById(R.id.fn_fan_icon);
        fn_fan_layout = (RelativeLayout) itemView.findViewById(R.id.fn_fan_layout);
        fn_user_name = (TextView) itemView.findViewById(R.id.fn_user_name);
        fb_feed_text = (AutoLinkTextView) itemView.findViewById(R.id.fb_feed_text);
        fn_bottom_item = (FrameLayout) itemView.findViewById(R.id.fn_bottom_item);
        fn_user_icon = (CircleImageView) itemView.findViewById(R.id.fn_user_icon);
        fn_imageview = (AppCompatImageView) itemView.findViewById(R.id.fn_imageview);
        fn_time_stamp = (TextView) itemView.findViewById(R.id.fn_time_stamp);
        fn_comment_icon = (AppCompatImageView) itemView.findViewById(R.id.fn_comment_icon);
        fn_imageCount = (TextView) itemView.findViewById(R.id.fn_imageCount);
        fn_imagecountRelative = (RelativeLayout) itemView.findViewById(R.id.fn_imagecountRelative);
        fn_share = (AppCompatImageView) itemView.findViewById(R.id.fn_share);
        fn_share_layout = (RelativeLayout) itemView.findViewById(R.id.fn_share_layout);
        share_id = (TextView) itemView.findViewById(R.id.share_id);
        fn_menu = (AppCompatImageView) itemView.findViewById(R.id.fn_menu);
        fn_share_detail = (TextView) itemView.findViewById(R.id.fn_share_detail);
        fn_comment_layout=(RelativeLayout) itemView.findViewById(R.id.fn_comment_layout);
        fn_whatsapp_layout=(RelativeLayout) itemView.findViewById(R.id.fn_whatsapp_layout);
        scoreboard = (AppCompatImageView) itemView.findViewById(R.id.scoreboard);
        fn_share1 = (AppCompatImageView) itemView.findViewById(R.id.fn_share1);
        fn_whatsapp_icon = (AppCompatImageView) itemView.findViewById(R.id.fn_whatsapp_icon);

        //setting click listener on componentes
        scoreboard.setOnClickListener(this);
        fn_comment_layout.setOnClickListener(this);
        fn_fan_icon.setOnClickListener(this);
        fn_fan_icon.setOnLongClickListener(this);
        fn_count.setOnClickListener(this);
        fn_like_count.setOnClickListener(this);
        fn_menu.setOnClickListener(this);
        fn_share_layout.setOnClickListener(this);
        share_id.setOnClickListener(this);
        fn_imageview.setOnClickListener(this);
        fn_comment_icon.setOnClickListener(this);
        fn_comment_count.setOnClickListener(this);
        fn_like_layout.setOnClickListener(this);
        fn_like_icon.setOnClickListener(this);
        share_id.setOnClickListener(this);

    }
    /**
     * Dispatches on the id of the tapped view. Every branch reads postItem and mcontext from the
     * latest bind, and the like and fan branches change the post object and their labels alongside
     * the server request, so the row shows the new state without waiting for a reply.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the fan list dialog. The label check matches "1 fan" as written by bind, in
            // any case; for other labels the dialog opens only when the stored fan count is not
            // zero, so a row reading "0 fan" does nothing on tap.
            case R.id.fn_count: {
                if (postItem == null || postItem.getPostId() == null) {
                    break;
                }

                if (fn_count.getText().toString().equalsIgnoreCase("1 Fan")) {
                    showFanDialog(postItem.getPostId());
                }
                else {
                    if (postItem.getFanCount() != 0) {
                        showFanDialog(postItem.getPostId());
                    }
                }

                break;
            }
            // Example: an unfanned post with 4 fans reads "5 fans" after the first tap, which
            // leaves clickcount at 1, and "4 fans" again after the second tap, which resets the
            // counter to 0.
            case R.id.fn_fan_layout: {
                clickcount++;

                // the first tap toggles the fan state, any further tap unfans and resets the counter
                if (clickcount == 1) {
                    // Unfanning on the first tap requires isFan true and a lower fan type of fan,
                    // achievement, persona, sports or style in any case; a fanned post with
                    // another type skips this block.
                    if (postItem != null && postItem.getIsFan() != null && postItem.getIsFan()
                            && postItem.getLowerFanType() != null && (postItem.getLowerFanType().equalsIgnoreCase("fan") ||
                            postItem.getLowerFanType().equalsIgnoreCase("achievement") ||
                            postItem.getLowerFanType().equalsIgnoreCase("persona") ||
                            postItem.getLowerFanType().equalsIgnoreCase("sports") ||
                            postItem.getLowerFanType().equalsIgnoreCase("style"))) {
                        fn_fan_icon.setImageResource(R.drawable.ic_fan_m_black_c);
                        postItem.setIsFan(false);

                        if (postItem != null && postItem.getFanCount() != null) {
                            postItem.setFanCount(postItem.getFanCount() - 1);

                            // The label uses "fan" for 0 and 1 and "fans" above 1, with the number
                            // formatted by AppUtils.formatCount; a count below zero matches none
                            // of the tests and leaves the label as it was. Example: 2 drops to 1
                            // and the label reads "1 fan".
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
                        // The unfan request is sent after the local change; unfanPost returns
                        // early when the post has no id, and the early break keeps the fan request
                        // below from also going out.
                        unfanPost();
                        clickcount = 0;
                        break;
                    }

                    // Only an explicit false fans the post here; the type is reset to "fan" so the
                    // icon, the stored type and the server call agree.
                    if (postItem != null && postItem.getIsFan() != null && !postItem.getIsFan()) {

                        fn_fan_icon.setImageResource(R.drawable.ic_fan);
                        postItem.setIsFan(true);
                        postItem.setLowerFanType("fan");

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

                    // The fan request goes out whenever the unfan block above did not run,
                    // including when isFan was null or already true with an unlisted type, and it
                    // always sends "fan".
                    fanPost("fan");
                    break;
                }

                // Reached when clickcount is above 1: the post is unfanned no matter what isFan
                // holds, the count is lowered by one, and the counter is reset after the request.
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
                clickcount = 0;
            }
            break;

            // A tap on the main image opens the story viewer through openStories, which uses this
            // same view for the shared-element transition.
            case R.id.fn_imageview: {
                openStories();
            }
            break;
            // Opens the like list dialog when the label equals "1 Likes" ignoring case; otherwise
            // it opens only when the stored like count is present and not zero, so a null or zero
            // count does nothing.
            case R.id.fn_like_count: {
                if (postItem == null || postItem.getPostId() == null) {
                    break;
                }
                if (fn_like_count.getText().toString().equalsIgnoreCase("1 Likes")) {
                    showLikeDialog(postItem.getPostId());
                }
                else {
                    if (postItem.getLikes() != null) {
                        if (postItem.getLikes() != 0) {
                            showLikeDialog(postItem.getPostId());
                        }
                    }
                }
            }
            break;

            // The comment count, the comment layout and the comment icon all open the same comment
            // screen through openComments.
            case R.id.fn_comment_count: {
                openComments(v);
            }
            break;

            case R.id.fn_comment_layout: {
                openComments(v);
            }
            break;

            // bind hides this layout, and unlike the share_id tap this branch does not set
            // otherShareView before opening the menu.
            case R.id.fn_share_layout: {
                 showShareMenu();
            }
            break;
            // The match id is turned into a string by concatenation, so 42 becomes "42". The
            // activity field was set in bind under the same type check, so it is present whenever
            // this branch reaches it.
            case R.id.scoreboard: {
                if(mcontext instanceof BottomNavigationActivity) {
                    bottomNavigationActivity.openMatch(""+postItem.getMatchId());
                }
                break;
            }
            case R.id.fn_menu: {
                showMenu();
            }
            break;

            // sendLikeTag goes out first with only the post id, so its body is the same for liking
            // and unliking; the local state then flips from isLiked. A null isLiked stops after
            // the request with no visible change.
            case R.id.fn_like_layout: {
                sendLikeTag();
                if (postItem == null || postItem.getIsLiked() == null) break;
                switch (postItem.getIsLiked()) {
                    // Unliking lowers the count and animates the button with a first argument of
                    // 0; zero and positive counts both read "N like". Example: 3 becomes 2 and the
                    // label reads "2 like".
                    case "1":
                        postItem.setIsLiked("0");
                        if (postItem.getLikes() != null) {
                            postItem.setLikes(postItem.getLikes() - 1);
                            if (postItem.getLikes() == 0) {
                                fn_like_count.setText(AppUtils.formatCount(postItem.getLikes()) + " like");
                            }
                            if (postItem.getLikes() > 0) {
                                fn_like_count.setText(AppUtils.formatCount(postItem.getLikes()) + " like");
                            }
                            AppUtils.animateLikeButton(mcontext, fn_like_icon, 0, 1);
                        }

                        break;
                    // Liking raises the count, plays the like feedback and animates the button
                    // with a first argument of 1. Example: 2 becomes 3 and the label reads "3
                    // like".
                    case "0":
                        postItem.setIsLiked("1");
                        if (postItem.getLikes() != null) {
                            postItem.setLikes(postItem.getLikes() + 1);
                            if (postItem.getLikes() == 0) {
                                fn_like_count.setText(AppUtils.formatCount(postItem.getLikes()) + " like");
                            }
                            if (postItem.getLikes() > 0) {
                                fn_like_count.setText(AppUtils.formatCount(postItem.getLikes())+ " like");
                            }

                            AppUtils.playLikeFeedback(mcontext);
                            AppUtils.animateLikeButton(mcontext, fn_like_icon, 1, 1);

                        } else {
                            // With no stored count the label is forced to "1 like" while the model
                            // count stays null, so an unlike that follows changes isLiked but
                            // skips both the label and the animation.
                            fn_like_count.setText("1 like");
                            AppUtils.playLikeFeedback(mcontext);
                            AppUtils.animateLikeButton(mcontext, fn_like_icon, 1, 1);
                        }
                        break;

                }
            }
            break;

            // Same toggle as the like layout, so a tap on the icon and a tap on its layout behave
            // alike; the unlike branch also checks the count for null after lowering it.
            case R.id.fn_like_icon: {
                sendLikeTag();
                if (postItem == null || postItem.getIsLiked() == null) break;
                switch (postItem.getIsLiked()) {
                    case "1":
                        postItem.setIsLiked("0");
                        if (postItem.getLikes() != null) {
                            postItem.setLikes(postItem.getLikes() - 1);
                            if (postItem.getLikes() != null && postItem.getLikes() == 0) {
                                fn_like_count.setText(AppUtils.formatCount(postItem.getLikes()) + " like");
                            }
                            if (postItem.getLikes() != null && postItem.getLikes() > 0) {
                                fn_like_count.setText(AppUtils.formatCount(postItem.getLikes()) + " like");
                            }
                            AppUtils.animateLikeButton(mcontext, fn_like_icon, 0, 1);
                        }

                        break;
                    case "0":
                        postItem.setIsLiked("1");
                        if (postItem.getLikes() !=  null) {
                            postItem.setLikes(postItem.getLikes() + 1);
                            if (postItem.getLikes() == 0) {
                                fn_like_count.setText(AppUtils.formatCount(postItem.getLikes()) + " like");
                            }
                            if (postItem.getLikes() > 0) {
                                fn_like_count.setText(AppUtils.formatCount(postItem.getLikes()) + " like");
                            }

                            AppUtils.playLikeFeedback(mcontext);
                            AppUtils.animateLikeButton(mcontext, fn_like_icon, 1, 1);

                        } else {
                            fn_like_count.setText("1 like");
                            AppUtils.playLikeFeedback(mcontext);
                            AppUtils.animateLikeButton(mcontext, fn_like_icon, 1, 1);
                        }

                        break;

                }
            }
            break;


            case R.id.fn_comment_icon: {
                openComments(v);
            }
            break;

            // Pointing otherShareView at the main image first means a later "Other" choice renders
            // that image into the shared file.
            case R.id.share_id: {
                otherShareView = fn_imageview;
                showShareMenu();
            }
            break;
        }

    }

    /**
     * No view, including the fan icon, gets an action here, and returning false tells the system
     * the long press was not consumed.
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {

            case R.id.fn_fan_icon:
                break;

        }

        return false;
    }

    /**
     * Rebinds a recycled row to a new post. The steps before the media switch run for every post;
     * only posts whose media type is "image" then get their views filled, and any other type, or a
     * null type, leaves the remaining views as the earlier post left them.
     */
    @Override
    public void bind(Context context,FeedResponse.Post postItem, List<Object> payloads) {
        // The parent binds first; the fields set below then point every handler in this class at
        // the new post and context.
        super.bind(context,postItem, payloads);
        this.postItem=postItem;
        this.mcontext=context;
        if(context instanceof  BottomNavigationActivity){
            bottomNavigationActivity = (BottomNavigationActivity) context;
        }
        // The separate share layout is hidden and the WhatsApp layout shown, so sharing from this
        // row goes through fn_share1, share_id and the WhatsApp icon.
        fn_share_layout.setVisibility(View.GONE);
        fn_whatsapp_layout.setVisibility(View.VISIBLE);
        // Both popups send the chosen position to onFanTypeSelected. The second attach overwrites
        // the field, so only the icon popup is kept for later dismissal.
        popup = AppUtils.attachReactionPopup(mcontext, fanTypes, fn_fan_layout);
        if (popup != null) {
            popup.setPopupItemListener(position -> {
                onFanTypeSelected(position);

            });
        }
        popup = AppUtils.attachReactionPopup(mcontext, fanTypes, fn_fan_icon);

        if (popup != null) {
            popup.setPopupItemListener(position -> {
                onFanTypeSelected(position);

            });
        }

        if (postItem.getMediaType() != null) {

            // Only "image" has a case; it ends by falling into default, whose break leaves the
            // switch.
            switch (postItem.getMediaType()) {

                case "image":

                    // The created time is trimmed before AppUtils formats it as relative text; a
                    // null time leaves the earlier text in place.
                    if(postItem.getCreatedAt() != null){
                        AppUtils.setRelativeTimeText(fn_time_stamp,postItem.getCreatedAt().trim(),context);
                    }

                    // A "match" post type shows the scoreboard button, whose tap opens the match
                    // by id; getPostType must not be null at this point.
                    if(postItem.getPostType().equalsIgnoreCase("match")) {
                        scoreboard.setVisibility(View.VISIBLE);
                    } else {
                        scoreboard.setVisibility(View.GONE);
                    }

                    // The image count badge appears only for more than one image and shows the
                    // number, so 3 images show "3"; exactly one hides it, and an empty list leaves
                    // it as it was.
                    if (postItem != null && postItem.getMedia() != null && postItem.getMedia().getImages().size() > 1) {
                        fn_imagecountRelative.setVisibility(View.VISIBLE);
                        fn_imageCount.setText(String.valueOf(postItem.getMedia().getImages().size()));
                    } else if (postItem != null && postItem.getMedia() != null && postItem.getMedia().getImages().size() == 1) {
                        fn_imagecountRelative.setVisibility(View.GONE);
                    }

                    if (postItem != null) {
                        // Here the fan count is written as a raw number, while the tap handlers
                        // pass it through AppUtils.formatCount; likes always read "like", while
                        // fans and comments switch to the plural above 1.
                        if (postItem.getFanCount() != null) {
                            if (postItem.getFanCount() == 0) {
                                fn_count.setText("0 fan");
                            }
                            if (postItem.getFanCount() == 1) {
                                fn_count.setText(postItem.getFanCount() + " fan");
                            }
                            if (postItem.getFanCount() > 1) {
                                fn_count.setText(postItem.getFanCount() + " fans");
                            }
                        }
                    }


                    if (postItem != null) {
                        if (postItem.getLikes() != null) {
                            if (postItem.getLikes() == 0) {
                                fn_like_count.setText("0 like");
                            }
                            if (postItem.getLikes() > 0) {
                                fn_like_count.setText(AppUtils.formatCount(postItem.getLikes()) + " like");
                            }
                        }
                    }

                    if (postItem != null) {
                        // Example: 0 comments read "0 comment", 1 reads "1 comment" and 5 read "5
                        // comments"; a null count leaves the earlier label.
                        if (postItem.getCommentsNew() != null) {
                            if (postItem.getCommentsNew() == 0) {
                                fn_comment_count.setText("0 comment");
                            }
                            if (postItem.getCommentsNew() == 1) {
                                fn_comment_count.setText(AppUtils.formatCount(postItem.getCommentsNew()) + " comment");
                            }
                            if (postItem.getCommentsNew() > 1) {
                                fn_comment_count.setText(AppUtils.formatCount(postItem.getCommentsNew()) + " comments");
                            }
                        }


                    }

                    // The share caption comes from a tree. isShared must be the exact string
                    // "true". The first split compares the sharer's user name with the shared
                    // user's name. Page posts, with isPagePost 1, then get captions naming the
                    // page. Last, sharedWith and sharedCount choose between the single-sharer form
                    // and the "and N other shared" form. Example: with sharedCount 3, shared user
                    // U and target W the text reads "and 3 other shared U's post with W".
                    if (this.postItem.getIsShared().equals("true")) {
                        if (this.postItem.getSharedBy().getUserName().equals(this.postItem.getSharedUser().getName())) {
                            // The caption view is made visible only on the branches that write a
                            // caption; posts that are not shared hide it.
                            this.fn_share_detail.setVisibility(View.VISIBLE);
                            if (this.postItem.getSharedWith() != null) {
                                // A sharedCount of 0 names only the post; above 0 the caption
                                // starts with "and N other"; a negative count writes nothing and
                                // keeps the previous text.
                                if (this.postItem.getSharedCount() == 0) {
                                    AppUtils.linkSharedPostAuthorFeed(this.fn_share_detail, "shared post with " + this.postItem.getSharedWith().getName(), this.mcontext, this.postItem);

                                } else if (this.postItem.getSharedCount() > 0) {
                                    AppUtils.linkReactionSummaryFeed(this.fn_share_detail, "and " + this.postItem.getSharedCount() + " other shared " + this.postItem.getSharedUser().getName() + "'s post with " + this.postItem.getSharedWith().getName(), this.mcontext, this.postItem);
                                }
                            } else {

                                // When the names match but there is no sharedWith, only a page
                                // post gets a page caption; any other post reads "shared post".
                                if (this.postItem.getIsPagePost() == 1 && this.postItem.getIsShared().equals("true")) {

                                    if (this.postItem.getSharedBy() != null) {
                                        if (this.postItem.getSharedCount() == 0) {

                                            if (this.postItem.getSharedWith() != null) {
                                                AppUtils.linkifySharedNames(this.fn_share_detail, "shared " + this.postItem.getPage().getPageName() + "'s post with " + this.postItem.getSharedWith().getName(), this.mcontext, this.postItem);
                                            } else {
                                                AppUtils.linkifyFeedText(this.fn_share_detail, "shared " + this.postItem.getPage().getPageName() + "'s post ", this.mcontext, this.postItem);
                                            }

                                        } else if (this.postItem.getSharedCount() > 0) {
                                            // The "with" part is added only when both sharedWith
                                            // and its name are present; otherwise the caption ends
                                            // at "'s post".
                                            if (this.postItem.getSharedWith() != null && this.postItem.getSharedWith().getName() != null) {
                                                AppUtils.linkReactionSummaryFeed(this.fn_share_detail, "and " + this.postItem.getSharedCount() + " other shared " + this.postItem.getPage().getPageName() + "'s post with " + this.postItem.getSharedWith().getName(), this.mcontext, this.postItem);

                                            } else {
                                                AppUtils.linkReactionSummaryFeed(this.fn_share_detail, "and " + this.postItem.getSharedCount() + " other shared " + this.postItem.getPage().getPageName() + "'s post", this.mcontext, this.postItem);

                                            }
                                        }
                                    }

                                } else {
                                    this.fn_share_detail.setText("shared post");
                                }
                            }
                        } else {
                            // When the names differ, page posts are captioned first; without a
                            // sharedBy the caption names the shared user for counts above 0.
                            if (this.postItem.getIsPagePost() == 1 && this.postItem.getIsShared().equals("true")) {

                                this.fn_share_detail.setVisibility(View.VISIBLE);
                                if (this.postItem.getSharedBy() != null) {
                                    if (this.postItem.getSharedCount() == 0) {
                                        if (this.postItem.getSharedWith() != null) {
                                            AppUtils.linkifySharedNames(this.fn_share_detail, "shared " + this.postItem.getPage().getPageName() + "'s post with " + this.postItem.getSharedWith().getName(), this.mcontext, this.postItem);

                                        } else {
                                            AppUtils.linkifyFeedText(this.fn_share_detail, "shared " + this.postItem.getPage().getPageName() + "'s post ", this.mcontext, this.postItem);

                                        }
                                    } else if (this.postItem.getSharedCount() > 0) {
                                        if (this.postItem.getSharedWith() != null && this.postItem.getSharedWith().getName() != null) {
                                            AppUtils.linkReactionSummaryFeed(this.fn_share_detail, "and " + this.postItem.getSharedCount() + " other shared " + this.postItem.getPage().getPageName() + "'s post with " + this.postItem.getSharedWith().getName(), this.mcontext, this.postItem);

                                        } else {
                                            AppUtils.linkReactionSummaryFeed(this.fn_share_detail, "and " + this.postItem.getSharedCount() + " other shared " + this.postItem.getPage().getPageName() + "'s post", this.mcontext, this.postItem);

                                        }
                                    }

                                } else {
                                    if (this.postItem.getSharedCount() > 0) {
                                        AppUtils.linkifyFeedText(this.fn_share_detail, "and " + this.postItem.getSharedCount() + " other shared " + this.postItem.getSharedUser().getName() + "'s post", this.mcontext, this.postItem);

                                    } else {
                                        AppUtils.linkifyFeedText(this.fn_share_detail, "shared " + this.postItem.getSharedBy().getUserName() + "'s post ", this.mcontext, this.postItem);

                                    }
                                }

                            } else {
                                if (!this.postItem.getSharedBy().getUserName().equals(this.postItem.getSharedUser().getName())) {


                                    this.fn_share_detail.setVisibility(View.VISIBLE);
                                    // For posts that are not page posts the caption names the
                                    // shared user, and "with W" is added only when sharedWith is
                                    // present.
                                    if (this.postItem.getSharedWith() != null) {
                                        if (this.postItem.getSharedCount() == 0) {
                                            AppUtils.linkifySharedNames(this.fn_share_detail, "shared " + this.postItem.getSharedUser().getName() + "'s post with " + this.postItem.getSharedWith().getName(), this.mcontext, this.postItem);

                                        } else if (this.postItem.getSharedCount() > 0) {
                                            AppUtils.linkReactionSummaryFeed(this.fn_share_detail, "and " + this.postItem.getSharedCount() + " other shared " + this.postItem.getSharedUser().getName() + "'s post with " + this.postItem.getSharedWith().getName(), this.mcontext, this.postItem);

                                        }
                                    } else {
                                        if (this.postItem.getSharedCount() > 0) {
                                            AppUtils.linkifyFeedText(this.fn_share_detail, "and " + this.postItem.getSharedCount() + " other shared " + this.postItem.getSharedUser().getName() + "'s post", this.mcontext, this.postItem);

                                        } else {
                                            AppUtils.linkifyFeedText(this.fn_share_detail, "shared " + this.postItem.getSharedUser().getName() + "'s post ", this.mcontext, this.postItem);

                                        }
                                    }

                                }
                            }
                        }
                    } else if (!this.postItem.getIsShared().equals("true")) {
                        // Any isShared value other than the exact string "true", including "TRUE",
                        // hides the caption.
                        this.fn_share_detail.setVisibility(View.GONE);
                    }

                    // The like icon follows isLiked "1" or "0"; any other value keeps the icon
                    // left by the previous post.
                    if (postItem != null && postItem.getIsLiked() != null) {
                        switch (postItem.getIsLiked()) {
                            case "1":
                                this.fn_like_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_1));
                                break;

                            case "0":
                                this.fn_like_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.like));


                                break;

                        }
                    }


                    // A fanned post shows the icon of its lower fan type, matched after
                    // lower-casing; an unknown type keeps the previous icon, and a post that is
                    // not fanned, or has a null flag, shows the outline icon.
                    if (postItem != null && postItem.getIsFan() != null && postItem.getIsFan()) {
                        if (postItem.getLowerFanType() != null) {
                            switch (postItem.getLowerFanType().toLowerCase()) {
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

                    // With mentions, the author line names the first mention and, for more than
                    // one, "and N others" where N is the mention count minus one, so 3 mentions
                    // read "with M and 2 others". Page posts lead with the page name, except
                    // multi-mention ones whose page role is not "admin", which lead with "user >
                    // page" as isPagePost 2 does. A null user name leaves the line unchanged.
                    if (postItem.getMentions() != null && postItem.getMentions().size() != 0) {
                        if (postItem.getUser().getUserName() != null) {
                            if (postItem.getMentions().size() == 1) {
                                if (postItem.getIsPagePost() == 1) {
                                    if (postItem.getPage().getRole().equals("admin")) {
                                        AppUtils.setClickableText(context, fn_user_name, postItem.getPage().getPageName() + " with " + postItem.getMentions().get(0).getName(), postItem);
                                    } else {
                                        AppUtils.setClickableText(context, fn_user_name, postItem.getPage().getPageName() + " with " + postItem.getMentions().get(0).getName(), postItem);
                                    }
                                } else if (postItem.getIsPagePost() == 2) {
                                    AppUtils.setClickableText(context, fn_user_name, postItem.getUser().getUserName() + " > " + postItem.getPage().getPageName() + " with " + postItem.getMentions().get(0).getName(), postItem);
                                } else {
                                    AppUtils.setClickableText(context, fn_user_name, postItem.getUser().getUserName() + " with " + postItem.getMentions().get(0).getName(), postItem);
                                }
                            } else {
                                if (postItem.getIsPagePost() == 1) {
                                    if (postItem.getPage().getRole().equals("admin")) {
                                        if (postItem.getMentions().size() == 1) {
                                            AppUtils.setClickableText(context, fn_user_name, postItem.getPage().getPageName() + " with " + postItem.getMentions().get(0).getName(), postItem);
                                        } else {
                                            AppUtils.setClickableText(context, fn_user_name, postItem.getPage().getPageName() + " with " + postItem.getMentions().get(0).getName() + " and " + String.valueOf(postItem.getMentions().size() - 1) + " others", postItem);
                                        }
                                    } else {
                                        if (postItem.getMentions().size() == 1) {
                                            AppUtils.setClickableText(context, fn_user_name, postItem.getUser().getUserName() + " > " + postItem.getPage().getPageName() + " with " + postItem.getMentions().get(0).getName(), postItem);
                                        } else {
                                            AppUtils.setClickableText(context, fn_user_name, postItem.getUser().getUserName() + " > " + postItem.getPage().getPageName() + " with " + postItem.getMentions().get(0).getName() + " and " + String.valueOf(postItem.getMentions().size() - 1) + " others", postItem);
                                        }
                                    }
                                } else if (postItem.getIsPagePost() == 2) {
                                    if (postItem.getMentions().size() == 1) {
                                        AppUtils.setClickableText(context, fn_user_name, postItem.getUser().getUserName() + " > " + postItem.getPage().getPageName() + " with " + postItem.getMentions().get(0).getName(), postItem);
                                    } else {
                                        AppUtils.setClickableText(context, fn_user_name, postItem.getUser().getUserName() + " > " + postItem.getPage().getPageName() + " with " + postItem.getMentions().get(0).getName() + " and " + String.valueOf(postItem.getMentions().size() - 1) + " others", postItem);
                                    }
                                } else {
                                    AppUtils.setClickableText(context, fn_user_name, postItem.getUser().getUserName() + " with " + postItem.getMentions().get(0).getName() + " and " + String.valueOf(postItem.getMentions().size() - 1) + " others", postItem);
                                }
                            }
                        }
                    } else {
                        // Without mentions the author line is chosen by isPagePost: 0 shows the
                        // user, 1 shows the sharer when shared and the page otherwise, 2 shows
                        // "user > page"; any other value keeps the old line.
                        switch (postItem.getIsPagePost()) {
                            case 0:
                                AppUtils.setUserNameText(context, fn_user_name, postItem.getUser().getUserName(), postItem);
                                break;
                            case 1:
                                if (postItem.getIsShared().equals("true")) {
                                    AppUtils.setUserNameText(context, fn_user_name, postItem.getSharedBy().getUserName(), postItem);


                                } else {
                                    AppUtils.setUserNameText(context, fn_user_name, postItem.getPage().getPageName(), postItem);

                                }
                                break;
                            case 2:
                                AppUtils.setUserNameText(context, fn_user_name, postItem.getUser().getUserName() + " > " + postItem.getPage().getPageName(), postItem);
                                break;
                        }

                    }

                    // The avatar follows the same choice as the name line: the sharer's picture
                    // for a shared page post, the page picture for an unshared one, and the user's
                    // picture for 0 and 2.
                    switch (postItem.getIsPagePost()) {
                        case 0:
                            ImageLoaderUtils.loadCircleImageView(context, fn_user_icon, postItem.getUser().getProfileImage());
                            break;
                        case 1:
                            if (postItem.getIsShared().equals("true")) {

                                ImageLoaderUtils.loadCircleImageView(context, fn_user_icon, postItem.getSharedBy().getProfileImage());

                            } else {
                                ImageLoaderUtils.loadCircleImageView(context, fn_user_icon, postItem.getPage().getPageImage());

                            }
                            break;
                        case 2:
                            ImageLoaderUtils.loadCircleImageView(context, fn_user_icon, postItem.getUser().getProfileImage());
                            break;
                    }


                    // Text over 140 characters goes to AppUtils.showTruncatedText; 140 or fewer is
                    // set in full and then linked by AppUtils.setAutoLinkHandler. Example: a 141
                    // character text takes the truncated path. Both paths set the same link modes,
                    // with hashtags, phones and emails bold, and null text hides the text area.
                    if (postItem != null && postItem.getText() != null && postItem.getText().length() > 140) {
                        fb_feed_text.setVisibility(View.VISIBLE);
                        fn_text_lyout.setVisibility(View.VISIBLE);
                        this.fb_feed_text.setAutoLinkModes(AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_PHONE, AutoLinkMode.MODE_EMAIL, AutoLinkMode.MODE_URL);
                        this.fb_feed_text.setBoldAutoLinkModes(AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_PHONE, AutoLinkMode.MODE_EMAIL);
                        this.fb_feed_text.setEmailModeColor(androidx.core.content.ContextCompat.getColor(context, R.color.dark_Gray));
                        this.fb_feed_text.setHashtagModeColor(androidx.core.content.ContextCompat.getColor(context, R.color.dark_Gray));
                        this.fb_feed_text.setPhoneModeColor(androidx.core.content.ContextCompat.getColor(context, R.color.dark_Gray));
                        this.fb_feed_text.setUrlModeColor(androidx.core.content.ContextCompat.getColor(context, R.color.funngage_marine_opacity_50));
                        AppUtils.showTruncatedText(context, postItem.getText(), fb_feed_text);
                    } else if (postItem != null && postItem.getText() != null && postItem.getText().length() <= 140) {
                        fb_feed_text.setVisibility(View.VISIBLE);
                        fn_text_lyout.setVisibility(View.VISIBLE);
                        this.fb_feed_text.setAutoLinkModes(AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_PHONE, AutoLinkMode.MODE_EMAIL, AutoLinkMode.MODE_URL);
                        this.fb_feed_text.setBoldAutoLinkModes(AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_PHONE, AutoLinkMode.MODE_EMAIL);
                        this.fb_feed_text.setEmailModeColor(androidx.core.content.ContextCompat.getColor(context, R.color.dark_Gray));
                        this.fb_feed_text.setHashtagModeColor(androidx.core.content.ContextCompat.getColor(context, R.color.dark_Gray));
                        this.fb_feed_text.setPhoneModeColor(androidx.core.content.ContextCompat.getColor(context, R.color.dark_Gray));
                        this.fb_feed_text.setUrlModeColor(androidx.core.content.ContextCompat.getColor(context, R.color.funngage_marine_opacity_50));
                        fb_feed_text.setText(postItem.getText());
                        AppUtils.setAutoLinkHandler(context, postItem.getText(), fb_feed_text);
                    } else {
                        fb_feed_text.setVisibility(View.GONE);
                        fn_text_lyout.setVisibility(View.GONE);
                    }
                    // The first image is loaded with its stored width and height and
                    // PitstopFragment.x, so an image list that is present must not be empty; with
                    // no media or no list the image view is hidden.
                    if (postItem.getMedia() != null && postItem.getMedia().getImages() != null) {

                        fn_imageview.setVisibility(View.VISIBLE);
                        ImageLoaderUtils.loadImageWithThumbnail(mcontext, fn_imageview, postItem.getMedia().getImages().get(0).getLargeImage(),"Pitstop_feedItem",postItem.getMedia().getImages().get(0).getLargeImageWidth(),postItem.getMedia().getImages().get(0).getLargeImageHeight(), PitstopFragment.x);

                    }
                    else {
                        fn_imageview.setVisibility(View.GONE);
                    }

                    // Listeners are set on every bind so the WhatsApp tap shares the image of the
                    // post now bound to this row.
                    fn_whatsapp_icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareImageViaBranch(fn_imageview);
                        }
                    });

                    fn_share1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Setting the view first makes the "Other" share path render this
                            // image once the link arrives. Opening the share menu through share_id
                            // stores the same view.
                            otherShareView= fn_imageview;
                            showShareMenu();
                        }
                    });

                default:

                    break;

            }
        }
    }

    /**
     * Shares the post URL through the Facebook share dialog, which needs mcontext to be an
     * Activity. If ShareDialog.canShow reports that link content cannot be shown, nothing happens;
     * any exception, a failed cast included, is printed and dropped.
     */
    private void shareOnFacebook() {
        try {
            FacebookDialogBase shareDialog = new com.facebook.share.widget.ShareDialog((Activity) mcontext);
            if (com.facebook.share.widget.ShareDialog.canShow(ShareLinkContent.class)) {

                ShareLinkContent.Builder shareContentBuilder = new ShareLinkContent.Builder();
                shareContentBuilder.setContentUrl(Uri.parse(postItem.getPostUrl()));

                shareDialog.show(shareContentBuilder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the portfolio request body from the post. For a shared post with a shared post id,
     * images send the first image's moments file id and videos send the shared post id as post_id,
     * while other media types send an empty object. Otherwise both the post id and the first
     * image's moments file id are sent. If building fails part way, the exception is printed and
     * the request still goes out with the keys added so far.
     */
    private void moveToPortfolio() {
        String url = PostUrls2.portfolioUrl();
        JSONObject json = new JSONObject();

        try {
            if (postItem.getIsShared().equalsIgnoreCase("true") && postItem.getSharedPostId() != null) {
                if (postItem.getMediaType().equalsIgnoreCase("image")) {
                    json.put("moments_file_id", postItem.getMedia().getImages().get(0).getMomentsFileId());
                }
                if (postItem.getMediaType().equalsIgnoreCase("video")) {
                    json.put("post_id", postItem.getSharedPostId());
                }
            } else {
                json.put("post_id", postItem.getPostId());
                json.put("moments_file_id", postItem.getMedia().getImages().get(0).getMomentsFileId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The reply is handled under "post_portfolio", which shows the server message for status 1
        // or 0.
        new ServerRequest(mcontext, Request.Method.POST, url, "post_portfolio", this, HttpHeaders.getAuthorizedHeaders(), json.toString());
    }

    /**
     * Sends the post id as "id" to the unfan URL. Nothing is sent without a post id, and the
     * "post_unfan" reply changes nothing on screen, so the local unfan already made by the caller
     * stands.
     */
    private void unfanPost() {
        if(postItem==null ||postItem.getPostId()==null){
            return;
        }
        String url = FanUrls.getUnfanUrl();
        JSONObject json = new JSONObject();
        try {
            json.put("id", postItem.getPostId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        new ServerRequest(mcontext, Request.Method.POST, url, "post_unfan", this, HttpHeaders.getAuthorizedHeaders(), json.toString());
    }
    /**
     * Plays the fan sound, then sends the post id and fan_for as "fanfor". Both branches build the
     * same body, and fan_for is sent unchanged, so its case follows the caller: the toggle sends
     * "fan", onFanTypeChosen sends lower-case types and onFanTypeSelected sends the fanTypes
     * entry.
     */
    private void fanPost(String fan_for) {
        if(postItem==null ||postItem.getPostId()==null){
            return;
        }
        AppHelper.playFanSound(mcontext);
        String url = FanUrls.getFanUrl();
        JSONObject json = new JSONObject();

        if (fan_for.equalsIgnoreCase("fan")) {
            try {
                json.put("id", postItem.getPostId());
                json.put("fanfor", fan_for);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                json.put("id", postItem.getPostId());
                json.put("fanfor", fan_for);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A "post_fan" reply with status "0" shows the server message; status "1" changes nothing
        // on screen.
        new ServerRequest(mcontext, Request.Method.POST, url, "post_fan", this, HttpHeaders.getAuthorizedHeaders(), json.toString());
    }

    /**
     * Below Android 10, without storage permission this only asks for it and returns, and no link is fetched. The
     * context must be an Activity for the cast. The link reply arrives under
     * "get_branch_data_other".
     */
    private void fetchBranchShareData() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q && androidx.core.content.ContextCompat.checkSelfPermission(mcontext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            androidx.core.app.ActivityCompat.requestPermissions((Activity) mcontext,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_STORAGE);
        } else {
            // The link is requested for the post's own id with kind "post", and the reply fills
            // shareOtherDeepLinkURl before the chooser opens.
            String url = NotificationUrls.getMediaLinkUrl(postItem.getPostId(), "post");

            new ServerRequest(mcontext, Request.Method.GET, url, "get_branch_data_other", this, HttpHeaders.getAuthorizedHeaders());
        }
    }


    /**
     * Menu for a shared post owned by the session user. Checks run in order: a "scoreboard" post
     * type first, then image or video posts whose user id equals the sharer's id, then other image
     * or video posts, then text and link; any other media type shows nothing. Each choice goes to
     * a handler that forwards the label to handleMenuAction.
     */
    private void showPostMenu(FeedResponse.Post postItem) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(mcontext);
        if (postItem == null || postItem.getMediaType() == null) {
           return;
        }
            if (postItem.getPostType() != null && postItem.getPostType().equalsIgnoreCase("scoreboard")) {

                final CharSequence[] items = {"Report this Post", "Ignore this Post", "Cancel"};
                builder.setItems(items, (dialog, item) -> {
                    onScoreboardReportItem(items, dialog, item);
                });
                builder.show();
            } else if (postItem.getUser().getUserId() != null && postItem.getSharedBy() != null && postItem.getSharedBy().getUserId() != null && postItem.getUser().getUserId().equals(postItem.getSharedBy().getUserId()) && postItem.getMediaType() != null && (postItem.getMediaType().equalsIgnoreCase("image") || postItem.getMediaType().equalsIgnoreCase("video"))) {

                final CharSequence[] items = {"Move To Portfolio", "Delete this Post", "Cancel"};
                builder.setItems(items, (dialog, item) -> {
                    onMediaPostMenuClick(items, dialog, item);
                });
                builder.show();
            } else if (postItem.getMediaType().equalsIgnoreCase("image") || postItem.getMediaType().equalsIgnoreCase("video")) {
                final CharSequence[] items = {"Move To Portfolio", "Report this Post", "Ignore this Post", "Cancel"};
                builder.setItems(items, (dialog, item) -> {
                    onOwnMediaMenuClick(items, dialog, item);
                });
                builder.show();
            } else if (postItem.getMediaType().equalsIgnoreCase("text")) {
                final CharSequence[] items1 = {"Report this Post", "Ignore this Post", "Cancel"};
                builder.setItems(items1, (dialog, item) -> {
                    onTextPostMenuClick(items1, dialog, item);
                });
                builder.show();
            } else if (postItem.getMediaType().equalsIgnoreCase("link")) {
                final CharSequence[] items2 = {"Report this Post", "Ignore this Post", "Cancel"};
                builder.setItems(items2, (dialog, item) -> {
                    onOtherLinkMenuClick(items2, dialog, item);
                });
                builder.show();
            }
    }

    /**
     * Sends the post id to the delete URL under "delete_post"; onMessage shows a notice for that
     * tag, and onSuccess shows the server message for status "1" or "0".
     */
    private void deletePost() {
        String url = PostUrls2.deletePostUrl();
        JSONObject json = new JSONObject();
        try {
            json.put("post_id", postItem.getPostId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        new ServerRequest(mcontext, Request.Method.POST, url, "delete_post", this, HttpHeaders.getAuthorizedHeaders(), json.toString());
    }

    /**
     * Opens the system chooser for an image share: br is the stream, the link goes in the text
     * after "Click to view :- ", and the read grant lets the chosen app open the image URI. Any
     * exception is caught and dropped.
     */
    private void shareLinkChooser(Uri br, String deeplinkUrl) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            shareIntent.putExtra(Intent.EXTRA_STREAM, br);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Click to view :- " + deeplinkUrl);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mcontext.startActivity(Intent.createChooser(shareIntent, "Share"));
        } catch (Exception ex) {
            ex.getStackTrace();
        }
    }

    /**
     * Only "delete_post" shows a notice here; other tags are ignored.
     */
    @Override
    public void onMessage(String tag) {
        switch (tag) {
            case "delete_post":
               Toast.makeText(mcontext, "Deleting Post", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Handles replies by the tag given when the request was made. Each case casts the object to
     * the type expected for that tag, so a new request tag needs a matching case and type here.
     */
    @Override
    public void onSuccess(String tag, Object object) {
        switch (tag) {
            // The like reply changes nothing on screen; the count shown stays the one set locally
            // by the tap.
            case "post_like_tag":
                LikeResponse likeResponse = (LikeResponse) object;
                break;

            // Reply to shareOnMyProfile: the server message is shown for status "1" or "0", and
            // other statuses show nothing.
            case "share_on_myprofile":
                StatusResponse statusResponse = (StatusResponse) object;
                if (statusResponse != null) {

                    if (statusResponse.getStatus().equals("1")) {
                        String res = statusResponse.getMessage();
                        Toast.makeText(mcontext, res, Toast.LENGTH_SHORT).show();
                    } else if (statusResponse.getStatus().equals("0")) {
                        String res = statusResponse.getMessage();
                        Toast.makeText(mcontext, res, Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            // On status "1" getItem is called with this row's adapter position and the server
            // message is shown; status "0" only shows the message.
            case "delete_post":

                ResultStatus resultStatus = (ResultStatus) object;
                if (resultStatus != null) {

                    if (resultStatus.getStatus() !=  null && resultStatus.getStatus().equals("1")) {
                        String res = resultStatus.getMessage();
                        feedItemData.getItem(getAdapterPosition());
                        Toast.makeText(mcontext, res, Toast.LENGTH_SHORT).show();
                    } else  if (resultStatus.getStatus() !=  null &&resultStatus.getStatus().equals("0")){
                        String res = resultStatus.getMessage();
                        Toast.makeText(mcontext, res, Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            // Reply to repostPost, which sends the "Report this Post" choice to the spam URL. An
            // unbound context stops here before any cast.
            case "repost_post":
                if (mcontext == null) {
                    return;
                }
                SimpleStatus simpleStatus = (SimpleStatus) object;
                if (simpleStatus != null) {

                    if (simpleStatus.getStatus().equals("1")) {
                        String res = simpleStatus.getMessage();
                        Toast.makeText(mcontext, res, Toast.LENGTH_SHORT).show();
                    } else if (simpleStatus.getStatus().equals("0")) {
                        String res = simpleStatus.getMessage();
                        Toast.makeText(mcontext, res, Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            // Reply to ignorePost; like the delete reply, status "1" calls getItem with this row's
            // position and both statuses show the server message.
            case "ignore_post":
                if (mcontext == null) {
                    return;
                }

                ActionStatus actionStatus = (ActionStatus) object;
                if (actionStatus != null) {

                    if (actionStatus.getStatus().equals("1")) {
                        String res = actionStatus.getMessage();
                        feedItemData.getItem(getAdapterPosition());
                        Toast.makeText(mcontext, res, Toast.LENGTH_SHORT).show();
                    } else if (actionStatus.getStatus().equals("0")) {
                        String res = actionStatus.getMessage();
                        Toast.makeText(mcontext, res, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // The status here is compared as an int, unlike the string statuses of the other
            // replies.
            case "post_portfolio":

                MatchPromo portfolioApiResponse = (MatchPromo) object;
                if (portfolioApiResponse != null) {

                    if (portfolioApiResponse.getStatus() == 1) {
                        String res = portfolioApiResponse.getMessage();
                        Toast.makeText(mcontext, res, Toast.LENGTH_SHORT).show();
                    }
                    if (portfolioApiResponse.getStatus() == 0) {
                        String res = portfolioApiResponse.getMessage();
                        Toast.makeText(mcontext, res, Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            // A successful unfan reply has no visible effect; the count and icon were already
            // changed before the request.
            case "post_unfan":

                FanResponse fanUnfanResponse = (FanResponse) object;
                if (fanUnfanResponse != null) {

                    if (fanUnfanResponse.getStatus() != null && fanUnfanResponse.getStatus().equals("1") && fanUnfanResponse.getFanFor()!=null) {
                        if(fanUnfanResponse.getFanFor().equalsIgnoreCase("unfans")) {
                            // Do Nothing

                        }

                    }
                }

                break;

            // fanResponse.getStatus() is compared with equals, so a reply without a status cannot
            // be handled here.
            case "post_fan":

                FanResponse fanResponse = (FanResponse) object;
                if (fanResponse != null) {

                    if (fanResponse.getStatus().equals("1")) {
                        if(fanResponse.getFanFor() != null && fanResponse.getFanFor().equalsIgnoreCase("fan")) {

                        }

                    }
                    if (fanResponse.getStatus().equals("0")) {
                        String res = fanResponse.getMessage();
                        Toast.makeText(mcontext, res, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Renders pendingShareView to a bitmap, stores it through
            // AppUtils.insertBitmapIntoMediaStore and shares that image with the link to WhatsApp;
            // the view is drawn when the reply arrives, not when the tap happened.
            case "get_branch_data":

                UrlResponse res = (UrlResponse) object;
                String deeplinkUrl = res.getUrl();

                AppUtils.shareToWhatsApp(mcontext, AppUtils.insertBitmapIntoMediaStore(mcontext, AppUtils.getViewBitmap(pendingShareView)), deeplinkUrl);

                break;

            // Keeps the link, renders otherShareView the same way and opens the system chooser
            // through shareLinkChooser.
            case "get_branch_data_other":

                UrlResponse response = (UrlResponse) object;

                shareOtherDeepLinkURl = response.getUrl();

                shareLinkChooser(AppUtils.insertBitmapIntoMediaStore(mcontext, AppUtils.getViewBitmap(otherShareView)), shareOtherDeepLinkURl);

                break;

        }
    }

    /**
     * Shows a short message only for failed delete and like requests; other tags fail without
     * notice, and local like or fan changes are not undone.
     */
    @Override
    public void onError(String tag, VolleyError volleyError, boolean networkError) {
        switch (tag) {
            case "delete_post":

                // In Volley NoConnectionError is a subclass of NetworkError, so it is tested
                // together with TimeoutError first and both read "Timeout Error"; errors of other
                // types show nothing.
                if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
                    Toast.makeText(mcontext, "Timeout Error", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof AuthFailureError) {
                    Toast.makeText(mcontext, "Authentication Error", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof ServerError) {
                    Toast.makeText(mcontext, "Server Error", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof NetworkError) {
                    Toast.makeText(mcontext, "Network Error", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof ParseError) {
                    Toast.makeText(mcontext, "Parser Error", Toast.LENGTH_SHORT).show();
                }
                break;
            case "post_like_tag":

                if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
                    Toast.makeText(mcontext, "Timeout Error", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof AuthFailureError) {
                    Toast.makeText(mcontext, "Authentication Error", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof ServerError) {
                    Toast.makeText(mcontext, "Server Error", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof NetworkError) {
                    Toast.makeText(mcontext, "Network Error", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof ParseError) {
                    Toast.makeText(mcontext, "Parser Error", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * Applies a fan type chosen by name through the popup listener interface. It closes
     * popupWindow if it is showing, sets the icon and lower fan type, and only when the post was
     * not fanned marks it fanned and adds one to the count; the request always carries the chosen
     * type. Example: an unfanned post with 1 fan chosen as "sports" reads "2 fans", while a post
     * already fanned as "fan" switching to "style" keeps its count. Names other than the five
     * lower-case ones do nothing.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onFanTypeChosen(String type) {
        Boolean trueValue = Boolean.TRUE;
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        switch (type) {
            case "fan":

                fn_fan_icon.setImageResource(R.drawable.ic_fan);
                postItem.setLowerFanType("fan");
                // isFan is unboxed for the comparison with false, so it must not be null when a
                // type is chosen.
                if (postItem.getIsFan() == false) {
                    postItem.setIsFan(trueValue);
                    postItem.setLowerFanType("fan");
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
                fanPost(type);

                break;

            // Each remaining case repeats the fan case with its own icon and type string, and each
            // sends that same lower-case string.
            case "sports":

                fn_fan_icon.setImageResource(R.drawable.ic_sports);
                postItem.setLowerFanType("sports");
                if (postItem.getIsFan() == false) {
                    postItem.setIsFan(trueValue);
                    postItem.setLowerFanType("sports");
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
                fanPost(type);

                break;

            case "persona":
                fn_fan_icon.setImageResource(R.drawable.ic_persona);
                postItem.setLowerFanType("persona");
                if (postItem.getIsFan() == false) {
                    postItem.setIsFan(trueValue);
                    postItem.setLowerFanType("persona");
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
                fanPost(type);
                break;

            case "style":
                fn_fan_icon.setImageResource(R.drawable.ic_style);
                postItem.setLowerFanType("style");
                if (postItem.getIsFan() == false) {
                    postItem.setIsFan(trueValue);
                    postItem.setLowerFanType("style");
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
                fanPost(type);
                break;

            case "achievement":

                fn_fan_icon.setImageResource(R.drawable.ic_achievement);
                postItem.setLowerFanType("achievement");
                if (postItem.getIsFan() == false) {
                    postItem.setIsFan(trueValue);
                    postItem.setLowerFanType("achievement");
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
                fanPost(type);
                break;
        }

    }

    /**
     * Handles a position from a reaction popup. Position -1 is a plain toggle; any other position
     * picks fanTypes[position], except that position 0 on a post fanned with a listed type removes
     * the fan. The result is true for every position but -1, and the bind listeners ignore it.
     */
    private Boolean onFanTypeSelected(Integer position) {
        Boolean falseValue = Boolean.FALSE;
        Boolean trueValue = Boolean.TRUE;

        if (position != -1) {
            // position 0 on an already-fanned post removes the reaction
            if (position == 0) {
                if (postItem != null && postItem.getIsFan() != null && postItem.getIsFan()
                        && postItem.getLowerFanType() != null && (postItem.getLowerFanType().equalsIgnoreCase("fan") ||
                        postItem.getLowerFanType().equalsIgnoreCase("achievement") ||
                        postItem.getLowerFanType().equalsIgnoreCase("persona") ||
                        postItem.getLowerFanType().equalsIgnoreCase("sports")||
                        postItem.getLowerFanType().equalsIgnoreCase("style"))){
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
                    // Returning here keeps the fan request below from going out after the unfan;
                    // the expression is true because position is 0.
                    return position != -1;
                }
            }
            // position must be a valid index into fanTypes. The switch compares exact capitalized
            // names, and the entry is sent to fanPost as is even when no case matches.
            String type = fanTypes[position];
            switch (type) {
                case "Fan":
                    fn_fan_icon.setImageResource(R.drawable.ic_fan);
                    postItem.setLowerFanType("fan");
                    // When the post is already fanned, the icon and the stored lower fan type
                    // change here. The count keeps its old value, and the new type is sent to the
                    // server.
                    if (postItem.getIsFan() == false) {
                        postItem.setIsFan(trueValue);
                        postItem.setLowerFanType("fan");
                        if (postItem != null && postItem.getFanCount() != null) {

                            postItem.setFanCount(postItem.getFanCount() + 1);

                            if (postItem.getFanCount() == 0) {
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount() ) + " fan");
                            }
                            if (postItem.getFanCount() == 1) {
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount() ) + " fan");
                            }
                            if (postItem.getFanCount() > 1) {
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount() ) + " fans");
                            }

                        }
                    }

                    break;
                // Each remaining case follows the Fan case with its own icon and lower-case stored
                // type, while the request sends the fanTypes entry.
                case "Sports":
                    fn_fan_icon.setImageResource(R.drawable.ic_sports);
                    postItem.setLowerFanType("sports");
                    if (postItem.getIsFan() == false) {
                        postItem.setIsFan(trueValue);
                        postItem.setLowerFanType("sports");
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
                    postItem.setLowerFanType("persona");
                    if (postItem.getIsFan() == false) {
                        postItem.setIsFan(trueValue);
                        postItem.setLowerFanType("persona");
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
                    postItem.setLowerFanType("style");
                    if (postItem.getIsFan() == false) {
                        postItem.setIsFan(trueValue);
                        postItem.setLowerFanType("style");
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
                    postItem.setLowerFanType("achievement");
                    if (postItem.getIsFan() == false) {
                        postItem.setIsFan(trueValue);
                        postItem.setLowerFanType("achievement");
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
            // Sent for every position that reaches this point, after the local switch has updated
            // the icon and count.
            fanPost(fanTypes[position]);
        } else {
            // position -1 toggles the default fan reaction
            if (postItem != null && postItem.getIsFan() != null && postItem.getIsFan()
                    && postItem.getLowerFanType() != null && (postItem.getLowerFanType().equalsIgnoreCase("fan") ||
                    postItem.getLowerFanType().equalsIgnoreCase("achievement") ||
                    postItem.getLowerFanType().equalsIgnoreCase("persona") ||
                    postItem.getLowerFanType().equalsIgnoreCase("sports")||
                    postItem.getLowerFanType().equalsIgnoreCase("style"))){
                // An unfan on the toggle path sends only the unfan request, then the popup is
                // dismissed below.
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
            }
            else{
                // Otherwise the fan icon is shown, and the flag, type and count change only if the
                // post was not already fanned; the fan request is sent in both cases.
                fn_fan_icon.setImageResource(R.drawable.ic_fan);
                // Boolean.TRUE.equals treats null as not fanned, so a null flag counts as a new
                // fan and raises the count.
                if (!Boolean.TRUE.equals(postItem.getIsFan())) {
                    postItem.setIsFan(trueValue);
                    postItem.setLowerFanType("fan");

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
            // Only the toggle path dismisses the popup, and it dismisses the icon popup kept in
            // the field.
            popup.dismiss();
        }
        return position != -1;
    }

    /**
     * Text menu for another user's post, used by showOtherUserPostMenu; report and ignore pass
     * their label to handleMenuAction, which takes its non-owner branch.
     */
    private void onTextReportMenuClick(CharSequence[] items, DialogInterface dialog, int item) {
        if (items[item].equals("Report this Post")) {
            handleMenuAction(String.valueOf(items[item]));
        } else if (items[item].equals("Ignore this Post")) {
            handleMenuAction(String.valueOf(items[item]));
        } else if (items[item].equals("Cancel")) {

            dialog.dismiss();
        }
    }

    /**
     * Image or video menu for another user's post; the three action labels are forwarded unchanged
     * to handleMenuAction.
     */
    private void onPortfolioReportMenuClick(CharSequence[] items, DialogInterface dialog, int item) {
        if (items[item].equals("Move To Portfolio")) {
            handleMenuAction(String.valueOf(items[item]));
        } else if (items[item].equals("Report this Post")) {
            handleMenuAction(String.valueOf(items[item]));
        } else if (items[item].equals("Ignore this Post")) {
            handleMenuAction(String.valueOf(items[item]));
        } else if (items[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Link menu for another user's post, with report and ignore forwarded by label.
     */
    private void onOtherUserLinkMenuClick(CharSequence[] items, DialogInterface dialog, int item) {
        if (items[item].equals("Report this Post")) {
            handleMenuAction(String.valueOf(items[item]));
        } else if (items[item].equals("Ignore this Post")) {
            handleMenuAction(String.valueOf(items[item]));
        } else if (items[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Link menu for a shared post owned by the session user, reached from showPostMenu.
     */
    private void onOtherLinkMenuClick(CharSequence[] items, DialogInterface dialog, int item) {
        if (items[item].equals("Report this Post")) {
            handleMenuAction(String.valueOf(items[item]));
        } else if (items[item].equals("Ignore this Post")) {
            handleMenuAction(String.valueOf(items[item]));
        } else if (items[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Menu for a post the session user does not own, or whose user is null. A "scoreboard" post
     * type is checked first; otherwise the media type chooses the labels, and types other than
     * image, video, text and link show nothing.
     */
    private void showOtherUserPostMenu(FeedResponse.Post postItem) {

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(mcontext);
        if (postItem == null || postItem.getMediaType() == null) {
            return;
        }
            if (postItem.getPostType() != null && postItem.getPostType().equalsIgnoreCase("scoreboard")) {
                final CharSequence[] items = {"Report this Post", "Ignore this Post", "Cancel"};
                builder.setItems(items, (dialog, item) -> {
                    onScoreboardMenuClick(items, dialog, item);
                });
                builder.show();
            } else {

                if (postItem.getMediaType().equalsIgnoreCase("image") || postItem.getMediaType().equalsIgnoreCase("video")) {
                    final CharSequence[] items = {"Move To Portfolio", "Report this Post", "Ignore this Post", "Cancel"};
                    builder.setItems(items, (dialog, item) -> {
                        onPortfolioReportMenuClick(items, dialog, item);
                    });
                    builder.show();
                } else if (postItem.getMediaType().equalsIgnoreCase("text")) {
                    final CharSequence[] items = {"Report this Post", "Ignore this Post", "Cancel"};
                    builder.setItems(items, (dialog, item) -> {
                        onTextReportMenuClick(items, dialog, item);
                    });
                    builder.show();
                } else if (postItem.getMediaType().equalsIgnoreCase("link")) {
                    final CharSequence[] items = {"Report this Post", "Ignore this Post", "Cancel"};
                    builder.setItems(items, (dialog, item) -> {
                        onOtherUserLinkMenuClick(items, dialog, item);
                    });
                    builder.show();
                }
            }

    }

    /**
     * Own image or video menu from showOwnPostMenu; "Edit Post" reaches openPitstopPost through
     * handleMenuAction.
     */
    private void onPortfolioMenuClick(CharSequence[] items, DialogInterface dialog, int item) {
        if (items[item].equals("Move To Portfolio")) {
            handleMenuAction(String.valueOf(items[item]));
        } else if (items[item].equals("Delete this Post")) {
            handleMenuAction(String.valueOf(items[item]));
        } else if (items[item].equals("Edit Post")) {
            handleMenuAction(String.valueOf(items[item]));
        } else if (items[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Own text menu from showOwnPostMenu: delete and edit are forwarded by label.
     */
    private void onOwnTextPostMenuClick(CharSequence[] items, DialogInterface dialog, int item) {

        if (items[item].equals("Delete this Post")) {
            handleMenuAction(String.valueOf(items[item]));
        } else if (items[item].equals("Edit Post")) {
            handleMenuAction(String.valueOf(items[item]));
        } else if (items[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Own link menu from showOwnPostMenu, which offers only delete.
     */
    private void onOwnLinkPostMenuClick(CharSequence[] items, DialogInterface dialog, int item) {
        if (items[item].equals("Delete this Post")) {
            handleMenuAction(String.valueOf(items[item]));
        } else if (items[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Scoreboard menu for another user's post, from showOtherUserPostMenu.
     */
    private void onScoreboardMenuClick(CharSequence[] items, DialogInterface dialog, int item) {
        if (items[item].equals("Report this Post")) {
            handleMenuAction(String.valueOf(items[item]));
        } else if (items[item].equals("Ignore this Post")) {
            handleMenuAction(String.valueOf(items[item]));
        } else if (items[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Own match post menu, chosen in showOwnPostMenu before the media type is looked at.
     */
    private void onMatchMenuItem(CharSequence[] items, DialogInterface dialog, int item) {

        if (items[item].equals("Move To Portfolio")) {
            handleMenuAction(String.valueOf(items[item]));
        } else if (items[item].equals("Delete this Post")) {
            handleMenuAction(String.valueOf(items[item]));
        } else if (items[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Own scoreboard menu, which offers only delete.
     */
    private void onOwnScoreboardMenuClick(CharSequence[] items, DialogInterface dialog, int item) {
        if (items[item].equals("Delete this Post")) {
            handleMenuAction(String.valueOf(items[item]));
        } else if (items[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Scoreboard menu for a shared post owned by the session user, from showPostMenu.
     */
    private void onScoreboardReportItem(CharSequence[] items, DialogInterface dialog, int item) {
        if (items[item].equals("Report this Post")) {
            handleMenuAction(String.valueOf(items[item]));
        } else if (items[item].equals("Ignore this Post")) {
            handleMenuAction(String.valueOf(items[item]));
        } else if (items[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Menu for a shared image or video owned by the session user whose user id is not the sharer's
     * id.
     */
    private void onOwnMediaMenuClick(CharSequence[] items, DialogInterface dialog, int item) {
        if (items[item].equals("Move To Portfolio")) {
            handleMenuAction(String.valueOf(items[item]));
        } else if (items[item].equals("Report this Post")) {
            handleMenuAction(String.valueOf(items[item]));
        } else if (items[item].equals("Ignore this Post")) {
            handleMenuAction(String.valueOf(items[item]));
        }

         else if (items[item].equals("Cancel")) {
            dialog.dismiss();
        }

    }

    /**
     * Menu for a shared image or video whose user id equals the sharer's id. The portfolio check
     * is a separate if, but a label can match only one test, so at most one action runs.
     */
    private void onMediaPostMenuClick(CharSequence[] items, DialogInterface dialog, int item) {
        if (items[item].equals("Move To Portfolio")) {
            handleMenuAction(String.valueOf(items[item]));
        }
        if (items[item].equals("Delete this Post")) {
            handleMenuAction(String.valueOf(items[item]));
        } else if (items[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Text menu for a shared post owned by the session user, from showPostMenu.
     */
    private void onTextPostMenuClick(CharSequence[] items, DialogInterface dialog, int item) {
        if (items[item].equals("Report this Post")) {
            handleMenuAction(String.valueOf(items[item]));
        } else if (items[item].equals("Ignore this Post")) {
            handleMenuAction(String.valueOf(items[item]));
        } else if (items[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Menu for the session user's own unshared post. Post type wins over media type: "match" then
     * "scoreboard", so a match post always gets portfolio and delete whatever its media; then
     * image or video, text and link. Other media types show nothing.
     */
    private void showOwnPostMenu(FeedResponse.Post postItem) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(mcontext);
        if (postItem == null || postItem.getMediaType() == null) {
            return;
        }
            if (postItem.getPostType() != null && postItem.getPostType().equalsIgnoreCase("match")) {
                final CharSequence[] items = {"Move To Portfolio","Delete this Post","Cancel"};
                builder.setItems(items, (dialog, item) -> {
                    onMatchMenuItem(items, dialog, item);
                });
                builder.show();
            } else if (postItem.getPostType() != null && postItem.getPostType().equalsIgnoreCase("scoreboard")) {
                final CharSequence[] items3 = {"Delete this Post", "Cancel"};
                builder.setItems(items3, (dialog, item) -> {
                    onOwnScoreboardMenuClick(items3, dialog, item);
                });
                builder.show();
            } else if (postItem.getMediaType().equalsIgnoreCase("image") || postItem.getMediaType().equalsIgnoreCase("video")) {
                final CharSequence[] items = {"Move To Portfolio", "Delete this Post", "Edit Post", "Cancel"};
                builder.setItems(items, (dialog, item) -> {
                    onPortfolioMenuClick(items, dialog, item);
                });
                builder.show();
            } else if (postItem.getMediaType().equalsIgnoreCase("text")) {
                final CharSequence[] items1 = {"Delete this Post", "Edit Post", "Cancel"};
                builder.setItems(items1, (dialog, item) -> {
                    onOwnTextPostMenuClick(items1, dialog, item);
                });
                builder.show();
            } else if (postItem.getMediaType().equalsIgnoreCase("link")) {
                final CharSequence[] items2 = {"Delete this Post", "Cancel"};
                builder.setItems(items2, (dialog, item) -> {
                    onOwnLinkPostMenuClick(items2, dialog, item);
                });
                builder.show();
            }


    }

    /**
     * Chooses a menu by ownership, comparing UserSession.getUserId with the post's user id. Shared
     * own posts get showPostMenu, unshared own posts need a post id, and everything else, a null
     * user included, gets showOtherUserPostMenu. postItem must be bound, since it is read before
     * any null check, and the session id is the receiver of equals, so it must not be null.
     */
    private void showMenu() {

        if (postItem.getUser() != null && UserSession.getUserId(mcontext).equals(postItem.getUser().getUserId())) {

            if (postItem != null && postItem.getIsShared() != null && postItem.getIsShared().equalsIgnoreCase("true")) {
                showPostMenu(postItem);
            } else {
                if (postItem != null && postItem.getPostId() != null) {
                    showOwnPostMenu(postItem);
                }
            }
        } else {
            showOtherUserPostMenu(postItem);
        }

    }

    /**
     * Sends the "Report this Post" choice: the post id goes to PostUrls2.spamUrl() and the reply
     * returns under "repost_post".
     */
    private void repostPost() {
        String url = PostUrls2.spamUrl();
        JSONObject json = new JSONObject();
        try {
            json.put("post_id", postItem.getPostId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        new ServerRequest(mcontext, Request.Method.POST, url, "repost_post", this, HttpHeaders.getAuthorizedHeaders(), json.toString());

    }

    /**
     * Sends the post id to the ignore URL; a status "1" reply shows the message and calls getItem
     * with this row's position.
     */
    private void ignorePost() {
        String url = PostUrls2.ignoreUrl();
        JSONObject json = new JSONObject();
        try {
            json.put("post_id", postItem.getPostId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        new ServerRequest(mcontext, Request.Method.POST, url, "ignore_post", this, HttpHeaders.getAuthorizedHeaders(), json.toString());
    }

    /**
     * Stores the view before checking permission. Below Android 10, without permission only the prompt is shown.
     * With permission, the reply under "get_branch_data" renders that view and shares it to
     * WhatsApp.
     */
    private void shareImageViaBranch(View v) {
        pendingShareView = v;
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q && androidx.core.content.ContextCompat.checkSelfPermission(mcontext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            androidx.core.app.ActivityCompat.requestPermissions((Activity) mcontext,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_STORAGE);
        } else {
            String url = NotificationUrls.getMediaLinkUrl(postItem.getPostId(), "post");
            new ServerRequest(mcontext, Request.Method.GET, url, "get_branch_data", this, HttpHeaders.getAuthorizedHeaders());
        }
    }

    /**
     * Opens the comment screen with the post id and from_pitstop set to true; without a post id
     * nothing opens, and any exception from starting the activity is caught and dropped.
     */
    private void openComments(View v) {
        Intent intent = new Intent(mcontext, NewCommentActivity.class);
        try {
            if (postItem != null && postItem.getPostId() != null) {
                intent.putExtra("postId", postItem.getPostId());
                intent.putExtra("from_pitstop",true);
                (mcontext).startActivity(intent);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Opens the edit screen with the whole post as the "postData" extra; reached only through
     * "Edit Post" in the owner branch of handleMenuAction.
     */
    private void openPitstopPost(FeedResponse.Post postItem) {
        (mcontext).startActivity(new Intent(mcontext, PitstopPostActivity.class).putExtra("postData", postItem));
    }

    /**
     * Posts the post id to UserUrls.like() under "post_like_tag"; without a post id nothing is
     * sent, but the callers still toggle locally when isLiked is present.
     */
    private void sendLikeTag() {
        if(postItem==null || postItem.getPostId()==null ){
            return;
        }
        String url = UserUrls.like();
        JSONObject json = new JSONObject();
        try {
            json.put("post_id", postItem.getPostId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        new ServerRequest(mcontext, Request.Method.POST, url, "post_like_tag", this, HttpHeaders.getAuthorizedHeaders(), json.toString());

    }
    /**
     * Opens StoriesActivity and then posts the content over EventBusHelper: a post with a single
     * image field sends an ImageUrlEvent; otherwise the media image list and the post itself are
     * sent, so such a post must have media.
     */
    private void openStories(){

        int sdk = android.os.Build.VERSION.SDK_INT;
        if(postItem != null && postItem.getImage() != null) {
            Intent intent = new Intent(mcontext, StoriesActivity.class);
            // From API 21 the start uses a scene transition from the main image, which needs
            // mcontext to be an Activity; the events are posted right after the start call in both
            // branches.
            if (sdk >= 21) {
                androidx.core.app.ActivityOptionsCompat options = androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mcontext, fn_imageview, "");
                mcontext.startActivity(intent, options.toBundle());
                EventBusHelper.post(new ImageUrlEvent(postItem.getImage()));
            } else {
                mcontext.startActivity(intent);
                EventBusHelper.post(new ImageUrlEvent(postItem.getImage()));
            }
        } else {
            Intent intent = new Intent(mcontext, StoriesActivity.class);
            if (sdk >= 21) {
                androidx.core.app.ActivityOptionsCompat options = androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mcontext, fn_imageview, "");
                mcontext.startActivity(intent, options.toBundle());
                EventBusHelper.post(new ImageListEvent(postItem.getMedia().getImages()));
                EventBusHelper.post(new StoryPostEvent(postItem));
            } else {
                mcontext.startActivity(intent);
                EventBusHelper.post(new ImageListEvent(postItem.getMedia().getImages()));
                EventBusHelper.post(new StoryPostEvent(postItem));
            }
        }
    }
    /**
     * Maps a menu label to a request. Owners can move to portfolio, delete, edit or ignore; others
     * can report, move to portfolio or ignore. Labels are matched exactly, so they must stay
     * identical to the menu arrays; unmatched labels do nothing, and a null post or user stops at
     * once.
     */
    private void handleMenuAction(String itemType) {
        if (postItem == null ||postItem.getUser()==null) {
            return;
        }
        // Ownership is decided again here rather than trusted from the menu that was shown, using
        // the same session id comparison as showMenu.
        if (UserSession.getUserId(mcontext).equals( postItem.getUser().getUserId())) {
            switch (itemType) {
                case "Move To Portfolio":
                    moveToPortfolio();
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
            switch (itemType) {
                case "Report this Post":
                    repostPost();
                    break;

                case "Move To Portfolio":
                    moveToPortfolio();
                    break;

                case "Ignore this Post":
                    ignorePost();
                    break;
            }
        }
    }

    /**
     * Posts the post id to the friend share URL; the "share_on_myprofile" reply shows the server
     * message for status "1" or "0". Nothing is sent without a post id.
     */
    private void shareOnMyProfile() {

        if(postItem==null ||postItem.getPostId()==null){
            return;
        }
        String url = FriendShareUrls.getPostShareUrl();
        JSONObject json = new JSONObject();
        try {
            json.put("post_id", postItem.getPostId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        new ServerRequest(mcontext, Request.Method.POST, url, "share_on_myprofile", this, HttpHeaders.getAuthorizedHeaders(), json.toString());

    }

    /**
     * Turns a share menu label into an action. "Share with friends" opens a full screen dialog
     * with the post id as a string and needs mcontext to be an AppCompatActivity; "Other" asks for
     * a link and renders otherShareView once it arrives.
     */
    private void onShareMenuItem(CharSequence[] items, DialogInterface dialog, int item) {
        switch (items[item].toString()) {
            case "My Timeline":
                shareOnMyProfile();
                break;
            case "Share with friends":
                SharedWithFriendDialogFragment.newInstance(String.valueOf(postItem.getPostId())).show(((AppCompatActivity) mcontext).getSupportFragmentManager().beginTransaction(), "FullScreenDialog");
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
     * The labels here must match onShareMenuItem exactly; the dialog can be cancelled, and a
     * cancel runs no action.
     */
    private void showShareMenu() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(mcontext);
        builder.setCancelable(true);
        final CharSequence[] items = {"My Timeline", "Share with friends","Share on Facebook", "Other"};
        builder.setItems(items, (dialog, item) -> {
            onShareMenuItem(items, dialog, item);
        });
        builder.show();
    }

    /**
     * Shows the like list for the post id as a full screen dialog; the cast requires an
     * AppCompatActivity context, and the dialog is added through a new fragment transaction.
     */
    private void showLikeDialog(int postId) {
        LikeDialogFullScreen.newInstanceByPostId(postId).show(((AppCompatActivity) mcontext).getSupportFragmentManager().beginTransaction(), "FullScreenDialog");
    }
    /**
     * Shows the fan list for the post id the same way as the like list, with the same
     * AppCompatActivity requirement and dialog tag.
     */
    private void showFanDialog(int postId) {
        FanDialogFullScreen.newInstance(postId).show(((AppCompatActivity) mcontext).getSupportFragmentManager().beginTransaction(), "FullScreenDialog");
    }



}
