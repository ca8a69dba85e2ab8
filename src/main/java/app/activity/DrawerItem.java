package app.activity;

/** One entry of the drawer or options menu: its action code, icon and label. */
public class DrawerItem {
    public final int id;
    public final int iconRes;
    public final String title;

    public DrawerItem(int id, int iconRes, String title) {
        this.id = id;
        this.iconRes = iconRes;
        this.title = title;
    }
}
