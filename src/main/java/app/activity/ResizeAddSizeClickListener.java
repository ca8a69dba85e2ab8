package app.activity;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import config.store.ConfigStore;

/** Saves the fields' size, when both sides are positive, first in the saved sizes ("Resize.Size"). */
class ResizeAddSizeClickListener implements View.OnClickListener {
    private final ResizeTool tool;
    private final Context context;
    private final EditText widthEdit;
    private final EditText heightEdit;
    private final int[] state;
    private final CheckBox ratioCheck;

    ResizeAddSizeClickListener(ResizeTool tool, Context context, EditText widthEdit, EditText heightEdit, int[] state, CheckBox ratioCheck) {
        this.tool = tool;
        this.context = context;
        this.widthEdit = widthEdit;
        this.heightEdit = heightEdit;
        this.state = state;
        this.ratioCheck = ratioCheck;
    }

    @Override
    public void onClick(View view) {
        if (state[0] > 0 && state[1] > 0) {
            ConfigStore.getInstance().addToList("Resize.Size", state[0] + "," + state[1], 20);
        }
    }
}
