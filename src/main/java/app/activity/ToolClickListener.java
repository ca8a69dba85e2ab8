/*
 * Each grid cell gets its own instance fixed to its position, and a click passes that position to
 * ToolActivity.openTool.
 */
package app.activity;

import android.view.View;

/** Opens the tool of a grid cell. */
class ToolClickListener implements View.OnClickListener {
    private final ToolActivity activity;
    private final int position;

    ToolClickListener(ToolActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        activity.openTool(position);
    }
}
