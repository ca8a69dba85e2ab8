/*
 * Opens the resize tool's interpolation dialog, where ResizeInterpolationClickListener applies the
 * choice.
 */
package app.activity;

import android.view.View;

class ResizeOptionClickListener implements View.OnClickListener {
    private final ResizeTool tool;

    ResizeOptionClickListener(ResizeTool tool) {
        this.tool = tool;
    }

    @Override
    public void onClick(View view) {
        tool.showInterpolationDialog();
    }
}
