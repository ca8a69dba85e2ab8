/*
 * Deletes the file at a path. A missing path is ignored, and a failed deletion throws
 * AppException.
 */
package lib.io;

import java.io.File;

import common.error.AppException;

public class LIoUtil {
    public static void delete(String path) throws AppException {
        File file = new File(path);
        if (file.exists() && !file.delete()) {
            throw new AppException("Cannot delete " + path);
        }
    }
}
