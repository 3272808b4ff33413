// Stand-in for the maker's crash library (npth): builds a report of one crash type and hands it to the upload.
// Java crashes use it as it is; AnrEventReporter adds its own header.
package com.ralrino;

import android.content.Context;
import android.util.Log;

public class BaseEventReporter {
    protected final CrashType crashType;
    protected final Context mContext;
    private final SessionManager sessionManager;
    private final ReportCallback reportCallback;

    public BaseEventReporter(CrashType crashType, Context context, SessionManager sessionManager,
                             ReportCallback reportCallback) {
        this.crashType = crashType;
        this.mContext = context;
        this.sessionManager = sessionManager;
        this.reportCallback = reportCallback;
    }

    public EventParams fillParams(EventParams params) {
        params.put("crash_type", crashType.name());
        params.put("crash_time", System.currentTimeMillis());
        ReportEvent base = ReportEvent.create(mContext);
        ReportEvent.applyCommonInfo(base);
        SdkInfo info = AppInfoProvider.getAppInfo();
        params.put("session_id", sessionManager.getSessionId());
        try {
            if (info != null) {
                base.setCommonParams(info.getCommonParams());
                base.setDeviceId(info.getDeviceId());
                base.setUserId(info.getUserId());
            }
        } catch (RuntimeException e) {
            // A host that cannot tell its ids yet still gets its crash reported.
            Log.w("Npth", "sdk info unavailable", e);
        }
        params.setEvent(base);
        ParamsFiller.fill(params, base, crashType);
        return params;
    }

    protected boolean shouldReport() {
        return true;
    }

    public void report(EventParams params) {
        if (shouldReport()) {
            reportCallback.onReport(crashType, fillParams(params));
        }
    }
}
