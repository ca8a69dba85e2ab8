/*
 * Builds and drives the tabbed editor for one TextObject. The constructor inflates the layout,
 * fills each widget from the object's current values and attaches small listener objects, each of
 * which receives this panel and calls back into its package-private fields and methods. An edit
 * goes to two places at once: the TextObject and the TextPreviewView strip inserted at the top of
 * the layout; the update*Label methods then rebuild button captions from the object. Settings move
 * as string maps: toParamMap exports the object, and loadFromParams pushes a preset back into both
 * the object and the widgets. ConfigStore holds named presets, one history entry per host prefix,
 * and the wrap options. applyText must run before the object is used, so that the text, angle and
 * font size typed into the fields reach it.
 */
package app.activity;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.R;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.TooltipCompat;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import config.store.ConfigStore;
import core.env.Device;
import engine.object.FontInfo;
import engine.object.GraphicColor;
import engine.object.LetterSpacingSupport;
import engine.object.TextObject;
import core.text.Template;
import lib.image.bitmap.ImageSource;
import lib.ui.widget.AppDialog;
import lib.ui.widget.BaseListAdapter;
import lib.ui.widget.ColorPickerPopup;
import lib.ui.widget.LGraphicColorView;
import lib.ui.widget.LPageLayout;
import lib.ui.widget.LRangeButton;
import lib.ui.widget.LSlider;
import lib.ui.widget.LTabBar;
import lib.ui.widget.ListRowLayout;
import lib.ui.widget.WidgetUtil;
import res.ResUtil;

/**
 * Serves as the dialog layout listener, the target for inserted text and a color picker at the
 * same time; the picker role is handed on to whatever popup is held in colorPicker.
 */
public class TextBoxPanel implements AppDialog.LayoutListener, TextInsertPicker.Listener, ColorPickerPopup {

    /**
     * Supplies what differs between callers: the prefix under which wrap settings and history are
     * kept in ConfigStore, whether color pickers and the extra tab are offered, and the field map
     * passed with the text to the preview and the object.
     */
    public interface TextBoxHost {
        String getPresetPrefix();

        boolean isColorPickerEnabled();

        ImageSource getImageSource();

        Map<String, String> getTextFields();

        boolean isEtcTabVisible();
    }

    final Context context;

    final TextBoxHost host;

    /**
     * Root view returned by getRootView; the constructor inserts the preview strip as its first
     * child.
     */
    final LinearLayout layout;

    /**
     * Held by the preview strip from construction on; updateLayoutHeight changes its height in
     * place and reapplies it, so it must stay the strip's params object.
     */
    private final LinearLayout.LayoutParams layoutParams;

    /**
     * Created once and handed to every gradient-angle popup that showAnglePicker opens.
     */
    private final TextColorPopup.Listener anglePickerListener = new TextBoxColorPopupListener(this);

    /**
     * Edited in place: the constructor reads it, and listeners, loadFromParams and applyText write
     * into it, so the caller sees every change through the same reference.
     */
    final TextObject textObject;

    private final EditText textField;
    private final EditText angleField;

    /**
     * Taken from the host once in the constructor and passed with the text to the preview and to
     * TextObject.setText.
     */
    final Map<String, String> textFields;

    private final Button fontButton;

    private final LSlider opacitySlider;
    private final LSlider outlineSlider;

    /**
     * letterSpacingSlider stays null when LetterSpacingSupport reports no support, and
     * loadFromParams checks for that before touching it.
     */
    private final LSlider letterSpacingSlider;
    private final LSlider lineHeightSlider;

    private final LSlider paddingXSlider;
    private final LSlider paddingYSlider;

    final LGraphicColorView fillColorView;
    final LGraphicColorView outlineColorView;
    final LGraphicColorView backgroundColorView;

    final CheckBox keepAspectCheck;

    /**
     * Shows the text size truncated to an int; applyText and toParamMap compare its value with the
     * truncated stored size to decide whether the user changed it.
     */
    private final EditText fontSizeField;

    final TextPreviewView textPreview;

    private final LTabBar tabBar;

    /**
     * Its selected state is the on/off switch for wrapping: the constructor restores it from
     * ConfigStore, and applyText and showWrapDialog read it.
     */
    final Button wrapButton;

    private final ImageButton historyButton;

    /**
     * View ids for the horizontal alignment buttons; this array, alignLabelIds and alignValues are
     * indexed together and must keep the same length, three each.
     */
    private final int[] alignButtonIds = {
            R.layout.notification_template_big_media,
            R.layout.notification_media_cancel_action,
            R.layout.notification_template_big_media_narrow,
    };

    /**
     * String indices looked up with ResUtil.getString for each alignment button's caption, matched
     * to alignButtonIds by position.
     */
    private final int[] alignLabelIds = {
            105,
            106,
            107
    };

    /**
     * View ids for the vertical alignment buttons, paired by index with verticalAlignLabelIds and
     * verticalAlignValues, four each.
     */
    private final int[] verticalAlignButtonIds = {
            R.layout.notification_template_big_media_narrow_custom,
            R.layout.notification_template_big_media_custom,
            R.layout.notification_media_action,
            com.facebook.core.R.layout.notification_action_tombstone,
    };

    private final int[] verticalAlignLabelIds = {
            108,
            109,
            110,
            111
    };

    /**
     * The align value each button stands for; a button is selected when textObject.getAlign()
     * equals the entry at its index, while its click listener receives the index rather than the
     * value.
     */
    final int[] alignValues = {
            0,
            1,
            2
    };

    final int[] verticalAlignValues = {
            0,
            1,
            2,
            3
    };

    /**
     * Sized from alignValues but filled by a loop over alignButtonIds, so the two arrays must
     * agree in length or the loop runs past one of them.
     */
    final Button[] alignButtons = new Button[alignValues.length];

    final Button[] verticalAlignButtons = new Button[verticalAlignValues.length];
    final CheckBox verticalWritingCheck;

    final Button gradientAngleButton;
    final Button blurButton;

    final Button shadowButton;
    final Button innerShadowButton;

    final Button blendModeButton;

    final Button warpButton;
    final Button perspectiveButton;

    final Button positionButton;

    /**
     * Currently open color picker, or null when none is open; dismiss and setPickerColor forward
     * to it.
     */
    ColorPickerPopup colorPicker;

    /**
     * Closes the held picker and drops the reference, so later setPickerColor calls do nothing
     * until a new picker is stored.
     */
    @Override
    public void dismiss() {
        if (colorPicker != null) {
            colorPicker.dismiss();
            colorPicker = null;
        }
    }

    /**
     * Forwards a color to the open picker; with no picker held the call is ignored.
     */
    @Override
    public void setPickerColor(int color) {
        if (colorPicker != null) {
            colorPicker.setPickerColor(color);
        }
    }

    /**
     * Builds the whole editor from the object's current state. The order matters: applyFont needs
     * fontButton already found, each update*Label call needs its button, and updateColorLabels
     * runs near the end because it also writes gradientAngleButton. When the host hides the etc
     * tab, its page is left out of the tab list and is also removed from the layout near the end.
     */
    public TextBoxPanel(final Context context, final TextObject textObject, TextBoxHost host) {
        this.context = context;
        this.textObject = textObject;
        this.host = host;
        textFields = this.host.getTextFields();

        // One tint list shared by every icon button the constructor sets up.
        ColorStateList colorStateList = ResUtil.getIconTint(context);

        // The inflated root is cast to LinearLayout because the preview strip is later added into
        // it by index.
        layout = (LinearLayout) LayoutInflater.from(this.context).inflate(com.facebook.common.R.style.Base_Theme_AppCompat_Light_Dialog, null);
        layout.setFocusableInTouchMode(true);
        // Pairs each view id in the first array with the string index at the same position in the
        // second; both arrays hold twelve entries and must stay aligned.
        ResUtil.setTexts(this.context, layout, new int[]{
                com.human.photo.editor.R.id.vertical_writing,
                com.human.photo.editor.R.id.gradient_angle_text,
                com.human.photo.editor.R.id.blur_text,
                com.human.photo.editor.R.id.shadow_text,
                com.human.photo.editor.R.id.inner_shadow_text,
                com.human.photo.editor.R.id.blend_mode_text,
                com.human.photo.editor.R.id.warp_text,
                com.human.photo.editor.R.id.perspective_text,
                R.layout.notification_template_media,
                com.human.photo.editor.R.id.text_size_text,
                com.human.photo.editor.R.id.init_position_text,
                com.human.photo.editor.R.id.keep_aspect_ratio
        }, new int[]{
                597,
                145,
                580,
                581,
                582,
                314,
                583,
                135,
                131,
                598,
                607,
                165
        });

        // The preview is forced to left-to-right layout direction whatever the locale, then
        // inserted as child 0 so it sits above the tabs; it starts at 56dp, and updateLayoutHeight
        // may raise it.
        textPreview = new TextPreviewView(this.context);
        textPreview.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        textPreview.setBackground(ResUtil.createBackground(context, null));
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResUtil.dpToPx(this.context, 56));
        layout.addView(textPreview, 0, layoutParams);

        // tabs and titles grow in step; a page's position in these lists is the index that the
        // TextBoxTabIndex property refers to.
        List<View> tabs = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        ScrollView layoutText = layout.findViewById(com.human.photo.editor.R.id.layout_text);
        tabs.add(layoutText);
        titles.add(ResUtil.getString(this.context, 588));

        tabs.add(layout.findViewById(com.human.photo.editor.R.id.layout_property));
        titles.add(ResUtil.getString(this.context, 589));

        tabs.add(layout.findViewById(com.human.photo.editor.R.id.layout_effect));
        titles.add(ResUtil.getString(this.context, 590));

        if (this.host.isEtcTabVisible()) {
            tabs.add(layout.findViewById(com.human.photo.editor.R.id.layout_etc));
            titles.add(ResUtil.getString(this.context, 591));
        }

        // Restores the last tab from a string property on the object. A value that fails to parse
        // keeps 0, and an index outside the built list also falls back to 0; for example a stored
        // "3" with the etc tab hidden gives three tabs, so index 3 becomes 0.
        String tabIndexStr = (String) textObject.getProperty("TextBoxTabIndex");
        int tabIndex = 0;

        if (tabIndexStr != null) {
            try {
                tabIndex = Integer.parseInt(tabIndexStr);
            } catch (Exception ignored) {
            }

            if ((tabIndex < 0) || (tabIndex >= tabs.size())) {
                tabIndex = 0;
            }
        }

        tabBar = layout.findViewById(com.human.photo.editor.R.id.tabbar);
        // Titles are passed as an array in the same order as the pages were collected, with the
        // restored index preselected.
        tabBar.setItems(titles.toArray(new String[titles.size()]), tabIndex);
        tabBar.setOnTabChangeListener(new TextBoxTabChangeListener(this));
        tabBar.setupWithPageLayout((LPageLayout) layout.findViewById(com.human.photo.editor.R.id.pagelayout));

        // Filled from the object's current text; edits reach the object only when applyText runs,
        // which is also where wrapping is applied.
        textField = layout.findViewById(com.human.photo.editor.R.id.text);
        textField.setText(textObject.getText());
        WidgetUtil.setupEditText(textField);

        textField.addTextChangedListener(new TextBoxTextWatcher(this));

        WidgetUtil.setupScrollOnFocus(textField, layoutText);

        // The preview gets the same text and the host's field map so it renders what the object
        // would.
        textPreview.setText(textObject.getText(), this.textFields);

        wrapButton = layout.findViewById(com.human.photo.editor.R.id.wrap);
        wrapButton.setText(ResUtil.getString(this.context, 592));
        wrapButton.setOnClickListener(new TextBoxWrapClickListener(this));
        // Wrap on/off is remembered per host prefix; the key shares its ".AddText." prefix with
        // the length and break-word keys read in showWrapDialog and applyText.
        wrapButton.setSelected(ConfigStore.getInstance().getBoolean(this.host.getPresetPrefix() + ".AddText.WrapText", false));

        ImageButton buttonSpecialChar = layout.findViewById(com.human.photo.editor.R.id.special_char);
        buttonSpecialChar.setImageDrawable(ResUtil.getTintedDrawable(this.context, com.human.photo.editor.R.drawable.ic_special_char, colorStateList));
        buttonSpecialChar.setOnClickListener(new TextBoxSpecialCharClickListener(this));

        ImageButton buttonTextTemplate = layout.findViewById(com.human.photo.editor.R.id.text_template);
        buttonTextTemplate.setImageDrawable(ResUtil.getTintedDrawable(this.context, com.human.photo.editor.R.drawable.ic_text, colorStateList));
        buttonTextTemplate.setOnClickListener(new TextBoxTemplateClickListener(this));

        historyButton = layout.findViewById(com.human.photo.editor.R.id.history);
        historyButton.setImageDrawable(ResUtil.getTintedDrawable(this.context, com.human.photo.editor.R.drawable.ic_plus, colorStateList));
        historyButton.setOnClickListener(new TextBoxHistoryClickListener(this));

        // Read once; the same flag enables the picker on all three color views and is passed again
        // to each gradient-angle popup.
        final boolean enableColorPicker = this.host.isColorPickerEnabled();

        fillColorView = layout.findViewById(com.human.photo.editor.R.id.text_color);
        fillColorView.setText(ResUtil.getString(context, 561));
        fillColorView.setPickerEnabled(enableColorPicker);

        outlineColorView = layout.findViewById(com.human.photo.editor.R.id.text_outline_color);
        outlineColorView.setText(ResUtil.getString(context, 575));
        outlineColorView.setPickerEnabled(enableColorPicker);

        backgroundColorView = layout.findViewById(com.human.photo.editor.R.id.text_background_color);
        backgroundColorView.setText(ResUtil.getString(context, 579));
        backgroundColorView.setPickerEnabled(enableColorPicker);

        // A single listener instance is attached to all three color views.
        TextBoxColorEventListener listener = new TextBoxColorEventListener(this);

        fillColorView.setOnEventListener(listener);
        outlineColorView.setOnEventListener(listener);
        backgroundColorView.setOnEventListener(listener);

        // Opacity uses the full 0 to 255 range, and its value is mirrored into the preview a few
        // lines below.
        opacitySlider = layout.findViewById(com.human.photo.editor.R.id.opacity);
        opacitySlider.setRange(0, 255);
        opacitySlider.setProgress(textObject.getAlpha());
        opacitySlider.setOnSliderChangeListener(new TextBoxOpacityListener(this));

        LRangeButton opacityText = layout.findViewById(com.human.photo.editor.R.id.opacity_text);
        opacityText.setText(ResUtil.getString(context, 99));
        opacityText.setMaxLines(2);
        opacityText.setSlider(opacitySlider);

        textPreview.setTextAlpha(textObject.getAlpha());

        // Outline width runs from 0 to 100, and the preview receives the same width.
        outlineSlider = layout.findViewById(com.human.photo.editor.R.id.outline_width);
        outlineSlider.setRange(0, 100);
        outlineSlider.setProgress(textObject.getOutlineSize());
        outlineSlider.setOnSliderChangeListener(new TextBoxOutlineWidthListener(this));

        LRangeButton outlineText = layout.findViewById(com.human.photo.editor.R.id.outline_width_text);
        outlineText.setText(ResUtil.getString(context, 575));
        outlineText.setMaxLines(2);
        outlineText.setSlider(outlineSlider);

        textPreview.setOutlineSize(textObject.getOutlineSize());

        // Letter spacing runs from -25 to 25, and its row is made visible only when supported;
        // otherwise the slider field is set to null and the row keeps whatever visibility the
        // layout gives it.
        if (LetterSpacingSupport.isSupported()) {
            layout.findViewById(com.human.photo.editor.R.id.letter_spacing_layout).setVisibility(View.VISIBLE);

            letterSpacingSlider = layout.findViewById(com.human.photo.editor.R.id.letter_spacing);
            letterSpacingSlider.setRange(-25, 25);
            letterSpacingSlider.setProgress(textObject.getLetterSpacing());
            letterSpacingSlider.setOnSliderChangeListener(new TextBoxLetterSpacingListener(this));

            LRangeButton letterSpacingText = layout.findViewById(com.human.photo.editor.R.id.letter_spacing_text);
            letterSpacingText.setText(ResUtil.getString(context, 595));
            letterSpacingText.setMaxLines(2);
            letterSpacingText.setSlider(letterSpacingSlider);

            textPreview.setLetterSpacing(textObject.getLetterSpacing());
        } else {
            letterSpacingSlider = null;
        }

        // Line height runs from 50 to 150 and is pushed to the preview right after the caption is
        // set up.
        lineHeightSlider = layout.findViewById(com.human.photo.editor.R.id.line_height);
        lineHeightSlider.setRange(50, 150);
        lineHeightSlider.setProgress(textObject.getLineHeight());
        lineHeightSlider.setOnSliderChangeListener(new TextBoxLineHeightListener(this));

        LRangeButton lineHeightText = layout.findViewById(com.human.photo.editor.R.id.line_height_text);
        lineHeightText.setText(ResUtil.getString(context, 596));
        lineHeightText.setMaxLines(2);
        lineHeightText.setSlider(lineHeightSlider);

        textPreview.setLineHeight(textObject.getLineHeight());

        // Both padding sliders span 0 to 100; loadFromParams clamps stored padding to the same
        // range before setting them.
        paddingXSlider = layout.findViewById(com.human.photo.editor.R.id.padding_x);
        paddingXSlider.setRange(0, 100);
        paddingXSlider.setProgress(textObject.getPaddingX());
        paddingXSlider.setOnSliderChangeListener(new TextBoxPaddingXListener(this));

        LRangeButton paddingXText = layout.findViewById(com.human.photo.editor.R.id.padding_x_text);
        paddingXText.setText(ResUtil.getString(context, 115) + "(X)");
        paddingXText.setMaxLines(2);
        paddingXText.setSlider(paddingXSlider);

        paddingYSlider = layout.findViewById(com.human.photo.editor.R.id.padding_y);
        paddingYSlider.setRange(0, 100);
        paddingYSlider.setProgress(textObject.getPaddingY());
        paddingYSlider.setOnSliderChangeListener(new TextBoxPaddingYListener(this));

        LRangeButton paddingYText = layout.findViewById(com.human.photo.editor.R.id.padding_y_text);
        paddingYText.setText(ResUtil.getString(context, 115) + "(Y)");
        paddingYText.setMaxLines(2);
        paddingYText.setSlider(paddingYSlider);

        // The font button and the previous and next buttons share this one select listener.
        TextBoxFontSelectListener fontListener = new TextBoxFontSelectListener(this);

        fontButton = layout.findViewById(com.human.photo.editor.R.id.font);
        fontButton.setOnClickListener(new TextBoxFontClickListener(this, fontListener));

        ImageButton buttonPrev = layout.findViewById(com.human.photo.editor.R.id.font_prev);
        buttonPrev.setImageDrawable(ResUtil.getTintedDrawable(this.context, com.human.photo.editor.R.drawable.ic_minus, colorStateList));
        buttonPrev.setOnClickListener(new TextBoxFontPrevClickListener(this, fontListener));

        ImageButton buttonNext = layout.findViewById(com.human.photo.editor.R.id.font_next);
        buttonNext.setImageDrawable(ResUtil.getTintedDrawable(this.context, com.human.photo.editor.R.drawable.ic_plus, colorStateList));
        buttonNext.setOnClickListener(new TextBoxFontNextClickListener(this, fontListener));

        // Writes the object's own font back into it, gives the preview that font and sets the font
        // button's typeface and caption.
        applyFont(textObject.getFont(), textObject.getFontSource());

        // Each alignment button gets its id, caption and an index-based listener; the second loop
        // then selects only the button whose value matches the object's align, and none when no
        // value matches.
        for (int i = 0; i < alignButtonIds.length; ++i) {
            alignButtons[i] = layout.findViewById(alignButtonIds[i]);
            alignButtons[i].setText(ResUtil.getString(context, alignLabelIds[i]));
            alignButtons[i].setOnClickListener(new TextBoxAlignClickListener(this, i));
        }

        for (int i = 0; i < alignButtons.length; ++i) {
            alignButtons[i].setSelected(textObject.getAlign() == alignValues[i]);
        }

        textPreview.setAlign(textObject.getAlign());

        // Same wiring for the four vertical alignment buttons, followed by selecting the one
        // matching the object's vertical align.
        for (int i = 0; i < verticalAlignButtonIds.length; ++i) {
            verticalAlignButtons[i] = layout.findViewById(verticalAlignButtonIds[i]);
            verticalAlignButtons[i].setText(ResUtil.getString(context, verticalAlignLabelIds[i]));
            verticalAlignButtons[i].setOnClickListener(new TextBoxVerticalAlignClickListener(this, i));
        }

        for (int i = 0; i < verticalAlignButtons.length; ++i) {
            verticalAlignButtons[i].setSelected(textObject.getVerticalAlign() == verticalAlignValues[i]);
        }

        textPreview.setVerticalAlign(textObject.getVerticalAlign());

        verticalWritingCheck = layout.findViewById(com.human.photo.editor.R.id.vertical_writing);
        verticalWritingCheck.setOnClickListener(new TextBoxVerticalWritingClickListener(this));
        // Checked only when the orientation equals 1; any other value shows as unchecked.
        verticalWritingCheck.setChecked(textObject.getOrientation() == 1);

        gradientAngleButton = layout.findViewById(com.human.photo.editor.R.id.gradient_angle_button);
        gradientAngleButton.setGravity(Gravity.CENTER);
        gradientAngleButton.setOnClickListener(new TextBoxGradientAngleClickListener(this));

        ImageButton gradientClearButton = layout.findViewById(com.human.photo.editor.R.id.gradient_angle_clear);
        gradientClearButton.setImageDrawable(ResUtil.getTintedDrawable(this.context, com.human.photo.editor.R.drawable.ic_close, colorStateList));
        gradientClearButton.setOnClickListener(new TextBoxGradientAngleClearListener(this));

        // The blur caption is built by updateBlurLabel from the object after the preview has
        // received the three blur values.
        blurButton = layout.findViewById(com.human.photo.editor.R.id.blur_button);
        blurButton.setGravity(Gravity.CENTER);
        blurButton.setOnClickListener(new TextBoxBlurClickListener(this));

        textPreview.setTextBlur(textObject.getTextBlur());
        textPreview.setOutlineBlur(textObject.getOutlineBlur());
        textPreview.setBackgroundBlur(textObject.getBackgroundBlur());
        updateBlurLabel();

        ImageButton blurClearButton = layout.findViewById(com.human.photo.editor.R.id.blur_clear);
        blurClearButton.setImageDrawable(ResUtil.getTintedDrawable(this.context, com.human.photo.editor.R.drawable.ic_close, colorStateList));
        blurClearButton.setOnClickListener(new TextBoxBlurClearListener(this));

        // The shadow caption is built after the preview gets distance, angle, blur and color, in
        // the format described at updateShadowLabel.
        shadowButton = layout.findViewById(com.human.photo.editor.R.id.shadow_button);
        shadowButton.setGravity(Gravity.CENTER);
        shadowButton.setOnClickListener(new TextBoxShadowClickListener(this));

        textPreview.setShadowDistance(textObject.getShadowDistance());
        textPreview.setShadowAngle(textObject.getShadowAngle());
        textPreview.setShadowBlur(textObject.getShadowBlur());
        textPreview.setShadowColor(textObject.getShadowColor());
        updateShadowLabel();

        ImageButton shadowClearButton = layout.findViewById(com.human.photo.editor.R.id.shadow_clear);
        shadowClearButton.setImageDrawable(ResUtil.getTintedDrawable(this.context, com.human.photo.editor.R.drawable.ic_close, colorStateList));
        shadowClearButton.setOnClickListener(new TextBoxShadowClearListener(this));

        // Inner shadow follows the same pattern as the outer shadow, with its own four values and
        // caption.
        innerShadowButton = layout.findViewById(com.human.photo.editor.R.id.inner_shadow_button);
        innerShadowButton.setGravity(Gravity.CENTER);
        innerShadowButton.setOnClickListener(new TextBoxInnerShadowClickListener(this));

        textPreview.setInnerShadowDistance(textObject.getInnerShadowDistance());
        textPreview.setInnerShadowAngle(textObject.getInnerShadowAngle());
        textPreview.setInnerShadowBlur(textObject.getInnerShadowBlur());
        textPreview.setInnerShadowColor(textObject.getInnerShadowColor());
        updateInnerShadowLabel();

        ImageButton innerShadowClearButton = layout.findViewById(com.human.photo.editor.R.id.inner_shadow_clear);
        innerShadowClearButton.setImageDrawable(ResUtil.getTintedDrawable(this.context, com.human.photo.editor.R.drawable.ic_close, colorStateList));
        innerShadowClearButton.setOnClickListener(new TextBoxInnerShadowClearListener(this));

        blendModeButton = layout.findViewById(com.facebook.common.R.layout.tooltip);
        blendModeButton.setOnClickListener(new TextBoxBlendModeClickListener(this));
        // The blend mode button shows the label of the object's current mode.
        blendModeButton.setText(textObject.getBlendMode().getLabel(context));

        ImageButton blendModeClearButton = layout.findViewById(com.human.photo.editor.R.id.blend_mode_clear);
        blendModeClearButton.setImageDrawable(ResUtil.getTintedDrawable(this.context, com.human.photo.editor.R.drawable.ic_close, colorStateList));
        blendModeClearButton.setOnClickListener(new TextBoxBlendModeClearListener(this));

        warpButton = layout.findViewById(com.human.photo.editor.R.id.warp_button);
        warpButton.setOnClickListener(new TextBoxWarpClickListener(this));
        // Warp and perspective buttons each show one of two captions, chosen only by whether that
        // effect is enabled.
        warpButton.setText(ResUtil.getString(this.context, (textObject.getWarp().isEnabled()) ? 86 : 85));

        ImageButton warpClearButton = layout.findViewById(com.human.photo.editor.R.id.warp_clear);
        warpClearButton.setImageDrawable(ResUtil.getTintedDrawable(this.context, com.human.photo.editor.R.drawable.ic_close, colorStateList));
        warpClearButton.setOnClickListener(new TextBoxWarpClearListener(this));

        perspectiveButton = layout.findViewById(com.human.photo.editor.R.id.perspective_button);
        perspectiveButton.setOnClickListener(new TextBoxPerspectiveClickListener(this));
        perspectiveButton.setText(ResUtil.getString(this.context, (textObject.getPerspective().isEnabled()) ? 86 : 85));

        ImageButton perspectiveClearButton = layout.findViewById(com.human.photo.editor.R.id.perspective_clear);
        perspectiveClearButton.setImageDrawable(ResUtil.getTintedDrawable(this.context, com.human.photo.editor.R.drawable.ic_close, colorStateList));
        perspectiveClearButton.setOnClickListener(new TextBoxPerspectiveClearListener(this));

        // The angle is shown as float text, so 12.5 reads "12.5" and 0 reads "0.0"; applyText and
        // toParamMap parse it back with 0 as the fallback.
        angleField = layout.findViewById(R.layout.notification_template_lines_media);
        angleField.setText("" + textObject.getAngle());
        WidgetUtil.setupEditText(angleField);

        fontSizeField = layout.findViewById(com.human.photo.editor.R.id.text_size);
        // The size is shown truncated toward zero: 24.6 appears as "24".
        fontSizeField.setText("" + (int) textObject.getTextSize());
        WidgetUtil.setupEditText(fontSizeField);

        positionButton = layout.findViewById(com.human.photo.editor.R.id.text_position);
        positionButton.setOnClickListener(new TextBoxPositionClickListener(this));
        // The position button shows the label of the object's initial position.
        positionButton.setText(textObject.getInitialPosition().getLabel(context));

        keepAspectCheck = layout.findViewById(com.human.photo.editor.R.id.keep_aspect_ratio);
        keepAspectCheck.setOnClickListener(new TextBoxKeepAspectClickListener(this));
        // The check box reflects the object's keep-aspect flag.
        keepAspectCheck.setChecked(textObject.isKeepAspectRatio());

        ImageButton presetSelectButton = layout.findViewById(com.human.photo.editor.R.id.preset_select);
        presetSelectButton.setImageDrawable(ResUtil.getTintedDrawable(this.context, com.human.photo.editor.R.drawable.ic_list_view, colorStateList));
        presetSelectButton.setOnClickListener(new TextBoxPresetSelectClickListener(this));

        ImageButton presetAddButton = layout.findViewById(com.human.photo.editor.R.id.preset_add);
        presetAddButton.setImageDrawable(ResUtil.getTintedDrawable(this.context, com.human.photo.editor.R.drawable.ic_plus, colorStateList));
        presetAddButton.setOnClickListener(new TextBoxPresetAddClickListener(this));

        ImageButton presetUpdateButton = layout.findViewById(com.human.photo.editor.R.id.preset_update);
        presetUpdateButton.setImageDrawable(ResUtil.getTintedDrawable(this.context, com.human.photo.editor.R.drawable.ic_update, colorStateList));
        presetUpdateButton.setOnClickListener(new TextBoxPresetUpdateClickListener(this));

        // The page was found earlier only when the tab was visible; here it is taken out of the
        // layout when the host hides that tab.
        if (!this.host.isEtcTabVisible()) {
            WidgetUtil.removeFromParent(layout.findViewById(com.human.photo.editor.R.id.layout_etc));
        }

        // Runs last so the color views, preview colors and gradient caption all reflect the
        // object, and the preview height matches the current screen width.
        updateColorLabels();
        updateLayoutHeight();
    }

    /**
     * Zeroes all three blur amounts in both the object and the preview, then refreshes the caption
     * to "0 / 0 / 0".
     */
    final void clearBlur() {
        textObject.setTextBlur(0);
        textObject.setOutlineBlur(0);
        textObject.setBackgroundBlur(0);

        textPreview.setTextBlur(0);
        textPreview.setOutlineBlur(0);
        textPreview.setBackgroundBlur(0);

        updateBlurLabel();
    }

    /**
     * Sets the gradient angle of all three colors to 180, which updateGradientLabel shows as 0°
     * because it adds 180 modulo 360, so the caption reads "0° / 0° / 0°"; updateColorLabels also
     * pushes the colors to the views and the preview.
     */
    final void rotateColors180() {
        textObject.getTextColor().setGradientAngle(180);
        textObject.getOutlineColor().setGradientAngle(180);
        textObject.getBackgroundColor().setGradientAngle(180);

        updateColorLabels();
    }

    /**
     * Resets only distance and blur; the inner shadow's angle and color stay as they were and
     * still appear in the caption.
     */
    final void clearInnerShadow() {
        textObject.setInnerShadowDistance(0);
        textObject.setInnerShadowBlur(0);

        textPreview.setInnerShadowDistance(0);
        textPreview.setInnerShadowBlur(0);

        updateInnerShadowLabel();
    }

    /**
     * Resets only distance and blur of the outer shadow; angle and color are kept and still shown
     * in the caption.
     */
    final void clearShadow() {
        textObject.setShadowDistance(0);
        textObject.setShadowBlur(0);

        textPreview.setShadowDistance(0);
        textPreview.setShadowBlur(0);

        updateShadowLabel();
    }

    /**
     * Opens the save-preset dialog unless thirty text presets already exist; at the limit it shows
     * a message with "30" filled into the template's max placeholder and returns. The dialog
     * offers a name field and two check boxes, and the button listener receives those widgets
     * together with the already loaded preset list to act on when a button is pressed. The limit
     * message needs context to be a BaseActivity.
     */
    final void savePreset() {
        List<ConfigStore.Preset> presets = ConfigStore.getInstance().getPresets("Object.Text");
        if (presets.size() >= 30) {
            Template event = new Template(ResUtil.getString(context, 634));
            event.put("max", "30");
            ((BaseActivity) context).showMessage(event.format(), null, null);
            return;
        }

        AppDialog dialog = new AppDialog(context);

        View layout = LayoutInflater.from(context).inflate(com.facebook.common.R.style.Base_Theme_AppCompat_Light_Dialog_Alert, null);

        TextInputLayout inputLayout = layout.findViewById(com.human.photo.editor.R.id.preset_name_input);
        inputLayout.setHint(ResUtil.getString(context, 629));

        EditText input = layout.findViewById(com.human.photo.editor.R.id.preset_name);

        LinearLayout selectBoxLayout = layout.findViewById(com.human.photo.editor.R.id.preset_select_layout);

        // The title and both check boxes are added to the inflated selection area in this order,
        // so they appear below the name field in that sequence.
        TextView title = WidgetUtil.createTextView(context);
        title.setPadding(0, ResUtil.dpToPx(context, 16), 0, 0);
        title.setText(ResUtil.getString(context, 631));
        selectBoxLayout.addView(title);

        CheckBox basicInfo = WidgetUtil.createCheckBox(context);
        basicInfo.setText(ResUtil.getString(context, 561));
        selectBoxLayout.addView(basicInfo);

        CheckBox effect = WidgetUtil.createCheckBox(context);
        effect.setText(ResUtil.getString(context, 598));
        selectBoxLayout.addView(effect);

        // Buttons are registered under ids 2 and 0; the listener tells them apart by those ids.
        dialog.addButton(2, ResUtil.getString(context, 50));
        dialog.addButton(0, ResUtil.getString(context, 627));
        dialog.setOnButtonClickListener(new TextBoxPresetSaveButtonListener(this, input, basicInfo, effect, presets));
        dialog.setView(layout);
        dialog.show();
    }

    /**
     * Shows the stored text presets in a list dialog, or a message when there are none. One
     * adapter instance is handed to the item-click, edit and dialog-button listeners, so an
     * edit-mode change made through one is seen by the others. The add button is hidden here,
     * while the backup and edit buttons stay.
     */
    final void showPresetList() {
        final List<ConfigStore.Preset> presets = ConfigStore.getInstance().getPresets("Object.Text");
        if (presets.size() <= 0) {
            ((BaseActivity) context).showMessageRes(635, null, null);
            return;
        }

        final AppDialog dialog = new AppDialog(context);
        dialog.setTitle(ResUtil.getString(context, 626), null);
        dialog.addButton(2, ResUtil.getString(context, 50));
        dialog.setOnDismissListener(new TextBoxPresetListDismissListener(this));

        final PresetAdapter adapter = new PresetAdapter(presets);

        View view = LayoutInflater.from(context).inflate(
                com.facebook.common.R.style.Base_Theme_AppCompat_Light_Dialog_FixedSize, null);

        ListView listView = view.findViewById(com.human.photo.editor.R.id.listview);
        listView.setBackground(ResUtil.createBackground(context, null));

        listView.setOnItemClickListener(new TextBoxPresetItemClickListener(this, adapter, dialog));
        listView.setAdapter(adapter);

        Button buttonBackup = view.findViewById(com.human.photo.editor.R.id.button_backup);
        buttonBackup.setText(ResUtil.getString(context, 654));
        TooltipCompat.setTooltipText(buttonBackup, buttonBackup.getText());

        ImageButton buttonAdd = view.findViewById(com.human.photo.editor.R.id.button_add);
        buttonAdd.setImageDrawable(ResUtil.getDrawable(context, com.human.photo.editor.R.drawable.ic_plus));
        TooltipCompat.setTooltipText(buttonAdd, ResUtil.getString(context, 627));

        ImageButton buttonRemove = view.findViewById(com.human.photo.editor.R.id.button_edit);
        buttonRemove.setImageDrawable(ResUtil.getDrawable(context, com.human.photo.editor.R.drawable.ic_delete));
        TooltipCompat.setTooltipText(buttonRemove, ResUtil.getString(context, 69));

        buttonBackup.setOnClickListener(new TextBoxPresetBackupClickListener(this));

        buttonAdd.setVisibility(View.GONE);

        buttonRemove.setOnClickListener(new TextBoxPresetEditClickListener(this, buttonRemove, adapter));

        dialog.setOnButtonClickListener(new TextBoxPresetListButtonListener(this, adapter));
        dialog.setView(view);
        dialog.show();
    }

    /**
     * Lists the same presets for picking one. Unlike showPresetList, the whole control row is
     * hidden, and item clicks go to a pick listener that also receives the dialog.
     */
    final void showPresetDeleteDialog() {
        final List<ConfigStore.Preset> presets = ConfigStore.getInstance().getPresets("Object.Text");
        if (presets.size() <= 0) {
            ((BaseActivity) context).showMessageRes(635, null, null);
            return;
        }

        final AppDialog dialog = new AppDialog(context);
        dialog.setTitle(ResUtil.getString(context, 628), null);
        dialog.addButton(2, ResUtil.getString(context, 50));
        dialog.setOnDismissListener(new TextBoxPresetPickDismissListener(this));

        final PresetAdapter adapter = new PresetAdapter(presets);

        View view = LayoutInflater.from(context).inflate(
                com.facebook.common.R.style.Base_Theme_AppCompat_Light_Dialog_FixedSize, null);

        ListView listView = view.findViewById(com.human.photo.editor.R.id.listview);
        listView.setBackground(ResUtil.createBackground(context, null));
        listView.setOnItemClickListener(new TextBoxPresetPickItemClickListener(this, dialog));
        listView.setAdapter(adapter);

        LinearLayout controlLayout = view.findViewById(com.human.photo.editor.R.id.control_layout);
        controlLayout.setVisibility(View.GONE);

        dialog.setOnButtonClickListener(new TextBoxPresetPickButtonListener(this, adapter));
        dialog.setView(view);
        dialog.show();
    }

    /**
     * Builds the wrap-options dialog in code. It holds a check box mirroring the wrap button, a
     * numeric field for the wrap length (24 when nothing is stored) and a break-word check box
     * (off by default). The values are read from ConfigStore under the host's prefix with the same
     * keys applyText uses, and the button listener gets the three widgets to read them back.
     */
    final void showWrapDialog() {
        AppDialog dialog = new AppDialog(context);
        dialog.addButton(2, ResUtil.getString(context, 51));
        dialog.setOnDismissListener(new TextBoxWrapDialogDismissListener(this));

        LinearLayout layout = new LinearLayout(context);
        layout.setMinimumWidth(ResUtil.dpToPx(context, 260));
        layout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout layout0 = new LinearLayout(context);
        layout0.setOrientation(LinearLayout.HORIZONTAL);
        layout0.setGravity(Gravity.CENTER_VERTICAL);
        layout0.setPadding(0, 0, 0, ResUtil.dpToPx(context, 8));
        layout.addView(layout0);

        CheckBox checkBox0 = WidgetUtil.createCheckBox(context);
        checkBox0.setText(ResUtil.getString(context, 593));
        checkBox0.setChecked(wrapButton.isSelected());
        // Weight 1 lets the check box take the spare width so the number field sits at the row's
        // end.
        layout0.addView(checkBox0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

        EditText field0 = WidgetUtil.createEditText(context);
        field0.setText("" + ConfigStore.getInstance().getInt(host.getPresetPrefix() + ".AddText.WrapTextLength", 24));
        WidgetUtil.setupEditText(field0);
        // Number input type asks for a digits keyboard for the length.
        field0.setInputType(InputType.TYPE_CLASS_NUMBER);
        field0.setMinimumWidth(ResUtil.dpToPx(context, 100));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMarginStart(ResUtil.dpToPx(context, 8));
        layout0.addView(field0, params);

        CheckBox checkBox1 = WidgetUtil.createCheckBox(context);
        checkBox1.setText(ResUtil.getString(context, 594));
        checkBox1.setChecked(ConfigStore.getInstance().getBoolean(host.getPresetPrefix() + ".AddText.WrapTextBreakWord", false));
        layout.addView(checkBox1);

        dialog.setOnButtonClickListener(new TextBoxWrapDialogButtonListener(this, checkBox0, field0, checkBox1));
        dialog.setView(layout);
        dialog.show();
    }

    /**
     * Caption order is text / outline / background, e.g. "3 / 0 / 10" for text blur 3, outline
     * blur 0 and background blur 10.
     */
    final void updateBlurLabel() {
        blurButton.setText(textObject.getTextBlur() + " / " + textObject.getOutlineBlur() + " / " + textObject.getBackgroundBlur());
    }

    /**
     * Refreshes the three color views and the preview colors from the object, then the gradient
     * caption; callers use it after any color or angle change.
     */
    final void updateColorLabels() {
        fillColorView.setColor(textObject.getTextColor());
        outlineColorView.setColor(textObject.getOutlineColor());
        backgroundColorView.setColor(textObject.getBackgroundColor());
        textPreview.setColors(textObject);
        updateGradientLabel();
    }

    /**
     * Each stored angle is shifted by 180 and wrapped with modulo 360 before display, in text /
     * outline / background order; stored 90 shows 270° and stored 270 shows 90°.
     */
    final void updateGradientLabel() {
        gradientAngleButton.setText(
                (textObject.getTextColor().getGradientAngle() + 180) % 360 + "° / " +
                        (textObject.getOutlineColor().getGradientAngle() + 180) % 360 + "° / " +
                        (textObject.getBackgroundColor().getGradientAngle() + 180) % 360 + "°"
        );
    }

    /**
     * Formats "(distance%, angle°) / blur / #color", with the color printed as eight uppercase hex
     * digits under the US locale so the digits never localize; distance 10, angle 45, blur 5 and
     * color 0x40000000 give "(10%, 45°) / 5 / #40000000".
     */
    final void updateInnerShadowLabel() {
        innerShadowButton.setText(
                "(" + textObject.getInnerShadowDistance() + "%, " + textObject.getInnerShadowAngle() + "°) / " +
                        textObject.getInnerShadowBlur() + " / " +
                        String.format(Locale.US, "#%08X", textObject.getInnerShadowColor())
        );
    }

    /**
     * Same format as the inner shadow caption, built from the outer shadow values.
     */
    final void updateShadowLabel() {
        shadowButton.setText(
                "(" + textObject.getShadowDistance() + "%, " + textObject.getShadowAngle() + "°) / " +
                        textObject.getShadowBlur() + " / " +
                        String.format(Locale.US, "#%08X", textObject.getShadowColor())
        );
    }

    public View getRootView() {
        return layout;
    }

    /**
     * Called by the constructor and through the dialog layout listener. Screens at least 640dp
     * wide get a 64dp preview and narrower ones 56dp; the shared params object is changed and
     * passed again to setLayoutParams, which asks for the new layout.
     */
    @Override
    public void updateLayoutHeight() {
        if (Device.getScreenWidthDp(context) >= 640) {
            layoutParams.height = ResUtil.dpToPx(context, 64);
            textPreview.setLayoutParams(layoutParams);
        } else {
            layoutParams.height = ResUtil.dpToPx(context, 56);
            textPreview.setLayoutParams(layoutParams);
        }
    }

    public void selectTab(int index) {
        tabBar.setSelectedItem(index);
    }

    /**
     * Replaces the field text and refreshes the preview with the host's fields; the object itself
     * is only updated later by applyText.
     */
    public void setText(String text) {
        textField.setText(text);
        textPreview.setText(text, textFields);
    }

    /**
     * With selection set, the text replaces the current selection, or is inserted at the cursor
     * when start and end are equal. Bounds below zero, as when the field has no selection, are
     * raised to 0 and the pair is ordered, so a backwards selection from 5 to 2 replaces
     * characters 2 to 5. Without selection the whole text is replaced through setText.
     */
    @Override
    public void insertText(String text, boolean selection) {
        if (selection) {
            int start = Math.max(textField.getSelectionStart(), 0);
            int end = Math.max(textField.getSelectionEnd(), 0);

            textField.getText().replace(Math.min(start, end), Math.max(start, end),
                    text, 0, text.length());

            return;
        }

        setText(text);
    }

    /**
     * Writes the font and its source to the object, then updates the preview and the font button's
     * typeface and caption; the constructor and loadFromParams both rely on it to keep all three
     * in step.
     */
    public void applyFont(FontInfo font, String fontSource) {
        textObject.setFont(font);
        textObject.setFontSource(fontSource);

        textPreview.setFont(font);

        fontButton.setTypeface(font.getTypeface());
        fontButton.setText(font.getName());
    }

    public void dismissDialogs() {
    }

    public void dismissMenu() {
    }

    /**
     * List adapter over a preset list loaded from ConfigStore, used by both the list dialog and
     * the pick dialog. In normal mode each row shows a styled preview of the preset name plus a
     * small marker; in edit mode the marker is swapped for a remove button.
     */
    static class PresetAdapter extends BaseListAdapter {
        final List<ConfigStore.Preset> presets;

        /**
         * Scratch color reused for every row: bindRow parses each of the three preset colors into
         * it in turn and hands it to the preview before the next parse overwrites it.
         */
        private final GraphicColor style = new GraphicColor();
        private boolean editMode = false;

        public PresetAdapter(List<ConfigStore.Preset> presets) {
            this.presets = presets;
        }

        public boolean isEditMode() {
            return editMode;
        }

        @Override
        public int getCount() {
            return presets.size();
        }

        @Override
        public Object getItem(int position) {
            return presets.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, so they change when presets are removed.
            return position;
        }

        /**
         * Builds a row once and afterwards reuses it, finding its parts by child position: 0 is
         * the preview, 1 the remove button and 2 the marker. Changing the order in which they are
         * added breaks the casts in the reuse branch.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();

            ListRowLayout row = (ListRowLayout) convertView;

            TextPreviewView previewView;

            ImageButton buttonRemove;
            TextSamplePreview textSamplePreview;

            if (row == null) {
                row = new ListRowLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setBackgroundResource(com.human.photo.editor.R.drawable.widget_item_bg);

                int padding = ResUtil.getDimension(context, com.human.photo.editor.R.dimen.preset_row_padding);
                row.setPadding(padding, 0, padding, 0);

                row.setMinimumHeight(ResUtil.getDimension(context, com.human.photo.editor.R.dimen.preset_row_min_height));

                previewView = new TextPreviewView(context);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                layoutParams.topMargin = padding;
                layoutParams.bottomMargin = padding;
                row.addView(previewView, layoutParams);

                // The same params object sizes both the remove button and the marker, giving them
                // one column of minimum button width.
                layoutParams = new LinearLayout.LayoutParams(
                        WidgetUtil.getMinButtonWidth(context), LinearLayout.LayoutParams.MATCH_PARENT);

                buttonRemove = new ImageButton(context);
                buttonRemove.setImageDrawable(ResUtil.getDrawable(context, com.human.photo.editor.R.drawable.ic_remove));
                buttonRemove.setPadding(0, 0, 0, 0);
                buttonRemove.setBackgroundColor(Color.TRANSPARENT);
                buttonRemove.setOnClickListener(new TextBoxPresetRemoveClickListener(this));
                row.addView(buttonRemove, layoutParams);

                setupItemButton(buttonRemove);

                textSamplePreview = new TextSamplePreview(context);
                row.addView(textSamplePreview, layoutParams);
            } else {
                previewView = (TextPreviewView) row.getChildAt(0);

                buttonRemove = (ImageButton) row.getChildAt(1);
                textSamplePreview = (TextSamplePreview) row.getChildAt(2);
            }

            ConfigStore.Preset item = presets.get(position);

            // Tagged on every bind, since a reused row may now show a different preset than
            // before.
            buttonRemove.setTag(item);

            if (editMode) {
                buttonRemove.setVisibility(View.VISIBLE);
                textSamplePreview.setVisibility(View.GONE);
            } else {
                buttonRemove.setVisibility(View.GONE);

                // The marker's first flag is whether the preset stores a Text key, the second
                // whether its stored Size is above 0; toParamMap writes "0" when the size is not
                // exported, so such presets get no second flag. When neither holds, setFlags
                // returns false and the marker turns INVISIBLE, which keeps its column width.
                boolean hasContent = item.contains("Text");
                boolean hasBackground = item.getFloat("Size", 0f) > 0;

                textSamplePreview.setVisibility((textSamplePreview.setFlags(hasContent, hasBackground)) ? View.VISIBLE : View.INVISIBLE);
            }

            bindRow(previewView, item, position);

            return row;
        }

        /**
         * Switches mode and has the list rebind every visible row so buttons and markers swap.
         */
        public void setEditMode(boolean mode) {
            editMode = mode;
            notifyDataSetChanged();
        }

        /**
         * Styles the preview from preset keys, using the given defaults for absent keys; the
         * preset's name is shown as the sample text and no field map is passed.
         */
        private void bindRow(TextPreviewView previewView, ConfigStore.Preset item, int position) {
            previewView.setText(item.name, null);
            previewView.setFont(FontInfo.fromConfigString(item.getString("Font", null)));

            // The trailing parse arguments match the ones loadFromParams passes, so a row's colors
            // look like the object's after loading that preset.
            style.parse(item.getString("Color", ""), item.getString("TopColor", ""), item.getString("BottomColor", ""), -1, -1);
            previewView.setFillColor(style);

            style.parse(item.getString("OutlineColor", ""), item.getString("OutlineTopColor", ""), item.getString("OutlineBottomColor", ""), -16777216, -16777216);
            previewView.setOutlineColor(style);

            style.parse(item.getString("BackgroundColor", ""), item.getString("BackgroundTopColor", ""), item.getString("BackgroundBottomColor", ""), 16777215, 16777215);
            previewView.setTextBackgroundColor(style);

            previewView.setOutlineSize(item.getInt("OutlineSize", 16));
            previewView.setAlign(item.getInt("Align", 0));
            previewView.setLineHeight(item.getInt("LineHeight", 100));
            previewView.setLetterSpacing(item.getInt("LetterSpacing", 0));

            // Alpha is raised to at least 128 for the row only: a preset with alpha 40 is drawn at
            // 128, one with 200 is drawn unchanged, and the stored value stays as it is.
            int alpha = item.getInt("Alpha", 255);
            previewView.setTextAlpha((alpha < 128) ? 128 : alpha);
        }
    }

    /**
     * Small marker that draws "TS", "T" or "S" in the icon tint color, depending on two flags.
     */
    private static class TextSamplePreview extends View {
        private final Paint paint;
        private final Rect bounds = new Rect();

        private boolean showTop;
        private boolean showShadow;

        public TextSamplePreview(Context context) {
            super(context);

            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(false);
            paint.setFilterBitmap(true);
            paint.setStyle(Paint.Style.FILL);

            ColorStateList colorStateList = ResUtil.getIconTint(context);
            // Uses the tint's enabled-state color, with the tint's default color as the fallback.
            paint.setColor(colorStateList.getColorForState(new int[]{android.R.attr.state_enabled}, colorStateList.getDefaultColor()));
        }

        /**
         * Redraws only when a flag changes, and reports whether anything will be drawn, which
         * getView uses to choose VISIBLE or INVISIBLE.
         */
        public boolean setFlags(boolean top, boolean shadow) {
            if ((top != showTop) || (shadow != showShadow)) {
                showTop = top;
                showShadow = shadow;

                postInvalidate();
            }

            return (showTop || showShadow);
        }

        /**
         * Sets the text size to the view height, measures "TS" and picks the scale that makes it
         * fill 70% of the tighter dimension. For a 100 by 50 view with "TS" bounds of 60 by 40,
         * the scale is min(70/60, 35/40) = 0.875, and the scaled drawing area becomes about 114.3
         * by 57.1.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            float width = getWidth();
            float height = getHeight();

            paint.setTextSize(height);

            paint.getTextBounds("TS", 0, 2, bounds);
            float scale = Math.min((width * 0.7f) / bounds.width(), (height * 0.7f) / bounds.height());

            // Width and height are converted into the scaled coordinate space so the centering
            // below still lands in the middle after canvas.scale.
            width /= scale;
            height /= scale;

            canvas.scale(scale, scale);

            String text = "TS";

            // With only one flag set, the bounds are measured again for that single letter but the
            // scale from "TS" is kept, so the lone letter is drawn at the pair's size rather than
            // enlarged; with both set, the "TS" bounds stay.
            if (!showTop || !showShadow) {
                if (showTop) {
                    paint.getTextBounds("T", 0, 1, bounds);
                    text = "T";
                } else if (showShadow) {
                    paint.getTextBounds("S", 0, 1, bounds);
                    text = "S";
                } else {
                    text = null;
                }
            }

            // Subtracting bounds.left and bounds.top moves the glyph box's corner to the origin
            // before it is centered in the remaining space.
            canvas.drawText(text,
                    -bounds.left + (width - bounds.width()) / 2f,
                    -bounds.top + (height - bounds.height()) / 2f,
                    paint);
        }
    }

    /**
     * Stores the panel's current style as this host's history preset, without text and with size
     * "0". Angle, orientation, background rounding, blend mode, warp and perspective are
     * overwritten with neutral values, so history does not carry them. The first preset of the
     * category is reused: if it is named HISTORY it is updated; otherwise that same object is
     * renamed HISTORY and added, and an empty category gets a new preset.
     */
    public void saveHistory() {
        String category = host.getPresetPrefix() + ".TextBoxHistory";
        List<ConfigStore.Preset> presets = ConfigStore.getInstance().getPresets(category);

        ConfigStore.Preset presetConfig = (presets.size() > 0) ? presets.get(0) : new ConfigStore.Preset();

        presetConfig.putAll(toParamMap(false, false));
        presetConfig.putInt("Angle", 0);
        presetConfig.putInt("Orientation", 0);
        presetConfig.putInt("BackgroundRound", 0);
        presetConfig.putInt("BackgroundRoundCorners", 15);
        presetConfig.putString("BlendMode", "");
        presetConfig.putString("Warp", "");
        presetConfig.putString("Perspective", "");

        if ((presetConfig.name != null) && presetConfig.name.equals("HISTORY")) {
            ConfigStore.getInstance().updatePreset(presetConfig);
        } else {
            presetConfig.name = "HISTORY";

            ConfigStore.getInstance().addPreset(category, presetConfig);
        }
    }

    /**
     * Static, so it runs without a panel: copies the object's font, colors, sizes, blur and shadow
     * values into the existing history preset as strings. Alignment, angle and the other keys
     * saveHistory writes are left as they are. Nothing is written when the category is empty, and
     * the store is updated only when the first preset is named HISTORY.
     */
    public static void updateHistory(String category, TextObject textObject) {
        category += ".TextBoxHistory";
        List<ConfigStore.Preset> presets = ConfigStore.getInstance().getPresets(category);

        if (presets.size() <= 0) {
            return;
        }

        ConfigStore.Preset presetConfig = presets.get(0);

        presetConfig.putString("Font", textObject.getFont().toConfigString());
        presetConfig.putString("FontSource", textObject.getFontSource());
        presetConfig.putString("Color", textObject.getTextColor().toConfigString());
        presetConfig.putString("OutlineColor", textObject.getOutlineColor().toConfigString());
        presetConfig.putString("BackgroundColor", textObject.getBackgroundColor().toConfigString());
        presetConfig.putString("OutlineSize", "" + textObject.getOutlineSize());
        presetConfig.putString("LetterSpacing", "" + textObject.getLetterSpacing());
        presetConfig.putString("LineHeight", "" + textObject.getLineHeight());
        presetConfig.putString("PaddingX", "" + textObject.getPaddingX());
        presetConfig.putString("PaddingY", "" + textObject.getPaddingY());
        presetConfig.putString("Alpha", "" + textObject.getAlpha());
        presetConfig.putString("TextBlur", "" + textObject.getTextBlur());
        presetConfig.putString("OutlineBlur", "" + textObject.getOutlineBlur());
        presetConfig.putString("BackgroundBlur", "" + textObject.getBackgroundBlur());
        presetConfig.putString("ShadowDistance", "" + textObject.getShadowDistance());
        presetConfig.putString("ShadowAngle", "" + textObject.getShadowAngle());
        presetConfig.putString("ShadowBlur", "" + textObject.getShadowBlur());
        presetConfig.putString("ShadowColor", "" + textObject.getShadowColor());
        presetConfig.putString("InnerShadowDistance", "" + textObject.getInnerShadowDistance());
        presetConfig.putString("InnerShadowAngle", "" + textObject.getInnerShadowAngle());
        presetConfig.putString("InnerShadowBlur", "" + textObject.getInnerShadowBlur());
        presetConfig.putString("InnerShadowColor", "" + textObject.getInnerShadowColor());

        if ((presetConfig.name != null) && presetConfig.name.equals("HISTORY")) {
            ConfigStore.getInstance().updatePreset(presetConfig);
        }
    }

    /**
     * Loads the first history preset into the panel after overwriting its keys with any given
     * params; null params load it unchanged, and an empty category does nothing.
     */
    public void restoreHistory(HashMap<String, String> params) {
        String category = host.getPresetPrefix() + ".TextBoxHistory";
        List<ConfigStore.Preset> presets = ConfigStore.getInstance().getPresets(category);

        if (presets.size() > 0) {
            ConfigStore.Preset presetConfig = presets.get(0);

            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    presetConfig.putString(entry.getKey(), entry.getValue());
                }
            }

            loadFromParams(presetConfig);
        }
    }

    /**
     * Pushes the field contents into the object. Wrapping is passed as length -1 when the wrap
     * button is off; otherwise the stored length (24 by default) and break-word flag are used. The
     * size is replaced only when the field differs from the truncated stored size, so a size of
     * 24.6 whose field still reads "24" keeps its fraction, while "30" sets 30.0.
     */
    public void applyText() {
        int wrapLength = -1;
        boolean wrapBreakWord = false;

        if (wrapButton.isSelected()) {
            wrapLength = ConfigStore.getInstance().getInt(host.getPresetPrefix() + ".AddText.WrapTextLength", 24);
            wrapBreakWord = ConfigStore.getInstance().getBoolean(host.getPresetPrefix() + ".AddText.WrapTextBreakWord", false);
        }

        textObject.setText(textField.getText().toString(), textFields, wrapLength, wrapBreakWord);

        // An angle that does not parse falls back to 0, the default passed to the helper.
        textObject.setAngle(WidgetUtil.getFloat(angleField, 0f));

        int fontSize = WidgetUtil.getInt(fontSizeField, 0);

        if (fontSize != (int) textObject.getTextSize()) {
            textObject.setTextSize((float) fontSize);
        }
    }

    /**
     * Exports the object's settings as strings into a TreeMap, so the keys iterate in sorted
     * order. Text is included only when contentValue is set, and Size carries the real size only
     * when fontSize is set, otherwise "0". Angle and size are read from the fields rather than the
     * object, so edits not yet applied are exported, and the size follows the same truncation rule
     * as applyText.
     */
    public TreeMap<String, String> toParamMap(boolean contentValue, boolean fontSize) {
        float angle = WidgetUtil.getFloat(angleField, 0f);

        float size = textObject.getTextSize();

        int size2 = WidgetUtil.getInt(fontSizeField, 0);
        if (size2 != (int) size) {
            size = size2;
        }

        TreeMap<String, String> map = new TreeMap<>();

        if (contentValue) {
            map.put("Text", textField.getText().toString());
        }

        map.put("Font", textObject.getFont().toConfigString());
        map.put("FontSource", textObject.getFontSource());
        map.put("Size", (fontSize) ? "" + size : "0");
        map.put("Color", textObject.getTextColor().toConfigString());
        map.put("OutlineColor", textObject.getOutlineColor().toConfigString());
        map.put("BackgroundColor", textObject.getBackgroundColor().toConfigString());
        map.put("OutlineSize", "" + textObject.getOutlineSize());
        map.put("Align", textObject.getAlign() + "");
        map.put("VerticalAlign", textObject.getVerticalAlign() + "");
        map.put("Orientation", textObject.getOrientation() + "");
        map.put("LetterSpacing", "" + textObject.getLetterSpacing());
        map.put("LineHeight", "" + textObject.getLineHeight());
        map.put("PaddingX", "" + textObject.getPaddingX());
        map.put("PaddingY", "" + textObject.getPaddingY());
        map.put("BackgroundRound", "" + textObject.getBackgroundRound());
        map.put("BackgroundRoundCorners", "" + textObject.getBackgroundRoundCorners());
        map.put("Alpha", "" + textObject.getAlpha());
        map.put("KeepAspectRatio", (textObject.isKeepAspectRatio()) ? "1" : "0");
        map.put("TextBlur", "" + textObject.getTextBlur());
        map.put("OutlineBlur", "" + textObject.getOutlineBlur());
        map.put("BackgroundBlur", "" + textObject.getBackgroundBlur());
        map.put("ShadowDistance", "" + textObject.getShadowDistance());
        map.put("ShadowAngle", "" + textObject.getShadowAngle());
        map.put("ShadowBlur", "" + textObject.getShadowBlur());
        map.put("ShadowColor", "" + textObject.getShadowColor());
        map.put("InnerShadowDistance", "" + textObject.getInnerShadowDistance());
        map.put("InnerShadowAngle", "" + textObject.getInnerShadowAngle());
        map.put("InnerShadowBlur", "" + textObject.getInnerShadowBlur());
        map.put("InnerShadowColor", "" + textObject.getInnerShadowColor());
        map.put("BlendMode", "" + textObject.getBlendMode().toConfigString());
        map.put("Warp", textObject.getWarp().toConfigString());
        map.put("Perspective", textObject.getPerspective().toConfigString());
        map.put("Angle", "" + angle);
        map.put("InitialPosition", textObject.getInitialPosition().toConfigString());

        return map;
    }

    /**
     * Pushes a preset into the object and the matching widgets. Most keys fall back to the
     * object's current value when absent, but VerticalAlign falls back to 1, Orientation and
     * BackgroundBlur to 0, and Warp and Perspective to an empty string, so loading a preset
     * without those keys resets them. Text is replaced only when its key is present.
     */
    public void loadFromParams(ConfigStore.Preset params) {
        if (params.contains("Text")) {
            String text = params.getString("Text", "");
            setText(text);
        }

        String font = params.getString("Font", textObject.getFont().toConfigString());
        String fontSource = params.getString("FontSource", textObject.getFontSource());
        applyFont(FontInfo.fromConfigString(font), fontSource);

        // The size field shows the new size truncated, e.g. 31.8 as "31".
        float size = params.getFloat("Size", textObject.getTextSize());
        textObject.setTextSize(size);
        fontSizeField.setText("" + (int) size);

        // Color keys fall back to empty strings plus the two trailing arguments;
        // PresetAdapter.bindRow passes the same arguments for each color.
        textObject.getTextColor().parse(
                params.getString("Color", ""),
                params.getString("TopColor", ""),
                params.getString("BottomColor", ""),
                -1, -1
        );

        textObject.getOutlineColor().parse(
                params.getString("OutlineColor", ""),
                params.getString("OutlineTopColor", ""),
                params.getString("OutlineBottomColor", ""),
                -16777216, -16777216
        );

        textObject.getBackgroundColor().parse(
                params.getString("BackgroundColor", ""),
                params.getString("BackgroundTopColor", ""),
                params.getString("BackgroundBottomColor", ""),
                16777215, 16777215
        );

        int outlineSize = params.getInt("OutlineSize", textObject.getOutlineSize());
        textObject.setOutlineSize(outlineSize);
        outlineSlider.setProgress(outlineSize);

        // Alignment goes to the object and the preview, then the buttons are reselected by
        // comparing values, as in the constructor.
        int align = params.getInt("Align", textObject.getAlign());
        textObject.setAlign(align);
        textPreview.setAlign(align);

        for (int i = 0; i < alignButtons.length; ++i) {
            alignButtons[i].setSelected(align == alignValues[i]);
        }

        int verticalAlign = params.getInt("VerticalAlign", 1);
        textObject.setVerticalAlign(verticalAlign);
        textPreview.setVerticalAlign(verticalAlign);

        for (int i = 0; i < verticalAlignButtons.length; ++i) {
            verticalAlignButtons[i].setSelected(verticalAlign == verticalAlignValues[i]);
        }

        int orientation = params.getInt("Orientation", 0);
        textObject.setOrientation(orientation);
        verticalWritingCheck.setChecked(textObject.getOrientation() == 1);

        // Skipped entirely when letter spacing is unsupported, leaving the object's letter spacing
        // unchanged.
        if (letterSpacingSlider != null) {
            int letterSpacing = params.getInt("LetterSpacing", textObject.getLetterSpacing());
            textObject.setLetterSpacing(letterSpacing);
            letterSpacingSlider.setProgress(letterSpacing);
        }

        int lineHeight = params.getInt("LineHeight", textObject.getLineHeight());
        textObject.setLineHeight(lineHeight);
        lineHeightSlider.setProgress(lineHeight);

        // older presets store a single "Padding" value for both directions
        int paddingX = Math.min(Math.max(0, params.contains("PaddingX") ? params.getInt("PaddingX", textObject.getPaddingX()) : params.getInt("Padding", textObject.getPaddingX())), 100);
        // The value above is clamped into 0 to 100 to fit the slider, and PaddingX wins over
        // Padding when both exist; a preset holding only Padding=120 sets both paddings to 100.
        textObject.setPaddingX(paddingX);
        paddingXSlider.setProgress(paddingX);

        int paddingY = Math.min(Math.max(0, params.contains("PaddingY") ? params.getInt("PaddingY", textObject.getPaddingY()) : params.getInt("Padding", textObject.getPaddingY())), 100);
        textObject.setPaddingY(paddingY);
        paddingYSlider.setProgress(paddingY);

        // Background rounding has no widget in this panel, so both values go to the object only.
        int backgroundRound = params.getInt("BackgroundRound", textObject.getBackgroundRound());
        textObject.setBackgroundRound(backgroundRound);

        int backgroundRoundCorners = params.getInt("BackgroundRoundCorners", textObject.getBackgroundRoundCorners());
        textObject.setBackgroundRoundCorners(backgroundRoundCorners);

        int alpha = params.getInt("Alpha", textObject.getAlpha());
        textObject.setAlpha(alpha);
        opacitySlider.setProgress(alpha);

        // The keep-aspect flag updates the object and its check box together.
        boolean keepAspect = params.getBoolean("KeepAspectRatio", textObject.isKeepAspectRatio());
        textObject.setKeepAspectRatio(keepAspect);
        keepAspectCheck.setChecked(keepAspect);

        // Gradient angles are read only when GradientAngle is present; otherwise all three keep
        // their current angles. The outline and background keys each fall back to their own
        // current angle.
        if (params.contains("GradientAngle")) {
            int angle = params.getInt("GradientAngle", textObject.getTextColor().getGradientAngle());
            textObject.getTextColor().setGradientAngle(angle);

            angle = params.getInt("OutlineGradientAngle", textObject.getOutlineColor().getGradientAngle());
            textObject.getOutlineColor().setGradientAngle(angle);

            angle = params.getInt("BackgroundGradientAngle", textObject.getBackgroundColor().getGradientAngle());
            textObject.getBackgroundColor().setGradientAngle(angle);
        }

        int blur = params.getInt("TextBlur", textObject.getTextBlur());
        textObject.setTextBlur(blur);
        textPreview.setTextBlur(blur);

        blur = params.getInt("OutlineBlur", textObject.getOutlineBlur());
        textObject.setOutlineBlur(blur);
        textPreview.setOutlineBlur(blur);

        // Background blur falls back to 0, not the current value, unlike the other two blur
        // amounts.
        blur = params.getInt("BackgroundBlur", 0);
        textObject.setBackgroundBlur(blur);
        textPreview.setBackgroundBlur(blur);

        updateBlurLabel();

        // Shadow values go to both the object and the preview, and the caption is rebuilt once all
        // four are set.
        int distanceShadow = params.getInt("ShadowDistance", textObject.getShadowDistance());
        textObject.setShadowDistance(distanceShadow);
        textPreview.setShadowDistance(distanceShadow);

        int angleShadow = params.getInt("ShadowAngle", textObject.getShadowAngle());
        textObject.setShadowAngle(angleShadow);
        textPreview.setShadowAngle(angleShadow);

        int alphaShadow = params.getInt("ShadowBlur", textObject.getShadowBlur());
        textObject.setShadowBlur(alphaShadow);
        textPreview.setShadowBlur(alphaShadow);

        int colorShadow = params.getInt("ShadowColor", textObject.getShadowColor());
        textObject.setShadowColor(colorShadow);
        textPreview.setShadowColor(colorShadow);

        updateShadowLabel();

        distanceShadow = params.getInt("InnerShadowDistance", textObject.getInnerShadowDistance());
        textObject.setInnerShadowDistance(distanceShadow);
        textPreview.setInnerShadowDistance(distanceShadow);

        angleShadow = params.getInt("InnerShadowAngle", textObject.getInnerShadowAngle());
        textObject.setInnerShadowAngle(angleShadow);
        textPreview.setInnerShadowAngle(angleShadow);

        alphaShadow = params.getInt("InnerShadowBlur", textObject.getInnerShadowBlur());
        textObject.setInnerShadowBlur(alphaShadow);
        textPreview.setInnerShadowBlur(alphaShadow);

        colorShadow = params.getInt("InnerShadowColor", textObject.getInnerShadowColor());
        textObject.setInnerShadowColor(colorShadow);
        textPreview.setInnerShadowColor(colorShadow);

        updateInnerShadowLabel();

        // The blend mode is parsed into the object's existing mode, and the button caption is
        // refreshed from it.
        String blendMode = params.getString("BlendMode", textObject.getBlendMode().toConfigString());
        textObject.getBlendMode().parse(blendMode);

        blendModeButton.setText(textObject.getBlendMode().getLabel(context));

        // Warp and perspective parse an empty string when the key is absent, and their captions
        // follow each effect's enabled state afterwards.
        String warp = params.getString("Warp", "");
        textObject.getWarp().parse(warp);
        warpButton.setText(ResUtil.getString(context, (textObject.getWarp().isEnabled()) ? 86 : 85));

        String perspective = params.getString("Perspective", "");
        textObject.getPerspective().parse(perspective);
        perspectiveButton.setText(ResUtil.getString(context, (textObject.getPerspective().isEnabled()) ? 86 : 85));

        // The angle field is rewritten from the loaded float, so it shows e.g. "45.0".
        float angle = params.getFloat("Angle", textObject.getAngle());
        textObject.setAngle(angle);
        angleField.setText("" + angle);

        String initialPosition = params.getString("InitialPosition", textObject.getInitialPosition().toConfigString());
        textObject.getInitialPosition().parse(initialPosition);
        positionButton.setText(textObject.getInitialPosition().getLabel(context));

        // Runs last so the color views, preview colors and gradient caption pick up the colors and
        // angles parsed above.
        updateColorLabels();
    }

    /**
     * Opens the gradient-angle popup for one color index, anchored to the anchor's grandparent so
     * the popup takes that row's width. If the anchor has no parent, or the parent has none, the
     * anchor itself is used.
     */
    private void showAnglePicker(int colorIndex, View anchor) {
        View v = (View) anchor.getParent();
        if (v != null) v = (View) v.getParent();
        if (v == null) v = anchor;

        TextColorPopup.create(context, v.getWidth(), false, textObject, 0.0f, colorIndex, anglePickerListener, host.isColorPickerEnabled()).show(v);
    }
}
