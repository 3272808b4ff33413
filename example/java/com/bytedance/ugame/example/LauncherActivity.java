package com.bytedance.ugame.example;

import com.bytedance.ugame.rocketapi.SplashActivity;

/**
 * The game's launcher: the SDK's splash, which then opens the main activity that config.json names.
 */
public class LauncherActivity extends SplashActivity {
}
