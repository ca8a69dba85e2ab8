/*
 * Builds a horizontal row of equally weighted text tabs. It marks one tab through its selected
 * state and full opacity, dimming the rest, and when linked to an LPageLayout it shows the page
 * with the same index. A tap on a tab goes through setSelectedItem, which updates the row, syncs
 * the page and notifies the listener only on a change.
 */
package lib.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import res.ResUtil;

/**
 * A row of equally wide tabs. The selected one is shown in full and, when a page layout is
 * attached, its page is shown.
 */
public class LTabBar extends LinearLayout {
    public interface OnTabChangeListener {
        void onTabChanged(LTabBar bar, int index);
    }

    private int tabIndex = 0;
    private LPageLayout pageLayout;
    private OnTabChangeListener listener;

    public LTabBar(Context context) {
        this(context, null);
    }

    public LTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Replaces any earlier tabs. The initial selection is stored without notifying the listener,
     * though a linked page layout is still switched to it.
     */
    public void setItems(String[] titles, int selected) {
        removeAllViews();
        Context context = getContext();
        int pad = ResUtil.dpToPx(context, 8);
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = WidgetUtil.createTextView(context, Gravity.CENTER);
            tab.setText(titles[i]);
            tab.setMaxLines(1);
            tab.setEllipsize(TextUtils.TruncateAt.END);
            tab.setPadding(pad, 0, pad, 0);
            tab.setMinHeight(ResUtil.dpToPx(context, 48));
            tab.setBackgroundResource(com.human.photo.editor.R.drawable.widget_item_bg);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedItem(index);
                }
            });
            // Zero width with weight 1 splits the row evenly, so three tabs each get a third
            // whatever their titles.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        tabIndex = selected;
        updateTabs();
    }

    public int getTabIndex() {
        return tabIndex;
    }

    /** Selects a tab and shows its page; the listener is called only when the tab changes. */
    public void setSelectedItem(int index) {
        // updateTabs runs even when the index is unchanged, so reselecting a tab still reapplies
        // the row state and the page.
        boolean changed = index != tabIndex;
        tabIndex = index;
        updateTabs();
        if (changed && listener != null) listener.onTabChanged(this, index);
    }

    public void setupWithPageLayout(LPageLayout layout) {
        pageLayout = layout;
        updateTabs();
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        this.listener = listener;
    }

    private void updateTabs() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View tab = getChildAt(i);
            tab.setSelected(i == tabIndex);
            tab.setAlpha((i == tabIndex) ? 1f : 0.6f);
        }
        // The page layout is only touched for an index that names an existing tab, so -1 deselects
        // every tab and leaves the current page as it is.
        if (pageLayout != null && tabIndex >= 0 && tabIndex < getChildCount()) {
            pageLayout.setCurrentItem(tabIndex);
        }
    }
}
