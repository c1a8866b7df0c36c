/*
 * Looks up the image, clickable layout and name text of one user search-result row and stores them
 * in the holder's fields. The lookup throws, citing the field description, if any id is missing or
 * has the wrong type. No click is wired here, and unbind clears the three fields once.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SearchResultUserAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SearchResultUserAdapter.MyViewHolder target;

  public SearchResultUserAdapter$MyViewHolder_ViewBinding(SearchResultUserAdapter.MyViewHolder target, View source) {
    this.target = target;

    // The three lookups are independent of each other, so their order has no effect.
    target.userIv = Utils.findRequiredViewAsType(source, R.id.user_search_image_iv, "field 'userIv'", CircleImageView.class);
    target.profile_layout = Utils.findRequiredViewAsType(source, R.id.profile_layout, "field 'profile_layout'", RelativeLayout.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_search_single_name_tv, "field 'userNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultUserAdapter.MyViewHolder target = this.target;
    // Calling unbind a second time throws, because the target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userIv = null;
    target.profile_layout = null;
    target.userNameTv = null;
  }
}
