package app.activity;

import android.content.Intent;

/** Opens the photo screen on a new blank image once the permission is granted. */
class NewPhotoCallback implements PermissionHelper.Callback {
    private final MainActivity activity;

    NewPhotoCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        activity.startActivity(new Intent(activity, PhotoViewActivity.class).setAction(PhotoViewActivity.NEW));
    }
}
