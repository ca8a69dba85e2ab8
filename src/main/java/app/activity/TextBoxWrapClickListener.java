/*
 * Opens the panel's wrap dialog on click; all of its work happens in showWrapDialog.
 */
package app.activity;

import android.view.View;

class TextBoxWrapClickListener implements View.OnClickListener {
    private final TextBoxPanel panel;

    TextBoxWrapClickListener(TextBoxPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.showWrapDialog();
    }
}
