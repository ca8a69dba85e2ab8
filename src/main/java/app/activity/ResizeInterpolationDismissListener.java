package app.activity;

import lib.ui.widget.AppDialog;

/** Shows the current size again, so the preview is drawn with the interpolation now chosen. */
class ResizeInterpolationDismissListener implements AppDialog.OnDismissListener {
    private final ResizeTool tool;

    ResizeInterpolationDismissListener(ResizeTool tool) {
        this.tool = tool;
    }

    @Override
    public void onDismiss() {
        tool.getImageView().setResizeSize(tool.currentSize[0], tool.currentSize[1]);
    }
}
