package app.activity;

import android.view.View;

/** Opens the add menu below the gallery's add button. */
class AddButtonClickListener implements View.OnClickListener {
    private final MainActivity activity;

    AddButtonClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showAddMenu(activity, view);
    }
}
