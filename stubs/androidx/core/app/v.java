// Stand-in for AndroidX Core's NotificationCompat.Builder (v): a framework Notification.Builder.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class v {
    private final Notification.Builder builder;

    public v(Context context, String channelId) {
        builder = new Notification.Builder(context, channelId);
    }

    public v i(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    public v f(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    public v e(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    public v j(u style) {
        builder.setStyle(style.style);
        return this;
    }

    public v c(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    public v g(int priority) {
        builder.setPriority(priority);
        return this;
    }

    public v d(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    public Notification a() {
        return builder.build();
    }
}
