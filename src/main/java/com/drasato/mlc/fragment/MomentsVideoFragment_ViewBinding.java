/*
 * Binds the fragment's two view fields, the video grid and the empty-state text, from the inflated
 * layout, throwing if either id is missing or holds another view type. unbind nulls both fields
 * and the stored target, so a second unbind call throws IllegalStateException.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class MomentsVideoFragment_ViewBinding implements Unbinder {
    private MomentsVideoFragment target;

    public MomentsVideoFragment_ViewBinding(MomentsVideoFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.moments_videos_rv, "field 'recyclerView'", RecyclerView.class);
        target.novideo_found = Utils.findRequiredViewAsType(source, R.id.novideo_found, "field 'novideo_found'", TextView.class);
    }

  @Override
  @CallSuper
  public void unbind() {
    MomentsVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.novideo_found = null;
  }
}
