/*
 * Decides whether a URL's host is on a bridge whitelist. The list is the static whitelist field
 * or, when that is null, the shared-preference list stored under BRIDGE_WHITE_LIST_KEY.
 * isUrlInWhitelist picks the list, parses the host and checks entries in order with isHostMatched,
 * stopping at the first match. A missing list, a URL without a host and any exception all answer
 * false.
 */
package com.ralrino;

import android.net.Uri;

import com.bytedance.ugame.framework.module.util.SpUtil;
import com.bytedance.ugame.sdk.module.core.internal.SdkCoreData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import java.util.regex.Pattern;

import timber.log.Timber;

public class BridgeWhitelist {
    public static final String BRIDGE_WHITE_LIST_KEY = "bridge_white_list";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * When non-null it replaces the stored list entirely, so an empty list here matches no host.
     */
    public static List<String> whitelist;

    /**
     * Uses the in-memory whitelist if set, otherwise the stored one. An entry matches when the URL's
     * host equals it or is a subdomain of it, or, for an entry that is not a plain host name, when the
     * whole host matches it as a pattern.
     */
    public static boolean isUrlInWhitelist(String url) {
        List<String> sharedPreferenceList;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 6827);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        try {
            if (whitelist != null) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < whitelist.size(); i++) {
                    sb.append(whitelist.get(i));
                }
                // Entries are joined with no separator, so the log line runs host names together.
                Timber.tag("gsdk_webview").d("getWhitelist is" + sb.toString());
                sharedPreferenceList = whitelist;
            } else {
                sharedPreferenceList = SpUtil.getSharedPreferenceList(BRIDGE_WHITE_LIST_KEY, SdkCoreData.getInstance().getAppContext());
            }
            if (sharedPreferenceList == null) {
                return false;
            }
            // Uri.parse does not validate its input; a bare string such as "abc" parses without a
            // host, and the null check turns that into false.
            String host = Uri.parse(url).getHost();
            if (host == null) {
                return false;
            }
            for (int i = 0; i < sharedPreferenceList.size(); i++) {
                if (sharedPreferenceList.get(i) != null && isHostMatched(host, sharedPreferenceList.get(i))) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Worked example: host "API.Example.com" with entry " example.com " lowers and trims to
     * "api.example.com" and "example.com", and the host ends with ".example.com", so it matches.
     * Entry "ample.com" does not match, because the leading dot forces a label boundary.
     */
    private static boolean isHostMatched(String host, String entry) {
        String lowerHost = host.toLowerCase(java.util.Locale.ROOT);
        String lowerEntry = entry.trim().toLowerCase(java.util.Locale.ROOT);
        if (lowerEntry.isEmpty()) {
            return false;
        }
        if (lowerHost.equals(lowerEntry) || lowerHost.endsWith("." + lowerEntry)) {
            return true;
        }
        // Plain host names made only of letters, digits, dots and hyphens stop here, so they are
        // never read as patterns in which "." would match any character.
        if (lowerEntry.matches("[a-z0-9.-]+")) {
            return false;
        }
        try {
            // Uses the trimmed entry in its original case with CASE_INSENSITIVE. matches()
            // requires the whole host to fit the pattern, and an invalid pattern throws
            // PatternSyntaxException, which is caught and gives false.
            return Pattern.compile(entry.trim(), Pattern.CASE_INSENSITIVE).matcher(host).matches();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isAlwaysAllowed(String url) {
        return true;
    }
}
