/*
 * Connects a CountryCodeAdapter row holder to its layout: the constructor fills codeText from the
 * R.id.codeText view in the row, and unbind clears it.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class CountryCodeAdapter$MyViewHolder_ViewBinding implements Unbinder {

  private CountryCodeAdapter.MyViewHolder target;

  public CountryCodeAdapter$MyViewHolder_ViewBinding(CountryCodeAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.codeText = Utils.findRequiredViewAsType(source, R.id.codeText, "field 'codeText'",
        TextView.class);
  }

  @Override public void unbind() {
    CountryCodeAdapter.MyViewHolder target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeText = null;
  }
}
