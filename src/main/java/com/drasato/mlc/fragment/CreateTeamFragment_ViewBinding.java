/*
 * Binds the views of CreateTeamFragment's layout into its fields and routes taps on the add button
 * to addTeamPressed; unbind reverses both.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnykov.fab.FloatingActionButton;
import com.drasato.mlc.R;

public class CreateTeamFragment_ViewBinding implements Unbinder {
  private CreateTeamFragment target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View viewAddTeam;

  @UiThread
  public CreateTeamFragment_ViewBinding(final CreateTeamFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the text names the field
    // and the method in that error.
    view = Utils.findRequiredView(source, R.id.add_team_btn, "field 'add_team_btn' and method 'addTeamPressed'");
    target.add_team_btn = Utils.castView(view, R.id.add_team_btn, "field 'add_team_btn'", FloatingActionButton.class);
    viewAddTeam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addTeamPressed();
      }
    });
    target.create_team_list_of_teams_rv = Utils.findRequiredViewAsType(source, R.id.create_team_list_of_teams_rv, "field 'create_team_list_of_teams_rv'", RecyclerView.class);
    target.horizontalRecycleView = Utils.findRequiredViewAsType(source, R.id.horizontalRecycleView, "field 'horizontalRecycleView'", RecyclerView.class);
    target.searchTeamEt = Utils.findRequiredViewAsType(source, R.id.create_team_search_et, "field 'searchTeamEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateTeamFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.add_team_btn = null;
    target.create_team_list_of_teams_rv = null;
    target.horizontalRecycleView = null;
    target.searchTeamEt = null;

    // Removing the listener drops the button's reference to the fragment.
    viewAddTeam.setOnClickListener(null);
    viewAddTeam = null;
  }
}
