package engine.object;

import android.graphics.Typeface;

import java.io.File;

import common.font.FontManager;

/** "" the default font, a family name, a font file's path, or "*" and a path in the import folder. */
public class FontInfo {
    private final String key;

    public FontInfo(String key) {
        this.key = key;
    }

    public static FontInfo fromConfigString(String config) {
        return new FontInfo((config != null) ? config : "");
    }

    public String toConfigString() {
        return key;
    }

    public Typeface getTypeface() {
        return FontManager.getInstance().getTypeface(key);
    }

    public String getName() {
        if (key.isEmpty()) return "sans-serif";
        String name = new File(key.startsWith("*") ? key.substring(1) : key).getName();
        int dot = name.lastIndexOf('.');
        return (dot > 0) ? name.substring(0, dot) : name;
    }
}
