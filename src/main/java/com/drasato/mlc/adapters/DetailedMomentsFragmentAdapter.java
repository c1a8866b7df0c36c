/*
 * Feeds a RecyclerView with moment rows from a list shared with the caller, plus an optional
 * loading footer at the end for paging. Rows show an image or a video thumbnail and open the
 * comment screen on tap. The footer row shows either a spinner or an error message with a retry
 * control. addLoadingFooter appends a placeholder Moment and removeLoadingFooter removes the last
 * entry, while isLoadingAdded tells getItemViewType that the last position is the footer.
 * showRetry switches the footer between its two states, and a retry click hands control back
 * through RetryCallback.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.mlc.R;
import com.drasato.mlc.activity.NewCommentActivity;
import com.drasato.mlc.moments3.MomentsResponse;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.utils.AppUtils;

import java.util.List;

public class DetailedMomentsFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Shared with the caller: addItem mutates this same list, so changes made elsewhere must be
     * followed by a notify call.
     */
    private List<MomentsResponse.MomentsData.Moment> albumList;

    /**
     * True while the last list entry is the footer placeholder; getItemViewType gives the LOADER
     * type for that one position only.
     */
    private boolean isLoadingAdded = false;
    private final int VIEW_ITEM = 0;
    private final int LOADER = 1;
    /**
     * When true, the footer shows the error layout instead of the spinner; only showRetry sets it.
     */
    private boolean retryPageLoad = false;
    private RetryCallback mCallback;

    /**
     * Last non-null message passed to showRetry; while it is null, the footer falls back to the
     * generic unknown-error string.
     */
    String errorMessage;

    public DetailedMomentsFragmentAdapter(Context mContext, List<MomentsResponse.MomentsData.Moment> albumList) {
        this.mContext = mContext;
        this.albumList = albumList;
        LayoutInflater inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return albumList == null ? 0 : albumList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 5 entries and a footer added, position 4 is LOADER and 0 to 3 are
        // VIEW_ITEM; without the footer, all five are VIEW_ITEM.
        return (position == albumList.size() - 1 && isLoadingAdded) ? LOADER : VIEW_ITEM;
    }

    public void addItem(MomentsResponse.MomentsData.Moment item) {
        albumList.add(item);
        // Notifies only the new last index, so RecyclerView animates a single insertion instead of
        // redrawing the whole list.
        notifyItemInserted(albumList.size() - 1);
    }

    public void addAll(List<MomentsResponse.MomentsData.Moment> albumList) {
        for (MomentsResponse.MomentsData.Moment album : albumList) {
            // Each element goes through addItem, giving one insertion notice per element.
            addItem(album);
        }
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        // The flag is set before the insert notice, so the new last position is already reported
        // as LOADER when it binds. The empty Moment makes getItemCount include the footer.
        addItem(new MomentsResponse.MomentsData.Moment());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The type is recomputed from the position, so the cast below matches the holder that
        // onCreateViewHolder made for that same type.
        int viewType = getItemViewType(position);

        switch (viewType) {
            case VIEW_ITEM:
                MyViewHolder viewHolder = (MyViewHolder) holder;
                viewHolder.bind(albumList.get(position));

                break;

            case LOADER:
                LoadMoreViewHolder loadMoreViewHolder = (LoadMoreViewHolder) holder;
                if (retryPageLoad) {
                    loadMoreViewHolder.mErrorLayout.setVisibility(View.VISIBLE);
                    loadMoreViewHolder.loading.setVisibility(View.GONE);

                    loadMoreViewHolder.mErrorTxt.setText(
                            errorMessage != null ?
                                    errorMessage :
                                    mContext.getString(R.string.error_msg_unknown));

                } else {
                    loadMoreViewHolder.mErrorLayout.setVisibility(View.GONE);
                    loadMoreViewHolder.loading.setVisibility(View.VISIBLE);


                }
                break;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for an unknown view type; getItemViewType only produces VIEW_ITEM and LOADER.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case VIEW_ITEM:
                View v1 = inflater.inflate(R.layout.detailed_moments_item, parent, false);
                viewHolder = new MyViewHolder(v1);
                break;
            case LOADER:
                View v2 = inflater.inflate(R.layout.load_more_error, parent, false);
                viewHolder = new LoadMoreViewHolder(v2);
                break;
        }
        return viewHolder;
    }


    /**
     * Holds one moment row. bind stores the moment, and the click handler reads it on a later tap.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {


        MomentsResponse.MomentsData.Moment moment;

        @BindView(R.id.detailed_moments_iv)
        ImageView momentIv;
        @BindView(R.id.moments_video_indicator_iv)
        ImageView videoIv;

        public MyViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);


        }

        @OnClick(R.id.detailed_moments_iv)
        void showImageDetails() {

            // Both image and video moments open the comment screen with the whole moment as the
            // MOMENT_ID extra; any other type does nothing on tap.
            if ("image".equals(moment.getType())){
                Intent intent = new Intent(mContext, NewCommentActivity.class);
                intent.putExtra("MOMENT_ID", moment);
                mContext.startActivity(intent);
            }
            if ("video".equals(moment.getType())){
                Intent intent = new Intent(mContext, NewCommentActivity.class);
                intent.putExtra("MOMENT_ID", moment);
                mContext.startActivity(intent);
            }




        }

        public void bind(MomentsResponse.MomentsData.Moment moment) {

            // Stored for showImageDetails, which runs on a later click.
            this.moment = moment;


            // Image moments load the large image and hide the video badge. The long press opens
            // the previewer and returns false, so the press is not marked as consumed.
            if (moment.getType() != null && moment.getType().equals("image")) {
                ImageLoaderUtils.loadImageWithPlaceholder(mContext, momentIv, moment.getLargeImage());

                videoIv.setVisibility(View.GONE);

                momentIv.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View view) {
                        AppUtils.showImagePreviewer(mContext, momentIv);
                        return false;
                    }
                });
            }

            // Video moments load the thumbnail; for any other type, bind changes neither view.
            if (moment.getType() != null && moment.getType().equals("video")) {
                ImageLoaderUtils.loadImageWithPlaceholder(mContext, momentIv, moment.getThumbnail());
                //show the video indicator for video moments
                videoIv.setVisibility(View.VISIBLE);
            }

        }
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // Takes the last index whatever entry sits there. The flag is already cleared above, so
        // later binds report no LOADER.
        int position = albumList.size() - 1;
        MomentsResponse.MomentsData.Moment item = getItem(position);

        // On an empty list, getItem(-1) returns null without touching the list, so removal is
        // skipped.
        if (item != null&&albumList.size()!=0) {
            albumList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public MomentsResponse.MomentsData.Moment getItem(int position) {
        // -1 is the only index mapped to null; any other index goes straight to List.get.
        return position != -1 ? albumList.get(position) : null;
    }

    public void setCallback(RetryCallback callback) {
        mCallback = callback;
    }

    /**
     * Footer holder: a tap on the retry button or on the whole error layout starts a retry.
     */
    protected class LoadMoreViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        private LinearLayout loading;
        private ImageButton mRetryBtn;
        private TextView mErrorTxt;
        private LinearLayout mErrorLayout;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);

            loading = itemView.findViewById(R.id.loading);
            mRetryBtn = itemView.findViewById(R.id.loadmore_retry);
            mErrorTxt = itemView.findViewById(R.id.loadmore_errortxt);
            mErrorLayout = itemView.findViewById(R.id.loadmore_errorlayout);

            mRetryBtn.setOnClickListener(this);
            mErrorLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.loadmore_retry:
                case R.id.loadmore_errorlayout:

                    // Switches the footer back to the spinner before asking the owner to reload.
                    // mCallback is used unchecked, so setCallback must have been called first.
                    showRetry(false, null);
                    mCallback.onRetry();
                    break;

                default:
                    break;
            }
        }
    }

    public void showRetry(boolean show, String errorMessage) {
        retryPageLoad = show;
        // Rebinds only the last position, which is the footer while one is present.
        notifyItemChanged(albumList.size() - 1);

        // A null message keeps the previously stored one.
        if (errorMessage != null) this.errorMessage = errorMessage;
    }

    public interface RetryCallback {
        void onRetry();
    }
}
