/*
 * Shows a dialog with three 0 to 100 sliders for text, outline and background blur, each starting
 * from the text object's current value. Every slider change is written to both the text object and
 * the preview, and then the panel's blur label is refreshed. The slider fields are reassigned on
 * each click, so change events are routed by identity against the sliders of the latest dialog.
 */
package app.activity;

import android.view.View;
import android.widget.LinearLayout;

import engine.object.TextObject;
import lib.ui.widget.LSlider;
import res.ResUtil;

class TextBoxBlurClickListener implements View.OnClickListener, LSlider.SliderListener {
    private final TextBoxPanel panel;
    private LSlider textSlider, outlineSlider;

    TextBoxBlurClickListener(TextBoxPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        TextObject o = panel.textObject;
        LinearLayout layout = TextBoxDialog.createLayout(panel.context);
        textSlider = TextBoxDialog.addSlider(layout, ResUtil.getString(panel.context, 561), 0, 100, o.getTextBlur(), this);
        outlineSlider = TextBoxDialog.addSlider(layout, ResUtil.getString(panel.context, 575), 0, 100, o.getOutlineBlur(), this);
        // The background slider is not stored; onChanged treats any slider that is neither of the
        // two stored ones as the background slider.
        TextBoxDialog.addSlider(layout, ResUtil.getString(panel.context, 579), 0, 100, o.getBackgroundBlur(), this);
        TextBoxDialog.show(panel.context, layout);
    }

    @Override
    public void onChanged(LSlider slider, int progress) {
        if (slider == textSlider) {
            panel.textObject.setTextBlur(progress);
            panel.textPreview.setTextBlur(progress);
        } else if (slider == outlineSlider) {
            panel.textObject.setOutlineBlur(progress);
            panel.textPreview.setOutlineBlur(progress);
        } else {
            panel.textObject.setBackgroundBlur(progress);
            panel.textPreview.setBackgroundBlur(progress);
        }
        panel.updateBlurLabel();
    }
}
