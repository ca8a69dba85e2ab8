package app.activity;

import lib.ui.widget.AppDialog;

/** Cancel stops the import after the chunk it is copying; the task deletes the partial file. */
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
