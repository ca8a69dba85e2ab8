/*
 * Offers the panel's text field names as insertable placeholders. Each key becomes "{name}", in
 * the key set's iteration order, and the items appear two to a row in 120 dp buttons.
 */
package app.activity;

import android.view.View;

class TextBoxTemplateClickListener implements View.OnClickListener {
    private final TextBoxPanel panel;

    TextBoxTemplateClickListener(TextBoxPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        String[] items = new String[panel.textFields.size()];
        int i = 0;
        for (String name : panel.textFields.keySet()) items[i++] = "{" + name + "}";
        new TextInsertPicker(panel.context, items, 2, panel).show(view);
    }
}
