/*
 * Opens the photo screen's text panel dialog on a click, where a new text is set up and drawn on
 * the photo.
 */
package app.activity;

import android.view.View;

class PhotoTextClickListener implements View.OnClickListener {
    private final PhotoViewActivity activity;

    PhotoTextClickListener(PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showTextPanel();
    }
}
