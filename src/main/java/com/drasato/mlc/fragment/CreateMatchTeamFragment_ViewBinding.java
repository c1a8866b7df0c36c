/*
 * Connects the fragment's two lists, its search field and its add-team button to the fragment's
 * fields and to addTeamPressed. unbind reverses all of it and throws if it is called a second
 * time.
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

import com.drasato.mlc.R;

public class CreateMatchTeamFragment_ViewBinding implements Unbinder {
  private CreateMatchTeamFragment target;

  /**
   * Holds the add-team button so that unbind can detach its click listener.
   */
  private View view7f0a00b3;

  @UiThread
  public CreateMatchTeamFragment_ViewBinding(final CreateMatchTeamFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has the wrong view type; the quoted text names
    // the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.create_team_list_of_teams_rv, "field 'recyclerView'", RecyclerView.class);
    target.horizontalRecycleView = Utils.findRequiredViewAsType(source, R.id.horizontalRecycleView, "field 'horizontalRecycleView'", RecyclerView.class);
    target.searchTeamEt = Utils.findRequiredViewAsType(source, R.id.create_team_search_et, "field 'searchTeamEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.add_team_btn, "method 'addTeamPressed'");
    view7f0a00b3 = view;
    // The debouncing listener drops clicks that arrive while an earlier one is still being
    // handled, so a double tap opens NewTeamFragment only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addTeamPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateMatchTeamFragment target = this.target;
    // The target is cleared before anything else, which is why a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.horizontalRecycleView = null;
    target.searchTeamEt = null;

    view7f0a00b3.setOnClickListener(null);
    view7f0a00b3 = null;
  }
}
