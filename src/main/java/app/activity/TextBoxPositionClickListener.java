package app.activity;

import android.view.View;

import java.util.ArrayList;

import engine.object.TextObject;
import lib.ui.widget.AppDialog;
import res.ResUtil;

/** Opens the nine initial positions; picking one sets it. */
class TextBoxPositionClickListener implements View.OnClickListener, AppDialog.OnButtonClickListener {
    private final TextBoxPanel panel;

    TextBoxPositionClickListener(TextBoxPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        ArrayList<AppDialog.ChoiceItem> items = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            items.add(new AppDialog.ChoiceItem(TextObject.InitialPosition.getLabel(panel.context, i), null));
        }
        AppDialog dialog = new AppDialog(panel.context);
        dialog.setChoiceItems(items, panel.textObject.getInitialPosition().getIndex());
        dialog.addButton(2, ResUtil.getString(panel.context, 50));
        dialog.setOnButtonClickListener(this);
        dialog.show();
    }

    @Override
    public void onClick(AppDialog dialog, int which) {
        if (which == 0) {
            panel.textObject.getInitialPosition().setIndex(dialog.getChoiceIndex());
            panel.positionButton.setText(panel.textObject.getInitialPosition().getLabel(panel.context));
        }
    }
}
