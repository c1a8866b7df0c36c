/*
 * Wires the friend-row views of AllFriendsFragmentAdapter.MyViewHolder: the constructor finds each
 * view in the inflated row, stores it in the holder's field and attaches click listeners that call
 * back into the holder, and unbind undoes both. The clickable views are also kept here so unbind
 * can still reach them after the holder's fields are nulled. The constructor runs on the UI
 * thread, and unbind can succeed only once.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AllFriendsFragmentAdapter$MyViewHolder_ViewBinding implements Unbinder {
   private AllFriendsFragmentAdapter.MyViewHolder target;
   /**
    * One field per clickable view, held only so unbind can remove its listener.
    */
   private View view7f0a04e2;
   private View view7f0a04e8;
   private View view7f0a0f0c;
   private View view7f0a04dd;

   @UiThread
   public AllFriendsFragmentAdapter$MyViewHolder_ViewBinding(final AllFriendsFragmentAdapter.MyViewHolder target, View source) {
      this.target = target;
      // findRequiredView throws when the row has no view with this id; the description string
      // names the field and method in that error.
      View view = Utils.findRequiredView(source, R.id.friends_name_of_friend_tv , "field 'friendName' and method 'userProfileOrNamePressed'");
      // castView fails the same way if the view is not a TextView, so the layout and the field
      // type must agree.
      target.friendName = Utils.castView(view, R.id.friends_name_of_friend_tv , "field 'friendName'", TextView.class);
      this.view7f0a04e2 = view;
      // ButterKnife's debouncing listener ignores further clicks on debounced views until the main
      // thread re-enables them, so a quick double tap calls the handler once.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.userProfileOrNamePressed();
         }
      });
      // The avatar shares userProfileOrNamePressed with the name, so tapping either one opens the
      // same profile.
      view = Utils.findRequiredView(source, R.id.friends_user_profile_iv , "field 'friendIv' and method 'userProfileOrNamePressed'");
      target.friendIv = Utils.castView(view, R.id.friends_user_profile_iv , "field 'friendIv'", CircleImageView.class);
      this.view7f0a04e8 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.userProfileOrNamePressed();
         }
      });
      // This handler only opens the confirmation dialog; the unfriend request is sent from that
      // dialog's Confirm button.
      view = Utils.findRequiredView(source, R.id.unfriendLayout, "field 'unfriendLayout' and method 'onClick'");
      target.unfriendLayout = Utils.castView(view, R.id.unfriendLayout, "field 'unfriendLayout'", LinearLayout.class);
      this.view7f0a0f0c = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onClick();
         }
      });
      view = Utils.findRequiredView(source, R.id.friends_addfriend_btn , "field 'friends_addfriend_btn' and method 'addFriendButtonPressed'");
      target.friends_addfriend_btn = Utils.castView(view, R.id.friends_addfriend_btn , "field 'friends_addfriend_btn'", Button.class);
      this.view7f0a04dd = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.addFriendButtonPressed();
         }
      });
      // These two views get no listener, so unbind only has to null their fields.
      target.friends_request_btn = Utils.findRequiredViewAsType(source, R.id.friends_request_btn , "field 'friends_request_btn'", TextView.class);
      target.alreadyFriends = Utils.findRequiredViewAsType(source, R.id.alreadyFriends, "field 'alreadyFriends'", RelativeLayout.class);
   }

   public void unbind() {
      AllFriendsFragmentAdapter.MyViewHolder target = this.target;
      // A second call finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;
      target.friendName = null;
      target.friendIv = null;
      target.unfriendLayout = null;
      target.friends_addfriend_btn = null;
      target.friends_request_btn = null;
      target.alreadyFriends = null;
      // Clearing each listener drops the view's reference to the anonymous listener, which holds
      // the holder.
      this.view7f0a04e2.setOnClickListener(null);
      this.view7f0a04e2 = null;
      this.view7f0a04e8.setOnClickListener(null);
      this.view7f0a04e8 = null;
      this.view7f0a0f0c.setOnClickListener(null);
      this.view7f0a0f0c = null;
      this.view7f0a04dd.setOnClickListener(null);
      this.view7f0a04dd = null;
   }
}
