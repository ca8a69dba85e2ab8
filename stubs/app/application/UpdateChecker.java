package app.application;

import android.app.Activity;
import android.content.Context;

/** Stand-in for the app store's update check: it always answers that there is no update. */
public class UpdateChecker {
    public interface Listener {
    }

    public UpdateChecker(Context context) {
    }

    public boolean isDisabled() {
        return false;
    }

    public void check(Activity activity, Listener listener) {
    }
}
