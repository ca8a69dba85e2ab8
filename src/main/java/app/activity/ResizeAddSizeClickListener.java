/*
 * Saves the current manual width and height as "width,height" in the "Resize.Size" list, passing
 * 20 as the list's limit; ResizePresetClickListener reads that list back.
 */
package app.activity;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import config.store.ConfigStore;

class ResizeAddSizeClickListener implements View.OnClickListener {
    private final int[] state;

    ResizeAddSizeClickListener(ResizeTool tool, Context context, EditText widthEdit, EditText heightEdit, int[] state, CheckBox ratioCheck) {
        this.state = state;
    }

    @Override
    public void onClick(View view) {
        // Nothing is stored unless both sides are positive, so a side of 0 never reaches the list.
        if (state[0] > 0 && state[1] > 0) {
            ConfigStore.getInstance().addToList("Resize.Size", state[0] + "," + state[1], 20);
        }
    }
}
