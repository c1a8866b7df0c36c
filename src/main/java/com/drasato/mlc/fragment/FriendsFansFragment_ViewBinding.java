/*
 * Assigns the fragment's RecyclerView and invite TextView from the inflated layout, and fails at
 * bind time if either id is missing. unbind clears both fields and throws IllegalStateException if
 * it is called a second time.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class FriendsFansFragment_ViewBinding implements Unbinder {
  private FriendsFansFragment target;

  public FriendsFansFragment_ViewBinding(FriendsFansFragment target, View source) {
    this.target = target;

    target.all_friends_fans_rv = Utils.findRequiredViewAsType(source, R.id.all_friends_fans_rv, "field 'all_friends_fans_rv'", RecyclerView.class);
    target.invite_friend = Utils.findRequiredViewAsType(source, R.id.invite_friend, "field 'invite_friend'", TextView.class);
  }

  @Override
  public void unbind() {
    FriendsFansFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail at the check above.
    this.target = null;

    target.all_friends_fans_rv = null;
    target.invite_friend = null;
  }
}
