package app.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.util.ArrayList;

import core.event.ToolEvent;
import util.text.SizeFormatter;

/**
 * The image view a tool works on. It shows a preview of the image, at most the listeners'
 * preview limit on its longer side, and sends events: 1 when an image opens, 20 with the new
 * [width, height] when the resize size changes (flag 1 when it differs from the image's size).
 * In resize mode 1 the preview shows the resize size at the preview's scale, so a small size
 * shows its coarse pixels, drawn with the resize interpolation.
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
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void addEventListener(String module, int previewLimit, int type, ToolEvent.Listener listener) {
        listeners.add(new Registration(module, previewLimit, type, listener));
    }

    public void removeEventListeners(String module) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i).module.equals(module)) listeners.remove(i);
        }
    }

    /** Opens bitmap and sends event 1. */
    public void setImage(Bitmap bitmap) {
        image = bitmap;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        imageInfo = new ImageInfo(SizeFormatter.format(getContext(), 1, 1, width, height, 0));
        int limit = Integer.MAX_VALUE;
        for (Registration r : listeners) limit = Math.min(limit, r.previewLimit);
        float scale = Math.min(1f, limit / (float) Math.max(width, height));
        preview = Bitmap.createScaledBitmap(bitmap, Math.max(Math.round(width * scale), 1),
                Math.max(Math.round(height * scale), 1), true);
        resizeWidth = width;
        resizeHeight = height;
        showPreview();
        send(new ToolEvent(1, width, height, null, 0));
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

    /** The image's size at percent, each side at least 1. */
    public void computeScaledSize(int percent, int[] out) {
        out[0] = Math.max(Math.round(image.getWidth() * percent / 100f), 1);
        out[1] = Math.max(Math.round(image.getHeight() * percent / 100f), 1);
    }

    /** Takes the size the image is to get, shows it and sends event 20. */
    public void setResizeSize(int width, int height) {
        resizeWidth = width;
        resizeHeight = height;
        showPreview();
        boolean changed = width != image.getWidth() || height != image.getHeight();
        send(new ToolEvent(20, image.getWidth(), image.getHeight(), new int[]{width, height}, changed ? 1 : 0));
    }

    /** The image resized to the resize size with the resize interpolation. */
    Bitmap createResult() {
        return Bitmap.createScaledBitmap(image, resizeWidth, resizeHeight, resizeInterpolation != 0);
    }

    private void showPreview() {
        Bitmap shown = preview;
        if (resizeMode == 1) {
            // The preview's scale, lowered when the resize size would not fit the preview limit.
            float scale = Math.min(preview.getWidth() / (float) image.getWidth(),
                    Math.max(preview.getWidth(), preview.getHeight()) / (float) Math.max(resizeWidth, resizeHeight));
            int width = Math.max(Math.round(resizeWidth * scale), 1);
            int height = Math.max(Math.round(resizeHeight * scale), 1);
            if (width != preview.getWidth() || height != preview.getHeight()) {
                shown = Bitmap.createScaledBitmap(preview, width, height, resizeInterpolation != 0);
            }
        }
        BitmapDrawable drawable = new BitmapDrawable(getResources(), shown);
        drawable.setFilterBitmap(resizeMode != 1 || resizeInterpolation != 0);
        setImageDrawable(drawable);
    }

    private void send(ToolEvent ev) {
        for (Registration r : new ArrayList<>(listeners)) {
            if (r.type == ev.type) r.listener.onEvent(ev);
        }
    }
}
