/*
 * Dialog button handler that copies the edited text into the shape editor. It then relabels the
 * button from the editor's text info, so the label shows what the editor now holds.
 */
package app.activity;

import android.widget.Button;
import android.widget.EditText;

import lib.ui.widget.AppDialog;

class ShapeTextListener implements AppDialog.OnButtonClickListener {
    private final ShapeEditorView editor;
    private final EditText edit;
    private final Button button;

    ShapeTextListener(ShapeEditorView editor, EditText edit, Button button) {
        this.editor = editor;
        this.edit = edit;
        this.button = button;
    }

    @Override
    public void onClick(AppDialog dialog, int which) {
        // Button 0 applies the text; any other button leaves the editor and the label unchanged.
        if (which == 0) {
            editor.setText(edit.getText().toString());
            button.setText(editor.getTextInfo().getLabel(button.getContext()));
        }
    }
}
