/*
 * Applies a font to the panel, tagged "import" when its config string starts with "*" and "system"
 * otherwise. It also steps cyclically through the font list.
 */
package app.activity;

import java.util.List;

import common.font.FontManager;
import engine.object.FontInfo;

class TextBoxFontSelectListener {
    private final TextBoxPanel panel;

    TextBoxFontSelectListener(TextBoxPanel panel) {
        this.panel = panel;
    }

    void onFontSelected(FontInfo font) {
        panel.applyFont(font, font.toConfigString().startsWith("*") ? "import" : "system");
    }

    void step(int delta) {
        List<FontInfo> fonts = FontManager.getInstance().getFonts();
        String current = panel.textObject.getFont().toConfigString();
        int i = -1;
        // If several fonts share the config string, the last match wins; with no match, i stays at
        // -1.
        for (int k = 0; k < fonts.size(); k++) {
            if (fonts.get(k).toConfigString().equals(current)) i = k;
        }
        // With 5 fonts, index 4 plus 1 wraps to 0, and index 0 minus 1 gives (0-1+5)%5 = 4. With
        // no match, forward starts at 0 and backward starts at the last font.
        i = (i < 0) ? ((delta > 0) ? 0 : fonts.size() - 1) : (i + delta + fonts.size()) % fonts.size();
        onFontSelected(fonts.get(i));
    }
}
