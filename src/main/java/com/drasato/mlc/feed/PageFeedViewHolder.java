/*
 * Shows one post in a page feed row and turns taps on that row into immediate on-screen changes
 * plus authorized server requests. bindPost stores the post, the context and a fresh Handler,
 * attaches the fan reaction popups, and fills the views through bindPostDetails when the feed type
 * is "page" and the poster type is 0 or 1. The tap handlers (onClick, onFanChosen, onItemSelected)
 * change the shared postItem and its count labels first, then send a ServerRequest with this
 * holder as the callback. Replies come back to onSuccess and onError, which pick their branch by
 * the request's string tag. Every handler reads postItem, context3, handler or popup, so bindPost
 * must run before any tap is handled.
 */
package com.drasato.mlc.feed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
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
import com.drasato.mlc.DialogActivity.FanDialogFullScreen;
import com.drasato.mlc.DialogActivity.LikeDialogFullScreen;
import com.drasato.mlc.DialogActivity.SharedWithFriendDialogFragment;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.NewCommentActivity;
import com.drasato.mlc.adapters.PagesFeedAdapter;
import com.drasato.mlc.api.ItemProvider;
import com.drasato.mlc.api2.FriendShareUrls;
import com.drasato.mlc.api2.NotificationUrls;
import com.drasato.mlc.api2.PageUrls;
import com.drasato.mlc.api2.UserUrls;
import com.drasato.mlc.handler.ApiResponseHandler;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.data.remote.page.CountsResponse;
import com.drasato.mlc.api.model.fan.FanResponse;
import com.drasato.mlc.feed3.FeedResponse;
import com.drasato.mlc.likes.LikeResponse;
import com.drasato.mlc.model.status.StatusResponse;
import com.drasato.mlc.popup.FanPopup;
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

import org.json.JSONObject;

/**
 * The holder is its own click, long-click, popup-item and API listener, so every request it sends
 * names this object as the callback and its reply is sorted by tag in onSuccess or onError.
 */
public class PageFeedViewHolder extends PostViewHolder2 implements View.OnClickListener,View.OnLongClickListener, ApiResponseHandler.PopupItemListener, ApiCallback {
    /**
     * Parses the post's creation time in bindPost, using the device's default locale and time
     * zone. A string in any other shape throws ParseException, which bindPost catches, leaving
     * every age field at zero.
     */
    private DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * The post bound most recently. The click handlers and server replies change this object in
     * place through its setters, so the icons and labels stay in line with its flags and counts
     * until the next bind.
     */
    private FeedResponse.Post postItem;
    private FeedResponse allPost;

    private PopupWindow popupWindow;
    /**
     * Created again on each bind with the no-argument constructor, so it posts to the Looper of
     * the thread that ran bindPost. The toggle handlers use it to play the chime after the click
     * handler returns.
     */
    private Handler handler;
    private int clickcount;

    /**
     * Context passed to bindPost. The dialog, share and permission paths cast it to Activity or
     * AppCompatActivity, so those paths need the row to be bound with an activity context.
     */
    public Context context3;

    /**
     * Popup positions index into this array, so the popup items and these names must stay in the
     * same order. Position 0 ("Fan") is also the entry that removes an existing fan in
     * onFanChosen, and fanPost receives these capitalized names as the fan type.
     */
    String[] fanCategories2= {"Fan","Achievement","Persona","Sports","Style"};

    private RelativeLayout fn_page_post,fn_page_like_linear_layout,fn_page_comment_layout;
    private TextView fn_page_user_name,fn_page_time_stamp,fn_page_like_count,
            fn_page_comment_count,eventTitle,eventVenue,titleOfFame,nameForFame,
            sportOfFame,hallOfFameDescription,share_detail_pages,
            fn_page_fan_count, fb_page_feed_text,yearOfFame,share_id_page,fn_like_count;
    private AppCompatImageButton fn_page_like_icon;
    private AppCompatImageView fn_page_imageview,fn_page_comment_icon,fn_page_fan_icon,
            fn_page_share,event_icon_click,interest_icon_click,fn_fan_icon;
    private RelativeLayout rl_for_activity,rl_for_hall_of_fame;

    private AppCompatTextView createdat;

    private CircleImageView fn_page_user_icon,feed_item_feed_iv_hall_of_fame;

    private GradientDrawable gradientDrawableGoingButton,gradientDrawableNotGoingButton;

    /**
     * bindPost assigns this twice; afterwards it holds the popup attached to fn_page_fan_icon, and
     * that is the popup onFanChosen dismisses on its -1 path.
     */
    private FanPopup popup;

    /**
     * Label text for share_detail_pages, chosen from the post type in bindPostDetails; one field
     * is used for activity posts and the other for event posts.
     */
    private String userOrPageActivityAction,userOrPageEventAction;

    private RelativeLayout fn_page_share_layout,fn_page_fan_linear_layout,interest_layout1,interest_layout2;

    /**
     * Request code for the storage permission asked for in shareViaBranchLink. The result goes to
     * the hosting Activity, not to this holder, so the share does not resume on its own once
     * permission is granted.
     */
    int fanPermissionRequestCode=1010;

    /**
     * Looks up every view once and registers this holder as the listener, so all taps land in
     * onClick. Both the comment layout and the comment icon open comments, and the like icon and
     * its layout both toggle the like.
     */
    PageFeedViewHolder(View itemView, ItemProvider itemProvider) {
        super(itemView, itemProvider);

        share_id_page = (TextView)itemView.findViewById(R.id.share_id_page);
        fn_page_post = (RelativeLayout) itemView.findViewById(R.id.fn_page_post);
        fn_page_user_icon = (CircleImageView)itemView.findViewById(R.id.fn_page_user_icon);
        fn_page_user_name = (TextView) itemView.findViewById(R.id.fn_page_user_name);
        fn_page_time_stamp = (TextView) itemView.findViewById(R.id.fn_page_time_stamp);
        fb_page_feed_text = (TextView)itemView.findViewById(R.id.fb_page_feed_text);
        fn_page_imageview = (AppCompatImageView)itemView.findViewById(R.id.fn_page_imageview);
        fn_page_fan_icon = (AppCompatImageView)itemView.findViewById(R.id.fn_page_fan_icon);
        fn_page_fan_linear_layout = itemView.findViewById(R.id.fn_page_fan_linear_layout);
        fn_page_like_icon = (AppCompatImageButton) itemView.findViewById(R.id.fn_page_like_icon);
        fn_page_like_linear_layout = (RelativeLayout) itemView.findViewById(R.id.fn_page_like_linear_layout);
        fn_page_comment_icon = (AppCompatImageView)itemView.findViewById(R.id.fn_page_comment_icon);
        fn_page_share = (AppCompatImageView)itemView.findViewById(R.id.fn_page_share);
        feed_item_feed_iv_hall_of_fame = (CircleImageView)itemView.findViewById(R.id.feed_item_feed_iv_hall_of_fame);
        createdat = (AppCompatTextView)itemView.findViewById(R.id.createdat);
        event_icon_click = (AppCompatImageView) itemView.findViewById(R.id.event_icon_click);
        interest_icon_click = (AppCompatImageView)itemView.findViewById(R.id.interest_icon_click);
        interest_layout1 = (RelativeLayout)itemView.findViewById(R.id.interest_layout1);
        interest_layout2 = (RelativeLayout)itemView.findViewById(R.id.interest_layout2);
        share_detail_pages = (TextView)itemView.findViewById(R.id.share_detail_pages);
        eventVenue = (TextView)itemView.findViewById(R.id.eventVenue);
        eventTitle = (TextView)itemView.findViewById(R.id.eventTitle);
        rl_for_hall_of_fame = (RelativeLayout)itemView.findViewById(R.id.rl_for_hall_of_fame);
        titleOfFame = (TextView) itemView.findViewById(R.id.titleOfFame);
        nameForFame = (TextView)itemView.findViewById(R.id.nameForFame);
        sportOfFame = (TextView)itemView.findViewById(R.id.sportOfFame);
        yearOfFame = (TextView)itemView.findViewById(R.id.yearOfFame);
        hallOfFameDescription = (TextView)itemView.findViewById(R.id.hallOfFameDescription);
        fn_page_like_count = (TextView)itemView.findViewById(R.id.fn_page_like_count);
        fn_page_comment_count = (TextView)itemView.findViewById(R.id.fn_page_comment_count);
        rl_for_activity = (RelativeLayout)itemView.findViewById(R.id.rl_for_activity);
        fn_page_share_layout = (RelativeLayout)itemView.findViewById(R.id.fn_page_share_layout);
        share_id_page = (TextView)itemView.findViewById(R.id.share_id_page);
        fn_page_fan_count = (TextView)itemView.findViewById(R.id.fn_page_fan_count);

        fn_page_comment_layout = (RelativeLayout)itemView.findViewById(R.id.fn_page_comment_layout);
        // The whole comment block is tappable, not only its icon; both ids lead to openComments.
        fn_page_comment_layout.setOnClickListener(this);
        share_id_page.setOnClickListener(this);

        fn_page_fan_icon.setOnClickListener(this);
        // The long-click listener returns false, so a long press on the fan icon is not consumed
        // and the reaction popup attached in bindPost can still react to it.
        fn_page_fan_icon.setOnLongClickListener(this);
        fn_page_comment_icon.setOnClickListener(this);
        fn_page_like_count.setOnClickListener(this);
        fn_page_fan_count.setOnClickListener(this);
        fn_page_like_icon.setOnClickListener(this);
        fn_page_like_linear_layout.setOnClickListener(this);
        fn_page_share_layout.setOnClickListener(this);
        interest_layout1.setOnClickListener(this);
        interest_layout2.setOnClickListener(this);

        share_id_page.setOnClickListener(this);

        // The page post container is made visible here once; bindPost then shows or hides only the
        // inner activity and hall-of-fame blocks.
        fn_page_post.setVisibility(View.VISIBLE);
    }
    @Override
    public void onClick(View view) {
        // Each case is chosen by the id of the tapped view, which must be one of the views
        // registered in the constructor.
        switch (view.getId()){
            // The fan list opens when the label reads "1 Fan" (any case, which matches the "1 fan"
            // written by bindPostDetails) or when the stored fan count is non-zero. With zero fans
            // a tap does nothing.
            case R.id.fn_page_fan_count:
                if( postItem!= null && postItem.getPostId()!= null){
                    if(fn_page_fan_count.getText().toString().equalsIgnoreCase("1 Fan")){
                        showFanDialog(postItem.getPostId());
                    }else{
                        if(postItem.getFanCount()!=0){
                            showFanDialog(postItem.getPostId());
                        }
                    }
                }
                break;
            case R.id.share_id_page:

                // The share text and the share layout open the same four-option dialog.
                showShareOptions();
                break;

            case R.id.fn_page_share_layout:

                showShareOptions();
                break;

            // Interested toggle. After a 50 ms vibration, event post types go to the event
            // endpoint and every other type goes to the activity endpoint. The icon is not changed
            // here; it changes only when the reply reaches onSuccess.
            case R.id.interest_layout1:
                Vibrator v = (Vibrator) context3.getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(50);

                if(postItem.getPostType().equalsIgnoreCase("page-event") ||
                        postItem.getPostType().equalsIgnoreCase("page-event-going") ||
                   postItem.getPostType().equalsIgnoreCase("page-event-interest")){
                    // The chime plays only when interest is being turned on, judged by the flag
                    // before the request. For example, isInterested() false means the tap adds
                    // interest, so the sound plays; true means the tap removes it, silently.
                    if(!postItem.getEvent().isInterested()) {
                        handler.post(() -> playRingtoneOne());
                    }
                    // The event id, not the post id, is sent; the reply under
                    // "interested_event_post" sets the new flag and icon.
                    interestEvent(postItem.getEvent().getId());
                }else{
                    if(!postItem.getActivity().isInterested()) {
                        handler.post(() -> playRingtoneTwo());
                    }
                    interestActivity(postItem.getActivity().getId());
                }

                break;

            // Going toggle, built the same way as the interested toggle: vibrate, chime only when
            // not yet going, then send the attend request for the event or the activity.
            case R.id.interest_layout2:
                Vibrator vv = (Vibrator) context3.getSystemService(Context.VIBRATOR_SERVICE);
                vv.vibrate(50);

                if(postItem.getPostType().equalsIgnoreCase("page-event") ||
                        postItem.getPostType().equalsIgnoreCase("page-event-going") ||
                   postItem.getPostType().equalsIgnoreCase("page-event-interest")){
                    if(!postItem.getEvent().isGoing()) {
                        handler.post(() -> playRingtoneThree());
                    }
                    attendEvent(postItem.getEvent().getId());
                }else{
                    if(!postItem.getActivity().isGoing()) {
                        handler.post(() -> playRingtoneFour());
                    }
                    attendActivity(postItem.getActivity().getId());
                }
                break;

            // The likers list opens when the label reads "1 Likes" or the stored like count is
            // non-zero; with zero likes the tap does nothing.
            case R.id.fn_page_like_count:

                if( postItem!= null && postItem.getPostId()!= null){
                    if(fn_page_like_count.getText().toString().equalsIgnoreCase("1 Likes")){
                        showLikeDialog(postItem.getPostId());
                    }else{
                        if(postItem.getLikes()!=0){
                            showLikeDialog(postItem.getPostId());
                        }
                    }
                }
                break;
            // The like request is sent first and is the same for liking and unliking. The state
            // then flips at once: "0" becomes "1" with the count plus one, and "1" becomes "0"
            // with the count minus one. For example, 4 likes and "0" give "1", 5 likes and the
            // label formatCount(5) + " like". If getIsLiked() is null the request is still sent
            // but nothing on screen changes.
            case R.id.fn_page_like_linear_layout:
                sendLikeTag();
                if (postItem.getIsLiked() != null) {
                    switch (postItem.getIsLiked()) {
                        case "0":
                            postItem.setIsLiked("1");
                            postItem.setLikes(postItem.getLikes()+1);
                            // Both branches write the same singular label. If the count drops
                            // below zero (say 0 likes while marked "1"), neither branch runs and
                            // the label keeps its old text.
                            if(postItem.getLikes()==0){
                                fn_page_like_count.setText(AppUtils.formatCount(postItem.getLikes())+" like");
                            }
                            if(postItem.getLikes()>0){
                                fn_page_like_count.setText(AppUtils.formatCount(postItem.getLikes())+" like");
                            }
                            // Only liking plays the feedback sound. The last two animateLikeButton
                            // arguments (1,1 here, 0,1 when unliking) choose the liked or unliked
                            // look.
                            AppUtils.playLikeFeedback(context3);
                            AppUtils.animateLikeButton(context3,fn_page_like_icon,1,1);
                            break;
                        case "1":
                            postItem.setIsLiked("0");
                            postItem.setLikes(postItem.getLikes()-1);
                            if(postItem.getLikes()==0){
                                fn_page_like_count.setText(AppUtils.formatCount(postItem.getLikes())+" like");
                            }
                            if(postItem.getLikes()>0){
                                fn_page_like_count.setText(AppUtils.formatCount(postItem.getLikes())+" like");
                            }
                            AppUtils.animateLikeButton(context3,fn_page_like_icon,0,1);
                            break;
                    }
                }
                break;
            // Same as the like layout case, so tapping the icon or the surrounding area behaves
            // the same way.
            case R.id.fn_page_like_icon:
                sendLikeTag();
                if (postItem.getIsLiked() != null) {
                    switch (postItem.getIsLiked()) {
                        case "0":
                            postItem.setIsLiked("1");
                            postItem.setLikes(postItem.getLikes()+1);
                            if(postItem.getLikes()==0){
                                fn_page_like_count.setText(AppUtils.formatCount(postItem.getLikes())+" like");
                            }
                            if(postItem.getLikes()>0){
                                fn_page_like_count.setText(AppUtils.formatCount(postItem.getLikes())+" like");
                            }
                                AppUtils.playLikeFeedback(context3);
                                AppUtils.animateLikeButton(context3,fn_page_like_icon,1,1);
                            break;
                        case "1":
                            postItem.setIsLiked("0");
                            postItem.setLikes(postItem.getLikes()-1);
                            if(postItem.getLikes()==0){
                                fn_page_like_count.setText(AppUtils.formatCount(postItem.getLikes())+" like");
                            }
                            if(postItem.getLikes()>0){
                                fn_page_like_count.setText(AppUtils.formatCount(postItem.getLikes())+" like");
                            }
                            AppUtils.animateLikeButton(context3,fn_page_like_icon,0,1);
                            break;
                    }
                }
                break;

            // Both comment views open the comment screen for the bound post.
            case R.id.fn_page_comment_layout:
                openComments(view);
                break;
            case R.id.fn_page_comment_icon:
                openComments(view);
                break;


        }
    }

    /**
     * Plays the default notification sound for the Interested toggle on events. Any exception, for
     * instance if no ringtone can be loaded, is printed and swallowed, so the tap still completes
     * without sound.
     */
    private void playRingtoneOne() {
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(context3, notification);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same sound, played for the Interested toggle on activity posts.
     */
    private void playRingtoneTwo() {
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(context3, notification);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same sound, played for the Going toggle on events.
     */
    private void playRingtoneThree() {
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(context3, notification);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same sound, played for the Going toggle on activity posts.
     */
    private void playRingtoneFour() {
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(context3, notification);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Link returned by the "get_branch_data_other" reply; onSuccess stores it and passes it
     * straight to shareLink.
     */
    private String shareOtherDeepLinkURl;

    /**
     * The choice is sorted by its label text in onShareOptionSelected2, so renaming an option here
     * needs the same change in that switch. The dialog can be cancelled without choosing.
     */
    private void showShareOptions() {
        final CharSequence[] options = {"My Timeline", "Share with friends", "Share on Facebook","Other"};
        AlertDialog.Builder builder = new AlertDialog.Builder(context3);
        builder.setCancelable(true);
        builder.setItems(options, (dialog, which) -> onShareOptionSelected2(options, dialog, which));
        builder.show();
    }

    private void onShareOptionSelected2(CharSequence[] options, DialogInterface dialog, int which) {
        // Compares the chosen label, not its index; with the four labels from showShareOptions the
        // default case is never reached.
        switch (options[which].toString()) {
            case "Share on Facebook":
                shareOnFacebook();
                break;
            case "My Timeline":
                shareOnMyProfile();
                break;
            case "Share with friends":
                // The post id is passed to the fragment as a string. The fragment is shown through
                // the activity's support fragment manager, so context3 must be an
                // AppCompatActivity.
                SharedWithFriendDialogFragment sharedWithFriendDialogFragment = SharedWithFriendDialogFragment.newInstance( String.valueOf(postItem.getPostId()));
                sharedWithFriendDialogFragment.show(((AppCompatActivity)context3).getSupportFragmentManager().beginTransaction(),"FullScreenDialog");
                break;
            case "Other":
                shareViaBranchLink();
                break;
            default:

                break;
        }
    }


    /**
     * Below Android 10 the storage permission is checked first. Without it, the permission is
     * requested and this call returns without sharing. With it, a link for the post is fetched, and shareLink runs only
     * once the response arrives under "get_branch_data_other".
     */
    private void shareViaBranchLink() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(context3, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context3, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, fanPermissionRequestCode);
        } else {
            // Requests a shareable link for this post, with the item type given as "post", by
            // authorized GET; the reply's URL is shared through the system chooser.
            String getMLink = NotificationUrls.getMediaLinkUrl(postItem.getPostId(), "post");
            new ServerRequest(context3, Request.Method.GET, getMLink,
                    "get_branch_data_other", this, HttpHeaders.getAuthorizedHeaders());
        }
    }

    /**
     * Sends the link as plain text with the prefix "Click to view :- " through the system chooser.
     * Any failure, such as no app able to handle the intent, is caught and nothing is shown to the
     * user.
     */
    private void shareLink(String shareBody) {
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "Click to view :- " +shareBody);
            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context3.startActivity(Intent.createChooser(sharingIntent, "Share"));
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * The argument is the activity's own id from postItem.getActivity(), used both in the URL and
     * as "activity_id" in the body. The reply under "attending_activity_post" sets the going flag
     * and icon.
     */
    private void attendActivity(int postId) {
        String attendActivityApi = PageUrls.activityAttending(postId);
        JSONObject headerdata = new JSONObject();
        try {
            headerdata.put("activity_id", postId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new ServerRequest(context3, Request.Method.POST, attendActivityApi,
                "attending_activity_post", this, HttpHeaders.getAuthorizedHeaders(), headerdata.toString());

    }

    /**
     * Opens the full-screen fan list for the post id; needs context3 to be an AppCompatActivity.
     */
    private void showFanDialog(int postId) {
       FanDialogFullScreen fanDialogFullScreen = FanDialogFullScreen.newInstance(postId);
                fanDialogFullScreen.show(((AppCompatActivity)context3).getSupportFragmentManager().beginTransaction(),"FullScreenDialog");
    }

    /**
     * Receives the event's id and sends it in the URL and as "event_id"; the reply under
     * "attending_event_post" updates the going flag and icon.
     */
    private void attendEvent(int postId) {
        String attendEventApi = PageUrls.eventAttending(postId);
        JSONObject headerdata = new JSONObject();
        try {
            headerdata.put("event_id", postId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new ServerRequest(context3, Request.Method.POST, attendEventApi,
                "attending_event_post", this, HttpHeaders.getAuthorizedHeaders(), headerdata.toString());
    }

    /**
     * Receives the activity's id and sends it as "activity_id"; the reply under
     * "interested_activity_post" updates the interested flag and icon.
     */
    private void interestActivity(int postId) {
        String attendInterestedApi = PageUrls.activityInterested(postId);
        JSONObject headerdata = new JSONObject();
        try {
            headerdata.put("activity_id", postId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new ServerRequest(context3, Request.Method.POST, attendInterestedApi,
                "interested_activity_post", this, HttpHeaders.getAuthorizedHeaders(), headerdata.toString());
    }

    /**
     * Receives the event's id and sends it as "event_id"; the reply under "interested_event_post"
     * updates the interested flag and icon.
     */
    private void interestEvent(int postId) {
        String attendInterestedApi = PageUrls.eventInterested(postId);
        JSONObject headerdata = new JSONObject();
        try {
            headerdata.put("event_id", postId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new ServerRequest(context3, Request.Method.POST, attendInterestedApi,
                "interested_event_post", this, HttpHeaders.getAuthorizedHeaders(), headerdata.toString());
    }

    /**
     * Shares the post's URL as link content in the Facebook share dialog. Nothing happens when the
     * dialog reports it cannot show link content, and any exception, such as a context that is not
     * an Activity, is printed and swallowed.
     */
    private void shareOnFacebook(){
        try {
            FacebookDialogBase shareDialog = new com.facebook.share.widget.ShareDialog((Activity) context3);
            if (com.facebook.share.widget.ShareDialog.canShow(ShareLinkContent.class)) {
                ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
                builder.setContentUrl(Uri.parse((postItem.getPostUrl())));
                shareDialog.show(builder.build());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shares the post to the user's own timeline by posting its "post_id". Nothing is sent without
     * a post id; the reply's message is shown as a toast whether the status is "1" or "0".
     */
    public void shareOnMyProfile() {
        if (postItem != null && postItem.getPostId() != null) {
            String sharePostApi = FriendShareUrls.getPostShareUrl();

            JSONObject headerdata = new JSONObject();
            try {
                headerdata.put("post_id", postItem.getPostId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            new ServerRequest(context3, Request.Method.POST, sharePostApi,
                    "share_on_myprofile", this, HttpHeaders.getAuthorizedHeaders(), headerdata.toString());
        }
    }

    /**
     * Plays the fan sound, then posts {"id": post id, "fanfor": typeOfFan}. Both branches build
     * the same body, and the name is sent as given: capitalized ("Sports") from onFanChosen, lower
     * case ("sports") from onItemSelected. The "post_fan" reply may replace the stored fan type.
     */
    private void fanPost( String typeOfFan) {
        if (postItem != null && postItem.getPostId() != null) {
            AppHelper.playFanSound(context3);
            String fanPostApi = com.drasato.mlc.api2.FanUrls.getFanUrl();

            JSONObject headerdata = new JSONObject();
            if(typeOfFan.equalsIgnoreCase("fan")){
                try {
                    headerdata.put("id", postItem.getPostId());
                    headerdata.put("fanfor", typeOfFan);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                try {
                    headerdata.put("id", postItem.getPostId());
                    headerdata.put("fanfor", typeOfFan);
                }catch (Exception e) {
                    e.printStackTrace();
                }

            }
            new ServerRequest(context3, Request.Method.POST, fanPostApi,
                    "post_fan", this, HttpHeaders.getAuthorizedHeaders(), headerdata.toString());
        }
    }

    /**
     * Posts only the post id to the unfan endpoint. The count and icon have already been lowered
     * by the caller, and the "post_unfan" reply changes nothing.
     */
    private void unfanPost() {
        if (postItem != null && postItem.getPostId() != null) {
            String unfanPostApi = com.drasato.mlc.api2.FanUrls.getUnfanUrl();

            JSONObject headerdata = new JSONObject();
            try {
                headerdata.put("id", postItem.getPostId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            new ServerRequest(context3, Request.Method.POST, unfanPostApi,
                    "post_unfan", this, HttpHeaders.getAuthorizedHeaders(), headerdata.toString());
        }
    }


    /**
     * Handles a pick from the fan reaction popup and returns true for any real pick, false for -1.
     * A real position must lie in 0..4, the length of fanCategories2. Example: not a fan, count 1,
     * position 3 gives the sports icon, type "sports", isFan true, count 2, the label
     * formatCount(2) + " fans", and fanPost("Sports"). Example: fan of type "persona" with count 5
     * and position 0 gives the outline icon, isFan false, count 4, and unfanPost.
     */
    private Boolean onFanChosen(Integer position) {

        if (position != -1) {

            // Tapping the plain fan entry on an already-fanned post removes the fan
            if (position == 0) {
                // The fan is removed only when the stored type is one of the five known names.
                // With any other or null type the code falls through to the switch and fans the
                // post again as "Fan".
                if(postItem!=null && postItem.getIsFan()!=null && postItem.getIsFan() &&  postItem.getLowerFanType()!=null &&
                        (postItem.getLowerFanType().equalsIgnoreCase("fan") || postItem.getLowerFanType().equalsIgnoreCase("achievement") ||
                                postItem.getLowerFanType().equalsIgnoreCase("persona") || postItem.getLowerFanType().equalsIgnoreCase("sports") ||
                                postItem.getLowerFanType().equalsIgnoreCase("style"))){

                    fn_page_fan_icon.setImageResource( R.drawable.ic_fan_m_black_c);
                    postItem.setIsFan(false);

                    if(postItem!=null && postItem.getFanCount()!=null){
                        // The label uses the singular for 0 and 1 and the plural above 1. A count
                        // below zero matches none of the three checks and leaves the label
                        // unchanged.
                        postItem.setFanCount(postItem.getFanCount()-1);
                        if(postItem.getFanCount()==0){
                            fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount())+" fan");
                        }
                        if(postItem.getFanCount()==1){
                            fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount())+" fan");
                        }
                        if(postItem.getFanCount()>1){
                            fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount())+" fans");
                        }
                    }
                    unfanPost();
                    return true;
                }
            }

            // The icon and stored type are set for every pick, fanned or not, so the icon always
            // shows the latest chosen category.
            switch (fanCategories2[position]){
                case "Fan" :

                    fn_page_fan_icon.setImageResource( R.drawable.ic_fan);
                    postItem.setLowerFanType("fan");
                    // The count goes up only for a post not yet fanned. An existing fan who picks
                    // another category keeps the same count, and the stored type takes the new
                    // category; the "post_fan" response sets it again later.
                    if(!Boolean.TRUE.equals(postItem.getIsFan())) {
                        postItem.setIsFan(true);
                    postItem.setLowerFanType("fan");
                    if(postItem!=null && postItem.getFanCount()!=null){
                        postItem.setFanCount(postItem.getFanCount()+1);

                        if(postItem.getFanCount()==0){
                            fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount())+" fan");
                        }
                        if(postItem.getFanCount()==1){
                            fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount())+" fan");
                        }
                        if(postItem.getFanCount()>1){
                            fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount())+" fans");
                        }
                    }}

                    break;
                // Same steps as the Fan case with the achievement icon and type; Persona, Sports
                // and Style below follow the same pattern with their own icon and type.
                case "Achievement" :

                    fn_page_fan_icon.setImageResource( R.drawable.ic_achievement);
                    postItem.setLowerFanType("achievement");
                    if(!Boolean.TRUE.equals(postItem.getIsFan())) {
                        postItem.setIsFan(true);
                    postItem.setLowerFanType("achievement");
                    if(postItem!=null && postItem.getFanCount()!=null){
                        postItem.setFanCount(postItem.getFanCount()+1);

                        if(postItem.getFanCount()==0){
                            fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount())+" fan");
                        }
                        if(postItem.getFanCount()==1){
                            fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount())+" fan");
                        }
                        if(postItem.getFanCount()>1){
                            fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount())+" fans");
                        }
                    }}

                    break;

                case "Persona" :

                    fn_page_fan_icon.setImageResource( R.drawable.ic_persona);
                    postItem.setLowerFanType("persona");
                    if(!Boolean.TRUE.equals(postItem.getIsFan())) {
                        postItem.setIsFan(true);
                    postItem.setLowerFanType("persona");
                    if(postItem!=null && postItem.getFanCount()!=null){
                        postItem.setFanCount(postItem.getFanCount()+1);

                        if(postItem.getFanCount()==0){
                            fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount())+" fan");
                        }
                        if(postItem.getFanCount()==1){
                            fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount())+" fan");
                        }
                        if(postItem.getFanCount()>1){
                            fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount())+" fans");
                        }
                    }}
                    break;

                case "Sports" :

                    fn_page_fan_icon.setImageResource( R.drawable.ic_sports);
                    postItem.setLowerFanType("sports");
                    if(!Boolean.TRUE.equals(postItem.getIsFan())) {
                        postItem.setIsFan(true);
                    postItem.setLowerFanType("sports");
                    if(postItem!=null && postItem.getFanCount()!=null){
                        postItem.setFanCount(postItem.getFanCount()+1);

                        if(postItem.getFanCount()==0){
                            fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount())+" fan");
                        }
                        if(postItem.getFanCount()==1){
                            fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount())+" fan");
                        }
                        if(postItem.getFanCount()>1){
                            fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount())+" fans");
                        }
                    }}
                    break;

                case "Style" :

                    fn_page_fan_icon.setImageResource( R.drawable.ic_style);
                    postItem.setLowerFanType("style");
                    if(!Boolean.TRUE.equals(postItem.getIsFan())) {
                        postItem.setIsFan(true);
                    postItem.setLowerFanType("style");

                    if(postItem!=null && postItem.getFanCount()!=null){
                        postItem.setFanCount(postItem.getFanCount()+1);

                        if(postItem.getFanCount()==0){
                            fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount())+" fan");
                        }
                        if(postItem.getFanCount()==1){
                            fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount())+" fan");
                        }
                        if(postItem.getFanCount()>1){
                            fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount())+" fans");
                        }
                    }}
                    break;
            }
            // Sent for every real pick, including a change of category by an existing fan, so the
            // server receives the new category even when the count stayed the same.
            fanPost( fanCategories2[position]);
        } else {
            // Position -1 acts as a plain toggle: an existing fan of a known type is removed with
            // the same steps as position 0.
            if(postItem!=null && postItem.getIsFan()!=null && postItem.getIsFan() &&  postItem.getLowerFanType()!=null &&
                    (postItem.getLowerFanType().equalsIgnoreCase("fan") || postItem.getLowerFanType().equalsIgnoreCase("achievement") ||
                            postItem.getLowerFanType().equalsIgnoreCase("persona") || postItem.getLowerFanType().equalsIgnoreCase("sports") ||
                            postItem.getLowerFanType().equalsIgnoreCase("style"))){

                fn_page_fan_icon.setImageResource( R.drawable.ic_fan_m_black_c);
                postItem.setIsFan(false);

                if(postItem!=null && postItem.getFanCount()!=null){
                    postItem.setFanCount(postItem.getFanCount()-1);
                    if(postItem.getFanCount()==0){
                        fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount())+" fan");
                    }
                    if(postItem.getFanCount()==1){
                        fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount())+" fan");
                    }
                    if(postItem.getFanCount()>1){
                        fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount())+" fans");
                    }
                }
                unfanPost();
            }else {
                // Otherwise the post is fanned as a plain "fan"; the count rises only when
                // getIsFan() was false, and the request is sent in both cases.
                fn_page_fan_icon.setImageResource(R.drawable.ic_fan);
                if(!postItem.getIsFan()) {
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
                fanPost( "fan");
            }

            // The popup is dismissed only on this -1 path; for real positions the returned true is
            // what the popup receives.
            popup.dismiss();
        }

        // True for any real position, false for -1, matching the two paths above.
        return position != -1;
    }



    @Override
    public void bindPost(Context context, PagesFeedAdapter adapter, FeedResponse.Post postItem, FeedResponse allPost) {
        super.bindPost(context, adapter, postItem, allPost);
        this.postItem = postItem;
        this.context3 = context;
        this.allPost = allPost;

        // A new Handler on each bind; bindPost runs on the thread that owns the views, so the
        // ringtone callbacks run on that thread too.
        handler = new Handler();

        // The popup is attached to both the fan layout and the fan icon, and both send picks to
        // onFanChosen; whenever attachReactionPopup returns null, no listener is set for that
        // anchor.
        popup = AppUtils.attachReactionPopup(context3, fanCategories2, fn_page_fan_linear_layout);
        if (popup != null) {
            popup.setOnItemClickListener(position->onFanChosen(position));
        }
        popup = AppUtils.attachReactionPopup(context3, fanCategories2, fn_page_fan_icon);

        if (popup != null) {
            popup.setOnItemClickListener(position->onFanChosen(position));
        }

        // These two drawables give the going and not-going button shapes; they are loaded again on
        // each bind.
        Drawable shape = ContextCompat.getDrawable(context, R.drawable.rounded_signup);
        gradientDrawableGoingButton = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.rounded_going);
        gradientDrawableNotGoingButton = (GradientDrawable) shape;

        // Age of the post split into whole days plus remaining hours, minutes and seconds.
        // Example: a difference of 90,061,000 ms gives seconds 90061 % 60 = 1, minutes 1501 % 60 =
        // 1, hours 25 % 24 = 1 and days 1. A creation time in the future gives a negative
        // difference, and since Java keeps the sign in %, all four come out zero or negative.
        long days = 0, hours = 0, minutes = 0, seconds = 0;
        if(postItem.getCreatedAt()!=null) {
            try {
                Date d;
                d = simpleDateFormat.parse(postItem.getCreatedAt().trim());
                Calendar c = Calendar.getInstance();
                Date now = c.getTime();
                long diff = now.getTime() - d.getTime();
                seconds = diff / 1000 % 60;
                minutes = (diff / (60 * 1000)) % 60;
                hours = (diff / (60 * 60 * 1000)) % 24;
                days = (diff / (24 * 60 * 60 * 1000));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Poster types 1 and 0 both lead to bindPostDetails, and only for feed type "page" in
        // either case; any other combination leaves the views with the text and images they
        // already had.
        if(postItem.getPostedByType() != null && postItem.getPostedByType() == 1) {
            if(postItem.getFeedType()!=null && postItem.getFeedType().equalsIgnoreCase("page")) {
                bindPostDetails(context, postItem, days, hours, minutes, seconds);
            }
        }
        else if(postItem.getPostedByType() != null && postItem.getPostedByType() == 0) {

                if(postItem.getFeedType()!=null && postItem.getFeedType().equalsIgnoreCase("page")){
                    bindPostDetails(context, postItem, days, hours, minutes, seconds);
                }
        }
    }


    /**
     * Fills every view from the post and resets the optional ones, so a reused row does not keep
     * the previous post's values. getCreatedAt() must be non-null here, because it is trimmed
     * without the check that bindPost makes.
     */
    private void bindPostDetails(Context context, FeedResponse.Post postItem, long days, long hours, long minutes, long seconds) {
        AppUtils.setRelativeTimeText(fn_page_time_stamp,postItem.getCreatedAt().trim(),context);

        fb_page_feed_text.setVisibility(View.VISIBLE);

        // An empty or null post text is written as "" rather than skipped, which clears text left
        // from the previous post; activity and event descriptions may overwrite it further down.
        if(postItem.getPostText()!=null && !postItem.getPostText().isEmpty()){
        fb_page_feed_text.setText(postItem.getPostText());
        } else {
        fb_page_feed_text.setText("");
        }

        // A fan with a known type gets that type's icon; a fan whose type is null or unknown keeps
        // whatever icon was showing; a post that is not fanned gets the outline icon.
        if(postItem.getIsFan() != null && postItem.getIsFan()){
            if(postItem.getLowerFanType()!=null){
                switch (postItem.getLowerFanType()){
                    case "fan" :
                        fn_page_fan_icon.setImageResource( R.drawable.ic_fan);
                        break;
                    case "achievement" :
                        fn_page_fan_icon.setImageResource( R.drawable.ic_achievement);
                        break;
                    case "persona" :
                        fn_page_fan_icon.setImageResource( R.drawable.ic_persona);
                        break;
                    case "sports" :
                        fn_page_fan_icon.setImageResource( R.drawable.ic_sports);
                        break;
                    case "style" :
                        fn_page_fan_icon.setImageResource( R.drawable.ic_style);
                        break;
                }
            }
        }else{
            fn_page_fan_icon.setImageResource( R.drawable.ic_fan_m_black_c);
        }

        // The raw number is used here, without formatCount, unlike in the tap handlers. For
        // example 1 gives "1 fan" and 12 gives "12 fans"; a null count leaves the label as it was.
        if(postItem.getFanCount()!=null){
            if(postItem.getFanCount()==0){
                fn_page_fan_count.setText(postItem.getFanCount()+" fan");
            }
            if(postItem.getFanCount()==1){
                fn_page_fan_count.setText(postItem.getFanCount()+" fan");
            }
            if(postItem.getFanCount()>1){
                fn_page_fan_count.setText(postItem.getFanCount()+" fans");
            }
        }

        // Zero and positive counts both get the singular " like" suffix; a null or negative count
        // leaves the label unchanged.
        if(postItem.getLikes()!=null){
            if(postItem.getLikes()==0){
                fn_page_like_count.setText(AppUtils.formatCount(postItem.getLikes())+" like");
            }
            if(postItem.getLikes()>0){
                fn_page_like_count.setText(AppUtils.formatCount(postItem.getLikes())+" like");
            }
        }

        // Comments use the singular for 0 and 1 and the plural above 1, for example "1 comment"
        // and formatCount(3) + " comments".
        if(postItem.getCommentCount()!=null){
            if(postItem.getCommentCount()!=null){
                if(postItem.getCommentCount()==0){
                    fn_page_comment_count.setText(AppUtils.formatCount(postItem.getCommentCount())+" comment");
                }
                if(postItem.getCommentCount()==1){
                    fn_page_comment_count.setText(AppUtils.formatCount(postItem.getCommentCount())+" comment");

                }
                if(postItem.getCommentCount()>1){
                    fn_page_comment_count.setText(AppUtils.formatCount(postItem.getCommentCount())+" comments");

                }
            }
        }

        // "0" shows the plain like icon and "1" the filled one; any other value keeps the current
        // icon. onClick flips the same "0"/"1" values.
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

        // The activity block is shown for the three activity types and the three event types and
        // hidden for everything else; getPostType() must be non-null.
        if (postItem.getPostType().equalsIgnoreCase("page-activity") ||
                postItem.getPostType().equalsIgnoreCase("page-activity-going")||
                postItem.getPostType().equalsIgnoreCase("page-activity-interest")||
                postItem.getPostType().equalsIgnoreCase("page-event")||
                postItem.getPostType().equalsIgnoreCase("page-event-going") ||
                postItem.getPostType().equalsIgnoreCase("page-event-interest"))
        {
            rl_for_activity.setVisibility(View.VISIBLE);

            // Activity types: image, date range, description, title, venue and both toggle icons
            // come from postItem.getActivity(), and each field has its own null check.
            if (postItem.getPostType().equalsIgnoreCase("page-activity") ||
                    postItem.getPostType().equalsIgnoreCase("page-activity-going")||
                    postItem.getPostType().equalsIgnoreCase("page-activity-interest")) {
                share_detail_pages.setVisibility(View.VISIBLE);


                // Only the first media item is shown, and only when the list has one.
                if (postItem.getMedia() != null && postItem.getMedia().getItems() != null && !postItem.getMedia().getItems().isEmpty() && ((FeedResponse.Post.Media.MediaItem) postItem.getMedia().getItems().get(0)).getUrl() != null) {

                    ImageLoaderUtils.loadImageWithExtra(context,fn_page_imageview,((FeedResponse.Post.Media.MediaItem) postItem.getMedia().getItems().get(0)).getUrl(),"Pitstop_feedItem");
                }
                if(postItem.getActivity()!=null && postItem.getActivity().getStartDate()!=null &&
                        postItem.getActivity().getEndDate()!=null){
                    // Only the first 10 characters of each date, the year-month-day part of an ISO
                    // timestamp, are formatted, joined by " to ". Both strings must be at least 10
                    // characters long. If either date is missing, createdat keeps its old text.
                    createdat.setText(AppUtils.formatIsoDate(postItem.getActivity().getStartDate().substring(0,10))+" to "+
                            AppUtils.formatIsoDate(postItem.getActivity().getEndDate().substring(0,10)));
                }
                if(postItem.getActivity()!=null && postItem.getActivity().getDescription()!=null){
                    fb_page_feed_text.setText(postItem.getActivity().getDescription());
                }
                if(postItem.getActivity()!=null && postItem.getActivity().getTitle()!=null){
                    eventTitle.setVisibility(View.VISIBLE);
                    // The title is shown upper-cased; a missing title hides the view instead of
                    // leaving old text.
                    eventTitle.setText(postItem.getActivity().getTitle().toUpperCase());
                } else {
                    eventTitle.setVisibility(View.GONE);
                }
                if(postItem.getActivity()!=null && postItem.getActivity().getVenue()!=null){
                    eventVenue.setVisibility(View.VISIBLE);
                    eventVenue.setText(postItem.getActivity().getVenue());
                } else {
                    eventVenue.setVisibility(View.GONE);
                }
                // The going and interested icons follow the activity flags; with no activity both
                // show unchecked.
                if(postItem.getActivity()!=null && postItem.getActivity().isGoing()){
                    event_icon_click.setImageResource(R.drawable.going_checked);
                }else{
                    event_icon_click.setImageResource(R.drawable.going_unchecked);
                }
                if(postItem.getActivity()!=null && postItem.getActivity().isInterested()){
                    interest_icon_click.setImageResource(R.drawable.interested_checked);
                }else{
                    interest_icon_click.setImageResource(R.drawable.interested_unchecked);
                }

                // A plain activity post reads "Shared" or "Created" depending on getIsShared()
                // matching "true" in any case; that value must be non-null for this type. The
                // going and interest types get fixed labels.
                if(postItem.getPostType().equalsIgnoreCase("page-activity")){

                    if(postItem.getIsShared().equalsIgnoreCase("true")){
                        userOrPageActivityAction = "Shared An Activity";
                    }else{
                        userOrPageActivityAction = "Created An Activity";
                    }

                }else if(postItem.getPostType().equalsIgnoreCase("page-activity-going")){
                    userOrPageActivityAction = "Going To Activity";
                }
                else if(postItem.getPostType().equalsIgnoreCase("page-activity-interest")){
                    userOrPageActivityAction = "Interested In Activity";
                }

                share_detail_pages.setText(userOrPageActivityAction);

            }
            // Event types follow the same steps with postItem.getEvent(); the venue and title are
            // hidden when missing.
            if(postItem.getPostType().equalsIgnoreCase("page-event") ||
                    postItem.getPostType().equalsIgnoreCase("page-event-going")||
                    postItem.getPostType().equalsIgnoreCase("page-event-interest")) {
                share_detail_pages.setVisibility(View.VISIBLE);


                if (postItem.getMedia() != null && postItem.getMedia().getItems() != null && !postItem.getMedia().getItems().isEmpty() && ((FeedResponse.Post.Media.MediaItem) postItem.getMedia().getItems().get(0)).getUrl() != null) {

                    ImageLoaderUtils.loadImageWithExtra(context,fn_page_imageview,((FeedResponse.Post.Media.MediaItem) postItem.getMedia().getItems().get(0)).getUrl(),"Pitstop_feedItem");
                }
                if(postItem.getEvent()!=null && postItem.getEvent().getVenue()!=null){
                    eventVenue.setVisibility(View.VISIBLE);
                    eventVenue.setText(postItem.getEvent().getVenue());
                }
                else {
                    eventVenue.setVisibility(View.GONE);
                }
                if(postItem.getEvent()!=null && postItem.getEvent().getDescription()!=null){
                    fb_page_feed_text.setText(postItem.getEvent().getDescription());
                }
                if(postItem.getEvent()!=null && postItem.getEvent().getTitle()!=null){
                    eventTitle.setVisibility(View.VISIBLE);
                    eventTitle.setText(postItem.getEvent().getTitle().toUpperCase());
                }
                else {
                    eventTitle.setVisibility(View.GONE);
                }
                if(postItem.getEvent()!=null && postItem.getEvent().getStartDate()!=null &&
                        postItem.getEvent().getEndDate()!=null){
                    // Same 10-character date trimming as for activities; the event's start and end
                    // strings must each be at least that long.
                    createdat.setText(AppUtils.formatIsoDate(postItem.getEvent().getStartDate().substring(0,10))+" to "+
                            AppUtils.formatIsoDate(postItem.getEvent().getEndDate().substring(0,10)));
                }
                if(postItem.getEvent()!=null && postItem.getEvent().isGoing()){
                    event_icon_click.setImageResource(R.drawable.going_checked);
                }else{
                    event_icon_click.setImageResource(R.drawable.going_unchecked);
                }

                if(postItem.getEvent()!=null && postItem.getEvent().isInterested()){
                    interest_icon_click.setImageResource(R.drawable.interested_checked);
                }else{
                    interest_icon_click.setImageResource(R.drawable.interested_unchecked);
                }

                // Same label rules as for activities, with event wording.
                if(postItem.getPostType().equalsIgnoreCase("page-event")){

                    if(postItem.getIsShared().equalsIgnoreCase("true")){
                        userOrPageEventAction = "Shared An Event";
                    }else{
                        userOrPageEventAction = "Created An Event";
                    }

                }else if(postItem.getPostType().equalsIgnoreCase("page-event-going")){
                    userOrPageEventAction = "Going To Event";
                }
                else if(postItem.getPostType().equalsIgnoreCase("page-event-interest")){
                    userOrPageEventAction = "Interested In Event";
                }
                share_detail_pages.setText(userOrPageEventAction);

            }
        }
        else{
            rl_for_activity.setVisibility(View.GONE);
        }

        // Hall-of-fame posts read the first media item, the hall-of-fame fields and the page name
        // without null checks, so all of them must be present for this post type. The year is
        // shown after " / ".
        if (postItem.getPostType().equalsIgnoreCase("page-hall-of-fame")) {

            rl_for_hall_of_fame.setVisibility(View.VISIBLE);

                ImageLoaderUtils.loadImageWithExtra(context,feed_item_feed_iv_hall_of_fame,((FeedResponse.Post.Media.MediaItem) postItem.getMedia().getItems().get(0)).getUrl(),"Pitstop_feedItem");
                titleOfFame.setText(postItem.getHallOfFame().getTitle().toUpperCase());
                nameForFame.setText(AppUtils.toTitleCase(postItem.getHallOfFame().getName()));
                sportOfFame.setText(postItem.getHallOfFame().getSport());
                yearOfFame.setText(" / "+postItem.getHallOfFame().getYear());
                hallOfFameDescription.setText(AppUtils.toTitleCase(postItem.getHallOfFame().getDescription()));

                // The page name set here is overwritten below whenever the poster type is 0, 1 or
                // 2.
                fn_page_user_name.setText(postItem.getPage().getName());
            }
        else {
            rl_for_hall_of_fame.setVisibility(View.GONE);
        }

        // Poster type 0 shows the posting user's image and name; types 1 and 2 show the page's.
        // Any other value leaves the header as it was.
        if (postItem.getPostedByType() != null && postItem.getPostedByType() == 0) {
            ImageLoaderUtils.loadCircleImageView(context, fn_page_user_icon, postItem.getUser().getImage());
            fn_page_user_name.setText(postItem.getUser().getName());
        }

        else if (postItem.getPostedByType() != null && postItem.getPostedByType() == 2) {
            ImageLoaderUtils.loadCircleImageView(context, fn_page_user_icon, postItem.getPage().getImage());
            fn_page_user_name.setText(postItem.getPage().getName());
        }
        else if (postItem.getPostedByType() != null && postItem.getPostedByType() == 1) {
            ImageLoaderUtils.loadCircleImageView(context, fn_page_user_icon, postItem.getPage().getImage());
            fn_page_user_name.setText(postItem.getPage().getName());
        }
    }

    /**
     * Opens the full-screen likers list for the post id; needs context3 to be an
     * AppCompatActivity.
     */
    private void showLikeDialog(int postId) {
        LikeDialogFullScreen likeDialogFullScreen = LikeDialogFullScreen.newInstanceByPostId(postId);
        likeDialogFullScreen.show(((AppCompatActivity)context3).getSupportFragmentManager().beginTransaction(),"FullScreenDialog");
    }

    /**
     * Posts {"post_id": id} to the like endpoint. The same call is made for liking and unliking;
     * the reply under "post_like_tag" does not change the screen, and only its failures produce
     * toasts in onError.
     */
    private void sendLikeTag() {
        if (postItem != null && postItem.getPostId() != null) {

            String addLikeAPi = UserUrls.like();

            JSONObject headerdata = new JSONObject();
            try {
                headerdata.put("post_id", postItem.getPostId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            new ServerRequest(context3, Request.Method.POST, addLikeAPi,
                    "post_like_tag", this, HttpHeaders.getAuthorizedHeaders(), headerdata.toString());
        }
    }

    /**
     * Starts the comment screen with the post id under the extra "postId"; without a post id
     * nothing starts. Any failure while starting is caught and nothing is shown.
     */
    private void openComments(View view) {
        Intent intent = new Intent(context3, NewCommentActivity.class);
        try {
            if (postItem != null && postItem.getPostId() != null) {
                intent.putExtra("postId", postItem.getPostId());
                context3.startActivity(intent);
            }

        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        v.getId();
        return false;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onItemSelected(String justification) {
        // Closes popupWindow first, if it exists and is showing, whatever name was picked.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }


        switch (justification){

            case "fan":

                fn_page_fan_icon.setImageResource( R.drawable.ic_fan);
                postItem.setLowerFanType("fan");
                if(!postItem.getIsFan()) {
                    postItem.setIsFan(true);
                postItem.setLowerFanType("fan");
                postItem.setFanCount(postItem.getFanCount()+1);

                if(postItem.getFanCount()==0){
                    fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount())+" fan");
                }
                if(postItem.getFanCount()==1){
                    fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount())+" fan");
                }
                if(postItem.getFanCount()>1){
                    fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount())+" fans");
                }}
                // The lower-case name is sent as the fan type, unlike the capitalized names sent
                // from onFanChosen.
                fanPost( justification);
                break;
            case "achievement" :

                fn_page_fan_icon.setImageResource( R.drawable.ic_achievement);
                postItem.setLowerFanType("achievement");
                if(!postItem.getIsFan()) {
                    postItem.setIsFan(true);
                postItem.setLowerFanType("achievement");
                postItem.setFanCount(postItem.getFanCount()+1);

                if(postItem.getFanCount()==0){
                    fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount())+" fan");
                }
                if(postItem.getFanCount()==1){
                    fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount())+" fan");
                }
                if(postItem.getFanCount()>1){
                    fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount())+" fans");
                }}
                fanPost( justification);
                break;

            case "persona" :

                fn_page_fan_icon.setImageResource( R.drawable.ic_persona);
                postItem.setLowerFanType("persona");
                if(!postItem.getIsFan()) {
                    postItem.setIsFan(true);
                postItem.setLowerFanType("persona");
                postItem.setFanCount(postItem.getFanCount()+1);

                if(postItem.getFanCount()==0){
                    fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount())+" fan");
                }
                if(postItem.getFanCount()==1){
                    fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount())+" fan");
                }
                if(postItem.getFanCount()>1){
                    fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount())+" fans");
                }}
                fanPost( justification);
                break;

            case "sports" :

                fn_page_fan_icon.setImageResource( R.drawable.ic_sports);
                postItem.setLowerFanType("sports");
                if(!postItem.getIsFan()) {
                    postItem.setIsFan(true);
                postItem.setLowerFanType("sports");
                postItem.setFanCount(postItem.getFanCount()+1);

                if(postItem.getFanCount()==0){
                    fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount())+" fan");
                }
                if(postItem.getFanCount()==1){
                    fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount())+" fan");
                }
                if(postItem.getFanCount()>1){
                    fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount())+" fans");
                }}
                fanPost( justification);
                break;

            case "style" :

                fn_page_fan_icon.setImageResource( R.drawable.ic_style);
                postItem.setLowerFanType("style");
                if(!postItem.getIsFan()) {
                    postItem.setIsFan(true);
                postItem.setLowerFanType("style");
                postItem.setFanCount(postItem.getFanCount()+1);

                if(postItem.getFanCount()==0){
                    fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount())+" fan");
                }
                if(postItem.getFanCount()==1){
                    fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount())+" fan");
                }
                if(postItem.getFanCount()>1){
                    fn_page_fan_count.setText(AppUtils.formatCount(postItem.getFanCount())+" fans");
                }}
                fanPost( justification);
                break;
        }
    }

    @Override
    public void onSuccess(String tag, Object result) {
        switch (tag) {
            // Status "1" takes the fan type from the server when it gives one, replacing the type
            // set on tap. Status "0" shows the server's message; the count and icon changed on tap
            // stay as they are. Any other status is ignored.
            case "post_fan":

                FanResponse fanResponse = (FanResponse) result;
                if (fanResponse != null) {
                    String getResult = fanResponse.getStatus();
                    if (getResult.equals("1")) {
                        if(fanResponse.getFanType()!=null) {
                            postItem.setLowerFanType(fanResponse.getFanType());
                        }

                    } else if (getResult.equals("0")) {
                        String message = fanResponse.getMessage();
                        Toast.makeText(context3, message, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // The unfan reply changes nothing; the count and icon were already lowered when the
            // user tapped.
            case "post_unfan":

                FanResponse unfanResponse = (FanResponse) result;
                if (unfanResponse != null) {
                    String getResult = unfanResponse.getStatus();
                    if (getResult!= null) {
                        getResult.equals("1");
                    }
                }
                break;
            // The server's message is shown for both "1" and "0"; getStatus() must be non-null.
            case "share_on_myprofile":
                StatusResponse statusResponse = (StatusResponse) result;
                if (statusResponse != null){
                    String getResult = statusResponse.getStatus();
                    if(getResult.equals("1")){
                        String message = statusResponse.getMessage();
                        Toast.makeText(context3, message, Toast.LENGTH_SHORT).show();
                    }else if (getResult.equals("0")){
                        String message = statusResponse.getMessage();
                        Toast.makeText(context3, message, Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            // The reply must be a non-null UrlResponse; its URL is kept in shareOtherDeepLinkURl
            // and handed straight to the share chooser.
            case "get_branch_data_other":
                UrlResponse urlResponse = (UrlResponse) result;
                shareOtherDeepLinkURl = urlResponse.getUrl();
                shareLink(shareOtherDeepLinkURl);
                break;

            // The like reply is read but not applied, because onClick already flipped the like
            // state and count.
            case "post_like_tag":

                LikeResponse likeResponse2 = (LikeResponse) result;
                break;

            // Only a reply with counts is applied. A status of exactly "Interested" sets the flag
            // and the checked icon; any other status, including null, clears both. Without counts
            // nothing changes, and since onClick did not touch the icon, it still shows the state
            // before the tap.
            case "interested_activity_post":
                CountsResponse activityResponse2 = (CountsResponse) result;
                if (activityResponse2 != null && activityResponse2.getCounts() != null) {
                    if (activityResponse2.getStatus() != null && activityResponse2.getStatus().equals("Interested")) {
                        if(postItem.getActivity()!=null) {
                            postItem.getActivity().setInterested(true);
                        }
                        interest_icon_click.setImageDrawable(ContextCompat.getDrawable(context3, R.drawable.interested_checked));
                    } else {
                        if(postItem.getActivity()!=null) {
                            postItem.getActivity().setInterested(false);
                        }
                        interest_icon_click.setImageDrawable(ContextCompat.getDrawable(context3, R.drawable.ineterested_unchecked));
                    }
                }
                break;

            // Same rule for going: "Going" sets the flag and the checked icon, any other status
            // clears them, and a reply without counts changes nothing.
            case "attending_activity_post":
                CountsResponse activityResponse1 = (CountsResponse) result;
                if (activityResponse1 != null && activityResponse1.getCounts() != null) {

                    if (activityResponse1.getStatus() != null && activityResponse1.getStatus().equals("Going")) {
                        if(postItem.getActivity()!=null) {
                            postItem.getActivity().setGoing(true);
                        }
                        event_icon_click.setImageDrawable(ContextCompat.getDrawable(context3, R.drawable.going_checked));
                    } else {
                        if(postItem.getActivity()!=null) {
                            postItem.getActivity().setGoing(false);
                        }
                        event_icon_click.setImageDrawable(ContextCompat.getDrawable(context3, R.drawable.going_unchecked));
                    }
                }
                break;
            // Same rule as for activity interest, applied to postItem.getEvent().
            case "interested_event_post":
                CountsResponse eventResponse2 = (CountsResponse) result;
                if (eventResponse2 != null && eventResponse2.getCounts() != null) {

                    if (eventResponse2.getStatus() != null && eventResponse2.getStatus().equals("Interested")) {
                        if(postItem.getEvent()!=null) {
                            postItem.getEvent().setInterested(true);
                        }
                        interest_icon_click.setImageDrawable(ContextCompat.getDrawable(context3, R.drawable.interested_checked));
                    } else {
                        if(postItem.getEvent()!=null) {
                            postItem.getEvent().setInterested(false);
                        }
                        interest_icon_click.setImageDrawable(ContextCompat.getDrawable(context3, R.drawable.ineterested_unchecked));
                    }
                }
                break;
            // Same rule as for activity going, applied to postItem.getEvent().
            case "attending_event_post":
                CountsResponse eventResponse = (CountsResponse) result;
                if (eventResponse != null && eventResponse.getCounts() != null) {

                    if (eventResponse.getStatus() != null && eventResponse.getStatus().equals("Going")) {
                        if(postItem.getEvent()!=null) {
                            postItem.getEvent().setGoing(true);
                        }
                        event_icon_click.setImageDrawable(ContextCompat.getDrawable(context3, R.drawable.going_checked));
                    } else {
                        if(postItem.getEvent()!=null) {
                            postItem.getEvent().setGoing(false);
                        }
                        event_icon_click.setImageDrawable(ContextCompat.getDrawable(context3, R.drawable.going_unchecked));
                    }
                }
                break;

        }
    }

    @Override
    public void onMessage(String tag) {

    }

    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {
        switch (tag) {
            case "post_like_tag":
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(context3, "Timeout Error", Toast.LENGTH_SHORT).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(context3, "Authentication Error", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(context3, "Server Error", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(context3, "Network Error", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(context3, "Parser Error", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }
}
