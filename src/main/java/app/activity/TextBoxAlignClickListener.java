/*
 * Click handler for one alignment button: applies the alignment at its index to both the text
 * object and the preview, then marks that button as selected.
 */
package app.activity;

import android.view.View;

class TextBoxAlignClickListener implements View.OnClickListener {
    private final TextBoxPanel panel;
    private final int index;

    TextBoxAlignClickListener(TextBoxPanel panel, int index) {
        this.panel = panel;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        panel.textObject.setAlign(panel.alignValues[index]);
        panel.textPreview.setAlign(panel.alignValues[index]);
        // Keeps exactly one align button selected; index must be valid for both alignValues and
        // alignButtons.
        for (int i = 0; i < panel.alignButtons.length; ++i) {
            panel.alignButtons[i].setSelected(i == index);
        }
    }
}
