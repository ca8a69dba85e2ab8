package graphics.shape;

/** The colours a new shape starts with. */
public class ColorTable {
    public final int fill, stroke, shadow;

    public ColorTable(int fill, int stroke, int shadow) {
        this.fill = fill;
        this.stroke = stroke;
        this.shadow = shadow;
    }
}
