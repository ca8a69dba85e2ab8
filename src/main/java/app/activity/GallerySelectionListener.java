package app.activity;

import android.app.Activity;

import support.app.view.ActionMode;

class GallerySelectionListener implements SelectableGallery.OnSelectionEventListener {
    private final MainActivity.HomeTitleBar bar;

    GallerySelectionListener(MainActivity.HomeTitleBar bar) {
        this.bar = bar;
    }

    @Override
    public void onSelectionStarted() {
        bar.actionMode = ActionMode.start((Activity) bar.getContext(), bar);
    }

    @Override
    public void onSelectionEnded() {
        if (bar.actionMode != null) {
            bar.actionMode.finish();
        }
    }
}
