package graphics.shape;

import org.json.JSONException;
import org.json.JSONObject;

/** A shape's settings as named strings; toString and parse keep them as JSON. */
public class DataBundle {
    private final JSONObject data;

    public DataBundle() {
        this(new JSONObject());
    }

    private DataBundle(JSONObject data) {
        this.data = data;
    }

    /** Null when the key is missing. */
    public String get(String key) {
        return data.optString(key, null);
    }

    public void put(String key, String value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public String toString() {
        return data.toString();
    }

    /** An empty bundle where s is not JSON. */
    public static DataBundle parse(String s) {
        try {
            return new DataBundle(new JSONObject(s));
        } catch (JSONException e) {
            return new DataBundle();
        }
    }
}
