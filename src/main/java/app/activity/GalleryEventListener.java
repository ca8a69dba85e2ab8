/*
 * Passes gallery events on to the main screen: a title change goes to the home title bar, and a
 * tapped photo or a selection is opened. lastTitle is a one-element array, so the last title
 * survives between calls.
 */
package app.activity;

import android.net.Uri;

import java.util.ArrayList;

/** Shows the gallery's title on its tab and opens the photos it hands over. */
class GalleryEventListener implements SelectableGallery.OnEventListener {
    private final MainActivity activity;
    private final String[] lastTitle;

    GalleryEventListener(MainActivity activity, String[] lastTitle) {
        this.activity = activity;
        this.lastTitle = lastTitle;
    }

    @Override
    public void onTitleChanged(String title) {
        // A title equal to the last one is dropped, so the title bar is only set on a real change.
        if (!title.equals(lastTitle[0])) {
            lastTitle[0] = title;
            activity.homeTitleBar.setGalleryTitle(title);
        }
    }

    @Override
    public void onPhotoClicked(Uri uri) {
        activity.openPhoto(uri, false, false);
    }

    @Override
    public void onPhotosSelected(ArrayList<Uri> uris) {
        // A single selected photo opens on its own, the same way as a tap; two or more open
        // together.
        if (uris.size() == 1) {
            activity.openPhoto(uris.get(0), false, false);
        } else {
            activity.openPhotos(uris);
        }
    }
}
