/*
 * Keeps one shared list of the shapes a user can draw and turns a shape into the outline path
 * drawn inside a rectangle. Each shape is a type string with an icon resource. The list is filled
 * once, when the class loads, in the order rect, oval, lines. getInstance always returns the same
 * registry, and getShapes returns that registry's own list. find falls back to the first entry, so
 * an unknown or null type behaves as "rect".
 */
package graphics.shape;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.human.photo.editor.R;

import java.util.ArrayList;

public class ShapeRegistry {
    public static class ShapeItem {
        private final String type;
        private final int icon;

        ShapeItem(String type, int icon) {
            this.type = type;
            this.icon = icon;
        }

        public String getType() {
            return type;
        }

        public Drawable getIcon(Context context) {
            return context.getDrawable(icon);
        }

        /** The fill is drawn as lines in a pattern. */
        public boolean hasLinePattern() {
            return type.equals("lines");
        }

        /**
         * Only "oval" gives an ellipse. Every other type, "lines" included, outlines the whole
         * rectangle, clockwise.
         */
        public Path getPath(RectF r) {
            Path p = new Path();
            if (type.equals("oval")) p.addOval(r, Path.Direction.CW);
            else p.addRect(r, Path.Direction.CW);
            return p;
        }
    }

    /**
     * Built eagerly when the class loads, so every caller of getInstance shares this one list.
     */
    private static final ShapeRegistry INSTANCE = new ShapeRegistry();
    private final ArrayList<ShapeItem> shapes = new ArrayList<>();

    private ShapeRegistry() {
        shapes.add(new ShapeItem("rect", R.drawable.shape_rect));
        shapes.add(new ShapeItem("oval", R.drawable.shape_oval));
        shapes.add(new ShapeItem("lines", R.drawable.shape_lines));
    }

    public static ShapeRegistry getInstance(Context context) {
        return INSTANCE;
    }

    public ArrayList<ShapeItem> getShapes(Context context) {
        return shapes;
    }

    /** The first shape for an unknown type. */
    public ShapeItem find(String type) {
        for (ShapeItem s : shapes) {
            if (s.type.equals(type)) return s;
        }
        return shapes.get(0);
    }
}
