/*
 * Hosts the crop puzzle tool: a CropView fills the screen above a row of buttons, with an ad
 * banner at the bottom. The buttons pick a photo, optionally browse files, switch the crop mode
 * and save. CropView reports through setSaveEnabled whether saving is possible, and that same flag
 * decides whether leaving the screen needs a confirmation. Picked images come back through
 * onActivityResult and are loaded into the CropView.
 */
package app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.human.photo.editor.R;

import common.ads.AdBanner;
import app.activity.ui.ConfirmDialog;
import common.util.AppConfig;
import core.env.Device;
import res.ResUtil;

import java.util.List;

public class ToolCropPuzzleActivity
        extends BaseActivity
        implements CropView.Listener {
    private LinearLayout toolbar;
    private ImageButton saveButton;
    private AdBanner adView;

    CropView cropView;

    private boolean pickImage() {
        // An enabled save button is taken as a sign of unsaved work, so a confirmation is shown
        // and the back press is consumed. Otherwise false lets onBackPressed leave normally.
        if (saveButton.isEnabled()) {
            ConfirmDialog.show(
                    this, ResUtil.getString(this, 269),
                    false, new PickerListener(this),
                    "Tool.CropPuzzle");
            return true;
        }
        return false;
    }

    @Override
    public boolean isAllowed(int itemId) {
        return DrawerMenuFactory.isAllowed(this, itemId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null Uri from ActivityResults for request code 5000 is loaded; null leaves
        // the current image in place.
        Uri curFile = ActivityResults.getPickedUri(
                5000, requestCode, resultCode, data,
                "Tool.CropPuzzle");
        if (curFile != null) {
            cropView.loadImage(curFile);
        }
    }

    @Override
    public void onBackPressed() {
        if (!pickImage())
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout content = getContentLayout();
        setTitleText(ResUtil.getString(this, 269));

        cropView = new CropView(this, this);
        // The pixel cap is an eighth of the approximate screen pixel count, e.g. 1080×2400 =
        // 2,592,000 gives 324,000.
        cropView.setMaxPixels(Device.getApproximateScreenSizePixels(this) / 8L);
        content.addView(cropView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        toolbar = new LinearLayout(this);
        toolbar.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(toolbar);

        // This single params object is shared by every toolbar button, giving each zero width and
        // weight 1 so they split the row equally.
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);

        ImageButton photos = new ImageButton(this);
        photos.setImageDrawable(ResUtil.getDrawable(this,
                R.drawable.ic_photos));
        photos.setOnClickListener(new PhotosClickListener(this));
        toolbar.addView(photos, ll);
        // The file browser button is added only when AppConfig.hideFileBrowser is false, so the
        // row holds three or four buttons.
        if (!AppConfig.hideFileBrowser) {
            ImageButton fileBrowser = new ImageButton(this);
            fileBrowser.setImageDrawable(ResUtil.getDrawable(this,
                    R.drawable.ic_file_browser));
            fileBrowser.setOnClickListener(new BrowserClickListener(this));
            toolbar.addView(fileBrowser, ll);
        }

        Button aspectFix = new Button(this);
        aspectFix.setSingleLine(true);
        aspectFix.setOnClickListener(new ModeClickListener(this, aspectFix));
        // The label starts as the CropView's current mode text, and the listener receives the
        // button itself.
        aspectFix.setText(cropView.getModeText());
        toolbar.addView(aspectFix, ll);

        saveButton = new ImageButton(this);
        saveButton.setImageDrawable(ResUtil.getIconDrawable(this,
                R.drawable.ic_save));
        // Save starts disabled until setSaveEnabled turns it on.
        saveButton.setEnabled(false);
        saveButton.setOnClickListener(new SaveClickListener(this));
        toolbar.addView(saveButton, ll);

        adView = new AdBanner(this);
        content.addView(adView,
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onDestroy() {
        // The CropView is torn down before the banner and the superclass.
        cropView.destroy();
        adView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        adView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isAllowed(Settings.getPackageCode());
        adView.resume();
    }

    @Override
    public List<DrawerItem> getMenuItems() {
        return DrawerMenuFactory.createItems(this);
    }

    @Override
    public void setSaveEnabled(boolean enabled) {
        saveButton.setEnabled(enabled);
    }
}
