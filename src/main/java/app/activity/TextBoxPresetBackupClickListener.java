package app.activity;

import android.view.View;

/** Keeps the current settings as the history entry, which the history button brings back. */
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
