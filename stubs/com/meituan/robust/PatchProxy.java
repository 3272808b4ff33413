// Stand-in for the hot-fix library's dispatcher: a method asks it first, and runs its own body unless a set
// ChangeQuickRedirect takes the call.
package com.meituan.robust;

public final class PatchProxy {
    private PatchProxy() {
    }

    public static PatchProxyResult proxy(Object[] args, Object current, ChangeQuickRedirect redirect,
            boolean isStatic, int methodNumber) {
        PatchProxyResult result = new PatchProxyResult();
        if (redirect != null && redirect.isSupported(args, current, isStatic, methodNumber)) {
            result.isSupported = true;
            result.result = redirect.accessDispatch(args, current, isStatic, methodNumber);
        }
        return result;
    }
}
