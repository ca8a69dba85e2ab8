/*
 * Keeps the preview in step with typing. Only afterTextChanged acts: it passes the whole edited
 * text as a String, together with the panel's text fields, to the preview, which redraws.
 */
package app.activity;

import android.text.Editable;
import android.text.TextWatcher;

class TextBoxTextWatcher implements TextWatcher {
    private final TextBoxPanel panel;

    TextBoxTextWatcher(TextBoxPanel panel) {
        this.panel = panel;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        panel.textPreview.setText(s.toString(), panel.textFields);
    }
}
