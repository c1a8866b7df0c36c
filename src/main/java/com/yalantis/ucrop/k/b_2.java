package com.yalantis.ucrop.k;

import android.graphics.Bitmap;

/**
 * Holds the settings for one save. No method here changes them after construction.
 */
public class b_2 {

    private int mMaxResultImageSizeX, mMaxResultImageSizeY;

    private Bitmap.CompressFormat mCompressFormat;
    private int mCompressQuality;
    private String mImageInputPath, mImageOutputPath;
    private c_2 mExifInfo;

    /**
     * Main constructor
     *
     * @param maxResultImageSizeX X bitmap size
     * @param maxResultImageSizeY Y bitmap size
     * @param compressFormat      compress format
     * @param compressQuality     quality 0 - 100
     * @param imageInputPath      input path
     * @param imageOutputPath     output path
     * @param exifInfo            exif info
     */
    public b_2(int maxResultImageSizeX, int maxResultImageSizeY,
               Bitmap.CompressFormat compressFormat, int compressQuality,
               String imageInputPath, String imageOutputPath, c_2 exifInfo) {
        mMaxResultImageSizeX = maxResultImageSizeX;
        mMaxResultImageSizeY = maxResultImageSizeY;
        mCompressFormat = compressFormat;
        mCompressQuality = compressQuality;
        mImageInputPath = imageInputPath;
        mImageOutputPath = imageOutputPath;
        mExifInfo = exifInfo;
    }

    /**
     * The getter letters do not follow the constructor order: f() and g() return the size limits,
     * which come first in the constructor.
     */
    public Bitmap.CompressFormat a() {
        return mCompressFormat;
    }

    public int b() {
        return mCompressQuality;
    }

    public c_2 c() {
        return mExifInfo;
    }

    public String d() {
        return mImageInputPath;
    }

    public String e() {
        return mImageOutputPath;
    }

    public int f() {
        return mMaxResultImageSizeX;
    }

    public int g() {
        return mMaxResultImageSizeY;
    }

}
