/*
 * Applies one vertical alignment choice to both the text object and the preview, then marks only
 * the button at that index as selected.
 */
package app.activity;

import android.view.View;

class TextBoxVerticalAlignClickListener implements View.OnClickListener {
    private final TextBoxPanel panel;
    private final int index;

    TextBoxVerticalAlignClickListener(TextBoxPanel panel, int index) {
        this.panel = panel;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // The same index addresses verticalAlignValues and verticalAlignButtons, so the two arrays
        // must list the choices in the same order.
        panel.textObject.setVerticalAlign(panel.verticalAlignValues[index]);
        panel.textPreview.setVerticalAlign(panel.verticalAlignValues[index]);
        for (int i = 0; i < panel.verticalAlignButtons.length; ++i) {
            panel.verticalAlignButtons[i].setSelected(i == index);
        }
    }
}
