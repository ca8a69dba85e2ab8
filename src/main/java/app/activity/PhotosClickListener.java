package app.activity;

import android.view.View;

/** Opens the system image picker for the crop puzzle. */
class PhotosClickListener implements View.OnClickListener {
    private final ToolCropPuzzleActivity activity;

    PhotosClickListener(ToolCropPuzzleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ActivityResults.pickPhotos(activity, 5000, false, "@CROP_PUZZLE_GET_PHOTO", "Tool.CropPuzzle");
    }
}
