/*
 * Shows one feed post whose media type is "video" as a list row that is also an autoplay player
 * managed by a Toro container. bind() stores the post in postItem and the context in context. It
 * then fills the counters, share line, author line, avatar, text and fan and like icons, and
 * records mediaUri. Every later click handler, menu and request builder reads postItem and
 * context, so bind() must run before any interaction. Like and fan taps change postItem and the
 * labels at once and then post the change through ServerRequest with a string tag. The container
 * drives initialize(), play(), pause() and release(), and the playback callbacks switch the
 * overlay views between thumbnail, spinner, error text and cover.
 */
package com.drasato.mlc.feed;

import me.zhanghai.android.customtabshelper.CustomTabsHelperFragment;
import org.chromium.customtabsclient.CustomTabsActivityHelper;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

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
import com.google.android.exoplayer2.ui.PlayerView;
import com.drasato.mlc.AutoLinkTextView.AutoLinkMode;
import com.drasato.mlc.AutoLinkTextView.AutoLinkTextView;
import com.drasato.mlc.DialogActivity.FanDialogFullScreen;
import com.drasato.mlc.DialogActivity.LikeDialogFullScreen;
import com.drasato.mlc.DialogActivity.SharedWithFriendDialogFragment;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.BottomNavigationActivity;
import com.drasato.mlc.activity.NewCommentActivity;
import com.drasato.mlc.activity.PitstopPostActivity;
import com.drasato.mlc.api.ItemProvider;
import com.drasato.mlc.api2.FanUrls;
import com.drasato.mlc.api2.FriendShareUrls;
import com.drasato.mlc.api2.PostUrls2;
import com.drasato.mlc.api2.UserUrls;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.events.MessageEvent;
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
import com.drasato.mlc.utils.AppHelper;
import com.drasato.mlc.utils.AppUtils;
import com.drasato.mlc.utils.PhotoLoadTask;
import com.drasato.mlc.utils.ThumbnailLoadTask;

import de.hdodenhof.circleimageview.CircleImageView;

import im.ene.toro.widget.Container;

import im.ene.toro.ToroPlayer;
import im.ene.toro.exoplayer.Playable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * View holder for feed posts whose media type is "video". It binds counts, share details, the
 * author line and fan and like state, and builds its player lazily in initialize(). Every server
 * request uses this holder as the callback, and replies are routed by tag in onSuccess, onError and
 * onMessage.
 */
public class FeedVideoViewHolder extends FeedItemViewHolder implements ToroPlayer, ToroPlayer.EventListener {
  /**
   * One final instance is kept because the same object is handed to the player in initialize() and
   * again in release() and onPlaying().
   */
  private final Playable.EventListener listener = new Playable.DefaultEventListener() {

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
      super.onPlayerStateChanged(playWhenReady, playbackState);
    }
  };
  /**
   * Set on every bind() and null before the first one. Toasts, requests, dialogs and intents all
   * use it, and the fan, like, share-with-friends and Facebook paths cast it to AppCompatActivity
   * or Activity, so it must be such an activity when those paths run.
   */
  public Context context;
  /**
   * Used only to derive cacheDataSource in initialize().
   */
  Uri adUri = Uri.parse("http://203.0.113.10/getvideoad");
  private TextView view_count_text;
  private FrameLayout fn_view_coount;
  private RelativeLayout fn_share_layout;
  private FrameLayout fullscreenview;
  private FrameLayout volumecontroller;
  private RelativeLayout fn_fan_layout;
  private RelativeLayout fn_like_layout;
  private RelativeLayout fn_comment_layout;
  private FrameLayout fn_text_lyout;
  private AppCompatTextView positionText;
  private AutoLinkTextView fb_feed_text;
  private ImageView tumbnailvideoimage;
  private AppCompatTextView exo_error_message;
  private View blackview;
  private TextView fn_like_count;
  private TextView fn_time_stamp, share_id;
  private TextView fn_share_detail;
  private TextView fn_comment_count;
  private TextView fn_user_name, fn_count;
  private CircleImageView fn_user_icon;
  private Date currentTime = Calendar.getInstance().getTime();
  /**
   * Parses createdAt in bind() only to check its shape. A value that does not match this pattern
   * throws ParseException, which is caught, and the relative time text is then not set for that
   * bind.
   */
  private DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  private androidx.browser.customtabs.CustomTabsIntent mCustomTabsIntent;
  private CustomTabsHelperFragment mCustomTabsHelperFragment;
  /**
   * Shows a toast, then retries the URI with a plain ACTION_VIEW intent. If no installed app can
   * handle that intent either, the ActivityNotFoundException is caught, printed and reported with
   * a second toast instead of crashing the activity.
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
   * Returned by getPlayerView(), so this is the view whose on-screen share wantsToPlay() measures
   * and into which the player helper renders.
   */
  private PlayerView playerView;
  private String duration;
  /**
   * The post from the latest bind(). Like and fan handlers call its setters, so if the same object
   * is passed to bind() again it shows the changed like and fan state and counts.
   */
  private FeedResponse.Post postItem;
  /**
   * Null until initialize() builds it, and set back to null by release() and by onPlaying() when
   * the activity is not visible. Every use in this class checks for null first, so play, pause and
   * volume taps do nothing while it is absent.
   */
  im.ene.toro.exoplayer.AdsExoPlayerViewHelper player;
  private Container container;
  private Chronometer countDownTimer;
  private TextView counter;
  private boolean isComplete;
  private boolean isVolumeMu;
  private long timeInMillisec;
  private ImageView videoIcon;
  private ProgressBar exo_buffering;
  private PopupWindow popupWindow;
  private AppCompatImageView fn_comment_icon;
  private AppCompatImageButton fn_like_icon;
  private AppCompatImageView fn_fan_icon;
  private AppCompatImageButton volume_off;
  private AppCompatImageButton volume_up;
  private AppCompatImageView fn_menu;
  private AppCompatImageView fn_share1;
  private AppCompatImageView scoreboard;
  /**
   * Reaction popup returned by AppUtils.attachReactionPopup; bind() replaces it on each call, and
   * the -1 path of onFanPopupSelected dismisses it after acting.
   */
  private FanPopup popup;
  private AppCompatImageView fn_whatsapp_icon;
  private RelativeLayout fn_whatsapp_layout;
  /**
   * Assigned only when the bound context is a BottomNavigationActivity; the scoreboard click
   * repeats that instanceof test before using it, so it is never dereferenced for other hosts.
   */
  private BottomNavigationActivity bottomNavigationActivity;

  /**
   * Looks up every child view once and registers this holder as the click listener for the
   * counters, menu, share, like, comment, volume and fullscreen controls. fn_whatsapp_icon and
   * fn_share1 get their listeners in bind() instead, because those lambdas capture the bound item.
   */
  @SuppressLint("ClickableViewAccessibility")
  FeedVideoViewHolder(View itemView, ItemProvider feedItemData) {
    super(itemView, feedItemData);
    // ButterKnife fills any annotated fields of this holder from itemView; the explicit
    // findViewById calls below set the remaining fields directly.
    ButterKnife.bind(this, itemView);
    // Kept in this class's own field as well as passed to the superclass; onSuccess reads it for
    // the delete and ignore replies.
    this.feedItemData = feedItemData;

    share_id = itemView.findViewById(R.id.share_id);
    fn_text_lyout = itemView.findViewById(R.id.fn_text_lyout);
    fb_feed_text = (AutoLinkTextView) itemView.findViewById(R.id.fb_feed_text);

    fn_time_stamp = itemView.findViewById(R.id.fn_time_stamp);
    fn_user_icon = itemView.findViewById(R.id.fn_user_icon);
    playerView = itemView.findViewById(R.id.fn_video_player);

    fn_like_icon = itemView.findViewById(R.id.fn_like_icon);
    fn_like_layout = itemView.findViewById(R.id.fn_like_layout);
    fn_fan_icon = itemView.findViewById(R.id.fn_fan_icon);
    fn_fan_layout = itemView.findViewById(R.id.fn_fan_layout);
    fn_user_name = itemView.findViewById(R.id.fn_user_name);
    fn_count = itemView.findViewById(R.id.fn_count);
    positionText = itemView.findViewById(R.id.position);
    fn_like_count = itemView.findViewById(R.id.fn_like_count);
    fn_comment_count = itemView.findViewById(R.id.fn_comment_count);
    fn_comment_icon = itemView.findViewById(R.id.fn_comment_icon);
    fn_share_layout = itemView.findViewById(R.id.fn_share_layout);
    share_id = itemView.findViewById(R.id.share_id);
    fn_menu = itemView.findViewById(R.id.fn_menu);
    fn_share_detail = itemView.findViewById(R.id.fn_share_detail);
    fn_comment_layout = itemView.findViewById(R.id.fn_comment_layout);
    scoreboard = itemView.findViewById(R.id.scoreboard);
    exo_buffering = itemView.findViewById(R.id.videoprogressbar);
    tumbnailvideoimage = itemView.findViewById(R.id.tumbnailvideoimage);
    exo_error_message = itemView.findViewById(R.id.exo_error_message);
    blackview = itemView.findViewById(R.id.blackview);
    fn_view_coount = itemView.findViewById(R.id.fn_view_coount);
    view_count_text = itemView.findViewById(R.id.view_count_text);
    fullscreenview = itemView.findViewById(R.id.fullscreenview);
    volume_up = itemView.findViewById(R.id.volume_up);
    volume_off = itemView.findViewById(R.id.volume_off);
    volumecontroller = itemView.findViewById(R.id.volumecontroller);
    fn_whatsapp_layout = itemView.findViewById(R.id.fn_whatsapp_layout);
    fn_whatsapp_icon = itemView.findViewById(R.id.fn_whatsapp_icon);
    fn_share1 = itemView.findViewById(R.id.fn_share1);

    fullscreenview.setOnClickListener(this);
    scoreboard.setOnClickListener(this);
    fn_comment_layout.setOnClickListener(this);
    fn_like_count.setOnClickListener(this);
    fn_count.setOnClickListener(this);
    fn_menu.setOnClickListener(this);
    fn_share_layout.setOnClickListener(this);
    share_id.setOnClickListener(this);
    fn_comment_icon.setOnClickListener(this);
    fn_comment_count.setOnClickListener(this);
    fn_like_layout.setOnClickListener(this);
    volume_up.setOnClickListener(this);
    volume_off.setOnClickListener(this);
    volumecontroller.setOnClickListener(this);
    fn_like_icon.setOnClickListener(this);
    share_id.setOnClickListener(this);
    playerView.setOnClickListener(this);
    // The player view starts visible; bind() hides it again when the post carries no video URL.
    playerView.setVisibility(View.VISIBLE);

    // Touches go to onPlayerTouch, which returns false, so the view still processes the event and
    // the click listener registered above can fire as well.
    playerView.setOnTouchListener((view, motionEvent) -> onPlayerTouch(view, motionEvent));
  }

  /**
   * When blackview is VISIBLE it is also not GONE, so the first clause holds and any touch action
   * hides the cover that onCompleted() shows. Example: blackview VISIBLE and ACTION_DOWN gives
   * (false || true) && true, so the cover is hidden.
   */
  private boolean onPlayerTouch(View view, MotionEvent motionEvent) {
    if ((motionEvent.getAction() != MotionEvent.ACTION_DOWN
            || blackview.getVisibility() != View.GONE)
            && blackview.getVisibility() == View.VISIBLE) {
      blackview.setVisibility(View.GONE);
    }
    // Lifting the finger opens the video stories screen for the bound post id; this needs bind()
    // to have set postItem and context. Returning false leaves the event unconsumed.
    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
      AppUtils.openVideoStories(context, postItem.getPostId().toString());
    }
    return false;
  }

  /**
   * Builder for the IMA ads loader, created once per holder with the context from the first
   * initialize() that needs it and reused for later players.
   */
  private com.google.android.exoplayer2.ext.ima.ImaAdsLoader.Builder cacheFactory;

  /**
   * Share target chosen by the fn_share1 handler or the share_id click; read by the "Other" share
   * option, together with videoPostUrlForShare.
   */
  private int postIdForShare;
  private String videoPostUrlForShare;

  /**
   * The superclass bind runs first, then this fills the row for video posts only; for any other
   * media type, or null, none of the views below are touched. Nested fields read without checks,
   * such as getPostType(), getIsShared(), getMedia() and the page for page posts, must be non-null
   * for a video post or the bind throws.
   */
  @Override
  @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
  public void bind(Context context, FeedResponse.Post item, List<Object> payloads) {
    super.bind(context, item, payloads);
    postItem = item;
    this.context = context;
    // The cast is guarded so scoreboard clicks can reach openMatch only when the host is the
    // bottom navigation activity.
    if (context instanceof BottomNavigationActivity) {
      bottomNavigationActivity = (BottomNavigationActivity) context;
    }
    // popup keeps only the second result, so the popup attached to fn_fan_layout gets its
    // selection listener before the field is replaced by the one attached to fn_fan_icon.
    popup = AppUtils.attachReactionPopup(context, fanTypes, fn_fan_layout);
    if (popup != null) {
      popup.setOnItemSelectedListener(selected -> onFanPopupSelected(selected));
    }
    popup = AppUtils.attachReactionPopup(context, fanTypes, fn_fan_icon);
    if (popup != null) {
      popup.setOnItemSelectedListener(selected -> onFanPopupSelected(selected));
    }
    if (item.getMediaType() != null) {
      switch (item.getMediaType()) {
        case "video":
          fn_whatsapp_layout.setVisibility(View.VISIBLE);
          fn_share_layout.setVisibility(View.GONE);
          // volume_off visible means the stored preference is muted; tapping it unmutes. The pair
          // is reset on every bind so a recycled row shows the current preference.
          if (UserSession.isMuted(context)) {
            volume_up.setVisibility(View.GONE);
            volume_off.setVisibility(View.VISIBLE);
          } else {
            volume_up.setVisibility(View.VISIBLE);
            volume_off.setVisibility(View.GONE);
          }
          // A null or zero view count hides the counter; any other value is shown through
          // AppUtils.formatCount followed by " Views". onSuccess for UPDATE_VIEW_COUNT can later
          // reveal it.
          if (item.getVideoView() != null && !item.getVideoView().equals(0)) {
            fn_view_coount.setVisibility(View.VISIBLE);
            view_count_text.setText(AppUtils.formatCount(item.getVideoView()) + " Views");
          } else {
            fn_view_coount.setVisibility(View.GONE);
          }

          // The time text is passed to setRelativeTimeText only after the trimmed value parses
          // with the pattern above; a parse failure skips that call, so fn_time_stamp keeps
          // whatever text it already had.
          if (item.getCreatedAt() != null) {
            try {
              Date date = simpleDateFormat.parse(item.getCreatedAt().trim());
              long difference = Calendar.getInstance().getTime().getTime() - date.getTime();

              final long seconds = difference / 1000 % 60;
              final long minutes = difference / (60 * 1000) % 60;
              final long hours = difference / (60 * 60 * 1000) % 24;
              final long days = difference / (24 * 60 * 60 * 1000);

              AppUtils.setRelativeTimeText(fn_time_stamp, item.getCreatedAt().trim(), context);
            } catch (ParseException e) {
              e.printStackTrace();
            }
          }

          // The thumbnail overlay is shown only when media, video and thumbnail are all present;
          // onPlaying and onBuffering hide it once playback starts.
          if (item.getMedia() == null || item.getMedia().getVideo() == null
                  || item.getMedia().getVideo().getThumbnail() == null) {
            tumbnailvideoimage.setVisibility(View.GONE);
          } else {
            tumbnailvideoimage.setVisibility(View.VISIBLE);
          }
          // Only post type "match" shows the scoreboard button, whose click opens the match by
          // getMatchId().
          if (item.getPostType().equalsIgnoreCase("match")) {
            scoreboard.setVisibility(View.VISIBLE);
          } else {
            scoreboard.setVisibility(View.GONE);
          }
          // Counts of 0 and 1 read "fan", above 1 "fans", written as the raw number; a negative
          // count leaves the old text. Example: 3 gives "3 fans".
          if (item.getFanCount() != null) {
            if (item.getFanCount() == 0) {
              fn_count.setText(item.getFanCount() + " fan");
            }
            if (item.getFanCount() == 1) {
              fn_count.setText(item.getFanCount() + " fan");
            }
            if (item.getFanCount() > 1) {
              fn_count.setText(item.getFanCount() + " fans");
            }
          }
          // Zero and positive counts both get the suffix " like" after AppUtils.formatCount; a
          // negative count leaves the previous text in place.
          if (item.getLikes() != null) {
            if (item.getLikes() == 0) {
              fn_like_count.setText(AppUtils.formatCount(item.getLikes()) + " like");
            }
            if (item.getLikes() > 0) {
              fn_like_count.setText(AppUtils.formatCount(item.getLikes()) + " like");
            }
          }
          // 0 and 1 read "comment", above 1 "comments", both formatted by AppUtils.formatCount.
          if (item.getCommentsNew() != null) {
            if (item.getCommentsNew() == 0) {
              fn_comment_count.setText(AppUtils.formatCount(item.getCommentsNew()) + " comment");
            }
            if (item.getCommentsNew() == 1) {
              fn_comment_count.setText(AppUtils.formatCount(item.getCommentsNew()) + " comment");
            }
            if (item.getCommentsNew() > 1) {
              fn_comment_count.setText(AppUtils.formatCount(item.getCommentsNew()) + " comments");
            }
          }

          // Chooses the share line. Same sharer and original author names: with a sharedWith
          // target the text depends on sharedCount, else page posts use the page path and the rest
          // read "shared post". Different names: page posts use the page path, others name the
          // original author. Example: sharedCount 2, author X, target Y gives "and 2 other shared
          // X's post with Y". A count of 0 gives the short "shared ... post" form.
          if (postItem.getIsShared().equals("true")) {
            if (postItem.getSharedBy().getName().equals(postItem.getSharedUser().getName())) {
              fn_share_detail.setVisibility(View.VISIBLE);
              if (postItem.getSharedWith() != null) {
                if (postItem.getSharedCount() == 0) {
                  AppUtils.linkSharedPostAuthorFeed(fn_share_detail, "shared post with "
                          + postItem.getSharedWith().getName(), context, postItem);
                } else if (postItem.getSharedCount() > 0) {
                  AppUtils.linkReactionSummaryFeed(fn_share_detail, "and "
                                  + postItem.getSharedCount() + " other shared " + postItem.getSharedUser()
                                  .getName() + "'s post with " + postItem.getSharedWith().getName(), context,
                          postItem);
                }
              } else if (postItem.getIsPagePost() == 1 && postItem.getIsShared().equals("true")) {
                if (postItem.getSharedBy() != null) {
                  if (postItem.getSharedCount() == 0) {
                    if (postItem.getSharedWith() != null) {
                      AppUtils.linkifySharedNames(fn_share_detail, "shared "
                                      + postItem.getPage().getName() + "'s post with " + postItem.getSharedWith()
                                      .getName(),
                              context, postItem);
                    } else {
                      AppUtils.linkifyFeedText(fn_share_detail, "shared "
                              + postItem.getPage().getName() + "'s post ", context, postItem);
                    }
                  } else if (postItem.getSharedCount() > 0) {
                    if (postItem.getSharedWith() != null && postItem.getSharedWith()
                            .getName() != null) {
                      AppUtils.linkReactionSummaryFeed(fn_share_detail, "and "
                                      + postItem.getSharedCount() + " other shared " + postItem.getPage()
                                      .getName()
                                      + "'s post with " + postItem.getSharedWith().getName(), context,
                              postItem);
                    } else {
                      AppUtils.linkReactionSummaryFeed(fn_share_detail, "and "
                                      + postItem.getSharedCount() + " other shared " + postItem.getPage()
                                      .getName()
                                      + "'s post", context, postItem);
                    }
                  }
                }
              } else {
                fn_share_detail.setText("shared post");
              }
            } else if (postItem.getIsPagePost() == 1 && postItem.getIsShared().equals("true")) {
              fn_share_detail.setVisibility(View.VISIBLE);
              if (postItem.getSharedBy() != null) {
                if (postItem.getSharedCount() == 0) {
                  if (postItem.getSharedWith() != null) {
                    AppUtils.linkifySharedNames(fn_share_detail, "shared " + postItem.getPage()
                                    .getName() + "'s post with " + postItem.getSharedWith().getName(),
                            context, postItem);
                  } else {
                    AppUtils.linkifyFeedText(fn_share_detail, "shared " + postItem.getPage()
                            .getName() + "'s post ", context, postItem);
                  }
                } else if (postItem.getSharedCount() > 0) {
                  if (postItem.getSharedWith() != null && postItem.getSharedWith()
                          .getName() != null) {
                    AppUtils.linkReactionSummaryFeed(fn_share_detail, "and "
                                    + postItem.getSharedCount() + " other shared " + postItem.getPage()
                                    .getName()
                                    + "'s post with " + postItem.getSharedWith().getName(), context,
                            postItem);
                  } else {
                    AppUtils.linkReactionSummaryFeed(fn_share_detail, "and "
                                    + postItem.getSharedCount() + " other shared " + postItem.getPage()
                                    .getName()
                                    + "'s post", context, postItem);
                  }
                }
              } else {
                if (postItem.getSharedCount() > 0) {
                  AppUtils.linkifyFeedText(fn_share_detail, "and "
                          + postItem.getSharedCount() + " other shared " + postItem.getSharedUser()
                          .getName() + "'s post", context, postItem);
                } else {
                  AppUtils.linkifyFeedText(fn_share_detail, "shared "
                          + postItem.getSharedBy().getName() + "'s post ", context, postItem);
                }
              }
            } else if (!postItem.getSharedBy().getName().equals(postItem.getSharedUser().getName())) {
              fn_share_detail.setVisibility(View.VISIBLE);
              if (postItem.getSharedWith() != null) {
                if (postItem.getSharedCount() == 0) {
                  AppUtils.linkifySharedNames(fn_share_detail, "shared "
                                  + postItem.getSharedUser().getName() + "'s post with " + postItem.getSharedWith()
                                  .getName(),
                          context, postItem);
                } else if (postItem.getSharedCount() > 0) {
                  AppUtils.linkReactionSummaryFeed(fn_share_detail, "and "
                                  + postItem.getSharedCount() + " other shared " + postItem.getSharedUser()
                                  .getName() + "'s post with " + postItem.getSharedWith().getName(), context,
                          postItem);
                }
              } else {
                if (postItem.getSharedCount() > 0) {
                  AppUtils.linkifyFeedText(fn_share_detail, "and "
                          + postItem.getSharedCount() + " other shared " + postItem.getSharedUser()
                          .getName() + "'s post", context, postItem);
                } else {
                  AppUtils.linkifyFeedText(fn_share_detail, "shared "
                          + postItem.getSharedUser().getName() + "'s post ", context, postItem);
                }
              }
            }
          } else if (!postItem.getIsShared().equals("true")) {
            fn_share_detail.setVisibility(View.GONE);
          }

          // isLiked is a string flag; "0" and "1" pick the outline or filled icon, and any other
          // value keeps the icon already in the view.
          if (item.getIsLiked() != null) {
            switch (item.getIsLiked()) {
              case "0":
                fn_like_icon.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.like));
                break;

              case "1":
                fn_like_icon.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.ic_like_1));
                break;

              default:
            }
          }
          // A fan with a known lowerFanType gets that type's icon; an unknown or null type keeps
          // the current icon. A false or null isFan shows the plain outline icon.
          if (item.getIsFan() != null && item.getIsFan()) {
            if (item.getLowerFanType() != null) {
              switch (item.getLowerFanType().toLowerCase()) {

                case "fan":
                  fn_fan_icon.setImageResource(R.drawable.ic_fan);
                  break;

                case "achievement":
                  fn_fan_icon.setImageResource(R.drawable.ic_achievement);
                  break;

                case "style":
                  fn_fan_icon.setImageResource(R.drawable.ic_style);
                  break;

                case "persona":
                  fn_fan_icon.setImageResource(R.drawable.ic_persona);
                  break;

                case "sports":
                  fn_fan_icon.setImageResource(R.drawable.ic_sports);
                  break;

                default:
              }
            }
          } else {
            fn_fan_icon.setImageResource(R.drawable.ic_fan_m_black_c);
          }

          // Builds the author line when mentions exist. Page posts with role "admin" show only the
          // page name, other page posts (1 without admin, or 2) show "user > page", and the rest
          // show the user. Example: admin page post with 3 mentions gives "<page> with <first> and
          // 2 others". A null user name leaves the line untouched.
          if (item.getMentions() != null && item.getMentions().size() != 0) {
            if (item.getUser().getName() != null) {
              if (item.getMentions().size() == 1) {
                if (item.getIsPagePost() == 1) {
                  if (item.getPage().getRole().equals("admin")) {
                    AppUtils.setClickableText(context, fn_user_name, item.getPage()
                                    .getName() + " with "
                                    + item.getMentions().get(0).getName(),
                            item);
                  } else {
                    AppUtils.setClickableText(context, fn_user_name, item.getUser()
                                    .getName()
                                    + " > " + item.getPage().getName() + " with "
                                    + item.getMentions().get(0).getName(),
                            item);
                  }
                } else if (item.getIsPagePost() == 2) {
                  AppUtils.setClickableText(context, fn_user_name, item.getUser()
                                  .getName()
                                  + " > " + item.getPage().getName() + " with "
                                  + item.getMentions().get(0).getName(),
                          item);
                } else {
                  AppUtils.setClickableText(context, fn_user_name, item.getUser()
                                  .getName() + " with " + item.getMentions().get(0).getName(),
                          item);
                }
              } else if (item.getIsPagePost() == 1) {
                if (item.getPage().getRole().equals("admin")) {
                  if (item.getMentions().size() == 1) {
                    AppUtils.setClickableText(context, fn_user_name, item.getPage()
                                    .getName() + " with "
                                    + item.getMentions().get(0).getName(),
                            item);
                  } else {
                    AppUtils.setClickableText(context, fn_user_name, item.getPage()
                                    .getName()
                                    + " with " + item.getMentions().get(0).getName() + " and "
                                    + String.valueOf(item.getMentions().size() - 1) + " others",
                            item);
                  }
                } else {
                  if (item.getMentions().size() == 1) {
                    AppUtils.setClickableText(context, fn_user_name, item.getUser()
                                    .getName()
                                    + " > " + item.getPage().getName() + " with "
                                    + item.getMentions().get(0).getName(),
                            item);
                  } else {
                    AppUtils.setClickableText(context, fn_user_name, item.getUser()
                                    .getName()
                                    + " > " + item.getPage().getName() + " with "
                                    + item.getMentions().get(0).getName() + " and "
                                    + String.valueOf(item.getMentions().size() - 1) + " others",
                            item);
                  }
                }
              } else if (item.getIsPagePost() == 2) {
                if (item.getMentions().size() == 1) {
                  AppUtils.setClickableText(context, fn_user_name, item.getUser()
                                  .getName()
                                  + " > " + item.getPage().getName() + " with "
                                  + item.getMentions().get(0).getName(),
                          item);
                } else {
                  AppUtils.setClickableText(context, fn_user_name, item.getUser()
                                  .getName()
                                  + " > " + item.getPage().getName() + " with "
                                  + item.getMentions().get(0).getName() + " and "
                                  + String.valueOf(item.getMentions().size() - 1) + " others",
                          item);
                }
              } else {
                AppUtils.setClickableText(context, fn_user_name, item.getUser()
                                .getName() + " with " + item.getMentions().get(0).getName() + " and "
                                + String.valueOf(item.getMentions().size() - 1) + " others",
                        item);
              }
            }
          } else {
            // Without mentions: 0 shows the user, 1 shows the sharer when shared and the page
            // otherwise, 2 shows "user > page"; any other value leaves the previous text.
            switch (item.getIsPagePost()) {

              case 0:
                AppUtils.setClickableUserName(context, fn_user_name, item.getUser().getName(), item);
                break;

              case 1:
                if (item.getIsShared().equals("true")) {
                  AppUtils.setClickableUserName(context, fn_user_name, item.getSharedBy().getName(), item);
                } else {
                  AppUtils.setClickableUserName(context, fn_user_name, item.getPage().getName(), item);
                }
                break;

              case 2:
                AppUtils.setClickableUserName(context, fn_user_name, item.getUser().getName() + " > "
                        + item.getPage().getName(), item);
                break;

              default:
            }
          }

          // The avatar follows the same isPagePost choice as the name line, so the picture matches
          // the name shown beside it.
          switch (item.getIsPagePost()) {

            case 0:
              ImageLoaderUtils.loadCircleImageView(context, fn_user_icon, item.getUser().getImage());
              break;

            case 1:
              if (item.getIsShared().equals("true")) {
                ImageLoaderUtils.loadCircleImageView(context, fn_user_icon, item.getSharedBy()
                        .getImage());
              } else {
                ImageLoaderUtils.loadCircleImageView(context, fn_user_icon, item.getPage().getImage());
              }

              break;

            case 2:
              ImageLoaderUtils.loadCircleImageView(context, fn_user_icon, item.getUser().getImage());
              break;

            default:
          }

          // Texts over 140 characters go through AppUtils.showTruncatedText; 140 or fewer are set
          // whole and given the auto-link handler. Example: 141 characters takes the truncated
          // path. A null text hides both the text and its container.
          if (item.getText() != null && item.getText().length() > 140) {
            fb_feed_text.setVisibility(View.VISIBLE);
            fn_text_lyout.setVisibility(View.VISIBLE);
            fb_feed_text.addAutoLinkMode(AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_PHONE, AutoLinkMode.MODE_EMAIL, AutoLinkMode.MODE_URL);
            fb_feed_text.setBoldAutoLinkModes(AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_PHONE, AutoLinkMode.MODE_EMAIL);
            fb_feed_text.setEmailModeColor(androidx.core.content.ContextCompat.getColor(context, R.color.dark_Gray));
            fb_feed_text.setHashtagModeColor(androidx.core.content.ContextCompat.getColor(context, R.color.dark_Gray));
            fb_feed_text.setPhoneModeColor(androidx.core.content.ContextCompat.getColor(context, R.color.dark_Gray));
            fb_feed_text.setUrlModeColor(androidx.core.content.ContextCompat.getColor(context, R.color.funngage_marine_opacity_50));
            AppUtils.showTruncatedText(context, item.getText(), fb_feed_text);
          } else if (item.getText() != null && item.getText().length() <= 140) {
            fb_feed_text.setVisibility(View.VISIBLE);
            fn_text_lyout.setVisibility(View.VISIBLE);
            fb_feed_text.addAutoLinkMode(AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_PHONE, AutoLinkMode.MODE_EMAIL, AutoLinkMode.MODE_URL);
            fb_feed_text.setBoldAutoLinkModes(AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_PHONE, AutoLinkMode.MODE_EMAIL);
            fb_feed_text.setEmailModeColor(androidx.core.content.ContextCompat.getColor(context, R.color.dark_Gray));
            fb_feed_text.setHashtagModeColor(androidx.core.content.ContextCompat.getColor(context, R.color.dark_Gray));
            fb_feed_text.setPhoneModeColor(androidx.core.content.ContextCompat.getColor(context, R.color.dark_Gray));
            fb_feed_text.setUrlModeColor(androidx.core.content.ContextCompat.getColor(context, R.color.funngage_marine_opacity_50));
            fb_feed_text.setText(item.getText());
            AppUtils.setAutoLinkHandler(context, item.getText(), fb_feed_text);
          } else {
            fb_feed_text.setVisibility(View.GONE);
            fn_text_lyout.setVisibility(View.GONE);
          }

          // getMedia() must not be null here. initialize() builds a player only when mediaUri is set.
          if (item.getMedia().getVideo() != null && item.getMedia().getVideo()
                  .getUrl() != null) {
            // mediaUri is what initialize() turns into a player, so a visible player view here is
            // matched by a playable URI.
            mediaUri = Uri.parse(item.getMedia().getVideo().getUrl());
            playerView.setVisibility(View.VISIBLE);
          } else {
            playerView.setVisibility(View.GONE);
          }
          // A new listener is set on every bind, so it captures the item bound last; it hands the
          // post id and video thumbnail URL to PhotoLoadTask.
          fn_whatsapp_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              new PhotoLoadTask(item.getPostId()).execute(item.getMedia()
                      .getVideo().getThumbnail());
            }
          });
          // Stores the post id and thumbnail URL before opening the share menu, so the "Other"
          // option works on this post.
          fn_share1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              postIdForShare = item.getPostId();
              videoPostUrlForShare = item.getMedia().getVideo().getThumbnail();
              showShareMenu();
            }
          });
          break;
      }
    }
  }

  /**
   * Handles a reaction popup choice, where selected indexes fanTypes and -1 means none. The result
   * is true for any index and false for -1. Index 0 while already a fan of a known type unfans and
   * returns early. Any other index, or 0 when not yet a fan, sets that type's icon and type,
   * raises the count only if the user was not a fan, and posts the chosen label.
   */
  private Boolean onFanPopupSelected(Integer selected) {
    Boolean notFan = Boolean.FALSE;
    Boolean isFan = Boolean.TRUE;
    boolean result = false;
    if (selected != -1) {
      if (selected == 0) {
        if (postItem != null && postItem.getIsFan() != null && postItem.getIsFan()
                && postItem.getLowerFanType() != null && (postItem.getLowerFanType()
                .equalsIgnoreCase("fan") || postItem.getLowerFanType()
                .equalsIgnoreCase("achievement") || postItem.getLowerFanType()
                .equalsIgnoreCase("persona") || postItem.getLowerFanType()
                .equalsIgnoreCase("sports") || postItem.getLowerFanType()
                .equalsIgnoreCase("style"))) {
          // Local state changes first. Example: a "style" fan with count 5 becomes a non-fan with
          // "4 fans", then unfanPost sends the request.
          fn_fan_icon.setImageResource(R.drawable.ic_fan_m_black_c);
          postItem.setIsFan(notFan);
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
          return selected != -1 ? true : result;
        }
      }
      // The case labels are capitalized, unlike the lower-case values kept in lowerFanType, and
      // the chosen label itself is sent as "fanfor". Choosing a type while already a fan changes
      // the icon and lowerFanType and sends the request but leaves the count as it is.
      switch (fanTypes[selected]) {
        case "Sports":
          fn_fan_icon.setImageResource(R.drawable.ic_sports);
          postItem.setLowerFanType("sports");
          if (!postItem.getIsFan()) {
            postItem.setIsFan(isFan);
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
        case "Achievement":
          fn_fan_icon.setImageResource(R.drawable.ic_achievement);
          postItem.setLowerFanType("achievement");
          if (!postItem.getIsFan()) {
            postItem.setIsFan(isFan);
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
        case "Fan":
          fn_fan_icon.setImageResource(R.drawable.ic_fan);
          postItem.setLowerFanType("fan");
          if (!postItem.getIsFan()) {
            postItem.setIsFan(isFan);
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
          break;
        case "Style":
          fn_fan_icon.setImageResource(R.drawable.ic_style);
          postItem.setLowerFanType("style");
          if (!postItem.getIsFan()) {
            postItem.setIsFan(isFan);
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
        case "Persona":
          fn_fan_icon.setImageResource(R.drawable.ic_persona);
          postItem.setLowerFanType("persona");
          if (!postItem.getIsFan()) {
            postItem.setIsFan(isFan);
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
        default:
          break;
      }
      // Sent for every index, including a label that matches no case, after the switch has already
      // updated the icon and count.
      fanPost(fanTypes[selected]);
    } else {
      // -1: no popup entry chosen, so an existing fan is removed, otherwise the post is fanned
      if (postItem != null && postItem.getIsFan() != null && postItem.getIsFan()
              && postItem.getLowerFanType() != null && (postItem.getLowerFanType()
              .equalsIgnoreCase("fan") || postItem.getLowerFanType()
              .equalsIgnoreCase("achievement") || postItem.getLowerFanType()
              .equalsIgnoreCase("persona") || postItem.getLowerFanType()
              .equalsIgnoreCase("sports") || postItem.getLowerFanType()
              .equalsIgnoreCase("style"))) {
        fn_fan_icon.setImageResource(R.drawable.ic_fan_m_black_c);
        postItem.setIsFan(notFan);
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
        // The plain "fan" type is used when nothing was chosen and the user was not a fan; the
        // count rises only if isFan was false.
        fn_fan_icon.setImageResource(R.drawable.ic_fan);
        if (!postItem.getIsFan()) {
          postItem.setIsFan(isFan);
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
      // Dismissed only on this path; for a real selection the popup is left as it is.
      popup.dismiss();
    }
    return selected != -1 ? true : result;
  }

  private ItemProvider feedItemData;

  /**
   * Sends {"id": postId} with tag "post_unfan". A missing post or id returns silently without a
   * request; the caller has already reset the icon and count, so this only reports the change to
   * the server.
   */
  private void unfanPost() {
    FeedResponse.Post post = postItem;
    if (post == null) {
      return;
    }
    if (post.getPostId() == null) {
      return;
    }
    String url = FanUrls.getUnfanUrl();
    JSONObject jsonObject = new JSONObject();
    try {
      // The id is put inside try because JSONObject.put declares JSONException; on failure the
      // body sent is whatever was already put.
      jsonObject.put("id", postItem.getPostId());
    } catch (Exception e) {
      e.printStackTrace();
    }
    new ServerRequest(context, Request.Method.POST, url, "post_unfan", this,
            HttpHeaders.getAuthorizedHeaders(), jsonObject.toString());
  }

  /**
   * Posts {"id": postId, "fanfor": fanType} with tag "post_fan". Popup paths pass a capitalized
   * label and the others pass lowercase types, and the value is sent unchanged.
   */
  private void fanPost(String fanType) {
    FeedResponse.Post post = postItem;
    if (post == null) {
      return;
    }
    if (post.getPostId() == null) {
      return;
    }
    // The sound plays only after the null checks, so a post without an id gets neither sound nor
    // request.
    AppHelper.playFanSound(context);
    String url = FanUrls.getFanUrl();
    JSONObject jsonObject = new JSONObject();
    if (fanType.equalsIgnoreCase("fan")) {
      try {
        jsonObject.put("id", postItem.getPostId());
        jsonObject.put("fanfor", fanType);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      try {
        jsonObject.put("id", postItem.getPostId());
        jsonObject.put("fanfor", fanType);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    new ServerRequest(context, Request.Method.POST, url, "post_fan", this,
            HttpHeaders.getAuthorizedHeaders(), jsonObject.toString());
  }

  /**
   * Applies a lowercase fan type chosen elsewhere: sets the icon and lowerFanType, raises the
   * count only when the user was not a fan, then posts the type. A type without a case changes
   * nothing and sends nothing. isFan must be non-null, since it is unboxed.
   */
  @Override
  @SuppressLint("SetTextI18n")
  public void onFanTypeChosen(String fanType) {
    if (popupWindow != null && popupWindow.isShowing()) {
      popupWindow.dismiss();
    }
    switch (fanType) {
      case "fan":
        fn_fan_icon.setImageResource(R.drawable.ic_fan);
        postItem.setLowerFanType("fan");
        if (!postItem.getIsFan()) {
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
        fanPost(fanType);
        break;
      case "achievement":
        fn_fan_icon.setImageResource(R.drawable.ic_achievement);
        postItem.setLowerFanType("achievement");
        if (!postItem.getIsFan()) {
          postItem.setIsFan(true);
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
        fanPost(fanType);
        break;
      case "style":
        fn_fan_icon.setImageResource(R.drawable.ic_style);
        postItem.setLowerFanType("style");
        if (!postItem.getIsFan()) {
          postItem.setIsFan(true);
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
        fanPost(fanType);
        break;
      case "persona":
        fn_fan_icon.setImageResource(R.drawable.ic_persona);
        postItem.setLowerFanType("persona");
        if (!postItem.getIsFan()) {
          postItem.setIsFan(true);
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
        fanPost(fanType);
        break;
      case "sports":
        fn_fan_icon.setImageResource(R.drawable.ic_sports);
        postItem.setLowerFanType("sports");
        if (!postItem.getIsFan()) {
          postItem.setIsFan(true);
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
        fanPost(fanType);
        break;
      default:
    }
  }

  @Override
  public void onPaused() {

  }

  /**
   * Opens the full screen list of fans for the post; the cast needs the context to be an
   * AppCompatActivity.
   */
  private void showFanDialog(int postId) {
    FanDialogFullScreen.newInstance(postId)
            .show(((AppCompatActivity) context).getSupportFragmentManager().beginTransaction(), "FullScreenDialog");
  }

  /**
   * Counts fn_fan_icon taps between unfans. Example: a non-fan's first tap fans and leaves it at
   * 1. The second tap takes the else branch, unfans and resets it to 0. A user who is already a
   * fan unfans on the first tap, which also resets it.
   */
  private int clickcount;

  /**
   * Dispatches taps on the views registered in the constructor by view id; ids without a case are
   * ignored.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.fullscreenview:
        AppUtils.openVideoStories(context, postItem.getPostId().toString());
        break;
      case R.id.scoreboard:
        if (context instanceof BottomNavigationActivity) {
          // The match id is turned into a string by concatenation before being passed to
          // openMatch.
          bottomNavigationActivity.openMatch("" + postItem.getMatchId());
        }
        break;

      case R.id.fn_menu:
        showMenu();
        break;

      case R.id.fn_like_icon:
        // Sends the like request first and then flips the local state. Example: isLiked "0" with 4
        // likes becomes "1" with 5, the label shows the formatted 5 with " like", and the feedback
        // and animation run. With null likes the label reads "1 like" while the stored count stays
        // null. Unliking with null likes only flips the flag.
        sendLikeTag();
        if (postItem != null && postItem.getIsLiked() != null) {
          switch (postItem.getIsLiked()) {
            case "0":
              postItem.setIsLiked("1");
              if (postItem.getLikes() != null) {
                postItem.setLikes(postItem.getLikes() + 1);
                if (postItem.getLikes() == 0) {
                  fn_like_count.setText(AppUtils.formatCount(postItem.getLikes()) + " like");
                }
                if (postItem.getLikes() > 0) {
                  fn_like_count.setText(AppUtils.formatCount(postItem.getLikes()) + " like");
                }
                AppUtils.playLikeFeedback(context);
                // animateLikeButton receives 1 on like and 0 on unlike.
                AppUtils.animateLikeButton(context, fn_like_icon, 1, 1);
              } else {
                fn_like_count.setText("1 like");
                AppUtils.playLikeFeedback(context);
                AppUtils.animateLikeButton(context, fn_like_icon, 1, 1);
              }
              break;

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
                AppUtils.animateLikeButton(context, fn_like_icon, 0, 1);
              }
              break;

            default:
          }
        }
        break;

      // Same steps as the icon tap, so tapping anywhere on the like layout toggles the like.
      case R.id.fn_like_layout:
        sendLikeTag();
        if (postItem != null && postItem.getIsLiked() != null) {
          switch (postItem.getIsLiked()) {
            case "0":
              postItem.setIsLiked("1");
              if (postItem.getLikes() != null) {
                postItem.setLikes(postItem.getLikes() + 1);
                if (postItem.getLikes() == 0) {
                  fn_like_count.setText(AppUtils.formatCount(postItem.getLikes()) + " like");
                }
                if (postItem.getLikes() > 0) {
                  fn_like_count.setText(AppUtils.formatCount(postItem.getLikes()) + " like");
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
              if (postItem.getLikes() != null) {
                postItem.setLikes(postItem.getLikes() - 1);
                if (postItem.getLikes() == 0) {
                  fn_like_count.setText(AppUtils.formatCount(postItem.getLikes()) + " like");
                }
                if (postItem.getLikes() > 0) {
                  fn_like_count.setText(AppUtils.formatCount(postItem.getLikes()) + " like");
                }
                AppUtils.animateLikeButton(context, fn_like_icon, 0, 1);
              }
              break;

            default:
          }
        }
        break;

      // The comment icon, count and layout all open the same comment screen.
      case R.id.fn_comment_icon:
        openComments(v);
        break;

      case R.id.fn_comment_count:
        openComments(v);
        break;
      case R.id.fn_comment_layout:
        openComments(v);
        break;
      // Opens the menu without setting the share fields, so "Other" uses the values stored by an
      // earlier share_id or fn_share1 tap.
      case R.id.fn_share_layout:
        showShareMenu();
        break;
      case R.id.share_id:
        postIdForShare = postItem.getPostId();
        // The thumbnail is read only when media and video exist, otherwise null is stored and
        // later passed to ThumbnailLoadTask.
        videoPostUrlForShare = postItem.getMedia() != null && postItem.getMedia().getVideo() != null ? postItem.getMedia().getVideo().getThumbnail() : null;
        showShareMenu();
        break;
      // Opens the likes dialog when the post has an id and a non-null, non-zero like count, or
      // when the label reads "1 Likes" in any letter case.
      case R.id.fn_like_count:
        if (postItem != null && postItem.getPostId() != null) {
          if (fn_like_count.getText().toString().equalsIgnoreCase("1 Likes")) {
            showLikeDialog(postItem.getPostId());
          } else if (postItem.getLikes() != null && postItem.getLikes() != 0) {
            showLikeDialog(postItem.getPostId());
          }
        }
        break;
      // Opens the fans dialog when the post has an id and the label reads "1 Fan" in any letter
      // case or the fan count is non-zero.
      case R.id.fn_count:
        if (postItem != null && postItem.getPostId() != null) {
          if (fn_count.getText().toString().equalsIgnoreCase("1 Fan")) {
            showFanDialog(postItem.getPostId());
          } else if (postItem.getFanCount() != 0) {
            showFanDialog(postItem.getPostId());
          }
        }
        break;
      case R.id.fn_fan_icon:
        clickcount++;
        if (clickcount == 1) {
          if (postItem != null && postItem.getIsFan() != null && postItem.getIsFan()
                  && postItem.getLowerFanType() != null && (postItem.getLowerFanType()
                  .equalsIgnoreCase("fan") || postItem.getLowerFanType()
                  .equalsIgnoreCase("achievement") || postItem.getLowerFanType()
                  .equalsIgnoreCase("persona") || postItem.getLowerFanType()
                  .equalsIgnoreCase("sports") || postItem.getLowerFanType()
                  .equalsIgnoreCase("style"))) {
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
          } else {
            // If isFan is null, the icon and count stay as they are, yet fanPost("fan") below
            // still runs.
            if (postItem != null && postItem.getIsFan() != null && !postItem.getIsFan()
            ) {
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
            fanPost("fan");
          }
        } else {

          // Reached on the second tap after a fan tap: the post is unfanned locally, the request
          // is sent, and the counter starts over.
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

      // Unmutes using the same pair onPlaying() applies when the stored preference is not muted. It
      // reaches the player only when one exists and playerView holds it. Otherwise only the stored
      // preference changes, and onPlaying() applies it later.
      case R.id.volume_off:
        volume_off.setVisibility(View.GONE);
        volume_up.setVisibility(View.VISIBLE);
        im.ene.toro.media.VolumeInfo params = new im.ene.toro.media.VolumeInfo(false, 0.75f);
        if (player != null) {
          if (playerView.getPlayer() != null) {
            player.setVolumeInfo(params);
          }
        }
        UserSession.setMuted(context, false);
        break;
      // Mutes using the same pair onPlaying() applies when the stored preference is muted. The stored
      // preference is updated even without a player.
      case R.id.volume_up:
        volume_off.setVisibility(View.VISIBLE);
        volume_up.setVisibility(View.GONE);
        im.ene.toro.media.VolumeInfo params1 = new im.ene.toro.media.VolumeInfo(true, 0f);
        if (player != null) {
          if (playerView.getPlayer() != null) {
            player.setVolumeInfo(params1);
          }
        }
        UserSession.setMuted(context, true);
        break;
    }
  }

  /**
   * Used by showMenu for the user's own shared posts. Because && binds tighter than ||, a media
   * type of "video" alone selects the second branch, so a video post that is not a scoreboard
   * offers "Move To Portfolio", "Delete this Post" and "Cancel". Null post or media type shows
   * nothing.
   */
  private void showPostMenu(FeedResponse.Post post) {
    androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder =
            new androidx.appcompat.app.AlertDialog.Builder(context);
    if (post == null) {
      return;
    }
    if (post.getMediaType() == null) {
      return;
    }
    // Scoreboard posts get report and ignore choices, ahead of any media type check.
    if (post.getPostType() != null && post.getPostType().equalsIgnoreCase("scoreboard")) {
      CharSequence str[] =
              {"Report this Post", "Ignore this Post",
                      "Cancel"};
      alertDialogBuilder.setItems(str,
              (dialog, which) -> onOwnMediaMenuClick(str, dialog, which));
      alertDialogBuilder.show();
    } else if (post.getUser().getId() != null && post.getSharedBy() != null && post.getSharedBy()
            .getId() != null && post.getUser()
            .getId()
            .equals(post.getSharedBy().getId()) && post.getMediaType() != null && post.getMediaType()
            .equalsIgnoreCase("image") || post.getMediaType()
            .equalsIgnoreCase("video")) {
      CharSequence str[] =
              {"Move To Portfolio", "Delete this Post", "Cancel"};
      alertDialogBuilder.setItems(str,
              (dialog, which) -> onMediaPostMenuClick(str, dialog, which));
      alertDialogBuilder.show();
    } else if (post.getMediaType() != null && post.getMediaType()
            .equalsIgnoreCase("image") || post.getMediaType()
            .equalsIgnoreCase("video")) {
      CharSequence str[] =
              {"Move To Portfolio", "Report this Post", "Ignore this Post", "Cancel"};
      alertDialogBuilder.setItems(str,
              (dialog, which) -> onTextPostMenuClick(str, dialog, which));
      alertDialogBuilder.show();
    } else if (post.getMediaType() != null && post.getMediaType()
            .equalsIgnoreCase("text")) {
      CharSequence str[] =
              {"Report this Post", "Ignore this Post", "Cancel"};
      alertDialogBuilder.setItems(str,
              (dialog, which) -> onLinkPostMenuClick(str, dialog, which));
      alertDialogBuilder.show();
    } else if (post.getMediaType()
            .equalsIgnoreCase("link")) {
      CharSequence str[] = {"Report this Post", "Ignore this Post", "Cancel"};
      alertDialogBuilder.setItems(str,
              (dialog, which) -> onLinkReportOptionSelected(str, dialog, which));
      alertDialogBuilder.show();
    }
  }

  /**
   * Each menu handler forwards the chosen label to handleMenuAction, which decides the action from
   * the label and the post's ownership; "Cancel" only dismisses. Labels must match the strings in
   * the menus exactly.
   */
  private void onLinkReportOptionSelected(CharSequence[] str, DialogInterface dialog, int which) {
    if (str[which].equals("Report this Post")) {
      handleMenuAction(String.valueOf(str[which]));

    } else if (str[which].equals("Ignore this Post")) {
      handleMenuAction(String.valueOf(str[which]));
    } else if (str[which].equals("Cancel")) {
      dialog.dismiss();
    }
  }

  private void onOwnMediaMenuClick(CharSequence[] str, DialogInterface dialog, int which) {
    if (str[which].equals("Report this Post")) {
      handleMenuAction(String.valueOf(str[which]));
    } else if (str[which].equals("Ignore this Post")) {
      handleMenuAction(String.valueOf(str[which]));
    } else if (str[which].equals("Cancel")) {
      dialog.dismiss();
    }
  }

  private void onLinkPostMenuClick(CharSequence[] str, DialogInterface dialog, int which) {
    if (str[which].equals("Report this Post")) {
      handleMenuAction(String.valueOf(str[which]));

    } else if (str[which].equals("Ignore this Post")) {

      handleMenuAction(String.valueOf(str[which]));

    } else if (str[which].equals("Cancel")) {
      dialog.dismiss();
    }
  }

  private void onTextPostMenuClick(CharSequence[] str, DialogInterface dialog, int which) {
    if (str[which].equals("Move To Portfolio")) {
      handleMenuAction(String.valueOf(str[which]));

    } else if (str[which].equals("Report this Post")) {
      handleMenuAction(String.valueOf(str[which]));

    } else if (str[which].equals("Ignore this Post")) {

      handleMenuAction(String.valueOf(str[which]));

    } else if (str[which].equals("Cancel")) {
      dialog.dismiss();
    }
  }

  /**
   * "Move To Portfolio" is checked in its own if, so after it runs the following chain is also
   * tested, but none of its labels match.
   */
  private void onMediaPostMenuClick(CharSequence[] str, DialogInterface dialog, int which) {
    if (str[which].equals("Move To Portfolio")) {

      handleMenuAction(String.valueOf(str[which]));
    }
    if (str[which].equals("Delete this Post")) {
      handleMenuAction(String.valueOf(str[which]));

    } else if (str[which].equals("Cancel")) {
      dialog.dismiss();
    }
  }

  /**
   * Opens the full screen list of likers for the post; like showFanDialog it needs an
   * AppCompatActivity context.
   */
  private void showLikeDialog(int postId) {
    LikeDialogFullScreen.newInstanceByPostId(postId)
            .show(((AppCompatActivity) context).getSupportFragmentManager().beginTransaction(), "FullScreenDialog");
  }

  /**
   * Sends the like request for the post
   **/
  private void sendLikeTag() {
    FeedResponse.Post savePost = postItem;
    if (savePost == null) {
      return;
    }
    if (savePost.getPostId() == null) {
      return;
    }
    // The body carries only the post id, so the request does not say whether this is a like or an
    // unlike. onError shows a toast for this tag when it fails.
    String url = UserUrls.like();
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("post_id", postItem.getPostId());
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    new ServerRequest(context, Request.Method.POST, url, "post_like_tag", this,
            HttpHeaders.getAuthorizedHeaders(), jsonObject.toString());
  }

  /**
   * open comments on user action
   **/
  private void openComments(View v) {
    FeedResponse.Post savePost = postItem;
    if (savePost == null) {
      return;
    }
    if (savePost.getPostId() == null) {
      return;
    }
    // The comment screen gets the post id and from_pitstop set to true as extras.
    Intent it = new Intent(context, NewCommentActivity.class);
    try {
      it.putExtra("postId", postItem.getPostId());
      it.putExtra("from_pitstop", true);
    }
    catch (Exception e) {
      e.getStackTrace();
    }
    context.startActivity(it);
  }

  /**
   * open Pitstop post activity
   **/
  private void openPitstopPost(FeedResponse.Post post) {
    // The whole post is passed as the "postData" extra for editing.
    context.startActivity(new Intent(context, PitstopPostActivity.class).putExtra(
            "postData", post));
  }

  /**
   * Posts {"post_id": id} with tag "ignore_post"; the reply is shown as a toast in onSuccess.
   */
  private void ignorePost() {
    String url = PostUrls2.ignoreUrl();
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("post_id", postItem.getPostId());
    } catch (Exception e) {
      e.printStackTrace();
    }
    new ServerRequest(context, Request.Method.POST, url, "ignore_post", this,
            HttpHeaders.getAuthorizedHeaders(), jsonObject.toString());
  }

  /**
   * Shared posts with a sharedPostId send the first image's moments_file_id for images and the
   * shared post id for videos. All other posts send post_id and the first image's moments_file_id.
   * If the post has no images, that lookup throws, the catch prints it, and the request still goes
   * out with only post_id.
   */
  private void moveToPortfolio() {
    String url = PostUrls2.portfolioUrl();
    JSONObject jsonObject = new JSONObject();
    try {
      if (postItem.getIsShared().equalsIgnoreCase("true") && postItem.getSharedPostId() != null) {
        if (postItem.getMediaType().equalsIgnoreCase("image")) {
          jsonObject.put("moments_file_id",
                  postItem.getMedia().getImages().get(0).getMomentsFileId());
        }
        if (postItem.getMediaType().equalsIgnoreCase("video")) {
          jsonObject.put("post_id", postItem.getSharedPostId());
        }
      } else {
        jsonObject.put("post_id", postItem.getPostId());
        jsonObject.put("moments_file_id",
                postItem.getMedia().getImages().get(0).getMomentsFileId());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    new ServerRequest(context, Request.Method.POST, url, "post_portfolio",
            this, HttpHeaders.getAuthorizedHeaders(), jsonObject.toString());
  }

  /**
   * Reposts the post on the user's own timeline with tag "share_on_myprofile"; a missing post or
   * id sends nothing.
   */
  private void shareOnMyProfile() {
    FeedResponse.Post savePost = postItem;
    if (savePost == null) {
      return;
    }
    if (savePost.getPostId() == null) {
      return;
    }
    String url = FriendShareUrls.getPostShareUrl();
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("post_id", postItem.getPostId());
    } catch (Exception e) {
      e.printStackTrace();
    }
    new ServerRequest(context, Request.Method.POST, url, "share_on_myprofile",
            this, HttpHeaders.getAuthorizedHeaders(), jsonObject.toString());
  }

  /**
   * Posts {"post_id": id} to the spam URL with tag "repost_post"; handleMenuAction reaches it
   * through the "Report this Post" label.
   */
  private void repostPost() {
    String url = PostUrls2.spamUrl();
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("post_id", postItem.getPostId());

    } catch (Exception e) {
      e.printStackTrace();
    }
    new ServerRequest(context, Request.Method.POST, url, "repost_post", this,
            HttpHeaders.getAuthorizedHeaders(), jsonObject.toString());
  }

  /**
   * Posts {"post_id": id} with tag "delete_post"; onMessage shows "Deleting Post", onSuccess shows
   * the server's message and onError shows the failure kind.
   */
  private void deletePost() {
    String url = PostUrls2.deletePostUrl();
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("post_id", postItem.getPostId());
    } catch (Exception e) {
      e.printStackTrace();
    }
    new ServerRequest(context, Request.Method.POST, url, "delete_post", this,
            HttpHeaders.getAuthorizedHeaders(), jsonObject.toString());
  }

  /**
   * Picks a menu by ownership. The user's own shared posts get showPostMenu, the user's own posts
   * with an id get showOwnPostMenu, and everything else gets showOtherUserPostMenu. The stored
   * user id must be non-null because equals is called on it.
   */
  private void showMenu() {
    if (postItem.getUser() != null && UserSession.getUserId(context)
            .equals(postItem.getUser().getId())) {
      if (postItem != null && postItem.getIsShared() != null && postItem.getIsShared()
              .equalsIgnoreCase("true")) {
        showPostMenu(postItem);
      } else if (postItem != null && postItem.getPostId() != null) {
        showOwnPostMenu(postItem);
      }
    } else {
      showOtherUserPostMenu(postItem);
    }
  }

  /**
   * Choices for someone else's post: scoreboard posts get report and ignore, image and video posts
   * add "Move To Portfolio", text and link posts get report and ignore. Any other media type shows
   * no dialog.
   */
  private void showOtherUserPostMenu(FeedResponse.Post post) {
    androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder =
            new androidx.appcompat.app.AlertDialog.Builder(context);
    if (post == null) {
      return;
    }
    if (post.getMediaType() == null) {
      return;
    }
    if (post.getPostType() != null && post.getPostType().equalsIgnoreCase("scoreboard")) {
      CharSequence str[] =
              {"Report this Post", "Ignore this Post",
                      "Cancel"};
      alertDialogBuilder.setItems(str,
              (dialog, which) -> onScoreboardMenuClick(str, dialog, which));
      alertDialogBuilder.show();
    } else if (post.getMediaType().equalsIgnoreCase("image") || post.getMediaType()
            .equalsIgnoreCase("video")) {
      CharSequence str[] =
              {"Move To Portfolio", "Report this Post", "Ignore this Post", "Cancel"};
      alertDialogBuilder.setItems(str,
              (dialog, which) -> onOtherLinkMenuClick(str, dialog, which));
      alertDialogBuilder.show();
    } else if (post.getMediaType().equalsIgnoreCase("text")) {
      CharSequence str[] =
              {"Report this Post", "Ignore this Post", "Cancel"};
      alertDialogBuilder.setItems(str,
              (dialog, which) -> onTextOptionSelected(str, dialog, which));
      alertDialogBuilder.show();
    } else if (post.getMediaType()
            .equalsIgnoreCase("link")) {
      CharSequence str[] = {"Report this Post", "Ignore this Post", "Cancel"};
      alertDialogBuilder.setItems(str,
              (dialog, which) -> onLinkOptionSelected(str, dialog, which));
      alertDialogBuilder.show();
    }
  }

  private void onOtherLinkMenuClick(CharSequence[] str, DialogInterface dialog, int which) {
    if (str[which].equals("Move To Portfolio")) {
      handleMenuAction(String.valueOf(str[which]));
    } else if (str[which].equals("Report this Post")) {
      handleMenuAction(String.valueOf(str[which]));
    } else if (str[which].equals("Ignore this Post")) {
      handleMenuAction(String.valueOf(str[which]));
    } else if (str[which].equals("Cancel")) {
      dialog.dismiss();
    }
  }

  private void onLinkOptionSelected(CharSequence[] str, DialogInterface dialog, int which) {
    if (str[which].equals("Report this Post")) {
      handleMenuAction(String.valueOf(str[which]));
    } else if (str[which].equals("Ignore this Post")) {
      handleMenuAction(String.valueOf(str[which]));
    } else if (str[which].equals("Cancel")) {
      dialog.dismiss();
    }
  }

  private void onTextOptionSelected(CharSequence[] str, DialogInterface dialog, int which) {
    if (str[which].equals("Report this Post")) {
      handleMenuAction(String.valueOf(str[which]));

    } else if (str[which].equals("Ignore this Post")) {
      handleMenuAction(String.valueOf(str[which]));

    } else if (str[which].equals("Cancel")) {
      dialog.dismiss();
    }
  }

  private void onScoreboardMenuClick(CharSequence[] str, DialogInterface dialog, int which) {
    if (str[which].equals("Report this Post")) {
      handleMenuAction(String.valueOf(str[which]));
    } else if (str[which].equals("Ignore this Post")) {
      handleMenuAction(String.valueOf(str[which]));

    } else if (str[which].equals("Cancel")) {
      dialog.dismiss();
    }
  }

  /**
   * Choices for the user's own unshared post. A match post offers portfolio and delete, and a
   * scoreboard post offers delete. Image and video posts offer portfolio, delete and edit, text
   * posts offer delete and edit, and link posts offer delete. Other types show nothing.
   */
  private void showOwnPostMenu(FeedResponse.Post post) {
    androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder =
            new androidx.appcompat.app.AlertDialog.Builder(context);
    if (post == null) {
      return;
    }
    if (post.getMediaType() == null) {
      return;
    }
    if (post.getPostType() != null && post.getPostType().equalsIgnoreCase("match")) {
      CharSequence str[] =
              {"Move To Portfolio", "Delete this Post", "Cancel"};
      alertDialogBuilder.setItems(str,
              (dialog, which) -> onPortfolioMenuClick(str, dialog, which));
      alertDialogBuilder.show();
    } else if (post.getPostType() != null && post.getPostType().equalsIgnoreCase("scoreboard")) {
      CharSequence str[] =
              {"Delete this Post", "Cancel"};
      alertDialogBuilder.setItems(str,
              (dialog, which) -> onOwnTextPostMenuClick(str, dialog, which));
      alertDialogBuilder.show();
    } else if (post.getMediaType().equalsIgnoreCase("image") || post.getMediaType()
            .equalsIgnoreCase("video")) {
      CharSequence str[] = {"Move To Portfolio", "Delete this Post", "Edit Post", "Cancel"};
      alertDialogBuilder.setItems(str,
              (dialog, which) -> onOwnLinkPostMenuClick(str, dialog, which));
      alertDialogBuilder.show();
    } else if (post.getMediaType().equalsIgnoreCase("text")) {
      CharSequence str[] =
              {"Delete this Post", "Edit Post", "Cancel"};
      alertDialogBuilder.setItems(str,
              (dialog, which) -> onTextOwnOptionSelected(str, dialog, which));
      alertDialogBuilder.show();
    } else if (post.getMediaType()
            .equalsIgnoreCase("link")) {
      CharSequence str[] = {"Delete this Post", "Cancel"};
      alertDialogBuilder.setItems(str,
              (dialog, which) -> onLinkOwnOptionSelected(str, dialog, which));
      alertDialogBuilder.show();
    }
  }

  private void onTextOwnOptionSelected(CharSequence[] str, DialogInterface dialog, int which) {

    if (str[which].equals("Delete this Post")) {
      handleMenuAction(String.valueOf(str[which]));
    } else if (str[which].equals("Edit Post")) {
      handleMenuAction(String.valueOf(str[which]));
    } else if (str[which].equals("Cancel")) {
      dialog.dismiss();
    }
  }

  private void onLinkOwnOptionSelected(CharSequence[] str, DialogInterface dialog, int which) {
    if (str[which].equals("Delete this Post")) {
      handleMenuAction(String.valueOf(str[which]));

    } else if (str[which].equals("Cancel")) {
      dialog.dismiss();
    }
  }

  private void onOwnTextPostMenuClick(CharSequence[] str, DialogInterface dialog, int which) {
    if (str[which].equals("Delete this Post")) {
      handleMenuAction(String.valueOf(str[which]));
    } else if (str[which].equals("Cancel")) {
      dialog.dismiss();
    }
  }

  private void onOwnLinkPostMenuClick(CharSequence[] str, DialogInterface dialog, int which) {
    if (str[which].equals("Move To Portfolio")) {
      handleMenuAction(String.valueOf(str[which]));

    } else if (str[which].equals("Delete this Post")) {
      handleMenuAction(String.valueOf(str[which]));

    } else if (str[which].equals("Edit Post")) {
      handleMenuAction(String.valueOf(str[which]));

    } else if (str[which].equals("Cancel")) {
      dialog.dismiss();
    }
  }

  private void onPortfolioMenuClick(CharSequence[] str, DialogInterface dialog, int which) {
    if (str[which].equals("Move To Portfolio")) {
      handleMenuAction(String.valueOf(str[which]));

    } else if (str[which].equals("Delete this Post")) {
      handleMenuAction(String.valueOf(str[which]));

    } else if (str[which].equals("Cancel")) {
      dialog.dismiss();
    }
  }

  /**
   * Rechecks ownership when the action runs. Own posts accept Move To Portfolio, Delete, Edit and
   * Ignore, and other posts accept Move To Portfolio, Report and Ignore. Any other label falls
   * through to default and sends nothing. A missing post or user returns before the check.
   */
  private void handleMenuAction(String str) {
    if (postItem == null) {
      return;
    }
    if (postItem.getUser() == null) {
      return;
    }
    if (UserSession.getUserId(context).equals(postItem.getUser().getId())) {
      switch (str) {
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

        default:
      }
    } else {
      switch (str) {
        case "Move To Portfolio":
          moveToPortfolio();
          break;

        case "Report this Post":
          repostPost();
          break;

        case "Ignore this Post":
          ignorePost();
          break;

        default:
      }
    }
  }

  /**
   * The four options are matched by their text in onShareOptionSelected, so renaming one needs the
   * matching case renamed too.
   */
  private void showShareMenu() {
    androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder =
            new androidx.appcompat.app.AlertDialog.Builder(context);
    alertDialogBuilder.setCancelable(true);
    CharSequence str[] =
            {"My Timeline", "Share with friends", "Share on Facebook", "Other"};
    alertDialogBuilder.setItems(str,
            (dialog, which) -> {
              onShareOptionSelected(str, dialog, which);
            });
    alertDialogBuilder.show();
  }

  private void onShareOptionSelected(CharSequence[] str, DialogInterface dialog, int which) {
    switch (str[which].toString()) {
      case "My Timeline":
        shareOnMyProfile();
        break;

      case "Share with friends":
        // Opens the friend picker with the post id as a string; the cast needs an
        // AppCompatActivity context.
        SharedWithFriendDialogFragment.newInstance(String.valueOf(postItem.getPostId()))
                .show(((AppCompatActivity) context).getSupportFragmentManager().beginTransaction(), "FullScreenDialog");
        break;

      case "Share on Facebook":
        shareOnFacebook();
        break;

      case "Other":
        // Uses the fields stored by the fn_share1 handler in bind() or the share_id click. Opening
        // the menu from fn_share_layout does not set them, so they keep their last values.
        new ThumbnailLoadTask(postIdForShare).execute(videoPostUrlForShare);
        break;

      default:
        break;
    }
  }

  /**
   * ShareDialog needs an Activity, and the link is shown only when canShow reports that link
   * content can be shared. Any exception, such as a cast failure or a null post URL reaching
   * Uri.parse, is caught and printed, so nothing appears on screen.
   */
  private void shareOnFacebook() {
    try {
      FacebookDialogBase shareDialog = new com.facebook.share.widget.ShareDialog((Activity) this.context);
      if (com.facebook.share.widget.ShareDialog.canShow(com.facebook.share.model.ShareLinkContent.class)) {
        com.facebook.share.model.ShareContent.Builder builder = new com.facebook.share.model.ShareLinkContent.Builder();
        builder.setContentUrl(Uri.parse(postItem.getPostUrl()));
        shareDialog.show(((com.facebook.share.model.ShareLinkContent.Builder) builder).build());
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Each tag expects its own response class, and the cast depends on the tag; a new request tag
   * needs a case here with the class its ServerRequest returns. Tags without a case are ignored.
   */
  @Override
  public void onSuccess(String requestType, Object response) {

    switch (requestType) {
      case "post_unfan":
        FanResponse unfanResponse = (FanResponse) response;
        if (unfanResponse != null) {
          String result = unfanResponse.getStatus();
          if (result != null && result.equals("1") && unfanResponse.getFanType() != null) {
            unfanResponse.getFanType().equalsIgnoreCase("unfans");
          }
        }
        break;

      case "post_fan":
        FanResponse fanResponse = (FanResponse) response;
        if (fanResponse != null) {
          String fanResponseResult = fanResponse.getStatus();
          if (fanResponseResult.equals("1")) {
            if (fanResponse.getFanType() != null) {
              fanResponse.getFanType().equalsIgnoreCase("fan");
            }
          } else if (fanResponseResult.equals("0")) {
            // Status "0" shows the server's message as a toast.
            Toast.makeText(context, fanResponse.getMessage(), Toast.LENGTH_SHORT).show();
          }
        }
        break;

      case "delete_post":
        ResultStatus deleteStatus = (ResultStatus) response;
        if (deleteStatus != null) {
          String deleteResult = deleteStatus.getStatus();
          if (deleteResult.equals("1")) {
            String message = deleteStatus.getMessage();
            feedItemData.getItem(getAdapterPosition());
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
          } else if (deleteResult.equals("0")) {
            String message = deleteStatus.getMessage();
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
          }
        }
        break;

      case "ignore_post":
        // Returns before the cast when no context has been bound, since the toast below needs it.
        if (context == null) {
          return;
        }

        ActionStatus ignoreStatus = (ActionStatus) response;
        if (ignoreStatus != null) {
          String ignoreResult = ignoreStatus.getStatus();
          if (ignoreResult.equals("1")) {
            String message = ignoreStatus.getMessage();
            feedItemData.getItem(getAdapterPosition());
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
          } else if (ignoreResult.equals("0")) {
            String message = ignoreStatus.getMessage();
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
          }
        }
        break;

      case "post_portfolio":
        MatchPromo status = (MatchPromo) response;
        if (status != null) {
          // Status is compared as a number here, unlike the string status of the other replies; 1
          // and 0 both show the server's message.
          if (status.getStatus() == 1) {
            Toast.makeText(context, status.getMessage(), Toast.LENGTH_SHORT).show();
          }
          if (status.getStatus() == 0) {
            Toast.makeText(context, status.getMessage(), Toast.LENGTH_SHORT).show();
          }
        }
        break;

      case "repost_post":
        if (context == null) {
          return;
        }

        SimpleStatus spamResponse = (SimpleStatus) response;
        if (spamResponse != null) {
          String spamResult = spamResponse.getStatus();
          if (spamResult.equals("1")) {
            String message = spamResponse.getMessage();
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
          } else if (spamResult.equals("0")) {
            String message = spamResponse.getMessage();
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
          }
        }
        break;

      case "share_on_myprofile":
        StatusResponse statusResponse = (StatusResponse) response;
        if (statusResponse != null) {
          String statusResponseResult = statusResponse.getStatus();
          if (statusResponseResult.equals("1")) {
            String message = statusResponse.getMessage();
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
          } else if (statusResponseResult.equals("0")) {
            String message = statusResponse.getMessage();
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
          }
        }
        break;

      case "post_like_tag":
        LikeResponse likeResponse = (LikeResponse) response;
        if (likeResponse != null) {
          likeResponse.getLikeStatus();
        }
        break;

      case "UPDATE_VIEW_COUNT":
        MatchPromo matchPromo = (MatchPromo) response;
        // Only status 1 updates the counter text. The counter is made visible only when the new
        // count equals 1; for other counts the text changes but visibility stays as bind() set it.
        // Example: a post bound with 0 views is hidden, and a reply of 1 reveals it.
        if (matchPromo != null && matchPromo.getStatus() != null && matchPromo.getStatus().equals(1)) {
          if (matchPromo.getViewCount() != null && matchPromo.getViewCount().equals(1)) {
            fn_view_coount.setVisibility(View.VISIBLE);
          }
          view_count_text.setText(AppUtils.formatCount(matchPromo.getViewCount()) + " Views");
        }
        break;

      default:
        break;
    }
  }

  /**
   * Only delete_post and post_like_tag failures show a toast; other tags fail silently.
   */
  @Override
  public void onError(String requestType, VolleyError volleyError, boolean networkError) {

    switch (requestType) {
      case "delete_post":
        // NoConnectionError is a subclass of NetworkError in Volley, so testing it first makes a
        // missing connection show "Timeout Error" rather than "Network Error".
        if ((volleyError instanceof TimeoutError) ||
                (volleyError instanceof NoConnectionError)) {
          Toast.makeText(context, "Timeout Error", Toast.LENGTH_SHORT)
                  .show();
        } else if (volleyError instanceof AuthFailureError) {
          Toast.makeText(context, "Authentication Error", Toast.LENGTH_SHORT)
                  .show();
        } else if (volleyError instanceof ServerError) {
          Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();
        } else if (volleyError instanceof NetworkError) {
          Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show();
        } else if (volleyError instanceof ParseError) {
          Toast.makeText(context, "Parser Error", Toast.LENGTH_SHORT).show();
        }
        break;

      case "post_like_tag":
        if ((volleyError instanceof TimeoutError) ||
                (volleyError instanceof NoConnectionError)) {
          Toast.makeText(context, "Timeout Error", Toast.LENGTH_SHORT)
                  .show();
        } else if (volleyError instanceof AuthFailureError) {
          Toast.makeText(context, "Authentication Error", Toast.LENGTH_SHORT)
                  .show();
        } else if (volleyError instanceof ServerError) {
          Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();
        } else if (volleyError instanceof NetworkError) {
          Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show();
        } else if (volleyError instanceof ParseError) {
          Toast.makeText(context, "Parser Error", Toast.LENGTH_SHORT).show();
        }
        break;
    }
  }

  /**
   * Called by ServerRequest with the tag; only deletion shows a progress toast.
   */
  @Override
  public void onMessage(String requestType) {

    switch (requestType) {
      case "delete_post":
        Toast.makeText(context, "Deleting Post", Toast.LENGTH_SHORT).show();
        break;
    }
  }

  /**
   * Set by bind() from the video URL; initialize() builds a player only while it is non-null.
   */
  private Uri mediaUri;

  /**
   * Called at the end of each onPlaying callback. Shared posts report the original post id and
   * other posts their own id, each with the user id. A post that is neither shared nor has a
   * non-zero id sends an empty JSON object. getIsShared() must be non-null.
   */
  private void updateViewCount() {
    String url = UserUrls.updateVideoViewCount();
    JSONObject jsonObject = new JSONObject();
    try {
      if (postItem != null && postItem.getIsShared().equals("true")) {
        jsonObject.put("id", UserSession.getUserId(context));
        jsonObject.put("post_id", postItem.getOriginalPostId());
      } else if (postItem != null && postItem.getPostId() != null && !postItem.getPostId()
              .equals(0)) {
        jsonObject.put("id", UserSession.getUserId(context));
        jsonObject.put("post_id", postItem.getPostId());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    new ServerRequest(context, Request.Method.POST, url, "UPDATE_VIEW_COUNT",
            this, HttpHeaders.getAuthorizedHeaders(), jsonObject.toString());
  }

  @Override
  public View getPlayerView() {
    return playerView;
  }

  /**
   * The adapter position gives the container the order in which to consider players.
   */
  @Override
  public int getPlayerOrder() {
    return getAdapterPosition();
  }

  /**
   * False while no player exists, so the container treats a released row as stopped.
   */
  @Override
  public boolean isPlaying() {
    return player != null && player.isPlaying();
  }

  /**
   * The row asks to play only when ToroUtil reports at least 0.85 of the player visible inside its
   * parent. Example: 0.9 plays, 0.8 does not.
   */
  @Override
  public boolean wantsToPlay() {
    return im.ene.toro.ToroUtil.visibleAreaOffset(this, itemView.getParent()) >= 0.85;
  }

  /**
   * Does nothing before initialize() or after release(), when player is null.
   */
  @Override
  public void pause() {
    if (player != null) {
      player.pause();
    }
  }

  /**
   * Clearing player lets the next initialize() call build a fresh one, since initialize() only
   * creates a player while the field is null.
   */
  @Override
  public void release() {
    if (player != null) {
      player.removePlayerEventListener(listener);
      player.release();
      player = null;
    }
  }

  /**
   * A fresh default PlaybackInfo is returned when no player exists, so the container still
   * receives a non-null starting point.
   */
  @Override
  public im.ene.toro.media.PlaybackInfo getCurrentPlaybackInfo() {
    if (player != null) {
      return player.getLatestPlaybackInfo();
    } else {
      return new im.ene.toro.media.PlaybackInfo();
    }
  }

  @Override
  public boolean onLongClick(View v) {
    switch (v.getId()) {
    }
    return false;
  }

  /**
   * Does nothing until initialize() has built a player.
   */
  @Override
  public void play() {
    if (player != null) {
      player.play();
    }
  }

  /**
   * Hides the cover, spinner, error text and thumbnail, then applies the stored mute preference
   * with the same pairs the volume buttons use: (true, 0f) when muted, (false, 0.75f) otherwise.
   * After the visibility check below, the view count is reported even if the player was just
   * released.
   */
  @Override
  public void onPlaying() {
    blackview.setVisibility(View.GONE);
    exo_buffering.setVisibility(View.GONE);
    exo_error_message.setVisibility(View.GONE);
    tumbnailvideoimage.setVisibility(View.GONE);
    positionText.setVisibility(View.VISIBLE);
    if (UserSession.isMuted(context)) {
      im.ene.toro.media.VolumeInfo params = new im.ene.toro.media.VolumeInfo(true, 0f);
      if (player != null) {
        player.setVolumeInfo(params);
      }
    } else {
      im.ene.toro.media.VolumeInfo params = new im.ene.toro.media.VolumeInfo(false, 0.75f);
      if (player != null) {
        player.setVolumeInfo(params);
      }
    }

    // The player is dropped here, after the mute settings were applied. initialize() will build a
    // new one next time because player is null.
    if (!AppApplication.isActivityVisible()) {
      if (player != null) {
        player.pause();
        player.removePlayerEventListener(listener);
        player.release();
        player = null;
      }
    }

    updateViewCount();
  }

  /**
   * Clears the spinner and error text but leaves the thumbnail and cover alone; onPlaying handles
   * those.
   */
  @Override
  public void onFirstFrameRendered() {
    exo_buffering.setVisibility(View.GONE);
    exo_error_message.setVisibility(View.GONE);
    positionText.setVisibility(View.VISIBLE);
  }

  /**
   * The spinner is shown and the thumbnail hidden while the player waits for data.
   */
  @Override
  public void onBuffering() {
    blackview.setVisibility(View.GONE);
    exo_buffering.setVisibility(View.VISIBLE);
    exo_error_message.setVisibility(View.GONE);
    tumbnailvideoimage.setVisibility(View.GONE);
    positionText.setVisibility(View.VISIBLE);
  }

  /**
   * The cover appears over the last frame; onPlayerTouch hides it on the next touch.
   */
  @Override
  public void onCompleted() {
    blackview.setVisibility(View.VISIBLE);
    exo_buffering.setVisibility(View.GONE);
    exo_error_message.setVisibility(View.GONE);
    positionText.setVisibility(View.VISIBLE);
    isComplete = true;
  }

  /**
   * Builds a player only when a video URI is bound and none exists, so repeated calls do not stack
   * players. The player gets this holder's state listener, its playback callbacks and an error
   * listener that shows the error text. player.initialize runs only with a non-null playback info.
   */
  @Override
  public void initialize(Container container, im.ene.toro.media.PlaybackInfo playbackResult) {
    if (mediaUri != null && player == null) {
      this.container = container;
      // Built once and kept through release(), so later players in this holder reuse the same
      // builder.
      if (cacheFactory == null) {
        cacheFactory = new com.google.android.exoplayer2.ext.ima.ImaAdsLoader.Builder(context);
      }
      // The ads loader is built once from adUri and, because release() does not clear it, every
      // later player in this holder reuses it.
      if (cacheDataSource == null) {
        cacheDataSource = cacheFactory.buildForAdTag(adUri);
      }
      player = new im.ene.toro.exoplayer.AdsExoPlayerViewHelper(this, mediaUri, null,
              cacheDataSource, null);
      player.addPlayerEventListener(listener);
      player.addEventListener(this);
      player.addOnErrorListener(new ToroPlayer.ErrorListeners() {
        @Override
        public void onError(Exception e) {
          super.onError(e);
          exo_error_message.setText("Can't video play");
          exo_error_message.setVisibility(View.VISIBLE);
        }

      });
    }
    if (player != null && playbackResult != null) {
      player.initialize(container, playbackResult);
    }
  }

  /**
   * Ads loader handed to each player built in initialize(); null until the first player is built.
   */
  com.google.android.exoplayer2.ext.ima.ImaAdsLoader cacheDataSource;

  /**
   * Runs on the main thread for any MessageEvent, including one already posted as sticky when
   * registration happens. It removes the stored sticky MessageEvent so it is not delivered again,
   * and does not read the event itself.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onMessageEvent(MessageEvent event) {
    MessageEvent stickyEvent = EventBus.getDefault().getStickyEvent(MessageEvent.class);
    if (stickyEvent != null) {
      EventBus.getDefault().removeStickyEvent(stickyEvent);
    }
  }
}
