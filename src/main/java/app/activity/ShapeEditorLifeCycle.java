package app.activity;

import android.content.Context;

import lib.ui.widget.AppDialog;

/** While the shape dialog lives, the photo screen sends colours tapped on the photo to it. */
class ShapeEditorLifeCycle implements AppDialog.LifeCycleListener {
    private final ShapeDialog dialog;
    private final Context context;
    private final ShapeEditorView editor;

    ShapeEditorLifeCycle(ShapeDialog dialog, Context context, ShapeEditorView editor) {
        this.dialog = dialog;
        this.context = context;
        this.editor = editor;
    }

    @Override
    public void onCreate() {
        ((PhotoViewActivity) context).pickerTarget = dialog;
    }

    @Override
    public void onDestroy() {
        ((PhotoViewActivity) context).pickerTarget = null;
        editor.closeStyleDialog();
    }
}
