/*
 * Click handler that hands all its work to the panel's clearInnerShadow method and ignores the
 * clicked view.
 */
package app.activity;

import android.view.View;

class TextBoxInnerShadowClearListener implements View.OnClickListener {
    private final TextBoxPanel panel;

    TextBoxInnerShadowClearListener(TextBoxPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.clearInnerShadow();
    }
}
