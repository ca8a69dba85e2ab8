/*
 * Moves the photo screen by step pages: -1 for the previous button, 1 for the next. showPage keeps
 * the index in range by disabling whichever button sits at the first or last page.
 */
package app.activity;

import android.view.View;

class PageClickListener implements View.OnClickListener {
    private final PhotoViewActivity activity;
    private final int step;

    PageClickListener(PhotoViewActivity activity, int step) {
        this.activity = activity;
        this.step = step;
    }

    @Override
    public void onClick(View view) {
        activity.showPage(activity.page + step);
    }
}
