package app.activity;

import android.view.View;

/** Selects the font before the current one in the font list. */
class TextBoxFontPrevClickListener implements View.OnClickListener {
    private final TextBoxPanel panel;
    private final TextBoxFontSelectListener listener;

    TextBoxFontPrevClickListener(TextBoxPanel panel, TextBoxFontSelectListener listener) {
        this.panel = panel;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.step(-1);
    }
}
