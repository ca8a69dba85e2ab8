package app.activity;

import lib.ui.widget.AppDialog;

/** The task deletes the file it was copying. */
class FontImportCancelListener implements AppDialog.OnCancelListener {
    private final FontImportTask[] tasks;

    FontImportCancelListener(FontImportTask[] tasks) {
        this.tasks = tasks;
    }

    @Override
    public void onCancel() {
        tasks[0].cancel(false);
    }
}
