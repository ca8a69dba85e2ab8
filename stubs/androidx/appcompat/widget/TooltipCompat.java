package androidx.appcompat.widget;

import android.os.Build;
import android.view.View;

/** Stand-in for the appcompat library's TooltipCompat: the platform tooltip from API 26 on. */
public class TooltipCompat {
    public static void setTooltipText(View view, CharSequence text) {
        if (Build.VERSION.SDK_INT >= 26) view.setTooltipText(text);
    }
}
