package app.activity;

import android.view.View;

import lib.ui.widget.LSlider;

/** A stored percent onto the manual ratio slider. */
class ResizeRatioHistoryClickListener implements View.OnClickListener {
    private final ResizeTool tool;
    private final LSlider ratioSlider;
    private final int value;

    ResizeRatioHistoryClickListener(ResizeTool tool, LSlider ratioSlider, int value) {
        this.tool = tool;
        this.ratioSlider = ratioSlider;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        ratioSlider.setProgress(value);
    }
}
