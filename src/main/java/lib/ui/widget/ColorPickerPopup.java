package lib.ui.widget;

/** An open colour picker: it takes picked colours until it is dismissed. */
public interface ColorPickerPopup {
    void dismiss();

    void setPickerColor(int color);
}
