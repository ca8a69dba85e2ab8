package app.activity;

import android.content.Context;

import lib.ui.widget.AppDialog;

/** While the shape dialog lives, the photo screen sends colours tapped on the photo to it. */
class ShapeEditorLifeCycle implements AppDialog.LifeCycleListener {
    private final ShapeDialog dialog;
    private final PhotoViewActivity activity;

    ShapeEditorLifeCycle(ShapeDialog dialog, Context context, ShapeEditorView editor) {
        this.dialog = dialog;
        activity = (PhotoViewActivity) context;
    }

    @Override
    public void onCreate() {
        activity.pickerTarget = dialog;
    }

    @Override
    public void onDestroy() {
        activity.pickerTarget = null;
        dialog.dismiss(); // a colour picker left open
    }
}
