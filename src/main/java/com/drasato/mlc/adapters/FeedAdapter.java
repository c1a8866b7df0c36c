/*
 * Drives a RecyclerView feed of posts and a dialog that lists the members who shared a post. Each
 * post's media-type string picks a view type, and FeedItemViewHolder.create builds the holder from
 * that type along with the item provider, retry listener, retry flag and error message. Paging
 * works through the list itself: binding the fifth-from-last item calls the bottom-reached
 * listener, and a blank Post marked by isLoadingAdded serves as the loading footer. onResult opens
 * the share dialog and builds an "OTHER_SHARED" request, and the response callbacks then fill
 * otherShareData and hide or show progressBar. Both of these fields are set up by onResult.
 */
package com.drasato.mlc.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.NewProfileActivityKotlin;
import com.drasato.mlc.api.ItemProvider;
import com.drasato.mlc.api.PositionListener;
import com.drasato.mlc.api2.SharedPostUrls;
import com.drasato.mlc.feed.FeedItemViewHolder;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.helper.RecyclerItemClickListener;
import com.drasato.mlc.feed3.FeedResponse;
import com.drasato.mlc.model.members.MemberListResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.AppUtils;

import im.ene.toro.CacheManager;

import java.util.ArrayList;
import java.util.List;

public class FeedAdapter extends RecyclerView.Adapter<FeedItemViewHolder> implements
        CacheManager, AppUtils.ShareCallback, ApiCallback {

    /**
     * This is the caller's list itself, not a copy, so every add, remove and clear here also
     * changes the caller's list.
     */
    public List<FeedResponse.Post> items;
    private ItemProvider feedItemData;
    private boolean isVolumeMute;
    private Context context;
    private PositionListener onBottomReachedListener;
    private boolean retryPageLoad = false;
    /**
     * While true, the last position is drawn as the loading footer (view type 7), whatever post
     * sits there.
     */
    private boolean isLoadingAdded = false;
    private String errorMsg;
    private RetryListener mCallback;

    private FeedCallback callback;

    private AppUtils androidUtils = new AppUtils();


    private RecyclerView othershare;
    private ProgressBar progressBar;
    /**
     * Shared between the dialog's OtherShareAdapter and onSuccess, which refills it in place so
     * that adapter sees the new rows.
     */
    private List<MemberListResponse.Member> otherShareData = new ArrayList<>();
    private OtherShareAdapter mAdapter;

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setOnBottomReachedListener(PositionListener onBottomReachedListener) {
        this.onBottomReachedListener = onBottomReachedListener;
    }

    public FeedAdapter(Context context,
                       List<FeedResponse.Post> pojoPosts,
                       ItemProvider feedItemData) {
        this.context = context;
        // The adapter keeps this reference and mutates it directly.
        this.items = pojoPosts;
        this.feedItemData = feedItemData;
        // With stable IDs off, the position-based getItemId is not used to match items across
        // changes.
        setHasStableIds(false);
        // Registers this adapter with androidUtils as its share callback.
        androidUtils.setShareCallback(this);
    }

    public void setMCallback(RetryListener mCallback) {
        this.mCallback = mCallback;
    }

    public RetryListener getMCallback() {
        return mCallback;
    }

    /**
     * Sets the same field as setMCallback. The listener only reaches holders created after this
     * call.
     */
    public void setRetryListener(RetryListener mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * The flag and message are read only in onCreateViewHolder, so a holder that already exists
     * keeps the values it was built with.
     */
    public void setRetryState(boolean isRetryEnabled, String message) {
        this.retryPageLoad = isRetryEnabled;
        notifyItemChanged(items.size() - 1);
        if (message != null) this.errorMsg = message;
    }

    @Override
    public Object getKeyForOrder(int pos) {
        try {
            // Used as the cache key for a position; any out-of-range position falls into the catch
            // and yields null.
            return items.get(pos);
        } catch (Exception e) {
            e.getStackTrace();
            return null;
        }
    }

    @Override
    public void onResult(Integer position) {
        if (context == null) {
            return;
        }
        final AlertDialog.Builder dailogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.custom_dialogbox_other_share, null);
        dailogBuilder.setView(view);
        AlertDialog dialog = dailogBuilder.create();

        // The cast requires context to be an AppCompatActivity. The dialog is not shown for an
        // activity that is finishing, and the null checks below cover views that are not found.
        if (!((AppCompatActivity) context).isFinishing()) {
            dialog.show();
        }

        progressBar = dialog.findViewById(R.id.progressBar);
        RelativeLayout crossrelative = dialog.findViewById(R.id.crossrelative);

        othershare = dialog.findViewById(R.id.othershare);
        if (othershare != null) {
            othershare.addOnItemTouchListener(new RecyclerItemClickListener(context, othershare,
                    new RecyclerItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int MenuPosition) {

                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }

                            // The member's id is turned into text and parsed, so an id that is not
                            // a whole number throws NumberFormatException.
                            context.startActivity(new Intent(context, NewProfileActivityKotlin.class).putExtra("USERID", Integer.parseInt(String.valueOf(otherShareData.get(MenuPosition).getId()))));

                        }

                        @Override
                        public void onItemLongClick(View view, int position) {

                        }
                    }));

        }
        if (othershare != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            othershare.setLayoutManager(layoutManager);
            othershare.setItemAnimator(new DefaultItemAnimator());
            mAdapter = new OtherShareAdapter(context, otherShareData);
            othershare.setAdapter(mAdapter);
        }
        if (crossrelative != null) {
            crossrelative.setOnClickListener(v -> {
                dismissDialog(dialog, v);
            });
        }

        // The dialog opens before the fetch, so the progress bar is visible while the member list
        // loads.
        fetchOtherShare(position, context);

    }

    private void dismissDialog(AlertDialog dialog, View v) {

        if (context == null) {
            return;
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void fetchOtherShare(int position, Context context) {

        String url = SharedPostUrls.sharedPostUsers(position);
        // Tags the request "OTHER_SHARED" and passes this adapter as the callback; onSuccess,
        // onError and onMessage act only on that tag.
        ServerRequest request = new ServerRequest(context, Request.Method.GET, url, "OTHER_SHARED", FeedAdapter.this, HttpHeaders.getAuthorizedHeaders());
    }

    @Override
    public void onSuccess(String tag, Object response) {

        if (tag.equalsIgnoreCase("OTHER_SHARED")) {
            // The response is cast to MemberListResponse, which assumes the request parsed into
            // that type.
            MemberListResponse members = (MemberListResponse) response;
            if (members != null) {
                // Status "1" replaces the list contents, status "0" shows the server's message,
                // and any other status leaves the progress bar as it is.
                if (members.getStatus() != null && members.getStatus().equalsIgnoreCase("1")) {
                    if (context == null) {
                        return;
                    }
                    if (otherShareData.size() != 0) {
                        otherShareData.clear();
                    }
                    if (members.getData() != null) {
                        // Rows are added only if a dialog adapter exists, so a response that
                        // arrives before any dialog is opened leaves otherShareData empty.
                        if (mAdapter != null) {
                            otherShareData.addAll(members.getData());
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
                if (members.getStatus() != null && members.getStatus().equalsIgnoreCase("0")) {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    Toast.makeText(context, members.getMessage(), Toast.LENGTH_SHORT).show();
                }

            } else {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                Toast.makeText(context, "Something went wrong...!", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {

        if (tag.equalsIgnoreCase("OTHER_SHARED")) {

            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            String message = error.getMessage();
            // A VolleyError without a message falls back to the generic text.
            Toast.makeText(context, message != null ? message : "Something went wrong...!", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onMessage(String tag) {
        if (tag.equalsIgnoreCase("OTHER_SHARED")) {
            if (progressBar != null) {
                // Shown for the share request; onSuccess and onError hide it again.
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    // Maps a post's media type to its view type; 7 is the loading footer, 6 (TextFeedViewHolder) the fallback
    @Override
    public int getItemViewType(int position) {
        int type = 6;
        // Checked first because the footer is an empty Post with no media type, which would
        // otherwise map to 6. While isLoadingAdded is true, whatever item is last is drawn as the
        // footer.
        if ((position == items.size() - 1) && isLoadingAdded)
            return 7;
        if (items != null && items.get(position).getMediaType() != null) {
            // Several strings share a type: "video-link" and "explore_recent_videos" both map to
            // 4, and "funnscor-link" and "link" both map to 14. "page" and any unlisted string
            // keep the default 6.
            switch (items.get(position).getMediaType()) {
                case "explore_recent_videos":
                    type = 4;
                    break;
                case "friend_suggestion":
                    type = 3;
                    break;
                case "explore_promoted_tournament":
                    type = 9;
                    break;
                case "video-link":
                    type = 4;
                    break;
                case "explore_popular_pages":
                    type = 5;
                    break;
                case "type_other":
                    type = 0;
                    break;
                case "explore_promoted_matches":
                    type = 8;
                    break;
                case "dynamic_ads":
                    type = 12;
                    break;
                case "advertisement":
                    type = 1;
                    break;
                case "funnscor-link":
                case "link":
                    type = 14;
                    break;
                case "page":
                    type = 6;
                    break;
                case "image":
                    type = 13;
                    break;
                case "video":
                    type = 2;
                    break;
                case "explore_scorer_matches":
                    type = 11;
                    break;
                case "recent_achievers":
                    type = 10;
                    break;

            }
        }
        return type;
    }

    public void addItem(FeedResponse.Post item) {
        items.add(item);
        // Each insert is notified on its own, so addItems with 10 posts makes 10
        // notifyItemInserted calls.
        notifyItemInserted(items.size() - 1);
    }

    public void addItems(List<FeedResponse.Post> postItems) {
        for (FeedResponse.Post item : postItems) {
            addItem(item);
        }
    }

    public void addLoadingFooter() {
        // The flag is set before the blank Post is appended, so when that new last position is
        // laid out it already reports type 7.
        isLoadingAdded = true;
        addItem(new FeedResponse.Post());
    }

    public void clearItemsOnUiThread() {
        // The flag is cleared at once, but the list itself is cleared later on the UI thread.
        // context must be an AppCompatActivity, and nothing is posted when the list is empty.
        isLoadingAdded = false;
        if (getItemCount() > 0)
            ((AppCompatActivity) context).runOnUiThread(this::clearItems);
    }

    @Override
    public void onBindViewHolder(FeedItemViewHolder holder, int position) {

        // This fires when the item five from the end is bound: with 20 items, binding position 15
        // calls the listener, and it fires again each time that position is rebound. Lists of
        // fewer than five items never reach it. The listener must be set before binding.
        if (position == items.size() - 5)
            onBottomReachedListener.onPositionSelected(position);
        holder.bind(
                context,
                items.get(position),
                null
        );
    }

    @Override
    public FeedItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // retryPageLoad and errorMsg are passed as they are at creation time, which is why
        // setRetryState's values reach only new holders.
        return FeedItemViewHolder.create(
                parent,
                viewType,
                feedItemData,
                mCallback,
                retryPageLoad,
                errorMsg
        );
    }

    @Override
    public void onViewRecycled(FeedItemViewHolder holder) {
        // Lets the holder release whatever it holds before it is reused for another post.
        holder.onRecycle();
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;
        // An empty list has no footer to remove.
        if (!(items.size() > 0)) return;
        int position = items.size() - 1;
        try {
            if (position != -1 && items.get(position) != null) {
                // Removes whatever post is last, so this should only be called after
                // addLoadingFooter appended the blank Post.
                items.remove(position);
                notifyItemRemoved(position);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.getStackTrace();
        }
    }

    public void setCallback(FeedCallback callback) {
        this.callback = callback;
    }

    @Override
    public long getItemId(int position) {
        // The ID is simply the position; with stable IDs off it carries no identity across
        // changes.
        return position;
    }

    /**
     * Handed to each holder through onCreateViewHolder so a view can ask the owner to retry a page
     * load.
     */
    public interface RetryListener {
        void onRetry();
    }

    public static abstract class FeedCallback {
    }
}
