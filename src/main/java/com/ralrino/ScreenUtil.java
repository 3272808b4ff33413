/*
 * Keeps a display-cutout flag, which init reads from an activity's window insets and
 * isConcaveScreen returns. Also reads the status bar height from the system dimen resource. The
 * flag stays false until init runs on Android P or later with the decor view attached.
 */
package com.ralrino;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

/**
 * Status bar height and display cutout of the screen the web pages run on.
 */
public class ScreenUtil {
    private static boolean concaveScreen;

    /**
     * Reads whether the activity's window has a display cutout.
     */
    public static void init(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        // Null insets, as before the view is attached, count as no cutout; a later init overwrites
        // the flag.
        concaveScreen = insets != null && insets.getDisplayCutout() != null;
    }

    public static float getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is missing, giving a height of 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean isConcaveScreen(Context context) {
        // The context is not read; the result is whatever the last init stored.
        return concaveScreen;
    }

    public static void applyFullscreen(Window window) {
        // Sticky immersive mode: bars shown by a swipe appear briefly, then hide again.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
