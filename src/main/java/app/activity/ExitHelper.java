package app.activity;

import android.app.Activity;

/** The ordinary way of leaving the home screen. */
class ExitHelper {
    static void handleExit(Activity activity, boolean toBackground) {
        if (toBackground) {
            activity.moveTaskToBack(true);
        } else {
            activity.finish();
        }
    }
}
