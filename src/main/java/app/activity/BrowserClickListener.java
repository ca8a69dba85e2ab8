package app.activity;

import android.content.Intent;
import android.view.View;

/** Opens the file browser to pick an image for the crop puzzle. */
class BrowserClickListener implements View.OnClickListener {
    private final ToolCropPuzzleActivity activity;

    BrowserClickListener(ToolCropPuzzleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivityForResult(new Intent(activity, FileBrowserActivity.class), 5000);
    }
}
