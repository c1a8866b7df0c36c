/*
 * Connects SpecificGroupFragment's annotated fields to the views in its inflated layout and wires
 * the Done button to doneButtonPressed. The constructor fills the fields; unbind clears them and
 * the click listener, and it can run only once.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class SpecificGroupFragment_ViewBinding implements Unbinder {
  private SpecificGroupFragment target;

  private View doneButtonView;


  public SpecificGroupFragment_ViewBinding(final SpecificGroupFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the exception
    // message names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.specific_group_list_of_teams_rv, "field 'recyclerView'", RecyclerView.class);
    target.groupName = Utils.findRequiredViewAsType(source, R.id.specific_group_name_tv, "field 'groupName'", TextView.class);
    target.editGroupIv = Utils.findRequiredViewAsType(source, R.id.specific_group_edit_iv, "field 'editGroupIv'", ImageView.class);
    target.noOfTeamsTv = Utils.findRequiredViewAsType(source, R.id.specific_group_no_of_teams_in_group_count_tv, "field 'noOfTeamsTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.specific_group_done_btn, "field 'doneButton' and method 'doneButtonPressed'");
    target.doneButton = Utils.castView(view, R.id.specific_group_done_btn, "field 'doneButton'", Button.class);
    doneButtonView = view;
    // The debouncing listener ignores rapid repeat taps, so a quick double tap reaches
    // doneButtonPressed only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doneButtonPressed();
      }
    });
  }

  @Override
  public void unbind() {
    SpecificGroupFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.groupName = null;
    target.editGroupIv = null;
    target.noOfTeamsTv = null;
    target.doneButton = null;

    // The listener captures the target, so removing it keeps the view from holding on to the
    // fragment.
    doneButtonView.setOnClickListener(null);
    doneButtonView = null;
  }
}
