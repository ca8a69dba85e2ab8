/*
 * Shows a popup below the tapped view listing the sizes saved under "Resize.Size" by
 * ResizeAddSizeClickListener. Each entry becomes a "W x H" button. Tapping a button closes the
 * popup and hands the pair to a ResizeSizeHistoryClickListener, which fills both fields with
 * keep-ratio off.
 */
package app.activity;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import config.store.ConfigStore;
import lib.ui.widget.AnchoredPopup;

class ResizePresetClickListener implements View.OnClickListener {
    private final ResizeTool tool;
    private final EditText widthEdit;
    private final EditText heightEdit;
    private final int[] state;
    private final CheckBox ratioCheck;

    ResizePresetClickListener(ResizeTool tool, EditText widthEdit, EditText heightEdit, Context context, int[] state, CheckBox ratioCheck) {
        this.tool = tool;
        this.widthEdit = widthEdit;
        this.heightEdit = heightEdit;
        this.state = state;
        this.ratioCheck = ratioCheck;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        AnchoredPopup popup = new AnchoredPopup(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (ConfigStore.Entry entry : ConfigStore.getInstance().getList("Resize.Size")) {
            // Entries are stored as "width,height", so "640,480" shows as "640 x 480". A value
            // without a comma splits into a single part and is skipped.
            String[] split = entry.value.split(",");
            if (split.length < 2) continue;
            View.OnClickListener fill = new ResizeSizeHistoryClickListener(tool, state, ratioCheck, split, widthEdit, heightEdit);
            Button button = new Button(context);
            button.setText(split[0] + " x " + split[1]);
            // The popup is dismissed before the fields are filled, so the watchers run after it
            // has closed.
            button.setOnClickListener(v -> {
                popup.dismiss();
                fill.onClick(v);
            });
            list.addView(button);
        }
        // The list is built fresh from the store on every tap, so a size saved a moment ago
        // appears at once.
        popup.setContent(list);
        popup.showBelow(view);
    }
}
