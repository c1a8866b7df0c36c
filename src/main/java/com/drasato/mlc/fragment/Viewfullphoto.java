/*
 * Takes one image location through its argument bundle and, once the view is inflated and bound,
 * loads it with Glide into full_image.
 */
package com.drasato.mlc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.drasato.mlc.R;

/**
 * Shows one image, given by its URL or path, over the whole container.
 */
public class Viewfullphoto extends BaseFragment {
    private static final String ARG_IMAGE_URL = "image_url";

    @BindView(R.id.full_image)
    ImageView full_image;

    public static Viewfullphoto newInstance(String imageUrl) {
        Viewfullphoto fragment = new Viewfullphoto();
        Bundle args = new Bundle();
        args.putString(ARG_IMAGE_URL, imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_viewfullphoto, container, false);
        ButterKnife.bind(this, rootView);
        // imageUrl is null when the fragment was created without newInstance, and so has no
        // arguments.
        String imageUrl = getArguments() != null ? getArguments().getString(ARG_IMAGE_URL) : null;
        // Glide.with(this) ties the request to this fragment's lifecycle.
        Glide.with(this).load(imageUrl).into(full_image);
        return rootView;
    }
}
