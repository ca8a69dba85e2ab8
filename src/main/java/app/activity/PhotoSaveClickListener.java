/*
 * Calls the photo screen's save on a click and toasts the saved file's path, or the IOException's
 * text if writing fails. When no photo is loaded, nothing happens.
 */
package app.activity;

import android.view.View;
import android.widget.Toast;

import java.io.IOException;

/** Saves the photo screen's photo and shows the file it went to. */
class PhotoSaveClickListener implements View.OnClickListener {
    private final PhotoViewActivity activity;

    PhotoSaveClickListener(PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A failed load leaves the photo null, and save has nothing to compress without a photo.
        if (activity.getPhoto() == null) {
            return;
        }
        try {
            Toast.makeText(activity, activity.save().getPath(), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(activity, e.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
