/*
 * Binds a video post from the feed into one list row and turns taps on that row into server
 * requests, dialogs and screen launches. bindPost stores the post and context, fills the labels,
 * share caption, reaction icon, caption text and volume icons, and sets mediaUri; Toro then calls
 * initialize() to build an ExoPlayerViewHelper from that URI, drives it through play, pause and
 * release, and reports playback back through onBuffering, onPlaying and onCompleted. Like and fan
 * taps change the bound post and its labels at once and then send a request, while menu labels are
 * mapped by performPostAction to delete, ignore, report, portfolio or edit actions. Each request
 * goes through ServerRequest with a string code, and onSuccess, onError and onMessage switch on
 * that code. bindPost must run before any click or touch handler, since those read postItem and
 * context.
 */
package com.drasato.mlc.feed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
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
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ui.PlayerView;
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
import com.drasato.mlc.adapters.PagesFeedAdapter;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.api.model.fan.FanResponse;
import com.drasato.mlc.feed3.FeedResponse;
import com.drasato.mlc.likes.LikeResponse;
import com.drasato.mlc.match2.MatchPromo;
import com.drasato.mlc.model.status.StatusResponse;
import com.drasato.mlc.sports.status.ActionStatus;
import com.drasato.mlc.sports.status.ResultStatus;
import com.drasato.mlc.sports.status.SimpleStatus;
import com.drasato.mlc.handler.ApiResponseHandler;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.popup.FanPopup;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.api.ItemProvider;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.api2.FanUrls;
import com.drasato.mlc.api2.FriendShareUrls;
import com.drasato.mlc.api2.PostUrls2;
import com.drasato.mlc.api2.UserUrls;
import com.drasato.mlc.utils.AppHelper;
import com.drasato.mlc.utils.AppUtils;
import com.drasato.mlc.utils.PhotoLoadTask;
import com.drasato.mlc.utils.ThumbnailLoadTask;

import de.hdodenhof.circleimageview.CircleImageView;

import im.ene.toro.widget.Container;

import im.ene.toro.ToroPlayer;
import im.ene.toro.exoplayer.ExoPlayerViewHelper;
import im.ene.toro.exoplayer.Playable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Displays a video post in the feed.
 */
public class PostViewHolder extends PostViewHolder2 implements ToroPlayer, ToroPlayer.EventListener, View.OnLongClickListener, View.OnClickListener,  ApiCallback, ApiResponseHandler.PopupItemListener {


    /**
     * Reaction popup from AppUtils.attachReactionPopup, assigned only while a video post is being
     * bound. onFanItemSelected dismisses it on its -1 path, so that path needs a video bind to
     * have happened first or the call throws on null.
     */
    private FanPopup popup;
    /**
     * The post from the latest bindPost. Click handlers, menus and onSuccess read it and change it
     * through its setters, so local like and fan changes land on the object bindPost was given.
     * Most handlers dereference it without a null check and so need a bind first.
     */
    private FeedResponse.Post postItem;
    /**
     * Set only when the bind context is a BottomNavigationActivity; a bind with any other context
     * leaves the earlier value in place.
     */
    private BottomNavigationActivity bottomNavigationActivity;
    private TextView share_id;
    private FrameLayout fn_text_lyout;
    AutoLinkTextView autoLinkText;
    private TextView fn_time_stamp;
    private CircleImageView fn_user_icon;
    private PlayerView playerView;
    private AppCompatImageButton fn_like_icon;
    private RelativeLayout fn_like_layout;
    private AppCompatImageView fn_fan_icon;
    private RelativeLayout fn_fan_layout;
    private TextView fn_user_name;
    private TextView fn_count;
    private TextView fn_like_count;
    private TextView fn_comment_count;
    private AppCompatImageView fn_comment_icon;
    private RelativeLayout fn_share_layout;
    private AppCompatImageView fn_menu;
    private TextView fn_share_detail;
    private RelativeLayout fn_comment_layout;
    /**
     * Scoreboard button, made visible by bindPost only for posts whose type is "match"; its click
     * opens CricketMatchScoreboardActivity for the post's match id.
     */
    private AppCompatImageView scoreboard;
    private RelativeLayout fn_main_post;
    /**
     * Post id captured by the fn_share1 click for the "Other" share option. It is an int, so a
     * null post id throws when that click unboxes it. A share list opened from fn_share_layout or
     * share_id reads whatever the last fn_share1 tap stored here, or 0 if none has happened.
     */
    private int postIdForShare;
    /**
     * Share URL stored next to postIdForShare and handed to ThumbnailLoadTask by the "Other"
     * option; it is null when the post has no video object.
     */
    private String videoPostUrlForShare;
    /**
     * Item source given to the constructor. onSuccess asks it for the item at this row's current
     * adapter position after a delete or ignore request succeeds.
     */
    private ItemProvider feedItemData;
    /**
     * Host context from bindPost, null until the first bind. The dialog helpers cast it to
     * AppCompatActivity or Activity, so binding with a plain Context makes those paths throw; only
     * shareOnFacebook catches its own failure.
     */
    public Context context;
    private View blackview;
    private FrameLayout fullscreenview;
    /**
     * Parses createdAt in bindPost. A string that does not match this pattern raises
     * ParseException there, and the timestamp view keeps the text it had before.
     */
    private DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Captured once when the holder is built; bindPost takes a fresh Calendar reading for its age
     * calculation instead of this value.
     */
    private Date currentTime = Calendar.getInstance().getTime();
    private ProgressBar exo_buffering;
    private int clickcount;
    /**
     * View-count badge. bindPost hides it for a null or zero count, and a successful
     * UPDATE_VIEW_COUNT reply reporting exactly 1 view shows it again.
     */
    private FrameLayout fn_view_coount;
    private TextView view_count_text;
    /**
     * onItemSelected dismisses this window, when it is non-null and showing, before it applies the
     * chosen reaction.
     */
    private PopupWindow popupWindow;
    private RelativeLayout fn_whatsapp_layout;
    private AppCompatImageButton volume_up;
    private AppCompatImageButton volume_off;
    private AppCompatImageView fn_whatsapp_icon;
    private AppCompatImageView fn_share1;
    /**
     * Whole feed response handed to bindPost, kept alongside the bound post.
     */
    private FeedResponse allPost;

    /**
     * Resolves the child views this row uses by id, then registers this holder as their click
     * listener, so onClick dispatches all of them by view id. ButterKnife.bind runs before the
     * lookups, and the explicit assignments below are what fill the fields this class reads. No
     * post or context exists yet, so no listener may fire usefully until bindPost has run.
     */
    @SuppressLint("ClickableViewAccessibility")
    PostViewHolder(View itemView, ItemProvider itemData) {
        super(itemView, itemData);
        ButterKnife.bind(this, itemView);
        this.feedItemData = itemData;
        share_id = (TextView) itemView.findViewById(R.id.share_id);
        fn_text_lyout = (FrameLayout) itemView.findViewById(R.id.fn_text_lyout);
        autoLinkText = (AutoLinkTextView) itemView.findViewById(R.id.fb_feed_text);
        fn_time_stamp = (TextView) itemView.findViewById(R.id.fn_time_stamp);
        fn_user_icon = (CircleImageView) itemView.findViewById(R.id.fn_user_icon);
        playerView = (PlayerView) itemView.findViewById(R.id.fn_video_player);
        fn_like_icon = (AppCompatImageButton) itemView.findViewById(R.id.fn_like_icon);
        fn_like_layout = (RelativeLayout) itemView.findViewById(R.id.fn_like_layout);
        fn_fan_icon = (AppCompatImageView) itemView.findViewById(R.id.fn_fan_icon);
        fn_fan_layout = (RelativeLayout) itemView.findViewById(R.id.fn_fan_layout);
        fn_user_name = (TextView) itemView.findViewById(R.id.fn_user_name);
        fn_count = (TextView) itemView.findViewById(R.id.fn_count);
        fn_like_count = (TextView) itemView.findViewById(R.id.fn_like_count);
        fn_comment_count = (TextView) itemView.findViewById(R.id.fn_comment_count);
        fn_comment_icon = (AppCompatImageView) itemView.findViewById(R.id.fn_comment_icon);
        fn_share_layout = (RelativeLayout) itemView.findViewById(R.id.fn_share_layout);
        share_id = (TextView) itemView.findViewById(R.id.share_id);
        fn_menu = (AppCompatImageView) itemView.findViewById(R.id.fn_menu);
        fn_share_detail = (TextView) itemView.findViewById(R.id.fn_share_detail);
        fn_comment_layout = (RelativeLayout) itemView.findViewById(R.id.fn_comment_layout);
        scoreboard = (AppCompatImageView) itemView.findViewById(R.id.scoreboard);
        fn_main_post = (RelativeLayout) itemView.findViewById(R.id.fn_main_post);
        exo_buffering = (ProgressBar) itemView.findViewById(R.id.videoprogressbar);
        blackview = itemView.findViewById(R.id.blackview);
        fullscreenview = (FrameLayout) itemView.findViewById(R.id.fullscreenview);
        fn_view_coount = (FrameLayout) itemView.findViewById(R.id.fn_view_coount);
        view_count_text = (TextView) itemView.findViewById(R.id.view_count_text);
        volume_up = (AppCompatImageButton) itemView.findViewById(R.id.volume_up);
        volume_off = (AppCompatImageButton) itemView.findViewById(R.id.volume_off);
        fn_whatsapp_icon = (AppCompatImageView) itemView.findViewById(R.id.fn_whatsapp_icon);
        fn_share1 = (AppCompatImageView) itemView.findViewById(R.id.fn_share1);
        fn_whatsapp_layout = (RelativeLayout) itemView.findViewById(R.id.fn_whatsapp_layout);
        fullscreenview.setOnClickListener(this);
        scoreboard.setOnClickListener(this);
        fn_comment_layout.setOnClickListener(this);
        fn_fan_icon.setOnClickListener(this);
        // fn_fan_icon gets both a click and a long-click listener. onLongClick returns false, so
        // the long press is left unconsumed.
        fn_fan_icon.setOnLongClickListener(this);
        fn_like_count.setOnClickListener(this);
        fn_count.setOnClickListener(this);
        fn_menu.setOnClickListener(this);
        fn_share_layout.setOnClickListener(this);
        share_id.setOnClickListener(this);
        fn_comment_icon.setOnClickListener(this);
        fn_comment_count.setOnClickListener(this);
        fn_like_icon.setOnClickListener(this);
        fn_like_layout.setOnClickListener(this);
        volume_up.setOnClickListener(this);
        volume_off.setOnClickListener(this);
        share_id.setOnClickListener(this);

        // Both start visible. bindPost hides the player when a post has no video URL, and shows it otherwise.
        fn_main_post.setVisibility(View.VISIBLE);
        playerView.setVisibility(View.VISIBLE);

        // onPlayerTouch returns false for every event, so PlayerView still receives each touch for
        // its own handling after the overlay check and the stories launch.
        playerView.setOnTouchListener((v, event) -> {
            return onPlayerTouch(v, event);
        });

    }

    /**
     * Since VISIBLE is never GONE, the left clause holds whenever blackview is VISIBLE, so the
     * whole test reduces to "overlay visible". Traced: ACTION_DOWN with the overlay visible gives
     * (false || true) && true, so it is hidden; with the overlay already gone the test is false
     * and nothing changes. The overlay therefore clears on the first touch event of any kind after
     * a completion.
     */
    private boolean onPlayerTouch(View v, MotionEvent event) {
        if ((event.getAction() != MotionEvent.ACTION_DOWN || blackview.getVisibility() != View.GONE)
                && blackview.getVisibility() == View.VISIBLE) {
            blackview.setVisibility(View.GONE);
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // On finger lift the video stories screen opens for this post, so a tap both clears
            // the overlay and navigates. getPostId() must be non-null because toString() is called
            // on it, and context must already be bound.
            AppUtils.openVideoStories(context, postItem.getPostId().toString());
        }
        return false;
    }

    private com.google.android.exoplayer2.upstream.BandwidthMeter bandwidthMeter;
    private boolean isComplete;
    private boolean viewCountSent;
    /**
     * Toro's ExoPlayer wrapper for this row. initialize() creates it; release() and a
     * hidden-activity onPlaying() tear it down. isPlaying, getCurrentPlaybackInfo and the volume
     * calls check it for null before use.
     */
    private ExoPlayerViewHelper helper;
    private SimpleExoPlayer player;
    /**
     * Container captured at the moment initialize() builds a new helper.
     */
    private Container container;
    private Uri mediaUri;
    /**
     * A single final instance, so that the object registered in initialize() is the same one later
     * passed to helper.removePlayerEventListener() in release() and onPlaying().
     */
    private final Playable.EventListener listener = new Playable.DefaultEventListener() {
        // Delegates to the default listener without extra handling; playback state reaches this
        // holder through the ToroPlayer.EventListener callbacks registered in initialize()
        // instead.
        @Override
        public void onPlayerStateChanged(boolean isPlaying, int playbackState) {
            super.onPlayerStateChanged(isPlaying, playbackState);
        }
    };

    private com.google.android.exoplayer2.trackselection.DefaultTrackSelector trackSelector;



    private com.google.android.exoplayer2.upstream.DataSource.Factory mediaDataSourceFactory;

    private Timeline.Window window;

    /**
     * Builds link content from the post URL and opens the Facebook share dialog on the host
     * activity. The dialog shows only when canShow reports support for link content; otherwise the
     * call returns without any message. Every exception in the block, including a failed cast of
     * context to Activity or a null post URL reaching Uri.parse, is printed and swallowed, so the
     * user sees nothing.
     */
    private void shareOnFacebook() {
        try{
            com.facebook.internal.FacebookDialogBase shareDialog = new com.facebook.share.widget.ShareDialog((Activity) context);
            if (com.facebook.share.widget.ShareDialog.canShow(com.facebook.share.model.ShareLinkContent.class)) {
                com.facebook.share.model.ShareLinkContent.Builder linkContentBuilder = new com.facebook.share.model.ShareLinkContent.Builder();
                linkContentBuilder.setContentUrl(Uri.parse(postItem.getPostUrl()));

                shareDialog.show(linkContentBuilder.build());
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Shows a cancelable list of four share choices. The lambda passes this same array to
     * onShareOptionSelected3, which switches on the label text, so the strings here and the case
     * labels there must match exactly; a renamed entry would do nothing when tapped.
     */
    private void showShareOptions() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setCancelable(true);
        String[] statusUpdateOptions = {
                "My Timeline",
                "Share with friends",
                "Share on Facebook",
                "Other"};

        dialogBuilder.setItems(statusUpdateOptions, (dialog, which) -> onShareOptionSelected3(statusUpdateOptions, dialog, which));
        dialogBuilder.show();

    }
    /**
     * Reaction labels for the fan popup. bindPost passes them to attachReactionPopup, and
     * onFanItemSelected maps the popup's index back through this array, for example 0 to "Fan" and
     * 4 to "Style", so the order here and the switch labels there must stay in step.
     */
    String[] tabNames= {"Fan" , "Achievement" , "Persona" , "Sports" , "Style"};

    /**
     * Posts ids to the portfolio endpoint. For a shared post with a shared id, an image sends only
     * its first image's moments_file_id and a video sends the shared post id, while other shared
     * media types send an empty object. An original post sends both its post_id and its first
     * image's moments_file_id.
     */
    private void sharePostToPortfolio() {
        String url = PostUrls2.portfolioUrl();
        JSONObject object = new JSONObject();
        try {
            // getIsShared() must be non-null; a null raises NullPointerException, which the catch
            // below swallows, and the request then goes out with an empty body.
            if(postItem.getIsShared().equalsIgnoreCase("true") && postItem.getSharedPostId()!=null) {
                if(postItem.getMediaType().equalsIgnoreCase("image")) {
                    object.put("moments_file_id", postItem.getMedia().getImages().get(0).getMomentsFileId());
                }

                if(postItem.getMediaType().equalsIgnoreCase("video")) {
                    object.put("post_id", postItem.getSharedPostId());
                }
            }else {
                // post_id is put first, so if the post has no images the get(0) on the next line
                // throws after post_id is already set, and the request still carries post_id
                // alone.
                object.put("post_id",postItem.getPostId());
                object.put("moments_file_id",postItem.getMedia().getImages().get(0).getMomentsFileId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent even when building the body failed. The reply arrives in onSuccess under
        // "post_portfolio", which toasts the server message for status 1 or 0.
        new ServerRequest(context, Request.Method.POST,url , "post_portfolio", this, HttpHeaders.getAuthorizedHeaders(), object.toString());
    }



    /**
     * Sends the unfan request with only the post id. Callers in this file clear isFan, swap the
     * icon and lower the count before calling, so the screen changes before the server answers.
     * Without a bound post or post id nothing is sent.
     */
    private void unfanPost() {
        if(postItem != null ) {
            if(postItem.getPostId() == null)
                return;
            String url = FanUrls.getUnfanUrl();
            JSONObject object = new JSONObject();
            try {
                object.put("id", postItem.getPostId());
            } catch (Exception e) {
                e.printStackTrace();
            }

            new ServerRequest(context, Request.Method.POST, url, "post_unfan", this, HttpHeaders.getAuthorizedHeaders(), object.toString());
        }
    }

    /**
     * Plays the fan sound, then posts {id, fanfor} under "post_fan". Both branches put the same
     * two keys, so fanfor carries the label exactly as passed: "Achievement" from an index pick,
     * "fan" from the -1 path or from onItemSelected. Without a bound post or id nothing is sent
     * and no sound plays.
     */
    private void fanPost(String fanType) {
        if(postItem != null ) {
            if(postItem.getPostId() == null)
                return;
            AppHelper.playFanSound(context);
            String url = FanUrls.getFanUrl();
            JSONObject object = new JSONObject();
            if(fanType.equalsIgnoreCase("fan")){
                try {
                    object.put("id", postItem.getPostId());
                    object.put("fanfor", fanType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }  else {
                try {
                    object.put("id", postItem.getPostId());
                    object.put("fanfor", fanType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            new ServerRequest(context, Request.Method.POST, url, "post_fan", this, HttpHeaders.getAuthorizedHeaders(), object.toString());
        }
    }

    /**
     * Menu for a shared post viewed by its author, reached from onMenuClicked. It needs a non-null
     * item, media type and user, and picks one list: scoreboard posts get report and ignore; an
     * author who is also the sharer of an image or video gets portfolio and delete; other image or
     * video posts get portfolio, report and ignore; text and link posts get report and ignore. Any
     * other media type shows no dialog.
     */
    private void showSharedPostMenu(FeedResponse.Post item) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        if(item == null)
            return;
        if(item.getMediaType() == null)
            return;
        else {
            if(item.getPostType() != null && item.getPostType().equalsIgnoreCase("scoreboard")) {
                String[] otherSharedscoreboard = {"Report this Post" ,"Ignore this Post", "Cancel"};
                dialogBuilder.setItems(otherSharedscoreboard, (dialog, which) -> onScoreboardOtherMenuItem(otherSharedscoreboard, dialog, which));
                dialogBuilder.show();
            } else {
                String[] ownShareditem = {"Move To Portfolio", "Delete this Post", "Cancel"};
                String[] otherSharedText = {"Report this Post", "Ignore this Post", "Cancel"};
                String[] otherSharedMediaText = {"Move To Portfolio", "Report this Post", "Ignore this Post", "Cancel"};
                String[] otherSharedLink = {"Report this Post", "Ignore this Post", "Cancel"};
                // Example: a video whose user id equals the sharer's id selects the portfolio and
                // delete list, routed to onOwnerScoreboardOption, where "Delete this Post" passes
                // through performPostAction's owner switch to deletePost.
                if(item.getUser().getUserId() != null && item.getSharedBy() != null && item.getSharedBy().getUserId() != null && item.getUser().getUserId().equals(item.getSharedBy().getUserId()) && item.getMediaType() != null && (item.getMediaType().equalsIgnoreCase("image") || item.getMediaType().equalsIgnoreCase("video"))){
                    dialogBuilder.setItems(ownShareditem, (dialog, which) -> onOwnerScoreboardOption(ownShareditem, dialog, which));
                    dialogBuilder.show();

                }else if((item.getMediaType() != null) && item.getMediaType().equalsIgnoreCase("image") || item.getMediaType().equalsIgnoreCase("video")) {
                    dialogBuilder.setItems(otherSharedMediaText, (dialog, which) -> onOwnerMediaOption(otherSharedMediaText, dialog, which));
                    dialogBuilder.show();
                } else if ((item.getMediaType() != null) && item.getMediaType().equalsIgnoreCase("text")){
                    dialogBuilder.setItems(otherSharedText, (dialog, which) -> onOtherMediaOption(otherSharedText, dialog, which));
                    dialogBuilder.show();
                } else if ( item.getMediaType().equalsIgnoreCase("link")) {
                    dialogBuilder.setItems(otherSharedLink, (dialog, which) -> onOtherTextOption(otherSharedLink, dialog, which));
                    dialogBuilder.show();
                }
            }
        }
    }

    /**
     * Posts post_id to the delete endpoint under "delete_post". onMessage toasts "Deleting Post"
     * for this code, onSuccess toasts the server message and looks up this row's item on success,
     * and onError toasts a category name for a Volley failure.
     */
    private void deletePost() {
        String url = PostUrls2.deletePostUrl();
        JSONObject object = new JSONObject();
        try {
            object.put("post_id",postItem.getPostId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        new ServerRequest(context, Request.Method.POST, url, "delete_post", this, HttpHeaders.getAuthorizedHeaders(), object.toString());
    }



    /**
     * Opens the full-screen list of fans for postId; context must be an AppCompatActivity or the
     * cast throws ClassCastException.
     */
    private void showFanDialog(int postId) {
        FanDialogFullScreen newFragment = FanDialogFullScreen.newInstance(postId);
        newFragment.show(((AppCompatActivity) context).getSupportFragmentManager().beginTransaction(), "FullScreenDialog");
    }

    /**
     * Menu for a post by another user, or one whose user is missing. Scoreboard, text and link
     * posts get report, ignore and cancel; image and video posts add "Move To Portfolio" first. In
     * performPostAction's non-owner switch, report keeps action 2 and calls repostPost, ignore
     * calls ignorePost and portfolio calls sharePostToPortfolio. A null item or media type, or an
     * unlisted media type, shows nothing.
     */
    private void showOtherPostMenu(FeedResponse.Post item) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        if(item == null)
            return;
        else
        if(item.getMediaType() == null)
            return;
        else {
                String[] otherScoreboard = {"Report this Post", "Ignore this Post", "Cancel"};
                String[] otherMedia = {"Move To Portfolio", "Report this Post", "Ignore this Post", "Cancel"};
                String[] otherText = {"Report this Post", "Ignore this Post", "Cancel"};
                String[] otherLink = {"Report this Post", "Ignore this Post", "Cancel"};
                if(item.getPostType() != null && item.getPostType().equalsIgnoreCase("scoreboard")){
                    dialogBuilder.setItems(otherScoreboard, (dialog, which) -> onOtherScoreboardOption(otherScoreboard, dialog, which));
                    dialogBuilder.show();
                } else if ((item.getMediaType().equalsIgnoreCase("image") || item.getMediaType().equalsIgnoreCase("video"))){
                    dialogBuilder.setItems(otherMedia, (dialog, which) -> onOtherMediaDialogOption(otherMedia, dialog, which));
                    dialogBuilder.show();
                } else if (item.getMediaType().equalsIgnoreCase("text") ) {
                    dialogBuilder.setItems(otherText, (dialog, which) -> onOtherTextDialogOption(otherText, dialog, which));
                    dialogBuilder.show();
                } else if(item.getMediaType().equalsIgnoreCase("link")){
                    dialogBuilder.setItems(otherLink, (dialog, which) -> onOtherLinkDialogOption(otherLink, dialog, which));
                    dialogBuilder.show();
                }

        }
    }

    /**
     * Handler for showOwnPostMenu's image and video list. The arrays passed in are String[], so
     * equals compares text. Through the owner switch in performPostAction, "Move To Portfolio"
     * reaches sharePostToPortfolio, "Delete this Post" reaches deletePost and "Edit Post" opens
     * PitstopPostActivity; "Cancel" only dismisses.
     */
    private void onOwnerMediaEditOption(CharSequence[] mOwnermediaOptions, DialogInterface dialog, int item) {
        if (mOwnermediaOptions[item].equals("Move To Portfolio")) {
            performPostAction(String.valueOf(mOwnermediaOptions[item]));
        }else if (mOwnermediaOptions[item].equals("Delete this Post")) {
            performPostAction(String.valueOf(mOwnermediaOptions[item]));
        }else if (mOwnermediaOptions[item].equals("Edit Post")) {
            performPostAction(String.valueOf(mOwnermediaOptions[item]));
        } else if (mOwnermediaOptions[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Handler for showOwnPostMenu's text list: delete reaches deletePost and edit opens
     * PitstopPostActivity with the post.
     */
    private void onOwnerTextEditOption(CharSequence[] mOwnertextOptions, DialogInterface dialog, int item) {
        if (mOwnertextOptions[item].equals("Delete this Post")) {
            performPostAction(String.valueOf(mOwnertextOptions[item]));
        }else if (mOwnertextOptions[item].equals("Edit Post")) {
            performPostAction(String.valueOf(mOwnertextOptions[item]));
        } else if (mOwnertextOptions[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Handler for the author's match posts: portfolio and delete go through performPostAction's
     * owner switch.
     */
    private void onMatchOwnerMenuItem(CharSequence[] mOwnermediaOptions, DialogInterface dialog, int item) {
        if (mOwnermediaOptions[item].equals("Move To Portfolio")) {
            performPostAction(String.valueOf(mOwnermediaOptions[item]));
        }else if (mOwnermediaOptions[item].equals("Delete this Post")) {
            performPostAction(String.valueOf(mOwnermediaOptions[item]));
        } else if (mOwnermediaOptions[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Handler for the author's link posts, which offer only delete and cancel.
     */
    private void onOwnerLinkDeleteOption(CharSequence[] mOwnerLinkOptions, DialogInterface dialog, int item) {
        if (mOwnerLinkOptions[item].equals("Delete this Post")) {
            performPostAction(String.valueOf(mOwnerLinkOptions[item]));
        }else if (mOwnerLinkOptions[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Handler for the author's scoreboard posts, which offer only delete and cancel.
     */
    private void onOwnerScoreboardDeleteOption(CharSequence[] mOwnerScoreboardOptions, DialogInterface dialog, int item) {
        if (mOwnerScoreboardOptions[item].equals("Delete this Post")) {
            performPostAction(String.valueOf(mOwnerScoreboardOptions[item]));
        }else if (mOwnerScoreboardOptions[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Applies a reaction picked from the popup, where item is a tabNames index or -1. Index 0
     * while already reacted with a known type removes the reaction; any other index sets that
     * type, counts it only if isFan was false, then sends fanPost with the capitalised label. -1
     * toggles the plain fan reaction and closes the popup. The result is true for an index and
     * false for -1. item must be -1 or 0 to 4, since other values index tabNames out of range.
     */
    private Boolean onFanItemSelected(Integer item) {
        if(item != -1) {
            if(item == 0) {
                if (postItem != null) {
                    // Any of the five known types counts as already reacted, so picking index 0
                    // removes a reaction of any type, not only "fan".
                    if(postItem.getIsFan() != null && postItem.getIsFan() && postItem.getLowerFanType() != null &&
                            (postItem.getLowerFanType().equalsIgnoreCase("fan") || postItem.getLowerFanType().equalsIgnoreCase("achievement")
                                    || postItem.getLowerFanType().equalsIgnoreCase("persona") || postItem.getLowerFanType().equalsIgnoreCase("sports") || postItem.getLowerFanType().equalsIgnoreCase("style"))){
                        fn_fan_icon.setImageResource(R.drawable.ic_fan_m_black_c);
                        postItem.setIsFan(false);
                        // Worked case: count 3 becomes 2 and the label reads formatCount(2) plus "
                        // fans"; from 1 it becomes 0 and reads " fan". A count driven below zero
                        // leaves the label untouched because none of the three tests match.
                        if(postItem != null && postItem.getFanCount() != null) {
                            postItem.setFanCount(postItem.getFanCount() - 1);
                            if (postItem.getFanCount() == 0)
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount())+ " fan");
                            if (postItem.getFanCount() == 1)
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                            if (postItem.getFanCount() > 1)
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fans");
                        }
                        unfanPost();
                        return item != -1;
                    }
                }
            }
            // Reached for indexes 1 to 4, and for index 0 when not already reacted. Example: isFan
            // false, count 1, index 2 sets the persona icon and type, turns isFan on, raises the
            // count to 2 and writes " fans". Already reacted with "sports" and picking index 4
            // changes only the icon and stored type to style.
            switch (tabNames[item]) {
                case "Fan": {
                    fn_fan_icon.setImageResource(R.drawable.ic_fan);
                    postItem.setLowerFanType("fan");
                    // Only the first reaction changes isFan and the count. Switching from one type
                    // to another changes the icon and stored type, and fanPost below sends the new
                    // label.
                    // getIsFan() is unboxed here, so it must be non-null at this point.
                    if(!postItem.getIsFan()) {
                        postItem.setIsFan(true);
                        postItem.setLowerFanType("fan");
                        if(postItem != null && postItem.getFanCount() != null) {
                            postItem.setFanCount(postItem.getFanCount() + 1);
                            if (postItem.getFanCount() == 0)
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                            if (postItem.getFanCount() == 1)
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                            if (postItem.getFanCount() > 1)
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fans");
                        }
                    }
                    break;
                }
                case "Achievement": {
                    fn_fan_icon.setImageResource(R.drawable.ic_achievement);
                    postItem.setLowerFanType("achievement");
                    if(!postItem.getIsFan()) {
                        postItem.setIsFan(true);
                        postItem.setLowerFanType("achievement");
                        if(postItem != null && postItem.getFanCount() != null) {
                            postItem.setFanCount(postItem.getFanCount() + 1);
                            if (postItem.getFanCount() == 0)
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                            if (postItem.getFanCount() == 1)
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                            if (postItem.getFanCount() > 1)
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fans");
                        }
                    }
                    break;
                }
                case "Persona": {
                    fn_fan_icon.setImageResource(R.drawable.ic_persona);
                    postItem.setLowerFanType("persona");
                    if(!postItem.getIsFan()) {
                        postItem.setIsFan(true);
                        postItem.setLowerFanType("persona");
                        if(postItem != null && postItem.getFanCount() != null) {
                            postItem.setFanCount(postItem.getFanCount() + 1);
                            if (postItem.getFanCount() == 0)
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                            if (postItem.getFanCount() == 1)
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                            if (postItem.getFanCount() > 1)
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fans");
                        }
                    }
                    break;
                }
                case "Sports": {
                    fn_fan_icon.setImageResource(R.drawable.ic_sports);
                    postItem.setLowerFanType("sports");
                    if(!postItem.getIsFan()) {
                        postItem.setIsFan(true);
                        postItem.setLowerFanType("sports");
                        if(postItem != null && postItem.getFanCount() != null) {
                            postItem.setFanCount(postItem.getFanCount() + 1);
                            if (postItem.getFanCount() == 0)
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                            if (postItem.getFanCount() == 1)
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                            if (postItem.getFanCount() > 1)
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fans");
                        }
                    }
                    break;
                }
                case "Style": {
                    fn_fan_icon.setImageResource(R.drawable.ic_style);
                    postItem.setLowerFanType("style");
                    if(!postItem.getIsFan()) {
                        postItem.setIsFan(true);
                        postItem.setLowerFanType("style");
                        if(postItem != null && postItem.getFanCount() != null) {
                            postItem.setFanCount(postItem.getFanCount() + 1);
                            if (postItem.getFanCount() == 0)
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                            if (postItem.getFanCount() == 1)
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                            if (postItem.getFanCount() > 1)
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fans");
                        }
                    }
                    break;
                }
            }
            // Sends tabNames[item] as given, so "Sports" rather than "sports" reaches the server
            // here; a success reply may then overwrite lowerFanType with the server's own type in
            // onSuccess.
            fanPost(tabNames[item]);

        }
        else {
            // The -1 path acts as a toggle of the default reaction and dismisses popup on both of
            // its exits, so popup must be non-null here.
            if(item == -1) {
                if (postItem != null) {
                    if(postItem.getIsFan() != null && postItem.getIsFan() && postItem.getLowerFanType() != null &&
                            (postItem.getLowerFanType().equalsIgnoreCase("fan") || postItem.getLowerFanType().equalsIgnoreCase("achievement")
                                    || postItem.getLowerFanType().equalsIgnoreCase("persona") || postItem.getLowerFanType().equalsIgnoreCase("sports") || postItem.getLowerFanType().equalsIgnoreCase("style"))){
                        fn_fan_icon.setImageResource(R.drawable.ic_fan_m_black_c);
                        postItem.setIsFan(false);
                        if(postItem != null && postItem.getFanCount() != null) {
                            postItem.setFanCount(postItem.getFanCount() - 1);
                            if (postItem.getFanCount() == 0)
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                            if (postItem.getFanCount() == 1)
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                            if (postItem.getFanCount() > 1)
                                fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fans");
                        }
                        unfanPost();
                        popup.dismiss();
                        return item != -1;
                    }
                }
            }
            // Not reacted, or reacted with an unknown type: the fan icon is set, and isFan and the
            // count change only if isFan was false. getIsFan() is unboxed, so it must be non-null.
            fn_fan_icon.setImageResource(R.drawable.ic_fan);
            if(!postItem.getIsFan()) {
                postItem.setIsFan(true);
                postItem.setLowerFanType("fan");
                if(postItem != null && postItem.getFanCount() != null) {
                    postItem.setFanCount(postItem.getFanCount() + 1);
                    if (postItem.getFanCount() == 0)
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                    if (postItem.getFanCount() == 1)
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                    if (postItem.getFanCount() > 1)
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fans");
                }
            }
            fanPost("fan");
            popup.dismiss();
        }

        return item != -1;
    }

    /**
     * Handler for another user's scoreboard post. In the non-owner switch, "Report this Post"
     * keeps action 2 and sends repostPost to the spam endpoint, and "Ignore this Post" sends
     * ignorePost.
     */
    private void onOtherScoreboardOption(CharSequence[] mScoreboardOtherMenuOptions, DialogInterface dialog, int item) {
        if (mScoreboardOtherMenuOptions[item].equals("Report this Post")) {
            performPostAction(String.valueOf(mScoreboardOtherMenuOptions[item]));
        }else if (mScoreboardOtherMenuOptions[item].equals("Ignore this Post")) {
            performPostAction(String.valueOf(mScoreboardOtherMenuOptions[item]));
        } else if (mScoreboardOtherMenuOptions[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Handler for another user's image or video post. The portfolio test stands apart from the
     * chain below, but each label matches only one test, so each tap runs at most one action:
     * portfolio to sharePostToPortfolio, report to repostPost, ignore to ignorePost.
     */
    private void onOtherMediaDialogOption(CharSequence[] mOtherMediaOtherOptions, DialogInterface dialog, int item) {
        if (mOtherMediaOtherOptions[item].equals("Move To Portfolio")) {
            performPostAction(String.valueOf(mOtherMediaOtherOptions[item]));
        }
        if (mOtherMediaOtherOptions[item].equals("Report this Post")) {
            performPostAction(String.valueOf(mOtherMediaOtherOptions[item]));
        } else if (mOtherMediaOtherOptions[item].equals("Ignore this Post")) {
            performPostAction(String.valueOf(mOtherMediaOtherOptions[item]));
        } else if (mOtherMediaOtherOptions[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Handler for another user's text post: report and ignore each send one request through the
     * non-owner switch in performPostAction.
     */
    private void onOtherTextDialogOption(CharSequence[] mOtherTextOptions, DialogInterface dialog, int item) {
        if (mOtherTextOptions[item].equals("Report this Post")) {
            performPostAction(String.valueOf(mOtherTextOptions[item]));
        } else if (mOtherTextOptions[item].equals("Ignore this Post")) {
            performPostAction(String.valueOf(mOtherTextOptions[item]));
        } else if (mOtherTextOptions[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Handler for another user's link post, matching the text handler label for label.
     */
    private void onOtherLinkDialogOption(CharSequence[] mOtherLinkOptions, DialogInterface dialog, int item) {
        if (mOtherLinkOptions[item].equals("Report this Post")) {
            performPostAction(String.valueOf(mOtherLinkOptions[item]));
        } else if (mOtherLinkOptions[item].equals("Ignore this Post")) {
            performPostAction(String.valueOf(mOtherLinkOptions[item]));
        } else if (mOtherLinkOptions[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Runs the share choice by its label text. "My Timeline" posts the share through
     * shareOnMyProfile; "Share with friends" opens the friend picker with the post id as text,
     * which reads "null" if the id is null; "Share on Facebook" opens the Facebook dialog; "Other"
     * starts ThumbnailLoadTask with the id and URL from the last fn_share1 tap. An unmatched label
     * does nothing.
     */
    private void onShareOptionSelected3(CharSequence[] shareOptions, DialogInterface dialog, int index) {
        switch (shareOptions[index].toString()) {
            case "My Timeline": {
                shareOnMyProfile();
                break;
            }
            case "Share with friends": {
                // The fragment transaction needs context to be an AppCompatActivity; any other
                // context throws on the cast.
                SharedWithFriendDialogFragment newFragment = SharedWithFriendDialogFragment.newInstance(String.valueOf(postItem.getPostId()));
                newFragment.show(((AppCompatActivity) context).getSupportFragmentManager().beginTransaction(), "FullScreenDialog");
                break;
            }
            case "Share on Facebook": {
                shareOnFacebook();
                break;
            }
            case "Other": {
                ThumbnailLoadTask thumbnailLoadTask = new ThumbnailLoadTask(postIdForShare);
                thumbnailLoadTask.execute(new String[]{videoPostUrlForShare});
                break;
            }
        }
    }

    /**
     * Handler for the scoreboard list in showSharedPostMenu. That menu is shown only to the post's
     * author, so performPostAction's owner switch applies, where "Ignore this Post" reaches
     * ignorePost.
     */
    private void onScoreboardOtherMenuItem(CharSequence[] mOtherScoreboardOptions, DialogInterface dialog, int item) {
        if (mOtherScoreboardOptions[item].equals("Report this Post")) {
            performPostAction(String.valueOf(mOtherScoreboardOptions[item]));
        } else if (mOtherScoreboardOptions[item].equals("Ignore this Post")) {
            performPostAction(String.valueOf(mOtherScoreboardOptions[item]));
        } else if (mOtherScoreboardOptions[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Logs a SCOREBOARD_OPENED analytics event keyed by the match id, then starts
     * CricketMatchScoreboardActivity with all six values as extras. The only caller here passes 0
     * for tournament and inning and false for scorer and completed; only isTestMatch varies, and
     * it is true only when the post's matchType is 3.
     */
    private void openScoreboard(int matchId, int tournamentId, int current_inning_id, boolean is_scorer, boolean match_completed, boolean isTestMatch) {
        Bundle bundle = new Bundle();
        bundle.putString("item_id",  String.valueOf(matchId));
        bundle.putString("item_name","CricketMatchActivity");
        bundle.putString("content_type", "match");
        AppApplication.getFirebaseAnalytics().logEvent("SCOREBOARD_OPENED", bundle);
        Intent intent = new Intent(context, CricketMatchScoreboardActivity.class);
        intent.putExtra("matchId", matchId);
        intent.putExtra("tournamentId", tournamentId);
        intent.putExtra("currentInningId", current_inning_id);
        intent.putExtra("isScorer", is_scorer);
        intent.putExtra("matchCompleted", match_completed);
        intent.putExtra("isTestMatch", isTestMatch);
        context.startActivity(intent);
    }

    /**
     * Reports one view of this post. A shared post sends the session user id with the original
     * post id; an unshared post with a non-null, non-zero id sends its own id. Otherwise the body
     * is empty, yet the request is still sent. A null isShared throws inside the try and leaves
     * the body empty the same way. The reply is handled under "UPDATE_VIEW_COUNT".
     */
    private void updateViewCount() {
        String url = UserUrls.updateVideoViewCount();
        JSONObject object = new JSONObject();
        try {
            if (postItem != null && postItem.getIsShared().equals("true")) {
                object.put("id", UserSession.getUserId(context));
                object.put("post_id",postItem.getOrgPostId());
            } else
            if (postItem != null && postItem.getPostId() != null && !postItem.getPostId().equals(0)) {
                object.put("id", UserSession.getUserId(context));
                object.put("post_id", postItem.getPostId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        new ServerRequest(context, Request.Method.POST, url, "UPDATE_VIEW_COUNT", this, HttpHeaders.getAuthorizedHeaders(), object.toString());
    }

    /**
     * Handler for the author-is-sharer list in showSharedPostMenu. The portfolio test is separate
     * from the chain below, and each label passes at most one test: portfolio reaches
     * sharePostToPortfolio and delete reaches deletePost through the owner switch.
     */
    private void onOwnerScoreboardOption(CharSequence[] mOwnerscoreboardOptions, DialogInterface dialog, int item) {
        if (mOwnerscoreboardOptions[item].equals("Move To Portfolio")) {
            performPostAction(String.valueOf(mOwnerscoreboardOptions[item]));
        }
        if (mOwnerscoreboardOptions[item].equals("Delete this Post")) {
            performPostAction(String.valueOf(mOwnerscoreboardOptions[item]));
        } else if (mOwnerscoreboardOptions[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Handler for shared image and video posts in showSharedPostMenu whose sharer differs from the
     * author. Portfolio reaches sharePostToPortfolio; report and ignore go through the owner
     * switch, which maps report to no action and ignore to ignorePost.
     */
    private void onOwnerMediaOption(CharSequence[] mOwnermediaOptions, DialogInterface dialog, int item) {
        if (mOwnermediaOptions[item].equals("Move To Portfolio")) {
            performPostAction(String.valueOf(mOwnermediaOptions[item]));
        }else if (mOwnermediaOptions[item].equals("Report this Post")) {
            performPostAction(String.valueOf(mOwnermediaOptions[item]));
        } else if (mOwnermediaOptions[item].equals("Ignore this Post")) {
            performPostAction(String.valueOf(mOwnermediaOptions[item]));
        } else if (mOwnermediaOptions[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Handler for shared text posts in showSharedPostMenu; report and ignore go through
     * performPostAction's owner switch.
     */
    private void onOtherMediaOption(CharSequence[] mOtherMediaOtherOptions, DialogInterface dialog, int item) {
        if (mOtherMediaOtherOptions[item].equals("Report this Post")) {
            performPostAction(String.valueOf(mOtherMediaOtherOptions[item]));
        } else if (mOtherMediaOtherOptions[item].equals("Ignore this Post")) {
            performPostAction(String.valueOf(mOtherMediaOtherOptions[item]));
        } else if (mOtherMediaOtherOptions[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Handler for shared link posts in showSharedPostMenu, with the same two actions as the text
     * handler.
     */
    private void onOtherTextOption(CharSequence[] mOtherTextOptions, DialogInterface dialog, int item) {
        if (mOtherTextOptions[item].equals("Report this Post")) {
            performPostAction(String.valueOf(mOtherTextOptions[item]));
        } else if (mOtherTextOptions[item].equals("Ignore this Post")) {
            performPostAction(String.valueOf(mOtherTextOptions[item]));
        } else if (mOtherTextOptions[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Opens the full-screen list of likers for postId; the cast needs an AppCompatActivity
     * context.
     */
    private void showLikeDialog(int postId) {
        LikeDialogFullScreen newFragment = LikeDialogFullScreen.newInstanceByPostId(postId);
        newFragment.show(((AppCompatActivity) context).getSupportFragmentManager().beginTransaction(), "FullScreenDialog");
    }

    /**
     * Posts post_id to the like endpoint under "post_like_tag". The same request goes out for a
     * like and an unlike tap, because onClick flips isLiked and the count on its own. Nothing is
     * sent without a bound post or id, yet onClick still flips the local state when only the id is
     * missing.
     */
    private void sendLikeTag() {
        if(postItem != null ) {
            if(postItem.getPostId() == null)
                return;
            String url = UserUrls.like();
            JSONObject object = new JSONObject();
            try {
                object.put("post_id", postItem.getPostId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            new ServerRequest(context, Request.Method.POST, url, "post_like_tag", this, HttpHeaders.getAuthorizedHeaders(), object.toString());
        }
    }

    /**
     * Opens PitstopPostActivity with the whole post under "postData"; it is the target of the
     * owner's "Edit Post". requireNonNull fails fast with NullPointerException when no context has
     * been bound.
     */
    private void openPitstopPost(FeedResponse.Post data) {
        Context hostContext = context;
        Objects.requireNonNull(hostContext);
        hostContext.startActivity(new Intent(context, PitstopPostActivity.class).putExtra("postData", data));
    }

    /**
     * Opens NewCommentActivity with the post id and from_pitstop set to true, only when a post
     * with an id is bound. Any failure while building or starting the intent is caught and
     * produces no message.
     */
    private void openComments(View v) {
        Intent intent = new Intent(context, NewCommentActivity.class);
        try {
            if (postItem != null && postItem.getPostId() != null) {
                intent.putExtra("postId", postItem.getPostId());
                intent.putExtra("from_pitstop", true);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Posts post_id to the ignore endpoint under "ignore_post". onSuccess returns at once if
     * context is gone; otherwise it toasts the server message and looks up this row's item on
     * success.
     */
    private void ignorePost() {
        String url = PostUrls2.ignoreUrl();
        JSONObject object = new JSONObject();
        try {
            object.put("post_id", postItem.getPostId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        new ServerRequest(context, Request.Method.POST, url, "ignore_post", this, HttpHeaders.getAuthorizedHeaders(), object.toString());
    }

    /**
     * Posts post_id to the share endpoint under "share_on_myprofile", the "My Timeline" choice;
     * the reply toasts the server message for status 1 or 0.
     */
    private void shareOnMyProfile() {
        String url = FriendShareUrls.getPostShareUrl();
        JSONObject object = new JSONObject();
        try {
            object.put("post_id", postItem.getPostId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        new ServerRequest(context, Request.Method.POST, url, "share_on_myprofile", this, HttpHeaders.getAuthorizedHeaders(), object.toString());
    }

    /**
     * Maps a menu label to an action in two steps, label to number and then number to call.
     * Ownership compares the session user id with the post author's id, the same test
     * onMenuClicked uses to pick a menu. Owner: ignore 0, portfolio 1, edit keeps 2, delete 3,
     * anything else -1. Other users: ignore 0, portfolio 1, report keeps 2, anything else -1. A
     * post with no user runs nothing.
     */
    private void performPostAction(String operation) {
        if (postItem != null && postItem.getUser() != null) {
            boolean isOwner = UserSession.getUserId(context).equals(postItem.getUser().getUserId());
            // "Edit Post" (owner) and "Report this Post" (others) keep this default action
            int action = 2;
            if (isOwner) {
                switch (operation) {
                    case "Ignore this Post":
                        action = 0;
                        break;
                    case "Move To Portfolio":
                        action = 1;
                        break;
                    case "Edit Post":
                        break;
                    case "Delete this Post":
                        action = 3;
                        break;
                    default:
                        action = -1;
                        break;
                }

                // Example: the owner picks "Delete this Post", action becomes 3 and deletePost
                // sends "delete_post"; an owner's "Report this Post" falls to the default, -1, and
                // nothing is sent.
                switch (action) {
                    case 0:
                        ignorePost();
                        break;
                    case 1:
                        sharePostToPortfolio();
                        break;
                    case 2:
                        openPitstopPost(postItem);
                        break;
                    case 3:
                        deletePost();
                        break;
                    default:
                        break;
                }
            } else {
                switch (operation) {
                    case "Ignore this Post":
                        action = 0;
                        break;
                    case "Move To Portfolio":
                        action = 1;
                        break;
                    case "Report this Post":
                        break;
                    default:
                        action = -1;
                        break;
                }

                // Example: another user picks "Report this Post", action stays 2, and repostPost
                // posts to the spam endpoint under "repost_post".
                switch (action) {
                    case 0:
                        ignorePost();
                        break;
                    case 1:
                        sharePostToPortfolio();
                        break;
                    case 2:
                        repostPost();
                        break;
                    default:
                        break;
                }

            }


        }
    }

    /**
     * Menu for the author's unshared post, reached from onMenuClicked. Post type is checked before
     * media type: match posts offer portfolio and delete, scoreboard posts offer delete only.
     * Otherwise image and video posts offer portfolio, delete and edit, text posts delete and
     * edit, link posts delete only. A null item or media type, or an unlisted media type, shows
     * nothing.
     */
    private void showOwnPostMenu(FeedResponse.Post item) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        if(item == null)
            return;
        else
        if(item.getMediaType() == null)
            return;
        else {
            if(item.getPostType() != null && item.getPostType().equalsIgnoreCase("match")) {
                String[] ownMatch = {"Move To Portfolio", "Delete this Post", "Cancel"};
                dialogBuilder.setItems(ownMatch, (dialog, which) -> onMatchOwnerMenuItem(ownMatch, dialog, which));
                dialogBuilder.show();
            } else {
                if (item.getPostType() != null && item.getPostType().equalsIgnoreCase("scoreboard")) {
                    String[] ownScoreboardOptions = {"Delete this Post", "Cancel"};
                    dialogBuilder.setItems(ownScoreboardOptions, (dialog, which) -> onOwnerScoreboardDeleteOption(ownScoreboardOptions, dialog, which));
                    dialogBuilder.show();
                } else {
                    String[] ownMedia = {"Move To Portfolio", "Delete this Post", "Edit Post", "Cancel"};
                    String[] ownText = {"Delete this Post", "Edit Post", "Cancel"};
                    String[] ownLink = {"Delete this Post", "Cancel"};
                    if ((item.getMediaType().equalsIgnoreCase("image") || item.getMediaType().equalsIgnoreCase("video"))) {
                        dialogBuilder.setItems(ownMedia, (dialog, which) -> onOwnerMediaEditOption(ownMedia, dialog, which));
                        dialogBuilder.show();
                    } else if (item.getMediaType().equalsIgnoreCase("text")) {
                        dialogBuilder.setItems(ownText, (dialog, which) -> onOwnerTextEditOption(ownText, dialog, which));
                        dialogBuilder.show();
                    } else if (item.getMediaType().equalsIgnoreCase("link")) {
                        dialogBuilder.setItems(ownLink, (dialog, which) -> onOwnerLinkDeleteOption(ownLink, dialog, which));
                        dialogBuilder.show();
                    }
                }
            }

        }
    }

    /**
     * Chooses which menu to build. postItem must be bound, since getUser() runs first. When the
     * session user is the author, a shared post gets showSharedPostMenu and an unshared one with
     * an id gets showOwnPostMenu; a different user, or a post with no user, gets
     * showOtherPostMenu.
     */
    private void onMenuClicked() {
        if(postItem.getUser() != null) {
            Context hostContext = context;
            Objects.requireNonNull(hostContext);
            if (UserSession.getUserId(hostContext).equals(postItem.getUser().getUserId())) {
                if (postItem != null && postItem.getIsShared() != null && postItem.getIsShared().equalsIgnoreCase("true")) {
                    showSharedPostMenu(postItem);
                } else {
                    if (postItem != null && postItem.getPostId() != null)
                        showOwnPostMenu(postItem);
                }
            } else
                showOtherPostMenu(postItem);
        }else
            showOtherPostMenu(postItem);
    }

    /**
     * Posts post_id to the spam endpoint under "repost_post"; it is the non-owner "Report this
     * Post" action. The reply is dropped if context is gone, otherwise its message is toasted for
     * status 1 or 0.
     */
    private void repostPost() {
        String url = PostUrls2.spamUrl();
        JSONObject object = new JSONObject();
        try {
            object.put("post_id", postItem.getPostId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        new ServerRequest(context, Request.Method.POST, url, "repost_post", this, HttpHeaders.getAuthorizedHeaders(), object.toString());
    }

    /**
     * Dispatches a server reply by the request code given to ServerRequest and casts the response
     * to the type used for that code, so a code's request and its case here must stay paired. Most
     * cases only toast the server message for status "1" or "0"; the like, fan and unfan cases
     * leave the screen as the click handlers already set it. An unknown code is ignored.
     */
    @Override
    public void onSuccess(String requestCode, Object response) {
        String result;
        switch (requestCode) {
            // Only the status is read; the icon and count were already flipped in onClick before
            // the request went out.
            case "post_like_tag": {
                LikeResponse likeResponse = (LikeResponse) response;
                if (likeResponse != null) {
                    result = likeResponse.getStatus();
                }
                break;
            }
            case "repost_post": {
                // Returns before the cast when no context is bound, since the toasts below need
                // one.
                if (context == null) {
                    return;
                }
                SimpleStatus simpleStatus = (SimpleStatus) response;
                if (simpleStatus != null) {
                    result = simpleStatus.getStatus();
                    if (result.equals("1")) {
                        String message = simpleStatus.getMessage();
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    } else if (result.equals("0")) {
                        String status = simpleStatus.getMessage();
                        Toast.makeText(context, status, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }

            case "delete_post": {
                ResultStatus resultStatus = (ResultStatus) response;
                if (resultStatus != null) {
                    result = resultStatus.getStatus();
                    if (result.equals("1")) {
                        String message = resultStatus.getMessage();
                        feedItemData.getItem(getAdapterPosition());
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    } else if (result.equals("0")) {
                        String status = resultStatus.getMessage();
                        Toast.makeText(context, status, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case "ignore_post": {
                if (context == null) {
                    return;
                }
                ActionStatus actionStatus = (ActionStatus) response;
                if (actionStatus != null) {
                    result = actionStatus.getStatus();
                    if (result.equals("1")) {
                        String message = actionStatus.getMessage();
                        feedItemData.getItem(getAdapterPosition());
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    } else if (result.equals("0")) {
                        String status = actionStatus.getMessage();
                        Toast.makeText(context, status, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            // MatchPromo carries an integer status, so this case compares with 1 and 0 rather than
            // the strings used by the other cases.
            case "post_portfolio": {
                MatchPromo matchPromo = (MatchPromo) response;
                if (matchPromo != null) {
                    if (matchPromo.getStatus() == 1) {
                        Toast.makeText(context, matchPromo.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    if (matchPromo.getStatus() == 0) {
                        Toast.makeText(context, matchPromo.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            // Worked case: a post bound with zero views had its badge hidden; after the first play
            // the reply reports 1, the badge is shown and its text becomes formatCount(1) plus "
            // Views". Any other count only updates the text, which stays hidden if the badge was
            // hidden.
            case "UPDATE_VIEW_COUNT": {
                MatchPromo matchPromo = (MatchPromo) response;
                if (matchPromo != null) {
                    if (matchPromo.getStatus() != null && matchPromo.getStatus().equals(1)) {
                        if (matchPromo.getVideoView() != null && matchPromo.getVideoView().equals(1)) {
                            fn_view_coount.setVisibility(View.VISIBLE);
                        }
                        view_count_text.setText(AppUtils.formatCount(matchPromo.getVideoView()) + " Views");
                    }
                }
                break;
            }
            case "share_on_myprofile": {
                StatusResponse statusResponse = (StatusResponse) response;
                if (statusResponse != null) {
                    result = statusResponse.getStatus();
                    if (result.equals("1")) {
                        String message = statusResponse.getMessage();
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    } else if (result.equals("0")) {
                        String status = statusResponse.getMessage();
                        Toast.makeText(context, status, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            // On status "1" the server's fan type, when present, replaces the one set locally, so
            // the stored type follows the server; the icon chosen locally is not redrawn here.
            case "post_fan": {
                FanResponse fanResponse = (FanResponse) response;
                if (fanResponse != null) {
                    result = fanResponse.getStatus();
                    if (result.equals("1")) {
                        if (fanResponse.getFanType() != null) {
                            postItem.setLowerFanType(fanResponse.getFanType());
                        }
                    } else if (result.equals("0")) {
                        Toast.makeText(context, fanResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }

            // Only the status and fan type are read; the local unfan was applied before the
            // request was sent.
            case "post_unfan": {
                FanResponse fanResponse = (FanResponse) response;
                if (fanResponse != null) {
                    result = fanResponse.getStatus();
                    if (result != null && result.equals("1") && fanResponse.getFanType() != null) {
                        fanResponse.getFanType().equalsIgnoreCase("unfans");
                    }
                }
                break;
            }
        }
    }

    /**
     * Turns a Volley failure into a toast for "post_like_tag" and "delete_post" only; failures
     * under other codes show nothing. Each case tests the error class in order, and an error
     * outside the five listed kinds shows nothing. The like state flipped in onClick stays as it
     * was set.
     */
    @Override
    public void onError(String requestCode, VolleyError error, boolean networkError) {
        switch (requestCode) {
            case "post_like_tag": {

                // NoConnectionError is a subclass of NetworkError in Volley, so it must be tested
                // before NetworkError; here it is reported together with TimeoutError as "Timeout
                // Error".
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
            case "delete_post": {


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
    }

    /**
     * Called for each row bind. It first lets PostViewHolder2 bind, then stores post, context and
     * feed and resets viewCountSent so the new post can send its own view count. For video posts
     * it sets the share and volume rows, reaction popups, counts, timestamp, share caption, like
     * and fan icons, header name and avatar, caption text and mediaUri. getIsShared(), getMedia()
     * and getIsPagePost() are dereferenced without null checks, so a video post must carry them.
     */
    @Override
    public void bindPost(Context context, PagesFeedAdapter adapter, FeedResponse.Post post, FeedResponse allPost) {
        super.bindPost(context, adapter, post,allPost);
        this.postItem = post;
        this.context = context;
        this.allPost = allPost;
        viewCountSent = false;
        if (context instanceof BottomNavigationActivity)
            bottomNavigationActivity = (BottomNavigationActivity) context;
        // Only media type "video" fills the row; any other type, or null, leaves this class's
        // views as the previous bind set them.
        if (post.getMediaType() != null) {

                switch(post.getMediaType()) {

                    case "video":
                        // Video rows swap the generic share layout for fn_whatsapp_layout, whose
                        // icons get their listeners at the end of this case.
                        fn_whatsapp_layout.setVisibility(View.VISIBLE);
                        fn_share_layout.setVisibility(View.GONE);
                        // The saved mute flag decides which of the two volume icons shows; muted
                        // shows volume_off, so tapping it unmutes.
                        if (UserSession.isMuted(context)) {
                            volume_up.setVisibility(View.GONE);
                            volume_off.setVisibility(View.VISIBLE);
                        } else {
                            volume_up.setVisibility(View.VISIBLE);
                            volume_off.setVisibility(View.GONE);
                        }
                        // Both calls assign the field, so only the popup attached to fn_fan_icon
                        // is kept in it. Each popup gets the item listener.
                        popup = AppUtils.attachReactionPopup(context, tabNames, fn_fan_layout);
                        if (popup != null) {
                            popup.setItemListener(label -> {
                                return onFanItemSelected(label);
                            });
                        }
                        popup = AppUtils.attachReactionPopup(context, tabNames, fn_fan_icon);
                        if (popup != null) {
                            popup.setItemListener(label -> {
                                return onFanItemSelected(label);
                            });
                        }
                        // A null or zero count hides the badge; 1200 views, for example, shows
                        // formatCount(1200) followed by " Views".
                        if (post.getVideoView() == null || post.getVideoView().equals(0)) {
                            fn_view_coount.setVisibility(View.GONE);
                        } else {
                            fn_view_coount.setVisibility(View.VISIBLE);
                            view_count_text.setText(AppUtils.formatCount(post.getVideoView()) + " Views");
                        }

                        // Parsing first checks createdAt against the "yyyy-MM-dd HH:mm:ss"
                        // pattern, and setRelativeTimeText is called only when it parses, so a
                        // malformed string leaves the old timestamp text. The diff values split
                        // the age, for example 90061000 ms gives 1 day, 1 hour, 1 minute and 1
                        // second, while the text shown comes from setRelativeTimeText and the raw
                        // string.
                        if(post.getCreatedAt() != null) {
                            try {
                                Date pastTime = simpleDateFormat.parse(post.getCreatedAt().trim());
                                long difference = Calendar.getInstance().getTime().getTime() - pastTime.getTime();
                                long diffseconds = difference/ 1000 % 60;
                                long diffminutes = difference / (60 * 1000) % 60;
                                long diffhours = difference / (60 * 60 * 1000) % 24;
                                long diffdays = difference / (24 * 60 * 60 * 1000);
                                AppUtils.setRelativeTimeText(fn_time_stamp, post.getCreatedAt().trim(), context);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            }
                        if(post.getPostType() != null && post.getPostType().equalsIgnoreCase("match")){
                            scoreboard.setVisibility(View.VISIBLE);
                        }else
                            scoreboard.setVisibility(View.GONE);
                        // The raw number is written here rather than formatCount's result; 0 and 1
                        // read " fan", larger values " fans", and a negative count leaves the text
                        // unchanged.
                        if(post.getFanCount() != null) {
                            if (post.getFanCount() == 0)
                                fn_count.setText(post.getFanCount() + " fan");
                            if (post.getFanCount() == 1)
                                fn_count.setText(post.getFanCount() + " fan");
                            if (post.getFanCount() > 1)
                                fn_count.setText(post.getFanCount() + " fans");
                        }
                        // 0 and 1 read " like" and more read " likes", so 5 likes reads "5 likes".
                        if(post.getLikes() != null) {
                            if (post.getLikes() == 0)
                                fn_like_count.setText(AppUtils.formatCount(post.getLikes()) + " like");
                            if (post.getLikes() == 1)
                                fn_like_count.setText(AppUtils.formatCount(post.getLikes()) + " like");
                            if (post.getLikes() > 1)
                                fn_like_count.setText(AppUtils.formatCount(post.getLikes()) + " likes");
                        }
                        // Same rule for comments: 0 and 1 take " comment", larger counts "
                        // comments", negative counts change nothing.
                        if(post.getCommentsNew() != null) {
                            if (post.getCommentsNew() == 0)
                                fn_comment_count.setText(AppUtils.formatCount(post.getCommentsNew()) + " comment");
                            if (post.getCommentsNew() == 1)
                                fn_comment_count.setText(AppUtils.formatCount(post.getCommentsNew()) + " comment");
                            if (post.getCommentsNew() > 1)
                                fn_comment_count.setText(AppUtils.formatCount(post.getCommentsNew()) + " comments");
                        }
                        // Shared posts get a caption naming who shared whose post and with whom;
                        // unshared posts hide it. getIsShared() is compared directly, so it must
                        // be non-null.
                        if(postItem.getIsShared().equals("true")) {
                            // getSharedBy() and getSharedUser() must both be non-null with names
                            // for any shared post, since they are compared before any null check.
                            // Equal names select these captions. Example with sharedWith named X:
                            // count 0 gives "shared post with X", count 2 gives "and 2 other
                            // shared A's post with X" where A is the sharedUser name; no
                            // sharedWith gives plain "shared post".
                            if(postItem.getSharedBy().getName().equals(postItem.getSharedUser().getName())) {
                                fn_share_detail.setVisibility(View.VISIBLE);
                                if(postItem.getSharedWith() != null) {
                                    if (postItem.getSharedCount() == 0) {
                                        AppUtils.linkSharedPostAuthorFeed(fn_share_detail, "shared post with " + postItem.getSharedWith().getName(), context, postItem);

                                    } else if (postItem.getSharedCount() > 0) {
                                        AppUtils.linkReactionSummaryFeed(fn_share_detail, "and " + postItem.getSharedCount()
                                                + " other shared " + postItem.getSharedUser().getName() + "'s post with " + postItem.getSharedWith().getName(), context, postItem);
                                    }
                                }else
                                    fn_share_detail.setText("shared post");
                            }
                            else if (postItem.getIsPagePost() == 1 && postItem.getIsShared().equals("true")) {
                            // Page posts (isPagePost 1) name the page instead of a person, so
                            // getPage() must be non-null here. Example: page P, sharedWith X,
                            // count 0 gives "shared P's post with X"; count 3 without sharedWith
                            // gives "and 3 other shared P's post".
                            fn_share_detail.setVisibility(View.VISIBLE);
                            if(postItem.getSharedBy() != null) {
                                if (postItem.getSharedCount() == 0) {
                                    if (postItem.getSharedWith() != null) {
                                        AppUtils.linkifySharedNames(fn_share_detail, "shared " + postItem.getPage().getName() + "'s post with " + postItem.getSharedWith().getName(), context, postItem);
                                    } else {
                                        AppUtils.linkifyFeedText(fn_share_detail, "shared " + postItem.getPage().getName() + "'s post ", context, postItem);
                                    }

                                } else if (postItem.getSharedCount() > 0) {
                                    if(postItem.getSharedWith() != null && postItem.getSharedWith().getName() != null)
                                        AppUtils.linkReactionSummaryFeed(fn_share_detail, "and " + postItem.getSharedCount()
                                            + " other shared " + postItem.getPage().getName() + "'s post with " + postItem.getSharedWith().getName(), context, postItem);
                                    else {
                                        AppUtils.linkReactionSummaryFeed(fn_share_detail, "and " + postItem.getSharedCount()
                                                + " other shared " + postItem.getPage().getName() + "'s post", context, postItem);
                                    }
                                }
                            }
                            else if (postItem.getSharedCount() > 0) {
                                    AppUtils.linkifyFeedText(fn_share_detail, "and " + postItem.getSharedCount()
                                        + " other shared " + postItem.getSharedUser().getName() + "'s post", context, postItem);
                            }
                            else {
                                    AppUtils.linkifyFeedText(fn_share_detail, "shared " + postItem.getSharedBy().getName() + "'s post ", context, postItem);
                            }
                        }else if (!postItem.getSharedBy().getName().equals(postItem.getSharedUser().getName())) {
                            // Remaining shared posts, whose sharer and author names differ, name
                            // the author (sharedUser). Example: author A, sharedWith X, count 0
                            // gives "shared A's post with X"; no sharedWith and count 0 gives
                            // "shared A's post ".
                            fn_share_detail.setVisibility(View.VISIBLE);
                            if(postItem.getSharedWith() != null) {
                                if (postItem.getSharedCount() == 0) {
                                    AppUtils.linkifySharedNames(fn_share_detail, "shared " + postItem.getSharedUser().getName() + "'s post with " + postItem.getSharedWith().getName(), context, postItem);
                                } else if (postItem.getSharedCount() > 0) {
                                    AppUtils.linkReactionSummaryFeed(fn_share_detail, "and " + postItem.getSharedCount()
                                            + " other shared " + postItem.getSharedUser().getName() + "'s post with " + postItem.getSharedWith().getName(), context, postItem);
                                }
                            }
                            else if (postItem.getSharedCount() > 0) {
                                    AppUtils.linkifyFeedText(fn_share_detail, "and " + postItem.getSharedCount()
                                        + " other shared " + postItem.getSharedUser().getName() + "'s post", context, postItem);
                            }
                                else {
                                    AppUtils.linkifyFeedText(fn_share_detail,"shared " + postItem.getSharedUser().getName() + "'s post " , context, postItem);
                            }

                        }
                        }else
                        if(!postItem.getIsShared().equals("true"))
                            fn_share_detail.setVisibility(View.GONE);
                        // "0" shows the plain like icon and "1" the filled one; null or any other
                        // value leaves the icon as it was before this bind.
                        if (post.getIsLiked() != null) {
                            String isLiked = post.getIsLiked();
                            switch (isLiked) {
                                case "0":
                                    fn_like_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.like));
                                    break;
                                case "1":
                                    fn_like_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_1));
                                    break;
                            }
                        }

                        // A reacted post shows the icon for its lowercased type, so "Sports" from
                        // the server picks ic_sports. A reacted post with a null or unknown type
                        // keeps its previous icon; an unreacted one, including a null isFan, gets
                        // the outline icon.
                        if(post.getIsFan() != null && post.getIsFan()){
                            if(post.getLowerFanType() != null) {

                                String fan = post.getLowerFanType().toLowerCase();
                                switch (fan) {
                                    case "fan": {
                                        fn_fan_icon.setImageResource(R.drawable.ic_fan);
                                        break;
                                    }
                                    case "achievement": {
                                        fn_fan_icon.setImageResource(R.drawable.ic_achievement);
                                        break;
                                    }
                                    case "persona": {
                                        fn_fan_icon.setImageResource(R.drawable.ic_persona);
                                        break;
                                    }
                                    case "sports": {
                                        fn_fan_icon.setImageResource(R.drawable.ic_sports);
                                        break;
                                    }
                                    case "style": {
                                        fn_fan_icon.setImageResource(R.drawable.ic_style);
                                        break;
                                    }
                                }
                            }
                        }else
                            fn_fan_icon.setImageResource(R.drawable.ic_fan_m_black_c);
                        // Without mentions, the header name depends on isPagePost: 0 and 2 show
                        // the author, and 1 shows the sharer for a shared page post and the page
                        // otherwise. Any other value leaves the name view unchanged.
                        if(post.getMentions() == null || post.getMentions().size() == 0) {
                            switch (post.getIsPagePost()) {
                                case 0:
                                    AppUtils.setUserNameText(context, fn_user_name, post.getUser().getName(), post);
                                    break;
                                case 1:
                                    if (post.getIsShared().equals("true"))
                                        AppUtils.setUserNameText(context, fn_user_name, post.getSharedBy().getName(), post);
                                    else
                                        AppUtils.setUserNameText(context, fn_user_name, post.getPage().getName(), post);
                                    break;
                                case 2:
                                    AppUtils.setUserNameText(context, fn_user_name, post.getUser().getName(), post);
                                    break;

                            }
                        }else{
                            // With mentions, the first mention is named and the rest counted; a
                            // null author name skips the header. One mention: page post 1 shows "P
                            // with M" when the page role is "admin", else "A > P with M"; page
                            // post 2 uses the "A > P" form; other posts show "A with M".
                            if(post.getUser().getName() != null) {
                                if (post.getMentions().size() == 1) {
                                    if (post.getIsPagePost() == 1) {
                                        if (post.getPage().getRole().equals("admin"))
                                            AppUtils.setTaggedUserNameText(context, fn_user_name, post.getPage().getName() + " with " + post.getMentions().get(0).getName(), post);
                                        else
                                            AppUtils.setTaggedUserNameText(context, fn_user_name, post.getUser().getName() + " > " + post.getPage().getName() + " with " + post.getMentions().get(0).getName(), post);
                                    } else if (post.getIsPagePost() == 2) {
                                        AppUtils.setTaggedUserNameText(context, fn_user_name, post.getUser().getName() + " > " + post.getPage().getName() + " with " + post.getMentions().get(0).getName(), post);
                                    } else {
                                        AppUtils.setTaggedUserNameText(context, fn_user_name, post.getUser().getName() + " with " + post.getMentions().get(0).getName(), post);
                                    }
                                } else {
                                    // More than one mention appends " and N others", where N is
                                    // the mention count minus one; for example three mentions on a
                                    // personal post give "A with M and 2 others".
                                    if (post.getIsPagePost() == 1) {
                                        if (post.getPage().getRole().equals("admin")) {
                                            if (post.getMentions().size() == 1) {
                                                AppUtils.setTaggedUserNameText(context, fn_user_name, post.getPage().getName() + " with " + post.getMentions().get(0).getName(), post);
                                            } else {
                                                AppUtils.setTaggedUserNameText(context, fn_user_name, post.getPage().getName() + " with " + post.getMentions().get(0).getName() + " and " + String.valueOf(post.getMentions().size() - 1) + " others", post);
                                            }
                                        } else {
                                            if (post.getMentions().size() == 1) {
                                                AppUtils.setTaggedUserNameText(context, fn_user_name, post.getUser().getName() + " > " + post.getPage().getName() + " with " + post.getMentions().get(0).getName(), post);
                                            } else {
                                                AppUtils.setTaggedUserNameText(context, fn_user_name, post.getUser().getName() + " > " + post.getPage().getName() + " with " + post.getMentions().get(0).getName() + " and " + String.valueOf(post.getMentions().size() - 1) + " others", post);
                                            }
                                        }
                                    } else if (post.getIsPagePost() == 2) {
                                        if (post.getMentions().size() == 1) {
                                            AppUtils.setTaggedUserNameText(context, fn_user_name, post.getUser().getName() + " > " + post.getPage().getName() + " with " + post.getMentions().get(0).getName(), post);
                                        } else {
                                            AppUtils.setTaggedUserNameText(context, fn_user_name, post.getUser().getName() + " > " + post.getPage().getName() + " with " + post.getMentions().get(0).getName() + " and " + String.valueOf(post.getMentions().size() - 1) + " others", post);
                                        }
                                    } else {
                                        AppUtils.setTaggedUserNameText(context, fn_user_name, post.getUser().getName() + " with " + post.getMentions().get(0).getName() + " and " + String.valueOf(post.getMentions().size() - 1) + " others", post);
                                    }
                                }

                            }
                        }

                        // The avatar follows the same isPagePost rule as the name: the author for
                        // 0 and 2, the sharer or the page for 1, nothing for other values.
                        switch (post.getIsPagePost()) {
                            case 0:
                                ImageLoaderUtils.loadCircleImageView(context, fn_user_icon, post.getUser().getProfileImage());
                                break;
                            case 1:
                                if(post.getIsShared().equals("true"))
                                    ImageLoaderUtils.loadCircleImageView(context, fn_user_icon, post.getSharedBy().getProfileImage());
                                else
                                    ImageLoaderUtils.loadCircleImageView(context, fn_user_icon, post.getPage().getProfileImage());
                                break;
                            case 2:
                                ImageLoaderUtils.loadCircleImageView(context, fn_user_icon, post.getUser().getProfileImage());
                                break;

                        }

                        // Text over 140 characters goes through showTruncatedText; 140 or fewer is
                        // set directly and linked with setAutoLinkHandler; null text hides the
                        // block. Both visible paths link hashtags, phone numbers, emails and URLs,
                        // bold all but URLs, and colour URLs apart from the rest. Example: a
                        // 141-character caption takes the truncated path, a 140-character one does
                        // not.
                        if(post.getText() != null && post.getText().length() > 140){
                            autoLinkText.setVisibility(View.VISIBLE);
                            fn_text_lyout.setVisibility(View.VISIBLE);
                            autoLinkText.setAutoLinkModes(
                                    AutoLinkMode.MODE_HASHTAG,
                                    AutoLinkMode.MODE_PHONE,
                                    AutoLinkMode.MODE_EMAIL,
                                    AutoLinkMode.MODE_URL
                            );
                            autoLinkText.setBoldAutoLinkModes(
                                    AutoLinkMode.MODE_HASHTAG,
                                    AutoLinkMode.MODE_PHONE,
                                    AutoLinkMode.MODE_EMAIL);

                            autoLinkText.setEmailModeColor(ContextCompat.getColor(context, R.color.dark_Gray));
                            autoLinkText.setHashtagModeColor(ContextCompat.getColor(context, R.color.dark_Gray));
                            autoLinkText.setPhoneModeColor(ContextCompat.getColor(context, R.color.dark_Gray));
                            autoLinkText.setUrlModeColor(ContextCompat.getColor(context, R.color.funngage_marine_opacity_50));
                            AppUtils.showTruncatedText(context, post.getText(), autoLinkText);
                        }else if (post.getText() != null && post.getText().length() <=140){
                            autoLinkText.setVisibility(View.VISIBLE);
                            fn_text_lyout.setVisibility(View.VISIBLE);
                            autoLinkText.setAutoLinkModes(
                                    AutoLinkMode.MODE_HASHTAG,
                                    AutoLinkMode.MODE_PHONE,
                                    AutoLinkMode.MODE_EMAIL,
                                    AutoLinkMode.MODE_URL
                            );
                            autoLinkText.setBoldAutoLinkModes(
                                    AutoLinkMode.MODE_HASHTAG,
                                    AutoLinkMode.MODE_PHONE,
                                    AutoLinkMode.MODE_EMAIL);

                            autoLinkText.setEmailModeColor(ContextCompat.getColor(context, R.color.dark_Gray));
                            autoLinkText.setHashtagModeColor(ContextCompat.getColor(context, R.color.dark_Gray));
                            autoLinkText.setPhoneModeColor(ContextCompat.getColor(context, R.color.dark_Gray));
                            autoLinkText.setUrlModeColor(ContextCompat.getColor(context, R.color.funngage_marine_opacity_50));

                            autoLinkText.setText(post.getText());
                            AppUtils.setAutoLinkHandler(context, post.getText(), autoLinkText);
                        }else {
                            autoLinkText.setVisibility(View.GONE);
                            fn_text_lyout.setVisibility(View.GONE);
                        }
                        // getMedia() must be non-null. mediaUri is what initialize() needs to create the
                        // helper. Without a video URL the player is hidden, and no helper is built
                        // from this bind.
                        if (post.getMedia().getVideo() != null && post.getMedia().getVideo().getVideoUrl() != null) {
                            mediaUri = Uri.parse(post.getMedia().getVideo().getVideoUrl());
                            playerView.setVisibility(View.VISIBLE);
                        } else {
                            mediaUri = null;
                            playerView.setVisibility(View.GONE);
                        }
                        // A new listener is set on every video bind and captures this bind's post,
                        // so a recycled row acts on the post it now shows. PhotoLoadTask gets the
                        // post id and the video's share URL, or null when the post has no video
                        // object; getMedia() must be non-null.
                        fn_whatsapp_icon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PhotoLoadTask photoLoadTask = new PhotoLoadTask(post.getPostId());
                                photoLoadTask.execute(new String[]{post.getMedia().getVideo() != null ? post.getMedia().getVideo().getShareUrl() : null});

                            }
                        });
                        // Stores the id and share URL in fields before opening the share list,
                        // because the "Other" option reads them from there. post.getPostId() is
                        // unboxed into an int, so a null id throws at this tap.
                        fn_share1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                      postIdForShare = post.getPostId();
                                      videoPostUrlForShare = post.getMedia().getVideo() != null ? post.getMedia().getVideo().getShareUrl() : null;
                                      showShareOptions();

                            }
                        });

                        break;

                    default:
                        break;
                }

        }
    }

    /**
     * Drops the helper after removing the listener and calling helper.release(). Setting it to null
     * makes the next initialize() build a new one from mediaUri.
     */
    @Override
    public void release() {
        if (helper != null) {
            helper.removePlayerEventListener(listener);
            helper.release();
            helper = null;
        }

    }

    /**
     * Progress notice from ServerRequest; only "delete_post" shows a toast. The case has no break,
     * but it is the last in the switch, so nothing follows it.
     */
    @Override
    public void onMessage(String requestCode) {
        switch (requestCode) {
            case "delete_post": {
                Toast.makeText(context, "Deleting Post", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFirstFrameRendered() {
        exo_buffering.setVisibility(View.GONE);    }

    /**
     * Marks completion: the black overlay is shown and isComplete is set. onPlayerTouch,
     * onPlaying() and onBuffering() hide the overlay again.
     */
    @Override
    public void onCompleted() {
        blackview.setVisibility(View.VISIBLE);
        exo_buffering.setVisibility(View.GONE);
        isComplete = true;
        viewCountSent = false;
    }


    @Override
    public boolean isPlaying() {
        return helper != null && helper.isPlaying();
    }

    @Override
    public View getPlayerView() {
        return playerView;
    }

    @Override
    public boolean wantsToPlay() {
        // Toro plays this row only when the visible-area offset it computes for the player inside
        // its parent is at least 0.85; a row at 0.8 stays stopped.
        return im.ene.toro.ToroUtil.visibleAreaOffset(this, itemView.getParent()) >= 0.85;
    }


    @Override
    public void onPlaying() {
        blackview.setVisibility(View.GONE);
        exo_buffering.setVisibility(View.GONE);
        exo_buffering.setVisibility(View.GONE);
        // Volume follows the saved mute flag: muted gives a muted VolumeInfo at 0, otherwise
        // unmuted at 0.75, the same values the volume buttons apply. Both branches need a helper
        // and a player attached to the view before setting it.
        if(UserSession.isMuted(context)) {
            im.ene.toro.media.VolumeInfo volumeInfo = new im.ene.toro.media.VolumeInfo(true, 0);
            if (helper != null && playerView.getPlayer() != null) {
                helper.setVolumeInfo(volumeInfo);
            }
        }else
        {
            im.ene.toro.media.VolumeInfo volumeInfo = new im.ene.toro.media.VolumeInfo(false, 0.75F);
            if (helper != null && playerView.getPlayer() != null) {
                helper.setVolumeInfo(volumeInfo);
            }
        }
        // When the app activity is not visible the helper is torn down here, the same way as in
        // release(). The view-count request below is still sent.
        if(!AppApplication.isActivityVisible() && helper != null){
            helper.pause();
                helper.removePlayerEventListener(listener);
                helper.release();
                helper = null;
        }
        // A view-count request goes out on the first call after a bind or a completion.
        if (!viewCountSent) {
            viewCountSent = true;
            updateViewCount();
        }

    }



    /**
     * Shows the spinner and hides the overlay. onFirstFrameRendered(), onCompleted() and
     * onPlaying() hide the spinner again.
     */
    @Override
    public void onBuffering() {
        blackview.setVisibility(View.GONE);
        exo_buffering.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View v) {

        // Dispatches by view id. Most cases use postItem and context, so a tap arriving before
        // bindPost throws.
        switch (v.getId()) {

            // fn_share_layout and share_id both open the share list without setting postIdForShare
            // or videoPostUrlForShare, unlike the fn_share1 listener.
            case R.id.fn_share_layout:
                showShareOptions();
                break;

            case R.id.fn_menu:
                onMenuClicked();
                break;

            case R.id.share_id:
                showShareOptions();
                break;


            case R.id.fn_comment_layout:
                openComments(v);
                break;
            case R.id.scoreboard:
                // matchType is unboxed, so it must be non-null; the value 3 alone sends
                // isTestMatch true, and every other argument is fixed.
                if(postItem.getMatchType() == 3){
                    openScoreboard(postItem.getMatchId(), 0, 0, false, false, true);

                }else {
                    openScoreboard(postItem.getMatchId(), 0, 0, false, false, false);
                }

                break;
            case R.id.fullscreenview:
                AppUtils.openVideoStories(context, postItem.getPostId().toString());
                break;
            // The likers dialog opens if the label reads "1 Likes" in any case, or if the like
            // count is non-zero; a zero count with any other label does nothing. getLikes() is
            // unboxed in that test.
            case R.id.fn_like_count:
                if (postItem != null && postItem.getPostId() != null) {
                    if(fn_like_count.getText().toString().equalsIgnoreCase("1 Likes")){
                        showLikeDialog(postItem.getPostId());
                    }
                    else if(postItem.getLikes() != 0){
                        showLikeDialog(postItem.getPostId());

                    }
                }
                break;
            case R.id.fn_count:


                // Same rule for fans: a label reading "1 Fan" in any case, such as bindPost's "1
                // fan", or a non-zero fan count opens FanDialogFullScreen.
                if (postItem != null && postItem.getPostId() != null) {
                    if(fn_count.getText().toString().equalsIgnoreCase("1 Fan")){
                        showFanDialog(postItem.getPostId());
                    } else if(postItem.getFanCount() != 0){
                        showFanDialog(postItem.getPostId());
                    }
                }
                break;
            // Sends the like request first, then flips the local state without waiting for the
            // reply. Example: isLiked "0" with 4 likes becomes "1" with 5, the label is rewritten,
            // playLikeEffect runs and the button animates; "1" goes back to "0" with the count
            // lowered. getLikes() is unboxed, so a null count throws; an isLiked value other than
            // "0" or "1" changes nothing locally.
            case R.id.fn_like_layout:
                sendLikeTag();
                if (this.postItem.getIsLiked() != null) {
                    String isLiked = this.postItem.getIsLiked();
                    switch (isLiked) {
                        case "0":
                            this.postItem.setIsLiked("1");
                            this.postItem.setLikes(this.postItem.getLikes() + 1);
                            if (this.postItem.getLikes() == 0) {
                                this.fn_like_count.setText(AppUtils.formatCount(this.postItem.getLikes()) + " like");
                            }

                            if (this.postItem.getLikes() > 0) {
                                this.fn_like_count.setText(AppUtils.formatCount(this.postItem.getLikes()) + " like");
                            }

                            AppUtils.playLikeEffect(this.context);
                            AppUtils.animateLikeButton(this.context, this.fn_like_icon, 1, 1);
                            break;
                        case "1":
                            this.postItem.setIsLiked("0");
                            this.postItem.setLikes(this.postItem.getLikes() - 1);
                            if (this.postItem.getLikes() == 0) {
                                this.fn_like_count.setText(AppUtils.formatCount(this.postItem.getLikes()) + " like");
                            }

                            if (this.postItem.getLikes() > 0) {
                                this.fn_like_count.setText(AppUtils.formatCount(this.postItem.getLikes()) + " like");
                            }

                            AppUtils.animateLikeButton(this.context, this.fn_like_icon, 0, 1);
                            break;
                    }
                }
               break;
            // The like icon performs the same request, flip, label rewrite and animation as
            // fn_like_layout.
            case R.id.fn_like_icon:

                sendLikeTag();
                if(this.postItem.getIsLiked() != null) {

                    String isLiked = this.postItem.getIsLiked();
                    switch (isLiked) {
                        case "0":
                            this.postItem.setIsLiked("1");
                            this.postItem.setLikes(this.postItem.getLikes() + 1);
                            if (this.postItem.getLikes() == 0) {
                                this.fn_like_count.setText(AppUtils.formatCount(this.postItem.getLikes()) + " like");
                            }

                            if (this.postItem.getLikes() > 0) {
                                this.fn_like_count.setText(AppUtils.formatCount(this.postItem.getLikes()) + " like");
                            }

                            AppUtils.playLikeEffect(this.context);
                            AppUtils.animateLikeButton(this.context, this.fn_like_icon, 1, 1);
                            break;
                        case "1":
                            this.postItem.setIsLiked("0");
                            this.postItem.setLikes(this.postItem.getLikes() - 1);
                            if (this.postItem.getLikes() == 0) {
                                this.fn_like_count.setText(AppUtils.formatCount(this.postItem.getLikes()) + " like");
                            }

                            if (this.postItem.getLikes() > 0) {
                                this.fn_like_count.setText(AppUtils.formatCount(this.postItem.getLikes()) + " like");
                            }

                            AppUtils.animateLikeButton(this.context, this.fn_like_icon, 0, 1);
                            break;
                    }
                }

                break;
            // Both comment views open NewCommentActivity through openComments, as
            // fn_comment_layout does.
            case R.id.fn_comment_count:
            case R.id.fn_comment_icon:
                openComments(v);
                break;
            // The up icon is shown while sound is on, so tapping it mutes. The flag is saved in
            // UserSession, so onPlaying() and later binds of other posts use it.
            case R.id.volume_up:
                volume_off.setVisibility(View.VISIBLE);
                volume_up.setVisibility(View.GONE);
                im.ene.toro.media.VolumeInfo volumeInfo = new im.ene.toro.media.VolumeInfo(true, 0);
                if(helper != null){
                    helper.setVolumeInfo(volumeInfo);
                }
                UserSession.setMuted(context, true);
                break;
            // Unmutes at 0.75, the same volume onPlaying applies when the flag is off, and saves
            // the flag so later binds show volume_up.
            case R.id.volume_off:
                volume_off.setVisibility(View.GONE);
                volume_up.setVisibility(View.VISIBLE);
                im.ene.toro.media.VolumeInfo volumeInfo1 = new im.ene.toro.media.VolumeInfo(false, 0.75F);
                if(helper != null){
                    helper.setVolumeInfo(volumeInfo1);
                }
                UserSession.setMuted(context, false);
                break;

        }

    }



    /**
     * Handles the long press on fn_fan_icon by reading the view id and returning false, so the
     * event stays unconsumed for other handling.
     */
    @Override
    public boolean onLongClick(View v) {
        v.getId();
        return false;
    }

    @Override
    public void pause() {
        if (helper != null) {
            helper.pause();
        }

    }

    @Override
    public void play() {
        if (helper != null) {

            helper.play();
        }
    }

    @Override
    public int getPlayerOrder() {
        // Toro orders players by adapter position; RecyclerView reports NO_POSITION (-1) while the
        // holder is not bound to a position.
        return this.getAdapterPosition();
    }

    @Override
    public im.ene.toro.media.PlaybackInfo getCurrentPlaybackInfo() {
        // Without a helper a new default PlaybackInfo is returned, so Toro sees a fresh start
        // position for this row.
        return helper != null ? helper.getLatestPlaybackInfo() : new im.ene.toro.media.PlaybackInfo();
    }

    /**
     * Creates the helper lazily, and only when the current bind set mediaUri and no helper exists
     * yet. The container is stored at that moment. Posts without a video URL never get a helper,
     * so isPlaying() stays false and pause() and play() do nothing.
     */
    @Override
    public void initialize(Container container, im.ene.toro.media.PlaybackInfo result) {
        if (mediaUri != null) {
            if (null == helper) {
                this.container = container;
                helper = new ExoPlayerViewHelper(this, mediaUri);
                helper.addPlayerEventListener(listener);
                helper.addEventListener(this);
            }
        }

        // The helper's own initialize runs on every call, including for a helper kept from an
        // earlier call, and it receives the container passed now rather than the stored one.
        if (helper != null) {
            helper.initialize(container, result);
        }
    }

    @Override
    public void onPaused() {

    }






    /**
     * Label-based fan selection from popupWindow. Labels are lowercase here and are sent to
     * fanPost unchanged, unlike the capitalised tabNames labels. The icon and stored type always
     * change and fanPost is always sent. isFan and the count change only on the first reaction. An
     * unrecognised label does nothing.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onItemSelected(String label) {
        if (popupWindow != null) {
            if (popupWindow.isShowing())
                popupWindow.dismiss();
        }
            // Labels are matched case-sensitively, so a capitalised label such as "Fan" matches no
            // case and nothing happens.
            switch (label) {
            case "fan": {
                fn_fan_icon.setImageResource(R.drawable.ic_fan);
                postItem.setLowerFanType("fan");
                if(!postItem.getIsFan()) {
                    postItem.setIsFan(true);
                    postItem.setLowerFanType("fan");
                    // getIsFan() and getFanCount() are both unboxed in this case, so both must be
                    // non-null. Example: not reacted with count 0 becomes reacted with count 1 and
                    // the label reads formatCount(1) plus " fan".
                    postItem.setFanCount(postItem.getFanCount() + 1);
                    if (postItem.getFanCount() == 0)
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                    if (postItem.getFanCount() == 1)
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                    if (postItem.getFanCount() > 1)
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fans");
                }
                fanPost(label);
                break;
            }
            case "achievement": {
                fn_fan_icon.setImageResource(R.drawable.ic_achievement);
                postItem.setLowerFanType("achievement");
                if(!postItem.getIsFan()) {
                    postItem.setIsFan(true);
                    postItem.setLowerFanType("achievement");
                    postItem.setFanCount(postItem.getFanCount() + 1);
                    if (postItem.getFanCount() == 0)
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                    if (postItem.getFanCount() == 1)
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                    if (postItem.getFanCount() > 1)
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fans");
                }
                fanPost(label);
                break;
            }
            case "persona": {
                fn_fan_icon.setImageResource(R.drawable.ic_persona);
                postItem.setLowerFanType("persona");
                if(!postItem.getIsFan()) {
                    postItem.setIsFan(true);
                    postItem.setLowerFanType("persona");
                    postItem.setFanCount(postItem.getFanCount() + 1);
                    if (postItem.getFanCount() == 0)
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                    if (postItem.getFanCount() == 1)
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                    if (postItem.getFanCount() > 1)
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fans");
                }
                fanPost(label);
                break;
            }
            case "sports": {
                fn_fan_icon.setImageResource(R.drawable.ic_sports);
                postItem.setLowerFanType("sports");
                if(!postItem.getIsFan()) {
                    postItem.setIsFan(true);
                    postItem.setLowerFanType("sports");
                    postItem.setFanCount(postItem.getFanCount() + 1);
                    if (postItem.getFanCount() == 0)
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                    if (postItem.getFanCount() == 1)
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                    if (postItem.getFanCount() > 1)
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fans");
                }
                fanPost(label);
                break;
            }
            case "style": {
                fn_fan_icon.setImageResource(R.drawable.ic_style);
                postItem.setLowerFanType("style");
                if(!postItem.getIsFan()) {
                    postItem.setIsFan(true);
                    postItem.setLowerFanType("style");
                    postItem.setFanCount(postItem.getFanCount() + 1);
                    if (postItem.getFanCount() == 0)
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                    if (postItem.getFanCount() == 1)
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fan");
                    if (postItem.getFanCount() > 1)
                        fn_count.setText(AppUtils.formatCount(postItem.getFanCount()) + " fans");
                }
                fanPost(label);
                break;
            }
        }
    }



}
