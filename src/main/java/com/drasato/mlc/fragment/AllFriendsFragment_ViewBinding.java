/*
 * Assigns the views of an AllFriendsFragment layout to the fragment's fields when constructed with
 * the root view, and unbind sets them back to null. No click listeners are attached. A second
 * unbind throws IllegalStateException.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class AllFriendsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, and unbind uses null to detect repeated calls.
   */
  private AllFriendsFragment target;

  public AllFriendsFragment_ViewBinding(AllFriendsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text only
    // names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.all_friends_rv, "field 'recyclerView'", RecyclerView.class);
    target.nodata_found = Utils.findRequiredViewAsType(source, R.id.nodata_found, "field 'nodata_found'", TextView.class);
    target.adddata_found = Utils.findRequiredViewAsType(source, R.id.adddata_found, "field 'adddata_found'", TextView.class);
    target.search_friend = Utils.findRequiredViewAsType(source, R.id.search_friend, "field 'search_friend'", EditText.class);
    target.searchfriendlist = Utils.findRequiredViewAsType(source, R.id.searchfriendlist, "field 'searchfriendlist'", RecyclerView.class);
    target.searchprogress = Utils.findRequiredViewAsType(source, R.id.searchprogress, "field 'searchprogress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllFriendsFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so that a second unbind call fails at the check above.
    this.target = null;

    target.recyclerView = null;
    target.nodata_found = null;
    target.adddata_found = null;
    target.search_friend = null;
    target.searchfriendlist = null;
    target.searchprogress = null;
  }
}
