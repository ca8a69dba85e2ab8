package app.activity;

import app.activity.ui.ConfirmDialog;

/** Leaves the crop puzzle when the user confirms. */
class PickerListener implements ConfirmDialog.Listener {
    private final ToolCropPuzzleActivity activity;

    PickerListener(ToolCropPuzzleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(boolean yes) {
        if (yes) {
            activity.finish();
        }
    }
}
