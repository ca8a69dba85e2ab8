package util.text;

import android.content.Context;

import java.util.Locale;

/** A size as "W x H" in the context's locale, each side divided by its unit. */
public class SizeFormatter {
    public static String format(Context context, int widthUnit, int heightUnit, int width, int height, int decimals) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        String side = "%." + decimals + "f";
        return String.format(locale, side + " x " + side, width / (double) widthUnit, height / (double) heightUnit);
    }
}
