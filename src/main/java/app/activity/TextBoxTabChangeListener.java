/*
 * Records the chosen tab on the text object as the string property "TextBoxTabIndex"; for example,
 * index 2 is stored as "2".
 */
package app.activity;

import lib.ui.widget.LTabBar;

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
