/*
 * Pages through a list of image URLs, one inflated layout per page whose ImageView the shared
 * loader fills with a placeholder first. The pager uses the inflated view itself as the page key,
 * so the key check and page removal both work on that view.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.drasato.mlc.R;
import com.drasato.mlc.serverApi.ImageLoaderUtils;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<String> imageList;

    public ImagePagerAdapter(Context context, ArrayList<String> imageList) {
        this.imageList = imageList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching, because the view is added to the container a few lines below
        // and attaching it twice would fail.
        View view = LayoutInflater.from(context).inflate(R.layout.funngage_power_play_1, container, false);
        ImageView imageView = view.findViewById(R.id.power_play_1);

        ImageLoaderUtils.loadImageWithPlaceholder(container.getContext(), imageView, imageList.get(position));
        // Index 0 inserts the page first among the container's children; the pager places pages by
        // their position, not by child order.
        container.addView(view, 0);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Parcelable saveState() {
        // Returning null keeps no page state when the pager is recreated, and restoreState below
        // ignores whatever it receives.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
