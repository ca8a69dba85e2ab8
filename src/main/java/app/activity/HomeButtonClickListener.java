/*
 * Swaps the home page layout between its two pages, since 1 minus the current index turns 0 into 1
 * and 1 into 0.
 */
package app.activity;

import android.view.View;

class HomeButtonClickListener implements View.OnClickListener {
    private final MainActivity.HomeTitleBar bar;

    HomeButtonClickListener(MainActivity.HomeTitleBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View view) {
        bar.pageLayout.setCurrentItem(1 - bar.pageLayout.getCurrentItem());
    }
}
