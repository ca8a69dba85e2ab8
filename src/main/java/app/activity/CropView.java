package app.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows a picked image with a crop frame cut into the grid of the current mode. The frame keeps
 * the grid's aspect, so every piece is square; dragging moves it. save writes each piece as its
 * own image file.
 */
public class CropView extends View {
    public interface Listener {
        void setSaveEnabled(boolean enabled);
    }

    /** Columns and rows of each grid mode. */
    static final int[][] MODES = {{3, 3}, {3, 2}, {3, 1}, {2, 2}, {2, 1}, {1, 2}, {1, 3}};

    private final Listener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long maxPixels = Long.MAX_VALUE;
    private int mode;
    private Bitmap bitmap;
    /** The frame in bitmap pixels. */
    final Rect frame = new Rect();
    private final RectF shown = new RectF();
    private float lastX, lastY;

    public CropView(Context context, Listener listener) {
        super(context);
        this.listener = listener;
    }

    public void setMaxPixels(long maxPixels) {
        this.maxPixels = Math.max(maxPixels, 1);
    }

    public String getModeText() {
        return MODES[mode][0] + " x " + MODES[mode][1];
    }

    public void nextMode() {
        mode = (mode + 1) % MODES.length;
        resetFrame();
    }

    Bitmap getBitmap() {
        return bitmap;
    }

    /** Decodes uri to at most maxPixels pixels and frames its middle. */
    public void loadImage(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(uri, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while ((long) (options.outWidth / options.inSampleSize) * (options.outHeight / options.inSampleSize) / 4 > maxPixels) {
                options.inSampleSize *= 2;
            }
            Bitmap decoded = decode(uri, options);
            if (decoded == null) return;
            double scale = Math.sqrt(maxPixels / ((double) decoded.getWidth() * decoded.getHeight()));
            if (scale < 1) {
                Bitmap scaled = Bitmap.createScaledBitmap(decoded, Math.max((int) (decoded.getWidth() * scale), 1),
                        Math.max((int) (decoded.getHeight() * scale), 1), true);
                decoded.recycle();
                decoded = scaled;
            }
            destroy();
            bitmap = decoded;
            resetFrame();
            listener.setSaveEnabled(true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /** The largest frame of the mode's aspect, centred. */
    private void resetFrame() {
        if (bitmap != null) {
            int cols = MODES[mode][0];
            int rows = MODES[mode][1];
            int piece = Math.min(bitmap.getWidth() / cols, bitmap.getHeight() / rows);
            int left = (bitmap.getWidth() - piece * cols) / 2;
            int top = (bitmap.getHeight() - piece * rows) / 2;
            frame.set(left, top, left + piece * cols, top + piece * rows);
        }
        invalidate();
    }

    /** Writes the framed pieces, row by row, into the app's pictures folder. */
    public List<File> save() throws IOException {
        List<File> files = new ArrayList<>();
        File folder = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "CropPuzzle");
        folder.mkdirs();
        int cols = MODES[mode][0];
        int rows = MODES[mode][1];
        int piece = frame.width() / cols;
        String name = "puzzle_" + System.currentTimeMillis();
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                Bitmap part = Bitmap.createBitmap(bitmap, frame.left + c * piece, frame.top + r * piece, piece, piece);
                File file = new File(folder, name + "_" + (r * cols + c + 1) + ".png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    part.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                part.recycle();
                files.add(file);
            }
        }
        return files;
    }

    public void destroy() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float left = (getWidth() - bitmap.getWidth() * scale) / 2;
        float top = (getHeight() - bitmap.getHeight() * scale) / 2;
        shown.set(left, top, left + bitmap.getWidth() * scale, top + bitmap.getHeight() * scale);
        canvas.drawBitmap(bitmap, null, shown, null);
        float fl = left + frame.left * scale, ft = top + frame.top * scale;
        float fr = left + frame.right * scale, fb = top + frame.bottom * scale;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(shown.left, shown.top, shown.right, ft, paint);
        canvas.drawRect(shown.left, fb, shown.right, shown.bottom, paint);
        canvas.drawRect(shown.left, ft, fl, fb, paint);
        canvas.drawRect(fr, ft, shown.right, fb, paint);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2);
        int cols = MODES[mode][0];
        int rows = MODES[mode][1];
        for (int c = 0; c <= cols; c++) {
            float x = fl + (fr - fl) * c / cols;
            canvas.drawLine(x, ft, x, fb, paint);
        }
        for (int r = 0; r <= rows; r++) {
            float y = ft + (fb - ft) * r / rows;
            canvas.drawLine(fl, y, fr, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || shown.width() <= 0) return false;
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float scale = shown.width() / bitmap.getWidth();
            int dx = Math.round((event.getX() - lastX) / scale);
            int dy = Math.round((event.getY() - lastY) / scale);
            dx = Math.max(-frame.left, Math.min(dx, bitmap.getWidth() - frame.right));
            dy = Math.max(-frame.top, Math.min(dy, bitmap.getHeight() - frame.bottom));
            frame.offset(dx, dy);
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
