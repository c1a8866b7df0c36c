/*
 * Connects DialogForWhoAssistTheRunOutTest's recyclerView, dialogtitle, skip, progress and
 * skiptext fields to views in the inflated layout. It routes the skip row to skipbutton and
 * dialog_ok_btn to okButtonPressed, and throws when an id is missing or has the wrong view type.
 * The skip row serves as both a field and a click target, so it is looked up once and then cast.
 * unbind nulls the fields, removes both listeners, and throws if called twice.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class DialogForWhoAssistTheRunOutTest_ViewBinding implements Unbinder {
  private DialogForWhoAssistTheRunOutTest target;

  /**
   * Kept only so that unbind can remove the skip row's listener.
   */
  private View viewSkip;

  private View viewDialogOkBtn;

  @UiThread
  public DialogForWhoAssistTheRunOutTest_ViewBinding(final DialogForWhoAssistTheRunOutTest target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_simple_list_rv, "field 'recyclerView'", RecyclerView.class);
    target.dialogtitle = Utils.findRequiredViewAsType(source, R.id.dialogtitle, "field 'dialogtitle'", TextView.class);
    // One lookup serves both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.skip, "field 'skip' and method 'skipbutton'");
    // The cast throws if the view with this id is not a LinearLayout.
    target.skip = Utils.castView(view, R.id.skip, "field 'skip'", LinearLayout.class);
    viewSkip = view;
    // Debounced, so a quick double tap does not post two AssistPlayerEvents.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.skipbutton();
      }
    });
    // The progress bar must be bound before any ApiCallback response arrives, because both
    // callbacks hide it.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.skiptext = Utils.findRequiredViewAsType(source, R.id.skiptext, "field 'skiptext'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_ok_btn, "method 'okButtonPressed'");
    viewDialogOkBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.okButtonPressed();
      }
    });
  }

  @Override
  public void unbind() {
    DialogForWhoAssistTheRunOutTest target = this.target;
    // The target is nulled first, so a second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.dialogtitle = null;
    target.skip = null;
    target.progress = null;
    target.skiptext = null;

    // Detaching the listeners stops the views from keeping references to the fragment.
    viewSkip.setOnClickListener(null);
    viewSkip = null;
    viewDialogOkBtn.setOnClickListener(null);
    viewDialogOkBtn = null;
  }
}
