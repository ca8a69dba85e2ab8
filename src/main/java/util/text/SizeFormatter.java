package util.text;

import android.content.Context;

import java.util.Locale;

/**
 * Formats a size in pixels as "W x H" in the context's locale.
 */
public class SizeFormatter {
    /** Each side is divided by its unit (in pixels) and shown with decimals places. */
    public static String format(Context context, int widthUnit, int heightUnit, int width, int height, int decimals) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        String side = "%." + decimals + "f";
        return String.format(locale, side + " x " + side, width / (double) widthUnit, height / (double) heightUnit);
    }
}
