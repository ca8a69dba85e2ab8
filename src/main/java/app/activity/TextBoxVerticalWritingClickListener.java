package app.activity;

import android.view.View;

/** Writes in columns (orientation 1) while the check box is checked. */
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
