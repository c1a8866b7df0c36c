/*
 * Connects an OfficialFragmentAdapter.MyViewHolder to its row. It sets the userImage, officialName
 * and userCb fields and sends debounced clicks on the checkbox to checkBoxClicked. unbind clears
 * all three fields and the listener, and it can run only once.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class OfficialFragmentAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private OfficialFragmentAdapter.MyViewHolder target;

  private View checkBoxView;

  public OfficialFragmentAdapter$MyViewHolder_ViewBinding(final OfficialFragmentAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.userImage = Utils.findRequiredViewAsType(source, R.id.offical_item_userimage_iv, "field 'userImage'", CircleImageView.class);
    target.officialName = Utils.findRequiredViewAsType(source, R.id.official_name_tv, "field 'officialName'", TextView.class);
    // One lookup serves both the userCb field and the click listener. The following cast to
    // CheckBox makes a wrong view type fail with a message that names userCb.
    view = Utils.findRequiredView(source, R.id.official_item_user_cb, "field 'userCb' and method 'checkBoxClicked'");
    target.userCb = Utils.castView(view, R.id.official_item_user_cb, "field 'userCb'", CheckBox.class);
    checkBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkBoxClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OfficialFragmentAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImage = null;
    target.officialName = null;
    target.userCb = null;

    // The listener is cleared through the stored view because userCb has already been set to null
    // above.
    checkBoxView.setOnClickListener(null);
    checkBoxView = null;
  }
}
