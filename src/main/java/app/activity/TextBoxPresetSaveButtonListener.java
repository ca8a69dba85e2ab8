/*
 * Saves the text box's current settings as a named preset, but only for dialog button 0. The name
 * comes from the input field with surrounding spaces trimmed. Every preset in the given list with
 * exactly that name is removed through ConfigStore. A new preset holding the panel's parameter map
 * is then added under the "Object.Text" group.
 */
package app.activity;

import android.widget.CheckBox;
import android.widget.EditText;

import java.util.List;

import config.store.ConfigStore;
import lib.ui.widget.AppDialog;

/** OK stores the settings under the typed name, in place of a preset of that name. */
class TextBoxPresetSaveButtonListener implements AppDialog.OnButtonClickListener {
    private final TextBoxPanel panel;
    private final EditText input;
    private final CheckBox textCheck;
    private final CheckBox sizeCheck;
    private final List<ConfigStore.Preset> presets;

    TextBoxPresetSaveButtonListener(TextBoxPanel panel, EditText input, CheckBox textCheck, CheckBox sizeCheck, List<ConfigStore.Preset> presets) {
        this.panel = panel;
        this.input = input;
        this.textCheck = textCheck;
        this.sizeCheck = sizeCheck;
        this.presets = presets;
    }

    @Override
    public void onClick(AppDialog dialog, int which) {
        // Any other button returns here and leaves the stored presets untouched.
        if (which != 0) {
            return;
        }
        // The match below is exact and case-sensitive, so " Bold " trims to "Bold" and replaces a
        // preset named "Bold" but not one named "bold".
        String name = input.getText().toString().trim();
        for (ConfigStore.Preset old : presets) {
            if (name.equals(old.name)) ConfigStore.getInstance().removePreset(old);
        }
        ConfigStore.Preset preset = new ConfigStore.Preset();
        preset.name = name;
        preset.putAll(panel.toParamMap(textCheck.isChecked(), sizeCheck.isChecked()));
        ConfigStore.getInstance().addPreset("Object.Text", preset);
    }
}
