/*
 * Opens the panel's preset list on click; all of the work happens in TextBoxPanel.showPresetList.
 */
package app.activity;

import android.view.View;

class TextBoxPresetSelectClickListener implements View.OnClickListener {
    private final TextBoxPanel panel;

    TextBoxPresetSelectClickListener(TextBoxPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.showPresetList();
    }
}
