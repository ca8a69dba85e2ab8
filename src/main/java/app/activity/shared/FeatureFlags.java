package app.activity.shared;

/** Features switched on or off for the whole app; not final, so that a test can switch one. */
public class FeatureFlags {
    public static boolean recommendEnabled = true;

    public static boolean isRecommendEnabled() {
        return recommendEnabled;
    }
}
