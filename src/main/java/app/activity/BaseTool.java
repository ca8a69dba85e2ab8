package app.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import core.event.ToolEvent;
import res.ResUtil;
import util.text.SizeFormatter;

/** A tool's menu row and controls; its menu buttons work only on a change, not while applying. */
abstract class BaseTool implements ToolEvent.Listener {
    private final ToolHost host;
    private final LinearLayout menu;
    private final TextView titleView;
    private final TextView subtitleView;
    private final LinearLayout container;
    private boolean processing;
    private boolean changed;

    BaseTool(ToolHost host) {
        this.host = host;
        Context context = host.getContext();
        menu = new LinearLayout(context);
        menu.setGravity(Gravity.CENTER_VERTICAL);
        menu.setPadding(ResUtil.dpToPx(context, 8), 0, 0, 0);
        LinearLayout titles = new LinearLayout(context);
        titles.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        subtitleView = new TextView(context);
        titles.addView(titleView);
        titles.addView(subtitleView);
        menu.addView(titles, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
    }

    Context getContext() {
        return host.getContext();
    }

    ToolImageView getImageView() {
        return host.getImageView();
    }

    LinearLayout getMenu() {
        return menu;
    }

    LinearLayout getContainer() {
        return container;
    }

    boolean isLandscape() {
        return host.isLandscape();
    }

    void setTitle(String title, String subtitle) {
        titleView.setText(title);
        subtitleView.setText(subtitle);
    }

    void addMenuButton(int iconId, String label, View.OnClickListener listener) {
        Context context = getContext();
        ImageButton button = new ImageButton(context);
        button.setImageDrawable(ResUtil.getIconDrawable(context, iconId));
        button.setContentDescription(label);
        button.setMinimumWidth(ResUtil.dpToPx(context, 48));
        button.setOnClickListener(listener);
        menu.addView(button);
        updateState(processing, changed);
    }

    void updateState(boolean processing, boolean changed) {
        this.processing = processing;
        this.changed = changed;
        for (int i = 1; i < menu.getChildCount(); i++) {
            menu.getChildAt(i).setEnabled(changed && !processing);
        }
    }

    boolean isProcessing() {
        return processing;
    }

    void setChanged(boolean changed) {
        updateState(processing, changed);
    }

    /** The new size as the subtitle, after the image's description when withImage. */
    void applySize(int width, int height, boolean withImage) {
        String size = SizeFormatter.format(getContext(), 1, 1, width, height, 0);
        subtitleView.setText(withImage ? getImageView().getImageInfo().getDescription() + " \u2192 " + size : size);
    }

    void apply() {
        updateState(true, changed);
        new Thread(new ToolApplyTask(this)).start();
    }

    void finishApply(Bitmap result) {
        host.closeTool(result);
    }

    /** enable is true for the layout below the image, false for the one beside it. */
    public void onLayoutChanged(boolean enable) {
    }

    public boolean canDismiss() {
        return true;
    }

    @Override
    public void onEvent(ToolEvent ev) {
    }

    public abstract String getModuleName();

    public abstract int getPreviewLimit();
}
