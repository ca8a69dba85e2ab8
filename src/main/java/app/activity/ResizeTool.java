/*
 * Builds and drives the resize panel: a scale slider, a row of preset-width buttons, a popup of
 * saved sizes, a manual width/height or percentage dialog and an interpolation chooser. Image-view
 * events 1 and 4 call setOriginalSize before updateSizeButtons, so the preset row is always
 * computed from fresh targetWidth. Event 20 only updates currentSize. onLayoutChanged picks one of
 * three layout modes and moves the edit and option buttons between rows. Dialogs share mutable
 * state with their listeners through small int arrays such as stateSize and ratioOutput.
 */
package app.activity;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.facebook.common.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import core.event.ToolEvent;
import config.store.ConfigStore;
import lib.image.bitmap.InterpolationNames;
import lib.ui.widget.AnchoredPopup;
import lib.ui.widget.AppDialog;
import lib.ui.widget.LRangeButton;
import lib.ui.widget.LSlider;
import lib.ui.widget.LTabBar;
import core.env.Device;
import util.text.SizeFormatter;

public class ResizeTool extends BaseTool {
    /**
     * Both preset tables must stay in ascending order, because updateSizeButtons scans them from
     * the end and stops at the first entry not above targetWidth.
     */
    private static final int[] presetSizesSmall = new int[]{32, 64, 120, 240, 320, 480, 640, 800, 1024, 2048, 4096};
    private static final int[] presetSizesFull = new int[]{32, 64, 120, 160, 240, 320, 480, 640, 800, 1024, 1280, 2048, 4096};

    private LinearLayout tabRow;
    private LSlider ratioSlider;
    private ImageButton editButton;
    private LinearLayout.LayoutParams rowParams;
    private LinearLayout secondaryRow;
    private ImageButton optionButton;

    /**
     * Seven slots match the largest count updateSizeButtons uses (layout modes 1 and 2); mode 0
     * uses only the first five.
     */
    private final Button[] sizeButtons = new Button[7];
    private Space spacer;
    private ImageButton moreButton;

    private app.activity.shared.MenuGridView buttonGroup;

    /**
     * -1 means no layout yet; onLayoutChanged sets 0 for screens under 600dp, 1 for wider screens,
     * and 2 when enable is false.
     */
    private int layoutMode = -1;
    private int targetWidth;
    private int targetHeight;
    private long maxResizePixels;
    /**
     * Parallel to sizeButtons: slot i holds the width shown on button i.
     */
    final int[] sizeButtonValues = new int[7];
    int[] currentSize = new int[2];
    int originalWidth;
    int originalHeight;
    /**
     * Scratch output that getImageView().computeScaledSize fills with the width and height for a
     * percentage.
     */
    int[] ratioOutput = new int[2];

    public ResizeTool(ToolHost host) {
        super(host);
        buildControls(getContext());
    }

    /**
     * Shows the largest presets that do not exceed targetWidth. With targetWidth 1000 in mode 1,
     * nine presets fit, so the seven buttons show 120 through 800; in mode 0, the five buttons
     * show 240 through 800.
     */
    private void updateSizeButtons() {
        ArrayList<View> list = new ArrayList<View>();
        int[] sizes;
        int count;
        if (layoutMode >= 1) {
            sizes = presetSizesFull;
            count = 7;
        } else {
            sizes = presetSizesSmall;
            count = 5;
        }

        // The scan leaves index at the last fitting entry, and the increment turns it into a
        // count, which is 0 when targetWidth is below 32.
        int index = sizes.length - 1;
        while (index >= 0 && sizes[index] > targetWidth) {
            index--;
        }
        index++;

        int actualCount = Math.min(index, count);
        // Skips the smallest presets when more fit than there are buttons.
        int offset = Math.max(index - count, 0);

        for (int i = 0; i < 7; i++) {
            if (i < actualCount) {
                sizeButtonValues[i] = sizes[offset];
                sizeButtons[i].setText("" + sizeButtonValues[i]);
                sizeButtons[i].setVisibility(View.VISIBLE);
                list.add(sizeButtons[i]);
            } else if (layoutMode <= 1 && i < count) {
                sizeButtons[i].setVisibility(View.INVISIBLE);
                list.add(sizeButtons[i]);
            }
            offset++;
        }

        if (layoutMode == 2) {
            // In mode 2, pads an even list so that, once moreButton is added, the total count is
            // even.
            if (list.size() % 2 == 0) {
                list.add(spacer);
            }
        }

        list.add(moreButton);
        buttonGroup.setButtons(list);
    }

    /**
     * Lists saved sizes from the "Resize.Size" config list, two buttons per row, in a popup
     * anchored to moreButton.
     */
    final void showSizeMenu() {
        Context context = getContext();
        AnchoredPopup dialog = new AnchoredPopup(context);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        int minWidth = res.ResUtil.dpToPx(context, 140);

        ResizePresetMenuClickListener listener = new ResizePresetMenuClickListener(this, dialog);

        List<ConfigStore.Entry> sizes = ConfigStore.getInstance().getList("Resize.Size");
        LinearLayout row = null;
        int count = 0;
        for (ConfigStore.Entry item : sizes) {
            // Entries are "width,height". Entries that are too short, do not parse (the values
            // stay 0) or are not positive are skipped.
            String[] split = item.value.split(",");
            if (split.length < 2) continue;
            int width = 0;
            int height = 0;
            try {
                width = Integer.parseInt(split[0]);
                height = Integer.parseInt(split[1]);
            } catch (Exception e) {
            }
            if (width <= 0 || height <= 0) continue;

            // A new row starts at every even count, so each row holds at most two buttons.
            if (row == null || count % 2 == 0) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                root.addView(row);
            }

            Button button = new Button(context);
            button.setSingleLine(true);
            button.setEllipsize(TextUtils.TruncateAt.END);
            button.setMinimumWidth(minWidth);
            button.setText(width + " x " + height);
            // Packs the pair into one long: width in the high 32 bits, height in the low bits. For
            // example, 640 x 480 becomes (640 << 32) + 480. Height is positive, so the low half
            // never borrows from the width.
            button.setTag(((long) width << 32) + height);
            button.setOnClickListener(listener);
            row.addView(button);

            count++;
        }

        dialog.setContent(root);
        if (isLandscape()) {
            dialog.showAtSide(moreButton);
        } else {
            dialog.showBelow(moreButton);
        }
    }

    /**
     * Opens the manual dialog. Its width/height tab and its percentage tab both start from
     * currentSize[0], scaled against the original image.
     */
    final void showManualDialog() {
        Context context = getContext();

        int ratio;
        int width = currentSize[0];
        int height;
        // Height follows the original aspect, not currentSize[1]. For an original of 4000 x 3000
        // and a current width of 2000, height is round(3000*2000/4000) = 1500 and ratio is 50. A
        // zero original width yields 0 for both.
        if (originalWidth != 0)
            height = Math.max(Math.round((float) originalHeight * width / originalWidth), 0);
        else
            height = 0;
        if (originalWidth != 0)
            ratio = width * 100 / originalWidth;
        else
            ratio = 0;

        View root = LayoutInflater.from(context).inflate(R.style.Base_ThemeOverlay_AppCompat, null);
        {
            res.ResUtil.setTexts(context, root, new int[]{com.human.photo.editor.R.id.keep_aspect_ratio}, new int[]{165});
        }

        // The last tab used is stored under "<module>.Manual.LastTab"; the value "ratio" selects
        // the second tab.
        int defaultTabIndex = "ratio".equals(ConfigStore.getInstance().getString(getModuleName() + ".Manual.LastTab", "")) ? 1 : 0;

        LTabBar tabLayout = root.findViewById(com.human.photo.editor.R.id.tabbar);
        String[] tabs = new String[2];
        tabs[0] = res.ResUtil.getString(context, 147);
        tabs[1] = res.ResUtil.getString(context, 148);
        tabLayout.setItems(tabs, defaultTabIndex);
        tabLayout.setupWithPageLayout(root.findViewById(com.human.photo.editor.R.id.pagelayout));

        EditText widthEdit = root.findViewById(com.human.photo.editor.R.id.width);
        widthEdit.setText("" + width);
        lib.ui.widget.WidgetUtil.setupNumberEdit(widthEdit);

        EditText heightEdit = root.findViewById(com.human.photo.editor.R.id.height);
        heightEdit.setText("" + height);
        lib.ui.widget.WidgetUtil.setupNumberEdit(heightEdit);

        ((TextInputLayout) root.findViewById(com.human.photo.editor.R.id.width_input)).setHint(res.ResUtil.getString(context, 100));
        ((TextInputLayout) root.findViewById(com.human.photo.editor.R.id.height_input)).setHint(res.ResUtil.getString(context, 101));

        CheckBox ratioCheck = root.findViewById(com.human.photo.editor.R.id.keep_aspect_ratio);
        ratioCheck.setChecked(true);

        TextView errorText = root.findViewById(com.human.photo.editor.R.id.error);
        errorText.setVisibility(View.INVISIBLE);

        ImageButton presetButton = root.findViewById(com.human.photo.editor.R.id.size_preset);
        presetButton.setImageDrawable(res.ResUtil.getDrawable(context, com.human.photo.editor.R.drawable.ic_preset));

        ImageButton moreSizeButton = root.findViewById(com.human.photo.editor.R.id.size_more);
        moreSizeButton.setImageDrawable(res.ResUtil.getDrawable(context, com.human.photo.editor.R.drawable.ic_plus));

        // Shared by all the watchers and click listeners below: [0] width, [1] height, [2] 1 when
        // the keep-ratio box is checked. They all read and write this one array, so it must not be
        // replaced.
        int[] stateSize = new int[]{currentSize[0], currentSize[1], ratioCheck.isChecked() ? 1 : 0};

        widthEdit.addTextChangedListener(new ResizeWidthWatcher(this, widthEdit, stateSize, heightEdit, errorText));
        heightEdit.addTextChangedListener(new ResizeHeightWatcher(this, heightEdit, stateSize, widthEdit, errorText));
        ratioCheck.setOnClickListener(new ResizeKeepRatioClickListener(this, stateSize, ratioCheck, heightEdit));
        presetButton.setOnClickListener(new ResizePresetClickListener(this, widthEdit, heightEdit, context, stateSize, ratioCheck));
        moreSizeButton.setOnClickListener(new ResizeAddSizeClickListener(this, context, widthEdit, heightEdit, stateSize, ratioCheck));

        LinearLayout.LayoutParams historyItemParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);

        LinearLayout sizeContainer = root.findViewById(com.human.photo.editor.R.id.history_size);
        List<ConfigStore.Entry> sizeHistory = ConfigStore.getInstance().getList("Resize.ManualSize");
        // History entries need at least two comma-separated parts. Unlike the preset menu, the
        // parts are shown as text without parsing.
        for (ConfigStore.Entry item : sizeHistory) {
            String[] split = item.value.split(",");
            if (split.length < 2) continue;
            Button item2 = new Button(context);
            item2.setText(split[0] + " x " + split[1]);
            item2.setOnClickListener(new ResizeSizeHistoryClickListener(this, stateSize, ratioCheck, split, widthEdit, heightEdit));
            sizeContainer.addView(item2, historyItemParams);
        }

        TextView ratioText = root.findViewById(com.human.photo.editor.R.id.ratio_text);

        LSlider ratioSeek = root.findViewById(com.human.photo.editor.R.id.ratio_slider);
        // Copies the panel slider's range (10..100, or 10..200 for small images) so the dialog
        // offers the same limits.
        ratioSeek.setRange(ratioSlider.getMin(), ratioSlider.getMax());
        ratioSeek.setProgress(ratio);
        ratioSeek.setOnSliderChangeListener(new ResizeRatioChangeListener(this, ratioText));
        // The label is built from the progress read back from the slider, rather than from ratio,
        // so it shows the value the slider actually holds.
        int progress = ratioSeek.getProgress();
        getImageView().computeScaledSize(progress, ratioOutput);
        ratioText.setText(progress + "% - " + ratioOutput[0] + " x " + ratioOutput[1]);

        LRangeButton ratioRangeButton = root.findViewById(com.human.photo.editor.R.id.ratio_button);
        ratioRangeButton.setIncDecAlwaysVisible(true);
        ratioRangeButton.setSlider(ratioSeek);

        LinearLayout ratioContainer = root.findViewById(com.human.photo.editor.R.id.history_ratio);
        List<ConfigStore.Entry> ratioHistory = ConfigStore.getInstance().getList("Resize.ManualRatio");
        for (ConfigStore.Entry item : ratioHistory) {
            int value = 0;
            try {
                value = Integer.parseInt(item.value);
            } catch (Exception e) {
            }
            // Unparseable entries stay 0, and both they and values above 200 are dropped.
            if (value <= 0 || value > 200) continue;

            Button item2 = new Button(context);
            item2.setText(value + "%");
            item2.setOnClickListener(new ResizeRatioHistoryClickListener(this, ratioSeek, value));
            ratioContainer.addView(item2, historyItemParams);
        }

        tabLayout.setOnTabChangeListener(new ResizeTabSelectListener(this, root));

        AppDialog dialog = new AppDialog(context);
        // Button 0 is the default button; both buttons and the dismiss event go to listeners that
        // receive the tab bar and the edits.
        dialog.addButton(2, res.ResUtil.getString(context, 50));
        dialog.addButton(0, res.ResUtil.getString(context, 52));
        dialog.setOnButtonClickListener(new ResizeManualDialogClickListener(this, tabLayout, ratioSeek, ratioHistory, widthEdit, heightEdit, errorText, sizeHistory));
        dialog.setOnDismissListener(new ResizeManualDialogDismissListener(this, tabLayout));
        dialog.setView(root);
        dialog.setDefaultButton(0);
        dialog.show();
    }

    /**
     * Offers two interpolation choices; the stored interpolation value 0 selects the first choice,
     * and any other value selects the second.
     */
    final void showInterpolationDialog() {
        Context context = getContext();
        AppDialog dialog = new AppDialog(context);
        dialog.setTitle(res.ResUtil.getString(context, 647), (String) null);
        dialog.addButton(2, res.ResUtil.getString(context, 50));

        ArrayList<AppDialog.ChoiceItem> opts = new ArrayList<AppDialog.ChoiceItem>();
        opts.add(new AppDialog.ChoiceItem(res.ResUtil.getString(context, 648), res.ResUtil.getString(context, 649)));
        opts.add(new AppDialog.ChoiceItem(res.ResUtil.getString(context, 650), res.ResUtil.getString(context, 651)));

        int selIndex = getImageView().getResizeInterpolation() == 0 ? 0 : 1;
        dialog.setChoiceItems(opts, selIndex);

        dialog.setOnButtonClickListener(new ResizeInterpolationClickListener(this));
        dialog.setOnDismissListener(new ResizeInterpolationDismissListener(this));
        dialog.show();
    }

    @Override
    public void onLayoutChanged(boolean enable) {
        super.onLayoutChanged(enable);
        int currMode = -1;
        if (enable) {
            if (Device.getScreenWidthDp(getContext()) < 600)
                currMode = 0;
            else
                currMode = 1;
        } else {
            currMode = 2;
        }

        if (layoutMode != currMode) {
            layoutMode = currMode;
            updateSizeButtons();
        }

        // A view can have only one parent, and Android throws if it is added while still attached,
        // so all three are detached first.
        lib.ui.widget.WidgetUtil.removeFromParent(secondaryRow);
        lib.ui.widget.WidgetUtil.removeFromParent(editButton);
        lib.ui.widget.WidgetUtil.removeFromParent(optionButton);
        if (enable) {
            // In modes 0 and 1, one horizontal row runs edit button, slider, option button.
            tabRow.addView(editButton, 0);
            tabRow.addView(optionButton, tabRow.getChildCount());
            tabRow.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            // In mode 2, secondaryRow becomes edit, spacer, option, and it sits above the slider
            // in a vertical tabRow.
            secondaryRow.addView(editButton, 0);
            secondaryRow.addView(optionButton, secondaryRow.getChildCount());
            tabRow.addView(secondaryRow, 0, rowParams);
            tabRow.setOrientation(LinearLayout.VERTICAL);
        }

        int padding = res.ResUtil.getDimension(getContext(), com.human.photo.editor.R.dimen.tab_bottom_row_spacing_landscape);
        ratioSlider.setPadding(0, enable ? 0 : padding, 0, enable ? 0 : padding);

        buttonGroup.setLandscape(!enable);
    }

    @Override
    public boolean canDismiss() {
        return !isProcessing();
    }

    /**
     * Creates the panel once from the constructor. tabRow is added to the container before
     * buttonGroup, so the slider row comes first.
     */
    private void buildControls(Context context) {
        addMenuButton(com.human.photo.editor.R.drawable.ic_menu_apply, res.ResUtil.getString(context, 52), new ResizeApplyClickListener(this));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int padding = res.ResUtil.getDimension(context, com.human.photo.editor.R.dimen.tab_bottom_row_padding_bottom);
        ColorStateList tint = res.ResUtil.getIconTint(context);

        tabRow = new LinearLayout(context);
        tabRow.setOrientation(LinearLayout.HORIZONTAL);
        tabRow.setGravity(Gravity.CENTER_VERTICAL);
        tabRow.setPadding(0, 0, 0, padding);
        getContainer().addView(tabRow, params);

        secondaryRow = new LinearLayout(context);
        secondaryRow.setOrientation(LinearLayout.HORIZONTAL);
        secondaryRow.addView(new Space(context), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        editButton = new ImageButton(context);
        editButton.setMinimumWidth(res.ResUtil.dpToPx(context, 48));
        editButton.setImageDrawable(res.ResUtil.getTintedDrawable(context, com.human.photo.editor.R.drawable.ic_edit, tint));
        editButton.setOnClickListener(new ResizeEditClickListener(this));

        optionButton = new ImageButton(context);
        optionButton.setMinimumWidth(res.ResUtil.dpToPx(context, 48));
        optionButton.setImageDrawable(res.ResUtil.getTintedDrawable(context, com.human.photo.editor.R.drawable.ic_option, tint));
        optionButton.setOnClickListener(new ResizeOptionClickListener(this));

        ratioSlider = new LSlider(context);
        // The empty range holds until setOriginalSize sets the real range.
        ratioSlider.setRange(0, 0);
        ratioSlider.setProgress(0);
        ratioSlider.setOnSliderChangeListener(new ResizeScaleChangeListener(this));

        tabRow.addView(ratioSlider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        for (int i = 0; i < 7; i++) {
            Button button = new Button(context);
            button.setText("");
            button.setSingleLine(true);
            button.setEllipsize(TextUtils.TruncateAt.END);
            button.setPadding(0, button.getPaddingTop(), 0, button.getPaddingBottom());
            button.setOnClickListener(new ResizeSizeButtonClickListener(this, i));
            sizeButtons[i] = button;
        }

        spacer = new Space(context);

        moreButton = new ImageButton(context);
        moreButton.setImageDrawable(res.ResUtil.getTintedDrawable(context, com.human.photo.editor.R.drawable.ic_more, tint));
        moreButton.setPadding(0, moreButton.getPaddingTop(), 0, moreButton.getPaddingBottom());
        moreButton.setOnClickListener(new ResizeMoreClickListener(this));

        buttonGroup = new app.activity.shared.MenuGridView(context, new ArrayList<View>(), 1, 2);
        getContainer().addView(buttonGroup, params);

        // Subscribes to event types 1, 2, 4 and 20 under this module name and preview limit.
        // onEvent acts only on 1, 4 and 20.
        getImageView().addEventListener(getModuleName(), getPreviewLimit(), 1, this);
        getImageView().addEventListener(getModuleName(), getPreviewLimit(), 2, this);
        getImageView().addEventListener(getModuleName(), getPreviewLimit(), 4, this);
        getImageView().addEventListener(getModuleName(), getPreviewLimit(), 20, this);
    }

    /**
     * Records the source size, resets the current size and sets the slider range. This must run
     * before updateSizeButtons, which reads targetWidth.
     */
    private void setOriginalSize(int width, int height) {
        originalWidth = width;
        originalHeight = height;
        maxResizePixels = getImageView().getMaxResizePixels();

        currentSize[0] = width;
        currentSize[1] = height;

        int ratioEnd;
        // The floor of 1 keeps the division finite for a zero-sized image.
        long pixels = Math.max((long) width * height, 1);
        // Upscaling to 200% is offered only when the pixel limit exceeds five times the current
        // count. For example, 1000 x 1000 with a limit of 16,000,000 gives 16, so ratioEnd is 200
        // and targetWidth is 2000.
        if (pixels > 0 && maxResizePixels / (float) pixels > 5) {
            ratioEnd = 200;
            targetWidth = width * 2;
            targetHeight = height * 2;
        } else {
            ratioEnd = 100;
            targetWidth = width;
            targetHeight = height;
        }

        editButton.setEnabled(width > 0 && height > 0);
        // The saved-size popup is reachable only when the "Resize.Size" list has entries.
        moreButton.setEnabled(ConfigStore.getInstance().getCount("Resize.Size") > 0);

        ratioSlider.setRange(10, ratioEnd);
        // 100 means the original size, whatever the range end.
        ratioSlider.setProgress(100);
    }

    /**
     * Returns true and hides the hint when width*height is within maxResizePixels. Otherwise it
     * shows the largest allowed size near the request and returns false.
     */
    boolean updateSizeHint(TextView hint, int width, int height) {
        if (width < 1 || height < 1) {
            // An invalid size is replaced with the largest square, such as 4000 x 4000 for a limit
            // of 16,000,000.
            width = (int) Math.sqrt(maxResizePixels);
            height = width;
        } else if (width > 30000) {
            width = 30000;
            height = (int) (maxResizePixels / width);
        } else if (height > 30000) {
            height = 30000;
            width = (int) (maxResizePixels / height);
        } else {
            // Multiplies as long so large dimensions cannot overflow int.
            if ((long) height * width <= maxResizePixels) {
                hint.setVisibility(View.INVISIBLE);
                return true;
            }
            // Keeps the width and shrinks the height. With a limit of 16,000,000, 5000 x 5000
            // becomes 5000 x 3200.
            height = (int) (maxResizePixels / width);
        }

        // No side may exceed 30000, even after the division.
        width = Math.min(width, 30000);
        height = Math.min(height, 30000);

        CharSequence text = res.ResUtil.getString(hint.getContext(), 197)
                + ": "
                + SizeFormatter.format(getContext(), 1, 1, width, height, 0);
        hint.setText(text);
        hint.setVisibility(View.VISIBLE);
        return false;
    }

    @Override
    public void onEvent(ToolEvent ev) {
        super.onEvent(ev);
        switch (ev.type) {
            // Sets the title and resize mode, and restores the stored interpolation (default from
            // InterpolationNames.toName(1)). It then falls through to the original-size reset
            // below.
            case 1:
                updateState(false, false);
                setTitle(res.ResUtil.getString(getContext(), 646), getImageView().getImageInfo().getDescription());
                getImageView().setResizeMode(1);
                String resizeInterpolation = ConfigStore.getInstance().getString(getModuleName() + ".Interpolation", InterpolationNames.toName(1));
                getImageView().setResizeInterpolation(InterpolationNames.fromName(resizeInterpolation));
                break;
            // Needs only the original-size reset below.
            case 4:
                break;
            case 20:
                // The data holds the new width and height. A nonzero flag marks the image as
                // changed. Returning here skips the reset below.
                int[] obj = (int[]) ev.data;
                currentSize[0] = obj[0];
                currentSize[1] = obj[1];
                applySize(currentSize[0], currentSize[1], true);
                setChanged(ev.flag != 0);
                return;
            default:
                return;
        }

        setOriginalSize(ev.width, ev.height);
        updateSizeButtons();
        setChanged(false);
    }

    @Override
    public String getModuleName() {
        // Also the prefix of this tool's config keys, such as "Resize.Interpolation".
        return "Resize";
    }

    @Override
    public int getPreviewLimit() {
        return 1024;
    }
}
