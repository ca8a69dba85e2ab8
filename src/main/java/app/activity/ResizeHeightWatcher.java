package app.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import lib.ui.widget.WidgetUtil;

/**
 * The manual height field: keeps state[1], sets the width in proportion while the ratio is kept
 * (state[2] 1) and shows the size hint.
 */
class ResizeHeightWatcher implements TextWatcher {
    private final ResizeTool tool;
    private final EditText heightEdit;
    private final int[] state;
    private final EditText widthEdit;
    private final TextView errorText;

    ResizeHeightWatcher(ResizeTool tool, EditText heightEdit, int[] state, EditText widthEdit, TextView errorText) {
        this.tool = tool;
        this.heightEdit = heightEdit;
        this.state = state;
        this.widthEdit = widthEdit;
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
        int height = WidgetUtil.getInt(heightEdit, 0);
        // An unchanged value is the echo of the width watcher's own change.
        if (height == state[1]) return;
        state[1] = height;
        if (state[2] == 1) {
            state[0] = Math.max(Math.round((float) tool.originalWidth * height / tool.originalHeight), 0);
            widthEdit.setText("" + state[0]);
        }
        tool.updateSizeHint(errorText, state[0], state[1]);
    }
}
