/*
 * Keeps the app's settings in one shared preferences file, storing every value as a string. put
 * writes String.valueOf, and the typed getters parse on read, falling back to the default. Lists
 * live as JSON arrays under "list." plus the key; presets live as JSON arrays of objects under
 * "preset." plus the category. Each change reads the whole array, edits it and writes it back with
 * apply. init must run before getInstance returns anything but null, and calling init again
 * replaces the instance.
 */
package config.store;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The app's settings: plain values, lists of entries (newest first) and named presets, kept in
 * the application's shared preferences. init runs when a screen is created.
 */
public class ConfigStore {
    private static ConfigStore instance;
    private final SharedPreferences prefs;

    private ConfigStore(Context context) {
        prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Keeping the application context means the instance does not hold on to the screen that
        // called init.
        instance = new ConfigStore(context.getApplicationContext());
    }

    public static ConfigStore getInstance() {
        return instance;
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public int getInt(String key, int def) {
        try {
            // Values are stored as strings, so the default goes in as its text. A stored value
            // that is not a number returns def.
            return Integer.parseInt(prefs.getString(key, "" + def));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public boolean getBoolean(String key, boolean def) {
        // Any stored text other than "true", in any case, reads as false.
        return Boolean.parseBoolean(prefs.getString(key, "" + def));
    }

    public void put(String key, Object value) {
        // apply writes in the background. A null value is stored as the text "null".
        prefs.edit().putString(key, String.valueOf(value)).apply();
    }

    /** One entry of a list. */
    public static class Entry {
        public final String value;

        Entry(String value) {
            this.value = value;
        }
    }

    private JSONArray readArray(String key) {
        try {
            // A missing or unreadable JSON value reads as an empty array, so callers never see a
            // parse error.
            return new JSONArray(prefs.getString(key, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    public List<Entry> getList(String key) {
        JSONArray array = readArray("list." + key);
        List<Entry> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(new Entry(array.optString(i)));
        }
        return list;
    }

    public int getCount(String key) {
        return readArray("list." + key).length();
    }

    /** Puts value first in the list, drops an equal older entry and keeps at most max entries. */
    public void addToList(String key, String value, int max) {
        // Example with max 3: [b, a, c] plus a gives [a, b, c], and [b, a, c] plus d gives [d, b,
        // a]. The new value is kept even when max is 0 or less.
        JSONArray array = readArray("list." + key);
        JSONArray out = new JSONArray().put(value);
        for (int i = 0; i < array.length() && out.length() < max; i++) {
            if (!value.equals(array.optString(i))) out.put(array.optString(i));
        }
        prefs.edit().putString("list." + key, out.toString()).apply();
    }

    /** A named set of values in a category. */
    public static class Preset {
        public String name;
        String category;
        long id;
        /**
         * Keys stay sorted by name.
         */
        final TreeMap<String, String> values = new TreeMap<>();

        public boolean contains(String key) {
            return values.containsKey(key);
        }

        public String getString(String key, String def) {
            String v = values.get(key);
            return (v != null) ? v : def;
        }

        public int getInt(String key, int def) {
            try {
                // A missing key gives null, which parseInt rejects as well, so both missing and
                // bad values return def.
                return Integer.parseInt(values.get(key));
            } catch (Exception e) {
                return def;
            }
        }

        public float getFloat(String key, float def) {
            try {
                return Float.parseFloat(values.get(key));
            } catch (Exception e) {
                return def;
            }
        }

        public boolean getBoolean(String key, boolean def) {
            String v = values.get(key);
            // Only "1" and "true", in any case, count as true; any other stored text is false.
            return (v == null) ? def : (v.equals("1") || v.equalsIgnoreCase("true"));
        }

        public void putString(String key, String value) {
            values.put(key, value);
        }

        public void putInt(String key, int value) {
            values.put(key, "" + value);
        }

        public void putAll(Map<String, String> map) {
            values.putAll(map);
        }
    }

    public List<Preset> getPresets(String category) {
        JSONArray array = readArray("preset." + category);
        List<Preset> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            Preset p = new Preset();
            p.category = category;
            p.id = o.optLong("id");
            p.name = o.optString("name");
            JSONObject v = o.optJSONObject("values");
            for (Iterator<String> it = v.keys(); it.hasNext(); ) {
                String k = it.next();
                p.values.put(k, v.optString(k));
            }
            list.add(p);
        }
        return list;
    }

    private void writePresets(String category, List<Preset> presets) {
        JSONArray array = new JSONArray();
        try {
            for (Preset p : presets) {
                array.put(new JSONObject().put("id", p.id).put("name", p.name)
                        .put("values", new JSONObject(p.values)));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        prefs.edit().putString("preset." + category, array.toString()).apply();
    }

    public void addPreset(String category, Preset preset) {
        List<Preset> presets = getPresets(category);
        preset.category = category;
        // The nanoTime value becomes the id that updatePreset and removePreset match on.
        preset.id = System.nanoTime();
        presets.add(preset);
        writePresets(category, presets);
    }

    /** Replaces the stored preset that preset was read from. */
    public void updatePreset(Preset preset) {
        List<Preset> presets = getPresets(preset.category);
        for (int i = 0; i < presets.size(); i++) {
            // Every entry with the same id is replaced. Without a match, the list is written back
            // unchanged.
            if (presets.get(i).id == preset.id) presets.set(i, preset);
        }
        writePresets(preset.category, presets);
    }

    public void removePreset(Preset preset) {
        List<Preset> presets = getPresets(preset.category);
        // Walking backwards keeps the remaining indices valid while entries are removed.
        for (int i = presets.size() - 1; i >= 0; i--) {
            if (presets.get(i).id == preset.id) presets.remove(i);
        }
        writePresets(preset.category, presets);
    }
}
