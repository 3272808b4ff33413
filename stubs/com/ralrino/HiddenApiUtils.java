// Stand-in for the plugin framework's hidden-API unlock on Android P: not rebuilt, it does nothing.
package com.ralrino;

public class HiddenApiUtils {
    public static void init() {
    }
}
