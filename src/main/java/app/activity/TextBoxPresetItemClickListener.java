/*
 * Outside edit mode, loads the tapped preset into the panel and closes the preset dialog.
 */
package app.activity;

import android.view.View;
import android.widget.AdapterView;

import lib.ui.widget.AppDialog;

/** In edit mode rows only remove. */
class TextBoxPresetItemClickListener implements AdapterView.OnItemClickListener {
    private final TextBoxPanel panel;
    private final TextBoxPanel.PresetAdapter adapter;
    private final AppDialog dialog;

    TextBoxPresetItemClickListener(TextBoxPanel panel, TextBoxPanel.PresetAdapter adapter, AppDialog dialog) {
        this.panel = panel;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In edit mode a tap does nothing here. The position indexes the adapter's presets list,
        // which must match the shown rows.
        if (!adapter.isEditMode()) {
            panel.loadFromParams(adapter.presets.get(position));
            dialog.dismiss();
        }
    }
}
