package app.activity;

import android.view.View;

/** The photo screen's Resize button: opens the resize tool on the photo. */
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
