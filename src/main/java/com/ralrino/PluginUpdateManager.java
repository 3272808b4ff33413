/*
 * Fetches the list of wanted plugins from a config endpoint through HostAppDepend and sorts it by
 * order. Each entry is then either uninstalled (offline) or, when needsUpdate agrees, downloaded
 * from its URL or backups, checked against its MD5 and handed to PluginRepository.installPlugin.
 * init must run first, because update does nothing until initialized is set; PluginUpdateMonitor
 * and reset call update again later. Progress goes to PluginStatusStore, PluginManager states and
 * ErrorMonitor codes. cancel leaves a flag that the next download of that package consumes.
 */
package com.ralrino;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bytedance.ugame.framework.module.network.AppExecutors;
import com.bytedance.mira.plugin.Plugin;
import com.ss.android.socialbase.downloader.downloader.Downloader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plugin updates: asks the plugin config server (through the host) which plugins to have, downloads the newer
 * ones, checks their MD5 and installs them. Each step goes to the plugin states and the ErrorMonitor.
 */
public class PluginUpdateManager {

    /**
     * Passed to the downloader with every plugin APK download.
     */
    public static final String MIME_TYPE_PLUGIN = "mime_type_plugin";

    private static volatile PluginUpdateManager sInstance;

    /**
     * Checked by both init and update; clearing it stops later queries.
     */
    public volatile boolean enabled = true;
    /**
     * Set by init; until then update returns at once.
     */
    public volatile boolean initialized;

    /**
     * Configs from the last successfully parsed answer, sorted by order; copy-on-write so that
     * forceDownload and getPlugins can iterate it while update replaces its contents.
     */
    private final List<PluginUpdateConfig> mPlugins = new CopyOnWriteArrayList<>();
    /**
     * Packages whose next download is to be skipped; each cancel skips only one download, because
     * download removes the flag.
     */
    private final Set<String> mCancelled = Collections.synchronizedSet(new HashSet<String>());

    public static PluginUpdateManager getInstance() {
        if (sInstance == null) {
            synchronized (PluginUpdateManager.class) {
                if (sInstance == null) {
                    sInstance = new PluginUpdateManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Starts the first query of the plugin config server, off the caller's thread.
     */
    public void init() {
        if (!enabled) {
            return;
        }
        initialized = true;
        // update queries the network and holds the instance lock, so it runs on the network
        // executor rather than on the caller's thread.
        AppExecutors.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                update();
            }
        });
    }

    /**
     * Asks the plugin config server for the plugins to have and fetches those newer than the installed ones.
     * Nothing happens while the host answers null (it cannot ask yet).
     */
    public synchronized void update() {
        HostAppDepend depend = HostApp.getHostDepend();
        if (!enabled || !initialized || depend == null) {
            return;
        }
        String answer = null;
        // Up to RETRY_LIMIT + 1 tries; the first try that returns without throwing ends the loop,
        // even if it returned null.
        for (int i = 0; i <= PluginConfigConstants.RETRY_LIMIT; i++) {
            try {
                answer = depend.queryPluginInfo(PluginConfigConstants.MAX_BYTES, PluginConfigConstants.CONFIG_URL,
                        localPluginInfo(depend).getBytes(StandardCharsets.UTF_8), PluginConfigConstants.CONTENT_TYPE);
                break;
            } catch (Exception e) {
                MiraLogger.e("mira/update", "query plugin config failed", e);
            }
        }
        // Every try failed, or the host answered null: the configs from the last good query stay
        // in place.
        if (answer == null) {
            return;
        }
        List<PluginUpdateConfig> configs;
        try {
            configs = parse(answer);
        } catch (Exception e) {
            MiraLogger.e("mira/update", "bad plugin config: " + answer, e);
            return;
        }
        // The list is replaced only after the answer has parsed, so a bad answer keeps the old
        // list.
        mPlugins.clear();
        mPlugins.addAll(configs);
        for (final PluginUpdateConfig config : configs) {
            if (config.offline) {
                // offline uninstalls the package whatever version is installed.
                uninstall(config.mPackageName);
            } else if (needsUpdate(config, depend.getUpdateVersionCode())) {
                // In CONCURRENCE mode each download runs on the executor and this loop moves on;
                // in any other mode downloads run one by one inside this synchronized call, in
                // ascending order.
                if (DownloadSettings2.getInstance().queueMode == PluginFacade.QueueMode.CONCURRENCE) {
                    AppExecutors.getInstance().networkIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            download(config);
                        }
                    });
                } else {
                    download(config);
                }
            }
        }
        // In CONCURRENCE mode, downloads may still be running when this is called.
        PluginEventHub.getInstance().notifyResults();
    }

    /**
     * The request body is a JSON object with update_version_code and a plugins array, holding one
     * package_name and version_code pair for each plugin in PluginRepository.
     */
    private String localPluginInfo(HostAppDepend depend) throws Exception {
        JSONArray plugins = new JSONArray();
        for (Plugin plugin : PluginRepository.getInstance().getInstalledPlugins()) {
            plugins.put(new JSONObject().put("package_name", plugin.mPackageName).put("version_code", plugin.mVersionCode));
        }
        return new JSONObject().put("update_version_code", depend.getUpdateVersionCode())
                .put("plugins", plugins).toString();
    }

    private static List<PluginUpdateConfig> parse(String answer) throws Exception {
        // Throws when data or a required field is missing; update then logs the answer and keeps
        // the old list.
        JSONArray data = new JSONObject(answer).getJSONArray("data");
        List<PluginUpdateConfig> configs = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.getJSONObject(i);
            PluginUpdateConfig config = new PluginUpdateConfig();
            // package_name and version_code are required; every other field falls back to its opt
            // default, such as false or 0, and backups to an empty list.
            config.mPackageName = item.getString("package_name");
            config.mVersionCode = item.getInt("version_code");
            config.mUrl = item.optString("url");
            config.md5 = item.optString("md5");
            config.order = item.optInt("order");
            config.offline = item.optBoolean("offline");
            config.revert = item.optBoolean("revert");
            config.wifiOnly = item.optBoolean("wifi_only");
            config.clientVersionMin = item.optInt("client_version_min");
            config.clientVersionMax = item.optInt("client_version_max");
            config.downloadType = item.optInt("download_type");
            config.backupUrlList = new ArrayList<>();
            JSONArray backups = item.optJSONArray("backup_url_list");
            for (int j = 0; backups != null && j < backups.length(); j++) {
                config.backupUrlList.add(backups.getString(j));
            }
            configs.add(config);
        }
        // A stable sort by order, ascending, so configs with equal order keep the server's order;
        // a missing order counts as 0.
        Collections.sort(configs, (a, b) -> Integer.compare(a.order, b.order));
        return configs;
    }

    /**
     * Newer than the installed version (or another one when reverting), for this host version (0 bounds
     * nothing), and on Wi-Fi when the config asks for it.
     */
    private static boolean needsUpdate(PluginUpdateConfig config, int hostUpdateVersion) {
        // With 3 installed, a config for 5 is wanted and one for 2 is not; with revert set, 2 is
        // wanted as well, since only equality stops it. With clientVersionMin 100 and a host at
        // 90, the config is refused.
        int installed = PluginHelper.getPluginVersion(config.mPackageName);
        boolean wanted = config.revert ? installed != config.mVersionCode : installed < config.mVersionCode;
        if (!wanted || (config.clientVersionMin > 0 && hostUpdateVersion < config.clientVersionMin)
                || (config.clientVersionMax > 0 && hostUpdateVersion > config.clientVersionMax)) {
            return false;
        }
        if (config.wifiOnly) {
            // Only the active network is checked; with no network or a non-Wi-Fi one, the download
            // waits for a later update.
            ConnectivityManager cm = (ConnectivityManager) HostApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = cm.getActiveNetworkInfo();
            return network != null && network.getType() == ConnectivityManager.TYPE_WIFI;
        }
        return true;
    }

    private void download(PluginUpdateConfig config) {
        String pkg = config.mPackageName;
        int version = config.mVersionCode;
        // A pending cancel is consumed here and reported as FAILED with CANCELLED, before any
        // status is written.
        if (mCancelled.remove(pkg)) {
            PluginState state = new PluginState(pkg, version, PluginStatus.FAILED);
            state.setErrorCode(PluginErrorCode.CANCELLED);
            PluginManager.getInstance().updateState(state);
            return;
        }
        PluginStatusStore.getInstance().setStatus(pkg, version, PluginStatusStore.BUSY);
        PluginManager.getInstance().updateState(new PluginState(pkg, version, PluginStatus.DOWNLOADING));
        ErrorMonitor.getInstance().onError(PluginReporter.ProgressCodes.PROGRESS_20000, pkg, version, 0, null);
        // A temporary file in the cache folder, named package-version.apk; the finally block
        // deletes it after installPlugin has copied it, or after a failure.
        File apk = new File(HostApp.getContext().getCacheDir(), pkg + "-" + version + ".apk");
        try {
            // The primary URL comes first, then the backups in server order.
            List<String> urls = new ArrayList<>();
            urls.add(config.mUrl);
            urls.addAll(config.backupUrlList);
            long bytes = -1;
            IOException failure = null;
            // Stops at the first URL whose download returns a non-negative size; an IOException
            // moves on to the next URL and is kept for the throw below.
            for (int i = 0; i < urls.size() && bytes < 0; i++) {
                try {
                    bytes = Downloader.getInstance(HostApp.getContext()).download(urls.get(i), apk, MIME_TYPE_PLUGIN);
                } catch (IOException e) {
                    failure = e;
                }
            }
            if (bytes < 0) {
                throw failure;
            }
            // The check runs only when the config gives an MD5; a mismatch takes the same path as
            // a network failure.
            if (config.md5 != null && !config.md5.isEmpty() && !FileVerifier.verifyMd5(apk.getPath(), config.md5)) {
                throw new IOException("md5 mismatch for " + pkg);
            }
            ErrorMonitor.getInstance().onError(PluginReporter.ProgressCodes.PROGRESS_21000, pkg, version, bytes, null);
            PluginManager.getInstance().updateState(new PluginState(pkg, version, PluginStatus.INSTALLING));
            // installPlugin copies the APK and notifies the listeners itself, except for a blocked
            // package.
            int code = PluginRepository.getInstance().installPlugin(pkg, version, apk);
            if (code != PluginRepository.INSTALL_OK) {
                IOException installError = new IOException("install failed: " + code);
                ErrorMonitor.getInstance().onError(PluginReporter.ProgressCodes.PROGRESS_22000, pkg, version, bytes,
                        installError);
                // An IO error reaches observers as FAILED through PluginService's plugin listener.
                if (code != PluginRepository.INSTALL_IO_ERROR) {
                    // Here the code can only be INSTALL_BLOCKED, the one other result of the
                    // three-argument installPlugin, so the FAILED state is sent from here.
                    PluginState failed = new PluginState(pkg, version, PluginStatus.FAILED);
                    failed.setErrorCode(PluginErrorCode.INTERNAL_ERROR);
                    failed.setException(installError);
                    PluginManager.getInstance().updateState(failed);
                }
            }
            // Any install result other than INSTALL_OK ends as FAILED in the status store.
            PluginStatusStore.getInstance().setStatus(pkg, version,
                    code == PluginRepository.INSTALL_OK ? PluginStatusStore.DONE : PluginStatusStore.FAILED);
        } catch (IOException e) {
            // Download and MD5 failures both end here, as NETWORK_ERROR with error code
            // ERROR_30000.
            PluginStatusStore.getInstance().setStatus(pkg, version, PluginStatusStore.FAILED);
            PluginState state = new PluginState(pkg, version, PluginStatus.FAILED);
            state.setErrorCode(PluginErrorCode.NETWORK_ERROR);
            state.setException(e);
            PluginManager.getInstance().updateState(state);
            ErrorMonitor.getInstance().onError(PluginReporter.ErrorCodes.ERROR_30000, pkg, version, 0, e);
        } finally {
            apk.delete();
        }
    }

    public void forceDownload(String pluginPkgName) {
        // Starts a download for every matching config without asking needsUpdate; before the first
        // successful query the list is empty and nothing happens.
        for (final PluginUpdateConfig config : mPlugins) {
            if (config.mPackageName.equals(pluginPkgName)) {
                AppExecutors.getInstance().networkIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        download(config);
                    }
                });
            }
        }
    }

    /**
     * A download of the package that has not started yet will not run.
     */
    public void cancel(String pluginPkgName) {
        // A download that has already started goes on; the flag waits for the next download of the
        // package, or until reset clears it.
        mCancelled.add(pluginPkgName);
    }

    public List<PluginUpdateConfig> getPlugins() {
        return new ArrayList<>(mPlugins);
    }

    /**
     * Forgets the fetched configs and asks the server again.
     */
    public void reset() {
        // Cancel flags are cleared too; without an earlier init, nothing is queried again.
        mPlugins.clear();
        mCancelled.clear();
        if (initialized) {
            init();
        }
    }

    public boolean isPluginInstalled(String pluginPkgName) {
        return MiraFacade.isPluginInstalled(pluginPkgName);
    }

    public void uninstall(String pluginPkgName) {
        PluginRepository.getInstance().uninstallPlugin(pluginPkgName);
    }
}
