/*
 * Slider listener that writes each letter spacing value to both the text object and the preview,
 * keeping the two in step.
 */
package app.activity;

import lib.ui.widget.LSlider;

class TextBoxLetterSpacingListener implements LSlider.SliderListener {
    private final TextBoxPanel panel;

    TextBoxLetterSpacingListener(TextBoxPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onChanged(LSlider slider, int progress) {
        panel.textObject.setLetterSpacing(progress);
        panel.textPreview.setLetterSpacing(progress);
    }
}
