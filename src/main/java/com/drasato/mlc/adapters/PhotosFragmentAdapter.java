/*
 * One list holds both the albums and, while a page loads, a trailing placeholder. Two flags drive
 * the footer: isLoadingAdded makes the last position a loader row, and retryPageLoad picks between
 * the spinner and the error panel. The intended order is addLoadingFooter before a page request,
 * then removeLoadingFooter and addAll when it returns, or showRetry(true, msg) when it fails.
 * Tapping the footer calls showRetry(false, null) and then RetryListener.onRetry. Tapping an album
 * opens DetailedMomentsActivity with that album.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drasato.mlc.R;
import com.drasato.mlc.activity.DetailedMomentsActivity;
import com.drasato.mlc.moments3.AlbumPage;
import com.drasato.mlc.serverApi.ImageLoaderUtils;

import java.util.List;

/**
 * Grid of moment albums (type "image" or "video"), paged with a loading/retry footer. The footer
 * is a placeholder album at the end of the caller's list. Tapping an album opens its moments.
 */
public class PhotosFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A regular album row.
     */
    private static final int VIEW_ITEM = 0;
    /**
     * The footer row showing the spinner or the retry panel.
     */
    private static final int LOADER = 1;

    private final Context mContext;
    private final List<AlbumPage.Album> albums;
    private final String type;
    /**
     * True while the placeholder album sits at the end of the list; getItemViewType checks only
     * the last position against it.
     */
    private boolean isLoadingAdded = false;
    /**
     * Read only when the footer is bound.
     */
    private boolean retryPageLoad = false;
    /**
     * Keeps the last non-null error message passed to showRetry.
     */
    private String errorMsg;
    private RetryListener mCallback;

    public PhotosFragmentAdapter(Context context, List<AlbumPage.Album> albums, String type) {
        this.mContext = context;
        this.albums = albums;
        this.type = type;
    }

    public interface RetryListener {
        void onRetry();
    }

    public void setCallback(RetryListener callback) {
        mCallback = callback;
    }

    @Override
    public int getItemCount() {
        // The placeholder counts as an item because it is a real element of the list.
        return albums == null ? 0 : albums.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position, and only while the flag is set, is the footer. With 10 albums
        // plus the footer the size is 11, so position 10 is LOADER and positions 0 to 9 are
        // albums.
        return (position == albums.size() - 1 && isLoadingAdded) ? LOADER : VIEW_ITEM;
    }

    public void add(AlbumPage.Album album) {
        // Mutates the list it was given, which is the caller's own, and notifies the new last
        // index.
        albums.add(album);
        notifyItemInserted(albums.size() - 1);
    }

    public void addAll(List<AlbumPage.Album> page) {
        // Each album is inserted and notified one at a time, in page order.
        for (AlbumPage.Album album : page) {
            add(album);
        }
    }

    public void addLoadingFooter() {
        // The flag is set before the add, so the inserted last position is typed LOADER when it is
        // bound.
        isLoadingAdded = true;
        // An empty album stands in for the footer; it is never bound as an album because its type
        // is LOADER.
        add(new AlbumPage.Album());
    }

    public void removeLoadingFooter() {
        // Clears the flag, then drops whatever is last, so this must only be called while the
        // footer is present. The position check keeps an empty list from being indexed.
        isLoadingAdded = false;
        int position = albums.size() - 1;
        if (position >= 0) {
            albums.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void showRetry(boolean show, String errorMsg) {
        retryPageLoad = show;
        // Rebinds the last position, which is the footer; the rebind happens on the next layout
        // pass, after the message below is stored.
        notifyItemChanged(albums.size() - 1);
        // A null message keeps the previous one, so the footer tap's showRetry(false, null) leaves
        // the last error in place.
        if (errorMsg != null) this.errorMsg = errorMsg;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == LOADER) {
            // The footer uses load_more_error, which holds both the loading view and the error
            // panel.
            return new LoadMoreViewHolder(LayoutInflater.from(mContext).inflate(R.layout.load_more_error, parent, false));
        }
        return new AlbumViewHolder(LayoutInflater.from(mContext).inflate(R.layout.album_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch by holder class, which follows the type chosen in getItemViewType.
        if (holder instanceof AlbumViewHolder) {
            ((AlbumViewHolder) holder).bind(albums.get(position));
        } else {
            LoadMoreViewHolder loadMoreVH = (LoadMoreViewHolder) holder;
            if (retryPageLoad) {
                loadMoreVH.mErrorLayout.setVisibility(View.VISIBLE);
                loadMoreVH.loading.setVisibility(View.GONE);
                // Falls back to the error_msg_unknown string when no message was ever supplied.
                loadMoreVH.mErrorTxt.setText(errorMsg != null ? errorMsg : mContext.getString(R.string.error_msg_unknown));
            } else {
                loadMoreVH.mErrorLayout.setVisibility(View.GONE);
                loadMoreVH.loading.setVisibility(View.VISIBLE);
            }
        }
    }

    class AlbumViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        AlbumViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
        }

        void bind(final AlbumPage.Album album) {
            // Count 12 with type "video" gives " (12 Videos)", and any other type gives " (12
            // Photos)"; a null count adds nothing and a null name shows as empty.
            String count = album.getCount() == null ? "" :
                    " (" + album.getCount() + ("video".equals(type) ? " Videos)" : " Photos)");
            title.setText((album.getAlbumName() == null ? "" : album.getAlbumName()) + count);
            // Without an image URL the view is cleared, so a recycled cell does not keep the
            // previous album's picture.
            if (album.getAlbumImage() != null) {
                ImageLoaderUtils.loadImageWithPlaceholder(mContext, image, album.getAlbumImage());
            } else {
                image.setImageDrawable(null);
            }
            // Replaced on each bind and captures this album, so a recycled row opens the album
            // bound most recently.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, DetailedMomentsActivity.class);
                    // The whole album travels to the activity under the key "album_data".
                    intent.putExtra("album_data", album);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    class LoadMoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView mErrorTxt;
        private final LinearLayout mErrorLayout, loading;
        private final ImageButton mRetryBtn;

        LoadMoreViewHolder(View itemView) {
            super(itemView);
            loading = itemView.findViewById(R.id.loading);
            mRetryBtn = itemView.findViewById(R.id.loadmore_retry);
            mErrorTxt = itemView.findViewById(R.id.loadmore_errortxt);
            mErrorLayout = itemView.findViewById(R.id.loadmore_errorlayout);
            // Both the retry button and the whole error panel trigger the same retry.
            mRetryBtn.setOnClickListener(this);
            mErrorLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Switches the footer back to the spinner before the reload is requested; the stored
            // error text is kept.
            showRetry(false, null);
            if (mCallback != null) mCallback.onRetry();
        }
    }
}
