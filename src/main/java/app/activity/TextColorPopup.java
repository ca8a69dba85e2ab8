/*
 * Builds a drop-down popup with a colour code view and an angle slider for each of the text
 * object's three colours, or for colorIndex alone. Each slider is tagged with its colour index.
 * onChanged turns the slider value back into a stored angle and hands both to the Listener, so the
 * popup never changes the object itself. getColor maps 0 to fill and 1 to outline; any other index
 * gives the background.
 */
package app.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import engine.object.GraphicColor;
import engine.object.TextObject;
import lib.ui.widget.LColorCodeView;
import lib.ui.widget.LSlider;
import res.ResUtil;

/**
 * The gradient angles of a text object's colours (0 fill, 1 outline, 2 background), or of
 * colorIndex alone. The slider shows the angle as the panel's labels do, the stored angle plus 180.
 */
public class TextColorPopup implements LSlider.SliderListener {
    public interface Listener {
        void onAngleChanged(int colorIndex, int angle);
    }

    private final PopupWindow window;
    private final Listener listener;

    static GraphicColor getColor(TextObject object, int colorIndex) {
        return (colorIndex == 0) ? object.getTextColor() : (colorIndex == 1) ? object.getOutlineColor() : object.getBackgroundColor();
    }

    // With the picker enabled, touches outside the popup go to the screen, where colours are picked.
    private TextColorPopup(Context context, int width, boolean allColors, TextObject object, int colorIndex,
                           Listener listener, boolean pickerEnabled) {
        this.listener = listener;
        LinearLayout layout = TextBoxDialog.createLayout(context);
        int pad = ResUtil.dpToPx(context, 8);
        layout.setPadding(pad, pad, pad, pad);
        for (int i = 0; i < 3; i++) {
            if (!allColors && i != colorIndex) continue;
            GraphicColor color = getColor(object, i);
            LColorCodeView code = new LColorCodeView(context, null);
            code.setColor(color.getColor());
            layout.addView(code);
            // A stored angle of 270 shows as (270 + 180) % 360 = 90. The tag i is boxed as an
            // Integer and cast back in onChanged.
            TextBoxDialog.addSlider(layout, "°", 0, 359, (color.getGradientAngle() + 180) % 360, this).setTag(i);
        }
        // The last argument makes the window focusable only when the picker is off.
        window = new PopupWindow(layout, width, LinearLayout.LayoutParams.WRAP_CONTENT, !pickerEnabled);
        window.setOutsideTouchable(!pickerEnabled);
        // OR-ing 0xff000000 makes the theme background fully opaque, so content behind the popup
        // does not show through.
        window.setBackgroundDrawable(new ColorDrawable(0xff000000 | ResUtil.getAttrColor(context, android.R.attr.colorBackground)));
    }

    public static TextColorPopup create(Context context, int width, boolean allColors, TextObject object, float offset,
                                        int colorIndex, Listener listener, boolean pickerEnabled) {
        return new TextColorPopup(context, width, allColors, object, colorIndex, listener, pickerEnabled);
    }

    public void show(View anchor) {
        window.showAsDropDown(anchor);
    }

    @Override
    public void onChanged(LSlider slider, int progress) {
        // Undoes the display shift: slider value 90 gives (90 + 180) % 360 = 270, the stored
        // angle.
        listener.onAngleChanged((Integer) slider.getTag(), (progress + 180) % 360);
    }
}
