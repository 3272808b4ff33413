// Stand-in for the plugin framework's third hook (the code does not name its target). Android's internals are not
// rebuilt here: installing does nothing.
package com.ralrino;

public class RequestBuilder2 {
    public void onHookInstall() {
    }

    public void unHook() {
    }
}
