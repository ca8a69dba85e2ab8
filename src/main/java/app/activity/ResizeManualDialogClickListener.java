/*
 * Confirms the manual resize dialog from whichever tab is showing. The ratio tab scales the photo
 * by the slider's percentage, and the size tab applies the typed width and height once
 * updateSizeHint accepts them. Each applied value is also added to its own history list in the
 * config store.
 */
package app.activity;

import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import config.store.ConfigStore;
import lib.ui.widget.AppDialog;
import lib.ui.widget.LSlider;
import lib.ui.widget.LTabBar;
import lib.ui.widget.WidgetUtil;

class ResizeManualDialogClickListener implements AppDialog.OnButtonClickListener {
    /**
     * Passed as the limit for both manual history lists.
     */
    private static final int HISTORY_MAX = 3;
    private final ResizeTool tool;
    private final LTabBar tabBar;
    private final LSlider ratioSlider;
    private final EditText widthEdit;
    private final EditText heightEdit;
    private final TextView errorText;

    ResizeManualDialogClickListener(ResizeTool tool, LTabBar tabBar, LSlider ratioSlider, List<ConfigStore.Entry> ratioHistory,
                                    EditText widthEdit, EditText heightEdit, TextView errorText, List<ConfigStore.Entry> sizeHistory) {
        this.tool = tool;
        this.tabBar = tabBar;
        this.ratioSlider = ratioSlider;
        this.widthEdit = widthEdit;
        this.heightEdit = heightEdit;
        this.errorText = errorText;
    }

    @Override
    public void onClick(AppDialog dialog, int which) {
        // Only button 0 applies; any other button leaves the photo unchanged.
        if (which != 0) return;
        if (tabBar.getTabIndex() == 1) {
            int ratio = ratioSlider.getProgress();
            // Goes through the slider's own apply path, so a confirmed ratio gives exactly the
            // size the slider would set.
            new ResizeScaleChangeListener(tool).onChanged(ratioSlider, ratio);
            ConfigStore.getInstance().addToList("Resize.ManualRatio", "" + ratio, HISTORY_MAX);
        } else {
            // A field that cannot be read as a number gives the fallback 0, which updateSizeHint
            // then judges.
            int width = WidgetUtil.getInt(widthEdit, 0);
            int height = WidgetUtil.getInt(heightEdit, 0);
            // A rejected pair returns before both the resize and the history write, so it is never
            // stored.
            if (!tool.updateSizeHint(errorText, width, height)) return;
            tool.getImageView().setResizeSize(width, height);
            ConfigStore.getInstance().addToList("Resize.ManualSize", width + "," + height, HISTORY_MAX);
        }
    }
}
