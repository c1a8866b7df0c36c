/*
 * Binds a DialogForYetToPlayPlayers instance to its layout. The constructor stores the skip text,
 * skip, close, title and list views on target, and wires skip, close and OK clicks through
 * DebouncingOnClickListener to the target's skipbutton, closebutton and okButtonPressed methods.
 * Each required lookup throws when its id is missing from source. unbind nulls those fields,
 * removes all three listeners, and throws if the bindings were already cleared.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class DialogForYetToPlayPlayers_ViewBinding implements Unbinder {
  private DialogForYetToPlayPlayers target;

  /**
   * Each of these three fields keeps a clicked view so that unbind can clear its listener.
   */
  private View view7f0a0312;

  private View view7f0a01fb;

  private View view7f0a0c61;

  /**
   * target is final because the anonymous listeners below capture it.
   */
  public DialogForYetToPlayPlayers_ViewBinding(final DialogForYetToPlayPlayers target,
      View source) {
    this.target = target;

    target.skiptext = Utils.findRequiredViewAsType(source, R.id.skiptext, "field 'skiptext'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.skip, "field 'skip' and method 'skipbutton'");
    target.skip = Utils.castView(view, R.id.skip, "field 'skip'", LinearLayout.class);
    view7f0a0c61 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skipbutton();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'closebutton'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", LinearLayout.class);
    view7f0a01fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closebutton();
      }
    });
    target.dialogtitle = Utils.findRequiredViewAsType(source, R.id.dialogtitle, "field 'dialogtitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_simple_list_rv, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.dialog_ok_btn, "method 'okButtonPressed'");
    view7f0a0312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.okButtonPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogForYetToPlayPlayers target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a repeated call fails at the check above.
    this.target = null;

    target.skiptext = null;
    target.skip = null;
    target.close = null;
    target.dialogtitle = null;
    target.recyclerView = null;

    view7f0a0312.setOnClickListener(null);
    view7f0a0312 = null;
    view7f0a01fb.setOnClickListener(null);
    view7f0a01fb = null;
    view7f0a0c61.setOnClickListener(null);
    view7f0a0c61 = null;
  }
}
