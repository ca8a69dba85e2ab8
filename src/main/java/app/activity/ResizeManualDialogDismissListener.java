/*
 * On every dismissal, whichever button closed the dialog, remembers the open tab under the module
 * name plus ".Manual.LastTab": "ratio" for tab 1 and "size" for any other.
 */
package app.activity;

import config.store.ConfigStore;
import lib.ui.widget.AppDialog;
import lib.ui.widget.LTabBar;

class ResizeManualDialogDismissListener implements AppDialog.OnDismissListener {
    private final ResizeTool tool;
    private final LTabBar tabBar;

    ResizeManualDialogDismissListener(ResizeTool tool, LTabBar tabBar) {
        this.tool = tool;
        this.tabBar = tabBar;
    }

    @Override
    public void onDismiss() {
        ConfigStore.getInstance().put(tool.getModuleName() + ".Manual.LastTab", tabBar.getTabIndex() == 1 ? "ratio" : "size");
    }
}
