package lib.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Locale;

/** A swatch of one colour with its code. */
public class LColorCodeView extends TextView {
    public LColorCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setMinHeight(res.ResUtil.dpToPx(context, 40));
    }

    public void setColor(int color) {
        setBackgroundColor(color);
        // Dark text on light colours, light text on dark ones.
        int light = (((color >> 16) & 0xff) * 3 + ((color >> 8) & 0xff) * 6 + (color & 0xff)) / 10;
        setTextColor((light > 128 || (color >>> 24) < 128) ? 0xff000000 : 0xffffffff);
        setText(String.format(Locale.US, "#%08X", color));
    }
}
