/*
 * Runs the crop view's save on the UI thread at a tap and reports the outcome in a long toast. On
 * success the toast shows the parent folder of the first file returned; on an IOException it shows
 * the exception's text.
 */
package app.activity;

import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.List;

/** Saves the crop view's pieces and shows the folder they went to. */
class SaveClickListener implements View.OnClickListener {
    private final ToolCropPuzzleActivity activity;

    SaveClickListener(ToolCropPuzzleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            List<File> files = activity.cropView.save();
            Toast.makeText(activity, files.get(0).getParent(), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(activity, e.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
