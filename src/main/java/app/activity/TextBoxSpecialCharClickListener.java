/*
 * Shows a picker of the 32 symbols in CHARS below the clicked view, eight to a row, which gives
 * four rows of 48 dp buttons. The panel is passed as the picker's listener and so receives the
 * tapped symbol.
 */
package app.activity;

import android.view.View;

class TextBoxSpecialCharClickListener implements View.OnClickListener {
    static final String[] CHARS = {"©", "®", "™", "°", "•", "…", "–", "—", "«", "»", "“", "”", "←", "→", "↑", "↓",
            "★", "☆", "♥", "♪", "✓", "✔", "×", "÷", "±", "€", "£", "¥", "§", "¶", "½", "∞"};

    private final TextBoxPanel panel;

    TextBoxSpecialCharClickListener(TextBoxPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        new TextInsertPicker(panel.context, CHARS, 8, panel).show(view);
    }
}
