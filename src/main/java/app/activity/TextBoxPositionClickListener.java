/*
 * Offers the initial position choices with the current one preselected. On button 0 it stores the
 * chosen index and relabels the position button.
 */
package app.activity;

import android.view.View;

import engine.object.TextObject;
import lib.ui.widget.AppDialog;

class TextBoxPositionClickListener implements View.OnClickListener, AppDialog.OnButtonClickListener {
    private final TextBoxPanel panel;

    TextBoxPositionClickListener(TextBoxPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        // Nine positions, indexed 0 to 8, each labelled by InitialPosition.
        String[] labels = new String[9];
        for (int i = 0; i < labels.length; i++) labels[i] = TextObject.InitialPosition.getLabel(panel.context, i);
        TextBoxDialog.showChoices(panel.context, labels, panel.textObject.getInitialPosition().getIndex(), this);
    }

    @Override
    public void onClick(AppDialog dialog, int which) {
        // Any other button leaves the stored position unchanged.
        if (which == 0) {
            panel.textObject.getInitialPosition().setIndex(dialog.getChoiceIndex());
            panel.positionButton.setText(panel.textObject.getInitialPosition().getLabel(panel.context));
        }
    }
}
