/*
 * Sets the writing orientation from the panel's check box, 1 when checked and 0 when not, on both
 * the text object and the preview.
 */
package app.activity;

import android.view.View;

class TextBoxVerticalWritingClickListener implements View.OnClickListener {
    private final TextBoxPanel panel;

    TextBoxVerticalWritingClickListener(TextBoxPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        int orientation = panel.verticalWritingCheck.isChecked() ? 1 : 0;
        panel.textObject.setOrientation(orientation);
        panel.textPreview.setOrientation(orientation);
    }
}
