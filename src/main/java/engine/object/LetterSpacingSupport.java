/*
 * Tells whether Paint letter spacing can be used, which needs API level 21 or newer.
 */
package engine.object;

import android.os.Build;

public class LetterSpacingSupport {
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= 21;
    }
}
