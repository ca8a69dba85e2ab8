/*
 * Resets the perspective by parsing an empty string. It sets the button to string 85, the label
 * the slider dialog uses when perspective is not enabled.
 */
package app.activity;

import android.view.View;

import res.ResUtil;

class TextBoxPerspectiveClearListener implements View.OnClickListener {
    private final TextBoxPanel panel;

    TextBoxPerspectiveClearListener(TextBoxPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.textObject.getPerspective().parse("");
        panel.perspectiveButton.setText(ResUtil.getString(panel.context, 85));
    }
}
