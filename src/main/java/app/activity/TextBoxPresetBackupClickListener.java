/*
 * Click handler whose only work is calling the panel's saveHistory; the clicked view is ignored.
 */
package app.activity;

import android.view.View;

class TextBoxPresetBackupClickListener implements View.OnClickListener {
    private final TextBoxPanel panel;

    TextBoxPresetBackupClickListener(TextBoxPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.saveHistory();
    }
}
