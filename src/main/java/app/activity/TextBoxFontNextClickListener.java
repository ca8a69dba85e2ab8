/*
 * Click handler that steps the font selection by a fixed delta. The panel constructor uses +1.
 */
package app.activity;

import android.view.View;

class TextBoxFontNextClickListener implements View.OnClickListener {
    private final TextBoxFontSelectListener listener;
    private final int delta;

    TextBoxFontNextClickListener(TextBoxPanel panel, TextBoxFontSelectListener listener) {
        this(listener, 1);
    }

    /**
     * Delta is signed: positive moves forward and negative moves backward, as the subclass does
     * with -1.
     */
    TextBoxFontNextClickListener(TextBoxFontSelectListener listener, int delta) {
        this.listener = listener;
        this.delta = delta;
    }

    @Override
    public void onClick(View view) {
        listener.step(delta);
    }
}
