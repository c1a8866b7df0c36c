/*
 * A RecyclerView adapter that shows a page's feed posts. It picks a view type for each post from
 * its media type and leaves building and binding of each row to PostViewHolder2. Paging uses a
 * placeholder post added as a loading footer. A listener fires when the fifth-from-last row binds,
 * and setRetryState redraws the last row. As share callback, onResult opens a dialog listing who
 * shared a post and sends an "OTHER_SHARED" request. The server callbacks then update that dialog
 * through the progressBar, mAdapter and sharedUsers fields, so onResult must run before they
 * arrive.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.NewProfileActivityKotlin;
import com.drasato.mlc.activity.PagesPitstopActivity;
import com.drasato.mlc.api.friends.FriendPage;
import com.drasato.mlc.api.ItemProvider;
import com.drasato.mlc.api.PositionListener;
import com.drasato.mlc.api2.SharedPostUrls;
import com.drasato.mlc.feed.PostViewHolder2;
import com.drasato.mlc.feed3.FeedResponse;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.helper.RecyclerItemClickListener;
import com.drasato.mlc.model.members.MemberListResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * getKeyForOrder supplies the CacheManager key for a position, using the post object at that
 * position.
 */
public class PagesFeedAdapter extends RecyclerView.Adapter<PostViewHolder2> implements AppUtils.ShareCallback, ApiCallback, im.ene.toro.CacheManager {

  private List<FriendPage.FriendUser> fanCountData = new ArrayList<>();
  /**
   * Holds the caller's list by reference, so the add, remove and clear calls below change that
   * same list.
   */
  List<FeedResponse.Post> feedItems;
  private List<Object> postFriend = new ArrayList<>();

  private FanCountAdapter fanCountAdapter;
  private Context mContext;
  private FriendListAdapter friendListAdapter;
  private ItemProvider feedItemData;

  // Constants
  private static final int ITEM = 8;

  // Data
  private FeedResponse allPost;
  // UI
  private LayoutInflater inflater;
  /**
   * Assigned from the dialog in onResult and used by the OTHER_SHARED callbacks, so it stays null
   * until a dialog has been shown.
   */
  ProgressBar progressBar;
  private OtherShareAdapter mAdapter;
  private PositionListener onBottomReachedListener;
  private ListCallback callback;
  private ActionCallback mCallback;
  // Flags
  private boolean retryPageLoad=false;
  private String errorMsg;

  // <editor-fold desc="Constructors">
  public PagesFeedAdapter(PagesPitstopActivity mContext, List<FeedResponse.Post> feedItems, FeedResponse allPost, ItemProvider itemProvider) {
    this.mContext = mContext;
    inflater = LayoutInflater.from(mContext);
    this.feedItems = feedItems;
    this.feedItemData = itemProvider;
    this.allPost = allPost;

    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.rounded_signup);

    // The casts require both drawable resources to inflate as GradientDrawable shapes; any other
    // type throws ClassCastException here.
    gradientDrawableGoingButton = (GradientDrawable) ContextCompat.getDrawable(mContext, R.drawable.rounded_going);

    gradientDrawableNotGoingButton = (GradientDrawable) drawable;
  }

  private boolean isLoadingAdded = false;

  // </editor-fold>
  private LinearLayoutManager mLayoutManager;
  private GradientDrawable gradientDrawableGoingButton, gradientDrawableNotGoingButton;

  @Override
  public PostViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
    // Hands over the current retry flag, error message and item callback, so they should be set
    // before rows are created.
    return PostViewHolder2.createViewHolder(parent, viewType, feedItemData, mCallback, retryPageLoad, errorMsg);
  }

  // Maps a post's media type to the view type codes understood by PostViewHolder2
  @Override
  public int getItemViewType(int position) {
    int viewType = -1;
    // The footer is found by position and flag, not by its contents: with 10 items and the footer
    // added, position 9 gets type 6.
    if (position == feedItems.size() - 1 && isLoadingAdded)
      viewType = 6;
    else {

      // A null post or a missing media type falls to type 7, the same as an unknown media type.
      if (feedItems.get(position) != null && feedItems.get(position).getMediaType() != null) {
        switch (feedItems.get(position).getMediaType()) {
          case "image":
            viewType = 1;
            break;
          case "page":
            viewType = 5;
            break;

          case "video-link":
            viewType = 3;
            break;

          case "video":
            viewType = 2;
            break;

          case "link":
          case "funnscor-link":
            viewType = 4;
            break;

          case "type_other":
            viewType = 0;
            break;

          default:
            viewType = 7;
            break;
        }
      } else viewType = 7;

    }
    return viewType;
  }

  public void addItem(FeedResponse.Post post) {
    feedItems.add(post);
    // Only the appended index is notified; a list that grows to 4 items notifies index 3.
    notifyItemInserted(feedItems.size() - 1);
  }

  public void addItems(List<FeedResponse.Post> posts) {
    for (FeedResponse.Post post : posts) {
      // Each post is inserted and notified one at a time.
      addItem(post);
    }
  }

  /**
   * If posts are appended while this flag is still set, the newest post takes the footer's view
   * type 6 and the old placeholder becomes type 7, so removeLoadingFooter should run first.
   */
  public void addLoadingFooter() {
    isLoadingAdded = true;
    FeedResponse.Post pp = new FeedResponse.Post();
    addItem(pp);
  }

  public void setAllPost(FeedResponse allPost) {
    this.allPost = allPost;
  }

  // Helpers - Clear Items
  public void clearItems() {
    // The flag is reset even when the list is already empty.
    isLoadingAdded = false;
    if (getItemCount() > 0) {
      feedItems.clear();
      notifyDataSetChanged();
    }
  }
  @Override
  public int getItemCount() {
    // A null list counts as empty.
    return feedItems == null ? 0 : feedItems.size();
  }

  @Override
  public void onBindViewHolder(PostViewHolder2 holder, int position) {

    // Ask for the next page a few items before the end of the list
    if (position == feedItems.size() - 5) {
      // With 20 items this fires at position 15, and again each time that row is rebound. Lists
      // shorter than 5 items never trigger it, and the listener must be set before binding.
      onBottomReachedListener.onPositionSelected(position);
    }


    // Passes this adapter as the share callback, which ends up in onResult.
    holder.bindPost(mContext, this, feedItems.get(position), allPost);
  }

  @Override
  public void onViewRecycled(PostViewHolder2 holder) {
    // Lets the holder release what it holds once its row is recycled.
    holder.release();
  }

  public void removeLoadingFooter() {
    // Removes the last element whenever it is non-null, without checking whether it is the
    // placeholder.
    isLoadingAdded = false;
    if (feedItems.size() > 0) {
      int position = feedItems.size() - 1;
      if (position != -1) {
        FeedResponse.Post item = feedItems.get(position);
        if (item != null) {
          try {
            feedItems.remove(position);
            notifyItemRemoved(position);
          } catch (ArrayIndexOutOfBoundsException exception) {
            exception.getStackTrace();
          }
        }
      }
    }
  }

  public void setCallback(ListCallback callback) {
    this.callback = callback;
  }

  public void setOnBottomReachedListener(PositionListener onBottomReachedListener) {
    this.onBottomReachedListener = onBottomReachedListener;
  }
  public abstract static class ListCallback {
  }

  private String readLess, readMore;

  public void setRetryState(boolean currentRetryPageLoad,String error) {
    this.retryPageLoad = currentRetryPageLoad;
    // Redraws the last row, where the footer sits. A null error keeps the previous message.
    notifyItemChanged(feedItems.size() - 1);
    if (error !=null){
      errorMsg=error;
    }
  }

  List<MemberListResponse.Member> sharedUsers = new ArrayList<>();

  private void requestOtherShares(int idResult, Context context) {
    String url = SharedPostUrls.sharedPostUsers(idResult);
    // The "OTHER_SHARED" tag is how onSuccess, onError and onMessage recognise this request's
    // results.
    new ServerRequest(context, Request.Method.GET, url, "OTHER_SHARED", PagesFeedAdapter.this, HttpHeaders.getAuthorizedHeaders());
  }

  RecyclerView otherShare;
  private RecyclerView frndlistview;

  @Override
  public void onSuccess(String type, Object responseObject) {
    if (type.equalsIgnoreCase("OTHER_SHARED")) {

      MemberListResponse shared = (MemberListResponse) responseObject;
      if (shared != null) {
        // Status "1" replaces the listed users; status "0" shows the server message. Any other
        // status leaves the progress bar unchanged.
        if (shared.getStatus() != null && shared.getStatus().equalsIgnoreCase("1")) {
          // Returns before any list or view is touched when there is no context.
          if (mContext == null) return;
          if (sharedUsers.size() != 0) {
            sharedUsers.clear();
          }
          sharedUsers.addAll(shared.getData());
          mAdapter.notifyDataSetChanged();
          progressBar.setVisibility(View.GONE);
        }
        if (shared.getStatus() != null && shared.getStatus().equalsIgnoreCase("0")) {
          progressBar.setVisibility(View.GONE);
          Toast.makeText(mContext, shared.getMessage(), Toast.LENGTH_SHORT).show();
        }

      } else {
        progressBar.setVisibility(View.GONE);
        Toast.makeText(mContext, "Something went wrong...!", Toast.LENGTH_SHORT).show();
      }
    }
  }

  @Override
  public void onError(String type, VolleyError volleyError, boolean networkError) {
    if (type.equalsIgnoreCase("OTHER_SHARED")) {
      progressBar.setVisibility(View.GONE);
      // A null Volley message falls back to a generic text.
      String message = volleyError.getMessage() != null ? volleyError.getMessage() : "Something went wrong...!";
      Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onMessage(String type) {
    if (type.equalsIgnoreCase("OTHER_SHARED")) {
      // Shows the spinner for the OTHER_SHARED request; onSuccess and onError hide it again.
      progressBar.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public Object getKeyForOrder(int position) {
    Object object = null;
    // An out-of-range position yields null instead of throwing.
    try {
      object = feedItems.get(position);
    } catch (Exception e) {
      e.getStackTrace();
    }

    return object;
  }

  // Shows a dialog listing the users who shared the post
  @Override
  public void onResult(Integer idResult) {
    if (mContext == null) return;
    AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext);
    builder1.setView(LayoutInflater.from(mContext).inflate(R.layout.custom_dialogbox_other_share, null));
    AlertDialog dialog = builder1.create();
    // The dialog is shown before its views are looked up, so its content view exists for
    // findViewById.
    dialog.show();
    // Replaces the shared fields, so callbacks from any earlier request now update this newest
    // dialog.
    progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
    RelativeLayout crossLayout = (RelativeLayout) dialog.findViewById(R.id.crossrelative);
    otherShare = (RecyclerView) dialog.findViewById(R.id.othershare);
    otherShare.addOnItemTouchListener(new RecyclerItemClickListener(mContext, otherShare, new RecyclerItemClickListener.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        if (dialog.isShowing()) {
          dialog.dismiss();
        }
        // A tap closes the dialog and opens the profile for that user. The id goes through a
        // string to an int, so a non-numeric id throws NumberFormatException.
        mContext.startActivity(new Intent(mContext, NewProfileActivityKotlin.class).putExtra("USERID", Integer.parseInt(String.valueOf(sharedUsers.get(position).getId()))));
      }

      @Override
      public void onItemLongClick(View view, int position) {
      }
    }));

    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
    otherShare.setLayoutManager(layoutManager);
    otherShare.setItemAnimator(new DefaultItemAnimator());
    // Clearing before the new adapter is attached keeps a previous post's sharers out of this
    // dialog.
    sharedUsers.clear();
    mAdapter = new OtherShareAdapter(mContext, sharedUsers);
    otherShare.setAdapter(mAdapter);

    if (crossLayout != null) {
      // Tapping the cross closes the dialog.
      crossLayout.setOnClickListener(view -> dismissDialog(dialog, view));
    }


    // The request is sent last, after progressBar and mAdapter are set, because its callbacks use
    // both.
    requestOtherShares(idResult, mContext);
  }

  private void dismissDialog(AlertDialog dialog, View view4) {
    if (mContext == null) return;
    // Dismisses only while the dialog is still showing.
    if (dialog.isShowing()) {
      dialog.dismiss();
    }
  }

  public interface ActionCallback {
    void onAction();
  }

  public void setItemCallback(ActionCallback callback) {
    // Only holders created after this call receive the callback, since it is passed on in
    // onCreateViewHolder.
    this.mCallback = callback;
  }
}
