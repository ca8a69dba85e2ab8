/*
 * Builds the home screen: a two-page layout with a grid of action tiles on page 0 and a
 * multi-select gallery on page 1, a title bar that switches pages, an optional side drawer and an
 * ad banner. onCreate creates the UpdateChecker and then calls setupContent, which creates every
 * view. The lifecycle and back handlers rely on homeTitleBar, adBanner, gallery and exitPromo, so
 * setupContent must have run first. onMainAction maps the integer action codes given to the tiles
 * and to the add popup onto pickers, the camera or other activities. Picker and camera results
 * return through onActivityResult and open PhotoViewActivity.
 */
package app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import app.activity.shared.FeatureFlags;
import app.activity.shared.MenuGridView;
import app.application.UpdateChecker;

import build.store.app.flags.config.BuildFlags;

import com.cell.CellActivity;
import com.human.photo.editor.R;

import common.ads.AdBanner;
import common.ads.ExitPromo;
import common.analytics.Analytics;

import core.env.Device;
import core.env.Flavor;
import core.text.Template;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import lib.ui.widget.ActionPopup;
import lib.ui.widget.BaseListAdapter;
import lib.ui.widget.LPageLayout;
import lib.ui.widget.WidgetUtil;

import res.ResUtil;

/**
 * Implements the ExitPromo and UpdateChecker listener callbacks (showExitAd, isAllowed, openTool
 * and the like) on top of BaseActivity's layout, back and ad hooks.
 */
public class MainActivity extends BaseActivity implements ExitPromo.Listener, UpdateChecker.Listener {

    /**
     * Page 1 of the pager. It is created in setupContent and owned by homeTitleBar, which pauses,
     * resumes, stops and destroys it.
     */
    private SelectableGallery gallery;
    /**
     * The tile grid on page 0. refreshLayout walks its views to resize the tile icons.
     */
    private MenuGridView menuGrid;
    private AdBanner adBanner;
    private ExitPromo exitPromo;
    /**
     * Created in onCreate before setupContent. Its isDisabled result is passed to the banner and
     * promo constructors, and requestUpdate runs its check.
     */
    private UpdateChecker updateChecker;

    HomeTitleBar homeTitleBar;
    /**
     * Its state is saved and restored with the instance state, so the camera output URI can still
     * be read in onActivityResult after the activity is recreated.
     */
    private CameraLauncher cameraLauncher = new CameraLauncher();

    /**
     * Set once the exit promo has been shown. The next back press then skips the drawer, gallery
     * and promo checks and finishes through super.
     */
    private boolean exitConfirmed = false;
    /**
     * Non-null only between showExitAd and the confirmed back press that closes it.
     */
    private ExitAdController exitAd = null;

    /**
     * Starts at -1 so the first refreshLayout call applies the sizes for any real layout mode
     * other than -1.
     */
    private int lastLayoutMode = -1;
    /**
     * Makes the update check run at most once per activity instance, however often onResume fires.
     */
    private boolean updateRequested = false;

    /**
     * Called from onResume only while isReady() holds, so the check is deferred until the first
     * ready resume.
     */
    private void requestUpdate() {
        if (updateRequested) {
            return;
        }
        updateRequested = true;
        updateChecker.check(this, this);
    }

    /**
     * The icon and drawer resizing runs only when Device.getLayoutMode returns a new value. The
     * title bar layout and the landscape flag are refreshed on every call.
     */
    private void refreshLayout() {
        int layoutMode = Device.getLayoutMode(this);
        if (layoutMode != lastLayoutMode) {
            lastLayoutMode = layoutMode;

            int itemWidth = ResUtil.getDimensionPixelSize(this, R.dimen.icon_button_width);
            int itemHeight = ResUtil.getDimensionPixelSize(this, R.dimen.icon_button_height);

            View[] views = menuGrid.getViews();
            for (View view : views) {
                // Tiles without an image_view, or with no layout params yet, are left untouched.
                View imageView = view.findViewById(R.id.image_view);
                if (imageView == null) {
                    continue;
                }
                android.view.ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                if (layoutParams == null) {
                    continue;
                }
                // Skips tiles already at the target size, because setLayoutParams requests a new
                // layout pass each time it is called.
                if (layoutParams.width == itemWidth && layoutParams.height == itemHeight) {
                    continue;
                }
                layoutParams.width = itemWidth;
                layoutParams.height = itemHeight;
                imageView.setLayoutParams(layoutParams);
            }

            int drawerWidth = ResUtil.getDimensionPixelSize(this, R.dimen.widget_drawer_width);
            // Looks up the same drawer container that setupContent passed to setupDrawer and
            // widens it to the dimension for the current mode.
            LinearLayout drawerView = findViewById(
                    com.facebook.common.R.layout.select_dialog_singlechoice_material);
            android.view.ViewGroup.LayoutParams drawerParams = drawerView.getLayoutParams();
            if (drawerParams != null && drawerParams.width != drawerWidth) {
                drawerParams.width = drawerWidth;
                drawerView.setLayoutParams(drawerParams);
            }
        }

        homeTitleBar.updateLayout();
        menuGrid.setLandscape(isWideLayout());
    }

    /**
     * Codes 1 to 7 come from the tiles created in setupContent and from the add popup. Code 8
     * (sort) is offered only by the popup. Any other code does nothing.
     */
    final void onMainAction(int actionType) {
        if (actionType == 1) {
            if (Flavor.lite) {
                // Request code 1000 must match the one onActivityResult passes to
                // ActivityResults.getResultUris, or the picked photos are not opened.
                ActivityResults.pickPhotosLite(this, 1000, true, "@MAIN_GET_PHOTOS", "Main");
            } else {
                ActivityResults.pickPhotos(this, 1000, true, "@MAIN_GET_PHOTOS", "Main");
            }
            return;
        }
        if (actionType == 2) {
            // Request code 1010 is the one onActivityResult checks before reading the camera
            // output URI.
            cameraLauncher.launch(this, 1010, true);
            return;
        }
        if (actionType == 3) {
            Intent browserIntent = new Intent(this, FileBrowserActivity.class);
            startActivity(browserIntent);
            return;
        }
        if (actionType == 4) {
            // Creating a new photo first goes through PermissionHelper, which is handed a
            // NewPhotoCallback bound to this activity.
            PermissionHelper.request(this, new NewPhotoCallback(this));
            return;
        }
        if (actionType == 5) {
            Intent batchIntent = new Intent(this, BatchActivity.class);
            startActivity(batchIntent);
            return;
        }
        if (actionType == 6) {
            Intent recentIntent = new Intent(this, RecentPhotosActivity.class);
            startActivity(recentIntent);
            return;
        }
        if (actionType == 7) {
            Intent toolIntent = new Intent(this, ToolActivity.class);
            startActivity(toolIntent);
            return;
        }
        if (actionType == 8) {
            gallery.sort();
        }
    }

    @Override
    public void onLayoutChanged() {
        super.onLayoutChanged();
        refreshLayout();
    }

    @Override
    public void onResumeAds() {
        super.onResumeAds();
        adBanner.pause();
        adBanner.resume();
    }

    @Override
    public void onBackAction(int backType) {
        if (backType == 1) {
            // finishAndRemoveTask exists from Lollipop on and also removes the task from recents.
            // Older devices use finishAffinity through the compat helper.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAndRemoveTask();
            } else {
                ActivityCompat.finishAffinity(this);
            }
            return;
        }
        if (backType == 2) {
            adBanner.reset();
            exitPromo.prepare(this);
        }
        boolean coinsEnabled = false;
        // coinsEnabled stays false unless the build flag allows the exit option and
        // isExitOptionAvailable agrees.
        if (BuildFlags.exitOptionEnabled) {
            coinsEnabled = isExitOptionAvailable();
        }
        ExitHelper.handleExit(this, coinsEnabled);
    }

    @Override
    public void showExitAd() {
        homeTitleBar.setGallerySelectable(false);
        exitAd = new ExitAdController(this);
    }

    @Override
    public boolean isAllowed(int actionType) {
        return DrawerMenuFactory.isAllowed(this, actionType);
    }

    @Override
    public void openTool(int toolType) {
        DrawerMenuFactory.isAllowed(this, toolType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<Uri> uris = ActivityResults.getResultUris(1000, requestCode, resultCode, data, "Main");
        boolean importSuccess;
        if (uris != null && uris.size() > 0) {
            importSuccess = true;
        } else {
            importSuccess = false;
        }
        if (importSuccess) {
            int count = uris.size();
            // One URI opens as a plain view with both flags off. Two or more go to the
            // multiple-photo action as one list.
            if (count == 1) {
                Uri u = uris.get(0);
                openPhoto(u, false, false);
            } else {
                openPhotos(uris);
            }
            return;
        }
        Uri uri;
        // A camera shot counts only for request code 1010 with RESULT_OK. The photo is then read
        // from the launcher's output URI and opened marked as modified and app-private.
        if (requestCode == 1010 && resultCode == RESULT_OK) {
            importSuccess = true;
        } else {
            importSuccess = false;
        }
        if (importSuccess) {
            uri = cameraLauncher.getOutputUri(this);
            openPhoto(uri, true, true);
        }
    }

    @Override
    public void onBackPressed() {
        if (exitConfirmed) {
            // The activity is finished through super before the exit ad, if any, is closed and
            // dropped.
            super.onBackPressed();
            if (exitAd != null) {
                exitAd.close();
                exitAd = null;
            }
            return;
        }
        if (closeDrawer(0)) {
            return;
        }
        if (homeTitleBar.handleBackPressed()) {
            return;
        }
        // When the promo is shown, this press is consumed and exitConfirmed makes the following
        // press exit.
        if (exitPromo.show(this, this)) {
            exitConfirmed = true;
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // updateChecker must exist before setupContent, because its isDisabled result becomes the
        // updateSuccess flag passed to AdBanner and ExitPromo.
        CellActivity.attach(this);
        updateChecker = new UpdateChecker(this);
        // True when the checker is not disabled. For example, a disabled checker passes false to
        // both the banner and the promo.
        boolean onCreate = false;
        if (!updateChecker.isDisabled()) {
            onCreate = true;
        }
        setupContent(onCreate);
    }

    @Override
    protected void onDestroy() {
        // The gallery and banner are released before the base class tears down.
        homeTitleBar.destroy();
        adBanner.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        homeTitleBar.pause();
        adBanner.pause();
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads back the launcher state written in onSaveInstanceState, which restores the camera
        // output location used by onActivityResult.
        cameraLauncher.restoreState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isAllowed(Settings.getPackageCode());
        adBanner.resume();
        // The ad banner resumes on every resume, but the update check and gallery refresh wait
        // until isReady() is true.
        if (isReady()) {
            requestUpdate();
            homeTitleBar.resume();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        cameraLauncher.saveState(outState);
    }

    @Override
    protected void onStop() {
        homeTitleBar.stop();
        super.onStop();
    }

    @Override
    public List<DrawerItem> getMenuItems() {
        if (isDrawerEnabled()) {
            return null;
        }
        return DrawerMenuFactory.createItems(this);
    }

    /**
     * updateSuccess is only forwarded to the AdBanner and ExitPromo constructors.
     */
    private void setupContent(boolean updateSuccess) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(
                com.facebook.common.R.style.Base_TextAppearance_AppCompat_Medium_Inverse, null);
        LinearLayout containerLayout = contentView.findViewById(
                com.facebook.core.R.layout.notification_template_part_time);
        // Full-screen mode is switched off before the content view is attached.
        setFullScreenLayout(false);
        setContentView(contentView);

        LinearLayout drawerView = contentView.findViewById(
                com.facebook.common.R.layout.select_dialog_singlechoice_material);
        // setupDrawer returns at once when the drawer is disabled, leaving this container empty.
        setupDrawer(drawerView);

        homeTitleBar = new HomeTitleBar(this);
        homeTitleBar.getAddButton().setOnClickListener(new AddButtonClickListener(this));
        setTitleCenterView(homeTitleBar);

        LPageLayout pageLayout = new LPageLayout(this);
        // A height of 0 with weight 1 lets the pager take all the height the ad banner, added
        // below it, leaves over.
        LinearLayout.LayoutParams pagerParams = new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                1.0f);
        containerLayout.addView(pageLayout, pagerParams);

        ArrayList<View> menuItems = new ArrayList<>();
        // The photo-picker tile is always first, and its action code 1 matches onMainAction.
        menuItems.add(createItem(R.drawable.main_photos, 205, 1));

        boolean showCamera;
        // With checkCameraFeature set, only camera hardware counts. Otherwise the camera is always
        // shown unless checkCameraIntent is set. In that case it also needs some activity that
        // resolves the IMAGE_CAPTURE intent.
        if (BuildFlags.checkCameraFeature) {
            showCamera = Device.hasCamera(this);
        } else {
            if (!BuildFlags.checkCameraIntent) {
                showCamera = true;
            } else {
                if (Device.hasCamera(this)) {
                    Intent cameraCheck = new Intent();
                    cameraCheck.setAction("android.media.action.IMAGE_CAPTURE");
                    showCamera = Device.canResolveActivity(this, cameraCheck);
                } else {
                    showCamera = false;
                }
            }
        }

        if (showCamera) {
            menuItems.add(createItem(R.drawable.main_camera, 206, 2));
        }
        // The full flavor adds the file-browser tile and lists batch before recent. The lite
        // flavor has no browser and lists recent before batch.
        if (!Flavor.lite) {
            menuItems.add(createItem(R.drawable.main_file_browser, 207, 3));
            menuItems.add(createItem(R.drawable.main_new, 208, 4));
            menuItems.add(createItem(R.drawable.main_batch, 210, 5));
            menuItems.add(createItem(R.drawable.main_recent, 209, 6));
            menuItems.add(createItem(R.drawable.main_tool, 211, 7));
        } else {
            menuItems.add(createItem(R.drawable.main_new, 208, 4));
            menuItems.add(createItem(R.drawable.main_recent, 209, 6));
            menuItems.add(createItem(R.drawable.main_batch, 210, 5));
            menuItems.add(createItem(R.drawable.main_tool, 211, 7));
        }

        if (FeatureFlags.isRecommendEnabled()) {
            String recommendLabel = ResUtil.getString(this, 322);
            // The template's app_name placeholder is filled with the app name before the recommend
            // tile label is built. That tile runs a RecommendAction instead of an action code.
            Template recommendTemplate = new Template(recommendLabel);
            String appName = ResUtil.getString(this, 1);
            recommendTemplate.put("app_name", appName);
            String recommendTitle = recommendTemplate.format();
            menuItems.add(createItem(R.drawable.main_recommend, recommendTitle, new RecommendAction(this)));
        }

        // Three columns once there are more than six items, otherwise two
        int cellColumns;
        int itemCount = menuItems.size();
        if (itemCount > 6) {
            cellColumns = 3;
        } else {
            cellColumns = 2;
        }
        // Rows is the item count divided by the columns, rounded up. For 8 items in 3 columns that
        // is 2 with remainder 2, so 3 rows. For 5 items in 2 columns it is 3 rows.
        int remainder = itemCount % cellColumns;
        int rows = itemCount / cellColumns;
        if (remainder != 0) {
            rows++;
        }

        // primaryColumns is always half the item count rounded up, whatever cellColumns is. For
        // example, 8 items give 4 and 5 items give 3.
        int primaryColumns = itemCount / 2;
        if (itemCount % 2 != 0) {
            primaryColumns = primaryColumns + 1;
        }

        menuGrid = new MenuGridView(this, menuItems, rows, primaryColumns);
        pageLayout.addView(menuGrid);

        // A one-element array that the gallery listener can write into, so the last title persists
        // between its events. It starts empty.
        String[] lastTitle = new String[] { "" };
        gallery = new SelectableGallery(this);
        gallery.setMultiSelectionEnabled(true);
        gallery.setOnEventListener(new GalleryEventListener(this, lastTitle));
        pageLayout.addView(gallery);

        adBanner = new AdBanner(this, 1, updateSuccess);
        LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        containerLayout.addView(adBanner, adParams);

        exitPromo = new ExitPromo(this, updateSuccess);
        // setup chooses the starting page and must run before refreshLayout. refreshLayout runs
        // last because it needs menuGrid and homeTitleBar in place.
        homeTitleBar.setup(pageLayout, gallery);
        refreshLayout();
    }

    /**
     * Builds one tile. A clickable vertical wrapper holds the inflated icon-and-label view, and a
     * click sends actionRes to MainActionClickListener.
     */
    private View createItem(int iconRes, int labelRes, int actionRes) {
        LinearLayout wrapper = new LinearLayout(this);
        wrapper.setOrientation(LinearLayout.VERTICAL);
        wrapper.setGravity(Gravity.CENTER);
        LayoutInflater inflater = LayoutInflater.from(this);
        View item = inflater.inflate(
                com.facebook.common.R.style.Base_TextAppearance_AppCompat_Widget_DropDownItem, null);
        // Lets the wrapper's pressed and focused states reach the inner views, so the state-list
        // tint on the icon and text reacts to touches on the whole tile.
        item.setDuplicateParentStateEnabled(true);
        LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        wrapper.addView(item, wrapParams);

        // The same colour state list tints the icon and colours the label, so both change
        // together.
        ColorStateList stateList = ResUtil.getAttrColorStateList(this, R.attr.myListActionColor);
        ImageView imageView = item.findViewById(R.id.image_view);
        Drawable drawable = ResUtil.getTintedDrawable(this, iconRes, stateList);
        imageView.setImageDrawable(drawable);

        TextView textView = item.findViewById(R.id.text_view);
        textView.setText(ResUtil.getString(this, labelRes));
        textView.setTextColor(stateList);
        wrapper.setOnClickListener(new MainActionClickListener(this, actionRes));
        return wrapper;
    }

    /**
     * Same tile as the other overload, but with a literal label and a Runnable run through
     * RunnableClickListener instead of an action code.
     */
    private View createItem(int iconRes, String labelText, Runnable onClick) {
        LinearLayout wrapper = new LinearLayout(this);
        wrapper.setOrientation(LinearLayout.VERTICAL);
        wrapper.setGravity(Gravity.CENTER);
        LayoutInflater inflater = LayoutInflater.from(this);
        View item = inflater.inflate(
                com.facebook.common.R.style.Base_TextAppearance_AppCompat_Widget_DropDownItem, null);
        item.setDuplicateParentStateEnabled(true);
        LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        wrapper.addView(item, wrapParams);

        ColorStateList stateList = ResUtil.getAttrColorStateList(this, R.attr.myListActionColor);
        ImageView imageView = item.findViewById(R.id.image_view);
        Drawable drawable = ResUtil.getTintedDrawable(this, iconRes, stateList);
        imageView.setImageDrawable(drawable);

        TextView textView = item.findViewById(R.id.text_view);
        textView.setText(labelText);
        textView.setTextColor(stateList);
        wrapper.setOnClickListener(new RunnableClickListener(this, onClick));
        return wrapper;
    }

    /**
     * Does nothing unless the drawer is enabled. Otherwise it adds a gradient header and then a
     * list of DrawerMenuFactory items beneath it.
     */
    private void setupDrawer(LinearLayout drawerLayout) {
        if (!isDrawerEnabled()) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout header = (LinearLayout) inflater.inflate(
                com.facebook.common.R.style.Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored,
                null);
        int startColor = ResUtil.getAttrColor(this, R.attr.myDrawerHeaderColor);
        int endColor = ResUtil.getAttrColor(this, R.attr.myDrawerBackgroundColor);
        GradientDrawable.Orientation orientation;
        // The gradient runs from the header colour to the drawer background, starting on the
        // leading edge: right-to-left in RTL layouts, left-to-right otherwise.
        if (ResUtil.isRtl(this)) {
            orientation = GradientDrawable.Orientation.RIGHT_LEFT;
        } else {
            orientation = GradientDrawable.Orientation.LEFT_RIGHT;
        }
        int[] colors = new int[] { startColor, endColor };
        GradientDrawable gradientDrawable = new GradientDrawable(orientation, colors);
        gradientDrawable.setCornerRadius(0.0F);
        header.setBackground(gradientDrawable);

        // The icon and the title share one listener, so tapping either does the same thing.
        DrawerHeaderClickListener clickListener = new DrawerHeaderClickListener(this);
        View iconView = header.findViewById(R.id.icon);
        iconView.setOnClickListener(clickListener);
        TextView titleView = header.findViewById(R.id.title);
        // Upper-casing with Locale.US keeps the title independent of the device locale's case
        // rules.
        String upperAppName = ResUtil.getAppName().toUpperCase(Locale.US);
        titleView.setText(upperAppName);
        int textInset = ResUtil.dpToPx(this, 18);
        WidgetUtil.setTextPadding(titleView, textInset);
        titleView.setOnClickListener(clickListener);
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        drawerLayout.addView(header, headerParams);

        List<DrawerItem> menuItems = DrawerMenuFactory.createItems(this);
        DrawerAdapter adapter = new DrawerAdapter(menuItems);
        ListView drawerListView = WidgetUtil.createListView(this);
        drawerListView.setAdapter(adapter);
        drawerListView.setOnItemClickListener(new DrawerItemClickListener(this, adapter));
        // Height 0 with weight 1 fills what the header leaves, and the list gets an 8dp gap above
        // it.
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                1.0f);
        int margin = ResUtil.dpToPx(this, 8);
        listParams.topMargin = margin;
        drawerLayout.addView(drawerListView, listParams);
    }

    /**
     * Pauses the gallery before leaving. Both flags are sent as the string "true", and only when
     * set.
     */
    void openPhoto(Uri photoUri, boolean markModified, boolean isPrivate) {
        homeTitleBar.pause();
        Intent intent = new Intent(this, PhotoViewActivity.class);
        intent.setAction("android.intent.action.VIEW");
        intent.setData(photoUri);
        if (markModified) {
            intent.putExtra("SetModified", "true");
        }
        if (isPrivate) {
            intent.putExtra("ApplicationPrivateFile", "true");
        }
        startActivity(intent);
    }

    /**
     * Uses the PhotoViewActivity.OPEN_MULTIPLE action with the URIs as a parcelable list under the
     * stream extra.
     */
    void openPhotos(ArrayList<Uri> photoUris) {
        homeTitleBar.pause();
        Intent intent = new Intent(this, PhotoViewActivity.class);
        intent.setAction("PhotoViewActivity.OPEN_MULTIPLE");
        intent.putParcelableArrayListExtra("android.intent.extra.STREAM", photoUris);
        startActivity(intent);
    }

    void showAddMenu(Context context, View anchorView) {
        ActionPopup addMenu = new ActionPopup(context);
        ArrayList<ActionPopup.Item> actions = new ArrayList<>();
        ColorStateList tint = ResUtil.getIconTint(context);

        ActionPopup.Item importPhotos = new ActionPopup.Item(1, ResUtil.getString(context, 205),
                ResUtil.getTintedDrawable(context, R.drawable.main_photos, tint));
        actions.add(importPhotos);

        boolean hasCamera = Device.hasCamera(context);
        // Unlike the tile grid, only checkCameraFeature is consulted here. With that flag off, the
        // camera entry is always added.
        boolean canAddCamera = !BuildFlags.checkCameraFeature || hasCamera;

        if (canAddCamera) {
            ActionPopup.Item camera = new ActionPopup.Item(2, ResUtil.getString(context, 206),
                    ResUtil.getTintedDrawable(context, R.drawable.main_camera, tint));
            actions.add(camera);
        }
        // Only the file browser depends on the flavor. New, recent, batch, tool and sort (code 8)
        // are always listed, in that order.
        if (!Flavor.lite) {
            ActionPopup.Item browser = new ActionPopup.Item(3, ResUtil.getString(context, 207),
                    ResUtil.getTintedDrawable(context, R.drawable.main_file_browser, tint));
            actions.add(browser);
        }
        ActionPopup.Item newAction = new ActionPopup.Item(4, ResUtil.getString(context, 208),
                ResUtil.getTintedDrawable(context, R.drawable.main_new, tint));
        actions.add(newAction);
        ActionPopup.Item recent = new ActionPopup.Item(6, ResUtil.getString(context, 209),
                ResUtil.getTintedDrawable(context, R.drawable.main_recent, tint));
        actions.add(recent);
        ActionPopup.Item batch = new ActionPopup.Item(5, ResUtil.getString(context, 210),
                ResUtil.getTintedDrawable(context, R.drawable.main_batch, tint));
        actions.add(batch);
        ActionPopup.Item tool = new ActionPopup.Item(7, ResUtil.getString(context, 211),
                ResUtil.getTintedDrawable(context, R.drawable.main_tool, tint));
        actions.add(tool);
        ActionPopup.Item sort = new ActionPopup.Item(8, ResUtil.getString(context, 232),
                ResUtil.getTintedDrawable(context, R.drawable.ic_sort, tint));
        actions.add(sort);

        // The popup is 200dp wide and each icon is given a 24dp square.
        int menuWidth = ResUtil.dpToPx(context, 200);
        int iconSize = ResUtil.dpToPx(context, 24);

        ActionPopup.Item[] menuItems = new ActionPopup.Item[actions.size()];
        int index = 0;
        // Copies the items into an array in order and gives each icon explicit bounds, since the
        // popup receives drawables that have not been sized by any view.
        while (true) {
            int count = actions.size();
            if (index >= count) {
                break;
            }
            ActionPopup.Item element = actions.get(index);
            element.icon.setBounds(0, 0, iconSize, iconSize);
            menuItems[index] = element;
            index++;
        }

        addMenu.setItems(menuItems, menuWidth, new AddMenuSelectListener(this));
        addMenu.show(anchorView);
    }

    /**
     * Title bar for the two-page home screen. setup links it to the pager and gallery and picks
     * the starting page. updateTab switches the icons and the tab row between pages, and the
     * ActionMode callbacks apply or end a gallery selection.
     */
    static class HomeTitleBar extends TitleBarBase implements ActionMode.Callback {

        LPageLayout pageLayout;
        SelectableGallery gallery;
        private ImageButton refreshButton;
        private ImageButton addButton;
        private ImageButton homeButton;
        private LinearLayout tabRow;
        private TextView titleView;
        ActionMode actionMode;
        /**
         * Cleared by MainActivity.showExitAd. While it is false, resume no longer refreshes the
         * gallery.
         */
        private boolean gallerySelectable = true;

        public HomeTitleBar(Context context) {
            super(context);
            String appName = ResUtil.getString(context, 1);
            setTitleText(appName);
        }

        @Override
        protected void onUpdateLayout() {
            super.onUpdateLayout();
            // The refresh, add and home buttons all get the same minimum width from the base
            // class.
            int buttonWidth = getMinButtonWidth();
            refreshButton.setMinimumWidth(buttonWidth);
            addButton.setMinimumWidth(buttonWidth);
            homeButton.setMinimumWidth(buttonWidth);
        }

        public View getAddButton() {
            return addButton;
        }

        public boolean handleBackPressed() {
            // Back is consumed only on the gallery page, and only when cancelSelection reports it
            // cancelled something.
            int currentItem = pageLayout.getCurrentItem();
            if (currentItem == 1) {
                return gallery.cancelSelection();
            }
            return false;
        }

        public void destroy() {
            gallery.destroy();
        }

        public void pause() {
            gallery.pause();
        }

        public void resume() {
            if (gallerySelectable) {
                gallery.refresh();
            }
            // onShow is sent only when the gallery page is the current one.
            if (pageLayout.getCurrentItem() == 1) {
                gallery.onShow();
            }
        }

        public void stop() {
            gallery.stop();
        }

        /**
         * Page 1 hides the title text, shows the tab row and puts a home icon on the toggle
         * button. Page 0 does the reverse with a gallery icon. firstSetup suppresses onShow and
         * the analytics event.
         */
        final void updateTab(boolean firstSetup) {
            if (pageLayout.getCurrentItem() == 1) {
                setTitleTextVisible(false);
                Drawable homeIcon = ResUtil.getIconDrawable(getThemedContext(), R.drawable.ic_nav_home);
                homeButton.setImageDrawable(homeIcon);
                // The tab row with its title, refresh and add buttons only shows on the gallery page.
                tabRow.setVisibility(View.VISIBLE);
                if (!firstSetup) {
                    gallery.onShow();
                }
                if (!firstSetup) {
                    // Records "Gallery" for page 1 and an empty string for page 0, the same
                    // "Home.Tab" key that setup reads to pick the starting page.
                    Analytics.getInstance().track("Home.Tab", "Gallery");
                }
            } else {
                setTitleTextVisible(true);
                Drawable galleryIcon = ResUtil.getIconDrawable(getThemedContext(), R.drawable.ic_nav_gallery);
                homeButton.setImageDrawable(galleryIcon);
                tabRow.setVisibility(View.GONE);
                if (!firstSetup) {
                    Analytics.getInstance().track("Home.Tab", "");
                }
            }
        }

        public void setGallerySelectable(boolean enabled) {
            gallerySelectable = enabled;
        }

        @Override
        protected void onCreateContent(Context context) {
            tabRow = new LinearLayout(context);
            tabRow.setOrientation(LinearLayout.HORIZONTAL);
            // The tab row takes the space left by the home button, and the title inside it takes
            // the space left by the refresh and add buttons.
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    1.0f);
            addView(tabRow, rowParams);

            titleView = WidgetUtil.createTextView(context, Gravity.CENTER);
            titleView.setSingleLine(true);
            // Long titles are shortened in the middle, which keeps both their start and their end
            // visible.
            titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                    -1, -1, 1.0f);
            tabRow.addView(titleView, titleParams);

            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT);
            refreshButton = new ImageButton(context);
            Drawable refreshIcon = ResUtil.getIconDrawable(context, R.drawable.ic_refresh);
            refreshButton.setImageDrawable(refreshIcon);
            refreshButton.setBackgroundResource(R.drawable.widget_control_bg);
            refreshButton.setOnClickListener(new RefreshClickListener(this));
            tabRow.addView(refreshButton, buttonParams);

            // No click listener is set here. MainActivity attaches AddButtonClickListener through
            // getAddButton.
            addButton = new ImageButton(context);
            Drawable plusIcon = ResUtil.getIconDrawable(context, R.drawable.ic_plus);
            addButton.setImageDrawable(plusIcon);
            addButton.setBackgroundResource(R.drawable.widget_control_bg);
            tabRow.addView(addButton, buttonParams);

            homeButton = new ImageButton(context);
            homeButton.setBackgroundResource(R.drawable.widget_control_bg);
            homeButton.setOnClickListener(new HomeButtonClickListener(this));
            // The home button is added to the bar itself rather than to tabRow, so it stays
            // visible when updateTab hides the row.
            addView(homeButton, buttonParams);
        }

        public void setup(LPageLayout page, SelectableGallery galleryView) {
            pageLayout = page;
            gallery = galleryView;
            gallery.setOnSelectionEventListener(new GallerySelectionListener(this));
            // Opens the gallery page only when the stored "Home.Tab" value is exactly "Gallery". A
            // missing value falls back to "" and page 0.
            String lastTab = Analytics.getInstance().getString("Home.Tab", "");
            boolean showGallery = "Gallery".equals(lastTab);
            if (showGallery) {
                pageLayout.setCurrentItem(1);
            } else {
                pageLayout.setCurrentItem(0);
            }
            boolean initial = true;
            // Runs before the page listener is attached, with firstSetup true, so choosing the
            // initial page fires no onShow or tracking.
            updateTab(initial);
            pageLayout.setOnPageChangedListener(new PageChangeListener(this));
        }

        public void setGalleryTitle(String title) {
            titleView.setText(title);
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Item id 1000 is the one onActionItemClicked checks. The title is empty, so only the
            // icon is shown.
            MenuItem applyItem = menu.add(0, 1000, 0, "");
            // The apply icon is never moved into an overflow menu.
            applyItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            Drawable applyIcon = ResUtil.getDrawable(getThemedContext(), R.drawable.ic_menu_apply);
            applyItem.setIcon(applyIcon);
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            int itemId = item.getItemId();
            if (itemId == 1000) {
                // Applies the selection and then finishes the mode, which leads to
                // onDestroyActionMode ending the selection and clearing actionMode.
                gallery.applySelection();
                mode.finish();
                return true;
            }
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            gallery.endSelection(true);
            actionMode = null;
        }
    }

    /**
     * List adapter over the drawer items, with list positions used as IDs and every row enabled.
     * The list is held by reference.
     */
    static class DrawerAdapter extends BaseListAdapter {
        private List<DrawerItem> items;

        public DrawerAdapter(List<DrawerItem> drawerItems) {
            this.items = drawerItems;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            return true;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView and the ViewHolder stored in its tag, so findViewById runs only
            // when a row is first inflated.
            View itemView = convertView;
            Context context = parent.getContext();
            ViewHolder holder;
            if (itemView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                itemView = inflater.inflate(
                        com.facebook.common.R.style.Base_TextAppearance_AppCompat_Widget_Button_Colored, null);
                holder = new ViewHolder();
                holder.icon = itemView.findViewById(R.id.icon);
                holder.title = itemView.findViewById(R.id.title);
                itemView.setTag(holder);
            } else {
                holder = (ViewHolder) itemView.getTag();
            }
            DrawerItem item = (DrawerItem) getItem(position);
            // Rows with no holder or no item are returned without icon or title set.
            if (holder != null && item != null) {
                ColorStateList tint = ResUtil.getAttrColorStateList(context, R.attr.myListActionColor);
                Drawable iconDrawable = ResUtil.getTintedDrawable(context, item.iconRes, tint);
                holder.icon.setImageDrawable(iconDrawable);
                holder.title.setText(item.title);
            }
            return itemView;
        }

        private static class ViewHolder {
            public TextView title;
            public ImageView icon;
        }
    }
}
