package lib.ui.widget;

import android.view.View;
import android.widget.BaseAdapter;

/**
 * Common base of the app's list adapters.
 */
public abstract class BaseListAdapter extends BaseAdapter {
    /** A button in a row: not focusable, so taps on the rest of the row still reach the list. */
    protected void setupItemButton(View button) {
        button.setFocusable(false);
    }
}
