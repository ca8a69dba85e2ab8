/*
 * Robolectric tests for the text-box dialog and its TextBoxPanel, run on a PhotoViewActivity that
 * is opened on a 200 x 100 red PNG made by ToolScreensTest.writeImage. Some tests open the dialog
 * through the toolbar and drive it by clicking buttons found by their label text. Others build a
 * TextBoxPanel directly around a TextObject and check the panel's views against the object.
 * Presets and history are read back from the ConfigStore singleton under "Object.Text" and
 * "PhotoView.TextBoxHistory". The views/view helpers walk the view tree depth-first, so an index
 * picks the nth match in that order.
 */
package app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.human.photo.editor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import config.store.ConfigStore;
import engine.object.FontInfo;
import engine.object.GraphicColor;
import engine.object.TextObject;
import lib.ui.widget.LSlider;
import lib.ui.widget.LTabBar;

/**
 * Native graphics mode makes Robolectric really rasterize drawing, which the pixel checks on the
 * photo and previews depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextBoxPanelTest {
    private PhotoViewActivity activity;

    /**
     * Each test gets a fresh activity whose intent data is the file Uri of the image; setup()
     * carries it through create, start and resume.
     */
    @Before
    public void start() throws Exception {
        File image = ToolScreensTest.writeImage(RuntimeEnvironment.getApplication().getCacheDir(), "t.png", 200, 100);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoViewActivity.class).setData(Uri.fromFile(image));
        activity = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();
    }

    private Dialog openText() {
        // Child 1 of the content layout is the toolbar, and its last child opens the text dialog;
        // the dialog it shows is then the latest one.
        LinearLayout toolbar = (LinearLayout) activity.getContentLayout().getChildAt(1);
        toolbar.getChildAt(toolbar.getChildCount() - 1).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog dialog, String label) {
        ToolScreensTest.findButton(dialog.getWindow().getDecorView(), label).performClick();
        // Idling the main looper runs work the click posted, so the dialog's effects are finished
        // before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> List<T> views(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) found.add((T) view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            views(((ViewGroup) view).getChildAt(i), type, found);
        }
        return found;
    }

    /**
     * Throws IndexOutOfBoundsException when the dialog has fewer than index + 1 views of the type.
     */
    static <T extends View> T view(Dialog dialog, Class<T> type, int index) {
        return views(dialog.getWindow().getDecorView(), type, new ArrayList<T>()).get(index);
    }

    private static List<ConfigStore.Preset> presets() {
        return ConfigStore.getInstance().getPresets("Object.Text");
    }

    /**
     * A view that is not attached has no size, so it is measured and laid out at exactly 300 x 60
     * before being drawn into a bitmap of that size.
     */
    private static Bitmap draw(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 60);
        Bitmap bitmap = Bitmap.createBitmap(300, 60, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void okDrawsTextWhereItsPositionSaysAndCancelLeavesThePhoto() {
        Dialog dialog = openText();
        ((EditText) dialog.findViewById(R.id.text)).setText("WWW");
        ((EditText) dialog.findViewById(R.id.text_size)).setText("40");
        // The assertions below show that the button labelled "#52" commits the text onto the
        // photo.
        click(dialog, "#52");
        Bitmap photo = activity.getPhoto();
        // white fill at the centre (initial position 4), the photo's red at the corner
        int white = 0;
        // Counts pure white pixels along row 50 for x 60 to 139, the middle of the 200 x 100
        // photo; more than 5 shows glyphs there without depending on exact font metrics.
        for (int x = 60; x < 140; x++) if (photo.getPixel(x, 50) == 0xffffffff) white++;
        assertTrue(white > 5);
        // The corner pixel stays red, so the text went to the centre and not the top-left.
        assertEquals(0xffff0000, photo.getPixel(2, 2));

        // An immutable copy is taken because the photo bitmap may be changed in place by the next
        // commit.
        Bitmap before = photo.copy(Bitmap.Config.ARGB_8888, false);
        dialog = openText();
        ((EditText) dialog.findViewById(R.id.text)).setText("MMM");
        // After the "#50" button the photo must match the snapshot pixel for pixel.
        click(dialog, "#50");
        assertTrue(before.sameAs(activity.getPhoto()));
    }

    @Test
    public void colourTappedOnPhotoFillsTheText() {
        Bitmap photo = activity.getPhoto();
        // Paints a 10 x 10 green square at the top-left: i % 10 gives x and i / 10 gives y for i
        // from 0 to 99.
        for (int i = 0; i < 100; i++) photo.setPixel(i % 10, i / 10, Color.GREEN);
        Dialog dialog = openText();
        ((EditText) dialog.findViewById(R.id.text)).setText("WWW");
        ((EditText) dialog.findViewById(R.id.text_size)).setText("40");
        dialog.findViewById(R.id.text_color).performClick();
        // With the text colour picker open, the tap at photo pixel (5, 5) lands inside the green
        // square.
        ShapeDialogTest.pickOnPhoto(activity, dialog, 5, 5);
        click(dialog, "#52");
        int green = 0;
        // Green along row 50 can only come from the text fill, since the photo there is red.
        for (int x = 60; x < 140; x++) if (photo.getPixel(x, 50) == Color.GREEN) green++;
        assertTrue(green > 5);
    }

    @Test
    public void reopensOnTheTabLeftLast() {
        Dialog dialog = openText();
        ((LTabBar) dialog.findViewById(R.id.tabbar)).setSelectedItem(2);
        // The tab choice is kept even when the dialog is left through "#50", so the reopened
        // dialog shows tab 2.
        click(dialog, "#50");
        assertEquals(2, ((LTabBar) openText().findViewById(R.id.tabbar)).getTabIndex());
    }

    @Test
    public void previewHoldsAllThatIsDrawn() {
        TextObject object = new TextObject();
        // A 40-wide outline is used so the preview must make room for it.
        object.setOutlineSize(40);
        object.setText("Keep", null, -1, false);
        Bitmap preview = draw(new TextBoxPanel(activity, object, activity).textPreview);
        int background = preview.getPixel(0, 0), text = 0;
        for (int x = 0; x < 300; x++) {
            // Rows 0 and 59 must stay the background colour taken from (0, 0) while row 30 crosses
            // the text, so nothing drawn reaches the preview's top or bottom edge.
            assertEquals(background, preview.getPixel(x, 0));
            assertEquals(background, preview.getPixel(x, 59));
            if (preview.getPixel(x, 30) != background) text++;
        }
        assertTrue(text > 10);
    }

    @Test
    public void opensOnKeptTabWithObjectValuesAndFilledPreview() {
        TextObject object = new TextObject();
        // The object's "TextBoxTabIndex" property chooses the tab the panel opens on.
        object.setProperty("TextBoxTabIndex", "2");
        object.setAlpha(100);
        // "{width}" expands to the photo's width, so the preview shows "Hi 200" for the 200-pixel
        // photo.
        object.setText("Hi {width}", null, -1, false);
        TextBoxPanel panel = new TextBoxPanel(activity, object, activity);
        LTabBar tabs = panel.layout.findViewById(R.id.tabbar);
        assertEquals(2, tabs.getTabIndex());
        assertEquals(100, ((LSlider) panel.layout.findViewById(R.id.opacity)).getProgress());
        assertEquals("0° / 0° / 0°", panel.gradientAngleButton.getText().toString());
        // A reference preview is built by hand with the same background, alpha and expanded text;
        // the two renders must be identical.
        TextPreviewView expected = new TextPreviewView(activity);
        expected.setBackground(res.ResUtil.createBackground(activity, null));
        expected.setTextAlpha(100);
        expected.setText("Hi 200", null);
        assertTrue(draw(expected).sameAs(draw(panel.textPreview)));
        tabs.setSelectedItem(1);
        // Selecting a tab writes its index back into the object's property.
        assertEquals("1", object.getProperty("TextBoxTabIndex"));
    }

    @Test
    public void textTabWrapsInsertsAndRestoresHistory() {
        Dialog dialog = openText();
        EditText field = dialog.findViewById(R.id.text);
        field.setText("aaa bbb");
        dialog.findViewById(R.id.wrap).performClick();
        Dialog wrap = ShadowDialog.getLatestDialog();
        // In the wrap dialog the first CheckBox turns wrapping on and the first EditText gives the
        // length.
        view(wrap, CheckBox.class, 0).setChecked(true);
        view(wrap, EditText.class, 0).setText("3");
        click(wrap, "#51");
        assertTrue(dialog.findViewById(R.id.wrap).isSelected());
        // 24 is only the fallback for a missing key; reading 3 shows the length was stored.
        assertEquals(3, ConfigStore.getInstance().getInt("PhotoView.AddText.WrapTextLength", 24));

        // The cursor sits after "aaa", so the inserted © lands at index 3, giving "aaa© bbb".
        field.setSelection(3);
        dialog.findViewById(R.id.special_char).performClick();
        // Special characters come in a popup window rather than a dialog, so the button is
        // searched in the latest popup's content.
        View popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ToolScreensTest.findButton(popup, "©").performClick();
        assertEquals("aaa© bbb", field.getText().toString());

        ((LSlider) dialog.findViewById(R.id.opacity)).setProgress(77);
        // Committing with opacity 77 records it in the history.
        click(dialog, "#52");
        dialog = openText();
        LSlider opacity = dialog.findViewById(R.id.opacity);
        assertEquals(77, opacity.getProgress());
        opacity.setProgress(10);
        // The history button restores the recorded 77 over the unsaved 10.
        dialog.findViewById(R.id.history).performClick();
        assertEquals(77, opacity.getProgress());
    }

    @Test
    public void propertyAndEffectControlsChangeTheObject() {
        TextObject object = new TextObject();
        TextBoxPanel panel = new TextBoxPanel(activity, object, activity);
        ((LSlider) panel.layout.findViewById(R.id.line_height)).setProgress(120);
        // Align buttons act as a group: selecting index 2 deselects the others.
        panel.alignButtons[2].performClick();
        panel.layout.findViewById(R.id.font_next).performClick();
        assertEquals(120, object.getLineHeight());
        assertEquals(2, object.getAlign());
        assertTrue(panel.alignButtons[2].isSelected() && !panel.alignButtons[0].isSelected());
        // One step of font_next moves the default font to "serif".
        assertEquals("serif", object.getFont().toConfigString());

        panel.blurButton.performClick();
        Dialog blur = ShadowDialog.getLatestDialog();
        view(blur, LSlider.class, 0).setProgress(10);
        // The first slider of the blur dialog sets the first of the three values on the button's
        // label.
        assertEquals("10 / 0 / 0", panel.blurButton.getText().toString());
        panel.layout.findViewById(R.id.blur_clear).performClick();
        assertEquals("0 / 0 / 0", panel.blurButton.getText().toString());

        panel.blendModeButton.performClick();
        Dialog blend = ShadowDialog.getLatestDialog();
        // The second RadioButton in tree order picks MULTIPLY.
        view(blend, RadioButton.class, 1).performClick();
        assertEquals("MULTIPLY", object.getBlendMode().toConfigString());
        panel.layout.findViewById(R.id.blend_mode_clear).performClick();
        assertEquals("#85", panel.blendModeButton.getText().toString());
    }

    @Test
    public void presetsSaveListApplyUpdateAndRemove() {
        TextObject object = new TextObject();
        TextBoxPanel panel = new TextBoxPanel(activity, object, activity);
        LSlider opacity = panel.layout.findViewById(R.id.opacity);
        panel.layout.findViewById(R.id.preset_select).performClick();
        // With no presets stored, the list dialog shows the message "#635" as its third TextView.
        assertEquals("#635", view(ShadowDialog.getLatestDialog(), TextView.class, 2).getText().toString());

        opacity.setProgress(50);
        panel.layout.findViewById(R.id.preset_add).performClick();
        Dialog save = ShadowDialog.getLatestDialog();
        ((EditText) save.findViewById(R.id.preset_name)).setText("P");
        click(save, "#627");
        assertEquals("P", presets().get(0).name);
        // A saved preset holds the style but no "Text" entry.
        assertFalse(presets().get(0).contains("Text"));

        opacity.setProgress(90);
        panel.layout.findViewById(R.id.preset_update).performClick();
        Dialog pick = ShadowDialog.getLatestDialog();
        ((ListView) pick.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        assertEquals(90, presets().get(0).getInt("Alpha", 0));

        opacity.setProgress(20);
        panel.layout.findViewById(R.id.preset_select).performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        ListView listView = list.findViewById(R.id.listview);
        // Drawing the list lays it out so its rows exist before an item is clicked.
        draw(listView);
        listView.performItemClick(null, 0, 0);
        // Applying preset 0 sets the object's alpha back from 20 to 90.
        assertEquals(90, object.getAlpha());

        panel.layout.findViewById(R.id.preset_select).performClick();
        list = ShadowDialog.getLatestDialog();
        list.findViewById(R.id.button_edit).performClick();
        listView = list.findViewById(R.id.listview);
        // After edit mode is switched on, laying out creates the rows whose first ImageButton
        // deletes preset 0 from both the store and the adapter.
        draw(listView);
        views(listView, ImageButton.class, new ArrayList<>()).get(0).performClick();
        assertEquals(0, presets().size());
        assertEquals(0, listView.getAdapter().getCount());
    }

    @Test
    public void thirtyFirstPresetIsRefused() {
        TextBoxPanel panel = new TextBoxPanel(activity, new TextObject(), activity);
        // Presets are added straight to the store, bringing the count to 30.
        for (int i = 0; i < 30; i++) ConfigStore.getInstance().addPreset("Object.Text", new ConfigStore.Preset());
        panel.savePreset();
        // Saving past that count shows the message "#634" instead of the save dialog and adds
        // nothing.
        assertEquals("#634", view(ShadowDialog.getLatestDialog(), TextView.class, 2).getText().toString());
        assertEquals(30, presets().size());
    }

    @Test
    public void paramMapRoundTripsAndLegacyPaddingIsClamped() {
        TextObject object = new TextObject();
        TextBoxPanel panel = new TextBoxPanel(activity, object, activity);
        object.getTextColor().parse("90:-1,-16776961", "", "", -1, -1);
        object.getWarp().parse("30");
        object.getPerspective().parse("10,-20");
        object.getBlendMode().parse("SCREEN");
        object.getInitialPosition().parse("8");
        object.setShadowDistance(12);
        panel.setText("x");
        ((EditText) panel.layout.findViewById(R.id.text_size)).setText("33");
        TreeMap<String, String> map = panel.toParamMap(true, true);
        // The size typed as "33" is written as a float string.
        assertEquals("33.0", map.get("Size"));

        ConfigStore.Preset preset = new ConfigStore.Preset();
        preset.putAll(map);
        TextBoxPanel other = new TextBoxPanel(activity, new TextObject(), activity);
        other.loadFromParams(preset);
        // Loading the exported map into a fresh panel and exporting again gives an equal map.
        assertEquals(map, other.toParamMap(true, true));

        ConfigStore.Preset legacy = new ConfigStore.Preset();
        legacy.putString("Padding", "150");
        legacy.putString("PaddingY", "-5");
        other.loadFromParams(legacy);
        map = other.toParamMap(false, false);
        // Legacy "Padding" of 150 feeds PaddingX and is clamped to 100, and PaddingY of -5 is
        // clamped to 0.
        assertEquals("100", map.get("PaddingX"));
        assertEquals("0", map.get("PaddingY"));
        // Warp, set to 30 before the first load, comes back empty after loading the legacy preset.
        assertEquals("", map.get("Warp"));
    }

    @Test
    public void updateHistoryRefreshesOnlyAnExistingEntry() {
        TextObject object = new TextObject();
        object.setAlpha(40);
        TextBoxPanel.updateHistory("PhotoView", object);
        // With no history entry yet, updateHistory adds none.
        assertEquals(0, ConfigStore.getInstance().getPresets("PhotoView.TextBoxHistory").size());
        new TextBoxPanel(activity, new TextObject(), activity).saveHistory();
        TextBoxPanel.updateHistory("PhotoView", object);
        // Once saveHistory has made an entry, updateHistory overwrites entry 0 with the object's
        // alpha of 40.
        assertEquals(40, ConfigStore.getInstance().getPresets("PhotoView.TextBoxHistory").get(0).getInt("Alpha", 0));
    }

    @Test
    public void graphicColorAndFontInfoParse() {
        GraphicColor color = new GraphicColor();
        // The text before ":" is the gradient angle and the two values after it make a gradient.
        color.parse("90:1,2", "", "", -1, -1);
        assertTrue(color.isGradient());
        assertEquals(90, color.getGradientAngle());
        color.parse("", "5", "5", -1, -1);
        // An empty first argument with "5" keeps angle 90 and gives a single colour.
        assertEquals("90:5", color.toConfigString());
        color.parse("bad", "", "", -1, -16777216);
        // Text that cannot be parsed falls back to the two last arguments, here -1 and -16777216.
        assertEquals("90:-1,-16777216", color.toConfigString());

        assertEquals("sans-serif", FontInfo.fromConfigString(null).getName());
        // The name of a "*sub/My.ttf" font is the file name without folder or extension, and the
        // config string round-trips unchanged.
        assertEquals("My", FontInfo.fromConfigString("*sub/My.ttf").getName());
        assertEquals("*sub/My.ttf", FontInfo.fromConfigString("*sub/My.ttf").toConfigString());
    }
}
