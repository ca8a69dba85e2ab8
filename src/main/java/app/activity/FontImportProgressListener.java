/*
 * Reflects a running font import in its dialog. Each progress message is parsed as HTML and
 * appended to the log, so its markup styles the text rather than showing as tags, and the bar is
 * set to the given percent. At the end, the one-element finished count it was given is raised, the
 * spinner is hidden and the dialog's buttons are switched.
 */
package app.activity;

import android.text.Html;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import lib.ui.widget.AppDialog;

class FontImportProgressListener implements FontImportTask.ImportListener {
    private final TextView logView;
    private final ProgressBar progressBar;
    private final ProgressBar spinner;
    private final AppDialog dialog;
    private final int[] finishedCount;

    FontImportProgressListener(TextView logView, ProgressBar progressBar, int[] finishedCount, ProgressBar spinner, AppDialog dialog) {
        this.logView = logView;
        this.progressBar = progressBar;
        this.spinner = spinner;
        this.dialog = dialog;
        this.finishedCount = finishedCount;
    }

    @Override
    public void onProgress(int percent, String message) {
        logView.append(Html.fromHtml(message));
        progressBar.setProgress(percent);
    }

    @Override
    public void onDone(int successCount) {
        finishedCount[0]++;
        spinner.setVisibility(View.GONE);
        dialog.setButtonEnabled(2, false);
        dialog.setButtonEnabled(0, true);
    }
}
