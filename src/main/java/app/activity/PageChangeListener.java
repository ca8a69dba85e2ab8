/*
 * Refreshes the home title bar's tab by calling updateTab(false) whenever the page layout reports
 * a page change.
 */
package app.activity;

import lib.ui.widget.LPageLayout;

class PageChangeListener implements LPageLayout.OnPageChangedListener {
    private final MainActivity.HomeTitleBar bar;

    PageChangeListener(MainActivity.HomeTitleBar bar) {
        this.bar = bar;
    }

    @Override
    public void onPageChanged(LPageLayout layout, int index) {
        bar.updateTab(false);
    }
}
