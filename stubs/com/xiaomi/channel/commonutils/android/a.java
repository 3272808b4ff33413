// Stand-in for the Mi push library's app helpers: c(context, package) is the package's notification status, whose
// a() is 1 when its notifications are on, 2 when off, 0 when it cannot be told (another app's package).
package com.xiaomi.channel.commonutils.android;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

public class a {
    public enum b {
        UNKNOWN(0), ALLOWED(1), NOT_ALLOWED(2);

        private final int value;

        b(int value) {
            this.value = value;
        }

        public int a() {
            return value;
        }
    }

    public static b c(Context context, String packageName) {
        if (context == null || !context.getPackageName().equals(packageName)) {
            return b.UNKNOWN;
        }
        return NotificationManagerCompat.from(context).areNotificationsEnabled() ? b.ALLOWED : b.NOT_ALLOWED;
    }
}
