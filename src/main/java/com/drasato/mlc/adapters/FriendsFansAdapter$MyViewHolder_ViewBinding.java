/*
 * Connects a FriendsFansAdapter$MyViewHolder to its row view. The name text and profile image are
 * looked up by id, and taps on the relativeLayout view are routed to the holder's
 * userProfileOrNamePressed. unbind undoes all of this once, and a second call throws.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class FriendsFansAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private FriendsFansAdapter$MyViewHolder target;
    private View relativeLayoutView;

    public FriendsFansAdapter$MyViewHolder_ViewBinding(final FriendsFansAdapter$MyViewHolder holder, View view) {
        this.target = holder;
        holder.friendName = Utils.findRequiredViewAsType(view, R.id.friends_name_of_friend_tv, "field 'friendName'", TextView.class);
        holder.friendIv = Utils.findRequiredViewAsType(view, R.id.friends_user_profile_iv, "field 'friendIv'", ImageView.class);
        // The quoted method name is used in the exception message if the layout has no
        // relativeLayout view. The view is kept in a field so unbind can remove the listener.
        this.relativeLayoutView = Utils.findRequiredView(view, R.id.relativeLayout, "method 'userProfileOrNamePressed'");
        // ButterKnife's debouncing listener ignores further taps after an accepted one until
        // queued main-thread work has run, so a quick double tap calls the holder once.
        relativeLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                holder.userProfileOrNamePressed();
            }
        });
    }

    public void unbind() {
        FriendsFansAdapter$MyViewHolder holder = this.target;
        if(holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            holder.friendName = null;
            holder.friendIv = null;
            // Removing the listener drops the view's reference to the holder through the anonymous
            // listener before the field is cleared.
            this.relativeLayoutView.setOnClickListener(null);
            this.relativeLayoutView = null;
        }
    }
}
