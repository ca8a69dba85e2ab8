/*
 * Click handler that hands all its work to the panel's rotateColors180 method and ignores the
 * clicked view.
 */
package app.activity;

import android.view.View;

class TextBoxGradientAngleClearListener implements View.OnClickListener {
    private final TextBoxPanel panel;

    TextBoxGradientAngleClearListener(TextBoxPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.rotateColors180();
    }
}
