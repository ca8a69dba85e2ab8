package core.env;

/** The app's flavor: the full app, or the lite one; not final, so that a test can switch it. */
public class Flavor {
    public static boolean lite = false;
}
