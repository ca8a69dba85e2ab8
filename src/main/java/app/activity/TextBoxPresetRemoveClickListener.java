/*
 * Deletes the preset held in the clicked view's tag from the config store and from the adapter's
 * list, then tells the adapter to redraw.
 */
package app.activity;

import android.view.View;

import config.store.ConfigStore;

class TextBoxPresetRemoveClickListener implements View.OnClickListener {
    private final TextBoxPanel.PresetAdapter adapter;

    TextBoxPresetRemoveClickListener(TextBoxPanel.PresetAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The view's tag must have been set to its row's preset.
        ConfigStore.Preset preset = (ConfigStore.Preset) view.getTag();
        ConfigStore.getInstance().removePreset(preset);
        adapter.presets.remove(preset);
        adapter.notifyDataSetChanged();
    }
}
