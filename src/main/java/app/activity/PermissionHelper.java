/*
 * Runs a callback once the image permission for the running Android version is held. It runs at
 * once when the permission is already granted or the device predates runtime permissions;
 * otherwise it runs after the answer reaches onResult. Only one pending callback is kept, so a
 * second request made before the answer replaces the first.
 */
package app.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/** Asks for the storage permission this SDK needs and calls back once it is granted. */
class PermissionHelper {
    interface Callback {
        void onGranted();
    }

    private static final int REQUEST = 2000;
    private static Callback pending;

    static void request(Activity activity, Callback callback) {
        // Android 13 and later use READ_MEDIA_IMAGES, Android 10 to 12 use READ_EXTERNAL_STORAGE,
        // and older versions ask for write access.
        String permission = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) ? Manifest.permission.READ_MEDIA_IMAGES
                : (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ? Manifest.permission.READ_EXTERNAL_STORAGE
                : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted();
            return;
        }
        pending = callback;
        activity.requestPermissions(new String[]{permission}, REQUEST);
    }

    /** The answer to request, from BaseActivity; a refusal drops the callback. */
    static void onResult(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST || pending == null) {
            return;
        }
        // The pending callback is cleared before it runs, so a repeated answer cannot run it
        // twice.
        Callback callback = pending;
        pending = null;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted();
        }
    }
}
