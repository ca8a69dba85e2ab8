/*
 * Toggles keep-ratio for the manual size fields. When the box is checked, it first snaps the
 * height to the original photo's aspect for the current width, then records the flag in state[2],
 * which the width and height watchers read.
 */
package app.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

class ResizeKeepRatioClickListener implements View.OnClickListener {
    private final ResizeTool tool;
    private final int[] state;
    private final CheckBox ratioCheck;
    private final EditText heightEdit;

    ResizeKeepRatioClickListener(ResizeTool tool, int[] state, CheckBox ratioCheck, EditText heightEdit) {
        this.tool = tool;
        this.state = state;
        this.ratioCheck = ratioCheck;
        this.heightEdit = heightEdit;
    }

    @Override
    public void onClick(View view) {
        // The height is set while state[2] is still 0, so the height watcher leaves the width.
        if (ratioCheck.isChecked()) {
            // For example, a 4000 x 3000 original with width 800 gives 3000 * 800 / 4000 = 600.
            heightEdit.setText("" + Math.max(Math.round((float) tool.originalHeight * state[0] / tool.originalWidth), 0));
        }
        state[2] = ratioCheck.isChecked() ? 1 : 0;
    }
}
