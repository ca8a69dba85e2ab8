/*
 * Robolectric tests for the shape dialog, run with native graphics so that drawn pixels can be
 * read back from the photo. Each test opens the photo screen on a 200 x 200 white bitmap with a
 * green corner and opens the dialog from the toolbar, or builds it directly. The helpers find the
 * shape editor, the shape grid, popups and nested dialogs by position. Tests change the dialog's
 * controls and then assert on editor state or on photo pixels after confirming. The colour picker
 * test checks that the dialog and picker stop being modal while picking and that the dialog
 * becomes modal again afterwards.
 */
package app.activity;

import static app.activity.ToolScreensTest.findButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.human.photo.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import graphics.shape.ColorTable;
import graphics.shape.DataBundle;
import lib.ui.widget.LSlider;
import lib.ui.widget.LTabBar;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShapeDialogTest {
    /**
     * The colour that a filled shape shows in these tests when no fill colour is picked.
     */
    static final int BLUE = 0xff2196f3;

    /** The photo screen on a white 200 x 200 photo with a green top left corner. */
    private PhotoViewActivity open() {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        // i % 40 and i / 40 each run 0 to 39 over the 1600 steps, painting a 40 x 40 green square
        // at the top left.
        for (int i = 0; i < 1600; i++) bitmap.setPixel(i % 40, i / 40, Color.GREEN);
        PhotoViewActivity a = Robolectric.buildActivity(PhotoViewActivity.class).setup().get();
        a.setPhoto(bitmap);
        return a;
    }

    private View shapeDialog(PhotoViewActivity a) {
        // Tapping this toolbar label opens the shape dialog; its decor view is returned for
        // lookups.
        findButton(a.toolbar, "#563").performClick();
        return latestDialog();
    }

    private View latestDialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    private int tabIndex(View root) {
        return ((LTabBar) root.findViewById(R.id.tabbar)).getTabIndex();
    }

    /**
     * Idles the looper so the shape is drawn onto the photo before the test reads pixels.
     */
    private void ok(View root) {
        findButton(root, "#52").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The shape editor is the first child of the view that holds the tab bar.
     */
    private ShapeEditorView editor(View root) {
        return (ShapeEditorView) ((ViewGroup) root.findViewById(R.id.tabbar).getParent()).getChildAt(0);
    }

    /**
     * Shape buttons sit in rows of four inside the scroll view, so index i is row i / 4, column i
     * % 4; for example, 2 is row 0, column 2.
     */
    private View shapeButton(View root, int i) {
        LinearLayout rows = (LinearLayout) ((ScrollView) root.findViewById(R.id.layout_shape)).getChildAt(0);
        return ((ViewGroup) rows.getChildAt(i / 4)).getChildAt(i % 4);
    }

    /**
     * Taps the photo at x, y with the picker of dialog open: both let the touch through and stay
     * open; once the picker is closed, dialog is modal again.
     */
    static void pickOnPhoto(PhotoViewActivity a, Dialog dialog, float x, float y) {
        // The picker is the latest dialog, so this must be called right after the picker opens.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(passesTouches(dialog) && passesTouches(picker));
        float[] p = {x, y};
        // The point is given in photo pixels and mapped through the image matrix to view
        // coordinates, so the touch lands on that photo pixel.
        a.imageView.getImageMatrix().mapPoints(p);
        a.imageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        assertTrue(picker.isShowing());
        picker.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(passesTouches(dialog));
    }

    /**
     * FLAG_NOT_TOUCH_MODAL lets touches outside the window reach the windows behind it, here the
     * photo.
     */
    private static boolean passesTouches(Dialog dialog) {
        return (dialog.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) != 0;
    }

    @Test
    public void newShapeIsDrawnWithColourTappedOnPhoto() {
        PhotoViewActivity a = open();
        View root = shapeDialog(a);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(0, tabIndex(root));
        // After the pick, fill is on in green, so the centre turns green while points outside the
        // oval stay white. The re-edit button is enabled afterwards.
        shapeButton(root, 1).performClick(); // oval
        click(root, R.id.fill_button);
        click(root, R.id.fill_color);
        pickOnPhoto(a, dialog, 20, 20);
        ok(root);
        assertEquals(Color.GREEN, a.getPhoto().getPixel(100, 100));
        assertEquals(Color.WHITE, a.getPhoto().getPixel(60, 60)); // outside the oval
        assertEquals(Color.WHITE, a.getPhoto().getPixel(100, 20));
        assertTrue(a.editShapeButton.isEnabled());
    }

    @Test
    public void reopenedShapeKeepsTabAndValuesAndIsReplaced() {
        // Saves tab 1 and filled state, then reopens through the re-edit button. Switching to an
        // oval replaces the rectangle instead of drawing on top of it.
        PhotoViewActivity a = open();
        View root = shapeDialog(a);
        click(root, R.id.fill_button);
        ((LTabBar) root.findViewById(R.id.tabbar)).setSelectedItem(1);
        ok(root);
        assertEquals(BLUE, a.getPhoto().getPixel(60, 60));

        a.editShapeButton.performClick();
        root = latestDialog();
        assertEquals(1, tabIndex(root));
        assertEquals("#85", ((Button) root.findViewById(R.id.fill_button)).getText().toString());
        assertTrue(shapeButton(root, 0).isSelected());
        shapeButton(root, 1).performClick();
        ok(root);
        assertEquals(BLUE, a.getPhoto().getPixel(100, 100));
        assertEquals(Color.WHITE, a.getPhoto().getPixel(60, 60)); // the rectangle is gone
        // A new shape starts from the state the last dialog saved.
        assertEquals("oval", editor(shapeDialog(a)).getShapeType());
    }

    @Test
    public void laterEditEndsReeditingOfTheShape() {
        // Confirming another edit after the shape turns off re-editing of that shape.
        PhotoViewActivity a = open();
        ok(shapeDialog(a));
        findButton(a.toolbar, "#588").performClick();
        ok(latestDialog());
        assertFalse(a.editShapeButton.isEnabled());
    }

    @Test
    public void cancelLeavesPhoto() {
        // Cancel keeps the same bitmap object and leaves re-editing off.
        PhotoViewActivity a = open();
        Bitmap before = a.getPhoto();
        View root = shapeDialog(a);
        click(root, R.id.fill_button);
        findButton(root, "#50").performClick();
        assertSame(before, a.getPhoto());
        assertFalse(a.editShapeButton.isEnabled());
    }

    @Test
    public void shapeTabSelectsOneShape() {
        View root = shapeDialog(open());
        View linePattern = root.findViewById(R.id.line_pattern_button);
        // Row 0 has only three shapes, padded to four so the columns line up.
        assertEquals(4, ((ViewGroup) shapeButton(root, 2).getParent()).getChildCount()); // padded row
        // Only shape 2 shows the line pattern button, and selecting a shape clears the others.
        shapeButton(root, 2).performClick(); // ruled lines
        assertEquals(View.VISIBLE, linePattern.getVisibility());
        assertFalse(shapeButton(root, 0).isSelected());
        assertTrue(shapeButton(root, 2).isSelected());
        shapeButton(root, 1).performClick();
        assertEquals(View.GONE, linePattern.getVisibility());
        assertEquals("oval", editor(root).getShapeType());
    }

    @Test
    public void fillOpacityTextAndLinePattern() {
        // The popup's child 1 is the slider; the button text then reads label, " - " and the
        // value.
        View root = shapeDialog(open());
        ShapeEditorView editor = editor(root);
        Button opacity = root.findViewById(R.id.opacity_button);
        opacity.performClick();
        popupSlider().setProgress(100);
        assertEquals("#99 - 100", opacity.getText().toString());
        assertEquals(100, editor.getOpacity());
        Button text = root.findViewById(R.id.label_button);
        text.performClick();
        View textDialog = latestDialog();
        // The text dialog's edit field is found by its position under the content view.
        ViewGroup frame = (ViewGroup) ((ViewGroup) ((ViewGroup) textDialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2);
        ((EditText) frame.getChildAt(0)).setText("Hi");
        findButton(textDialog, "#52").performClick();
        assertEquals("Hi", text.getText().toString());
        shapeButton(root, 2).performClick();
        click(root, R.id.line_pattern_button);
        popupItem(2).performClick();
        assertEquals(2, editor.getLinePattern());
    }

    @Test
    public void strokeThicknessAndPattern() {
        // A stroke thickness of 0 draws no outline, so a point near the shape's edge stays white.
        PhotoViewActivity a = open();
        View root = shapeDialog(a);
        ((LSlider) ((ViewGroup) root.findViewById(R.id.stroke_thickness_layout)).getChildAt(1)).setProgress(0);
        click(root, R.id.stroke_pattern_button);
        popupItem(1).performClick();
        assertEquals(1, editor(root).getStrokePattern());
        ok(root);
        assertEquals(Color.WHITE, a.getPhoto().getPixel(51, 100)); // no outline
    }

    /**
     * Child i of the latest popup's content; the pattern popups list their choices in order.
     */
    private View popupItem(int i) {
        return ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(i);
    }

    @Test
    public void shadowSlidersClearAndColour() {
        // Clearing the shadow resets distance to 0 and blur to 1 but leaves the angle as it was; a
        // tapped swatch is found by its colour tag and closes the colour dialog.
        View root = shapeDialog(open());
        ShapeEditorView editor = editor(root);
        ((LSlider) root.findViewById(R.id.shadow_distance_slider)).setProgress(30);
        ((LSlider) root.findViewById(R.id.shadow_blur_slider)).setProgress(40);
        ((LSlider) root.findViewById(R.id.shadow_angle_slider)).setProgress(300);
        assertEquals(300, editor.getShadowAngle());
        click(root, R.id.shadow_clear);
        assertEquals(0, editor.getShadowLength());
        assertEquals(1, editor.getShadowBlur());
        click(root, R.id.shadow_color);
        latestDialog().findViewWithTag(0xfff44336).performClick();
        assertEquals(0xfff44336, editor.getShadowColor());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tabIndexFallsBackToFirst() {
        // A missing, non-number or out-of-range "ShapeTabIndex" opens tab 0; "2" opens tab 2.
        PhotoViewActivity a = open();
        for (String v : new String[]{null, "x", "9", "-1", "2"}) {
            DataBundle ld = new DataBundle();
            if (v != null) ld.put("ShapeTabIndex", v);
            new ShapeDialog().build(a, "t", 20f, ld, 0, "rect", new ColorTable(0, 0, 0), new ShapeCallback(a));
            assertEquals("2".equals(v) ? 2 : 0, tabIndex(latestDialog()));
        }
    }

    @Test
    public void gradientAngleMapsBothWays() {
        // The slider is offset by 180 degrees: angle = (progress + 180) % 360. So 0 is the default
        // of 180, 200 gives 380 % 360 = 20 and 90 gives 270; reopening maps 270 back to 90.
        View root = shapeDialog(open());
        ShapeEditorView editor = editor(root);
        click(root, R.id.fill_gradient_angle);
        LSlider slider = popupSlider();
        assertEquals(0, slider.getProgress()); // the default angle 180
        slider.setProgress(200);
        assertEquals(20, editor.getFillColor().getGradientAngle());
        slider.setProgress(90);
        assertEquals(270, editor.getFillColor().getGradientAngle());
        click(root, R.id.fill_gradient_angle);
        assertEquals(90, popupSlider().getProgress());
    }

    private LSlider popupSlider() {
        return (LSlider) popupItem(1);
    }

    @Test
    public void fillSwitchEnablesRows() {
        // Fill starts off with both fill rows and the colour disabled. Each click toggles the
        // label, enables or disables the rows and sets the editor's fill flag.
        View root = shapeDialog(open());
        Button fill = root.findViewById(R.id.fill_button);
        View color = root.findViewById(R.id.fill_color);
        assertEquals("#86", fill.getText().toString());
        assertFalse(root.findViewById(R.id.layout_fill_row0).isEnabled() || color.isEnabled()
                || root.findViewById(R.id.layout_fill_row1).isEnabled());
        fill.performClick();
        assertEquals("#85", fill.getText().toString());
        assertTrue(color.isEnabled() && root.findViewById(R.id.fill_style).isEnabled());
        fill.performClick();
        assertFalse(color.isEnabled() || editor(root).isFill());
    }
}
