package app.activity;

import android.view.View;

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
