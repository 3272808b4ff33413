/*
 * Base class for analytics helpers. sendLog makes sure event names carry the "mgame_" prefix and
 * forwards them with their properties to AppLogContext.onEventV3. init stores the application
 * context in AppContextHolder. Both methods return early when PatchProxy.proxy reports
 * isSupported.
 */
package com.ralrino;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ugame.core.SdkConfig;
import com.bytedance.ugame.framework.module.applog.AppLogContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class AnalyticsBase {

  public static ChangeQuickRedirect changeQuickRedirect;

  protected void sendLog(String eventName, JSONObject properties) {
    if (PatchProxy.proxy(new Object[] { eventName, properties }, this, changeQuickRedirect, false,
        7395).isSupported) {
      return;
    }
    String newEventName = eventName;
    // For example, "login" is sent as "mgame_login" and "mgame_login" is left as is. Null or empty
    // names are forwarded unchanged.
    if (!TextUtils.isEmpty(eventName) && !eventName.startsWith("mgame_")) {
      newEventName = "mgame_" + eventName;
    }
    AppLogContext.getInstance().onEventV3(newEventName, properties);
  }

  protected void init(Context context, SdkConfig sdkConfig) {
    if (PatchProxy.proxy(new Object[] { context, sdkConfig }, this, changeQuickRedirect, false,
        7396).isSupported) {
      return;
    }
    // A null context leaves the holder untouched. Otherwise the application context is stored
    // rather than the caller's own context.
    if (context == null) return;
    AppContextHolder.setAppContext(context.getApplicationContext());
  }
}
