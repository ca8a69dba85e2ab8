package app.activity;

import lib.ui.widget.AppDialog;

/** Closing the pick dialog ends its edit mode. */
class TextBoxPresetPickButtonListener implements AppDialog.OnButtonClickListener {
    private final TextBoxPanel panel;
    private final TextBoxPanel.PresetAdapter adapter;

    TextBoxPresetPickButtonListener(TextBoxPanel panel, TextBoxPanel.PresetAdapter adapter) {
        this.panel = panel;
        this.adapter = adapter;
    }

    @Override
    public void onClick(AppDialog dialog, int which) {
        adapter.setEditMode(false);
    }
}
