/*
 * Receives gradient angle changes from a text color popup, applies the angle to the color at the
 * given index, and refreshes the panel's color labels.
 */
package app.activity;

class TextBoxColorPopupListener implements TextColorPopup.Listener {
    private final TextBoxPanel panel;

    TextBoxColorPopupListener(TextBoxPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAngleChanged(int colorIndex, int angle) {
        TextColorPopup.getColor(panel.textObject, colorIndex).setGradientAngle(angle);
        panel.updateColorLabels();
    }
}
