package app.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import lib.ui.widget.WidgetUtil;

/**
 * The manual width field: keeps state[0], sets the height in proportion while the ratio is kept
 * (state[2] 1) and shows the size hint.
 */
class ResizeWidthWatcher implements TextWatcher {
    private final ResizeTool tool;
    private final EditText widthEdit;
    private final int[] state;
    private final EditText heightEdit;
    private final TextView errorText;

    ResizeWidthWatcher(ResizeTool tool, EditText widthEdit, int[] state, EditText heightEdit, TextView errorText) {
        this.tool = tool;
        this.widthEdit = widthEdit;
        this.state = state;
        this.heightEdit = heightEdit;
        this.errorText = errorText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int width = WidgetUtil.getInt(widthEdit, 0);
        // An unchanged value is the echo of the height watcher's own change.
        if (width == state[0]) return;
        state[0] = width;
        if (state[2] == 1) {
            state[1] = Math.max(Math.round((float) tool.originalHeight * width / tool.originalWidth), 0);
            heightEdit.setText("" + state[1]);
        }
        tool.updateSizeHint(errorText, state[0], state[1]);
    }
}
