/*
 * Clears the text shadow on click by calling the panel's clearShadow; only the panel reference is
 * kept.
 */
package app.activity;

import android.view.View;

class TextBoxShadowClearListener implements View.OnClickListener {
    private final TextBoxPanel panel;

    TextBoxShadowClearListener(TextBoxPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.clearShadow();
    }
}
