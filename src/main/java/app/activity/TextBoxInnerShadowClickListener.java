/*
 * Reuses the shadow click handler with its boolean flag set to true.
 */
package app.activity;

class TextBoxInnerShadowClickListener extends TextBoxShadowClickListener {
    TextBoxInnerShadowClickListener(TextBoxPanel panel) {
        super(panel, true);
    }
}
