/*
 * Null-tolerant string checks and parsing: isBlank underlies areAllBlank and areNoneBlank, and
 * toLongOrZero delegates to parseLongOrDefault with a default of 0. Every method except isEmpty
 * first offers its call to PatchProxy and returns the proxy's result when it is supported.
 */
package com.ralrino;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class StringUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * trim drops leading and trailing characters up to U+0020, so null, "" and " \t" are blank
     * while "a " is not.
     */
    public static boolean isBlank(String string) {
        Object[] args = {string};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(args, null, redirect, true, 6757);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (string == null) {
            return true;
        }
        return string.trim().equals("");
    }

    /**
     * A null or empty array has no non-blank element and counts as all blank, e.g. areAllBlank()
     * is true.
     */
    public static boolean areAllBlank(String... strings) {
        Object[] args = {strings};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(args, null, redirect, true, 6758);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (strings == null) {
            return true;
        }
        for (String str : strings) {
            if (!isBlank(str)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Unlike areAllBlank, a null or empty array gives false, so areNoneBlank() is false; any
     * single blank or null element also gives false.
     */
    public static boolean areNoneBlank(String... strings) {
        Object[] args = {strings};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(args, null, redirect, true, 6759);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (strings == null || strings.length == 0) {
            return false;
        }
        for (String str : strings) {
            if (isBlank(str)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Null, "abc" and "1.5" all fail to parse and give 0, while "42" gives 42.
     */
    public static long toLongOrZero(String value) {
        Object[] args = {value};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(args, null, redirect, true, 6760);
        return proxy.isSupported ? ((Long) proxy.result).longValue() : parseLongOrDefault(value, 0L);
    }

    /**
     * A failed parse prints the stack trace and leaves longOrDefault unchanged, e.g. " 7" with its
     * space or a value beyond Long.MAX_VALUE returns the default.
     */
    public static long parseLongOrDefault(String value, long longOrDefault) {
        Object[] args = {value, new Long(longOrDefault)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(args, null, redirect, true, 6761);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        try {
            longOrDefault = Long.parseLong(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return longOrDefault;
    }

    /**
     * Null and "" count as empty; unlike isBlank, whitespace does not.
     */
    public static boolean isEmpty(String string) {
        return string == null || string.length() == 0;
    }
}
