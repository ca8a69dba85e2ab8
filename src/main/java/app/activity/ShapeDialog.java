/*
 * Builds and runs a modal dialog for editing a shape, with a ShapeEditorView at its top and tabbed
 * pages of controls below it. Every control reads its starting value from the editor and writes
 * each change straight back into it. This covers the shape template grid, fill, stroke, line and
 * stroke patterns, opacity, text and shadow. The confirm button saves the editor into a new
 * DataBundle, plus the current tab index, and passes it to the Callback. Cancel calls onCancel,
 * and any dismissal saves the editor state under pathOrType. Call setPickerEnabled before build,
 * because build reads it. Call build before show, hide or dismiss, because only build assigns
 * popup.
 */
package app.activity;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.common.R;

import java.util.ArrayList;

import graphics.shape.ColorTable;
import graphics.shape.DataBundle;
import graphics.shape.ShapeRegistry;
import lib.ui.widget.AppDialog;
import lib.ui.widget.AnchoredPopup;
import lib.ui.widget.ColorPickerPopup;
import lib.ui.widget.LColorCodeView;
import lib.ui.widget.LGraphicColorView;
import lib.ui.widget.LPageLayout;
import lib.ui.widget.LRangeButton;
import lib.ui.widget.LSlider;
import lib.ui.widget.LTabBar;
import lib.ui.widget.WidgetUtil;
import res.ResUtil;

/**
 * Implements ColorPickerPopup so an outside caller can send a picked color to whichever color
 * picker this dialog currently has open.
 */
public class ShapeDialog implements ColorPickerPopup {
    /**
     * onConfirm(DataBundle) is used when build received no shapeData. onConfirm(DataBundle,
     * DataBundle) gets the new bundle first and the bundle originally passed in second. onCancel
     * runs for any button other than confirm.
     */
    public interface Callback {
        void onConfirm(DataBundle shapeData);
        void onConfirm(DataBundle n, DataBundle old);
        void onCancel();
    }

    /**
     * Assigned only at the end of build, after the dialog is shown, so show, hide and dismiss fail
     * with a null reference if build has not run.
     */
    private AppDialog popup;

    /**
     * Makes the already built dialog visible again after hide; it does not rebuild anything.
     */
    public void show() {
        popup.setVisible(true);
    }

    /**
     * Closes any open color picker before the dialog, then clears the field, so calling it again
     * does not touch that picker a second time.
     */
    @Override
    public void dismiss() {
        if (colorDialog != null) {
            colorDialog.dismiss();
            colorDialog = null;
        }
        popup.dismiss();
    }

    /**
     * Does nothing while no picker is open, because colorDialog is only set between onPickerOpened
     * and onPickerClosed.
     */
    @Override
    public void setPickerColor(int color) {
        if (colorDialog != null) {
            colorDialog.setPickerColor(color);
        }
    }

    /**
     * Read by build when it configures both color views, so changing it afterwards does not affect
     * a dialog that is already built.
     */
    boolean pickerEnabled = false;
    public void setPickerEnabled(boolean enable) {
        pickerEnabled = enable;
    }

    /**
     * Shared by the fill and stroke color views; whichever picker opened last is the one stored
     * here.
     */
    ColorPickerPopup colorDialog;

    /**
     * Shows a popup slider under the button's row that edits the gradient angle of the fill color
     * when isFill is true, or else of the stroke color. After each move it repaints the given
     * color view so the preview follows the slider.
     */
    final void showAnglePopup(Context c, final ShapeEditorView shapeEditor, final LGraphicColorView graphicColorView, final ImageButton button, final boolean isFill) {
        // Anchors on the parent row when there is one, so the popup lines up with the whole row
        // rather than the single button.
        View v = (View) button.getParent();
        if (v == null)
            v = button;
        final AnchoredPopup pu = new AnchoredPopup(c);

        final int pad = ResUtil.dpToPx(c, 6);
        final int bw = ResUtil.dpToPx(c, 120);

        LinearLayout ll = new LinearLayout(c);
        ll.setPadding(pad, pad, pad, pad);
        ll.setGravity(Gravity.CENTER_VERTICAL);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        // Keeps the popup at least as wide as the anchor view.
        ll.setMinimumWidth(v.getWidth());

        LSlider slider = new LSlider(c);
        // The range 0 to 359 covers one full turn; 360 would duplicate 0.
        slider.setRange(0, 359);
        // The slider shows the gradient angle shifted by 180 degrees.
        if (isFill)
            slider.setProgress((shapeEditor.getFillColor().getGradientAngle() + 180) % 360);
        else
            slider.setProgress((shapeEditor.getStrokeColor().getGradientAngle() + 180) % 360);
        slider.setOnSliderChangeListener(new LSlider.SliderListener() {
            public void onChanged(LSlider slider, int progress) {
                // Undoes the 180 degree shift applied when the slider was set. For example, a
                // stored angle of 90 shows as 270, and 270 maps back to 270 % 180 = 90. A stored
                // angle of 300 shows as 120, and 120 + 180 gives 300. Slider position 180 maps to
                // 0 and position 0 maps to 180.
                if (progress >= 180)
                    progress %= 180;
                else
                    progress += 180;
                if (isFill)
                    shapeEditor.getFillColor().setGradientAngle(progress);
                else
                    shapeEditor.getStrokeColor().setGradientAngle(progress);
                // Passes the editor's current color object back in, so the preview shows the angle
                // that was just changed.
                graphicColorView.setColor(isFill ? shapeEditor.getFillColor() : shapeEditor.getStrokeColor());
            }
        });

        // The labelled button is bound to the same slider; it sits at its natural width, capped at
        // 120dp, while the slider takes the remaining width through weight 1.
        LRangeButton rb = new LRangeButton(slider, c);
        rb.setText(ResUtil.getString(c, 145));
        rb.setMaxWidth(bw);

        LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cp.setMarginEnd(ResUtil.dpToPx(c, 8));
        ll.addView(rb, cp);
        cp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cp.weight = 1;
        ll.addView(slider, cp);

        pu.setContent(ll);
        pu.show(v);
    }

    /**
     * Same layout as the angle popup, but the slider drives the shape's opacity and also rewrites
     * the label of the button that opened it.
     */
    private void showOpacityPopup(Context c, final ShapeEditorView shapeEditor, final Button button) {
        View v = (View) button.getParent();
        if (v == null)
            v = button;
        final AnchoredPopup pu = new AnchoredPopup(c);

        final int pad = ResUtil.dpToPx(c, 6);
        final int bw = ResUtil.dpToPx(c, 120);

        LinearLayout ll = new LinearLayout(c);
        ll.setPadding(pad, pad, pad, pad);
        ll.setGravity(Gravity.CENTER_VERTICAL);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setMinimumWidth(v.getWidth());

        LSlider slider = new LSlider(c);
        // The range 0 to 255 matches an 8-bit alpha value, and the starting position is the
        // editor's current opacity.
        slider.setRange(0, 255);
        slider.setProgress(shapeEditor.getOpacity());
        final String title = ResUtil.getString(c, 99);
        slider.setOnSliderChangeListener(new LSlider.SliderListener() {
            public void onChanged(LSlider slider, int progress) {
                shapeEditor.setOpacity(progress);
                // Keeps the same "title - value" format that build uses for the button's first
                // label, so the text looks the same before and after editing.
                button.setText(title + " - " + progress);
            }
        });

        LRangeButton rb = new LRangeButton(slider, c);
        rb.setText(ResUtil.getString(c, 99));
        rb.setMaxWidth(bw);

        LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cp.setMarginEnd(ResUtil.dpToPx(c, 8));
        ll.addView(rb, cp);
        cp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cp.weight = 1;
        ll.addView(slider, cp);

        pu.setContent(ll);
        pu.show(v);
    }

    /**
     * Static pass-through to ShapeEditorView.saveShapeData with the same arguments, so callers can
     * save without building a dialog.
     */
    public static void saveShapeData(final String pathOrType, final DataBundle shapeData, final int kind) {
        ShapeEditorView.saveShapeData(pathOrType, shapeData, kind);
    }

    /**
     * shapeData may be null for a new shape. That choice decides which onConfirm overload runs, and
     * whether a saved tab index is restored.
     */
    public void build(Context context, final String pathOrType, final float strokeWidth, final DataBundle shapeData, final int kind, final String kindName, final ColorTable colorTable, final Callback callback) {
        // Captured once, so the confirm handler below chooses its onConfirm overload from what was
        // passed in, not from later state.
        final boolean isNewShape = shapeData == null;
        // The inflated root must be a LinearLayout, because the editor view is inserted into it by
        // index and the cast fails otherwise.
        final LinearLayout contentLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.style.Base_ThemeOverlay_AppCompat_Dialog, null);

        final ColorStateList colorStateList = ResUtil.getIconTint(context);
        final ShapeEditorView shapeEditor = new ShapeEditorView(context);
        shapeEditor.setBackground(ResUtil.createBackground(context, null));
        shapeEditor.setColorTable(colorTable);

        shapeEditor.setStrokeWidth(strokeWidth);
        shapeEditor.load(pathOrType, shapeData, kind, kindName);
        // Index 0 puts the preview editor above the inflated tab bar and pages.
        contentLayout.addView(shapeEditor, 0);

        // onCreate is called by hand here, before any AppDialog exists; the same listener is later
        // handed to the dialog through setLifeCycleListener.
        final AppDialog.LifeCycleListener lifeCycleListener = new ShapeEditorLifeCycle(this, context, shapeEditor);
        lifeCycleListener.onCreate();

        final LTabBar tabBar = contentLayout.findViewById(com.human.photo.editor.R.id.tabbar);
        final String[] titles = new String[] { ResUtil.getString(context, 563), ResUtil.getString(context, 574), ResUtil.getString(context, 575), ResUtil.getString(context, 581) };
        // Reopen the tab that was active when the shape was last edited.
        int tabIndex = 0;
        // For a new shape, or a bundle without the key, the first tab is used.
        if (shapeData != null) {
            String sv = shapeData.get("ShapeTabIndex");
            if (sv != null) {
                try {
                    // A value that does not parse leaves tabIndex at 0, because the exception is
                    // ignored.
                    tabIndex = Integer.parseInt(sv);
                } catch (Exception e) {
                }
                // Rejects indexes outside the four titles; for example, a saved "7" is 7 >= 4, so
                // it falls back to 0.
                if (tabIndex < 0 || tabIndex >= titles.length)
                    tabIndex = 0;
            } else {
                tabIndex = 0;
            }
        }
        // Items must be set before the tab bar is linked to the page layout on the next lines.
        tabBar.setItems(titles, tabIndex);
        LPageLayout pageLayout = contentLayout.findViewById(com.human.photo.editor.R.id.pagelayout);
        tabBar.setupWithPageLayout(pageLayout);

        final ImageButton linePatternButton = contentLayout.findViewById(com.human.photo.editor.R.id.line_pattern_button);
        if (shapeEditor.hasLinePattern())
            linePatternButton.setVisibility(View.VISIBLE);
        else
            linePatternButton.setVisibility(View.GONE);

        // Raw list; each element is cast to ShapeRegistry.ShapeItem where it is used.
        final ArrayList templates = ShapeRegistry.getInstance(context).getShapes(context);

        final int count = templates.size();
        ScrollView scrollView = contentLayout.findViewById(com.human.photo.editor.R.id.layout_shape);
        LinearLayout layout_ = new LinearLayout(context);
        layout_.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(layout_);
        // Shape buttons are laid out four to a row; every row is a horizontal LinearLayout stacked
        // inside the scroll view's vertical layout.
        int column = 4;
        final ImageButton[] shapeButtons = new ImageButton[count];
        LinearLayout ll = null;
        LinearLayout.LayoutParams bp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        bp.weight = 1.0f;
        for (int i = 0; i < count; i++) {
            String currentShapeType = ((ShapeRegistry.ShapeItem) templates.get(i)).getType();
            // Starts a new row at indexes 0, 4, 8 and so on; the null check also covers the first
            // pass.
            if (ll == null || i % column == 0) {
                ll = new LinearLayout(context);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                layout_.addView(ll);
            }

            final ImageButton b = new ImageButton(context);
            b.setImageDrawable(ResUtil.tintDrawable(((ShapeRegistry.ShapeItem) templates.get(i)).getIcon(context), colorStateList));
            // The listener finds its own button by comparing against shapeButtons, which is filled
            // in below; by the time any click happens, all entries are set.
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int j = 0; j < count; j++) {
                        if (v == shapeButtons[j]) {
                            // Uses the type captured for this button's own index, not one looked
                            // up by j, and then shows the line pattern button only if the new type
                            // supports a pattern.
                            shapeEditor.setShapeType(currentShapeType);

                            if (shapeEditor.hasLinePattern()) {
                                linePatternButton.setVisibility(View.VISIBLE);
                            } else {
                                linePatternButton.setVisibility(View.GONE);
                            }
                        } else {
                            // Every other button is deselected and the clicked one is selected
                            // after the loop, so exactly one shape button stays selected.
                            shapeButtons[j].setSelected(false);
                        }
                    }
                    v.setSelected(true);
                }
            });
            // Marks the button whose type matches the shape the editor loaded as the starting
            // selection.
            b.setSelected(currentShapeType.equals(shapeEditor.getShapeType()));
            // All buttons share one LayoutParams with width 0 and weight 1, so the cells in a row
            // get equal widths.
            ll.addView(b, bp);
            shapeButtons[i] = b;
        }
        // Pad the last row so its buttons keep the same width as the others.
        int cc = count % column;
        // For example, 10 shapes give cc = 2, so two empty TextViews fill the last row's third and
        // fourth cells. With 0 shapes, cc is 0 and the still-null row is never touched.
        if (cc != 0) {
            TextView ev;
            for (int j = cc; j < column; j++) {
                ev = new TextView(context);
                ll.addView(ev, bp);
            }
        }

        final LGraphicColorView fillColorView = contentLayout.findViewById(com.human.photo.editor.R.id.fill_color);
        // Takes pickerEnabled as it is at the moment build runs.
        fillColorView.setPickerEnabled(pickerEnabled);
        fillColorView.setColor(shapeEditor.getFillColor());
        fillColorView.setOnEventListener(new LGraphicColorView.OnEventListener() {
            @Override
            public void onPickerOpened(ColorPickerPopup picker) {
                // While a picker is open, the dialog stops being touch modal, presumably so the
                // picker can receive touches; when the picker closes, touch modality is restored.
                colorDialog = picker;
                popup.setTouchModal(false);
            }

            @Override
            public void onPickerClosed() {
                colorDialog = null;
                popup.setTouchModal(true);
            }

            @Override
            public void onColorChanged(LGraphicColorView view) {
                shapeEditor.setFillColor(view.getColor());
            }
        });

        // The fill angle button opens the shared angle popup with isFill true, so the slider edits
        // the fill color's gradient.
        final ImageButton angleButton = contentLayout.findViewById(com.human.photo.editor.R.id.fill_gradient_angle);
        angleButton.setImageResource(com.human.photo.editor.R.drawable.ic_gradient);
        angleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAnglePopup(context, shapeEditor, fillColorView, angleButton, true);
            }
        });

        ImageButton fillStyleButton = contentLayout.findViewById(com.human.photo.editor.R.id.fill_style);
        fillStyleButton.setImageDrawable(ResUtil.getTintedDrawable(context, com.human.photo.editor.R.drawable.ic_style, colorStateList));
        fillStyleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true selects the fill side of the style dialog; the stroke button below passes
                // false with the same strokeWidth.
                shapeEditor.showStyleDialog(context, true, strokeWidth);
            }
        });

        final View fillRow0 = contentLayout.findViewById(com.human.photo.editor.R.id.layout_fill_row0);
        final View fillRow1 = contentLayout.findViewById(com.human.photo.editor.R.id.layout_fill_row1);
        final Button fillButton = contentLayout.findViewById(com.human.photo.editor.R.id.fill_button);
        fillButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the fill flag. Both fill rows are enabled or disabled together with it,
                // and the button label switches between two strings. The editor is updated from
                // the button's new selected state.
                if (fillButton.isSelected()) {
                    fillButton.setSelected(false);
                    WidgetUtil.setEnabled(fillRow0, false, fillButton);
                    WidgetUtil.setEnabled(fillRow1, false, fillButton);
                    shapeEditor.setFill(fillButton.isSelected());
                    fillButton.setText(ResUtil.getString(context, 86));
                } else {
                    fillButton.setSelected(true);
                    WidgetUtil.setEnabled(fillRow0, true, fillButton);
                    WidgetUtil.setEnabled(fillRow1, true, fillButton);
                    shapeEditor.setFill(fillButton.isSelected());
                    fillButton.setText(ResUtil.getString(context, 85));
                }
            }
        });
        // Copies the editor's loaded fill flag into the button and applies the matching row state
        // and label once, without going through the click handler.
        fillButton.setSelected(shapeEditor.isFill());
        if (fillButton.isSelected()) {
            WidgetUtil.setEnabled(fillRow0, true, fillButton);
            WidgetUtil.setEnabled(fillRow1, true, fillButton);
            fillButton.setText(ResUtil.getString(context, 85));
        } else {
            WidgetUtil.setEnabled(fillRow0, false, fillButton);
            WidgetUtil.setEnabled(fillRow1, false, fillButton);
            fillButton.setText(ResUtil.getString(context, 86));
        }

        // A chosen pattern is stored in the editor and also drawn onto the button, so the button
        // always shows the current pattern.
        final PatternUtil.OnPatternSelectedListener linePatternListener = new PatternUtil.OnPatternSelectedListener() {
            @Override
            public void onPatternSelected(int type) {
                shapeEditor.setLinePattern(type);
                PatternUtil.setImage(linePatternButton, type, colorStateList);
            }
        };
        linePatternButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PatternUtil.showChooser(context, linePatternButton, linePatternListener);
            }
        });
        // Starts the button image from the pattern the editor loaded.
        PatternUtil.setImage(linePatternButton, shapeEditor.getLinePattern(), colorStateList);

        final Button opacityButton = contentLayout.findViewById(com.human.photo.editor.R.id.opacity_button);
        opacityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOpacityPopup(context, shapeEditor, opacityButton);
            }
        });
        // Gives the same label format that the opacity popup writes while its slider moves.
        opacityButton.setText(ResUtil.getString(context, 99) + " - " + shapeEditor.getOpacity());

        final Button textButton = contentLayout.findViewById(R.layout.tooltip);
        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextEditor.showShapeDlg(shapeEditor, context, textButton);
            }
        });
        // The label comes from the editor's current text info.
        textButton.setText(shapeEditor.getTextInfo().getLabel(context));

        final LGraphicColorView strokeColorView = contentLayout.findViewById(com.human.photo.editor.R.id.stroke_color);
        strokeColorView.setPickerEnabled(pickerEnabled);
        strokeColorView.setColor(shapeEditor.getStrokeColor());
        // Works like the fill color view but writes the stroke color, and it shares the same
        // colorDialog field and touch modal handling.
        strokeColorView.setOnEventListener(new LGraphicColorView.OnEventListener() {
            @Override
            public void onPickerOpened(ColorPickerPopup picker) {
                colorDialog = picker;
                popup.setTouchModal(false);
            }

            @Override
            public void onPickerClosed() {
                colorDialog = null;
                popup.setTouchModal(true);
            }

            @Override
            public void onColorChanged(LGraphicColorView view) {
                shapeEditor.setStrokeColor(view.getColor());
            }
        });

        final ImageButton strokeAngleButton = contentLayout.findViewById(com.human.photo.editor.R.id.stroke_gradient_angle);
        strokeAngleButton.setImageResource(com.human.photo.editor.R.drawable.ic_gradient);
        strokeAngleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAnglePopup(context, shapeEditor, strokeColorView, strokeAngleButton, false);
            }
        });

        ImageButton strokeStyleButton = contentLayout.findViewById(com.human.photo.editor.R.id.stroke_style);
        strokeStyleButton.setImageDrawable(ResUtil.getTintedDrawable(context, com.human.photo.editor.R.drawable.ic_style, colorStateList));
        strokeStyleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shapeEditor.showStyleDialog(context, false, strokeWidth);
            }
        });

        final LinearLayout strokeThicknessLayout = contentLayout.findViewById(com.human.photo.editor.R.id.stroke_thickness_layout);
        LSlider strokeThicknessSlider = new LSlider(context);
        // Thickness is 0 to 100. This slider is created in code and added to the layout with a
        // range button, while the shadow sliders below come from the inflated layout.
        strokeThicknessSlider.setRange(0, 100);
        strokeThicknessSlider.setProgress(shapeEditor.getStrokeThickness());
        strokeThicknessSlider.setOnSliderChangeListener(new LSlider.SliderListener() {
            public void onChanged(LSlider slider, int progress) {
                shapeEditor.setStrokeThickness(progress);
            }
        });

        LRangeButton rb = new LRangeButton(strokeThicknessSlider, context);
        rb.setText(ResUtil.getString(context, 152));
        rb.setMaxWidth(ResUtil.dpToPx(context, 120));
        strokeThicknessLayout.addView(rb);
        LinearLayout.LayoutParams cp;
        cp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cp.weight = 1;
        strokeThicknessLayout.addView(strokeThicknessSlider, cp);

        final ImageButton strokePatternButton = contentLayout.findViewById(com.human.photo.editor.R.id.stroke_pattern_button);
        final PatternUtil.OnPatternSelectedListener strokePatternListener = new PatternUtil.OnPatternSelectedListener() {
            @Override
            public void onPatternSelected(int type) {
                shapeEditor.setStrokePattern(type);
                PatternUtil.setImage(strokePatternButton, type, colorStateList);
            }
        };
        strokePatternButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PatternUtil.showChooser(context, strokePatternButton, strokePatternListener);
            }
        });
        PatternUtil.setImage(strokePatternButton, shapeEditor.getStrokePattern(), colorStateList);

        // Shared 120dp maximum width for the three shadow range buttons.
        final int rbw = ResUtil.dpToPx(context, 120);

        final LSlider distanceSlider = contentLayout.findViewById(com.human.photo.editor.R.id.shadow_distance_slider);
        distanceSlider.setRange(0, 100);
        distanceSlider.setProgress(shapeEditor.getShadowLength());
        distanceSlider.setOnSliderChangeListener(new LSlider.SliderListener() {
            public void onChanged(LSlider slider, int progress) {
                shapeEditor.setShadowLength(progress);
            }
        });
        LRangeButton range = contentLayout.findViewById(com.human.photo.editor.R.id.shadow_distance_button);
        range.setMaxWidth(rbw);
        range.setText(ResUtil.getString(context, 134));
        // Binds the range button to the slider found in the layout, instead of passing it to the
        // constructor as the popups do.
        range.setSlider(distanceSlider);

        final LSlider angleSlider = contentLayout.findViewById(com.human.photo.editor.R.id.shadow_angle_slider);
        // The shadow angle allows 0 through 360 inclusive, unlike the gradient slider, which stops
        // at 359.
        angleSlider.setRange(0, 360);
        angleSlider.setProgress(shapeEditor.getShadowAngle());
        angleSlider.setOnSliderChangeListener(new LSlider.SliderListener() {
            public void onChanged(LSlider slider, int progress) {
                shapeEditor.setShadowAngle(progress);
            }
        });
        range = contentLayout.findViewById(com.human.photo.editor.R.id.shadow_angle_button);
        range.setMaxWidth(rbw);
        range.setText(ResUtil.getString(context, 131));
        range.setSlider(angleSlider);

        final LSlider blurSlider = contentLayout.findViewById(com.human.photo.editor.R.id.shadow_blur_slider);
        blurSlider.setRange(0, 100);
        blurSlider.setProgress(shapeEditor.getShadowBlur());
        blurSlider.setOnSliderChangeListener(new LSlider.SliderListener() {
            public void onChanged(LSlider slider, int progress) {
                shapeEditor.setShadowBlur(progress);
            }
        });
        range = contentLayout.findViewById(com.human.photo.editor.R.id.shadow_blur_button);
        range.setMaxWidth(rbw);
        range.setText(ResUtil.getString(context, 580));
        range.setSlider(blurSlider);

        final LColorCodeView shadowColor = contentLayout.findViewById(com.human.photo.editor.R.id.shadow_color);
        shadowColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A separate color dialog edits the shadow color; a selection updates both the
                // editor and the color swatch.
                ColorPickerDialog dlg = new ColorPickerDialog(context, shapeEditor.getShadowColor(), new ColorPickerDialog.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int newColor) {
                        shapeEditor.setShadowColor(newColor);
                        shadowColor.setColor(newColor);
                    }
                });
                dlg.show();
            }
        });
        shadowColor.setColor(shapeEditor.getShadowColor());

        final ImageButton shadowClear = contentLayout.findViewById(com.human.photo.editor.R.id.shadow_clear);
        shadowClear.setImageDrawable(ResUtil.getTintedDrawable(context, com.human.photo.editor.R.drawable.ic_close, colorStateList));
        shadowClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the shadow controls by putting distance to 0 and blur to 1.
                distanceSlider.setProgress(0);
                blurSlider.setProgress(1);
            }
        });

        AppDialog dialog = new AppDialog(context);

        // Button id 0 is the confirm action checked in the click handler below, and id 2 reaches
        // the onCancel branch.
        dialog.addButton(2, ResUtil.getString(context, 50));
        dialog.addButton(0, ResUtil.getString(context, 52));
        dialog.setOnButtonClickListener(new AppDialog.OnButtonClickListener() {
            @Override
            public void onClick(AppDialog dialog, int which) {
                if (which == 0) {
                    // isNewShape means no bundle was passed in, so the one-argument onConfirm is used.
                    // Otherwise the caller's bundle is handed back next to a freshly built one,
                    // and shapeData itself is not written to here.
                    if (isNewShape) {
                        DataBundle data = new DataBundle();
                        shapeEditor.save(data);
                        // The tab that was open is stored with the shape, so the next build that
                        // receives this bundle reopens it.
                        data.put("ShapeTabIndex", String.valueOf(tabBar.getTabIndex()));
                        callback.onConfirm(data);
                    } else {
                        DataBundle data = new DataBundle();
                        shapeEditor.save(data);
                        data.put("ShapeTabIndex", String.valueOf(tabBar.getTabIndex()));
                        callback.onConfirm(data, shapeData);
                    }
                } else {
                    callback.onCancel();
                }
            }
        });
        dialog.setOnDismissListener(new AppDialog.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs whenever the dialog closes, whether the user confirmed or cancelled, and
                // saves the editor state under the same pathOrType that was used to load it.
                shapeEditor.saveState(pathOrType);
            }
        });
        // The lifecycle listener whose onCreate already ran above is now attached to the dialog.
        dialog.setLifeCycleListener(lifeCycleListener);
        dialog.setView(contentLayout);
        dialog.setStyle(0);
        dialog.setSizePercent(100, 0);
        dialog.show();

        // Set after show, so show, hide and dismiss work only once build has returned.
        popup = dialog;
    }

    /**
     * Hides the dialog without dismissing it, so the dismiss listener and its state save do not
     * run, and show can bring the dialog back.
     */
    public void hide() {
        popup.setVisible(false);
    }

}
