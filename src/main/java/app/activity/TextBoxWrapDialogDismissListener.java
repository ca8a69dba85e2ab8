/*
 * When the wrap dialog closes, marks the wrap button selected from the stored wrap flag. It reads
 * the key that TextBoxWrapDialogButtonListener writes, passing false as the default.
 */
package app.activity;

import config.store.ConfigStore;
import lib.ui.widget.AppDialog;

class TextBoxWrapDialogDismissListener implements AppDialog.OnDismissListener {
    private final TextBoxPanel panel;

    TextBoxWrapDialogDismissListener(TextBoxPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onDismiss() {
        panel.wrapButton.setSelected(ConfigStore.getInstance().getBoolean(panel.host.getPresetPrefix() + ".AddText.WrapText", false));
    }
}
