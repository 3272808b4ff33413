// Stand-in for the plugin framework's ActivityThread access: reads the running ActivityThread and the providers
// bound to the application by reflection; null where the platform does not have them.
package com.ralrino;

import android.content.pm.ProviderInfo;

import java.lang.reflect.Field;
import java.util.List;

public class ActivityThreadHelper {
    public static Object currentActivityThread() {
        try {
            return Class.forName("android.app.ActivityThread").getMethod("currentActivityThread").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public static List<ProviderInfo> getProviders() {
        try {
            Object thread = currentActivityThread();
            Field bound = thread.getClass().getDeclaredField("mBoundApplication");
            bound.setAccessible(true);
            Object data = bound.get(thread);
            Field providers = data.getClass().getDeclaredField("providers");
            providers.setAccessible(true);
            return (List<ProviderInfo>) providers.get(data);
        } catch (Exception e) {
            return null;
        }
    }
}
