/*
 * Wires an ImageAdapter to its inflated view. The constructor finds the full-screen image, stores
 * it in currImageView as a TouchImageView and sends debounced clicks to feedImageTouched. unbind
 * undoes both steps and can run only once.
 */
package com.drasato.mlc.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;
import com.drasato.mlc.helper.TouchImageView;

public class ImageAdapter_ViewBinding implements Unbinder {
    private ImageAdapter target;
    private View fullScreenImageView;

    public ImageAdapter_ViewBinding(ImageAdapter imageAdapter, View view) {
        this.target = imageAdapter;
        // findRequiredView throws if full_screen_image_iv is absent, and the quoted text names the
        // field and method in that error.
        View imageView = Utils.findRequiredView(view, R.id.full_screen_image_iv, "field 'currImageView' and method 'feedImageTouched'");
        imageAdapter.currImageView = Utils.castView(imageView, R.id.full_screen_image_iv, "field 'currImageView'", TouchImageView.class);
        // This copy is kept because unbind nulls the adapter's currImageView before it removes the
        // click listener.
        this.fullScreenImageView = imageView;
        imageView.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View view) {
                imageAdapter.feedImageTouched();
            }
        });
    }

    @Override
    public void unbind() {
        ImageAdapter target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.currImageView = null;

        fullScreenImageView.setOnClickListener(null);
        fullScreenImageView = null;
    }
}
