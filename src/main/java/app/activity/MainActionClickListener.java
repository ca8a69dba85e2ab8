/*
 * Forwards a click to the main activity's onMainAction with the action code fixed at construction,
 * so one class can serve several buttons.
 */
package app.activity;

import android.view.View;

class MainActionClickListener implements View.OnClickListener {
    private final MainActivity activity;
    private final int action;

    MainActionClickListener(MainActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        activity.onMainAction(action);
    }
}
