/*
 * Ties the gallery's selection mode to an action mode on the home title bar. Starting a selection
 * starts the action mode and stores it on the bar; ending it finishes that mode if one was stored.
 */
package app.activity;

class GallerySelectionListener implements SelectableGallery.OnSelectionEventListener {
    private final MainActivity.HomeTitleBar bar;

    GallerySelectionListener(MainActivity.HomeTitleBar bar) {
        this.bar = bar;
    }

    @Override
    public void onSelectionStarted() {
        bar.actionMode = bar.startActionMode(bar);
    }

    @Override
    public void onSelectionEnded() {
        if (bar.actionMode != null) {
            bar.actionMode.finish();
        }
    }
}
