package common.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import res.ResUtil;

/**
 * Stand-in for the ad network's exit promotion: instead of an ad it offers the exit in a plain
 * dialog, shown with showExitAd: its first button ends the app (onBackAction(1)), its second leaves
 * the ordinary way (onBackAction(2)); back only closes it.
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

    /** The real promo loads its next ad here; there is none to load. */
    public void prepare(Activity activity) {
    }

    /** Shows the promo; false when it is disabled and back is left to the caller. */
    public boolean show(Activity activity, final Listener listener) {
        if (!enabled) {
            return false;
        }
        listener.showExitAd();
        new AlertDialog.Builder(activity)
                .setTitle(ResUtil.getAppName())
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onBackAction(1);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onBackAction(2);
                    }
                })
                .show();
        return true;
    }
}
