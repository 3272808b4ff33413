/*
 * Builds the parameters for an ANR report. The base reporter fills its part first. A fresh
 * ReportEvent then gets common and runtime info, app common params, and device and user ids. It is
 * attached to the params together with the current process name and finally passed to ParamsFiller
 * with the crash type.
 */
package com.ralrino;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AnrEventReporter extends BaseEventReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    AnrEventReporter(Context applicationContext, SessionManager sessionManager, ReportCallback reportCallback) {
        super(CrashType.ANR, applicationContext, sessionManager, reportCallback);
    }

    @Override
    public EventParams fillParams(EventParams params) {
        // When an installed patch handles this call, its result is returned and none of the
        // filling below runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 3158);
        if (result.isSupported) {
            return (EventParams) result.result;
        }

        params = super.fillParams(params);
        ReportEvent base = ReportEvent.create(mContext);

        ReportEvent.applyCommonInfo(base);
        ReportEvent.applyRuntimeInfo(base);

        base.setCommonParams(AppInfoProvider.getAppInfo().getCommonParams());

        base.setDeviceId(AppInfoProvider.getDeviceInfo().getDeviceId());
        base.setUserId(AppInfoProvider.getAppInfo().getUserId());

        params.setEvent(base);
        params.put("process_name", ProcessUtils.getCurProcessName(mContext));
        ParamsFiller.fill(params, base, crashType);

        return params;
    }

    @Override
    protected boolean shouldReport() {
        // ANR events are always reported, with no filtering.
        return true;
    }

}
