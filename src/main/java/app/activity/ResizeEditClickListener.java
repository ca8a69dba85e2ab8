/*
 * Opens the resize tool's manual dialog, which has a size tab and a ratio tab.
 */
package app.activity;

import android.view.View;

class ResizeEditClickListener implements View.OnClickListener {
    private final ResizeTool tool;

    ResizeEditClickListener(ResizeTool tool) {
        this.tool = tool;
    }

    @Override
    public void onClick(View view) {
        tool.showManualDialog();
    }
}
