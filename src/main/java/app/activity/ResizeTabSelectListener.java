/*
 * Hides the soft keyboard whenever the manual dialog switches tabs, using the window token of the
 * given root view.
 */
package app.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import lib.ui.widget.LTabBar;

class ResizeTabSelectListener implements LTabBar.OnTabChangeListener {
    private final View root;

    ResizeTabSelectListener(ResizeTool tool, View root) {
        this.root = root;
    }

    @Override
    public void onTabChanged(LTabBar bar, int index) {
        InputMethodManager imm = (InputMethodManager) root.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 puts no condition on the hide, so the keyboard closes however it was opened.
        imm.hideSoftInputFromWindow(root.getWindowToken(), 0);
    }
}
