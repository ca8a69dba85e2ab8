/*
 * On the dialog's first button, applies the chosen interpolation index to the image view and
 * stores its name under the tool's module name plus ".Interpolation".
 */
package app.activity;

import config.store.ConfigStore;
import lib.image.bitmap.InterpolationNames;
import lib.ui.widget.AppDialog;

class ResizeInterpolationClickListener implements AppDialog.OnButtonClickListener {
    private final ResizeTool tool;

    ResizeInterpolationClickListener(ResizeTool tool) {
        this.tool = tool;
    }

    @Override
    public void onClick(AppDialog dialog, int which) {
        // Any other button leaves both the preview and the stored setting unchanged.
        if (which != 0) return;
        int interpolation = dialog.getChoiceIndex();
        tool.getImageView().setResizeInterpolation(interpolation);
        ConfigStore.getInstance().put(tool.getModuleName() + ".Interpolation", InterpolationNames.toName(interpolation));
    }
}
