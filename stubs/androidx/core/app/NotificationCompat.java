// Stand-in for AndroidX Core's NotificationCompat: its Builder is v under longer names.
package androidx.core.app;

import android.app.PendingIntent;
import android.content.Context;

public final class NotificationCompat {

    private NotificationCompat() {
    }

    public static class Builder extends v {

        public Builder(Context context, String channelId) {
            super(context, channelId);
        }

        public Builder c(int icon) { i(icon); return this; }

        public Builder b(CharSequence title) { f(title); return this; }

        public Builder a(CharSequence text) { e(text); return this; }

        public Builder a(u style) { j(style); return this; }

        public Builder a(boolean autoCancel) { c(autoCancel); return this; }

        public Builder a(int priority) { g(priority); return this; }

        public Builder a(PendingIntent intent) { d(intent); return this; }
    }
}
