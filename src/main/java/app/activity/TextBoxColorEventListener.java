/*
 * Tracks a color view's picker lifecycle and color edits. While a picker is open, the panel holds
 * it and the activity's text dialog is switched out of touch-modal mode. Each color edit is
 * written to the text color selected by the view.
 */
package app.activity;

import lib.ui.widget.ColorPickerPopup;
import lib.ui.widget.LGraphicColorView;

class TextBoxColorEventListener implements LGraphicColorView.OnEventListener {
    private final TextBoxPanel panel;

    TextBoxColorEventListener(TextBoxPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onPickerOpened(ColorPickerPopup picker) {
        // Open and close must pair up: closing clears the stored picker and turns touch-modal mode
        // back on.
        panel.colorPicker = picker;
        ((PhotoViewActivity) panel.context).textDialog.setTouchModal(false);
    }

    @Override
    public void onPickerClosed() {
        panel.colorPicker = null;
        ((PhotoViewActivity) panel.context).textDialog.setTouchModal(true);
    }

    @Override
    public void onColorChanged(LGraphicColorView view) {
        // The fill view maps to color index 0, the outline view to 1, and any other view to 2.
        int index = (view == panel.fillColorView) ? 0 : (view == panel.outlineColorView) ? 1 : 2;
        TextColorPopup.getColor(panel.textObject, index).set(view.getColor());
        panel.updateColorLabels();
    }
}
