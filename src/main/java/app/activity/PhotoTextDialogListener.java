/*
 * Serves both the button clicks and the dismissal of the text dialog for one text object. Button 0
 * applies the panel's text, stores its settings with saveHistory and draws the text on the photo.
 * Any other button does nothing here.
 */
package app.activity;

import engine.object.TextObject;
import lib.ui.widget.AppDialog;

class PhotoTextDialogListener implements AppDialog.OnButtonClickListener, AppDialog.OnDismissListener {
    private final PhotoViewActivity activity;
    private final TextBoxPanel panel;
    private final TextObject textObject;

    PhotoTextDialogListener(PhotoViewActivity activity, TextBoxPanel panel, TextObject textObject) {
        this.activity = activity;
        this.panel = panel;
        this.textObject = textObject;
    }

    @Override
    public void onClick(AppDialog dialog, int which) {
        if (which == 0) {
            panel.applyText();
            panel.saveHistory();
            activity.drawText(textObject);
        }
    }

    /** Closes a colour picker left open; the next text opens on the tab left last. */
    @Override
    public void onDismiss() {
        panel.dismiss();
        activity.pickerTarget = null;
        activity.textTab = textObject.getProperty("TextBoxTabIndex");
    }
}
