/*
 * Finds the four views of a fan-count row inside the given root view and stores them on the
 * holder, then nulls them again on unbind. Each lookup throws an exception naming the field if the
 * view is missing or has another type, so a layout mismatch fails as soon as the holder is built.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class FanCountAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private FanCountAdapter.MyViewHolder target;

    public FanCountAdapter$MyViewHolder_ViewBinding(FanCountAdapter.MyViewHolder target, View source) {
        this.target = target;

        target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
        target.fanCount = Utils.findRequiredViewAsType(source, R.id.fanCount, "field 'fanCount'", RelativeLayout.class);
        target.fan_icon = Utils.findRequiredViewAsType(source, R.id.fan_icon, "field 'fan_icon'", ImageView.class);
        target.userImage = Utils.findRequiredViewAsType(source, R.id.userImage, "field 'userImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        FanCountAdapter.MyViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userName = null;
        target.fanCount = null;
        target.fan_icon = null;
        target.userImage = null;
    }
}
