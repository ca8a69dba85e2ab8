/*
 * Resets the text object's blend mode by parsing an empty string. It then relabels the blend-mode
 * button from the resulting state.
 */
package app.activity;

import android.view.View;

class TextBoxBlendModeClearListener implements View.OnClickListener {
    private final TextBoxPanel panel;

    TextBoxBlendModeClearListener(TextBoxPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.textObject.getBlendMode().parse("");
        panel.blendModeButton.setText(panel.textObject.getBlendMode().getLabel(panel.context));
    }
}
