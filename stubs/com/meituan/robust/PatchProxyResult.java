// Stand-in for the hot-fix library: what PatchProxy.proxy answers.
package com.meituan.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
