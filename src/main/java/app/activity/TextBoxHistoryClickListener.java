/*
 * Click handler that calls the panel's restoreHistory with a null argument; restoreHistory decides
 * what null selects.
 */
package app.activity;

import android.view.View;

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
