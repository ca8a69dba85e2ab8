package app.activity;

/** Opens the shadow dialog for the inner shadow. */
class TextBoxInnerShadowClickListener extends TextBoxShadowClickListener {
    TextBoxInnerShadowClickListener(TextBoxPanel panel) {
        super(panel, true);
    }
}
