/*
 * Callbacks for a plugin's state change and for its disablement, keyed by package name.
 */
package com.ralrino;

public interface PluginListener {
    void onPluginStateChanged(String packageName, boolean success, int message);

    void onPluginDisabled(String packageName);
}
