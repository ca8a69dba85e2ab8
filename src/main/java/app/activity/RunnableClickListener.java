/*
 * Adapts a Runnable to a click listener, running the action on the UI thread at each click.
 */
package app.activity;

import android.view.View;

class RunnableClickListener implements View.OnClickListener {
    private final Runnable action;

    RunnableClickListener(MainActivity activity, Runnable action) {
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        action.run();
    }
}
