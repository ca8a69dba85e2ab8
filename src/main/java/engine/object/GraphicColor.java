package engine.object;

import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * A solid colour or a two-colour gradient (top to bottom at a shown angle of 0°). The stored
 * gradient angle is the shown one plus 180, so the default 180 shows as 0°.
 */
public class GraphicColor {
    private int[] colors = {0xffffffff};
    private int gradientAngle = 180;

    public GraphicColor() {
    }

    public GraphicColor(int color) {
        colors = new int[]{color};
    }

    public void set(GraphicColor other) {
        colors = other.colors.clone();
        gradientAngle = other.gradientAngle;
    }

    public int getColor() {
        return colors[0];
    }

    public void setColor(int color) {
        colors = new int[]{color};
    }

    public boolean isGradient() {
        return colors.length > 1;
    }

    public int getBottomColor() {
        return colors[colors.length - 1];
    }

    public void setGradient(int top, int bottom) {
        colors = new int[]{top, bottom};
    }

    public int getGradientAngle() {
        return gradientAngle;
    }

    public void setGradientAngle(int angle) {
        gradientAngle = angle;
    }

    /** "angle:colour" or "angle:top,bottom", colours as signed ints. */
    public String toConfigString() {
        return gradientAngle + ":" + colors[0] + (isGradient() ? "," + colors[1] : "");
    }

    /**
     * Reads config. Where it is empty or bad, the older top and bottom keys give the colours,
     * each falling back to its default; equal ones make a solid colour.
     */
    public void parse(String config, String top, String bottom, int topDefault, int bottomDefault) {
        try {
            int colon = config.indexOf(':');
            String[] parts = config.substring(colon + 1).split(",");
            int angle = (colon > 0) ? Integer.parseInt(config.substring(0, colon)) : gradientAngle;
            int first = Integer.parseInt(parts[0]);
            if (parts.length > 1) setGradient(first, Integer.parseInt(parts[1]));
            else setColor(first);
            gradientAngle = angle;
            return;
        } catch (RuntimeException e) {
            // falls back to the older keys
        }
        int t = parseInt(top, topDefault);
        int b = parseInt(bottom, bottomDefault);
        if (t == b) setColor(t);
        else setGradient(t, b);
    }

    private static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** Makes paint draw this colour over bounds. */
    public void applyTo(Paint paint, RectF bounds) {
        if (!isGradient()) {
            paint.setShader(null);
            paint.setColor(colors[0]);
            return;
        }
        double a = Math.toRadians((gradientAngle + 180) % 360);
        float r = Math.max(bounds.width(), bounds.height()) / 2f;
        float dx = (float) Math.sin(a) * r, dy = (float) Math.cos(a) * r;
        paint.setColor(0xff000000);
        paint.setShader(new LinearGradient(bounds.centerX() - dx, bounds.centerY() - dy,
                bounds.centerX() + dx, bounds.centerY() + dy, colors[0], colors[1], Shader.TileMode.CLAMP));
    }
}
