package app.activity;

import android.app.Activity;

/** The ordinary way of leaving the home screen. */
class ExitHelper {
    /** Moves the app to the background when the exit option is on, else finishes the screen. */
    static void handleExit(Activity activity, boolean toBackground) {
        if (toBackground) {
            activity.moveTaskToBack(true);
        } else {
            activity.finish();
        }
    }
}
