/*
 * Lists fonts in a list view, with each row a text view showing the font's name in that font's own
 * typeface. setFonts swaps in a whole new list and tells the view to redraw. A row the view hands
 * back is reused, so only newly made rows get the padding and text size set.
 */
package app.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import engine.object.FontInfo;
import lib.ui.widget.BaseListAdapter;
import lib.ui.widget.WidgetUtil;
import res.ResUtil;

class FontListAdapter extends BaseListAdapter {
    private List<FontInfo> fonts;

    FontListAdapter(List<FontInfo> fonts) {
        this.fonts = fonts;
    }

    void setFonts(List<FontInfo> fonts) {
        this.fonts = fonts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fonts.size();
    }

    @Override
    public Object getItem(int position) {
        return fonts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a different font once setFonts changes
        // the order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) convertView;
        if (row == null) {
            row = WidgetUtil.createTextView(parent.getContext());
            int pad = ResUtil.dpToPx(parent.getContext(), 12);
            row.setPadding(pad, pad, pad, pad);
            row.setTextSize(20);
        }
        FontInfo font = fonts.get(position);
        row.setText(font.getName());
        row.setTypeface(font.getTypeface());
        return row;
    }
}
