/*
 * Builds dash patterns and a popup for choosing one. getEffect turns a pattern index into a
 * DashPathEffect scaled to the stroke width. setImage draws a sample line with that effect for a
 * button. showChooser lists one such button per pattern under an anchor view.
 */
package app.activity;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import lib.ui.widget.AnchoredPopup;
import res.ResUtil;

/** Line patterns: solid, dashed, dotted and dash-dot, in units of the line width. */
class PatternUtil {
    interface OnPatternSelectedListener {
        void onPatternSelected(int type);
    }

    /**
     * The index is the pattern type, and each array alternates on and off lengths, so {4, 2} is a
     * dash four widths long followed by a gap two widths long.
     */
    private static final float[][] PATTERNS = {null, {4, 2}, {1, 1}, {4, 2, 1, 2}};

    /** Null for solid. */
    static PathEffect getEffect(int type, float width) {
        float[] d = PATTERNS[type];
        if (d == null) return null;
        float[] s = new float[d.length];
        // Scaling keeps the pattern's look at any thickness: width 3 turns {1, 1} into 3 px dots
        // with 3 px gaps.
        for (int i = 0; i < d.length; i++) s[i] = d[i] * width;
        return new DashPathEffect(s, 0);
    }

    static void setImage(ImageButton button, int type, ColorStateList tint) {
        Context c = button.getContext();
        int w = ResUtil.dpToPx(c, 40), h = ResUtil.dpToPx(c, 24);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        // One sixth of the height sets both the stroke and the pattern scale, so the sample is
        // scaled the same way getEffect scales a real line.
        p.setStrokeWidth(h / 6f);
        p.setPathEffect(getEffect(type, h / 6f));
        new Canvas(b).drawLine(0, h / 2f, w, h / 2f, p);
        button.setImageDrawable(ResUtil.tintDrawable(new BitmapDrawable(c.getResources(), b), tint));
    }

    static void showChooser(Context context, View anchor, OnPatternSelectedListener listener) {
        AnchoredPopup popup = new AnchoredPopup(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        ColorStateList tint = ResUtil.getIconTint(context);
        for (int i = 0; i < PATTERNS.length; i++) {
            ImageButton b = new ImageButton(context);
            setImage(b, i, tint);
            b.setOnClickListener(new PatternClickListener(popup, listener, i));
            list.addView(b);
        }
        popup.setContent(list);
        popup.show(anchor);
    }
}
