/*
 * Turns the shape dialog's result into a drawing on the photo. The one-bundle confirm draws with
 * false, the two-bundle confirm draws its first bundle with true, and cancel draws nothing.
 */
package app.activity;

import graphics.shape.DataBundle;

class ShapeCallback implements ShapeDialog.Callback {
    private final PhotoViewActivity activity;

    ShapeCallback(PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(DataBundle shapeData) {
        activity.drawShape(shapeData, false);
    }

    @Override
    public void onConfirm(DataBundle n, DataBundle old) {
        activity.drawShape(n, true);
    }

    @Override
    public void onCancel() {
        // The photo stays as it was.
    }
}
