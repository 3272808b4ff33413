/*
 * Callback contract with three lifecycle hooks, none of which takes an argument.
 */
package com.ralrino;

/**
 * 生命周期监听器
 */
public interface PluginLifecycleListener {

    void onStart();

    void onPause();

    void onStop();
}
