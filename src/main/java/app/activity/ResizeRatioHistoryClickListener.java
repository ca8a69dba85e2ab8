/*
 * Moves the ratio slider to a percentage taken from history. The dialog's confirm button later
 * applies whatever progress the slider holds.
 */
package app.activity;

import android.view.View;

import lib.ui.widget.LSlider;

class ResizeRatioHistoryClickListener implements View.OnClickListener {
    private final LSlider ratioSlider;
    private final int value;

    ResizeRatioHistoryClickListener(ResizeTool tool, LSlider ratioSlider, int value) {
        this.ratioSlider = ratioSlider;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        ratioSlider.setProgress(value);
    }
}
