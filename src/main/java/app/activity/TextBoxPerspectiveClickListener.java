/*
 * Shows a dialog with X and Y sliders from -100 to 100, seeded from the current perspective. Any
 * change writes both slider values to the perspective at once, then relabels the perspective
 * button by whether the perspective is now enabled.
 */
package app.activity;

import android.view.View;
import android.widget.LinearLayout;

import engine.object.TextObject;
import lib.ui.widget.LSlider;
import res.ResUtil;

class TextBoxPerspectiveClickListener implements View.OnClickListener, LSlider.SliderListener {
    private final TextBoxPanel panel;
    private LSlider xSlider, ySlider;

    TextBoxPerspectiveClickListener(TextBoxPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        TextObject.Perspective p = panel.textObject.getPerspective();
        LinearLayout layout = TextBoxDialog.createLayout(panel.context);
        xSlider = TextBoxDialog.addSlider(layout, "X", -100, 100, p.getX(), this);
        ySlider = TextBoxDialog.addSlider(layout, "Y", -100, 100, p.getY(), this);
        TextBoxDialog.show(panel.context, layout);
    }

    @Override
    public void onChanged(LSlider slider, int progress) {
        TextObject.Perspective p = panel.textObject.getPerspective();
        // One callback serves both sliders, so both are read rather than only progress; the fields
        // must already point at this dialog's sliders.
        p.set(xSlider.getProgress(), ySlider.getProgress());
        // Shows string 86 when the perspective is enabled, otherwise 85.
        panel.perspectiveButton.setText(ResUtil.getString(panel.context, p.isEnabled() ? 86 : 85));
    }
}
