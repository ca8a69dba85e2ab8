package app.activity;

import core.env.Device;
import lib.ui.widget.AppDialog;

/** Closing the import dialog stops a task still running, lets the screen sleep and runs onFinished. */
class FontImportDismissListener implements AppDialog.OnDismissListener {
    private final FontImportTask[] tasks;
    private final BaseActivity activity;
    private final Runnable onFinished;
    private final int[] finishedCount;

    FontImportDismissListener(FontImportTask[] tasks, BaseActivity activity, Runnable onFinished, int[] finishedCount) {
        this.tasks = tasks;
        this.activity = activity;
        this.onFinished = onFinished;
        this.finishedCount = finishedCount;
    }

    @Override
    public void onDismiss() {
        if (finishedCount[0] == 0) {
            tasks[0].cancel(false);
        }
        Device.setKeepScreenOn(activity, false);
        onFinished.run();
    }
}
