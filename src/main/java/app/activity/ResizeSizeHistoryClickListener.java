/*
 * Fills the manual size fields with a saved width and height exactly as stored, with keep-ratio
 * turned off.
 */
package app.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

class ResizeSizeHistoryClickListener implements View.OnClickListener {
    private final int[] state;
    private final CheckBox ratioCheck;
    private final String[] size;
    private final EditText widthEdit;
    private final EditText heightEdit;

    ResizeSizeHistoryClickListener(ResizeTool tool, int[] state, CheckBox ratioCheck, String[] size, EditText widthEdit, EditText heightEdit) {
        this.state = state;
        this.ratioCheck = ratioCheck;
        this.size = size;
        this.widthEdit = widthEdit;
        this.heightEdit = heightEdit;
    }

    @Override
    public void onClick(View view) {
        // setChecked does not fire the checkbox's click listener, so state[2] is cleared here as
        // well. Clearing it before the texts change stops each watcher from rescaling the other
        // field.
        ratioCheck.setChecked(false);
        state[2] = 0;
        widthEdit.setText(size[0]);
        heightEdit.setText(size[1]);
    }
}
