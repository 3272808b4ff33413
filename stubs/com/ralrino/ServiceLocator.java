// Stand-in for the settings library's manager, under the name its callers use (the service registry is
// ServiceRegistry). obtain(X) hands out the one generated settings class X$$Impl, kept in the SharedPreferences that
// X's @SettingsDefinition names; updateSettings fetches the settings through the RequestService of the
// SettingsConfigProvider registered in ServiceRegistry, keeps them in SettingsDataCache for settings classes made
// later, hands them to every settings class made so far and tells the listeners.
package com.ralrino;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.bytedance.news.common.settings.SettingsConfig;
import com.bytedance.news.common.settings.SettingsConfigProvider;
import com.bytedance.news.common.settings.api.Response;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.annotation.ISettings;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ServiceLocator {
    /** A fetch that is not immediate is skipped within this time of the last successful one. */
    private static final long MIN_INTERVAL_MILLIS = 600 * 1000L;

    /** The settings classes handed out, made for the application in sContext. */
    private static final Map<Class<?>, ISettings> sSettings = new ConcurrentHashMap<>();
    private static Context sContext;
    /** Each listener, with whether it is told on the main thread (else on the fetching thread). */
    private static final Map<SettingsListener, Boolean> sListeners = new ConcurrentHashMap<>();
    private static final Executor sExecutor = Executors.newSingleThreadExecutor();
    private static long sLastFetch = -1;

    private ServiceLocator() {
    }

    public static synchronized <T extends ISettings> T obtain(Class<T> clazz) {
        Context context = GlobalContext.getContext();
        if (context != sContext) {
            sSettings.clear();
            sContext = context;
        }
        ISettings settings = sSettings.get(clazz);
        if (settings == null) {
            SettingsDefinition definition = clazz.getAnnotation(SettingsDefinition.class);
            String name = definition != null ? definition.settingsKey() : clazz.getName();
            PreferenceEditor storage = new SettingsPreferenceProvider(context).getEditor(name);
            try {
                settings = (ISettings) Class.forName(clazz.getName() + "$$Impl")
                        .getConstructor(PreferenceEditor.class).newInstance(storage);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no settings class for " + clazz.getName(), e);
            }
            settings.updateSettings(null);
            sSettings.put(clazz, settings);
        }
        return clazz.cast(settings);
    }

    /** Fetches on a worker thread; unless immediately, not again within MIN_INTERVAL_MILLIS of the last fetch. */
    public static void updateSettings(final boolean immediately) {
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                fetch(immediately);
            }
        });
    }

    public static void registerListener(SettingsListener listener, boolean onMainThread) {
        sListeners.put(listener, onMainThread);
    }

    public static void unregisterListener(SettingsListener listener) {
        sListeners.remove(listener);
    }

    private static void fetch(boolean immediately) {
        if (!immediately && sLastFetch >= 0 && SystemClock.elapsedRealtime() - sLastFetch < MIN_INTERVAL_MILLIS) {
            return;
        }
        SettingsConfigProvider provider = ServiceRegistry.getService(SettingsConfigProvider.class);
        SettingsConfig config = provider == null ? null : provider.getConfig();
        if (config == null || config.getRequestService() == null) {
            return;
        }
        GlobalContext.setContext(config.getContext());
        Response response = config.getRequestService().request();
        if (response == null || !response.success || response.settingsData == null) {
            return;
        }
        sLastFetch = SystemClock.elapsedRealtime();
        final SettingsData data = response.settingsData;
        SettingsDataCache.getInstance(GlobalContext.getContext()).saveSettingsData("", data);
        for (ISettings settings : sSettings.values()) {
            settings.updateSettings(data);
        }
        for (final Map.Entry<SettingsListener, Boolean> entry : sListeners.entrySet()) {
            if (entry.getValue()) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        entry.getKey().onSettingsChanged(data);
                    }
                });
            } else {
                entry.getKey().onSettingsChanged(data);
            }
        }
    }
}
