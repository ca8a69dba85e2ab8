/*
 * Static helpers that read screen size and hardware facts from a Context, and switch the
 * keep-screen-on window flag.
 */
package core.env;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Facts about the device and its screen.
 */
public class Device {
    /** 0 below 600dp of width, 1 below 960dp, 2 from there on. */
    public static int getLayoutMode(Context context) {
        int widthDp = getScreenWidthDp(context);
        // Example: a screen 720dp wide gives 1, and one 1200dp wide gives 2.
        return (widthDp < 600) ? 0 : (widthDp < 960) ? 1 : 2;
    }

    public static int getScreenWidthDp(Context context) {
        return context.getResources().getConfiguration().screenWidthDp;
    }

    public static long getApproximateScreenSizePixels(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The product is taken as a long so it cannot overflow an int.
        return (long) dm.widthPixels * dm.heightPixels;
    }

    public static boolean hasCamera(Context context) {
        // FEATURE_CAMERA_ANY counts a camera facing either way or an external one.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    public static boolean canResolveActivity(Context context, Intent intent) {
        // True only when some installed activity can handle the intent.
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static void setKeepScreenOn(Activity activity, boolean on) {
        if (on) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
