package com.drasato.mlc.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;

/**
 * Turns pictures into the base64 text the backend takes for images inside JSON (JPEG, quality
 * 100), and gets bitmaps out of image views.
 */
public final class ImageEncoder {

    private ImageEncoder() {
    }

    /** The bitmap as base64 JPEG, or null for a null bitmap. */
    public static String encodeToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    public static String encode(Bitmap bitmap) {
        return encodeToBase64(bitmap);
    }

    public static String encodeBitmap(Bitmap bitmap) {
        return encodeToBase64(bitmap);
    }

    public static String encodeImage(Bitmap bitmap) {
        return encodeToBase64(bitmap);
    }

    public static String encodeToString(Bitmap bitmap) {
        return encodeToBase64(bitmap);
    }

    public static String toBase64(Bitmap bitmap) {
        return encodeToBase64(bitmap);
    }

    /**
     * The picture a view shows: an ImageView's bitmap as it is, any other view (or drawable) drawn
     * at its current size. Null for a view that has not been laid out.
     */
    public static Bitmap getBitmapFromView(View view) {
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
        }
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap getBitmapFromImageView(ImageView imageView) {
        return getBitmapFromView(imageView);
    }

    public static Bitmap getBitmap(View view) {
        return getBitmapFromView(view);
    }

    public static Bitmap captureBitmap(View view) {
        return getBitmapFromView(view);
    }

    /** Saves the bitmap to the media store and returns its content Uri. */
    public static Uri getImageUri(Context context, Bitmap bitmap) {
        return AppUtils.insertBitmapIntoMediaStore(context, bitmap);
    }

    /** The file path behind a media store Uri (or the Uri's own path when it has none). */
    public static String getRealPath(Context context, Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        }
        return uri.getPath();
    }
}
