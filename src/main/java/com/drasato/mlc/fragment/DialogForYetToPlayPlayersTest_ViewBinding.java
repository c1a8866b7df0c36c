/*
 * Connects the fragment's fields and click handlers to its inflated layout. The constructor looks
 * up each required view in source, stores it on target, and routes skip and OK clicks through
 * DebouncingOnClickListener to skipbutton and okButtonPressed. The close view is bound as a field
 * only; the fragment sets its listener in onViewCreated. unbind clears every field and listener,
 * and a second call throws because target is already null.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class DialogForYetToPlayPlayersTest_ViewBinding implements Unbinder {
  private DialogForYetToPlayPlayersTest target;

  /**
   * Kept so unbind can remove the OK button's listener.
   */
  private View view7f0a0312;

  /**
   * Kept so unbind can remove the skip view's listener.
   */
  private View view7f0a0c61;

  public DialogForYetToPlayPlayersTest_ViewBinding(DialogForYetToPlayPlayersTest target,
      View source) {
    this.target = target;

    target.skiptext = Utils.findRequiredViewAsType(source, R.id.skiptext, "field 'skiptext'", TextView.class);
    View view;
    // One lookup supplies both the skip field and its click target, so the view is cast separately
    // after the required-view check.
    view = Utils.findRequiredView(source, R.id.skip, "field 'skip' and method 'skipbutton'");
    target.skip = Utils.castView(view, R.id.skip, "field 'skip'", LinearLayout.class);
    view7f0a0c61 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skipbutton();
      }
    });
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", LinearLayout.class);
    target.dialogtitle = Utils.findRequiredViewAsType(source, R.id.dialogtitle, "field 'dialogtitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_simple_list_rv, "field 'recyclerView'", RecyclerView.class);
    target.progress_loader = Utils.findRequiredViewAsType(source, R.id.progress_loader, "field 'progress_loader'", ProgressBar.class);
    target.playersdata = Utils.findRequiredViewAsType(source, R.id.playersdata, "field 'playersdata'", RelativeLayout.class);
    target.no_player_txt = Utils.findRequiredViewAsType(source, R.id.no_player_txt, "field 'no_player_txt'", TextView.class);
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
    DialogForYetToPlayPlayersTest target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skiptext = null;
    target.skip = null;
    target.close = null;
    target.dialogtitle = null;
    target.recyclerView = null;
    target.progress_loader = null;
    target.playersdata = null;
    target.no_player_txt = null;

    view7f0a0312.setOnClickListener(null);
    view7f0a0312 = null;
    view7f0a0c61.setOnClickListener(null);
    view7f0a0c61 = null;
  }
}
