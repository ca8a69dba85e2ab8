package graphics.shape;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.human.photo.editor.R;

import java.util.ArrayList;

/** The shapes the editor offers, each with its icon and outline. */
public class ShapeRegistry {
    public static class ShapeItem {
        private final String type;
        private final int icon;
        private final boolean linePattern;

        ShapeItem(String type, int icon, boolean linePattern) {
            this.type = type;
            this.icon = icon;
            this.linePattern = linePattern;
        }

        public String getType() {
            return type;
        }

        public Drawable getIcon(Context context) {
            return context.getDrawable(icon);
        }

        /** True where the fill is drawn as lines in a pattern. */
        public boolean hasLinePattern() {
            return linePattern;
        }

        /** The outline within r. */
        public Path getPath(RectF r) {
            Path p = new Path();
            switch (type) {
                case "oval":
                    p.addOval(r, Path.Direction.CW);
                    break;
                case "triangle":
                    p.moveTo(r.centerX(), r.top);
                    p.lineTo(r.right, r.bottom);
                    p.lineTo(r.left, r.bottom);
                    p.close();
                    break;
                case "star":
                    // Five points, the inner corners at 40% of the radius.
                    for (int i = 0; i < 10; i++) {
                        double a = Math.PI * (i / 5.0 - 0.5);
                        float k = (i % 2 == 0) ? 0.5f : 0.2f;
                        float x = r.centerX() + (float) Math.cos(a) * r.width() * k;
                        float y = r.centerY() + (float) Math.sin(a) * r.height() * k;
                        if (i == 0) p.moveTo(x, y);
                        else p.lineTo(x, y);
                    }
                    p.close();
                    break;
                default:
                    p.addRect(r, Path.Direction.CW);
            }
            return p;
        }
    }

    private static final ShapeRegistry INSTANCE = new ShapeRegistry();
    private final ArrayList<ShapeItem> shapes = new ArrayList<>();

    private ShapeRegistry() {
        shapes.add(new ShapeItem("rect", R.drawable.shape_rect, false));
        shapes.add(new ShapeItem("oval", R.drawable.shape_oval, false));
        shapes.add(new ShapeItem("triangle", R.drawable.shape_triangle, false));
        shapes.add(new ShapeItem("star", R.drawable.shape_star, false));
        shapes.add(new ShapeItem("lines", R.drawable.shape_lines, true));
    }

    public static ShapeRegistry getInstance(Context context) {
        return INSTANCE;
    }

    public ArrayList<ShapeItem> getShapes(Context context) {
        return shapes;
    }

    /** The shape of type, or the first one for an unknown type. */
    public ShapeItem find(String type) {
        for (ShapeItem s : shapes) {
            if (s.type.equals(type)) return s;
        }
        return shapes.get(0);
    }
}
