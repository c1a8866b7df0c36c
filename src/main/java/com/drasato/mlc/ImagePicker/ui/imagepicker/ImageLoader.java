package com.drasato.mlc.ImagePicker.ui.imagepicker;

/**
 * The app's own copy of the image picker's image loader: loads the image at a path into an
 * ImageView (see com.esafirm.imagepicker.features.imageloader.ImageLoader).
 */
public interface ImageLoader extends com.esafirm.imagepicker.features.imageloader.ImageLoader {
}
