/*
 * Binds the photo delete screen's list, toolbar, title and Done views into the activity and sends
 * Done taps to allDone, ignoring repeats until the main thread re-enables debounced clicks. unbind
 * clears the fields and the listener once; a second call throws IllegalStateException.
 */
package com.drasato.mlc.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class PhotoDeleteFromPost_ViewBinding implements Unbinder {
  private PhotoDeleteFromPost target;

  private View viewDoneText;

  public PhotoDeleteFromPost_ViewBinding(final PhotoDeleteFromPost target, View source) {
    this.target = target;

    View view;
    target.imageRecycle = Utils.findRequiredViewAsType(source, R.id.imageRecycle, "field 'imageRecycle'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The untyped view is kept in viewDoneText because unbind nulls the activity's doneText before
    // detaching the listener.
    view = Utils.findRequiredView(source, R.id.doneText, "field 'doneText' and method 'allDone'");
    target.doneText = Utils.castView(view, R.id.doneText, "field 'doneText'", TextView.class);
    viewDoneText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.allDone();
      }
    });
  }

  @Override
  public void unbind() {
    PhotoDeleteFromPost target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageRecycle = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.doneText = null;

    // Detaching the listener stops later taps from calling allDone on an activity whose views are
    // gone.
    viewDoneText.setOnClickListener(null);
    viewDoneText = null;
  }
}
