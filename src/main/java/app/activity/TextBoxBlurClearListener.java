/*
 * Click handler that hands the whole blur reset to the panel's clearBlur method.
 */
package app.activity;

import android.view.View;

class TextBoxBlurClearListener implements View.OnClickListener {
    private final TextBoxPanel panel;

    TextBoxBlurClearListener(TextBoxPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.clearBlur();
    }
}
