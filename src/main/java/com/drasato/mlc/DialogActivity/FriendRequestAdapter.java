/*
 * Chooses one of two row layouts per entry from its view flag. An entry with view 1 becomes a
 * loading footer with its error part hidden; every other entry becomes a user row. The adapter
 * keeps the dialog's list by reference. Row counts and contents therefore follow whatever the
 * dialog last added before it calls notifyDataSetChanged.
 */
package com.drasato.mlc.DialogActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasato.mlc.R;
import com.drasato.mlc.api.ClickTag;
import com.drasato.mlc.api.friends.FriendsResponse;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.utils.AppUtils;

import java.util.List;

/**
 * The users who liked a comment reply, for CommentReplyLikedialogFullscreen. The dialog owns the
 * list: it adds pages and a footer entry (view 1) while a next page loads, then calls
 * notifyDataSetChanged. Rows show the user's picture and name only.
 */
public class FriendRequestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_ITEM = 0;
    private static final int LOADER = 1;

    private final Context mContext;
    private final List<FriendsResponse.FriendTree> items;
    private final ClickTag listener;

    public FriendRequestAdapter(Context context, List<FriendsResponse.FriendTree> items, ClickTag listener) {
        this.mContext = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only view == 1 marks the footer; 0 or any other value gives a user row.
        return items.get(position).getView() == 1 ? LOADER : VIEW_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == LOADER) {
            return new LoaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.load_more_error, parent, false));
        }
        return new UserViewHolder(LayoutInflater.from(mContext).inflate(R.layout.like_count_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders need no binding, because their look is fixed in their constructor.
        if (holder instanceof UserViewHolder) {
            ((UserViewHolder) holder).bind(items.get(position));
        }
    }

    class UserViewHolder extends RecyclerView.ViewHolder {
        private final TextView userName;
        private final ImageView userImage;

        UserViewHolder(View itemView) {
            super(itemView);
            userName = itemView.findViewById(R.id.userName);
            userImage = itemView.findViewById(R.id.userImage);
            // No friend actions in this list.
            itemView.findViewById(R.id.view_l123).setVisibility(View.GONE);
            itemView.findViewById(R.id.acceptanddeclinelayout).setVisibility(View.GONE);
        }

        void bind(FriendsResponse.FriendTree user) {
            // The image loader is called only when the user has an avatar.
            if (user.getAvatar() != null) {
                ImageLoaderUtils.loadImageWithPlaceholder(mContext, userImage, user.getAvatar());
            }
            // A null name is shown as empty text, so a recycled row does not keep the previous
            // user's name.
            userName.setText(user.getName() != null ? AppUtils.toTitleCase(user.getName()) : "");
        }
    }

    static class LoaderViewHolder extends RecyclerView.ViewHolder {
        LoaderViewHolder(View itemView) {
            super(itemView);
            View errorLayout = itemView.findViewById(R.id.loadmore_errorlayout);
            View loading = itemView.findViewById(R.id.loading);
            // The footer always shows the spinner, never the error state.
            errorLayout.setVisibility(View.GONE);
            loading.setVisibility(View.VISIBLE);
        }
    }
}
