package app.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * Starts the system's image pickers and reads back what they picked. The tag names the caller.
 */
public class ActivityResults {
    public static void pickPhotos(Activity activity, int request, boolean multiple, String key, String tag) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        activity.startActivityForResult(Intent.createChooser(intent, null), request);
    }

    public static void pickPhotosLite(Activity activity, int request, boolean multiple, String key, String tag) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        activity.startActivityForResult(intent, request);
    }

    /** The picked Uri when this is the OK result of request, else null. */
    public static Uri getPickedUri(int request, int requestCode, int resultCode, Intent data, String tag) {
        ArrayList<Uri> uris = getResultUris(request, requestCode, resultCode, data, tag);
        return (uris == null || uris.isEmpty()) ? null : uris.get(0);
    }

    /** The picked Uris when this is the OK result of request, else null. */
    public static ArrayList<Uri> getResultUris(int request, int requestCode, int resultCode, Intent data, String tag) {
        if (requestCode != request || resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }
}
