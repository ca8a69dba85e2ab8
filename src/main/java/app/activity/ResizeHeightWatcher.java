package app.activity;

import android.widget.EditText;
import android.widget.TextView;

/** The manual height field: the width watcher's work on the other side. */
class ResizeHeightWatcher extends ResizeWidthWatcher {
    ResizeHeightWatcher(ResizeTool tool, EditText heightEdit, int[] state, EditText widthEdit, TextView errorText) {
        super(tool, heightEdit, state, widthEdit, errorText, 1);
    }
}
