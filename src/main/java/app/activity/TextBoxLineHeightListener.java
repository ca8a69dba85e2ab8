/*
 * Slider listener that writes each line height value to both the text object and the preview,
 * keeping them in step.
 */
package app.activity;

import lib.ui.widget.LSlider;

class TextBoxLineHeightListener implements LSlider.SliderListener {
    private final TextBoxPanel panel;

    TextBoxLineHeightListener(TextBoxPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onChanged(LSlider slider, int progress) {
        panel.textObject.setLineHeight(progress);
        panel.textPreview.setLineHeight(progress);
    }
}
