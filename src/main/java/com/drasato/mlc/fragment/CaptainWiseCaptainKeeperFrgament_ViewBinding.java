/*
 * Connects the fragment's three spinner fields and its save button to views found by id in the
 * inflated layout, and clears them again on unbind. The required lookups fail when a view is
 * missing or of another type, so the layout must contain all four ids.
 */
package com.drasato.mlc.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

import fr.ganfra.materialspinner.MaterialSpinner;

public class CaptainWiseCaptainKeeperFrgament_ViewBinding implements Unbinder {
  private CaptainWiseCaptainKeeperFrgament target;

  private View saveButtonView;

  public CaptainWiseCaptainKeeperFrgament_ViewBinding(CaptainWiseCaptainKeeperFrgament target,
      View source) {
    this.target = target;

    View view;
    target.captainSp = Utils.findRequiredViewAsType(source, R.id.select_captain_sp, "field 'captainSp'", MaterialSpinner.class);
    target.viceCaptainSp = Utils.findRequiredViewAsType(source, R.id.select_vice_captain_sp, "field 'viceCaptainSp'", MaterialSpinner.class);
    target.keeperSp = Utils.findRequiredViewAsType(source, R.id.select_keeper_sp, "field 'keeperSp'", MaterialSpinner.class);
    view = Utils.findRequiredView(source, R.id.captian_vice_captain_save_btn, "method 'saveButtonPressed'");
    saveButtonView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap does not call saveButtonPressed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveButtonPressed();
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target is cleared on the first; removing
   * the click listener stops the button from referring to the fragment.
   */
  @Override
  public void unbind() {
    CaptainWiseCaptainKeeperFrgament target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.captainSp = null;
    target.viceCaptainSp = null;
    target.keeperSp = null;

    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
