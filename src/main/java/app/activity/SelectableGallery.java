/*
 * A grid of image content URIs from a MediaStore query. The inner adapter binds each cell, and a
 * single background thread fills thumbnails into a shared LRU cache. refresh rebuilds the URI
 * list, prunes the selection and pushes a new title, while taps and long presses toggle members of
 * an ordered selection that applySelection hands out. pause, onShow, stop and destroy let the host
 * throttle loading, drop cached bitmaps and end the loader. Both listeners are called without null
 * checks, so set the event listener before refresh, onShow or any tap, and the selection listener
 * before a long press.
 */
package app.activity;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.LruCache;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.human.photo.editor.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.ui.widget.BaseListAdapter;
import res.ResUtil;

/**
 * The device's images (MediaStore), newest first unless sorted. A tap opens a photo, a long press
 * starts selecting. Its title is the number of images, while selecting "selected / all".
 */
public class SelectableGallery extends GridView
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * Host callbacks: a new title after every list or selection change, a single URI for a tap
     * outside selecting, and the ordered selection from applySelection.
     */
    interface OnEventListener {
        void onTitleChanged(String title);

        void onPhotoClicked(Uri uri);

        void onPhotosSelected(ArrayList<Uri> uris);
    }

    /**
     * Told once when a long press starts selecting, and once when endSelection leaves it.
     */
    interface OnSelectionEventListener {
        void onSelectionStarted();

        void onSelectionEnded();
    }

    /**
     * Grid positions map one-to-one onto this list, which the adapter reads for the count, the
     * items and each cell.
     */
    private final ArrayList<Uri> uris = new ArrayList<>();
    /**
     * Insertion-ordered, so applySelection reports URIs in the order they were last added. Being a
     * set, it holds each URI at most once.
     */
    private final LinkedHashSet<Uri> selected = new LinkedHashSet<>();
    /**
     * With LruCache's default size of 1 per entry, it holds at most 120 bitmaps and drops the
     * least recently used one first.
     */
    private final LruCache<Uri, Bitmap> thumbnails = new LruCache<>(120);
    /**
     * A single thread, so thumbnail reads run one at a time in the order getView queued them.
     */
    private final ExecutorService loader = Executors.newSingleThreadExecutor();
    private final ThumbnailAdapter adapter = new ThumbnailAdapter();
    /**
     * The cell size in pixels for 96 dp, used as column width, row height and the requested
     * thumbnail size.
     */
    private final int size;
    private OnEventListener eventListener;
    private OnSelectionEventListener selectionListener;
    /**
     * True between a long press and endSelection; it decides whether a tap opens a photo or
     * toggles it.
     */
    private boolean selecting;
    private boolean oldestFirst;
    /**
     * Read by the loader thread as well as the UI thread; queued tasks check it before reading
     * anything.
     */
    private boolean paused;

    public SelectableGallery(Context context) {
        super(context);
        size = ResUtil.dpToPx(context, 96);
        setColumnWidth(size);
        // Fits as many columns of the fixed width as the grid's width allows.
        setNumColumns(AUTO_FIT);
        setAdapter(adapter);
        setOnItemClickListener(this);
        setOnItemLongClickListener(this);
    }

    /** Selecting always takes several photos. */
    void setMultiSelectionEnabled(boolean enabled) {
    }

    void setOnEventListener(OnEventListener listener) {
        eventListener = listener;
    }

    void setOnSelectionEventListener(OnSelectionEventListener listener) {
        selectionListener = listener;
    }

    void refresh() {
        // Clears the pause, so a refresh made after pause loads thumbnails again.
        paused = false;
        uris.clear();
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Queries only the row id and sorts by DATE_MODIFIED, descending unless sort has flipped
        // oldestFirst.
        try (Cursor cursor = getContext().getContentResolver().query(images,
                new String[]{MediaStore.Images.Media._ID}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + (oldestFirst ? " ASC" : " DESC"))) {
            // A null cursor leaves the list empty instead of throwing.
            while (cursor != null && cursor.moveToNext()) {
                // Each item URI is the collection URI with the row id appended, so id 42 gives the
                // collection URI followed by /42.
                uris.add(ContentUris.withAppendedId(images, cursor.getLong(0)));
            }
        } catch (SecurityException e) {
            // No permission to read the images: the gallery stays empty.
        }
        // Drops selected URIs the new query no longer returns, so applySelection only hands out
        // listed images; the ones left keep their order.
        selected.retainAll(uris);
        showChanges();
    }

    /** Newest first, or oldest first. */
    void sort() {
        // Each call flips the order and requeries, so two calls restore newest first.
        oldestFirst = !oldestFirst;
        refresh();
    }

    void onShow() {
        // The rebind queues loads for visible cells whose thumbnails are missing or were evicted
        // by stop.
        paused = false;
        showChanges();
    }

    /** No further thumbnails are loaded until the gallery shows again. */
    void pause() {
        paused = true;
    }

    void stop() {
        // Frees every cached bitmap. Cells keep what they show until the next bind, which reloads
        // them.
        thumbnails.evictAll();
    }

    void destroy() {
        // Interrupts a running read and discards queued ones. The executor accepts no tasks
        // afterwards, so no cell may be bound after this call.
        loader.shutdownNow();
    }

    /** Ends selecting; false when the gallery was not selecting. */
    boolean cancelSelection() {
        // Returns false without touching state when not selecting, so the host can fall through to
        // its own handling, such as closing the screen.
        if (!selecting) {
            return false;
        }
        endSelection(true);
        return true;
    }

    void applySelection() {
        if (!selected.isEmpty()) {
            // Hands the listener a copy, so later toggles do not change the list it received.
            // Nothing is sent while the selection is empty.
            eventListener.onPhotosSelected(new ArrayList<>(selected));
        }
    }

    /** Leaves selecting and drops the selection. */
    void endSelection(boolean clear) {
        if (!selecting) {
            return;
        }
        selecting = false;
        // The selection is cleared before showChanges, so redrawn cells lose their marks and the
        // title goes back to the plain count.
        selected.clear();
        showChanges();
        selectionListener.onSelectionEnded();
    }

    private void showChanges() {
        adapter.notifyDataSetChanged();
        // For example, 3 of 40 images selected gives "3 / 40", and outside selecting it gives
        // "40".
        eventListener.onTitleChanged(selecting ? selected.size() + " / " + uris.size() : String.valueOf(uris.size()));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes uris directly, because getItemId returns the position.
        Uri uri = uris.get(position);
        if (!selecting) {
            eventListener.onPhotoClicked(uri);
            return;
        }
        // Toggles the item: remove returns false only when the URI was absent, and then it is
        // added at the end of the order.
        if (!selected.remove(uri)) {
            selected.add(uri);
        }
        showChanges();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // selectionListener is told only on entering selecting, not on later long presses.
        if (!selecting) {
            selecting = true;
            selectionListener.onSelectionStarted();
        }
        // The pressed cell is toggled too, so a long press both starts selecting and selects it.
        // Returning true consumes the event, so no tap follows.
        onItemClick(parent, view, position, id);
        return true;
    }

    private Bitmap readThumbnail(Uri uri) {
        ContentResolver resolver = getContext().getContentResolver();
        try {
            // From Android Q, the resolver scales the thumbnail to the requested square size.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return resolver.loadThumbnail(uri, new Size(size, size), null);
            }
            // Before Q, the older thumbnail store supplies its mini thumbnail for the row id.
            return MediaStore.Images.Thumbnails.getThumbnail(resolver, ContentUris.parseId(uri),
                    MediaStore.Images.Thumbnails.MINI_KIND, null);
        } catch (Exception e) {
            // Any exception yields null. Nothing is then cached, so the next bind of that cell
            // tries again.
            return null;
        }
    }

    /** Reads the thumbnail in the background and shows it if view still stands for uri. */
    private void load(ImageView view, Uri uri) {
        loader.execute(() -> {
            // Queued tasks stop here once paused. A URI that an earlier task already cached, for
            // example because getView queued it twice, is not read again.
            if (paused || thumbnails.get(uri) != null) {
                return;
            }
            Bitmap bitmap = readThumbnail(uri);
            if (bitmap != null) {
                thumbnails.put(uri, bitmap);
                // The bitmap is cached from the loader thread but set on the view only through
                // post, on the UI thread.
                post(() -> {
                    // The cell may have been recycled for another URI while the read ran; the tag
                    // check keeps it from showing a stale thumbnail.
                    if (uri.equals(view.getTag())) {
                        view.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    private class ThumbnailAdapter extends BaseListAdapter {
        @Override
        public int getCount() {
            return uris.size();
        }

        @Override
        public Object getItem(int position) {
            return uris.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell when the grid offers one, and builds and styles a new one
            // only otherwise.
            ImageView view = (ImageView) convertView;
            if (view == null) {
                view = new ImageView(getContext());
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Full column width and a row height of size, so every cell is square.
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                int pad = ResUtil.dpToPx(getContext(), 4);
                view.setPadding(pad, pad, pad, pad);
                view.setBackgroundResource(R.drawable.widget_item_bg);
            }
            Uri uri = uris.get(position);
            boolean marked = selecting && selected.contains(uri);
            view.setSelected(marked);
            // Set on every bind, because a recycled cell may still carry an earlier item's mark.
            view.setColorFilter(marked ? 0x8090caf9 : 0);
            // The tag records which URI the cell stands for now; load's posted update compares
            // against it.
            view.setTag(uri);
            Bitmap bitmap = thumbnails.get(uri);
            // A null bitmap clears the image a recycled cell was still showing until its own
            // thumbnail arrives.
            view.setImageBitmap(bitmap);
            // While paused, a missing thumbnail stays blank until onShow rebinds the cell.
            if (bitmap == null && !paused) {
                load(view, uri);
            }
            return view;
        }
    }
}
