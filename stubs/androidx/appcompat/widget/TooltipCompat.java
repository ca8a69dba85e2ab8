/*
 * Sets a tooltip only on API 26 and up; below that this stub does nothing, unlike appcompat, which
 * shows its own on long press.
 */
package androidx.appcompat.widget;

import android.os.Build;
import android.view.View;

/** Stand-in for appcompat's TooltipCompat. */
public class TooltipCompat {
    public static void setTooltipText(View view, CharSequence text) {
        if (Build.VERSION.SDK_INT >= 26) view.setTooltipText(text);
    }
}
