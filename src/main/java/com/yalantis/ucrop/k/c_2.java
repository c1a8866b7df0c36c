/*
 * Holds three int values for orientation, degrees and translation, and gives value equality over
 * all three so instances compare and hash by content.
 */
package com.yalantis.ucrop.k;

public class c_2 {

    private int mExifOrientation,mExifDegrees, mExifTranslation;

    /**
     * Main constructor
     *
     * @param exifOrientation input orientation
     * @param exifDegrees     input degrees
     * @param exifTranslation input translation
     */
    public c_2(int exifOrientation, int exifDegrees, int exifTranslation) {
        mExifOrientation = exifOrientation;
        mExifDegrees = exifDegrees;
        mExifTranslation = exifTranslation;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain c_2.
        if (o == null || getClass() != o.getClass()) return false;

        c_2 other = (c_2) o;

        if (mExifOrientation != other.mExifOrientation) return false;
        if (mExifDegrees != other.mExifDegrees) return false;
        return mExifTranslation == other.mExifTranslation;

    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31, so orientation 6, degrees 90 and translation 1 give
        // (6*31+90)*31+1 = 8557. This agrees with equals because both use exactly these three
        // fields.
        int result = mExifOrientation;
        result = 31 * result + mExifDegrees;
        result = 31 * result + mExifTranslation;
        return result;
    }
}
