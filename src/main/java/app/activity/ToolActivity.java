/*
 * Shows the tool launcher screen: a grid of icon-and-label tiles above an ad banner, each tile
 * opening a separate tool activity. buildToolGrid creates the tiles with createToolItem, which
 * gives each one a position. That position goes to ToolClickListener and is the value openTool
 * maps to an activity, so the item order and openTool's branches must stay aligned. updateIconSize
 * resizes tile icons whenever Device reports a new layout mode and runs from onCreate and
 * onLayoutChanged. The banner follows the activity lifecycle through pause, resume and destroy.
 */
package app.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.human.photo.editor.R;

import common.ads.AdBanner;
import app.activity.shared.MenuGridView;
import core.env.Device;
import res.ResUtil;

import java.util.ArrayList;
import java.util.List;

public class ToolActivity
        extends BaseActivity {
    /**
     * Set by buildToolGrid and dereferenced by updateIconSize, so the grid must be built before
     * any resize.
     */
    private MenuGridView toolGrid;

    private View buildToolGrid() {
        ArrayList<View> items = new ArrayList<>();
        // Positions 0 to 6 must match the branches in openTool; the second argument is the id of
        // the label string.
        items.add(createToolItem(R.drawable.tool_crop_puzzle, 269, 0));
        items.add(createToolItem(R.drawable.tool_zip, 271, 1));
        items.add(createToolItem(R.drawable.tool_pdf, 277, 2));
        items.add(createToolItem(R.drawable.tool_gif, 290, 3));
        items.add(createToolItem(R.drawable.tool_web, 289, 4));
        items.add(createToolItem(R.drawable.tool_video, 294, 5));
        // The PDF capture tile exists only on API 21 and newer, so on older devices position 6 is
        // never produced.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            items.add(createToolItem(R.drawable.tool_pdf_capture, 296, 6));
        }

        toolGrid = new MenuGridView(this, items, 3, 3);
        return toolGrid;
    }

    /**
     * Last mode whose icon sizes were applied; -1 is a start value, so the first call with any
     * other mode applies sizes.
     */
    private int lastLayoutMode = -1;

    private void updateIconSize() {
        int mode = Device.getLayoutMode(this);
        // Sizes are reapplied only when the mode changes; repeated calls in the same mode just
        // refresh the landscape flag below.
        if (mode != lastLayoutMode) {
            lastLayoutMode = mode;

            int iconWidth = ResUtil.getDimensionPixelSize(this, R.dimen.icon_button_width);
            int iconHeight = ResUtil.getDimensionPixelSize(this, R.dimen.icon_button_height);

            View[] views = toolGrid.getViews();
            for (View view : views) {
                View icon = view.findViewById(R.id.image_view);
                // Tiles lacking an icon view or layout params are skipped instead of failing.
                if (icon == null)
                    continue;
                ViewGroup.LayoutParams lp = icon.getLayoutParams();
                if (lp == null)
                    continue;

                // Params are reassigned only when a size differs, because setLayoutParams requests
                // a new layout pass.
                if (lp.width != iconWidth || lp.height != iconHeight) {
                    lp.width = iconWidth;
                    lp.height = iconHeight;
                    icon.setLayoutParams(lp);
                }
            }
        }
        // The landscape flag is pushed on every call, outside the mode check.
        toolGrid.setLandscape(isLandscape());
    }


    /**
     * Maps a tile position to its tool activity; a position outside 0 to 6 does nothing.
     */
    final void openTool(int position) {
        if (position == 0) {
            startActivity(new Intent(this, ToolCropPuzzleActivity.class));
        } else if (position == 1) {
            startActivity(new Intent(this, ToolZipActivity.class));
        } else if (position == 2) {
            startActivity(new Intent(this, ToolPdfActivity.class));
        } else if (position == 3) {
            startActivity(new Intent(this, ToolGifActivity.class));
        } else if (position == 4) {
            startActivity(new Intent(this, ToolWebCaptureActivity.class));
        } else if (position == 5) {
            startActivity(new Intent(this, ToolVideoCaptureActivity.class));
        } else if (position == 6) {
            startActivity(new Intent(this, ToolPdfCaptureActivity.class));
        }
    }

    @Override
    public void onLayoutChanged() {
        super.onLayoutChanged();
        updateIconSize();
    }

    @Override
    public boolean isAllowed(int itemId) {
        return DrawerMenuFactory.isAllowed(this, itemId);
    }

    private AdBanner adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout content = getContentLayout();

        setTitleText(ResUtil.getString(this, 211));
        // Zero height with weight 1 lets the grid take all vertical space left after the banner's
        // wrap-content height.
        content.addView(buildToolGrid(),
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        0, 1f));

        adView = new AdBanner(this);
        content.addView(adView,
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

        // Applies icon sizes once the grid exists; later changes arrive through onLayoutChanged.
        updateIconSize();
    }

    @Override
    protected void onDestroy() {
        // The banner is released before the superclass finishes destruction.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The banner is paused before the superclass call and resumed after it in onResume,
        // mirroring each other.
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

    /**
     * Builds one tile: a centred vertical wrapper holding the paste_item layout. Icon and label
     * are tinted from one colour list, and a click listener is bound to the tile's position.
     */
    private View createToolItem(int resId,int textResId, int position) {
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER);

        View iconLayout = LayoutInflater.from(this)
                .inflate(R.layout.paste_item, null);
        // Duplicating the parent's state lets the inner icon and label show the wrapper's pressed
        // state, since the click listener sits on the wrapper.
        iconLayout.setDuplicateParentStateEnabled(true);
        ll.addView(iconLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Icon
        ColorStateList csl = ResUtil.getAttrColorStateList(this,
                R.attr.myListActionColor);
        ImageView iconView = iconLayout.findViewById(R.id.image_view);
        // The same ColorStateList tints the icon here and the text below, so both change together
        // with state.
        iconView.setImageDrawable(ResUtil.getTintedDrawable(this, resId, csl));

        // Label
        TextView textView = iconLayout.findViewById(R.id.text_view);
        textView.setText(ResUtil.getString(this, textResId));
        textView.setTextColor(csl);

        ll.setOnClickListener(new ToolClickListener(this, position));
        return ll;
    }

    @Override
    protected boolean isFileBrowserSupported() {
        return false;
    }
}
