package app.activity;

import android.widget.CheckBox;
import android.widget.EditText;

import config.store.ConfigStore;
import lib.ui.widget.AppDialog;
import lib.ui.widget.WidgetUtil;

/** Stores the wrap dialog's on/off, length and break-word settings. */
class TextBoxWrapDialogButtonListener implements AppDialog.OnButtonClickListener {
    private final TextBoxPanel panel;
    private final CheckBox wrapCheck;
    private final EditText lengthField;
    private final CheckBox breakWordCheck;

    TextBoxWrapDialogButtonListener(TextBoxPanel panel, CheckBox wrapCheck, EditText lengthField, CheckBox breakWordCheck) {
        this.panel = panel;
        this.wrapCheck = wrapCheck;
        this.lengthField = lengthField;
        this.breakWordCheck = breakWordCheck;
    }

    @Override
    public void onClick(AppDialog dialog, int which) {
        String prefix = panel.host.getPresetPrefix() + ".AddText.WrapText";
        ConfigStore.getInstance().put(prefix, wrapCheck.isChecked());
        ConfigStore.getInstance().put(prefix + "Length", WidgetUtil.getInt(lengthField, 24));
        ConfigStore.getInstance().put(prefix + "BreakWord", breakWordCheck.isChecked());
    }
}
