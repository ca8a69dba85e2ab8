/*
 * Lists the fonts a user can pick and loads their typefaces, all through one shared instance. init
 * sets the import folder under the app's files directory and clears the list. getFonts then builds
 * the list lazily: the fixed family names first, then font files under /system/fonts, then those
 * in the import folder, walking each folder recursively in sorted order. getTypeface turns a key
 * into a Typeface and caches it per key. invalidate drops one cached typeface together with the
 * list, so both are rebuilt on next use.
 */
package common.font;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import engine.object.FontInfo;

/** System families and font files, then the fonts of the import folder and its sub folders. */
public class FontManager {
    private static final FontManager instance = new FontManager();
    /**
     * The empty name stands for the default font, which getTypeface loads as sans-serif.
     */
    private static final String[] FAMILIES = {"", "serif", "monospace", "sans-serif-condensed"};

    private final Map<String, Typeface> typefaces = new HashMap<>();
    private File importFolder;
    private List<FontInfo> fonts;

    public static FontManager getInstance() {
        return instance;
    }

    public static void init(Context context) {
        instance.importFolder = new File(context.getFilesDir(), "fonts");
        instance.importFolder.mkdirs();
        // Clearing the list makes the next getFonts call rescan the folders.
        instance.fonts = null;
    }

    public String getImportFolder() {
        return importFolder.getPath();
    }

    public List<FontInfo> getFonts() {
        if (fonts == null) {
            fonts = new ArrayList<>();
            for (String family : FAMILIES) fonts.add(new FontInfo(family));
            addFiles(new File("/system/fonts"), "/system/fonts/");
            // Import-folder keys are "*" followed by the path relative to the folder, and
            // getTypeface resolves them against importFolder.
            addFiles(importFolder, "*");
        }
        return fonts;
    }

    private void addFiles(File dir, String prefix) {
        File[] files = dir.listFiles();
        if (files == null) return;
        // Sorting by path gives a stable alphabetical order. Names starting with a dot are
        // skipped, and only .ttf and .otf files count, in any case.
        Arrays.sort(files);
        for (File f : files) {
            String name = f.getName(), lower = name.toLowerCase(Locale.US);
            if (name.startsWith(".")) continue;
            if (f.isDirectory()) addFiles(f, prefix + name + "/");
            else if (lower.endsWith(".ttf") || lower.endsWith(".otf")) fonts.add(new FontInfo(prefix + name));
        }
    }

    public Typeface getTypeface(String key) {
        Typeface typeface = typefaces.get(key);
        if (typeface == null) {
            try {
                // A failure caches Typeface.DEFAULT under the key, so a broken file is not tried
                // again until invalidate removes that key.
                if (key.startsWith("*")) typeface = Typeface.createFromFile(new File(importFolder, key.substring(1)));
                else if (key.startsWith("/")) typeface = Typeface.createFromFile(key);
                else typeface = Typeface.create(key.isEmpty() ? "sans-serif" : key, Typeface.NORMAL);
            } catch (RuntimeException e) {
                // a missing or broken file
                typeface = Typeface.DEFAULT;
            }
            typefaces.put(key, typeface);
        }
        return typeface;
    }

    public void invalidate(String key) {
        typefaces.remove(key);
        fonts = null;
    }
}
