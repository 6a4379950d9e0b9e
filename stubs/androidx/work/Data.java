// Stand-in for AndroidX WorkManager's Data: an unchangeable map of string values, made by its Builder.
package androidx.work;

import java.util.HashMap;
import java.util.Map;

public class Data {
    private final Map<String, String> values;

    Data(Map<String, String> values) {
        this.values = new HashMap<>(values);
    }

    /** The string stored under key, or null. */
    public String getString(String key) {
        return values.get(key);
    }

    public static class Builder {
        private final Map<String, String> values = new HashMap<>();

        public Builder putString(String key, String value) {
            values.put(key, value);
            return this;
        }

        public Data build() {
            return new Data(values);
        }
    }
}
