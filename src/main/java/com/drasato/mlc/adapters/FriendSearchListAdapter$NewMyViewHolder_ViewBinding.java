/*
 * Binds the four views of an existing-friend row into a FriendSearchListAdapter.NewMyViewHolder:
 * the container, avatar, name text and unfriend control. The constructor fills them by view id,
 * and unbind nulls them and the stored holder, which it may do only once.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FriendSearchListAdapter$NewMyViewHolder_ViewBinding implements Unbinder {
    private FriendSearchListAdapter.NewMyViewHolder target;

    /**
     * Runs inside ButterKnife.bind from the holder's constructor, so these fields are set before
     * that constructor sets the typeface, hides the unfriend layout or attaches click listeners. A
     * missing id or wrong view type throws here.
     */
    public FriendSearchListAdapter$NewMyViewHolder_ViewBinding(FriendSearchListAdapter.NewMyViewHolder holder, View view) {
        this.target = holder;
        holder.alreadyFriends = Utils.findRequiredViewAsType(view, R.id.alreadyFriends, "field 'alreadyFriends'", RelativeLayout.class);
        holder.friends_user_profile_iv = Utils.findRequiredViewAsType(view, R.id.friends_user_profile_iv, "field 'friends_user_profile_iv'", CircleImageView.class);
        holder.friends_name_of_friend_tv = Utils.findRequiredViewAsType(view, R.id.friends_name_of_friend_tv, "field 'friends_name_of_friend_tv'", TextView.class);
        holder.unfriendLayout = Utils.findRequiredViewAsType(view, R.id.unfriendLayout, "field 'unfriendLayout'", LinearLayout.class);
    }

    /**
     * Nulling the target first makes any later call throw, and nulling the four fields drops the
     * holder's references to this row's views.
     */
    public void unbind() {
        FriendSearchListAdapter.NewMyViewHolder holder = this.target;
        if(holder != null) {
            this.target = null;
            holder.alreadyFriends = null;
            holder.friends_user_profile_iv = null;
            holder.friends_name_of_friend_tv = null;
            holder.unfriendLayout = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
