/*
 * Starts a font import through the hosting activity and passes itself as the callback. run then
 * reloads the shared adapter with the font manager's updated list.
 */
package app.activity;

import android.view.View;

import common.font.FontManager;

class TextBoxFontImportClickListener implements View.OnClickListener, Runnable {
    private final TextBoxPanel panel;
    private final FontListAdapter adapter;

    TextBoxFontImportClickListener(TextBoxPanel panel, FontListAdapter adapter) {
        this.panel = panel;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        ((PhotoViewActivity) panel.context).importFonts(this);
    }

    @Override
    public void run() {
        adapter.setFonts(FontManager.getInstance().getFonts());
    }
}
