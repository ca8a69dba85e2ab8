/*
 * Writes the wrap dialog's three settings to ConfigStore on any button click, since which is not
 * checked. The settings are the wrap flag, the length read through WidgetUtil.getInt with 24 as
 * its second argument, and the break-word flag.
 */
package app.activity;

import android.widget.CheckBox;
import android.widget.EditText;

import config.store.ConfigStore;
import lib.ui.widget.AppDialog;
import lib.ui.widget.WidgetUtil;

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
        // The keys share the host's preset prefix. With prefix "Main" they are
        // "Main.AddText.WrapText", "Main.AddText.WrapTextLength" and
        // "Main.AddText.WrapTextBreakWord", and the dismiss listener reads the first one back.
        String prefix = panel.host.getPresetPrefix() + ".AddText.WrapText";
        ConfigStore store = ConfigStore.getInstance();
        store.put(prefix, wrapCheck.isChecked());
        store.put(prefix + "Length", WidgetUtil.getInt(lengthField, 24));
        store.put(prefix + "BreakWord", breakWordCheck.isChecked());
    }
}
