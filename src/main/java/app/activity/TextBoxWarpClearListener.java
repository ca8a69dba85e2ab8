/*
 * Clears the object's warp by parsing an empty description, then gives the warp button label 85,
 * the same label the warp slider shows at amount 0.
 */
package app.activity;

import android.view.View;

import res.ResUtil;

class TextBoxWarpClearListener implements View.OnClickListener {
    private final TextBoxPanel panel;

    TextBoxWarpClearListener(TextBoxPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.textObject.getWarp().parse("");
        panel.warpButton.setText(ResUtil.getString(panel.context, 85));
    }
}
