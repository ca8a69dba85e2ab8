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
}
