/*
 * Opens a text color popup anchored at the clicked view and as wide as it. Angle changes go to a
 * new popup listener for this panel.
 */
package app.activity;

import android.view.View;

class TextBoxGradientAngleClickListener implements View.OnClickListener {
    private final TextBoxPanel panel;

    TextBoxGradientAngleClickListener(TextBoxPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        TextColorPopup.create(panel.context, view.getWidth(), true, panel.textObject, 0f, 0,
                new TextBoxColorPopupListener(panel), panel.host.isColorPickerEnabled()).show(view);
    }
}
