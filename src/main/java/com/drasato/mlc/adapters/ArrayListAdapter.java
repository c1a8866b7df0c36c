/*
 * Base for list adapters backed by an ArrayList: the count, the item lookup and the row id all
 * come straight from the list. Subclasses build their rows with the shared inflater and context,
 * and use a column width set from outside.
 */
package com.drasato.mlc.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class ArrayListAdapter<T> extends BaseAdapter {

	protected Context context;

	protected ArrayList<T> items;

	protected LayoutInflater inflater;

	protected int columnWidth ;


	public ArrayListAdapter(Activity activity, Context context,
			ArrayList<T> items) {

		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * After release, getCount and getItem throw NullPointerException because items is null, so the
	 * adapter must be detached before this is called.
	 */
	public void release() {
		items = null;
		context = null;
	}

	public void setColumnWidth(int columnWidthInPixels) {
		this.columnWidth = columnWidthInPixels;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids move when items are inserted or removed.
		return position;
	}

}
