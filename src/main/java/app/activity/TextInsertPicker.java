/*
 * Lays the items out in rows of columns buttons inside a scrolling popup. Every button shares this
 * object as its click listener, so a tap closes the popup and passes the button's text, with true,
 * to the Listener.
 */
package app.activity;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import lib.ui.widget.AnchoredPopup;
import res.ResUtil;

/** A popup grid of texts; a tap inserts one at the caret or over the selection. */
public class TextInsertPicker implements View.OnClickListener {
    public interface Listener {
        void insertText(String text, boolean selection);
    }

    private final AnchoredPopup popup;
    private final Listener listener;

    public TextInsertPicker(Context context, String[] items, int columns, Listener listener) {
        this.listener = listener;
        popup = new AnchoredPopup(context);
        LinearLayout grid = new LinearLayout(context);
        grid.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < items.length; i++) {
            // A new row starts at every multiple of columns, so row is set before its first use;
            // with 32 items and 8 columns, rows start at 0, 8, 16 and 24. columns must be above 0,
            // since int % 0 throws.
            if (i % columns == 0) {
                row = new LinearLayout(context);
                grid.addView(row);
            }
            Button button = new Button(context);
            button.setText(items[i]);
            button.setAllCaps(false);
            button.setOnClickListener(this);
            // More than four columns gives narrow 48 dp buttons; four or fewer gives 120 dp
            // buttons.
            row.addView(button, new LinearLayout.LayoutParams(ResUtil.dpToPx(context, (columns > 4) ? 48 : 120),
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(grid);
        popup.setContent(scroll);
    }

    public void show(View anchor) {
        popup.showBelow(anchor);
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
        listener.insertText(((Button) view).getText().toString(), true);
    }
}
