/*
 * Robolectric tests for the resize tool of the photo screen. Each test opens the screen on a
 * generated PNG of a chosen size and taps the button that makes activity.tool a ResizeTool. The
 * helpers reach the tool's widgets by their position under its container and menu, and read
 * dialogs and popups through Robolectric shadows. ConfigStore holds the saved size lists, the
 * manual history and the last manual tab, so helpers seed it before the tool opens, and tests read
 * it after a dialog is confirmed.
 */
package app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.human.photo.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.activity.shared.MenuGridView;
import config.store.ConfigStore;
import lib.ui.widget.LSlider;
import lib.ui.widget.LTabBar;

@RunWith(RobolectricTestRunner.class)
public class ResizeToolTest {
    private PhotoViewActivity activity;
    private ResizeTool tool;

    /**
     * Builds a fresh activity for each call, so a test can call it twice. The pixel limit is set
     * before the tool opens, because the tool reads it then to set its slider range and size
     * hints.
     */
    private void open(int width, int height) throws Exception {
        ConfigStore.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent().setData(Uri.fromFile(ToolScreensTest.writeImage(
                RuntimeEnvironment.getApplication().getCacheDir(), "r.png", width, height)));
        activity = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();
        activity.getImageView().maxResizePixels = 16_000_000L;
        // The tap must come after the limit is set. The cast then expects activity.tool to be the
        // resize tool.
        tap(activity.getContentLayout(), "#646");
        tool = (ResizeTool) activity.tool;
    }

    /**
     * The container's first child is the row with the manual edit button at 0, the scale slider at
     * 1 and the interpolation button at 2; its second child is the size grid.
     */
    private LinearLayout tabRow() {
        return (LinearLayout) tool.getContainer().getChildAt(0);
    }

    private LSlider slider() {
        return (LSlider) tabRow().getChildAt(1);
    }

    private MenuGridView grid() {
        return (MenuGridView) tool.getContainer().getChildAt(1);
    }

    /**
     * Only visible buttons count. Small images leave unused preset slots invisible, and those must
     * not be listed as sizes.
     */
    private List<String> sizeLabels() {
        List<String> labels = new ArrayList<>();
        for (View v : grid().getViews()) {
            if (v instanceof Button && v.getVisibility() == View.VISIBLE) labels.add(((Button) v).getText().toString());
        }
        return labels;
    }

    private String titleLine(int index) {
        return ((TextView) ((ViewGroup) tool.getMenu().getChildAt(0)).getChildAt(index)).getText().toString();
    }

    private View apply() {
        return tool.getMenu().getChildAt(1);
    }

    /**
     * Joins both sides into "w,h", so a failure shows the whole pair.
     */
    private void assertSize(int width, int height) {
        assertEquals(width + "," + height, tool.currentSize[0] + "," + tool.currentSize[1]);
    }

    private Dialog manual() {
        tabRow().getChildAt(0).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Idles the main looper after the tap so that posted work from closing the dialog runs before
     * the test asserts.
     */
    private void ok(Dialog dialog) {
        tap(dialog.getWindow().getDecorView(), "#52");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View root, String label) {
        ToolScreensTest.findButton(root, label).performClick();
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /**
     * Runs init first so the store exists before open(), which lets saved entries be seeded ahead
     * of the tool reading them; max caps each list's length.
     */
    private static void store(String key, int max, String... values) {
        ConfigStore.init(RuntimeEnvironment.getApplication());
        for (String value : values) ConfigStore.getInstance().addToList(key, value, max);
    }

    @Test
    public void openSetsTitleRangeInterpolationAndSizeButtons() throws Exception {
        // 4000 x 3000 is 12,000,000 pixels, under the 16,000,000 limit, so the start is at 100
        // percent.
        open(4000, 3000);
        assertEquals("#646", titleLine(0));
        assertEquals("4000 x 3000 \u2192 4000 x 3000", titleLine(1));
        assertEquals(10, slider().getMin());
        assertEquals(100, slider().getMax()); // 16,000,000 / 12,000,000 is not over 5
        assertEquals(100, slider().getProgress());
        assertEquals(1, activity.getImageView().getResizeInterpolation());
        assertEquals(Arrays.asList("480", "640", "800", "1024", "2048"), sizeLabels());
        // Grid slot 5 opens the saved sizes; it stays disabled while the store holds none.
        assertFalse(grid().getViews()[5].isEnabled()); // no saved sizes
        assertFalse(apply().isEnabled()); // unchanged
    }

    @Test
    public void sizeButtonAndSliderResize() throws Exception {
        // 800 x 600 is 480,000 pixels, which lets the slider reach 200 percent; the presets shift
        // lower than for the larger image.
        open(800, 600);
        assertEquals(200, slider().getMax());
        assertEquals(Arrays.asList("320", "480", "640", "800", "1024"), sizeLabels());
        tap(grid(), "1024");
        assertSize(1024, 768);
        assertEquals("800 x 600 \u2192 1024 x 768", titleLine(1));
        assertTrue(apply().isEnabled());
        // The slider value is a percent of the original, so 50 gives 400 x 300 and 100 gives back
        // 800 x 600, which disables apply again.
        slider().setProgress(50);
        assertSize(400, 300);
        slider().setProgress(100);
        assertSize(800, 600);
        assertFalse(apply().isEnabled());
    }

    @Test
    @Config(qualifiers = "w700dp-h1000dp")
    public void wideLayoutShowsSevenFullPresetsAndSmallImagesFewer() throws Exception {
        // The wider screen qualifier fits seven presets in one row.
        open(800, 600);
        assertEquals(Arrays.asList("240", "320", "480", "640", "800", "1024", "1280"), sizeLabels());
        // A 100 x 80 image offers only four presets, but the grid keeps all eight views so that
        // the row layout holds.
        open(100, 80);
        assertEquals(Arrays.asList("32", "64", "120", "160"), sizeLabels());
        assertEquals(8, grid().getViews().length); // invisible slots keep the row
    }

    @Test
    public void layoutChangeMovesButtonsAndRebuildsOnlyOnModeChange() throws Exception {
        open(800, 600);
        View edit = tabRow().getChildAt(0);
        // Passing false takes the edit button out of the tab row, stacks that row vertically and
        // sets a two-column grid with an even view count.
        tool.onLayoutChanged(false);
        assertNotSame(tabRow(), edit.getParent());
        assertEquals(LinearLayout.VERTICAL, tabRow().getOrientation());
        View[] views = grid().getViews();
        assertEquals(0, views.length % 2);
        assertEquals(2, grid().getColumnCount());
        // A second call with the same mode must not rebuild the grid, so the view array stays the
        // same object.
        tool.onLayoutChanged(false);
        assertSame(views, grid().getViews());
        // Passing true puts the edit button back in the tab row and sets six columns.
        tool.onLayoutChanged(true);
        assertSame(tabRow(), edit.getParent());
        assertEquals(6, grid().getColumnCount());
    }

    @Test
    public void moreMenuAppliesValidSavedSizes() throws Exception {
        // Of the three stored entries only "640,480" parses as a usable size, so the popup has one
        // item.
        store("Resize.Size", 20, "bad", "0,5", "640,480");
        open(4000, 3000);
        View more = grid().getViews()[5];
        assertTrue(more.isEnabled());
        more.performClick();
        assertEquals(1, ((ViewGroup) popup()).getChildCount());
        tap(popup(), "640 x 480");
        assertSize(640, 480);
    }

    @Test
    public void manualSizeKeepsRatioChecksTheHintAndKeepsHistory() throws Exception {
        // With "keep aspect ratio" on, typing width 1000 into a 4000 x 3000 ratio fills height
        // 750; confirming saves "1000,750" at the front of the manual history and records the size
        // tab.
        open(4000, 3000);
        Dialog dialog = manual();
        type(dialog, R.id.width, "1000");
        assertEquals("750", text(dialog, R.id.height));
        ok(dialog);
        assertSize(1000, 750);
        assertEquals("1000,750", ConfigStore.getInstance().getList("Resize.ManualSize").get(0).value);
        assertEquals("size", ConfigStore.getInstance().getString("Resize.Manual.LastTab", ""));

        // An empty width makes the hint show the largest square under 16,000,000 pixels, 4000 x
        // 4000. A width of 20000 leaves 16,000,000 / 20000 = 800 rows, and confirming an invalid
        // size keeps 1000 x 750.
        dialog = manual();
        TextView error = dialog.findViewById(R.id.error);
        type(dialog, R.id.width, "");
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("#197: 4000 x 4000", error.getText().toString());
        type(dialog, R.id.width, "20000");
        assertEquals("#197: 20000 x 800", error.getText().toString());
        ok(dialog);
        assertSize(1000, 750);

        // Choosing a history entry clears "keep aspect ratio", so setting height 500 leaves width
        // at 1000.
        dialog = manual();
        tap(dialog.findViewById(R.id.history_size), "1000 x 750");
        assertFalse(((CheckBox) dialog.findViewById(R.id.keep_aspect_ratio)).isChecked());
        type(dialog, R.id.height, "500");
        assertEquals("1000", text(dialog, R.id.width));
        // size_more adds the typed size to the saved sizes list, which the test expects at index
        // 0.
        dialog.findViewById(R.id.size_more).performClick();
        assertEquals("1000,500", ConfigStore.getInstance().getList("Resize.Size").get(0).value);
        type(dialog, R.id.width, "10");
        // Choosing the saved preset restores width 1000 over the typed 10.
        dialog.findViewById(R.id.size_preset).performClick();
        tap(popup(), "1000 x 500");
        assertEquals("1000", text(dialog, R.id.width));
        // The other dialog button closes it without applying, so the size stays at 1000 x 750.
        tap(dialog.getWindow().getDecorView(), "#50");
        assertSize(1000, 750);
    }

    @Test
    public void manualRatioAppliesPercentAndKeepsTab() throws Exception {
        // The history holds "300" and "x" before opening. After a 50 percent confirm, the ratio
        // history shows a single "50%" button.
        store("Resize.ManualRatio", 3, "300", "x");
        open(4000, 3000);
        // Tab 1 is the ratio tab; 50 percent of 4000 x 3000 is shown as 2000 x 1500.
        Dialog dialog = manual();
        ((LTabBar) dialog.findViewById(R.id.tabbar)).setSelectedItem(1);
        ((LSlider) dialog.findViewById(R.id.ratio_slider)).setProgress(50);
        assertEquals("50% - 2000 x 1500", text(dialog, R.id.ratio_text));
        ok(dialog);
        assertSize(2000, 1500);
        assertEquals("ratio", ConfigStore.getInstance().getString("Resize.Manual.LastTab", ""));

        // The dialog reopens on the ratio tab that the confirm stored.
        dialog = manual();
        assertEquals(1, ((LTabBar) dialog.findViewById(R.id.tabbar)).getTabIndex());
        ViewGroup history = dialog.findViewById(R.id.history_ratio);
        assertEquals(1, history.getChildCount());
        assertEquals("50%", ((Button) history.getChildAt(0)).getText().toString());
    }

    @Test
    public void interpolationChoiceIsStoredAndUsedNextTime() throws Exception {
        // The interpolation dialog opens with the choice of value 1 checked; picking the other
        // choice sets 0, and reopening the tool keeps it.
        open(800, 600);
        tabRow().getChildAt(2).performClick();
        View decor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(((RadioButton) ToolScreensTest.findButton(decor, "#650\n#651")).isChecked());
        tap(decor, "#648\n#649");
        assertEquals(0, activity.getImageView().getResizeInterpolation());
        activity.onBackPressed();
        tap(activity.getContentLayout(), "#646");
        assertEquals(0, activity.getImageView().getResizeInterpolation());
    }

    @Test
    public void applyResizesThePhotoAndCloses() throws Exception {
        // After apply, the resize runs in the background. canDismiss is false until it ends, so a
        // back press leaves the tool open.
        open(4000, 3000);
        tap(grid(), "1024");
        apply().performClick();
        assertFalse(tool.canDismiss());
        activity.onBackPressed();
        assertSame(tool, activity.tool);
        // Polls for up to 500 x 10 ms, idling the main looper each time, until the tool clears
        // itself on finishing.
        for (int i = 0; i < 500 && activity.tool != null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1024, activity.getPhoto().getWidth());
        assertEquals(768, activity.getPhoto().getHeight());
        assertEquals(null, activity.tool);
    }

    @Test
    public void sizeHintCases() throws Exception {
        // updateSizeHint returns true and hides the hint when width x height is within the limit;
        // exactly 4000 x 4000 = 16,000,000 counts as within.
        open(800, 600);
        TextView hint = new TextView(activity);
        assertTrue(tool.updateSizeHint(hint, 4000, 4000));
        assertEquals(View.INVISIBLE, hint.getVisibility());
        // Each case is width, height and expected hint. A side of 0 or below shows the square
        // limit. 5000 leaves 16,000,000 / 5000 = 3200. A side over 30000 is capped at 30000,
        // leaving 16,000,000 / 30000 = 533 for the other side.
        String[][] cases = {{"0", "5", "4000 x 4000"}, {"-1", "5", "4000 x 4000"}, {"5000", "5000", "5000 x 3200"},
                {"40000", "10", "30000 x 533"}, {"10", "40000", "533 x 30000"}};
        for (String[] c : cases) {
            assertFalse(tool.updateSizeHint(hint, Integer.parseInt(c[0]), Integer.parseInt(c[1])));
            assertEquals(View.VISIBLE, hint.getVisibility());
            assertEquals("#197: " + c[2], hint.getText().toString());
        }
        // A large limit: sqrt(4e9) is capped at 30000 on both sides.
        activity.onBackPressed();
        activity.getImageView().maxResizePixels = 4_000_000_000L;
        tap(activity.getContentLayout(), "#646");
        assertFalse(((ResizeTool) activity.tool).updateSizeHint(hint, 0, 0));
        assertEquals("#197: 30000 x 30000", hint.getText().toString());
    }
}
