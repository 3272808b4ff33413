package com.ralrino;

import android.content.Context;
import android.support.multidex.MultiDex;

/**
 * Installs the APK's secondary dex files into the class loader (the support library's MultiDex).
 */
public class acud {
    public static void install(Context context) {
        MultiDex.install(context);
    }
}
