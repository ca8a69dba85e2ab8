/*
 * On each click, copies the keep-aspect checkbox's checked state to the text object. It reads the
 * checkbox rather than the clicked view.
 */
package app.activity;

import android.view.View;

class TextBoxKeepAspectClickListener implements View.OnClickListener {
    private final TextBoxPanel panel;

    TextBoxKeepAspectClickListener(TextBoxPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.textObject.setKeepAspectRatio(panel.keepAspectCheck.isChecked());
    }
}
