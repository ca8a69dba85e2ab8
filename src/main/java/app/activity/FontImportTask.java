/*
 * Copies user-picked font files into a font folder on a background thread and reports each file's
 * result in a dialog. startImport builds the dialog and its listener objects, then runs a
 * FontImportTask. The task's doInBackground accepts only .ttf and .otf names and copies each one
 * through the content resolver. It stops once the folder would hold more than 200 files or the
 * task is cancelled. Each outcome is appended to messages as an HTML line before its index is
 * published, so onProgressUpdate can read it on the UI thread; onDone fires once, from
 * onPostExecute or onCancelled, with the success count.
 */
package app.activity;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.human.photo.editor.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import common.error.AppException;
import common.font.FontManager;
import core.env.Device;
import common.util.FileNameUtil;
import lib.io.LIoUtil;
import lib.ui.widget.AppDialog;
import res.ResUtil;

public class FontImportTask extends AsyncTask<Void, Integer, Void> {
    /**
     * Error colour as an HTML hex string without alpha, built once in the constructor and used in
     * every failed file's message.
     */
    private final String errorColor;
    private Context context;
    private ArrayList<Uri> uris;
    private String folder, subFolder;
    /**
     * One HTML line per processed uri, indexed like uris up to where the loop stopped;
     * onProgressUpdate reads the entry at the published index.
     */
    private ArrayList<String> messages;
    private ImportListener listener;
    /**
     * Counts copies that ended without an exception or a cancel; it is the value handed to onDone.
     */
    private int successCount;

    public interface ImportListener {
        void onProgress(int percent, String message);

        void onDone(int successCount);
    }

    public FontImportTask(Context context, ArrayList<Uri> uris,
                          String folder, String subFolder, ImportListener listener) {
        this.context = context;
        this.uris = uris;
        this.folder = folder;
        this.subFolder = subFolder;
        messages = new ArrayList<>(this.uris.size());
        this.listener = listener;
        successCount = 0;
        int STATE_COLOR = ResUtil.getAttrColor(this.context, R.attr.colorError);
        // The alpha byte is masked off so %06X yields exactly six digits, e.g. 0xFFB00020 becomes
        // "#B00020".
        errorColor = String.format(Locale.US, "#%06X", 0xffffff & STATE_COLOR);
    }

    @Override
    protected Void doInBackground(Void... params) {
        String checkPrefix;
        String importFolder;
        // Both the cache key prefix and the target folder depend on subFolder: empty gives "*" and
        // folder, while "Serif" gives "*Serif/" and folder + "/Serif".
        if (subFolder.isEmpty()) {
            checkPrefix = "*";
            importFolder = folder;
        } else {
            checkPrefix = "*" + subFolder + "/";
            importFolder = folder + "/" + subFolder;
        }
        // Used as a set of lower-cased paths already in the target folder, excluding dot-files;
        // its size is what the 200-file limit checks. A missing folder or a null listing leaves it
        // empty.
        HashMap<String, Boolean> map = new HashMap<>();
        File importFolderFile = new File(importFolder);
        if (importFolderFile.exists()) {
            File[] files = importFolderFile.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.isFile() && !f.getName().startsWith(".")) {
                        map.put(f.getAbsolutePath().toLowerCase(Locale.US), true);
                    }
                }
            }
        }

        int size = uris.size();
        Uri uri;
        String orgName, toLowerCase, orgNameNew;
        InputStream is;
        BufferedOutputStream bos;
        String errorMessage;
        boolean cancelled;
        boolean limitExceeded = false;
        // One 1024-byte buffer is reused for every copy.
        byte[] data = new byte[1024];
        int readBytes;
        String destPath;
        for (int i = 0; i < size; i++) {
            uri = uris.get(i);
            orgName = FileNameUtil.getFileName(context, uri);
            toLowerCase = orgName.toLowerCase(Locale.US);
            orgNameNew = FileNameUtil.toSafeFileName(orgName);
            // A leading dot becomes an underscore, so the imported file is not a dot-file that the
            // existing-file scan above would skip.
            if (orgNameNew.startsWith(".")) {
                orgNameNew = "_" + orgNameNew.substring(1);
            }
            destPath = importFolder + "/" + orgNameNew;
            is = null;
            bos = null;
            cancelled = false;
            errorMessage = null;
            // The extension test uses the original name, case-insensitively, so "Font.TTF" passes.
            // An empty name or any other ending is logged and skipped without touching the folder.
            if (orgName.isEmpty()) {
                errorMessage = "Filename is null";
            } else if (!toLowerCase.endsWith(".ttf") && !toLowerCase.endsWith(".otf")) {
                errorMessage = "Not TTF/OTF file";
            } else {
                // The path is added before the size check, so overwriting a listed path leaves the
                // count unchanged while a new name raises it. With 200 files present, one more new
                // name makes 201 and is refused, and the loop ends after logging it.
                map.put(destPath.toLowerCase(Locale.US), true);
                if (map.size() > 200) {
                    errorMessage = "The maximum number of files has been exceeded.(200)";
                    limitExceeded = true;
                } else {
                    try {
                        is = context.getContentResolver().openInputStream(uri);
                        bos = new BufferedOutputStream(new FileOutputStream(destPath));
                        // Cancellation is checked after each chunk, so a large copy can stop
                        // midway; that file is then neither counted nor kept.
                        while ((readBytes = is.read(data, 0, data.length)) != -1) {
                            bos.write(data, 0, readBytes);
                            cancelled = isCancelled();
                            if (cancelled) {
                                errorMessage = "Cancelled";
                                break;
                            }
                        }
                        // The flush runs on cancel too; the partial file is removed in the finally
                        // block.
                        bos.flush();
                        if (!cancelled) {
                            successCount++;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        errorMessage = e.toString();
                    } finally {
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (bos != null) {
                            try {
                                bos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // A cancelled or failed copy leaves a partial file, which is deleted here.
                        if (bos != null && errorMessage != null) {
                            try {
                                LIoUtil.delete(destPath);
                            } catch (AppException e) {
                                e.printStackTrace();
                            }
                        }
                        // Runs after every copy attempt, successful or not, with a key built from
                        // the same prefix chosen above.
                        FontManager.getInstance().invalidate(checkPrefix + orgNameNew);
                    }
                }
            }
            // The message must be added before publishProgress(i), because onProgressUpdate
            // fetches messages.get(i).
            messages.add(orgName + (errorMessage != null ? " : <font color=\"" + errorColor + "\">" + errorMessage + "</font>" : "") + "<br><br>\n");
            publishProgress(i);
            // The limit error ends the whole import, not just this file; the remaining uris get no
            // message.
            if (limitExceeded || isCancelled()) {
                break;
            }
        }
        return null;
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
        listener.onDone(successCount);
    }

    @Override
    protected final void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        int i = values[0];
        listener.onProgress((i + 1) * 100 / uris.size(), messages.get(i));
    }

    @Override
    protected final void onPostExecute(Void result) {
        super.onPostExecute(result);
        listener.onDone(successCount);
    }

    /**
     * Builds the progress dialog, wires the listeners and starts the task; it must run on the UI
     * thread, since it inflates views and AsyncTask.execute requires that thread.
     */
    public static void startImport(BaseActivity activity, ArrayList<Uri> uris,
                                   String folder, String subFolder, Runnable onFinished) {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.menu_bookmark_entry_import, null);
        TextView logTextView = view.findViewById(R.id.log_textview);
        ProgressBar smallProgressBar = view.findViewById(R.id.progressbar_small);
        ProgressBar progressBar = view.findViewById(R.id.progressbar);
        progressBar.setProgress(0);
        AppDialog dialog = new AppDialog(activity);
        // One-element arrays act as mutable holders shared between this method and the separate
        // listener objects.
        int[] finishedCount = {0};
        FontImportTask[] tasks = {null};
        tasks[0] = new FontImportTask(activity, uris, folder, subFolder,
                new FontImportProgressListener(logTextView, progressBar, finishedCount, smallProgressBar, dialog));
        dialog.addButton(2, ResUtil.getString(activity, 50));
        dialog.addButton(0, ResUtil.getString(activity, 47));
        dialog.setCancelable(false);
        dialog.setCancelListener(new FontImportCancelListener(tasks));
        dialog.setOnDismissListener(new FontImportDismissListener(tasks, activity, onFinished, finishedCount));
        // While the import starts, button 2 is usable and button 0 is disabled.
        dialog.setButtonEnabled(2, true);
        dialog.setButtonEnabled(0, false);
        dialog.setView(view);
        dialog.setSizePercent(90, 90);
        dialog.show();
        // The dialog is already showing when the task starts, so the first progress update has a
        // visible log to write to.
        tasks[0].execute();
        // Keeps the screen on while copying runs; this method itself never turns that off.
        Device.setKeepScreenOn(activity, true);
    }
}
