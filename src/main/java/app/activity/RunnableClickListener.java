package app.activity;

import android.view.View;

/** Runs the action of a menu grid cell. */
class RunnableClickListener implements View.OnClickListener {
    private final MainActivity activity;
    private final Runnable action;

    RunnableClickListener(MainActivity activity, Runnable action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        action.run();
    }
}
