/*
 * Downloads one thumbnail off the UI thread and posts it as a ThumbnailFrame with the
 * constructor's index. A failed download or undecodable data posts a null bitmap.
 */
package com.drasato.mlc.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.ThumbnailFrame;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ThumbnailLoadTask extends AsyncTask<String, String, Bitmap> {

    int index;

    public ThumbnailLoadTask(int id) {
        index = id;
    }

    @Override
    protected Bitmap doInBackground(String... args) {
        Bitmap bitmap = null;
        try {
            URL url = new URL(args[0]);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // The nested finally blocks close the stream and then disconnect, even when decoding
            // throws.
            try {
                InputStream inputStream = connection.getInputStream();
                try {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } finally {
                    inputStream.close();
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            Log.e("funngageerror", e.getMessage() + "----");
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap image) {
        EventBusHelper.post(new ThumbnailFrame(image, index));
    }
}
