package app.activity;

/** App-wide settings read by every screen. */
public class Settings {
    /** The drawer action a screen performs when it resumes; 0, none, as nothing asks for one. */
    public static int getPackageCode() {
        return 0;
    }
}
