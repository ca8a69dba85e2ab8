package lib.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import res.ResUtil;

/**
 * A focusable popup over an anchor view, closed by a touch outside it.
 */
public class AnchoredPopup {
    private final PopupWindow window;

    public AnchoredPopup(Context context) {
        window = new PopupWindow(context);
        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        // Opaque theme background; the alpha byte is forced to 0xff.
        int color = ResUtil.getAttrColor(context, android.R.attr.colorBackground);
        window.setBackgroundDrawable(new ColorDrawable(0xff000000 | color));
        window.setElevation(ResUtil.dpToPx(context, 8));
    }

    public void setContent(View content) {
        window.setContentView(content);
    }

    public void show(View anchor) {
        showBelow(anchor);
    }

    public void showBelow(View anchor) {
        window.showAsDropDown(anchor);
    }

    /** Beside the anchor at its end edge, tops aligned: right of it in LTR, left in RTL. */
    public void showAtSide(View anchor) {
        View content = window.getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] loc = new int[2];
        anchor.getLocationInWindow(loc);
        boolean rtl = anchor.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int x = rtl ? loc[0] - content.getMeasuredWidth() : loc[0] + anchor.getWidth();
        window.showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, Math.max(x, 0), loc[1]);
    }

    public void dismiss() {
        window.dismiss();
    }
}
