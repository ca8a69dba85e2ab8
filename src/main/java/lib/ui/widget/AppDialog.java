/*
 * A Dialog whose vertical layout is built in the constructor: title and subtitle lines, a content
 * frame and a button row. Callers then add buttons, content and listeners. Every button tap and
 * every choice pick goes through onButton, which calls the button listener, then the cancel
 * listener for button 2, and then dismisses. The window size is recomputed from display
 * percentages on each start and each configuration change. Every dismissal reaches the dismiss
 * listener first and then the life-cycle listener's onDestroy.
 */
package lib.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import java.util.ArrayList;

import res.ResUtil;

/**
 * The app's dialog: an optional title, the content and a row of up to three buttons. Button ids
 * are 0 (OK), 1 (neutral, at the start) and 2 (cancel, just before OK).
 */
public class AppDialog extends Dialog {
    public interface OnButtonClickListener {
        void onClick(AppDialog dialog, int which);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public interface LifeCycleListener {
        void onCreate();

        void onDestroy();
    }

    public interface LayoutListener {
        void updateLayoutHeight();
    }

    public static class ChoiceItem {
        final String title;
        final String description;

        public ChoiceItem(String title, String description) {
            this.title = title;
            this.description = description;
        }
    }

    private final TextView titleView;
    private final TextView subtitleView;
    private final FrameLayout contentFrame;
    private final LinearLayout buttonRow;
    private final Button[] buttons = new Button[3];
    private int widthPercent = 0;
    private int heightPercent = 0;
    private int style = 0;
    private int choiceIndex = -1;
    private OnButtonClickListener buttonListener;
    private OnDismissListener dismissListener;
    private OnCancelListener cancelListener;
    private LifeCycleListener lifeCycleListener;
    private LayoutListener layoutListener;

    public AppDialog(Context context) {
        super(context);
        // No platform title bar is shown; titleView draws the title instead.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = ResUtil.dpToPx(context, 8);
        // On a configuration change, such as a rotation, the root reapplies the percentage size
        // against the new display metrics and lets a layout listener resize its content.
        LinearLayout root = new LinearLayout(context) {
            @Override
            protected void onConfigurationChanged(Configuration newConfig) {
                super.onConfigurationChanged(newConfig);
                applySize();
                if (layoutListener != null) layoutListener.updateLayoutHeight();
            }
        };
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(20);
        titleView.setPadding(pad * 2, pad * 2, pad * 2, 0);
        root.addView(titleView);
        subtitleView = new TextView(context);
        subtitleView.setPadding(pad * 2, 0, pad * 2, 0);
        root.addView(subtitleView);
        // Both title lines start hidden until a caller sets text.
        setTitle(null, null);
        // Weight 1 lets the content shrink when the window is too small, so the buttons stay visible.
        contentFrame = new FrameLayout(context);
        contentFrame.setPadding(pad, pad, pad, pad);
        root.addView(contentFrame, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttonRow = new LinearLayout(context);
        buttonRow.setPadding(pad, 0, pad, pad);
        root.addView(buttonRow);
        setContentView(root);

        // Platform cancels (back key or outside touch) reach cancelListener through this hook,
        // which is set only once. setCancelListener just swaps the field.
        super.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (cancelListener != null) cancelListener.onCancel();
            }
        });
        // Runs on every dismissal, whether from a button, a cancel or a direct dismiss call, with
        // dismissListener always ahead of onDestroy.
        super.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (dismissListener != null) dismissListener.onDismiss();
                if (lifeCycleListener != null) lifeCycleListener.onDestroy();
            }
        });
    }

    /** A null or empty text hides its line. */
    public void setTitle(String title, String subtitle) {
        setText(titleView, title);
        setText(subtitleView, subtitle);
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility((text == null || text.isEmpty()) ? View.GONE : View.VISIBLE);
    }

    /**
     * id indexes buttons, so it must be 0, 1 or 2; other ids throw ArrayIndexOutOfBoundsException.
     * Calling again with an id already in use only changes that button's label.
     */
    public void addButton(final int id, String label) {
        // Each new button rebuilds the whole row from the array, so the order holds however the
        // addButton calls were ordered.
        if (buttons[id] == null) {
            buttons[id] = new Button(getContext(), null, android.R.attr.buttonBarButtonStyle);
            buttons[id].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onButton(id);
                }
            });
            // Order in the row: neutral, space, cancel, OK.
            buttonRow.removeAllViews();
            if (buttons[1] != null) buttonRow.addView(buttons[1]);
            // The weight-1 Space takes the free width, so cancel and OK sit at the end edge while
            // neutral stays at the start.
            buttonRow.addView(new Space(getContext()), new LinearLayout.LayoutParams(0, 0, 1));
            if (buttons[2] != null) buttonRow.addView(buttons[2]);
            if (buttons[0] != null) buttonRow.addView(buttons[0]);
        }
        buttons[id].setText(label);
    }

    /**
     * Ids without a button are ignored, here and in setDefaultButton.
     */
    public void setButtonEnabled(int id, boolean enabled) {
        if (buttons[id] != null) buttons[id].setEnabled(enabled);
    }

    /** The default button is shown bold. */
    public void setDefaultButton(int id) {
        if (buttons[id] != null) buttons[id].setTypeface(null, Typeface.BOLD);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        buttonListener = listener;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    /** Called on back, outside touch or button 2, before the dialog is dismissed. */
    public void setCancelListener(OnCancelListener listener) {
        cancelListener = listener;
    }

    /**
     * One flag covers both the back key and touches outside the window.
     */
    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        setCanceledOnTouchOutside(flag);
    }

    /**
     * MATCH_PARENT inside the weighted frame lets the content fill, or shrink to, the space
     * between the title and the buttons.
     */
    public void setView(View content) {
        contentFrame.removeAllViews();
        contentFrame.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** A radio list as the content. Picking an item selects it and acts as button 0. */
    public void setChoiceItems(ArrayList<ChoiceItem> items, int selected) {
        // selected is stored as the choice even if no item has that index. With -1, no radio
        // button starts checked.
        choiceIndex = selected;
        RadioGroup group = new RadioGroup(getContext());
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            ChoiceItem item = items.get(i);
            RadioButton rb = new RadioButton(getContext());
            // Each RadioButton needs its own id for the RadioGroup to uncheck the others when one
            // is checked.
            rb.setId(View.generateViewId());
            // A description goes on a second line. For example, title "Fast" with description
            // "Low" shows "Fast", then "Low" below it.
            rb.setText((item.description == null) ? item.title : item.title + "\n" + item.description);
            rb.setChecked(i == selected);
            rb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is stored before onButton(0), so a button listener reading
                    // getChoiceIndex sees the new pick before the dialog closes.
                    choiceIndex = index;
                    onButton(0);
                }
            });
            group.addView(rb);
        }
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(group);
        setView(scroll);
    }

    public int getChoiceIndex() {
        return choiceIndex;
    }

    /** Window size in percent of the screen; 0 wraps the content. */
    public void setSizePercent(int widthPercent, int heightPercent) {
        this.widthPercent = widthPercent;
        this.heightPercent = heightPercent;
        // While the dialog is not showing, the values wait for onStart.
        if (isShowing()) applySize();
    }

    /** Only style 0 exists; the value is kept for callers. */
    public void setStyle(int style) {
        this.style = style;
    }

    /** Hides or shows the window without dismissing the dialog. */
    public void setVisible(boolean visible) {
        // hide keeps the dialog with its views and listeners, and show brings back the same window
        // without rebuilding it.
        if (visible) {
            show();
        } else {
            hide();
        }
    }

    /** Not modal, touches outside the window go through to the screen below, to pick colours there. */
    public void setTouchModal(boolean modal) {
        // setFlags(value, mask) changes only this flag. A value of 0 clears it (modal); flag sets
        // it.
        int flag = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        getWindow().setFlags(modal ? 0 : flag, flag);
    }

    /** The caller runs onCreate itself; onDestroy follows the dismissal. */
    public void setLifeCycleListener(LifeCycleListener listener) {
        lifeCycleListener = listener;
    }

    /** Called when the configuration, and with it the screen size, changes while showing. */
    public void setLayoutListener(LayoutListener listener) {
        layoutListener = listener;
    }

    /**
     * Runs each time the dialog starts showing, so sizes set before show take effect.
     */
    @Override
    protected void onStart() {
        super.onStart();
        applySize();
    }

    /**
     * For button 2, the cancel listener runs after the button listener. The dismiss that follows
     * then runs the dismiss and onDestroy callbacks.
     */
    private void onButton(int id) {
        if (buttonListener != null) buttonListener.onClick(this, id);
        if (id == 2 && cancelListener != null) cancelListener.onCancel();
        dismiss();
    }

    private void applySize() {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // Integer arithmetic: widthPercent 90 on a display 1080 pixels wide gives 1080 * 90 / 100
        // = 972 pixels. A percent of 0 or below wraps the content.
        getWindow().setLayout(
                (widthPercent > 0) ? dm.widthPixels * widthPercent / 100 : ViewGroup.LayoutParams.WRAP_CONTENT,
                (heightPercent > 0) ? dm.heightPixels * heightPercent / 100 : ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
