/*
 * Applies a preset width from the tool's button table and derives the height from the original
 * photo's aspect.
 */
package app.activity;

import android.view.View;

class ResizeSizeButtonClickListener implements View.OnClickListener {
    private final ResizeTool tool;
    private final int index;

    ResizeSizeButtonClickListener(ResizeTool tool, int index) {
        this.tool = tool;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        int width = tool.sizeButtonValues[index];
        // For example, 4000 x 3000 at width 1024 gives 768. A height that rounds to 0 becomes 1.
        int height = Math.max(Math.round((float) tool.originalHeight * width / tool.originalWidth), 1);
        tool.getImageView().setResizeSize(width, height);
    }
}
