/*
 * Static helpers that turn dp into pixels, read dimensions, theme colours and drawables, tint
 * drawables and put labels on views. A string lookup returns "#" plus its id, so a label shows its
 * number. The colour and tint helpers all go through getAttrColorStateList. The drawable loaders
 * return mutated drawables before any tint is applied.
 */
package res;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * Resource access. The app's strings are hidden: each is asked for by number and shows as "#n".
 */
public class ResUtil {
    /**
     * The context is not read, which lets getAppName pass null.
     */
    public static String getString(Context context, int id) {
        return "#" + id;
    }

    public static String getAppName() {
        return getString(null, 1);
    }

    /**
     * Rounds rather than truncates: 8 dp at a density of 2.625 gives 21 px, and at xxhdpi (3.0)
     * gives 24 px.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * The cast drops the fraction, so a dimension of 10.7 px becomes 10.
     */
    public static int getDimension(Context context, int id) {
        return (int) context.getResources().getDimension(id);
    }

    public static int getDimensionPixelSize(Context context, int id) {
        return context.getResources().getDimensionPixelSize(id);
    }

    public static int getAttrColor(Context context, int attr) {
        return getAttrColorStateList(context, attr).getDefaultColor();
    }

    public static ColorStateList getAttrColorStateList(Context context, int attr) {
        // Resolves the single attribute against the current theme, reads index 0 and recycles the
        // array before returning. A theme without a colour for the attribute yields opaque black.
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        ColorStateList csl = a.getColorStateList(0);
        a.recycle();
        return (csl != null) ? csl : ColorStateList.valueOf(0xff000000);
    }

    /** The tint of icons on buttons and in lists: the theme's list action colours. */
    public static ColorStateList getIconTint(Context context) {
        return getAttrColorStateList(context, com.human.photo.editor.R.attr.myListActionColor);
    }

    public static Drawable getDrawable(Context context, int id) {
        // mutate gives this drawable its own state, so a later tint does not reach other drawables
        // loaded from the same resource.
        return context.getDrawable(id).mutate();
    }

    public static Drawable getIconDrawable(Context context, int id) {
        return getTintedDrawable(context, id, getIconTint(context));
    }

    public static Drawable getTintedDrawable(Context context, int id, ColorStateList tint) {
        return tintDrawable(getDrawable(context, id), tint);
    }

    public static Drawable tintDrawable(Drawable drawable, ColorStateList tint) {
        drawable = drawable.mutate();
        drawable.setTintList(tint);
        return drawable;
    }

    /** A plain light background for previews; color overrides it when given. */
    public static Drawable createBackground(Context context, Integer color) {
        return new ColorDrawable((color != null) ? color : 0xffeeeeee);
    }

    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** Sets string labels[i] on the TextView root.findViewById(ids[i]). */
    public static void setTexts(Context context, View root, int[] ids, int[] labels) {
        // ids and labels are parallel arrays read up to ids.length, so labels must be at least as
        // long, and each id must name a TextView under root.
        for (int i = 0; i < ids.length; i++) {
            ((TextView) root.findViewById(ids[i])).setText(getString(context, labels[i]));
        }
    }
}
