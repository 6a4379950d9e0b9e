// Stand-in for AndroidX WorkManager's Data (j): an unchangeable map of string values.
package androidx.work;

import java.util.HashMap;
import java.util.Map;

public class j {
    private final Map<String, String> values;

    j(Map<String, String> values) {
        this.values = new HashMap<>(values);
    }

    /** The string stored under key, or null. */
    public String h(String key) {
        return values.get(key);
    }
}
