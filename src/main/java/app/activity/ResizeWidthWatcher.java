/*
 * Keeps the shared state array in step with one manual size field: index 0 holds the width, index
 * 1 the height, and index 2 the keep-ratio flag. Each edit stores its own side. While the flag is
 * 1, it also works out the other side from the original photo's aspect, writes that into the other
 * field, and then refreshes the size hint.
 */
package app.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import lib.ui.widget.WidgetUtil;

/** A manual size field: its side of state, the other side in proportion while state[2] is 1. */
class ResizeWidthWatcher implements TextWatcher {
    private final ResizeTool tool;
    private final EditText edit;
    private final int[] state;
    private final EditText otherEdit;
    private final TextView errorText;
    /**
     * 0 for the width field and 1 for the height field; 1 - side picks the other one.
     */
    private final int side;

    ResizeWidthWatcher(ResizeTool tool, EditText widthEdit, int[] state, EditText heightEdit, TextView errorText) {
        this(tool, widthEdit, state, heightEdit, errorText, 0);
    }

    ResizeWidthWatcher(ResizeTool tool, EditText edit, int[] state, EditText otherEdit, TextView errorText, int side) {
        this.tool = tool;
        this.edit = edit;
        this.state = state;
        this.otherEdit = otherEdit;
        this.errorText = errorText;
        this.side = side;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty or non-numeric field counts as 0, which makes the other side 0 while keep-ratio
        // is on.
        int value = WidgetUtil.getInt(edit, 0);
        // An unchanged value is the echo of the other field's own change.
        if (value == state[side]) return;
        state[side] = value;
        if (state[2] == 1) {
            int[] original = {tool.originalWidth, tool.originalHeight};
            // For example, with a 4000 x 3000 original and side 0, a typed 800 stores 3000 * 800 /
            // 4000 = 600 in state[1].
            state[1 - side] = Math.max(Math.round((float) original[1 - side] * value / original[side]), 0);
            // state[1 - side] is set before setText, so the other watcher sees an equal value and
            // returns instead of writing back.
            otherEdit.setText("" + state[1 - side]);
        }
        tool.updateSizeHint(errorText, state[0], state[1]);
    }
}
