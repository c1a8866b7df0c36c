/*
 * Binds one feed post of type "link" or "funnscor-link" into a row of views and handles every tap
 * on that row: like, fan, comments, share, the post menu, and opening the linked page or quiz.
 * bind must run first, because it stores the context and postItem that all the handlers read. User
 * actions change postItem and the on-screen counters at once, then start a ServerRequest labelled
 * with a tag string, with this holder as the callback. onSuccess and onError switch on that same
 * tag to cast and show the reply. Menus and share options are AlertDialog string arrays whose
 * labels are matched again by text in the click handlers and in handleMenuAction, and the fan
 * state is edited from three places: the fan tap, the FanPopup selection and the PopupView choice.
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
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.fragment.app.FragmentTransaction;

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
import com.drasato.mlc.activity.FunnScorActivity;
import com.drasato.mlc.activity.NewCommentActivity;
import com.drasato.mlc.activity.PitstopPostActivity;
import com.drasato.mlc.activity.PowerPlayQuiz;
import com.drasato.mlc.api.ItemProvider;
import com.drasato.mlc.api2.FanUrls;
import com.drasato.mlc.api2.FriendShareUrls;
import com.drasato.mlc.api2.NotificationUrls;
import com.drasato.mlc.api2.PostUrls2;
import com.drasato.mlc.api2.UserUrls;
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
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.serverApi.UrlResponse;
import com.drasato.mlc.ui.DimensionUtils;
import com.drasato.mlc.utils.AppHelper;
import com.drasato.mlc.utils.AppUtils;
import com.drasato.mlc.utils.DensityUtil;
import com.drasato.mlc.view.PopupView;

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
 * Acts as the view holder and as the single click, long-click and request listener for its row.
 * The constructor registers this holder on the views, each PopupView receives it so
 * onFanTypeChosen can be called back, and every ServerRequest reports through onSuccess, onError
 * and onMessage.
 */
public class PitstopFeedViewHolder2 extends FeedItemViewHolder {

  /**
   * Stays null until the first bind. Every dialog, toast, intent and request uses it, and several
   * methods cast it to Activity, FragmentActivity or AppCompatActivity, so the row must be bound
   * with an activity context of the matching type.
   */
  public Context context;
  private FrameLayout fn_text_lyout;
  private TextView share_id;
  private AutoLinkTextView fb_feed_text;
  private TextView fn_user_name;
  private CircleImageView fn_user_icon;
  private AppCompatImageView fn_imageview;
  private TextView fn_titleText;
  private TextView fn_time_stamp;
  private TextView fn_description;
  private TextView fn_count;
  private TextView fn_like_count;
  private TextView fn_share_detail;
  private TextView fn_comment_count;

  /**
   * Set in bind from AppUtils.attachReactionPopup, which may return null. onFanTypeSelected calls
   * dismiss on it only in its position -1 path.
   */
  private FanPopup popup;
  private AppCompatImageView fn_menu;
  private RelativeLayout fn_share_layout;
  private RelativeLayout fn_comment_layout;

  private AppCompatImageView fn_comment_icon;

  private AppCompatImageView fn_fan_icon;
  private RelativeLayout fn_fan_layout;

  private RelativeLayout fn_like_layout;

  private AppCompatImageButton fn_like_icon;
  /**
   * Replaced by a new window on each long press, and dismissed in onFanTypeChosen when a type is
   * picked.
   */
  private PopupWindow popupWindow;

  /**
   * Request code sent with the storage permission request in fetchBranchShareData, so the
   * permission result can be told apart from others by the value 1010.
   */
  int permissionRequestCode = 1010;

  /**
   * The current post, replaced on each bind. The like, fan and count handlers change it directly,
   * so the model and the views agree until the next bind.
   */
  private FeedResponse.Post postItem;
  private Date date;
  private ItemProvider feedItemData;
  /**
   * Holds the last deep link returned for the get_branch_data_other request; the same value is
   * handed straight to shareLink.
   */
  private String shareOtherDeepLinkURl;
  /**
   * readMore and readLess are set to the plain words "Read More" and "Read Less" in bind when a
   * title or description is longer than 180 characters. The toggle methods look for these words in
   * the shown text to decide which way to switch.
   */
  private String readMore;
  private String readLess;
  /**
   * Pattern used to parse createdAt in bind. When parsing fails, the exception is printed and
   * setTimeAgo is skipped, so the time stamp keeps whatever it showed before.
   */
  private DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  /**
   * Taken once when the holder is built; bind does not refresh it.
   */
  private Date currentTime = Calendar.getInstance().getTime();
  private CustomTabsHelperFragment mCustomTabsHelperFragment;
  private CustomTabsIntent mCustomTabsIntent;
  /**
   * Passed to CustomTabsHelperFragment.open, which runs it when no custom tabs provider can handle
   * the link.
   */
  private final CustomTabsActivityHelper.CustomTabsFallback mCustomTabsFallback = (activity, uri) -> {

    // Fallback used when custom tabs are not available: open the uri with a plain VIEW intent.
    Toast.makeText(activity, "Failed to view with custom tabs", Toast.LENGTH_SHORT).show();
    try {
      // A device with no app for ACTION_VIEW on this uri lands in the catch below, which shows a
      // second toast instead of crashing.
      activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    } catch (ActivityNotFoundException e) {
      e.printStackTrace();
      Toast.makeText(activity, "No activity found to view this uri", Toast.LENGTH_SHORT).show();
    }
  };

  /**
   * Counts taps on the fan layout since the last bind or reset. onClick treats a count of 1
   * differently from any higher value, choosing between toggling the fan and removing it.
   */
  private int clickcount;

  /**
   * Looks up every child view once so bind and the handlers can reuse them, then makes this holder
   * the click listener for all tappable views. bind later swaps the listener on the title and
   * description when their text is long, so the listeners set here are the defaults for short
   * text.
   */
  PitstopFeedViewHolder2(View view, ItemProvider feedItemData) {
    super(view, feedItemData);
    this.feedItemData = feedItemData;

    fn_text_lyout = view.findViewById(R.id.fn_text_lyout);
    share_id = view.findViewById(R.id.share_id);
    fb_feed_text = view.findViewById(R.id.fb_feed_text);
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

    share_id.setOnClickListener(this);
    fn_comment_layout.setOnClickListener(this);
    fn_fan_layout.setOnClickListener(this);
    // Only the fan layout reacts to a long press; onLongClick turns the press into the fan type
    // popup.
    fn_fan_layout.setOnLongClickListener(this);
    fn_count.setOnClickListener(this);
    fn_like_count.setOnClickListener(this);
    fn_menu.setOnClickListener(this);
    fn_share_layout.setOnClickListener(this);
    share_id.setOnClickListener(this);
    // The image, title and description share one group of cases in onClick, which opens the link
    // or quiz for the post.
    fn_imageview.setOnClickListener(this);
    fn_titleText.setOnClickListener(this);
    fn_description.setOnClickListener(this);
    fn_comment_icon.setOnClickListener(this);
    fn_comment_count.setOnClickListener(this);
    fn_like_layout.setOnClickListener(this);
    fn_like_icon.setOnClickListener(this);
  }

  /**
   * Opens the Facebook share dialog with the post's share URL as link content. The cast requires
   * context to be an Activity. When canShow reports that link content cannot be shown, the method
   * returns without any message, and any exception, including a failed cast, is printed and
   * dropped.
   */
  private void shareOnFacebook() {
    try {
      FacebookDialogBase shareDialog = new com.facebook.share.widget.ShareDialog((Activity) context);
      if (com.facebook.share.widget.ShareDialog.canShow(ShareLinkContent.class)) {
        com.facebook.share.model.ShareContent.Builder builder = new ShareLinkContent.Builder();
        Uri uri = Uri.parse(postItem.getShareUrl());
        builder.setContentUrl(uri);
        // The builder was declared as the base ShareContent.Builder, so it is cast back to reach
        // ShareLinkContent.Builder.build.
        ShareLinkContent cnt = ((ShareLinkContent.Builder) builder).build();
        shareDialog.show(cnt);
      }
    } catch (Exception error) {
      error.printStackTrace();

    }
  }

  // Shares a deep link through the system chooser.
  private void shareLink(String url) {
    // Sends plain text made of "Click to view :- " followed by the url. For example, a url u
    // becomes the single EXTRA_TEXT "Click to view :- u".
    try {
      Intent sendIntent = new Intent();
      sendIntent.setAction(Intent.ACTION_SEND);
      sendIntent.setType("text/plain");
      sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
      sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
      sendIntent.putExtra(Intent.EXTRA_TEXT, "Click to view :- " + url);
      sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      // Wrapping the intent in a chooser shows the app picker every time instead of reusing a
      // default app. A failure is caught here and no message is shown.
      context.startActivity(Intent.createChooser(sendIntent, "Share"));
    } catch (Exception ex) {
      ex.getStackTrace();
    }
  }

  /**
   * Builds the request body according to whether the post is a share. For a shared post with a
   * sharedPostId, an image sends only its first file's moments_file_id, and a video sends post_id
   * set to the shared post id: a shared video with sharedPostId 42 sends {"post_id":42}. Other
   * shared types send an empty object. A post that is not shared sends its own id and its first
   * file's moments_file_id.
   */
  private void moveToPortfolio() {
    String url = PostUrls2.portfolioUrl();
    JSONObject jsonBody = new JSONObject();
    try {
      if (postItem.getIsShared().equalsIgnoreCase("true") && postItem.getSharedPostId() != null) {
        if(postItem.getType().equalsIgnoreCase("image")){
          jsonBody.put("moments_file_id", postItem.getMedia().getFiles().get(0).getMomentsFileId());
        }
        if(postItem.getType().equalsIgnoreCase("video")){
          jsonBody.put("post_id", postItem.getSharedPostId());
        }
      } else {
        jsonBody.put("post_id", postItem.getId());
        jsonBody.put("moments_file_id", postItem.getMedia().getFiles().get(0).getMomentsFileId());
      }
    } catch (Exception exception) {
      // A null isShared, missing media or an empty file list throws inside the try and is printed
      // here. The request below still goes out with whatever fields were added before the throw.
      exception.printStackTrace();
    }
    // The reply arrives in onSuccess under post_portfolio and is read as MatchPromo, which has a
    // numeric status.
    new ServerRequest(context, Request.Method.POST, url, "post_portfolio", this, HttpHeaders.getAuthorizedHeaders(), jsonBody.toString());
  }

  /**
   * Sends {"id": postId} to the unfan endpoint; nothing is sent when postItem or its id is null.
   * Callers update the icon and count before calling, so the screen changes even when nothing is
   * sent.
   */
  private void unfanPost() {
    if (postItem != null) {
      if (postItem.getId() != null) {
        String url = FanUrls.getUnfanUrl();
        JSONObject jsonBody = new JSONObject();
        try {
          jsonBody.put("id", postItem.getId());
        } catch (Exception exception) {
          exception.printStackTrace();
        }
        new ServerRequest(context, Request.Method.POST, url, "post_unfan", this, HttpHeaders.getAuthorizedHeaders(), jsonBody.toString());
      }
    }
  }

  /**
   * Sends the post id with fanfor set to the given label exactly as passed, so each caller decides
   * its spelling. onFanTypeSelected passes the fanTypes entry, while onFanTypeChosen and the fan
   * tap pass lowercase names.
   */
  private void fanPost(String fanfor) {
    if (postItem != null) {
      if (postItem.getId() != null) {
        // The sound plays before the request starts, so it is heard whether or not the server
        // accepts the fan.
        AppHelper.playBubblePopSound(context);
        String url = FanUrls.getFanUrl();
        JSONObject jsonBody = new JSONObject();
        if(fanfor.equalsIgnoreCase("fan")){
          try {
            jsonBody.put("id", postItem.getId());
            jsonBody.put("fanfor", fanfor);

          } catch (Exception exception) {
            exception.printStackTrace();
          }
        }else{
          try {
            jsonBody.put("id", postItem.getId());
            jsonBody.put("fanfor", fanfor);

          } catch (Exception exception) {
            exception.printStackTrace();
          }
        }
        // The reply is handled in onSuccess under post_fan; only a status of "0" produces a
        // visible message.
        new ServerRequest(context, Request.Method.POST, url, "post_fan", this, HttpHeaders.getAuthorizedHeaders(), jsonBody.toString());
      }
    }
  }

  /**
   * Below Android 10, without storage permission this tap only requests it, and this method does not go on to fetch
   * the link. Once it is granted, the GET result arrives under get_branch_data_other and is passed
   * to shareLink.
   */
  private void fetchBranchShareData() {

    // Below API 29 (Android 10), the write permission is checked first. From API 29 on, the link
    // is fetched without any permission check.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
      ActivityCompat.requestPermissions(((Activity) context), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
    } else {
      // The media link endpoint is given the post id and the kind "post".
      String url = NotificationUrls.getMediaLinkUrl(postItem.getId(), "post");
      new ServerRequest(context, Request.Method.GET, url, "get_branch_data_other", this, HttpHeaders.getAuthorizedHeaders());
    }
  }

  /**
   * Menu for the owner's own shared posts, chosen by showMenu. The branches are tested in order
   * and only the first match shows a dialog; a type outside image, video, text, link and
   * funnscor-link shows nothing.
   */
  private void showPostMenu(FeedResponse.Post item) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    if (item == null || item.getType() == null) {
      return;
    }
    if (item.getCategory() != null && item.getCategory().equalsIgnoreCase("scoreboard")) {
      CharSequence[] options = {"Report this Post", "Ignore this Post", "Cancel"};
      // Option labels must stay identical to the strings compared in the handler, because a
      // selection is dispatched by label text, not by index.
      builder.setItems(options, (dialog, which) -> onOwnMediaMenuClick(options, dialog, which));
      builder.show();
    } else if ((item.getUser().getUserId() != null && item.getSharer() != null && item.getSharer().getUserId() != null && item.getUser().getUserId().equals(item.getSharer().getUserId()) && item.getType() != null && item.getType().equalsIgnoreCase("image")) || item.getType().equalsIgnoreCase("video")) {
      CharSequence[] options = {"Move To Portfolio", "Delete this Post", "Cancel"};
      builder.setItems(options, (dialog, which) -> onMediaPostMenuClick(options, dialog, which));
      builder.show();
    } else if ((item.getType() != null && item.getType().equalsIgnoreCase("image")) || item.getType().equalsIgnoreCase("video")) {
      CharSequence[] options = {"Move To Portfolio", "Report this Post", "Ignore this Post", "Cancel"};
      builder.setItems(options, (dialog, which) -> onTextPostMenuClick(options, dialog, which));
      builder.show();
    } else if (item.getType() != null && item.getType().equalsIgnoreCase("text")) {
      CharSequence[] options = {"Report this Post", "Ignore this Post", "Cancel"};
      builder.setItems(options, (dialog, which) -> onLinkPostMenuClick(options, dialog, which));
      builder.show();
    } else if (item.getType().equalsIgnoreCase("link") || item.getType().equalsIgnoreCase("funnscor-link")) {
      CharSequence[] options = {"Report this Post", "Ignore this Post", "Cancel"};
      builder.setItems(options, (dialog, which) -> handleFunnScorLinkChoice(options, dialog, which));
      builder.show();
    }
  }

  /**
   * Sends {"post_id": id} to the delete endpoint. The reply is shown from onSuccess under
   * delete_post, and onError reports failures for this tag.
   */
  private void deletePost() {
    String url = PostUrls2.deleteUrl();
    JSONObject jsonBody = new JSONObject();
    try {
      jsonBody.put("post_id", postItem.getId());
    } catch (Exception exception) {
      exception.printStackTrace();
    }
    new ServerRequest(context, Request.Method.POST, url, "delete_post", this, HttpHeaders.getAuthorizedHeaders(), jsonBody.toString());
  }

  /**
   * Uses the same body shape as deletePost, sent to the ignore endpoint. The reply comes under
   * ignore_post and is read as ActionStatus.
   */
  private void ignorePost() {
    String url = PostUrls2.ignoreUrl();
    JSONObject jsonBody = new JSONObject();
    try {
      jsonBody.put("post_id", postItem.getId());
    } catch (Exception exception) {
      exception.printStackTrace();
    }
    new ServerRequest(context, Request.Method.POST, url, "ignore_post", this, HttpHeaders.getAuthorizedHeaders(), jsonBody.toString());
  }

  /**
   * Opens the full-screen list of fans for the given post id; the cast means context must be an
   * AppCompatActivity.
   */
  private void showFanDialog(int post_id) {
    FragmentTransaction ft = ((AppCompatActivity) context).getSupportFragmentManager()
            .beginTransaction();
    FanDialogFullScreen fanDialogFullScreen = FanDialogFullScreen.newInstance(post_id);
    fanDialogFullScreen.show(ft, "FullScreenDialog");
  }


  /**
   * Menu for posts whose owner is not the current user, or whose user is missing. The scoreboard
   * category wins over type. Otherwise image and video offer Move To Portfolio, while text and
   * link offer only report and ignore. Any other type, funnscor-link included, shows no dialog.
   */
  private void showOtherUserPostMenu(FeedResponse.Post item) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    if (item == null || item.getType() == null) {
      return;
    }
    if (item.getCategory() != null && item.getCategory().equalsIgnoreCase("scoreboard")) {
      CharSequence[] options = {"Report this Post", "Ignore this Post", "Cancel"};
      builder.setItems(options, (dialog, which) -> onScoreboardMenuClick(options, dialog, which));
      builder.show();

    } else if (item.getType().equalsIgnoreCase("image")  || item.getType().equalsIgnoreCase("video")) {
      CharSequence[] options = {"Move To Portfolio", "Report this Post", "Ignore this Post", "Cancel"};
      builder.setItems(options, (dialog, which) -> onPortfolioReportMenuClick(options, dialog, which));
      builder.show();
    } else if (item.getType().equalsIgnoreCase("text")) {
      CharSequence[] options = {"Report this Post", "Ignore this Post", "Cancel"};
      builder.setItems(options, (dialog, which) -> onTextReportMenuClick(options, dialog, which));
      builder.show();
    } else if (item.getType().equalsIgnoreCase("link")) {
      CharSequence[] options = {"Report this Post", "Ignore this Post", "Cancel"};
      builder.setItems(options, (dialog, which) -> onOtherLinkMenuClick(options, dialog, which));
      builder.show();
    }
  }


  /**
   * Handles the menu for the owner's own scoreboard posts. Delete goes through handleMenuAction,
   * which repeats the ownership check before deleting.
   */
  private void onPortfolioMenuClick(CharSequence[] options, DialogInterface dialog, int which) {
    if (options[which].equals("Delete this Post")) {
      handleMenuAction(String.valueOf(options[which]));
    } else if (options[which].equals("Cancel")) {
      dialog.dismiss();
    }
  }

  /**
   * Handles the menu for the owner's own image or video posts. Each of the three actions goes
   * through handleMenuAction, where Edit Post starts PitstopPostActivity with the current item.
   */
  private void onOwnTextPostMenuClick(CharSequence[] options, DialogInterface dialog, int which) {
    if (options[which].equals("Move To Portfolio")) {
      handleMenuAction(String.valueOf(options[which]));
    } else if (options[which].equals("Delete this Post")) {
      handleMenuAction(String.valueOf(options[which]));
    } else if (options[which].equals("Edit Post")) {
      handleMenuAction(String.valueOf(options[which]));
    } else if (options[which].equals("Cancel")) {
      dialog.dismiss();
    }
  }

  /**
   * Handles the menu for the owner's own link posts, whose only action is delete.
   */
  private void onOwnLinkPostMenuClick(CharSequence[] options, DialogInterface dialog, int which) {
    if (options[which].equals("Delete this Post")) {
      handleMenuAction(String.valueOf(options[which]));
    } else if (options[which].equals("Cancel")) {
      dialog.dismiss();
    }
  }

  /**
   * Works out the current state from the shown text rather than from a flag. Collapsed text is 179
   * characters plus "..." plus "Read More", 191 in all, so the first branch expands it to the full
   * description ending in "...Read Less". The second branch collapses it back, and text without
   * either marker is re-rendered as full HTML.
   */
  private void toggleDescriptionExpanded(FeedResponse.Post item, View view) {
    if (fn_description.getText().length() > 180 && fn_description.getText().toString().contains("Read More")) {
      fn_description.setText(Html.fromHtml(item.getDescription() + "..." + readLess));
    } else if (fn_description.getText().toString().contains("Read Less")) {
      // substring(0, 179) needs at least 179 characters. This holds because bind installs this
      // toggle only when the description is longer than 180.
      String tempText = Html.fromHtml(item.getDescription().substring(0, 179)) + "..." + readMore;
      fn_description.setText(tempText);
    } else {
      fn_description.setText(Html.fromHtml(item.getDescription()));
    }
  }

  /**
   * Applies the same state rules as toggleDescriptionExpanded to the title, with the same
   * 179-character cut and 180-character threshold.
   */
  private void toggleTitleExpanded(FeedResponse.Post item, View view) {
    if (fn_titleText.getText().length() > 180 && fn_titleText.getText().toString().contains("Read More")) {
      fn_titleText.setText(Html.fromHtml(item.getTitle() + "..." + readLess));
    } else if (fn_titleText.getText().toString().contains("Read Less")) {
      String tempText = Html.fromHtml(item.getTitle().substring(0, 179)) + "..." + readMore;
      fn_titleText.setText(tempText);
    } else {
      fn_titleText.setText(Html.fromHtml(item.getTitle()));
    }
  }

  /**
   * Listener for the FanPopup attached in bind. A position of 0 or more is handled and returns
   * true. Position -1 acts as a plain tap that toggles the fan, then dismisses the popup and
   * returns false. Each path updates the icon and postItem locally first, then sends fanPost or
   * unfanPost.
   */
  private Boolean onFanTypeSelected(Integer position) {
    Boolean check = false;
    if (position != -1) {
      // Selecting the first entry of an already fanned post removes the fan.
      if (position == 0 && (postItem != null && postItem.getIsFanned() != null && postItem.getIsFanned()) && (postItem.getFanType() != null && (postItem.getFanType().equalsIgnoreCase("fan") || postItem.getFanType().equalsIgnoreCase("achievement") || postItem.getFanType().equalsIgnoreCase("persona") || postItem.getFanType().equalsIgnoreCase("sports") || postItem.getFanType().equalsIgnoreCase("style")))) {
        fn_fan_icon.setImageResource(R.drawable.ic_fan_m_black_c);
        postItem.setIsFanned(false);
        // Count text uses "fan" for 0 or 1 and "fans" above 1; for example, 2 fans minus one shows
        // formatCount(1) + " fan". A count that falls below zero matches none of the checks, and
        // the text stays as it was.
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
        // Local state is already updated when the request is sent, so the row shows the unfanned
        // look at once.
        unfanPost();
        if (position != -1) {
          check = true;
        }
        return check;
      }

      // The label at this index is matched against capitalized names below. A label that matches
      // none leaves the icon and state untouched, but fanPost still sends it.
      String fanType = fanTypes[position];
      // Picking a type for a post that is already fanned swaps the icon and the stored fanType.
      // isFanned and the count stay as they were, and fanPost still sends the new label.
      switch (fanType) {
        case "Fan":
          fn_fan_icon.setImageResource(R.drawable.ic_fan);
          postItem.setFanType("fan");
          if (!postItem.getIsFanned()) {
            postItem.setIsFanned(true);
            postItem.setFanType("fan");
            if (postItem != null && postItem.getFanCount() != null) {
              // A new fan adds one; for example, 1 becomes 2 and the text reads "2 fans".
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
          if (!postItem.getIsFanned()) {
            postItem.setIsFanned(true);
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
          if (!postItem.getIsFanned()) {
            postItem.setIsFanned(true);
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
        case "Persona":
          fn_fan_icon.setImageResource(R.drawable.ic_persona);
          postItem.setFanType("persona");
          if (!postItem.getIsFanned()) {
            postItem.setIsFanned(true);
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
        case "Achievement":
          fn_fan_icon.setImageResource(R.drawable.ic_achievement);
          postItem.setFanType("achievement");
          if (!postItem.getIsFanned()) {
            postItem.setIsFanned(true);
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
      }
      // The label is sent as it appears in fanTypes, not as the lowercase value stored in fanType.
      fanPost(fanTypes[position]);
      if (position != -1) {
        check = true;
      }
    } else {
      if (position != -1 && (postItem != null && postItem.getIsFanned() != null && postItem.getIsFanned()) && (postItem.getFanType() != null && (postItem.getFanType().equalsIgnoreCase("fan") || postItem.getFanType().equalsIgnoreCase("achievement") || postItem.getFanType().equalsIgnoreCase("persona") || postItem.getFanType().equalsIgnoreCase("sports") || postItem.getFanType().equalsIgnoreCase("style")))) {
        fn_fan_icon.setImageResource(R.drawable.ic_fan_m_black_c);
        postItem.setIsFanned(false);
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

      } else if (position == -1 && (postItem != null && postItem.getIsFanned() != null && postItem.getIsFanned()) && (postItem.getFanType() != null && (postItem.getFanType().equalsIgnoreCase("fan") || postItem.getFanType().equalsIgnoreCase("achievement") || postItem.getFanType().equalsIgnoreCase("persona") || postItem.getFanType().equalsIgnoreCase("sports") || postItem.getFanType().equalsIgnoreCase("style")))) {
        fn_fan_icon.setImageResource(R.drawable.ic_fan_m_black_c);
        postItem.setIsFanned(false);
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

        // Any other -1 case sets the plain fan icon. A post not yet fanned becomes fanned as "fan"
        // with one more counted, and the request is sent as "fan" in either case.
        fn_fan_icon.setImageResource(R.drawable.ic_fan);

        if (!postItem.getIsFanned()) {
          postItem.setIsFanned(true);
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
      // The popup is dismissed here, on the -1 path only. check stays false because position is
      // -1.
      popup.dismiss();
      if (position != -1) {
        check = true;
      }
    }
    return check;
  }

  /**
   * Handles the scoreboard menu for other users' posts. Report and ignore both go through
   * handleMenuAction, which does nothing when the post has no user.
   */
  private void onScoreboardMenuClick(CharSequence[] options, DialogInterface dialog, int which) {
    if (options[which].equals("Report this Post")) {
      handleMenuAction(String.valueOf(options[which]));
    } else if (options[which].equals("Ignore this Post")) {
      handleMenuAction(String.valueOf(options[which]));
    } else if (options[which].equals("Cancel")) {
      dialog.dismiss();
    }
  }

  /**
   * Handles the image or video menu for other users' posts. handleMenuAction carries out all three
   * actions for a viewer who does not own the post.
   */
  private void onPortfolioReportMenuClick(CharSequence[] options, DialogInterface dialog, int which) {
    if (options[which].equals("Move To Portfolio")) {
      handleMenuAction(String.valueOf(options[which]));

    } else if (options[which].equals("Report this Post")) {
      handleMenuAction(String.valueOf(options[which]));
    } else if (options[which].equals("Ignore this Post")) {
      handleMenuAction(String.valueOf(options[which]));
    } else if (options[which].equals("Cancel")) {
      dialog.dismiss();
    }
  }

  /**
   * Routes the share dialog by label. My Timeline posts a share request, Share with friends opens
   * a full-screen picker for this post, Share on Facebook opens the Facebook dialog, and Other
   * fetches a deep link for the system share sheet.
   */
  private void handleShareOption(CharSequence[] options, DialogInterface dialog, int which) {
    String selection = options[which].toString();

    switch (selection) {
      case "My Timeline":
        shareOnMyProfile();
        break;
      case "Share with friends":
        // The cast requires an AppCompatActivity context; the post id is passed to the picker as a
        // string.
        FragmentTransaction ft = ((AppCompatActivity) context).getSupportFragmentManager()
                .beginTransaction();
        SharedWithFriendDialogFragment fullScreenDialog = SharedWithFriendDialogFragment.newInstance(String.valueOf(postItem.getId()));
        fullScreenDialog.show(ft, "FullScreenDialog");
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
   * Handles the text menu for other users' posts; report and ignore are carried out by
   * handleMenuAction on the non-owner side.
   */
  private void onTextReportMenuClick(CharSequence[] options, DialogInterface dialog, int which) {
    if (options[which].equals("Report this Post")) {
      handleMenuAction(String.valueOf(options[which]));

    } else if (options[which].equals("Ignore this Post")) {
      handleMenuAction(String.valueOf(options[which]));

    } else if (options[which].equals("Cancel")) {
      dialog.dismiss();
    }
  }

  /**
   * Handles the link menu for other users' posts, with the same report and ignore routing as the
   * text menu.
   */
  private void onOtherLinkMenuClick(CharSequence[] options, DialogInterface dialog, int which) {
    if (options[which].equals("Report this Post")) {
      handleMenuAction(String.valueOf(options[which]));

    } else if (options[which].equals("Ignore this Post")) {
      handleMenuAction(String.valueOf(options[which]));

    } else if (options[which].equals("Cancel")) {
      dialog.dismiss();
    }
  }

  /**
   * Handles the menu for the owner's own shared link or funnscor-link posts from showPostMenu.
   * handleMenuAction maps Ignore for an owner, while Report has a case only on the non-owner side.
   */
  private void handleFunnScorLinkChoice(CharSequence[] options, DialogInterface dialog, int which) {
    if (options[which].equals("Report this Post")) {
      handleMenuAction(String.valueOf(options[which]));

    } else if (options[which].equals("Ignore this Post")) {
      handleMenuAction(String.valueOf(options[which]));

    } else if (options[which].equals("Cancel")) {
      dialog.dismiss();
    }
  }

  /**
   * Opens quiz content for posts that are not plain links. A source of "powerquizzes" opens
   * PowerPlayQuiz with the link as its data; in a debug environment AppHelper.enforceSecurity is
   * called instead and nothing is opened. Any other source opens FunnScorActivity with a quiz URL
   * built from the link, used both as a path segment and as quizId, plus the session user id.
   */
  private void openFunnScorContent() {
    if (postItem.getSource() != null && postItem.getSource().equalsIgnoreCase("powerquizzes")) {
      if (AppHelper.isDebugEnvironment(context)) {
        AppHelper.enforceSecurity(context, (Activity) context);
      } else {
        Intent intent = new Intent(context, PowerPlayQuiz.class);
        Bundle bundle = new Bundle();
        bundle.putString("quiz", "powerquizdetail");
        bundle.putString("data", postItem.getLink().toString());
        intent.putExtras(bundle);
        context.startActivity(intent);
      }
    } else {
      String url = "https://www.quiz-host.example/funscor/quizzes/" + postItem.getLink() + "/play?userId=" + UserSession.getUserId(context) + "&quizId=" + postItem.getLink();
      context.startActivity(new Intent(context, FunnScorActivity.class).putExtra("funscor_link", url));

    }
  }

  /**
   * Opens the post's link in a custom tab. The helper fragment is attached to the hosting
   * FragmentActivity. When the browser service connects, mayLaunchUrl hints the same URL so it can
   * start loading, and open falls back to mCustomTabsFallback when custom tabs are unavailable.
   */
  private void openLinkInCustomTab() {
    mCustomTabsHelperFragment = CustomTabsHelperFragment.attachTo(((FragmentActivity) context));
    CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
    intentBuilder.enableUrlBarHiding();
    intentBuilder.setToolbarColor(ContextCompat.getColor(context, R.color.dark_Gray_opacity_50));
    intentBuilder.setShowTitle(false);
    intentBuilder.addDefaultShareMenuItem();
    // The back arrow drawable replaces the default close icon of the tab.
    intentBuilder.setCloseButtonIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_arrow_back_black_24dp));
    mCustomTabsIntent = intentBuilder.build();

    mCustomTabsHelperFragment.setConnectionCallback(new CustomTabsActivityHelper.ConnectionCallback() {
      @Override
      public void onCustomTabsConnected() {
        mCustomTabsHelperFragment.mayLaunchUrl(Uri.parse(postItem.getLink()), null, null);
      }

      @Override
      public void onCustomTabsDisconnected() {

      }
    });
    CustomTabsHelperFragment.open(((FragmentActivity) context), mCustomTabsIntent, Uri.parse(postItem.getLink()), mCustomTabsFallback);
  }

  /**
   * Long-press popup for API 23 and above: a PopupView in a wrap-content window that is focusable
   * and closes on outside touches. It is shown with showAsDropDown and a negative y offset equal
   * to the anchor height plus 40, converted to pixels, which lifts it above the fan button instead
   * of placing it below.
   */
  private void showFanPopupMenu(View view) {

    PopupView popupView = new PopupView(context, this);
    popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    popupWindow.setOutsideTouchable(true);
    popupWindow.setFocusable(true);
    if (popupWindow != null && popupWindow.isShowing()) {
      popupWindow.dismiss();
    } else {
      int[] pos = new int[2];
      view.getLocationOnScreen(pos);
      // The bucket from getDensityBucket picks the conversion. xxxhdpi uses DimensionUtils.dpToPx,
      // and every other bucket uses DensityUtil.scaleByDensity with the same formula.
      switch (getDensityBucket(context)) {
        case "xxxhdpi":
          popupWindow.showAsDropDown(view, 0, -DimensionUtils.dpToPx((view.getHeight() + DimensionUtils.dpToPx(40))));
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
      }
    }
  }

  /**
   * Long-press popup for API 22 and below. It inflates popup_view, adds a PopupView into
   * rlpopuplayout, and shows it at full width. The offset follows the same density rule as
   * showFanPopupMenu, except that xxxhdpi uses 8 instead of 40. It returns early with no popup
   * when context is null, as before the first bind.
   */
  private void showFanPopupMenuInflated(View view) {
    if (context == null) {
      return;
    }
    LayoutInflater layoutInflater = LayoutInflater.from(context);
    final View popupView = layoutInflater.inflate(R.layout.popup_view, null);
    // The fourth argument makes the window focusable, so the back key and outside touches reach
    // it.
    popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    popupWindow.setOutsideTouchable(true);
    popupWindow.setFocusable(true);
    popupWindow.setTouchable(true);
    PopupView postDialog = new PopupView(context, this);
    RelativeLayout relativeLayout = popupView.findViewById(R.id.rlpopuplayout);
    relativeLayout.addView(postDialog);
    if (popupWindow != null && popupWindow.isShowing()) {
      popupWindow.dismiss();
    } else {
      int[] pos = new int[2];
      view.getLocationOnScreen(pos);
      String densityBucket = getDensityBucket(context);
      switch (densityBucket) {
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
      }

    }
  }

  /**
   * Maps display density to a bucket name by thresholds, highest first: 4.0 and up is xxxhdpi,
   * then 3.0 xxhdpi, 2.0 xhdpi, 1.5 hdpi, 1.0 mdpi, and anything lower is ldpi. A density of 2.625
   * fails the 4.0 and 3.0 tests and returns xhdpi. Every density yields one of the six names, so
   * both popup switches always find a case.
   */
  private String getDensityBucket(Context context) {
    double density = context.getResources().getDisplayMetrics().density;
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
   * Handles the scoreboard menu of showPostMenu for the owner's shared posts; report and ignore go
   * through handleMenuAction.
   */
  private void onOwnMediaMenuClick(CharSequence[] options, DialogInterface dialog, int which) {
    if (options[which].equals("Report this Post")) {
      handleMenuAction(String.valueOf(options[which]));


    } else if (options[which].equals("Ignore this Post")) {
      handleMenuAction(String.valueOf(options[which]));

    } else if (options[which].equals("Cancel")) {
      dialog.dismiss();
    }
  }

  /**
   * Handles the media menu of showPostMenu. Move is tested on its own if before Delete, but the
   * labels differ, so only one action runs per tap.
   */
  private void onMediaPostMenuClick(CharSequence[] options, DialogInterface dialog, int which) {
    if (options[which].equals("Move To Portfolio")) {
      handleMenuAction(String.valueOf(options[which]));
    }
    if (options[which].equals("Delete this Post")) {
      handleMenuAction(String.valueOf(options[which]));
    } else if (options[which].equals("Cancel")) {
      dialog.dismiss();
    }
  }

  /**
   * Handles the image menu of showPostMenu, offering Move To Portfolio, Report and Ignore through
   * handleMenuAction.
   */
  private void onTextPostMenuClick(CharSequence[] options, DialogInterface dialog, int which) {
    if (options[which].equals("Move To Portfolio")) {
      handleMenuAction(String.valueOf(options[which]));
    } else if (options[which].equals("Report this Post")) {
      handleMenuAction(String.valueOf(options[which]));
    } else if (options[which].equals("Ignore this Post")) {
      handleMenuAction(String.valueOf(options[which]));
    } else if (options[which].equals("Cancel")) {
      dialog.dismiss();
    }

  }

  /**
   * Handles the text menu of showPostMenu for the owner's shared text posts.
   */
  private void onLinkPostMenuClick(CharSequence[] options, DialogInterface dialog, int which) {
    if (options[which].equals("Report this Post")) {
      handleMenuAction(String.valueOf(options[which]));

    } else if (options[which].equals("Ignore this Post")) {
      handleMenuAction(String.valueOf(options[which]));

    } else if (options[which].equals("Cancel")) {
      dialog.dismiss();
    }
  }

  /**
   * Opens the full-screen list of likes for the post id; the cast needs an AppCompatActivity
   * context.
   */
  private void showLikeDialog(int post_id) {
    FragmentTransaction ft = ((AppCompatActivity) context).getSupportFragmentManager()
            .beginTransaction();
    LikeDialogFullScreen likeDialogFullScreen = LikeDialogFullScreen.newInstanceByPostId(post_id);
    likeDialogFullScreen.show(ft, "FullScreenDialog");
  }

  /**
   * Sends {"post_id": id} to the like endpoint whether the tap likes or unlikes, since the body
   * carries no like state. Nothing is sent when postItem or its id is null. A reply under
   * post_like_tag shows nothing on success, and onError shows a toast on failure.
   */
  private void sendLikeTag() {
    if (postItem != null) {
      if (postItem.getId() != null) {
        String url = UserUrls.like();
        JSONObject jsonBody = new JSONObject();
        try {
          jsonBody.put("post_id", postItem.getId());

        } catch (Exception exception) {
          exception.printStackTrace();
        }
        new ServerRequest(context, Request.Method.POST, url, "post_like_tag", this, HttpHeaders.getAuthorizedHeaders(), jsonBody.toString());
      }
    }

  }

  /**
   * Starts PitstopPostActivity with the whole Post in the postData extra, so Post must fit a
   * putExtra overload such as Serializable or Parcelable. requireNonNull throws early when no bind
   * has set context.
   */
  private void openPitstopPost(FeedResponse.Post item) {
    Objects.requireNonNull(context).startActivity(new Intent(context, PitstopPostActivity.class).putExtra("postData", item));
  }

  /**
   * Opens the comments screen with postId and from_pitstop set to true. Nothing happens without a
   * post id, and exceptions such as a missing activity are swallowed.
   */
  private void openComments(View view) {
    Intent intent = new Intent(context, NewCommentActivity.class);
    try {
      if (postItem != null) {

        if (postItem.getId() != null) {
          intent.putExtra("postId", postItem.getId());
          intent.putExtra("from_pitstop", true);
          context.startActivity(intent);
        }
      }
    } catch (Exception ex) {
      ex.getStackTrace();
    }
  }

  /**
   * Repeats the ownership test before acting, so a label is carried out only if it belongs to the
   * caller's side. The owner side handles Move To Portfolio, Delete, Edit and Ignore, and the
   * other side handles Report, Move To Portfolio and Ignore. Any other label, or a post with no
   * user, does nothing.
   */
  private void handleMenuAction(String selection) {
    if (postItem != null) {
      if (postItem.getUser() != null) {
        // Calls equals on the session user id, so that id must be non-null here.
        if (UserSession.getUserId(context).equals(postItem.getUser().getUserId())) {
          switch (selection) {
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
          switch (selection) {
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
    }
  }

  /**
   * Sends {"post_id": id} to the post share endpoint, and the server's message is shown under
   * share_on_myprofile. Nothing is sent without a post id.
   */
  private void shareOnMyProfile() {
    String url;
    if (postItem != null) {
      if (postItem.getId() != null) {
        url = FriendShareUrls.getPostShareUrl();
        JSONObject innerParams = new JSONObject();
        try {
          innerParams.put("post_id", postItem.getId());
        } catch (Exception ex) {
          ex.printStackTrace();
        }
        new ServerRequest(context, Request.Method.POST, url, "share_on_myprofile", this, HttpHeaders.getAuthorizedHeaders(), innerParams.toString());
      }
    }
  }

  /**
   * Chooses which menu to show. The owner sees showPostMenu for a shared post and showOwnPostMenu
   * otherwise, the latter only when the post has an id. Anyone else, or a post with no user, sees
   * showOtherUserPostMenu.
   */
  private void showMenu() {
    if (postItem.getUser() != null) {
      // Throws at once if bind has not set context, before the session lookup would use it.
      Objects.requireNonNull(context);
      if (UserSession.getUserId(context).equals(postItem.getUser().getUserId())) {
        if (postItem != null && postItem.getIsShared() != null && postItem.getIsShared().equalsIgnoreCase("true")) {
          showPostMenu(postItem);
          return;
        }
        if (postItem != null && postItem.getId() != null) {
          showOwnPostMenu(postItem);
        }
        return;
      }
    }
    showOtherUserPostMenu(postItem);
  }

  /**
   * Owner menu for posts that are not shares. Scoreboard and link posts offer only delete, while
   * image and video add Move To Portfolio and Edit Post. Other types, such as text, show no
   * dialog.
   */
  private void showOwnPostMenu(FeedResponse.Post item) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    if (item == null || item.getType() == null) {
      return;
    }
    if (item.getCategory() != null && item.getCategory().equalsIgnoreCase("scoreboard")) {
      CharSequence[] options = {"Delete this Post", "Cancel"};
      builder.setItems(options, (dialog, which) -> onPortfolioMenuClick(options, dialog, which));
      builder.show();
    } else if (item.getType().equalsIgnoreCase("image")  || item.getType().equalsIgnoreCase("video")) {
      CharSequence[] options = {"Move To Portfolio", "Delete this Post", "Edit Post", "Cancel"};
      builder.setItems(options, (dialog, which) -> onOwnTextPostMenuClick(options, dialog, which));
      builder.show();
    } else if (item.getType().equalsIgnoreCase("link")) {
      CharSequence[] options = {"Delete this Post", "Cancel"};
      builder.setItems(options, (dialog, which) -> onOwnLinkPostMenuClick(options, dialog, which));
      builder.show();
    }
  }

  /**
   * Reached from Report this Post. It sends {"post_id": id} to the spam endpoint, and the reply
   * comes under repost_post.
   */
  private void repostPost() {
    String url = PostUrls2.spamUrl();
    JSONObject jsonBody = new JSONObject();
    try {

      jsonBody.put("post_id", postItem.getId());
    } catch (Exception exception) {
      exception.printStackTrace();
    }
    new ServerRequest(context, Request.Method.POST, url, "repost_post", this, HttpHeaders.getAuthorizedHeaders(), jsonBody.toString());
  }

  /**
   * Offers four share targets, dispatched by label in handleShareOption. setCancelable lets back
   * or an outside tap close the dialog.
   */
  private void showShareMenu() {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setCancelable(true);
    CharSequence[] options = {"My Timeline", "Share with friends", "Share on Facebook", "Other"};
    builder.setItems(options, (dialog, which) -> handleShareOption(options, dialog, which));
    builder.show();
  }

  /**
   * Handles a finished request by the tag it was built with, casting response to the model that
   * tag expects, so a new request needs its own case here with the matching type. Statuses are
   * compared as the strings "1" for success and "0" for failure, except under post_portfolio,
   * which compares numbers. Any other status value shows nothing.
   */
  @Override
  public void onSuccess(String tag, Object response) {
    switch (tag) {
      case "delete_post":
        ResultStatus resultStatus = (ResultStatus) response;
        if (resultStatus != null) {
          String status = resultStatus.getStatus();
          if (status.equals("1")) {
            String message = resultStatus.getMessage();
            feedItemData.getItem(getAdapterPosition());
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

          } else if (status.equals("0")) {
            String message = resultStatus.getMessage();
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
          }
        }

        break;

      case "ignore_post":
        // A null context ends the handling here without a toast.
        if (context == null) {
          return;
        }
        ActionStatus status = (ActionStatus) response;
        if (status != null) {
          String status1 = status.getStatus();
          if (status1.equals("1")) {
            String message = status.getMessage();
            feedItemData.getItem(getAdapterPosition());
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();


          } else if (status1.equals("0")) {
            String message = status.getMessage();
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
          }
        }
        break;

      // The fan state on screen was set before the request, so success needs no UI change; only a
      // "0" status shows the server's message.
      case "post_fan":
        FanResponse fanResponse = (FanResponse) response;
        if (fanResponse != null) {
          String status1 = fanResponse.getStatus();
          if (status1.equals("1")) {
            if (fanResponse.getFanType() != null) {
              fanResponse.getFanType().equalsIgnoreCase("fan");
            }
          } else if (status1.equals("0")) {
            String message = fanResponse.getMessage();
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
          }
        }


        break;

      // Unfan replies have no visible effect, because the row was updated before sending.
      case "post_unfan":
        FanResponse fanResponse2 = (FanResponse) response;
        if (fanResponse2 != null) {
          String status2 = fanResponse2.getStatus();
          if (status2 != null) {
            status2.equals("1");
          }
        }
        break;


      // Like replies are not shown, because the like state was updated on tap.
      case "post_like_tag":
        LikeResponse response1 = (LikeResponse) response;
        break;

      // MatchPromo carries an int status, so 1 and 0 are compared as numbers; both show the
      // server's message.
      case "post_portfolio":
        MatchPromo commonResponse = (MatchPromo) response;
        if (commonResponse != null) {
          if (commonResponse.getStatus() == 1) {
            String message = commonResponse.getMessage();
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
          }
          if (commonResponse.getStatus() == 0) {
            String message = commonResponse.getMessage();
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
          }
        }
        break;

      case "share_on_myprofile":
        StatusResponse shareResponse = (StatusResponse) response;
        if (shareResponse != null) {
          String status1 = shareResponse.getStatus();
          if (status1.equals("1")) {
            String message = shareResponse.getMessage();
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
          } else if (status1.equals("0")) {
            String message = shareResponse.getMessage();
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
          }
        }
        break;

      // The returned URL is stored and passed to shareLink, which opens the system share sheet
      // with it.
      case "get_branch_data_other":
        UrlResponse urlResponse = (UrlResponse) response;

        this.shareOtherDeepLinkURl = urlResponse.getUrl();
        shareLink(this.shareOtherDeepLinkURl);

        break;
      case "repost_post":
        if (context == null) {
          return;
        }
        SimpleStatus responseObject = (SimpleStatus) response;
        if (responseObject != null) {
          String status1 = responseObject.getStatus();
          if (status1.equals("1")) {
            String message = responseObject.getMessage();
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

          } else if (status1.equals("0")) {
            String message = responseObject.getMessage();
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
          }
        }
        break;

    }
  }

  /**
   * Only delete_post and post_like_tag show an error; other tags fail silently. Timeout and
   * NoConnectionError are tested first and both read "Timeout Error". In Volley, NoConnectionError
   * is a kind of NetworkError, so this order keeps it from being reported as "Network Error".
   */
  @Override
  public void onError(String tag, VolleyError error, boolean networkError) {
    switch (tag) {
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
   * Stores the post and context that every handler depends on, resets the fan tap counter,
   * attaches the fan popups, then fills the views. All view updates sit inside the "link" and
   * "funnscor-link" case, so posts of other types, or with a null type, get only the popup and
   * state setup.
   */
  @Override
  public void bind(Context context, FeedResponse.Post item, List<Object> payloads) {
    super.bind(context, item, payloads);
    this.postItem = item;
    this.context = context;
    // Without this reset, a recycled holder would carry a half-finished fan tap sequence into a
    // different post.
    clickcount = 0;
    // The second attach overwrites the field, so popup keeps the one on fn_fan_icon. Each popup
    // gets the selection listener.
    popup = AppUtils.attachReactionPopup(context, fanTypes, fn_fan_layout);
    // attachReactionPopup may return null, in which case no listener is set for that view.
    if (popup != null) {
      // Selections from the FanPopup go to onFanTypeSelected, which handles both picking a type
      // and removing the fan.
      popup.setOnFanSelectedListener(position -> onFanTypeSelected(position));
    }
    popup = AppUtils.attachReactionPopup(this.context, fanTypes, fn_fan_icon);
    if (popup != null) {
      popup.setOnFanSelectedListener(position -> onFanTypeSelected(position));
    }

    if (item.getType() != null) {
      switch (item.getType()) {
        case "link":
        case "funnscor-link":

          if (item.getCreatedAt() != null) {
            try {
              // The string is trimmed before parsing and again for setTimeAgo, so surrounding
              // whitespace breaks neither.
              Date date = simpleDateFormat.parse(item.getCreatedAt().trim());

              long difference = Calendar.getInstance().getTime().getTime() - date.getTime();
              AppUtils.setTimeAgo(fn_time_stamp, item.getCreatedAt().trim(), context);
            } catch (ParseException e) {
              e.printStackTrace();
            }
          }
          // Uses the raw number instead of formatCount; for example, 1 gives "1 fan" and 5 gives
          // "5 fans". The fan count tap in onClick compares the text with "1 Fan" ignoring case,
          // and this text matches it.
          if (item.getFanCount() != null) {
            if (item.getFanCount() == 0) {
              this.fn_count.setText(item.getFanCount() + " fan");
            }
            if (item.getFanCount() == 1) {
              this.fn_count.setText(item.getFanCount() + " fan");
            }
            if (item.getFanCount() > 1) {
              this.fn_count.setText(item.getFanCount() + " fans");
            }
          }
          // Both zero and positive counts use the singular word; for example, 3 shows
          // formatCount(3) + " like".
          if (item.getLikeCount() != null) {
            if (item.getLikeCount() == 0) {
              this.fn_like_count.setText(AppUtils.formatCount(item.getLikeCount()) + " like");
            }
            if (item.getLikeCount() > 0) {
              this.fn_like_count.setText(AppUtils.formatCount(item.getLikeCount()) + " like");
            }
          }
          // Comments are pluralized: 0 and 1 take "comment", and 2 or more take "comments".
          if(item.getCommentCount()!= null){
            if (item.getCommentCount() == 0) {
              this.fn_comment_count.setText(AppUtils.formatCount(item.getCommentCount()) + " comment");
            }
            if(item.getCommentCount() == 1){
              this.fn_comment_count.setText(AppUtils.formatCount(item.getCommentCount()) + " comment");
            }
            if (item.getCommentCount() > 1) {
              this.fn_comment_count.setText(AppUtils.formatCount(item.getCommentCount()) + " comments");
            }
          }


          //For shared posts.
          if(postItem.getIsShared().equals("true")){
            // Covers shared posts whose sharer and original author have the same name. With a
            // sharedWith target, a share count of 0 reads "shared post with <target>", and a count
            // of 2 reads "and 2 other shared <author>'s post with <target>".
            if(postItem.getSharer().getName().equals(postItem.getOriginalAuthor().getName())){
              fn_share_detail.setVisibility(View.VISIBLE);
              if (item.getSharedWith() != null) {
                if (item.getShareCount() == 0) {
                  AppUtils.linkSharedPostAuthorFeed(fn_share_detail, "shared post with " + item.getSharedWith().getName(), context, postItem);
                }else if (item.getShareCount() > 0) {
                  AppUtils.linkReactionSummaryFeed(fn_share_detail, "and " + item.getShareCount() + " other shared " + postItem.getOriginalAuthor().getName() + "'s post with " + item.getSharedWith().getName(), context, postItem);
                }
              } else {
                // Without a target, a post made as a page (postedAs 1) names the page in its
                // caption. Any other postedAs value shows the fixed text "shared post".
                if (item.getPostedAs() == 1 && postItem.getIsShared().equals("true")) {
                  if (item.getSharer() != null) {
                    if (item.getShareCount() == 0) {
                      if (item.getSharedWith() != null) {
                        AppUtils.linkifySharedNames(fn_share_detail, "shared " + item.getPage().getName() + "'s post with " + item.getSharedWith().getName(), context, postItem);
                      } else {
                        AppUtils.linkifyFeedText(fn_share_detail, "shared " + item.getPage().getName() + "'s post ", context, postItem);
                      }

                    }else if (item.getShareCount() > 0) {
                      if (item.getSharedWith() != null && item.getSharedWith().getName() == null) {
                        AppUtils.linkReactionSummaryFeed(fn_share_detail, "and " + item.getShareCount() + " other shared " + item.getPage().getName() + "'s post with " + item.getSharedWith().getName(), context, postItem);
                      } else {
                        AppUtils.linkReactionSummaryFeed(fn_share_detail, "and " + item.getShareCount() + " other shared " + item.getPage().getName() + "'s post", context, postItem);
                      }
                    }
                  }
                }else{
                  fn_share_detail.setText("shared post");
                }
              }
            }else{
              // Covers a sharer and original author who differ. A page post with a sharer names
              // the page. A page post without one names the original author when others shared
              // too, or the sharer when none did.
              if (item.getPostedAs() == 1 && postItem.getIsShared().equals("true")) {
                fn_share_detail.setVisibility(View.VISIBLE);
                if (item.getSharer() != null) {
                  if (item.getShareCount() == 0) {
                    if (item.getSharedWith() != null) {
                      AppUtils.linkifySharedNames(fn_share_detail, "shared " + item.getPage().getName() + "'s post with " + item.getSharedWith().getName(), context, postItem);
                    } else {
                      AppUtils.linkifyFeedText(fn_share_detail, "shared " + item.getPage().getName() + "'s post ", context, postItem);
                    }

                  }else if (item.getShareCount() > 0) {
                    if (item.getSharedWith() != null && item.getSharedWith().getName() != null) {
                      AppUtils.linkReactionSummaryFeed(fn_share_detail, "and " + item.getShareCount() + " other shared " + item.getPage().getName() + "'s post with " + item.getSharedWith().getName(), context, postItem);
                    } else {
                      AppUtils.linkReactionSummaryFeed(fn_share_detail, "and " + item.getShareCount() + " other shared " + item.getPage().getName() + "'s post", context, postItem);
                    }
                  }
                }else{
                  if(item.getShareCount() > 0){
                    AppUtils.linkifyFeedText(fn_share_detail, "and " + item.getShareCount() + " other shared " + item.getOriginalAuthor().getName() + "'s post", context, postItem);
                  }else{
                    AppUtils.linkifyFeedText(fn_share_detail, "shared " + postItem.getSharer().getName()+"'s post ", context, postItem);
                  }
                }
              }else{
                // Posts not made as a page name the original author, adding the target when
                // sharedWith is present and "and N other" when the share count is above zero.
                if(!postItem.getSharer().getName().equals(postItem.getOriginalAuthor().getName())){
                  fn_share_detail.setVisibility(View.VISIBLE);
                  if (item.getSharedWith() != null) {
                    if (item.getShareCount() == 0) {
                      AppUtils.linkifySharedNames(fn_share_detail, "shared " + item.getOriginalAuthor().getName() + "'s post with " + item.getSharedWith().getName(), context, postItem);
                    }else if (item.getShareCount() > 0) {
                      AppUtils.linkReactionSummaryFeed(fn_share_detail, "and " + item.getShareCount() + " other shared " + item.getOriginalAuthor().getName() + "'s post with " + item.getSharedWith().getName(), context, postItem);
                    }
                  } else {
                    if(item.getShareCount() > 0){
                      AppUtils.linkifyFeedText(fn_share_detail, "and " + item.getShareCount() + " other shared " + item.getOriginalAuthor().getName() + "'s post", context, postItem);
                    }else{
                      AppUtils.linkifyFeedText(fn_share_detail, "shared " + item.getOriginalAuthor().getName() + "'s post ", context, postItem);
                    }
                  }
                }
              }
            }
          }else{
            // Posts that are not shares hide the caption line, so a recycled row does not keep an
            // earlier caption.
            if(!postItem.getIsShared().equals("true")){
              fn_share_detail.setVisibility(View.GONE);
            }
          }

          // "0" and "1" pick the outline or the filled like icon; any other value keeps the icon
          // already shown.
          if (item.getIsLiked() != null) {
            switch (item.getIsLiked()) {
              case "0":
                this.fn_like_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.like));
                break;
              case "1":
                this.fn_like_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_1));
                break;
              default:
                break;
            }
          }

          // A fanned post shows the icon for its stored type, matched in lowercase. An unknown
          // type keeps the current icon, and an unfanned post shows the empty fan icon.
          if (item.getIsFanned() != null && item.getIsFanned()) {

            if (item.getFanType() != null) {
              switch (item.getFanType().toLowerCase()) {
                case "fan":
                  fn_fan_icon.setImageResource(R.drawable.ic_fan);
                  break;
                case "sports":
                  fn_fan_icon.setImageResource(R.drawable.ic_sports);
                  break;
                case "style":
                  fn_fan_icon.setImageResource(R.drawable.ic_style);
                  break;
                case "persona":
                  fn_fan_icon.setImageResource(R.drawable.ic_persona);
                  break;
                case "achievement":
                  fn_fan_icon.setImageResource(R.drawable.ic_achievement);
                  break;
              }
            }
          } else {
            fn_fan_icon.setImageResource(R.drawable.ic_fan_m_black_c);
          }

          // Builds the name line when users are tagged. postedAs 1 shows just the page name for an
          // admin role and "user > page" otherwise, postedAs 2 shows "user > page", and other
          // values show the user name. One tag appends " with <name>"; more append " and N others"
          // with N as the tag count minus one, so three tags give "with A and 2 others". Nothing
          // is set when the user name is null.
          if (item.getTaggedUsers() != null && item.getTaggedUsers().size() != 0) {
            if (item.getUser().getName() != null) {
              if (item.getTaggedUsers().size() == 1) {
                if (item.getPostedAs() == 1) {
                  if (item.getPage().getRole().equals("admin")) {
                    AppUtils.setClickableText(context, fn_user_name, item.getPage().getName() + " with " + item.getTaggedUsers().get(0).getName(), item);
                  } else {
                    AppUtils.setClickableText(context, fn_user_name, item.getUser().getName() + " > " + item.getPage().getName() + " with " + item.getTaggedUsers().get(0).getName(), item);
                  }

                } else if (item.getPostedAs() == 2) {
                  AppUtils.setClickableText(context, fn_user_name, item.getUser().getName() + " > " + item.getPage().getName() + " with " + item.getTaggedUsers().get(0).getName(), item);
                } else {
                  AppUtils.setClickableText(context, fn_user_name, item.getUser().getName() + " with " + item.getTaggedUsers().get(0).getName(), item);
                }
              } else {
                if (item.getPostedAs() == 1) {
                  if (item.getPage().getRole().equals("admin")) {
                    if (item.getTaggedUsers().size() == 1) {
                      AppUtils.setClickableText(context, fn_user_name, item.getPage().getName() + " with " + item.getTaggedUsers().get(0).getName(), item);
                    } else {
                      AppUtils.setClickableText(context, fn_user_name, item.getPage().getName() + " with " + item.getTaggedUsers().get(0).getName() + " and " +
                              String.valueOf(item.getTaggedUsers().size() - 1) + " others", item);
                    }
                  } else {
                    if (item.getTaggedUsers().size() == 1) {
                      AppUtils.setClickableText(context, fn_user_name, item.getUser().getName() + " > " + item.getPage().getName() + " with " + item.getTaggedUsers().get(0).getName(), item);
                    } else {
                      AppUtils.setClickableText(context, fn_user_name, item.getUser().getName() + " > " + item.getPage().getName() + " with " + item.getTaggedUsers().get(0).getName() + " and " +
                              String.valueOf(item.getTaggedUsers().size() - 1) + " others", item);
                    }

                  }

                } else if (item.getPostedAs() == 2) {
                  if (item.getTaggedUsers().size() == 1) {
                    AppUtils.setClickableText(context, fn_user_name, item.getUser().getName() + " > " + item.getPage().getName() + " with " + item.getTaggedUsers().get(0).getName(), item);
                  } else {
                    AppUtils.setClickableText(context, fn_user_name, item.getUser().getName() + " > " + item.getPage().getName() + " with " + item.getTaggedUsers().get(0).getName() + " and " +
                            String.valueOf(item.getTaggedUsers().size() - 1) + " others", item);
                  }
                } else {
                  AppUtils.setClickableText(context, fn_user_name, item.getUser().getName() + " with " + item.getTaggedUsers().get(0).getName() + " and " +
                          String.valueOf(item.getTaggedUsers().size() - 1) + " others", item);
                }
              }
            }
          } else {
            // Without tags, postedAs 0 shows the user, 1 shows the sharer for a shared post and
            // the page otherwise, and 2 shows "user > page". Other values leave the name line
            // unchanged.
            switch (item.getPostedAs()) {
              case 0:
                AppUtils.setUserNameLink(context, fn_user_name, item.getUser().getName(), item);
                break;
              case 1:
                if (item.getIsShared().equals("true")) {
                  AppUtils.setUserNameLink(context, fn_user_name, item.getSharer().getName(), item);
                } else {
                  AppUtils.setUserNameLink(context, fn_user_name, item.getPage().getName(), item);
                }
                break;
              case 2:
                AppUtils.setUserNameLink(context, fn_user_name, item.getUser().getName() + " > " + item.getPage().getName(), item);
                break;
              default:
                break;
            }
          }

          // The avatar follows the same postedAs choice as the name line: user, then sharer or
          // page, then user again for 2.
          switch (item.getPostedAs()) {
            case 0:
              ImageLoaderUtils.loadCircleImageView(context, fn_user_icon, item.getUser().getImage());
              break;
            case 1:
              if (item.getIsShared().equals("true")) {
                ImageLoaderUtils.loadCircleImageView(context, fn_user_icon, item.getSharer().getImage());
              } else {
                ImageLoaderUtils.loadCircleImageView(context, fn_user_icon, item.getPage().getImage());
              }

              break;
            case 2:
              ImageLoaderUtils.loadCircleImageView(context, fn_user_icon, item.getUser().getImage());
              break;
            default:
              break;
          }

          // Text over 140 characters goes through AppUtils.showTruncatedText. Shorter text is set
          // in full with the link handler attached, and a null text hides both the text and its
          // container. Hashtags, phone numbers, emails and URLs are detected; all but URLs are
          // bold, and URLs get their own color.
          if (item.getText() != null && item.getText().length() > 140) {
            fb_feed_text.setVisibility(View.VISIBLE);
            fn_text_lyout.setVisibility(View.VISIBLE);
            fb_feed_text.addAutoLinkModes(AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_PHONE, AutoLinkMode.MODE_EMAIL, AutoLinkMode.MODE_URL);
            fb_feed_text.setBoldAutoLinkModes(AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_PHONE, AutoLinkMode.MODE_EMAIL);
            fb_feed_text.setEmailModeColor(ContextCompat.getColor(context, R.color.dark_Gray));
            fb_feed_text.setHashtagModeColor(ContextCompat.getColor(context, R.color.dark_Gray));
            fb_feed_text.setPhoneModeColor(ContextCompat.getColor(context, R.color.dark_Gray));
            fb_feed_text.setUrlModeColor(ContextCompat.getColor(context, R.color.funngage_marine_opacity_50));
            AppUtils.showTruncatedText(context,item.getText(),fb_feed_text);
          } else if (item.getText() != null && item.getText().length() <= 140) {
            fb_feed_text.setVisibility(View.VISIBLE);
            fn_text_lyout.setVisibility(View.VISIBLE);
            fb_feed_text.addAutoLinkModes(AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_PHONE, AutoLinkMode.MODE_EMAIL, AutoLinkMode.MODE_URL);
            fb_feed_text.setBoldAutoLinkModes(AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_PHONE, AutoLinkMode.MODE_EMAIL);
            fb_feed_text.setEmailModeColor(ContextCompat.getColor(context, R.color.dark_Gray));
            fb_feed_text.setHashtagModeColor(ContextCompat.getColor(context, R.color.dark_Gray));
            fb_feed_text.setPhoneModeColor(ContextCompat.getColor(context, R.color.dark_Gray));
            fb_feed_text.setUrlModeColor(ContextCompat.getColor(context, R.color.funngage_marine_opacity_50));
            fb_feed_text.setText(item.getText());
            AppUtils.setAutoLinkHandler(context,item.getText(),fb_feed_text);
          } else {
            fb_feed_text.setVisibility(View.GONE);
            fn_text_lyout.setVisibility(View.GONE);
          }

          // A null image hides the image view, so a recycled row does not show the previous post's
          // picture.
          if (item.getImage() != null) {
            fn_imageview.setVisibility(View.VISIBLE);
            ImageLoaderUtils.loadImageWithExtra(context, fn_imageview, item.getImage(), "Pitstop_feedItem");
          } else {
            fn_imageview.setVisibility(View.GONE);
          }

          // A null or empty description hides the view. Above 180 characters, the first 179 are
          // shown with "..." and "Read More", and a toggle listener replaces the default one.
          if (item.getDescription() != null && !item.getDescription().equals("")) {
            if (item.getDescription().length() > 180) {
              fn_description.setVisibility(View.VISIBLE);
              // String.valueOf on the Spanned result keeps only its text, so the stored value is
              // the plain words without the font color.
              readMore = String.valueOf(Html.fromHtml("<font color='#000'>Read More</font>"));
              fn_description.setText(Html.fromHtml(item.getDescription().substring(0, 179)) + "..." + readMore);
              readLess = String.valueOf(Html.fromHtml("<font color='#000'>Read Less</font>"));
              fn_description.setOnClickListener(view -> toggleDescriptionExpanded(item, view));
            } else {
              fn_description.setVisibility(View.VISIBLE);
              fn_description.setText(item.getDescription().replace("<br>", "\n"));
              // Resetting the listener to this undoes a toggle listener left by an earlier long
              // description on a recycled row, so taps open the link or quiz again.
              fn_description.setOnClickListener(this);
            }
          } else {
            fn_description.setVisibility(View.GONE);
          }

          // Applies the description rule to the title, except that an empty title stays visible;
          // only null hides it.
          if (item.getTitle() != null) {
            if (item.getTitle().length() > 180) {
              fn_titleText.setVisibility(View.VISIBLE);
              readMore = String.valueOf(Html.fromHtml("<font color='#000'>Read More</font>"));
              fn_titleText.setText(Html.fromHtml(item.getTitle().substring(0, 179)) + "..." + readMore);
              readLess = String.valueOf(Html.fromHtml("<font color='#000'>Read Less</font>"));
              fn_titleText.setOnClickListener(view -> toggleTitleExpanded(item, view));
            } else {
              fn_titleText.setVisibility(View.VISIBLE);
              if (item.getTitle() != null) {
                fn_titleText.setText(item.getTitle().replace("<br>", "\n"));
                // As with the description, this restores the default listener that a long title
                // may have replaced.
                fn_titleText.setOnClickListener(this);
              }
            }
          } else {
            // A null title hides the view.
            fn_titleText.setVisibility(View.GONE);
          }

          break;
      }
    }
  }

  /**
   * Only delete_post has a progress message.
   */
  @Override
  public void onMessage(String tag) {
    switch (tag) {
      case "delete_post":
        Toast.makeText(context, "Deleting Post", Toast.LENGTH_SHORT).show();
        break;
    }
  }

  /**
   * Dispatches every registered view by id. The handlers read postItem and context, so they rely
   * on bind having run.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.fn_like_count:
        if (postItem != null) {
          if (postItem.getId() != null) {
            if (fn_like_count.getText().toString().equalsIgnoreCase("1 Likes")) {
              showLikeDialog(postItem.getId());
            } else {
              // Otherwise the likes list opens when the stored like count is non-null and
              // non-zero.
              if (postItem.getLikeCount() != null) {
                if (postItem.getLikeCount() != 0) {
                  showLikeDialog(postItem.getId());
                }
              }
            }
          }
        }
        break;

      case R.id.fn_like_icon:
        // The request is sent before the local flip, and its body does not depend on which way the
        // tap goes.
        sendLikeTag();
        if (postItem != null) {
          if (postItem.getIsLiked() != null) {
            switch (postItem.getIsLiked()) {
              case "0":
                postItem.setIsLiked("1");
                if (postItem.getLikeCount() != null) {
                  // Liking adds one; for example, 0 becomes 1 and shows formatCount(1) + " like".
                  // It then plays the feedback and animates the icon to the liked state.
                  postItem.setLikeCount(postItem.getLikeCount() + 1);

                  if (postItem.getLikeCount() != null) {
                    if (postItem.getLikeCount() == 0) {
                      fn_like_count.setText(AppUtils.formatCount(postItem.getLikeCount()) + " like");
                    }
                    if (postItem.getLikeCount() > 0) {
                      fn_like_count.setText(AppUtils.formatCount(postItem.getLikeCount()) + " like");
                    }
                  }
                  AppUtils.playLikeFeedback(context);
                  AppUtils.animateLikeButton(context, fn_like_icon, 1, 1);
                } else {
                  // With no stored count, the text is set to "1 like" but the model's count stays
                  // null.
                  fn_like_count.setText("1 like");
                  AppUtils.playLikeFeedback(context);
                  AppUtils.animateLikeButton(context, fn_like_icon, 1, 1);
                }

                break;

              case "1":
                postItem.setIsLiked("0");

                if (postItem.getLikeCount() != null) {
                  // Unliking subtracts one and animates back to the unliked state, with no sound.
                  postItem.setLikeCount(postItem.getLikeCount() - 1);
                  if (postItem.getLikeCount() != null) {
                    if (postItem.getLikeCount() == 0) {
                      fn_like_count.setText(AppUtils.formatCount(postItem.getLikeCount()) + " like");
                    }
                    if (postItem.getLikeCount() > 0) {
                      fn_like_count.setText(AppUtils.formatCount(postItem.getLikeCount()) + " like");
                    }
                  }
                  AppUtils.animateLikeButton(context, fn_like_icon, 0, 1);
                }

                break;
              default:
                break;
            }
          }
        }
        break;

      case R.id.fn_like_layout:
        // Same like toggle as the like icon case above.
        sendLikeTag();

        if (postItem.getIsLiked() != null) {
          switch (postItem.getIsLiked()) {
            case "0":
              postItem.setIsLiked("1");
              if (postItem.getLikeCount() != null) {
                postItem.setLikeCount(postItem.getLikeCount() + 1);

                if (postItem.getLikeCount() != null) {
                  if (postItem.getLikeCount() == 0) {
                    fn_like_count.setText(AppUtils.formatCount(postItem.getLikeCount()) + " like");
                  }
                  if (postItem.getLikeCount() > 0) {
                    fn_like_count.setText(AppUtils.formatCount(postItem.getLikeCount()) + " like");
                  }
                }
                AppUtils.playLikeFeedback(context);
                AppUtils.animateLikeButton(context, fn_like_icon, 1, 1);
              } else {
                fn_like_count.setText("1 like");
                AppUtils.playLikeFeedback(context);
                AppUtils.animateLikeButton(context, fn_like_icon, 1, 1);
              }
              break;

            case "1":
              postItem.setIsLiked("0");
              if (postItem.getLikeCount() != null) {
                postItem.setLikeCount(postItem.getLikeCount() - 1);
                if (postItem.getLikeCount() != null) {
                  if (postItem.getLikeCount() == 0) {
                    fn_like_count.setText(AppUtils.formatCount(postItem.getLikeCount()) + " like");
                  }
                  if (postItem.getLikeCount() > 0) {
                    fn_like_count.setText(AppUtils.formatCount(postItem.getLikeCount()) + " like");
                  }
                }
                AppUtils.animateLikeButton(context, fn_like_icon, 0, 1);
              }
              break;
            default:
              break;
          }
        }
        break;

      case R.id.fn_fan_layout:
        // A first tap toggles the fan state; any later tap removes it and resets the counter.
        if (++clickcount == 1) {
          // Worked case, an unfanned post with 4 fans. The first tap makes clickcount 1, marks the
          // post fanned as "fan" and shows "5 fans", leaving clickcount at 1. The second tap
          // reaches the else branch, unfans the post, shows "4 fans" and resets clickcount to 0.
          if (postItem != null && postItem.getIsFanned() != null && postItem.getIsFanned() && postItem.getFanType() != null && (postItem.getFanType().equalsIgnoreCase("fan") || postItem.getFanType().equalsIgnoreCase("achievement") || postItem.getFanType().equalsIgnoreCase("persona") || postItem.getFanType().equalsIgnoreCase("sports") || postItem.getFanType().equalsIgnoreCase("style"))) {
            fn_fan_icon.setImageResource(R.drawable.ic_fan_m_black_c);
            postItem.setIsFanned(false);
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
            if (postItem != null && postItem.getIsFanned() != null && !postItem.getIsFanned()) {
              fn_fan_icon.setImageResource(R.drawable.ic_fan);
              postItem.setIsFanned(true);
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
            // fanPost runs after any first tap that does not unfan, including when isFanned is
            // null and nothing changed locally.
            fanPost("fan");
          }
        } else {
          fn_fan_icon.setImageResource(R.drawable.ic_fan_m_black_c);
          postItem.setIsFanned(false);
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

      // The comment icon, the comment count and the comment layout all open the same comments
      // screen.
      case R.id.fn_comment_icon:
        openComments(v);
        break;

      case R.id.fn_comment_count:
        openComments(v);
        break;

      case R.id.fn_comment_layout:
        openComments(v);
        break;

      case R.id.fn_share_layout:
        // The share layout and share_id both open the same share menu.
        showShareMenu();

        break;

      case R.id.share_id:
        showShareMenu();
        break;

      case R.id.fn_menu:
        showMenu();
        break;

      case R.id.fn_count:
        if (postItem != null) {
          if (postItem.getId() != null) {
            // bind writes "1 fan" for a single fan, which matches "1 Fan" ignoring case. For other
            // counts, the list opens when the count is non-zero.
            if (fn_count.getText().toString().equalsIgnoreCase("1 Fan")) {
              showFanDialog(postItem.getId());
            } else {
              if (postItem.getFanCount() != 0) {
                showFanDialog(postItem.getId());
              }
            }
          }
        }
        break;

      // Type "link" opens the URL in a custom tab, and anything else goes to openFunnScorContent.
      // A long title or description has its listener replaced in bind, so those two views reach
      // this case only with short text.
      case R.id.fn_imageview:

        if ("link".equals(postItem.getType())) {
          openLinkInCustomTab();

        } else {
          openFunnScorContent();
        }
        break;

      case R.id.fn_titleText:

        if ("link".equals(postItem.getType())) {
          openLinkInCustomTab();

        } else {
          openFunnScorContent();
        }
        break;
      case R.id.fn_description:

        if ("link".equals(postItem.getType())) {
          openLinkInCustomTab();
        } else {
          openFunnScorContent();
        }
        break;
    }
  }

  @Override
  public boolean onLongClick(View v) {
    switch (v.getId()) {
      case R.id.fn_fan_layout:
        // LOLLIPOP_MR1 is API 22. Newer versions put the PopupView straight into a window, while
        // older ones inflate popup_view and host the PopupView inside it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
          showFanPopupMenu(v);
        } else {
          showFanPopupMenuInflated(v);
        }
        break;
    }
    // true consumes the long press, so no click follows when the finger lifts and only the popup
    // opens.
    return true;
  }

  /**
   * Called by the PopupView created in the long-press handlers with a lowercase type name. The
   * window is dismissed first. As in onFanTypeSelected, an already fanned post changes its icon
   * and stored fanType, and the request is still sent. An unknown name does nothing beyond the
   * dismiss.
   */
  @SuppressLint("SetTextI18n")
  @Override
  public void onFanTypeChosen(String name) {
    if (popupWindow != null && popupWindow.isShowing()) {
      popupWindow.dismiss();
    }
    switch (name) {
      case "fan":
        fn_fan_icon.setImageResource(R.drawable.ic_fan);
        postItem.setFanType("fan");
        // A post that is already fanned keeps isFanned and its count. A new fan adds one; for
        // example, 0 becomes 1 and shows formatCount(1) + " fan".
        if (!postItem.getIsFanned()) {
          postItem.setIsFanned(true);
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

        // fanfor is sent in the lowercase form received, unlike onFanTypeSelected, which sends the
        // fanTypes label.
        fanPost(name);
        break;
      case "sports":
        fn_fan_icon.setImageResource(R.drawable.ic_sports);
        postItem.setFanType("sports");
        if (!postItem.getIsFanned()) {
          postItem.setIsFanned(true);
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
        fanPost(name);
        break;
      case "style":
        fn_fan_icon.setImageResource(R.drawable.ic_style);
        postItem.setFanType("style");
        if (!postItem.getIsFanned()) {
          postItem.setIsFanned(true);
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
        fanPost(name);
        break;
      case "persona":
        fn_fan_icon.setImageResource(R.drawable.ic_persona);
        postItem.setFanType("persona");
        if (!postItem.getIsFanned()) {
          postItem.setIsFanned(true);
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
        fanPost(name);
        break;
      case "achievement":
        fn_fan_icon.setImageResource(R.drawable.ic_achievement);
        postItem.setFanType("achievement");
        if (!postItem.getIsFanned()) {
          postItem.setIsFanned(true);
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
        fanPost(name);
        break;
    }
  }

}
