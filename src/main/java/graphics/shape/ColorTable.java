package graphics.shape;

/** The colours a new shape starts with: fill, stroke and shadow. */
public class ColorTable {
    public static final int FILL = 0;
    public static final int STROKE = 1;
    public static final int SHADOW = 2;

    private final int[] colors;

    public ColorTable(int fill, int stroke, int shadow) {
        colors = new int[]{fill, stroke, shadow};
    }

    public int get(int index) {
        return colors[index];
    }
}
