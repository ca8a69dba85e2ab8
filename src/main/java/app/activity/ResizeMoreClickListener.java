/*
 * Shows the resize tool's size menu, whose saved entries ResizePresetMenuClickListener applies.
 */
package app.activity;

import android.view.View;

class ResizeMoreClickListener implements View.OnClickListener {
    private final ResizeTool tool;

    ResizeMoreClickListener(ResizeTool tool) {
        this.tool = tool;
    }

    @Override
    public void onClick(View view) {
        tool.showSizeMenu();
    }
}
