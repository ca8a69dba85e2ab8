package app.activity;

import android.view.View;
import android.widget.AdapterView;

class DrawerItemClickListener implements AdapterView.OnItemClickListener {
    private final MainActivity activity;
    private final MainActivity.DrawerAdapter adapter;

    DrawerItemClickListener(MainActivity activity, MainActivity.DrawerAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DrawerItem item = (DrawerItem) adapter.getItem(position);
        activity.closeDrawer(0);
        activity.openTool(item.id);
    }
}
