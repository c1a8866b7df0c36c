/*
 * Attaches an AllCompleteMatchesFragment to its layout: it assigns the fragment's recycler views
 * and text views and the five clickable layouts, and routes each layout's clicks to the fragment
 * method of the same name. The constructor does all lookups at once from the given source view.
 * unbind reverses the work, and a second call throws IllegalStateException. Both the fragment
 * fields and the listeners are cleared, so nothing in the view tree keeps a path back to the
 * fragment.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class AllCompleteMatchesFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect that bindings were
   * already cleared.
   */
  private AllCompleteMatchesFragment target;

  /**
   * Kept separately from the fragment field because unbind nulls the fragment fields first and
   * still needs this view to detach its click listener.
   */
  private View iamscorerView;

  private View iamumpireView;

  private View iamdataView;

  private View iamplayerView;

  private View showabondentandcompleteView;

  public AllCompleteMatchesFragment_ViewBinding(final AllCompleteMatchesFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // string only names the field in that error.
    target.completeRecycleview = Utils.findRequiredViewAsType(source, R.id.completeRecycleview, "field 'completeRecycleview'", RecyclerView.class);
    target.searchcomplete_recycleview = Utils.findRequiredViewAsType(source, R.id.searchcomplete_recycleview, "field 'searchcomplete_recycleview'", RecyclerView.class);
    target.no_data_found = Utils.findRequiredViewAsType(source, R.id.no_data_found, "field 'no_data_found'", AppCompatTextView.class);
    View view;
    // For each clickable layout, the view is looked up once, cast into the fragment field, kept
    // for unbind, and given a debouncing listener that calls the fragment method.
    view = Utils.findRequiredView(source, R.id.iamscorer, "field 'iamscorer' and method 'iamscorer'");
    target.iamscorer = Utils.castView(view, R.id.iamscorer, "field 'iamscorer'", RelativeLayout.class);
    iamscorerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures the final target parameter, so it keeps the fragment
        // reachable until unbind clears the listener.
        target.iamscorer();
      }
    });
    view = Utils.findRequiredView(source, R.id.iamumpire, "field 'iamumpire' and method 'iamumpire'");
    target.iamumpire = Utils.castView(view, R.id.iamumpire, "field 'iamumpire'", RelativeLayout.class);
    iamumpireView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iamumpire();
      }
    });
    view = Utils.findRequiredView(source, R.id.iamdata, "field 'iamdata' and method 'iamdata'");
    target.iamdata = Utils.castView(view, R.id.iamdata, "field 'iamdata'", RelativeLayout.class);
    iamdataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iamdata();
      }
    });
    view = Utils.findRequiredView(source, R.id.iamplayer, "field 'iamplayer' and method 'iamplayer'");
    target.iamplayer = Utils.castView(view, R.id.iamplayer, "field 'iamplayer'", RelativeLayout.class);
    iamplayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iamplayer();
      }
    });
    view = Utils.findRequiredView(source, R.id.showabondentandcomplete, "field 'showabondentandcomplete' and method 'showabondentandcomplete'");
    target.showabondentandcomplete = Utils.castView(view, R.id.showabondentandcomplete, "field 'showabondentandcomplete'", RelativeLayout.class);
    showabondentandcompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showabondentandcomplete();
      }
    });
    // These text views have no listeners, so only the fragment fields hold them.
    target.iamscorerText = Utils.findRequiredViewAsType(source, R.id.iamscorerText, "field 'iamscorerText'", AppCompatTextView.class);
    target.iamumpireText = Utils.findRequiredViewAsType(source, R.id.iamumpireText, "field 'iamumpireText'", AppCompatTextView.class);
    target.iamdataText = Utils.findRequiredViewAsType(source, R.id.iamdataText, "field 'iamdataText'", AppCompatTextView.class);
    target.iamplayerText = Utils.findRequiredViewAsType(source, R.id.iamplayerText, "field 'iamplayerText'", AppCompatTextView.class);
    target.showaandc = Utils.findRequiredViewAsType(source, R.id.showaandc, "field 'showaandc'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied locally because the field is cleared before the fragment's fields are nulled.
    AllCompleteMatchesFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing this first means a repeated unbind fails at the check above instead of running the
    // clearing again.
    this.target = null;

    target.completeRecycleview = null;
    target.searchcomplete_recycleview = null;
    target.no_data_found = null;
    target.iamscorer = null;
    target.iamumpire = null;
    target.iamdata = null;
    target.iamplayer = null;
    target.showabondentandcomplete = null;
    target.iamscorerText = null;
    target.iamumpireText = null;
    target.iamdataText = null;
    target.iamplayerText = null;
    target.showaandc = null;

    // Removing each listener drops the captured fragment reference from the view.
    iamscorerView.setOnClickListener(null);
    iamscorerView = null;
    iamumpireView.setOnClickListener(null);
    iamumpireView = null;
    iamdataView.setOnClickListener(null);
    iamdataView = null;
    iamplayerView.setOnClickListener(null);
    iamplayerView = null;
    showabondentandcompleteView.setOnClickListener(null);
    showabondentandcompleteView = null;
  }
}
