package com.ralrino;

/** Where the hot-fix manager asks which patches apply to this SDK. */
public class MossUrls {
    public static String getConfigUrl() {
        return "https://patch.example/patch/config";
    }
}
