// Stand-in for com.esafirm.imagepicker.features.imageloader.ImageLoader (esafirm image-picker 2.x, not
// served by any registry): loads the image at a path into an ImageView.
package com.esafirm.imagepicker.features.imageloader;

import android.widget.ImageView;
import java.io.Serializable;

public interface ImageLoader extends Serializable {
    void loadImage(String path, ImageView imageView, ImageType imageType);
}
