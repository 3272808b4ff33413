/*
 * Refreshes settings on the IntentService worker thread each time the service is started, asking
 * the registered IABTestService to update with true. When the intent carries a positive repeat
 * interval, the service schedules a one-shot alarm with the same intent. Because that intent still
 * holds the interval, polling continues run after run.
 */
package com.bytedance.ugame.module.abtest.impl;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.bytedance.ugame.framework.module.spi.ServiceManager;
import com.bytedance.ugame.module.abtest.api.IABTestService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralrino.AlarmScheduler;

public class UpdateSettingsService extends IntentService {
    public static final String POLLING_ACTION_EXTRA = "polling_action";
    public static final String REPEAT_INTERVAL_EXTRA = "repeat_internal";
    public static ChangeQuickRedirect changeQuickRedirect;

    public UpdateSettingsService(){
        super("reddot_poll");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if(PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect,false,6804).isSupported){
            return;
        }
        IABTestService abTestService = ServiceManager.get().getService(IABTestService.class);
        if (abTestService != null){
            abTestService.updateSettings(true);
        }
        if (intent == null) {
            return;
        }
        // A missing extra defaults to -1, so an intent with no interval, or with a zero or
        // negative one, runs once and is not rescheduled.
        long intervalMillis = intent.getLongExtra(REPEAT_INTERVAL_EXTRA, -1);
        if (intervalMillis <= 0) {
            return;
        }
        AlarmScheduler.startOneShotAlarm(this, intervalMillis, intent);
    }
}
