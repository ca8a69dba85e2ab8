/*
 * Builds a vertical, scrolling list of icon-and-title rows and shows it in an AnchoredPopup below
 * an anchor view. setItems must run before show, because it replaces the popup's content; calling
 * it again replaces the earlier rows on the same popup. A tap on a row first dismisses the popup
 * and then reports that item's id to the listener.
 */
package lib.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import res.ResUtil;

/**
 * A popup menu of actions, one row of icon and title per item.
 */
public class ActionPopup {
    public interface OnItemSelectedListener {
        void onItemSelected(int id);
    }

    public static class Item {
        public final int id;
        public final String title;
        public final Drawable icon;

        public Item(int id, String title, Drawable icon) {
            this.id = id;
            this.title = title;
            this.icon = icon;
        }
    }

    private final Context context;
    private final AnchoredPopup popup;

    public ActionPopup(Context context) {
        this.context = context;
        popup = new AnchoredPopup(context);
    }

    /** Icons must already have bounds; width is the least width of the menu in pixels. */
    public void setItems(Item[] items, int width, final OnItemSelectedListener listener) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setMinimumWidth(width);
        int pad = ResUtil.dpToPx(context, 16);
        // Reads the theme's selectableItemBackground once for all rows. When the theme gives none,
        // the id is 0 and rows get no background.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
        int bg = a.getResourceId(0, 0);
        a.recycle();
        for (final Item item : items) {
            TextView row = WidgetUtil.createTextView(context, Gravity.CENTER_VERTICAL | Gravity.START);
            row.setText(item.title);
            row.setCompoundDrawablesRelative(item.icon, null, null, null);
            row.setCompoundDrawablePadding(pad);
            row.setPaddingRelative(pad, 0, pad, 0);
            // Rows are at least 48 dp tall, whatever the title's text size.
            row.setMinHeight(ResUtil.dpToPx(context, 48));
            if (bg != 0) row.setBackgroundResource(bg);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing before the callback means a listener that opens another popup or
                    // dialog does so after this one is closed.
                    popup.dismiss();
                    if (listener != null) listener.onItemSelected(item.id);
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // The scroll view lets a list taller than the screen still reach every item.
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        popup.setContent(scroll);
    }

    public void show(View anchor) {
        popup.show(anchor);
    }

    public void dismiss() {
        popup.dismiss();
    }
}
