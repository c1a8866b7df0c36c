/*
 * Finds the RecyclerView and the empty-state text in TeamMember's layout and stores them in its
 * fields, failing if either is missing or of another type. unbind clears both fields.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class TeamMember_ViewBinding implements Unbinder {
  private TeamMember target;

  public TeamMember_ViewBinding(TeamMember target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_teamMember, "field 'recyclerView'", RecyclerView.class);
    target.noteams_found = Utils.findRequiredViewAsType(source, R.id.noteams_found, "field 'noteams_found'", TextView.class);
  }

    @Override
    public void unbind() {
        // Clearing target before the fields turns a repeated unbind into an IllegalStateException.
        TeamMember target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.noteams_found = null;
    }
}
