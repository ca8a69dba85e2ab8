/*
 * Opens the photo screen's shape dialog, passing along the edit flag that was fixed when the
 * listener was built.
 */
package app.activity;

import android.view.View;

class ShapeClickListener implements View.OnClickListener {
    private final PhotoViewActivity activity;
    private final boolean edit;

    ShapeClickListener(PhotoViewActivity activity, boolean edit) {
        this.activity = activity;
        this.edit = edit;
    }

    @Override
    public void onClick(View view) {
        activity.openShapeDialog(edit);
    }
}
