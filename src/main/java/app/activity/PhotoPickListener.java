/*
 * Sends a touch on the photo to the open colour picker. Only a finger-down while pickerTarget is
 * set picks a colour and consumes the event; anything else returns false and the view handles it.
 */
package app.activity;

import android.view.MotionEvent;
import android.view.View;

class PhotoPickListener implements View.OnTouchListener {
    private final PhotoViewActivity activity;

    PhotoPickListener(PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (activity.pickerTarget == null || event.getAction() != MotionEvent.ACTION_DOWN) return false;
        activity.pickColor(event.getX(), event.getY());
        return true;
    }
}
