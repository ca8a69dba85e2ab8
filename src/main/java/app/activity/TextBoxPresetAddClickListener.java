/*
 * Click handler whose only work is calling the panel's savePreset.
 */
package app.activity;

import android.view.View;

class TextBoxPresetAddClickListener implements View.OnClickListener {
    private final TextBoxPanel panel;

    TextBoxPresetAddClickListener(TextBoxPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.savePreset();
    }
}
