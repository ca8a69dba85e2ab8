/*
 * Shows one slider from -100 to 100 for the warp amount, starting at the object's current amount.
 * Each move writes the amount to the warp and relabels the warp button.
 */
package app.activity;

import android.view.View;
import android.widget.LinearLayout;

import lib.ui.widget.LSlider;
import res.ResUtil;

class TextBoxWarpClickListener implements View.OnClickListener, LSlider.SliderListener {
    private final TextBoxPanel panel;

    TextBoxWarpClickListener(TextBoxPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        LinearLayout layout = TextBoxDialog.createLayout(panel.context);
        TextBoxDialog.addSlider(layout, ResUtil.getString(panel.context, 583), -100, 100, panel.textObject.getWarp().getAmount(), this);
        TextBoxDialog.show(panel.context, layout);
    }

    @Override
    public void onChanged(LSlider slider, int progress) {
        panel.textObject.getWarp().setAmount(progress);
        // Any nonzero amount, such as -5 or 40, gives label 86; exactly 0 gives label 85.
        panel.warpButton.setText(ResUtil.getString(panel.context, (progress != 0) ? 86 : 85));
    }
}
