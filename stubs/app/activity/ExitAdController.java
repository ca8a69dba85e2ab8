package app.activity;

import android.app.Activity;

/** Stand-in for the ad shown while the home screen is left: nothing is shown. */
public class ExitAdController {
    public ExitAdController(Activity activity) {
    }

    public void close() {
    }
}
