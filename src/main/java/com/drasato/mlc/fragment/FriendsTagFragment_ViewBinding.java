/*
 * Binds the seven view fields of FriendsTagFragment from an inflated layout and clears them again.
 * The constructor looks up each id with findRequiredViewAsType, which fails if a view is absent or
 * has another type. unbind nulls every field.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class FriendsTagFragment_ViewBinding implements Unbinder {
  private FriendsTagFragment target;

  public FriendsTagFragment_ViewBinding(FriendsTagFragment target, View source) {
    this.target = target;

    target.friendTagRecycleview = Utils.findRequiredViewAsType(source, R.id.friendTagRecycleview, "field 'friendTagRecycleview'", RecyclerView.class);
    target.selectedfriendTagRecycleview = Utils.findRequiredViewAsType(source, R.id.selectedfriendTagRecycleview, "field 'selectedfriendTagRecycleview'", RecyclerView.class);
    target.searchfriendlistRecycleview = Utils.findRequiredViewAsType(source, R.id.searchfriendlist, "field 'searchfriendlistRecycleview'", RecyclerView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.friendText = Utils.findRequiredViewAsType(source, R.id.friendText, "field 'friendText'", TextView.class);
    target.selectedLayout = Utils.findRequiredViewAsType(source, R.id.selectedLayout, "field 'selectedLayout'", RelativeLayout.class);
    target.searchFriend = Utils.findRequiredViewAsType(source, R.id.searchFriend, "field 'searchFriend'", EditText.class);
  }

  @Override
  public void unbind() {
    FriendsTagFragment target = this.target;
    // A second unbind call throws, because the target reference was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.friendTagRecycleview = null;
    target.selectedfriendTagRecycleview = null;
    target.searchfriendlistRecycleview = null;
    target.progress_bar = null;
    target.friendText = null;
    target.selectedLayout = null;
    target.searchFriend = null;
  }
}
