/*
 * Steps the font selection backward by passing a delta of -1.
 */
package app.activity;

class TextBoxFontPrevClickListener extends TextBoxFontNextClickListener {
    TextBoxFontPrevClickListener(TextBoxPanel panel, TextBoxFontSelectListener listener) {
        super(listener, -1);
    }
}
