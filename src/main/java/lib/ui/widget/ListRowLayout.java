package lib.ui.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A list row; a plain LinearLayout so adapters can tell their own rows by class.
 */
public class ListRowLayout extends LinearLayout {
    public ListRowLayout(Context context) {
        super(context);
    }
}
