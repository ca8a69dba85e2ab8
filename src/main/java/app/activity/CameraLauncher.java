package app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;

/** Starts the camera with an output file in the app's files folder, served by AppFileProvider. */
class CameraLauncher {
    private File file;

    void launch(Activity activity, int requestCode, boolean privateFile) {
        file = new File(activity.getFilesDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getOutputUri(activity));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    Uri getOutputUri(Context context) {
        return AppFileProvider.getUri(file);
    }

    void saveState(Bundle outState) {
        if (file != null) {
            outState.putString("CameraLauncher.file", file.getPath());
        }
    }

    void restoreState(Bundle savedInstanceState) {
        String path = savedInstanceState.getString("CameraLauncher.file");
        if (path != null) {
            file = new File(path);
        }
    }
}
