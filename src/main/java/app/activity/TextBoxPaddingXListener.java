/*
 * Writes each horizontal padding slider value to the text object only; the preview is not touched
 * here.
 */
package app.activity;

import lib.ui.widget.LSlider;

class TextBoxPaddingXListener implements LSlider.SliderListener {
    private final TextBoxPanel panel;

    TextBoxPaddingXListener(TextBoxPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onChanged(LSlider slider, int progress) {
        panel.textObject.setPaddingX(progress);
    }
}
