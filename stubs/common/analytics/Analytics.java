package common.analytics;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the analytics service: keeps the last value tracked per key, in memory. */
public class Analytics {
    private static final Analytics instance = new Analytics();
    private final Map<String, String> values = new HashMap<>();

    public static Analytics getInstance() {
        return instance;
    }

    public void track(String key, String value) {
        values.put(key, value);
    }

    public String getString(String key, String def) {
        return values.getOrDefault(key, def);
    }
}
