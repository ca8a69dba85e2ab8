package build.store.app.flags.config;

/** Build-time switches of the full app. */
public class BuildFlags {
    /** The home screen offers the exit option when leaving. */
    public static boolean exitOptionEnabled = true;
    /** The camera entry needs camera hardware. */
    public static boolean checkCameraFeature = false;
    /** The camera entry needs camera hardware and an app that takes pictures. */
    public static boolean checkCameraIntent = true;
}
