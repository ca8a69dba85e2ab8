package app.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import common.font.FontManager;
import engine.object.FontInfo;
import lib.ui.widget.AppDialog;
import lib.ui.widget.WidgetUtil;
import res.ResUtil;

/** Opens the font list; a tap selects a font and closes it. */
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
        ListView list = WidgetUtil.createListView(panel.context);
        list.setAdapter(new FontListAdapter(FontManager.getInstance().getFonts()));
        list.setOnItemClickListener(this);
        dialog.addButton(2, ResUtil.getString(panel.context, 50));
        dialog.setView(list);
        dialog.setSizePercent(90, 80);
        dialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        listener.onFontSelected((FontInfo) parent.getItemAtPosition(position));
        dialog.dismiss();
    }
}
