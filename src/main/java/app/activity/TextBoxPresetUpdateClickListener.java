/*
 * Shows the panel's preset delete dialog on click through showPresetDeleteDialog and holds no
 * state of its own.
 */
package app.activity;

import android.view.View;

class TextBoxPresetUpdateClickListener implements View.OnClickListener {
    private final TextBoxPanel panel;

    TextBoxPresetUpdateClickListener(TextBoxPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.showPresetDeleteDialog();
    }
}
