package app.activity;

import android.view.View;

class DrawerHeaderClickListener implements View.OnClickListener {
    private final MainActivity activity;

    DrawerHeaderClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.closeDrawer(0);
    }
}
