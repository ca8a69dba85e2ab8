package app.activity;

import lib.ui.widget.ActionPopup;

/** Performs the options menu entry that was picked. */
class MenuSelectListener implements ActionPopup.OnItemSelectedListener {
    private final BaseActivity activity;

    MenuSelectListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int id) {
        activity.isAllowed(id);
    }
}
