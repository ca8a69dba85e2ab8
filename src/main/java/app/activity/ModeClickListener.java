package app.activity;

import android.view.View;
import android.widget.Button;

/** Steps the crop view to its next grid mode and shows it on the button. */
class ModeClickListener implements View.OnClickListener {
    private final ToolCropPuzzleActivity activity;
    private final Button button;

    ModeClickListener(ToolCropPuzzleActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        activity.cropView.nextMode();
        button.setText(activity.cropView.getModeText());
    }
}
