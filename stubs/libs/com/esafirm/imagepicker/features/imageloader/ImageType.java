// Stand-in for com.esafirm.imagepicker.features.imageloader.ImageType (esafirm image-picker 2.x, not
// served by any registry): what an image is shown as.
package com.esafirm.imagepicker.features.imageloader;

public enum ImageType {
    FOLDER,
    GALLERY
}
