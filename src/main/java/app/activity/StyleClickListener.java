/*
 * Click handler bound to one fixed fill-or-stroke flag and style value; each click passes that
 * same pair to the shape editor.
 */
package app.activity;

import android.view.View;

class StyleClickListener implements View.OnClickListener {
    private final ShapeEditorView editor;
    private final boolean isFill;
    private final int style;

    StyleClickListener(ShapeEditorView editor, boolean isFill, int style) {
        this.editor = editor;
        this.isFill = isFill;
        this.style = style;
    }

    @Override
    public void onClick(View view) {
        editor.setStyle(isFill, style);
    }
}
