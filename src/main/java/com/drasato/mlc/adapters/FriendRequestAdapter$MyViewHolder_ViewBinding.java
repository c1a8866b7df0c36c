/*
 * Sets up a friend-request row: finds the name text, avatar image and accept and reject buttons,
 * stores them on the holder and adds click listeners that call the holder's handlers. A tap on the
 * name or the avatar calls userProfileOrNamePressed, accept calls acceptButtonPressed and reject
 * calls rejectButtonPressed. Each clickable view is also kept in its own field, so unbind can
 * detach its listener after the holder's references are nulled.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class FriendRequestAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private FriendRequestAdapter.MyViewHolder target;

    /**
     * These fields exist only so unbind can remove the listeners set in the constructor.
     */
    private View friendNameView;
    private View friendIvView;
    private View acceptButtonView;
    private View rejectButtonView;

    public FriendRequestAdapter$MyViewHolder_ViewBinding(final FriendRequestAdapter.MyViewHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, with this description in the message, when the id is absent;
        // castView then checks the view's type separately.
        view = Utils.findRequiredView(source, R.id.friends_name_of_friend_tv, "field 'friendName' and method 'userProfileOrNamePressed'");
        target.friendName = Utils.castView(view, R.id.friends_name_of_friend_tv, "field 'friendName'", TextView.class);
        friendNameView = view;
        // DebouncingOnClickListener ignores taps that arrive right after one it has just handled,
        // then forwards the next one to the holder.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.userProfileOrNamePressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.friends_user_profile_iv, "field 'friendIv' and method 'userProfileOrNamePressed'");
        target.friendIv = Utils.castView(view, R.id.friends_user_profile_iv, "field 'friendIv'", ImageView.class);
        friendIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.userProfileOrNamePressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.friends_request_accept_btn, "field 'friends_request_accept_btn' and method 'acceptButtonPressed'");
        target.friends_request_accept_btn = Utils.castView(view, R.id.friends_request_accept_btn, "field 'friends_request_accept_btn'", Button.class);
        acceptButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.acceptButtonPressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.friends_request_reject_btn, "field 'friends_request_reject_btn' and method 'rejectButtonPressed'");
        target.friends_request_reject_btn = Utils.castView(view, R.id.friends_request_reject_btn, "field 'friends_request_reject_btn'", Button.class);
        rejectButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rejectButtonPressed();
            }
        });
    }

    @Override
    public void unbind() {
        FriendRequestAdapter.MyViewHolder target = this.target;
        // A second unbind throws because target was nulled the first time, which also keeps the
        // view fields below from being cleared twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.friendName = null;
        target.friendIv = null;
        target.friends_request_accept_btn = null;
        target.friends_request_reject_btn = null;

        // Listeners are removed so these views no longer call into the released holder.
        friendNameView.setOnClickListener(null);
        friendNameView = null;
        friendIvView.setOnClickListener(null);
        friendIvView = null;
        acceptButtonView.setOnClickListener(null);
        acceptButtonView = null;
        rejectButtonView.setOnClickListener(null);
        rejectButtonView = null;
    }
}
