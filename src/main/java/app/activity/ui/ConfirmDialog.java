/*
 * Builds and shows an AppDialog with two buttons, and turns the clicked button into a yes or no
 * answer for the caller's listener.
 */
package app.activity.ui;

import android.app.Activity;

import lib.ui.widget.AppDialog;
import res.ResUtil;

/**
 * Asks a yes or no question under title; the listener hears the answer once.
 */
public class ConfirmDialog {
    public interface Listener {
        void onConfirm(boolean yes);
    }

    /** tag names the caller. */
    public static void show(Activity activity, String title, boolean cancelable, Listener listener, String tag) {
        AppDialog dialog = new AppDialog(activity);
        dialog.setTitle(title, null);
        dialog.addButton(2, ResUtil.getString(activity, 50));
        // Only the button added with id 0 answers yes. Any other id, such as 2, answers no.
        dialog.addButton(0, ResUtil.getString(activity, 52));
        dialog.setCancelable(cancelable);
        dialog.setOnButtonClickListener(new AnswerListener(listener));
        dialog.show();
    }

    private static class AnswerListener implements AppDialog.OnButtonClickListener {
        private final Listener listener;

        AnswerListener(Listener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(AppDialog dialog, int which) {
            // The click is reduced to a single boolean, so the listener never sees which id was
            // pressed.
            listener.onConfirm(which == 0);
        }
    }
}
