/*
 * Base for RecyclerView adapters of images. It keeps the context, a LayoutInflater created once
 * from that context, and an ImageLoader, and exposes all three to subclasses through getters. T is
 * the subclass's view holder type.
 */
package com.drasato.mlc.imagepicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.drasato.mlc.ImagePicker.ui.imagepicker.ImageLoader;

public abstract class BaseImageAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    private final Context context;
    private final LayoutInflater inflater;
    private final ImageLoader imageLoader;

    public BaseImageAdapter(Context context, ImageLoader imageLoader) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = imageLoader;
    }


    public Context getContext() {
        return context;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }
}
