/*
 * Binds MatchScheduleFragment's expandable list and select button, and routes button clicks to
 * openQualifierMatchFragment through a debouncing listener that ignores rapid repeat taps. The
 * button view is kept privately so unbind can remove that listener. unbind nulls the fragment's
 * two fields and throws if called again.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class MatchScheduleFragment_ViewBinding implements Unbinder {
  private MatchScheduleFragment target;

  /**
   * Holds buttonSelect only so unbind can detach its click listener.
   */
  private View view7f0a019b;

  public MatchScheduleFragment_ViewBinding(final MatchScheduleFragment target, View source) {
    this.target = target;

    View view;
    target.expListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expListView'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.buttonSelect, "field 'buttonSelect' and method 'openQualifierMatchFragment'");
    target.buttonSelect = Utils.castView(view, R.id.buttonSelect, "field 'buttonSelect'", Button.class);
    view7f0a019b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openQualifierMatchFragment();
      }
    });
  }

  @Override
  public void unbind() {
    MatchScheduleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind hit the exception above.
    this.target = null;

    target.expListView = null;
    target.buttonSelect = null;

    view7f0a019b.setOnClickListener(null);
    view7f0a019b = null;
  }
}
