// Stand-in for AndroidX Core's NotificationCompat.BigTextStyle (u): a framework Notification.BigTextStyle.
package androidx.core.app;

import android.app.Notification;

public class u {
    final Notification.BigTextStyle style = new Notification.BigTextStyle();

    public u c(CharSequence text) {
        style.bigText(text);
        return this;
    }
}
