package engine.object;

import android.os.Build;

/** Paint's letter spacing needs API 21. */
public class LetterSpacingSupport {
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= 21;
    }
}
