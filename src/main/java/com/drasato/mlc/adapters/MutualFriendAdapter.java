/*
 * Lists mutual friends inside a dialog, each row with an avatar and a name, and can append a
 * loading footer row for paging. Rows animate in the first time each position is shown. Tapping a
 * row dismisses the dialog passed in at construction and opens that user's profile. The list
 * passed in is kept by reference and is changed in place by the footer methods.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drasato.mlc.DialogActivity.MutualFriendListDialog;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.NewProfileActivityKotlin;
import com.drasato.mlc.api.friends.FriendPage;
import com.drasato.mlc.serverApi.ImageLoaderUtils;

import java.util.List;

public class MutualFriendAdapter extends RecyclerView.Adapter<MutualFriendAdapter.MutualFriendViewHolder> {


    private List<FriendPage.FriendUser> mutualfriendList;
    private Context context;
    private boolean isLoadingAdded = false;
    /**
     * The dialog that holds this list; it is dismissed before a profile opens.
     */
    private MutualFriendListDialog classref;

    private static final int ITEM = 0;

    private static final int LOADING = 1;
    public MutualFriendAdapter(Context context, List<FriendPage.FriendUser> mutualfriendList, MutualFriendListDialog classref) {
        this.context = context;
        this.mutualfriendList = mutualfriendList;
        this.classref=classref;
    }

    /**
     * Highest position animated so far; starting at -1 lets position 0 animate on its first bind.
     */
    private int lastPosition = -1;

    private void startItemAnimation(View viewToAnimate, int position) {
        // Only positions past the highest one seen animate, so scrolling back up does not replay
        // the fall-down effect; with a null context no animation runs.
        if (position > lastPosition && context != null) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.item_animation_fall_down);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return mutualfriendList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the footer, and only while the flag is set; e.g. with 6
        // entries after a footer is added, only position 5 is LOADING.
        return (position == mutualfriendList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void addItem(FriendPage.FriendUser item) {
        mutualfriendList.add(item);
        notifyItemInserted(mutualfriendList.size() - 1);
    }

    public void addLoadingFooter() {
        // The flag is set before the entry is inserted so that the new last row binds as LOADING.
        isLoadingAdded = true;
        // an empty entry stands in for the loading footer row
        addItem(new FriendPage.FriendUser());
    }

    @Override
    public void onBindViewHolder(MutualFriendViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case ITEM:

                holder.bind(mutualfriendList.get(position));
                // Footer rows are never animated.
                startItemAnimation(holder.itemView, position);

                break;
            case LOADING:
                ((MutualFriendLoadingViewHolder) holder).showLoading();
                break;
        }

        if (getItemViewType(position) == ITEM) {
            // The listener captures the bound position and reads the entry at that index when
            // tapped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(context != null){
                        // The dialog is dismissed before the profile starts, and neither happens
                        // when the context is null.
                        classref.dismiss();
                        context.startActivity(new Intent(context, NewProfileActivityKotlin.class).putExtra("USERID", mutualfriendList.get(position).getId()));
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public MutualFriendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MutualFriendViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                View v1 = inflater.inflate(R.layout.mutual_friend_list, parent, false);
                viewHolder = new MutualFriendViewHolder(v1);
                break;
            case LOADING:
                // Footer rows use their own layout; because the loading holder extends the item
                // holder, its constructor also runs the item view lookups.
                View v2 = inflater.inflate(R.layout.tv_list_footer, parent, false);
                viewHolder = new MutualFriendLoadingViewHolder(v2);
                break;
        }
        return viewHolder;

    }

    @Override
    public void onViewDetachedFromWindow(@NonNull MutualFriendAdapter.MutualFriendViewHolder holder) {
        // True for every holder of this adapter; clearing stops any animation still running on a
        // row that scrolled out of view.
        if (holder instanceof MutualFriendViewHolder) {
            holder.itemView.clearAnimation();
        }
    }

    /**
     * Drops whatever entry is last and clears the flag, so pair it with addLoadingFooter before
     * new items are appended; an empty list is left as it is.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = mutualfriendList.size() - 1;
        if (getItemCount() > 0) {
            mutualfriendList.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, getItemCount());
        }
    }

    class MutualFriendViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        ImageView userImage;

        public MutualFriendViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.userName);
            userImage = itemView.findViewById(R.id.userImage);
            RelativeLayout rel = itemView.findViewById(R.id.parent_layout);
        }

        public void bind(FriendPage.FriendUser friend) {

            // Loads the avatar3 image through the loader, which shows a placeholder first.
            ImageLoaderUtils.loadImageWithPlaceholder(itemView.getContext(), userImage, friend.getAvatar3());

            nameText.setText(friend.getName());
        }
    }


    public class MutualFriendLoadingViewHolder extends MutualFriendViewHolder {
        LinearLayout loadingLayout;

        public MutualFriendLoadingViewHolder(View itemView) {
            super(itemView);
            loadingLayout = itemView.findViewById(R.id.loading);


        }

        /**
         * Makes the view with id loading visible.
         */
        public void showLoading() {
            loadingLayout.setVisibility(View.VISIBLE);


        }
    }


}
