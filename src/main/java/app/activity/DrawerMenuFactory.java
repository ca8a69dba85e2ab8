package app.activity;

import android.content.Intent;

import com.human.photo.editor.R;

import java.util.ArrayList;
import java.util.List;

import res.ResUtil;

/**
 * The drawer and options menu entries. Their ids are the home screen's action codes.
 */
public class DrawerMenuFactory {
    public static List<DrawerItem> createItems(BaseActivity activity) {
        List<DrawerItem> items = new ArrayList<>();
        if (activity.isFileBrowserSupported()) {
            items.add(new DrawerItem(3, R.drawable.main_file_browser, ResUtil.getString(activity, 207)));
        }
        items.add(new DrawerItem(5, R.drawable.main_batch, ResUtil.getString(activity, 210)));
        items.add(new DrawerItem(6, R.drawable.main_recent, ResUtil.getString(activity, 209)));
        items.add(new DrawerItem(7, R.drawable.main_tool, ResUtil.getString(activity, 211)));
        return items;
    }

    /** Performs the entry with this id; false when no entry has it. */
    public static boolean isAllowed(BaseActivity activity, int itemId) {
        Class<?> screen;
        if (itemId == 3) screen = FileBrowserActivity.class;
        else if (itemId == 5) screen = BatchActivity.class;
        else if (itemId == 6) screen = RecentPhotosActivity.class;
        else if (itemId == 7) screen = ToolActivity.class;
        else return false;
        activity.startActivity(new Intent(activity, screen));
        return true;
    }
}
