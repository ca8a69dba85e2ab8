/*
 * Toggles the preset adapter's edit mode and mirrors the result on the edit button's selected
 * state.
 */
package app.activity;

import android.view.View;
import android.widget.ImageButton;

class TextBoxPresetEditClickListener implements View.OnClickListener {
    private final TextBoxPanel panel;
    private final ImageButton button;
    private final TextBoxPanel.PresetAdapter adapter;

    TextBoxPresetEditClickListener(TextBoxPanel panel, ImageButton button, TextBoxPanel.PresetAdapter adapter) {
        this.panel = panel;
        this.button = button;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.setEditMode(!adapter.isEditMode());
        // Reads the mode back after setting it, so the button shows what the adapter actually
        // holds.
        button.setSelected(adapter.isEditMode());
    }
}
