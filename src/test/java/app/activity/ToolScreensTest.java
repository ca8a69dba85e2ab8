/*
 * Robolectric tests of the tool grid, the crop-puzzle screen and the file browser, plus the
 * helpers writeImage and findButton that TextBoxPanelTest also uses. Screens are driven by
 * clicking toolbar children by index and checking the intents and results Robolectric records. An
 * image reaches the crop screen as if FileBrowserActivity had returned its Uri.
 */
package app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.activity.shared.MenuGridView;

@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {
    /**
     * Writes a solid red PNG of the given size at full quality, making the folder first, and
     * returns the file.
     */
    static File writeImage(File dir, String name, int width, int height) throws Exception {
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void toolGridOpensEachTool() {
        ToolActivity activity = Robolectric.buildActivity(ToolActivity.class).setup().get();
        MenuGridView grid = (MenuGridView) activity.getContentLayout().getChildAt(0);
        Class<?>[] screens = {ToolCropPuzzleActivity.class, ToolZipActivity.class, ToolPdfActivity.class,
                ToolGifActivity.class, ToolWebCaptureActivity.class, ToolVideoCaptureActivity.class,
                ToolPdfCaptureActivity.class};
        // The grid must hold exactly seven views, one per screen, in the order of the array.
        assertEquals(7, grid.getViews().length);
        for (int i = 0; i < screens.length; i++) {
            grid.getViews()[i].performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only its own
            // click's intent.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    private ActivityController<ToolCropPuzzleActivity> crop() {
        return Robolectric.buildActivity(ToolCropPuzzleActivity.class).setup();
    }

    private LinearLayout toolbar(ToolCropPuzzleActivity activity) {
        return (LinearLayout) activity.getContentLayout().getChildAt(1);
    }

    private void pick(ToolCropPuzzleActivity activity, File image) {
        // Toolbar child 1 must start FileBrowserActivity for a result; receiveResult then hands
        // back the image Uri with RESULT_OK.
        toolbar(activity).getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(FileBrowserActivity.class.getName(), started.getComponent().getClassName());
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
    }

    @Test
    public void cropPuzzleLoadsStepsAndSavesPieces() throws Exception {
        ToolCropPuzzleActivity activity = crop().get();
        toolbar(activity).getChildAt(0).performClick();
        // Toolbar child 0 starts an activity for a result with request code 5000.
        assertEquals(5000, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        ImageButton save = (ImageButton) toolbar(activity).getChildAt(3);
        // Save stays disabled until an image is loaded.
        assertFalse(save.isEnabled());

        // An unlimited pixel budget keeps the 90 x 60 image unscaled, so frame sizes are exact.
        activity.cropView.setMaxPixels(Long.MAX_VALUE);
        pick(activity, writeImage(RuntimeEnvironment.getApplication().getCacheDir(), "a.png", 90, 60));
        assertTrue(save.isEnabled());

        Button mode = (Button) toolbar(activity).getChildAt(2);
        assertEquals("3 x 3", mode.getText().toString());
        mode.performClick();
        assertEquals("3 x 2", mode.getText().toString());
        // 3 x 2 squares in 90 x 60: the whole image.
        assertEquals(90, activity.cropView.frame.width());
        // 3 x 2 squares fill 90 x 60 when each square is 90 / 3 = 60 / 2 = 30 pixels.
        assertEquals(60, activity.cropView.frame.height());
        List<File> files = activity.cropView.save();
        assertEquals(6, files.size());
        android.graphics.BitmapFactory.Options o = new android.graphics.BitmapFactory.Options();
        // Only the bounds are decoded, giving the last piece's size without loading its pixels.
        o.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(files.get(5).getPath(), o);
        assertEquals(30, o.outWidth);
        assertEquals(30, o.outHeight);

        // Together with the earlier click this makes MODES.length clicks, which cycles back to the
        // first mode, "3 x 3".
        for (int i = 0; i < CropView.MODES.length - 1; i++) mode.performClick();
        assertEquals("3 x 3", mode.getText().toString());
    }

    @Test
    public void cropViewScalesToMaxPixels() throws Exception {
        ToolCropPuzzleActivity activity = crop().get();
        activity.cropView.setMaxPixels(1000);
        pick(activity, writeImage(RuntimeEnvironment.getApplication().getCacheDir(), "b.png", 400, 100));
        Bitmap bitmap = activity.cropView.getBitmap();
        // A 400 x 100 image has 40000 pixels, so it must shrink under 1000 while staying near 4:1,
        // for example 60 x 15.
        assertTrue(bitmap.getWidth() * bitmap.getHeight() <= 1000);
        assertEquals(4f, bitmap.getWidth() / (float) bitmap.getHeight(), 0.2f);
    }

    @Test
    public void backAsksOnlyOnceAnImageIsLoaded() throws Exception {
        ToolCropPuzzleActivity empty = crop().get();
        empty.onBackPressed();
        // With no image loaded, back finishes at once without asking.
        assertTrue(empty.isFinishing());

        ToolCropPuzzleActivity activity = crop().get();
        pick(activity, writeImage(RuntimeEnvironment.getApplication().getCacheDir(), "c.png", 30, 30));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // With an image, back shows a dialog, and only its "#52" button finishes the screen.
        findButton(dialog.getWindow().getDecorView(), "#52").performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Depth-first search for the first Button whose text equals the label exactly; null when none
     * matches.
     */
    static View findButton(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void fileBrowserEntersGoesUpAndReturnsPickedImage() throws Exception {
        File root = new File(RuntimeEnvironment.getApplication().getCacheDir(), "browse");
        File image = writeImage(new File(root, "sub"), "d.png", 10, 10);
        // The text file lies next to the "sub" folder so the test can check that the listing
        // leaves it out.
        new File(root, "notes.txt").createNewFile();
        Activity caller = Robolectric.buildActivity(ToolCropPuzzleActivity.class).setup().get();
        Intent intent = new Intent(caller, FileBrowserActivity.class).putExtra("path", root.getPath());
        FileBrowserActivity browser = Robolectric.buildActivity(FileBrowserActivity.class, intent).setup().get();
        // A calling activity is set before the browser returns its result.
        shadowOf(browser).setCallingActivity(caller.getComponentName());
        ListView list = (ListView) browser.getContentLayout().getChildAt(0);
        assertEquals(2, browser.entries.size()); // "..", "sub/"; the text file is left out
        // Row 1 is "sub/", which is entered; row 0 is "..", which goes back to root.
        list.performItemClick(null, 1, 1);
        assertEquals("sub", browser.folder.getName());
        list.performItemClick(null, 0, 0);
        assertEquals(root, browser.folder);
        list.performItemClick(null, 1, 1);
        // Entering "sub" again puts d.png at row 1, after "..", and picking it returns its Uri
        // with RESULT_OK.
        list.performItemClick(null, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());
        assertEquals(Uri.fromFile(image), shadowOf(browser).getResultIntent().getData());
    }
}
