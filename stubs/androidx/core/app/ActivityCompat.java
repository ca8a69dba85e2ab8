package androidx.core.app;

import android.app.Activity;

/** Stand-in for androidx.core's ActivityCompat: the one member the code calls. */
public class ActivityCompat {
    public static void finishAffinity(Activity activity) {
        activity.finishAffinity();
    }
}
