// Stand-in for the Mi push library's logger: writes to android.util.Log.
package com.xiaomi.channel.commonutils.logger;

import android.util.Log;

public class b {
    public static void a(String msg, Throwable t) {
        Log.e("MiPush", msg, t);
    }
}
