package app.activity;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The screen a tool runs on: it shows the tool's menu and container beside its image view.
 */
interface ToolHost {
    Context getContext();

    ToolImageView getImageView();

    boolean isLandscape();

    /** Ends the tool; a result replaces the photo, null keeps it. */
    void closeTool(Bitmap result);
}
