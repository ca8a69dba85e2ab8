package app.activity;

import android.content.Context;
import android.graphics.Bitmap;

interface ToolHost {
    Context getContext();

    ToolImageView getImageView();

    boolean isLandscape();

    /** Ends the tool; a result replaces the photo, null keeps it. */
    void closeTool(Bitmap result);
}
