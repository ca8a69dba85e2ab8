/*
 * Holds a tool's full-size image, a scaled-down preview and a target resize size. setImage resets
 * the resize size to the image's own, builds the preview and notifies listeners. setResizeSize and
 * setResizeMode redraw the preview. createResult scales the full image to the resize size, which
 * ToolApplyTask does on a worker thread. Listeners register per module with a preview limit and an
 * event type, and are removed together by module.
 */
package app.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.util.ArrayList;

import core.event.ToolEvent;
import util.text.SizeFormatter;

/**
 * The image view a tool works on: a preview within the listeners' preview limit, and events 1 when
 * an image opens and 20 with the new [width, height] (flag 1 when changed) for a resize size. In
 * resize mode 1 the preview shows the resize size at the preview's scale.
 */
public class ToolImageView extends ImageView {
    public static class ImageInfo {
        private final String description;

        ImageInfo(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }
    }

    private static class Registration {
        final String module;
        final int previewLimit;
        final int type;
        final ToolEvent.Listener listener;

        Registration(String module, int previewLimit, int type, ToolEvent.Listener listener) {
            this.module = module;
            this.previewLimit = previewLimit;
            this.type = type;
            this.listener = listener;
        }
    }

    /**
     * The smallest preview limit among these registrations sets the size of the preview.
     */
    private final ArrayList<Registration> listeners = new ArrayList<>();
    // The largest result in pixels: the heap holds the image and the result at 4 bytes a pixel.
    long maxResizePixels = Runtime.getRuntime().maxMemory() / 8;
    private Bitmap image;
    private Bitmap preview;
    private ImageInfo imageInfo;
    private int resizeMode;
    private int resizeInterpolation;
    private int resizeWidth;
    private int resizeHeight;

    public ToolImageView(Context context) {
        super(context);
    }

    public void addEventListener(String module, int previewLimit, int type, ToolEvent.Listener listener) {
        listeners.add(new Registration(module, previewLimit, type, listener));
    }

    public void removeEventListeners(String module) {
        listeners.removeIf(r -> r.module.equals(module));
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
        resizeWidth = bitmap.getWidth();
        resizeHeight = bitmap.getHeight();
        imageInfo = new ImageInfo(SizeFormatter.format(getContext(), 1, 1, resizeWidth, resizeHeight, 0));
        // With no listeners, the limit stays Integer.MAX_VALUE, so the scale below is 1 and the
        // preview is full size.
        int limit = Integer.MAX_VALUE;
        for (Registration r : listeners) limit = Math.min(limit, r.previewLimit);
        // For example, a 4000×3000 image with limit 1000 gives scale 1000/4000 = 0.25 and a
        // 1000×750 preview.
        preview = scaled(bitmap, resizeWidth, resizeHeight, Math.min(1f, limit / (float) Math.max(resizeWidth, resizeHeight)), true);
        showPreview();
        send(new ToolEvent(1, resizeWidth, resizeHeight, null, 0));
    }

    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    public void setResizeMode(int mode) {
        resizeMode = mode;
        showPreview();
    }

    public int getResizeInterpolation() {
        return resizeInterpolation;
    }

    public void setResizeInterpolation(int interpolation) {
        resizeInterpolation = interpolation;
    }

    public long getMaxResizePixels() {
        return maxResizePixels;
    }

    /**
     * out needs at least two slots, and setImage must have run first. Each side is rounded and
     * kept at least 1, so 3 px at 10% gives round(0.3) = 0, which becomes 1.
     */
    public void computeScaledSize(int percent, int[] out) {
        out[0] = Math.max(Math.round(image.getWidth() * percent / 100f), 1);
        out[1] = Math.max(Math.round(image.getHeight() * percent / 100f), 1);
    }

    public void setResizeSize(int width, int height) {
        resizeWidth = width;
        resizeHeight = height;
        showPreview();
        // The new size is compared with the image, not with the previous resize size, so setting
        // the original size back sends flag 0.
        boolean changed = width != image.getWidth() || height != image.getHeight();
        send(new ToolEvent(20, image.getWidth(), image.getHeight(), new int[]{width, height}, changed ? 1 : 0));
    }

    Bitmap createResult() {
        // Scales the full image, not the preview; filtering is on for any nonzero interpolation.
        return Bitmap.createScaledBitmap(image, resizeWidth, resizeHeight, resizeInterpolation != 0);
    }

    private void showPreview() {
        Bitmap shown = preview;
        // In mode 1 this reads both preview and image, so setImage must have run first.
        if (resizeMode == 1) {
            // The preview's scale, lowered when the resize size would not fit the preview limit.
            float scale = Math.min(preview.getWidth() / (float) image.getWidth(),
                    Math.max(preview.getWidth(), preview.getHeight()) / (float) Math.max(resizeWidth, resizeHeight));
            // For example, with a 4000×3000 image and a 1000×750 preview, a 2000×1500 resize gives
            // min(0.25, 0.5) = 0.25 and shows 500×375. An 8000×6000 resize gives min(0.25, 0.125)
            // = 0.125, so the shown bitmap stays 1000×750.
            shown = scaled(preview, resizeWidth, resizeHeight, scale, resizeInterpolation != 0);
        }
        BitmapDrawable drawable = new BitmapDrawable(getResources(), shown);
        // Smoothing is off only in mode 1 with interpolation 0, so on-screen scaling keeps the
        // unfiltered look of that preview.
        drawable.setFilterBitmap(resizeMode != 1 || resizeInterpolation != 0);
        setImageDrawable(drawable);
    }

    private static Bitmap scaled(Bitmap source, int width, int height, float scale, boolean filter) {
        return Bitmap.createScaledBitmap(source, Math.max(Math.round(width * scale), 1), Math.max(Math.round(height * scale), 1), filter);
    }

    private void send(ToolEvent ev) {
        for (Registration r : new ArrayList<>(listeners)) {
            // The copy lets a listener add or remove registrations during dispatch; only
            // registrations whose type equals the event's type are called.
            if (r.type == ev.type) r.listener.onEvent(ev);
        }
    }
}
