/*
 * Dialog button handler for the preset list. Whichever button index is pressed, it turns the
 * adapter's edit mode off.
 */
package app.activity;

import lib.ui.widget.AppDialog;

/** Closing the preset list ends its edit mode. */
class TextBoxPresetListButtonListener implements AppDialog.OnButtonClickListener {
    private final TextBoxPanel.PresetAdapter adapter;

    TextBoxPresetListButtonListener(TextBoxPanel panel, TextBoxPanel.PresetAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(AppDialog dialog, int which) {
        adapter.setEditMode(false);
    }
}
