package app.activity;

import android.view.View;

/** Keeps the box's aspect ratio as the check box says. */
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
