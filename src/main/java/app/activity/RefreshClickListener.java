/*
 * Reloads the home gallery at each tap by calling refresh on the gallery the title bar holds,
 * which reruns its image query.
 */
package app.activity;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    private final MainActivity.HomeTitleBar bar;

    RefreshClickListener(MainActivity.HomeTitleBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View view) {
        bar.gallery.refresh();
    }
}
