// Stand-in for the plugin framework's fast dex2oat check: compiling plugin dex ahead of time is not rebuilt, so no
// SDK level is supported.
package com.ralrino;

public class Dex2OatUtils {
    public static boolean isSupported(int sdkInt) {
        return false;
    }
}
