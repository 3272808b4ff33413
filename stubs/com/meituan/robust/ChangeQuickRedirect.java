// Stand-in for the hot-fix library's redirect hook: a loaded patch implements it for the methods it replaces.
package com.meituan.robust;

public interface ChangeQuickRedirect {
    /** Whether the patch replaces the method numbered {@code methodNumber}. */
    boolean isSupported(Object[] args, Object current, boolean isStatic, int methodNumber);

    /** Runs the patched method and returns its result. */
    Object accessDispatch(Object[] args, Object current, boolean isStatic, int methodNumber);
}
