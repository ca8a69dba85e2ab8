package common.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import res.ResUtil;

/**
 * Stand-in for the ad network's exit promotion: a plain dialog whose first button ends the app
 * (onBackAction(1)) and whose second leaves the ordinary way (onBackAction(2)).
 */
public class ExitPromo {
    public interface Listener {
        void onBackAction(int backType);

        void showExitAd();
    }

    private final boolean enabled;

    public ExitPromo(Context context, boolean enabled) {
        this.enabled = enabled;
    }

    public void prepare(Activity activity) {
    }

    /** Shows the promo; false when it is disabled and back is left to the caller. */
    public boolean show(Activity activity, Listener listener) {
        if (!enabled) {
            return false;
        }
        listener.showExitAd();
        new AlertDialog.Builder(activity)
                .setTitle(ResUtil.getAppName())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onBackAction(1))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onBackAction(2))
                .show();
        return true;
    }
}
