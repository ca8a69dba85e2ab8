package lib.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import res.ResUtil;

/**
 * Small helpers to create and set up widgets.
 */
public class WidgetUtil {
    public static CheckBox createCheckBox(Context context) {
        return new CheckBox(context);
    }

    public static EditText createEditText(Context context) {
        return new EditText(context);
    }

    public static ListView createListView(Context context) {
        return new ListView(context);
    }

    public static TextView createTextView(Context context) {
        return new TextView(context);
    }

    public static TextView createTextView(Context context, int gravity) {
        TextView tv = new TextView(context);
        tv.setGravity(gravity);
        return tv;
    }

    /** The trimmed text as a float, or def when it does not parse. */
    public static float getFloat(EditText edit, float def) {
        try {
            return Float.parseFloat(edit.getText().toString().trim());
        } catch (Exception e) {
            return def;
        }
    }

    public static int getInt(EditText edit, int def) {
        try {
            return Integer.parseInt(edit.getText().toString().trim());
        } catch (Exception e) {
            return def;
        }
    }

    public static int getMinButtonWidth(Context context) {
        return ResUtil.dpToPx(context, 48);
    }

    public static void removeFromParent(View view) {
        if (view == null) return;
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /** Start and end padding; top and bottom are kept. */
    public static void setTextPadding(TextView view, int padding) {
        view.setPaddingRelative(padding, view.getPaddingTop(), padding, view.getPaddingBottom());
    }

    /** Single line unless the field was made multi-line, and all text selected on focus. */
    public static void setupEditText(EditText edit) {
        if ((edit.getInputType() & InputType.TYPE_TEXT_FLAG_MULTI_LINE) == 0) {
            edit.setSingleLine(true);
        }
        edit.setSelectAllOnFocus(true);
    }

    /** Digits only: no sign and no decimal point. */
    public static void setupNumberEdit(EditText edit) {
        setupEditText(edit);
        edit.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    /** On focus, scrolls scrollView so that edit is in sight once the keyboard has opened. */
    public static void setupScrollOnFocus(final EditText edit, final ScrollView scrollView) {
        final Runnable scroll = new Runnable() {
            @Override
            public void run() {
                Rect r = new Rect();
                edit.getDrawingRect(r);
                scrollView.offsetDescendantRectToMyCoords(edit, r);
                int visible = scrollView.getHeight() - scrollView.getPaddingTop() - scrollView.getPaddingBottom();
                int y = scrollView.getScrollY();
                if (r.bottom > y + visible) y = r.bottom - visible;
                if (r.top < y) y = r.top;
                scrollView.smoothScrollTo(0, y);
            }
        };
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) edit.postDelayed(scroll, 300);
            }
        });
    }

    /** Enables or disables root and all its descendants, leaving except (and its subtree) alone. */
    public static void setEnabled(View root, boolean enabled, View except) {
        if (root == except) return;
        root.setEnabled(enabled);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                setEnabled(group.getChildAt(i), enabled, except);
            }
        }
    }
}
