/*
 * Static helpers that build the text panel's dialogs. A caller creates a vertical layout, adds
 * labelled sliders with addSlider, and keeps the returned sliders so it can tell change events
 * apart. It then passes the layout to show. showChoices instead builds a choice list around a
 * preselected index and reports button presses to the given listener.
 */
package app.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import lib.ui.widget.AppDialog;
import lib.ui.widget.LRangeButton;
import lib.ui.widget.LSlider;
import res.ResUtil;

/** The text panel's dialogs: labelled sliders above an OK button, or a list of choices. */
final class TextBoxDialog {
    static LinearLayout createLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setMinimumWidth(ResUtil.dpToPx(context, 280));
        return layout;
    }

    /**
     * Builds one row: a range button 88 dp wide that carries the label, then the slider, which
     * takes all remaining width through zero width and weight 1. The row is appended, so rows
     * appear in the order of the calls.
     */
    static LSlider addSlider(LinearLayout layout, String label, int min, int max, int value, LSlider.SliderListener listener) {
        Context context = layout.getContext();
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        LSlider slider = new LSlider(context);
        slider.setRange(min, max);
        slider.setProgress(value);
        slider.setOnSliderChangeListener(listener);
        LRangeButton button = new LRangeButton(slider, context);
        button.setText(label);
        row.addView(button, new LinearLayout.LayoutParams(ResUtil.dpToPx(context, 88), LinearLayout.LayoutParams.WRAP_CONTENT));
        row.addView(slider, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        layout.addView(row);
        return slider;
    }

    /**
     * Adds only button 0 and sets no button listener, so every edit has to be applied live by the
     * slider listeners.
     */
    static AppDialog show(Context context, View content) {
        AppDialog dialog = new AppDialog(context);
        dialog.addButton(0, ResUtil.getString(context, 52));
        dialog.setView(content);
        dialog.show();
        return dialog;
    }

    /**
     * Each label becomes one choice item with a null second argument, and selected gives the index
     * of the initially chosen item. Only button 2 is added.
     */
    static void showChoices(Context context, String[] labels, int selected, AppDialog.OnButtonClickListener listener) {
        ArrayList<AppDialog.ChoiceItem> items = new ArrayList<>();
        for (String label : labels) items.add(new AppDialog.ChoiceItem(label, null));
        AppDialog dialog = new AppDialog(context);
        dialog.setChoiceItems(items, selected);
        dialog.addButton(2, ResUtil.getString(context, 50));
        dialog.setOnButtonClickListener(listener);
        dialog.show();
    }
}
