package app.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import lib.ui.widget.LTabBar;

/** A tab change in the manual dialog closes the keyboard of the size fields. */
class ResizeTabSelectListener implements LTabBar.OnTabChangeListener {
    private final ResizeTool tool;
    private final View root;

    ResizeTabSelectListener(ResizeTool tool, View root) {
        this.tool = tool;
        this.root = root;
    }

    @Override
    public void onTabChanged(LTabBar bar, int index) {
        InputMethodManager imm = (InputMethodManager) tool.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(root.getWindowToken(), 0);
    }
}
