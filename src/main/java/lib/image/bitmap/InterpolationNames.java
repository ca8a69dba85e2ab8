package lib.image.bitmap;

/** The stored names of the resize interpolations: 0 nearest neighbour, 1 bilinear. */
public class InterpolationNames {
    private static final String[] NAMES = {"nearest", "bilinear"};

    public static String toName(int interpolation) {
        return NAMES[interpolation];
    }

    /** An unknown name gives 1. */
    public static int fromName(String name) {
        return NAMES[0].equals(name) ? 0 : 1;
    }
}
