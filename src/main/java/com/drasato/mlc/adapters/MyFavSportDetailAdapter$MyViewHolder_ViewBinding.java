/*
 * Connects a MyFavSportDetailAdapter.MyViewHolder to its row view. The constructor looks up ten
 * views by id and expected class and writes them into the holder's fields: the interested and
 * tournament headings, their see-all labels, the two nested RecyclerViews and the surrounding
 * RelativeLayouts. unbind nulls the same ten.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class MyFavSportDetailAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private MyFavSportDetailAdapter.MyViewHolder target;

    public MyFavSportDetailAdapter$MyViewHolder_ViewBinding(MyFavSportDetailAdapter.MyViewHolder myViewHolder, View view) {
        this.target = myViewHolder;
        // Each call throws if the id is absent or the view has another class. The holder's
        // constructor uses these fields right after binding, so all of them must be assigned
        // before it continues.
        myViewHolder.interestedText = Utils.findRequiredViewAsType(view, R.id.interestedText, "field 'interestedText'", TextView.class);
        myViewHolder.seeall = Utils.findRequiredViewAsType(view, R.id.seeall, "field 'seeall'", TextView.class);
        myViewHolder.interestDetail = Utils.findRequiredViewAsType(view, R.id.interestDetail, "field 'interestDetail'", RelativeLayout.class);
        myViewHolder.tournamentdetail = Utils.findRequiredViewAsType(view, R.id.tournamentdetail, "field 'tournamentdetail'", RelativeLayout.class);
        myViewHolder.recycleviewLayout = Utils.findRequiredViewAsType(view, R.id.recycleviewLayout, "field 'recycleviewLayout'", RelativeLayout.class);
        myViewHolder.recycle_interested = Utils.findRequiredViewAsType(view, R.id.recycle_interested, "field 'recycle_interested'", RecyclerView.class);
        myViewHolder.tournamentText = Utils.findRequiredViewAsType(view, R.id.tournamentText, "field 'tournamentText'", TextView.class);
        myViewHolder.tournamentseeall = Utils.findRequiredViewAsType(view, R.id.tournamentseeall, "field 'tournamentseeall'", TextView.class);
        myViewHolder.recycle_tournament = Utils.findRequiredViewAsType(view, R.id.recycle_tournament, "field 'recycle_tournament'", RecyclerView.class);
        myViewHolder.interestedRelative = Utils.findRequiredViewAsType(view, R.id.interestedRelative, "field 'interestedRelative'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // target is cleared before the fields, so calling unbind twice fails fast instead of
        // repeating the work.
        MyFavSportDetailAdapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All ten fields set by the constructor are released here, in the same order.
        target.interestedText = null;
        target.seeall = null;
        target.interestDetail = null;
        target.tournamentdetail = null;
        target.recycleviewLayout = null;
        target.recycle_interested = null;
        target.tournamentText = null;
        target.tournamentseeall = null;
        target.recycle_tournament = null;
        target.interestedRelative = null;
    }
}
