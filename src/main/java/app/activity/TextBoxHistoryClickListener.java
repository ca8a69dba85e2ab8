package app.activity;

import android.view.View;

/** Applies the history entry of the host's prefix, when there is one. */
class TextBoxHistoryClickListener implements View.OnClickListener {
    private final TextBoxPanel panel;

    TextBoxHistoryClickListener(TextBoxPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.restoreHistory(null);
    }
}
