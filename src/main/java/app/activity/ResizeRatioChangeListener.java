/*
 * Previews a slider percentage without applying it, labelling the slider with the size that
 * percentage would give, as in "50% - W x H".
 */
package app.activity;

import android.widget.TextView;

import lib.ui.widget.LSlider;

class ResizeRatioChangeListener implements LSlider.SliderListener {
    private final ResizeTool tool;
    private final TextView ratioText;

    ResizeRatioChangeListener(ResizeTool tool, TextView ratioText) {
        this.tool = tool;
        this.ratioText = ratioText;
    }

    @Override
    public void onChanged(LSlider slider, int progress) {
        // Writes into the tool's ratioOutput array, the same scratch array
        // ResizeScaleChangeListener uses.
        tool.getImageView().computeScaledSize(progress, tool.ratioOutput);
        ratioText.setText(progress + "% - " + tool.ratioOutput[0] + " x " + tool.ratioOutput[1]);
    }
}
