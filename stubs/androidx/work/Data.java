// Stand-in for AndroidX WorkManager's Data under its long names: a j, built by a Builder that is an i.
package androidx.work;

import java.util.Map;

public class Data extends j {

    Data(Map<String, String> values) {
        super(values);
    }

    public static class Builder extends i {

        public Builder putString(String key, String value) { d(key, value); return this; }

        public Data build() {
            return new Data(values);
        }
    }
}
