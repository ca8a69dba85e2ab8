package app.activity;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import config.store.ConfigStore;
import lib.ui.widget.AnchoredPopup;

/**
 * The preset button of the manual dialog and the entries of its popup. The button lists the saved
 * sizes ("Resize.Size"); an entry, tagged with its [width, height], fills the fields and closes
 * the popup.
 */
class ResizePresetClickListener implements View.OnClickListener {
    private final ResizeTool tool;
    private final EditText widthEdit;
    private final EditText heightEdit;
    private final Context context;
    private final int[] state;
    private final CheckBox ratioCheck;
    private AnchoredPopup popup;

    ResizePresetClickListener(ResizeTool tool, EditText widthEdit, EditText heightEdit, Context context, int[] state, CheckBox ratioCheck) {
        this.tool = tool;
        this.widthEdit = widthEdit;
        this.heightEdit = heightEdit;
        this.context = context;
        this.state = state;
        this.ratioCheck = ratioCheck;
    }

    @Override
    public void onClick(View view) {
        if (view.getTag() instanceof String[]) {
            popup.dismiss();
            new ResizeSizeHistoryClickListener(tool, state, ratioCheck, (String[]) view.getTag(), widthEdit, heightEdit).onClick(view);
            return;
        }
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (ConfigStore.Entry entry : ConfigStore.getInstance().getList("Resize.Size")) {
            String[] split = entry.value.split(",");
            if (split.length < 2) continue;
            Button button = new Button(context);
            button.setText(split[0] + " x " + split[1]);
            button.setTag(split);
            button.setOnClickListener(this);
            list.addView(button);
        }
        popup = new AnchoredPopup(context);
        popup.setContent(list);
        popup.showBelow(view);
    }
}
