/*
 * Binds a moment row's image and video badge to its holder's fields by resource id, and sends
 * debounced clicks on the image to the holder's showImageDetails. The constructor does all the
 * wiring. unbind can run once; it nulls the holder fields and removes the click listener so the
 * views and the holder can be released.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class DetailedMomentsFragmentAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private DetailedMomentsFragmentAdapter.MyViewHolder target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View momentIvView;

  public DetailedMomentsFragmentAdapter$MyViewHolder_ViewBinding(
      final DetailedMomentsFragmentAdapter.MyViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.detailed_moments_iv, "field 'momentIv' and method 'showImageDetails'");
    target.momentIv = Utils.castView(view, R.id.detailed_moments_iv, "field 'momentIv'", ImageView.class);
    momentIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showImageDetails();
      }
    });
    target.videoIv = Utils.findRequiredViewAsType(source, R.id.moments_video_indicator_iv, "field 'videoIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    DetailedMomentsFragmentAdapter.MyViewHolder target = this.target;
    // A second unbind call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.momentIv = null;
    target.videoIv = null;

    momentIvView.setOnClickListener(null);
    momentIvView = null;
  }
}
