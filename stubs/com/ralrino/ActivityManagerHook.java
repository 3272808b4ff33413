// Stand-in for the plugin framework's hook of the ActivityManager (see FrameworkHook).
package com.ralrino;

public class ActivityManagerHook extends FrameworkHook {
}
