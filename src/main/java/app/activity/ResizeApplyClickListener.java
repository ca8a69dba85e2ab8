/*
 * Forwards each tap to the resize tool's apply method.
 */
package app.activity;

import android.view.View;

class ResizeApplyClickListener implements View.OnClickListener {
    private final ResizeTool tool;

    ResizeApplyClickListener(ResizeTool tool) {
        this.tool = tool;
    }

    @Override
    public void onClick(View view) {
        tool.apply();
    }
}
