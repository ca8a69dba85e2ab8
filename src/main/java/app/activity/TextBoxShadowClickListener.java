/*
 * Edits the outer shadow of the panel's text object, or the inner shadow when inner is set, in a
 * dialog with three sliders, a colour code view and a palette. onClick builds the dialog from the
 * object's current values. Each slider move or palette pick then writes the value to both the text
 * object and the preview, and refreshes the matching shadow label on the panel. The palette calls
 * back through setPickerColor and dismiss, and dismiss needs the dialog that onClick built.
 */
package app.activity;

import android.view.View;
import android.widget.LinearLayout;

import engine.object.TextObject;
import lib.ui.widget.AppDialog;
import lib.ui.widget.ColorPickerPopup;
import lib.ui.widget.LColorCodeView;
import lib.ui.widget.LGraphicColorView;
import lib.ui.widget.LSlider;
import res.ResUtil;

class TextBoxShadowClickListener implements View.OnClickListener, LSlider.SliderListener, ColorPickerPopup {
    private final TextBoxPanel panel;
    private final boolean inner;
    /**
     * Kept so that onChanged can tell the sliders apart by identity; each run of onClick replaces
     * them.
     */
    private LSlider distanceSlider, angleSlider;
    private LColorCodeView colorView;
    private AppDialog dialog;

    TextBoxShadowClickListener(TextBoxPanel panel) {
        this(panel, false);
    }

    TextBoxShadowClickListener(TextBoxPanel panel, boolean inner) {
        this.panel = panel;
        this.inner = inner;
    }

    @Override
    public void onClick(View view) {
        TextObject o = panel.textObject;
        LinearLayout layout = TextBoxDialog.createLayout(panel.context);
        // The ranges are distance 0–100, angle 0–359 and blur 0–100, and each slider starts at the
        // object's value for the chosen shadow.
        distanceSlider = TextBoxDialog.addSlider(layout, "%", 0, 100, inner ? o.getInnerShadowDistance() : o.getShadowDistance(), this);
        angleSlider = TextBoxDialog.addSlider(layout, "°", 0, 359, inner ? o.getInnerShadowAngle() : o.getShadowAngle(), this);
        // The blur slider is not stored, so onChanged treats any slider that is neither distance
        // nor angle as blur; a new slider would need its own branch there.
        TextBoxDialog.addSlider(layout, ResUtil.getString(panel.context, 580), 0, 100, inner ? o.getInnerShadowBlur() : o.getShadowBlur(), this);
        colorView = new LColorCodeView(panel.context, null);
        colorView.setColor(inner ? o.getInnerShadowColor() : o.getShadowColor());
        layout.addView(colorView);
        layout.addView(LGraphicColorView.createPalette(panel.context, this));
        dialog = TextBoxDialog.show(panel.context, layout);
    }

    @Override
    public void onChanged(LSlider slider, int progress) {
        TextObject o = panel.textObject;
        TextPreviewView p = panel.textPreview;
        if (slider == distanceSlider) {
            // The object and the preview get the same value, so the preview matches without
            // reading the object back.
            if (inner) o.setInnerShadowDistance(progress); else o.setShadowDistance(progress);
            if (inner) p.setInnerShadowDistance(progress); else p.setShadowDistance(progress);
        } else if (slider == angleSlider) {
            if (inner) o.setInnerShadowAngle(progress); else o.setShadowAngle(progress);
            if (inner) p.setInnerShadowAngle(progress); else p.setShadowAngle(progress);
        } else {
            if (inner) o.setInnerShadowBlur(progress); else o.setShadowBlur(progress);
            if (inner) p.setInnerShadowBlur(progress); else p.setShadowBlur(progress);
        }
        update();
    }

    @Override
    public void setPickerColor(int color) {
        if (inner) panel.textObject.setInnerShadowColor(color); else panel.textObject.setShadowColor(color);
        if (inner) panel.textPreview.setInnerShadowColor(color); else panel.textPreview.setShadowColor(color);
        colorView.setColor(color);
        update();
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }

    private void update() {
        if (inner) panel.updateInnerShadowLabel(); else panel.updateShadowLabel();
    }
}
