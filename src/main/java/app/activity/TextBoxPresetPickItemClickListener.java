/*
 * Overwrites the tapped preset with the panel's current settings, saves it in the config store,
 * and closes the dialog.
 */
package app.activity;

import android.view.View;
import android.widget.AdapterView;

import config.store.ConfigStore;
import lib.ui.widget.AppDialog;

/** The picked preset takes the current settings, with text and size if it had them. */
class TextBoxPresetPickItemClickListener implements AdapterView.OnItemClickListener {
    private final TextBoxPanel panel;
    private final AppDialog dialog;

    TextBoxPresetPickItemClickListener(TextBoxPanel panel, AppDialog dialog) {
        this.panel = panel;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ConfigStore.Preset preset = (ConfigStore.Preset) parent.getItemAtPosition(position);
        // Text is included only if the preset already has a Text key. Size is included only if its
        // stored Size is above 0, and a missing Size reads as 0, so it is left out.
        preset.putAll(panel.toParamMap(preset.contains("Text"), preset.getFloat("Size", 0f) > 0));
        ConfigStore.getInstance().updatePreset(preset);
        dialog.dismiss();
    }
}
