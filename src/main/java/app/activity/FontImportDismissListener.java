package app.activity;

import core.env.Device;
import lib.ui.widget.AppDialog;

class FontImportDismissListener implements AppDialog.OnDismissListener {
    private final BaseActivity activity;
    private final Runnable onFinished;

    FontImportDismissListener(FontImportTask[] tasks, BaseActivity activity, Runnable onFinished, int[] finishedCount) {
        this.activity = activity;
        this.onFinished = onFinished;
    }

    @Override
    public void onDismiss() {
        Device.setKeepScreenOn(activity, false);
        onFinished.run();
    }
}
