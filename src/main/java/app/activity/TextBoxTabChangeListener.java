package app.activity;

import lib.ui.widget.LTabBar;

/** Keeps the selected tab in the object, for the next time the panel opens on it. */
class TextBoxTabChangeListener implements LTabBar.OnTabChangeListener {
    private final TextBoxPanel panel;

    TextBoxTabChangeListener(TextBoxPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onTabChanged(LTabBar bar, int index) {
        panel.textObject.setProperty("TextBoxTabIndex", "" + index);
    }
}
