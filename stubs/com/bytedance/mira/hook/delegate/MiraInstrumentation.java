// Stand-in for the plugin framework's Instrumentation hook. Android's internals are not rebuilt here: installing
// does nothing.
package com.bytedance.mira.hook.delegate;

public class MiraInstrumentation {
    public void onHookInstall() {
    }

    public void unHook() {
    }
}
