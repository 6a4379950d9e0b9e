// Stand-in for the ads SDK's request configuration (plain: nothing reads it), made by its Builder.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {

    private RequestConfiguration() {
    }

    public static class Builder {

        /** Sets the test device ids: there are no real ads to test with. */
        public Builder setTestDeviceIds(List<String> deviceIds) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
