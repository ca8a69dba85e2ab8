package app.activity;

import android.os.AsyncTask;

import core.env.Device;
import lib.ui.widget.AppDialog;

class FontImportDismissListener implements AppDialog.OnDismissListener {
    private final BaseActivity activity;
    private final Runnable onFinished;
    private final int[] finishedCount;

    FontImportDismissListener(FontImportTask[] tasks, BaseActivity activity, Runnable onFinished, int[] finishedCount) {
        this.activity = activity;
        this.onFinished = onFinished;
        this.finishedCount = finishedCount;
    }

    /**
     * onFinished runs once the task has ended: now, or after the task on the serial executor that
     * runs it, whose end is then posted to the main thread before this.
     */
    @Override
    public void onDismiss() {
        Device.setKeepScreenOn(activity, false);
        if (finishedCount[0] > 0) {
            onFinished.run();
        } else {
            AsyncTask.SERIAL_EXECUTOR.execute(() -> activity.runOnUiThread(onFinished));
        }
    }
}
