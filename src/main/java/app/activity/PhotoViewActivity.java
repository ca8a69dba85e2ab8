package app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import common.font.FontManager;
import engine.object.TextObject;
import lib.image.bitmap.ImageSource;
import lib.ui.widget.AppDialog;
import res.ResUtil;

/**
 * The photo screen: shows the photo of the intent's data Uri above a row of editing buttons.
 */
public class PhotoViewActivity extends BaseActivity implements TextBoxPanel.TextBoxHost {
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
        FontManager.init(this);
        addToolButton(ResUtil.getString(this, 588), new PhotoTextClickListener(this));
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

    /** Opens the text panel on a new text object, with the last settings; OK draws it on the photo. */
    void showTextPanel() {
        TextObject textObject = new TextObject();
        TextBoxPanel panel = new TextBoxPanel(this, textObject, this);
        panel.restoreHistory(null);
        AppDialog dialog = new AppDialog(this);
        dialog.setView(panel.getRootView());
        dialog.setLayoutListener(panel);
        dialog.addButton(2, ResUtil.getString(this, 50));
        dialog.addButton(0, ResUtil.getString(this, 52));
        dialog.setOnButtonClickListener(new PhotoTextDialogListener(this, panel, textObject));
        dialog.show();
    }

    void drawText(TextObject textObject) {
        textObject.draw(new Canvas(photo), photo.getWidth(), photo.getHeight());
        setPhoto(photo);
    }

    @Override
    public String getPresetPrefix() {
        return "PhotoView";
    }

    @Override
    public boolean isColorPickerEnabled() {
        return false;
    }

    @Override
    public ImageSource getImageSource() {
        return new ImageSource(photo);
    }

    /** {name}, {width}, {height} and {date} of the photo for the text. */
    @Override
    public Map<String, String> getTextFields() {
        Map<String, String> fields = new LinkedHashMap<>();
        Uri uri = getIntent().getData();
        fields.put("name", (uri != null) ? uri.getLastPathSegment() : "");
        fields.put("width", "" + ((photo != null) ? photo.getWidth() : 0));
        fields.put("height", "" + ((photo != null) ? photo.getHeight() : 0));
        fields.put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        return fields;
    }

    @Override
    public boolean isEtcTabVisible() {
        return true;
    }

    static final int FONT_IMPORT_REQUEST = 7001;
    private Runnable fontImportFinished;

    /** Opens the system picker for font files, imported when it returns; then onFinished runs. */
    void importFonts(Runnable onFinished) {
        fontImportFinished = onFinished;
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType("*/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(intent, FONT_IMPORT_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<Uri> uris = ActivityResults.getResultUris(FONT_IMPORT_REQUEST, requestCode, resultCode, data, null);
        if (uris != null) {
            FontImportTask.startImport(this, uris, FontManager.getInstance().getImportFolder(), "", fontImportFinished);
        }
    }
}
