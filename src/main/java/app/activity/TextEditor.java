/*
 * Opens a dialog whose edit field holds the shape editor's current text, with buttons 2 and 0.
 * ShapeTextListener receives the clicks together with the editor, the field and the button.
 */
package app.activity;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;

import lib.ui.widget.AppDialog;
import lib.ui.widget.WidgetUtil;
import res.ResUtil;

/** Edits the text drawn in a shape. */
class TextEditor {
    static void showShapeDlg(ShapeEditorView editor, Context context, Button button) {
        AppDialog dialog = new AppDialog(context);
        EditText edit = WidgetUtil.createEditText(context);
        edit.setText(editor.getTextInfo().text);
        WidgetUtil.setupEditText(edit);
        dialog.setView(edit);
        dialog.addButton(2, ResUtil.getString(context, 50));
        dialog.addButton(0, ResUtil.getString(context, 52));
        dialog.setOnButtonClickListener(new ShapeTextListener(editor, edit, button));
        dialog.show();
    }
}
