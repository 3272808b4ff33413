/*
 * Combines a build-type check with a singleton patch manager. init stores the PatchHost and
 * PatchCallback and applies the saved patches again. startPolling then calls fetchPatch on the
 * main looper every pollInterval. fetchPatch lets RemoteMossFetcher report the patch JSON and
 * items; each item is downloaded over its URL list, kept only when its md5 matches, applied, and
 * saved when applied. host and callback are used directly, so init must run before any fetch.
 */
package com.ralrino;

import android.app.Application;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.robust.Patch;

import org.json.JSONArray;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * The environment the SDK runs in. A release build talks to production; any other build type to
 * the test environment, where the interceptors add their test headers.
 * <p>
 * Its instance is the hot-fix manager: it applies the patches kept in PatchStore, and on each poll asks the patch
 * config (RemoteMossFetcher) for this SDK's patches, downloads them through the PatchHost, checks their md5,
 * applies them through the robust stand-in, keeps them in PatchStore and tells the PatchCallback.
 */
public class SdkEnvironment {
    private static final SdkEnvironment sInstance = new SdkEnvironment();

    /**
     * Set by init; getApplication returns null until then.
     */
    private PatchHost host;
    private PatchCallback callback;
    /**
     * 0 until setPollInterval is called; startPolling needs a positive value.
     */
    private long pollInterval;
    /**
     * Non-null once polling has started, which makes any further startPolling do nothing.
     */
    private Handler handler;

    public static boolean isProduction() {
        // Compares the build type name, so only a build type named exactly release counts as
        // production.
        return "release".equals(BuildConfig.BUILD_TYPE);
    }

    public static SdkEnvironment getInstance() {
        return sInstance;
    }

    public void init(PatchHost host, PatchCallback callback) {
        this.host = host;
        this.callback = callback;
        PatchStore.setUpdateVersionCode(host.getSdkVersion());
        // Saved patches are applied again on every init, before any fetch.
        for (Patch patch : PatchStore.loadPatches(getApplication())) {
            patch.apply(getClass().getClassLoader());
        }
    }

    public void setPollInterval(long millis) {
        pollInterval = millis;
    }

    public void startPolling() {
        // A call before setPollInterval, or with 0, does nothing, and a later call can still start
        // polling.
        if (handler != null || pollInterval <= 0) {
            return;
        }
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchPatch();
                // The next run is posted after fetchPatch returns, so runs start one interval
                // apart on the main looper.
                handler.postDelayed(this, pollInterval);
            }
        }, pollInterval);
    }

    public void fetchPatch() {
        new RemoteMossFetcher(new RemoteMossFetcher.FetchListener() {
            @Override
            public void onPatchJson(String json) {
                callback.onPatchInfo(json);
            }

            @Override
            public void onMossItems(List<MossConfig> items) {
                List<Patch> patches = new ArrayList<>();
                // Items are handled one after another; a failed download reports false and moves
                // on to the next item.
                for (MossConfig item : items) {
                    Patch patch = download(item);
                    if (patch == null) {
                        callback.onPatchFetched(false, null);
                    } else if (patch.apply(getClass().getClassLoader())) {
                        patches.add(patch);
                        callback.onPatchFetched(true, patch);
                    } else {
                        callback.onPatchProcessFail("cannot apply " + patch.getName());
                    }
                }
                if (!patches.isEmpty()) {
                    // Saved only when at least one patch applied in this round.
                    PatchStore.savePatches(getApplication(), patches);
                }
            }
        }).start();
    }

    private Patch download(MossConfig item) {
        // State codes: 0 with the md5 at start, 1 with each URL before it is tried, and 2 when no
        // URL gave a matching file or an exception stopped the loop.
        callback.onPatchState(0, item.md5);
        try {
            // urls holds a URL-encoded JSON array of patch URLs; a decode or JSON error goes to
            // onPatchProcessFail, then to state 2.
            JSONArray urls = new JSONArray(URLDecoder.decode(item.urls, "UTF-8"));
            for (int i = 0; i < urls.length(); i++) {
                callback.onPatchState(1, urls.getString(i));
                String content = host.request(item.type, urls.getString(i), new byte[0], "application/octet-stream");
                // A null answer moves on to the next URL, and so does a digest mismatch when an
                // md5 is given; without an md5, the first answer is taken.
                if (content == null || !TextUtils.isEmpty(item.md5) && !item.md5.equalsIgnoreCase(md5(content))) {
                    continue;
                }
                // The file is named after the URL's last path segment and placed in the host's
                // patch folder under the app's files folder.
                String name = Uri.parse(urls.getString(i)).getLastPathSegment();
                File file = new File(new File(getApplication().getFilesDir(), host.getPatchDirName()), name);
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // The answer is written as UTF-8 bytes, the same bytes the md5 was taken of.
                    out.write(content.getBytes(StandardCharsets.UTF_8));
                }
                Patch patch = new Patch();
                patch.setName(name);
                patch.setMd5(item.md5);
                patch.setLocalPath(file.getAbsolutePath());
                return patch;
            }
        } catch (Exception e) {
            callback.onPatchProcessFail(e.toString());
        }
        callback.onPatchState(2, item.md5);
        return null;
    }

    private static String md5(String content) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8));
        // BigInteger with sign 1 reads the digest as positive, and %032x pads with leading zeros,
        // so a digest starting with a zero byte still gives 32 hex digits for the case-insensitive
        // compare.
        return String.format("%032x", new BigInteger(1, digest));
    }

    public Application getApplication() {
        return host == null ? null : host.getApplication();
    }

    public NetworkClient getNetworkClient() {
        // A new wrapper on each call; it posts through whatever host init stored.
        return new NetworkClient();
    }

    public Config getConfig() {
        return new Config();
    }

    /** The PatchHost's request, as RemoteMossFetcher posts through it. */
    public class NetworkClient {
        public String post(int type, String url, byte[] body, String contentType) throws Exception {
            return host.request(type, url, body, contentType);
        }

        public int getDefaultType() {
            return 0;
        }
    }

    public static class Config {
        public String getPatchPrefsName() {
            return "sdk_hotfix_patches";
        }
    }
}
