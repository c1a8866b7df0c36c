/*
 * Grid adapter for picking images. Each cell shows a square thumbnail of a local file, loaded by
 * Glide, and a selected item gets a half-transparent overlay plus a done icon as the frame's
 * foreground. Cells are recycled through a holder kept in the view's tag, and the cell size is the
 * columnWidth set on the base adapter.
 */
package com.drasato.mlc.adapters;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drasato.mlc.R;
import com.drasato.mlc.utils.ParcelableItem;

import java.io.File;
import java.util.ArrayList;

public class ImageSelectAdapter extends ArrayListAdapter<ParcelableItem> {

	private RequestOptions requestOptions = new RequestOptions();

	public ImageSelectAdapter(Activity activity, Context context,
			ArrayList<ParcelableItem> items) {
		super(activity, context, items);
		// Every thumbnail is decoded at 200 by 200 and centre-cropped, with the accent colour
		// shown until it loads.
		requestOptions.placeholder(R.color.colorAccent).override(200,200);
		requestOptions.centerCrop();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ImageSelectViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.grid_view_image_select,
					null);
			holder = new ImageSelectViewHolder();
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.image_view_image_select);
			holder.alphaView = convertView.findViewById(R.id.view_alpha);
			convertView.setTag(holder);
		} else
			holder = (ImageSelectViewHolder) convertView.getTag();

		// Sizes are set on every bind, so a columnWidth change reaches recycled cells; columnWidth
		// is zero until setColumnWidth is called.
		holder.imageView.getLayoutParams().width = columnWidth;
		holder.imageView.getLayoutParams().height = columnWidth;
		holder.alphaView.getLayoutParams().width = columnWidth;
		holder.alphaView.getLayoutParams().height = columnWidth;

		// Both branches set the alpha and the foreground, so a recycled cell never keeps the
		// previous item's selection look.
		if (items.get(position).selected) {
			holder.alphaView.setAlpha(0.5f);
			((FrameLayout) convertView).setForeground(context.getResources()
					.getDrawable(R.drawable.ic_done_white));
		} else {
			holder.alphaView.setAlpha(0);
			((FrameLayout) convertView).setForeground(null);
		}

		// Setting thumbnail into ImageView
		Uri uri = Uri.fromFile(new File(items.get(position).detail));
		Glide.with(context).load(uri)
				.apply(requestOptions)
				.into(holder.imageView);


		return convertView;
	}

	private static class ImageSelectViewHolder {
		public ImageView imageView;
		public View alphaView;
	}
}
