/*
 * On every change, writes the slider value as the text object's alpha and as the preview's text
 * alpha.
 */
package app.activity;

import lib.ui.widget.LSlider;

class TextBoxOpacityListener implements LSlider.SliderListener {
    private final TextBoxPanel panel;

    TextBoxOpacityListener(TextBoxPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onChanged(LSlider slider, int progress) {
        panel.textObject.setAlpha(progress);
        panel.textPreview.setTextAlpha(progress);
    }
}
