/*
 * Shows a paged list of followers, with an optional last row that is either a loading spinner or
 * an error with retry. The footer is an empty Follower placeholder appended to the same list as
 * the real entries. While isLoadingAdded is set, getItemViewType treats the last position as that
 * footer. A caller adds pages with addAll, toggles the footer with addLoadingFooter and
 * removeLoadingFooter, and reports failures through showRetry. Retry taps reach the caller through
 * the RetryCallback given to setCallback.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasato.mlc.R;
import com.drasato.mlc.activity.BottomNavigationActivity;
import com.drasato.mlc.activity.NewProfileActivityKotlin;
import com.drasato.mlc.api.ContextAware;
import com.drasato.mlc.api.followers.FollowersResponse;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.utils.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TaggedUserFriendTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, so the caller's list grows and shrinks along with the added pages and the
     * footer.
     */
    List<FollowersResponse.Follower> items;
    private Context mContext;
    private RetryCallback mCallback;
    private boolean isLoadingAdded = false;
    private final int VIEW_ITEM = 0;
    private final int LOADER = 1;
    private String errorMsg;
    private ContextAware tagFriendListDialog;

    public TaggedUserFriendTagAdapter(Context context, List<FollowersResponse.Follower> items, ContextAware tagFriendListDialog) {
        this.mContext = context;
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        this.items = items;
        this.tagFriendListDialog= tagFriendListDialog;
    }

    /**
     * tagFriendListDialog, if given, is attached to the context first. The profile screen opens
     * only when the context is a BottomNavigationActivity, with the user's id passed as the
     * "USERID" extra.
     */
    private void openProfile(int position, View view) {
        if (tagFriendListDialog != null) {
            tagFriendListDialog.attach(mContext);
        }
        if (mContext instanceof BottomNavigationActivity) {
            mContext.startActivity(new Intent(mContext, NewProfileActivityKotlin.class).putExtra("USERID", items.get(position).getUserId()));
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();

    }

    @Override
    public int getItemViewType(int position) {
        // With 5 items and the flag set, position 4 is the footer and positions 0 to 3 are users;
        // without the flag, all 5 are users.
        return (position == items.size() - 1 && isLoadingAdded) ? LOADER : VIEW_ITEM;
    }

    public void addItem(FollowersResponse.Follower item) {
        items.add(item);
        // Each item is appended with its own insertion notice, so addAll sends one notice per
        // follower.
        notifyItemInserted(items.size() - 1);
    }

    public void addAll(List<FollowersResponse.Follower> followerResponseList) {
        for (FollowersResponse.Follower result : followerResponseList) {
            addItem(result);
        }
    }

    public void addLoadingFooter() {
        // The flag is set before the placeholder is added, so any view-type lookup for the new
        // last position already returns LOADER.
        isLoadingAdded = true;
        addItem(new FollowersResponse.Follower());
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_name)
        TextView user_name;
        @BindView(R.id.user_avatar)
        CircleImageView user_avatar;

        public MyViewHolder(View view) {
            super(view);
            // Not recyclable, so the click listener and contents set in onBindViewHolder stay with
            // this row's item.
            this.setIsRecyclable(false);
            ButterKnife.bind(this, view);
            // The typeface is set once here; bindUser only changes the text and the image.
            user_name.setTypeface(AppUtils.getRegularTypeface(mContext), Typeface.BOLD);
        }

        public void bindUser(FollowersResponse.Follower follower) {
            user_name.setText(follower.getName());
            ImageLoaderUtils.loadCircleImageView(mContext, user_avatar, follower.getAvatar());

        }

        public void setClickListener(View.OnClickListener clickLister) {
            itemView.setOnClickListener(clickLister);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case VIEW_ITEM:
                MyViewHolder myViewHolder = (MyViewHolder) holder;
                myViewHolder.bindUser(items.get(position));
                myViewHolder.setClickListener(view -> openProfile(position, view));
                break;
            case LOADER:
                LoadMoreViewHolder loadMoreHolder = (LoadMoreViewHolder) holder;
                // In retry mode the spinner is hidden and the error text shows the last message
                // given to showRetry, or the unknown-error string if none was given. Otherwise
                // only the spinner shows.
                if (retryPageLoad) {
                    loadMoreHolder.mErrorLayout.setVisibility(View.VISIBLE);
                    loadMoreHolder.loadmore_progress.setVisibility(View.GONE);
                    loadMoreHolder.mErrorTxt.setText(
                            errorMsg != null ?
                                    errorMsg :
                                    mContext.getString(R.string.error_msg_unknown));
                } else {
                    loadMoreHolder.mErrorLayout.setVisibility(View.GONE);
                    loadMoreHolder.loadmore_progress.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View itemView;
        switch (viewType) {
            case VIEW_ITEM:
                // Inflate the user row layout
                itemView = LayoutInflater.from(mContext).inflate(R.layout.tag_user_list, parent, false);
                viewHolder = new MyViewHolder(itemView);
                break;
            case LOADER:
                // Inflate the load-more footer shown while loading data
                itemView = LayoutInflater.from(mContext).inflate(R.layout.load_more, parent, false);
                viewHolder = new LoadMoreViewHolder(itemView);
                break;
        }
        return viewHolder;
    }

    public FollowersResponse.Follower getItem(int position) {
        // removeLoadingFooter computes -1 for an empty list, and this returns null instead of
        // indexing.
        if (position != -1) {
            return items.get(position);
        }
        return null;
    }

    /**
     * Clears the flag and drops the last entry, where the placeholder sits. On an empty list,
     * getItem returns null and nothing is removed.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = items.size() - 1;

        if (getItem(position) != null) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    protected class LoadMoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ProgressBar loadmore_progress;
        private ImageButton mRetryBtn;
        private TextView mErrorTxt;
        private LinearLayout mErrorLayout;

        public LoadMoreViewHolder(View view) {
            super(view);
            // Both the retry button and the whole error layout send their clicks to onClick below.
            loadmore_progress = (ProgressBar) view.findViewById(R.id.loadmore_progress);
            mRetryBtn = (ImageButton) view.findViewById(R.id.loadmore_retry);
            mErrorTxt = (TextView) view.findViewById(R.id.loadmore_errortxt);
            mErrorLayout = (LinearLayout) view.findViewById(R.id.loadmore_errorlayout);

            mRetryBtn.setOnClickListener(this);
            mErrorLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.loadmore_retry:
                case R.id.loadmore_errorlayout:
                    // The footer switches back to the spinner before the caller is asked to
                    // reload. Passing null keeps the stored errorMsg.
                    showRetry(false, null);
                    mCallback.onRetry();
                    break;
            }
        }

    }


    private boolean retryPageLoad = false;

    /**
     * Refreshes only the last row, where the footer sits. errorMsg changes only for a non-null
     * message, so a later showRetry(true, null) reuses the previous text.
     */
    public void showRetry(boolean show, String errorMsg) {
        retryPageLoad = show;
        notifyItemChanged(items.size() - 1);

        if (errorMsg != null) this.errorMsg = errorMsg;
    }

    public void setCallback(RetryCallback callback) {
        mCallback = callback;
    }


    /**
     * The owner implements this to fetch the failed page again when the footer's retry is tapped.
     */
    public interface RetryCallback {
        void onRetry();
    }
}
