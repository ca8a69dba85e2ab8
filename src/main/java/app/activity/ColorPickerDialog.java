package app.activity;

import android.content.Context;
import android.widget.LinearLayout;

import lib.ui.widget.AppDialog;
import lib.ui.widget.ColorPickerPopup;
import lib.ui.widget.LColorCodeView;
import lib.ui.widget.LGraphicColorView;

/** The current colour above a palette; a tap on a swatch selects it and closes the dialog. */
class ColorPickerDialog implements ColorPickerPopup {
    interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    private final AppDialog dialog;
    private final OnColorSelectedListener listener;

    ColorPickerDialog(Context context, int color, OnColorSelectedListener listener) {
        this.listener = listener;
        dialog = new AppDialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        LColorCodeView current = new LColorCodeView(context, null);
        current.setColor(color);
        layout.addView(current);
        layout.addView(LGraphicColorView.createPalette(context, this));
        dialog.setView(layout);
    }

    void show() {
        dialog.show();
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void setPickerColor(int color) {
        listener.onColorSelected(color);
        dismiss();
    }
}
