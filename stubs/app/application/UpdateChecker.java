package app.application;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the check that asks the app store for a newer version: it is never disabled and
 * always answers that there is no update, so the listener is never called.
 */
public class UpdateChecker {
    /** Told about an update the user chose; MainActivity needs nothing from it. */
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
