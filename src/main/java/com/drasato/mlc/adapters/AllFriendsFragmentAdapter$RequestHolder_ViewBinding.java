/*
 * Wires the request-row views of AllFriendsFragmentAdapter.RequestHolder: the constructor finds
 * each view in the inflated row, stores it in the holder and attaches listeners for the name,
 * accept and reject views, and unbind clears the fields and listeners again. The three clickable
 * views are kept here so their listeners can still be removed after the holder's fields are
 * nulled.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AllFriendsFragmentAdapter$RequestHolder_ViewBinding implements Unbinder {
   private AllFriendsFragmentAdapter.RequestHolder target;
   /**
    * Clickable views, kept only so unbind can detach their listeners.
    */
   private View view7f0a04e3;
   private View view7f0a04e4;
   private View view7f0a04e6;

   @UiThread
   public AllFriendsFragmentAdapter$RequestHolder_ViewBinding(final AllFriendsFragmentAdapter.RequestHolder target, View source) {
      this.target = target;
      // The container and the avatar are stored without listeners; findRequiredViewAsType throws
      // if either is missing or is of another type.
      target.requestRelative = Utils.findRequiredViewAsType(source, R.id.requestRelative , "field 'requestRelative'", RelativeLayout.class);
      target.friends_user_profile_iv_request = Utils.findRequiredViewAsType(source, R.id.friends_user_profile_iv_request , "field 'friends_user_profile_iv_request'", CircleImageView.class);
      // Tapping the name opens the requester's profile through userProfile; the avatar has no
      // click handler.
      View view = Utils.findRequiredView(source, R.id.friends_name_of_friend_tv_request , "field 'friends_name_of_friend_tv_request' and method 'userProfile'");
      target.friends_name_of_friend_tv_request = Utils.castView(view, R.id.friends_name_of_friend_tv_request , "field 'friends_name_of_friend_tv_request'", TextView.class);
      this.view7f0a04e3 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.userProfile();
         }
      });
      // Accept and reject call separate holder methods, which post to the same URL with different
      // action values.
      view = Utils.findRequiredView(source, R.id.friends_request_accept_btn , "field 'friends_request_accept_btn' and method 'acceptButtonPressed'");
      target.friends_request_accept_btn = Utils.castView(view, R.id.friends_request_accept_btn , "field 'friends_request_accept_btn'", Button.class);
      this.view7f0a04e4 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.acceptButtonPressed();
         }
      });
      view = Utils.findRequiredView(source, R.id.friends_request_reject_btn , "field 'friends_request_reject_btn' and method 'rejectButtonPressed'");
      target.friends_request_reject_btn = Utils.castView(view, R.id.friends_request_reject_btn , "field 'friends_request_reject_btn'", Button.class);
      this.view7f0a04e6 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.rejectButtonPressed();
         }
      });
   }

   public void unbind() {
      AllFriendsFragmentAdapter.RequestHolder target = this.target;
      // Throws on a second call, since target was set to null the first time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;
      target.requestRelative = null;
      target.friends_user_profile_iv_request = null;
      target.friends_name_of_friend_tv_request = null;
      target.friends_request_accept_btn = null;
      target.friends_request_reject_btn = null;
      // Listeners are removed from the kept views so they stop referencing the holder.
      this.view7f0a04e3.setOnClickListener(null);
      this.view7f0a04e3 = null;
      this.view7f0a04e4.setOnClickListener(null);
      this.view7f0a04e4 = null;
      this.view7f0a04e6.setOnClickListener(null);
      this.view7f0a04e6 = null;
   }
}
