/*
 * Finds a contact row's name label and invite button by id and stores them in a
 * ContactListAdapter.MyViewHolder, failing if either view is missing. unbind clears both fields
 * and the target, so it succeeds only once.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class ContactListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ContactListAdapter.MyViewHolder target;

  public ContactListAdapter$MyViewHolder_ViewBinding(ContactListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.inviteButton = Utils.findRequiredViewAsType(source, R.id.inviteButton, "field 'inviteButton'", Button.class);
  }

  @Override
  public void unbind() {
    ContactListAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.inviteButton = null;
  }
}
