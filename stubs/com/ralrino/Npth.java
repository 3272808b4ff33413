// Stand-in for the maker's crash library (npth), under the short names the SDK calls: installs an uncaught-exception
// handler and posts each report (header, filter-approved crash, user data, tags, the SDK's aid and version) as JSON
// to the upload URL that the config manager holds for its type; the HTTP stand-in sends it to the rocket.server host.
// With anr on, a watchdog thread posts a tick to the main thread every 5 s and reports an ANR (through
// AnrEventReporter, with the main thread's stack) once per stall when the tick has not run.
package com.ralrino;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.ttnet.retrofit.SsRetrofitClient;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public final class Npth {
    static volatile ExceptionFilter sFilter;
    static final Map<CrashType, NpthAttachUserData> sUserData = new EnumMap<>(CrashType.class);
    static final Map<String, String> sTags = new HashMap<>();
    static int sAid;
    static String sVersion = "";
    private static final ConfigManager sConfig = new ConfigManager();
    private static Context sContext;
    private static boolean sInstalled;
    private static boolean sWatching;
    private static volatile int sAnsweredTick;

    private Npth() {
    }

    /** Upload URLs: cw Java crashes, ct launch crashes, cu native crashes. */
    public static final class ConfigManager {
        volatile String javaCrashUrl;
        volatile String launchCrashUrl;
        volatile String nativeCrashUrl;

        public void cw(String url) {
            javaCrashUrl = url;
        }

        public void ct(String url) {
            launchCrashUrl = url;
        }

        public void cu(String url) {
            nativeCrashUrl = url;
        }

        String urlFor(CrashType type) {
            return type == CrashType.LAUNCH ? launchCrashUrl : type == CrashType.NATIVE ? nativeCrashUrl : javaCrashUrl;
        }
    }

    public static ConfigManager getConfigManager() {
        return sConfig;
    }

    public static void a(ExceptionFilter filter) {
        sFilter = filter;
    }

    public static synchronized void a(NpthAttachUserData userData, CrashType type) {
        sUserData.put(type, userData);
    }

    /** Starts crash reporting: Java crashes and, with anr, a blocked main thread (no native monitor in this stand-in). */
    public static synchronized void a(Context context, SdkInfo info, boolean javaCrash, boolean nativeCrash, boolean anr) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        AppInfoProvider.set(info);
        if (javaCrash && !sInstalled) {
            sInstalled = true;
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable e) {
                    try {
                        String stack = stackOf(e);
                        if (sFilter == null || (sFilter.shouldReportException(e, thread)
                                && sFilter.shouldReportCrash(stack, CrashType.JAVA.name()))) {
                            report(CrashType.JAVA, thread.getName(), e.toString(), stack);
                        }
                    } finally {
                        if (previous != null) {
                            previous.uncaughtException(thread, e);
                        }
                    }
                }
            });
        }
        if (anr && !sWatching) {
            sWatching = true;
            Thread watchdog = new Thread(Npth::watchMainThread, "npth-anr");
            watchdog.setDaemon(true);
            watchdog.start();
        }
    }

    private static void watchMainThread() {
        Handler main = new Handler(Looper.getMainLooper());
        boolean reported = false;
        try {
            for (int tick = 1; ; tick++) {
                final int sent = tick;
                main.post(() -> sAnsweredTick = sent);
                Thread.sleep(5000);
                if (sAnsweredTick == sent) {
                    reported = false;
                } else if (!reported) {
                    reported = true;
                    Thread thread = Looper.getMainLooper().getThread();
                    Throwable blocked = new Throwable("main thread blocked for 5 s");
                    blocked.setStackTrace(thread.getStackTrace());
                    report(CrashType.ANR, thread.getName(), blocked.getMessage(), stackOf(blocked));
                }
            }
        } catch (InterruptedException e) {
            Log.w("Npth", "ANR watchdog stopped", e);
        }
    }

    /** The SDK's own aid and version, sent with every report. */
    public static synchronized void f(int aid, String version) {
        sAid = aid;
        sVersion = version;
    }

    public static synchronized void addTags(Map<String, String> tags) {
        sTags.putAll(tags);
    }

    /** Reports a caught crash of the SDK's own. */
    public static void d(String name, String reason, String stackTrace) {
        report(CrashType.CUSTOM_JAVA, name, reason, stackTrace);
    }

    private static void report(CrashType type, String name, String reason, String stack) {
        if (sContext == null) {
            return;
        }
        EventParams params = new EventParams();
        params.put("name", name);
        params.put("reason", reason);
        params.put("data", stack);
        ReportCallback callback = new ReportCallback() {
            @Override
            public void onReport(CrashType crashType, EventParams report) {
                upload(sConfig.urlFor(crashType), report);
            }
        };
        (type == CrashType.ANR ? new AnrEventReporter(sContext, new SessionManager(), callback)
                : new BaseEventReporter(type, sContext, new SessionManager(), callback)).report(params);
    }

    private static void upload(String url, EventParams report) {
        if (url == null) {
            return;
        }
        try {
            new SsRetrofitClient().execute(new Request("POST", url, null, new TypedByteArray("application/json",
                    report.json.toString().getBytes(StandardCharsets.UTF_8)), false, false, 0, null));
        } catch (Exception e) {
            Log.w("Npth", "upload to " + url + " failed", e);
        }
    }

    private static String stackOf(Throwable e) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
