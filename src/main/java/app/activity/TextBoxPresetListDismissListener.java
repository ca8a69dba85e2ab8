package app.activity;

import lib.ui.widget.AppDialog;

/** Gives the focus back to the panel, so that no field takes it. */
class TextBoxPresetListDismissListener implements AppDialog.OnDismissListener {
    private final TextBoxPanel panel;

    TextBoxPresetListDismissListener(TextBoxPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onDismiss() {
        panel.layout.requestFocus();
    }
}
