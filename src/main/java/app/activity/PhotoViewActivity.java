package app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.human.photo.editor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import common.font.FontManager;
import engine.object.TextObject;
import graphics.shape.ColorTable;
import graphics.shape.DataBundle;
import lib.image.bitmap.ImageSource;
import lib.ui.widget.AppDialog;
import lib.ui.widget.ColorPickerPopup;
import res.ResUtil;

/**
 * The photo screen: shows the photo of the intent's data Uri above a row of editing buttons, and
 * below them a row to save it and, for OPEN_MULTIPLE, to page through the STREAM list.
 */
public class PhotoViewActivity extends BaseActivity implements ToolHost, TextBoxPanel.TextBoxHost {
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
        open(getIntent());
        addToolButton(ResUtil.getString(this, 563), new ShapeClickListener(this, false));
        editShapeButton = addToolButton("", new ShapeClickListener(this, true));
        editShapeButton.setCompoundDrawablesRelativeWithIntrinsicBounds(ResUtil.getIconDrawable(this, R.drawable.ic_edit), null, null, null);
        editShapeButton.setEnabled(false);
        imageView.setOnTouchListener(new PhotoPickListener(this));
        addToolButton(ResUtil.getString(this, 646), new ResizeOpenClickListener(this));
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
        // Once the photo changes otherwise, the last shape is part of it.
        if (editShapeButton != null) editShapeButton.setEnabled(false);
    }

    /** Shows an edit's result and marks the photo unsaved. */
    void setEditedPhoto(Bitmap bitmap) {
        setPhoto(bitmap);
        modified = true;
        updateTitle();
    }

    /** Adds an editing button to the row below the photo. */
    Button addToolButton(String label, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(listener);
        toolbar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    static final String OPEN_MULTIPLE = "PhotoViewActivity.OPEN_MULTIPLE";
    static final String NEW = "PhotoViewActivity.NEW";

    Uri photoUri;
    boolean modified;
    boolean privateFile;
    ArrayList<Uri> pages;
    int page;
    private ImageButton prevButton;
    private ImageButton nextButton;

    /** Reads the marks, the pages of OPEN_MULTIPLE or a NEW image, and adds the file row. */
    private void open(Intent intent) {
        photoUri = intent.getData();
        modified = "true".equals(intent.getStringExtra("SetModified"));
        privateFile = "true".equals(intent.getStringExtra("ApplicationPrivateFile"));
        LinearLayout row = new LinearLayout(this);
        getContentLayout().addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        boolean multiple = OPEN_MULTIPLE.equals(intent.getAction());
        if (multiple) {
            pages = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            prevButton = addFileButton(row, R.drawable.ic_prev, new PageClickListener(this, -1));
        }
        addFileButton(row, R.drawable.ic_save, new PhotoSaveClickListener(this));
        if (multiple) {
            nextButton = addFileButton(row, R.drawable.ic_next, new PageClickListener(this, 1));
            showPage(0);
        } else if (NEW.equals(intent.getAction())) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            Bitmap blank = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
            blank.eraseColor(Color.WHITE);
            setPhoto(blank);
            modified = true;
        }
        updateTitle();
    }

    private ImageButton addFileButton(LinearLayout row, int icon, View.OnClickListener listener) {
        ImageButton button = new ImageButton(this);
        button.setImageResource(icon);
        button.setBackgroundResource(R.drawable.widget_control_bg);
        button.setOnClickListener(listener);
        row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    /** The file name, a star while unsaved, and the page number when there are pages. */
    private void updateTitle() {
        String name = (photoUri != null) ? photoUri.getLastPathSegment() : "";
        setTitleText((modified ? "*" : "") + name
                + ((pages != null) ? " " + (page + 1) + "/" + pages.size() : ""));
    }

    void showPage(int index) {
        page = index;
        photoUri = pages.get(index);
        setPhoto(load(photoUri));
        prevButton.setEnabled(index > 0);
        nextButton.setEnabled(index < pages.size() - 1);
        updateTitle();
    }

    /** Writes the shown photo as a new JPEG in the device's Pictures folder and clears the mark. */
    File save() throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        MediaScannerConnection.scanFile(this, new String[]{file.getPath()}, null, null);
        // The app's own file was only kept until the photo was saved.
        if (privateFile) {
            getContentResolver().delete(photoUri, null, null);
            privateFile = false;
        }
        photoUri = Uri.fromFile(file);
        modified = false;
        updateTitle();
        return file;
    }

    // Shapes: the photo before the last shape, that shape's bundle, and the colour picker that takes
    // colours tapped on the photo while the shape dialog or the text panel is open.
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
        setEditedPhoto(bitmap);
        editShapeButton.setEnabled(true);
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
        if (result != null) setEditedPhoto(result);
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
        toolPanel.setLayoutParams(new LinearLayout.LayoutParams(landscape ? ResUtil.dpToPx(this, 240) : match,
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

    Object textTab;
    AppDialog textDialog;

    /**
     * Opens the text panel on a new text object, with the last settings and on the tab left last;
     * OK draws it on the photo. While it is open, colours tapped on the photo go to its open picker.
     */
    void showTextPanel() {
        TextObject textObject = new TextObject();
        textObject.setProperty("TextBoxTabIndex", textTab);
        TextBoxPanel panel = new TextBoxPanel(this, textObject, this);
        panel.restoreHistory(null);
        AppDialog dialog = textDialog = new AppDialog(this);
        dialog.setView(panel.getRootView());
        dialog.setLayoutListener(panel);
        dialog.addButton(2, ResUtil.getString(this, 50));
        dialog.addButton(0, ResUtil.getString(this, 52));
        PhotoTextDialogListener listener = new PhotoTextDialogListener(this, panel, textObject);
        dialog.setOnButtonClickListener(listener);
        dialog.setOnDismissListener(listener);
        pickerTarget = panel;
        dialog.show();
    }

    void drawText(TextObject textObject) {
        textObject.draw(new Canvas(photo), photo.getWidth(), photo.getHeight());
        setEditedPhoto(photo);
    }

    @Override
    public String getPresetPrefix() {
        return "PhotoView";
    }

    @Override
    public boolean isColorPickerEnabled() {
        return true;
    }

    @Override
    public ImageSource getImageSource() {
        return new ImageSource(photo);
    }

    /** {name}, {width}, {height} and {date} of the photo for the text. */
    @Override
    public Map<String, String> getTextFields() {
        Map<String, String> fields = new LinkedHashMap<>();
        Uri uri = photoUri;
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
    Runnable fontImportFinished;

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
