/*
 * Fills {name} placeholders by plain text replacement, one stored value at a time.
 */
package core.text;

import java.util.LinkedHashMap;
import java.util.Map;

/** A text whose {name} placeholders are filled in by format. */
public class Template {
    private final String text;
    private final Map<String, String> values = new LinkedHashMap<>();

    public Template(String text) {
        this.text = text;
    }

    public void put(String name, String value) {
        values.put(name, value);
    }

    public String format() {
        String result = text;
        // Values are applied in insertion order, so a value that contains a later name's
        // placeholder gets replaced too. Placeholders without a value stay as they are.
        for (Map.Entry<String, String> e : values.entrySet()) {
            result = result.replace("{" + e.getKey() + "}", e.getValue());
        }
        return result;
    }
}
