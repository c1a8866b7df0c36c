/*
 * Downloads one image off the UI thread, then posts it on the event bus as a BitmapFrame tagged
 * with the index given at construction. A failed download or undecodable data posts a null bitmap,
 * so subscribers must handle null.
 */
package com.drasato.mlc.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.drasato.mlc.events.BitmapFrame;
import com.drasato.mlc.events.EventBusHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PhotoLoadTask extends AsyncTask<String, String, Bitmap> {

    int index;
    public PhotoLoadTask(int id) {
        index = id;
    }

    @Override
    protected Bitmap doInBackground(String... args) {
        Bitmap bitmap = null;
        HttpURLConnection connection = null;
        try {
            // Only the first argument is used. A malformed URL throws MalformedURLException, an
            // IOException, so it is logged like a network failure.
            URL url = new URL(args[0]);
            connection = (HttpURLConnection) url.openConnection();
            InputStream inputStream = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            Log.e("funngageerror",e.getMessage()+"----");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap image) {
        EventBusHelper.post(new BitmapFrame(image,index));
    }
}
