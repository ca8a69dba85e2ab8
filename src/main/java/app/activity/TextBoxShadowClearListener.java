package app.activity;

import android.view.View;

/** Turns the shadow off. */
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
