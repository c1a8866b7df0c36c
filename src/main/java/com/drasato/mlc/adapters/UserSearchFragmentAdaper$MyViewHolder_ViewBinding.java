/*
 * Connects a user search row's views to its holder. The name text view and the avatar image view
 * are looked up by id in the row and stored on the holder, and debounced clicks on the name call
 * userNamePressed. A required id missing from the layout fails here, at construction. unbind
 * clears both holder fields and the click listener, and may run only once.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class UserSearchFragmentAdaper$MyViewHolder_ViewBinding implements Unbinder {
  private UserSearchFragmentAdaper.MyViewHolder target;

  /**
   * Kept separately so unbind can still remove the click listener after the holder's own text view
   * field has been nulled.
   */
  private View userNameView;

  @UiThread
  public UserSearchFragmentAdaper$MyViewHolder_ViewBinding(
      final UserSearchFragmentAdaper.MyViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.user_search_single_name_tv, "field 'userNameTv' and method 'userNamePressed'");
    target.userNameTv = Utils.castView(view, R.id.user_search_single_name_tv, "field 'userNameTv'", TextView.class);
    userNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userNamePressed();
      }
    });
    target.userImage = Utils.findRequiredViewAsType(source, R.id.user_search_image_iv, "field 'userImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSearchFragmentAdaper.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeated unbind call fail at the check above.
    this.target = null;

    target.userNameTv = null;
    target.userImage = null;

    userNameView.setOnClickListener(null);
    userNameView = null;
  }
}
