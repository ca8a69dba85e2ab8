/*
 * Opens a new resize tool on the photo screen at each tap, and does nothing while no photo is
 * loaded.
 */
package app.activity;

import android.view.View;

class ResizeOpenClickListener implements View.OnClickListener {
    private final PhotoViewActivity activity;

    ResizeOpenClickListener(PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.getPhoto() != null) activity.showTool(new ResizeTool(activity));
    }
}
