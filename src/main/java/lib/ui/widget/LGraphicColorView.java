/*
 * A button whose start icon is a swatch of a GraphicColor, either plain or a top-to-bottom
 * gradient. A tap opens an AppDialog with two palettes and a gradient checkbox. The upper palette
 * sets the main colour, or the gradient's top when the box is checked. The lower palette checks
 * the box and sets the bottom colour. Each pick updates the swatch and reports onColorChanged at
 * once, without waiting for OK. When picking is enabled, the dialog is not touch-modal and the
 * upper picker goes to the listener, so colours picked on the screen below land as top colours
 * until the dialog closes.
 */
package lib.ui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import engine.object.GraphicColor;

/**
 * A button showing a GraphicColor. A tap opens its picker: a palette for the colour and, with
 * the gradient box checked, one for the bottom colour. While the picker is open and colour
 * picking is enabled, colours picked elsewhere (setPickerColor) set it too.
 */
public class LGraphicColorView extends Button implements View.OnClickListener {
    public interface OnEventListener {
        void onPickerOpened(ColorPickerPopup picker);

        void onPickerClosed();

        void onColorChanged(LGraphicColorView view);
    }

    /**
     * Sixteen colours, laid out by createPalette in rows of eight.
     */
    static final int[] PALETTE = {0xff000000, 0xff808080, 0xffc0c0c0, 0xffffffff, 0xfff44336, 0xffff9800,
            0xffffeb3b, 0xff4caf50, 0xff00bcd4, 0xff2196f3, 0xff3f51b5, 0xff9c27b0, 0xffe91e63, 0xff795548,
            0x80000000, 0x00ffffff};

    /**
     * The colour shown, changed in place by the pickers. setColor and getColor go through
     * GraphicColor.set instead of keeping or returning this object.
     */
    private final GraphicColor color = new GraphicColor();
    private final GradientDrawable swatch = new GradientDrawable();
    private boolean pickerEnabled;
    private OnEventListener listener;

    public LGraphicColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A fixed 24 dp square, which becomes the swatch's intrinsic size on the button.
        int size = res.ResUtil.dpToPx(context, 24);
        swatch.setSize(size, size);
        swatch.setStroke(1, 0xff808080);
        setOnClickListener(this);
        update();
    }

    public void setPickerEnabled(boolean enabled) {
        pickerEnabled = enabled;
    }

    public void setOnEventListener(OnEventListener listener) {
        this.listener = listener;
    }

    public void setColor(GraphicColor color) {
        this.color.set(color);
        update();
    }

    /** A copy of the shown colour. */
    public GraphicColor getColor() {
        GraphicColor copy = new GraphicColor();
        copy.set(color);
        return copy;
    }

    private void update() {
        // A plain colour is drawn as a two-stop gradient of one colour, so one drawable serves
        // both cases.
        if (color.isGradient()) {
            swatch.setColors(new int[]{color.getColor(), color.getBottomColor()});
        } else {
            swatch.setColors(new int[]{color.getColor(), color.getColor()});
        }
        setCompoundDrawablesRelativeWithIntrinsicBounds(swatch, null, null, null);
    }

    /** A row of swatches; a tap hands its colour to target. */
    public static LinearLayout createPalette(Context context, final ColorPickerPopup target) {
        LinearLayout grid = new LinearLayout(context);
        grid.setOrientation(LinearLayout.VERTICAL);
        int size = res.ResUtil.dpToPx(context, 36);
        // Integer division: 16 entries give 2 rows of 8 cells, indices 0 to 7 and 8 to 15.
        for (int row = 0; row < PALETTE.length / 8; row++) {
            LinearLayout line = new LinearLayout(context);
            grid.addView(line);
            for (int i = row * 8; i < row * 8 + 8; i++) {
                View cell = new View(context);
                cell.setBackgroundColor(PALETTE[i]);
                // The colour travels in the tag, so the listener reads it back from whichever cell
                // was tapped.
                cell.setTag(PALETTE[i]);
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        target.setPickerColor((Integer) v.getTag());
                    }
                });
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                lp.setMargins(2, 2, 2, 2);
                line.addView(cell, lp);
            }
        }
        return grid;
    }

    @Override
    public void onClick(View view) {
        final AppDialog dialog = new AppDialog(getContext());
        // When picking elsewhere is enabled, touches outside the dialog pass through to the screen
        // below.
        dialog.setTouchModal(!pickerEnabled);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        final CheckBox gradient = WidgetUtil.createCheckBox(getContext());
        // The checkbox reuses the button's own label, with an up-down arrow after it.
        gradient.setText(getText() + " \u2195");
        gradient.setChecked(color.isGradient());
        final ColorPickerPopup top = new Picker(dialog, gradient, false);
        layout.addView(createPalette(getContext(), top));
        layout.addView(gradient);
        layout.addView(createPalette(getContext(), new Picker(dialog, gradient, true)));
        dialog.setView(layout);
        // Only an OK button is added. It just closes the dialog, since colours are applied as they
        // are picked.
        dialog.addButton(0, res.ResUtil.getString(getContext(), 52));
        dialog.setOnDismissListener(new AppDialog.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Paired with onPickerOpened below: both fire only when picking is enabled, so
                // forwarding of picked colours ends with the dialog.
                if (pickerEnabled && listener != null) listener.onPickerClosed();
            }
        });
        dialog.show();
        // Called after show, so the dialog is up before the listener starts sending picked colours
        // to top.
        if (pickerEnabled && listener != null) listener.onPickerOpened(top);
    }

    private class Picker implements ColorPickerPopup {
        private final AppDialog dialog;
        private final CheckBox gradient;
        private final boolean bottom;

        Picker(AppDialog dialog, CheckBox gradient, boolean bottom) {
            this.dialog = dialog;
            this.gradient = gradient;
            this.bottom = bottom;
        }

        @Override
        public void dismiss() {
            dialog.dismiss();
        }

        @Override
        public void setPickerColor(int picked) {
            // The bottom palette always turns the gradient on and keeps the current top colour.
            if (bottom) {
                gradient.setChecked(true);
                color.setGradient(color.getColor(), picked);
            } else if (gradient.isChecked()) {
                // With the box checked, the top palette changes only the top and keeps the bottom
                // colour.
                color.setGradient(picked, color.getBottomColor());
            } else {
                // Unchecking the box alone changes nothing; the colour becomes plain at the next
                // pick from the top palette.
                color.setColor(picked);
            }
            update();
            if (listener != null) listener.onColorChanged(LGraphicColorView.this);
        }
    }
}
