/*
 * Opens a single-choice list with one label per blend mode, with the current mode preselected. On
 * button 0 it stores the chosen index and relabels the blend-mode button. One instance serves as
 * both the view click handler and the dialog button handler.
 */
package app.activity;

import android.view.View;

import engine.object.TextObject;
import lib.ui.widget.AppDialog;

class TextBoxBlendModeClickListener implements View.OnClickListener, AppDialog.OnButtonClickListener {
    private final TextBoxPanel panel;

    TextBoxBlendModeClickListener(TextBoxPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        String[] labels = new String[TextObject.BlendMode.MODES.length];
        for (int i = 0; i < labels.length; i++) labels[i] = TextObject.BlendMode.getLabel(panel.context, i);
        TextBoxDialog.showChoices(panel.context, labels, panel.textObject.getBlendMode().getIndex(), this);
    }

    @Override
    public void onClick(AppDialog dialog, int which) {
        // Any other button closes the list without changing the mode.
        if (which == 0) {
            panel.textObject.getBlendMode().setIndex(dialog.getChoiceIndex());
            panel.blendModeButton.setText(panel.textObject.getBlendMode().getLabel(panel.context));
        }
    }
}
