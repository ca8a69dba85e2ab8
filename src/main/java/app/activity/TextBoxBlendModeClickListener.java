package app.activity;

import android.view.View;

import java.util.ArrayList;

import engine.object.TextObject;
import lib.ui.widget.AppDialog;
import res.ResUtil;

/** Opens the list of blend modes; picking one sets it. */
class TextBoxBlendModeClickListener implements View.OnClickListener, AppDialog.OnButtonClickListener {
    private final TextBoxPanel panel;

    TextBoxBlendModeClickListener(TextBoxPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        ArrayList<AppDialog.ChoiceItem> items = new ArrayList<>();
        for (int i = 0; i < TextObject.BlendMode.MODES.length; i++) {
            items.add(new AppDialog.ChoiceItem(TextObject.BlendMode.getLabel(panel.context, i), null));
        }
        AppDialog dialog = new AppDialog(panel.context);
        dialog.setChoiceItems(items, panel.textObject.getBlendMode().getIndex());
        dialog.addButton(2, ResUtil.getString(panel.context, 50));
        dialog.setOnButtonClickListener(this);
        dialog.show();
    }

    @Override
    public void onClick(AppDialog dialog, int which) {
        if (which == 0) {
            panel.textObject.getBlendMode().setIndex(dialog.getChoiceIndex());
            panel.blendModeButton.setText(panel.textObject.getBlendMode().getLabel(panel.context));
        }
    }
}
