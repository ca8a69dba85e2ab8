package common.util;

/** Build-time choices of the app; not final, so that a test can switch one. */
public class AppConfig {
    public static boolean hideFileBrowser = false;
}
