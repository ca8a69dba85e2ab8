/*
 * Holds one Bitmap and hands back that same object from getBitmap.
 */
package lib.image.bitmap;

import android.graphics.Bitmap;

public class ImageSource {
    private final Bitmap bitmap;

    public ImageSource(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
