/*
 * Same as the list button handler: any button ends the adapter's edit mode.
 */
package app.activity;

class TextBoxPresetPickButtonListener extends TextBoxPresetListButtonListener {
    TextBoxPresetPickButtonListener(TextBoxPanel panel, TextBoxPanel.PresetAdapter adapter) {
        super(panel, adapter);
    }
}
