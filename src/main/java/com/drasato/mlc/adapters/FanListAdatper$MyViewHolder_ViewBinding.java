/*
 * Finds the name, fanCount layout and avatar of a fan-list row in the root view and stores them on
 * the holder, throwing an exception that names the field if one is missing or of another type;
 * unbind nulls them again.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class FanListAdatper$MyViewHolder_ViewBinding implements Unbinder {
    private FanListAdatper.MyViewHolder target;

    public FanListAdatper$MyViewHolder_ViewBinding(FanListAdatper.MyViewHolder target, View source) {
        this.target = target;

        target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
        target.fanCount = Utils.findRequiredViewAsType(source, R.id.fanCount, "field 'fanCount'", RelativeLayout.class);
        target.userImage = Utils.findRequiredViewAsType(source, R.id.userImage, "field 'userImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        FanListAdatper.MyViewHolder target = this.target;
        // Calling unbind a second time throws here because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userName = null;
        target.fanCount = null;
        target.userImage = null;
    }
}
