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

/**
 * An editing tool on a ToolHost: a menu row (title, subtitle and buttons) and a container for its
 * controls. It hears the image view's events. The menu buttons are enabled only when the tool has
 * a change and no result is being made.
 */
abstract class BaseTool implements ToolEvent.Listener {
    private final ToolHost host;
    private final LinearLayout menu;
    private final TextView titleView;
    private final TextView subtitleView;
    private final LinearLayout container;
    private String title;
    private boolean processing;
    private boolean changed;

    BaseTool(ToolHost host) {
        this.host = host;
        Context context = host.getContext();
        menu = new LinearLayout(context);
        menu.setGravity(Gravity.CENTER_VERTICAL);
        int pad = ResUtil.dpToPx(context, 8);
        menu.setPadding(pad, 0, 0, 0);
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
        this.title = title;
        titleView.setText(title);
        subtitleView.setText(subtitle);
    }

    void addMenuButton(int iconId, String label, View.OnClickListener listener) {
        ImageButton button = new ImageButton(getContext());
        button.setImageDrawable(ResUtil.getIconDrawable(getContext(), iconId));
        button.setContentDescription(label);
        button.setMinimumWidth(ResUtil.dpToPx(getContext(), 48));
        button.setOnClickListener(listener);
        button.setEnabled(changed && !processing);
        menu.addView(button);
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

    /** Shows the size the image gets as the subtitle, after the image's description when withImage. */
    void applySize(int width, int height, boolean withImage) {
        String size = SizeFormatter.format(getContext(), 1, 1, width, height, 0);
        setTitle(title, withImage ? getImageView().getImageInfo().getDescription() + " \u2192 " + size : size);
    }

    /** Makes the result off the main thread, then hands it to the host, which ends the tool. */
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

    /** The prefix of the tool's settings keys and its name at the image view. */
    public abstract String getModuleName();

    /** The longest side of the image view's preview. */
    public abstract int getPreviewLimit();
}
