/*
 * Null-tolerant equality and hash helpers, each first offered to PatchProxy.
 */
package com.ralrino;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;

public class ObjectUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Two nulls are equal and a null never equals a non-null; otherwise a.equals(b) decides, so
     * equals is never called on null.
     */
    public static boolean equals(Object a, Object b) {
        Object[] args = {a, b};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(args, null, redirect, true, 6720);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : a == null ? b == null : b != null && a.equals(b);
    }

    /**
     * Arrays.hashCode combines element hashes, so an empty call gives 1 and a null array gives 0.
     */
    public static int hash(Object... objects) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{objects}, null, changeQuickRedirect, true, 6721);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : Arrays.hashCode(objects);
    }
}
