package app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Lists the folders and image files of a folder, from the "path" extra or the device's storage.
 * A picked image is the result when the screen was started for one, else opens on the photo screen.
 */
public class FileBrowserActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private static final String[] IMAGE_TYPES = {".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp"};

    File folder;
    final List<File> entries = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("path");
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        getContentLayout().addView(list);
        open((path != null) ? new File(path) : Environment.getExternalStorageDirectory());
    }

    static boolean isImage(File file) {
        String name = file.getName().toLowerCase(Locale.US);
        for (String type : IMAGE_TYPES) {
            if (name.endsWith(type)) return true;
        }
        return false;
    }

    /** Shows dir: its parent first as "..", then its folders, then its images, each by name. */
    void open(File dir) {
        folder = dir;
        setTitleText(dir.getAbsolutePath());
        entries.clear();
        adapter.clear();
        if (dir.getParentFile() != null) {
            entries.add(dir.getParentFile());
            adapter.add("..");
        }
        File[] files = dir.listFiles();
        if (files == null) files = new File[0];
        Arrays.sort(files);
        for (int pass = 0; pass < 2; pass++) {
            for (File file : files) {
                if (file.isHidden()) continue;
                if ((pass == 0) ? file.isDirectory() : (file.isFile() && isImage(file))) {
                    entries.add(file);
                    adapter.add(file.getName() + ((pass == 0) ? "/" : ""));
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File file = entries.get(position);
        if (file.isDirectory()) {
            open(file);
        } else if (getCallingActivity() != null) {
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            finish();
        } else {
            startActivity(new Intent(this, PhotoViewActivity.class).setAction(Intent.ACTION_VIEW)
                    .setData(Uri.fromFile(file)));
        }
    }
}
