package app.activity;

import android.view.View;

import lib.ui.widget.AnchoredPopup;

/** A saved size in the size menu: the tag holds width << 32 plus height. */
class ResizePresetMenuClickListener implements View.OnClickListener {
    private final ResizeTool tool;
    private final AnchoredPopup popup;

    ResizePresetMenuClickListener(ResizeTool tool, AnchoredPopup popup) {
        this.tool = tool;
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        long size = (Long) view.getTag();
        popup.dismiss();
        tool.getImageView().setResizeSize((int) (size >> 32), (int) size);
    }
}
