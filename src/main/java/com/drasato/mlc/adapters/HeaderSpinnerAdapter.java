/*
 * Wraps another SpinnerAdapter and puts a header row at position 0, moving every wrapped item down
 * by one. Position 0 is disabled, has a null item and the id -1. In the closed spinner it is
 * inflated from headerLayoutId, and in the drop-down it comes from dropDownLayoutId or is an empty
 * View when that id is -1. Each other position goes to the wrapped adapter as position minus one.
 * Data-set observers register directly on the wrapped adapter, so its change notifications refresh
 * the spinner.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

public class HeaderSpinnerAdapter implements SpinnerAdapter, ListAdapter {

    // ===========================================================
    // Fields
    // ===========================================================

    protected Context context;

    protected LayoutInflater inflater;

    protected SpinnerAdapter wrappedAdapter;

    protected int headerLayoutId, dropDownLayoutId;

    // ===========================================================
    // Constructors
    // ===========================================================

    public HeaderSpinnerAdapter(SpinnerAdapter wrappedAdapter, int layoutId,
                                Context context) {
        // -1 means there is no drop-down header layout, so getDropDownView returns a blank View at
        // position 0.
        this(wrappedAdapter, layoutId, -1, context);
    }

    protected View getDropDownHeaderView(ViewGroup parent) {
        return inflater.inflate(dropDownLayoutId, parent, false);
    }

    protected View getHeaderView(ViewGroup parent) {
        return inflater.inflate(headerLayoutId, parent, false);
    }

    public HeaderSpinnerAdapter(SpinnerAdapter wrappedAdapter, int layoutId,
                                int dropDownLayoutId, Context context) {
        this.wrappedAdapter = wrappedAdapter;
        this.context = context;
        headerLayoutId = layoutId;
        this.dropDownLayoutId = dropDownLayoutId;
        inflater = LayoutInflater.from(context);
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    public boolean areAllItemsEnabled() {
        // Returns false because the header row is disabled, which makes the list ask isEnabled for
        // each row.
        return false;
    }

    @Override
    public int getCount() {
        final int count = wrappedAdapter.getCount();
        // The header is only added when there is data: 3 wrapped items give 4 rows, but 0 give 0,
        // not 1.
        return count == 0 ? 0 : count + 1;
    }

    /**
     * null is passed instead of convertView because the header and the items share one view type,
     * so a recycled view could be a header with a different layout.
     */
    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        // if this item has more ViewTypes, this has to be fixed!
        if (position == 0)
            return dropDownLayoutId == -1 ? new View(context)
                    : getDropDownHeaderView(parent);
        else
            return wrappedAdapter.getDropDownView(position - 1, null, parent);

    }

    @Override
    public Object getItem(int position) {
        // Position 0 is the header and has no item; position 3 returns wrapped item 2.
        return position == 0 ? null : wrappedAdapter.getItem(position - 1);
    }

    @Override
    public long getItemId(int position) {
        // Position 0 gives 0 - 1 = -1; position 2 gives the wrapped adapter's id for its item 1.
        return position < 1 ? position - 1 : wrappedAdapter
                .getItemId(position - 1);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0)
            return getHeaderView(parent);
        else
            return wrappedAdapter.getView(position - 1, null, parent);
    }

    @Override
    public int getViewTypeCount() {
        // Header and items report the same single view type, which is why getView also never hands
        // convertView on.
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return wrappedAdapter.hasStableIds();
    }

    @Override
    public boolean isEmpty() {
        // This agrees with getCount, which returns 0 exactly when the wrapped adapter has no
        // items.
        return wrappedAdapter.isEmpty();
    }

    @Override
    public boolean isEnabled(int position) {
        return position != 0;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // notifyDataSetChanged on the wrapped adapter reaches the spinner directly, and getCount
        // then picks up the new size plus the header.
        wrappedAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        wrappedAdapter.unregisterDataSetObserver(observer);
    }

}
