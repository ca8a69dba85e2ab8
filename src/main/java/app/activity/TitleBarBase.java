/*
 * Lays out a horizontal bar at least 48 dp tall: a menu button, a single-line title that takes the
 * free width, then whatever a subclass adds in onCreateContent. The menu button forwards clicks to
 * the hosting BaseActivity, so the context must be one. updateLayout lets subclasses redo their
 * layout through onUpdateLayout.
 */
package app.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import res.ResUtil;

/**
 * The title bar of a screen: a menu button, the title, then whatever onCreateContent adds.
 */
public class TitleBarBase extends LinearLayout implements View.OnClickListener {
    private final TextView titleView;

    public TitleBarBase(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(ResUtil.dpToPx(context, 48));
        Button menuButton = new Button(context);
        menuButton.setText("\u2630");
        menuButton.setBackgroundResource(com.human.photo.editor.R.drawable.widget_control_bg);
        // getMinButtonWidth is also called during construction, so an override sees the same early
        // state as onCreateContent.
        menuButton.setMinimumWidth(getMinButtonWidth());
        menuButton.setOnClickListener(this);
        addView(menuButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setSingleLine(true);
        titleView.setTextSize(18);
        // Width 0 with weight 1 gives the title all the space left over by the button and by any
        // content added later.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        // This runs inside the superclass constructor, before a subclass's own field initializers,
        // so an override must not rely on its fields.
        onCreateContent(context);
    }

    protected void onCreateContent(Context context) {
    }

    @Override
    public void onClick(View view) {
        ((BaseActivity) getContext()).onMenuButton(view);
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public void setTitleTextVisible(boolean visible) {
        titleView.setVisibility(visible ? VISIBLE : GONE);
    }

    public Context getThemedContext() {
        return getContext();
    }

    public int getMinButtonWidth() {
        return ResUtil.dpToPx(getContext(), 48);
    }

    public final void updateLayout() {
        onUpdateLayout();
    }

    protected void onUpdateLayout() {
    }
}
