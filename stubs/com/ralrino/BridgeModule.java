// Stand-in for the JS bridge library: a set of bridge objects registered at once.
package com.ralrino;

public interface BridgeModule {
    void register();
}
