package app.activity.shared;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of equal cells. The narrow arrangement has narrowRows rows, the wide one wideColumns
 * columns; the other side follows from the number of views, rounded up.
 */
public class MenuGridView extends LinearLayout {
    private final int narrowRows;
    private final int wideColumns;
    private View[] views;
    private boolean landscape;

    public MenuGridView(Context context, List<View> views, int narrowRows, int wideColumns) {
        super(context);
        setOrientation(VERTICAL);
        this.narrowRows = narrowRows;
        this.wideColumns = wideColumns;
        setButtons(views);
    }

    public View[] getViews() {
        return views;
    }

    public void setButtons(List<View> list) {
        views = list.toArray(new View[0]);
        arrange();
    }

    public void setLandscape(boolean landscape) {
        if (this.landscape != landscape) {
            this.landscape = landscape;
            arrange();
        }
    }

    /** Columns of the current arrangement. */
    public int getColumnCount() {
        if (landscape) return Math.max(wideColumns, 1);
        return Math.max((views.length + narrowRows - 1) / Math.max(narrowRows, 1), 1);
    }

    private void arrange() {
        for (int i = 0; i < getChildCount(); i++) {
            ((ViewGroup) getChildAt(i)).removeAllViews();
        }
        removeAllViews();
        int columns = getColumnCount();
        LinearLayout row = null;
        for (int i = 0; i < views.length; i++) {
            if (i % columns == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
            }
            row.addView(views[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // The last row keeps the cell width of the others.
        for (int i = views.length; row != null && i % columns != 0; i++) {
            row.addView(new View(getContext()), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }
}
