package app.activity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * Serves the app's own files (of its files or cache folder) to other apps it grants a Uri,
 * such as the camera that writes a picture: content://AUTHORITY/files|cache/name.
 */
public class AppFileProvider extends ContentProvider {
    static final String AUTHORITY = "com.human.photo.editor.files";

    /** The Uri of file, which lies directly in the files or the cache folder. */
    static Uri getUri(Context context, File file) {
        String root = file.getParentFile().equals(context.getFilesDir()) ? "files" : "cache";
        return Uri.parse("content://" + AUTHORITY + "/" + root + "/" + file.getName());
    }

    private File getFile(Uri uri) {
        List<String> path = uri.getPathSegments();
        File root = "files".equals(path.get(0)) ? getContext().getFilesDir() : getContext().getCacheDir();
        return new File(root, path.get(1));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(getFile(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return getFile(uri).delete() ? 1 : 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
