package app.activity;

import android.view.View;

/** Sets the three blurs to 0. */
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
