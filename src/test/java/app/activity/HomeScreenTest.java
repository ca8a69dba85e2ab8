/*
 * Robolectric tests of the home screen: the action grid, results from the picker and the camera,
 * the new-photo permission, the remembered gallery page, the drawer, gallery selection and back
 * handling, the exit dialog, the file browser and the grid's shape. Helpers reach into
 * MainActivity's views by position: the container's first child is the LPageLayout, page 0 is the
 * MenuGridView and page 1 the gallery. Started activities are read back through Robolectric
 * shadows, and the photo screen is then built from a captured intent to check what it loaded.
 */
package app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.human.photo.editor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowResolveInfo;

import java.io.File;

import app.activity.shared.FeatureFlags;
import app.activity.shared.MenuGridView;
import common.analytics.Analytics;
import core.env.Flavor;
import lib.ui.widget.LPageLayout;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Two device images, ids 1 and 2, newest (2) first unless asked oldest first. */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the selection and returns the same two ids, so only the sort order matters, and
         * it must be non-null. Position 0 holds id 2 for an order ending in DESC and id 1
         * otherwise, which lets the gallery test tell which order was asked for.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
            boolean desc = order.endsWith("DESC");
            cursor.addRow(new Object[]{desc ? 2 : 1});
            cursor.addRow(new Object[]{desc ? 1 : 2});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        // Records one event before each test. No test here reads it back.
        Analytics.getInstance().track("Home.Tab", "");
    }

    @After
    public void tearDown() {
        // Restores the static flags that gridShapeFollowsItemCountAndFlavor changes, so later
        // tests start from the defaults.
        Flavor.lite = false;
        FeatureFlags.recommendEnabled = true;
    }

    private void addCamera() {
        // Reports a camera and a handler for image capture. The expected grid shapes show this
        // adds one item to the grid.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE),
                ShadowResolveInfo.newResolveInfo("Camera", "camera", "Camera"));
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static LPageLayout pages(MainActivity activity) {
        // The container's first child is the page layout, and its page order is what grid and the
        // gallery cast rely on.
        return (LPageLayout) ((ViewGroup) activity.findViewById(R.id.container)).getChildAt(0);
    }

    private static MenuGridView grid(MainActivity activity) {
        return (MenuGridView) pages(activity).getChildAt(0);
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The photo screen's content layout holds its file buttons as its third child, and index picks
     * one of them.
     */
    private static View fileButton(PhotoViewActivity view, int index) {
        return ((ViewGroup) view.getContentLayout().getChildAt(2)).getChildAt(index);
    }

    private Uri image(File dir, String name) throws Exception {
        // A 40 by 30 image, so a loaded photo can be recognised by its width of 40.
        return Uri.fromFile(ToolScreensTest.writeImage(dir, name, 40, 30));
    }

    /**
     * Runs the photo screen through setup, so the photo named by the intent is already loaded when
     * the test reads it.
     */
    private static PhotoViewActivity photoScreen(Intent intent) {
        return Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();
    }

    @Test
    public void gridItemsStartTheirActions() {
        addCamera();
        MainActivity activity = start();
        // With the camera present, item 0 picks, item 1 captures, items 2, 4, 5 and 6 open the
        // listed screens in that order, and item 7 shares.
        View[] items = grid(activity).getViews();
        items[0].performClick();
        // Picking asks for a result under request code 1000, the code
        // pickedPhotosOpenOneOrAllPages later feeds back.
        assertEquals(1000, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        items[1].performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        Class<?>[] screens = {FileBrowserActivity.class, BatchActivity.class, RecentPhotosActivity.class, ToolActivity.class};
        int[] at = {2, 4, 5, 6};
        for (int i = 0; i < at.length; i++) {
            items[at[i]].performClick();
            assertEquals(screens[i].getName(), next(activity).getComponent().getClassName());
        }
        items[7].performClick();
        // The started intent carries the share intent as EXTRA_INTENT, and its text must end with
        // the app's package id.
        Intent share = next(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.human.photo.editor"));
    }

    @Test
    public void pickedPhotosOpenOneOrAllPages() throws Exception {
        MainActivity activity = start();
        Uri a = image(app.getCacheDir(), "a.png");
        Uri b = image(app.getCacheDir(), "b.png");
        // A single URI in the result data opens as a plain view of that image.
        activity.onActivityResult(1000, Activity.RESULT_OK, new Intent().setData(a));
        Intent one = next(activity);
        assertEquals(Intent.ACTION_VIEW, one.getAction());
        assertEquals(a, one.getData());

        // Two items in ClipData instead start OPEN_MULTIPLE, and the photo screen opens on the
        // first of them.
        Intent data = new Intent();
        data.setClipData(new ClipData("", new String[]{"image/png"}, new ClipData.Item(a)));
        data.getClipData().addItem(new ClipData.Item(b));
        activity.onActivityResult(1000, Activity.RESULT_OK, data);
        Intent many = next(activity);
        assertEquals(PhotoViewActivity.OPEN_MULTIPLE, many.getAction());
        PhotoViewActivity view = photoScreen(many);
        assertEquals(a, view.photoUri);
        assertEquals(40, view.getPhoto().getWidth());
        // File button 2 moves to the next picked image and sets the name field to its last path
        // segment. It is disabled on the last of the two.
        fileButton(view, 2).performClick();
        assertEquals(b, view.photoUri);
        assertEquals(b.getLastPathSegment(), view.getTextFields().get("name"));
        assertFalse(fileButton(view, 2).isEnabled());
    }

    @Test
    public void cameraShotSurvivesRecreationAndIsSaved() throws Exception {
        addCamera();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        grid(controller.get()).getViews()[1].performClick();
        // Reads the output URI from the capture request, then writes a 40 by 30 image into the
        // files folder under that URI's last segment, as the camera would.
        Uri output = shadowOf(controller.get()).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File shot = ToolScreensTest.writeImage(app.getFilesDir(), output.getLastPathSegment(), 40, 30);
        // Recreating before the result arrives checks that the pending shot survives. The result
        // carries no data, yet the started intent must still name the output URI.
        MainActivity activity = controller.recreate().get();
        activity.onActivityResult(1010, Activity.RESULT_OK, null);
        Intent intent = next(activity);
        assertEquals(output, intent.getData());
        // String extras mark the photo as modified and as an app-private file.
        assertEquals("true", intent.getStringExtra("SetModified"));
        assertEquals("true", intent.getStringExtra("ApplicationPrivateFile"));

        PhotoViewActivity view = photoScreen(intent);
        assertEquals(40, view.getPhoto().getWidth());
        assertTrue(view.modified);
        // Pressing file button 0 clears modified and removes the camera file. photoUri then names
        // a file that decodes to the 40 pixel wide image.
        fileButton(view, 0).performClick();
        assertFalse(view.modified);
        assertFalse(shot.exists());
        assertEquals(40, BitmapFactory.decodeFile(view.photoUri.getPath()).getWidth());
    }

    @Test
    public void newPhotoOnlyOnceGranted() {
        // Each result runs on a fresh activity. A denial must start nothing, and a grant must open
        // a new photo that is white at its corner and marked modified.
        for (int result : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            MainActivity activity = start();
            grid(activity).getViews()[2].performClick();
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            assertEquals(Manifest.permission.READ_MEDIA_IMAGES, request.requestedPermissions[0]);
            // Clears earlier starts, so the check after the permission result sees only what that
            // result started.
            shadowOf(activity).clearNextStartedActivities();
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
            if (result == PackageManager.PERMISSION_DENIED) {
                assertNull(next(activity));
                continue;
            }
            PhotoViewActivity view = photoScreen(next(activity));
            assertEquals(Color.WHITE, view.getPhoto().getPixel(0, 0));
            assertTrue(view.modified);
        }
    }

    @Test
    public void galleryPageIsRememberedByTheNextStart() {
        MainActivity activity = start();
        assertEquals(0, pages(activity).getCurrentItem());
        // The title bar's last child toggles between pages 0 and 1, and each fresh start must open
        // on the page last chosen.
        View home = activity.homeTitleBar.getChildAt(activity.homeTitleBar.getChildCount() - 1);
        home.performClick();
        assertEquals(1, pages(activity).getCurrentItem());
        assertEquals(1, pages(start()).getCurrentItem());
        home.performClick();
        assertEquals(0, pages(start()).getCurrentItem());
    }

    @Test
    public void galleryDrawerAndBackInOrder() {
        // Registers the fake provider under the media authority, so the gallery's queries reach
        // it.
        Robolectric.buildContentProvider(Media.class).create("media");
        MainActivity activity = start();
        MainActivity.HomeTitleBar bar = activity.homeTitleBar;
        View drawer = activity.findViewById(R.id.drawer);
        // Title bar child 0 opens the drawer, and the first back only closes it.
        bar.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, drawer.getVisibility());
        activity.onBackPressed();
        assertEquals(View.GONE, drawer.getVisibility());
        bar.getChildAt(0).performClick();
        ((ListView) ((ViewGroup) drawer).getChildAt(1)).performItemClick(null, 0, 0);
        // Clicking the drawer list's first entry closes the drawer and opens the file browser.
        assertEquals(View.GONE, drawer.getVisibility());
        assertEquals(FileBrowserActivity.class.getName(), next(activity).getComponent().getClassName());

        pages(activity).setCurrentItem(1);
        SelectableGallery gallery = (SelectableGallery) pages(activity).getChildAt(1);
        bar.getAddButton().performClick();
        ViewGroup menu = (ViewGroup) ((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView()).getChildAt(0);
        // Picks the add menu's last entry. Position 0 then holding id 1 shows that the gallery now
        // queries without DESC, given how Media orders its rows.
        menu.getChildAt(menu.getChildCount() - 1).performClick();
        gallery.onItemClick(gallery, null, 0, 0);
        assertEquals("1", next(activity).getData().getLastPathSegment());
        // A long click starts selection and a click on position 1 adds the second image. Action
        // 1000 then shares both as EXTRA_STREAM and ends the mode.
        gallery.onItemLongClick(gallery, null, 0, 0);
        gallery.onItemClick(gallery, null, 1, 1);
        assertNotNull(bar.actionMode);
        bar.onActionItemClicked(bar.actionMode, new RoboMenuItem(1000));
        assertEquals(2, next(activity).getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        assertNull(bar.actionMode);

        gallery.onItemLongClick(gallery, null, 0, 0);
        // Back is handled in order: the first press ends the selection, the second shows a dialog
        // without finishing, and only the third finishes.
        activity.onBackPressed();
        assertNull(bar.actionMode);
        activity.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitDialogEndsTheAppOrLeavesIt() {
        int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE};
        for (int button : buttons) {
            MainActivity activity = start();
            activity.onBackPressed();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            // Runs posted main-looper work so the button's effect shows: positive finishes the
            // activity, negative moves the task to the back.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue((button == buttons[0]) ? activity.isFinishing() : shadowOf(activity).isTaskMovedToBack());
        }
    }

    @Test
    public void fileBrowserOpensAnImageOnThePhotoScreen() throws Exception {
        Uri image = image(app.getCacheDir(), "c.png");
        Intent intent = new Intent(app, FileBrowserActivity.class).putExtra("path", app.getCacheDir().getPath());
        // Opens the browser on the cache folder and clicks the row at the image file's index in
        // its entries, which must start a view of that image.
        FileBrowserActivity browser = Robolectric.buildActivity(FileBrowserActivity.class, intent).setup().get();
        ((ListView) browser.getContentLayout().getChildAt(0)).performItemClick(null, browser.entries.indexOf(new File(image.getPath())), 0);
        assertEquals(image, next(browser).getData());
    }

    /**
     * Joins the grid labels, then columns x child count in portrait, then the same after switching
     * the grid to landscape.
     */
    private static String shape(MainActivity activity) {
        MenuGridView grid = grid(activity);
        StringBuilder text = new StringBuilder();
        for (View view : grid.getViews()) {
            text.append(((TextView) view.findViewById(R.id.text_view)).getText()).append(' ');
        }
        text.append(grid.getColumnCount()).append('x').append(grid.getChildCount());
        grid.setLandscape(true);
        return text.append(' ').append(grid.getColumnCount()).append('x').append(grid.getChildCount()).toString();
    }

    @Test
    public void gridShapeFollowsItemCountAndFlavor() {
        // Seven items without a camera and eight with one both give 3x3 in portrait and 4x2 in
        // landscape. Lite with recommendation and camera off leaves five items, as 2x3 and 3x2.
        assertEquals("#205 #207 #208 #210 #209 #211 #322 3x3 4x2", shape(start()));
        addCamera();
        assertEquals("#205 #206 #207 #208 #210 #209 #211 #322 3x3 4x2", shape(start()));
        // Each start builds its grid from the flags and camera feature set at that moment, so
        // these changes apply to the next start.
        FeatureFlags.recommendEnabled = false;
        Flavor.lite = true;
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, false);
        assertEquals("#205 #208 #209 #210 #211 2x3 3x2", shape(start()));
    }
}
