package app.activity;

import config.store.ConfigStore;
import lib.image.bitmap.InterpolationNames;
import lib.ui.widget.AppDialog;

/** OK or a pick in the interpolation dialog: the choice's index is the interpolation, stored. */
class ResizeInterpolationClickListener implements AppDialog.OnButtonClickListener {
    private final ResizeTool tool;

    ResizeInterpolationClickListener(ResizeTool tool) {
        this.tool = tool;
    }

    @Override
    public void onClick(AppDialog dialog, int which) {
        if (which != 0) return;
        int interpolation = dialog.getChoiceIndex();
        tool.getImageView().setResizeInterpolation(interpolation);
        ConfigStore.getInstance().put(tool.getModuleName() + ".Interpolation", InterpolationNames.toName(interpolation));
    }
}
