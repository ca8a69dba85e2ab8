/*
 * Same as the list dismiss listener: it returns focus to the panel's layout.
 */
package app.activity;

class TextBoxPresetPickDismissListener extends TextBoxPresetListDismissListener {
    TextBoxPresetPickDismissListener(TextBoxPanel panel) {
        super(panel);
    }
}
