/*
 * Handles a tap on one entry of the pattern chooser. It reports that entry's pattern type to the
 * listener and then dismisses the popup. showChooser makes one instance per button, each holding
 * its index into the pattern table.
 */
package app.activity;

import android.view.View;

import lib.ui.widget.AnchoredPopup;

class PatternClickListener implements View.OnClickListener {
    private final AnchoredPopup popup;
    private final PatternUtil.OnPatternSelectedListener listener;
    private final int type;

    PatternClickListener(AnchoredPopup popup, PatternUtil.OnPatternSelectedListener listener, int type) {
        this.popup = popup;
        this.listener = listener;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        listener.onPatternSelected(type);
        popup.dismiss();
    }
}
