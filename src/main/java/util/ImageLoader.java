/*
 * Fire-and-forget image load: the download and decoding run on the shared background executor, and
 * the result is posted to the view's UI thread.
 */
package util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

import api.AppExecutors;

/** Loads a picture from a link on the background executor and shows it in the view. */
public final class ImageLoader {
    private ImageLoader() {}

    public static void load(final ImageView view, final String url) {
        AppExecutors.background.execute(new Runnable() {
            @Override
            public void run() {
                // try-with-resources closes the stream either way; any error, such as a bad link,
                // is swallowed and the view keeps its old picture.
                try (InputStream in = new URL(url).openStream()) {
                    // decodeStream returns null for data it cannot read, and that null is still
                    // posted, which clears the view.
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // view.post queues the update on the UI thread, since views must not be
                    // changed from the background thread.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception ignored) {
                }
            }
        });
    }
}
