/*
 * Keeps only the child at currentItem VISIBLE and every other child GONE, recomputing this when
 * the index is set or a child is added or removed, and tells the listener only when the index
 * actually changes.
 */
package lib.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows one child at a time; the others are GONE.
 */
public class LPageLayout extends FrameLayout {
    public interface OnPageChangedListener {
        void onPageChanged(LPageLayout layout, int index);
    }

    private int currentItem = 0;
    private OnPageChangedListener listener;

    public LPageLayout(Context context) {
        super(context);
    }

    public LPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Any index is stored unchecked, and one outside 0..childCount-1 leaves every child GONE.
     * Pages are refreshed even when the index is unchanged, but the listener hears only a real
     * change.
     */
    public void setCurrentItem(int index) {
        boolean changed = index != currentItem;
        currentItem = index;
        updatePages();
        if (changed && listener != null) listener.onPageChanged(this, index);
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        updatePages();
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        updatePages();
    }

    private void updatePages() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            getChildAt(i).setVisibility((i == currentItem) ? VISIBLE : GONE);
        }
    }
}
