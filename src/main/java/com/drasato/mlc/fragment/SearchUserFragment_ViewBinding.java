/*
 * Binds views in a SearchUserFragment layout to the fragment's fields with ButterKnife helpers,
 * and routes clicks on two of them to fragment methods. The constructor looks up each view in the
 * source view and fails if a required one is missing or has the wrong type. It keeps the clickable
 * views so unbind can detach their listeners and clear the fragment's fields. unbind may run only
 * once.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class SearchUserFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call finds null and throws.
   */
  private SearchUserFragment target;

  private View searchbtnView;

  private View createNewOfficialView;

  public SearchUserFragment_ViewBinding(final SearchUserFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the searchbtn field and its click handler: the same view is cast to
    // LinearLayout for the field and also given the listener.
    view = Utils.findRequiredView(source, R.id.searchbtn, "field 'searchbtn' and method 'searchbtn'");
    target.searchbtn = Utils.castView(view, R.id.searchbtn, "field 'searchbtn'", LinearLayout.class);
    searchbtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchbtn();
      }
    });
    target.userSearchEt = Utils.findRequiredViewAsType(source, R.id.user_search_et, "field 'userSearchEt'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.user_search_rv, "field 'recyclerView'", RecyclerView.class);
    // This view goes into no fragment field; it is kept here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.create_new_official, "method 'addNewBtnPressed'");
    createNewOfficialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addNewBtnPressed();
      }
    });
  }

  @Override
  public void unbind() {
    SearchUserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchbtn = null;
    target.userSearchEt = null;
    target.recyclerView = null;

    searchbtnView.setOnClickListener(null);
    searchbtnView = null;
    createNewOfficialView.setOnClickListener(null);
    createNewOfficialView = null;
  }
}
