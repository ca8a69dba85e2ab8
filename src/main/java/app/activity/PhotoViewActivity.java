package app.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;

import com.human.photo.editor.R;

import graphics.shape.ColorTable;
import graphics.shape.DataBundle;
import lib.ui.widget.ColorPickerPopup;
import res.ResUtil;

/**
 * The photo screen: shows the photo of the intent's data Uri above a row of editing buttons.
 */
public class PhotoViewActivity extends BaseActivity {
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
        addToolButton(ResUtil.getString(this, 563), new ShapeClickListener(this, false));
        editShapeButton = addToolButton("", new ShapeClickListener(this, true));
        editShapeButton.setCompoundDrawablesRelativeWithIntrinsicBounds(ResUtil.getIconDrawable(this, R.drawable.ic_edit), null, null, null);
        editShapeButton.setEnabled(false);
        imageView.setOnTouchListener(new PhotoPickListener(this));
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

    // Shapes: the photo before the last shape, that shape's bundle, and the colour picker that takes
    // colours tapped on the photo while the shape dialog is open.
    Bitmap beforeShape;
    DataBundle lastShape;
    Button editShapeButton;
    ColorPickerPopup pickerTarget;

    /** The shape dialog for a new shape, or for the last one when edit is true. */
    void openShapeDialog(boolean edit) {
        ShapeDialog dialog = new ShapeDialog();
        dialog.setPickerEnabled(true);
        dialog.build(this, "photo", 20f, edit ? lastShape : null, 0, "rect",
                new ColorTable(0xff2196f3, 0xff000000, 0x80000000), new ShapeCallback(this));
    }

    /** Draws the shape of data over the middle of the photo; replace draws it instead of the last. */
    void drawShape(DataBundle data, boolean replace) {
        if (!replace) beforeShape = photo.copy(Bitmap.Config.ARGB_8888, false);
        Bitmap bitmap = beforeShape.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        ShapeEditorView.drawShape(new Canvas(bitmap), new RectF(w / 4f, h / 4f, w * 3 / 4f, h * 3 / 4f), data, 20f);
        lastShape = data;
        editShapeButton.setEnabled(true);
        setPhoto(bitmap);
    }

    /** Hands the photo's colour at view point x, y to the open picker. */
    void pickColor(float x, float y) {
        Matrix m = new Matrix();
        imageView.getImageMatrix().invert(m);
        float[] p = {x, y};
        m.mapPoints(p);
        if (p[0] >= 0 && p[1] >= 0 && p[0] < photo.getWidth() && p[1] < photo.getHeight()) {
            pickerTarget.setPickerColor(photo.getPixel((int) p[0], (int) p[1]));
        }
    }
}
