/*
 * Opens a font picker dialog that lists the font manager's current fonts, with an import button
 * above the list. Tapping a row hands the font to the select listener and dismisses the dialog.
 * The dialog field is replaced on each click, so onItemClick dismisses the most recently opened
 * dialog.
 */
package app.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import common.font.FontManager;
import engine.object.FontInfo;
import lib.ui.widget.AppDialog;
import lib.ui.widget.WidgetUtil;
import res.ResUtil;

class TextBoxFontClickListener implements View.OnClickListener, AdapterView.OnItemClickListener {
    private final TextBoxPanel panel;
    private final TextBoxFontSelectListener listener;
    private AppDialog dialog;

    TextBoxFontClickListener(TextBoxPanel panel, TextBoxFontSelectListener listener) {
        this.panel = panel;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        dialog = new AppDialog(panel.context);
        FontListAdapter adapter = new FontListAdapter(FontManager.getInstance().getFonts());
        ListView list = WidgetUtil.createListView(panel.context);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        ImageButton importButton = new ImageButton(panel.context);
        importButton.setImageDrawable(ResUtil.getIconDrawable(panel.context, com.human.photo.editor.R.drawable.ic_plus));
        // The importer shares this adapter so that it can refill the visible list once the import
        // finishes.
        importButton.setOnClickListener(new TextBoxFontImportClickListener(panel, adapter));
        LinearLayout layout = new LinearLayout(panel.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(importButton);
        layout.addView(list);
        dialog.addButton(2, ResUtil.getString(panel.context, 50));
        dialog.setView(layout);
        dialog.setSizePercent(90, 80);
        dialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's item must be a FontInfo; the select listener applies it before the dialog
        // closes.
        listener.onFontSelected((FontInfo) parent.getItemAtPosition(position));
        dialog.dismiss();
    }
}
