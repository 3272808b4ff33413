/*
 * Concrete IApplicationThread binder; it adds nothing to Stub's transaction handling.
 */
package com.ralrino;

public class PluginApplicationThread extends IApplicationThread.Stub {
}
