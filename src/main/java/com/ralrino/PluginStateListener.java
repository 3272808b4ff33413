/*
 * Callback that receives a plugin name and a boolean state; it is registered through
 * MiraFacade.addStateListener into MiraManager's list.
 */
package com.ralrino;

public interface PluginStateListener {
    void onStateChanged(String pluginName, boolean state);
}
