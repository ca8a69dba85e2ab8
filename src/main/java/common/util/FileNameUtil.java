/*
 * Gets a displayable file name from a Uri, and replaces characters that file systems refuse.
 */
package common.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

public class FileNameUtil {
    public static String getFileName(Context context, Uri uri) {
        String name = null;
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                // A content Uri asks its provider for the display name. Other schemes, or a query
                // with no row, fall back to the last path segment, and the result is "" when
                // neither exists.
                if (cursor != null && cursor.moveToFirst()) name = cursor.getString(0);
            }
        }
        if (name == null) name = uri.getLastPathSegment();
        return (name != null) ? name : "";
    }

    /** The characters that file systems refuse as "_". */
    public static String toSafeFileName(String name) {
        // Example: "a/b:c?.txt" becomes "a_b_c_.txt". Control characters 0 to 31 are replaced too.
        return name.replaceAll("[\\\\/:*?\"<>|\\x00-\\x1f]", "_");
    }
}
