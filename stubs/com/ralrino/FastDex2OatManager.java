// Stand-in for the plugin framework's fast dex2oat manager: not rebuilt (Dex2OatUtils supports no level), start
// does nothing.
package com.ralrino;

public class FastDex2OatManager {
    private static final FastDex2OatManager sInstance = new FastDex2OatManager();

    public static FastDex2OatManager getInstance() {
        return sInstance;
    }

    public void start(int threads) {
    }
}
