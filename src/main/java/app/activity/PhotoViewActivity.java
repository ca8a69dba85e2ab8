package app.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;

/**
 * The photo screen: shows the photo of the intent's data Uri above a row of editing buttons.
 */
public class PhotoViewActivity extends BaseActivity implements ToolHost {
    ImageView imageView;
    LinearLayout toolbar;
    Bitmap photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = getContentLayout();
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        content.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        toolbar = new LinearLayout(this);
        content.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Uri uri = getIntent().getData();
        if (uri != null) {
            setTitleText(uri.getLastPathSegment());
            setPhoto(load(uri));
        }
        addToolButton(res.ResUtil.getString(this, 646), new ResizeOpenClickListener(this));
    }

    /** The photo of uri, editable, or null when it cannot be read. */
    Bitmap load(Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    Bitmap getPhoto() {
        return photo;
    }

    void setPhoto(Bitmap bitmap) {
        photo = bitmap;
        imageView.setImageBitmap(bitmap);
    }

    /** Adds an editing button to the row below the photo. */
    Button addToolButton(String label, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(listener);
        toolbar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    // The open tool, the image view it works on and the screen they make (ToolHost)
    BaseTool tool;
    ToolImageView toolImageView;
    private LinearLayout toolScreen;
    private LinearLayout toolPanel;

    @Override
    public android.content.Context getContext() {
        return this;
    }

    @Override
    public ToolImageView getImageView() {
        if (toolImageView == null) toolImageView = new ToolImageView(this);
        return toolImageView;
    }

    /** Shows the image view with the tool's menu and controls in place of the content, then opens the photo. */
    void showTool(BaseTool t) {
        tool = t;
        toolPanel = new LinearLayout(this);
        toolPanel.setOrientation(LinearLayout.VERTICAL);
        toolPanel.addView(t.getMenu());
        toolPanel.addView(t.getContainer());
        toolScreen = new LinearLayout(this);
        lib.ui.widget.WidgetUtil.removeFromParent(getImageView());
        toolScreen.addView(getImageView());
        toolScreen.addView(toolPanel);
        setContentView(toolScreen);
        onLayoutChanged();
        getImageView().setImage(photo);
    }

    @Override
    public void closeTool(Bitmap result) {
        if (result != null) setPhoto(result);
        toolImageView.removeEventListeners(tool.getModuleName());
        tool = null;
        setContentView(getContentLayout());
    }

    /** The tool's panel goes below the image, or beside it in landscape. */
    @Override
    public void onLayoutChanged() {
        if (tool == null) return;
        boolean landscape = isLandscape();
        int match = ViewGroup.LayoutParams.MATCH_PARENT;
        toolScreen.setOrientation(landscape ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        toolImageView.setLayoutParams(new LinearLayout.LayoutParams(landscape ? 0 : match, landscape ? match : 0, 1f));
        toolPanel.setLayoutParams(new LinearLayout.LayoutParams(landscape ? res.ResUtil.dpToPx(this, 240) : match,
                landscape ? match : ViewGroup.LayoutParams.WRAP_CONTENT));
        tool.onLayoutChanged(!landscape);
    }

    @Override
    public void onBackPressed() {
        if (tool == null) {
            super.onBackPressed();
        } else if (tool.canDismiss()) {
            closeTool(null);
        }
    }
}
