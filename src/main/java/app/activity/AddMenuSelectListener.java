package app.activity;

import lib.ui.widget.ActionPopup;

/** Performs the add menu's action; its ids are the home screen's action codes. */
class AddMenuSelectListener implements ActionPopup.OnItemSelectedListener {
    private final MainActivity activity;

    AddMenuSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int id) {
        activity.onMainAction(id);
    }
}
