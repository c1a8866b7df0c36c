/*
 * Connects one tournament search-result row to its holder: the constructor finds the image, name
 * text and clickable layout by id, stores them in the holder's fields, and wires the layout's
 * click to userProfileOrNamePressed. A required view that is missing or of the wrong type makes
 * the lookup throw, and the field description string is what names the failing view in that error.
 * unbind reverses all of this once and then refuses to run again.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SearchResultTournamentAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SearchResultTournamentAdapter.MyViewHolder target;

  private View profileLayoutView;

  public SearchResultTournamentAdapter$MyViewHolder_ViewBinding(
      final SearchResultTournamentAdapter.MyViewHolder target, View source) {
    this.target = target;

    View view;
    target.tourneyIv = Utils.findRequiredViewAsType(source, R.id.user_search_image_iv, "field 'tourneyIv'", CircleImageView.class);
    target.tourneyNameTv = Utils.findRequiredViewAsType(source, R.id.user_search_single_name_tv, "field 'tourneyNameTv'", TextView.class);
    // The same view is both stored as a field and used as the click source, so it is looked up
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.profile_layout, "field 'profile_layout' and method 'userProfileOrNamePressed'");
    target.profile_layout = Utils.castView(view, R.id.profile_layout, "field 'profile_layout'", RelativeLayout.class);
    profileLayoutView = view;
    // The debouncing listener drops repeat taps that arrive before the first tap has been handled,
    // so a double tap cannot finish the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userProfileOrNamePressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultTournamentAdapter.MyViewHolder target = this.target;
    // A cleared target marks that unbind has already run, and a second call fails instead of
    // acting on nulls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tourneyIv = null;
    target.tourneyNameTv = null;
    target.profile_layout = null;

    // The listener is removed from the kept view reference as well, because the view itself can
    // outlive the holder.
    profileLayoutView.setOnClickListener(null);
    profileLayoutView = null;
  }
}
