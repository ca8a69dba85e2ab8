/*
 * Applies a slider percentage. The image view turns it into a width and height in the tool's
 * shared ratioOutput array, and that pair becomes the resize size.
 */
package app.activity;

import lib.ui.widget.LSlider;

class ResizeScaleChangeListener implements LSlider.SliderListener {
    private final ResizeTool tool;

    ResizeScaleChangeListener(ResizeTool tool) {
        this.tool = tool;
    }

    @Override
    public void onChanged(LSlider slider, int progress) {
        tool.getImageView().computeScaledSize(progress, tool.ratioOutput);
        tool.getImageView().setResizeSize(tool.ratioOutput[0], tool.ratioOutput[1]);
    }
}
