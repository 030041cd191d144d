package android.support.v4.c;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Callbacks of one thumbnail load through m.
 */
public interface l {

    /**
     * Decodes the data, off the UI thread.
     */
    Bitmap a(Object data);

    /**
     * Runs before loading.
     */
    void a(ImageView imageView);

    /**
     * Runs on the UI thread with the result.
     */
    void a(Bitmap bitmap, ImageView imageView);
}
