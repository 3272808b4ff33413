/*
 * Extends Timber's debug tree so each log line's tag names the thread that logged it, and each tag
 * generated from the call stack carries the source line.
 */
package com.bytedance.ugame.framework.module.network.log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import timber.log.Timber;

public class ThreadAwareDebugTree extends Timber.DebugTree{
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    protected void log(int priority, String tag, String message, Throwable t){
        if (PatchProxy.proxy(new Object[]{new Integer(priority), tag, message, t}, this, changeQuickRedirect, false, 6664).isSupported) {
            return;
        }
        // A null tag stays null; otherwise thread main with tag Net becomes <main> Net.
        if(tag != null){
            tag = "<" + Thread.currentThread().getName() + "> " + tag;
        }
        super.log(priority, tag, message, t);
    }

    @Override
    protected String createStackElementTag(StackTraceElement element){
        // A supported patch result replaces the computed tag.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{element}, this, changeQuickRedirect, false, 6665);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return super.createStackElementTag(element) + "(Line " + element.getLineNumber() + ")";
    }
}
