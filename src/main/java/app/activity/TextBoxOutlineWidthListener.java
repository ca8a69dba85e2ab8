/*
 * Slider listener that writes each outline width value to both the text object's outline size and
 * the preview.
 */
package app.activity;

import lib.ui.widget.LSlider;

class TextBoxOutlineWidthListener implements LSlider.SliderListener {
    private final TextBoxPanel panel;

    TextBoxOutlineWidthListener(TextBoxPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onChanged(LSlider slider, int progress) {
        panel.textObject.setOutlineSize(progress);
        panel.textPreview.setOutlineSize(progress);
    }
}
