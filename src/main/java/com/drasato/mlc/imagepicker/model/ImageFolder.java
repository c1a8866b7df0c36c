/*
 * A folder name paired with a list of images that starts empty; getImages returns the live list
 * itself, so callers add to it directly.
 */
package com.drasato.mlc.imagepicker.model;

import java.util.ArrayList;

public class ImageFolder {

    private String folderName;
    private ArrayList<Image> images;

    public ImageFolder(String folderName) {
        this.folderName = folderName;
        images = new ArrayList<>();
    }


    public String getFolderName() {
        return folderName;
    }


    public ArrayList<Image> getImages() {
        return images;
    }
}
