/*
 * Fetches a bitmap in the background from the first URL passed to execute, then sets it on the
 * constructor's ImageView on the UI thread.
 */
package br.com.zensato.saurusstore.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class DownloadImage extends AsyncTask<String, Void, Bitmap> {
    ImageView xImagem;

    public DownloadImage(ImageView xImagem) {
        this.xImagem = xImagem;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        try (InputStream xStream = new URL(urls[0]).openStream()) {
            return BitmapFactory.decodeStream(xStream);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        // decodeStream gives null for data it cannot decode and the catch returns null on any
        // error, so a failed load leaves the current image in place.
        if (result != null) xImagem.setImageBitmap(result);
    }
}
