/*
 * Schedules and cancels alarms that start a service through AlarmManager, choosing the scheduling
 * call by platform level. startRepeatingAlarm and startOneShotAlarm both wrap their intent with
 * getServicePendingIntent, and cancelAlarm rebuilds a matching PendingIntent from the same class
 * and action so the alarm from startRepeatingAlarm can be removed. Every method first offers its
 * call to PatchProxy and returns the proxy's result when it reports the call as supported.
 */
package com.ralrino;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AlarmScheduler {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fires the service at once; seconds becomes a millisecond interval, e.g. 30 gives 30000. On
     * KitKat and later the alarm is exact and fires once, with the interval carried in the
     * intent's repeat_internal extra; only below KitKat does setRepeating repeat it.
     * ELAPSED_REALTIME does not wake a sleeping device.
     */
    public static PendingIntent startRepeatingAlarm(Context context, int seconds, Class<?> alarmClass, String alarmAction) {
        // Holds the interval in milliseconds despite its name; only the setRepeating branch reads
        // it.
        long buildAlarmIntent;
        Object[] args = {context, new Integer(seconds), alarmClass, alarmAction};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(args, null, redirect, true, 6792);
        if (proxy.isSupported) {
            return (PendingIntent) proxy.result;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long intervalMillis = seconds * 1000;
        PendingIntent pendingIntentBuildAlarmIntent = getServicePendingIntent(context, buildAlarmIntent(context, alarmClass, alarmAction, intervalMillis));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            buildAlarmIntent = intervalMillis;
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), pendingIntentBuildAlarmIntent);
        } else {
            buildAlarmIntent = intervalMillis;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), pendingIntentBuildAlarmIntent);
            } else {
                alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), buildAlarmIntent, pendingIntentBuildAlarmIntent);
            }
        }
        return pendingIntentBuildAlarmIntent;
    }

    /**
     * Sets one exact alarm delayMillis after now on the elapsed-realtime clock, waking the device
     * if needed, e.g. 5000 fires five seconds on. Below KitKat neither branch matches and no alarm
     * is set.
     */
    public static void startOneShotAlarm(Context context, long delayMillis, Intent intent) {
        Object[] args = {context, new Long(delayMillis), intent};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(args, null, redirect, true, 6793).isSupported) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent servicePendingIntent = getServicePendingIntent(context, intent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delayMillis, servicePendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delayMillis, servicePendingIntent);
        }
    }

    /**
     * AlarmManager matches PendingIntents without comparing extras, so the same class, action and
     * request code 0 suffice to find the alarm.
     */
    public static void cancelAlarm(Context context, int seconds, Class<?> alarmClass, String alarmAction) {
        Object[] args = {context, new Integer(seconds), alarmClass, alarmAction};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(args, null, redirect, true, 6794).isSupported) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, alarmClass);
        intent.setAction(alarmAction);
        alarmManager.cancel(PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    /**
     * The repeat_internal extra is added on KitKat and later, the levels where the caller sets a
     * single exact alarm instead of setRepeating.
     */
    private static Intent buildAlarmIntent(Context context, Class alarmClass, String alarmAction, long delayMillis) {
        Object[] args = {context, alarmClass, alarmAction, new Long(delayMillis)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(args, null, redirect, true, 6795);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        Intent intent = new Intent(context, alarmClass);
        intent.setAction(alarmAction);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent.putExtra("repeat_internal", delayMillis);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent.putExtra("repeat_internal", delayMillis);
        }
        return intent;
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT makes calls for the same class and action share one
     * PendingIntent, whose extras are replaced by the newest intent.
     */
    private static PendingIntent getServicePendingIntent(Context context, Intent intent) {
        Object[] args = {context, intent};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(args, null, redirect, true, 6796);
        return proxy.isSupported ? (PendingIntent) proxy.result : PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
