package lib.io;

import java.io.File;

import common.error.AppException;

/** File helpers. */
public class LIoUtil {
    /** Deletes the file at path; a missing file is no error. */
    public static void delete(String path) throws AppException {
        File file = new File(path);
        if (file.exists() && !file.delete()) {
            throw new AppException("Cannot delete " + path);
        }
    }
}
