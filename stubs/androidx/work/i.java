// Stand-in for AndroidX WorkManager's Data.Builder (i): collects string values into a j.
package androidx.work;

import java.util.HashMap;
import java.util.Map;

public class i {
    final Map<String, String> values = new HashMap<>();

    public i d(String key, String value) {
        values.put(key, value);
        return this;
    }

    public j a() {
        return new j(values);
    }
}
